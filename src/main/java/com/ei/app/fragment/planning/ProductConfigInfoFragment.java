/*
 * Shows a customer's chosen main insurance products as table sections, each followed by rows for
 * its additional products, and keeps their premiums current against the age seekbar, sex radios
 * and smoker box. receiveForwardMessageData loads the rows from the application session,
 * refreshUseState sets the age range, and changeUseStateByAge marks which products fit the age.
 * planRecomputePremium then sends one premium request per usable product that has a session plan,
 * and the reply with tag 705 writes amounts and premiums back into that session plan map before
 * the total is redrawn. Tapping rows opens the addition picker or the calculation screen, whose
 * results return through onReceiveMessage.
 */
package com.ei.app.fragment.planning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.AmountPremuimBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.PremiumComputeBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.ProductBasicBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.RecommendPlanBO;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.InsuranceBasicBOEx;
import com.ei.app.bean.InsuranceMixBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.dbserve.CacheDBServe;
import com.ei.app.fragment.interest.View.InterestFragment;
import com.ei.app.model.MainInsuranceBoundModel;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.fragment.TPBaseCenterListFragment;
import com.lidroid.xutils.util.LogUtils;
import com.sys.util.ArraysUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.ToastUtils;
import com.sys.util.adr.VibratorKit;
import com.sys.util.adr.WidgetsKit;
import com.sys.widgets.dialog.DialogHelper;
import com.sys.widgets.dialog.quickaction.ActionItem;
import com.sys.widgets.dialog.quickaction.QuickAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 说明：产品推荐定制方案
 */
public class ProductConfigInfoFragment extends TPBaseCenterListFragment {

	/**
	 * Customer age in years chosen on the seekbar, -1 until set. When mains are listed,
	 * refreshUseState replaces a value of 0 or below with a midpoint. The value is read for
	 * premium requests, handed on by getForwardMessageData and stored in a saved plan.
	 */
	protected int selectAges = -1;
	// 适配器数据源
	protected ArrayList<InsuranceBasicBOEx> adapterMainProdInsuranceMixBOList = new ArrayList<InsuranceBasicBOEx>();
	/**
	 * Additions shown under each main row, keyed by main product id; row r (r ≥ 1) of a section
	 * shows entry r - 1 of that main's list. receiveForwardMessageData and delAdditionProd
	 * reassign it from the application session, and onReceiveMessage replaces one main's list.
	 */
	protected HashMap<String, ArrayList<InsuranceBasicBOEx>> adapterAdditionProIdMap = new HashMap<String, ArrayList<InsuranceBasicBOEx>>();
	private View customerAgeLayout;
	private View customerDataLayout;
	private SeekBar seekBarCustomerAge;
	private TextView seekbarMinAge;// seekbar最小值
	private TextView tvAge;
	private RadioButton radioCustomerMale;
	private RadioButton radioCustomerFemale;
	private CheckBox checkSmoke;
	private Button jump_Interest_btn;
	protected TextView tvTotalPremium; // 总保费
	private View showView;
	/**
	 * Seekbar maximum, set by refreshUseState from the age limits of all listed products; minYear
	 * is the lower end used for the default age.
	 */
	protected int maxYear;
	protected int minYear;
	/**
	 * Plan category 1 to 5 picked in the quick action menu (menu position plus one); sent with the
	 * plan count query and stored on the saved plan.
	 */
	private int planType;
	// 客户年龄减少按钮
	private Button btn_minus_age;
	// 客户年龄增加按钮
	private Button btn_add_age;
	/**
	 * Pairs of a main product id and a product bound to it, loaded from the application in
	 * receiveForwardMessageData. A bound addition cannot be opened or deleted on its own, gets a
	 * plan copied from its main after each calculation, and is removed together with its main.
	 */
	private List<MainInsuranceBoundModel> mMainInsuranceBoundList = new ArrayList<MainInsuranceBoundModel>();

	/**
	 * Static text of the last row drawn: initViewForRowAtIndexPath overwrites these on every bind,
	 * so they follow drawing order rather than any one product, and every instance of the class
	 * shares them.
	 */
	public static String product_name = null;
	public static String payment_period = null;
	public static String guarantee_period = null;
	public static String insurance_amount = null;
	public static String insurance_total = null;
	public static String product_id = null;
	
	/**
	 * Id of the product last opened for calculation; itemSelectedAtIndexPath sets it before
	 * getHolderCustomerinfo checks it.
	 */
	private String mainId = "";
	/**
	 * One-element id list for the unit amount query; the reply with tag 718 reuses it for the unit
	 * premium query. Null until a row has been opened.
	 */
	List<String> mlist = null;
	/**
	 * Saved plans returned by the shelf query (tag 707), counted per plan type for the quick
	 * action menu.
	 */
	protected List<RecommendPlanBO> listRecommendPlanBOs = new ArrayList<RecommendPlanBO>();
	
	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_product_config_info, null);
	}

	@Override
	protected UITableViewAdapter setTableViewAdapter() {
		return new ProductInfoAdapter();
	}

	/**
	 * Binds the table and the jump button; initWidgetsEvent needs jump_Interest_btn to be bound
	 * here first.
	 */
	@Override
	protected void setTableView() {
		// 初始化UITableView
		this.tableView = (UITableView) fgView.findViewById(R.id.uitabview_product_config_info);
		jump_Interest_btn = (Button) fgView.findViewById(R.id.jump_Interest_btn);

	}
	

	/**
	 * Attaches listeners to the widgets found in initWidgets and setTableView, so it must run
	 * after both. Each listener ends in a premium request or a screen change.
	 */
	@Override
	protected void initWidgetsEvent() {
		seekBarCustomerAge.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Work happens only when the drag ends: the new age is stored, use flags are reset
				// for it, rows are redrawn and a fresh premium request goes out. Meanwhile the
				// total is shown at once from the premiums already in the session, until the reply
				// with tag 705 redraws it.
				selectAges = seekBar.getProgress();
				changeUseStateByAge(selectAges);
				adapter.notifyDataSetChanged();
				planRecomputePremium();
				getTotalPremium(getAllUseProductIds());
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				// Mirrors every progress change, including setProgress from the age buttons and
				// refreshUseState; getHolderCustomerinfo reads the age back from this text.
				tvAge.setText(progress + "");
			}
		});

		// 保费重新计算事件监听器
		radioCustomerMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				planRecomputePremium();
			}
		});

		// Switching sex checks one button and unchecks the other, so both listeners fire. Only the
		// second, once one button alone is checked, recomputes (see planRecomputePremium).
		radioCustomerFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				planRecomputePremium();
			}
		});

		// Any change to the smoker box resends premiums for all usable products.
		checkSmoke.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean checked) {
				planRecomputePremium();
			}
		});

		// 客户年龄增加按钮事件监听器
		btn_add_age.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// SeekBar.setProgress clamps to 0..max, so reading the progress back keeps
				// selectAges in range: at max 60 with selectAges 60, asking for 61 leaves both at
				// 60. Unlike a drag, this changes only the text and selectAges; use flags and
				// premiums stay as they are until the next recompute.
				seekBarCustomerAge.setProgress(selectAges + 1);
				selectAges = seekBarCustomerAge.getProgress();
			}
		});

		// 客户年龄减少按钮事件监听器
		btn_minus_age.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same clamp at the low end: from 0, asking for -1 leaves the age at 0.
				seekBarCustomerAge.setProgress(selectAges - 1);
				selectAges = seekBarCustomerAge.getProgress();
			}
		});

		// 跳转交互式页面
		jump_Interest_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the interest screen on top of this one; no arguments are given to it.
				InterestFragment iFragment = new InterestFragment();
				pushFragmentController(iFragment);
			}
		});

	}

	// 保费重新计算调用此方法
	protected void planRecomputePremium() {
		// Age, sex and smoking state are read from the widgets on every call. While a switch has
		// both buttons checked, nothing is sent: the unchecked button's listener follows.
		if (radioCustomerMale.isChecked() && radioCustomerFemale.isChecked()) {
			return;
		}
		// The age comes from selectAges, not from the age text.
		int age = selectAges;
		String sex;
		// Female is sent whenever the male button is not checked, including when neither button
		// is.
		if (radioCustomerMale.isChecked()) {
			sex = ConstantKit.MALE;
		} else {
			sex = ConstantKit.FEMALE;
		}

		int smoking;
		// A checked box is sent as smoking.
		if (checkSmoke.isChecked()) {
			smoking = Integer.valueOf(ConstantKit.SMOKE);
		} else {
			smoking = Integer.valueOf(ConstantKit.NOSMOKE);
		}
		recomputePremium(age, sex, smoking);
	}

	// 保费重新计算
	protected void recomputePremium(int age, String sex, int smoking) {
		// Builds one request item for each id from getAllUseProductIds that already has a plan in
		// the session map. A usable product without a plan is skipped, so when none has a plan an
		// empty list is still sent.
		List<PremiumComputeBO> listPremiumComputeBOs = new ArrayList<PremiumComputeBO>();
		if (getAllUseProductIds() != null && getAllUseProductIds().size() > 0) {
			for (int i = 0; i < getAllUseProductIds().size(); i++) {
				String productId = getAllUseProductIds().get(i);
				ProductPlanBO planBo = EIApplication.getInstance().getSessionProPlanMap().get(productId);
				if (planBo != null) {
					PremiumComputeBO premiumComputeBO = new PremiumComputeBO();
					// Each item prices one unit for one insured person; the unit count and amount
					// come from the stored plan.
					premiumComputeBO.setCountUnit(1);
					premiumComputeBO.setSaleType(planBo.getSaleType());
					premiumComputeBO.setProductId(planBo.getProductId());
					premiumComputeBO.setProductBasicBO(planBo.getProductBasicBO());
					premiumComputeBO.setInsuredAge(age);
					premiumComputeBO.setInsuredAppAge(age); // 被保人年龄
					// Age picks the job class code: 15 sends the first code, and 16 or above sends
					// the second.
					if (age < 16) {
						premiumComputeBO.setJobType("140102"); // 学生类别
					} else {
						premiumComputeBO.setJobType("010101"); // 一类职业类别
					}
					premiumComputeBO.setSex(sex);
					premiumComputeBO.setSmoking(smoking);
					premiumComputeBO.setAppGank(planBo.getGankCode());
					premiumComputeBO.setAppPeopleNumber(1);
					premiumComputeBO.setUnits(planBo.getAppNum());
					premiumComputeBO.setAmount(planBo.getAmount());
					listPremiumComputeBOs.add(premiumComputeBO);
				}
			}
			// The request list is kept in the application session, and the server reply arrives in
			// onResponsSuccess with tag 705.
			EIApplication.getInstance().setSessionPreComBOList(listPremiumComputeBOs);
			ProductRequestServe.queryPremiumCompute(this, listPremiumComputeBOs);
		} else {
			// With no usable product, no request is made and the total is reset to zero.
			tvTotalPremium.setText("0.0元");
		}
	}

	@Override
	protected void initWidgetsData() {

	}

	@Override
	protected void initWidgets() {
		super.initWidgets();
		setIsShowTabbar(false);
		// Looks up every widget that the listeners and the adapter use; initWidgetsEvent would
		// fail on any that is still null.
		customerAgeLayout = fgView.findViewById(R.id.layout_product_config_customer_age);
		customerDataLayout = fgView.findViewById(R.id.layout_product_config_customer_data);
		seekBarCustomerAge = (SeekBar) fgView.findViewById(R.id.seekbar_product_config_info_customer_age);
		seekbarMinAge = (TextView) fgView.findViewById(R.id.seekbar_min_age);
		tvAge = (TextView) fgView.findViewById(R.id.tv_product_config_info_age);
		radioCustomerMale = (RadioButton) fgView.findViewById(R.id.radio_product_config_customer_male);
		radioCustomerFemale = (RadioButton) fgView.findViewById(R.id.radio_product_config_customer_female);
		// Everywhere in the class, this box's checked state is read as smoking.
		checkSmoke = (CheckBox) fgView.findViewById(R.id.btn_product_config_customer_nosmoke);
		tvTotalPremium = (TextView) fgView.findViewById(R.id.tv_total_premium);
		// 客户年龄设置
		btn_add_age = (Button) fgView.findViewById(R.id.seekbar_age_add);
		btn_minus_age = (Button) fgView.findViewById(R.id.seekbar_age_minus);
	}

	@Override
	protected void onReceiveMessage(final int msgWhat, final Object msg) {
		super.onReceiveMessage(msgWhat, msg);

		// The addition picker's result: the chosen additions for one main, all taken to belong to
		// the main of the first entry.
		if (ProductConfigAdditionalListFragment.WHAT_ADDITION == msgWhat) {
			final ArrayList<InsuranceMixBOEx> additionList = (ArrayList<InsuranceMixBOEx>) msg;

			if (ArraysUtils.isNotEmpty(additionList)) {
				final String mainProductID = ((InsuranceMixBOEx) additionList.get(0)).getMainProductId();
				ArrayList<InsuranceBasicBOEx> basicBOExs = new ArrayList<InsuranceBasicBOEx>();
				// 存留附加险的ID的session
				if (ArraysUtils.isNotEmpty(additionList)) {
					basicBOExs = InsuranceBasicBOEx.findInsuranceBasicByInsuranceMixBO(additionList);
					// The chosen list replaces the main's previous additions, use flags are
					// recomputed for the current age, and the session cart gets the same list.
					adapterAdditionProIdMap.put(mainProductID, basicBOExs);
					refreshUseState();
					adapter.notifyDataSetChanged();
					EIApplication.getInstance().addAdditionProduct2SessionCar(mainProductID, basicBOExs);
				}

			}
		}

		else if (ProductConfigCalculateFragment.CALCULATE_WHAT == msgWhat) {
			if (msg != null) {
				ProductPlanBO plan = (ProductPlanBO) msg;
				ProductPlanBO mPlan = new ProductPlanBO();
				ProductBasicBO mProductBasicBO = new ProductBasicBO();
				EIApplication.getInstance().addSessionProPlan(plan.getProductId(), plan);
				ArrayList<InsuranceBasicBOEx> basicBOExs = new ArrayList<InsuranceBasicBOEx>();
				List<String> additionList = new ArrayList<String>();
				
				// Computing "1071" also creates the plan for "1072". Its basic record copies the
				// periods and age limits of 1071 except the coverage year, which comes from the
				// application's charge tag object, while its name and short name come from 1072's
				// own record. The new plan is stored, and 1072 is added to the session cart as a
				// main product.
				if(plan.getProductId().equals("1071")) {
					mProductBasicBO.setChargePeriod(plan.getProductBasicBO().getChargePeriod());
					mProductBasicBO.setChargeYear(plan.getProductBasicBO().getChargeYear());
					mProductBasicBO.setCoveragePeriod(plan.getProductBasicBO().getCoveragePeriod());
					mProductBasicBO.setCoverageYear(EIApplication.getInstance().getGetChargeTagBo().getCoverageYear());
					mProductBasicBO.setPayPeriod(plan.getProductBasicBO().getPayPeriod());
					mProductBasicBO.setPayYear(plan.getProductBasicBO().getPayYear());
					mProductBasicBO.setPayEnd(plan.getProductBasicBO().getPayEnd());
					mProductBasicBO.setEndYear(plan.getProductBasicBO().getEndYear());
					mProductBasicBO.setPayEnsure(plan.getProductBasicBO().getPayEnsure());
					mProductBasicBO.setPayType(plan.getProductBasicBO().getPayType());
					mProductBasicBO.setMinAppAge(plan.getProductBasicBO().getMinAppAge());
					mProductBasicBO.setMaxAppAge(plan.getProductBasicBO().getMaxAppAge());
					mProductBasicBO.setAppAgeUnit(plan.getProductBasicBO().getAppAgeUnit());
					mProductBasicBO.setChargeType(plan.getProductBasicBO().getChargeType());
					mProductBasicBO.setError(plan.getProductBasicBO().getError());
					mProductBasicBO.setPremiumType(plan.getProductBasicBO().getPremiumType());
					additionList.add("1072");
					basicBOExs = InsuranceBasicBOEx.findInsuranceBasicByProductId(additionList);
					mPlan.setProductId("1072");
					mPlan.setProductVulgo(basicBOExs.get(0).getProductVulgo());
					mPlan.setProductBasicBO(mProductBasicBO);
					mPlan.setSaleType(plan.getSaleType());
					mPlan.setAmount(plan.getAmount());
					mPlan.setPremuim(plan.getPremuim());
					mPlan.setBelongMain(plan.getBelongMain());
					mPlan.setProductSequence(plan.getProductSequence());
					mPlan.setPlanCount(plan.getPlanCount());
					mPlan.setPlanConfigCount(plan.getPlanConfigCount());
					mPlan.setAmountOrPremuim(plan.getAmountOrPremuim());
					mPlan.setGankName(plan.getGankName());
					mPlan.setProductName(basicBOExs.get(0).getProductName());
					mPlan.setGankCode(plan.getGankCode());
					mPlan.setAppNum(plan.getAppNum());
					mPlan.setError(plan.getError());
					EIApplication.getInstance().addSessionProPlan(mPlan.getProductId(), mPlan);
					EIApplication.getInstance().addMainProduct2SessionCar(mPlan.getProductId());
				}
				
				// For other products, each product bound to this main gets a fresh plan copying
				// the main's amount, premium, sale type and units. It shares the main's
				// ProductBasicBO instance, so a later change to that object shows in both plans.
				for(int i=0;i<mMainInsuranceBoundList.size();i++) {
					if(plan.getProductId().equals(mMainInsuranceBoundList.get(i).getmMainProductId()) && !plan.getProductId().equals("1071")) {
						mPlan = new ProductPlanBO();
						additionList.clear();
						additionList.add(mMainInsuranceBoundList.get(i).getmProductId());
						basicBOExs = InsuranceBasicBOEx.findInsuranceBasicByProductId(additionList);
						
						// A bound product with no basic record ends the handler here: the main's
						// plan is already stored, but the sequencing, the redraw and the premium
						// request below are skipped.
						if(basicBOExs.size() == 0) {
							return;
						}
						mPlan.setProductId(mMainInsuranceBoundList.get(i).getmProductId());
						mPlan.setProductVulgo(basicBOExs.get(0).getProductVulgo());
						mPlan.setProductBasicBO(plan.getProductBasicBO());
						mPlan.setSaleType(plan.getSaleType());
						mPlan.setAmount(plan.getAmount());
						mPlan.setPremuim(plan.getPremuim());
						mPlan.setBelongMain(plan.getBelongMain());
						mPlan.setProductSequence(plan.getProductSequence());
						mPlan.setPlanCount(plan.getPlanCount());
						mPlan.setPlanConfigCount(plan.getPlanConfigCount());
						mPlan.setAmountOrPremuim(plan.getAmountOrPremuim());
						mPlan.setGankName(plan.getGankName());
						mPlan.setProductName(plan.getProductName());
						mPlan.setGankCode(plan.getGankCode());
						mPlan.setAppNum(plan.getAppNum());
						mPlan.setError(plan.getError());
						EIApplication.getInstance().addSessionProPlan(mMainInsuranceBoundList.get(i).getmProductId(), mPlan);
					}
				}
				
				// Renumbers the stored plans in table order: mains get belongMain 0, and each
				// addition that has a plan gets the next number with its main's sequence as
				// belongMain. Example: main A with additions a1 and a2, then main B, all with
				// plans, gives A=1, a1=2 and a2=3 (both belonging to 1), then B=4. Products
				// without a plan take no number.
				HashMap<String, ProductPlanBO> productPlanListDataMap = EIApplication.getInstance().getSessionProPlanMap();
				if (productPlanListDataMap != null && productPlanListDataMap.size() > 0) {
					int productSequence = 1;
					for (int i = 0; i < adapterMainProdInsuranceMixBOList.size(); i++) {
						String mainProductId = adapterMainProdInsuranceMixBOList.get(i).getProductId();
						if (productPlanListDataMap.get(mainProductId) != null) {
							ProductPlanBO mainProductPlanBO = productPlanListDataMap.get(mainProductId);
							mainProductPlanBO.setBelongMain(0);
							mainProductPlanBO.setProductSequence(productSequence++);
							productPlanListDataMap.put(mainProductId, mainProductPlanBO); // 主险产品缓存

							ArrayList<InsuranceBasicBOEx> additionProductList = adapterAdditionProIdMap.get(mainProductId);
							if (ArraysUtils.isNotEmpty(additionProductList)) {
								int belongMain = mainProductPlanBO.getProductSequence();
								for (int j = 0; j < additionProductList.size(); j++) {
									InsuranceBasicBOEx additionProduct = additionProductList.get(j);
									if (productPlanListDataMap != null && productPlanListDataMap.containsKey(additionProduct.getProductId())) {
										ProductPlanBO addtitionProductPlanBO = productPlanListDataMap.get(additionProduct.getProductId());
										if (addtitionProductPlanBO != null) {
											addtitionProductPlanBO.setBelongMain(belongMain);
											addtitionProductPlanBO.setProductSequence(productSequence++);
											productPlanListDataMap.put(additionProduct.getProductId(), addtitionProductPlanBO); // 附加险缓存
										}
									}
									// Runs once for each addition of the main, and each time
									// records that main's whole addition list in the session cart.
									EIApplication.getInstance().addAdditionProduct2SessionCar(mainProductPlanBO.getProductId(), additionProductList);
								}
							}
						}
					}

					// Writes back the plan of every usable product through addSessionProPlan, so
					// the session holds the renumbered values.
					for (int i = 0; i < getAllUseProductIds().size(); i++) {
						String productId = getAllUseProductIds().get(i);
						ProductPlanBO prodPlanBo = productPlanListDataMap.get(productId);
						if (prodPlanBo != null) {
							EIApplication.getInstance().addSessionProPlan(productId, prodPlanBo);
						}
					}

					// Shows the premiums as they are stored now; planRecomputePremium then asks
					// for fresh ones with the current age, sex and smoking state.
					adapter.notifyDataSetChanged();
					getTotalPremium(getAllUseProductIds());
				}

				// Called even when the session map is empty.
				planRecomputePremium();
			}
		}

	}

	/**
	 * 功能描述：获得主附险在UITableView的数据源
	 */
	protected List<String> getAllUseProductIds() {
		// Returns the usable mains in table order, each followed by its usable additions.
		// Additions of an unusable main are left out even when they are usable themselves.
		// Example: A usable with a1 usable and a2 not, and B unusable with b1 usable, gives [A,
		// a1]. The list is rebuilt on every call.
		List<String> resultUseProductIdList = new ArrayList<String>();

		for (InsuranceBasicBOEx produt : adapterMainProdInsuranceMixBOList) {
			if (produt.isUse()) {
				String mainProductId = produt.getProductId();
				resultUseProductIdList.add(mainProductId);

				if (adapterAdditionProIdMap.containsKey(mainProductId)) {
					ArrayList<InsuranceBasicBOEx> attitionProdBasiceList = adapterAdditionProIdMap.get(mainProductId);
					if (ArraysUtils.isNotEmpty(attitionProdBasiceList)) {
						for (InsuranceBasicBOEx attitionProdInsurance : attitionProdBasiceList) {
							if (attitionProdInsurance.isUse()) {
								resultUseProductIdList.add(attitionProdInsurance.getProductId());
							}
						}
					}
				}
			}
		}
		return resultUseProductIdList;
	}

	/**
	 * 功能描述：计算方案总保费
	 */
	protected Double getTotalPremium(List<String> productIdList) {
		// Sums the premiums of the stored plans for the given ids; an id without a plan, or with a
		// null premium, adds nothing. Example: plans with premiums 1200.5 and null give 1200.5,
		// and an empty list gives 0. The formatted sum is written to the total label and also
		// returned.
		Double totalValue = 0D;
		HashMap<String, ProductPlanBO> productPlanListDataMap = EIApplication.getInstance().getSessionProPlanMap();

		for (int i = 0; i < productIdList.size(); i++) {
			String productId = productIdList.get(i);
			if (productPlanListDataMap.get(productId) != null && productPlanListDataMap.get(productId).getPremuim() != null) {
				totalValue += productPlanListDataMap.get(productId).getPremuim();
			}
		}
		tvTotalPremium.setText(ConstantKit.checkInsurancePremium3(totalValue) + "元");
		return totalValue;
	}

	/**
	 * 功能描述：产品推荐定制方案产品信息表格展示适配器
	 */
	public class ProductInfoAdapter extends UITableViewAdapter {

		protected ProductInfoAdapter() {
		}

		@Override
		public int sectionCount() {
			// One section per main row. Counting also pushes the main list to the application on
			// every redraw, so the application holds the list that was last counted.
			int result = 0;
			if (adapterMainProdInsuranceMixBOList != null && adapterMainProdInsuranceMixBOList.size() > 0) {
				EIApplication.getInstance().setProdInsuranceMixBOList(adapterMainProdInsuranceMixBOList);
				result = adapterMainProdInsuranceMixBOList.size();
			}
			return result;
		}

		@Override
		public int rowsInSection(int section) {
			// One main row plus one row per addition stored under the section's main. Example: two
			// additions give 3 rows, while a main with no entry, an empty map, or an entry with an
			// empty list gives 1. The loop repeats the same lookup once per map entry, so every
			// pass gives the same result.
			int row = 0;
			if (adapterAdditionProIdMap != null && adapterAdditionProIdMap.size() > 0) {
				for (int i = 0; i < adapterAdditionProIdMap.size(); i++) {
					if (adapterAdditionProIdMap.get(adapterMainProdInsuranceMixBOList.get(section).getProductId())!=null) {
						row = adapterAdditionProIdMap.get(adapterMainProdInsuranceMixBOList.get(section).getProductId()).size() + 1;
					}else if(row == 0){
						row++;
					}
				}
			} else {
				row++;
			}
			return row;
		}

		@Override
		public int viewTypeCount() {
			return 2; // 主险布局与附加险布局
		}

		@Override
		public int getItemViewType(IndexPath path) {
			// Row 0 of a section is the main product and uses the main layout; every later row is
			// an addition.
			if (path.row == 0) {
				return 0;
			} else {
				return 1;
			}
		}

		@Override
		public View viewWithType(int type) {
			if (type == 0) {
				return mInflater.inflate(R.layout.el_product_config_info_item, null);
			} else {
				return mInflater.inflate(R.layout.el_product_config_info_addition_item, null);
			}
		}

		@Override
		public void initViewHolder(int type, View itemView, ViewHolder viewHolder) {
			// Both layouts register the same ids, and initViewForRowAtIndexPath looks them up in
			// the holder by id.
			viewHolder.holderView(itemView.findViewById(R.id.tv_product_config_info_name)); // 产品名称TextView
			viewHolder.holderView(itemView.findViewById(R.id.btn_product_config_info_icon)); // 产品图标Button
			viewHolder.holderView(itemView.findViewById(R.id.tv_product_config_info_pay)); // 交费期数TextView
			viewHolder.holderView(itemView.findViewById(R.id.tv_product_config_info_pay_title)); // 交费期数标题
			viewHolder.holderView(itemView.findViewById(R.id.tv_product_config_info_protect)); // 保障期间TextView
			viewHolder.holderView(itemView.findViewById(R.id.tv_product_config_info_protect_title)); // 保障期间标题
			viewHolder.holderView(itemView.findViewById(R.id.tv_product_config_info_insurance)); // 产品保额TextView
			viewHolder.holderView(itemView.findViewById(R.id.tv_product_config_info_insurance_title)); // 产品保额标题
			viewHolder.holderView(itemView.findViewById(R.id.tv_product_config_info_premium)); // 产品保费TextView
			viewHolder.holderView(itemView.findViewById(R.id.tv_product_config_info_premium_title)); // 产品保费标题
			viewHolder.holderView(itemView.findViewById(R.id.linearlayout_product_config_info)); // 线性布局

			viewHolder.holderView(itemView.findViewById(R.id.btn_product_config_info_add)); // 增加附加险按钮
			viewHolder.holderView(itemView.findViewById(R.id.btn_product_config_info_del)); // 删除主方案按钮
		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath path, int type, ViewHolder viewHolder) {
			LinearLayout layout = (LinearLayout) viewHolder.findViewById(R.id.linearlayout_product_config_info); //线性布局
			TextView tvName = (TextView) viewHolder.findViewById(R.id.tv_product_config_info_name); // 产品名称TextView
			Button icon = (Button) viewHolder.findViewById(R.id.btn_product_config_info_icon); // 产品缩像图标Button
			TextView tvPay = (TextView) viewHolder.findViewById(R.id.tv_product_config_info_pay); // 交费期数TextView
			TextView tvPayTitle = (TextView) viewHolder.findViewById(R.id.tv_product_config_info_pay_title); // 交费期数标题
			TextView tvProtect = (TextView) viewHolder.findViewById(R.id.tv_product_config_info_protect); // 保障期间TextView
			TextView tvProtectTitle = (TextView) viewHolder.findViewById(R.id.tv_product_config_info_protect_title); // 保障期间标题
			TextView tvInsurance = (TextView) viewHolder.findViewById(R.id.tv_product_config_info_insurance); // 产品保额TextView
			TextView tvInsuranceTitle = (TextView) viewHolder.findViewById(R.id.tv_product_config_info_insurance_title); // 产品保额标题
			TextView tvPremium = (TextView) viewHolder.findViewById(R.id.tv_product_config_info_premium); // 产品保费TextView
			TextView tvPremiumTitle = (TextView) viewHolder.findViewById(R.id.tv_product_config_info_premium_title); // 产品保费标题
			Button btnAdd = (Button) viewHolder.findViewById(R.id.btn_product_config_info_add); // 增加附加险按钮
			Button btnDel = (Button) viewHolder.findViewById(R.id.btn_product_config_info_del); // 删除主险按钮

			if (path.row == 0) { // 主险
				InsuranceBasicBOEx insuranceMixBO = adapterMainProdInsuranceMixBOList.get(path.section); // 获得每个主险的id
				// The static fields are written as a side effect of drawing; product_id ends up
				// holding the last main drawn.
				product_id = insuranceMixBO.getProductId();
				// The "1072" row has its delete and add buttons hidden. Once planned it shows its
				// periods, but a dash for amount and premium.
				if(insuranceMixBO.getProductId().equals("1072")) {
					btnDel.setVisibility(Button.INVISIBLE);
					btnAdd.setVisibility(Button.INVISIBLE);
					ProductPlanBO prodPlanBo = EIApplication.getInstance().getSessionProPlanMap().get(insuranceMixBO.getProductId());
					if (prodPlanBo != null && prodPlanBo.getProductBasicBO().getChargePeriod() != null) { // a picked product's plan has no periods until computed (EIApplication.addMainProduct2SessionCar)
						tvName.setText(insuranceMixBO.getProductVulgo());
						product_name = insuranceMixBO.getProductVulgo();
						// 交费期数
						if (prodPlanBo.getProductBasicBO().getChargePeriod() == 3) { // 3表示交至某年龄
							tvPay.setText("至" + prodPlanBo.getProductBasicBO().getChargeYear() + "岁");
							payment_period = "至" + prodPlanBo.getProductBasicBO().getChargeYear() + "岁";
						} else if (prodPlanBo.getProductBasicBO().getChargeYear() == 0) {
							tvPay.setText("趸交");
							payment_period = "趸交";
						} else {
							tvPay.setText(prodPlanBo.getProductBasicBO().getChargeYear() + "年");
							payment_period = prodPlanBo.getProductBasicBO().getChargeYear() + "年";
						} 
						// 保障期间
						if (prodPlanBo.getProductBasicBO().getCoveragePeriod() == 3) {
							tvProtect.setText("至" + prodPlanBo.getProductBasicBO().getCoverageYear() + "岁");
							guarantee_period = "至" + prodPlanBo.getProductBasicBO().getCoverageYear() + "岁";
						} else if (prodPlanBo.getProductBasicBO().getCoverageYear() == 0) {
							tvProtect.setText("保终身");
							guarantee_period = "保终身";
						} else {
							tvProtect.setText(prodPlanBo.getProductBasicBO().getCoverageYear() + "年");
							guarantee_period = prodPlanBo.getProductBasicBO().getCoverageYear() + "年";
						}

						tvInsurance.setText("-");
						tvPremium.setText("-");
					} else {
						tvName.setText(insuranceMixBO.getProductVulgo());
						tvPay.setText(null);
						tvProtect.setText(null);
						tvInsurance.setText(null);
						tvPremium.setText(null);
					}
				}else {
					// Usable mains are drawn white on the main background; the others are drawn
					// grey with the not-use drawables.
					if (insuranceMixBO.isUse()) {
						tvName.setTextColor(getResources().getColor(R.color.white));
						tvPay.setTextColor(getResources().getColor(R.color.white));
						tvPayTitle.setTextColor(getResources().getColor(R.color.white));
						tvProtect.setTextColor(getResources().getColor(R.color.white));
						tvProtectTitle.setTextColor(getResources().getColor(R.color.white));
						tvInsurance.setTextColor(getResources().getColor(R.color.white));
						tvInsuranceTitle.setTextColor(getResources().getColor(R.color.white));
						tvPremium.setTextColor(getResources().getColor(R.color.white));
						tvPremiumTitle.setTextColor(getResources().getColor(R.color.white));
						layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.product_config_info_bg_main));
						icon.setBackgroundResource(R.drawable.product_config_info_icon);
						btnAdd.setBackgroundResource(R.drawable.product_main_add);
						btnDel.setBackgroundResource(R.drawable.product_main_del);
					} else {
						if(!insuranceMixBO.getProductId().equals("1072")) {
							tvName.setTextColor(getResources().getColor(R.color.customer_section_text));
							tvPay.setTextColor(getResources().getColor(R.color.customer_section_text));
							tvPayTitle.setTextColor(getResources().getColor(R.color.customer_section_text));
							tvProtect.setTextColor(getResources().getColor(R.color.customer_section_text));
							tvProtectTitle.setTextColor(getResources().getColor(R.color.customer_section_text));
							tvInsurance.setTextColor(getResources().getColor(R.color.customer_section_text));
							tvInsuranceTitle.setTextColor(getResources().getColor(R.color.customer_section_text));
							tvPremium.setTextColor(getResources().getColor(R.color.customer_section_text));
							tvPremiumTitle.setTextColor(getResources().getColor(R.color.customer_section_text));
							layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.product_config_info_bg_not_use));
							icon.setBackgroundResource(R.drawable.product_config_info_icon_not_use);
							btnAdd.setBackgroundResource(R.drawable.product_main_add_not_use);
							btnDel.setBackgroundResource(R.drawable.product_main_del_not_use);
						}
					}
					
					// A main with a computed plan shows its plan's short name, periods, amount and
					// premium. Otherwise it shows its basic short name and blank details.
					ProductPlanBO prodPlanBo = EIApplication.getInstance().getSessionProPlanMap().get(insuranceMixBO.getProductId());
					if (prodPlanBo != null && prodPlanBo.getProductBasicBO().getChargePeriod() != null) { // a picked product's plan has no periods until computed (EIApplication.addMainProduct2SessionCar)
						tvName.setText(prodPlanBo.getProductVulgo());
						// 交费期数
						if (prodPlanBo.getProductBasicBO().getChargePeriod() == 3) {
							tvPay.setText("至" + prodPlanBo.getProductBasicBO().getChargeYear() + "岁");
							payment_period = "至" + prodPlanBo.getProductBasicBO().getChargeYear() + "岁";
						} else if (prodPlanBo.getProductBasicBO().getChargeYear() == 0) {
							tvPay.setText("趸交");
							payment_period = "趸交";
						} else {
							tvPay.setText(prodPlanBo.getProductBasicBO().getChargeYear() + "年");
							payment_period = prodPlanBo.getProductBasicBO().getChargeYear() + "年";
						}
						// 保障期间
						if (prodPlanBo.getProductBasicBO().getCoveragePeriod() == 3) {
							tvProtect.setText("至" + prodPlanBo.getProductBasicBO().getCoverageYear() + "岁");
							guarantee_period = "至" + prodPlanBo.getProductBasicBO().getCoverageYear() + "岁";
						} else if (prodPlanBo.getProductBasicBO().getCoverageYear() == 0) {
							tvProtect.setText("保终身");
							guarantee_period = "保终身";
						} else {
							tvProtect.setText(prodPlanBo.getProductBasicBO().getCoverageYear() + "年");
							guarantee_period = prodPlanBo.getProductBasicBO().getCoverageYear() + "年";
						}
						// 保额
						tvInsurance.setText(ConstantKit.checkInsuranceMonery(prodPlanBo.getAmount()));
						insurance_amount = ConstantKit.checkInsuranceMonery(prodPlanBo.getAmount());
						// 保费
						tvPremium.setText(ConstantKit.checkInsurancePremium1(prodPlanBo.getPremuim()));
						insurance_total = ConstantKit.checkInsurancePremium1(prodPlanBo.getPremuim());
					} else {
						tvName.setText(insuranceMixBO.getProductVulgo());
						product_name = insuranceMixBO.getProductVulgo();
						tvPay.setText(null);
						tvProtect.setText(null);
						tvInsurance.setText(null);
						tvPremium.setText(null);
					}
					
					// 增加附加险按钮的响应事件
					btnAdd.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							addMainProductPlan(path);
						}
					});
					// 删除主险按钮的响应事件
					btnDel.setOnClickListener(new View.OnClickListener() {
	
						@Override
						public void onClick(View arg0) {
							delMainProductPlan(path);
						}
					});
				}
			} else { // 附加险
				// Row r of a section is entry r - 1 of its main's addition list.
				InsuranceBasicBOEx mainProductInsuranceBasicBO = adapterMainProdInsuranceMixBOList.get(path.section);
				ArrayList<InsuranceBasicBOEx> additionProductList = adapterAdditionProIdMap.get(mainProductInsuranceBasicBO.getProductId());
				InsuranceBasicBOEx additionProductInsuranceBasicBO = additionProductList.get(path.row - 1);
				// 与主险绑定的附加险隐藏删除按钮
				for(int i=0;i<mMainInsuranceBoundList.size();i++) {
					if(mainProductInsuranceBasicBO.getProductId().equals(mMainInsuranceBoundList.get(i).getmMainProductId())
							&& additionProductInsuranceBasicBO.getProductId().equals(mMainInsuranceBoundList.get(i).getmProductId())) {
						btnDel.setVisibility(Button.INVISIBLE);
					} 
				}
				
				if (additionProductInsuranceBasicBO.isUse()) {
					tvName.setTextColor(getResources().getColor(R.color.white));
					tvPay.setTextColor(getResources().getColor(R.color.white));
					tvPayTitle.setTextColor(getResources().getColor(R.color.white));
					tvProtect.setTextColor(getResources().getColor(R.color.white));
					tvProtectTitle.setTextColor(getResources().getColor(R.color.white));
					tvInsurance.setTextColor(getResources().getColor(R.color.white));
					tvInsuranceTitle.setTextColor(getResources().getColor(R.color.white));
					tvPremium.setTextColor(getResources().getColor(R.color.white));
					tvPremiumTitle.setTextColor(getResources().getColor(R.color.white));
					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.product_config_info_bg_main_addition));
				} else {
					tvName.setTextColor(getResources().getColor(R.color.customer_section_text));
					tvPay.setTextColor(getResources().getColor(R.color.customer_section_text));
					tvPayTitle.setTextColor(getResources().getColor(R.color.customer_section_text));
					tvProtect.setTextColor(getResources().getColor(R.color.customer_section_text));
					tvProtectTitle.setTextColor(getResources().getColor(R.color.customer_section_text));
					tvInsurance.setTextColor(getResources().getColor(R.color.customer_section_text));
					tvInsuranceTitle.setTextColor(getResources().getColor(R.color.customer_section_text));
					tvPremium.setTextColor(getResources().getColor(R.color.customer_section_text));
					tvPremiumTitle.setTextColor(getResources().getColor(R.color.customer_section_text));
					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.product_config_info_bg_not_use));
				}
				
				String additionProdId = additionProductInsuranceBasicBO.getProductId();
				ProductPlanBO plan = new ProductPlanBO();
				// Details show only when both the addition and its main have plans. In that case
				// the delete button's tag is cleared; otherwise the tag holds the addition id,
				// which delAddtionProductPlan needs in order to delete.
				if (EIApplication.getInstance().getSessionProPlanMap().get(additionProdId) != null 
						&& EIApplication.getInstance().getSessionProPlanMap().get(mainProductInsuranceBasicBO.getProductId()) != null) {
					plan = EIApplication.getInstance().getSessionProPlanMap().get(additionProdId);
					btnDel.setTag(null);
					tvName.setText(plan.getProductVulgo());
					// 交费期数
					if (plan.getProductBasicBO().getChargePeriod() == 3) {
						tvPay.setText("至" + plan.getProductBasicBO().getChargeYear() + "岁");
						payment_period = "至" + plan.getProductBasicBO().getChargeYear() + "岁";
					} else if (plan.getProductBasicBO().getChargeYear() == 0) {
						tvPay.setText("趸交");
						payment_period = "趸交";
					} else {
						tvPay.setText(plan.getProductBasicBO().getChargeYear() + "年");
						payment_period = plan.getProductBasicBO().getChargeYear() + "年";
					} 
					// 保障期间
					if (plan.getProductBasicBO().getCoveragePeriod() == 3) {
						tvProtect.setText("至" + plan.getProductBasicBO().getCoverageYear() + "岁");
						guarantee_period = "至" + plan.getProductBasicBO().getCoverageYear() + "岁";
					} else if (plan.getProductBasicBO().getCoverageYear() == 0) {
						tvProtect.setText("保终身");
						guarantee_period = "保终身";
					} else {
						tvProtect.setText(plan.getProductBasicBO().getCoverageYear() + "年");
						guarantee_period = plan.getProductBasicBO().getCoverageYear() + "年";
					}
					// 保额
					tvInsurance.setText(ConstantKit.checkInsuranceMonery(plan.getAmount()));
					insurance_amount = ConstantKit.checkInsuranceMonery(plan.getAmount());
					// 保费
					tvPremium.setText(ConstantKit.checkInsurancePremium1(plan.getPremuim()));
					insurance_total = ConstantKit.checkInsurancePremium1(plan.getPremuim());
				} else {
					tvName.setText(additionProductInsuranceBasicBO.getProductVulgo());
					product_name = additionProductInsuranceBasicBO.getProductVulgo();
					tvPay.setText(null);
					tvProtect.setText(null);
					tvInsurance.setText(null);
					tvPremium.setText(null);
					btnDel.setTag(additionProdId);
				}
				
				// 删除附加险按钮的响应事件
				btnDel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						delAddtionProductPlan(path, v);
					}
				});
			}
		}

		/**
		 * 功能描述：附加险删除方案
		 */
		protected void delAddtionProductPlan(final IndexPath path, final View view) {
			// Confirms with a brief 80 ms vibration and a yes/no dialog; only dialog result 1 is
			// acted on.
			VibratorKit.getInstance().simpleBriefVibrator(80L);
			DialogHelper.showYesNoDialog(getActivity(), "系统提示", "是否要删除该附加险？", new DialogHelper.DialogYesNoBtnClickBack() {

				@Override
				public void onYesNoButtonClick(int resultBtnTag) {
					switch (resultBtnTag) {
					case 1:
						// Deletes only when the row's tag holds an id, which is the case when the
						// addition or its main had no plan at the last bind. For other rows,
						// confirming just redraws. No premium request follows.
						if (path.row > 0 && view.getTag() != null) {
							String additionProductId = (String) view.getTag();
							delAdditionProd(adapterMainProdInsuranceMixBOList.get(path.section).getProductId(), additionProductId);
						}
						adapter.notifyDataSetChanged();
						break;
					}
				}
			});
		}

		/**
		 * 功能描述：增加主险方案
		 */
		protected void addMainProductPlan(final IndexPath path) {
			InsuranceBasicBOEx mainProdInsurance = adapterMainProdInsuranceMixBOList.get(path.section);
			// Apart from "1072", a main that is not usable at the current age cannot be given
			// additions.
			if(!mainProdInsurance.getProductId().equals("1072")) {
				if (!mainProdInsurance.isUse()) {
					Toast.makeText(getActivity(), "主险不满足年龄要求！", Toast.LENGTH_SHORT).show();
					return;
				}
			}

			// 主险关联的附加险列表
			ArrayList<InsuranceMixBOEx> attachInsuranceList = CacheDBServe.findAttachInsurance(mainProdInsurance.getProductId());
			// Works on a copy so that bound additions can be dropped to test whether any free one
			// is left; j is stepped back after each removal so the shifted entry is checked.
			// Example: offered [x, y] with y bound to this main leaves [x] and continues, while
			// [y] alone ends with the toast.
			ArrayList<InsuranceMixBOEx> mAttachInsuranceList = new ArrayList<InsuranceMixBOEx>();
			if(!ArraysUtils.isEmpty(attachInsuranceList)) {
				for(int i=0;i<attachInsuranceList.size();i++) {
					mAttachInsuranceList.add(attachInsuranceList.get(i));
				}
			}
			if(mMainInsuranceBoundList != null && mMainInsuranceBoundList.size() > 0) {
				for(int i=0;i<mMainInsuranceBoundList.size();i++) {
					for(int j=0;j<mAttachInsuranceList.size();j++) {
						if(mainProdInsurance.getProductId().equals(EIApplication.getInstance().getMainInsuranceBoundList().get(i).getmMainProductId())
								&& mAttachInsuranceList.get(j).getAddInternalId().equals(EIApplication.getInstance().getMainInsuranceBoundList().get(i).getmProductId()))	{
							mAttachInsuranceList.remove(j--);
							if(ArraysUtils.isEmpty(mAttachInsuranceList)) {
								Toast.makeText(getActivity(), "该主险没有附加险！", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}
				}
			}
			
			// The picker gets the main id, the ids already chosen under it, and the full offered
			// list with bound entries included. It reports back through the message handler as
			// WHAT_ADDITION.
			if(ArraysUtils.isEmpty(attachInsuranceList)) {
				Toast.makeText(getActivity(), "该主险没有附加险！", Toast.LENGTH_SHORT).show();
				return;
			} else {
				Bundle bundle = new Bundle();
				final ProductConfigAdditionalListFragment additionalListFragment = new ProductConfigAdditionalListFragment();
				ArrayList<String> selectIds = new ArrayList<String>();
				ArrayList<InsuranceBasicBOEx> additionProdInsuranceBasicBOList = adapterAdditionProIdMap.get(mainProdInsurance.getProductId());
				if (additionProdInsuranceBasicBOList != null) {
					for (int i = 0; i < additionProdInsuranceBasicBOList.size(); i++) {
						InsuranceBasicBOEx bo = additionProdInsuranceBasicBOList.get(i);
						selectIds.add(bo.getProductId());
					}
				}
				bundle.putString("mainProductId", mainProdInsurance.getProductId());
				bundle.putStringArrayList("selectIds", selectIds);
				bundle.putSerializable("attachInsuranceList", attachInsuranceList);
				additionalListFragment.setArguments(bundle);
				additionalListFragment.setSendMsgHandler(getMessageHandler());
				pushFragmentController(additionalListFragment);
			}
		}

		/**
		 * 功能描述：主险删除方案
		 */
		protected void delMainProductPlan(final IndexPath path) {
			VibratorKit.getInstance().simpleBriefVibrator(80L);
			DialogHelper.showYesNoDialog(getActivity(), "系统提示", "是否要删除该主险？", new DialogHelper.DialogYesNoBtnClickBack() {

				@Override
				public void onYesNoButtonClick(int resultBtnTag) {
					switch (resultBtnTag) {
					case 1:
						// On confirmation, the plans and cart entries of products bound to this
						// main are deleted and their pairs dropped; i is stepped back after each
						// removal so the shifted pair is checked. Then the plans of its additions,
						// and the main's own plan and cart entry, are deleted.
						String mainProductId = adapterMainProdInsuranceMixBOList.get(path.section).getProductId();
						// 删除关联的缓存
						for (int i = 0; i < mMainInsuranceBoundList.size(); i++) {
							if(mainProductId.equals(mMainInsuranceBoundList.get(i).getmMainProductId())) {
								EIApplication.getInstance().delSessionProPlan(mMainInsuranceBoundList.get(i).getmProductId());
								EIApplication.getInstance().delMainProductInSessionCar(mMainInsuranceBoundList.get(i).getmProductId());
								mMainInsuranceBoundList.remove(i);
								i--;
							}
						}
						if (adapterAdditionProIdMap.get(mainProductId) != null) {
							for (int i = 0; i < adapterAdditionProIdMap.get(mainProductId).size(); i++) {
								EIApplication.getInstance().delSessionProPlan(adapterAdditionProIdMap.get(mainProductId).get(i).getProductId());
							}
						}
						
						EIApplication.getInstance().delSessionProPlan(mainProductId);

						EIApplication.getInstance().delMainProductInSessionCar(mainProductId);
						
						// Removing "1071" also removes the "1072" row from the table; the rows are
						// then redrawn and premiums re-requested for what is left.
						adapterMainProdInsuranceMixBOList.remove(path.section);
						for(int i=0;i<adapterMainProdInsuranceMixBOList.size();i++) {
							if(adapterMainProdInsuranceMixBOList.get(i).getProductId().equals("1072") && mainProductId.equals("1071")) {
								adapterMainProdInsuranceMixBOList.remove(i);
							}
						}

						adapter.notifyDataSetChanged();
						planRecomputePremium();
						break;
					}
				}
			});
		}

		@Override
		public void itemSelectedAtIndexPath(IndexPath path) {
			// Resolves the tapped row to its product: the main for row 0, otherwise entry row - 1
			// of the main's additions.
			InsuranceBasicBOEx argInsuranceBasiceBo;
			InsuranceBasicBOEx mainInsuranceBo = null;
			if (path.row == 0) { // 主险
				argInsuranceBasiceBo = adapterMainProdInsuranceMixBOList.get(path.section);
			} else { // 附加险
				mainInsuranceBo = adapterMainProdInsuranceMixBOList.get(path.section);
				List<InsuranceBasicBOEx> attitionInsuranceList = adapterAdditionProIdMap.get(mainInsuranceBo.getProductId());
				argInsuranceBasiceBo = attitionInsuranceList.get(path.row - 1);
			}

			// Only usable products, or "1072", go further; the rest get the age toast.
			if (argInsuranceBasiceBo.isUse() || argInsuranceBasiceBo.getProductId().equals("1072")) {
				HashMap<String, ProductPlanBO> productPlanListDataMap = EIApplication.getInstance().getSessionProPlanMap();
				// An addition can be priced only after its main has a plan.
				if (path.row > 0 && productPlanListDataMap.get(mainInsuranceBo.getProductId()) == null) {
					Toast.makeText(getActivity(), "请先配置主险！", Toast.LENGTH_SHORT).show();
					return;
				}
				
				if(!mMainInsuranceBoundList.isEmpty() && mainInsuranceBo != null) {
					for(int i=0;i<mMainInsuranceBoundList.size();i++) {
						if(mainInsuranceBo.getProductId().equals(mMainInsuranceBoundList.get(i).getmMainProductId()) && argInsuranceBasiceBo.getProductId().equals(mMainInsuranceBoundList.get(i).getmProductId())) {
							Toast.makeText(getActivity(), "被捆绑的附加险不能修改", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				// Opening "1071" records "1072" in the application before the calculation screen
				// opens; its row is shown only once a bind reply or a computed "1071" put it there.
				if(argInsuranceBasiceBo.getProductId().equals("1071")) {
					EIApplication.getInstance().setmMainInsuranceBo(InsuranceBasicBOEx.findInsuranceBasicByProductId("1072").get(0));
				}
				if(argInsuranceBasiceBo.getProductId().equals("1072")) {
					Toast.makeText(getActivity(), "被捆绑的附加险不能修改", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// The calculation screen gets the product, its stored plan (null if none), and
					// for an addition row the main's plan when one is present.
					Bundle bundle = new Bundle();
					bundle.putSerializable("productInfo", argInsuranceBasiceBo);
					bundle.putSerializable("productPlanBOData", productPlanListDataMap.get(argInsuranceBasiceBo.getProductId()));
					if (path.row > 0) {
						ProductPlanBO mainProdPlanBo = productPlanListDataMap.get(mainInsuranceBo.getProductId());
						if (mainProdPlanBo != null)
							bundle.putSerializable("mainProductPlanBoData", mainProdPlanBo);
					}
					// 主要产品
					mainId = argInsuranceBasiceBo.getProductId();
					mlist = new ArrayList<String>();
					mlist.add(mainId);
					ProductRequestServe.queryUnitAmountList(ProductConfigInfoFragment.this, mlist);
					
					// Customer data is added after mainId is set, because getHolderCustomerinfo
					// checks it for "1071". The pushed screen returns its plan as CALCULATE_WHAT.
					getHolderCustomerinfo(bundle);
					ProductPremiumComputerFragment premiumCompterFragment = new ProductPremiumComputerFragment();
					premiumCompterFragment.setArguments(bundle);
					premiumCompterFragment.setSendMsgHandler(getMessageHandler());
					pushFragmentController(premiumCompterFragment);
				}
			} else {
				Toast.makeText(getActivity(), "该险种不满足年龄条件！", Toast.LENGTH_SHORT).show();
			}
		}

		protected void getHolderCustomerinfo(Bundle bundle) {
			// The age is read from the age text, which in this class only ever holds seekbar
			// progress; blank text gives 0.
			int age = 0;
			if (StringUtils.isNotBlank(tvAge.getText().toString())) {
				age = Integer.valueOf(tvAge.getText().toString());
				bundle.putInt("age", age);
			} else {
				bundle.putInt("age", age);
			}
			
			// 产品1071时记录客户年龄
			if(mainId.equals("1071")) {
				EIApplication.getInstance().setmAge(age);
			}
			// Sex and smoking are encoded the same way as in planRecomputePremium.
			if (radioCustomerMale.isChecked()) {
				bundle.putString("sex", ConstantKit.MALE);
			} else {
				bundle.putString("sex", ConstantKit.FEMALE);
			}
			if (checkSmoke.isChecked()) {
				bundle.putInt("smoke", Integer.valueOf(ConstantKit.SMOKE));
			} else {
				bundle.putInt("smoke", Integer.valueOf(ConstantKit.NOSMOKE));
			}
		}
	}

	@Override
	public void openQueryView() {
		// Shows the customer age and data panels along with the base query view; closeQueryView
		// hides them again.
		super.openQueryView();
		customerAgeLayout.setVisibility(View.VISIBLE);
		customerDataLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void closeQueryView() {
		super.closeQueryView();
		customerAgeLayout.setVisibility(View.GONE);
		customerDataLayout.setVisibility(View.GONE);
	}

	@Override
	public void openQueryMore(View v) {
		// Keeps the tapped view as the anchor for the quick action menu. A fast second tap sends
		// no shelf query, and the reply arrives with tag 707.
		this.showView = v;
		if (!WidgetsKit.isFastDoubleClick()) {
			ProductRequestServe.queryProductshelf(this);
		}
	}

	/**
	 * Restores the more icon and sets its open tag to false; also used when the menu is dismissed
	 * or a save is refused.
	 */
	@Override
	public void closeQueryMore(View v) {
		((ImageView) v).setImageResource(R.drawable.more);
		((ImageView) v).setTag(R.id.querybtn_open, false);
	}

	@Override
	public void receiveForwardMessageData(Object data) {
		super.receiveForwardMessageData(data);
		// 从session中读取已选的主险及附加险数据，用于显示
		adapterMainProdInsuranceMixBOList = InsuranceBasicBOEx.findInsuranceBasicByProductId(EIApplication.getInstance().getSessionCarMainProductList());
		adapterAdditionProIdMap = EIApplication.getInstance().getSessionCarMainProAdditionProdMap();
		mMainInsuranceBoundList = EIApplication.getInstance().getMainInsuranceBoundList();
		
		ArrayList<InsuranceBasicBOEx> basicBOExs = new ArrayList<InsuranceBasicBOEx>();	
		ArrayList<InsuranceBasicBOEx> mInsuranceBasicBOExList = new ArrayList<InsuranceBasicBOEx>();
		List<String> additionList = new ArrayList<String>();
		// For the pair "1071" with "1072", the "1072" row is appended to the mains once, when the
		// list is non-empty and holds no equal entry.
		for(int i=0;i<mMainInsuranceBoundList.size();i++) {
			if(mMainInsuranceBoundList.get(i).getmMainProductId().equals("1071") && mMainInsuranceBoundList.get(i).getmProductId().equals("1072")) {
				for(int k=0;k<adapterMainProdInsuranceMixBOList.size();k++) {
					if(!adapterMainProdInsuranceMixBOList.contains(InsuranceBasicBOEx.findInsuranceBasicByProductId("1072").get(0)))
					{
						adapterMainProdInsuranceMixBOList.add(InsuranceBasicBOEx.findInsuranceBasicByProductId("1072").get(0));
					}
				}
			}
			// additionList is never cleared, so each lookup returns records for all bound ids seen
			// so far; the check below picks the one for the current pair.
			additionList.add(mMainInsuranceBoundList.get(i).getmProductId());
			basicBOExs = InsuranceBasicBOEx.findInsuranceBasicByProductId(additionList);
			for(int j=0;j<basicBOExs.size();j++) {
				// A bound product other than "1072" becomes an addition of its main only when that
				// main has no addition entry in the session yet. Each such main gets a list of its
				// own.
				if(!mMainInsuranceBoundList.get(i).getmProductId().equals("1072") && basicBOExs.get(j).getProductId().equals(mMainInsuranceBoundList.get(i).getmProductId()) 
						&& !adapterAdditionProIdMap.containsKey(mMainInsuranceBoundList.get(i).getmMainProductId())) {
					mInsuranceBasicBOExList = new ArrayList<InsuranceBasicBOEx>();
					mInsuranceBasicBOExList.add(basicBOExs.get(j));
					adapterAdditionProIdMap.put(mMainInsuranceBoundList.get(i).getmMainProductId(), mInsuranceBasicBOExList);
				}
			}
		}
		
		// Then come the age range and use flags, a redraw, and the total from stored premiums; no
		// premium request is sent here.
		refreshUseState();
		adapter.notifyDataSetChanged();
		getTotalPremium(getAllUseProductIds());
	}

	/**
	 * 功能描述：根据年龄刷新UITableView主附险项的可点击状态
	 */
	protected void refreshUseState() {
		if (adapterMainProdInsuranceMixBOList.size() > 0) {
			// Collects the basic records of every main and its additions to derive the seekbar
			// range.
			ArrayList<ProductBasicBO> productBasicBOs = new ArrayList<ProductBasicBO>();
			for (int i = 0; i < adapterMainProdInsuranceMixBOList.size(); i++) {
				InsuranceBasicBOEx mainProdInsurance = adapterMainProdInsuranceMixBOList.get(i);
				productBasicBOs.addAll(mainProdInsurance.getProductInfoList());

				if (adapterAdditionProIdMap.containsKey(mainProdInsurance.getProductId())) {
					ArrayList<InsuranceBasicBOEx> attitionProdInsuranceList = adapterAdditionProIdMap.get(mainProdInsurance.getProductId());
					if (ArraysUtils.isNotEmpty(attitionProdInsuranceList)) {
						for (InsuranceBasicBOEx attitionProdInsuranceBo : attitionProdInsuranceList) {
							productBasicBOs.addAll(attitionProdInsuranceBo.getProductInfoList());
						}
					}
				}
			}

			List<Integer> minYearsList = new ArrayList<Integer>();
			List<Integer> maxYearsList = new ArrayList<Integer>();

			// Age unit 0 or 2 counts as a minimum of 0 years; any other unit, or none, uses the
			// record's minimum age. Each record's maximum age goes to the other list.
			for (int i = 0; i < productBasicBOs.size(); i++) {
				if(productBasicBOs.get(i).getAppAgeUnit() != null) {
					if(0 == productBasicBOs.get(i).getAppAgeUnit() || 2 == productBasicBOs.get(i).getAppAgeUnit()){
						minYearsList.add(0);
					} else {
						minYearsList.add(productBasicBOs.get(i).getMinAppAge());
					}
				}else{
					minYearsList.add(productBasicBOs.get(i).getMinAppAge());
				}
				maxYearsList.add(productBasicBOs.get(i).getMaxAppAge());
			}

			// ConstantKit reduces the two lists to the seekbar maximum and the lower end.
			maxYear = ConstantKit.getYearMax(maxYearsList);
			minYear = ConstantKit.getYearMin(minYearsList);
			
			// Applies only when no age is set yet, or it is 0. The default is the integer mean of
			// minYear and the getYearMin reduction of the maximum ages; for example, 18 and 65
			// give 41.
			if (selectAges <= 0) {
				int maxYearInMin = ConstantKit.getYearMin(maxYearsList);
				selectAges = (minYear + maxYearInMin) / 2;
			}
			LogUtils.e("selectAges == " + selectAges);
		} else {
			// With no mains, the range comes from all basic records and the seekbar starts
			// halfway; that progress survives below only while selectAges is still -1.
			minYear = InsuranceBasicBOEx.findInsuranceBasicYearMin();
			maxYear = InsuranceBasicBOEx.findInsuranceBasicYearMax();
			
			if (seekBarCustomerAge != null) {
				seekBarCustomerAge.setMax(maxYear);
				seekBarCustomerAge.setProgress((minYear + maxYear) / 2);
			}
		}

		// The seekbar minimum stays 0, and only the maximum follows the products. Use flags are
		// then reset for the chosen age.
		if (seekBarCustomerAge != null) {
			seekBarCustomerAge.setMax(maxYear);
			
			if (selectAges > -1)
				seekBarCustomerAge.setProgress(selectAges);

			changeUseStateByAge(selectAges);
		}
	}

	@Override
	public Object getForwardMessageData() {
		// Handed on to the next screen as a boxed Integer.
		return selectAges;
	}

	/**
	 * 功能描述：删除附加险
	 */
	protected void delAdditionProd(String prodId, String additionProdId) {
		// Deletes the addition from the session cart, then reloads the addition map from the
		// session so the table follows it.
		EIApplication.getInstance().delSingleAdditionProductInSessionCar(prodId, additionProdId);

		adapterAdditionProIdMap = EIApplication.getInstance().getSessionCarMainProAdditionProdMap();
	}

	/**
	 * 功能描述：根据年龄改变主附险的可点击状态
	 */
	protected void changeUseStateByAge(int age) {
		// A product is usable when the age lies within its inclusive range: with bounds 18 and 60,
		// age 60 is usable and 61 is not. The "1072" main can be switched on here but never off.
		// Additions follow their own range regardless of their main.
		for (InsuranceBasicBOEx mainProdInsurance : adapterMainProdInsuranceMixBOList) {
			if (mainProdInsurance.getInsuranceBasicYearMin() <= age && mainProdInsurance.getInsuranceBasicYearMax() >= age) {
				mainProdInsurance.setUse(true);
			} else {
				if(!mainProdInsurance.getProductId().equals("1072")) {
					mainProdInsurance.setUse(false);
				}
			}

			if (adapterAdditionProIdMap.containsKey(mainProdInsurance.getProductId())) {
				ArrayList<InsuranceBasicBOEx> attitionProdList = adapterAdditionProIdMap.get(mainProdInsurance.getProductId());
				if (ArraysUtils.isNotEmpty(attitionProdList)) {
					for (InsuranceBasicBOEx attitionProdInsurance : attitionProdList) {
						if (attitionProdInsurance.getInsuranceBasicYearMin() <= age && attitionProdInsurance.getInsuranceBasicYearMax() >= age) {
							attitionProdInsurance.setUse(true);
						} else {
							attitionProdInsurance.setUse(false);
						}
					}
				}
			}
		}
	}

	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		super.onResponsSuccess(actionTag, resData);
		// 获取主要险种的保额、保费
		if (718 == actionTag) {
			if(resData != null) {
				ListBO bo1 = (ListBO) resData;
			}
			// Reply to the unit amount query: requests the unit premiums for the same id list.
			ProductRequestServe.queryUnitPremuimList(this, mlist);
		}
		else if (719 == actionTag) {
			ListBO bo1 = (ListBO) resData;
		} 
		// 产品推荐定制方案-保费重新计算
		if (705 == actionTag) {
			// Premium reply: each item updates the amount and premium of the stored plan with its
			// product id, then rows and total are redrawn. An empty reply changes nothing.
			ListBO list = (ListBO) resData;
			List<AmountPremuimBO> listAmountPremuimBOs = (List<AmountPremuimBO>) list.getObjList();
			if (listAmountPremuimBOs != null && listAmountPremuimBOs.size() > 0) {
				for (int i = 0; i < listAmountPremuimBOs.size(); i++) {
					AmountPremuimBO amountPremuimBO = listAmountPremuimBOs.get(i);
					ProductPlanBO oldPlan = EIApplication.getInstance().getSessionProPlanMap().get(amountPremuimBO.getProductId());
					oldPlan.setAmount(amountPremuimBO.getAmountOrPremuim()); // 保额
					oldPlan.setPremuim(amountPremuimBO.getPremuim()); // 保费
					EIApplication.getInstance().addSessionProPlan(oldPlan.getProductId(), oldPlan);
				}

				adapter.notifyDataSetChanged();
				getTotalPremium(getAllUseProductIds());
			}
		}

		// 产品货架-查询，供保存时使用
		else if (707 == actionTag) {
			ListBO list = (ListBO) resData;
			listRecommendPlanBOs = (List<RecommendPlanBO>) list.getObjList();
			int healthNum = 0;
			int oldNum = 0;
			int protectNum = 0;
			int childNum = 0;
			int moneryNum = 0;
			// Counts saved plans per type 1 to 5; other types are not counted.
			for (int i = 0; i < listRecommendPlanBOs.size(); i++) {
				RecommendPlanBO recommendPlanBO = listRecommendPlanBOs.get(i);
				if (1 == recommendPlanBO.getPlanType()) {
					healthNum++;
				} else if (2 == recommendPlanBO.getPlanType()) {
					oldNum++;
				} else if (3 == recommendPlanBO.getPlanType()) {
					protectNum++;
				} else if (4 == recommendPlanBO.getPlanType()) {
					childNum++;
				} else if (5 == recommendPlanBO.getPlanType()) {
					moneryNum++;
				}
			}

			// Menu item ids 0 to 4 follow the type order 1 to 5, each item showing its count.
			QuickAction quickAction = new QuickAction(getActivity(), 1);
			ActionItem item = new ActionItem(0, "健康", getResources().getDrawable(R.drawable.jiankang_icon), healthNum);
			quickAction.addActionItem(item);
			item = new ActionItem(1, "养老", getResources().getDrawable(R.drawable.yanglao_icon), oldNum);
			quickAction.addActionItem(item);
			item = new ActionItem(2, "保障", getResources().getDrawable(R.drawable.baozhang_icon), protectNum);
			quickAction.addActionItem(item);
			item = new ActionItem(3, "少儿", getResources().getDrawable(R.drawable.shaoer_icon), childNum);
			quickAction.addActionItem(item);
			item = new ActionItem(4, "理财", getResources().getDrawable(R.drawable.licai_icon), moneryNum);
			quickAction.addActionItem(item);

			quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

				@Override
				public void onItemClick(QuickAction source, int pos, int actionId) {
					HashMap<String, ProductPlanBO> productPlanListDataMap = EIApplication.getInstance().getSessionProPlanMap();
					// Saving needs a non-empty session map holding exactly the plans of the usable
					// products. Example: usable [A, a1] with plans for A and a1 passes, but plans
					// for A, a1 and an unusable B give sizes 2 and 3 and fail.
					if (productPlanListDataMap.size() > 0 && getAllUseProductIds().size() == productPlanListDataMap.size()) {
						boolean isTrue = true;
						for (int i = 0; i < getAllUseProductIds().size(); i++) {
							if (productPlanListDataMap.get(getAllUseProductIds().get(i)) == null) {
								isTrue = false;
								break;
							}
						}
						if (isTrue) {
							// Menu position 0 becomes type 1; the plan count query replies with
							// tag 709.
							planType = pos + 1;
							ProductRequestServe.queryProductNum(ProductConfigInfoFragment.this, planType);
						} else {
							ToastUtils.shortShow("尚未完成保费计算，无法收藏方案！");
							closeQueryMore(showView);
						}
					} else {
						// Each refusal closes the menu anchor; the message speaks of missing
						// configuration only when there are no mains.
						if (adapterMainProdInsuranceMixBOList.size() == 0) {
							ToastUtils.shortShow("尚未完成方案配置，无法收藏方案！");
							closeQueryMore(showView);
						} else if (productPlanListDataMap.size() == 0) {
							ToastUtils.shortShow("尚未完成保费计算，无法收藏方案！");
							closeQueryMore(showView);
						} else {
							ToastUtils.shortShow("尚未完成保费计算，无法收藏方案！");
							closeQueryMore(showView);
						}
					}
				}
			});

			quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Any dismissal resets the more icon.
					closeQueryMore(showView);
				}
			});
			quickAction.show(showView);
		}

		// 产品货架-收藏方案
		else if (709 == actionTag) {
			ListBO list = (ListBO) resData;
			// The reply carries two counts, and saving goes ahead only when they differ.
			int havePlan = (Integer) list.getObjList().get(0);
			int allPlan = (Integer) list.getObjList().get(1);
			if (havePlan != allPlan) {
				HashMap<String, ProductPlanBO> productPlanListDataMap = EIApplication.getInstance().getSessionProPlanMap();
				RecommendPlanBO recommendPlanBO = new RecommendPlanBO();
				// The headline amount, premium and charge period of the saved plan come from the
				// first main row that has a plan in the session map.
				InsuranceBasicBOEx firstInsurance = adapterMainProdInsuranceMixBOList.get(0);
				for (InsuranceBasicBOEx mainInsurance : adapterMainProdInsuranceMixBOList) {
					if (productPlanListDataMap.get(mainInsurance.getProductId()) != null) {
						firstInsurance = mainInsurance;
						break;
					}
				}
				recommendPlanBO.setProductVulgo(firstInsurance.getProductVulgo());
				recommendPlanBO.setAmount(productPlanListDataMap.get(firstInsurance.getProductId()).getAmount());
				recommendPlanBO.setPremium(productPlanListDataMap.get(firstInsurance.getProductId()).getPremuim());
				// Customer data is read from the widgets at the moment of saving.
				recommendPlanBO.setAge(selectAges);
				if (radioCustomerFemale.isChecked()) {
					recommendPlanBO.setSex(ConstantKit.FEMALE);
				} else {
					recommendPlanBO.setSex(ConstantKit.MALE);
				}
				if (checkSmoke.isChecked()) {
					recommendPlanBO.setSmoking(Integer.valueOf(ConstantKit.SMOKE));
				} else {
					recommendPlanBO.setSmoking(Integer.valueOf(ConstantKit.NOSMOKE));
				}
				recommendPlanBO.setChargePeriod(productPlanListDataMap.get(firstInsurance.getProductId()).getProductBasicBO().getChargePeriod());
				recommendPlanBO.setChargeYear(productPlanListDataMap.get(firstInsurance.getProductId()).getProductBasicBO().getChargeYear());
				recommendPlanBO.setPlanType(planType);
				List<ProductPlanBO> listPlanBOs = new ArrayList<ProductPlanBO>();
				// The saved plan lists the stored plans in getAllUseProductIds order; the save
				// reply arrives with tag 710.
				for (int i = 0; i < getAllUseProductIds().size(); i++) {
					listPlanBOs.add(productPlanListDataMap.get(getAllUseProductIds().get(i)));
				}
				recommendPlanBO.setProductPlanList(listPlanBOs);
				recommendPlanBO.setMainProductId(firstInsurance.getProductId());
				ProductRequestServe.saveProductshelf(this, recommendPlanBO);
			} else {
				ToastUtils.shortShow("方案已达到最大个数，无法进行收藏！");
			}
		} else if (710 == actionTag) {
			ErrorBO error = (ErrorBO) resData;
			// Error code "1" shows the error info; any other code shows the return message.
			if (error.getErrorCode().equals("1")) {
				ToastUtils.shortShow(error.getErrorInfo());
			} else {
				ToastUtils.shortShow(error.getReturnMsg());
			}
		}
	}
}
