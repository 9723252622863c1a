/*
 * Draws a zoomable, pannable chart with paired income and input bars, a gradient-filled area under
 * the value series, and a right-hand Y axis with tick dots, lines and labels. Callers supply the
 * data, Y labels, X texts and turning points through the public setters before the first draw,
 * because onDraw and the touch code dereference them without checks. On each draw, onDraw sizes
 * the bars from the item count and zoom, then onDrawChart paints the layers back to front. Amounts
 * become pixel Y positions through getChartStopY and are cached in three lists that new data, new
 * labels or a size change clear. Pinch gestures change scaleFactor, a two-finger drag while zoomed
 * shifts startIndex, and a one-finger touch selects a bar and reports it to the listener.
 */
package com.ei.app.fragment.interest.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import com.ei.app.fragment.interest.View.ScaleGestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ei.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TPChart extends View {

	/**
	 * 对touch事件进行监听
	 */
	public interface OnItemTouchedListenner {
		/**
		 * touchedItemIndex is an absolute data index (startIndex plus the visible slot).
		 * isSecondFong receives isSecendFingerUp, and the only caller runs while that flag is
		 * true.
		 */
		public void onItemTouched(int touchedItemIndex, float clickX,
				boolean isSecondFong);

		/**
		 * Fired on a one-finger release after the finger travelled more than 200 px upward since
		 * the press.
		 */
		public void onFigureDirectionUp();

		public void onFigureDirectionDown();

		/**
		 * Fired on every two-finger event while zoomed in, and again on a pointer release inside
		 * doubleTouchEvent.
		 */
		public void onDubbleTouched();
	}

	/**
	 * Must be set before touches arrive, since onTouchEvent and singleToucheEvent call it without
	 * a null check.
	 */
	private OnItemTouchedListenner mOnItemTouchedListenner;

	public void setOnItemTouchedListenner(
			OnItemTouchedListenner onItemTouchedListenner) {
		mOnItemTouchedListenner = onItemTouchedListenner;
	}

	/* 变量部分 */

	private Paint mPaint;
	// Y轴的文字大小
	private float fontSize = getResources().getDimensionPixelSize(
			R.dimen.text_size_normal);
	// 密度值
	private float density = getResources().getDisplayMetrics().density;
	// 坐标轴宽度
	private float axisWidth = 2 * density;
	// 坐标轴平分点半径
	private float axisYRaidus = 3 * density;
	// Y轴点数
	private int pointsNum = 10;
	// 文字与坐标轴的间距
	private float labelPadding = 5 * density;
	// 坐标系到Canvas四周的距离
	private float padding_left, padding_top, padding_right, padding_bottom;
	// 画布的宽高
	private int canvas_width, canvas_height;
	// 标准线的宽度
	private float markedLineWidth = 1 * density;
	// 坐标轴颜色
	private int axisColor = getResources().getColor(
			android.R.color.darker_gray);
	// 坐标轴平分文字的颜色
	private int markedTextColor = getResources().getColor(
			android.R.color.darker_gray);
	// 标准线颜色
	private int markedLineColor = getResources()
			.getColor(R.color.markedlinecolor);
	// 平分点的颜色
	private int axisPointColor = getResources().getColor(
			android.R.color.darker_gray);
	// 收益矩形的颜色
	private int incomeRectangleColor = getResources().getColor(
			R.color.incomecolor);
	// 收益超出投入颜色
	private int incomeColorOver = getResources().getColor(
			R.color.incomecolorover);
	// 投入矩形的颜色
	private int insuranceRectangleColor = getResources().getColor(
			R.color.insurancecolor);
	// 价值区域的颜色
	private int bgColor = getResources().getColor(R.color.bgcolor);
	// 渐变色的起始颜色和终止颜色
	private int beginColor = getResources().getColor(R.color.begincolor), endColor = getResources()
			.getColor(R.color.endcolor);

	/**
	 * Ratio of the gap to the bar width; at 1 the gap equals the bar, so each item takes two bar
	 * widths.
	 */
	private float factor = 1f;

	// 收益数据
	private Float[] incomeDates;
	// 价值数据
	private Float[] valueDates;
	// 投入数据
	private Float[] tzDates;

	// 默认的收益矩形的宽度
	private float rectangleWidth;
	// 收益和投入的默认的间距
	private float rectangleSpace;
	// 矩形宽度的最大值
	private static final int MAX_RECTANGLE_WIDTH = 50;

	// Y轴文字
	private List<Integer> labels;
	// 两个水平线固定距离
	private float axisYPer;
	// 画布
	private Canvas mCanvas;
	private List<String> mTextList;// X轴文字
	// 设置当前屏幕最多显示矩形数量
	private int showRectAngleCounts;
	// 离收益线的距离
	private int disShowArea = 300;
	// 向右移动滑动的距离
	private float moveAndDrawFactor = 0.02f;

	/*
	 * 手势监听部分
	 */
	private GestureDetector mGestureDetector;

	/**
	 * Cached pixel Y tops per data index, built lazily by the get...BufferList methods and emptied
	 * by clearList.
	 */
	private List<Float> syStopYs = new ArrayList<Float>();// 收益列表
	private List<Float> tzStopYs = new ArrayList<Float>();// 投入列表
	private List<Float> jzStopYs = new ArrayList<Float>();// 价值列表
	private List<Integer> xAixsStopYs = new ArrayList<Integer>();
	// 付款年龄
	private List<String> mAppAge;
	// 年份
	private List<String> mYear;
	// 保单年龄
	private List<String> mPolicyYear;

	// 单位
	private int unit;

	/**
	 * 首次绘图的标识
	 */
	private boolean isFirstDraw = true;

	/**
	 * Created on the constructing thread's looper, the UI thread for a view, so the timer thread's
	 * ticks reach invalidate there.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Clearing the flag keeps drawRectangles from starting a second timer.
			isFirstDraw = false;
			invalidate();
		};
	};

	// item touched变量
	private int touchedJZIndex = -1;
	// 保留之前计算过的矩形的X位置
	private float cachedTouchedItemX = -1;
	// 缩放手势贮存
	private float scaleFactor = 1.0f;
	// 矩形和字体Y轴开始的地方
	private static final int START_INDEX = 0;
	// 起始下标
	private int startIndex;
	private float startX;
	private float startY;
	private float touchX;
	private float touchY;
	/**
	 * Shared: drawSpan stores the last polyline Y here, and a one-finger release stores the
	 * release Y.
	 */
	private float stopX;
	private float stopY;
	private int direction;
	// 长度
	private float spaceingX;
	// 手指数量
	private int pointerCount;
	// 保存之前的scaleFactor
	private float scaleFactorKeep = 0.0f;

	/**
	 * 第二根手指起来
	 */
	private boolean isSecendFingerUp = true;

	/**
	 * 是否绘制价值详情
	 */
	private boolean drawJZFlag = true;

	/*
	 * 拐点部分
	 */
	private List<Integer> mTurnPoints;
	// 拐点颜色
	private int turnningColor = Color.YELLOW;

	/**
	 * Alpha for turning-point bars; the timer moves it between 30 and 250 in steps of 10.
	 */
	private int colorAlpha = 30;

	private boolean isAdd = true;

	private Timer mTimer;

	public TPChart(Context context) {
		this(context, null, 0);
	}

	public TPChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TPChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	// 初始化所有变量
	private void init(Context context) {
		padding_left = 40 * density;
		// The Y axis sits at canvas_width - padding_right, so this right margin holds the axis and
		// its labels.
		padding_right = 70 * density;
		padding_top = 50 * density;
		padding_bottom = 50 * density;
		// Bars stop this far from the right edge, which keeps them left of the axis.
		disShowArea = (int) padding_right;
		mPaint = new Paint();
		mPaint.setTextSize(fontSize);
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		// 实例化缩放手势监听器
		mScaleGestureDetector = new ScaleGestureDetector(context,
				mScaleGestureListener);
	}

	/**
	 * 实例化缩放手势对象
	 */
	private ScaleGestureDetector mScaleGestureDetector;

	/**
	 * 缩放手势监听器
	 */
	private final ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
		// 保存前一次双指之间的距离
		private float lastSpanX;

		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// 获取第一次的距离
			lastSpanX = ScaleGestureDetectorCompat.getCurrentSpanX(detector);
			// The span at gesture start is the baseline for every onScale of this gesture.
			Log.i("TAG", "onScaleBegin" + lastSpanX);
			return true;
		}

		public boolean onScale(ScaleGestureDetector detector) {
			// Each zoom step jumps the view back to the first item.
			startIndex = TPChart.START_INDEX;
			// 获取当前双指之间的距离
			float spanX = ScaleGestureDetectorCompat.getCurrentSpanX(detector);
			Log.i("TAG", "onScale" + spanX);

			/*
			 * 计算缩放因子，如果有之前保存的缩放因子，加上这次的缩放因子和上次缩放因子的比值
			 */
			scaleFactor = (spanX / lastSpanX) + scaleFactorKeep;

			// 限制scaleFactor的最大最小值
			if (scaleFactor < 1) {
				scaleFactor = 1;
			}
			if (scaleFactor > 5) {
				scaleFactor = 5;
			}
			// 记得在每次onScale都invalidate，重新绘制效果
			ViewCompat.postInvalidateOnAnimation(TPChart.this);
			return true;
		}

		// 这里再将手指离开的时候的缩放系数保存
		public void onScaleEnd(ScaleGestureDetector detector) {
			// Example: ending at 1.5 stores 0.5, so the next gesture begins at 1.5 and not at 1.
			scaleFactorKeep = scaleFactor - 1;
			// Uses the bar width from the last onDraw, so the count lags the new zoom by one draw.
			showRectAngleCounts = getRectangleCounts();
			Log.i("TAG", "showRectAngleCounts" + showRectAngleCounts);
		}

	};

	// 设置当前屏幕显示的矩形数量
	public void setShowRectAngleCounts(int showRectAngleCounts) {
		this.showRectAngleCounts = showRectAngleCounts;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mCanvas = canvas;

		canvas_width = canvas.getWidth();
		canvas_height = canvas.getHeight();
		// incomeDates must already be set through setDates, or this dereference fails.
		if (incomeDates.length == 0)
			return;
		// 总面积长度/２/矩形的数量　
		rectangleWidth = caculateRectangleWidth(valueDates.length,
				canvas_width) * scaleFactor;
		rectangleWidth = rectangleWidth > MAX_RECTANGLE_WIDTH ? MAX_RECTANGLE_WIDTH
				: rectangleWidth;
		rectangleSpace = factor * rectangleWidth;
		Log.i("TAG", rectangleSpace + "rectangleSpace");

		// 绘制带刻度的坐标轴
		onDrawChart(canvas);
	}

	/**
	 * 计算矩形的长度
	 * 
	 * @param RectangleCounts
	 * @param canvas_width
	 * @return
	 */
	private float caculateRectangleWidth(int RectangleCounts, int canvas_width) {
		// Each item needs a bar plus a gap of factor times the bar, so n items exactly fill the
		// plot width at zoom 1.
		float rectAngleWidth = (canvas_width - padding_left - padding_right)
				/ (RectangleCounts * (factor + 1));
		Log.i("TAG", "rectAngleWidth:" + rectAngleWidth + "RectangleCounts"
				+ RectangleCounts);
		Log.i("TAG",
				canvas_width - padding_left - padding_right
						+ "canvas_width - padding_left - padding_right:");
		return rectAngleWidth;
	}

	/**
	 * 绘制坐标系
	 * 
	 * @param canvas
	 */
	private void onDrawChart(Canvas canvas) {
		// 绘制坐标系背景
		drawBackGroud(canvas);
		// 绘制Y轴
		drawAxis(canvas);
		// 绘制Y轴上的点
		drawYPoint(canvas);
		// 绘制渐变色图形
		drawSpan(canvas);
		// 绘制标准线
		drawYMarkedLine(canvas);
		// 绘制Y轴文字
		drawYLable(canvas);
		// 绘制矩形
		drawRectangles(canvas);
		// 绘制文字
		drawXText(canvas);
		// The touched-value marker needs both the detail switch and the per-draw flag.
		if (isDrawJZDetail && drawJZFlag) {
			// 绘制总价值
			drawJZValue(canvas);
		}
	}

	/**
	 * 点击点画圆形反馈
	 * 
	 * @param canvas
	 */
	private void drawJZValue(Canvas canvas) {
		// Both stay -1 until a one-finger touch hits a bar.
		if (-1 == touchedJZIndex || -1 == cachedTouchedItemX)
			return;
		Float jzYValue = jzStopYs.get(touchedJZIndex);
		mPaint.setColor(Color.WHITE);
		// Marks the bar with a white dot (radius 8), a ring (radius 20, stroke 8) and a vertical
		// line down to the X axis.
		canvas.drawCircle(cachedTouchedItemX, jzYValue, 8, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth((float) 8);
		canvas.drawCircle(cachedTouchedItemX, jzYValue, 20, mPaint);
		mPaint.setStrokeWidth((float) 5);
		canvas.drawLine(cachedTouchedItemX, jzYValue, cachedTouchedItemX,
				canvas_height - padding_bottom, mPaint);
		// Later layers draw filled shapes, so the style goes back to FILL.
		mPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * 绘制X轴的文字
	 * 
	 * @param canvas
	 */
	private void drawXText(Canvas canvas) {
		mPaint.setColor(markedTextColor);
		mPaint.setStrokeWidth(fontSize);

		// 根据得到的字符串列表的类型设置X轴文字
		switch (mXasixTextKind) {
		// 付款年龄
		case 0:
			mTextList = mAppAge;
			break;
		// 年份
		case 1:
			mTextList = mYear;
			break;
		// 保单年度
		case 2:
			mTextList = mPolicyYear;
			break;
		default:
			break;
		}

		int canvasWidth = 0;
		// 保存一下画布
		canvas.save();
		// The width of "000" serves as a typical label width, used for the left shift and for
		// spacing.
		float textwidth = mPaint.measureText("000");
		for (int i = 0; i < incomeDates.length; i++) {
			if (i == 0) {
				// 将画笔的位置放到基线的起始点上
				canvas.drawText(mTextList.get(startIndex), padding_left
						- textwidth / 2, canvas_height - padding_bottom
						+ fontSize, mPaint);
				continue;
			}
			// Slots past the plot width are skipped without translating, so labels never go beyond
			// the axis.
			if ((rectangleSpace + rectangleWidth) * i >= canvas_width
					- padding_right - padding_left) {
				continue;
			}
			// 将画布整体平移
			canvas.translate(rectangleSpace + rectangleWidth, 0);
			// 当画布平移的长度大于文字的距离的时候绘制一个文字，否则不绘制
			canvasWidth += (int) (rectangleSpace + rectangleWidth);
			// Example: 25 px slots and a 30 px text width give a 60 px threshold, so after the
			// first label every third item gets one (75 > 60).
			if (canvasWidth > 2 * textwidth) {
				// 将画笔的位置放到基线的起始点上
				canvas.drawText(mTextList.get(startIndex + i), padding_left
						- textwidth / 2, canvas_height - padding_bottom
						+ fontSize, mPaint);
				canvasWidth = 0;
			}
		}
		canvas.restore();
	}

	/**
	 * 绘制曲线上面以及下面的渐变色
	 * 
	 * @param canvas
	 */
	private void drawSpan(Canvas canvas) {
		Path path = new Path();
		// Fills jzStopYs, which needs axisYPer from drawAxis, already run earlier in onDrawChart.
		getJZBufferList();
		// 创建渐变对象，参数依次是开始的横坐标，开始的纵坐标，结束的横坐标，结束的纵坐标，颜色数组，颜色位置，样式
		LinearGradient mLinearGradient = new LinearGradient(0, 0, 0,
				canvas_height, new int[] { beginColor, endColor }, new float[] {
						.4f, .6f }, Shader.TileMode.MIRROR);
		mPaint.setShader(mLinearGradient);// 设置渐变样式

		for (int i = 0; i < valueDates.length; i++) {
			if (i == 0) {
				// 移动画笔到起始点
				path.moveTo(padding_left, jzStopYs.get(startIndex));
			} else {

				// The polyline stops before crossing the axis dot at the right edge.
				if (padding_left + (rectangleSpace + rectangleWidth) * i > canvas_width
						- padding_right - axisYRaidus) {
					break;
				}
				stopY = jzStopYs.get(startIndex + i);
				path.lineTo(
						padding_left + (rectangleSpace + rectangleWidth) * i,
						jzStopYs.get(startIndex + i));
			}
		}
		// 设置转折点
		path.lineTo(canvas_width - padding_right - axisYRaidus, stopY);
		// 将画笔移动到起始点的水平延长线上
		path.lineTo(canvas_width - padding_right - axisYRaidus,
				canvas_height - padding_bottom);
		// 将画笔移动到起始点
		path.lineTo(padding_left, canvas_height - padding_bottom);
		// 绘图线路闭合
		path.close();
		// 设置画笔的样式为填充
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, mPaint);
		// 最后将画笔去除渐变。
		mPaint.setShader(null);
	}

	/**
	 * 开始画一个背景
	 * 
	 * @param canvas
	 */
	private void drawBackGroud(Canvas canvas) {
		mPaint.setColor(bgColor);
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mPaint);
	}

	/* 绘制横向的标准线 */
	private void drawYMarkedLine(Canvas canvas) {
		canvas.save();
		mPaint.setColor(markedLineColor);
		mPaint.setStrokeWidth(markedLineWidth);
		// Shifting left by the dot radius makes each line end at the tick dot's left edge.
		canvas.translate(-axisYRaidus, 0);
		for (int i = 0; i < pointsNum; i++) {
			// Lines sit at padding_top + k*axisYPer for k = 0 to pointsNum-1; the baseline itself
			// is not drawn here.
			canvas.drawLine((canvas_width - padding_right), padding_top,
					padding_left, padding_top, mPaint);
			canvas.translate(0, axisYPer);
		}
		canvas.restore();
	}

	/**
	 * 开始绘制收益和投入额度的矩形
	 * 
	 * @param canvas
	 */
	private void drawRectangles(Canvas canvas) {
		// Bars are vertical lines whose stroke width equals the bar width, centred on their x.
		mPaint.setStrokeWidth(rectangleWidth);
		// The alpha pulse timer starts on the first draw, before the caches are filled.
		if (isFirstDraw && mTimer == null) {
			changColorsTimer();
		}
		// 计算投入列表
		getTZBufferList();

		// 计算收益列表
		getSYBufferList();
		mPaint.setColor(incomeRectangleColor);
		canvas.save();
		for (int i = 0; i < incomeDates.length; i++) {
			// 第一次画的时候
			if (0 == i && syStopYs.size() > startIndex) {
				drawTZandSY(startIndex);
				continue;
			}
			// Items within disShowArea of the right edge are skipped without translating, so
			// nothing is drawn past the axis.
			if (padding_left + (rectangleSpace + rectangleWidth) * i >= canvas_width
					- disShowArea) {
				continue;
			}
			// Skips indices with no cached position.
			if (syStopYs.size() <= (startIndex + i)) {
				continue;
			}
			canvas.translate(rectangleSpace + rectangleWidth, 0);
			// drawTZandSY draws on mCanvas, the canvas from onDraw, so the translations made here
			// apply to it.
			drawTZandSY(startIndex + i);
		}
		canvas.restore();
	}

	/**
	 * 绘制收益与投入的额度
	 */
	private void drawTZandSY(int i) {
		// A larger Y is lower on screen and so a smaller amount; the taller bar is drawn first and
		// the shorter one over it, keeping both visible.
		if (syStopYs.get(i) > tzStopYs.get(i)) {
			// 设置颜色为矩形颜色并设置宽度等于矩形宽度
			mPaint.setColor(insuranceRectangleColor);
			// 绘制投入列表
			mCanvas.drawLine(padding_left, canvas_height - padding_bottom,
					padding_left, tzStopYs.get(i), mPaint);
			// 收益超过投入部分加倍显示
			if (isHaveTZAndSY(i)) {
				mPaint.setColor(incomeColorOver);
			} else {
				mPaint.setColor(incomeRectangleColor);
			}
			// Turning points hold absolute data indices; i is boxed to match the Integer elements.
			// mTurnPoints must be set before drawing.
			if (mTurnPoints.contains((Integer) i)) {
				// Alpha is set after the colour, because setColor also replaces the alpha.
				mPaint.setAlpha(colorAlpha);
			} else {
				mPaint.setAlpha(255);
			}
			mCanvas.drawLine(padding_left, canvas_height - padding_bottom,
					padding_left, syStopYs.get(i), mPaint);
		} else {
			if (isHaveTZAndSY(i)) {
				mPaint.setColor(incomeColorOver);
			} else {
				mPaint.setColor(incomeRectangleColor);
			}
			if (mTurnPoints.contains((Integer) i)) {
				mPaint.setAlpha(colorAlpha);
			} else {
				mPaint.setAlpha(255);
			}
			mCanvas.drawLine(padding_left, canvas_height - padding_bottom,
					padding_left, syStopYs.get(i), mPaint);
			mPaint.setColor(insuranceRectangleColor);
			// 绘制投入列表
			mCanvas.drawLine(padding_left, canvas_height - padding_bottom,
					padding_left, tzStopYs.get(i), mPaint);
		}
		Log.e("Alpha", colorAlpha + "");
	}

	/**
	 * 根据数据判断是否要绘制收益超过投入部分
	 * 
	 * @param i
	 * @return
	 */
	private boolean isHaveTZAndSY(int i) {
		// Unboxes both values; a null entry in either array would throw here.
		if (incomeDates[i] != 0 && tzDates[i] != 0) {
			return true;
		}
		return false;
	}

	/**
	 * 根据数据本身得到动态Y轴的坐标
	 * 
	 * @param insuranceAmount
	 * @return
	 */
	private float getChartStopY(double insuranceAmount) {
		float stopY = 0;
		// 单位为0时按万元换算
		if (unit == 0) {
			// With unit 0 amounts are divided by 10000 to match the label scale; other units use
			// amounts as given.
			insuranceAmount = (double) (insuranceAmount / 10000);
		}
		Log.i("TAG", "insuranceMoney" + insuranceAmount);
		// 当数字小于刻度中的最大值的时候要判断这个刻度的开始值
		if (insuranceAmount < labels.get(labels.size() - 1)) {
			// canvas_height - padding_top is the baseline while top and bottom padding are equal,
			// as init sets them. Example: smallest label 10 and amount 5 give baseline minus
			// 0.5*axisYPer.
			stopY = (float) (canvas_height
					- ((double) insuranceAmount / (double) labels
							.get(labels.size() - 1)) * axisYPer
					- padding_top);
			return stopY;
		}
		for (int k = 0; k < labels.size() - 1; k++) {

			// Example: labels 100, 90 … 10 and amount 25 match k=7 (30 and 20), giving baseline
			// minus (10-7-1 + 5/10) = 2.5 steps. An amount equal to a label matches two bands;
			// both give the same Y.
			if (insuranceAmount >= labels.get(k + 1)
					&& insuranceAmount <= labels.get(k)) {

				stopY = (float) (canvas_height - (labels.size() - k - 1)
						* axisYPer - ((double) insuranceAmount - (double) labels
						.get(k + 1)) / (labels.get(k) - labels.get(k + 1))
						* axisYPer
						- padding_top);
			}
		}
		// A value above labels[0] matches no band and returns 0, the top edge of the canvas.
		return stopY;
	}

	/* 绘制Y轴 */
	private void drawAxis(Canvas canvas) {
		// 画Y轴
		mPaint.setColor(axisColor);
		mPaint.setStrokeWidth(axisWidth);
		canvas.drawLine(canvas_width - padding_right, canvas_height
				- padding_bottom, canvas_width - padding_right, padding_top,
				mPaint);
		// 除去上下顶端的空余后Y轴的每一个平分部分的高度
		axisYPer = (canvas_height - padding_top - padding_bottom) / pointsNum;

	}

	/* 绘制Y轴上点的名称 */
	private void drawYLable(Canvas canvas) {
		canvas.save();
		mPaint.setColor(markedTextColor);
		// Labels start labelPadding right of the axis and a third of the text size lower, roughly
		// centring each baseline on its tick.
		canvas.translate(labelPadding, fontSize / 3);
		canvas.drawText(String.valueOf(labels.get(0)), canvas_width
				- padding_right, padding_top, mPaint);
		// labels must hold at least pointsNum entries.
		for (int i = 1; i < pointsNum; i++) {
			canvas.translate(0, axisYPer);
			// 绘制文字
			canvas.drawText(String.valueOf(labels.get(i)), canvas_width
					- padding_right, padding_top, mPaint);
		}
		canvas.restore();

	}

	/* 绘制Y轴上的点 */
	private void drawYPoint(Canvas canvas) {
		canvas.save();
		mPaint.setColor(axisPointColor);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(canvas_width - padding_right, padding_top,
				axisYRaidus, mPaint);
		// One dot at the top plus one per step, pointsNum dots in all.
		for (int i = 1; i < pointsNum; i++) {
			canvas.translate(0, axisYPer);
			canvas.drawCircle(canvas_width - padding_right, padding_top,
					axisYRaidus, mPaint);
		}
		canvas.restore();
	}

	public void setAxisColor(int axisColor) {
		this.axisColor = axisColor;
		invalidate();
	}

	public void setMarkedTextColor(int markedTextColor) {
		this.markedTextColor = markedTextColor;
		invalidate();
	}

	public void setMarkedLineColor(int markedLineColor) {
		this.markedLineColor = markedLineColor;
		invalidate();
	}

	public void setAxisPointColor(int axisPointColor) {
		this.axisPointColor = axisPointColor;
		invalidate();
	}

	public void setDates(List<Float> incomeDates, List<Float> valueDates,
			List<Float> JFValueNormal) {
		// The lists are copied into arrays, and the cached pixel positions are dropped so they are
		// rebuilt from the new data.
		this.incomeDates = incomeDates.toArray(new Float[incomeDates.size()]);
		this.valueDates = valueDates.toArray(new Float[valueDates.size()]);
		this.tzDates = JFValueNormal.toArray(new Float[JFValueNormal.size()]);
		clearList();
		invalidate();
	}

	/**
	 * 设置标准Y轴线的文字
	 * 
	 * @param labels
	 * @param unit
	 */
	public void setAxisYLable(List<Integer> labels, int unit) {
		this.labels = labels;
		this.unit = unit;
		// Cached positions depend on the labels and unit, so they are rebuilt.
		clearList();
		invalidate();
	}

	public float getPadding_left() {
		return padding_left;
	}

	public void setPadding_left(float padding_left) {
		this.padding_left = padding_left;
	}

	public float getPadding_top() {
		return padding_top;
	}

	public void setPadding_top(float padding_top) {
		this.padding_top = padding_top;
	}

	public float getPadding_right() {
		return padding_right;
	}

	public void setPadding_right(float padding_right) {
		this.padding_right = padding_right;
	}

	public float getPadding_bottom() {
		return padding_bottom;
	}

	public void setPadding_bottom(float padding_bottom) {
		this.padding_bottom = padding_bottom;
	}

	public float getCanvasRectHeight() {
		// Height of the plot area between the top and bottom padding.
		return getMeasuredHeight() - padding_bottom - padding_top;
	}

	// x轴文字种类：0 付款年龄，1 年份，2 保单年度
	private int mXasixTextKind;

	/**
	 * 设置X轴文字
	 * 
	 * @param mAppAge
	 *            付款年龄
	 * @param mYear
	 *            年
	 * @param mPolicyYear
	 *            保单年度
	 * @param XasixTextKind
	 *            默认是付款年龄
	 */
	public void setXaixsText(List<String> mAppAge, List<String> mYear,
			List<String> mPolicyYear, int XasixTextKind) {
		this.mAppAge = mAppAge;
		this.mYear = mYear;
		this.mPolicyYear = mPolicyYear;
		setXaixsTextKind(XasixTextKind);
	}

	public void setXaixsTextKind(int XasixTextKind) {
		mXasixTextKind = XasixTextKind;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees every event first so pinch state stays current.
		boolean retVal = mScaleGestureDetector.onTouchEvent(event);
		pointerCount = event.getPointerCount();
		// 两个手指同时按下
		if (pointerCount != 2 || (pointerCount == 2 && scaleFactor > 1)) {
			if (pointerCount == 2) {
				mOnItemTouchedListenner.onDubbleTouched();
				doubleTouchEvent(event);
			} else if (pointerCount == 1 && isSecendFingerUp) {
				// One-finger handling runs only while isSecendFingerUp is true.
				singleToucheEvent(event);
			}
		}
		return retVal || super.onTouchEvent(event);
	}

	/**
	 * 处理单指touced事件
	 */
	private void singleToucheEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchY = startY = event.getY();
			// 将点击或者触摸了哪个item的下标以及点击的坐标的x值传给外部监听器
			int touchedItemIndex = getTouchedItem(touchX);
			touchedItemX = getTouchedItemX(touchX);
			if (-1 != touchedItemIndex && -1 != touchedItemX) {
				mOnItemTouchedListenner.onItemTouched(touchedItemIndex, touchX,
						isSecendFingerUp);
				touchedJZIndex = touchedItemIndex;
				cachedTouchedItemX = touchedItemX;
				// 触摸之后刷新画笔
				invalidate();
			}
			Log.i("TAG", "触摸到的item" + touchedItemIndex);
			break;
		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			touchY = event.getY();
			// 将点击或者触摸了哪个item的下标以及点击的坐标的x值传给外部监听器
			int touchedItemIndex2 = getTouchedItem(touchX);
			touchedItemX = getTouchedItemX(touchX);
			if (-1 != touchedItemIndex2 && -1 != touchedItemX) {
				mOnItemTouchedListenner.onItemTouched(touchedItemIndex2, touchX,
						isSecendFingerUp);
				touchedJZIndex = touchedItemIndex2;
				cachedTouchedItemX = touchedItemX;
				// 触摸之后刷新画笔
				invalidate();
			}
			Log.i("TAG", "触摸到的item" + touchedItemIndex2);
			break;
		case MotionEvent.ACTION_UP:
			// Only the release Y is compared with the press Y, so moves in between do not count.
			stopY = event.getY();
			// 判断是否是滑动事件
			float logicSpace = startY - stopY;
			if (Math.abs(logicSpace) > 200) {
				// 获取滑动的方向
				direction = logicSpace < 0 ? 0 : 1;
				switch (direction) {
				case 0:
					mOnItemTouchedListenner.onFigureDirectionDown();
					break;
				case 1:
					mOnItemTouchedListenner.onFigureDirectionUp();
				default:
					break;
				}
			}
			break;
		}

	}

	// 根据touch事件方法，自己实现的方法来获取当前触摸到的item
	private int getTouchedItem(float touchX) {
		for (int i = 0; i < showRectAngleCounts; i++) {
			// The hit range runs from a bar's centre line to one bar width to its right; i counts
			// visible slots from startIndex.
			if (padding_left + (rectangleWidth + rectangleSpace) * i <= touchX
					&& touchX <= (padding_left + (rectangleWidth + rectangleSpace)
							* i)
							+ rectangleWidth) {
				return startIndex + i;
			}
		}
		return -1;
	}

	/**
	 * 记录点击的矩形的X坐标
	 */
	private float touchedItemX;

	// 根据touch事件方法，自己实现的方法来获取当前触摸到的item的X坐标
	private float getTouchedItemX(float touchX) {
		for (int i = 0; i < showRectAngleCounts; i++) {
			if (padding_left + (rectangleWidth + rectangleSpace) * i <= touchX
					&& touchX <= (padding_left + (rectangleWidth + rectangleSpace)
							* i)
							+ rectangleWidth) {
				// Returns the bar's centre x, which drawJZValue uses as the marker position.
				return padding_left + (rectangleWidth + rectangleSpace) * i;
			}
		}
		return -1;
	}

	/**
	 * 双指touch事件
	 */
	private void doubleTouchEvent(MotionEvent event) {
		// Masking removes the pointer index bits so pointer up and down events compare by type
		// alone.
		int mode = event.getAction() & MotionEvent.ACTION_MASK;// 获取非动态的action数值
		switch (mode) {
		case MotionEvent.ACTION_DOWN:
			isSecendFingerUp = false;
			Log.i("TAG", "ACTION_DOWN");
			startX = event.getX();
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mOnItemTouchedListenner.onDubbleTouched();
			Log.i("TAG", "ACTION_UP");
			break;
		case MotionEvent.ACTION_POINTER_2_UP:
			isSecendFingerUp = true;
			Log.i("TAG", "ACTION_POINTER_2_UP");
			break;
		case MotionEvent.ACTION_MOVE:
			stopX = event.getX();
			// 长度
			spaceingX = stopX - startX;
			Log.i("TAG", "ACTION_MOVE");
			// 用手指向左边滑动
			if (Math.abs(spaceingX) > moveAndDrawFactor * canvas_width
					&& spaceingX < 0) {
				startIndex++;
				startX = stopX;
				Log.i("TAG", "spaceingX" + spaceingX);
				// Clamps so the last page stays full, and never below 0 when there are fewer items
				// than slots.
				if ((startIndex + showRectAngleCounts) > incomeDates.length) {
					startIndex = Math.max(0, incomeDates.length - showRectAngleCounts);
				}
				invalidate();
			} else if (Math.abs(spaceingX) > moveAndDrawFactor * canvas_width
					&& spaceingX > 0) {
				startIndex--;
				startX = stopX;
				Log.i("TAG", "spaceingX" + spaceingX);
				// Dragging right at the first item leaves startIndex at 0 and skips the redraw.
				if (startIndex == -1) {
					startIndex = 0;
					break;
				}
				invalidate();
			}
			break;
		}
	}

	/**
	 * 获得屏幕最多显示矩形的数量
	 * 
	 * @return
	 */
	private int getRectangleCounts() {
		// Example: 750 px of plot and 50 px slots give 15 + 1 = 16, the bar at padding_left plus
		// one per full slot.
		return (int) ((canvas_width - padding_left - padding_right) / (rectangleSpace + rectangleWidth)) + 1;
	}

	/**
	 * 收益、投入和价值列表清空
	 */
	private void clearList() {
		syStopYs.clear();
		tzStopYs.clear();
		jzStopYs.clear();
	}

	/**
	 * 获得收益列表buffer
	 */
	private void getSYBufferList() {
		// Positions are computed once and cached in pixels. setDates, setAxisYLable and a size
		// change clear them.
		if (syStopYs.size() != 0) {
			return;
		}
		for (int i = 0; i < incomeDates.length; i++) {
			float stopY = getChartStopY(incomeDates[i]);
			syStopYs.add(stopY);
		}
	}

	// 获得投入列表buffer
	private void getTZBufferList() {
		// An empty data array leaves the cache empty, so it is rebuilt on every call.
		if (tzStopYs.size() != 0) {
			return;
		}
		for (int i = 0; i < tzDates.length; i++) {
			float stopY = getChartStopY(tzDates[i]);
			tzStopYs.add(stopY);
		}
	}

	// 获得价值列表buffer
	private void getJZBufferList() {
		if (jzStopYs.size() != 0) {
			return;
		}
		for (int i = 0; i < valueDates.length; i++) {
			float stopY = getChartStopY(valueDates[i]);
			jzStopYs.add(stopY);
		}
	}

	/**
	 * 设置拐点
	 * @param turnPoints
	 */
	public void setTurningPoints(List<Integer> turnPoints) {
		// Takes effect at the next draw; no invalidate here.
		this.mTurnPoints = turnPoints;
	}

	private boolean isDrawJZDetail = false;

	public void setDrawJZDetail(boolean isDrawJZDetail) {
		// Takes effect at the next draw; no invalidate here.
		this.isDrawJZDetail = isDrawJZDetail;
	}

	/**
	 * 设置是否绘制价值详情
	 * @param isDrawJZFlag
	 */
	public void setDrawJZFlag(boolean isDrawJZFlag) {
		this.drawJZFlag = isDrawJZFlag;
		invalidate();
	}

	/**
	 * 定时器改变画笔透明度
	 */
	private void changColorsTimer() {
		// Started only from drawRectangles while isFirstDraw is true. Every 100 ms it steps
		// colorAlpha by 10 and posts to mHandler. The first message clears isFirstDraw, so later
		// draws do not start another timer. The timer is cancelled when the view is detached,
		// and the next draw after that starts it again.
		Timer timer = new Timer();
		mTimer = timer;
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// Runs on the timer thread. Starting at 30 and stepping by 10, the value hits 250
				// and 30 exactly, so the equality tests reverse it.
				if (isAdd) {
					colorAlpha = colorAlpha + 10;
					if (colorAlpha == 250) {
						isAdd = false;
					}
				} else {
					colorAlpha = colorAlpha - 10;
					if (colorAlpha == 30) {
						isAdd = true;
					}
				}
				// Redrawing is handed to mHandler, since invalidate must run on the UI thread.
				mHandler.sendEmptyMessage(0);
			}
		}, 0, 100);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Cached positions are pixel values that depend on the view height.
		clearList();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// Drops ticks already queued, so none redraws the detached view.
		mHandler.removeMessages(0);
		isFirstDraw = true;
	}
}
