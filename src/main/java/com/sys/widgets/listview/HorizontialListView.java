/*
 * Shows one view per adapter item in a single horizontal row that scrolls sideways. setAdapter
 * registers the observer and fills the row at once. Every later data change reruns the same fill,
 * which rebuilds the whole row.
 */
package com.sys.widgets.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：把 adapter 的各项视图横排在可横向滚动的一行中（底边对齐），数据变化时重建（旧视图作 convertView）
 */
public class HorizontialListView extends HorizontalScrollView {

	private ListAdapter adapter;
	private final LinearLayout itemLayout;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillItems();
		}
	};

	public HorizontialListView(Context context) {
		this(context, null);
	}

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemLayout = new LinearLayout(context);
		itemLayout.setOrientation(LinearLayout.HORIZONTAL);
		itemLayout.setGravity(Gravity.BOTTOM);
		// The row is the scroll view's only child: as wide as its items and as tall as the scroll
		// view.
		addView(itemLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(dataObserver);
		fillItems();
	}

	private void fillItems() {
		// Old children are saved before removeAllViews, so child i can be passed to getView(i) as
		// its convert view; positions beyond the old count get null.
		View[] oldViews = new View[itemLayout.getChildCount()];
		for (int i = 0; i < oldViews.length; i++) {
			oldViews[i] = itemLayout.getChildAt(i);
		}
		itemLayout.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			itemLayout.addView(adapter.getView(i, i < oldViews.length ? oldViews[i] : null, itemLayout));
		}
	}
}
