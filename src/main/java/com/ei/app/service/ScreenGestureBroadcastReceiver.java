/*
 * Opens GestureActivity for a result when the screen turns off or system dialogs are closed, but
 * only if no GestureActivity is open and GestureActivity.isNeedGesturePwd is set. After starting
 * it, the flag is cleared, so a later broadcast does nothing until other code sets the flag again.
 * The receiving context is cast to Activity for startActivityForResult, and the request code lets
 * that activity tell this result apart.
 */
package com.ei.app.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ei.app.activity.login.GestureActivity;
import com.ei.app.application.EIApplication;
import com.lidroid.xutils.util.LogUtils;

/**
 * 检查屏幕锁屏或按下Home键，监听到后自动打开手势登陆页面。
 * 
 */
public class ScreenGestureBroadcastReceiver extends BroadcastReceiver {
	// 接收ScreenGestureBroadcast记录的Action
	private String action = null;

	// 发送ScreenGestureBroadcast到GestureActivity的RequestCode常量
	public final static int ScreenGestureBroadcast2GestureActivityRequestCode = 17;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The field is overwritten on every broadcast, so it only ever holds the latest action.
		action = intent.getAction();

		LogUtils.e("ScreenGestureBroadcast Receiver Action == " + action);

		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			if (!EIApplication.getInstance().isExistActivity(GestureActivity.class)) {
				if (GestureActivity.isNeedGesturePwd) {
					Intent intent1 = new Intent();
					intent1.setClass(context, GestureActivity.class);
					// A receiver registered with a non-Activity context, such as the application
					// context, would throw ClassCastException here.
					Activity t = (Activity) context;
					t.startActivityForResult(intent1, ScreenGestureBroadcast2GestureActivityRequestCode);
					// The flag is cleared after the start, so a second broadcast that arrives
					// before GestureActivity is tracked as existing does not open a duplicate.
					GestureActivity.isNeedGesturePwd = false;
				}
			}
		} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
			// The Android system sends this action when the Home key is pressed, among other
			// cases; the handling is the same as for screen-off.
			if (!EIApplication.getInstance().isExistActivity(GestureActivity.class)) {
				if (GestureActivity.isNeedGesturePwd) {
					Intent intent1 = new Intent();
					intent1.setClass(context, GestureActivity.class);
					Activity t = (Activity) context;
					t.startActivityForResult(intent1, ScreenGestureBroadcast2GestureActivityRequestCode);
					GestureActivity.isNeedGesturePwd = false;
				}
			}
		}
	}
}
