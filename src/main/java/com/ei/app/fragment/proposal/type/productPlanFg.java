/*
 * Shows five plan categories, each with a checkbox and a star rating, and fills the stars from
 * backend scores. After oninitCenterView inflates the layout, initWidgetsData binds the views and
 * sends five Hessian requests tagged 300 to 304, one per category. Each reply arrives in
 * onResponsSuccess, which orders its two numbers, stores them in that category's list field and
 * calls findTypeViews again. findTypeViews looks up the views, attaches this fragment as the click
 * listener and sets the stars only when none of the five lists is empty.
 */
package com.ei.app.fragment.proposal.type;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RatingBar;

import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.base.config.SysConfigConstantKit;
import com.sys.base.fragment.BaseCenterLCRSlideFragment;

import java.util.ArrayList;
import java.util.List;

public class productPlanFg extends BaseCenterLCRSlideFragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; findTypeViews searches it on every call, so oninitCenterView
     * must set it before initWidgetsData or any reply runs.
     */
    private View view;

    //CheckBox待办的5个checkBox
    private CheckBox product_plan_cb_health,product_plan_cb_elder,product_plan_cb_protection,product_plan_cb_child,product_plan_cb_financing;
    //表示专业程度的5个RatingBar
    private RatingBar product_plan_health_rb,product_plan_elder_rb,product_plan_protection_rb,product_plan_child_rb,product_plan_financing_rb;
    //弹框的关闭button
    private Button product_plan_pop_close_btn;

    //从后台回转的数据的集合
    private List<Integer> popHealth = new ArrayList<>();
    /**
     * Like popHealth, each list stays empty until its reply arrives, and findTypeViews uses only
     * this emptiness to tell that data is still missing.
     */
    private List<Integer> popElder = new ArrayList<>();
    private List<Integer> popProtction = new ArrayList<>();
    private List<Integer> popChild = new ArrayList<>();
    private List<Integer> popFinancing = new ArrayList<>();

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setIsShowTabbarBack(false);
        // Inflated with no parent, so the root's layout_ attributes are not resolved against a
        // container.
        view = inflater.inflate(R.layout.insurance_scheme_pop_type,null);
        return view;
    }

    @Override
    protected void initWidgets() {

    }

    @Override
    protected void initWidgetsEvent() {

    }

    @Override
    protected void initWidgetsData() {
        // findTypeViews runs again after each 300-304 response; the stars are set once all five
        // have arrived.
        findTypeViews(view);
        productPlanHess();
    }

    /**
     * 依次请求5类方案的推荐分数，actionTag 300~304 对应各类型
     */
    private void productPlanHess(){
        // i runs from 0 to 4, giving action tags 300 to 304 and category numbers 1 to 5 as the
        // last request argument; all five requests go out in a row, and replies are matched to
        // categories only by tag.
        for(int i = 0; i < 5;i++) {
            hessianRequest(this, i + 300, "业务员推荐方案校验",
                    new Object[]{(String) SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"),
                            EIApplication.getInstance().getLoginEIAgent().getAgentCode(),
                            (String) SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"),i+1},
                    true);
        }
    }

    /**
     * Hessian请求后台后，集合的成员变量的赋值
     * @param actionTag
     * @param resData
     */
    @Override
    public void onResponsSuccess(int actionTag, Object resData) {
        super.onResponsSuccess(actionTag, resData);
        if(resData != null) {
            // Replies with any other tag get only the superclass handling above.
            if(actionTag >= 300 && actionTag < 305) {
                // The reply must be a ListBO whose list holds at least two integers, because
                // elements 0 and 1 are read right away; element 0 later becomes the rating and
                // element 1 the star count.
                ListBO list = (ListBO) resData;
                List<Integer> mList = list.getObjList();
                // When the first value exceeds the second, the first is dropped and the second is
                // appended again, so the rating cannot exceed the star count; for example, [5, 3]
                // becomes [3], then [3, 3], which shows 3 of 3 stars.
                if(mList.get(0) > mList.get(1)){
                    mList.remove(0);
                    mList.add(mList.get(0));
                }
                // The reply's own list replaces the empty default, which makes that category count
                // as received.
                switch (actionTag){
                    case 300:
                        popHealth = mList;
                        break;
                    case 301:
                        popElder = mList;
                        break;
                    case 302:
                        popProtction = mList;
                        break;
                    case 303:
                        popChild = mList;
                    break;
                    case 304:
                        popFinancing = mList;
                        break;
                    default:
                        break;
                }
                findTypeViews(view);
            }
        }
    }

    /**
     * 绑定按钮点击事件
     * @param v
     */
    private void findTypeViews(View v){
        // Each call finds the same views in view and sets the same listener again, so running this
        // once per reply does not stack handlers.
        product_plan_pop_close_btn = (Button) v.findViewById(R.id.product_plan_pop_close_btn);

        product_plan_cb_health = (CheckBox) v.findViewById(R.id.product_plan_cb_health);
        product_plan_cb_elder = (CheckBox) v.findViewById(R.id.product_plan_cb_elder);
        product_plan_cb_protection = (CheckBox) v.findViewById(R.id.product_plan_cb_protection);
        product_plan_cb_child = (CheckBox) v.findViewById(R.id.product_plan_cb_child);
        product_plan_cb_financing = (CheckBox) v.findViewById(R.id.product_plan_cb_financing);

        product_plan_health_rb = (RatingBar) v.findViewById(R.id.product_plan_health_rb);
        product_plan_elder_rb = (RatingBar) v.findViewById(R.id.product_plan_elder_rb);
        product_plan_protection_rb = (RatingBar) v.findViewById(R.id.product_plan_protection_rb);
        product_plan_child_rb = (RatingBar) v.findViewById(R.id.product_plan_child_rb);
        product_plan_financing_rb = (RatingBar) v.findViewById(R.id.product_plan_financing_rb);

        //设置监听事件
        product_plan_pop_close_btn.setOnClickListener(this);

        // Clicks on the close button and on the five checkboxes all go to onClick below.
        product_plan_cb_health.setOnClickListener(this);
        product_plan_cb_elder.setOnClickListener(this);
        product_plan_cb_protection.setOnClickListener(this);
        product_plan_cb_child.setOnClickListener(this);
        product_plan_cb_financing.setOnClickListener(this);

        //数据未全部返回时不设置星级
        if(popHealth.size() == 0 || popElder.size() == 0 || popProtction.size() == 0 || popChild.size() == 0 || popFinancing.size() == 0){

        }else{
            // Reached only after all five replies: element 1 sets the number of stars and element
            // 0 the filled stars, so [2, 5] shows 2 of 5.
            product_plan_health_rb.setNumStars(popHealth.get(1));
            product_plan_health_rb.setRating(popHealth.get(0));

            product_plan_elder_rb.setNumStars(popElder.get(1));
            product_plan_elder_rb.setRating(popElder.get(0));

            product_plan_protection_rb.setNumStars(popProtction.get(1));
            product_plan_protection_rb.setRating(popProtction.get(0));

            product_plan_child_rb.setNumStars(popChild.get(1));
            product_plan_child_rb.setRating(popChild.get(0));

            product_plan_financing_rb.setNumStars(popFinancing.get(1));
            product_plan_financing_rb.setRating(popFinancing.get(0));
        }


        //设置步长
        product_plan_health_rb.setStepSize(1);
        // A step size of 1 keeps each bar to whole stars; it is applied on every call, including
        // those before all the data has arrived.
        product_plan_elder_rb.setStepSize(1);
        product_plan_protection_rb.setStepSize(1);
        product_plan_child_rb.setStepSize(1);
        product_plan_financing_rb.setStepSize(1);
    }

    /**
     * Receives every click registered in findTypeViews.
     */
    @Override
    public void onClick(View v) {

    }

}
