// Stands in for droid-fu's com.droidfu.uitableview.SlideView (not on any registry): a list row whose content
// slides left to show a panel of actions at its right (openRight/closeRight); it reports each change to
// the adapter's onSlide (status 2 open, 0 closed).
package com.droidfu.uitableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SlideView extends ViewGroup {

	private final View content;
	private final View todo;
	private final UITableViewAdapter adapter;

	SlideView(Context context, View content, View todo, UITableViewAdapter adapter) {
		super(context);
		this.content = content;
		this.todo = todo;
		this.adapter = adapter;
		addView(content);
		addView(todo);
	}

	View getTodoView() {
		return todo;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		LayoutParams lp = content.getLayoutParams();
		content.measure(widthMeasureSpec, lp != null && lp.height > 0
				? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : heightMeasureSpec);
		int h = content.getMeasuredHeight();
		todo.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		setMeasuredDimension(content.getMeasuredWidth(), h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l;
		content.layout(0, 0, w, b - t);
		todo.layout(w, 0, w + todo.getMeasuredWidth(), b - t);
	}

	public void openRight() {
		scrollTo(todo.getMeasuredWidth(), 0);
		adapter.onSlide(this, 2);
	}

	public void closeRight() {
		scrollTo(0, 0);
		adapter.onSlide(this, 0);
	}
}
