/*
 * Immutable entry for QuickAction: an id, a title, an icon and an optional count appended to the
 * title.
 */
package com.sys.widgets.dialog.quickaction;

import android.graphics.drawable.Drawable;

/**
 * QuickAction 中的一项；count 不小于 0 时显示在标题后
 */
public class ActionItem {

	private final int actionId;
	private final String title;
	private final Drawable icon;
	private final int count;

	public ActionItem(int actionId, String title, Drawable icon) {
		// -1 means no count, so the title shows as given.
		this(actionId, title, icon, -1);
	}

	public ActionItem(int actionId, String title, Drawable icon, int count) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
		this.count = count;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		// Title "Mail" with count 3 gives "Mail(3)"; count 0 still shows "Mail(0)".
		return count < 0 ? title : title + "(" + count + ")";
	}

	public Drawable getIcon() {
		return icon;
	}
}
