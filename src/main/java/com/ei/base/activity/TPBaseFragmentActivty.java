/*
 * Base activity for the slide-menu frame pages. It moves the heartbeat's last-active time forward
 * on every touch and offers a helper to hide the soft keyboard.
 */
package com.ei.base.activity;

import android.view.MotionEvent;

import com.ei.base.service.TPHeartLoginService;
import com.sys.base.activity.LCRSlideFragmentActivity;
import com.sys.util.DateUtils;
import com.sys.util.adr.AdrToolkit;

/**
 * 左中右滑动菜单的主框架页面：与TPBaseActivity一样在触摸时刷新心跳的最后活跃时间
 */
public abstract class TPBaseFragmentActivty extends LCRSlideFragmentActivity {

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 心跳未超时时刷新最后活跃时间
		if (!TPHeartLoginService.checkLastHeartTimeOut()) {
			// Skipped once the heartbeat has timed out, so a later touch does not move the
			// last-active time. The event is still passed on below either way.
			TPHeartLoginService.ativeTime = DateUtils.getNowDate();
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideInputMethod() {
		// Only acts when some view holds focus.
		if (getCurrentFocus() != null) {
			AdrToolkit.hideInputMethod(this);
		}
	}
}
