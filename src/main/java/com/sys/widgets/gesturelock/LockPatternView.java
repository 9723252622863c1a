/*
 * Draws a square grid of ring nodes and, in practice mode, records the nodes a finger crosses.
 * When the finger lifts, the path is checked against the support's length limits and any set
 * pattern. Touch events feed drawnPoints through addTouchedPoint, and checkPattern reports the
 * outcome to LockPatternSupport. onDraw paints lines, rings and filled dots from either the live
 * path or the set pattern.
 */
package com.sys.widgets.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sys.util.adr.VibratorKit;
import com.sys.widgets.gesturelock.external.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码视图：gridLength x gridLength 个节点。
 * 练习模式下由用户绘制，抬手时与 setPattern 设定的图案比较（未设定则任意图案都可），
 * 节点数须在 minPointLength..maxPointLength 之间；非练习模式只显示设定的图案。
 */
public class LockPatternView extends View {

	public interface LockPatternSupport {
		void successComplete(List<Point> practicePoint);

		void failurComplete();

		int minPointLength();

		int maxPointLength();
	}

	/** 已连节点的颜色 */
	public interface HighlightMode {
		/**
		 * Receives a dot's index in the path, the path length and PATH_COLOR, and returns that
		 * dot's fill color.
		 */
		int select(int index, int size, int defaultColor);
	}

	public static class NoHighlight implements HighlightMode {
		@Override
		public int select(int index, int size, int defaultColor) {
			return defaultColor;
		}
	}

	public static class FirstHighlight implements HighlightMode {
		@Override
		public int select(int index, int size, int defaultColor) {
			return index == 0 ? Color.YELLOW : defaultColor;
		}
	}

	public static class RainbowHighlight implements HighlightMode {
		@Override
		public int select(int index, int size, int defaultColor) {
			// Spreads the hue over the path: with 4 dots, indexes 0 to 3 get hues 0, 90, 180 and
			// 270 degrees.
			return Color.HSVToColor(new float[] { 360f * index / size, 1f, 1f });
		}
	}

	private static final int PATH_COLOR = 0xFF3399FF;

	private int gridLength = 3;
	private List<Point> pattern;
	private boolean practiceMode;
	private boolean tactileFeedbackEnabled;
	private HighlightMode highlightMode = new NoHighlight();
	private LockPatternSupport lockPatternSupport;

	/**
	 * The nodes touched in the current gesture, in order and without repeats; they are emptied on
	 * a new touch, on lift and by setPracticeMode.
	 */
	private final List<Point> drawnPoints = new ArrayList<Point>();
	private float touchX, touchY;
	private boolean touching;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context) {
		super(context);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGridLength(int gridLength) {
		this.gridLength = gridLength;
		invalidate();
	}

	public void setPattern(List<Point> pattern) {
		this.pattern = pattern;
		invalidate();
	}

	public void setPracticeMode(boolean practiceMode) {
		this.practiceMode = practiceMode;
		drawnPoints.clear();
		invalidate();
	}

	public void setTactileFeedbackEnabled(boolean enabled) {
		tactileFeedbackEnabled = enabled;
	}

	public void setHighlightMode(HighlightMode highlightMode) {
		this.highlightMode = highlightMode;
		invalidate();
	}

	public void setLockPatternSupportModel(LockPatternSupport support) {
		lockPatternSupport = support;
	}

	private float cellSize() {
		// Cells are square and fit the shorter side: a 600x800 view with gridLength 3 gives 200 px
		// cells.
		return Math.min(getWidth(), getHeight()) / (float) gridLength;
	}

	private float centerX(int column) {
		// This centers the grid along the longer side: in that 600x800 view, column centers are
		// 100, 300 and 500, and row centers are 200, 400 and 600 after a (800-600)/2 = 100 offset.
		return (getWidth() - cellSize() * gridLength) / 2 + cellSize() * (column + 0.5f);
	}

	private float centerY(int row) {
		return (getHeight() - cellSize() * gridLength) / 2 + cellSize() * (row + 0.5f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		List<Point> points = practiceMode ? drawnPoints : pattern;
		// Rings get a quarter-cell radius, lines a sixteenth-cell width and dots half the ring
		// radius: 50, 12.5 and 25 px for 200 px cells.
		float radius = cellSize() / 4;
		paint.setStrokeWidth(radius / 4);
		paint.setColor(PATH_COLOR);
		if (points != null) {
			for (int i = 1; i < points.size(); i++) {
				Point a = points.get(i - 1), b = points.get(i);
				canvas.drawLine(centerX(a.x), centerY(a.y), centerX(b.x), centerY(b.y), paint);
			}
			if (touching && !points.isEmpty()) {
				Point last = points.get(points.size() - 1);
				canvas.drawLine(centerX(last.x), centerY(last.y), touchX, touchY, paint);
			}
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.GRAY);
		for (int row = 0; row < gridLength; row++) {
			for (int column = 0; column < gridLength; column++) {
				canvas.drawCircle(centerX(column), centerY(row), radius, paint);
			}
		}
		paint.setStyle(Paint.Style.FILL);
		if (points != null) {
			for (int i = 0; i < points.size(); i++) {
				Point p = points.get(i);
				paint.setColor(highlightMode.select(i, points.size(), PATH_COLOR));
				canvas.drawCircle(centerX(p.x), centerY(p.y), radius / 2, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false outside practice mode passes the touch to other views, and no further
		// events of that gesture come here.
		if (!practiceMode) {
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			drawnPoints.clear();
			touching = true;
			addTouchedPoint();
			break;
		case MotionEvent.ACTION_MOVE:
			addTouchedPoint();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			// A touch that hit no node reports nothing, neither success nor failure.
			if (!drawnPoints.isEmpty()) {
				checkPattern();
			}
			drawnPoints.clear();
			break;
		}
		invalidate();
		return true;
	}

	/** 手指落在某节点的圆内且该节点未连过时，连上它 */
	private void addTouchedPoint() {
		float size = cellSize();
		// This rounds to the nearest column: with 200 px cells and the first center at 100, touchX
		// 390 gives (390-100)/200 + 0.5 = 1.95, so floor gives column 1, centered at 300.
		int column = (int) Math.floor((touchX - centerX(0)) / size + 0.5f);
		int row = (int) Math.floor((touchY - centerY(0)) / size + 0.5f);
		// A touch counts only within a third of a cell from the node's center, a 66.7 px radius
		// for 200 px cells, so touchX 390 at a row center is 90 px from 300 and is ignored.
		if (column < 0 || row < 0 || column >= gridLength || row >= gridLength
				|| Math.hypot(touchX - centerX(column), touchY - centerY(row)) > size / 3) {
			return;
		}
		for (Point p : drawnPoints) {
			if (p.x == column && p.y == row) {
				return;
			}
		}
		drawnPoints.add(new Point(column, row));
		if (tactileFeedbackEnabled) {
			VibratorKit.getInstance().simpleBriefVibrator(30);
		}
	}

	private void checkPattern() {
		int size = drawnPoints.size();
		// The limits are read from the support at each check, so they may change between gestures;
		// lockPatternSupport has to be set before a gesture ends.
		boolean success = size >= lockPatternSupport.minPointLength() && size <= lockPatternSupport.maxPointLength();
		// A set pattern must match node by node in the same order, so the same nodes drawn in
		// reverse fail.
		if (success && pattern != null && !pattern.isEmpty()) {
			success = pattern.size() == size;
			for (int i = 0; success && i < size; i++) {
				success = pattern.get(i).x == drawnPoints.get(i).x && pattern.get(i).y == drawnPoints.get(i).y;
			}
		}
		if (success) {
			// A copy is handed over because drawnPoints is cleared right after this returns.
			lockPatternSupport.successComplete(new ArrayList<Point>(drawnPoints));
		} else {
			lockPatternSupport.failurComplete();
		}
	}
}
