/*
 * Static introduction page: it sizes one image to the screen width and fills eight text views with
 * HTML strings that colour key phrases red. The views are injected from the inflated layout in
 * oninitCenterView, and initWidgetsData then sets their size and text.
 */
package com.ei.app.fragment.tpintroduce;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ei.R;
import com.ei.base.fragment.TPBaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sys.util.adr.ViewSet;

public class SayingTaiPingFragment extends TPBaseFragment {

    @ViewInject(R.id.iv5)
    private ImageView iv5;
    @ViewInject(R.id.tv5_detail)
    private TextView tv5;
    @ViewInject(R.id.tv6_1)
    private TextView tv6_1;
    @ViewInject(R.id.tv6_2)
    private TextView tv6_2;
    @ViewInject(R.id.tv6_3)
    private TextView tv6_3;
    @ViewInject(R.id.tv6_4)
    private TextView tv6_4;
    @ViewInject(R.id.tv6_5)
    private TextView tv6_5;
    @ViewInject(R.id.tv6_6)
    private TextView tv6_6;
    @ViewInject(R.id.tv6_7)
    private TextView tv6_7;

    private View view;

    private int[] imgIdArray;

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fm_tp_saying_taiping, container, false);
        ViewUtils.inject(this, view);
        // Fills ViewSet.SCREEN_WIDTH, which initWidgetsData reads to work out the scale.
        ViewSet.getScreen(getActivity());

        return view;
    }

    @Override
    protected void initWidgetsData() {
        // Design width is 720 pixels, so a 1080-pixel screen gives 1.5.
        double  scale = ViewSet.SCREEN_WIDTH / 720d;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv5.getLayoutParams();
        // The image is designed at 567 by 428; at scale 1.5 it becomes 850 by 642 after
        // truncation.
        params.width = (int) (567d * scale);
        params.height = (int) (428 * scale);

        // Html.fromHtml turns the font-colour tags into coloured spans, so the wrapped phrases
        // show in red inside plain text.
        tv5.setText(Html.fromHtml("2006年,示例保险国内复业5年就实现盈利,<a><font color=\"#d71518\">颠覆了业界从开业到盈利需7-8年的规律</a>,创造了\"示例保险速度\",更重要的是,自此之后,无论经济环境如何起伏,示例保险始终保持盈利,截止到2012年已经连续7年盈利。"));
        tv6_1.setText(Html.fromHtml("2005年,<a><font color=\"#d71518\">5030万元的保额</a>的\"<a><font color=\"#d71518\">国内个人寿险第一单</a>\"在示例保险诞生"));
        tv6_2.setText(Html.fromHtml("2011年,<a><font color=\"#d71518\">北京寿险市场保额第一大单</a>--累计寿险保额<a><font color=\"#d71518\">9000万</a>"));
        tv6_3.setText(Html.fromHtml("2013年,<a><font color=\"#d71518\">北京寿险市场保费第一大单</a>--累计年缴保费高达<a><font color=\"#d71518\">1亿</a>"));
        tv6_4.setText(Html.fromHtml("2013年,示例保险四川分公司签下年缴保费 <a><font color=\"#d71518\">5000万</a>大单1张"));
        tv6_5.setText(Html.fromHtml("2013年,示例保险个险累计签下年缴保费<a><font color=\"#d71518\">千万以上保单20件</a>"));
        tv6_6.setText(Html.fromHtml("年缴保费<a><font color=\"#d71518\">500万以上保单35件</a>"));
        tv6_7.setText(Html.fromHtml("年缴保费<a><font color=\"#d71518\">100万以上保单844件</a>"));

    }



}
