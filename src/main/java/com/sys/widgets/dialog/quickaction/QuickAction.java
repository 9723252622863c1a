/*
 * Builds a popup list. Each addActionItem adds a TextView to a LinearLayout inside a focusable
 * PopupWindow, and show drops the window below an anchor. A click reports the item's position and
 * action id to the listener, then dismisses the window, which fires any dismiss listener.
 */
package com.sys.widgets.dialog.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 弹出的操作列表：在 anchor 下方显示各 ActionItem，点中一项后回调并关闭。
 * orientation 取 LinearLayout 的值：0 横排，1 竖排。
 */
public class QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	private final Context context;
	private final PopupWindow popupWindow;
	private final LinearLayout itemLayout;
	private OnActionItemClickListener onActionItemClickListener;

	public QuickAction(Context context, int orientation) {
		this.context = context;
		itemLayout = new LinearLayout(context);
		itemLayout.setOrientation(orientation);
		// The final true makes the popup focusable, so it receives key events such as back and
		// closes on them.
		popupWindow = new PopupWindow(itemLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOutsideTouchable(true);
	}

	public void addActionItem(ActionItem item) {
		// The position is the child count before adding, so items are numbered 0, 1, 2 in the
		// order added; the position and the action id are captured for the click handler.
		final int pos = itemLayout.getChildCount();
		final int actionId = item.getActionId();
		// 10 dp in pixels: at density 3 the padding is 30 px.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		TextView itemView = new TextView(context);
		itemView.setText(item.getTitle());
		itemView.setTextColor(Color.BLACK);
		itemView.setGravity(Gravity.CENTER_VERTICAL);
		itemView.setPadding(padding, padding, padding, padding);
		itemView.setCompoundDrawablePadding(padding);
		// The icon sits left of the text at its intrinsic size; a null icon shows nothing there.
		itemView.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener field is read at click time, so setOnActionItemClickListener may be
				// called before or after the items are added.
				onActionItemClickListener.onItemClick(QuickAction.this, pos, actionId);
				popupWindow.dismiss();
			}
		});
		itemLayout.addView(itemView);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		onActionItemClickListener = listener;
	}

	public void setOnDismissListener(final OnDismissListener listener) {
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				listener.onDismiss();
			}
		});
	}

	public void show(View anchor) {
		popupWindow.showAsDropDown(anchor);
	}
}
