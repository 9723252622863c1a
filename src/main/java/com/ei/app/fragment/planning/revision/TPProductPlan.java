/*
 * Builds an insurance plan screen: it loads the session's main products, works out age ranges for
 * the insured and for the policyholder, and sends remote queries whose replies arrive in
 * onResponsSuccess, routed by action tag. A premium calculation starts at the btnAmount click,
 * goes through getPreComputeList and getPremiumComputeBO, and is sent with queryPremiumCompute.
 * The 705 reply writes premiums back onto the session plans. Then either computExempt queries
 * waiver premiums (722) or checkApplyRules runs the rule check (723), which may first fetch family
 * incomes (303). Shared state sits in the EIApplication singleton (session plans, customers, unit
 * tables, account combinations) and in this fragment's selected ages and payType/payYear/premium
 * lists. The event and data setup both use the views that initWidgets looks up.
 */
package com.ei.app.fragment.planning.revision;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.intserv.eagent.bmodel.ResultBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.accountcombinaction.AccountCombinactionBO;
import com.evletix.intserv.eproposal.bmodel.combination.ProductBindBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.AmountPremuimBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.PremiumComputeBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.ProductBasicBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.UnitAmountBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.UnitPremuimBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.WaiberComputeBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.evletix.intserv.eproposal.bmodel.rulebase.RuleApplyBO;
import com.evletix.intserv.eproposal.bmodel.rulebase.RuleCustomerBO;
import com.evletix.intserv.eproposal.bmodel.rulebase.RuleProductBO;
import com.evletix.intserv.eproposal.bmodel.rulebase.RuleResultBO;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.InsuranceBasicBOEx;
import com.ei.app.bean.InsuranceMixBOEx;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.bean.ProductPlanBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.dbserve.CacheDBServe;
import com.ei.app.fragment.interest.Util.GlobleParams;
import com.ei.app.fragment.interest.View.InterestFragment;
import com.ei.app.fragment.planning.FocusOffRelativeLayout;
import com.ei.app.fragment.planning.TPPremiumCheckPop;
import com.ei.app.reqserve.CustomerRequestServe;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.cache.ObjectAndBytes;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.fragment.TPBaseCenterListFragment;
import com.ei.base.widgets.NavigationHorizontalScrollView;
import com.ei.base.widgets.TPCalendarPopWindow;
import com.ei.base.widgets.TPHorizontalPopWindow;
import com.ei.base.widgets.UISwitchButton;
import com.lidroid.xutils.util.LogUtils;
import com.sys.util.ArithUtils;
import com.sys.util.ArraysUtils;
import com.sys.util.DateUtils;
import com.sys.util.RandomUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.AdrToolkit;
import com.sys.util.adr.WidgetsKit;
import com.sys.widgets.dialog.DialogHelper;
import com.sys.widgets.dialog.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TPProductPlan extends TPBaseCenterListFragment implements View.OnClickListener
{
    /**
     * Static, so every instance shares it. It stays null until updateBtnAmount(false) first stores
     * the formatted total with the "元" suffix.
     */
    public static String Totalpremium = null;

    private RelativeLayout layRecognizee; // 被保人信息整块布局
    private RelativeLayout layInsure; // 投保人信息整块布局
    private RelativeLayout layDate; // 日期整块布局
    private RelativeLayout layFmProPlan;

    private TPPremiumCheckPop premiumPop; // 保费校验pop

    private TextView tvContribution;
    private TextView tvRecognizeeAgeContent; // 被保人年龄输入框
    private TextView tvInsureAgeContent; // 投保人年龄输入框
    private TextView tvMakeDateInput; // 出单日期输入
    private TextView tvInsureDateInput; // 生效日期输入框

    private View layBottom; // 保费计算按钮底板
    private Button btnCollect; // 领取按钮
    private Button btnExempt; // 豁免按钮
    private Button btnAccount; // 账户按钮
    private Button btnCode; // 代扣账号
    private Button btnAmount; // 保费计算
    private Button btnInterest; // 利益演示
    
    private FocusOffRelativeLayout focusLayout; // 焦点Layout
    private RelativeLayout layInsureInfo; // 投保人信息布局

    private TPHorizontalPopWindow popRecognizeeAge; // 被保人年龄选择
    private TPHorizontalPopWindow popInsureAge; // 投保人年龄选择
    private TPCalendarPopWindow popInsureDate; // 投保生效日期选择
    private TPCollectPop popCollect; // 年金领取
    private TPAccountPop popAct; // 账户

    /**
     * Filled by initProductData from the session's main product IDs. getInsuranceBasicBOEx
     * searches this list before it falls back to a lookup by ID.
     */
    private ArrayList<InsuranceBasicBOEx> insuranceMixBOList = new ArrayList<InsuranceBasicBOEx>(); // 主产品中所有的产品
    /**
     * Read by refreshUseState, keyed by main product ID, to add the riders' basic info to the
     * insured age range.
     */
    private HashMap<String, ArrayList<InsuranceBasicBOEx>> additionProIdMap = new HashMap<String, ArrayList<InsuranceBasicBOEx>>(); // 附加产品IDMap
                                                                                                                                  // key:主产品ID,
                                                                                                                                  // value:附加产品List
    private List<ProductInfoBOEx> exemptMainList = new ArrayList<ProductInfoBOEx>(); // 主产品中所有要配置的豁免产品List
    List<String> mlist = null;
    private UISwitchButton switchReSex; // 被保人性别
    private UISwitchButton switchReSmoke; // 被保人是否吸烟
    private UISwitchButton switchInsureSex; // 投保人性别
    /**
     * Insured age bounds set by refreshUseState and passed to popRecognizeeAge when initAges
     * builds it.
     */
    private int minReYear;
    private int maxReYear;
    /**
     * Stays -1 until initAgeBO or refreshUseState picks an age. refreshUseState only picks a
     * default while this is 0 or below.
     */
    private int selectRecognizeeAges = -1; // 被保人选择年龄

    /**
     * Holder age bounds use -1 to mean no waiver product has been seen yet. initInsureAges widens
     * them over all waiver products.
     */
    private int minInYear = -1;
    private int maxInYear = -1;
    /**
     * Stays -1 unless initAgeBO loads a holder, which it does only when hasExempt is true.
     * getWaiberComputeBO and computExempt compare against this value.
     */
    private int selectInsureAges = -1; // 投保人选择的年龄

    /**
     * initExemptState sets this to true when any plan already has an exempt plan, and clickExempt
     * flips it. updateExemptSelect reads it to add or clear waiver plans.
     */
    public boolean isAddExempt = false; // 是否添加豁免

    /**
     * Captured when the fragment is created, not when the date popup closes. Its fields are used
     * only as the fallback date text in onClick.
     */
    private Calendar cal = Calendar.getInstance();
    /**
     * Calendar.MONTH is zero-based, so 1 is added to get the calendar month number used in the
     * fallback date text.
     */
    private int calMonth = cal.get(Calendar.MONTH) + 1;

    /**
     * Collects the messages from the 723 rule-check reply whose check result is 2. The list is
     * handed to premiumPop.
     */
    private List<String> tpChecks = new ArrayList<String>(); // 保费校验

    /**
     * For each main product ID, the riders that are neither waivers nor account products.
     * getExemptList fills it, and setTableViewAdapter passes this same map object to the adapter,
     * so the map must be updated in place and never reassigned.
     */
    private HashMap<String, ArrayList<ProductInfoBOEx>> addProductList = new HashMap<String, ArrayList<ProductInfoBOEx>>(); // 产品列表，通过主险产品ID获取列表

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fm_product_interest, null);
        return view;
    }

    @Override
    protected UITableViewAdapter setTableViewAdapter()
    {
        // The adapter gets this fragment and the shared rider map, so later changes to
        // addProductList show up after notifyDataSetChanged.
        return new TPProductPlanAdapter(this, addProductList);
    }

    @Override
    protected void setTableView()
    {
        tableView = (UITableView) fgView.findViewById(R.id.uitabviewProductPlan);
    }

    @Override
    protected void initWidgets()
    {
        // Looks up every view before initWidgetsEvent binds listeners to them and initWidgetsData
        // fills them.
        super.initWidgets();
        setTabbarTitle("投保方案");
        setIsShowTabbar(true);

        premiumPop = new TPPremiumCheckPop(this);
        layRecognizee = (RelativeLayout) fgView.findViewById(R.id.layRecognizee);
        layInsure = (RelativeLayout) fgView.findViewById(R.id.layInsure);
        layDate = (RelativeLayout) fgView.findViewById(R.id.layDate);
        layFmProPlan = (RelativeLayout) fgView.findViewById(R.id.layFmProPlan);
        tvContribution = (TextView) fgView.findViewById(R.id.tvContribution);
        tvRecognizeeAgeContent = (TextView) fgView.findViewById(R.id.tvRecognizeeAgeContent);
        tvInsureAgeContent = (TextView) fgView.findViewById(R.id.tvInsureAgeContent);
        tvMakeDateInput = (TextView) fgView.findViewById(R.id.tvMakeDateInput);
        tvInsureDateInput = (TextView) fgView.findViewById(R.id.tvInsureDateInput);
        tvRecognizeeAgeContent = (TextView) fgView.findViewById(R.id.tvRecognizeeAgeContent);
        tvInsureAgeContent = (TextView) fgView.findViewById(R.id.tvInsureAgeContent);
        tvInsureDateInput = (TextView) fgView.findViewById(R.id.tvInsureDateInput);
        btnCollect = (Button) fgView.findViewById(R.id.btnCollect);

        // The effective-date popup opens on the current date.
        popInsureDate = new TPCalendarPopWindow(getActivity(), new Date(), null); // 默认生效日期取当前日期
        premiumPop = new TPPremiumCheckPop(this); // 保费校验
        btnExempt = (Button) fgView.findViewById(R.id.btnExempt); // 是否配置豁免
        btnAccount = (Button) fgView.findViewById(R.id.btnAccount);
        layInsureInfo = (RelativeLayout) fgView.findViewById(R.id.layInsureInfo);
        btnCode = (Button) fgView.findViewById(R.id.btnCode); // 绑定代扣账号入口
        focusLayout = (FocusOffRelativeLayout) fgView.findViewById(R.id.focusLayout);
        layBottom = fgView.findViewById(R.id.layBottom);
        btnAmount = (Button) fgView.findViewById(R.id.btnAmount); // 保费计算
        btnInterest = (Button) fgView.findViewById(R.id.btnInterest);
        // adapter
        TPProductPlanAdapter.setBtnAmount(btnAmount);
        // The adapter class gets the premium button and the bottom panel through static setters,
        // so these must run after both lookups above.
        TPProductPlanAdapter.setLayBottom(layBottom);

        switchReSex = (UISwitchButton) fgView.findViewById(R.id.switchReSex);
        switchReSmoke = (UISwitchButton) fgView.findViewById(R.id.switchReSmoke);
        switchInsureSex = (UISwitchButton) fgView.findViewById(R.id.switchInsureSex);
    }

    @Override
    public void onResume()
    {
        // Clears the stored product interest data before the base resume logic runs, so each
        // return to this screen starts without interest results left from before.
        GlobleParams.interestProductShowBO.clear(); // 清空产品利益对象
        super.onResume();
    }

    @Override
    protected void initWidgetsEvent()
    {
        // All clicks go through this fragment's onClick, including the date popup's right button,
        // which arrives there as R.id.btnRight.
        tvRecognizeeAgeContent.setOnClickListener(this);
        tvInsureAgeContent.setOnClickListener(this);
        tvInsureDateInput.setOnClickListener(this);
        popInsureDate.setOnRightClick(this);
        btnExempt.setOnClickListener(this);
        btnAccount.setOnClickListener(this);
        btnCode.setOnClickListener(this);
        btnAmount.setOnClickListener(this);
        btnInterest.setOnClickListener(this);
        btnCollect.setOnClickListener(this);
        // The three switches share one listener, which tells them apart by view ID.
        switchInsureSex.setSwitchClick(switchClick); // 设置switch点击事件
        switchReSex.setSwitchClick(switchClick);
        switchReSmoke.setSwitchClick(switchClick);
    }

    @Override
    protected void initWidgetsData()
    {
        String date;

        // The focus layout is clickable exactly when the application's click state says so.
        focusLayout.setClickable(EIApplication.getInstance().isClickState());
        // The order matters. Bundle flags come first so that sourceType is known. initProductData
        // then computes the age ranges and the waiver list, and initAges builds the popups from
        // those ranges; initAgeBO, called from there, uses hasExempt to decide whether to load the
        // holder.
        initBundleData();
        initProductData();
        initAges();

        // Both date fields default to today in yyyy-MM-dd form. getRuleApplyBO parses
        // tvMakeDateInput back with the same pattern, so the text must keep that form.
        date = DateUtils.dateToString(DateUtils.getNowDate(), "yyyy-MM-dd");
        tvMakeDateInput.setText(date);
        tvInsureDateInput.setText(date);

        // 设置被保人性别
        if ("F".equals(EIApplication.getInstance().getInsuredCustomerBO().getGender()))
        {
            // Checked means female. switchClick writes "F" when checked, which keeps the same
            // mapping in both directions.
            switchReSex.setChecked(true);
        }
        else
        {
            switchReSex.setChecked(false);
        }

        // 设置被保人吸烟状态
        if ("1".equals(EIApplication.getInstance().getInsuredCustomerBO().getSmokeStatus()))
        {
            // A smoke status of "1" shows as unchecked and any other value as checked. switchClick
            // writes "2" when checked, and the default insured from initAgeBO has "2", so it shows
            // checked.
            switchReSmoke.setChecked(false);
        }
        else
        {
            switchReSmoke.setChecked(true);
        }

        // 投保人不为空时,设置投保人性别
        if (EIApplication.getInstance().getHolderCustomerBO() != null)
        {
            // If no holder exists, the holder switch keeps its current state.
            if ("F".equals(EIApplication.getInstance().getHolderCustomerBO().getGender()))
            {
                switchInsureSex.setChecked(true);
            }
            else
            {
                switchInsureSex.setChecked(false);
            }
        }

        // 账户产品界面
        popAct = new TPAccountPop(this);
        // When the account popup is confirmed, the screen refreshes the sale data, the button
        // states and the list rows.
        popAct.setSureClick(new TPAccountPop.PopSureClickLisener()
        {
            @Override
            public void additionPopClick()
            {
                getSaleList(); // the account product's premium units (719), as the rider popup asks for its riders'
                updateView();
                adapter.notifyDataSetChanged();
            }
        });
        popCollect = new TPCollectPop(this, null);
        // Runs before updateView so that each plan's config flag is set before updateBottomBtn
        // checks isConfig.
        checkRecognizeeAge();
        updateView();

        // Sends the remote queries last, after the local UI state is ready for their replies.
        initPort();
        
        // 投保人已有姓名时，只显示领取配置，隐藏投保人信息等模块
        if (EIApplication.getInstance().getHolderCustomerBO() != null && EIApplication.getInstance().getHolderCustomerBO().getChineseName() != null)
        {
            // With a named holder, btnCollect takes over as the waiver toggle. onClick sees that
            // layRecognizee is GONE and follows the waiver path. Because updateExemptSelect can
            // make btnExempt visible again, onResponsSuccess hides btnExempt and layInsure again
            // after each reply.
            layRecognizee.setVisibility(View.GONE);
            layInsureInfo.setVisibility(View.GONE);
            btnExempt.setVisibility(View.GONE);
            layInsure.setVisibility(View.GONE);
            btnCollect.setBackgroundResource(R.drawable.sel_product_exempt_pressed);
        }
    }

    /**
     * 初始化Bundle数据
     */
    private void initBundleData()
    {
        // With no arguments, or with missing keys, the field defaults stay in force: sourceType 0,
        // isNeedComputeAgain false, isDeblock true.
        Bundle b = getArguments();
        if (b != null)
        {
            this.sourceType = b.getInt("sourceType", 0);
            this.isNeedComputeAgain = b.getBoolean("isNeedComputeAgain", false);
            this.isDeblock = b.getBoolean("isDeblock", true);
        }
    }

    private boolean isProposalSource()
    {
        // Source types 3, 4 and 5 count as the proposal case. In that case btnCode replaces
        // btnAccount, btnCollect replaces btnExempt, the insured and holder blocks are hidden, and
        // INVISIBLE is used where other cases use GONE.
        return (sourceType == 3)
                || (sourceType == 4)
                || (sourceType == 5);
    }

    /**
     * 初始化端口数据
     */
    private void initPort()
    {
    	// The contribution query always runs. Bind, unit and account queries are sent only when
    	// the session has plans, and the recommended-plan and product-shelf queries always follow.
    	// All replies come back through onResponsSuccess.
    	List<ProductPlanBOEx> planList = EIApplication.getInstance().getSessionProPlanExList();
        getPremiumIntegral(); // 分级指数
        if (planList.size() > 0)
        {
        	for (ProductPlanBOEx plan : planList)
			{
				getMainBind(plan.getProductId());
			}
        	getSaleList();
        	ProductRequestServe.queryAccountProduct(this);
		}
    	productPlanHess();
        queryProduct();
    }

    /**
     * Copies the sale type and count direction from each plan's basic info onto the plan. It then
     * collects the plans that still lack a cached unit table and sends at most one batch request
     * for each kind.
     */
    public void getSaleList()
    {
    	if (EIApplication.getInstance().getSessionProPlanExList().size() > 0)
		{
    		ArrayList<String> saleInsureList = new ArrayList<String>();
    		ArrayList<String> salePremiumList = new ArrayList<String>();
    		
			for (ProductPlanBOEx plan : EIApplication.getInstance().getSessionProPlanExList())
			{
				InsuranceBasicBOEx inBasicBO = getInsuranceBasicBOEx(plan.getProductId());
	    		plan.setSaleType(inBasicBO.getSaleType());
	    		plan.setCountUnitCan(inBasicBO.getCountDirection());
				// Sale type 2 needs the unit-amount tiers that isUnitAmount reads, and sale type 7
				// needs the unit-premium tiers that isUnitPremuim reads. Products already in the
				// cache are skipped, so repeated calls do not fetch them again.
				if (plan.getSaleType().intValue() == 2 && !EIApplication.getInstance().getProUnitAmount().containsKey(plan.getProductId()))
				{
					saleInsureList.add(plan.getProductId());
				}
				if (plan.getSaleType().intValue() == 7 && !EIApplication.getInstance().getProUnitPremuim().containsKey(plan.getProductId()))
				{
					salePremiumList.add(plan.getProductId());
				}
			}
			if (saleInsureList.size() > 0)
			{
				// The reply comes back as tag 718, whose handler adds the tiers to the application
				// cache.
				ProductRequestServe.queryUnitAmountList(this, saleInsureList);
			}
			if (salePremiumList.size() > 0)
			{
				ProductRequestServe.queryUnitPremuimList(this, salePremiumList);
			}
		}
	}
    
    private void getMainBind(String proId)
    {
    	// Asks only when the application holds no bind data for this main product.
    	if (!EIApplication.getInstance().isMainBindHave(proId))
		{
    		// The tag is the product ID plus 10000, so product "42" uses tag 10042. The handler
    		// for tags of 10000 and up reverses this by comparing each plan's ID plus 10000.
    		// Product IDs must be numeric strings, or Integer.valueOf throws
    		// NumberFormatException.
    		int tag = Integer.valueOf(proId) + 10000;
        	Object[] obj = new Object[] { 
        			(String) SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"), // 申请书号
        			EIApplication.getInstance().getLoginEIAgent().getAgentCode(), // 代理人编码
        			(String) SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"), // 客户端类型
        			proId }; // 主险产品ID
        	hessianRequest(this, tag, "查询主险捆绑产品", obj, true);
		}
    }

    /**
     * 初始化被保人/投保人数据
     */
    private void initAgeBO()
    {
        // 被保人信息装载
        CustomerBO customerRe = EIApplication.getInstance().getInsuredCustomerBO();
        // An existing insured age is kept. Otherwise the popup's middle value is used and written
        // back onto the customer.
        if (customerRe != null)
        {
            if (customerRe.getCustomerAge() != null)
            {
                selectRecognizeeAges = customerRe.getCustomerAge();
            }
            else
            {
                selectRecognizeeAges = popRecognizeeAge.getMiddleNumByAge();
                customerRe.setCustomerAge(selectRecognizeeAges);
            }
        }
        else
        {
            // With no insured, a default is created: relation "-1", smoke "2" (the switch shows
            // checked) and gender "M". setInsuredCustomerBO then stores it in the application.
            customerRe = new CustomerBO();
            selectRecognizeeAges = popRecognizeeAge.getMiddleNumByAge();
            customerRe.setCustomerAge(selectRecognizeeAges);
            customerRe.setRelaCode("-1");
            customerRe.setSmokeStatus("2");
            customerRe.setGender("M");
        }
        EIApplication.getInstance().setInsuredCustomerBO(customerRe);
        tvRecognizeeAgeContent.setText(String.valueOf(selectRecognizeeAges));

        // 投保人信息装载
        if (hasExempt())
        {

            CustomerBO customerIn = EIApplication.getInstance().getHolderCustomerBO();
            if (customerIn != null)
            {
                if (customerIn.getCustomerAge() != null)
                {
                    selectInsureAges = customerIn.getCustomerAge();
                }
                else
                {
                    selectInsureAges = popInsureAge.getMiddleNum();
                    customerIn.setCustomerAge(selectInsureAges);
                }
            }
            else
            {
                // A missing holder gets the same defaults as a missing insured, except that no
                // smoke status is set.
                customerIn = new CustomerBO();
                selectInsureAges = popInsureAge.getMiddleNum();
                customerIn.setCustomerAge(selectInsureAges);
                customerIn.setRelaCode("-1");
                customerIn.setGender("M");
            }
            EIApplication.getInstance().setHolderCustomerBO(customerIn);
            tvInsureAgeContent.setText(String.valueOf(selectInsureAges));
        }
    }

    @Override
    public boolean onBackInFragment()
    {
        this.postMessage(false);
        return super.onBackInFragment();
    }

    /**
     * AgeBO Updata
     * 
     * @param type
     *            1 被保人 2投保人
     */
    private void updateAgeBO(int type)
    {
        // 1 updates the insured's age. Any other value updates the holder's.
        if (type == 1)
        {
            EIApplication.getInstance().setInsuredCustomerBOAge(selectRecognizeeAges);
        }
        else
        {
            EIApplication.getInstance().setHolderCustomerBOAge(selectInsureAges);
        }
    }

    /**
     * 初始化年龄选择
     */
    private void initAges()
    {
        // 初始化年龄信息
        popRecognizeeAge = new TPHorizontalPopWindow(getActivity(), minReYear, maxReYear);
        // When no waiver product was found, both holder bounds are still -1 here. initAgeBO then
        // skips the holder because hasExempt returns false.
        popInsureAge = new TPHorizontalPopWindow(getActivity(), minInYear, maxInYear);
        initAgeBO();

        popRecognizeeAge.setItemClick(new NavigationHorizontalScrollView.OnItemClickListener()
        { // 被保险人年龄
            @Override
            public void click(int position, boolean isNotifyChange)
            {
                // A change of insured age makes existing premiums stale. The list text is parsed
                // back to an int, the application customer is updated, and checkRecognizeeAge
                // updates the config flags for the new age.
                showTips(); // 首次修改时提示
                tvRecognizeeAgeContent.setText((CharSequence) popRecognizeeAge.getList().get(position));
                selectRecognizeeAges = Integer.valueOf((String) popRecognizeeAge.getList().get(position));
                updateAgeBO(1);
                checkRecognizeeAge(); 

                // 如果已经计算过既返回“true”
                if (EIApplication.getInstance().isHaveCompute())
                {
                    // If a calculation already ran, the premium button becomes clickable again
                    // with its "保费计算" label, and every plan loses its priced flag.
                    updateBtnAmount(true); // 保费按钮恢复可点击
                }
                resetPremiumState();
                adapter.notifyDataSetChanged();
            }
        });

        popInsureAge.setItemClick(new NavigationHorizontalScrollView.OnItemClickListener()
        { // 投保人年龄
            @Override
            public void click(int position, boolean isNotifyChange)
            {
                // Only the waiver premium depends on the holder's age, so this re-queries waivers
                // and leaves the main premiums priced.
                showTips(); // 首次修改时提示
                tvInsureAgeContent.setText((CharSequence) popInsureAge.getList().get(position));
                selectInsureAges = Integer.valueOf((String) popInsureAge.getList().get(position));
                updateAgeBO(2);
                computExempt();
            }
        });

    }

    public void updateView()
    {
        // Refreshes the bottom premium panel, the account button and the waiver state, in that
        // order. The waiver step may send a waiver premium query through computExempt.
        updateBottomBtn();
        updateAccountSelect();
        initExemptState();
        int goneType = View.GONE;
        if (isProposalSource())
        {
            WidgetsKit.setViewShowState(layRecognizee, goneType);// 投保书情况下，不显示被保人
            WidgetsKit.setViewShowState(layInsure, goneType);// 投保书情况下，不显示投保人
        }
    }

    /**
     * 显示隐藏投保人
     * 
     * @param isShow
     */
    private void updateInsureInfo(boolean isShow)
    {
        if (layInsureInfo != null)
        {
            if (isShow)
            {
                // INVISIBLE rather than GONE keeps the holder block's space in the layout when it
                // is hidden.
                WidgetsKit.setViewShowStateByAnim(layInsureInfo, View.VISIBLE, true);
            }
            else
            {
                WidgetsKit.setViewShowStateByAnim(layInsureInfo, View.INVISIBLE, true);
            }
        }
    }

    private boolean isInsureShow()
    {
        if (layInsureInfo != null && layInsureInfo.getVisibility() == View.VISIBLE)
            return true;
        else
            return false;
    }

    /**
     * 获取产品数据
     */
    private void initProductData()
    {
        // Loads basic info, then builds the waiver list, the rider map and the holder age range in
        // initInsureAges, then the insured age range in refreshUseState. refreshUseState reads
        // insuranceMixBOList, so this order is needed.
        insuranceMixBOList = InsuranceBasicBOEx.findInsuranceBasicByProductId(EIApplication.getInstance().getSessionCarMainProductList());
        initInsureAges(); // 初始化投保人年龄缓存
        refreshUseState();
    }

    public InsuranceBasicBOEx getInsuranceBasicBOEx(String proId)
    {
        InsuranceBasicBOEx basic = null;
        // A linear scan with no break, so the last entry with a matching ID wins. When there is no
        // match, or the list is empty, the first result of a lookup by product ID is used.
        if (!ArraysUtils.isEmpty(insuranceMixBOList))
        {
            for (InsuranceBasicBOEx ex : insuranceMixBOList)
            {
                if (ex.getProductId().equals(proId))
                {
                    basic = ex;
                }
            }
            if (basic == null)
            {
                basic = (InsuranceBasicBOEx) InsuranceBasicBOEx.findInsuranceBasicByProductId(proId).get(0);
            }
            return basic;
        }
        else
        {
            basic = (InsuranceBasicBOEx) InsuranceBasicBOEx.findInsuranceBasicByProductId(proId).get(0);
            return basic;
        }
    }

    /**
     * 按年龄筛选可投保的产品
     * 
     * @param productList
     * @param age
     * @return
     */
    public ArrayList<ProductInfoBOEx> checkProAge(ArrayList<ProductInfoBOEx> productList, int age)
    {
        ArrayList<ProductInfoBOEx> newList = new ArrayList<ProductInfoBOEx>();
        // Keeps the products whose first basic record's age range contains the age, bounds
        // included, and marks each one usable or not. Example: range 0–60 keeps age 60 and drops
        // 61. A negative age such as -1 returns an empty list and leaves every flag unchanged.
        if (productList != null && productList.size() > 0)
        {
            int maxAge;
            int minAge;
            ProductBasicBO proBasic = null;
            for (ProductInfoBOEx info : productList)
            {
                proBasic = (ProductBasicBO) getInsuranceBasicBOEx(info.getProductId()).getProductInfoList().get(0);
                maxAge = proBasic.getMaxAppAge();
                minAge = proBasic.getMinAppAge();
                if (age > -1)
                {
                    if (minAge <= age && maxAge >= age)
                    {
                        info.setUse(true);
                        newList.add(info);
                    }
                    else
                    {
                        info.setUse(false);
                    }
                }
            }
        }
        return newList;
    }

    /**
     * 获取豁免产品
     */
    private void initInsureAges()
    {
        // 无主产品时
        List<String> mainList = EIApplication.getInstance().getSessionCarMainProductList();
        // With no main products, exemptMainList, addProductList and the holder bounds keep their
        // current values.
        if (mainList == null || mainList.isEmpty())
            return;

        // 获取豁免产品
        getExemptList(mainList);
        // 获取投保人最大和最小年龄
        ArrayList<InsuranceBasicBOEx> exemptInsurance = InsuranceBasicBOEx.findInsuranceBasicByProduct(exemptMainList);
        if (exemptInsurance != null && !exemptInsurance.isEmpty())
        {
            for (InsuranceBasicBOEx inBasic : exemptInsurance)
            {
                ProductBasicBO proBasic = (ProductBasicBO) inBasic.getProductInfoList().get(0);
                // Takes the lowest minimum and the highest maximum across all waivers. Waivers for
                // ages 18–50 and 20–60 give a holder range of 18–60.
                if (minInYear == -1)
                {
                    minInYear = proBasic.getMinAppAge();
                }
                else if (minInYear > proBasic.getMinAppAge())
                {
                    minInYear = proBasic.getMinAppAge();
                }
                if (maxInYear == -1)
                {
                    maxInYear = proBasic.getMaxAppAge();
                }
                else if (maxInYear < proBasic.getMaxAppAge())
                {
                    maxInYear = proBasic.getMaxAppAge();
                }
            }
        }
        LogUtils.i("投保人最小年龄: " + minInYear + " 最大年龄: " + maxInYear);
    }

    /**
     * 是否有豁免 只要有豁免 投保人，投保人年龄都需要处理
     * 
     * @return
     */
    private boolean hasExempt()
    {
        List<String> list = EIApplication.getInstance().getSessionCarMainProductList();
        // True only when the session has main products and at least one waiver product was found
        // for them.
        if (list == null || list.isEmpty() || exemptMainList == null || exemptMainList.isEmpty())
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * 初始化豁免状态
     */
    private void initExemptState()
    {
        // Only ever sets the flag to true. Once set, it stays true until clickExempt flips it.
        if (EIApplication.getInstance().getSessionProPlanExList().size() > 0)
        {
        	for (ProductPlanBOEx planEx : EIApplication.getInstance().getSessionProPlanExList())
            {
                if (planEx.getExemptPlan() != null)
                {
                	isAddExempt = true;
                	break;
                }
            }
        }
        updateExemptSelect();
    }

    /**
     * 账户修改是否可以点击
     */
    private void updateAccountSelect()
    {
        Button btn = null;
        // Picks btnCode in the proposal case and btnAccount otherwise. When no matching account
        // combination exists, it hides that button with GONE, or with INVISIBLE in the proposal
        // case.
        if (isProposalSource())
        {
            // 投保书情况下，使用代扣账号按钮
            btn = btnCode;
        }
        else
        {
            btn = btnAccount;
        }
        int goneType = View.GONE;
        if (isProposalSource())
        {
            goneType = View.INVISIBLE;
        }

        HashMap<String, ProductPlanBOEx> accMap = getMatchAccount();
        if (accMap != null && accMap.size() != 0)
        {
            // The pressed drawable marks that no account plan is configured yet, and the normal
            // drawable marks that one is.
            boolean isAddAccount = isHaveAccount(); // 是否添加账户
            WidgetsKit.setViewShowState(btn, View.VISIBLE);
            if (!isAddAccount)
            {
                btn.setBackgroundResource(R.drawable.sel_product_account_pressed);
            }
            else
            {
                btn.setBackgroundResource(R.drawable.sel_product_account_normal);
            }
        }
        else
        {
            WidgetsKit.setViewShowState(btn, goneType);
        }
    }

    /**
     * 是否添加有账户产品
     * 
     * @return
     */
    private boolean isHaveAccount()
    {
    	boolean isHave = false;
        if (EIApplication.getInstance().getSessionProPlanExList().size() != 0)
        {
        	for (ProductPlanBOEx planEx : EIApplication.getInstance().getSessionProPlanExList())
            {
        		// True when any session plan is an account plan (isAccount 1) whose account config
        		// flag is set.
        		if (planEx.getIsAccount() != null && planEx.getIsAccount().intValue() == 1 && planEx.isAccountConfig())
                {
                    isHave = true;
                    break;
                }
            }
        }
        return isHave;
    }

    /**
     * 返回存在配置的有效组合的账号产品
     * 
     * @return
     */
    public HashMap<String, ProductPlanBOEx> getMatchAccount()
    {
        List<ProductPlanBOEx> planList = EIApplication.getInstance().getSessionProPlanExList(); // 产品List
        List<HashMap<String, AccountCombinactionBO>> accountAll = EIApplication.getInstance().getAccountAll(); // 获取所有账户产品Map
        HashMap<String, ProductPlanBOEx> accPlanMap = null;
        // Returns null until the 721 reply has stored the account combinations, or when the
        // session has no plans. updateAccountSelect treats null like an empty map.
        if (ArraysUtils.isEmpty(planList) || ArraysUtils.isEmpty(accountAll))
        {
            return accPlanMap;
        }
        accPlanMap = new HashMap<String, ProductPlanBOEx>();
        HashMap<String, AccountCombinactionBO> map = EIApplication.getInstance().getAccountAllForMap(); // 获取账户组合Map
        // 判断是否能配置该账号产品
        for (String id : popAct.accIdList)
        {
            AccountCombinactionBO accCom = map.get(id);
            if (accCom == null)
            {
                continue;
            }
            List<String> accList = accCom.getAccountList(); // 获取账户ID
            for (String productId : accList)
            {
                for (ProductPlanBOEx planEx : planList)
                {
                    if (productId.equals(planEx.getProductId())) // 产品中存在组合中的某一项
                    {
                        ProductInfoBOEx info = EIApplication.getInstance().getAccountInfo(id); // 获取账户产品
                        if (info != null)
                        {
                            accPlanMap.put(id, info.toProductPlanBOEx());
                        }
                        break;
                    }
                }
            }
        }
        return accPlanMap;
    }

    /**
     * 豁免是否可以点击
     */
    private void updateExemptSelect()
    {
        Button btn = null;
        // btnCollect acts as the waiver button in the proposal case, and btnExempt does otherwise.
        if (isProposalSource())
        {
            btn = btnCollect;
        }
        else
        {
            btn = btnExempt;
        }
        
        int goneType = View.GONE;
        if (isProposalSource())
        {
            goneType = View.INVISIBLE;
        }
        // Without waiver products, the button and the holder block are hidden and nothing is sent.
        if (!hasExempt())
        {
            WidgetsKit.setViewShowState(btn, goneType);
            updateInsureInfo(false);
            return;
        }

        updateInsureInfo(isAddExempt);
        WidgetsKit.setViewShowState(btn, View.VISIBLE);
        // Turning the waiver off removes each plan's exempt plan. computExempt then finds no
        // configured waiver, sends nothing and only refreshes the list.
        if (!isAddExempt)
        { // 不添加豁免
            btn.setBackgroundResource(R.drawable.sel_product_exempt_pressed);
            for (ProductPlanBOEx planEx : EIApplication.getInstance().getSessionProPlanExList())
            {
                planEx.setAddExempt(false);
                planEx.setExemptPlan(null);
            }
            computExempt();
        }
        else
        {
            btn.setBackgroundResource(R.drawable.sel_product_exempt_normal);
            // Turning it on first builds the session's exempt plans, so that computExempt can
            // query their premiums.
            EIApplication.getInstance().getSessionExemptList(true);// 初始化豁免plan
            computExempt();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取需要配置的豁免产品List
     * 
     * @param mainList
     *            主险ID
     */
    private void getExemptList(List<String> mainList)
    {
        List<InsuranceMixBOEx> attachInsuranceList = null; // 附加险
        ArrayList<ProductInfoBOEx> allProductInfoList = null; // 产品缓存
        ArrayList<ProductInfoBOEx> addProductIdList = null; // 需要配置的附加险
        // Rebuilds the waiver list on each call. Every main product gets an entry in
        // addProductList, even one with no riders.
        exemptMainList = new ArrayList<ProductInfoBOEx>();
        for (String mainProductId : mainList)
        {
            // Each main product's attached riders are matched against all cached products by ID.
            // Waivers (isWaiver 1) go into the shared waiver list unless it already contains them.
            // Other riders with isAccount 0 go into that main product's rider list. In both cases
            // the main product ID is stamped onto the product info.
            attachInsuranceList = CacheDBServe.findAttachInsurance(mainProductId); // 获取主险的附加险
            allProductInfoList = CacheDBServe.getProductInfoBOExsList(); // 获取所有产品缓存
            addProductIdList = new ArrayList<ProductInfoBOEx>();
            if (attachInsuranceList != null && !attachInsuranceList.isEmpty())
            {
                for (InsuranceMixBOEx bo : attachInsuranceList)
                {
                    for (ProductInfoBOEx info : allProductInfoList)
                    {
                        if (bo.getAddProductId().equals(info.getProductId())) // 附加险产品ID匹配
                        {
                            if (info.getIsWaiver() != null && info.getIsWaiver().intValue() == 1) // 判断是否为豁免
                            {
                                if (!exemptMainList.contains(info)) // 如果豁免列表中不存在该豁免产品，则添加
                                {
                                	info.setMainProId(bo.getMainProductId());
                                    exemptMainList.add(info);
                                }
                            }
                            else if (!addProductIdList.contains(info) && info.getIsAccount().intValue() == 0)
                            { // 如果产品ID没有添加,则添加
                            	info.setMainProId(bo.getMainProductId());
                                addProductIdList.add(info);
                            }
                        }
                    }
                }
            }
            addProductList.put(mainProductId, addProductIdList);
        }
    }

    /**
     * 更新数据可用状态
     */
    protected void refreshUseState()
    {
        // Gathers the basic records of every main product except "1072", together with their
        // riders from additionProIdMap, and from them derives the insured age range.
        if (insuranceMixBOList.size() > 0)
        {
            InsuranceBasicBOEx mainProdInsurance;
            ArrayList<InsuranceBasicBOEx> attitionProdInsuranceList;
            ArrayList<ProductBasicBO> productBasicBOs = new ArrayList<ProductBasicBO>();
            for (int i = 0; i < insuranceMixBOList.size(); i++)
            {
                mainProdInsurance = insuranceMixBOList.get(i);
                if (!"1072".equals(mainProdInsurance.getProductId()))// 产品1072不参与年龄的比较
                {
                    productBasicBOs.addAll(mainProdInsurance.getProductInfoList()); // 获取申请份数数据(主险)
                	if (additionProIdMap.containsKey(mainProdInsurance.getProductId()))
                    {
                        attitionProdInsuranceList = additionProIdMap.get(mainProdInsurance.getProductId());
                        if (ArraysUtils.isNotEmpty(attitionProdInsuranceList))
                        {
                            for (InsuranceBasicBOEx attitionProdInsuranceBo : attitionProdInsuranceList)
                            {
                                productBasicBOs.addAll(attitionProdInsuranceBo.getProductInfoList());
                            }
                        }
                    }
                }
            }

            List<Integer> minYearsList = new ArrayList<Integer>();
            List<Integer> maxYearsList = new ArrayList<Integer>();
            for (int i = 0; i < productBasicBOs.size(); i++)
            {
                // A record whose appAgeUnit is 0 or 2 counts as minimum age 0. Any other record
                // uses its own minAppAge.
                if (productBasicBOs.get(i).getAppAgeUnit() != null && (productBasicBOs.get(i).getAppAgeUnit().intValue() == 0 || (2 == productBasicBOs.get(i).getAppAgeUnit().intValue())))
                {
                    minYearsList.add(0);
                }
                else
                {
                    minYearsList.add(productBasicBOs.get(i).getMinAppAge());
                }
                maxYearsList.add(productBasicBOs.get(i).getMaxAppAge());
            }
            maxReYear = ConstantKit.getYearMax(maxYearsList);
            minReYear = ConstantKit.getYearMin(minYearsList);
            // Example: minimums 0 and 18 with maximums 60 and 65 give a range of 0–65. When no age
            // has been chosen yet, the default is (0 + 60) / 2 = 30, halfway between the lowest
            // minimum and the smallest maximum.
            if (selectRecognizeeAges <= 0)
            {
                int maxYearInMin = ConstantKit.getYearMin(maxYearsList);
                selectRecognizeeAges = (minReYear + maxYearInMin) / 2;// 选择一个合理的界于maxYears和minReYear之间的年龄
            }
        }
        else
        {
            // With no main products loaded, the range comes from the global lookups of the lowest
            // and highest ages.
            minReYear = InsuranceBasicBOEx.findInsuranceBasicYearMin();
            maxReYear = InsuranceBasicBOEx.findInsuranceBasicYearMax();
        }
    }

    /**
     * 检查规则校验
     */
    public void checkApplyRules()
    {
        String proposalId = getProposalId();
        // When an income query is sent, this stops here. The 303 reply handler then sends the rule
        // check with the returned incomes. Otherwise the check is sent at once with no incomes.
        if (getCustomerIncome(proposalId))
        {
            return;
        }
        ProductRequestServe.checkApplyRules(this, proposalId, getRuleApplyBO(proposalId, null, null));
    }

    /**
     * 调用预约户家庭年收入任务<br>
     * 如果投保书号和预约户ID都为空则不需要调用,返回false,<br>
     * 否则调用并返回true
     * 
     * @param proposalId 投保书号
     * @return
     */
    public boolean getCustomerIncome(String proposalId)
    {
        CustomerBO holder = EIApplication.getInstance().getHolderCustomerBO();
        CustomerBO insure = EIApplication.getInstance().getInsuredCustomerBO();
        // Returns false only when there is no proposal ID and neither holder nor insured has a
        // precustomer ID. Otherwise it sends the query, even with an empty list.
        if (StringUtils.isBlank(proposalId) && (holder == null || StringUtils.isBlank(holder.getPrecustId())) && StringUtils.isBlank(insure.getPrecustId()))
            return false;
        List<String> list = new ArrayList<String>(2);
        // Adds the holder's ID before the insured's. The 303 handler reads the first reply entry
        // as the holder's income and the second as the insured's, reusing the first when only one
        // entry comes back.
        if (holder != null && StringUtils.isNotBlank(holder.getPrecustId()))
        {
            list.add(holder.getPrecustId());
        }
        if (StringUtils.isNotBlank(insure.getPrecustId()))
        {
            list.add(insure.getPrecustId());
        }
        CustomerRequestServe.getPrecustomerFamilyIncome(this, list);
        return true;
    }

    /**
     * 投保书号
     * 
     * @return
     */
    private String getProposalId()
    {
        // The first session plan's proposal ID stands for the whole plan. With no plans it returns
        // null.
        if (EIApplication.getInstance().getSessionProPlanExList().size() == 0)
        {
            return null;
        }
        // 取第一个作为投保书
        return EIApplication.getInstance().getSessionProPlanExList().get(0).getProposalId();
    }

    /**
     * 获取规则试算参数对象
     * 
     * @param policyId 投保书号
     * @param holderIncome 投保人家庭年收入
     * @param insureIncome 被保人家庭年收入
     * @return
     */
    private RuleApplyBO getRuleApplyBO(String policyId, Double holderIncome, Double insureIncome)
    {
        List<ProductPlanBO> planList = EIApplication.getInstance().getSessionProplan();
        RuleApplyBO ruleApply = null;
        // With no session plans this returns null, and that null is passed on to checkApplyRules.
        if (planList.size() != 0)
        {
        	ruleApply = new RuleApplyBO();
            ruleApply.setOrganId(EIApplication.getInstance().getLoginEIAgent().getOrganId());
            ruleApply.setSellChannel(1);
            ruleApply.setApplicantNum(0);
            ruleApply.setInsurantStart(1);
            ruleApply.setAnnuIncome(900000.00);
            // Customer and product lists are attached only when there is no proposal ID.
            if (StringUtils.isBlank(policyId))
            {
                ruleApply.setCustomerList(getRuleCustomerList(holderIncome, insureIncome));
                ruleApply.setProductList(getRuleProductList());
            }
            // Parses the issue-date text with the same yyyy-MM-dd pattern used when the field was
            // filled.
            ruleApply.setApplyDate(DateUtils.StringToDate(tvMakeDateInput.getText().toString(), "yyyy-MM-dd"));
            ruleApply.setIsAfter(1);
            String date = DateUtils.dateToString(DateUtils.getNowDate(), "yyyyMMdd");
            // The policy ID is today's date in yyyyMMdd form followed by getRandomSix's value,
            // parsed as one long.
            ruleApply.setPolicyId(Long.valueOf(date + RandomUtils.getRandomSix()));
            Log.e("TAG", "////////"+ruleApply.getPolicyId()+"////////////////////");
        }
        return ruleApply;
    }

    /**
     * 
     * @param holderIncome 投保人家庭年收入
     * @param insureIncome 被保人家庭年收入
     * @return
     */
    private ArrayList<RuleCustomerBO> getRuleCustomerList(Double holderIncome, Double insureIncome)
    {
        ArrayList<RuleCustomerBO> list = new ArrayList<RuleCustomerBO>(2);
        // The holder comes first and the insured second, each with their own income. A null holder
        // is replaced inside getRuleCustomerBO.
        list.add(getRuleCustomerBO(EIApplication.getInstance().getHolderCustomerBO(), holderIncome)); // 投保人
        list.add(getRuleCustomerBO(EIApplication.getInstance().getInsuredCustomerBO(), insureIncome)); // 被保人
        return list;
    }

    /**
     * 
     * @param customer 客户
     * @param annuIncome 家庭年收入
     * @return
     */
    private RuleCustomerBO getRuleCustomerBO(CustomerBO customer, Double annuIncome)
    {
        RuleCustomerBO ruleInsure = new RuleCustomerBO();
        // A missing customer becomes age 0 with relation "-1", so the fields below can still be
        // filled.
        if (customer == null)
        {
            customer = new CustomerBO();
            customer.setCustomerAge(0);
            customer.setRelaCode("-1");
        }
        ruleInsure.setAge(customer.getCustomerAge());
        if (customer.getBirthday() == null)
        {
            // With no birthday, January 1 of (current year minus age) is used. Example: age 30
            // gives January 1 thirty years before the current year. The month argument 0 is
            // January because Calendar months start at 0.
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            c.set(year - ruleInsure.getAge(), 0, 1);
            ruleInsure.setBirthday(c.getTime());
        }
        else
        {
            ruleInsure.setBirthday(customer.getBirthday());
        }
        ruleInsure.setAnnuIncome(annuIncome); // 家庭年收入
        ruleInsure.setName(customer.getChineseName());
        ruleInsure.setJobCode(customer.getOccupation());
        // The relation code must be a numeric string for Integer.valueOf.
        ruleInsure.setRelation(Integer.valueOf(customer.getRelaCode()));
        return ruleInsure;
    }

    /**
     * 
     * @return
     */
    private ArrayList<RuleProductBO> getRuleProductList()
    {
        ArrayList<RuleProductBO> list = new ArrayList<RuleProductBO>();
        List<ProductPlanBO> planList = EIApplication.getInstance().getSessionProplan();
        if (planList.size() > 0)
        {
            // The item IDs line up by index with planList, so itemId[i] belongs to plan i.
            long[] itemId = getItemId(planList);
            for (int i = 0; i < planList.size(); i++)
            {
                ProductPlanBO plan = planList.get(i);
                list.add(getRuleProductBO(plan, itemId[i]));
            }
        }
        return list;

    }

    /**
     * 
     * @param list
     * @return
     */
    private long[] getItemId(List<ProductPlanBO> list)
    {
        if (list != null && list.size() > 0)
        {
            long[] ls = new long[list.size()];
            long mainId = 0, otherId = 0;
            for (int i = 0; i < list.size(); i++)
            {
                ProductPlanBO plan = list.get(i);
                // Each main plan (belongMain 0) gets its sequence times 100: the first gets 100
                // and the second 200. The riders after a main plan get the main's number followed
                // by 10, 20 and so on, so the riders of main 1 get 110, 120 and those of main 2
                // get 210. A tenth rider gives "1" + "100" = 1100.
                if (plan.getBelongMain().intValue() == 0)
                {
                    mainId++;
                    ls[i] = mainId * 100;
                    otherId = 0;
                }
                else
                {
                    otherId += 10;
                    String itemId = String.valueOf(mainId) + String.valueOf(otherId);// 主险序号后拼接附加险序号
                    ls[i] = Long.valueOf(itemId);
                }

            }
            return ls;
        }
        else
        {
            return null;
        }
    }

    /**
     * 产品校验参数
     * 
     * @param plan
     * @param itemId
     * @return
     */
    private RuleProductBO getRuleProductBO(ProductPlanBO plan, long itemId)
    {
        RuleProductBO rule = new RuleProductBO();
        rule.setItemId(itemId);
        rule.setProductId(plan.getProductId());
        rule.setUnits(plan.getAppNum());
        rule.setPremium(plan.getPremuim());
        rule.setAmount(plan.getAmount());// 保额
        // Only the string "1" marks a waiver.
        if ("1".equals(plan.getIsWaiver()))
        {
            rule.setIsWaiver(true);
        }
        else
        {
            rule.setIsWaiver(false);
        }
        // The basic BO's chargeType becomes the rule's charge frequency, and its chargePeriod
        // becomes the rule's charge type.
        rule.setChargeFreq(plan.getProductBasicBO().getChargeType());
        rule.setChargeType(plan.getProductBasicBO().getChargePeriod());
        rule.setChargeYear(plan.getProductBasicBO().getChargeYear());
        rule.setCoverageYear(plan.getProductBasicBO().getCoverageYear());
        rule.setCoverageType(plan.getProductBasicBO().getCoveragePeriod());
        rule.setBenefitLevel(plan.getGankCode());
        return rule;
    }

    /**
     * 计算豁免保费
     */
    public boolean computExempt()
    {
        boolean isComputExempt = false;
        InsuranceBasicBOEx in;

        if (EIApplication.getInstance().getSessionProPlanExList().size() > 0)
        {
            ArrayList<WaiberComputeBO> list = new ArrayList<WaiberComputeBO>();
            for (ProductPlanBOEx planEx : EIApplication.getInstance().getSessionProPlanExList())
            {
                // A plan with a non-null isBind other than "1" is treated as bound. It copies the
                // exempt plan, the added flag and the exempt config from its main plan, so it
                // shares that waiver state.
                if (planEx.getIsBind() != null && !"1".equals(planEx.getIsBind()))
                {
                    // 捆绑产品，豁免信息通过主险同步
                	ProductPlanBOEx mainPlan = EIApplication.getInstance().getMainPlan(planEx);
					planEx.setExemptPlan(mainPlan.getExemptPlan());
					planEx.setAddExempt(mainPlan.isAddExempt());
					if (planEx.getExemptPlan() != null)
					{
						planEx.getExemptPlan().setConfig(mainPlan.getExemptPlan().isConfig());
					}
                }
                else if (planEx.isPremium() && planEx.getExemptPlan() != null && planEx.isAddExempt())
                {
                    // 投保人年龄不在豁免产品范围内时，取消豁免配置
                    in = getInsuranceBasicBOEx(planEx.getExemptPlan().getProductId());
                    ProductBasicBO proBasic = (ProductBasicBO) in.getProductInfoList().get(0);
                    int minInYear = proBasic.getMinAppAge();
                    int maxInYear = proBasic.getMaxAppAge();
                    // Example: for a waiver that covers ages 18–60, a holder aged 65 clears the
                    // config, and that waiver is not queried. This method only clears the config;
                    // it never sets it back to true.
                    if (this.selectInsureAges > maxInYear || this.selectInsureAges < minInYear)
                    {
                        planEx.getExemptPlan().setConfig(false);
                    }
				}
                if (planEx.getExemptPlan() != null && planEx.getExemptPlan().isConfig())
                {
                    WaiberComputeBO bo = getWaiberComputeBO(planEx);
                    if (bo != null)
                    {
                        list.add(bo);
                    }
                }
            }

            // Returns true only when a waiver query was sent. The 705 handler calls
            // checkApplyRules itself only when this is false, because the 722 handler runs the
            // rule check after waiver premiums arrive.
            if (list.size() > 0)
            {
                ProductRequestServe.queryExemptProduct(this, list);
                isComputExempt = true;
            }
            adapter.notifyDataSetChanged();
        }
        return isComputExempt;
    }

    /**
     * 该产品是否按保额单位出售，保额是否为单位的整数倍
     * @param planEx 要检查是产品
     * @param premiumComputeBO  不为空时设置试算的保额参数
     * @return
     */
    private boolean isUnitAmount(ProductPlanBOEx planEx , PremiumComputeBO premiumComputeBO)
    {
    	// Only sale type 2 is checked. It reads the tiers cached from the 718 reply, and a tier
    	// matches when the amount lies strictly between its minimum and maximum. The last matching
    	// tier wins.
    	if (planEx.getSaleType().intValue() == 2)
    	{

    		ArrayList<UnitAmountBO> amountList = (ArrayList<UnitAmountBO>) EIApplication.getInstance().getProUnitAmount().get(planEx.getProductId());
    		boolean isScope = false;//是否在保额档次内
    		double unit = 0;
    		for (UnitAmountBO amount : amountList)
    		{
    			if (planEx.getAmount() < amount.getMaxAmount() && planEx.getAmount() > amount.getMinAmount())
    			{
    				isScope = true;
    				unit = amount.getUnitAmount();
    			}
    		}
    		if (isScope)
    		{
        		// Example: with unit 1000, an amount of 25500 leaves 500, so it fails and the unit
        		// is stored on the plan. The 705 handler calls with a null compute object to test
        		// quietly and then reads that unit. An amount of 25000 passes.
        		if (planEx.getAmount().doubleValue()%unit != 0)
        		{
        			planEx.setUnit(unit);
        			if (premiumComputeBO != null)
					{
	        			showToast("保额必须是 "+(int)unit + " 的整数倍!");
					}
        			return false;
				}else
				{
					if (premiumComputeBO != null)
					{
						premiumComputeBO.setAmount(planEx.getAmount());
					}
				}
    		}else
    		{
    			if (premiumComputeBO != null)
    			{
    				premiumComputeBO.setAmount(planEx.getAmount());
    			}
    		}
    	}else
    	{
    		if (premiumComputeBO != null)
			{
				premiumComputeBO.setAmount(planEx.getAmount());
			}
    	}
    	return true;
    }
    
    /**
     * 该产品是否按保费单位出售，保费是否为单位的整数倍
     * @param planEx
     * @param premiumComputeBO
     * @return
     */
    private boolean isUnitPremuim(ProductPlanBOEx planEx, PremiumComputeBO premiumComputeBO)
    {
    	if (planEx.getSaleType().intValue() == 7)
    	{
    		// Sale type 7 uses the premium tier whose charge type equals the plan's. The last
    		// matching tier wins. This path writes to premiumComputeBO without a null check, so
    		// callers pass a real object.
    		ArrayList<UnitPremuimBO> preList = (ArrayList<UnitPremuimBO>) EIApplication.getInstance().getProUnitPremuim().get(planEx.getProductId());
    		int chargeType = planEx.getProductBasicBO().getChargeType();
    		double unit = 0;
    		for (UnitPremuimBO pre : preList)
			{
    			if (pre.getChargeType() != null && pre.getChargeType().intValue() == chargeType)
    			{
    				unit = pre.getChargeValue();
    			}
			}

    		// Example: with unit 500, a premium of 1200 leaves 200, so a toast shows and the check
    		// fails. 1500 passes.
    		if (planEx.getPremuim().doubleValue()%unit != 0)
    		{
    			showToast("保费必须是 "+(int)unit + " 的整数倍!");
    			return false;
    		}else
    		{
    			premiumComputeBO.setPremuim(planEx.getPremuim());
    		}
    	}else
    	{
    		premiumComputeBO.setPremuim(planEx.getPremuim());
    	}
    	return true;
    }

    /**
     * 保费试算
     * @param premiumComputeBOList 试算参数列表
     */
    public void computProduct(List<PremiumComputeBO> premiumComputeBOList)
    {
        try
        {
            AdrToolkit.hideInputMethod(getActivity());
            // An empty list sends nothing and shows no dialog. Any exception while hiding the
            // keyboard, showing the dialog or sending the request ends in a toast.
            if (premiumComputeBOList.size() > 0)
            {
                // 加载中....
                ProgressDialogUtils.show(getActivity(), " 加载中... ", 1);
                ProductRequestServe.queryPremiumCompute(this, premiumComputeBOList);
            }
        }
        catch (Exception e)
        {
            showToast("计算参数错误");
        }
    }

    // 分级指数查询参数
    private List<String> payType = new ArrayList<String>();
    private List<String> payYear = new ArrayList<String>();
    private List<String> premium = new ArrayList<String>();

    /**
     * 记录缴费期间和缴费年期
     * @param premiumComputeBOList
     */
    private void computPaymentTerm(List<PremiumComputeBO> premiumComputeBOList)
    {
        for (int i = 0; i < premiumComputeBOList.size(); i++)
        {
            payType.add("" + premiumComputeBOList.get(i).getProductBasicBO().getChargePeriod());
            payYear.add("" + premiumComputeBOList.get(0).getProductBasicBO().getChargeYear());
        }
    }

    /**
     * 获取要试算的产品列表
     * @param planEx
     * @return
     */
    public List<PremiumComputeBO> getPreComputeList(ProductPlanBOEx planEx)
    {
        List<PremiumComputeBO> list = new ArrayList<PremiumComputeBO>();
        ((TPProductPlanAdapter) adapter).specialRulesSet1071(planEx);
        // The adapter's special rules are applied to the plan before its compute object is built.
        // If that object is null, the plan and its bound plans contribute nothing.
        PremiumComputeBO mainComputeBO = getPremiumComputeBO(planEx, false);
        if (mainComputeBO != null)
        {
            list.add(mainComputeBO);
            // 绑定的保费
            ArrayList<ProductPlanBOEx> bindList = EIApplication.getInstance().getBindPlan(planEx);
            // Bound plans take the main plan's premium and amount. Those marked isBind "2" also
            // take its count units and a copy of its basic BO.
            for (int i = 0; i < bindList.size(); i++)
            {
                if (bindList.size() > 0 && mainComputeBO.getProductId().equals(bindList.get(i).getMainProId()))
                {
                    for (ProductPlanBOEx bindPlan : bindList)
                    {
                        bindPlan.setPremuim(planEx.getPremuim()); // 设置保费
                        bindPlan.setAmount(planEx.getAmount());
                        if (bindPlan.getIsBind() != null && "2".equals(bindPlan.getIsBind()))
                        {
                            bindPlan.setCountUnitCan(planEx.getCountUnitCan());
                            bindPlan.setCountUnit(planEx.getCountUnit());
                            bindPlan.setProductBasicBO((ProductBasicBO) ObjectAndBytes.toObject(ObjectAndBytes.toByteArray(planEx.getProductBasicBO())));
                        }

                        if ("1072".equals(bindPlan.getProductId()))
                        {
                            // For the bound product "1072", the end year is its coverage year
                            // minus the main plan's pay year, so 80 − 60 gives 20. With no
                            // coverage year, everything collected so far is dropped.
                            if (bindPlan.getProductBasicBO().getCoverageYear() != null)
                            {
                                bindPlan.getProductBasicBO().setEndYear(bindPlan.getProductBasicBO().getCoverageYear() - planEx.getProductBasicBO().getPayYear());
                                ((TPProductPlanAdapter) adapter).specialRulesSet1071(bindPlan);
                            }
                            else
                            {
                                list.clear();
                            }
                        }

                        PremiumComputeBO bindComputeBO = getPremiumComputeBO(bindPlan, false);
                        if (bindComputeBO != null)
                        {
                            list.add(bindComputeBO);
                        }
                    }
                }
            }
        }
        // Returns null rather than an empty list, so callers must check for null.
        if (list.size() <= 0)
        {
            list = null;
        }
        return list;
    }

    /**
     * 获取试算Bo对象
     * 
     * @param planEx 产品Bo
     * @param isGoto 是否是查看
     * @return
     */
    public PremiumComputeBO getPremiumComputeBO(ProductPlanBOEx planEx, boolean isGoto)
    {
        PremiumComputeBO premiumComputeBO = null;
        InsuranceBasicBOEx in;
        // 查看时，未试算过的产品不返回
        if (isGoto && !planEx.isPremium())
        {
        	return premiumComputeBO;
    	}
        if(!computeVerify(planEx))
        {
        	return premiumComputeBO;
        }
        		
        try
        {
            in = getInsuranceBasicBOEx(planEx.getProductId());
            premiumComputeBO = new PremiumComputeBO();
            premiumComputeBO.setCountUnit(planEx.getCountUnit());
            premiumComputeBO.setSaleType(planEx.getSaleType());
            premiumComputeBO.setProductId(planEx.getProductId());

            // 序列化复制一份ProductBasicBO
            byte[] b = ObjectAndBytes.toByteArray(in.getProductBasicBO(planEx.getProductBasicBO()));
            ProductBasicBO productBasicBO = (ProductBasicBO) ObjectAndBytes.toObject(b);
            if (productBasicBO == null)
            {
                return null;
            }

            // A blank premium type defaults to "W" on the plan itself before it is copied onto the
            // new basic BO.
            if (StringUtils.isBlank(planEx.getProductBasicBO().getPremiumType()))
            {
                planEx.getProductBasicBO().setPremiumType("W");
            }
            productBasicBO.setPremiumType(planEx.getProductBasicBO().getPremiumType()); // 保费类型
            // Charge period 1 sets charge type 5, and any other period sets 1.
            if (1 == productBasicBO.getChargePeriod().intValue())
            {
                productBasicBO.setChargeType(5);
            }
            else
            {
                productBasicBO.setChargeType(1);
            }
            planEx.setProductBasicBO(productBasicBO); // 处理完再赋值给ProductBasicBO
            premiumComputeBO.setProductBasicBO(productBasicBO);
            premiumComputeBO.setInsuredAge(selectRecognizeeAges); // 被保人年龄
            premiumComputeBO.setInsuredAppAge(selectRecognizeeAges); // 被保人投保年龄
            CustomerBO insuredCustomerBO = EIApplication.getInstance().getInsuredCustomerBO();
            // The insured's occupation is used when present. Otherwise one fixed job code is used
            // below age 16 and another from 16 up.
            if (insuredCustomerBO != null && StringUtils.isNotBlank(insuredCustomerBO.getOccupation()))
            {
                premiumComputeBO.setJobType(insuredCustomerBO.getOccupation());
            }
            else if (selectRecognizeeAges < 16) // 小于16岁
            {
                premiumComputeBO.setJobType("140102");
            }
            else
            {
                premiumComputeBO.setJobType("010101");
            }
            premiumComputeBO.setSex(EIApplication.getInstance().getInsuredCustomerBO().getGender());
            // The insured's smoke status must be a numeric string.
            premiumComputeBO.setSmoking(Integer.valueOf(EIApplication.getInstance().getInsuredCustomerBO().getSmokeStatus()));
            // The benefit level is sent only for sale type 3 and is otherwise forced to 0. The
            // value sent is written back onto the plan.
            premiumComputeBO.setAppGank(planEx.getSaleType().intValue() == 3 ? planEx.getGankCode().intValue() : 0);
            planEx.setGankCode(premiumComputeBO.getAppGank());
            premiumComputeBO.setAppPeopleNumber(1);
            if (planEx.getAppNum() == null)
            {
                planEx.setAppNum(1);
            }
            // Units are sent only for sale types 1 and 5 and are otherwise forced to 1. A missing
            // unit count starts at 1, and the value sent is written back onto the plan.
            premiumComputeBO.setUnits(planEx.getSaleType().intValue() == 1 || planEx.getSaleType().intValue() == 5 ? planEx.getAppNum().intValue() : 1); // 份数
            planEx.setAppNum(premiumComputeBO.getUnits());
            // Count unit 1 checks the amount against its unit tiers. Any other value checks the
            // premium against its unit tiers.
            if (planEx.getCountUnit() == 1)
            {
            	if(!isUnitAmount(planEx, premiumComputeBO))
            	{
            		return null;
            	}
            }
            else
            {
            	if(!isUnitPremuim(planEx, premiumComputeBO))
            	{
            		return null;
            	}
            }
            premiumComputeBO.setPlanSeq(planEx.getProductSequence());
            premiumComputeBO.setParentPlanSeq(planEx.getBelongMain());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.showToast("产品计算规则错误!");
            return null;
        }
        return premiumComputeBO;
    }

    /**
     * 获取豁免试算计算Bo对象
     * 
     * @param planEx 产品Bo
     * @return
     */
    public WaiberComputeBO getWaiberComputeBO(ProductPlanBOEx planEx)
    {
        WaiberComputeBO waiberComputeBO = null;
        InsuranceBasicBOEx in;
        if (planEx == null || planEx.getExemptPlan() == null)
        {
            return waiberComputeBO;
        }
        waiberComputeBO = new WaiberComputeBO();
        
        
        ProductPlanBOEx exemptPlan = planEx.getExemptPlan();
        in = getInsuranceBasicBOEx(exemptPlan.getProductId());
        // The exempt plan takes the main plan's basic BO (the same object, not a copy) and its
        // level, units, amount, premium and sale type.
        exemptPlan.setProductBasicBO(planEx.getProductBasicBO());
        exemptPlan.setGankCode(planEx.getGankCode());
        exemptPlan.setAppNum(planEx.getAppNum());
        exemptPlan.setAmount(planEx.getAmount());
        exemptPlan.setPremuim(planEx.getPremuim());
        exemptPlan.setSaleType(planEx.getSaleType());
        
        waiberComputeBO.setCountUnit(planEx.getCountUnit());
        waiberComputeBO.setProductId(exemptPlan.getProductId());
        waiberComputeBO.setPolicyYear(1);
        waiberComputeBO.setMainPolicyYear(1);
        // The holder's age drives the waiver. The insured's age is sent as the main age.
        waiberComputeBO.setAge(selectInsureAges);// 投保人年龄
        // A checked holder switch (female) sends 2, and an unchecked one sends 1.
        waiberComputeBO.setGender(switchInsureSex.isChecked() ? 2 : 1);
        waiberComputeBO.setChargeType(in.getSaleType()); // 豁免产品销售方式
        waiberComputeBO.setMainProductId(Integer.valueOf(planEx.getProductId()));
        waiberComputeBO.setMainChargePeriod(planEx.getProductBasicBO().getChargePeriod());
        waiberComputeBO.setMainChargeYear(String.valueOf(planEx.getProductBasicBO().getChargeYear()));
        waiberComputeBO.setMainChargeType(planEx.getProductBasicBO().getChargeType());
        waiberComputeBO.setMainAge(selectRecognizeeAges);
        // 投保人关系
        String raleCodeHolder = EIApplication.getInstance().getHolderCustomerBO().getRelaCode();
        // 被保人关系
        String raleCodeIn = EIApplication.getInstance().getInsuredCustomerBO().getRelaCode();
        if (raleCodeHolder == null)
            raleCodeHolder = "-1";
        if (raleCodeIn == null)
            raleCodeIn = "-1";
        waiberComputeBO.setMainRelation(raleCodeHolder + "," + raleCodeIn);
        waiberComputeBO.setMainAmount(planEx.getAmount());
        waiberComputeBO.setMainPrem(planEx.getPremuim());
        return waiberComputeBO;
    }
    
    /**
     * 校验缴费、保障、领取配置
     * @param planEx
     * @return
     */
    public boolean computeVerify(ProductPlanBOEx planEx)
    {
        // The fields are checked in this order. The first missing one shows its own toast and
        // returns false, so a call shows at most one toast.
        ProductBasicBO basic = planEx.getProductBasicBO();
        if (basic.getChargePeriod() == null || basic.getChargeYear() == null)
        {
        	showToast("请选择缴费期!");
        	return false;
        }
        if (basic.getCoveragePeriod() == null || basic.getCoverageYear() == null)
        {
        	showToast("请选择保障期!");
        	return false;
        }
        if (basic.getPayPeriod() == null || basic.getPayYear() == null)
        {
        	showToast("请选择领取年龄!");
        	return false;
        }
        if (basic.getPayType() == null)
        {
        	showToast("请选择领取方式!");
        	return false;
        }
        if (basic.getPayEnd() == null || basic.getEndYear() == null)
        {
        	showToast("请选择领取期限!");
        	return false;
        }
        if (basic.getPayEnsure() == null)
        {
        	showToast("请选择保证给付年限!");
        	return false;
        }
        return true;
	}

    private void checkRecognizeeAge()
    {
    	if (EIApplication.getInstance().getSessionProPlanExList().size() > 0)
    	{
    		ProductPlanBOEx mainPlanEx = null;
    		// Plans are scanned in session order. mainPlanEx follows the latest plain main plan
    		// (belongMain 0, not an account plan, not bound), and the riders and bound plans after
    		// it follow that main's config.
    		for (ProductPlanBOEx planEx : EIApplication.getInstance().getSessionProPlanExList())
            {
                InsuranceBasicBOEx in = getInsuranceBasicBOEx(planEx.getProductId());
                int minInYear = in.getInsuranceBasicYearMin();
                int maxInYear = in.getInsuranceBasicYearMax();
                if (planEx.getBelongMain().intValue() == 0 && (planEx.getIsAccount() == null || planEx.getIsAccount().intValue() == 0) && planEx.getIsBind() == null)
                {
                	mainPlanEx = planEx;
                }
                if (selectRecognizeeAges <= maxInYear && selectRecognizeeAges >= minInYear)
                {
                    // Inside its own age range, a plain main plan is configured. A follower is
                    // configured when there is no main yet or the main is configured. An account
                    // plan is switched on only when its account config is set; otherwise its flag
                    // is left unchanged.
                    if ((planEx.getIsBind() == null && planEx.getBelongMain().intValue() == 0) || mainPlanEx == null || mainPlanEx.isConfig())
                    {
                    	if (planEx.getIsAccount() != null && planEx.getIsAccount().intValue() == 1)
                    	{
                    		if (planEx.isAccountConfig())
                    		{
                    			planEx.setConfig(true);
                    		}
						}else
						{
	                        planEx.setConfig(true);
						}
                    }
                    else
                    {
                    	planEx.setConfig(false);
                    }
                }
                else
                {
                    planEx.setConfig(false);
                    // Outside its own range, a plan is unconfigured unless it follows a configured
                    // main. Example: with a main for ages 0–65 configured at age 40, a rider for
                    // ages 0–30 stays configured.
                    if ((planEx.getIsBind() == null && planEx.getBelongMain().intValue() == 0) || mainPlanEx == null || !mainPlanEx.isConfig())
                    {
                        
                    }
                    else
                    {
                    	planEx.setConfig(true);
                    }
                }
            }
		}
    }

    /**
     * 获取分级指数
     */
    private void getPremiumIntegral()
    {
    	for (ProductPlanBOEx planEx : EIApplication.getInstance().getSessionProPlanExList())
        {
            // Adds one query entry for each plan that has a charge period. loopPremiumIntegral
            // then sends a query for every entry in the lists, including any left from before.
            if (planEx.getProductBasicBO().getChargePeriod() != null)
            {
                payType.add("" + planEx.getProductBasicBO().getChargePeriod());
                payYear.add("" + planEx.getProductBasicBO().getChargeYear());
                premium.add("" + planEx.getPremuim());
            }
        }
        loopPremiumIntegral();
    }

    /**
     * 循环查询分级指数
     */
    private void loopPremiumIntegral()
    {
        // Sends one request per entry. Each 805 reply adds one value to contribution.
        for (int i = 0; i < payType.size(); i++)
        {
            Map parameterMap = new HashMap<String, String>();
            parameterMap.put("payType", payType.get(i));
            parameterMap.put("payYear", payYear.get(i));
            parameterMap.put("premium", premium.get(i));
            ProductRequestServe.queryPremiumContribution(this, parameterMap);
        }
    }

    private UISwitchButton.SwitchClick switchClick = new UISwitchButton.SwitchClick()
    {
        @Override
        public void onSwitchClick(CompoundButton buttonView, boolean isChecked)
        {
            switch (buttonView.getId())
            {
                // Gender and smoking of the insured change the main premiums, so like an age
                // change they reset the premium button and clear every priced flag.
                case R.id.switchReSex: // 被保人性别
                    showTips();
                    EIApplication.getInstance().getInsuredCustomerBO().setGender(isChecked ? "F" : "M");
                    if (EIApplication.getInstance().isHaveCompute())
                    {
                        updateBtnAmount(true);
                    }
                    resetPremiumState();
                    break;
                case R.id.switchReSmoke: // 被保人吸烟
                    showTips();
                    // Checked writes "2" and unchecked "1", matching how initWidgetsData sets the
                    // switch.
                    EIApplication.getInstance().getInsuredCustomerBO().setSmokeStatus(isChecked ? "2" : "1");
                    if (EIApplication.getInstance().isHaveCompute())
                    {
                        updateBtnAmount(true);
                    }
                    resetPremiumState();
                    break;
                case R.id.switchInsureSex: // 投保人性别
                    showTips();
                    // The holder's gender only affects the waiver, so only the waiver premium is
                    // queried again. This needs a holder in the application.
                    EIApplication.getInstance().getHolderCustomerBO().setGender(isChecked ? "F" : "M");
                    computExempt();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reset before each sum in the 805 handler.
     */
    private double total = 0; // 分级指数合计
    private int sourceType = 0;
    private boolean isNeedComputeAgain = false;
    private boolean isDeblock = true;
    /**
     * Collects 805 replies until their number equals payType's size.
     */
    private List<Double> contribution = new ArrayList<Double>();

    @Override
    public void onResponsSuccess(int actionTag, Object resData)
    {
        // The base handler runs first. Null reply data is ignored.
        super.onResponsSuccess(actionTag, resData);
        if (resData == null)
        {
            return;
        }
        // While the insured block is hidden, the waiver button and holder block are hidden again
        // on every reply, because updateView can show them.
        if (layRecognizee.getVisibility() == View.GONE)
        {
            btnExempt.setVisibility(View.GONE);
            layInsure.setVisibility(View.GONE);
        }
        
        // Replies to productPlanHess's five requests, tags 3000 to 3004.
        if (actionTag >= 3000 && actionTag < 3005)
        {
            ListBO list = (ListBO) resData;
            List<Integer> mList = list.getObjList();
            // Only the first two values are compared. When they are out of order, the first moves
            // to the end, so [60, 55] becomes [55, 60].
            if (mList.get(0) > mList.get(1))
            {
                mList.add(mList.remove(0));
            }
            LogUtils.i("actionTag : " + actionTag + " " + mList.get(0) + " / " + mList.get(1));
            switch (actionTag)
            {
                case 3000:
                    popCollect.setTypeData(1, mList);
                    break;
                case 3001:
                    popCollect.setTypeData(2, mList);
                    break;
                case 3002:
                    popCollect.setTypeData(0, mList);
                    break;
                case 3003:
                    popCollect.setTypeData(4, mList);
                    break;
                case 3004:
                    popCollect.setTypeData(3, mList);
                    break;
                default:
                    break;
            }
        }
        else if (705 == actionTag) // 批量计算保费返回结果
        {
            ListBO list = (ListBO) resData;
            List<AmountPremuimBO> listAmountPremuimBOs = (ArrayList<AmountPremuimBO>) list.getObjList();
            // Error code "1" shows the server message, and the plans are left as they were.
            if ("1".equals(list.getError().getErrorCode()))
            {
                showToast(list.getError().getReturnMsg());
            }
            else if (listAmountPremuimBOs != null && listAmountPremuimBOs.size() > 0)
            {
            	List<PremiumComputeBO> unitPrelist = new ArrayList<PremiumComputeBO>();
                for (int i = 0; i < listAmountPremuimBOs.size(); i++)
                {
                    AmountPremuimBO pre = listAmountPremuimBOs.get(i);
                    for (ProductPlanBOEx planEx : EIApplication.getInstance().getSessionProPlanExList())
                    {

                        // Each result is matched to the session plans by product ID. The plan
                        // stores the returned amount and premium and is marked as priced.
                        if (planEx.getProductId().equals(pre.getProductId()))
                        {
                            planEx.setAmount(pre.getAmountOrPremuim());
                            planEx.setPremuim(pre.getPremuim());
                            planEx.setPremium(true);
                            LogUtils.i("保费计算结果 amount:"+planEx.getAmount() + " premuim:"+planEx.getPremuim());
                            // A main plan sent by premium (count unit 2) whose count direction is
                            // 3 gets its returned amount checked against the unit tiers. On
                            // failure the amount is rounded down to the unit, the plan switches to
                            // amount-based counting, and a new calculation is queued. Example:
                            // 25500 with unit 1000 becomes 25000.
                            if (planEx.getBelongMain().intValue() == 0 && planEx.getCountUnit() == 2 && planEx.getCountUnitCan() == 3)
                            {
                            	if(!isUnitAmount(planEx, null))
                            	{
                            		double amount = pre.getAmountOrPremuim() - (pre.getAmountOrPremuim() % planEx.getUnit());
                            		planEx.setAmount(amount);
                            		planEx.setCountUnit(1);
                            		List<PremiumComputeBO> listCompute = getPreComputeList(planEx);
                            		unitPrelist.addAll(listCompute); //保存试算配置
                            	}
							}
                        }
                        // With a single result, a contribution entry is added for every plan that
                        // has a charge period, not only the matched one.
                        if (planEx.getProductBasicBO().getChargePeriod() != null && listAmountPremuimBOs.size() == 1)
                        {
                            payType.add("" + planEx.getProductBasicBO().getChargePeriod());
                            payYear.add("" + planEx.getProductBasicBO().getChargeYear());
                            premium.add("" + planEx.getPremuim());
                        }
                    }
                    // After the last result, a multi-result reply collects fresh entries from all
                    // plans. A single-result reply sends the entries already added.
                    if (listAmountPremuimBOs.size()-1 == i)
                    {
                        if (listAmountPremuimBOs.size() > 1)
                        {
                            getPremiumIntegral();
                        }
                        else
                        {
                            loopPremiumIntegral();
                        }
                    }
                }
                // When a recalculation was queued, it is sent and this returns at once. The view
                // update, waiver query and rule check then wait for the next 705 reply.
                if (unitPrelist.size() > 0)
                {
                	computProduct(unitPrelist);
                	return;
                }
                updateView();
                // The rule check runs here only when no waiver query went out. The 722 handler
                // runs it otherwise.
                if (!computExempt())
                {
                	checkApplyRules();// 检查规则试算
				}
                adapter.notifyDataSetChanged();

            }
        }
        else if (722 == actionTag) // 批量计算豁免保费返回结果
        {
            ListBO list = (ListBO) resData;
            List<AmountPremuimBO> listAmountPremuimBOs = (ArrayList<AmountPremuimBO>) list.getObjList();
            
            if ("1".equals(list.getError().getErrorCode()))
            {
                showToast(list.getError().getReturnMsg());
            }
            else if (listAmountPremuimBOs != null && listAmountPremuimBOs.size() > 0)
            {
                // Results are matched in order: cache moves the start index past each match.
                // Example: plans A (no waiver), B (waiver X), C (waiver Y) with results [X, Y]. B
                // matches X at 0, and C starts at 1 and matches Y.
                int cache = 0;
                for (ProductPlanBOEx planEx : EIApplication.getInstance().getSessionProPlanExList())
                {
                    for (int i = cache; i < listAmountPremuimBOs.size(); i++ )
                    {
                        AmountPremuimBO pre = listAmountPremuimBOs.get(i);
                        if (planEx.getExemptPlan() != null && planEx.getExemptPlan().getProductId() != null && planEx.getExemptPlan().getProductId().equals(pre.getProductId()))
                        {
                            planEx.getExemptPlan().setAmount(pre.getAmountOrPremuim());
                            planEx.getExemptPlan().setPremuim(pre.getPremuim());
                            planEx.getExemptPlan().setPremium(true);
                            cache++;
                            LogUtils.i("豁免险保费计算结果 amount:" + planEx.getAmount() + " premuim:" + planEx.getPremuim());
                            break;
                        }
                    }
                }
                
                // Waiver premiums are now in place, so the rule check runs and the totals panel
                // shows the sum with the premium button not clickable.
                checkApplyRules(); // 检查规则试算
                updateBtnAmount(false);// 更新保费合计面板信息
                adapter.notifyDataSetChanged();
            }
        }
        else if (303 == actionTag) // 获取预约家庭年收入返回
        {
        	ListBO list = (ListBO) resData;
        	List<HashMap<String,Object>> listMap =(ArrayList<HashMap<String,Object>>)list.getObjList();
        	if ("1".equals(list.getError().getErrorCode()))
        	{
        		showToast(list.getError().getReturnMsg());
        	}else
        	{
    	    	String proposalId = getProposalId();
                // No income entries means no incomes are sent. Otherwise the first entry is the
                // holder's income, and the second, or the first again when there is only one, is
                // the insured's.
                ProductRequestServe.checkApplyRules(this, proposalId, listMap.isEmpty() ? getRuleApplyBO(proposalId, null, null) : getRuleApplyBO(proposalId,
                		(Double)listMap.get(0).get("familyIncome"),
                		listMap.size() > 1 ? (Double)listMap.get(1).get("familyIncome") : (Double)listMap.get(0).get("familyIncome")));
        	}
        }
        else if (723 == actionTag)// 规则试算
        {
            ListBO list = (ListBO) resData;
            tpChecks.clear();
            List<RuleResultBO> listRule = list.getObjList();
            tpChecks.clear();
            if ("1".equals(list.getError().getErrorCode()))
            {
                showToast(list.getError().getReturnMsg());
            }
            else if (listRule != null)
            {
                if (listRule.size() > 0)
                {
                    for (int i = 0; i < listRule.size(); i++)
                    {
                        // Only results with check result 2 are kept, except for one fixed rule
                        // message, which is ignored.
                        if (2 == listRule.get(i).getCheckResult().intValue()
                                && !"规则Id:GXZ0101,每一险种保额不能低于1000元且需为1000元的整数倍".equals(listRule.get(i).getCheckResultMsg()))
                        {
                            tpChecks.add(listRule.get(i).getCheckResultMsg());
                        }

                        // After the last result, the popup gets the list and is shown next to
                        // btnAmount only when something was kept. An empty result list leaves the
                        // popup untouched.
                        if (listRule.size() - 1 == i)
                        {
                            premiumPop.setCheckList(tpChecks);
                            if (tpChecks.size() > 0)
                            {
                                premiumPop.showTPPremiumCheckPop(btnAmount);
                            }
                        }
                    }
                }
            }
        }
        else if (707 == actionTag) // 领取信息
        {
            ListBO listBO = (ListBO) resData;
            if ("1".equals(listBO.getError().getErrorCode()))
            {
                showToast(listBO.getError().getReturnMsg());
            }
            else
            {
                // Passes the detail list straight to the collect popup.
                popCollect.setDetailData(listBO.getObjList());
            }
        }
        else if (actionTag == 718) // 保额单位
        {
        	ListBO list = (ListBO) resData;
        	List<UnitAmountBO> unitList = list.getObjList();
        	if (ArraysUtils.isNotEmpty(unitList))
			{
        		// Adds each tier to its product's cached list and creates the list the first time.
        		// Once any tier is cached, getSaleList stops asking for that product.
        		for (UnitAmountBO unit : unitList)
				{
					String key = unit.getProductId();
					if (EIApplication.getInstance().getProUnitAmount().containsKey(key))
					{
						((ArrayList<UnitAmountBO>) EIApplication.getInstance().getProUnitAmount().get(key)).add(unit);
					}else
					{
						ArrayList<UnitAmountBO> uList = new ArrayList<UnitAmountBO>();
						uList.add(unit);
						EIApplication.getInstance().addProUnitAmount(key, uList);
					}
				}
			}
        	adapter.notifyDataSetChanged();
		}
        else if (actionTag == 719) // 保费单位
        {
        	ListBO list = (ListBO) resData;
        	List<UnitPremuimBO> unitList = list.getObjList();
        	if (ArraysUtils.isNotEmpty(unitList))
        	{
        		// Same caching as the 718 branch, for premium unit tiers.
        		for (UnitPremuimBO unit : unitList)
        		{
        			String key = unit.getProductId();
        			if (EIApplication.getInstance().getProUnitPremuim().containsKey(key))
        			{
        				((ArrayList<UnitPremuimBO>) EIApplication.getInstance().getProUnitPremuim().get(key)).add(unit);
        			}else
        			{
        				ArrayList<UnitPremuimBO> uList = new ArrayList<UnitPremuimBO>();
        				uList.add(unit);
        				EIApplication.getInstance().addProUnitPremuim(key, uList);
        			}
        		}
        	}
        	adapter.notifyDataSetChanged();
        }else if (actionTag == 721) // 账户产品
        {
        	ListBO list = (ListBO) resData;
        	List<HashMap<String, AccountCombinactionBO>> listMap = (List<HashMap<String, AccountCombinactionBO>>) list.getObjList();
        	// After the combinations are stored, getMatchAccount can return entries, so updateView
        	// may now show the account button.
        	EIApplication.getInstance().addAccountAll(listMap);
        	updateView();
        }else if (actionTag >= 10000) // 主险捆绑产品，tag为产品ID加10000
        {
        	// Reverses getMainBind's tag: each plan whose ID plus 10000 equals the tag stores the
        	// returned bind list. This branch comes after the fixed tags, so those are handled
        	// first.
        	for (ProductPlanBOEx product : EIApplication.getInstance().getSessionProPlanExList())
            {
            	String productId = product.getProductId();
            	int tag = Integer.valueOf(productId) + 10000;
            	if (actionTag ==  tag)
            	{
            		ListBO listBO = (ListBO) resData;
                	ArrayList<ProductBindBO> productBindBO = (ArrayList<ProductBindBO>) listBO.getObjList();
                	EIApplication.getInstance().addMainBind(productId, productBindBO);
            	}
            }
        	updateView();
		}else if (actionTag == 805) // 分级指数
	    {
				ResultBO resultBo = (ResultBO) resData;
				double premiu = (Double) resultBo.getAttributesMap().get("premiumContribution");
				contribution.add(premiu);
				// Sums only once every query has answered. Example: replies 1.2, 0.8 and 2.0 give
				// 4.0 after the third. The list is stored in the application, shown, and saved as
				// a string, and the query lists are then cleared for the next round.
				if (payType.size() == contribution.size())
				{
					EIApplication.getInstance().addContributionList(contribution);
					total = 0;
					for (int i = 0; i< contribution.size(); i++ )
					{
						addContribution(contribution.get(i));
					}
					contribution.clear();
					payType.clear();
					payYear.clear();
					premium.clear();
				    tvContribution.setText("分级指数:"+ArithUtils.formatMoneyMyriad(total) + "元");
				    EIApplication.getInstance().setPremiumContribution(String.valueOf(total));
				}
				// The progress dialog is dismissed on every 805 reply, not only the last.
				ProgressDialogUtils.dismiss();
	   }
    }

    private void addContribution( double contribution)
    {
        total += contribution;
    }

    public void updateBtnAmount(boolean isClickable)
    {
        // False shows the totals and makes the button not clickable. The total adds each plan's
        // premium and its waiver premium, counting null as 0, so 1000 + 200 waiver + 500 gives
        // 1700. It also sets the static Totalpremium.
        if (!isClickable)
        {
            btnAmount.setClickable(false);
            double amount = 0;
            double contriBution = 0;
            for (ProductPlanBOEx planEx : EIApplication.getInstance().getSessionProPlanExList())
            {
                amount += planEx.getPremuim() == null ? 0 : planEx.getPremuim();
                if (planEx.getExemptPlan() != null && planEx.getExemptPlan().getPremuim() != null)
                { // 豁免险保费
                    amount += planEx.getExemptPlan().getPremuim();
                }
            }
            btnAmount.setText("保费: " + ArithUtils.formatMoneyMyriad(amount) + " 元");
            // The contribution text sums the application's stored list, not this fragment's total
            // field.
            for (Double bution : EIApplication.getInstance().getContributionList())
			{
            	contriBution += bution;
			}
            tvContribution.setText("分级指数:"+ArithUtils.formatMoneyMyriad(contriBution) + "元");
            
            Totalpremium = ArithUtils.formatMoneyMyriad(amount)  + "元";
        }
        else
        {
            // True makes the button clickable again with its calculate label, without changing
            // Totalpremium.
            btnAmount.setClickable(true);
            btnAmount.setText("保费计算");
        }
    }
    /**
     * 设置Edit是否可以输入
     * 
     * @param edit
     *            要设置Edit
     * @param isCan
     *            是否可以输入
     */
    public void setEditIsCanInput (EditText edit, boolean isCan)
    {
    	LogUtils.i("TPProductPlan >>> setEditIsCanInput isCan:"+isCan);
		// Enabled state and both focus flags change together, so a disabled field cannot take
		// focus by touch.
		if (isCan)
		{
			edit.setEnabled(true);
			edit.setFocusable(true);
			edit.setFocusableInTouchMode(true);
		}else
		{
			edit.setEnabled(false);
			edit.setFocusable(false);
			edit.setFocusableInTouchMode(false);
		}
	}
    
    /**
     * 设置View是否可以点击
     * 
     * @param v
     *            要设置View
     * @param isCan
     *            是否可以点击
     */
    public void setViewIsCanClick(View v, boolean isCan)
    {
    	// A null view is ignored, and clickable and enabled are set together.
    	if (v != null)
		{
    		if (isCan)
			{
    			v.setClickable(true);
    			v.setEnabled(true);
			}else
			{
				v.setClickable(false);
				v.setEnabled(false);
			}
		}
	}

    private void resetPremiumState()
    {
        if (EIApplication.getInstance().getSessionProPlanExList().size() > 0)
        {
            // Clearing the priced flag makes updateBottomBtn and the view-mode path of
            // getPremiumComputeBO treat every plan as not yet calculated.
            for (ProductPlanBOEx ex : EIApplication.getInstance().getSessionProPlanExList())
            {
                ex.setPremium(false);
            }
        }
    }

    /**
     * 更新BottomBtn显示状态
     */
    public void updateBottomBtn()
    {
        if (EIApplication.getInstance().getSessionProPlanExList().size() != 0)
        {
        	boolean isShow = false;
        	// The panel shows when any plan is an account plan or is both priced and configured.
        	// Every plan must have a non-null isAccount for intValue.
        	for (ProductPlanBOEx planEx : EIApplication.getInstance().getSessionProPlanExList())
            {
        		if (planEx.getIsAccount().intValue() == 1)
				{
        			isShow = true;
				}
        		if (planEx.isPremium() && planEx.isConfig())
                {
                	isShow = true;
                }
            }
        	if (isShow)
        	{
        		updateBtnAmount(false);
        		WidgetsKit.setViewShowState(layBottom, View.VISIBLE);
			}else
			{
				WidgetsKit.setViewShowState(layBottom, View.GONE);
			}
        }else
        {
        	WidgetsKit.setViewShowState(layBottom, View.GONE);
        }
    }

    /**
     * 豁免添加、移除
     */
    private void clickExempt()
    {
        // Flips the flag, then adds or clears waiver plans and refreshes the premium panel.
        isAddExempt = !isAddExempt;
        updateExemptSelect();
        updateBottomBtn();
    }

    /**
     * 账户添加显示
     */
    private void clickAccount(View v)
    {
        // Opens the account popup next to the clicked view, if the popup exists.
        if (popAct != null)
        {
            popAct.showAdditionalRisks(v);
        }
    }

    private boolean isShowTips = true;

    private void showTips()
    {
        // Shows the notice only the first time customer data is changed in this fragment instance.
        if (isShowTips)
        {
            DialogHelper.showMsgDialog(getActivity(), getString(R.string.strCustemerChangeDialog), 0xffe94d24);
            isShowTips = false;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // 投保日期pop回调
            case R.id.btnRight:
                // The date text changes only if the popup reports a change. With no selected text,
                // it falls back to the creation-time calendar without zero padding, so March 5
                // becomes "year-3-5".
                if (popInsureDate.getChangeDate())
                {
                    if (popInsureDate.getSelectDateStr() == null)
                    {
                        tvInsureDateInput.setText(cal.get(Calendar.YEAR) + "-" + calMonth + "-" + cal.get(Calendar.DATE));
                    }
                    else
                    {
                        tvInsureDateInput.setText(popInsureDate.getSelectDateStr());
                    }
                }
                popInsureDate.dissmissCalendarPop();
                break;
            case R.id.btnCode:
                // In the proposal case btnCode opens the account popup. Otherwise it only shows a
                // toast.
                if (isProposalSource())
                {
                    clickAccount(v);
                }
                else
                {
                    showToast("该功能暂未实现!");
                }
                break;
            case R.id.btnCollect:
                // With the insured block hidden, btnCollect toggles the waiver and its drawable
                // follows the new state. Otherwise it toggles the waiver in the proposal case and
                // opens the collect popup in all other cases.
                if (layRecognizee.getVisibility() == View.GONE)// 被保人模块隐藏时，此按钮切换豁免
                {
                    clickExempt();
                    btnExempt.setVisibility(View.GONE);
                    layInsure.setVisibility(View.GONE);
                    if (isAddExempt)
                    {
                        btnCollect.setBackgroundResource(R.drawable.sel_product_exempt_normal);
                    }
                    else
                    {
                        btnCollect.setBackgroundResource(R.drawable.sel_product_exempt_pressed);
                    }
                }
                else
                {
                    if (isProposalSource())
                    {
                        clickExempt();
                    }
                    else
                    {
                        popCollect.showAdditionalRisks(v);
                    }
                }
                break;
            // 投保日期TextView回调
            case R.id.tvInsureDateInput:
                popInsureDate.showPop(v);
                break;

            // 被保险人年龄
            case R.id.tvRecognizeeAgeContent:
                popRecognizeeAge.showPopByItem(v, String.valueOf(selectRecognizeeAges));
                break;

            case R.id.btnExempt:
                clickExempt();
                break;
            case R.id.btnAccount:
                clickAccount(v);
                break;
            // 投保人年龄
            case R.id.tvInsureAgeContent:
                popInsureAge.showPopByItem(v, String.valueOf(selectInsureAges));
                break;

            case R.id.btnAmount:// 保费计算
            {
            	// Gathers the compute objects for every plan and its bound plans. Plans that fail
            	// validation or unit checks add nothing. If nothing is left, computProduct sends
            	// nothing.
            	List<PremiumComputeBO> list = new ArrayList<PremiumComputeBO>();
            	for (ProductPlanBOEx planEx : EIApplication.getInstance().getSessionProPlanExList())
            	{
            		List<PremiumComputeBO> listCom = getPreComputeList(planEx);
            		if (listCom != null)
            		{
            			list.addAll(listCom);
            		}
            	}
            	computProduct(list);
            }
                break;
            case R.id.btnInterest: // 利益演示
            {
            	layFmProPlan.setClickable(!EIApplication.getInstance().isClickState());
            	ArrayList<PremiumComputeBO> computeList = new ArrayList<PremiumComputeBO>();
            	String proName = "";
            	boolean isHaveMainPro = false;
            	PremiumComputeBO bo = null;
            	// View mode skips plans that were never priced and collects their display names.
            	// Priced plans still go through computeVerify, which may show a toast.
            	for (ProductPlanBOEx planEx : EIApplication.getInstance().getSessionProPlanExList())
            	{
            		bo = getPremiumComputeBO(planEx, true);
            		if (bo == null)
            		{
            			if (StringUtils.isBlank(proName))
						{
							proName = planEx.getProductVulgo();
						}else
						{
							proName += "," + planEx.getProductVulgo();
						}
            			continue;
            		}
            		if (planEx.getBelongMain() != null && planEx.getBelongMain().intValue() == 0 && (planEx.getIsAccount() == null || planEx.getIsAccount().intValue() != 1))
            		{
            			isHaveMainPro = true;
            		}
            		computeList.add(bo);
            	}
            	if (computeList.size() <= 0)
				{
					showToast("请配置投保方案");
				}else {
					// The interest screen opens only when a priced plain main plan (not an account
					// plan) exists. If only riders are priced, nothing happens and no message is
					// shown.
					if (isHaveMainPro)
					{
						if (StringUtils.isNotBlank(proName))
						{
							showToast("产品 "+ proName +" 没有进行产品配置，无法进行利益演示");
						}
						EIApplication.getInstance().setSessionPreComBOList(computeList);
	                    pushFragmentController(new InterestFragment());
					}
				}
            }
                break;
            default:
                break;
        }
    }

    /**
     * 获取产品信息
     */
    public void queryProduct()
    {
        // Asks for the product shelf. The reply comes back through onResponsSuccess with this
        // fragment as handler.
        ProductRequestServe.queryProductshelf(this);
    }

    /**
     * 业务员推荐方案获取
     */
    public void productPlanHess()
    {
        // Sends five requests with tags 3000 to 3004. Tag 3000 + i carries type number i + 1, and
        // onResponsSuccess sends each reply to the matching collect-popup type.
        for (int i = 0; i < 5; i++ )
        {
            hessianRequest(this, 3000 + i, "业务员推荐方案校验",
                    new Object[] {
                            (String) SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"), // 申请书号
                            EIApplication.getInstance().getLoginEIAgent().getAgentCode(), // 代理人编码
                            (String) SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"), // 客户端类型
                            i + 1 }, // 类型序号
                    true);
        }

    }
}
