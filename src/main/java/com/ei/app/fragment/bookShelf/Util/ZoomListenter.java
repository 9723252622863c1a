/*
 * A touch listener that pinch-zooms any GridView it is attached to, stepping its column count
 * within 1 to 3. It counts fingers in mode so that a move counts as a pinch only when two or more
 * are down. It never consumes events, so the grid keeps its own scrolling and clicks.
 */
package com.ei.app.fragment.bookShelf.Util;

import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.lidroid.xutils.util.LogUtils;

public class ZoomListenter implements View.OnTouchListener {

	/**
	 * Cached from the first view touched and not read again afterwards, so sharing one instance
	 * between grids would carry one grid's count to another.
	 */
	int numColumns = 0;
	float x2 = 0, oldDist, y2, x1, y1 = 0;
	/**
	 * Fingers currently down: set to 1 on ACTION_DOWN, raised or lowered by one for extra
	 * pointers, and reset to 0 on ACTION_UP.
	 */
	private int  mode = 0;
	GridView view = null;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		view=(GridView) v;
		if (numColumns == 0) {
			numColumns = view.getNumColumns();
		}
		event.getPointerCount();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 单点触控
		case MotionEvent.ACTION_DOWN:
			mode = 1;
			break;
			//离开屏幕
		case MotionEvent.ACTION_UP:
			mode = 0;
			break;
			//非第一个点离开屏幕时触发
		case MotionEvent.ACTION_POINTER_UP:
			mode-=1;
			break;
			//第二个及以上。在屏幕上时候触发
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist=spacing(event);
			mode+=1;
			break;
			//移动
		case MotionEvent.ACTION_MOVE:
			if (mode >= 2) {
				float newDist = spacing(event);
				// Each step needs a spacing change of more than 100 pixels from the last baseline;
				// closing from 300 to 180 gives ratio 0.6, adds one column and makes 180 the new
				// baseline.
				if (newDist > oldDist + 100) {
					zoom(newDist / oldDist);
					oldDist = newDist;
				}
				if (newDist < oldDist - 100) {
					zoom(newDist / oldDist);
					oldDist = newDist;
				}
			}
			break;	
		}
		// Events are returned as unhandled, so the GridView can still scroll, fling and click.
		result = false;
		return result;
	}
	/**
	 * Only the direction of f matters: each call moves the count by at most one, and never below 1
	 * or above 3.
	 */
	private void zoom(float f) {
		LogUtils.i(">>>>>>>>>>f: "+f);
		if (f > 1 && numColumns > 1) {
			// 放大
			LogUtils.i(">>>>>>>>>>f > 1 && numColumns < 3: "+f);
			numColumns--;
			view.setNumColumns(numColumns);
		} else if (f < 1 && numColumns < 3) {
			// 缩小
			LogUtils.i(">>>>>>>>>>f > 1 && numColumns < 3: "+f);
			numColumns++;
			view.setNumColumns(numColumns);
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
		return FloatMath.sqrt(x * x + y * y);
	}
}
