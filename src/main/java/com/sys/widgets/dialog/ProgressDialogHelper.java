/*
 * Shows a progress dialog with a title and message from the sys_el_dialog_progress layout, keeping
 * at most one in a static field. The layout is set after show, so it replaces the AlertDialog's
 * own content.
 */
package com.sys.widgets.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.ei.R;

public class ProgressDialogHelper {
	/**
	 * Each call dismisses the earlier dialog, if still showing, and replaces this reference; it is cleared on dismiss.
	 */
	private static AlertDialog progressDialog;
	
	public static void showProgressDialog(Context ctx, String title,String proMessage) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = new AlertDialog.Builder(ctx).setCancelable(false).create();
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The dismiss callback of an older dialog can arrive after the field already holds
				// the new one; comparing identities keeps that late callback from clearing it.
				if (progressDialog == dialog) {
					progressDialog = null;
				}
			}
		});
        Window window = progressDialog.getWindow();
        // The back key is disabled by setCancelable(false), but an outside tap closes the dialog
        // and triggers the dismiss listener.
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        window.setContentView(R.layout.sys_el_dialog_progress);
        TextView tvTitle = (TextView) window.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        TextView tvMsg = (TextView) window.findViewById(R.id.tv_progress_msg);
        tvMsg.setText(proMessage);
	}
}
