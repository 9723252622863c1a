/*
 * Shows a centred popup where the user first picks a plan category and then browses that
 * category's recommended plans, with an optional footer row for adding a new one. The popup is
 * built on the first showAdditionalRisks call and reused after that. One table swaps between the
 * category adapter and the detail adapter, and uiTableAdapter records which one is active so row
 * clicks can be routed. A clicked category row's index-0 and index-1 numbers give the remaining
 * add slots held in count. Callers feed data through setTypeData and setDetailData, and the cancel
 * button closes the popup and notifies the optional callback.
 */
package com.ei.app.fragment.planning.revision;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.productshelf.RecommendPlanBO;
import com.droidfu.uitableview.SlideView;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.ProductPlanBOEx;
import com.lidroid.xutils.util.LogUtils;
import com.sys.util.adr.AdrToolkit;
import com.sys.util.adr.ToastUtils;
import com.sys.util.adr.ViewSet;
import com.sys.util.adr.WidgetsKit;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：收藏方案弹出框（先选择类别，再查看该类别的收藏方案）
 */
public class TPCollectPop implements View.OnClickListener {

    private TPProductPlan ct;
    private PopSureClickLisener sureClick;
    // 收藏方案弹出框
    private PopupWindow collectPop = null;
    private View contentView = null;
    /**
     * Recommended plans from the last non-null setDetailData call; getDetailList filters them per
     * category, and while this is null every detail list comes back empty.
     */
    private List<RecommendPlanBO> mRecommend;
    private Button btnCancel, btnBack;
    private UITableView uitabviewCollect;
    /**
     * Adapter currently bound to the table; it starts as the category adapter, and its runtime
     * type decides how row clicks are handled.
     */
    private UITableViewAdapter uiTableAdapter;
    private TextView tvTitle;
    private LayoutInflater mLayoutInflater;
    private TPCollectPopTypeAdapter typeAdapter;
    private TPCollectPopDetailAdapter detailAdapter;

    public TPCollectPop(TPProductPlan ct) {
        // Delegates with no callback, so cancelling only dismisses the popup until setSureClick is
        // called.
        this(ct, null);
    }

    public TPCollectPop(TPProductPlan ct, PopSureClickLisener click) {
        this.ct = ct;
        this.sureClick = click;
        // Both adapters are created once and swapped later, so data set on either one survives
        // switching between the two views.
        typeAdapter = new TPCollectPopTypeAdapter(ct);
        detailAdapter = new TPCollectPopDetailAdapter(ct);
        uiTableAdapter = typeAdapter;
    }

    /**
     * 初始化并显示收藏方案对话框
     */
    public void showAdditionalRisks(View view) {
        // 是否显示收藏方案
        if (!isCanShowCollect()) {
            // Nothing is built or shown unless some session plan has both a premium and a
            // configuration.
            ct.showToast("尚未完成保费计算，无法收藏方案！");
            return;
        }
        // declare Pop
        if (collectPop == null) {
            // Views and the window are created only on the first call; later calls reuse them and
            // only refresh settings and content.
            mLayoutInflater = LayoutInflater.from(ct.getActivity());
            contentView = mLayoutInflater.inflate(R.layout.el_product_collect_pop_revision, null);
            // init view
            btnCancel = (Button) contentView.findViewById(R.id.btnCancel);
            tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
            btnBack = (Button) contentView.findViewById(R.id.btnBack);
            uitabviewCollect = (UITableView) contentView.findViewById(R.id.uitabviewCollect);
            // Sliding gestures are disabled on the table; in the detail view a row click toggles
            // the slide instead.
            uitabviewCollect.setEnableSlide(false);
            uitabviewCollect.setOnItemClickListener(itemClickListener);
            // bind click
            btnCancel.setOnClickListener(this);
            btnBack.setOnClickListener(this);
            collectPop = new PopupWindow(contentView, ViewSet.getViewWidth(0.9f),
                    ViewSet.getViewHeight(0.8f));
            // A transparent drawable is set as the background because PopupWindow needs one to
            // dismiss on outside touches on older platform versions.
            ColorDrawable cd = new ColorDrawable(0);
            collectPop.setBackgroundDrawable(cd);
        }
        // other set
        collectPop.setAnimationStyle(R.style.Animation_Popwindow);
        collectPop.setOutsideTouchable(true);
        collectPop.setFocusable(true);
        // Each show restarts at the category list without the slide-in animation, even if the
        // popup was last closed on a detail view.
        gotoType(true);
        // This guard avoids calling showAtLocation on a window that is already on screen.
        if (!collectPop.isShowing())
            collectPop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 判断是否可以显示收藏方案
     *
     * @return 存在已计算保费且已配置的方案时返回true
     */
    private boolean isCanShowCollect() {
        // 返回值
        boolean canShow = false;
        // 方案数Model
        List<ProductPlanBOEx> sessionProPlanExList = EIApplication.getInstance().getSessionProPlanExList();
        // 只有不为空时才遍历，存在已计算保费且已配置的方案即可收藏
        if (sessionProPlanExList.size() > 0) {
            // The loop stops at the first plan that is both priced and configured; an empty list
            // leaves canShow false.
            for (ProductPlanBOEx productPlanEx : sessionProPlanExList) {
                if (productPlanEx.isPremium() && productPlanEx.isConfig()) {
                    canShow = true;
                    break;
                }
            }
        }
        return canShow;
    }

    /**
     * 转到类别列表
     */
    private void gotoType(boolean isFrist) {
        tvTitle.setText("收藏方案选择类别");
        WidgetsKit.setViewShowState(btnBack, View.GONE);
        uiTableAdapter = typeAdapter;
        // Only the back-button path animates; the first display binds the list directly.
        if (!isFrist) {
            uitabviewCollect.startAnimation(AnimationUtils.loadAnimation(ct.getActivity(), R.anim.anim_left_in));
        }
        // The add-plan footer belongs only to the detail view, so it is removed before the
        // category adapter is bound.
        removeFoot();
        uitabviewCollect.setAdapter(uiTableAdapter);
        uiTableAdapter.notifyDataSetChanged();
    }

    /**
     * 类别详情
     *
     * @param isCanAdd 是否显示添加新方案的底部栏
     * @param mRecommend 该类别的推荐方案
     */
    private void gotoDetail(boolean isCanAdd, List<RecommendPlanBO> mRecommend) {
        WidgetsKit.setViewShowState(btnBack, View.VISIBLE);
        // The filtered list is handed to the detail adapter before it becomes active, so the
        // refresh below draws the new category.
        detailAdapter.setListDate(mRecommend);
        uiTableAdapter = detailAdapter;
        uitabviewCollect.startAnimation(AnimationUtils.loadAnimation(ct.getActivity(), R.anim.anim_right_in));
        // The footer is attached before the adapter is set on the table.
        if (isCanAdd) {
            addFootView();
        }
        uitabviewCollect.setAdapter(uiTableAdapter);
        uiTableAdapter.notifyDataSetChanged();
    }

    // 最大可添加方案
    private int count = 0;
    /**
     * Footer row kept so that removeFoot can remove it by reference.
     */
    private LinearLayout layout = null;

    private void addFootView() {
        // This guard keeps the table to one footer; if a footer is already present, it is reused
        // along with its click listener.
        if (uitabviewCollect.getFooterViewsCount() == 0) {
            layout = new LinearLayout(ct.getActivity());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);
            layout.setGravity(Gravity.CENTER);
            int paddingSlides = AdrToolkit.dip2px(10);
            layout.setPadding(paddingSlides, paddingSlides, paddingSlides, paddingSlides);
            layout.setBackgroundColor(0xFFF7F7F7);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no slots left, a click only shows a toast and hides the row. Otherwise
                    // it uses one slot and calls saveRecommend with null. Example: index 1 value 3
                    // and index 0 value 1 give count 2, so two clicks save and the third hides the
                    // footer.
                    if (count <= 0) {
                        ToastUtils.shortShow("收藏方案已满继续");
                        layout.setVisibility(View.GONE);
                    } else {
                        count--;
                        detailAdapter.saveRecommend(null);
                    }
                }
            });

            TextView tv = new TextView(ct.getActivity());
            tv.setTextColor(0xFFB9DEEE);
            tv.setTextSize(18);
            tv.setText("单击添加新方案");
            tv.setGravity(Gravity.CENTER_VERTICAL);
            Drawable d = ct.getResources().getDrawable(R.drawable.product_plan_vp_return_select);
            // The icon is sized to a 40 dp square; setCompoundDrawables uses these bounds exactly
            // as given.
            int wh = AdrToolkit.dip2px(40);
            d.setBounds(0, 0, wh, wh); // 这里设置你需要的大小
            tv.setCompoundDrawables(d, null, null, null);
            tv.setCompoundDrawablePadding(paddingSlides);
            layout.addView(tv);
            uitabviewCollect.addFooterView(layout);
        }
    }

    private void removeFoot() {
        // Removal happens only when a footer exists, and the footer is removed as the layout that
        // addFootView created.
        if (uitabviewCollect.getFooterViewsCount() > 0) {
            uitabviewCollect.removeFooterView(layout);
        }
    }

    List<Integer> listItme = null;
    ArrayList<List<Integer>> list = new ArrayList<List<Integer>>();
    ArrayList<List<Integer>> lists = new ArrayList<List<Integer>>();

    /**
     * Stores one category row's numbers and refreshes whichever adapter is active, so a call made
     * while the detail view is showing only redraws that view.
     */
    public void setTypeData(int item, List<Integer> listItme) {
        typeAdapter.setData(item, listItme);
        uiTableAdapter.notifyDataSetChanged();
    }

    /** the row of the category last opened */
    private int curItem = 0;

    public void setDetailData(List<RecommendPlanBO> mRecommend) {
        // A null list is ignored, so the previous recommendations stay in place.
        if (mRecommend != null) {
            this.mRecommend = mRecommend;
            // Re-filters for the category the detail view is showing.
            detailAdapter.setListDate(getDetailList(curItem));
            detailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取类别详细信息
     *
     * @param item 方案类型
     * @return 包含对应类型的推荐方案信息
     */
    public List<RecommendPlanBO> getDetailList(int item) {
        List<RecommendPlanBO> list = new ArrayList<RecommendPlanBO>();
        String title = "";
        int type = 0;
        // Maps a category row to a plan type code, with rows 0 to 4 giving 3, 1, 2, 5 and 4. Any
        // other row leaves type 0, which skips the adapter update and the filtering and returns an
        // empty list.
        switch (item) {
            case 0:
                type = 3;
                title = "保障";
                break;
            case 1:
                type = 1;
                title = "健康";
                break;
            case 2:
                type = 2;
                title = "养老";
                break;
            case 3:
                type = 5;
                title = "理财";
                break;
            case 4:
                type = 4;
                title = "少儿";
                break;
        }

        // The category's plan type is what a plan saved from its list carries.
        if (type != 0) {
            detailAdapter.setPlanType(type);
        }
        // The title is replaced and plans are filtered only when recommendations exist; with none,
        // the list comes back empty and the title keeps its previous text. Example: row 3 keeps
        // the plans whose type is 5.
        if (mRecommend != null && !mRecommend.isEmpty() && type != 0) {
            if (tvTitle != null)
                tvTitle.setText(title);
            for (RecommendPlanBO re : mRecommend) {
                if (type == re.getPlanType().intValue()) {
                    list.add(re);
                }
            }
        }
        return list;
    }

    public void setSureClick(PopSureClickLisener sureClick) {
        this.sureClick = sureClick;
    }

    @Override
    public void onClick(View v) {
        // Back returns to the category list with the left-in animation; cancel closes the window
        // before calling the callback.
        switch (v.getId()) {
            case R.id.btnBack:
                gotoType(false);
                break;
            case R.id.btnCancel:
                collectPop.dismiss();
                if (sureClick != null)
                    sureClick.sureClick();
                break;
        }
    }

    /**
     * 项点击事件
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> av, View v, int item, long id) {
            LogUtils.i("itemClickListener>>>>>>>>>position : " + item);
            // The active adapter shows which view the click came from: category rows open a detail
            // view, and detail rows toggle their slide.
            if (uiTableAdapter instanceof TPCollectPopTypeAdapter) {
                List<Integer> list1 = (List<Integer>) typeAdapter.getTypeList().get(item);
                list = typeAdapter.getTypeList();
                // A row with no data, or whose index-1 value is null or zero, is ignored, so no
                // detail view opens and count stays unchanged.
                if (list1 == null) {
                    return;
                } else if (list1.get(1) == null || list1.get(1) == 0) {
                    return;
                } else {
                    // curItem is set before filtering so that later setDetailData calls re-filter
                    // the same category.
                    curItem = item;
                    List<RecommendPlanBO> listTest = getDetailList(item);
                    // The footer is offered only while index 1 exceeds the number of matching
                    // plans; a value of 3 with 2 matching plans shows it, and 2 with 2 hides it.
                    gotoDetail(list1.get(1) > listTest.size(), listTest);
                }
                // Sets count to the clicked row's index 1 minus index 0 and records the category
                // name on the application; getTypeList must hold at least item + 1 rows.
                switch (item) {
                    case 0:
                        count = list.get(0).get(1) - list.get(0).get(0);
                        EIApplication.getInstance().setProgramme("保障");
                        break;
                    case 1:
                        count = list.get(1).get(1) - list.get(1).get(0);
                        EIApplication.getInstance().setProgramme("健康");
                        break;
                    case 2:
                        count = list.get(2).get(1) - list.get(2).get(0);
                        EIApplication.getInstance().setProgramme("养老");
                        break;
                    case 3:
                        count = list.get(3).get(1) - list.get(3).get(0);
                        EIApplication.getInstance().setProgramme("理财");
                        break;
                    case 4:
                        count = list.get(4).get(1) - list.get(4).get(0);
                        EIApplication.getInstance().setProgramme("少儿");
                        break;
                }
            } else if (uiTableAdapter instanceof TPCollectPopDetailAdapter
                    && v instanceof SlideView) {
                SlideView view = (SlideView) v;
                // Opens or closes the row according to the detail adapter's current slide status.
                if (detailAdapter.getSlideStatus()) {
                    view.closeRight();
                } else {
                    view.openRight();
                }
            }
        }
    };

    /**
     * Callback run after the cancel button dismisses the popup.
     */
    public interface PopSureClickLisener {
        void sureClick();
    }
}
