/*
 * Shows and edits the policy holder and the insured for a proposal, then opens the product list.
 * receiveProposalvalue sets the starting state from the arguments: a saved proposal fills the
 * screen from the holder and insured CustomerBO objects held by EIApplication, the "ageCast" entry
 * only enables editing, and no arguments gives female, non-smoking defaults. Picker and add/edit
 * pages get this fragment's message handler and report back through onReceiveMessage. That method
 * copies each result into the local PrecustomerBO copies, redraws the matching side and writes the
 * CustomerBO back into EIApplication. The four add and edit buttons work only while prohibit is
 * true, and the next-step button goes on only once nullCheck passes.
 */
package com.ei.app.fragment.proposal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.intserv.eagent.bmodel.ErrorBO;
import com.evletix.intserv.eagent.bmodel.callon.PrecustRelaBO;
import com.evletix.intserv.eagent.bmodel.callon.PrecustomerBO;
import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalHistoryBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.ProposalInfoBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.fragment.fouraccount.CoustmerDisplayFragment;
import com.ei.app.fragment.planning.revision.TPProductList;
import com.ei.app.reqserve.CustomerRequestServe;
import com.ei.base.bean.PrecustomerBOEx;
import com.ei.base.cache.StoreLocalDataServer;
import com.ei.base.dbserve.TPDBServe;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sys.util.DateUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <li>类型：Fragment</li>
 * <li>说明：投保人和被保人页面信息</li>
 */
public class ExhibitionCastCustomerFragment extends TPBaseCenterFragment implements View.OnClickListener {

    /**
     * 客户新增/修改回来结果
     **/
    public static final int SLECTSEXRESULT = 0X0005;
    /**
     * 客户新增/修改回来结果（同时保存客户关系）
     **/
    public static final int SLECTSEXINSURERESULT = 0X0004;
    /**
     * 被保人选择回来结果
     **/
    public static final int SLECTINSURETAG = 5555555;
    /**
     * 投保人（本人）选择回来结果
     **/
    public static final int SLECTBALCKTAG = 6666666;
    /**
     * 进入计算按钮
     **/
    @ViewInject(R.id.ibNextStep)
    private ImageView ibNextStep;

    /**
     * UI界面的投保人appellation
     **/
    @ViewInject(R.id.tvOneHolder)
    private TextView tvOneHolder;

    /**
     * UI界面的投保人name
     **/
    @ViewInject(R.id.tvOneHolderName)
    private TextView tvOneHolderName;

    /**
     * UI界面的投保人age
     **/
    @ViewInject(R.id.ivDate)
    private TextView ivDate;

    /**
     * UI界面的投保人参考建议书
     **/
    @ViewInject(R.id.ivginseng)
    private ImageView ivginseng;

    /**
     * UI界面的被保人appellation
     **/
    @ViewInject(R.id.tvOneInsure)
    private TextView tvOneInsure;
    /**
     * UI界面的被保人name
     **/
    @ViewInject(R.id.tvOneInsureName)
    private TextView tvOneInsureName;
    /**
     * UI界面的被保人参考建议书
     **/
    @ViewInject(R.id.ivginsengInsure)
    private ImageView ivginsengInsure;

    /**
     * UI界面的被保人age
     **/
    @ViewInject(R.id.ivDateInsure)
    private TextView ivDateInsure;

    /**
     * ui界面的投保人sex
     **/
    @ViewInject(R.id.tvHolderSex)
    private TextView tvHolderSex;

    /**
     * ui界面的被保人sex
     **/
    @ViewInject(R.id.tvInsureSex)
    private TextView tvInsureSex;

    /**
     * ui界面的被保人smoke
     **/
    @ViewInject(R.id.tvInsuresmoke)
    private TextView tvInsuresmoke;

    /**
     * 解锁
     **/
    @ViewInject(R.id.ivLock)
    private CheckBox ivLock;

    /**
     * UI界面的投保人Occupation
     **/
    @ViewInject(R.id.occupationContent)
    private TextView occupationContent;

    /**
     * UI界面的被保人Occupation
     **/
    @ViewInject(R.id.occupationContentInsure)
    private TextView occupationContentInsure;

    /**
     * UI界面的投保人新增按钮
     **/
    @ViewInject(R.id.ivNewlyIncreased)
    private ImageView ivNewlyIncreased;

    /**
     * Add button for the insured; it opens the add page with mTag 3, but only once a holder name
     * exists and prohibit is true.
     */
    @ViewInject(R.id.ivNewlyIncreasedInsure)
    private ImageView ivNewlyIncreasedInsure;
    /**
     * UI界面的投保人修改按钮
     **/
    @ViewInject(R.id.ivamend)
    private ImageView ivamend;
    /**
     * Edit button for the insured; it passes insureBo and mTag 4 to the add/edit page.
     */
    @ViewInject(R.id.ivamendInsure)
    private ImageView ivamendInsure;
    /**
     * 是否被锁住
     **/
    private boolean prohibit = false;

    /**
     * Starts as the fragment's arguments and is then replaced by each picker or add/edit tap with
     * a fresh bundle carrying mTag. updataExhibition reads mTag from whichever bundle is current,
     * so a result must come from the page opened by the last such tap.
     */
    private Bundle bundle;

    /**
     * Starts empty, so with no arguments the "ageCast" check in tpProductList is false.
     */
    private String bundleValue = "";
    /**
     * Working holder and insured CustomerBO, seeded from EIApplication when the fragment is built.
     * Many methods replace these references, and changes reach the application only through the
     * explicit setHolderCustomerBO and setInsuredCustomerBO calls.
     */
    CustomerBO customer = EIApplication.getInstance().getHolderCustomerBO();
    CustomerBO insuranceCus = EIApplication.getInstance().getInsuredCustomerBO();
    /**
     * Appellation of the last insured result; the insured edit page falls back to it when
     * insuranceCus has no relation name.
     */
    private String appellation = "";
    /**
     * 跳转传递
     **/
    private HistoricalProposalHomeFragment historical = null;
    /**
     * 投保人保留临时数据
     **/
    private PrecustomerBO holderBO = new PrecustomerBO();
    /**
     * 被保人保留临时数据
     **/
    private PrecustomerBO insureBo = new PrecustomerBO();

    /**
     * Last result received with SLECTSEXRESULT.
     */
    private PrecustomerBOEx resultBO = new PrecustomerBOEx();

    /**
     * 是否本人
     **/
    private boolean isOneself = false;

    /**
     * Customer picker page; holderSelectButton builds a new one on each tap.
     */
    private CoustmerDisplayFragment coustmer = null;
    /**
     * bundle传递的数值
     **/
    private boolean areUnlocked = false;

    /**
     * Set when EIApplication reports an earlier computation; handed to the product list as
     * "isNeedComputeAgain".
     */
    private boolean isNeedComputeAgain = false;
    /**
     * 接入类型（保存建议书、修改建议书、无建议书）
     **/
    private int sourceType = -1;

    /**
     * 加载容器的布局文件
     **/
    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fgView = inflater.inflate(R.layout.el_exhibition_customer_layout, null);
        // Fills every @ViewInject field from fgView; all later widget access depends on this
        // having run before initWidgetsEvent and initWidgetsData.
        ViewUtils.inject(this, fgView);
        return fgView;
    }

    /**
     * 初始化控件
     **/
    @Override
    protected void initWidgets() {

    }

    private void receiveProposalvalue() {
        // Read again here rather than cached, because initWidgetsData calls this once after the
        // view exists, and the widgets touched below must already be injected.
        bundle = getArguments();
        if (bundle != null) {
            bundleValue = (String) bundle.get("whereMarkTag");
            // Proposal entry: the screen is filled from customer and insuranceCus as seeded from
            // EIApplication, and p only decides the lock state.
            if (StringUtils.getEqualCharacter(bundleValue, "proposal")) {
                ProposalHistoryBO p = (ProposalHistoryBO) bundle.getSerializable("proposalBo");
                proposalAssignmentCustomer(p);
            } else if (StringUtils.getEqualCharacter(bundleValue, "ageCast")) {
                // The "ageCast" entry enables editing at once, resets the session proposal and
                // sets plan position 1, with no customer data filled in.
                prohibit = true;
                EIApplication.getInstance().setPlanposition(1);
                EIApplication.getInstance().setSessionProposalInfoBO(new ProposalInfoBOEx());
            }
        } else {
            // No arguments at all means a blank new proposal.
            initSaveInformation();
        }
    }

    /**
     * 设置默认页面
     */
    private void initSaveInformation() {
        // Fresh objects replace the seeded ones so an earlier holder is not shown, but
        // EIApplication keeps its objects until a result arrives.
        customer = new CustomerBO();
        insuranceCus = new CustomerBO();
        //默认值
        sourceType = 3;
        EIApplication.getInstance().setSessionProposalInfoBO(new ProposalInfoBOEx());
        if (EIApplication.getInstance().isHaveCompute()) {
            isNeedComputeAgain = true;
        }
        tvHolderSex.setText("");
        // All four objects default to female and non-smoking, so a later partial edit starts from
        // consistent values.
        holderBO.setGender(ConstantKit.FEMALE);
        insureBo.setGender(ConstantKit.FEMALE);
        customer.setGender(ConstantKit.FEMALE);
        insuranceCus.setGender(ConstantKit.FEMALE);
        holderBO.setSmokeStatus(ConstantKit.NOSMOKE);
        insureBo.setSmokeStatus(ConstantKit.NOSMOKE);
        customer.setSmokeStatus(ConstantKit.NOSMOKE);
        insuranceCus.setSmokeStatus(ConstantKit.NOSMOKE);
        // Nothing is locked in a blank proposal, so editing is allowed and the lock checkbox
        // cannot be tapped.
        prohibit = true;
        ivLock.setClickable(false);
    }

    /**
     * 更新投保人信息
     **/
    private void castHolderAssignment(PrecustomerBOEx rBO) {
        // In the self case the holder and the insured are rebuilt from the same result, and both
        // labels show the "oneself" string.
        if (isOneself) {
            customer = rBO.toCustomerBO();
            insuranceCus = rBO.toCustomerBO();
            tvOneHolder.setText(getResources().getString(R.string.String_Insured_oneself));
            customer.setRelaName("本人");
            customer.setRelaCode("-1");
            customer.setRelaName(rBO.getInsureAppellation());
            insuranceCus.setRelaName("本人");
            insuranceCus.setRelaCode("-1");
            insuranceCus.setRelaName(rBO.getInsureAppellation());
            tvOneInsure.setText(getResources().getString(R.string.String_Insured_oneself));
        } else {
            // The holder label shows the chosen appellation, and customer is rebuilt from rBO.
            tvOneHolder.setText(rBO.getInsureAppellation());
            customer.setRelaName(rBO.getInsureAppellation());
            customer = rBO.toCustomerBO();
        }
        tvOneHolderName.setText(rBO.getChineseName());
        // Any gender value other than FEMALE is shown as "男".
        if (StringUtils.getEqualCharacter(rBO.getGender(), ConstantKit.FEMALE)) {
            tvHolderSex.setText("女");
        } else {
            tvHolderSex.setText("男");
        }
        // Age text is the age, "岁", then the birthday in yyyy-MM-dd inside parentheses; age 30
        // gives "30岁(" plus the formatted birthday plus ")".
        ivDate.setText(rBO.getCustomerAge() + "岁(" + DateUtils.getFormatDate("yyyy-MM-dd", rBO.getBirthday()) + ")");
        // The occupation code is shown through the TPDBServe lookup, not as the raw code.
        occupationContent.setText(TPDBServe.getJobClass123(rBO.getOccupation()));
        // Publishes the holder so other pages and customerRelationshipPrecustRelaBO read the new
        // IDs.
        EIApplication.getInstance().setHolderCustomerBO(customer);
    }

    /**
     * 更新被保人信息
     **/
    private void castInsureAssignment(PrecustomerBOEx rBO) {
        // In the self case castHolderAssignment is also called. Because isOneself is true there,
        // it rebuilds customer and insuranceCus again and publishes the holder, and this method
        // then publishes the insured.
        if (isOneself) {
            customer = rBO.toCustomerBO();
            insuranceCus = rBO.toCustomerBO();
            tvOneHolder.setText(getResources().getString(R.string.String_Insured_oneself));
            tvOneInsure.setText(getResources().getString(R.string.String_Insured_oneself));
            customer.setRelaName("本人");
            customer.setRelaCode("-1");
            insuranceCus.setRelaName("本人");
            insuranceCus.setRelaCode("-1");
            castHolderAssignment(rBO);
        } else {
            // The insured label shows the appellation, and insuranceCus is rebuilt from rBO.
            tvOneInsure.setText(rBO.getInsureAppellation());
            insuranceCus.setRelaName(rBO.getInsureAppellation());
            insuranceCus = rBO.toCustomerBO();
        }
        tvOneInsureName.setText(rBO.getChineseName());
        if (StringUtils.getEqualCharacter(rBO.getGender(), ConstantKit.FEMALE)) {
            tvInsureSex.setText("女");
        } else {
            tvInsureSex.setText("男");
        }
        // Only the SMOKE constant shows "吸烟"; any other value shows "不吸烟".
        if (StringUtils.getEqualCharacter(rBO.getSmokeStatus(), ConstantKit.SMOKE)) {
            tvInsuresmoke.setText("吸烟");
        } else {
            tvInsuresmoke.setText("不吸烟");
        }
        ivDateInsure.setText(rBO.getCustomerAge() + "岁(" + DateUtils.getFormatDate("yyyy-MM-dd", rBO.getBirthday()) + ")");
        occupationContentInsure.setText(TPDBServe.getJobClass123(rBO.getOccupation()));
        EIApplication.getInstance().setInsuredCustomerBO(insuranceCus);
    }

    /**
     * 有建议书客户页面数值传递
     **/
    private void proposalAssignmentCustomer(ProposalHistoryBO p) {
        // A prior computation forces recomputation on the product list.
        if (EIApplication.getInstance().isHaveCompute()) {
            isNeedComputeAgain = true;
        }
        sourceType = 4;
        // Each shown value is also copied into holderBO and insureBo, so later edit and picker
        // taps have data to pass on.
        tvOneHolderName.setText(customer.getChineseName());
        holderBO.setChineseName(customer.getChineseName());
        ivDate.setText(customer.getCustomerAge() + "岁"
                + "(" + DateUtils.getFormatDate("yyyy-MM-dd", customer.getBirthday()) + ")");
        holderBO.setBirthday(customer.getBirthday());
        holderBO.setCustomerAge(customer.getCustomerAge());
        occupationContent.setText(TPDBServe.getJobClass123(customer.getOccupation()));
        holderBO.setOccupation(customer.getOccupation());
        if (StringUtils.getEqualCharacter(customer.getGender(), ConstantKit.FEMALE)) {
            tvHolderSex.setText("女");
        } else {
            tvHolderSex.setText("男");
        }
        holderBO.setSmokeStatus(customer.getSmokeStatus());
        holderBO.setGender(customer.getGender());
        holderBO.setPrecustId(customer.getPrecustId());
        // When both relation names match (for example both "本人"), both labels show the "oneself"
        // string instead of the raw names.
        if (StringUtils.getEqualCharacter(customer.getRelaName(), insuranceCus.getRelaName())) {
            tvOneHolder.setText(getResources().getString(R.string.String_Insured_oneself));
            tvOneInsure.setText(getResources().getString(R.string.String_Insured_oneself));
        } else {
            tvOneHolder.setText(customer.getRelaName());
            tvOneInsure.setText(insuranceCus.getRelaName());
        }
        tvOneInsureName.setText(insuranceCus.getChineseName());
        insureBo.setChineseName(insuranceCus.getChineseName());
        insureBo.setPrecustId(insuranceCus.getPrecustId());
        ivDateInsure.setText(insuranceCus.getCustomerAge() + "岁"
                + "(" + DateUtils.getFormatDate("yyyy-MM-dd", insuranceCus.getBirthday()) + ")");
        insureBo.setCustomerAge(insuranceCus.getCustomerAge());
        insureBo.setBirthday(insuranceCus.getBirthday());
        occupationContentInsure.setText(TPDBServe.getJobClass123(insuranceCus.getOccupation()));
        insureBo.setOccupation(insuranceCus.getOccupation());
        if (StringUtils.getEqualCharacter(insuranceCus.getGender(), ConstantKit.FEMALE)) {
            tvInsureSex.setText("女");
        } else {
            tvInsureSex.setText("男");
        }
        insureBo.setGender(insuranceCus.getGender());
        if (StringUtils.getEqualCharacter(insuranceCus.getSmokeStatus(), ConstantKit.SMOKE)) {
            tvInsuresmoke.setText("吸烟");
        } else {
            tvInsuresmoke.setText("不吸烟");
        }
        insureBo.setSmokeStatus(insuranceCus.getSmokeStatus());
        // p is null when called from SLECTBALCKTAG, so the lock state is left as it was.
        if (p != null) {
            // Status 2 leaves the checkbox checked and tappable, with prohibit unchanged, so edits
            // stay blocked until the user unchecks it. Any other status disables the checkbox and
            // allows edits.
            if (p.getProposalStatus().intValue() == 2) {
                ivLock.setChecked(true);
                ivLock.setClickable(true);
            } else {
                ivLock.setChecked(false);
                ivLock.setClickable(false);
                prohibit = true;
            }
        }
    }


    @Override
    protected void onReceiveMessage(int msgWhat, Object msg) {
        super.onReceiveMessage(msgWhat, msg);
        switch (msgWhat) {
            case SLECTSEXRESULT:
                // Holder-side add/edit result: both local copies are overwritten from it, and
                // updataExhibition then picks the UI side from mTag.
                resultBO = (PrecustomerBOEx) msg;
                holderBO = resultBO;
                copyToHolder(resultBO);
                copyToInsured(resultBO);
                updataExhibition(resultBO);
                break;
            case SLECTSEXINSURERESULT:
                PrecustomerBOEx pInsureBO = (PrecustomerBOEx) msg;
                // Insured-side add/edit result: the holder copy is replaced only when the
                // appellation is "本人".
                appellation = pInsureBO.getInsureAppellation();
                insureBo = pInsureBO;
                if (StringUtils.getEqualCharacter(appellation, "本人")) {
                    copyToHolder(pInsureBO);
                }
                copyToInsured(pInsureBO);
                updataExhibition(pInsureBO);
                // Replaced after updataExhibition has already published the insured, so the local
                // reference tracks the latest result.
                insuranceCus = pInsureBO.toCustomerBO();
                // The relation save reads the holder and insured IDs from EIApplication, so it
                // must run after updataExhibition has published them.
                customerRelationshipPrecustRelaBO(pInsureBO);
                break;
            case SLECTINSURETAG:
                // Insured chosen in the picker; castInsureAssignment uses the isOneself value left
                // by the last updataExhibition.
                PrecustomerBOEx pInBO = (PrecustomerBOEx) msg;
                appellation = pInBO.getInsureAppellation();
                tvOneInsure.setText(pInBO.getInsureAppellation());
                insuranceCus = pInBO.toCustomerBO();
                EIApplication.getInstance().setInsuredCustomerBO(insuranceCus);
                castInsureAssignment(pInBO);
                break;
            case SLECTBALCKTAG:
                // Holder chosen as themself: holder and insured become the same object with
                // relation "本人" and code "-1". proposalAssignmentCustomer(null) then redraws both
                // sides without touching the lock.
                PrecustomerBOEx pCustomerBO = (PrecustomerBOEx) msg;
                customer = pCustomerBO.toCustomerBO();
                customer.setRelaName("本人");
                customer.setRelaCode("-1");
                insuranceCus = customer;
                EIApplication.getInstance().setHolderCustomerBO(customer);
                EIApplication.getInstance().setInsuredCustomerBO(insuranceCus);
                proposalAssignmentCustomer(null);
                break;
        }
    }


    /**
     * Copies only identity, gender, birthday, smoking, age and occupation into a new object, so
     * relation fields are not carried over.
     */
    private void copyToHolder(PrecustomerBO resultBO) {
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
     * Same seven fields as copyToHolder, into a new insured copy.
     */
    private void copyToInsured(PrecustomerBO resultBO) {
        insureBo = new PrecustomerBO();
        insureBo.setPrecustId(resultBO.getPrecustId());
        insureBo.setChineseName(resultBO.getChineseName());
        insureBo.setGender(resultBO.getGender());
        insureBo.setBirthday(resultBO.getBirthday());
        insureBo.setSmokeStatus(resultBO.getSmokeStatus());
        insureBo.setCustomerAge(resultBO.getCustomerAge());
        insureBo.setOccupation(resultBO.getOccupation());
    }

    /**
     * 更新投保人，和被保人界面信息
     **/
    private void updataExhibition(PrecustomerBOEx rBO) {
        // mTag 1 and 2 come from the holder add and edit taps, 3 and 4 from the insured ones. The
        // current bundle must hold this key, or the Integer cast and unboxing fail.
        int mTag = (Integer) bundle.get("mTag");
        switch (mTag) {
            case 1:
            case 2:
                //投保人
                if (StringUtils.getEqualCharacter(rBO.getInsureAppellation(), "本人")) {
                    isOneself = true;
                    castHolderAssignment(rBO);
                    castInsureAssignment(rBO);
                } else {
                    isOneself = false;
                    castHolderAssignment(rBO);
                }
                break;
            case 3:
            case 4:
                //被保人
                if (StringUtils.getEqualCharacter(rBO.getInsureAppellation(), "本人")) {
                    isOneself = true;
                    castHolderAssignment(rBO);
                    castInsureAssignment(rBO);
                } else {
                    isOneself = false;
                    castInsureAssignment(rBO);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化事件
     **/
    @Override
    protected void initWidgetsEvent() {
        // The name texts open the picker, the "ginseng" images open history, and the other buttons
        // go through the lock and holder-name checks in onClick.
        ivLock.setOnClickListener(this);
        ivNewlyIncreased.setOnClickListener(this);
        ivamend.setOnClickListener(this);
        ivNewlyIncreasedInsure.setOnClickListener(this);
        ivamendInsure.setOnClickListener(this);
        tvOneHolderName.setOnClickListener(this);
        ivginseng.setOnClickListener(this);
        ivginsengInsure.setOnClickListener(this);
        tvOneInsureName.setOnClickListener(this);
        ibNextStep.setOnClickListener(this);
    }

    /**
     * 初始化实体类数据
     **/
    @Override
    protected void initWidgetsData() {
        setTabbarTitle("客户信息");
        // Runs after initWidgetsEvent, as set by the base fragment, so the injected widgets exist
        // here.
        receiveProposalvalue();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOneHolderName:
                // Picking the holder is not gated by prohibit, only adding and editing are.
                holderSelectButton(v);
                break;
            case R.id.ivNewlyIncreased:
                if (prohibit) {
                    // A fresh bundle replaces the previous one, so no keys from an earlier tap
                    // leak into the add page.
                    bundle = new Bundle();
                    bundle.putInt("mTag", 1);
                    addModifyJump();
                } else {
                    ToastUtils.shortShow("请解锁当前建议书");
                }
                break;
            case R.id.ivamend:
                if (prohibit) {
                    bundle = new Bundle();
                    bundle.putInt("mTag", 2);
                    // Editing passes the local holder copy and its relation name for the form to
                    // prefill.
                    bundle.putSerializable("holderBO", holderBO);
                    bundle.putString("appellation", customer.getRelaName());
                    addModifyJump();
                } else {
                    ToastUtils.shortShow("请解锁当前建议书");
                }
                break;
            case R.id.ivginseng:
                holderReferenceProposal(v);
                break;
            case R.id.ivLock:
                // Checked means locked, so prohibit becomes false. Unchecking allows edits and
                // makes the checkbox untappable, so it cannot be locked again. For example, a
                // proposal with status 2 starts checked; one tap allows edits and freezes the
                // checkbox.
                if (ivLock.isChecked()) {
                    prohibit = false;
                } else {
                    prohibit = true;
                    ivLock.setClickable(false);
                }
                break;
            case R.id.tvOneInsureName:
                // The insured can be picked only after a holder name exists.
                if (StringUtils.isBlank(customer.getChineseName())) {
                    ToastUtils.shortShow("请先填写投保人信息");
                } else {
                    holderSelectButton(v);
                }

                break;
            case R.id.ivNewlyIncreasedInsure:
                if (StringUtils.isBlank(customer.getChineseName())) {
                    ToastUtils.shortShow("请先填写投保人信息");
                } else {
                    if (prohibit) {
                        bundle = new Bundle();
                        bundle.putInt("mTag", 3);
                        addModifyJump();
                    } else {
                        ToastUtils.shortShow("请解锁当前建议书");
                    }
                }
                break;
            case R.id.ivamendInsure:
                if (StringUtils.isBlank(customer.getChineseName())) {
                    ToastUtils.shortShow("请先填写投保人信息");
                } else {
                    if (prohibit) {
                        bundle = new Bundle();
                        bundle.putInt("mTag", 4);
                        bundle.putSerializable("holderBO", insureBo);
                        // Prefers the stored relation name and falls back to the last appellation.
                        if (insuranceCus.getRelaName() != null) {
                            bundle.putString("appellation", insuranceCus.getRelaName());
                        } else {
                            bundle.putString("appellation", appellation);
                        }
                        addModifyJump();
                    } else {
                        ToastUtils.shortShow("请解锁当前建议书");
                    }
                }
                break;
            case R.id.ivginsengInsure:
                holderReferenceProposal(v);
                break;
            case R.id.ibNextStep:
                // nullCheck shows its own toast when it fails, so nothing more is done here.
                if (nullCheck()) {
                    tpProductList();
                }
                break;
        }
    }

    
    
    /**
     * 存储投保人和被保人关系数据
     */
    private void customerRelationshipPrecustRelaBO(PrecustomerBOEx preBo) {
    	// precustId is the insured's ID and precustIdRela the holder's, both read from
    	// EIApplication, while the name, sex and occupation come from the result.
    	CustomerBO customerBO = preBo.toCustomerBO();
		PrecustRelaBO prelationBO =  new PrecustRelaBO();   //客户关系类
		prelationBO.setPrecustId(EIApplication.getInstance().getInsuredCustomerBO().getPrecustId());
		prelationBO.setPrecustIdRela(EIApplication.getInstance().getHolderCustomerBO().getPrecustId());
		prelationBO.setRelaCustomerName(customerBO.getChineseName());
		prelationBO.setSex(customerBO.getGender());
		// Self relation: code "-1" in both directions, and the published holder is replaced with
		// the result marked "本人".
		if(StringUtils.getEqualCharacter(preBo.getInsureAppellation(), "本人")){
			prelationBO.setRelationCode("-1");
			prelationBO.setRelationName("本人");
			prelationBO.setReverseRelationCode("-1");
			prelationBO.setOccupation(preBo.getOccupation());
			customerBO.setRelaCode("-1");
			customerBO.setRelaName("本人");
            EIApplication.getInstance().setHolderCustomerBO(customerBO);
        } else {
        	// Otherwise ConstantKit maps the appellation to a forward code from the holder's point
        	// of view, stored on the published holder. The reverse code is stored on the published
        	// insured.
        	prelationBO.setRelationCode(ConstantKit.getHolderRelationCode(
        			preBo.getInsureAppellation(), EIApplication.getInstance().getHolderCustomerBO()));
			prelationBO.setRelationName(preBo.getInsureAppellation());
			prelationBO.setOccupation(preBo.getOccupation());
			EIApplication.getInstance().getHolderCustomerBO().setRelaCode(prelationBO.getRelationCode());
			EIApplication.getInstance().getHolderCustomerBO().setRelaName(prelationBO.getRelationName());

			prelationBO.setReverseRelationCode(ConstantKit.getInsureRelationCode(
					preBo.getInsureAppellation(), EIApplication.getInstance().getInsuredCustomerBO()));
			EIApplication.getInstance().getInsuredCustomerBO().setRelaCode(prelationBO.getReverseRelationCode());
        }

        // Sent as a single-element list; the reply comes back through onResponsSuccess.
        List<PrecustRelaBO> saveList = new ArrayList<PrecustRelaBO>();
        saveList.add(prelationBO);
        CustomerRequestServe.saveCustomerRelation(this, saveList);
	}
    
    
    /**
     * 进入产品列表页面
     */
    private void tpProductList() {
        TPProductList product = new TPProductList();
        Bundle mBundle = new Bundle();
        // The product list gets the unlock flag, the recompute flag and the entry source type.
        // setClickState stores whether editing is currently allowed.
        mBundle.putBoolean("isDeblock", areUnlocked);
        mBundle.putBoolean("isNeedComputeAgain", isNeedComputeAgain);
        mBundle.putInt("sourceType", sourceType);
        EIApplication.getInstance().setClickState(prohibit);

        product.setArguments(mBundle);
        // The "ageCast" entry sets plan position 1 again just before leaving.
        if (bundleValue.equals("ageCast")) {
            EIApplication.getInstance().setPlanposition(1);
        }
        pushFragmentController(product);
    }

    /**
     * 检查投保人和被保人信息是否完整
     **/
    private boolean nullCheck() {
        // Passes only when the holder relation label, holder name and both occupation texts are
        // non-empty; otherwise it shows a toast and returns false.
        boolean isResult = true;
        if (StringUtils.isEmpty(tvOneHolder.getText().toString())
                || StringUtils.isEmpty(tvOneHolderName.getText().toString())
                || StringUtils.isEmpty(occupationContent.getText().toString())
                || StringUtils.isEmpty(occupationContentInsure.getText().toString())
                ) {
            ToastUtils.shortShow("请选择完整的投保人信息");
            isResult = false;
        }
        return isResult;
    }

    /**
     * 判断选择投保人信息
     **/
    private void holderSelectButton(View v) {
        // A new picker and bundle are built on each tap. "InsuredParameters" carries the current
        // precustId, or "" when no name is set yet, and "customer" tells the picker which side it
        // serves.
        coustmer = new CoustmerDisplayFragment();
        bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tvOneHolderName:
                if (StringUtils.isBlank(holderBO.getChineseName())) {
                    bundle.putString("InsuredParameters", "");
                } else {
                    bundle.putString("InsuredParameters", customer.getPrecustId() != null ? customer.getPrecustId() : "");
                    bundle.putString("customerName", holderBO.getChineseName());
                }
                bundle.putString("customer", "holder");
                break;
            case R.id.tvOneInsureName:
                if (StringUtils.isBlank(insureBo.getChineseName())) {
                    bundle.putString("InsuredParameters", "");
                } else {
                    bundle.putString("InsuredParameters", insuranceCus.getPrecustId() != null ? insuranceCus.getPrecustId() : "");
                    bundle.putString("customerName", insureBo.getChineseName());
                }
                bundle.putString("customer", "insured");
                break;
        }
        // The handler makes the picker's choice come back through onReceiveMessage.
        coustmer.setSendMsgHandler(getMessageHandler());
        bundle.putString("ingress", "customerInformation");
        coustmer.setArguments(bundle);
        pushFragmentController(coustmer);
    }


    /**
     * 跳转投保页面
     **/
    private void addModifyJump() {
        // The add/edit page receives the bundle field as it is now, including the mTag that
        // updataExhibition later reads.
        NewlyAddedCustomerFragment fg = new NewlyAddedCustomerFragment();
        fg.setSendMsgHandler(getMessageHandler());
        fg.setArguments(bundle);
        pushFragmentController(fg);

    }

    @Override
    public void onResponsSuccess(int actionTag, Object resData) {
        super.onResponsSuccess(actionTag, resData);
        switch (actionTag) {
            //存储投保人和被保人关系
            case 307:
                // On failure a non-null resData is cast to ErrorBO for its message, and a null
                // reply shows no toast.
                if (StoreLocalDataServer.isSucceedServerReturn(resData)) {
                    ToastUtils.shortShow("操作成功！");
                } else {
                    if (resData != null) {
                        ErrorBO erBO = (ErrorBO) resData;
                        ToastUtils.shortShow("操作失败！" + erBO.getErrorInfo());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 参考历史建议书
     **/
    private void holderReferenceProposal(View v) {
        // One history page is reused across taps, and its arguments bundle is updated rather than
        // rebuilt. A page first opened for the holder still carries holderCustomerBO when later
        // opened for the insured, with proposalType overwritten to 3.
        if (historical == null) {
            historical = new HistoricalProposalHomeFragment();
        }
        // The holder image sends proposalType 2 with the published holder, and the insured image
        // sends 3 with the published insured.
        if (v.getId() == R.id.ivginseng) {
            if (historical.getArguments() == null) {
                Bundle his = new Bundle();
                his.putSerializable("holderCustomerBO", EIApplication.getInstance().getHolderCustomerBO());
                his.putInt("proposalType", 2);
                historical.setArguments(his);
            } else {
                historical.getArguments().putSerializable("holderCustomerBO", EIApplication.getInstance().getHolderCustomerBO());
                historical.getArguments().putInt("proposalType", 2);
            }
        } else {
            if (historical.getArguments() == null) {
                Bundle his = new Bundle();
                his.putSerializable("insuredCustomerBO", EIApplication.getInstance().getInsuredCustomerBO());
                his.putInt("proposalType", 3);
                historical.setArguments(his);
            } else {
                historical.getArguments().putSerializable("insuredCustomerBO", EIApplication.getInstance().getInsuredCustomerBO());
                historical.getArguments().putInt("proposalType", 3);
            }
        }
        pushFragmentController(historical);
    }
}
