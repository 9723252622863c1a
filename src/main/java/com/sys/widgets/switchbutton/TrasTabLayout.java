/*
 * A horizontal tab strip: a FrameLayout holding one sliding highlight view behind a row of
 * equal-width TrasTabView labels. initialization stores the titles and the starting index, then
 * init sizes this layout to titles count times the tab width, adds the slider, adds the label row,
 * reports the starting index and colors the labels. Selection changes in two ways: a touch-down on
 * a label runs trasDo, which moves the slider's left margin to index × width; or the slider is
 * dragged, and on release it snaps to the nearer tab. Both ways update trasPosition, notify
 * onTabSelectListener and recolor through changeTabTextColor. init casts this view's layout params
 * to RelativeLayout params, so it needs a RelativeLayout parent and runs only after this view has
 * been attached.
 */
package com.sys.widgets.switchbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ei.R;
import com.sys.util.adr.AdrToolkit;

import java.util.ArrayList;

/**
 * 这是用于创建选项卡 像平移动画那样
 * 
 */
public class TrasTabLayout extends FrameLayout {

	/**
	 * The highlight slider; its leftMargin is its x offset inside this FrameLayout, and that
	 * margin is the only value trasDo and the drag handler change.
	 */
	private TextView trasView;

	/**
	 * Gap between the raw finger x and the slider's leftMargin, taken on ACTION_DOWN so
	 * ACTION_MOVE keeps the grip point under the finger: finger at 300, margin 200 gives 100, and
	 * moving the finger to 350 sets the margin to 250.
	 */
	private int _xDelta;

	/**
	 * Row holding the labels; its left and right edges bound how far the slider can be dragged.
	 */
	private LinearLayout tabsParent;

	/** 选项卡标题集合 */
	private ArrayList<String> tabsTitle;

	/** 每一个选项卡宽度 */
	private int tabsWidth = 67;

	/** 选项卡字体大小 */
	private int textSize = 13;

	/** 当前选项卡的位置 */
	private int trasPosition = 0;

	/** 默认选项卡 */
	private int defaultPostion = 0;
	
	/** 是否使用 flag 样式 还是 默认样式 */
	private boolean cheakFlag = false;
	
	private Context mContext;

	/**
	 * Labels in index order, so tabs.get(i) is the tab whose position is i; setTrasPosition,
	 * getCurrentTras and changeTabTextColor rely on this.
	 */
	ArrayList<TrasTabView> tabs = new ArrayList<TrasTabView>();

	/**
	 * Constructors only keep the context; no child views exist until initialization runs.
	 */
	public TrasTabLayout(Context context) {
		super(context);
		this.mContext=context;
	}

	public TrasTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext=context;
	}

	public TrasTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext=context;
	}

	
	/**
	 * Read by init, initTabs and changeTabTextColor, so it must be set before initialization for
	 * the background and label colors to follow it.
	 */
	public void setFlag(boolean cheakFlag){
		this.cheakFlag=cheakFlag;
	}
	/**
	 * 初始布局 可选参数
	 * 
	 * @param titles
	 */
	public void initialization(ArrayList<String> titles) {
		initialization(titles, 0);
	}

	/**
	 * 初始布局
	 * 
	 * @param titles
	 *            选项卡标题
	 * @param defaultPostion
	 *            默认选择位置
	 */
	public void initialization(ArrayList<String> titles, int defaultPostion) {
		// The list is kept as given; with null titles nothing is built and tabs stays empty.
		tabsTitle = titles;

		this.defaultPostion = defaultPostion;
		if (tabsTitle != null) {
			this.init();
		}
	}

	/**
	 * 初始布局
	 * 
	 * @param titles
	 *            选项卡标题
	 * @param defaultPostion
	 *            默认选择位置
	 */
	public void initialization(ArrayList<String> titles, int tabWidth,
			int textSize, int defaultPostion) {

		// Set before delegating because init and initTabs read these values when building the
		// views.
		this.tabsWidth = tabWidth;
		this.textSize = textSize;

		this.initialization(titles, defaultPostion);
	}

	/**
	 * 获得当前选项卡位置
	 * 
	 * @return trasPosition
	 */
	public int getTrasPosition() {
		return trasPosition;
	}

	/**
	 * tabs.get throws IndexOutOfBoundsException if initialization has not built any tabs.
	 */
	public CharSequence getCurrentTras() {
		return tabs.get(trasPosition).getText();
	}

	/**
	 * 设置当前选项卡位置
	 */
	public void setTrasPosition(int position) {
		// Selecting the current index again does nothing, so the listener is not fired twice; any
		// other index must be in 0..size-1 or tabs.get throws.
		if (this.trasPosition != position) {
			trasDo(tabs.get(position));
		}

	}

	/**
	 * 初始数据
	 */
	private void init() {
		// Width example: 3 titles with a tab width whose dip2px result is 200 gives a layout 600
		// wide.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
		lp.width = tabsTitle.size() * AdrToolkit.dip2px(tabsWidth);
		this.setLayoutParams(lp);

		// The slider is added before the label row, so the row draws on top of it; initTrasView
		// also sets trasPosition, which changeTabTextColor reads below.
		initTrasView();
		initTabs();

		this.postInvalidate();
		// The listener hears the starting index here, so it must be registered before
		// initialization to receive it.
		if (onTabSelectListener != null)
			onTabSelectListener.onTabSelect(this.defaultPostion);
		changeTabTextColor();
		
		if(cheakFlag){
			this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bonus_back));
		}else{
			this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sys_trastab_bg));
		}
		
		

	}

	/**
	 * 初始化 跟随移动的view 初始化位置为defaultPostion
	 */
	private void initTrasView() {
		trasView = new TextView(mContext);


		android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
				AdrToolkit.dip2px(tabsWidth),
				android.widget.FrameLayout.LayoutParams.MATCH_PARENT);

		lp.setMargins(trasPosition * AdrToolkit.dip2px(tabsWidth), 0, 0, 0);
		// This margin replaces the one just set, so the slider starts under the default tab:
		// default 2 with a scaled width of 200 gives 400.
		lp.leftMargin = defaultPostion * AdrToolkit.dip2px(tabsWidth);

		trasPosition = defaultPostion;
		trasView.setLayoutParams(lp);
		this.addView(trasView);
		trasView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sys_trastab_checked_btn));
		this.postInvalidate();
		trasView.setOnTouchListener(new OnTrasViewTouch());

	}

	/**
	 * 初始化选选卡 并放入到 FrameLayout中 tabsParent
	 */
	private void initTabs() {
		tabsParent = new LinearLayout(mContext);
		tabsParent.setOrientation(LinearLayout.HORIZONTAL);
		tabsParent.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
		
		tabsParent.setBackgroundColor(Color.TRANSPARENT);
		for (int i = 0; i < tabsTitle.size(); i++) {
			// Each label stores its index so the touch listener and trasDo can map the touched
			// view back to a position.
			TrasTabView tab = new TrasTabView(mContext, i);
			tab.setText(tabsTitle.get(i));
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) textSize);
			tab.setGravity(Gravity.CENTER);

			tab.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
					AdrToolkit.dip2px(tabsWidth),
					android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
			if(cheakFlag){
				tab.setTextColor(mContext.getResources().getColor(R.color.trasTabLayout_choose_radio_nocheck_btn_text_flag));
			}else{
				tab.setTextColor(mContext.getResources().getColor(R.color.trasTabLayout_choose_radio_nocheck_btn_text));
			}
			tab.setOnTouchListener(new OnTabTouchListener());

			tabs.add(tab);
			tabsParent.addView(tab);

		}

		this.addView(tabsParent);

	}

	/**
	 * 选择选项卡 执行的操作
	 */
	private void trasDo(TrasTabView v) {
		android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) trasView
				.getLayoutParams();
		// Tabs share one width from tabsParent's left, which sits at the FrameLayout's left edge,
		// so the slider margin is known before the tabs are laid out.
		layoutParams.leftMargin = v.getPosition() * AdrToolkit.dip2px(tabsWidth);
		trasView.setLayoutParams(layoutParams);
		this.postInvalidate();
		// trasPosition is updated before the listener fires, so a listener calling getTrasPosition
		// sees the new index.
		this.trasPosition = v.getPosition();
		if (onTabSelectListener != null)
			onTabSelectListener.onTabSelect(trasPosition);
		changeTabTextColor();
	}

	OnTabSelectListener onTabSelectListener = null;

	public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
		this.onTabSelectListener = onTabSelectListener;

	}

	/** 当前选项卡改变时触发的事件 */
	public interface OnTabSelectListener {
		void onTabSelect(int position);
	}

	/**
	 * 依据位置变更字体颜色
	 */
	private void changeTabTextColor() {

		// In the default style the selected label turns black and the others use the unchecked
		// color; with cheakFlag both branches set the same flag color.
		for (TrasTabView tab : tabs) {
			if (tab.getPosition() == trasPosition) {
				if(cheakFlag){
					tab.setTextColor(mContext.getResources().getColor(R.color.trasTabLayout_choose_radio_nocheck_btn_text_flag));
				}else{
					tab.setTextColor(Color.BLACK);
				}				
			} else {
				if(cheakFlag){
					tab.setTextColor(mContext.getResources().getColor(R.color.trasTabLayout_choose_radio_nocheck_btn_text_flag));
				}else{
					tab.setTextColor(mContext.getResources()
							.getColor(R.color.trasTabLayout_choose_radio_nocheck_btn_text));
				}
			}
		}

	}

	/**
	 * tabs 单位的移动事件
	 * 
	 */
	class OnTabTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {


			// Touches select only while disableTouch is false; the method returns false either
			// way, so the label does not consume the gesture.
			if(!disableTouch){
			final TrasTabView trasTab = (TrasTabView) v;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (trasPosition != trasTab.getPosition()) {
					trasDo((TrasTabView) v);
				}
				break;
			}
			}
			return false;
		}
	}

	/**
	 * Read on every event by both touch listeners; setting it true stops selection by touch but
	 * not by setTrasPosition.
	 */
	public boolean disableTouch = false;

	/**
	 * trasView 拖动事件
	 * 
	 */
	class OnTrasViewTouch implements View.OnTouchListener {

		public boolean onTouch(View view, MotionEvent event) {
			// Raw screen x is used because it does not shift while the slider itself moves under
			// the finger.
			int X = (int) event.getRawX();
			if (!disableTouch) {

			
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				android.widget.FrameLayout.LayoutParams lParams = (android.widget.FrameLayout.LayoutParams) view
						.getLayoutParams();

				_xDelta = X - lParams.leftMargin;

				System.out.println("ACTION_DOWN");
				break;
			case MotionEvent.ACTION_UP:
				System.out.println("ACTION_UP");

				// Snaps to the nearer tab: with width 200 and left 350, index is 1 and 350 > 300,
				// so the margin becomes 400 and the position 2; with left 250 it stays at 200 and
				// position 1.
				int index = view.getLeft() / view.getWidth();

				int nx = view.getLeft();
				android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) view
						.getLayoutParams();
				if (nx > view.getWidth() * index + view.getWidth() / 2) {
					layoutParams.leftMargin = (index + 1) * view.getWidth();
					// Listener and recoloring run only when the snapped index differs from the
					// current one.
					if (trasPosition != index + 1) {
						trasPosition = index + 1;
						if (onTabSelectListener != null)
							onTabSelectListener.onTabSelect(trasPosition);
						changeTabTextColor();

					}
				} else {
					layoutParams.leftMargin = view.getWidth() * index;
					if (trasPosition != index) {
						trasPosition = index;
						if (onTabSelectListener != null)
							onTabSelectListener.onTabSelect(trasPosition);
						changeTabTextColor();

					}
				}

				view.setLayoutParams(layoutParams);

				break;
			case MotionEvent.ACTION_MOVE:
				System.out.println("ACTION_MOVE");
				android.widget.FrameLayout.LayoutParams aParams = (android.widget.FrameLayout.LayoutParams) view
						.getLayoutParams();

				// Clamps the slider inside the row: for a row spanning 0..600 and a slider 200
				// wide, the margin stays in 0..400.
				if (X - _xDelta < tabsParent.getLeft()) {
					aParams.leftMargin = tabsParent.getLeft();

				} else if (X - _xDelta > tabsParent.getRight() - view.getWidth()) {
					aParams.leftMargin = tabsParent.getRight()
							- view.getWidth();
				}

				else {
					aParams.leftMargin = X - _xDelta;

				}

				view.setLayoutParams(aParams);

				// Stops ancestors from intercepting the drag, so a scrolling parent does not take
				// over the gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			}

			tabsParent.invalidate();
			
			// Returning true while enabled consumes the gesture so MOVE and UP keep arriving; when
			// disabled, false lets it pass on.
			return true;
			}
			
			return false;
		}
	}
}
