// Stands in for droid-fu's com.droidfu.uitableview.ViewHolder (not on any registry): keeps the views of a
// row by id so findViewById returns only views registered with holderView.
package com.droidfu.uitableview;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

	private final SparseArray<View> views = new SparseArray<View>();

	public void holderView(View view) {
		views.put(view.getId(), view);
	}

	public View findViewById(int id) {
		return views.get(id);
	}
}
