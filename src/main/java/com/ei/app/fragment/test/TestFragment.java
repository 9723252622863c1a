/*
 * Test screen built on the switch-button base fragment: it supplies three button labels and its
 * own center layout, and leaves the rest to the base class. It returns no click listener, so any
 * switch handling comes from the base class alone.
 */
package com.ei.app.fragment.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ei.R;
import com.ei.app.fragment.base.BaseCenterSwitchFragment;

public class TestFragment extends BaseCenterSwitchFragment {


    @Override
    protected void initWidgets() {
        super.initWidgets();
    }

    @Override
    protected SwithBtnOnClickListener getSwithBtnOnClickListener() {
        // A null listener is returned, so this screen registers no switch-button callback of its
        // own.
        return null;
    }

    @Override
    protected String[] getSwitchBtn() {
        return new String[]{ "产品列表", "投保方案", "最新"};
    }

    @Override
    protected void initWidgetsEvent() {
        super.initWidgetsEvent();
    }

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_test, null);
    }

}
