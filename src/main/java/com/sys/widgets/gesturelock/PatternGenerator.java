/*
 * Holds the gesture-lock grid side length and the minimum and maximum node counts as plain
 * settable fields.
 */
package com.sys.widgets.gesturelock;

/**
 * 手势密码的参数：网格边长与允许的最少、最多节点数
 */
public class PatternGenerator {

	private int gridLength;
	/**
	 * 0 until setMinNodes is called.
	 */
	private int minNodes;
	private int maxNodes;

	public void setGridLength(int gridLength) {
		this.gridLength = gridLength;
	}

	public int getMinNodes() {
		return minNodes;
	}

	public void setMinNodes(int minNodes) {
		this.minNodes = minNodes;
	}

	public int getMaxNodes() {
		return maxNodes;
	}

	public void setMaxNodes(int maxNodes) {
		this.maxNodes = maxNodes;
	}
}
