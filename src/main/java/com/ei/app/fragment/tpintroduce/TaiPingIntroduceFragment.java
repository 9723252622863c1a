/*
 * Builds a horizontally scrolling row of radio-button tabs above a ViewPager of seven child pages,
 * and moves the pager when a tab is checked. oninitCenterView inflates the layout, injects the
 * annotated views and calls ViewSet.getScreen. initWidgetsData builds the tab buttons and the
 * pager adapter, and initWidgetsEvent attaches the checked-change listener. When a tab is checked,
 * the listener finds its index by matching its label, scrolls the strip, slides the indicator
 * image under the tab and selects the page with the same index. Nothing here listens to the pager,
 * so swiping a page does not move the tabs.
 */
package com.ei.app.fragment.tpintroduce;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ei.R;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sys.base.fragment.BaseSlideFragment;
import com.sys.util.adr.ViewSet;

import java.util.ArrayList;
import java.util.List;

public class TaiPingIntroduceFragment extends TPBaseCenterFragment {

    private View view;

    @ViewInject(R.id.rdgp_tabhost_intro)
    private RadioGroup rdgp_tabhost;
    @ViewInject(R.id.img_tabhost_intro)
    private ImageView img_tabhost_intro;
    /**
     * Left x of the previously checked tab, used as the start point of the next indicator slide;
     * it starts at 0, so the first slide begins at the strip's left edge.
     */
    int mCurrentCheckedRadioLeft;
    @ViewInject(R.id.horizontalScrollView_intro)
    private HorizontalScrollView HorizontalScrollView;

    /**
     * Tab labels in display order; getSelecedRiadoBtnIndex also uses them to map a checked button
     * back to its index, so labels must be unique.
     */
    String[] tabName;
    @ViewInject(R.id.viewpager_intro)
    private ViewPager viewPager;
    /**
     * Pages in tab order: the page at index i is shown when tab i is checked, so this order must
     * match getSwitchBtn.
     */
    private List<BaseSlideFragment> fragments = new ArrayList<BaseSlideFragment>();

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fm_taiping_introduce, container, false);
        ViewUtils.inject(this, view);
        // getRadioBtnWidth reads ViewSet.SCREEN_WIDTH, so the screen size is looked up here before
        // any tab button is sized.
        ViewSet.getScreen(getActivity());
        return view;

    }

    @Override
    protected void initWidgets() {

    }

    @Override
    protected void initWidgetsEvent() {
        rdgp_tabhost.setOnCheckedChangeListener(new TabhostRadioGroupCheckedChangeListener());
    }

    @Override
    protected void initWidgetsData() {
        initTabhostRadioButton();
        fragments.add(new CompanyIntroFragment());
        fragments.add(new BigEventsFragment());
        fragments.add(new SayingTaiPingFragment());
        fragments.add(new ShareholderIntroduceFragment());
        fragments.add(new CompanyDistributeFragment());
        fragments.add(new TaiPingInvestFragment());
        fragments.add(new GloryTaiPingFragment());
        // Uses the child fragment manager because the pages are nested inside this fragment.
        ProductPagerAdapter adapter = new ProductPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    /**
     * Serves pages from the shared list; a null list gives a count of 0.
     */
    private class ProductPagerAdapter extends FragmentPagerAdapter {
        private List<BaseSlideFragment> fragments;

        public ProductPagerAdapter(FragmentManager fm, List<BaseSlideFragment> fragments) {
            super(fm);
            this.fragments = fragments;

        }

        @Override
        public Fragment getItem(int position) {
            return fragments == null ? null : fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

    }

    /**
     * 获取菜单按钮
     */
    private String[] getSwitchBtn() {
        return new String[] { "公司简介", "大事记", "数说太平", "股东介绍", "枝繁叶茂", "太平投资", "辉煌太平" };
    }

    /**
     * 获取单个菜单按钮的宽度
     */
    private int getRadioBtnWidth() {
        // Scales a 200-unit tab from a 720-unit-wide design: a 1080 px screen gives 1.5 px per
        // unit and 300 px tabs, a 720 px screen gives 200 px. Seven tabs then span about 1.94
        // screen widths, which is why the strip scrolls.
        double unitWidth = ((double) ViewSet.SCREEN_WIDTH) / 720.0;
        return (int) (200 * unitWidth);
    }

    /**
     * 初始化菜单横排按钮
     */
    private void initTabhostRadioButton() {
        tabName = getSwitchBtn();
        if (tabName != null && tabName.length > 0) {
            // Clears any earlier buttons so that building the tabs again does not add a second
            // set.
            rdgp_tabhost.removeAllViews();

            for (int i = 0; i < tabName.length; i++) {
                // Inflated with no parent, so the layout params are set on the button explicitly
                // below.
                RadioButton rb = (RadioButton) mInflater.inflate(R.layout.el_viewpager_tab_radiobtn, null);
                rb.setText(tabName[i]);
                ColorStateList csl = getResources().getColorStateList(R.color.sel_viewpger_tabbtn_intro);
                rb.setTextColor(csl);
                rb.setLayoutParams(new ViewGroup.LayoutParams(getRadioBtnWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
                rdgp_tabhost.addView(rb);
            }
        }
        // Checks the first tab so a page and the indicator are chosen at start. This runs even
        // when no buttons were added, in which case getChildAt(0) returns null.
        rdgp_tabhost.getChildAt(0).performClick();
    }

    private class TabhostRadioGroupCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedRadioId) {
            final RadioButton selecedRiadoBtn = (RadioButton) radioGroup.findViewById(checkedRadioId);

            if (selecedRiadoBtn != null) {
                int checkedIndex = getSelecedRiadoBtnIndex(selecedRiadoBtn);

                if (HorizontalScrollView != null && radioGroup.getChildCount() > 1) {
                    // Scrolls so the checked tab sits one tab from the left edge, leaving the
                    // previous tab visible. With 200 px tabs and index 4: 800 − 200 = 600, so tab
                    // 3 starts at x 0 and tab 4 at x 200. For index 0 or 1 the result is negative,
                    // and smoothScrollTo keeps the view at its start.
                    int scrollX = (checkedIndex > 1 ? ((RadioButton) radioGroup.getChildAt(checkedIndex)).getLeft() : 0) - ((RadioButton) radioGroup.getChildAt(1)).getLeft();
                    HorizontalScrollView.smoothScrollTo(scrollX, 0);
                }
                // Slides only along x, from the last recorded tab position to the new tab's left
                // edge.
                TranslateAnimation animation = new TranslateAnimation(mCurrentCheckedRadioLeft, selecedRiadoBtn.getLeft(), 0f, 0f);
                animation.setInterpolator(new LinearInterpolator());
                animation.setDuration(100);
                // Fill-before applies the start offset at once, so the image does not flash at its
                // old layout spot before sliding.
                animation.setFillEnabled(true);
                animation.setFillBefore(true);
                animation.setAnimationListener(new TranslateAnimation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // A TranslateAnimation only shifts drawing, so at the end the image is
                        // moved for real through its leftMargin. The cast requires the image's
                        // parent to be a RelativeLayout.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_tabhost_intro.getLayoutParams();
                        layoutParams.leftMargin = selecedRiadoBtn.getLeft();
                        layoutParams.width = getRadioBtnWidth();
                        img_tabhost_intro.setLayoutParams(layoutParams);
                    }
                });

                img_tabhost_intro.startAnimation(animation);
                // Recorded right away rather than at the end of the animation, so a quick second
                // tap starts its slide from this tab.
                mCurrentCheckedRadioLeft = selecedRiadoBtn.getLeft();

                OnClick(checkedIndex);
            }
        }

    }

    /**
     * Linear search by label text. No match returns 0, and duplicate labels resolve to the first
     * one.
     */
    protected int getSelecedRiadoBtnIndex(RadioButton selecedRiadoBtn) {
        int index = 0;
        for (int i = 0; i < tabName.length; i++) {
            if (tabName[i].equals((CharSequence) (selecedRiadoBtn.getText()))) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Each case from 0 to 6 sets the pager to the same index, and any other index is ignored, so
     * an eighth tab also needs a case here.
     */
    private void OnClick(int checkedIndex) {
        switch (checkedIndex) {
        case 0://公司简介
            viewPager.setCurrentItem(checkedIndex);
            break;
        case 1://大事记
            viewPager.setCurrentItem(checkedIndex);
            break;
        case 2://数说太平
            viewPager.setCurrentItem(checkedIndex);
            break;
        case 3://股东介绍
            viewPager.setCurrentItem(checkedIndex);
            break;
        case 4://枝繁叶茂
            viewPager.setCurrentItem(checkedIndex);
            break;
        case 5://太平投资
            viewPager.setCurrentItem(checkedIndex);
            break;
        case 6://辉煌太平
            viewPager.setCurrentItem(checkedIndex);
            break;
        default:
            break;
        }
    }

}
