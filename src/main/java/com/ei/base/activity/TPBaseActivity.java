/*
 * Base for screens that sets a translucent no-title theme and pans the window above the soft
 * keyboard. Each touch refreshes TPHeartLoginService.ativeTime, but only while the heartbeat has
 * not yet timed out.
 */
package com.ei.base.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.ei.base.service.TPHeartLoginService;
import com.sys.base.activity.BaseActivity;
import com.sys.util.DateUtils;

public abstract class TPBaseActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置透明无标题主题
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		// The theme is set before super.onCreate so that it applies before any view is built.
		super.onCreate(savedInstanceState);
		// 输入框自适应
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 心跳未超时时刷新最后活跃时间
		if (!TPHeartLoginService.checkLastHeartTimeOut()) {
			// Once the heartbeat has timed out, touches stop refreshing the time, so the timeout
			// is kept.
			TPHeartLoginService.ativeTime = DateUtils.getNowDate();
		}
		return super.dispatchTouchEvent(ev);
	}

}
