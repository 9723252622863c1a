// Stands in for droid-fu's com.droidfu.widgets.QuickActionList (not on any registry): a QuickActionWidget
// that lists its actions as rows of text, built in code.
package com.droidfu.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

public class QuickActionList extends QuickActionWidget {

	private final LinearLayout list;

	public QuickActionList(Context context) {
		super(context);
		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(list);
		setContentView(scroll);
	}

	public int dip2px(Context context, float dipValue) {
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void populateQuickActions(List<QuickAction> quickActions) {
		list.removeAllViews();
		int pad = dip2px(mContext, 10);
		for (int i = 0; i < quickActions.size(); i++) {
			QuickAction qa = quickActions.get(i);
			TextView tv = new TextView(mContext);
			tv.setText(qa.mTitle);
			tv.setTextColor(qa.mColor);
			tv.setCompoundDrawablesWithIntrinsicBounds(qa.mDrawable, null, null, null);
			tv.setPadding(pad, pad, pad, pad);
			final int position = i;
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onQuickActionClicked(position);
				}
			});
			list.addView(tv);
		}
	}

	@Override
	protected void onMeasureAndLayout(Rect anchorRect, View contentView) {
		int w = getWidth() > 0 ? View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(getScreenWidth(), View.MeasureSpec.AT_MOST);
		contentView.measure(w, View.MeasureSpec.makeMeasureSpec(getScreenHeight(), View.MeasureSpec.AT_MOST));
		boolean onTop = anchorRect.top > getScreenHeight() - anchorRect.bottom;
		setWidgetSpecs(onTop ? anchorRect.top - contentView.getMeasuredHeight() : anchorRect.bottom, onTop);
	}

	/** Shows the list as a drop-down right under the anchor. */
	public void show1(View anchor) {
		populateQuickActions(quickActions);
		showAsDropDown(anchor);
	}
}
