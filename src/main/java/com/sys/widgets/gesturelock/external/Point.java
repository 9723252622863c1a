/*
 * A plain mutable grid coordinate; without an equals override, callers compare the x and y fields
 * directly.
 */
package com.sys.widgets.gesturelock.external;

/**
 * 手势密码网格中的节点：x 为列，y 为行，从 0 起
 */
public class Point {

	public int x;
	public int y;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
