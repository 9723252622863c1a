// Stands in for droid-fu's com.droidfu.uitableview.UITableView (not on any registry): a ListView for a
// UITableViewAdapter. Pulling down from the top calls the OnRefreshListener (when refreshable); with slide
// enabled a horizontal swipe opens (left) or closes (right) a SlideView row; touches and long presses on a
// row reach the adapter's itemSelectedAtOnTouch/onLongClick.
package com.droidfu.uitableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class UITableView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private boolean refreshable;
	private boolean enableSlide = true;
	private OnRefreshListener onRefreshListener;
	private UITableViewAdapter tableAdapter;
	private float downX, downY;
	private boolean downAtTop;

	public UITableView(Context context) {
		super(context);
	}

	public UITableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshable(boolean refreshable) {
		this.refreshable = refreshable;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setEnableSlide(boolean enableSlide) {
		this.enableSlide = enableSlide;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		tableAdapter = adapter instanceof UITableViewAdapter ? (UITableViewAdapter) adapter : null;
		if (tableAdapter != null) {
			setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					tableAdapter.onLongClick(position);
					return true;
				}
			});
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float dx = ev.getX() - downX, dy = ev.getY() - downY, min = 40 * getResources().getDisplayMetrics().density;
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			downAtTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
			if (tableAdapter != null) {
				tableAdapter.itemSelectedAtOnTouch(pointToPosition((int) downX, (int) downY));
			}
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			View row = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
			if (enableSlide && row instanceof SlideView && Math.abs(dx) > min && Math.abs(dx) > Math.abs(dy)) {
				if (dx < 0) {
					((SlideView) row).openRight();
				} else {
					((SlideView) row).closeRight();
				}
				ev.setAction(MotionEvent.ACTION_CANCEL);
			} else if (refreshable && onRefreshListener != null && downAtTop && dy > min && dy > Math.abs(dx)) {
				onRefreshListener.onRefresh();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
