/*
 * Base for a multi-step screen in which the subclass supplies parallel arrays of tab backgrounds,
 * titles and page fragments, and index i in each array describes the same step. initWidgets builds
 * one bottom radio button per background, and the ViewPager serves the fragments through
 * StepPagerAdapter. A tab change sets the title, moves the pager and recomputes whether the back
 * and forward buttons show. Those buttons move either inside a nested BaseCenterViewPagerFragment
 * or to the neighbouring tab by clicking it, so every step change passes through the same
 * checked-change listener. initWidgetsEvent must run before initWidgetsData so that the default
 * click on tab 0 reaches that listener.
 */
package com.ei.app.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ei.R;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.ei.base.fragment.TPBaseCenterLCRSlideFragment;
import com.sys.util.adr.AdrToolkit;
import com.sys.widgets.button.EIRadioButton;

public abstract class BaseCenterStepViewPagerFragment extends TPBaseCenterFragment {

    private ViewPager mViewPager;
    private RelativeLayout rl_bottom;
    private View view_bottom_above_line;
    protected RadioGroup bottomSwitchRadioGroup;
    /**
     * Step pages; their order matches the radio button children and the pager positions.
     */
    protected TPBaseCenterLCRSlideFragment[] fragments;
    private String[] fragmentTitles;
    private int[] bottomDrawableIds;
    //底部步骤切换按钮
    private ImageButton stepBack;
    private ImageButton stepForward;


    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated again on every call, and the inherited fgView is replaced each time.
        fgView = inflater.inflate(R.layout.sys_el_center_step_viewpager_fragment, null);
        return fgView;
    }

    @Override
    protected void initWidgets() {
        bottomSwitchRadioGroup = (RadioGroup) fgView.findViewById(R.id.rdgp_tabhost);
        mViewPager = (ViewPager) fgView.findViewById(R.id.viewpager);
        stepBack = (ImageButton) fgView.findViewById(R.id.imgbtn_step_back);
        stepForward = (ImageButton) fgView.findViewById(R.id.imgbtn_step_forward);
        rl_bottom = (RelativeLayout) fgView.findViewById(R.id.rl_bottom);
        view_bottom_above_line = fgView.findViewById(R.id.view_bottom_above_line);

        // The three arrays are fetched once here; titles and fragments need at least as many
        // entries as there are drawable ids, or an index lookup can fail.
        fragmentTitles = getFragmentTitles();
        bottomDrawableIds = getBottomDrawableIds();
        fragments = getFragments();

        initBottomSwithRadioBtn();

        mViewPager.setAdapter(new StepPagerAdapter(getChildFragmentManager()));
        // Keeps up to three pages on each side of the current one alive, so neighbouring steps
        // keep their views and entered data.
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void initWidgetsEvent() {
        bottomSwitchRadioGroup.setOnCheckedChangeListener(new BottomSwitchRadioGroupCheckedChangeListener());
        stepBack.setOnClickListener(new StepBackClick());
        stepForward.setOnClickListener(new StepForwardClick());
    }


    //各tab的背景图资源id
    public abstract int[] getBottomDrawableIds();

    public abstract String[] getFragmentTitles();

    public abstract TPBaseCenterLCRSlideFragment[] getFragments();

    @Override
    protected void initWidgetsData() {
        defaultShowFragment();
    }

    /**
     * The click checks the first tab, and the checked-change listener then sets the title, the
     * page and the buttons. It is only heard if the listener is already attached.
     */
    protected void defaultShowFragment() {
        //默认显示第0个
        bottomSwitchRadioGroup.getChildAt(0).performClick();
    }

    // 获取选中的RadioButton的下标
    protected int getSelecedRiadoBtnIndex(RadioButton selecedRiadoBtn) {
        // Falls back to 0 when no child carries the button's id.
        int index = 0;
        for (int i = 0; i < bottomSwitchRadioGroup.getChildCount(); i++) {
            View view = bottomSwitchRadioGroup.getChildAt(i);
            if (view.getId() == selecedRiadoBtn.getId()) {
                index = i;
                break;
            }
        }
        return index;
    }

    // 初始化底部切换按钮
    protected void initBottomSwithRadioBtn() {
        // 为各个tab项设置背景图，宽度平分屏幕
        int radioBtnWidth = AdrToolkit.getScreenWidth() / bottomDrawableIds.length;
        for (int i = 0; i < bottomDrawableIds.length; i++) {

            int drawableId = bottomDrawableIds[i];
            EIRadioButton childRb = (EIRadioButton) mInflater.inflate(
                    R.layout.el_viewpager_bottom_tab_radiobtn, null);

            childRb.setBackgroundResource(drawableId);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(radioBtnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            childRb.setLayoutParams(layoutParams);

            // Children are added in array order, so child i stands for step i.
            bottomSwitchRadioGroup.addView(childRb);
        }
    }

    /**
     * 底部选项卡改变事件类
     */
    public class BottomSwitchRadioGroupCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        protected BottomSwitchRadioGroupCheckedChangeListener() {
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton selecedRiadoBtn = (RadioButton) bottomSwitchRadioGroup.findViewById(checkedId);
            int checkedIndex = getSelecedRiadoBtnIndex(selecedRiadoBtn);
            setTabbarTitle(fragmentTitles[checkedIndex]);

            // Jumps without animation.
            mViewPager.setCurrentItem(checkedIndex, false);

            // Only the first step can show the back button at selection time, and only when it is
            // a nested pager not on its own first inner page.
            if (checkedIndex == 0) {
                TPBaseCenterLCRSlideFragment currentFragment = fragments[checkedIndex];
                if (currentFragment instanceof BaseCenterViewPagerFragment) {
                    BaseCenterViewPagerFragment vpFragment = (BaseCenterViewPagerFragment) currentFragment;
                    if (vpFragment.isFirstPager()) {
                        stepBack.setVisibility(View.GONE);
                    } else {
                        stepBack.setVisibility(View.VISIBLE);
                    }
                } else {
                    stepBack.setVisibility(View.GONE);
                }
            } else {
                // Any step after the first hides the bottom bar and its divider line; nothing here
                // shows them again.
                isShow();
                stepBack.setVisibility(View.GONE);
            }


            // Forward is hidden on the last step, for example index 2 of 3 fragments.
            if (fragments.length - 1 == checkedIndex) {
                stepForward.setVisibility(View.GONE);
            } else {
                stepForward.setVisibility(View.VISIBLE);
            }

        }
    }

    public void isShow() {
        view_bottom_above_line.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.GONE);

    }

    protected class StepBackClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int currentItem = mViewPager.getCurrentItem();
            TPBaseCenterLCRSlideFragment currentFragment = fragments[currentItem];
            if (currentFragment instanceof BaseCenterViewPagerFragment) {
                BaseCenterViewPagerFragment vpFragment = (BaseCenterViewPagerFragment) currentFragment;
                // Back first walks the nested pager's inner pages, and only leaves for the
                // previous tab once it is on the first one.
                if (vpFragment.isFirstPager()) {//已是内部第一页，切换到前一个Fragment
                    if (currentItem > 0) {
                        bottomSwitchRadioGroup.getChildAt(currentItem - 1).performClick();
                    }
                } else {//切到当前Fragment的内部的前一个页面
                    vpFragment.backPager();
                    // After stepping back inside the nested pager there is a later page, so
                    // forward is shown again.
                    stepForward.setVisibility(View.VISIBLE);
                }
            } else {
                if (currentItem > 0) {//切换到前一个Fragment
                    // On the first step the condition fails and nothing happens.
                    stepBack.setVisibility(View.GONE);
                    bottomSwitchRadioGroup.getChildAt(currentItem - 1).performClick();
                }
            }
        }
    }

    protected class StepForwardClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int currentItem = mViewPager.getCurrentItem();
            TPBaseCenterLCRSlideFragment currentFragment = fragments[currentItem];
            if (currentFragment instanceof BaseCenterViewPagerFragment) {
                BaseCenterViewPagerFragment vpFragment = (BaseCenterViewPagerFragment) currentFragment;
                // Mirrors StepBackClick: forward first walks inner pages, then moves to the next
                // tab; on the last step it does nothing.
                if (vpFragment.isLastPager()) {
                    if (currentItem < fragments.length - 1) {//切换到下一个Fragment
                        bottomSwitchRadioGroup.getChildAt(currentItem + 1).performClick();
                    }
                } else {//切换到当前Fragment的内部的下一个页面
                    vpFragment.forwardPager();
                    stepBack.setVisibility(View.VISIBLE);
                }
            } else {
                if (currentItem < fragments.length - 1) {//切换到下一个Fragment
                    bottomSwitchRadioGroup.getChildAt(currentItem + 1).performClick();
                }
            }
        }
    }

    /**
     * No bounds check; an index outside the fragments array throws.
     */
    public TPBaseCenterLCRSlideFragment getCaseFragment(int index) {
        return fragments[index];
    }

    private class StepPagerAdapter extends FragmentPagerAdapter {

        public StepPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance from the array. FragmentPagerAdapter calls this only
            // when its fragment manager does not already hold a fragment for that position.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only delegates; the superclass reattaches an existing fragment or adds the one from
            // getItem.
            return super.instantiateItem(container, position);
        }
    }
}
