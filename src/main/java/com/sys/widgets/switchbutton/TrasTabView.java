/*
 * A TextView that carries its index in TrasTabLayout's row; the index is -1 unless given to the
 * two-argument constructor or set through setPosition.
 */
package com.sys.widgets.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TrasTabView extends TextView {

	/** 初始化时 是其标签位置 */
	private int position = -1;

	public TrasTabView(Context context, int position) {
		super(context);
		this.position = position;
	}

	public TrasTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TrasTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
