/*
 * Splash screen that prepares the local SQLite data and the image cache and loader, then opens the
 * login screen and closes itself. The move to login is driven by a message named "autoForward",
 * posted in onCreate with a 2000 ms delay; onReceiveMessage calls autoForward when that string
 * arrives. autoForward chooses which intent to start.
 */
package com.ei.app.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.ei.R;
import com.ei.app.activity.login.LoginActivity;
import com.ei.app.application.EIApplication;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.reqserve.TPAgentCustomerImageLoader;
import com.sys.base.activity.BaseActivity;
import com.sys.init.InitSQLiteKit;

public class LeadActivity extends BaseActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The delayed message is posted before the database setup below, so the two seconds start
		// counting before that work.
		postMessageMyself("autoForward", 2000L);
		InitSQLiteKit.initTaipingEISQLite();
        InitSQLiteKit.updateDB();
        InitSQLiteKit.clearCacheData();
        
        //初始化图片加载器
        TPImageCacheKit.getInstance();
        TPAgentCustomerImageLoader.initialize(this);
        EIApplication.getInstance().setClickState(true);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.ac_lead);
	}

	@Override
	protected void initWidgets() {
		
	}

	@Override
	protected void initWidgetsEvent() {
		
	}

	@Override
	protected void initWidgetsData() {
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * 自动跳转到登录界面
	 */
	private void autoForward() {
		Intent autoForwardIntent = new Intent(this, LoginActivity.class);
		Intent receivedIntent = getIntent();
		ComponentName componentName = new ComponentName(this, LoginActivity.class);
		if(receivedIntent != null) {
			// Both extras must be present for the incoming intent to be redirected to
			// LoginActivity with its extras kept; with only one of them, a plain intent without
			// extras is started instead.
			if(receivedIntent.hasExtra("winToken") && receivedIntent.hasExtra("plantId")) {
				receivedIntent.setComponent(componentName);
				startActivity(receivedIntent);
			} else {
				startActivity(autoForwardIntent);
			}
		} else  {
			startActivity(autoForwardIntent);
		}
		overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit); 
		// Finishing removes the splash screen, so Back from the login screen does not return here.
		finish();
	}

	@Override
	protected void onReceiveMessage(Object msg) {
		super.onReceiveMessage(msg);
		if("autoForward".equals(msg)) {
			autoForward();
		}
	}
	
}
