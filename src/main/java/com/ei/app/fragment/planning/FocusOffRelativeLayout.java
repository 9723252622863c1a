/*
 * Blocks touches to its children while locked: the flag set through setClickable decides whether
 * onInterceptTouchEvent takes the gesture away from the children and shows a short toast asking
 * the user to unlock the proposal first.
 */
package com.ei.app.fragment.planning;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.sys.util.adr.ToastUtils;

/**
 * 未解锁时拦截子控件的触摸事件并给出提示
 */
public class FocusOffRelativeLayout extends RelativeLayout {
    public FocusOffRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FocusOffRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusOffRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Starts false, so a new layout blocks its children until setClickable(true) is called.
     */
    private boolean isClickable;

    @Override
    public void setClickable(boolean aIsClickable) {
        this.isClickable = aIsClickable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isClickable) {
            ToastUtils.shortShow("请先解锁建议书!");
        }
        return !isClickable;
    }
}
