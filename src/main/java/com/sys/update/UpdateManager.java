/*
 * The notice and download dialogs are static, so every instance shares them and closeDialog closes
 * whichever is open. The notice's positive button calls download. download shows a non-cancelable
 * progress dialog and fetches the file on a new thread. It then posts back through a Handler to
 * close the dialog and either install the file or show a failure toast. Because new Handler()
 * binds to the calling thread's Looper, download must be called on a thread that has one.
 */
package com.sys.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.lidroid.xutils.util.LogUtils;
import com.sys.config.SysSDCardCacheDir;
import com.sys.util.FileUtils;
import com.sys.util.adr.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Offers an update of the app: a notice dialog, then the apk at url is downloaded into the
 * "other" directory under a progress dialog and handed to the package installer.
 */
public class UpdateManager {

	/** "cancel" once the user put the update off (no more offers until logout resets it to "Y"). */
	public static String UPDATE_FLAG = "Y";

	private static Dialog noticeDialog;

	private static Dialog downloadDialog;

	protected Context context;

	/** true: the notice also offers "以后再说". */
	private boolean isCancelable;

	private String url;

	public UpdateManager(Context context, boolean isCancelable, String url) {
		this.context = context;
		this.isCancelable = isCancelable;
		this.url = url;
	}

	/** Shows the notice; versionstatus is the server's version state: "1" forced (no "以后再说"), else optional. */
	public void checkUpdateInfo(String versionstatus) {
		LogUtils.d("versionstatus " + versionstatus + " url " + url);
		// Any dialog left over from an earlier instance is closed first, so only one update dialog
		// is on screen.
		closeDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("版本更新")
				.setMessage("发现新版本，是否现在更新？").setCancelable(false)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download();
					}
				});
		// Example: with isCancelable true and versionstatus "2" both buttons show; versionstatus
		// "1", or isCancelable false, leaves only 立即更新, and setCancelable(false) keeps the back
		// key from dismissing it.
		if (isCancelable && !"1".equals(versionstatus)) {
			builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UPDATE_FLAG = "cancel";
				}
			});
		}
		noticeDialog = builder.show();
	}

	protected void download() {
		closeDialog();
		downloadDialog = ProgressDialog.show(context, "版本更新", "正在下载新版本...", true, false);
		final Handler handler = new Handler();
		new Thread() {
			@Override
			public void run() {
				// getOtherDir returns null when storage is unmounted, and the File then names
				// update.apk alone.
				File apk = new File(SysSDCardCacheDir.getOtherDir(), "update.apk");
				try {
					FileUtils.storeFileByInStream(new URL(url).openStream(), apk);
				} catch (IOException e) {
					LogUtils.e(e.getMessage());
					apk = null;
				}
				// A final copy is needed because the anonymous Runnable cannot capture apk, which
				// is reassigned above.
				final File result = apk;
				handler.post(new Runnable() {
					@Override
					public void run() {
						closeDialog();
						if (result == null) {
							ToastUtils.shortShow("下载失败");
						} else {
							install(result);
						}
					}
				});
			}
		}.start();
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK lets the installer start even when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) {
			// Android 7+ refuses file:// uris without a FileProvider; the apk stays in place.
			LogUtils.e(e.getMessage());
			ToastUtils.shortShow("新版本已下载到 " + apk.getAbsolutePath());
		}
	}

	public static boolean getDownloadDialogIsShowing() {
		return downloadDialog != null && downloadDialog.isShowing();
	}

	/** Closes the notice and the download dialog (screens call it when they go away). */
	public static void closeDialog() {
		if (noticeDialog != null && noticeDialog.isShowing()) {
			noticeDialog.dismiss();
		}
		if (downloadDialog != null && downloadDialog.isShowing()) {
			downloadDialog.dismiss();
		}
	}
}
