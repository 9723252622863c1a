/*
 * The same full-screen prompt as Interest_Prompt_Dialog but with a different layout; the close
 * button dismisses, and taps outside the window are ignored.
 */
package com.ei.app.fragment.interest.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ei.R;

public class LandInterestPromptDialog extends AlertDialog {

	private Button interest_btn_showdialog_close;

	public LandInterestPromptDialog(final Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window is stretched to match its parent in both directions before the content is
		// set, so the layout fills the screen.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.getWindow().setContentView(R.layout.ac_interest_prompt_dialog_layout);
		interest_btn_showdialog_close = (Button) this.getWindow().findViewById(R.id.interest_btn_showdialog_close);
		interest_btn_showdialog_close.setOnClickListener(clickListener);
		this.setCanceledOnTouchOutside(false);
	}
	private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			LandInterestPromptDialog.this.dismiss();
		}
	};
}
