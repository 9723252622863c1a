/*
 * Three-pane sliding activity. onCreate sets a fixed layout and configures the SlideMenuLayout. It
 * then lets the subclass assign left, center and right fragments in fillFramelayoutByFragment,
 * hands each non-null fragment to the layout, and binds the pane listener.
 */
package com.sys.base.activity;

import android.graphics.Canvas;
import android.os.Bundle;

import com.ei.R;
import com.sys.base.fragment.BaseSlideFragment;
import com.sys.widgets.layout.SlideMenuLayout;

public abstract  class LCRSlideFragmentActivity extends BaseFragmentActivity {

    protected SlideMenuLayout mSlideMenuLayout;
    //左侧操作栏目界面
    protected BaseSlideFragment leftFragment;
    //中间操作栏目界面
    protected BaseSlideFragment centerFragment;
    //右侧操作栏目界面
    protected BaseSlideFragment rightFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sys_ac_basic_crl_slide_layout);
        initWidgets();
            fillFramelayoutByFragment();
            if (centerFragment!=null) {
                mSlideMenuLayout.setCenterSlideFragment(centerFragment);
            }
            if (leftFragment!=null) {
                mSlideMenuLayout.setLeftSlideFragment(leftFragment);
            }
            if (rightFragment!=null) {
                mSlideMenuLayout.setRightSlideFragment(rightFragment);
            }
        initWidgetsEvent();
    }
    /**
     * A subclass overriding this must call super, since onCreate uses mSlideMenuLayout right after
     * it.
     */
    protected void initWidgets() {
        mSlideMenuLayout = (SlideMenuLayout)findViewById(R.id.slideMenuLayout);
        mSlideMenuLayout.setFragmentManager(getSupportFragmentManager());
        //设置加载容器
        mSlideMenuLayout.setContainer(R.id.leftContainer, R.id.centerContainer, R.id.rightContainer);
        //设置整个画板的变化
        mSlideMenuLayout.setCenterCanvasTransformer(new SlideMenuLayout.CanvasTransformer(){
            @Override
            public void transformCanvas(final Canvas canvas, final float percentOpen) {
                // Shrinks the center pane as it opens: percentOpen 0 gives scale 1.0, 0.5 gives
                // 0.9, and 1 gives 0.8, pivoting at the middle of the right edge.
                final float f = (float) (0.8 + 0.20 * (1.0F - percentOpen));
                canvas.scale(f, f, canvas.getWidth(), canvas.getHeight() / 2);

            }
        });
    }
    protected void initWidgetsEvent() {
        // The left, center and right callbacks do nothing here.
        mSlideMenuLayout.setOnIsCenterListener(new SlideMenuLayout.OnIsCenterListener(){
            @Override
            public void isLeft() {
                //滚到左边
            }
            @Override
            public void isCenter() {
                //在中间
            }
            @Override
            public void isRight() {
                //滚到右边
            }
        });
    }
    public SlideMenuLayout getSlideMenuLayout() {
        return mSlideMenuLayout;
    }

    //填充数据
    protected abstract void fillFramelayoutByFragment();
}
