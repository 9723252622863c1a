/*
 * Lets several requests share one progress dialog shown through DialogHelper by keeping their ids
 * in a static set.
 */
package com.sys.widgets.dialog;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * 进度框：用 DialogHelper 的进度框，并按请求编号关闭。
 * show 登记编号，dismiss(id) 注销一个，登记的编号全部注销后才关闭；dismiss() 直接关闭。
 */
public class ProgressDialogUtils {

	private static final Set<Integer> showIds = new HashSet<Integer>();

	public static void show(Context ctx) {
		show(ctx, null);
	}

	public static void show(Context ctx, String msg, int... ids) {
		for (int id : ids) {
			// This is a set, so an id shown twice needs only one dismiss(id).
			showIds.add(id);
		}
		DialogHelper.showProgressDialog(ctx, msg);
	}

	public static void dismiss() {
		showIds.clear();
		DialogHelper.dismissProgressDialog();
	}

	public static void dismiss(int id) {
		// An id not in the set changes nothing, whether it was never shown or was already cleared
		// by dismiss().
		if (showIds.remove(id) && showIds.isEmpty()) {
			DialogHelper.dismissProgressDialog();
		}
	}
}
