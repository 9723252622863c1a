/*
 * Screen for adding or editing a customer record, either the policy holder or the insured person,
 * with the mode chosen by the "mTag" argument (1 to 4). Every edit is collected in the shared
 * holderBO. The name watcher, the smoking checkbox, the birthday calendar popup (which also
 * derives age and a default occupation) and the pickers pushed as child fragments all write into
 * it; the pickers return their results through the message handler to onReceiveMessage. The
 * confirm button checks that the fields are filled in and sends holderBO through
 * savePrecustCustomerInfo. A successful save clears the customer cache, posts the returned object
 * to the previous screen and goes back. In the insured modes it first checks the chosen
 * relationship against both genders, and that check can keep the page open.
 */
package com.ei.app.fragment.proposal;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.intserv.eagent.bmodel.ErrorBO;
import com.evletix.intserv.eagent.bmodel.callon.PrecustRelaBO;
import com.evletix.intserv.eagent.bmodel.callon.PrecustomerBO;
import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.config.ConstantKit;
import com.ei.app.dbserve.CacheDBServe;
import com.ei.app.reqserve.CustomerRequestServe;
import com.ei.base.bean.PrecustomerBOEx;
import com.ei.base.cache.StoreLocalDataServer;
import com.ei.base.dbserve.TPDBServe;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.ei.base.fragment.datafragments.TPDataCustomerJobFragment;
import com.ei.base.model.EisAgnJobCategoryModel;
import com.ei.base.widgets.TPCalendarPopWindow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sys.util.DateUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.ToastUtils;

/**
 * <p/>
 * title:客户开拓（新增、编辑客户信息）<br>
 */
public class NewlyAddedCustomerFragment extends TPBaseCenterFragment implements View.OnClickListener {
    //新增认定appellation
    public final static int SLECTRESULT = 1111111;
    //新增选择性别
    public final static int SLECTSEX = 222222;
    //投保人选择的职业
    public final static int SLECTBALCKTAG = 6666666;
    //被保人选择的职业
    public final static int SLECTINSURETAG = 5555555;
    //工具类职业选择
    public final static int SLECTJOBBALCKTAG = 7777777;

    /**
     * These views are filled by ViewUtils.inject in oninitCenterView, and the listener setup
     * relies on that having run.
     */
    @ViewInject(R.id.customerNameContent)
    private EditText customerNameContent;

    @ViewInject(R.id.customerBirthdayLayout)
    private RelativeLayout customerBirthdayLayout;
    @ViewInject(R.id.customerBirthdayContent)
    private TextView customerBirthdayContent;//年龄

    @ViewInject(R.id.customerOccupationLayout)
    private RelativeLayout customerOccupationLayout;
    @ViewInject(R.id.customerOccupationContent)
    private TextView customerOccupationContent;

    @ViewInject(R.id.rbSmoking)
    private CheckBox rbSmoking;

    @ViewInject(R.id.customerSexLayout)
    private RelativeLayout customerSexLayout;
    @ViewInject(R.id.customerSexContent)
    private TextView customerSexContent;//性别

    @ViewInject(R.id.customerOneslef)
    private TextView customerOneslef;
    @ViewInject(R.id.customerRelationshipLayout)
    private RelativeLayout customerRelationshipLayout;

    @ViewInject(R.id.ib_determine)
    private ImageButton ib_determine;

    /**
     * Stays 0 when there are no arguments. In that case updataNewlyAdd changes nothing, and
     * jumpCheckResult also requires the relationship field.
     */
    private int mTag = 0;
    /**
     * Replaced by the serialized "holderBO" argument in modes 2 and 4. In mode 4 it is then
     * replaced again by a trimmed copy, so listeners must always write through the field and never
     * keep a reference to an old object.
     */
    private PrecustomerBO holderBO = new PrecustomerBO();

    /**
     * Holds the fragment arguments after initWidgetsData, but onClick overwrites it with the
     * picker's arguments. updataModify reads "appellation" from it, so it must run before any
     * picker is opened.
     */
    private Bundle bundle;

    private SelectSexAppellationFragment mSex = null;

    private TPCalendarPopWindow popInsureDate;
    private Message msg;
    /**
     * Set by customerRelationshipPrecustRelaBO and read only in the insured branch of the save
     * response, where it decides whether the page closes.
     */
    private boolean isBack = true;

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fgView = inflater.inflate(R.layout.el_newly_added_customer_layout, null);
        ViewUtils.inject(this, fgView);
        return fgView;
    }

    @Override
    protected void initWidgets() {

        // The popup's right button is routed to this fragment's onClick, where it is handled as
        // R.id.btnRight.
        popInsureDate = new TPCalendarPopWindow(getActivity(), null, null);
    }

    @Override
    protected void initWidgetsEvent() {

        customerNameContent.addTextChangedListener(watcher);
        customerBirthdayContent.setOnClickListener(this);
        customerOccupationContent.setOnClickListener(this);
        customerOneslef.setOnClickListener(this);
        popInsureDate.setOnRightClick(this);
        customerSexLayout.setOnClickListener(this);
        customerSexContent.setOnClickListener(this);
        ib_determine.setOnClickListener(this);
        customerOccupationLayout.setOnClickListener(this);
        rbSmoking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    holderBO.setSmokeStatus(ConstantKit.SMOKE);
                } else {
                    holderBO.setSmokeStatus(ConstantKit.NOSMOKE);
                }
            }
        });
        // The model starts as non-smoking so that it matches the unchecked box. Modes 2 and 4
        // later replace holderBO with their own value.
        holderBO.setSmokeStatus(ConstantKit.NOSMOKE);
    }


    @Override
    protected void initWidgetsData() {

        bundle = getArguments();
        if (bundle != null) {

            // When arguments exist they must contain "mTag", because the cast value is unboxed
            // into an int.
            mTag = (Integer) bundle.get("mTag");
        }
        isBack = true;
        updataNewlyAdd(mTag);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.customerSexLayout:
                // The same picker fragment is opened with mTag 1 from the sex row and with mTag 2
                // from the relationship row. Its choice comes back through the handler set here
                // and arrives in onReceiveMessage.
                bundle = new Bundle();
                mSex = new SelectSexAppellationFragment();
                bundle.putInt("mTag", 1);
                mSex.setSendMsgHandler(this.getMessageHandler());// 非常重要
                mSex.setArguments(bundle);
                this.pushFragmentController(mSex);
                break;
            case R.id.customerBirthdayContent:
                popInsureDate.showPop(v);
                break;
            case R.id.customerOccupationLayout:
                jumpHolerInsurePeopleJob();
                break;
            case R.id.customerOneslef:

                bundle = new Bundle();
                mSex = new SelectSexAppellationFragment();
                bundle.putInt("mTag", 2);
                mSex.setSendMsgHandler(this.getMessageHandler());// 非常重要
                mSex.setArguments(bundle);
                this.pushFragmentController(mSex);
                break;
            case R.id.ib_determine:
                jumpCheckResult();
                break;
            // The calendar popup's confirm button: it applies the chosen date and then closes the
            // popup.
            case R.id.btnRight:
                ageBirthDateJob();
                popInsureDate.dissmissCalendarPop();
                break;
        }
    }

    /**
     * 投保人、被保人信息验证
     */
    private void jumpCheckResult() {

        // Name, sex, birthday and occupation must all show text. Because the sex label is never
        // prefilled in the add modes, the user must pick a sex before saving.
        if (StringUtils.isEmpty(customerNameContent.getText().toString())
                || StringUtils.isEmpty(customerSexContent.getText().toString())
                || StringUtils.isEmpty(customerBirthdayContent.getText().toString())
                || StringUtils.isEmpty(customerOccupationContent.getText().toString())) {

            ToastUtils.shortShow("请选择完整的投保人信息");
        } else {

            // The holder modes skip the relationship field. Every other mode, including 0, also
            // requires a relationship to be chosen. The save result is handled in
            // onResponsSuccess.
            if (mTag == 1 || mTag == 2) {
                CustomerRequestServe.savePrecustCustomerInfo(NewlyAddedCustomerFragment.this, holderBO);
            } else {

                if (StringUtils.isEmpty(customerOneslef.getText().toString())) {

                    ToastUtils.shortShow("请选择完整的投保人信息");
                } else {

                    CustomerRequestServe.savePrecustCustomerInfo(NewlyAddedCustomerFragment.this, holderBO);
                }
            }

        }

    }


    @Override
    public void onResponsSuccess(int actionTag, Object resData) {


        super.onResponsSuccess(actionTag, resData);

        switch (actionTag) {
            case 306:
                if (StoreLocalDataServer.isSucceedServerReturn(resData)) {

                    // After a successful save the cached customer list is cleared before anything
                    // is posted back.
                    CacheDBServe.delCustomerCace();

                    PrecustomerBOEx preBo = (PrecustomerBOEx) resData;
                    ToastUtils.shortShow(preBo.getError().getReturnMsg());
                    msg = new Message();
                    msg.obj = resData;
                    // Modes 1 and 2 behave the same way: appellation "本人", message what 5, then
                    // back.
                    if (mTag == 1) {
                        ((PrecustomerBOEx) resData).setInsureAppellation("本人");
                        msg.what = 5;
                        this.postMessage(msg);
                        getActivity().onBackPressed();
                    } else if (mTag == 2) {

                        ((PrecustomerBOEx) resData).setInsureAppellation("本人");
                        msg.what = 5;
                        this.postMessage(msg);
                        getActivity().onBackPressed();
                    } else if (mTag == 3 || mTag == 4) {

                        ((PrecustomerBOEx) resData).setInsureAppellation(customerOneslef.getText().toString());
                        msg.what = 4;
                        //此方法负责走完初始化之后，赋值和判断.........
                        customerRelationshipPrecustRelaBO(preBo);
                        //此段代码，负责依据判断结果来确定本页面关闭与否................
                        if (isBack == true) {
                            this.postMessage(msg);
                            getActivity().onBackPressed();

                        }
                    }

                } else {
                    // On failure the response is still treated as a PrecustomerBOEx, and its error
                    // message is shown.
                    PrecustomerBOEx preBo = (PrecustomerBOEx) resData;
                    ToastUtils.shortShow(preBo.getError().getReturnMsg());
                }

                break;
            case 307:
                // Tag 307 only reports the outcome. On failure it shows the error's return message
                // followed by its error info.
                if (StoreLocalDataServer.isSucceedServerReturn(resData)) {
                    ToastUtils.shortShow("操作成功！");
                } else {
                    ErrorBO e = (ErrorBO) resData;
                    ToastUtils.shortShow(e.getReturnMsg() + e.getErrorInfo());
                }
        }
    }

    /**
     * 校验被保人与投保人的性别和称谓关系，决定本页面能否关闭
     *
     * @param preBo
     */
    private void customerRelationshipPrecustRelaBO(PrecustomerBOEx preBo) {


        CustomerBO customerBO = preBo.toCustomerBO();
        PrecustRelaBO prelationBO = new PrecustRelaBO();
        prelationBO.setPrecustId((EIApplication.getInstance().getInsuredCustomerBO().getPrecustId()));
        prelationBO.setPrecustIdRela(EIApplication.getInstance().getHolderCustomerBO().getPrecustId());
        prelationBO.setRelaCustomerName(customerBO.getChineseName());
        prelationBO.setSex(customerBO.getGender());
        // The rejected appellations depend only on the insured person's gender: a female insured
        // cannot take "夫", "子" or "父", and a male insured cannot take "母", "女" or "妻". The
        // holder's gender only changes the toast text. For example, with an insured F, a holder F
        // and "夫", the same-sex toast is shown and isBack becomes false.
        if (customerBO.getGender().equals("F") && EIApplication.getInstance().getHolderCustomerBO().getGender().equals("F")) {

            if (preBo.getInsureAppellation().equals("夫") || preBo.getInsureAppellation().equals("子") || preBo.getInsureAppellation().equals("父")) {

                ToastUtils.shortShow("同性之间不能建立此关系！");
                isBack = false;
                return;
            }

        } else if (customerBO.getGender().equals("M") && EIApplication.getInstance().getHolderCustomerBO().getGender().equals("M")) {

            if (preBo.getInsureAppellation().equals("母") || preBo.getInsureAppellation().equals("女") || preBo.getInsureAppellation().equals("妻")) {

                ToastUtils.shortShow("同性之间不能建立此关系！");
                isBack = false;
                return;
            }

        } else if (customerBO.getGender().equals("M") && EIApplication.getInstance().getHolderCustomerBO().getGender().equals("F")) {

            if (preBo.getInsureAppellation().equals("母") || preBo.getInsureAppellation().equals("女") || preBo.getInsureAppellation().equals("妻")) {

                ToastUtils.shortShow("被保人是男性不能建立此关系！");
                isBack = false;
                return;
            }
        } else if (customerBO.getGender().equals("F") && EIApplication.getInstance().getHolderCustomerBO().getGender().equals("M")) {

            if (preBo.getInsureAppellation().equals("夫") || preBo.getInsureAppellation().equals("子") || preBo.getInsureAppellation().equals("父")) {

                ToastUtils.shortShow("被保人是女性不能建立此关系！");
                isBack = false;
                return;
            }
        }
        // Reached when no rule rejects the choice, including any gender values other than "M" and
        // "F".
        isBack = true;
    }

    @Override
    protected void onReceiveMessage(int msgWhat, Object msg) {

        super.onReceiveMessage(msg);

        switch (msgWhat) {
            // Occupation selections sent with these two tags are ignored here. Only
            // SLECTJOBBALCKTAG updates the occupation.
            case SLECTINSURETAG:
                break;
            case SLECTBALCKTAG:
                break;
            case SLECTSEX:
                customerSexContent.setText((String) msg);
                // Only exactly "男" maps to MALE. Any other text sets FEMALE.
                if (StringUtils.getEqualCharacter((String) msg, "男")) {

                    holderBO.setGender(ConstantKit.MALE);
                } else {
                    holderBO.setGender(ConstantKit.FEMALE);
                }
                break;
            case SLECTRESULT:
                customerOneslef.setText((String) msg);
                break;
            case SLECTJOBBALCKTAG:
                EisAgnJobCategoryModel model = (EisAgnJobCategoryModel) msg;
                updataJobHolerInsuerResult(model);
                break;
        }
    }

    /**
     * 功 能： 重新实例化Precustomer对象<br>
     *
     * @param resultBO
     */
    private void copyToHolder(PrecustomerBO resultBO) {

        // The fresh object carries just these seven fields, so any other data on the passed-in
        // customer is left out of holderBO.
        holderBO = new PrecustomerBO();
        holderBO.setPrecustId(resultBO.getPrecustId());
        holderBO.setChineseName(resultBO.getChineseName());
        holderBO.setGender(resultBO.getGender());
        holderBO.setBirthday(resultBO.getBirthday());
        holderBO.setSmokeStatus(resultBO.getSmokeStatus());
        holderBO.setCustomerAge(resultBO.getCustomerAge());
        holderBO.setOccupation(resultBO.getOccupation());
    }

    /**
     * 功 能： 改变投保人职业<br>
     *
     * @param mJob
     */
    private void updataJobHolerInsuerResult(EisAgnJobCategoryModel mJob) {

        // The three job class levels are shown on separate lines, while only the job code is
        // stored in the model.
        customerOccupationContent.setText(mJob.getClass1() + "\n" + mJob.getClass2() + "\n" + mJob.getClass3());
        holderBO.setOccupation(mJob.getJobCode());
    }

    /**
     * 功 能： 根据生日选择相吻合的职业<br>
     */
    private void ageBirthDateJob() {

        // A negative age, for example from a future date, only shows a warning, and neither the
        // label nor holderBO is changed.
        int age = TPDataCustomerJobFragment.getAgeByBirthday(popInsureDate.getSelectDateStr());

        if (age < 0) {
            ToastUtils.shortShow(this.getResources().getString(R.string.String_warning_hoder));
        } else {

            // For example, age 30 gives "30岁(yyyy-MM-dd)" with the chosen date, and the default
            // occupation code 010101.
            customerBirthdayContent.setText(age + "岁" + "(" + popInsureDate.getSelectDateStr() + ")");
            String jobMember = selectOftenJob(age);
            customerOccupationContent.setText(jobMember);
            holderBO.setBirthday(DateUtils.StringToDateParse(popInsureDate.getSelectDateStr(), "yyyy-MM-dd"));
            holderBO.setCustomerAge(age);
        }
    }

    /**
     * 功 能： 进入投保人选择职业界面<br>
     */
    private void jumpHolerInsurePeopleJob() {


        TPDataCustomerJobFragment jobFrag = new TPDataCustomerJobFragment();
        Bundle bundle = new Bundle();
        bundle.putString("baseParentFragTag", this.getTag());
        // The parent's tag lets the job fragment send its result back. If no date is selected yet,
        // an empty birthday is passed.
        bundle.putString("birthday", popInsureDate.getSelectDateStr() != null ? popInsureDate.getSelectDateStr() : "");
        jobFrag.setArguments(bundle);
        jobFrag.setSendMsgHandler(this.getMessageHandler());
        this.pushFragmentController(jobFrag);
    }

    /**
     * 功 能： 根据生日的年龄判断职业<br>
     *
     * @param age
     * @return
     */
    private String selectOftenJob(int age) {

        String jobMember = "";

        // The ranges overlap and the first match wins, so 18–65 gives 010101, 6–17 gives 140102
        // and 0–5 gives 190103. For example, age 10 gives 140102. Above 65 the result is an empty
        // string and the occupation stays unchanged.
        if (18 <= age && age <= 65) {
            jobMember = TPDBServe.getJobClass123("010101");
            holderBO.setOccupation("010101");
        } else if (6 <= age && age <= 20) {
            jobMember = TPDBServe.getJobClass123("140102");
            holderBO.setOccupation("140102");
        } else if (age >= 0 && age <= 8) {
            jobMember = TPDBServe.getJobClass123("190103");
            holderBO.setOccupation("190103");
        }

        return jobMember;
    }

    /**
     * 功 能： 界面区分标示<br>
     *
     * @param mTag 1：新增投保人，2：修改投保人，3：新增被保人，4：修改被保人<br>
     */
    private void updataNewlyAdd(int mTag) {
        // The add modes (1 and 3) clear the inputs and default to male and non-smoking, and they
        // differ only in showing the relationship row. The edit modes (2 and 4) load the
        // serialized "holderBO" argument into the form.
        if (1 == mTag) {
            customerRelationshipLayout.setVisibility(View.GONE);
            customerNameContent.setText("");
            customerBirthdayContent.setText("");
            rbSmoking.setChecked(false);
            holderBO.setSmokeStatus(ConstantKit.NOSMOKE);
            holderBO.setGender(ConstantKit.MALE);
            setTabbarTitle("新增客户");
        } else if (2 == mTag) {

            customerRelationshipLayout.setVisibility(View.GONE);
            holderBO = (PrecustomerBO) bundle.getSerializable("holderBO");
            updataModify(holderBO);
            setTabbarTitle("编辑客户");
        } else if (3 == mTag) { //被保人

            customerRelationshipLayout.setVisibility(View.VISIBLE);
            customerNameContent.setText("");
            customerBirthdayContent.setText("");
            rbSmoking.setChecked(false);
            holderBO.setSmokeStatus(ConstantKit.NOSMOKE);
            holderBO.setGender(ConstantKit.MALE);
            setTabbarTitle("新增客户");
        } else if (4 == mTag) {

            customerRelationshipLayout.setVisibility(View.VISIBLE);
            holderBO = (PrecustomerBO) bundle.getSerializable("holderBO");
            updataModify(holderBO);
            // Runs after updataModify, so the form shows the full passed-in object while holderBO
            // keeps only the copied fields.
            copyToHolder(holderBO);
            setTabbarTitle("编辑客户");
        }
    }

    /**
     * 功 能： 界面投保人修改<br>
     *
     * @param holderBO
     */
    private void updataModify(PrecustomerBO holderBO) {
        customerNameContent.setText(holderBO.getChineseName());
        // Only FEMALE shows "女". Any other value, including null, shows "男".
        if (StringUtils.getEqualCharacter(holderBO.getGender(), ConstantKit.FEMALE)) {

            customerSexContent.setText("女");
        } else {
            customerSexContent.setText("男");
        }
        // The birthday label is filled only when an age is present, and it shows the age together
        // with the formatted birthday.
        if (holderBO.getCustomerAge() != null) {

            int age = holderBO.getCustomerAge();
            customerBirthdayContent.setText(age + "岁" + "(" + DateUtils.getFormatDate("yyyy-MM-dd", holderBO.getBirthday()) + ")");
        }
        String customerJob = TPDBServe.getJobClass123(holderBO.getOccupation());
        customerOccupationContent.setText(customerJob);
        // setChecked fires the checkbox listener, which writes the smoke status back into
        // holderBO.
        if (StringUtils.getEqualCharacter(holderBO.getSmokeStatus(), ConstantKit.NOSMOKE)) {
            rbSmoking.setChecked(false);
        } else {
            rbSmoking.setChecked(true);
        }
        customerOneslef.setText(bundle.getString("appellation"));
    }

    /**
     * 功 能： 文本编辑框消息输入监听<br>
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Every text change rewrites the name in holderBO, including the setText calls during
            // initialization. The caret is then moved to the end of the text.
            holderBO.setChineseName(s.toString());
            Selection.setSelection(customerNameContent.getText(), customerNameContent.getText().length());
        }
    };

}
