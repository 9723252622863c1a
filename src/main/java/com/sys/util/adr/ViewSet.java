/*
 * Caches the screen size in static fields filled by getScreen and returns it. It derives view
 * sizes as fractions of that size and rewrites a view's layout params.
 */
package com.sys.util.adr;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen size (filled by getScreen) and view sizes derived from it.
 */
public class ViewSet {

	/**
	 * These stay 0 until getScreen runs, so getViewWidth and getViewHeight return 0 before then.
	 */
	public static int SCREEN_WIDTH;

	public static int SCREEN_HEIGHT;

	/**
	 * Call this with a Context before using the other getters; a later change in display size is
	 * picked up only by calling it again.
	 */
	public static void getScreen(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		SCREEN_WIDTH = dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;
	}

	public static int getScreenWidth() {
		return SCREEN_WIDTH;
	}

	public static int getScreenHeight() {
		return SCREEN_HEIGHT;
	}

	/** A share of the screen width: 0.9f gives 90%. */
	public static int getViewWidth(float scale) {
		// The cast truncates: 1080 * 0.33f is 356.4, which gives 356.
		return (int) (SCREEN_WIDTH * scale);
	}

	public static int getViewHeight(float scale) {
		return (int) (SCREEN_HEIGHT * scale);
	}

	/**
	 * Sets height, width and (where the parent has them) the left, top, right and bottom margins. A width of 0 (sizes
	 * measured before anything was laid out) leaves the width as it is, as setViewWidthHeight does.
	 */
	public static void setView(View view, int height, int width, int left, int top, int right, int bottom) {
		// The view must already have layout params, as it does once added to a parent.
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.height = height;
		if (width != 0) {
			lp.width = width;
		}
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) lp).setMargins(left, top, right, bottom);
		}
		// Setting the params again after changing their fields is what requests the new layout.
		view.setLayoutParams(lp);
	}

	/** A size of 0 leaves that side as it is. */
	public static void setViewWidthHeight(View view, int width, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (width != 0) {
			lp.width = width;
		}
		if (height != 0) {
			lp.height = height;
		}
		view.setLayoutParams(lp);
	}
}
