/*
 * Extends the center-panel fragment into a paged list screen. initWidgets asks the subclass for a
 * UITableView and an adapter, then configures the table and adds a load-more footer. The footer
 * stays hidden until onMoreItemManagement finds that the page info passed to setPageInfo has pages
 * left. Tapping the footer shows a loading view and calls onTableViewLoadMore, and pull-to-refresh
 * calls onTableViewRefresh; both only log by default.
 */
package com.sys.base.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.ei.R;
import com.ei.base.fragment.TPBaseCenterLCRSlideFragment;
import com.lidroid.xutils.util.LogUtils;
import com.sys.base.model.TPLPageInfoBO;

public abstract class BaseListCenterLCRSlideFragment extends TPBaseCenterLCRSlideFragment {
    /**
     * Read once in initTableView, so it must be set before initWidgets runs.
     */
    protected boolean needRefresh = false;
    protected UITableView tableView;
    protected UITableViewAdapter adapter;
    private TPLPageInfoBO pageInfo;
    private LinearLayout footLayout, loading;
    private TextView more;
    protected int mCurPage = 1;

    @Override
    protected void initWidgets() {
        // setTableView must assign tableView first; if tableView is null, all table setup is
        // skipped.
        setTableView();
        initTableView();
    }

    protected void initTableView() {
        if (tableView != null) {
            tableView.setRefreshable(needRefresh);
            tableView.setCacheColorHint(0);
            tableView.setFastScrollEnabled(true);
            tableView.setFooterDividersEnabled(true);
            tableView.setHeaderDividersEnabled(true);
            // The footer is added only when the table has none. If the table already has a footer,
            // the footer fields stay null and onMoreItemManagement does nothing.
            if (tableView.getFooterViewsCount() <= 0) {
                footLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.refreshable_list_loadmore, null);
                footLayout.setVisibility(View.GONE);
                // The wrapper stays in the list as the footer row and takes the clicks, while the
                // inner layout is switched to GONE or VISIBLE.
                LinearLayout footerParent = new LinearLayout(getActivity());
                footerParent.addView(footLayout);
                footerParent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                footerParent.setGravity(Gravity.CENTER);
                tableView.addFooterView(footerParent);
                loading = (LinearLayout) footLayout.findViewById(R.id.loading);
                more = (TextView) footLayout.findViewById(R.id.more);
                footerParent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The text is swapped for the spinner before the subclass starts loading,
                        // so a slow load still shows progress.
                        more.setVisibility(View.GONE);
                        loading.setVisibility(View.VISIBLE);
                        onTableViewLoadMore();
                    }
                });
            }
            tableView.setOnRefreshListener(new UITableView.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    onTableViewRefresh();
                }
            });
            // The adapter field is filled from the hook; it must not be null, because its
            // itemClickListener is read next.
            tableView.setAdapter(adapter = setTableViewAdapter());
            tableView.setOnItemClickListener(adapter.itemClickListener);
        }
    }

    /**
     * UITabelView上拉翻页不用，就不用去实现
     */
    protected void onTableViewLoadMore() {
        LogUtils.i("----onTableViewLoadMore---");
    }

    /**
     * UITabelView下拉刷新不用，就不用去实现
     */
    protected void onTableViewRefresh() {
        LogUtils.i("----onTableViewRefresh---");
    }

    public final void setPageInfo(TPLPageInfoBO pageInfo) {
        this.pageInfo = pageInfo;
    }

    private int getTotlePage() {
        // With no page info this returns 0, so the footer stays hidden.
        return pageInfo != null ? pageInfo.getTotlePage() : 0;
    }

    protected int getCurPage() {
        return pageInfo != null ? pageInfo.getCurrentPage() : 0;
    }

    /**
     * 通过是否是最后一页，和是否有数据进行判断是否显示多余的按钮 已经显示了，就不需要重复调用此方法
     */
    protected void onMoreItemManagement() {
        if (footLayout != null && loading != null && more != null) {
            int curpage = getCurPage();
            int totolePage = getTotlePage();
            // For example, page 3 of 3 hides the footer, and page 1 of 3 shows "more". With no
            // page info, 0 >= 0 also hides it.
            if (curpage >= totolePage) {
                if (tableView.getFooterViewsCount() > 0) {
                    footLayout.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                    more.setVisibility(View.GONE);
                }
            } else {
                footLayout.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 在此方法里初始化 组件，以及赋值
     */
    protected abstract void setTableView();

    protected abstract UITableViewAdapter setTableViewAdapter();
}
