/*
 * A full-screen prompt dialog: onCreate sizes the window to match its parent, sets the prompt
 * layout and wires the close button to dismiss.
 */
package com.ei.app.fragment.interest.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ei.R;

public class Interest_Prompt_Dialog extends AlertDialog {

	private Button interest_btn_showdialog_close;

	public Interest_Prompt_Dialog(final Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.getWindow().setContentView(R.layout.interest_prompt_dialog_layout);
		interest_btn_showdialog_close = (Button) this.getWindow().findViewById(R.id.interest_btn_showdialog_close);
		interest_btn_showdialog_close.setOnClickListener(clickListener);
		// Only outside taps are blocked; the cancelable flag keeps the dialog default, so the back
		// key is not affected here.
		this.setCanceledOnTouchOutside(false);
	}
	private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Interest_Prompt_Dialog.this.dismiss();
		}
	};
}
