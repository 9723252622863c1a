/*
 * Extends RadioButton so that an optional InterceptClick callback decides whether the button may
 * be touched or clicked. The callback is asked on each performClick and on each ACTION_DOWN. A
 * false answer returns false without reaching the RadioButton behaviour, so the button is not
 * checked. With no callback set it behaves as a plain RadioButton.
 */
package com.sys.widgets.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioButton;

/**
 * @describe RadioButton扩展类，可控制是否有权限点击
 * 
 * @function 此控件有权限，则可以点击	<br/>
 * 			此控件无权限。，则不可以点击<br/>
 */
public class EIRadioButton extends RadioButton {

	public EIRadioButton(Context context) {
		super(context);
	}
	public EIRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public EIRadioButton(Context context, AttributeSet attrs, int defStyleRes) {
		super(context, attrs, defStyleRes);
	}
	
	/**
	 * Null means no gate; set through setInterceptClick.
	 */
	private InterceptClick interceptClick;//拦截点击权限

	/* performClick()是onClick事件的触发者。
	 */
	@Override
	public boolean performClick() {
		if(interceptClick != null) {//此View设置了拦截点击权限
			boolean isIntercpt = interceptClick.isInterceptClick();
			if(isIntercpt) {//有权限，才可以点击按钮
				return super.performClick();
			}else {//无权限，不可以点击按钮
				return false;
			}
		}else {//此View没有设置拦截点击权限
			return super.performClick();
		} 
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the down event is gated; returning false on it means the rest of that gesture is
		// not delivered to this view, so move and up events never reach it.
		if(event.getAction() == MotionEvent.ACTION_DOWN && interceptClick != null){//只有在触摸时才需要获取拦截权限
			boolean intercept = interceptClick.isInterceptClick();
			if(intercept) {//有权限，才可以触摸按钮
				return super.onTouchEvent(event);
			}else {//无权限，不可以触摸按钮
				return false;
			}
		}else {//非按下事件，或此View没有设置拦截点击权限
			return super.onTouchEvent(event);
		}
	}

	/**
	 * 提供拦截点击权限的接口 
	 */
	public static interface InterceptClick{
		/**
		 * true lets the click or touch go through, false blocks it.
		 */
		public boolean isInterceptClick();
	}

	public InterceptClick getInterceptClick() {
		return interceptClick;
	}

	public void setInterceptClick(InterceptClick interceptClick) {
		this.interceptClick = interceptClick;
	}
}
