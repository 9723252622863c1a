/*
 * Builds a center-panel fragment for a left/center/right sliding-menu activity: it inflates a
 * container layout holding a title bar and then adds the subclass's content view below that bar.
 * Each onCreateView builds and wires a fresh title bar. The content view is created only once and
 * kept in fgView. On later calls the same view is re-attached, and the title text, drop-down title
 * and hidden-bar state stored in fields are applied again. The menu and search buttons hide the
 * soft keyboard, then open the right or left menu of the host, which must be an
 * LCRSlideFragmentActivity.
 */
package com.sys.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.droidfu.widgets.QuickAction;
import com.droidfu.widgets.QuickActionList;
import com.droidfu.widgets.QuickActionWidget;
import com.ei.R;
import com.sys.base.activity.LCRSlideFragmentActivity;
import com.sys.util.StringUtils;
import com.sys.util.adr.ViewSet;

import java.util.ArrayList;

public abstract class BaseCenterLCRSlideFragment extends BaseSlideFragment {
    /**
     * Kept across view recreation; when false, onCreateView hides the freshly inflated title bar
     * again.
     */
    protected boolean tabbarVisibility = true;
    protected LayoutInflater mInflater;
    protected Button tabbarBackBtn, tabbarMeunBtn;
    protected Button tabbarSearchBtn;
    protected TextView tabbarTitleTextView;
    protected ProgressBar tabbarProgress;
    /**
     * Last non-blank title shown, so a recreated title bar can show it again.
     */
    protected String tabbarTitle;
    private RelativeLayout tabbar_layout;
    /**
     * One Toast is reused, so a new message replaces the text of the current toast instead of
     * creating another Toast.
     */
    private Toast toast;
    /**
     * Root view returned by onCreateView; it is re-inflated on every call, and the title bar
     * fields point into it.
     */
    protected LinearLayout fgCenterView;
    /**
     * Non-null after the first onCreateView; later calls reuse it and skip the widget init hooks.
     */
    protected View fgView;
    /**
     * Null until setTabbarTitle(ArrayList) runs; once set, it is rebound to each recreated title
     * view.
     */
    private QuickActionList titleQuickActionList;
    private ArrayList<String> titleList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mInflater = inflater;
        // Must run first, because initTitles looks up the title widgets inside fgCenterView.
        setBaseTopViewGroup(inflater, container);
        initTitles();
        initTitlesWidgetsEvent();
        // First creation runs the hooks in the order widgets, events, data; later creations keep
        // the old view and its state and skip them.
        if (fgView == null) {
            fgView = oninitCenterView(inflater, container, savedInstanceState);
            initChildView(fgView);
            initWidgets();
            initWidgetsEvent();
            initWidgetsData();
        } else {
            initChildView(fgView);
            // The newly inflated title TextView has no drop-down icon or click listener, so both
            // are attached again here.
            if (this.titleQuickActionList != null) {// 重新绑定下拉标题
                tabbarTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.book_down_box, 0);
                tabbarTitleTextView.setCompoundDrawablePadding(20);
                tabbarTitleTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (titleQuickActionList != null && !titleQuickActionList.isShowing()) {
                            titleQuickActionList.show1(v);
                        }
                    }
                });
            }
            if (StringUtils.isNotBlank(this.tabbarTitle)) {// 如果重新setTabbarTitle
                setTabbarTitle(this.tabbarTitle);
            }
            if (!this.tabbarVisibility) {
                this.tabbar_layout.setVisibility(View.GONE);
            }
        }
        // Runs on every creation, first or repeated, so subclasses can refresh data here.
        refershInitWidgetsData();
        return fgCenterView;
    }

    protected void setBaseTopViewGroup(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment returns this view, and the container attaches
        // it.
        this.fgCenterView = (LinearLayout) inflater.inflate(R.layout.sys_ac_basecenter_crlslide_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Toast提示信息
     *
     * @param msg
     */
    public void showToast(String msg) {
        if (!StringUtils.isBlank(msg)) {
            if (this.toast == null) {
                // Created on the first non-blank message; blank messages never show anything.
                this.toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
            } else {
                toast.setText(msg);
            }
            this.toast.show();
        }
    }

    @Override
    protected abstract void initWidgets();

    @Override
    protected abstract void initWidgetsData();

    @Override
    protected abstract void initWidgetsEvent();

    public void refershInitWidgetsData() {

    }

    @Override
    protected abstract View oninitCenterView(LayoutInflater inflater,
                                             ViewGroup container, Bundle savedInstanceState);

    private void initTitles() {
        this.tabbar_layout = (RelativeLayout) fgCenterView.findViewById(R.id.title);
        this.tabbarBackBtn = (Button) fgCenterView.findViewById(R.id.tabbar_backBtn);
        this.tabbarSearchBtn = (Button) fgCenterView.findViewById(R.id.tabbar_SearchBtn);
        this.tabbarTitleTextView = (TextView) fgCenterView.findViewById(R.id.tabbar_title);
        this.tabbarMeunBtn = (Button) fgCenterView.findViewById(R.id.tabbar_MeunBtn);
        this.tabbarProgress = (ProgressBar) fgCenterView.findViewById(R.id.tabbar_progress);
        // 默认显示菜单按钮，隐藏搜索按钮
        this.tabbarMeunBtn.setVisibility(View.VISIBLE);
        // Only the false case changes visibility, so the search button starts hidden.
        setIsShowTabbarSearchBtn(false);
    }

    /**
     * 初始化titlebar事件 tabbarBackBtn：返回按钮点击事件 tabbarMeunBtn：右侧菜单触发键
     */
    private void initTitlesWidgetsEvent() {
        this.tabbarBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickTabbarBackBtn(v);
            }
        });

        this.tabbarMeunBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException if the host activity is not an
                // LCRSlideFragmentActivity.
                hideInputMethod();
                ((LCRSlideFragmentActivity) getActivity()).getSlideMenuLayout().openRightSlideMenu();
            }
        });

        this.tabbarSearchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideInputMethod();
                ((LCRSlideFragmentActivity) getActivity()).getSlideMenuLayout().openLeftSlideMenu();
            }
        });
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = this.getActivity().getCurrentFocus();
        //注意这个判断条件
        if (imm != null && imm.isActive() && focus != null) {// 表示软键盘处于弹出状态!!
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 点击返回键触发事件：默认返回上级fragment或者activity
     *
     * @param v
     */
    protected void onClickTabbarBackBtn(View v) {
        // Default back behavior defers to the activity; subclasses override it to change the back
        // button.
        getActivity().onBackPressed();
    }

    /**
     * 初始化中间主体部分
     */
    protected void initChildView(View child) {
        // A view can have only one parent, and a reused fgView is still inside the old container.
        // Detaching it avoids IllegalStateException from addView; note that every child of that
        // old parent is removed.
        ViewGroup parent = (ViewGroup) child.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        // The content fills the rest of the container below the title bar.
        ViewGroup.LayoutParams vl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        this.fgCenterView.addView(child, vl);
    }

    protected void setIsShowTabbarBack(boolean isShow) {
        if (!isShow) {
            // INVISIBLE keeps the button's space, so the title does not shift.
            this.tabbarBackBtn.setVisibility(View.INVISIBLE);
        } else {
            this.tabbarBackBtn.setVisibility(View.VISIBLE);
        }
    }

    protected void setTabbarBackText(String text) {
        tabbarBackBtn.setText(text);
    }

    /**
     * 设置中间Title名字
     *
     * @param title
     */
    public void setTabbarTitle(String title) {
        // Blank titles are ignored, so the stored tabbarTitle keeps its previous value.
        if (StringUtils.isNotBlank(title)) {
            tabbarTitleTextView.setBackgroundDrawable(null);
            this.tabbarTitleTextView.setText(title);
            this.tabbarTitle = title;
        }
    }

    /**
     * Turns the title into a drop-down. Each string becomes an icon-less QuickAction, in list
     * order, and the first string is shown as the title. A null or empty list is ignored, and each
     * call replaces any earlier list and its listener.
     */
    public void setTabbarTitle(ArrayList<String> titleList) {
        if (titleList == null || titleList.isEmpty()) {
            return;
        }
        this.titleList = titleList;
        // 0x00 is a fully transparent color.
        tabbarTitleTextView.setBackgroundColor(0x00);
        tabbarTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.book_down_box, 0);
        tabbarTitleTextView.setCompoundDrawablePadding(20);
        titleQuickActionList = new QuickActionList(getActivity());
        titleQuickActionList.setWidth(ViewSet.SCREEN_WIDTH);
        for (String title : titleList) {
            QuickAction action = new QuickAction(null, title);
            titleQuickActionList.addQuickAction(action);
        }
        tabbarTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check stops a second tap from showing the popup again while it is open.
                if (titleQuickActionList != null && !titleQuickActionList.isShowing()) {
                    titleQuickActionList.show1(v);
                }
            }
        });
        tabbarTitleTextView.setText(titleList.get(0));
        this.tabbarTitle = titleList.get(0);
    }

    protected void setQuickTitle(int item) {
        // An index past the end is ignored; with three titles, item 3 leaves the title unchanged.
        if (titleList == null || titleList.isEmpty() || titleList.size() <= item) {
            return;
        }
        tabbarTitleTextView.setText(titleList.get(item));
        this.tabbarTitle = titleList.get(item);
    }

    /**
     * setTabbarTitle(ArrayList) must run first, because titleQuickActionList is used without a
     * null check.
     */
    protected void setQuickActionListener(QuickActionWidget.OnQuickActionClickListener clickListener) {
        if (clickListener != null) {
            titleQuickActionList.setOnQuickActionClickListener(clickListener);
        }
    }

    /**
     * 获取Tabbar的高度
     *
     * @return
     */
    public int getTitleHeight() {
        // Returns 0 if the title bar is missing or has not been laid out yet.
        int h = 0;
        if (this.tabbar_layout != null) {
            h = tabbar_layout.getHeight();
        }
        return h;
    }

    public void setIsShowTabbarSearchBtn(boolean isShow) {
        // Passing true leaves the current visibility unchanged.
        if (!isShow) {
            this.tabbarSearchBtn.setVisibility(View.GONE);
        }
    }

    public void setIsShowTabbar(boolean isShow) {
        // Passing true only stores the flag; it does not show a bar that is already GONE.
        if (!isShow) {
            this.tabbar_layout.setVisibility(View.GONE);
        }
        tabbarVisibility = isShow;
    }

    /**
     * 设置title的progressbar
     *
     * @param isShow true:显示，false：隐藏
     */
    public void setShowTabbarProgress(boolean isShow) {
        if (isShow) {
            this.tabbarProgress.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the progress bar's space in the title bar.
            this.tabbarProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * fragmentActivity发现返回按键
     *
     * @return true:当前fragment处理 false:看看上一个fragment是否处理
     */
    public boolean onBackInFragment() {
        // The default true means this fragment claims the back press.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
