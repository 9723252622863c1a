/*
 * Base for list screens built on UITableView. BaseActivity's onCreate calls initWidgets, which
 * asks the subclass to assign tableView and then wires pull-to-refresh, a tap-to-load-more footer
 * and the adapter. Refreshes and load-more taps call overridable hooks. onMoreItemManagement reads
 * the page info given to setPageInfo and shows the footer only while pages remain.
 */
package com.sys.base.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.ei.R;
import com.sys.base.model.TPLPageInfoBO;

public abstract class BaseListActivity extends BaseActivity{

    protected UITableView	tableView;
    protected UITableViewAdapter	adapter;
    /**
     * Read once in initTableView, so a subclass must set it before initWidgets runs, for example
     * in setTableView.
     */
    protected boolean	needRefresh	= false;
    // 用于记录当前页，默认第一页
    protected int	mCurPage	= 1;
    private LinearLayout	footLayout;
    private LinearLayout	loading;
    private TextView	more;

    /**
     * Null until setPageInfo is called; without it both page counts read as 0 and the footer stays
     * hidden.
     */
    private TPLPageInfoBO pageInfo;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initWidgets() {
        // setTableView must assign tableView; if it stays null, initTableView does nothing and
        // adapter stays unset.
        setTableView();
        initTableView();
    }

    protected abstract void setTableView();
    protected abstract UITableViewAdapter setTableViewAdapter();

    protected void initTableView() {
        if (tableView != null) {
            tableView.setRefreshable(needRefresh);
            tableView.setCacheColorHint(0);
            tableView.setFastScrollEnabled(true);
            tableView.setFooterDividersEnabled(true);
            tableView.setHeaderDividersEnabled(true);
            // 避免重复添加加载更多控件
            if (tableView.getFooterViewsCount() <= 0) {
                // When a footer already exists, footLayout, loading and more stay null, and
                // onMoreItemManagement then does nothing.
                footLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.refreshable_list_loadmore, null);
                footLayout.setVisibility(View.GONE);
                // The wrapper fills the width, centers the footer content and takes the click, so
                // a tap anywhere on the row triggers load more.
                final LinearLayout footerParent = new LinearLayout(this);
                footerParent.addView(footLayout);
                final AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                footerParent.setLayoutParams(params);
                footerParent.setGravity(Gravity.CENTER);
                tableView.addFooterView(footerParent);
                loading = (LinearLayout) footLayout.findViewById(R.id.loading);
                more = (TextView) footLayout.findViewById(R.id.more);
                footerParent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        // Swaps the prompt for the loading indicator before calling the hook; a
                        // later onMoreItemManagement call restores the right state.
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
            // The adapter field is assigned from setTableViewAdapter here, and its
            // itemClickListener handles row taps.
            tableView.setAdapter(adapter = setTableViewAdapter());
            tableView.setOnItemClickListener(adapter.itemClickListener);
        }
    }

    /**
     * 加载更多
     */
    protected  void onTableViewLoadMore() {};

    /**
     * 刷新
     */
    protected void onTableViewRefresh() {};

    /**
     * 设置分页信息
     *
     * @param pageInfo 分页信息
     */
    public final void setPageInfo(final TPLPageInfoBO pageInfo) {
        this.pageInfo = pageInfo;
    }
    /**
     * 获取总页数
     *
     * @return the totlePage
     */
    private int getTotlePage() {
        return pageInfo!=null?pageInfo.getTotlePage():0;
    }

    /**
     * 获取当前页
     *
     * @return the curPage
     */
    protected int getCurPage() {
        return pageInfo!=null?pageInfo.getCurrentPage():0;
    }
    /**
     * 更多事物处理
     */
    protected void onMoreItemManagement() {
        if (footLayout!=null && loading!=null && more!=null) {
            final int curpage = getCurPage();
            final int totolePage = getTotlePage();
            // Example: page 2 of 5 shows the footer with the more prompt. Page 5 of 5, or no page
            // info (0 >= 0), hides it.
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

}
