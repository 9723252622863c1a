/*
 * Shows a popup that holds a layout supplied by the caller, built on the QuickActionWidget base,
 * in place of a list of quick actions. Each constructor sets the popup width in dp (200 by
 * default), sets the layout resource as the content view, and then passes that view to the
 * InitPopView callback so the caller can bind its own views. When the base widget asks for a
 * layout, the content is measured at a fixed 150dp width. It is then placed above or below the
 * anchor, whichever side has more room, and shifted by the arrow offset.
 */
package com.ei.base.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.droidfu.widgets.QuickAction;
import com.droidfu.widgets.QuickActionWidget;

import java.util.List;

public class QuickActionCustom extends  QuickActionWidget {

    /**
     * Kept for the dp-to-pixel conversions in getScreenWidth, which runs at layout time after
     * construction.
     */
    Context context ;

    public QuickActionCustom(Context context,int pop_view,InitPopView initPopView){
        super(context);
        this.context = context ;
        setWidth(dip2px(context, 200));
        init(pop_view, initPopView);
    }
    public QuickActionCustom(Context context,int pop_view,InitPopView initPopView,int popWidthForDP) {
        super(context);
        this.context = context ;
        setWidth(dip2px(context,popWidthForDP));
        init(pop_view, initPopView);
    }

    /**
     * Throws NullPointerException for a layout id of -1, a null callback or a null content view,
     * and only then runs the callback, once.
     */
    private void init(int pop_view,InitPopView initPopView) {
        if (pop_view == -1) {
            throw new NullPointerException("pop layout res is -1!");
        }
        setContentView(pop_view);
        View v = getContentView();

        if (initPopView == null || v == null) {
            throw new NullPointerException("may be initPopView or contentView is null!");
        }
        initPopView.onInitPopView(v);

    }

    /**
     * Replaces the base width with a fixed 150dp, and onMeasureAndLayout uses this as the exact
     * measure width.
     */
    @Override
    protected int getScreenWidth() {

        return dip2px(context,150);
    }

    /**
     * Adds 0.5 before truncating so the result is rounded to the nearest pixel. For example, 150dp
     * at density 2.75 gives 412.5 + 0.5 = 413.0, which becomes 413.
     */
    public int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    /**
     * Left empty because the content comes from the custom layout, not from quick action items.
     */
    @Override
    protected void populateQuickActions(List<QuickAction> quickActions) {

    }

    @Override
    protected void onMeasureAndLayout(Rect anchorRect, final View contentView) {

         contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         contentView.measure(View.MeasureSpec.makeMeasureSpec(getScreenWidth(), View.MeasureSpec.EXACTLY),ViewGroup.LayoutParams.WRAP_CONTENT);

         final int rootHeight = contentView.getMeasuredHeight();

         final int arrowOffsetY = getArrowOffsetY();
         final int dyTop = anchorRect.top;
         final int dyBottom = getScreenHeight() - anchorRect.bottom;
         // With the anchor at top 900 and bottom 960 on a 1280px screen, dyTop is 900 and dyBottom
         // is 320, so the popup goes above the anchor at 900 - rootHeight - arrowOffsetY.
         final boolean onTop = dyTop > dyBottom;
         final int popupY = onTop ? anchorRect.top - rootHeight -arrowOffsetY : anchorRect.bottom +arrowOffsetY;

        setWidgetSpecs(popupY, onTop);

    }

    /**
     * Called once from the constructor with the freshly set content view, so the caller can look
     * up and bind child views.
     */
    public interface InitPopView{
        public void onInitPopView(View contentView);
    }
}
