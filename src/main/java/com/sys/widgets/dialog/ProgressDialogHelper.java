package com.sys.widgets.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.ei.R;

public class ProgressDialogHelper {
	/**
	 * Each call overwrites this reference. Nothing shown here dismisses an earlier dialog.
	 */
	private static AlertDialog progressDialog;
	
	public static void showProgressDialog(Context ctx, String title,String proMessage) {
		progressDialog = new AlertDialog.Builder(ctx).setCancelable(false).create();
        Window window = progressDialog.getWindow();
        // This also re-enables cancel, so an outside tap or back closes the dialog.
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        // Set after show() so it replaces the layout AlertDialog installs while showing.
        window.setContentView(R.layout.sys_el_dialog_progress);
        TextView tvTitle = (TextView) window.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        TextView tvMsg = (TextView) window.findViewById(R.id.tv_progress_msg);
        tvMsg.setText(proMessage);
	}
}
