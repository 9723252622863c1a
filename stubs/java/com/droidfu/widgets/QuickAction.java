// Stands in for droid-fu's com.droidfu.widgets.QuickAction (not on any registry): one entry (icon, title,
// text colour) of a QuickActionWidget.
package com.droidfu.widgets;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class QuickAction {

	public Drawable mDrawable;
	public String mTitle;
	public int mColor;

	public QuickAction(Drawable d, String title) {
		this(d, title, Color.BLACK);
	}

	public QuickAction(Drawable d, String title, int color) {
		mDrawable = d;
		mTitle = title;
		mColor = color;
	}
}
