/*
 * Builds the personal-centre settings screen: it inflates the layout, binds the account, password,
 * system and exit rows, and sets up two tab selectors whose choices are saved as soon as they
 * change. The share-state tab turns the stored code into a tab position with shareStatePosition,
 * and turns a chosen position back into a code with shareStateCode. The auto-login tab writes both
 * the remember-password flag and the auto-login flag. Row clicks push sub-fragments, and the exit
 * button asks for confirmation first. initWidgets reads the view stored by oninitCenterView, so it
 * must run after it.
 */
package com.ei.app.fragment.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ei.R;
import com.ei.app.activity.login.LoginActivity;
import com.ei.app.application.EIApplication;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.fragment.bookShelf.ProudctBookTitle;
import com.ei.base.config.SharedSettingKit;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.sys.init.InitSQLiteKit;
import com.sys.util.adr.ToastUtils;
import com.sys.widgets.button.EIButton;
import com.sys.widgets.dialog.DialogHelper;
import com.sys.widgets.switchbutton.TrasTabLayout;
import com.sys.widgets.text.UICommonText;

import java.util.ArrayList;

/*
 * 功能:个人中心
 */
public class SettingFragment extends TPBaseCenterFragment implements View.OnClickListener{

    /**
     * Root view kept from oninitCenterView so initWidgets can look up the rows inside it.
     */
    private View view;
    private RelativeLayout ll_sys;                      //系统设置
    private EIButton btnExit;      //退出系统
    private UICommonText commonTextPersonalProduct,commonTextFourAccountProduct,         //个人帐户
            commonTextLoginPwd,commonTextGesturePwd;            //密码设置
    private TrasTabLayout shareStateTrasTab;              //共享状态
    private TrasTabLayout autoLoginTrasTab;              //自动登录

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fm_setting,parent,false);
        return view;
    }

    @Override
    protected void initWidgets() {
        this.setTabbarTitle("设置");
        commonTextPersonalProduct = (UICommonText)view.findViewById(R.id.commonText_personal_product);
        commonTextFourAccountProduct = (UICommonText)view.findViewById(R.id.commonText_four_account_product);
        commonTextLoginPwd = (UICommonText)view.findViewById(R.id.commonText_login_pwd);
        commonTextGesturePwd = (UICommonText)view.findViewById(R.id.commonText_gesture_pwd);
        btnExit = (EIButton)view.findViewById(R.id.btn_exit);
        ll_sys = (RelativeLayout) view.findViewById(R.id.ll_sys);

        // The two tab layouts are looked up on fgView, while the rows above are looked up on view.
        shareStateTrasTab = (TrasTabLayout) fgView.findViewById(R.id.common_content_trastab_share_state);
        // Tab order fixes the meaning of each position: 0 is low, 1 is medium, 2 is high, matching
        // shareStateCode.
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("低");
        arrayList.add("中");
        arrayList.add("高");
        String initState = EIDBServe.loadShareState();
        // The starting tab comes from the saved state; any code other than "H" or "L" opens on the
        // middle tab.
        shareStateTrasTab.initialization(arrayList,45,12,shareStatePosition(initState));

        autoLoginTrasTab = (TrasTabLayout) fgView.findViewById(R.id.common_content_trastab_auto_login);
        // Position 0 is "是" and position 1 is "否", which the listener in initWidgetsEvent relies
        // on.
        ArrayList<String> autoLoingArrayList = new ArrayList<String>();
        autoLoingArrayList.add("是");
        autoLoingArrayList.add("否");
        // The tab shows the auto-login flag that LoginActivity reads and exit resets.
        boolean isAutoLogin = SharedSettingKit.getInstance().getIsAutoLogin();
        // Maps true to tab 0 and false to tab 1, in the same order as the list.
        int autoLoginPosition = isAutoLogin?0:1;
        autoLoginTrasTab.initialization(autoLoingArrayList, 45, 12, autoLoginPosition);

    }

    @Override
    protected void initWidgetsEvent() {

        commonTextPersonalProduct.setOnClickListener(this);
        commonTextFourAccountProduct.setOnClickListener(this);
        commonTextLoginPwd.setOnClickListener(this);
        commonTextGesturePwd.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        ll_sys.setOnClickListener(this);

        // Every tab change is saved at once, so there is no separate save step; for example,
        // picking tab 2 stores "H".
        shareStateTrasTab.setOnTabSelectListener(new TrasTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                EIDBServe.setShareState(shareStateCode(position));
            }
        });

        autoLoginTrasTab.setOnTabSelectListener(new TrasTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The first tab turns both remember-password and auto-login on; any other position
                // turns both off, so the two flags always change together here.
                if(position == 0){
                    SharedSettingKit.getInstance().setIsRememberPassword(true);
                    SharedSettingKit.getInstance().setIsAutoLogin(true);
                }
                else{
                    SharedSettingKit.getInstance().setIsRememberPassword(false);
                    SharedSettingKit.getInstance().setIsAutoLogin(false);
                }
            }
        });
    }

    @Override
    protected void initWidgetsData() {
    }

    @Override
    public void onClick(View v){
        // Every clickable row shares this handler and is told apart by view id; ids not listed
        // fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.ll_sys://系统设置
                // The system-settings row only shows a toast and opens no screen.
                showToast("该功能暂未实现！");
                break;
            case R.id.commonText_personal_product://个人帐户产品
                ProudctBookTitle personalFragment = new ProudctBookTitle();
                Bundle b = new Bundle();
                // The pushed book-title fragment gets jumpBooksFlag set to 3 in its arguments
                // bundle.
                b.putInt("jumpBooksFlag", 3);
                personalFragment.setArguments(b);
                pushFragmentController(personalFragment);
                break;
            case R.id.commonText_four_account_product://四端账户产品
                RecommendedroductFragment redeFrag = new RecommendedroductFragment();
                pushFragmentController(redeFrag);
                break;
            case R.id.commonText_login_pwd://登录密码
                SettingPasswordFragment pwdFragment = new SettingPasswordFragment();
                pushFragmentController(pwdFragment);
                break;
            case R.id.commonText_gesture_pwd://手势密码
                SettingGestureFragment gestureFragment = new SettingGestureFragment();
                pushFragmentController(gestureFragment);
                break;
            case R.id.btn_exit: //退出系统
                DialogHelper.showYesNoDialog(getActivity(),"系统提示","你确定要退出吗？",new DialogHelper.DialogYesNoBtnClickBack() {
                    @Override
                    public void onYesNoButtonClick(int resultBtnTag){
                        // Only button tag 1 runs the exit sequence; any other tag closes the
                        // dialog and leaves the session as it is.
                        if(1 == resultBtnTag){
                            // The sequence runs in this order: application exit, cache clear,
                            // finishing this activity, resetting the flag, then opening
                            // LoginActivity.
                            EIApplication.getInstance().exitApp();
                            // 清除缓存数据
                            InitSQLiteKit.clearCacheData();
                            getActivity().finish();
                            // Only auto-login is reset here; the remembered password stays.
                            SharedSettingKit.getInstance().setIsAutoLogin(false);
                            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(loginIntent);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void openQueryView() {
        // The base behaviour runs first, then a short toast shows the literal text
        // "openQueryView".
        super.openQueryView();
        ToastUtils.shortShow("openQueryView");
    }

    /**
     * 由TPShareState转为shareStatePosition
     */
    public static int shareStatePosition(String shareStateCode){
        // Examples: "H" gives 2, "L" gives 0, and "M", null or any unknown code gives 1, because
        // the string is checked with "H".equals so null never throws.
        int resultInt;
        if("H".equals(shareStateCode)){
            resultInt = 2;
        } else if ("L".equals(shareStateCode)) {
            resultInt = 0;
        }else {
            resultInt = 1;
        }
        return resultInt;
    }

    /**
     * 由shareStatePosition转位TPShareState
     */
    public static String shareStateCode(int shareStatePosition){
        String resultCode;
        // Reverses shareStatePosition: 0 gives "L", 1 gives "M", 2 gives "H", and any other
        // position falls back to "M". A round trip keeps L, M and H unchanged.
        switch (shareStatePosition){
            case 0:
                resultCode = "L";
                break;
            case 1:
                resultCode = "M";
                break;
            case 2:
                resultCode = "H";
                break;
            default:
                resultCode = "M";
                break;
        }
        return resultCode;
    }
}
