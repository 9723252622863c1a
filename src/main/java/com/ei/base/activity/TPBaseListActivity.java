/*
 * Base for list screens that sets the translucent no-title theme before super.onCreate; its touch
 * dispatch only passes the event through, so it does not refresh the heartbeat time.
 */
package com.ei.base.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import com.sys.base.activity.BaseListActivity;

public abstract class TPBaseListActivity extends BaseListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置透明无标题主题
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
}
