/*
 * A full-screen hint dialog built from the book_hinl layout that closes only through its button,
 * because touches outside are ignored.
 */
package com.ei.app.fragment.bookShelf.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ei.R;

public class ProudctBookPrompt extends AlertDialog {
	private Button bt_hint_error;
	private ImageView iv_book_hint;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};

	public ProudctBookPrompt(Context context) {
		super(context);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 is MATCH_PARENT for both width and height, so the window fills the screen; the views
		// exist only after this onCreate runs on show.
		getWindow().setLayout(-1, -1);
		getWindow().setContentView(R.layout.book_hinl);
		bt_hint_error = (Button) getWindow().findViewById(R.id.bt_hint_error);
		iv_book_hint = (ImageView) getWindow().findViewById(R.id.iv_book_hint);
		setCanceledOnTouchOutside(false);
		bt_hint_error.setOnClickListener(clickListener);
	}
}
