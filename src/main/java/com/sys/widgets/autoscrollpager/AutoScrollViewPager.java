/*
 * A ViewPager that pages by itself. startAutoScroll posts a Runnable on the view's queue; the
 * Runnable moves one page, wraps to page 0 after the last, and reposts itself every interval.
 * stopAutoScroll removes it.
 */
package com.sys.widgets.autoscrollpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动翻页的 ViewPager：startAutoScroll 后每隔 interval 毫秒翻到下一页，最后一页之后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 3000L;

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 0) {
				int next = getCurrentItem() + 1;
				// Only forward moves are animated: with 5 pages at item 4, next is 5, so the pager
				// jumps to item 0 without smooth scrolling.
				setCurrentItem(next < count ? next : 0, next < count);
			}
			postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		// Removing the task first keeps a repeated start from queuing a second task that would
		// double the paging rate.
		removeCallbacks(scrollTask);
		postDelayed(scrollTask, interval);
	}

	public void stopAutoScroll() {
		removeCallbacks(scrollTask);
	}
}
