// Stands in for droid-fu's com.droidfu.widgets.QuickActionWidget (not on any registry): a popup of
// QuickActions shown by an anchor view, above it when there is more room above, else below. Subclasses
// fill the content (populateQuickActions) and place it (onMeasureAndLayout -> setWidgetSpecs); a click on
// action n calls the listener and then dismisses unless setDismissOnClick(false).
package com.droidfu.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public abstract class QuickActionWidget extends PopupWindow {

	public interface OnQuickActionClickListener {
		void onQuickActionClicked(QuickActionWidget widget, int position);
	}

	protected final Context mContext;
	protected final List<QuickAction> quickActions = new ArrayList<QuickAction>();
	private OnQuickActionClickListener listener;
	private boolean dismissOnClick = true;
	private int popupY;

	public QuickActionWidget(Context context) {
		super(context);
		mContext = context;
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void setContentView(int layoutId) {
		setContentView(LayoutInflater.from(mContext).inflate(layoutId, null));
	}

	public void setOnQuickActionClickListener(OnQuickActionClickListener listener) {
		this.listener = listener;
	}

	public void setDismissOnClick(boolean dismissOnClick) {
		this.dismissOnClick = dismissOnClick;
	}

	public void addQuickAction(QuickAction action) {
		quickActions.add(action);
	}

	public QuickAction getQuickAction(int position) {
		return quickActions.get(position);
	}

	public void clearAllQuickActions() {
		quickActions.clear();
	}

	public void show(View anchor) {
		populateQuickActions(quickActions);
		int[] loc = new int[2];
		anchor.getLocationOnScreen(loc);
		Rect r = new Rect(loc[0], loc[1], loc[0] + anchor.getWidth(), loc[1] + anchor.getHeight());
		onMeasureAndLayout(r, getContentView());
		showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, r.left, popupY);
	}

	protected void onQuickActionClicked(int position) {
		if (listener != null) {
			listener.onQuickActionClicked(this, position);
		}
		if (dismissOnClick) {
			dismiss();
		}
	}

	protected int getScreenWidth() {
		return mContext.getResources().getDisplayMetrics().widthPixels;
	}

	protected int getScreenHeight() {
		return mContext.getResources().getDisplayMetrics().heightPixels;
	}

	/** Gap between the anchor and the popup (no arrow is drawn). */
	protected int getArrowOffsetY() {
		return 0;
	}

	protected void setWidgetSpecs(int popupY, boolean onTop) {
		this.popupY = popupY;
	}

	protected abstract void populateQuickActions(List<QuickAction> quickActions);

	protected abstract void onMeasureAndLayout(Rect anchorRect, View contentView);
}
