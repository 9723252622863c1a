/*
 * Draws a ring-style progress indicator: a filled inner circle, a stroked outer circle, a
 * percentage label, an arc whose sweep tracks mProgress, and an optional caption below. Sizes and
 * colours come from the CustomProgressBar styleable attributes read in the constructor. One shared
 * Paint is reconfigured by each draw helper in turn, so the call order in onDraw decides which
 * style and width each step inherits. Each onDraw starts a background thread that adds one to
 * mProgress and posts a redraw, so the count animates upward until it reaches 99.
 */
package com.ei.app.fragment.interest.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ei.R;

/**
 * 带文字显示的圆形进度条
 * 自己绘图实现
 */
public class CustomProgressBar extends View{
	/**
	 * 内部圆的颜色
	 */
	private int mInnerCircleColor;
	/**
	 * 外部圆的颜色
	 */
	private int mOutterCircleColor;
	/**
	 * 外圆圆弧的颜色
	 */
	private int mProgressCircleColor;
	/**
	 * 进度圆弧的颜色
	 */
	private int mProgressSecondCircleColor;
	/**
	 * 圆弧宽度
	 */
	private int mProgressCircleWidth;
	/**
	 * 进度条百分比字体的大小
	 */
	private int mProgressTextSize;
	/**
	 *  控件外径
	 */
	private int mOutterRadius;
	/**
	 * 内径
	 */
	private int mInnerRadius;
	/**
	 * 显示的进度
	 */
	private int mProgress;
	/**
	 * 画笔对象
	 */
	private Paint mPaint;
	
	private SpannableString msp;
	
	/**
	 * 默认圆弧宽度
	 */
	private static final int	DEFUAT_PROGRESS_CIRCLE_WIDTH	= 5;
	/**
	 * 默认内圆半径
	 */
	private static final int	DEFUAT_INNER_RADIUS				= 100;
	/**
	 * 默认外圆半径
	 */
	private static final int	DEFUAT_OUTTER_RRADIUS			= 200;
	private static final int	DEFUAT_PROGRESS_TEXT_SIZE		= 16;
	
	public CustomProgressBar(Context context) {
		this(context, null);
	}
	
	
	public CustomProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		

		// Only attributes the layout actually sets are visited in this loop, so any size or colour
		// left out of the XML stays at zero.
		TypedArray	a	= context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomProgressBar,defStyle, 0) ;
		int			n	= a.getIndexCount() ;
		for (int i = 0; i < n; i++) {
			int attr = a.getIndex(i) ;
			switch (attr)
			{
			case R.styleable.CustomProgressBar_inner_circle_radius :

				// The radius attributes are used as diameters when drawing, so they are halved: an
				// outer radius of 200 px gives a drawn circle of radius 100.
				mInnerRadius = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, DEFUAT_INNER_RADIUS,getResources().getDisplayMetrics())) ;
				break ;
			case R.styleable.CustomProgressBar_outter_circle_radius :
				mOutterRadius = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, DEFUAT_OUTTER_RRADIUS,getResources().getDisplayMetrics())) ;
				break ;
			case R.styleable.CustomProgressBar_inner_circle_color :
				
				mInnerCircleColor = a.getColor(attr, getResources().getColor(R.color.innerCircleColor)) ;
				break ;
			case R.styleable.CustomProgressBar_outter_circle_color :
				mOutterCircleColor = a.getColor(attr, getResources().getColor(R.color.outterCircleColor)) ;
				break ;
			case R.styleable.CustomProgressBar_progress_circle_color :
				mProgressCircleColor = a.getColor(attr, getResources().getColor(R.color.progressCircleColor)) ;
				break ;
			case R.styleable.CustomProgressBar_progress_second_circle_color :
				mProgressSecondCircleColor = a.getColor(attr, getResources().getColor(R.color.progressCircleColor)) ;
				break ;
			case R.styleable.CustomProgressBar_progress_circle_width :
				mProgressCircleWidth = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, DEFUAT_PROGRESS_CIRCLE_WIDTH,getResources().getDisplayMetrics())) ;
				break ;
			case R.styleable.CustomProgressBar_progress_text_size :
				// The text size fallback is 16 scaled by the display's sp factor, while the sizes
				// above take their fallbacks as plain pixels.
				mProgressTextSize = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFUAT_PROGRESS_TEXT_SIZE,getResources().getDisplayMetrics())) ;
				break ;
			}
		}
		a.recycle() ;
		
		
		mPaint = new Paint() ;
		mPaint.setAntiAlias(true) ;

		mPaint.setTextSize(mProgressTextSize);
		
		// The width of "99%" is measured once with the progress text size and reused by
		// onDrawProgress to place every label: if it measures 30 px, each label starts 15 px left
		// of the centre, so shorter labels such as "5%" sit left of centre.
		textSpanSize = mPaint.measureText("99%");
	}
	private String	mDrawText ;
	/**
	 * 百分比文字的宽度，用于居中绘制
	 */
	private float	textSpanSize ;
	
	/**
	 * Set by showToastText and not cleared in this class, so once a caption is shown it is drawn
	 * on every later frame.
	 */
	private boolean isDrawText = false;
	@Override
	protected void onDraw(Canvas canvas) {
		/**
		 * 整个View的中心位置
		 */
		int centre = getWidth() / 2 ;
		// Despite the names, centre and radius are the x and y of the view's midpoint: a 400 x 300
		// view draws everything around (200, 150).
		int radius = getHeight() / 2 ;
		/**
		 * 画内部圆形
		 */
		onDrawCentreCircle(canvas, centre, radius) ;

		/**
		 * 画外面的圆
		 */
		onDrawOutterCircle(canvas, centre, radius) ;
		
		setProgress(mProgress);
		onDrawProgress(canvas, centre, radius) ;	
		if (isDrawText) {
			onDrawTostText(canvas, centre, radius) ;
			// onDrawTostText resets the paint, so antialiasing and the progress text size are
			// restored here for the next frame.
			mPaint.setAntiAlias(true) ;
			mPaint.setTextSize(mProgressTextSize) ;
		}
		// The thread only bumps the value and calls postInvalidate, which may be called off the UI
		// thread; the redraw then starts another thread, so the count climbs one step per frame
		// and stops at 99.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(mProgress<99){
					mProgress++;
					postInvalidate();
				}
			}
		}).start();
  
	}
	
	/**
	 * 画提示文字
	 * @param canvas
	 * @param centre
	 * @param radius
	 */
	private void onDrawTostText(Canvas canvas, int centre, int radius) {
		// reset clears every paint setting, including style and antialiasing, before the caption's
		// own colour, bold face and 40 px size are applied.
		mPaint.reset();
		mPaint.setColor(Color.DKGRAY);
		mPaint.setFakeBoldText(true);
		mPaint.setTextSize(40);
		float textLength = mPaint.measureText(mDrawText);
		// The caption is centred horizontally by its measured width, with its baseline 80 px below
		// the bottom of the outer ring.
		canvas.drawText(mDrawText, centre-textLength/2,radius+mOutterRadius/2+80,mPaint);
	}

	/**
	 * 画中间文字
	 * @param canvas
	 * @param centre
	 * @param radius
	 */
	private void onDrawProgress(Canvas canvas, int centre, int radius) {
	
		
		mPaint.setColor(Color.WHITE) ;
		mPaint.setFakeBoldText(false);
		// The paint still carries the outer circle's stroke style and width here; a baseline half
		// the text size below the midpoint roughly centres the label vertically.
		canvas.drawText(mProgress + "%", centre - (textSpanSize / 2), radius + mProgressTextSize / 2, mPaint) ;
		mPaint.setColor(mProgressSecondCircleColor);
		RectF oval =  new RectF(centre - mOutterRadius / 2, radius - mOutterRadius / 2, centre + mOutterRadius / 2, radius + mOutterRadius / 2) ; // 用于定义的圆弧的形状和大小的界限
		// The sweep is 3.6 degrees per percent, starting at the 3 o'clock position and running
		// clockwise, so 50 gives a 180 degree arc; the bounds match the outer circle, so the arc
		// lies over it.
		canvas.drawArc(oval, 0, mProgress * 3.6f, false, mPaint) ;
	}
	/**
	 * 画外圆
	 * @param canvas
	 * @param centre
	 * @param radius
	 */
	private void onDrawOutterCircle(Canvas canvas, int centre, int radius) {
		mPaint.setColor(mOutterCircleColor) ;
		mPaint.setStyle(Paint.Style.STROKE) ;
		// 设置画笔宽度
		mPaint.setStrokeWidth(mProgressCircleWidth) ;
		canvas.drawCircle(centre, radius, mOutterRadius / 2, mPaint) ;
	}

	/**
	 * 画内面的圆
	 * @param canvas
	 * @param centre
	 * @param radius
	 */
	private void onDrawCentreCircle(Canvas canvas, int centre,int radius) {
		mPaint.setColor(mInnerCircleColor) ;
		mPaint.setStyle(Paint.Style.FILL) ;
		canvas.drawCircle(centre, radius, mInnerRadius / 2, mPaint) ;
	}
	
	
	public void setProgress(int progress){
		this.mProgress=progress;
		invalidate();
	}
	
	public void showToastText(String drawText) {
		this.mDrawText = drawText;
		isDrawText = true;
		invalidate();
	}

	
}
