/*
 * A GridView whose column count changes with a two-finger pinch. Spreading or closing the fingers
 * by more than 100 pixels steps the columns down or up, within 1 to 3. Every other touch goes to
 * the normal GridView handling.
 */
package com.ei.app.fragment.bookShelf.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.GridView;

import com.lidroid.xutils.util.LogUtils;

public class DoubleSlideGridView extends GridView{
	/**
	 * Read from getNumColumns only while it is still zero, which is on the first touch, so a later
	 * setNumColumns made outside zoom is not seen here.
	 */
	int numColumns = 0;
	float x2 = 0, oldDist, y2, x1, y1 = 0;

	public DoubleSlideGridView(Context context) {
		super(context);
	}

	public DoubleSlideGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DoubleSlideGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		if (numColumns == 0) {
			numColumns = this.getNumColumns();
		}
		LogUtils.i("event.getPointerCount():" + event.getPointerCount());
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			// The spacing when the second finger lands is the baseline for the 100-pixel
			// thresholds in ACTION_MOVE.
			oldDist = spacing(event);
			result = super.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2) {
				float newDist = spacing(event);
				// A spread of 200 to 320 gives ratio 1.6, removes one column and makes 320 the new
				// baseline, so the second test below then compares against 320 and cannot undo the
				// step.
				if (newDist > oldDist + 100) {
					zoom(newDist / oldDist);
					oldDist = newDist;
				}
				if (newDist < oldDist - 100) {
					zoom(newDist / oldDist);
					oldDist = newDist;
				}
				// Pinch moves are consumed and not passed to the GridView, so the grid does not
				// scroll while zooming.
				result = true;
				break;
			}
			// 单指移动交给 GridView 处理
		default:
			result = super.onTouchEvent(event);
			break;
		}
		return result;
	};
	/**
	 * Only the direction of f counts: above 1 removes one column down to a floor of 1, below 1
	 * adds one up to 3, and each call changes the count by at most one.
	 */
	private void zoom(float f) {
		LogUtils.i(">>>>>>>>>>f: "+f);
		if (f > 1 && numColumns > 1) {
			// 放大
			LogUtils.i(">>>>>>>>>>f > 1 && numColumns < 3: "+f);
			numColumns--;
			this.setNumColumns(numColumns);
		} else if (f < 1 && numColumns < 3) {
			// 缩小
			LogUtils.i(">>>>>>>>>>f > 1 && numColumns < 3: "+f);
			numColumns++;
			this.setNumColumns(numColumns);
		}
	}

	/**
	 * 两个手指的距离
	 * 
	 * @param event
	 * @return
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// Euclidean distance between pointers 0 and 1, so callers must only use it when at least
		// two pointers are down.
		return FloatMath.sqrt(x * x + y * y);
	}

}
