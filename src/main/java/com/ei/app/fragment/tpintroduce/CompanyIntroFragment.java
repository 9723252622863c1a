/*
 * Shows the company introduction text. After the layout is inflated and the text view injected,
 * initWidgetsData joins every entry of R.array.company_intro with a line break and puts the result
 * into that single TextView.
 */
package com.ei.app.fragment.tpintroduce;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ei.R;
import com.ei.base.fragment.TPBaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 公司简介: the paragraphs of R.array.company_intro, one under the other.
 */
public class CompanyIntroFragment extends TPBaseFragment {

    @ViewInject(R.id.tv_content)
    private TextView tv_content;

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_tp_company_intro, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    protected void initWidgetsData() {
        // For entries {"a","b"} the text becomes "a\nb", with no break after the last paragraph.
        tv_content.setText(TextUtils.join("\n", getResources().getStringArray(R.array.company_intro)));
    }
}
