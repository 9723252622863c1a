/*
 * Draws a circular progress ring: a translucent full circle and, over it, an arc whose sweep in
 * degrees is the progress, running clockwise from twelve o'clock. Both strokes share one width
 * based on screen density, and each setter stores its value and then requests a redraw.
 */
package com.sys.widgets.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：progress 取 0..360，即已画的弧度数，从顶端顺时针画
 */
public class ProgressWheel extends View {

	private int progress = 0;
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float width = 3 * getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(width);
		rimPaint.setColor(0x33000000);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(width);
		barPaint.setColor(0xFF000000);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setBarColor(int barColor) {
		barPaint.setColor(barColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = barPaint.getStrokeWidth();
		// The ring fills the largest square inside the padding, pinned top-left and inset by the
		// stroke width; a 100×60 content area gives a 60 px square.
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
		bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset, getPaddingLeft() + size - inset, getPaddingTop() + size - inset);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// Canvas angles start at three o'clock, so -90 starts the arc at the top.
		canvas.drawArc(bounds, -90, progress, false, barPaint);
	}
}
