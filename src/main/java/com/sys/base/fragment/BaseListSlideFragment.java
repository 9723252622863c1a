/*
 * Provides the same paged list setup as the center-panel list fragment, but directly on
 * BaseSlideFragment with no title bar. The subclass supplies the table and adapter. initTableView
 * configures refresh and adds a single load-more footer, which is shown or hidden from the page
 * info. Footer taps and pull-to-refresh call onTableViewLoadMore and onTableViewRefresh, which do
 * nothing unless overridden.
 */
package com.sys.base.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.ei.R;
import com.sys.base.model.TPLPageInfoBO;

public abstract class BaseListSlideFragment extends BaseSlideFragment {
    /**
     * Read only in initTableView, so it must be set before initWidgets runs.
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
        // setTableView must assign tableView first; if tableView is null, initTableView configures
        // nothing.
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
            // Skipping this when a footer exists keeps repeated calls from stacking footers; in
            // that case the footer fields stay null.
            if (tableView.getFooterViewsCount() <= 0) {
                // Uses the inherited mInflater, which must be set before initWidgets runs.
                footLayout = (LinearLayout) mInflater.inflate(R.layout.refreshable_list_loadmore, null);
                footLayout.setVisibility(View.GONE);
                // The wrapper is the actual footer row and the click target; only the inner layout
                // is toggled.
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
                        // Shows the spinner in place of the "more" text before the subclass's load
                        // begins.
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
            // The hook's adapter is stored and must not be null, because its itemClickListener is
            // passed to the table.
            tableView.setAdapter(adapter = setTableViewAdapter());
            tableView.setOnItemClickListener(adapter.itemClickListener);
        }
    }

    protected void onTableViewLoadMore() {

    }

    protected void onTableViewRefresh() {

    }

    public final void setPageInfo(TPLPageInfoBO pageInfo) {
        this.pageInfo = pageInfo;
    }

    private int getTotlePage() {
        // Missing page info counts as 0 pages.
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
            // Example: current 2 of total 2 hides the footer, while 1 of 2 shows "more". With no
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

    protected abstract void setTableView();

    protected abstract UITableViewAdapter setTableViewAdapter();
}
