// Stands in for MuPDF's com.artifex.mupdfdemo.MuPDFActivity (AGPL viewer with native code, on no registry):
// opens the file named by the ACTION_VIEW intent's data (a path or file Uri) and shows its name and size.
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

public class MuPDFActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		Uri uri = getIntent().getData();
		File file = uri == null ? null : new File(uri.getPath());
		// Shows only the file's name and size; MuPDF's viewer renders its pages.
		tv.setText(file != null && file.isFile() ? file.getName() + "\n" + file.length() + " bytes" : "Cannot open " + uri);
		setContentView(tv);
	}
}
