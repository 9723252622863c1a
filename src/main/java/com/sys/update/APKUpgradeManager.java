/*
 * Adds one entry point over UpdateManager that either shows the update notice or starts the
 * download at once, reusing the parent's dialogs and download thread.
 */
package com.sys.update;

import android.content.Context;

/**
 * Update started by the user (version check in the menus); shares UpdateManager's dialogs and
 * its UPDATE_FLAG.
 */
public class APKUpgradeManager extends UpdateManager {

	public APKUpgradeManager(Context context, boolean isCancelable, String url) {
		super(context, isCancelable, url);
	}

	/** isNotice: offer it first (checkUpdateInfo); otherwise download at once. */
	public void downloadActivityApp(String versionstatus, boolean isNotice) {
		if (isNotice) {
			checkUpdateInfo(versionstatus);
		} else {
			download();
		}
	}
}
