/*
 * Base for a list-row widget made of a background, an optional left icon, a title, a content area,
 * a right tip image and a split line. The base never assigns its view fields, so a subclass's
 * initWidgets must create them before initWidgetsData or any setter runs, since those dereference
 * the views directly. initWidgetsData then applies the stored m* settings to the views, and
 * initWidgetsEvent attaches the background click when mTxtClickable is set. Content handling and
 * enabling are left to subclasses through the abstract methods.
 */
package com.sys.widgets.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ei.R;
import com.sys.util.StringUtils;
import com.sys.util.adr.AdrToolkit;

public abstract class UICommonAbstractText extends RelativeLayout{

	/**
	 * 顶部的item
	 */
	public static final String SITE_TOP = "-1";
	
	/**
	 * 中间的item
	 */
	public static final String SITE_MIDDLE = "0";
	
	/**
	 * 底部的item
	 */
	public static final String SITE_BOOTOM = "1";
	
	
	protected LayoutInflater mInflater= null;
	
	/**
	 * 整个的背景
	 */
	protected RelativeLayout mBgView = null;
	
	/**
	 * 内容背景
	 */
	protected RelativeLayout mEditTextLayout = null;
	
	/**
	 * 最左边的icon
	 */
	protected ImageView mIconImageView = null;
	
	/**
	 * 标题
	 */
	protected TextView mTitleTextView = null; 
	
	/**
	 * 最右边的向右箭头
	 */
	protected ImageView mTipImageView = null;
	
	/**
	 * 分割线
	 */
	protected TextView mSplitText = null;
	
	
	/**************************************************/
	/**
	 * 用来保存ICON图片
	 */
	protected Drawable mIconDrawable = null; 
	
	/**
	 * 保存ICON的resID
	 */
	protected int mIconResourceID = -1;
	
	/**
	 * 保存标题
	 */
	protected String mTitle = null;
	
	/**
	 * 保存内容
	 */
	protected String mContent = null;
	
	/**
	 * 用来保存内容的对齐方式
	 */
	protected String mContentGravity = null;					
						
	/**
	 * 用来保存tip图片
	 */
	protected Drawable mTipDrawable = null;
	
	/**
	 * 保存tip的resID
	 */
	protected int mTipResourceID = -1;
	
	/**
	 * 保存tip的显示方式(View的可见性值)
	 */
	protected String mTipVis = null;
	
	/**
	 * 保存是否显示分割线的标记
	 */
	protected boolean mSplit = false;
	
	/**
	 * 保存是否可点击的标记
	 */
	protected boolean mTxtClickable = false;
	
	/**
	 * 当前item的在界面中的位置
	 */
	protected String mSite = null;
	
	/**
	 * 内容区域的高度，大于0时生效
	 */
	protected int mHeight = -1;
	
	/**
	 * 是否单行
	 */
	protected boolean mSingleLine = true;
	
	/**
	 * 设置是否是可以输入的
	 */
	protected boolean mTxtenabled = true;
	
	/**
	 * 设置ICON的大小
	 */
	protected int mIconSize = -1;

	/**
	 * 设置TIP的大小
	 */
	protected int mTipSize = -1;	
	
	/**
	 * 父类View所设置的背景的监听器
	 */
	private View.OnClickListener mBgClickListener;
	
	public UICommonAbstractText(Context context){
		super(context);
	}
	
	public UICommonAbstractText(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public UICommonAbstractText(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	/**
	 * 设置整个背景的监听器
	 * @param bgClickListener
	 */
	public void setmBgClickListener(View.OnClickListener bgClickListener){
		mBgClickListener = bgClickListener;
	}
	
	/**
	 * 初始化组件数据
	 * @param context
	 */
	protected void initWidgetsData(Context context, AttributeSet attributeSet) {		
		// The icon is hidden when neither a drawable nor a non-negative resource id is stored; a
		// drawable wins over an id.
		if((mIconDrawable == null) && (mIconResourceID < 0)){
			setIConVisibility(View.GONE);
		}else{
			if(mIconDrawable != null){
				setICon(mIconDrawable);
				setIConVisibility(View.VISIBLE);
			}else{
				setICon(mIconResourceID);
				setIConVisibility(View.VISIBLE);
			}
		}
		
		setTitle(mTitle);
		
		// With no tip supplied the open_arrow drawable is loaded as the default image.
		if((mTipDrawable == null) && (mTipResourceID < 0)){
			setTip(R.drawable.open_arrow);
		}else{
			if(mTipDrawable != null){
				setTip(mTipDrawable);
			}else{
				setTip(mTipResourceID);
			}
		}
		// An explicit mTipVis wins; without it the tip shows only when a drawable was stored, so
		// the default arrow or an id-based tip ends up hidden. An unrecognized mTipVis string
		// leaves the tip visible as setTip left it.
		if(mTipVis != null){
			if(String.valueOf(View.VISIBLE).equals(mTipVis)){
				setTipVisibility(View.VISIBLE);
			}else if(String.valueOf(View.INVISIBLE).equals(mTipVis)){
				setTipVisibility(View.INVISIBLE);
			}else if(String.valueOf(View.GONE).equals(mTipVis)){
				setTipVisibility(View.GONE);
			}
		}else{
			if(mTipDrawable != null){
				setTipVisibility(View.VISIBLE);
			}else{
				setTipVisibility(View.GONE);
			}
		}
		
		setSplit(mSplit);
		
		setTxtClickable(mTxtClickable);
		
		// setSite runs after setSplit and calls setSplit itself, so the site decides the final
		// split line visibility.
		setSite(mSite);
		
		setHeight(mHeight);
	}
	
	/**
	 * 初始化组件事件
	 */
	protected void initWidgetsEvent(){
		// The listener is attached only if clickable at this point; a later setTxtClickable(true)
		// changes clickability but attaches nothing.
		if(mTxtClickable){
			mBgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bgViewClick(v);
				}
			});
		}
	}
	
	/**
	 * 默认样式的初始化
	 * @param context
	 */
	protected abstract void initDefStyle(Context context, AttributeSet attributeSet);
	
	/**
	 * 初始化组件
	 * @param context
	 */
	protected abstract void initWidgets(Context context);
	
	/**
	 * 设置左边的Icon
	 * @param resDrawable
	 */
	public void setICon(Drawable resDrawable){
		if(resDrawable != null){
			mIconImageView.setVisibility(View.VISIBLE);
			mIconImageView.setImageDrawable(resDrawable);
		}
	}
	
	/**
	 * 设置左边的Icon
	 * @param resourceID
	 */
	public void setICon(int resourceID){
		// Ids of zero or below are ignored and leave the icon unchanged.
		if(resourceID > 0){
			mIconImageView.setVisibility(View.VISIBLE);
			mIconImageView.setImageResource(resourceID);
		}
	}
	
	/**
	 * 设置icon的显示状态
	 */
	public void setIConVisibility(int visibility){
		mIconImageView.setVisibility(visibility);
	}
	
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title){
		// A blank or null title hides the title view instead of showing empty text.
		if(StringUtils.isNotBlank(title)){
			mTitleTextView.setText(title);
			mTitleTextView.setVisibility(View.VISIBLE);
		}else{
			mTitleTextView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置内容
	 */
	public abstract void setContent(Object object);
	
	/**
	 * 清空内容
	 */
	public abstract void clearContent();
	
	/**
	 * 获取内容
	 * @return
	 */
	public abstract String getContent();
	
	/**
	 * 设置右边箭头的Drawable
	 * @param resDrawable
	 */
	public void setTip(Drawable resDrawable){
		setTip(resDrawable, 0);
	}
	
	/**
	 * set Tip
	 * @param resDrawable
	 * @param sizeType
	 */
	public void setTip(Drawable resDrawable, int sizeType){
		RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams)mTipImageView.getLayoutParams();
		// Size code 1 gives a 32 tip and any other code 15; the one-argument setTip passes 0, so
		// it always gets 15. A null drawable hides the tip.
		if(sizeType == 1){
			laParams.height = AdrToolkit.dip2px(32.0F);
			laParams.width = AdrToolkit.dip2px(32.0F);
		}else{
			laParams.height = AdrToolkit.dip2px(15.0F);
			laParams.width = AdrToolkit.dip2px(15.0F);
		}
		mTipImageView.setLayoutParams(laParams);
		
		mTipImageView.setImageDrawable(resDrawable);
		if(resDrawable == null){
			mTipImageView.setVisibility(View.GONE);
		}else{
			mTipImageView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置Icon的大小
	 * @param sizeType
	 */
	public void setIconSize(int sizeType){
		// The layout params object is edited in place; -1 skips the change entirely.
		if(-1 != sizeType){
			RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams)mIconImageView.getLayoutParams();
			if(sizeType == 1){
				laParams.height = AdrToolkit.dip2px(32.0F);
				laParams.width = AdrToolkit.dip2px(32.0F);
			}else{
				laParams.height = AdrToolkit.dip2px(15.0F);
				laParams.width = AdrToolkit.dip2px(15.0F);
			}
		}
	}
	
	/**
	 * 设置Tip的大小
	 * @param sizeType
	 */
	public void setTipSize(int sizeType){
		if(-1 != sizeType){
			RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams)mTipImageView.getLayoutParams();
			if(sizeType == 1){
				mTipImageView.setVisibility(View.VISIBLE);
				laParams.height = AdrToolkit.dip2px(32.0F);
				laParams.width = AdrToolkit.dip2px(32.0F);
			}else{
				mTipImageView.setVisibility(View.VISIBLE);
				laParams.height = AdrToolkit.dip2px(15.0F);
				laParams.width = AdrToolkit.dip2px(15.0F);
			}
		}
	}
	
	/**
	 * 设置右边箭头的Drawable
	 * @param resourceID
	 */
	public void setTip(int resourceID){
		// Unlike the Drawable version, this always shows the tip and leaves its size as it is.
		mTipImageView.setImageResource(resourceID);
		mTipImageView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 获取Tip(即右边的箭头)
	 * @return
	 */
	public Drawable getTip(){
		return mTipImageView.getDrawable();
	}
	
	/**
	 * 设置Tip的显示状态
	 */
	public void setTipVisibility(int visibility){
		mTipImageView.setVisibility(visibility);
	}
	
	/**
	 * 是否显示分割线
	 * @param split
	 */
	public void setSplit(boolean split){
		if(split){
			mSplitText.setVisibility(View.VISIBLE);
		}else{
			mSplitText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 是否能点击
	 * @param clickable
	 */
	public void setTxtClickable(boolean clickable){
		if(clickable){
			mBgView.setClickable(true);
		}else{
			mBgView.setClickable(false);
		}
	}
	
	/**
	 * 设置背景
	 * @param backgroundResID
	 */
	public void setBackground(int backgroundResID){
		mBgView.setBackgroundResource(backgroundResID);
	}
	
	/**
	 * 设置背景处于哪个位置
	 * @param site
	 */
	public void setSite(String site){
		// Top and middle rows show the split line, while bottom, null and unknown sites hide it;
		// each case also picks its own background.
		if(site == null){
			setSplit(false);
			setBackground(R.drawable.ui_commontext_def_bgcolor_drabtn);
		}else if(UICommonAbstractText.SITE_TOP.equals(site)){
			setSplit(true);
			setBackground(R.drawable.ui_commomtext_top_item_drabtn);
		}else if(UICommonAbstractText.SITE_MIDDLE.equals(site)){
			setSplit(true);
			setBackground(R.drawable.ui_commontext_middle_item_bg_drabtn);
		}else if(UICommonAbstractText.SITE_BOOTOM.equals(site)){
			setSplit(false);
			setBackground(R.drawable.ui_commontext_bottom_item_drabtn);
		}else{  
			setSplit(false);
			setBackground(R.drawable.ui_commontext_def_bgcolor_drabtn);
		}
	}
	
	/**
	 * 设置高度
	 * @param height
	 */
	public void setHeight(int height){
		// Heights of zero or below leave the content area's height unchanged.
		if(height > 0){
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mEditTextLayout.getLayoutParams();
			layoutParams.height = height;
		}
	}
	
	/**
	 * 设置显示内容的显示方式
	 * @param contextView
	 * @param gravity
	 */
	public void setContextGravity(TextView contextView, String gravity){
		// Codes mirror the site codes: "-1" is left, "1" is right, "0" centers horizontally with
		// the pull-before bit on the vertical axis; other strings change nothing.
		if(StringUtils.isNotBlank(gravity)){
			if("-1".equals(gravity)){
				contextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			}else if("0".equals(gravity)){
				contextView.setGravity(Gravity.CENTER_HORIZONTAL | (Gravity.AXIS_PULL_BEFORE << Gravity.AXIS_Y_SHIFT));
			}else if("1".equals(gravity)){
				contextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}
		}
	}
	
	/**
	 * view的点击事情
	 * @param v
	 */
	public void bgViewClick(View v){
		if (mBgClickListener != null) 
			mBgClickListener.onClick(v);
	}
	
	/**
	 * 获得最左边的ImageView控件
	 * 
	 * @return
	 */
	public ImageView getmIconImageView() {		
		return mIconImageView;
	}
	
	/**
	 * 增加最左边ImageView的点击事件处理
	 * 
	 * @param listener
	 */
	public void setIconOnClickListener(View.OnClickListener listener) {
		// Calls before initWidgets creates the icon view are ignored; otherwise the icon is shown
		// and made clickable.
		if (mIconImageView != null) {
			mIconImageView.setClickable(true);
			mIconImageView.setVisibility(View.VISIBLE);
			mIconImageView.setOnClickListener(listener);
		}
	}
	
	/**
	 * 增加最右边ImageView的点击事件处理
	 * 
	 * @param listener
	 */
	public void setTipOnClickListener(View.OnClickListener listener) {
		if (mTipImageView != null) {
			mTipImageView.setClickable(true);
			mTipImageView.setVisibility(View.VISIBLE);
			mTipImageView.setOnClickListener(listener);
		}
	}
	
	/**
	 * Redeclared abstract so each subclass must decide what enabling means for its content view.
	 */
	@Override
	public abstract void setEnabled(boolean enabled);
}
