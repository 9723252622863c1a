/*
 * WheelView calls these when a finger goes down on it and when that touch ends.
 */
package com.sys.widgets.wheel;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
