/*
 * Test screen that hides the tab bar, fills a three-label tab strip whose selection toasts the
 * selected id, and pushes a TestFragment when btn_test1 is tapped. The base fragment calls
 * oninitCenterView to inflate the layout, and the other hooks then read widgets from fgView.
 */
package com.ei.app.fragment.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ei.R;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.lidroid.xutils.util.LogUtils;
import com.sys.util.adr.ToastUtils;
import com.sys.widgets.switchbutton.TrasTabLayout;

import java.util.ArrayList;

public class EmptyFragment extends TPBaseCenterFragment {

    private TrasTabLayout inquiryStatusLayout;

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params in the root of fm_test_empty are not applied
        // against a container.
        return inflater.inflate(R.layout.fm_test_empty, null);

    }

    @Override
    protected void initWidgets() {
        setIsShowTabbar(false);
        // fgView is read here, so this only works once the base class has stored the inflated
        // view.
        inquiryStatusLayout = ((TrasTabLayout) fgView.findViewById(R.id.common_content_trastab));
        ArrayList<String> list = new ArrayList<String>();
        list.add("高");
        list.add("中");
        list.add("低");

        // The three labels above are the tabs, shown in list order.
        inquiryStatusLayout.initialization(list,48,12,0);
        inquiryStatusLayout.setOnTabSelectListener(new TrasTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int id) {
                // Shows the raw id handed back by the tab layout, converted to text.
                ToastUtils.shortShow(String.valueOf(id));
            }
        });
    }

    @Override
    protected void initWidgetsData() {

    }

    @Override
    protected void initWidgetsEvent() {
        fgView.findViewById(R.id.btn_test1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestFragment fm = new TestFragment();
                // Hands the new fragment to the base class's navigation stack instead of replacing
                // the view here.
                pushFragmentController(fm);
            }
        });
    }


    @Override
    public void openQueryView() {

        super.openQueryView();
    }

    @Override
    public void receiveForwardMessageData(Object obj) {
        // Only a null message is handled, by logging it; any non-null object is ignored.
        if(obj==null){
            LogUtils.e("receiveForwardMessageData NULL");
        }
    }

}
