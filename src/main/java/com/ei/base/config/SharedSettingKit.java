/*
 * Keeps login preferences (last user name and password, remember-password and auto-login flags,
 * plus a separate set for mail login) in one private SharedPreferences file named
 * "TaipingEISetting". A single lazily created instance serves the whole process. Its constructor
 * opens the file with the context from EIApplication.getInstance(). Every setter opens a fresh
 * editor and commits at once. Every getter falls back to "" or false when its key has never been
 * written.
 */
package com.ei.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ei.app.application.EIApplication;

public class SharedSettingKit {
	private static SharedSettingKit instance= null;
	private SharedPreferences prefer = null;
	/**
	 * 构造方法
	 */
	private SharedSettingKit(){
		//获取当前应用上下文
		InitializedPrefer(EIApplication.getInstance());
	}
	
	/**
	 * 功能：获取本地配置信息的
	 * 参数:TaipingEISetting
	 * @param context
	 */
	public synchronized void InitializedPrefer(Context context){
		// Only the first context is used; once the preferences are open, later calls leave them as
		// they are, whatever context is passed.
		if(prefer==null){
			prefer = context.getSharedPreferences("TaipingEISetting", Context.MODE_PRIVATE);
		}
	}
	/**
	 * 获取单例
	 */
	public synchronized static SharedSettingKit getInstance(){
		// The method is synchronized on the class, so two threads making the first call still end
		// up sharing one instance.
		if(instance==null){
			instance = new SharedSettingKit();
		}
		return instance;
	}
	
	/**
	 * 获取编辑
	 * @return
	 */
	private SharedPreferences.Editor getEitor(){
		// Each call returns a new Editor, and each setter commits its single change right away, so
		// a write is on disk before the setter returns.
		return prefer.edit();
	}
    
	/**
	 * 功能：获取配置属性
	 * @return
	 */
	public SharedPreferences getPrefer() {
		return prefer;
	}
	
	public void setLastLoginUserName(String loginUserName) {
		getEitor().putString("LAST_LOGIN_USERNAME", loginUserName).commit();
	}
	
	public String getLastLoginUserName() {
		return getPrefer().getString("LAST_LOGIN_USERNAME", "");
	}
	
	public void setLastLoginUserPwd(String loginUserPwd) {
		getEitor().putString("LAST_LOGIN_USERPASSWORD", loginUserPwd).commit();
	}
	
	public String getLastLoginUserPwd() {
		return getPrefer().getString("LAST_LOGIN_USERPASSWORD","");
	}
	public void setIsRememberPassword(boolean isRemember) {
		getEitor().putBoolean("REMEMBER_PASSWORD", isRemember).commit();
	}
	
	public boolean getIsRememberPassword() { 
		return getPrefer().getBoolean("REMEMBER_PASSWORD", false);
	}
	
	public void setIsAutoLogin(boolean autoLogin) {
		getEitor().putBoolean("AUTO_LOGIN", autoLogin).commit();
	}
	
	public boolean getIsAutoLogin() {
		return getPrefer().getBoolean("AUTO_LOGIN", false);
	}
	/******************************邮箱登录信息**************************************/
	public void setMailIsRememberPassword(boolean isRemember) {
		getEitor().putBoolean("REMEMBER_MAIL_PASSWORD", isRemember).commit();
	}
	
	public boolean getMailIsRememberPassword() {
		return getPrefer().getBoolean("REMEMBER_MAIL_PASSWORD", false);
	}
	
	public void setMailLoginUserName(String loginUserName) {
		getEitor().putString("MAIL_LOGIN_USERNAME", loginUserName).commit();
	}
	
	public String getMailLoginUserName() {
		return getPrefer().getString("MAIL_LOGIN_USERNAME", "");
	}
	
	public void setMailLoginUserPwd(String loginUserPwd) {
		getEitor().putString("MAIL_LOGIN_USERPASSWORD", loginUserPwd).commit();
	}
	
	public String getMailLoginUserPwd() {
		return getPrefer().getString("MAIL_LOGIN_USERPASSWORD","");
	}


}
