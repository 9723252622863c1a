/*
 * Hosts a two-page switcher titled "产品配置", with the product list as the first page and the
 * insurance plan as the second. It hides the tab bar and the switch title, and shows the
 * query-more icon only while the second page is selected.
 */
package com.ei.app.fragment.planning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ei.app.fragment.base.BaseCenterSwitchFragment;
import com.ei.app.fragment.base.BaseCenterViewPagerFragment;
import com.ei.base.fragment.TPBaseCenterLCRSlideFragment;

public class ProductConfigFragment extends BaseCenterViewPagerFragment {

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.oninitCenterView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initWidgets() {
        super.initWidgets();
        setTabbarTitle("产品配置");
        // This starting visibility matches what the listener sets for index 0.
        imgQueryMore.setVisibility(View.GONE);
        tvSwithTitle.setVisibility(View.GONE);
        setIsShowTabbar(false);
    }

    @Override
    public TPBaseCenterLCRSlideFragment[] getDataFragment() {
        // Pages are listed in the same order as the labels in getSwitchBtn, so index 0 pairs the
        // product list with its label.
        return new TPBaseCenterLCRSlideFragment[]{new ProductConfigListFragment(), new ProductConfigInfoFragment()};
    }

    @Override
    protected String[] getSwitchBtn() {
        return new String[]{"产品列表", "投保方案"};
    }

    @Override
    protected BaseCenterSwitchFragment.SwithBtnOnClickListener getSwithBtnOnClickListener() {
        return new TitlteSwithBtnOnClickListener();
    }

    protected class TitlteSwithBtnOnClickListener extends MessageSwithBtnOnClickListener {
        @Override
        public void onClick(RadioGroup group, RadioButton button,
                            int checkedIndex) {
            // Base handling runs first. Then index 0 hides the query-more icon and index 1 shows
            // it, while the switch title stays hidden for both.
            super.onClick(group, button, checkedIndex);
            if (checkedIndex == 0) {
                imgQueryMore.setVisibility(View.GONE);
                tvSwithTitle.setVisibility(View.GONE);
            } else if (1 == checkedIndex) {
                imgQueryMore.setVisibility(View.VISIBLE);
                tvSwithTitle.setVisibility(View.GONE);
            }
        }
    }
}
