/*
 * A vertical number picker. The adapter supplies the item count and text, currentItem marks the
 * row drawn in the middle, and a drag moves that index one row for each item height travelled.
 * scrollOffset holds the leftover drag so the rows follow the finger. It resets when the finger
 * lifts, so the wheel snaps back to the current row. Index steps go through itemAt, which wraps
 * when cyclic and otherwise reports -1 past either end.
 */
package com.sys.widgets.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sys.widgets.wheel.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：上下拖动换选中项，中间一行为当前项；cyclic 时首尾相接
 */
public class WheelView extends View {

	private NumericWheelAdapter viewAdapter;
	private int visibleItems = 5;
	private boolean cyclic;
	private int currentItem;
	// 拖动中未满一行的偏移，像素
	private float scrollOffset;
	private float lastY;
	/**
	 * The height is two text sizes, e.g. 36 px for 18 sp at scaled density 1.
	 */
	private final float itemHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	// 数据范围变了（如当月天数），当前项落回范围内
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// If the count drops to zero this gives -1, and setCurrentItem then leaves currentItem
			// unchanged.
			setCurrentItem(Math.min(currentItem, viewAdapter.getItemsCount() - 1));
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		itemHeight = paint.getTextSize() * 2;
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		viewAdapter = adapter;
		adapter.registerDataSetObserver(dataObserver);
		// Re-applies the stored index so that it is wrapped or clamped into the new adapter's
		// range.
		setCurrentItem(currentItem);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index, boolean animated) {
		setCurrentItem(index);
	}

	public void setCurrentItem(int index) {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		if (count > 0) {
			// Cyclic mode wraps with a positive modulo: for 12 items, -1 gives 11 and 13 gives 1.
			// Otherwise the index is clamped, so 20 gives 11. With no items, currentItem keeps its
			// value.
			currentItem = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
		}
		invalidate();
	}

	/** 当前项前后第 offset 项的下标，不存在时为 -1 */
	private int itemAt(int offset) {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		int index = currentItem + offset;
		if (cyclic && count > 0) {
			return (index % count + count) % count;
		}
		return index >= 0 && index < count ? index : -1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (paint.measureText("0000年") + paint.getTextSize());
		// Asks for visibleItems rows in height, e.g. 5 × 36 = 180 px, and for the width of the
		// sample label plus one text size of margin.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (itemHeight * visibleItems), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
		// ascent is negative, so subtracting half of ascent+descent moves the baseline down until
		// the glyphs are centred on the row.
		float textOffset = (paint.descent() + paint.ascent()) / 2;
		// Draws one extra row past each visible edge, -3..3 for 5 items, so a row is already drawn
		// when a drag brings it into view.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = itemAt(i);
			if (index >= 0) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				canvas.drawText(viewAdapter.getItemText(index), getWidth() / 2f, centerY + i * itemHeight + scrollOffset - textOffset, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			// 向下拖出半行换到上一项，向上拖换到下一项；到头时不再移动
			while (scrollOffset > itemHeight / 2 && itemAt(-1) >= 0) {
				currentItem = itemAt(-1);
				scrollOffset -= itemHeight;
			}
			while (scrollOffset < -itemHeight / 2 && itemAt(1) >= 0) {
				currentItem = itemAt(1);
				scrollOffset += itemHeight;
			}
			// With a 36 px row, a 25 px drag down moves to the previous item and leaves -11 px. At
			// an end of a non-cyclic list the offset stops at ±18 px.
			scrollOffset = Math.max(-itemHeight / 2, Math.min(scrollOffset, itemHeight / 2));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollOffset = 0;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			break;
		}
		invalidate();
		return true;
	}
}
