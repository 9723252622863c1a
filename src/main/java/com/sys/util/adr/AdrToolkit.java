/*
 * Reads screen metrics, a device identifier and the app version name through the BaseApplication
 * instance, and hides the soft keyboard for an activity's window.
 */
package com.sys.util.adr;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.lidroid.xutils.util.LogUtils;
import com.sys.base.BaseApplication;

/**
 * Device facts read through the application context.
 */
public class AdrToolkit {

	public static int dip2px(float dpValue) {
		float scale = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
		// Adding 0.5f before the int cast rounds to the nearest pixel instead of truncating: 3 dp
		// at density 1.5 is 4.5 + 0.5 = 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidth() {
		return BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
	}

	public static void hideInputMethod(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The decor view's token names the activity's window; flags 0 hides the keyboard however
		// it was opened.
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}

	/** The IMEI; since Android 10 apps may not read it, and the ANDROID_ID stands in. */
	public static String getIMEI() {
		Context context = BaseApplication.getInstance();
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
	}

	public static String getApkVersionName() {
		Context context = BaseApplication.getInstance();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.e(e.getMessage());
			// Callers get null when the app's own package info cannot be read, so they must handle
			// a missing name.
			return null;
		}
	}
}
