/*
 * Inflates a static layout and runs view injection; it sets no data, and initWidgetsData is empty.
 */
package com.ei.app.fragment.tpintroduce;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ei.R;
import com.ei.base.fragment.TPBaseFragment;
import com.lidroid.xutils.ViewUtils;

public class ShareholderIntroduceFragment extends TPBaseFragment {

    private View view;

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fm_tp_shareholder_introduce, container, false);

        // Injection has no annotated fields to fill in this class.
        ViewUtils.inject(this, view);

        return view;
    }

    @Override
    protected void initWidgetsData() {

    }

}
