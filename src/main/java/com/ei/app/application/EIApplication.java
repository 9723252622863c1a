/*
 * Holds the app's process-wide state as the Android Application object: login data, the holder and
 * insured customers of the current proposal, a session "car" of product plans with their bind
 * rules, waivers and account products, and the list of open activities. Other code reaches it
 * through getInstance, which onCreate sets. The ordered plan list sessionProPlanList is the core:
 * adding and deleting plans go through addSessionProPlanList and delSessionProPlan, which end by
 * calling sortSessionProPlan to renumber productSequence and belongMain from list positions. The
 * product ID list and the plan map are rebuilt from the plan list on each call to their getters.
 * clearGlobalData resets session data, while exitApp also drops login data and finishes the
 * tracked activities.
 */
package com.ei.app.application;

import android.app.Activity;

import com.caucho.hessian.util.ClassReflex;
import com.evletix.intserv.basic.auth.employee.ISAgentAgent;
import com.evletix.intserv.eagent.bmodel.callon.PrecustRelaBO;
import com.evletix.intserv.eagent.bmodel.callon.PrecustomerBO;
import com.evletix.intserv.eproposal.bmodel.accountcombinaction.AccountCombinactionBO;
import com.evletix.intserv.eproposal.bmodel.combination.ProductBindBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.PremiumComputeBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.ProductBasicBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.UnitAmountBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.UnitPremuimBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalHistoryBO;
import com.evletix.intserv.mservice.auth.user.ISUserExt;
import com.ei.app.bean.InsuranceBasicBOEx;
import com.ei.app.bean.InsuranceMixBOEx;
import com.ei.app.bean.PrecustRelaBOEx;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.bean.ProductPlanBOEx;
import com.ei.app.bean.ProposalInfoBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.dbserve.CacheDBServe;
import com.ei.app.model.MainInsuranceBoundModel;
import com.ei.app.reqserve.TPProductLoader;
import com.ei.base.cache.ObjectAndBytes;
import com.ei.base.config.SharedSettingKit;
import com.ei.base.config.SysConfigConstantKit;
import com.lidroid.xutils.util.LogUtils;
import com.sys.base.BaseApplication;
import com.sys.dbserve.SysDBServe;
import com.sys.update.APKUpgradeManager;
import com.sys.update.UpdateManager;
import com.sys.util.ArraysUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.ViewSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * EI应用全局类，保存全局数据（如登录状态）
 */
public class EIApplication extends BaseApplication {

	private String loginUserName;
	private String loginPassowrd;
	private String loginIntservToken;
	private String loginNewPassword;
	private String winToken;
	private ISUserExt loginISUserExt;
	private String orgid;
	private List<Map<String, Object>> loginISUserModelList;
	private ISAgentAgent loginEIAgent;
	private String accountScale;
	private static EIApplication instance;
	private String  accountId;
	private String EaccountId;
	private int userCate;                   //用户类型
	private String userEmailAddr;           //邮箱地址   
	private String premiumContribution;
	/**
	 * Open activities in the order addActivity received them; it stays null until the first
	 * addActivity call, and finishAllActity, removeActivity and isExistActivity iterate it
	 * directly, so they rely on that call having happened.
	 */
	private List<Activity> activityList = null;
	private int sign = 0;
	private int type = 1;
	private int type1 = 1;
	private List<Integer> id= new ArrayList<Integer>();
	/**
	 * Keys are only ever stored with the value true, so a key being present is what marks it
	 * selected.
	 */
	private Map<String,Boolean> bookSelectList= new HashMap<String,Boolean>(); 
	private int height = 0;                 //屏幕高度                	
	private int width =0;                    //屏幕宽度
	private boolean showHomeFlag = false;    //主页显示标记
	private Double pooleData = 0.0;
	private int bookposition = 0;
	private int planposition = 0;
	private boolean  isClickState = false;	
	private PrecustomerBO mPrecustomerBO = new PrecustomerBO();   // 保存用户基本信息
	private List<PrecustRelaBO> mPrecustRelaBO = new ArrayList<PrecustRelaBO>(); //保存用户与被保人类型信息
	private CustomerBO holderCustomerBO = null; // 投保人
	private CustomerBO insuredCustomerBO = null;// 被保人，主
	private int Cover = 100;
	private int Greeting = 100;
	private PrecustRelaBOEx insuredPrecustRelaBO = null;
	private ProposalHistoryBO mProposalHistoryBO = null;
	/**
	 * Rebuilt from the plan list by getSessionCarMainProductList on each call rather than kept in
	 * step by the add and delete methods.
	 */
	private List<String> sessionCarMainProductIDList = new ArrayList<String>(); // 购物车sessionCar保存的主要产品id
	/**
	 * Main product ID to its chosen attached products; filled only by
	 * addAdditionProduct2SessionCar and emptied per key by the delete methods.
	 */
	private HashMap<String, ArrayList<InsuranceBasicBOEx>> sessionCarMainProAdditionProdMap = new HashMap<String, ArrayList<InsuranceBasicBOEx>>(); // 购物车sessionCar保存配置产品信息
	/**
	 * Rebuilt from sessionProPlanList by getSessionProPlanMap on each call.
	 */
	private HashMap<String, ProductPlanBO> sessionProPlanMap = new HashMap<String, ProductPlanBO>(); //购物车号保存方案
	/**
	 * The ordered session plan list that most session views derive from; the order matters because
	 * sortSessionProPlan turns list positions into productSequence and belongMain numbers.
	 */
	private List<ProductPlanBOEx> sessionProPlanList = new ArrayList<ProductPlanBOEx>(); //购物车号保存方案List
	private List<Double> contribution = new ArrayList<Double>();
	private List<PremiumComputeBO> sessionPreComBOList = new ArrayList<PremiumComputeBO>(); // 保存保费试算结果
	private List<MainInsuranceBoundModel> mainInsuranceBoundList = new ArrayList<MainInsuranceBoundModel>();// 保存主險產品編號
	/**
	 * Main product ID to the bind rules given to addMainBind.
	 */
	private HashMap<String, ArrayList<ProductBindBO>> mainBindList = new HashMap<String, ArrayList<ProductBindBO>>();
	private HashMap<String, ArrayList<UnitAmountBO>> sessionUnitAmountBO = new HashMap<String, ArrayList<UnitAmountBO>>();
	private HashMap<String, ArrayList<UnitPremuimBO>> sessionUnitPremuimBO = new HashMap<String, ArrayList<UnitPremuimBO>>();
	private InsuranceBasicBOEx mMainInsuranceBo = new InsuranceBasicBOEx();
	//主险
	private ArrayList<InsuranceBasicBOEx>  adapterMainProdInsuranceMixBOList = new ArrayList<InsuranceBasicBOEx>();
	private ProductBasicBO getChargeTagBo = new ProductBasicBO();
	private ProductPlanBO mPlan = new ProductPlanBO();// 保存方案
	private int jumpBooksFlag = 0;
	private int mAge = 0; // 第一被保人的年龄
	private String programme="";
	/**
	 * 当前会话的投保单信息
	 */
	public ProposalInfoBOEx sessionProposalInfoBO;
	
	
	/**
	 * The application object; it is null until onCreate has run.
	 */
	public static EIApplication getInstance() {
		return instance;
	}

	public int getSign() {
		return sign;
	}
	public void setSign(int sign) {
		this.sign = sign;
	}
	public String getPremiumContribution() {
		return premiumContribution;
	}
	public void setPremiumContribution(String premiumContribution) {
		this.premiumContribution = premiumContribution;
	}
	public String getUserEmailAddr() {
		return userEmailAddr;
	}
	public void setUserEmailAddr(String userEmailAddr) {
		this.userEmailAddr = userEmailAddr;
	}
	public int getUserCate() {
		return userCate;
	}
	public void setUserCate(int userCate) {
		this.userCate = userCate;
	}
	public void setUnitType(int type)
	{
		this.type = type;
	}
	public int getUnitType()
	{
		return this.type;
	}
	public void setUnitType1(int type1)
	{
		this.type1 = type1;
	}
	public int getUnitType1()
	{
		return this.type1;
	}
	public Map<String,Boolean> getBookselectList()
	{
		// Recreated empty when null, so callers always get a map to read or change.
		if(bookSelectList==null) bookSelectList=new HashMap<String,Boolean>();
		return this.bookSelectList;
	}
	public void addBookSelectList(String str)
	{
		// A null key is ignored; a repeated key just stays marked true.
		if(str!=null)
		bookSelectList.put(str, true);
	}
	public void cleanBookSelect(String str)
	{
		// Null and empty keys are ignored, and an absent key leaves the map unchanged.
		if(str!=null&&!str.equals(""))
			if(bookSelectList.containsKey(str))bookSelectList.remove(str);
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	
	public boolean isShowHomeFlag() {
		return showHomeFlag;
	}
	public void setShowHomeFlag(boolean showHomeFlag) {
		this.showHomeFlag = showHomeFlag;
	}

	public void setPooleData(Double puer)
	{
	    this.pooleData=puer;
	}
	public Double getPooleData()
	{
		return this.pooleData;
	}

	public int getBookposition() {
		return bookposition;
	}
	public void setBookposition(int bookposition) {
		this.bookposition = bookposition;
	}
	public int getPlanposition() {
		return planposition;
	}
	public void setPlanposition(int planposition) {
		this.planposition = planposition;
	}
	
	public boolean isClickState() {
		return isClickState;
	}
	public void setClickState(boolean isClickState) {
		this.isClickState = isClickState;
	}
	
	public PrecustomerBO getPrecustomerBO() {
		return mPrecustomerBO;
	}
	public void setPrecustomerBO(PrecustomerBO mPrecustomerBO) {
		this.mPrecustomerBO = mPrecustomerBO;
	}
	public List<PrecustRelaBO> getPrecustRelaBO() {
		return mPrecustRelaBO;
	}
	public void setPrecustRelaBO(List<PrecustRelaBO> precustRelaBOlist) {
		this.mPrecustRelaBO = precustRelaBOlist;
	}
	public String getAccountScale() {
		return accountScale;
	}
	
	public void setAccountScale(String accountScale) {
		this.accountScale = accountScale;
	}
	public String getAccountId() {
		return accountId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public String getEaccountId() {
		return EaccountId;
	}
	public void setEaccountId(String eaccountId) {
		EaccountId = eaccountId;
	}
	/**
	 * Only EaccountId is cleared; accountId keeps its value.
	 */
	public void clearCountId()
	{
		this.EaccountId=null;		
	}
	public int getGreeting() {
		return Greeting;
	}
	public void setGreeting(int greeting) {
		Greeting = greeting;
	}
	public int getCover() {
		return Cover;
	}
	public void setCover(int cover) {
		Cover = cover;
	}

    public List<Integer> getId() {
        return id;
    }

	public void setId(List<Integer> id) {
		this.id = id;
	}

	public ProposalHistoryBO getmProposalHistoryBO() {
		return mProposalHistoryBO;
	}

	public void setmProposalHistoryBO(ProposalHistoryBO mProposalHistoryBO) {
		this.mProposalHistoryBO = mProposalHistoryBO;
	}

	public ArrayList<InsuranceBasicBOEx> getProdInsuranceMixBOList() {
		return adapterMainProdInsuranceMixBOList;
	}

	public void setProdInsuranceMixBOList(
			ArrayList<InsuranceBasicBOEx> prodInsuranceMixBOList) {
		this.adapterMainProdInsuranceMixBOList = prodInsuranceMixBOList;
	}



	public int getJumpBooksFlag() {
		return jumpBooksFlag;
	}

	public void setJumpBooksFlag(int jumpBooksFlag) {
		this.jumpBooksFlag = jumpBooksFlag;
	}

	public int getmAge() {
		return mAge;
	}

	public void setmAge(int mAge) {
		this.mAge = mAge;
	}


	public ProductPlanBO getmPlan() {
		return mPlan;
	}

	public void setmPlan(ProductPlanBO mPlan) {
		this.mPlan = mPlan;
	}

	public ProductBasicBO getGetChargeTagBo() {
		// Replaced by an empty ProductBasicBO when set to null, so this getter never returns null;
		// getmMainInsuranceBo does the same for its field.
		if (getChargeTagBo==null) {
			getChargeTagBo=new ProductBasicBO();
		}
		return getChargeTagBo;
	}

	public void setGetChargeTagBo(ProductBasicBO getChargeTagBo) {
		this.getChargeTagBo = getChargeTagBo;
	}

	public InsuranceBasicBOEx getmMainInsuranceBo() {
		if(mMainInsuranceBo==null)mMainInsuranceBo=new InsuranceBasicBOEx();
		return mMainInsuranceBo;
	}

	public void setmMainInsuranceBo(InsuranceBasicBOEx mMainInsuranceBo) {
		this.mMainInsuranceBo = mMainInsuranceBo;
	}

	public void setProgramme(String mPrograme) {
		this.programme = mPrograme;
	}

	public String getProgramme() {
		return this.programme;
	}
	
	@Override
	public void onCreate() {

		LogUtils.d("EIApplication onCreate");
		super.onCreate();
		// instance is set right after super.onCreate and before the setup steps below.
		// getInstance is therefore non-null while those steps run, but null before onCreate.
		instance = this;
		// Registers the Hessian class mapping resource named hessian_models_register for this
		// application.
		ClassReflex.setClassReflexXML(this, "hessian_models_register");
		
		// 初始化系统配置
		SysConfigConstantKit.getInstance();

		ViewSet.getScreen(getApplicationContext());
	}

	/**
     * 清除上次留下来的会话数据
     */
	public void clearGlobalData()
	{
		// Resets proposal and session-car state; login data, the account lists, the unit premium
		// map and the contribution list keep their values.
		mAge = 0;
		holderCustomerBO = null;
		insuredCustomerBO = null;
		insuredPrecustRelaBO = null;
		mProposalHistoryBO = null;
	    sessionCarMainProductIDList.clear();   // 购物车sessionCar保存的主要产品id
	    sessionCarMainProAdditionProdMap.clear(); // 购物车sessionCar保存配置产品信息
	    sessionProPlanMap.clear();            //购物车号保存方案
	    getSessionProPlanExList().clear();          //购物车号保存方案List
	    getMainBindListAll().clear();
	    getProUnitAmount().clear();
	    sessionPreComBOList.clear();        // 保存保费试算结果
	    mainInsuranceBoundList.clear();    // 保存主險產品編號
	    bookSelectList.clear();            //消除缓存的值
	}

	/**
	 * 退出登录，清除全局数据并结束所有Activity
	 */
	public void exitApp() {
		// Login fields go first, then session data, the loader pool and the update flags;
		// finishing the tracked activities is the last step, after all state is reset.
		this.loginUserName = null;
		this.loginPassowrd = null;
		this.loginIntservToken = null;
		this.winToken = null;
		this.loginISUserExt = null;
		this.loginISUserModelList = null;
		this.loginEIAgent = null;		
		clearGlobalData();
		// Clears the static pool held by TPProductLoader.
		TPProductLoader.clearPool();	
		// 重置更新标识符
		UpdateManager.UPDATE_FLAG = "Y";
		APKUpgradeManager.UPDATE_FLAG = "Y";		
		finishAllActity();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		LogUtils.e("onLowMemory");
	}

	public String getLoginUserName() {
		// A blank name falls back to the last login name in SharedSettingKit and is cached in the
		// field, so later calls skip the lookup.
		if (StringUtils.isBlank(loginUserName)) {
			loginUserName = SharedSettingKit.getInstance().getLastLoginUserName();
		}
		return loginUserName;
	}
	
	/**
	 * 获取登录用户简码
	 * @return 用户名
	 */
	public String getLoginUserSimpleName() {
		// Strips every "@agent" from the login name, e.g. "zhang@agent" becomes "zhang"; a name
		// without it is returned unchanged.
		return getLoginUserName().replace("@agent", "");
	}

	public void setLoginUserName(String loginUserName) {
		this.loginUserName = loginUserName;
	}

	public String getLoginPassowrd() {
		return loginPassowrd;
	}

	public void setLoginPassowrd(String loginPassowrd) {
		this.loginPassowrd = loginPassowrd;
	}

	public String getLoginIntservToken() {
		return loginIntservToken;
	}

	public void setLoginIntservToken(String loginIntservToken) {
		this.loginIntservToken = loginIntservToken;
	}
	
	public String getWinToken()
	{
		return winToken;
	}
	
	public void setWinToken(String winToken)
	{
		this.winToken=winToken;
	}
	
	public ISUserExt getLoginISUserExt() {
		return loginISUserExt;
	}

	public void setLoginISUserExt(ISUserExt loginISUserExt) {
		this.loginISUserExt = loginISUserExt;
	}
	
	public String getOrganId() 
	{
		return orgid;
	}
	
	public void setOrganId(String orgid) {
		this.orgid= orgid;
	}

	public List<Map<String, Object>> getLoginISUserModelList() {
		return loginISUserModelList;
	}

	public void setLoginISUserModelList(List<Map<String, Object>> loginISUserModelListArg) {
		this.loginISUserModelList = loginISUserModelListArg;
	}

	public ISAgentAgent getLoginEIAgent() {
		return loginEIAgent;
	}

	public void setLoginEIAgent(ISAgentAgent loginEIAgent) {
		this.loginEIAgent = loginEIAgent;
	}

	public String getLoginNewPassword() {
		return loginNewPassword;
	}

	public void setLoginNewPassword(String loginNewPassword) {
		this.loginNewPassword = loginNewPassword;
	}

	public CustomerBO getHolderCustomerBO() {
		// A blank smoke status is defaulted to ConstantKit.NOSMOKE on the stored object itself, so
		// the change stays.
		if(holderCustomerBO != null && StringUtils.isBlank(holderCustomerBO.getSmokeStatus())) {
			holderCustomerBO.setSmokeStatus(ConstantKit.NOSMOKE);
		}
		return holderCustomerBO;
	}

	public void setHolderCustomerBO(CustomerBO holderCustomerBO) {
		this.holderCustomerBO = holderCustomerBO;
	}

	public CustomerBO getInsuredCustomerBO() {
		return insuredCustomerBO;
	}

	public void setInsuredCustomerBO(CustomerBO insuredCustomerBO) {
		this.insuredCustomerBO = insuredCustomerBO;
	}

	public void setInsuredCustomerBOAge(int age) {
		// Creates an empty insured CustomerBO when none is set, so an age can be stored before the
		// full customer exists; setHolderCustomerBOAge does the same for the holder.
		if(insuredCustomerBO==null)insuredCustomerBO= new CustomerBO();
		insuredCustomerBO.setCustomerAge(age);
	}

	public void setHolderCustomerBOAge(int age) {
		if(holderCustomerBO==null)holderCustomerBO= new CustomerBO();
		holderCustomerBO.setCustomerAge(age);
	}
	public PrecustRelaBOEx getInsuredPrecustRelaBO() {
		return insuredPrecustRelaBO;
	}


	public void setInsuredPrecustRelaBO(PrecustRelaBOEx insuredPrecustRelaBO) {
		this.insuredPrecustRelaBO = insuredPrecustRelaBO;
	}


	public List<PremiumComputeBO> getSessionPreComBOList() {
		return sessionPreComBOList;
	}


	public void setSessionPreComBOList(List<PremiumComputeBO> sessionPreComBOList) {
		this.sessionPreComBOList = sessionPreComBOList;
	}

	
	
	
	/**
	 * Appends without checking for an entry with the same main product ID.
	 */
	public void addMainInsuranceBoundList(MainInsuranceBoundModel mMainInsuranceBoundModel) {
		this.mainInsuranceBoundList.add(mMainInsuranceBoundModel);		
	}

	public List<MainInsuranceBoundModel> getMainInsuranceBoundList() {
		if(mainInsuranceBoundList==null) mainInsuranceBoundList=new ArrayList<MainInsuranceBoundModel>();
		return mainInsuranceBoundList;
	}

	/**
	 * Removes entries whose main product ID equals the argument; a null or empty list returns at
	 * once.
	 */
	public void delMainInsuranceBoundList(String mMainProductId) {
		if(mainInsuranceBoundList==null || mainInsuranceBoundList.isEmpty() )
		   return;
		else
		    for(int i = 0;i < mainInsuranceBoundList.size() ; i++)
		    	if(mainInsuranceBoundList.get(i).getmMainProductId().equals(mMainProductId))
		    	    mainInsuranceBoundList.remove(i);
		    
	}

	/**
	 * Returns true at the first entry whose main product ID matches, false for a null or empty
	 * list.
	 */
	public boolean isMainInsuranceBound(String mainProId) {
		if(mainInsuranceBoundList==null || mainInsuranceBoundList.isEmpty() )
			   return false;
			else
			    for(int i = 0;i < mainInsuranceBoundList.size() ; i++)
			    	if(mainInsuranceBoundList.get(i).getmMainProductId().equals(mainProId))
			    	    return true;
		return false;
	}

	public HashMap<String, ArrayList<ProductBindBO>> getMainBindListAll() {
		if(mainBindList==null)mainBindList = new HashMap<String, ArrayList<ProductBindBO>>();
		return mainBindList;
	}
	
	/**
	 * Stores the bind rules under proId, then stamps matching plans already in the session list:
	 * e.g. a rule for product B with bind type "2" under main A gives plan B mainProId A and
	 * isBind "2".
	 */
	public void addMainBind(String proId, ArrayList<ProductBindBO> bindList) {
		getMainBindListAll().put(proId, bindList);
        // Only plans already in the list are stamped; a bound product added to the list afterwards
        // gets nothing from this call.
        if(bindList!=null&&bindList.size()>0&&getSessionProPlanExList().size()>0)
		   for(ProductBindBO bind : bindList)
			for(ProductPlanBOEx plan : getSessionProPlanExList())
			  if(bind.getProductId().equals(plan.getProductId()))
		      {
				  plan.setMainProId(proId);
				  plan.setIsBind(bind.getBindType());
			  }			
	}

	public HashMap<String, ArrayList<UnitAmountBO>> getProUnitAmount() {
		if(sessionUnitAmountBO==null)sessionUnitAmountBO = new HashMap<String, ArrayList<UnitAmountBO>>();
		return sessionUnitAmountBO;
	}
	
	public void addProUnitAmount(String proId, ArrayList<UnitAmountBO> unitList) {
		// A second call for the same proId replaces the earlier list; addProUnitPremuim behaves
		// the same way.
		getProUnitAmount().put(proId, unitList);
	}
	public HashMap<String, ArrayList<UnitPremuimBO>> getProUnitPremuim() {
		if(sessionUnitPremuimBO==null)sessionUnitPremuimBO = new HashMap<String, ArrayList<UnitPremuimBO>>();
		return sessionUnitPremuimBO;
	}
	
	public void addProUnitPremuim(String proId, ArrayList<UnitPremuimBO> unitList) {
		getProUnitPremuim().put(proId, unitList);
	}

	public boolean isMainBindHave(String proId) {
		// Checks only the key, so a product stored with a null list still counts as present.
		return getMainBindListAll().containsKey(proId);
	}

	public ArrayList<ProductBindBO> getMainBindList(String proId) {
		return getMainBindListAll().get(proId);
	}
	
	
	
	
	

	public List<String> getSessionCarMainProductList() {
		if (sessionCarMainProductIDList == null)
			sessionCarMainProductIDList = new ArrayList<String>();
		// The same list object is cleared and refilled from the plan list in plan order, so a list
		// returned earlier changes on the next call.
		sessionCarMainProductIDList.clear();
		if(getSessionProPlanExList().size()>0)
		for(int i = 0;i<getSessionProPlanExList().size();i++)
		sessionCarMainProductIDList.add(getSessionProPlanExList().get(i).getProductId());
		return sessionCarMainProductIDList;
		
	}

	public HashMap<String, ArrayList<InsuranceBasicBOEx>> getSessionCarMainProAdditionProdMap() {
		if (sessionCarMainProAdditionProdMap == null)
			sessionCarMainProAdditionProdMap = new HashMap<String, ArrayList<InsuranceBasicBOEx>>();
		return sessionCarMainProAdditionProdMap;
	}
	
	public void addMainProduct2SessionCar(String productId) {
		// Adds the plan of each cached product whose ID matches, passing the product as its own
		// main ID; addSessionProPlanList ignores it when that product is already in the list.
		ArrayList<ProductInfoBOEx> infoList = CacheDBServe.getProductInfoBOExsList();
		for(ProductInfoBOEx infoEx : infoList)
		if(productId.equals(infoEx.getProductId()))
	    addSessionProPlanList(infoEx.getProductId(),infoEx.toProductPlanBOEx());
	}

	public void delMainProductInSessionCar(String productId) {
		// delSessionProPlan also drops the plans hanging under this product and any account
		// product left without a main.
		delSessionProPlan(productId);
	}

	public void clearMainProductInSessionCar() {
		// Clears the lists directly, without the account cleanup or renumbering done by
		// delSessionProPlan; the bind, unit and premium data stay.
		sessionCarMainProductIDList.clear();
		sessionCarMainProAdditionProdMap.clear();
		sessionProPlanList.clear();
	}

	public void addAdditionProduct2SessionCar(String productId, ArrayList<InsuranceBasicBOEx> attionProdList) {
		// Replaces any attached-product list stored earlier for this main product.
		sessionCarMainProAdditionProdMap.put(productId, attionProdList);
	}
	
	public void delAdditionProdByMainIdInSessionCar(String productId) {
		sessionCarMainProAdditionProdMap.remove(productId);
	}

	public void delSingleAdditionProductInSessionCar(String mainProdId,
			String attionProdId) {
		// After removing the matching attached products, the main product's entry is dropped once
		// its list is empty so no empty lists stay in the map.
		if (getSessionCarMainProAdditionProdMap().containsKey(mainProdId)) {
			ArrayList<InsuranceBasicBOEx> attionProdList = sessionCarMainProAdditionProdMap.get(mainProdId);
			for (int i = 0; i < attionProdList.size(); i++) {
				if (attionProdList.get(i).getProductId().equals(attionProdId))
					attionProdList.remove(i);
			}
			if (ArraysUtils.isEmpty(attionProdList)) {
				sessionCarMainProAdditionProdMap.remove(mainProdId);
			} else {
				sessionCarMainProAdditionProdMap.put(mainProdId, attionProdList);
			}
		}
		// Runs even when mainProdId has no entry, so the attached product's plan leaves the plan
		// list either way.
		delSessionProPlan(attionProdId);
	}

	public HashMap<String, ProductPlanBO> getSessionProPlanMap() {
		if (sessionProPlanMap == null)
			sessionProPlanMap = new HashMap<String, ProductPlanBO>();
		// The same map is cleared and refilled on each call; values are the ProductPlanBOEx
		// objects of the plan list itself, the cast only changing the declared type.
		sessionProPlanMap.clear();
		if (getSessionProPlanExList().size()>0)
			for (int i = 0; i < getSessionProPlanExList().size(); i++)
				sessionProPlanMap.put(getSessionProPlanExList().get(i).getProductId(),(ProductPlanBO)(getSessionProPlanExList().get(i)));
		return sessionProPlanMap;
	}

	public void addSessionProPlan(String proId, ProductPlanBO planBO) {
		// a product already in the session car (addMainProduct2SessionCar keeps a plan for it) takes the new plan in place
		for (ProductPlanBOEx kept : getSessionProPlanExList())
			if (kept.getProductId().equals(proId) && kept != planBO) { kept.toProductPlanBOEx(planBO); return; }
		// When the product is not yet in the list, planBO is wrapped in a new ProductPlanBOEx and
		// inserted with proId as its main ID.
		ProductPlanBOEx plan = new ProductPlanBOEx();
		plan.toProductPlanBOEx(planBO);
		addSessionProPlanList(proId,plan);
	}
    
	/**
	 * Maps from product ID to account combination, replaced as a whole and kept in showSeq order
	 * by addAccountAll.
	 */
	private List<HashMap<String, AccountCombinactionBO>> accountAll;
	public List<HashMap<String, AccountCombinactionBO>> getAccountAll() {
		if(accountAll==null)accountAll = new ArrayList<HashMap<String,AccountCombinactionBO>>();
		return accountAll;
	}
	public HashMap<String, AccountCombinactionBO> getAccountAllForMap() {
		// Merges every map into one new map; when two maps share a key the one later in the sorted
		// list wins.
		HashMap<String, AccountCombinactionBO> accMap = new HashMap<String,AccountCombinactionBO>();
		for(HashMap<String, AccountCombinactionBO> acc : getAccountAll())
		for (Iterator<Map.Entry<String, AccountCombinactionBO>> iter = acc.entrySet().iterator();iter.hasNext();) {
			 Map.Entry<String, AccountCombinactionBO> entry = iter.next();
			 String key = entry.getKey();
			 AccountCombinactionBO val = entry.getValue(); 
			 accMap.put(key, val);
		}
		return accMap;
	}
	public void addAccountAll(List<HashMap<String, AccountCombinactionBO>> list) {
		if(accountAll==null)accountAll = new ArrayList<HashMap<String,AccountCombinactionBO>>();
		// Replaces the previous contents rather than appending, then sorts by showSeq.
		accountAll.clear();
		accountAll.addAll(list);
		Collections.sort(accountAll, new AccountComparator());
	}

	private List<ProductInfoBOEx>  accountAllInfoList;
	public List<ProductInfoBOEx> getAccountAllInfoList() {
		if(accountAllInfoList==null)accountAllInfoList=new ArrayList<ProductInfoBOEx>();
		return accountAllInfoList;
	}
	public ProductInfoBOEx getAccountInfo(String proId) {
		// Returns the first stored info whose product ID matches, or null.
		if (getAccountAllInfoList().size() > 0) 
		    for(ProductInfoBOEx plan : getAccountAllInfoList())
		    if (proId.equals(plan.getProductId()))
		        return plan;
		return null;
	}
	
	public void addAccountAllInfo(ProductInfoBOEx plan) {
		// Duplicates are judged by ProductInfoBOEx.equals.
		if (!getAccountAllInfoList().contains(plan))
		getAccountAllInfoList().add(plan);
	}

	/**
	 * Builds, for each session plan, the waiver products that can attach to it, keyed by the
	 * plan's product ID; with isAddExemptPlan the plan is also marked and given the first waiver
	 * found as its exempt plan.
	 */
	public HashMap<String, List<ProductInfoBOEx>> getSessionExemptList(boolean isAddExemptPlan) {
		HashMap<String, List<ProductInfoBOEx>> map = new HashMap<String, List<ProductInfoBOEx>>();
		if (getSessionProPlanExList().size() > 0)
			for (ProductPlanBOEx planEx : getSessionProPlanExList()) {
				ArrayList<ProductInfoBOEx> addProductIdList = new ArrayList<ProductInfoBOEx>();
				// A plan bound with type "2" reuses the list already built for its main product,
				// which is present only when that main plan comes earlier in the session list.
				if (planEx.getIsBind() != null
						&& "2".equals(planEx.getIsBind())) {
					addProductIdList.addAll(map.get(planEx.getMainProId()));
				} else {
					ArrayList<InsuranceMixBOEx> attachInsuranceList = CacheDBServe.findAttachInsurance(planEx.getProductId());
					ArrayList<ProductInfoBOEx> allProductInfoList = CacheDBServe.getProductInfoBOExsList();
					if (attachInsuranceList != null && !attachInsuranceList.isEmpty()) 
						for (InsuranceMixBOEx bo : attachInsuranceList) 
						   for (ProductInfoBOEx info : allProductInfoList) 
						     if (bo.getAddProductId().equals(info.getProductId()))
						       if (info.getIsWaiver()!=null && info.getIsWaiver() == 1
								&& info.getIsAccount() != 1){
								  // Records the attach rule's main product on the waiver info, so
								  // each returned waiver names the main it hangs under.
								  info.setMainProId(bo.getMainProductId());
								  if(!addProductIdList.contains(info))
									 addProductIdList.add(info);
							   }
				}
				map.put(planEx.getProductId(), addProductIdList);
				if (isAddExemptPlan && addProductIdList!=null&& addProductIdList.size()>0) {
					planEx.setAddExempt(true);
					planEx.setExemptPlan(addProductIdList.get(0).toProductPlanBOEx());
				}
			}
		return map;
	}

	public boolean isHaveCompute() {
		// True as soon as one plan is priced and configured; a main plan that is an account
		// product must also have its account configured.
		if(getSessionProPlanExList().size()==0)
			return false;
		else
			for(ProductPlanBOEx planEx : getSessionProPlanExList())
		      if(planEx.getBelongMain()==0)	{
		    	if(planEx.getIsAccount()!=null&&planEx.getIsAccount()==1) {
		    		if (planEx.isAccountConfig()&&planEx.isPremium()&&planEx.isConfig())
		        	return true;
		    	}else {		    		
		    		if(planEx.isPremium()&&planEx.isConfig())
				    return true;
		    	}
		    }
		    else { 
		    	if(planEx.isPremium()&&planEx.isConfig())
			    return true;
		    }
		return false;
	}

	public List<ProductPlanBOEx> getSessionProPlanExList() {
		if (sessionProPlanList == null)
			sessionProPlanList = new ArrayList<ProductPlanBOEx>();
		return sessionProPlanList;
	}
	public List<Double> getContributionList()
	{
		if(contribution==null)contribution=new ArrayList<Double>();
		return contribution;
	}
    
	/**
	 * getContributionList runs first so contribution is non-null before addAll; the old values are
	 * replaced, not appended.
	 */
	public void addContributionList(List<Double> bution)
	{
		getContributionList().clear();
		contribution.addAll(bution);
	}
	
	/**
	 * Orders account maps by the showSeq of their value.
	 */
	private class AccountComparator implements Comparator<HashMap<String, AccountCombinactionBO>> {
		@Override
		public int compare(HashMap<String, AccountCombinactionBO> lhs,HashMap<String, AccountCombinactionBO> rhs) {
			AccountCombinactionBO account1 = null ;
			// Keeps the value of the last entry the iterator yields; for a one-entry map that is
			// its only value.
			for (Iterator<Map.Entry<String, AccountCombinactionBO>> iter = lhs.entrySet().iterator();iter.hasNext();) {
				  Map.Entry<String, AccountCombinactionBO> entry = iter.next();
				 account1 = entry.getValue(); 
			}
			AccountCombinactionBO account2 = null ;
			for (Iterator<Map.Entry<String, AccountCombinactionBO>> iter = rhs.entrySet().iterator();iter.hasNext();) {
				  Map.Entry<String, AccountCombinactionBO> entry = iter.next();
				 account2 = entry.getValue(); 
			}
			// If either map is empty the two are treated as equal.
			if(account1!=null&&account2!=null)
			return account1.getShowSeq().compareTo(account2.getShowSeq());
			return 0;
		}
	}

	public ProductPlanBOEx getMainPlan(ProductPlanBOEx planEx) {
		// Returns the session plan whose product ID equals planEx's mainProId, or null when none
		// is found.
		if (getSessionProPlanExList().size() > 0) 
		    for(ProductPlanBOEx plan : getSessionProPlanExList())
		    if (plan.getProductId().equals(planEx.getMainProId()))
		        return plan;
		return null;
	}
	public ArrayList<ProductPlanBOEx> getBindPlan(ProductPlanBOEx planEx) {
		ArrayList<ProductPlanBOEx> bindList = new ArrayList<ProductPlanBOEx>();
		// Only a main plan (belongMain 0) has bound plans; for any other plan, or null, the result
		// is empty.
		if(planEx != null && planEx.getBelongMain()!=null && planEx.getBelongMain()==0){
        // Set when the walk reaches planEx itself, so plans listed before it are compared with -1.
        int sequence = -1;
		if (getSessionProPlanExList().size() > 0) 
		    for(ProductPlanBOEx plan : getSessionProPlanExList())
		    {
		    if(planEx.getProductId().equals(plan.getProductId()))
		    	sequence = plan.getProductSequence();
		    
		    // A plan is collected when it belongs to that sequence or is bound with type "1", and
		    // only if its isBind is non-null.
		    if((plan.getBelongMain() != null && plan.getBelongMain() == sequence)
		       || (plan.getIsBind() != null && "1".equals(plan.getIsBind())))
		    	if(plan.getIsBind()!=null)
		        bindList.add(plan);
		    }
		}
		return bindList;
	}

	public boolean isAddProPlanHave(String proId, String mainProductId) {
		// True only when a plan has this product ID and also names mainProductId as its main.
		if (getSessionProPlanExList().size() > 0) 
		    for(ProductPlanBOEx plan : getSessionProPlanExList())
		    if (plan.getProductId().equals(proId)&& mainProductId.equals(plan.getMainProId()))
		        return true;
		return false;
	}
	public List<ProductPlanBO> getSessionProplan() {
		List<ProductPlanBO> pro = new ArrayList<ProductPlanBO>();
		if(getSessionProPlanExList().size()!=0)
		{
			// Works on a serialized copy of the plan list, so sorting and renumbering below leave
			// the session plans untouched.
			byte[] bytes = ObjectAndBytes.toByteArray(this.getSessionProPlanExList());
			List<ProductPlanBOEx> planList = (List<ProductPlanBOEx>) ObjectAndBytes.toObject(bytes);
			List<ProductPlanBOEx> sortList = new ArrayList<ProductPlanBOEx>(); 
			for(int i=0;i<planList.size();i++) {                         //循环遍历
				ProductPlanBOEx sessionPlan = planList.get(i);
				// Only priced and configured plans are kept; each is copied again and followed by
				// its exempt plan when that one is also priced and configured.
				if(sessionPlan.isPremium()&&sessionPlan.isConfig()) {//已配置保费
					byte[] b =ObjectAndBytes.toByteArray(sessionPlan);//复制产品
					ProductPlanBOEx  planEx = (ProductPlanBOEx) ObjectAndBytes.toObject(b);  //复制产品
					sortList.add(planEx);
					if(planEx.getExemptPlan()!=null) {
						ProductPlanBOEx exempt = planEx.getExemptPlan();
						if(exempt.isPremium()&&exempt.isConfig())
							sortList.add(planEx.getExemptPlan());
					}
				}				
			}
			// Renumbers the copies so the returned plans carry sequences of the filtered list,
			// e.g. a kept plan at session position 3 becomes 2 when the plan before it was
			// skipped.
			sortSessionProPlan(sortList);
			for(ProductPlanBOEx planEx : sortList) {
				pro.add(planEx.toProductPlanBO());
			}
		}
		return pro;
	} 

	/**
	 * Inserts planBO after its main product and the plans already under it, then renumbers: with
	 * [M, X under M, Y] and a new plan Z under M, id goes 0 at M and 1 at X, so Z lands at index
	 * 2.
	 */
	public void addSessionProPlanList(String mainProId, ProductPlanBOEx planBO) {
		int id  = -1;
		if (getSessionProPlanExList().size() > 0) {
            for(int i = 0; i<getSessionProPlanExList().size(); i++) {
				// A product already in the list ends the call with no insert and no renumbering.
				if (getSessionProPlanExList().get(i).getProductId().equals(planBO.getProductId())) 
					return ;
				if (getSessionProPlanExList().get(i).getProductId().equals(mainProId))//mainProId:主險ID
					id=i;
				else if (getSessionProPlanExList().get(i).getMainProId()!=null && getSessionProPlanExList().get(i).getMainProId().equals(mainProId))
					id++;
			}
			// When no plan matched the main ID the new plan is appended at the end.
			if (id==-1)
				getSessionProPlanExList().add(planBO);
			else
			getSessionProPlanExList().add(id+1, planBO);//在主險产品+1
		}
		else{
			getSessionProPlanExList().add(planBO);
		}
		sortSessionProPlan(getSessionProPlanExList());
	}

	public void addSessionProPlanExList(List<ProductPlanBOEx> planList) {
		// Replaces the list contents with planList's plans, without renumbering.
		getSessionProPlanExList().clear();
		sessionProPlanList.addAll(planList);
	}
	/**
	 * Rebuilds the plan list from the saved plans of a proposal, marking each copy priced and
	 * configured and tying it to proposalId.
	 */
	public void addSessionProPlanList(String proposalId, List<ProductPlanBO> planList) {
		getSessionProPlanExList().clear();
		if(planList!=null && planList.size()>0)
		{
			ProductPlanBOEx prePlan = null;
			for(ProductPlanBO plan : planList)
			{
				byte[] b =ObjectAndBytes.toByteArray(plan);//复制方案
				ProductPlanBO planClone = (ProductPlanBO) ObjectAndBytes.toObject(b);
				ProductPlanBOEx planEx = new ProductPlanBOEx();
				planEx.toProductPlanBOEx(planClone);
				planEx.setProposalId(proposalId);
				planEx.setPremium(true);
				planEx.setConfig(true);
				// A waiver product becomes the exempt plan of the last non-waiver plan instead of
				// a list entry: [A, W, B] gives [A with exempt W, B]; a waiver with no plan before
				// it is dropped.
				if(planEx != null && planEx.getIsWaiverProduct()==1)//主險下：豁免险
				{
				    if(prePlan != null)
				    {
				    	prePlan.setExemptPlan(planEx);
				    	prePlan.setAddExempt(true);
				    }
				}
				else
				{
					prePlan = planEx;
					getSessionProPlanExList().add(planEx);
				}
			}
		}
	}
	
	/**
	 * Removes the plan for proId and the plans hanging under it: with [A seq 1, W belongMain 1, C
	 * belongMain 1 under A], deleting A removes all three.
	 */
	public void delSessionProPlan(String proId) {
		if (getSessionProPlanExList().size() > 0) {
			int productSequence = -1;
			String mainProId = "";
			List<ProductPlanBOEx> delPlan = new ArrayList<ProductPlanBOEx>();
			for(ProductPlanBOEx plan : getSessionProPlanExList())
			{
			    if(plan.getProductId().equals(proId))
			    {
			    	productSequence = plan.getProductSequence();
			    	mainProId = plan.getProductId();
			    	delPlan.add(plan);
			    }
			    // The sequence and main ID are those found so far in the walk, so plans listed
			    // before the match are compared with -1 and the empty string.
			    if((plan.getBelongMain() != null && plan.getBelongMain()==productSequence))
			    	delPlan.add(plan);
			    else if(plan.getMainProId() != null && plan.getMainProId().equals(mainProId))
				    delPlan.add(plan);
			}

			// removeAll copes with a plan that was added to delPlan twice.
			getSessionProPlanExList().removeAll(delPlan);
			// Account cleanup runs before renumbering, so the final sequences cover only the plans
			// that stay.
			delAccountPlan();
			sortSessionProPlan(getSessionProPlanExList());
		}
	}
	
	/**
	 * Removes account products none of whose linked products remain: an account product P linked
	 * to [A, B] is deleted when only P and C are left.
	 */
	public void delAccountPlan() {
		if (getSessionProPlanExList().size() > 0) {
			HashMap<String, AccountCombinactionBO> map = getAccountAllForMap();
			HashMap<String,List<String>> accountMap= new HashMap<String,List<String>>();
			ArrayList<String> mainList = new ArrayList<String>();
			for(ProductPlanBOEx plan : getSessionProPlanExList())
				if(map.containsKey(plan.getProductId())){
					AccountCombinactionBO accCom = map.get(plan.getProductId());
					if(accCom!=null) accountMap.put(plan.getProductId(), accCom.getAccountList());
				}
				else
					mainList.add(plan.getProductId());
			ArrayList<String> del = new ArrayList<String>();
			if (accountMap.size()>0) {
				   for (Iterator<Map.Entry<String, List<String>>> iter = accountMap.entrySet().iterator();iter.hasNext();) {
					  Map.Entry<String, List<String>> entry = iter.next();
					  String key = entry.getKey();
					  List<String> val = entry.getValue(); 
					  boolean isHave = false;
					  // Plans that are not account products form mainList; an account product
					  // stays as long as any of them is in its account list.
					  for(String proId : mainList)
						if(val.contains(proId))
						   isHave = true;
					  if(!isHave)
						  del.add(key);
					}
			}
			//删除相关产品
			List<ProductPlanBOEx> delPlan = new ArrayList<ProductPlanBOEx>();
			for (ProductPlanBOEx plan : getSessionProPlanExList()) 
			   if(del.contains(plan.getProductId()))
				   delPlan.add(plan);
			if(delPlan.size()>0)
				getSessionProPlanExList().removeAll(delPlan);
		}	
	}
	
	/**
	 * Renumbers plans from their list positions: [A main, W waiver, C additional, D waiver] gives
	 * sequences 1 to 4, W and C belongMain 1, D belongMain 3.
	 */
	private void sortSessionProPlan(List<ProductPlanBOEx> planList) {
		if(planList.size()>0) {
		int mainProductSequence = -1;// 主要产品序号
		int addProductSequence = -1;					
		boolean isMain = true;
		for (int i = 0 ; i < planList.size();i++) {
			if (planList.get(i).getBelongMain()!=null && planList.get(i).getBelongMain() == 0) {//主要产品
				isMain = true;
				String isBind =  planList.get(i).getIsBind();
				// A main plan bound with "1" or "2" keeps the previous main's sequence, so the
				// waivers and additional plans after it attach to that earlier main.
				if(isBind==null || (!"2".equals(isBind)&&!"1".equals(isBind)) )
				mainProductSequence = i+1;		
			}
			else if (planList.get(i).getIsWaiverProduct()==1) {
				// A waiver hangs under the main while no additional plan has come since that main,
				// otherwise under the latest additional plan.
				if(isMain)
				    planList.get(i).setBelongMain(mainProductSequence);
				else
					planList.get(i).setBelongMain(addProductSequence);					
			}
			else {
				isMain = false;//已不具有主险特性
				addProductSequence = i+1; 
				planList.get(i).setBelongMain(mainProductSequence);
			}
	
			// productSequence is 1-based and matches the list position after the call.
			planList.get(i).setProductSequence(i+1);
		}
		}
	}
	
    public ProposalInfoBOEx getSessionProposalInfoBO() {
    	// Reloads the stored copy on each call and overwrites the field, so a value assigned
    	// straight to the public field is lost once this getter runs.
    	sessionProposalInfoBO=SysDBServe.loadObject(ProposalInfoBOEx.class,"sessionProposalInfoBO");
		return sessionProposalInfoBO;
	}

	public void setSessionProposalInfoBO(ProposalInfoBOEx sessionProposalInfoBO) {
		this.sessionProposalInfoBO = sessionProposalInfoBO;
        // Stores the value under the same key that the getter loads from, so it persists beyond
        // this object.
        SysDBServe.storageObject(sessionProposalInfoBO,"sessionProposalInfoBO");
	}

	
	// ----------------------------------------- Activity管理
	/**
	 * 结束所有的Activity
	 */
	public void finishAllActity() {
		// Calls finish on each tracked activity but leaves the list itself unchanged.
		for(Activity activity:activityList)	
			if(activity!=null)
				activity.finish();	
	}

	public void removeActivity(Activity activity) {
		// The break stops the for-each right after the removal, so the iterator is never advanced
		// over the changed list.
		for (Activity ac: activityList) {
			if (ac.equals(activity)) {
				activityList.remove(ac);
				break;
			}
		}
	}
	
	/** the activity started last of those not yet destroyed (the one in front), or null */
	public Activity getLastActivity() {
		return activityList == null || activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
	}

	public void addActivity(Activity activity) {
		// Creates the list on first use; activities are appended, so the last element is the most
		// recently added.
		if(activityList==null)activityList = new LinkedList<Activity>();
		activityList.add(activity);			
	}

	/**
	 * 判断Activity是否存在
	 * @param classz 需要查询的Activity
	 * @return true--存在；false--不存在
	 * **/
	public boolean isExistActivity(Class<? extends Activity> classz) {
		boolean exist = false;
		// Matches the exact runtime class only; an instance of a subclass of classz does not
		// count.
		for (Activity ac : activityList) {
			if (classz.equals(ac.getClass())) {
				exist = true;
				break;
			}
		}
		return exist;
	}

	public boolean isAppUse() {
		// True while at least one activity is tracked; a null list counts as none.
		return (activityList!=null && activityList.size()>0);
	}

	public int getAppSize() {
		if(activityList!=null && activityList.size()>0)
			return activityList.size();
		return 0;
	}

	

}
