/*
 * Builds a compound button from the sys_el_eibutton layout and sets it up from XML attributes: a
 * background, an icon-and-title group that can sit left, centre or right, an icon, a tip image and
 * a tip count. The two constructors that take attributes run three steps in order. initDefStyle
 * copies the styled attributes into the protected fields, initWidgets inflates the layout into
 * this view and finds the child views, and initWidgetsData applies the fields to those views. The
 * context-only constructor inflates the layout but reads no attributes, so the layout's own
 * defaults show. After construction only the title text can be changed, through setTvShow and
 * getTvShow.
 */
package com.sys.widgets.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ei.R;
import com.sys.util.StringUtils;

/**********************************************************************************
 * className: 按钮<br>
 * =================================================================================
 * 此按钮提供自定义属性：<br>
 * 1.背景图片 （sysbtnBg） — Drawable、ResourceID<br>               
 * 2.图标即标题布局位置（icontitlegravity） — 居左(-1)、居中(0)、居右(1)<br>             
 * 3.图标可见性（iconvisibility） — 可见(0)、不可见(4)、隐藏(8)<br> 
 * 4.图标样式（sysbtnIcon） — Drawable、ResourceID<br>          
 * 5.标题（title）— String<br>                  
 * 6.提示图标可见性（tipvisibility） — 可见(0)、不可见(4)、隐藏(8)<br> 
 * 7.提示数量可见性（numbervisibility） — 可见(0)、不可见(4)、隐藏(8)<br> 
 * 8.提示数量（number） — String<br>
 * 缺陷：<br>
 * 1.当此按钮图标，提示图标的可见性为View.VISIBLE时，而且没有设置（Drawable、ResourceID）时，--->默认“隐藏”
 * <br>
 * <br>
 * --->自定义属性范例为：<br>
 * =================================================================================
 *	<com.sys.widgets.button.EIButton
 *	    xmlns:tools="http://schemas.android.com/tools" 
 *		android:id="@+id/eibtn_overtime"
 *		android:layout_width="match_parent" 
 *		style="@style/Style_Layout_width_height"
 *		icontitlegravity="0"                             *布局位置，居中显示
 *		iconvisibility="0"                               *图标可见
 *		sysbtnBg="@drawable/db_radius_white_right"       *背景图片
 *		sysbtnIcon="@drawable/el_alarm_pink"             *图标
 *		title="请示休"                                   *标题
 *		tipvisibility="8"                                *提示图标不可见（不可见也会占用空间）
 *		numbervisibility="0"                             *提示数量可见
 *		number="5"                                       *提示数量为5
 *		tools:context="com.ei.EIMyWorkingActivity" >
 *  </com.sys.widgets.button.EIButton>
 * **********************************************************************************
 */
public class EIButton extends RelativeLayout{

	protected LayoutInflater mInflater = null;
	/**
	 * With attachToRoot true the inflater returns the root, so this field refers to this EIButton
	 * itself, and the background set in initWidgetsData lands on this view.
	 */
	protected RelativeLayout mBgView = null;                 //默认父view的背景View
	
	protected Drawable mbtnBgDrawable = null;                //正常状态按钮图片的Drawable
	/**
	 * -1 marks "no resource"; initWidgetsData uses an id only when it is above 0, and only if no
	 * Drawable was read for the same attribute.
	 */
	protected int mbtnBgResourceID = -1;                     //正常状态按钮图片的ResourceID
	/**
	 * Holds the raw attribute string; only "-1", "0" and "1" have an effect, and any other value
	 * leaves the layout's own positioning rules in place.
	 */
	protected String mIcontitleGravity= null;                //图标布局即标题的位置
	/**
	 * Visibility strings are compared with the text of View.VISIBLE, INVISIBLE and GONE, that is
	 * "0", "4" and "8".
	 */
	protected String mbtnIconVis = null;                     //图标的可见性
	protected Drawable mbtnIconDrawable = null;              //图标Drawable
	protected int mbtnIconResourceID = -1;                   //图标ResourceID
	protected String mTitle = null;                          //text
	protected String mTipVis = null;                         //提示图标的可见性
	protected Drawable mbtnTipDrawable = null;               //提示图标Drawable
	protected int mbtnTipResourceID = -1;                    //提示图标ResourceID
	protected String mTipNumVis = null;                      //提示数量的可见性
	protected String mTipNum = null;                         //提示数量
	
	/*!=============控件定义=============!*/
	private RelativeLayout rlEiBgBtn = null;
	/**
	 * Container of icon and title; its layout params are cast to RelativeLayout.LayoutParams when
	 * a gravity rule is added, so its parent in the layout must be a RelativeLayout.
	 */
	private RelativeLayout rlIconTitle = null;
	private ImageView ivIcon = null;
	private TextView tvTitle = null;
	
	private ImageView ivTip = null;
	private RelativeLayout rlTipNum = null;
	private TextView tvTipNum = null;
	
	public EIButton(Context context) {
		super(context);
		initWidgets(context);
	}

	public EIButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDefStyle(context, attrs);
		// initWidgetsData reads both the fields filled by initDefStyle and the views found by
		// initWidgets, so it has to run last.
		initWidgets(context);
		initWidgetsData(context, attrs);
	}

	public EIButton(Context context, AttributeSet attrs, int defStyleRes) {
		super(context, attrs, defStyleRes);
		initDefStyle(context, attrs);
		initWidgets(context);
		initWidgetsData(context, attrs);
	}

	/**
	 * description:(初始化控件)<br>
	 * @param context
	 */
	public void initWidgets(Context context) {
		/** LayoutInflater生成用于扩展xml布局文件的LayoutInflater实例 **/
		mInflater = LayoutInflater.from(context);
		
		/** 递归加载布局文件 = > 控件及数据   **/
		mBgView = (RelativeLayout) mInflater.inflate(R.layout.sys_el_eibutton, this, true);
		
		rlEiBgBtn = (RelativeLayout) mBgView.findViewById(R.id.rl_eibtn);
		rlIconTitle = (RelativeLayout) mBgView.findViewById(R.id.rl_btn_icontitle);
		
		ivIcon = (ImageView) mBgView.findViewById(R.id.iv_btn_icon);
		tvTitle = (TextView) mBgView.findViewById(R.id.tv_btn_title);
		
		ivTip = (ImageView) mBgView.findViewById(R.id.iv_btn_tip);
		rlTipNum = (RelativeLayout) mBgView.findViewById(R.id.rl_btn_tipnum);
		tvTipNum = (TextView) mBgView.findViewById(R.id.tv_btn_tip_num);
	}

	/**
	 * description:(初始化各种控件的自定义属性)<br>
	 * @param context
	 * @param attrs 属性集合
	 */
	public void initDefStyle(Context context, AttributeSet attrs) {
		/** 应用自定义属性 **/
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EIButtonStyleable);
		if(typedArray != null) {
			// getIndexCount and getIndex visit only the attributes actually present in XML, so
			// fields for absent attributes keep their defaults of null or -1.
			for(int i = 0, cnt = typedArray.getIndexCount(); i < cnt; i++ ) {
				int index = typedArray.getIndex(i);
				// The case labels are positions in the EIButtonStyleable array, not attribute ids,
				// so they hold only while the attributes are declared in this order: sysbtnBg,
				// icontitlegravity, iconvisibility, sysbtnIcon, title, sysbtnTip, tipvisibility,
				// numbervisibility, number.
				switch(index) {
				case 0: //sysbtnBg
					// For an image reference both reads succeed; the Drawable is used later, and
					// the id is only a fallback when getDrawable gave null.
					mbtnBgDrawable = typedArray.getDrawable(index);
					mbtnBgResourceID= typedArray.getResourceId(index, -1);
					break;
				case 1: //icontitlegravity
					mIcontitleGravity = typedArray.getString(index);
					break;
				case 2: //iconvisibility
					mbtnIconVis = typedArray.getString(index);
					break;
				case 3: //sysbtnIcon
					mbtnIconDrawable = typedArray.getDrawable(index);
					mbtnIconResourceID= typedArray.getResourceId(index, -1);
					break;
				case 4: //title
				    mTitle = typedArray.getString(index);
					break;
				case 5: //sysbtnTip
					mbtnTipDrawable = typedArray.getDrawable(index);
					mbtnTipResourceID= typedArray.getResourceId(index, -1);
					break;
				case 6: //tipvisibility
					mTipVis = typedArray.getString(index);
					break;
				case 7: //numbervisibility
					mTipNumVis = typedArray.getString(index);
					break;
				case 8: //number
					mTipNum = typedArray.getString(index);
					break;
				}
			}
		}
	}

	/**
	 * description:(利用自定义属性初始化数据)<br>
	 * @param context
	 */
	public void initWidgetsData(Context context, AttributeSet attrs) {
		/** 背景图片设置 **/
		if(mbtnBgDrawable != null || mbtnBgResourceID > 0) {
			// The Drawable is preferred, so sysbtnBg="@drawable/x" yields a non-null Drawable and
			// setBackgroundResource is not reached.
			if(mbtnBgDrawable != null) {
				mBgView.setBackgroundDrawable(mbtnBgDrawable);
			}else {
				mBgView.setBackgroundResource(mbtnBgResourceID);
			}
		}
		
		/** ICON位置显示 **/
		if(mIcontitleGravity != null) {
			if("-1".equals(mIcontitleGravity)) {
				// Adds the rule to the existing params object in place; for example "1" pins the
				// group to the parent's right edge instead.
				RelativeLayout.LayoutParams tmp = (LayoutParams) rlIconTitle.getLayoutParams();
				tmp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}else if("0".equals(mIcontitleGravity)) {
				RelativeLayout.LayoutParams tmp = (LayoutParams) rlIconTitle.getLayoutParams();
				tmp.addRule(RelativeLayout.CENTER_IN_PARENT);
			}else if("1".equals(mIcontitleGravity)) {
				RelativeLayout.LayoutParams tmp = (LayoutParams) rlIconTitle.getLayoutParams();
				tmp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
		}
		
		/** ICON可见性设置 **/
		if(mbtnIconVis != null) {
			// With iconvisibility="4" this makes the icon INVISIBLE, but the image step below
			// still decides the final state.
			if(String.valueOf(View.VISIBLE).equals(mbtnIconVis)) {
				ivIcon.setVisibility(View.VISIBLE);
			}else if(String.valueOf(View.INVISIBLE).equals(mbtnIconVis)) {
				ivIcon.setVisibility(View.INVISIBLE);
			}else if(String.valueOf(View.GONE).equals(mbtnIconVis)) {
				ivIcon.setVisibility(View.GONE);
			}
		}
		
		/** ICON图标样式设置 **/
		if(mbtnIconDrawable != null || mbtnIconResourceID > 0) {
			if(mbtnIconDrawable != null) {
				ivIcon.setImageDrawable(mbtnIconDrawable);
			}else {
				ivIcon.setImageResource(mbtnIconResourceID);
			}
			ivIcon.setVisibility(View.VISIBLE);
		}else {
			ivIcon.setVisibility(View.GONE);
		}
		
		/** 标题设置 **/
		if(StringUtils.isNotBlank(mTitle)) {
			tvTitle.setText(mTitle);
		}
		
		/** TIP可见性设置 **/
		if(mTipVis != null) {
			if(String.valueOf(View.VISIBLE).equals(mTipVis)) {
				ivTip.setVisibility(View.VISIBLE);
			}else if(String.valueOf(View.INVISIBLE).equals(mTipVis)) {
				ivTip.setVisibility(View.INVISIBLE);
			}else if(String.valueOf(View.GONE).equals(mTipVis)) {
				ivTip.setVisibility(View.GONE);
			}
		}
		
		/** TIP图标样式设置 **/
		if(mbtnTipDrawable != null || mbtnTipResourceID > 0) {
			if(mbtnTipDrawable != null) {
				ivTip.setImageDrawable(mbtnTipDrawable);
			}else {
				ivTip.setImageResource(mbtnTipResourceID);
			}
			ivTip.setVisibility(View.VISIBLE);
		}else {
			ivTip.setVisibility(View.GONE);
		}
		
		/** TIP提示数量可见性 **/
		if(mTipNumVis!= null) {
			if(String.valueOf(View.VISIBLE).equals(mTipNumVis)) {
				rlTipNum.setVisibility(View.VISIBLE);
			}else if(String.valueOf(View.INVISIBLE).equals(mTipNumVis)) {
				rlTipNum.setVisibility(View.INVISIBLE);
			}else if(String.valueOf(View.GONE).equals(mTipNumVis)) {
				rlTipNum.setVisibility(View.GONE);
			}
		}else {
			rlTipNum.setVisibility(View.GONE);
		}
		
		/** TIP提示数量设置 **/
		if(StringUtils.isNotBlank(mTipNum)) {
			tvTipNum.setText(mTipNum);
		}
	}
	
	/**
	 * description:(设置icon中Text显示的文字，提供外部接口)<br>
	 * @param value 标题文字
	 */
	public void setTvShow(String value) {
		// Replaces the title at runtime, including a text set by the title attribute.
		tvTitle.setText(value);
	}
	
	/**
	 * description:(获取icon中Text的文字值，提供外部接口)<br>
	 * @return icon中Text显示的字符串
	 */
	public String getTvShow() {
		// Reads the TextView's current text, so it reflects the last setTvShow call, else the
		// title attribute, else the layout's text.
		return tvTitle.getText().toString();
	}
}
