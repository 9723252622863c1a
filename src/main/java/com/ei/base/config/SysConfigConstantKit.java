/*
 * Loads two maps from XML asset configuration through XMLHelper and serves key lookups from them:
 * a flat map of constants, and a map of remote-request settings that holds one nested map per
 * name. Both maps are static and shared by the single instance. Initialized fills only a map that
 * is null or empty, and each lookup calls it again when its map is empty, so a cleared map is
 * reloaded on its next use. A missing key yields null.
 */
package com.ei.base.config;

import android.content.Context;

import com.ei.app.application.EIApplication;
import com.lidroid.xutils.util.LogUtils;
import com.sys.shared.xml.XMLHelper;

import java.util.HashMap;
import java.util.Map;

/************************************************************************
 *Project:EIS.<br>
 *Title:对象参数配置类<br>
 ************************************************************************/
public class SysConfigConstantKit {
	/********************静态变量*******************************/
	private static SysConfigConstantKit instance = null;
	private static HashMap<String, Object> constantSettingMap = null;//map变量
	private static HashMap<String, Map<String, Object>> remoteRequestSettingMap = null;//远程请求Map变量
	/********************实例方法*******************************/
	//私有化
	private SysConfigConstantKit(){
		//初始化配置常量
		Initialized(EIApplication.getInstance());
	}
	
	/**
	 * The first call builds the instance, and its constructor triggers the initial load of both
	 * maps.
	 */
	public static SysConfigConstantKit getInstance(){
		if(instance==null){
			instance = new SysConfigConstantKit();
		}
		return instance;
	}
	/**
	 * 功能： 根据tag获取资源文件的内容数据
	 * @param key
	 * @return
	 */
	public Object getConstantsValueByKey(String key){
		//如果途中删除的配置内容还要重新启动
		if(constantSettingMap==null || constantSettingMap.isEmpty()){
			Initialized(EIApplication.getInstance());
		}
		// If a reload still leaves the map without this key, the caller gets null rather than an
		// exception.
		if(constantSettingMap.containsKey(key)){
			return constantSettingMap.get(key);
		}
		return null;
	}
	/**
	 * 参数key：传入Cache_Key_Name
	 * 功能：根据Cache_Key_Value对象常量设置对接key值,进行获取Map接口管理数据对象
	 * @param key
	 * @return
	 */
	public Map<String, Object> getRemoteRequestConstantByKey(String key){
		//如果途中删除的配置内容还要重新启动
		if(remoteRequestSettingMap==null || remoteRequestSettingMap.isEmpty()){
			Initialized(EIApplication.getInstance());
		}
		if(remoteRequestSettingMap.containsKey(key)){
			return remoteRequestSettingMap.get(key);
		}
		return null;
	}
	
	/**
	 * 功能：进行XML配置文件中常量数据和样式文件中变量数据
	 */
	private static void Initialized(Context context){
		//获取asset xml配置文件
		if(null == constantSettingMap || constantSettingMap.isEmpty()){
			constantSettingMap =  XMLHelper.initConstantSetting(context);
			// Each load writes the whole loaded map to the debug log.
			LogUtils.d(constantSettingMap.toString());
		}
		//获取asset xml远程请求配置文件
		if(null == remoteRequestSettingMap || remoteRequestSettingMap.isEmpty()){
			remoteRequestSettingMap = XMLHelper.initRemoteRequestSetting(context);
			LogUtils.d(remoteRequestSettingMap.toString());
		}
	}
}
