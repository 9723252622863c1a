/*
 * Copies the display's pixel width and height into a new Screen on each call.
 */
package com.ei.app.fragment.interest.Util;

import android.content.Context;
import android.util.DisplayMetrics;

public class GestureUtils {

	/** 屏幕尺寸(像素) */
	public static class Screen {
		public int widthPixels;
		public int heightPixels;
	}

	public static Screen getScreenPix(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Screen screen = new Screen();
		// The ints are a snapshot; the Screen does not follow later rotation or resizing.
		screen.widthPixels = dm.widthPixels;
		screen.heightPixels = dm.heightPixels;
		return screen;
	}
}
