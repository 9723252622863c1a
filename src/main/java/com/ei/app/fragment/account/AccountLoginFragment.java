/*
 * Lets the user pick a customer and optionally that customer's family members, requests their
 * family income, and shows it on a seek bar before opening AccountFourFragment. Picking happens on
 * pushed list pages whose results come back through onReceiveMessage, which stores the customer in
 * precustomerBOEx and the relatives in selectPrecustRelaBOList, rebuilds customerIdList and sends
 * the income query. onResponsSuccess sums the returned income maps into the slider's range and
 * position. A customer must be set before the family page or the next step will open, and the
 * label text is parsed back into the income handed on.
 */
package com.ei.app.fragment.account;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evletix.intserv.eagent.bmodel.callon.PrecustRelaBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.PrecustRelaBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.fragment.customer.CustomerRelationFragment;
import com.ei.app.fragment.customer.CustomersListFragment;
import com.ei.app.reqserve.CustomerRequestServe;
import com.ei.base.bean.PrecustomerBOEx;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.ei.base.reqserve.TPAgentCustomerImageLoader;
import com.sys.util.ArraysUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.ToastUtils;
import com.sys.widgets.button.EIButton;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description 账户选择页
 * <p/>
 * 选择客户及家庭成员，查询家庭收入
 */
public class AccountLoginFragment extends TPBaseCenterFragment implements
        View.OnTouchListener {

    // 视图
    private TextView tvCustomer;
    private TextView tvFamily;

    /**
     * Shows the income label built from the slider progress; the login button parses this text
     * back into a number.
     */
    private TextView tvIncome;
    private SeekBar sbIncome;

    /**
     * Tapping this row opens the customer list; the family row and the login button both need a
     * customer chosen from it.
     */
    private RelativeLayout relLayoutAccountLogin;
    private RelativeLayout relLayoutFamily;


    private ImageView ivSex;
    private ImageView ivSmoke;
    private ImageView ivCustomer;
    private ImageView btnFamilyInfo;
    private UITableView uitableviewFamily;

    private LinearLayout layoutIncome;

    private EIButton ebAccountLogin;

    private FamilyAdapter familyAdapter;
    // 数据
    private PrecustomerBOEx precustomerBOEx;

    /**
     * Relatives chosen on the relation page; null until that page returns and set back to null
     * whenever a different customer is picked.
     */
    private ArrayList<PrecustRelaBOEx> selectPrecustRelaBOList;
    /**
     * Set from the summed familyIncome values and used as the slider's starting progress.
     */
    private int inComeMin = 0;
    /**
     * Set from the summed familyIncomeMax values and used as the slider maximum.
     */
    private int inComeMax = 0;
    /**
     * Band 0, 1 or 2 picked from the summed maximum and passed with the progress to
     * ConstantKit.checkFamily to format the label.
     */
    private int inComeType = 0;

    /**
     * Customer ids sent to the income query; cleared and rebuilt before each request, with the
     * chosen customer's id always added last.
     */
    private ArrayList<String> customerIdList = new ArrayList<String>();
    private ArrayList<HashMap<String, Object>> getIncome = new ArrayList<HashMap<String, Object>>();
    /**
     * Running sum of familyIncomeMax across the response rows; reset to zero at the start of each
     * response.
     */
    private Double value = 0d;
    /**
     * Running sum of familyIncome across the response rows; reset to zero at the start of each
     * response.
     */
    private Double currentValue = 0d;

    @Override
    protected View oninitCenterView(LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root gets no layout params from the container.
        fgView = inflater.inflate(R.layout.fm_account_login, null);
        return fgView;
    }

    @Override
    protected void initWidgets() {
        this.setTabbarTitle("账户选择");
        tvCustomer = (TextView) fgView.findViewById(R.id.tv_account_login_customer);
        tvFamily = (TextView) fgView.findViewById(R.id.tv_account_login_family);
        tvIncome = (TextView) fgView.findViewById(R.id.tv_account_login_income);
        sbIncome = (SeekBar) fgView.findViewById(R.id.sb_account_login_family);

        // Stays disabled until a customer is chosen or a non-empty income response arrives.
        sbIncome.setEnabled(false); // 不可拖拽

        ivSex = (ImageView) fgView.findViewById(R.id.iv_account_login_top_sex);
        ivSmoke = (ImageView) fgView.findViewById(R.id.iv_account_login_top_smoke);
        ivCustomer = (ImageView) fgView.findViewById(R.id.iv_account_login_user_photo);
        btnFamilyInfo = (ImageView) fgView.findViewById(R.id.btn_account_login_family_info);
        uitableviewFamily = (UITableView) fgView.findViewById(R.id.uitabview_customer_family_info);
        layoutIncome = (LinearLayout) fgView.findViewById(R.id.rl_account_login_income);

        ebAccountLogin = (EIButton) fgView.findViewById(R.id.btn_account_login);

        relLayoutAccountLogin = (RelativeLayout) fgView.findViewById(R.id.rl_account_login);
        relLayoutFamily = (RelativeLayout) fgView.findViewById(R.id.rl_account_login_family);

    }

    @Override
    protected void initWidgetsEvent() {

        // 点击选择客户
        relLayoutAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 家庭信息隐藏
                hiddenFamilysUITab();
                // 进入客户列表界面
                CustomersListFragment aCusFrg = new CustomersListFragment();
                Bundle bundle = new Bundle();
                // Gives the list page this fragment's handler; onReceiveMessage accepts
                // CUSTOMER_LIST_TAG messages and casts them to PrecustomerBOEx.
                aCusFrg.setSendMsgHandler(getMessageHandler());
                aCusFrg.setArguments(bundle);
                pushFragmentController(aCusFrg);
            }
        });

        // 点击选择家庭成员
        relLayoutFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a chosen customer with a non-empty id, since the relation page is built
                // around that customer.
                if (precustomerBOEx != null && !StringUtils.isEmpty(precustomerBOEx.getPrecustId())) {
                    // 家庭信息隐藏
                    hiddenFamilysUITab();
                    // 进入客户家庭关系页
                    CustomerRelationFragment aCusFrg = new CustomerRelationFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pro", precustomerBOEx);
                    // Sends the current selection, which may be null, so the relation page
                    // receives what was picked before.
                    bundle.putSerializable("initSelectedPrecustRelaBOList", selectPrecustRelaBOList);
                    bundle.putString("select", "multi");
                    aCusFrg.setArguments(bundle);
                    aCusFrg.setSendMsgHandler(getMessageHandler());
                    pushFragmentController(aCusFrg);
                } else {
                    Toast.makeText(getActivity(), "请先选择客户", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 家庭信息按钮
        btnFamilyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the member list: shown when it is gone, hidden otherwise.
                if (View.GONE == uitableviewFamily.getVisibility())
                    showFamilysUITab();
                else
                    hiddenFamilysUITab();
            }
        });

        // 拖动时更新收入显示
        sbIncome.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Runs on every progress change, including setProgress from onResponsSuccess, so
                // the label follows the slider whether the user or the code moves it.
                tvIncome.setText(ConstantKit.checkFamily(progress,inComeType) + "万元");
            }
        });

        sbIncome.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch switches the slider to its touched style; onReceiveMessage puts the
                // normal style back when a new customer is picked.
                sbIncome.setProgressDrawable(getResources().getDrawable(R.drawable.sel_seekbar_img_touch));
                sbIncome.setThumb(getResources().getDrawable(R.drawable.account_login_bar_thumb_touch));
                // Returning false lets the seek bar go on handling the touch itself.
                return false;
            }
        });

        // Touches reaching the root view hide the member list and are consumed by returning true.
        fgView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent arg1) {
                if (view instanceof UITableView) {
                    return false;
                }
                // 隐藏家庭信息列表
                hiddenFamilysUITab();
                return true;
            }
        });

        ebAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((precustomerBOEx != null && !StringUtils.isEmpty(precustomerBOEx.getPrecustId()))) {
                    // Blocks moving on when the label reads exactly "0.00万元", the text treated as
                    // no income picked.
                    if (tvIncome.getText() == null || tvIncome.getText().toString().equals("0.00万元")) {
                        ToastUtils.shortShow("请选择家庭年收入!");
                    } else {
                        AccountFourFragment fourFrg = new AccountFourFragment();
                        Bundle fourBundle = new Bundle();
                        fourBundle.putStringArrayList("cusIds", customerIdList);
                        // Takes the number before "万元" and converts it from units of ten thousand,
                        // e.g. "12.50万元" gives 12.5 * 10000 = 125000.0.
                        fourBundle.putDouble("familyIncome", Double.valueOf(tvIncome.getText().toString().split("万元")[0]) * 10000);
                        fourBundle.putSerializable("argPrecustomerBOEx", precustomerBOEx);
                        fourBundle.putSerializable("argSelectPrecustRelaBOList", selectPrecustRelaBOList);
                        fourFrg.setArguments(fourBundle);
                        pushFragmentController(fourFrg);
                    }
                } else {
                    ToastUtils.shortShow("请选择客户!");
                }
            }
        });
    }

    @Override
    public void onResponsSuccess(int actionTag, Object resData) {
        switch (actionTag) {
            // Tag 303 carries a ListBO whose list holds one HashMap per customer, with Double
            // values under familyIncomeMax and familyIncome.
            case 303:
                ListBO list = (ListBO) resData;
                value = 0d;
                currentValue = 0d;
                getIncome = (ArrayList) list.getObjList();
                // On a null or empty list the slider is reset to zero and disabled, so nothing
                // from the last response is kept.
                if (getIncome != null && getIncome.size() > 0) {
                    HashMap<String, Object> objFamily = new HashMap<String, Object>();
                    for (int i = 0; i < getIncome.size(); i++) {
                        HashMap<String, Object> map = getIncome.get(i);
                        value += (Double) map.get("familyIncomeMax");
                        // The band follows the running total, so only the value after the last row
                        // counts: maxima 15000 then 10000 give 15000 (band 0), then 25000 (band
                        // 1), so the band ends at 1.
                        if(value >=20000 && value <200000){
                            inComeType = 1;
                        }else if(value <20000){
                            inComeType = 0;
                        }else{
                            inComeType = 2;
                        }
                        // Both keys are unboxed as Double, so each row must carry both as non-null
                        // Double values.
                        currentValue += (Double) map.get("familyIncome");
                    }
                    // Totals are cut to int; 25000.7 becomes 25000.
                    inComeMax = value.intValue();
                    inComeMin = currentValue.intValue();
                    sbIncome.setEnabled(true);
                    // The maximum is set before the progress because SeekBar clamps progress to
                    // the current max; with max 25000, a summed familyIncome of 30000 shows as
                    // 25000.
                    sbIncome.setMax(inComeMax);
                    sbIncome.setProgress(inComeMin);
                } else {
                    // Progress is zeroed before the max drops to zero, and the label is refreshed
                    // through onProgressChanged with band 0.
                    inComeType = 0;
                    inComeMax = 0;
                    inComeMin = 0;
                    sbIncome.setProgress(0);
                    sbIncome.setMax(0);
                    sbIncome.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initWidgetsData() {
        // The adapter reads selectPrecustRelaBOList directly, so it only needs
        // notifyDataSetChanged after that field changes.
        familyAdapter = new FamilyAdapter();
        uitableviewFamily.setAdapter(familyAdapter);
    }

    @Override
    protected void onReceiveMessage(int msgWhat, Object msg) {
        if (CustomersListFragment.CUSTOMER_LIST_TAG == msgWhat) {
            if (msg != null) {
                precustomerBOEx = (PrecustomerBOEx) msg;
                // 选择了新的客户
                if (tvCustomer.getTag() == null || !((String) tvCustomer.getTag()).equals(precustomerBOEx.getPrecustId())) {
                    // 重置拖拽条样式
                    sbIncome.setProgressDrawable(getResources().getDrawable(R.drawable.sel_seekbar_img));
                    sbIncome.setThumb(getResources().getDrawable(R.drawable.account_login_bar_thumb));
                    // 赋值
                    tvCustomer.setText(precustomerBOEx.getChineseName());
                    tvCustomer.setTag(precustomerBOEx.getPrecustId());
                    // 加载客户头像
                    Drawable defualtImageResource = getActivity().getResources().getDrawable(R.drawable.user_photo_src);
                    if (ConstantKit.MALE.equals(precustomerBOEx.getGender())) {
                        defualtImageResource = getActivity().getResources().getDrawable(R.drawable.user_photo_man);
                    } else if (ConstantKit.FEMALE.equals(precustomerBOEx.getGender())) {
                        defualtImageResource = getActivity().getResources().getDrawable(R.drawable.user_photo_woman);
                    }
                    TPAgentCustomerImageLoader
                            .loadImage(
                                    ivCustomer,
                                    new Object[]{
                                            SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"),//请求应用标识
                                            EIApplication.getInstance().getLoginEIAgent().getAgentCode(),
                                            SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"),
                                            1,
                                            precustomerBOEx.getPrecustId()}, defualtImageResource, defualtImageResource,
                                    true, true);
                    // 性别标志
                    if (ConstantKit.MALE.equals(precustomerBOEx.getGender())) {
                        ivSex.setImageDrawable(getResources().getDrawable(R.drawable.account_login_top_male));
                    } else {
                        ivSex.setImageDrawable(getResources().getDrawable(R.drawable.account_login_top_female));
                    }
                    // 吸烟标志
                    if (ConstantKit.SMOKE.equals(precustomerBOEx.getSmokeStatus())) {
                        ivSmoke.setImageDrawable(getResources().getDrawable(R.drawable.account_login_top_smoke));
                    } else {
                        ivSmoke.setImageDrawable(getResources().getDrawable(R.drawable.account_login_top_no_smoke));
                    }
                    // 重置家庭成员
                    selectPrecustRelaBOList = null;
                    tvFamily.setText("");
                    sbIncome.setEnabled(true);
                    // 查询家庭成员收入
                    customerIdList.clear();
                    // With no relatives picked, the income query covers the chosen customer alone.
                    customerIdList.add(precustomerBOEx.getPrecustId());
                    CustomerRequestServe.getPrecustomerFamilyIncome(this, customerIdList);
                }
            }
        } else if (CustomerRelationFragment.CUSTOMER_RELATION == msgWhat) {
            // 家庭成员选择
            selectPrecustRelaBOList = (ArrayList<PrecustRelaBOEx>) msg;
            // 家庭信息隐藏
            hiddenFamilysUITab();
            if (ArraysUtils.isNotEmpty(selectPrecustRelaBOList))
                ToastUtils.shortShow("正在获取家庭收入！");
            tvFamily.setText("家庭成员" + selectPrecustRelaBOList.size() + "人");

            // 查询收入
            customerIdList.clear();
            for (int i = 0; i < selectPrecustRelaBOList.size(); i++) {
                customerIdList.add(selectPrecustRelaBOList.get(i).getPrecustIdRela());
            }
            // Relative ids go first and the chosen customer's id is appended last, e.g. two
            // relatives give a three-id query.
            customerIdList.add(precustomerBOEx.getPrecustId());
            // 查询家庭收入
            CustomerRequestServe.getPrecustomerFamilyIncome(this, customerIdList);
        }
    }

    /**
     * Same hide-on-touch rule as the root listener: UITableView touches pass through, all others
     * hide the list and are consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v instanceof UITableView) {
            return false;
        } else {
            // 直接隐藏
            hiddenFamilysUITab();
            return true;
        }
    }

    /**
     * 家庭成员列表适配器
     */
    private class FamilyAdapter extends UITableViewAdapter {

        /**
         * Supplies one row per selected relative from selectPrecustRelaBOList, read at draw time,
         * in a single view type.
         */
        @Override
        public int rowsInSection(int section) {
            // A null or empty selection gives zero rows, so the list is blank before any relatives
            // are chosen.
            return (selectPrecustRelaBOList != null && selectPrecustRelaBOList.size() > 0) ? selectPrecustRelaBOList
                    .size() : 0;
        }

        @Override
        public int viewTypeCount() {
            return 1;
        }

        @Override
        public int getItemViewType(IndexPath indexPath) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View viewWithType(int type) {
            return mInflater.inflate(R.layout.el_customer_family_item, null);
        }

        @Override
        public void initViewHolder(int type, View view, ViewHolder holder) {
            // 关系图标, 照片头像, 名字
            holder.holderView(view.findViewById(R.id.iv_customer_family_icon));
            holder.holderView(view.findViewById(R.id.iv_customer_family_img));
            holder.holderView(view.findViewById(R.id.tv_customer_family_name));
        }

        @Override
        public void initViewForRowAtIndexPath(IndexPath index, int type, ViewHolder holder) {
            ImageView ivCallIcon = (ImageView) holder.findViewById(R.id.iv_customer_family_icon);
            ImageView ivCallImg = (ImageView) holder.findViewById(R.id.iv_customer_family_img);
            TextView tvFamilyName = (TextView) holder.findViewById(R.id.tv_customer_family_name);

            // 获取数据
            PrecustRelaBO precustRelaBO = selectPrecustRelaBOList.get(index.row);
            // 设置数据
            if ("父".equals(precustRelaBO.getRelationName())) {
                ivCallIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_father));
            } else if ("母".equals(precustRelaBO.getRelationName())) {
                ivCallIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_mom));
            } else if ("夫".equals(precustRelaBO.getRelationName())) {
                ivCallIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_husband));
            } else if ("妻".equals(precustRelaBO.getRelationName())) {
                ivCallIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_wife));
            } else if ("子".equals(precustRelaBO.getRelationName())) {
                ivCallIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_son));
            } else if ("女".equals(precustRelaBO.getRelationName())) {
                ivCallIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_daught));
            }

            Drawable defualtImageResource;
            // 头像配置
            if (ConstantKit.MALE.equals(precustRelaBO.getSex())) {
                defualtImageResource = getResources().getDrawable(R.drawable.male_default);
            } else {
                defualtImageResource = getResources().getDrawable(R.drawable.female_default);
            }

            // The row shows the sex-based default and then has its bitmap set to null before the
            // photo request starts.
            ivCallImg.setImageDrawable(defualtImageResource);
            ivCallImg.setImageBitmap(null);
            // 加载客户头像
            TPAgentCustomerImageLoader
                    .loadImage(
                            ivCallImg,
                            new Object[]{
                                    SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"),
                                    EIApplication.getInstance().getLoginEIAgent().getAgentCode(),
                                    SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"),
                                    1, precustRelaBO.getPrecustIdRela()}, defualtImageResource, defualtImageResource, false,
                            false);
            tvFamilyName.setText(precustRelaBO.getRelaCustomerName());
        }

        /**
         * Taps on member rows do nothing.
         */
        @Override
        public void itemSelectedAtIndexPath(IndexPath index) {
        }
    }

    /**
     * @category 显示家庭Tab
     */
    public void showFamilysUITab() {
        // 修改indicate
        btnFamilyInfo.setImageDrawable(getResources().getDrawable(R.drawable.open_arrow_down));
        // 刷新表单
        familyAdapter.notifyDataSetChanged();
        // The member list and the income block share the space: showing one hides the other.
        uitableviewFamily.setVisibility(View.VISIBLE);
        layoutIncome.setVisibility(View.GONE);
    }

    /**
     * @category 隐藏家庭Tab
     */
    public void hiddenFamilysUITab() {
        // Acts only while the list is showing, so frequent calls from the touch listeners change
        // nothing when it is already hidden.
        if (View.GONE != uitableviewFamily.getVisibility()) {
            uitableviewFamily.setVisibility(View.GONE);
            layoutIncome.setVisibility(View.VISIBLE);
            btnFamilyInfo.setImageDrawable(getResources().getDrawable(R.drawable.open_arrow));
        }
    }

}
