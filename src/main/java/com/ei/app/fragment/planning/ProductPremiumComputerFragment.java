/*
 * Lets the user pick an insured amount, premium, units or grade for one product, choose its
 * payment and benefit options, request a premium calculation from the server, and hand the result
 * back to the page that opened it. Arguments give the product BO, the insured person's age, sex
 * and smoking flag, and any earlier plan to restore. The option rows form a cascade: charge
 * period, coverage period, pay age, pay type, pay end, then guaranteed years. Building a row
 * programmatically clicks its first button, and that button's listener rebuilds the rows below it.
 * Product "1071" takes a separate path through several fields and can send a second request BO
 * with product id "1072".
 */
package com.ei.app.fragment.planning;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.AmountPremuimBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.PremiumComputeBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.ProductBasicBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.InsuranceBasicBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.cache.StoreLocalDataServer;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.sys.util.ArraysUtils;
import com.sys.util.NumberUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.AdrToolkit;
import com.sys.util.adr.ToastUtils;
import com.sys.util.adr.VibratorKit;
import com.sys.util.adr.WidgetsKit;
import com.sys.widgets.button.EIButton;
import com.sys.widgets.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 
 * 方案--产品综合计算保费
 * 
 */
public class ProductPremiumComputerFragment extends TPBaseCenterFragment{
	
	/**
	 * Premium type sent with every request; it stays "W" unless the plan spinner shown for product
	 * "1191" picks a position, which maps to "1" through "4".
	 */
	private String Premium_Calculation_Plan_String = "W";
	private  int mPremiumItem = 0;
	private RelativeLayout Premium_Calculation_Plan;
	private Spinner Premium_Calculation_Plan_sp;
	private ArrayAdapter<String> arrayAdapter;
	
	/** 产品基础计划BO:供计算保费使用 */
	private ProductBasicBO mProductPlanBOData = new ProductBasicBO();
	/**
	 * For product "1071" this is replaced in oninitCenterView by the main insurance BO held in
	 * EIApplication, and coverage options for that product are looked up here instead of in
	 * computInsuranceBasicBOEx.
	 */
	private InsuranceBasicBOEx mMainInsuranceBo = new InsuranceBasicBOEx(); 
	/**
	 * Used only for product "1071": the charge-period BO the user actually checked. The charge
	 * listener stores it, and the coverage listener later passes it on as the coverage BO.
	 */
	private ProductBasicBO mChargePeriodBasicBo = new ProductBasicBO();
	/**
	 * Pay year of the checked pay-age button, recorded only for product "1071" by
	 * getProductBasicBOByWidget. The calculate listener then uses it to derive the end year of the
	 * second request.
	 */
	private int mPayYear = 0;
	
	/** 计算保费UI显示：重要信息 */
	private  EIButton btnCalculate;
	private  TextView tvSaleTypeTitle;//保额/保费 显示 标题
	private  EditText saleTypeInput;
	private  RadioGroup saleTypeRadioGroup;
	private  RelativeLayout rlSaleTypeInput;
	private  HorizontalScrollView hsvSaleType;
	private  TextView tvSaleTypeUnit;//保额/保费单位
	private  RelativeLayout rlChargePeriod;//缴费期间UI显示部分
	private  TextView tvChargePeriodTitle;
	private  TextView tvChargePeriodUnit;
	private  RadioGroup radiogroupChargePeriod;
	private  RelativeLayout rlCoveragePeriod;//保障期间UI显示部分
	private  TextView tvCoveragePeriodTitle;
	private  TextView tvCoveragePeriodUnit;
	private  RadioGroup radiogroupCoveragePeriod;
	private  RelativeLayout rlPayPeriod;//领取年龄（保险金领取）
	private  TextView tvPayPeriodTitle;
	private  TextView tvPayPeriodUnit;
	private  RadioGroup radiogroupPayPeriod;
	private  RelativeLayout rlPayEnd;//领取期限
	private  TextView tvPayEndTitle;
	private  TextView tvPayEndUnit;
	private  RadioGroup radiogroupPayEnd;
	private  RelativeLayout rlPayType;//领取方式(保险金领取)
	private  RadioGroup radiogroupPayType;
	private  RelativeLayout rlPayEnsure;//领取年限
	private  RadioGroup radiogroupPayEnsure;
	
	/** 被保人信息 */
	private String computSex;
	/**
	 * The insured person's sex, smoking flag and age come from the fragment arguments and are
	 * copied unchanged into every calculation request. The age also picks the default occupation
	 * code.
	 */
	private int computSmoke;
	private int computAge;
	
	/** UI组件依赖的BO数据  */
	private InsuranceBasicBOEx computInsuranceBasicBOEx;
	/**
	 * The plan saved from an earlier calculation, if any. initWidgetsData uses it to preselect the
	 * sale-type input and the radio buttons.
	 */
	private ProductPlanBO productPlanBOData;
	private ProductPlanBO mainProductPlanBoData;
	
	/** 产品计算结果：BO  */
	private PremiumComputeBO premiumComputeBO;
	
	/** 传到页面的通讯码 */
	public static int CALCULATE_WHAT = 2;
	
	/**
	 * Inflates the layout and reads each optional argument only when its key is present. The
	 * "productInfo" product BO is needed in every case, because its id is read right after the
	 * arguments are processed.
	 */
	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		fgView = inflater.inflate(R.layout.fm_product_premium_computer, null);
		Bundle argBundle = getArguments();
		if(null != argBundle){
			if(argBundle.containsKey("productInfo")){
				computInsuranceBasicBOEx = (InsuranceBasicBOEx)argBundle.get("productInfo");;
			}
			if(argBundle.containsKey("age")){
				computAge = argBundle.getInt("age");
			}
			if(argBundle.containsKey("smoke")){
				computSmoke = argBundle.getInt("smoke");
			}
			if(argBundle.containsKey("sex")){
				computSex = argBundle.getString("sex");
			}
			if(argBundle.containsKey("productPlanBOData")){
				productPlanBOData = (ProductPlanBO)argBundle.getSerializable("productPlanBOData");
			}
			if(argBundle.containsKey("mainProductPlanBoData")){
				mainProductPlanBoData = (ProductPlanBO)argBundle.getSerializable("mainProductPlanBoData");
			}
		}
		// For product "1071" the coverage choices come from the application-wide main insurance
		// BO, so it is fetched here before any option row is built.
		if(computInsuranceBasicBOEx.getProductId().equals("1071")){
			mMainInsuranceBo = EIApplication.getInstance().getmMainInsuranceBo();
		}
		return fgView;
	}


	/**
	 * Only binds views. Every row's content and visibility is set later by the dynamic* methods
	 * and by initWidgetsData.
	 */
	@Override
	protected void initWidgets() {
		/**保额/保费 显示 标题  */
		tvSaleTypeTitle = (TextView)fgView.findViewById(R.id.tv_saleType_title);
		tvSaleTypeUnit = (TextView)fgView.findViewById(R.id.tv_saleType_unit);
		rlSaleTypeInput = (RelativeLayout)fgView.findViewById(R.id.rl_saleType_input);
		hsvSaleType = (HorizontalScrollView)fgView.findViewById(R.id.hsv_saleType);
		saleTypeInput = (EditText)fgView.findViewById(R.id.edittv_saleType_input);
		saleTypeRadioGroup = (RadioGroup)fgView.findViewById(R.id.radiogroup_saleType);
		
		rlChargePeriod = (RelativeLayout)fgView.findViewById(R.id.rl_charge_period);
		tvChargePeriodTitle = (TextView)fgView.findViewById(R.id.tv_charge_period_title);
		tvChargePeriodUnit = (TextView)fgView.findViewById(R.id.tv_charge_period_unit);
		radiogroupChargePeriod = (RadioGroup)fgView.findViewById(R.id.radiogroup_charge_period);
		
		rlCoveragePeriod = (RelativeLayout)fgView.findViewById(R.id.rl_coverage_period);
		tvCoveragePeriodTitle = (TextView)fgView.findViewById(R.id.tv_coverage_period_title);
		tvCoveragePeriodUnit = (TextView)fgView.findViewById(R.id.tv_coverage_period_unit);
		radiogroupCoveragePeriod = (RadioGroup)fgView.findViewById(R.id.radiogroup_coverage_period);
		
		rlPayPeriod = (RelativeLayout)fgView.findViewById(R.id.rl_pay_period);
		tvPayPeriodTitle = (TextView)fgView.findViewById(R.id.tv_pay_period_title);
		tvPayPeriodUnit = (TextView)fgView.findViewById(R.id.tv_pay_period_unit);
		radiogroupPayPeriod = (RadioGroup)fgView.findViewById(R.id.radiogroup_pay_period);
		
		rlPayEnd = (RelativeLayout)fgView.findViewById(R.id.rl_pay_end);
		tvPayEndTitle = (TextView)fgView.findViewById(R.id.tv_pay_end_title);
		tvPayEndUnit = (TextView)fgView.findViewById(R.id.tv_pay_end_unit);
		radiogroupPayEnd = (RadioGroup)fgView.findViewById(R.id.radiogroup_pay_end);
		
		rlPayType = (RelativeLayout)fgView.findViewById(R.id.rl_pay_type);
		radiogroupPayType = (RadioGroup)fgView.findViewById(R.id.radiogroup_pay_type);
		
		rlPayEnsure = (RelativeLayout)fgView.findViewById(R.id.rl_pay_ensure);
		radiogroupPayEnsure = (RadioGroup)fgView.findViewById(R.id.radiogroup_pay_ensure);
		
		/** 计算 */
		Premium_Calculation_Plan = (RelativeLayout)fgView.findViewById(R.id.Premium_Calculation_Plan);
		Premium_Calculation_Plan_sp = (Spinner)fgView.findViewById(R.id.Premium_Calculation_Plan_sp);
		btnCalculate = (EIButton)fgView.findViewById(R.id.btn_calculate);
	}
	
	/**
	 * 页面部分widget 动态布局   1.显示保额/保费标题  2.缴费期间
	 */
	private  void dynamicWidgets(){
		// Sets the title from the product, then builds the sale-type row and the charge-period
		// row. Building the charge row clicks its first button, which starts the cascade through
		// the lower rows.
		if(computInsuranceBasicBOEx!=null){
			setTabbarTitle(computInsuranceBasicBOEx.getProductVulgo());
			dynamicSaleTypeWidgets();
			dynamicChargePeriodWidgets();
		}
	}
	
	/**
	 * 产品1191显示保费计算计划选择
	 */
	private void showCheakInsurance() {
		// Only product "1191" shows the plan spinner, and only then can
		// Premium_Calculation_Plan_String change. The spinner position is turned into a string
		// code; for example, the third item (position 2) gives "3".
		if(computInsuranceBasicBOEx.getProductId().equals("1191")){
			Premium_Calculation_Plan.setVisibility(View.VISIBLE);
			List<String> Premium_Calculation_Plan_String_Array = new ArrayList<String>();
			Premium_Calculation_Plan_String_Array.add("计划一");
			Premium_Calculation_Plan_String_Array.add("计划二");
			Premium_Calculation_Plan_String_Array.add("计划三");
			Premium_Calculation_Plan_String_Array.add("计划四");

			arrayAdapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_spinner_item,
					Premium_Calculation_Plan_String_Array);

			arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			Premium_Calculation_Plan_sp.setAdapter(arrayAdapter);

			Premium_Calculation_Plan_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Positions outside 0 to 3 leave the previous code in place, so the field
					// still holds "W" or the last valid choice.
					mPremiumItem = position;
					if(mPremiumItem ==0){
						Premium_Calculation_Plan_String = "1";
					}else if(mPremiumItem == 1){
						Premium_Calculation_Plan_String = "2";
					}else if(mPremiumItem ==2){
						Premium_Calculation_Plan_String = "3";
					}else if(mPremiumItem ==3){
						Premium_Calculation_Plan_String = "4";
					}
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
		}
	}


	/**
	 * @Description: 页面 动态布局 显示保额/保费标题 以及 menu
	 */
	private void dynamicSaleTypeWidgets(){
		/** 档次 */
		if(3 == computInsuranceBasicBOEx.getSaleType()){
			// Sale type 3 shows one radio button per grade instead of a text input. Each map in
			// the list is expected to hold a single code-to-name entry.
			List<Map<String,String>> sortProductGankList = computInsuranceBasicBOEx.getSortProductGank();
			saleTypeRadioGroup.removeAllViews();
			for(int i=0; i<sortProductGankList.size(); i++){
				RadioButton gankRadioBtn = (RadioButton) mInflater.inflate(R.layout.el_product_config_calculate_radio, null);
				Map<String,String> productGankMap = sortProductGankList.get(i);
				// The first key of the map is the grade code. The button shows only the first
				// character of the name and carries the code as its tag, which the calculate
				// listener parses with Integer.valueOf.
				String gankCode = (String) productGankMap.keySet().toArray()[0];
				String gankName = productGankMap.get(gankCode);
				gankRadioBtn.setText(gankName.substring(0, 1));
				gankRadioBtn.setTag(gankCode);
				saleTypeRadioGroup.addView(gankRadioBtn);
			}
			tvSaleTypeUnit.setText("档");
			hsvSaleType.setVisibility(View.VISIBLE);
			rlSaleTypeInput.setVisibility(View.GONE);
		}
		/** 费用/保费 */
		else if(0 == computInsuranceBasicBOEx.getSaleType() || 2 == computInsuranceBasicBOEx.getSaleType()){
			// Sale types 0 and 2 take a typed amount in units of ten thousand yuan, which the
			// calculate listener multiplies by 10000 before sending.
			tvSaleTypeUnit.setText("万元");
			hsvSaleType.setVisibility(View.GONE);
			rlSaleTypeInput.setVisibility(View.VISIBLE);
		}
		/** 份数 */
		else if(1 == computInsuranceBasicBOEx.getSaleType() || 5 == computInsuranceBasicBOEx.getSaleType()){
			// Sale types 1 and 5 take a typed number of units, which the calculate listener
			// truncates to an int.
			tvSaleTypeUnit.setText("份");
			hsvSaleType.setVisibility(View.GONE);
			rlSaleTypeInput.setVisibility(View.VISIBLE);
		}else{
			// Any other sale type takes a plain amount in yuan.
			tvSaleTypeUnit.setText("元");
			hsvSaleType.setVisibility(View.GONE);
			rlSaleTypeInput.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * @Description: 动态布局显示缴费期间
	 */
	private void dynamicChargePeriodWidgets(){
		List<ProductBasicBO> productBasicBoList;
		productBasicBoList = computInsuranceBasicBOEx.getSortChargePeriod("无关");
		rlChargePeriod.setVisibility(View.VISIBLE);
		// Year-based charge periods are preferred. The unit is also saved as the label's tag so
		// the title toggle can return from "岁" to the original unit.
		productBasicBoList = computInsuranceBasicBOEx.getSortChargePeriod("年");
		if(ArraysUtils.isNotEmpty(productBasicBoList)){
			tvChargePeriodUnit.setText("年");
			tvChargePeriodUnit.setTag("年");
			dynamicChargePeriodRadioBtn(productBasicBoList);
		}else{
			// Falls back to month-based periods. If that list is empty too,
			// dynamicChargePeriodRadioBtn leaves the group unchanged, but the unit label still
			// reads "月".
			productBasicBoList = computInsuranceBasicBOEx.getSortChargePeriod("月");
			tvChargePeriodUnit.setText("月");
			tvChargePeriodUnit.setTag("月");
			dynamicChargePeriodRadioBtn(productBasicBoList);
		}
	}
	
	/**
	 * @Description: 动态布局缴费期间
	 */
	private void dynamicChargePeriodRadioBtn(List<ProductBasicBO> productBasicBoList){
		// Rebuilds the charge-period buttons from the list. Each button keeps its ProductBasicBO
		// as its tag, and all later steps read the selection from those tags.
		if(ArraysUtils.isNotEmpty(productBasicBoList)){
			radiogroupChargePeriod.removeAllViews();
			for(ProductBasicBO productBasicBO : productBasicBoList){
				RadioButton chargePeriodRadioBtn = (RadioButton) mInflater.inflate(R.layout.el_product_config_calculate_radio, null);
				String radioBtnText = String.valueOf(productBasicBO.getChargeYear());
				// Charge period 1 is shown as "趸" and period 4 as "终". Other periods show the year
				// count.
				if(1 == productBasicBO.getChargePeriod()){
					radioBtnText = "趸";
					// Keeps the last single-payment BO in the list. For product "1071" it stands
					// in for the checked charge BO when coverage options are looked up and when
					// the request is built.
					mProductPlanBOData = productBasicBO;
				}else if(4 == productBasicBO.getChargePeriod()){
					radioBtnText = "终";
				}else if(productBasicBO.getChargeYear() < 10){
					radioBtnText = " "+productBasicBO.getChargeYear();
				}
				chargePeriodRadioBtn.setText(radioBtnText);
				chargePeriodRadioBtn.setTag(productBasicBO);
				radiogroupChargePeriod.addView(chargePeriodRadioBtn);
			}
			// Clicking the first button checks it and fires radiogroupChargePeriod's listener,
			// which fills in the coverage row and everything below it.
			radiogroupChargePeriod.getChildAt(0).performClick();
		}
	}
	
	/**
	 * Every listener is installed before dynamicWidgets runs at the end. The automatic
	 * first-button clicks made while building the rows depend on those listeners to cascade.
	 */
	@Override
	protected void initWidgetsEvent() {
		
		//缴费期间
		tvChargePeriodTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the charge-period unit to age ("岁") only when the product has age-based
				// periods. A second click switches back to the unit saved in the tag.
				if("年".equals(WidgetsKit.getTextContent(tvChargePeriodUnit)) ||
						"月".equals(WidgetsKit.getTextContent(tvChargePeriodUnit))){
					List<ProductBasicBO> productBasicBoList = computInsuranceBasicBOEx.getSortChargePeriod("岁");
					if(ArraysUtils.isNotEmpty(productBasicBoList)){
						tvChargePeriodUnit.setText("岁");
						dynamicChargePeriodRadioBtn(productBasicBoList);
					}
				}else if("岁".equals(WidgetsKit.getTextContent(tvChargePeriodUnit))){
					// The tag still holds the original "年" or "月" set by
					// dynamicChargePeriodWidgets, because the toggle changes only the text.
					String unitTag = (String) tvChargePeriodUnit.getTag();
					List<ProductBasicBO> productBasicBoList = computInsuranceBasicBOEx.getSortChargePeriod(unitTag);
					if(ArraysUtils.isNotEmpty(productBasicBoList)){
						tvChargePeriodUnit.setText(unitTag);
						dynamicChargePeriodRadioBtn(productBasicBoList);
					}
				}
			}
		});
		// Reads the checked button's BO and refreshes the coverage row for it. It also records the
		// button's index and whether the unit is age-based.
		radiogroupChargePeriod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton checkRadioBtn = (RadioButton) group.findViewById(checkedId);
				ProductBasicBO chargePeriodBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				
				// getRadioGroup returns the child index of the checked button, or null if no child
				// has that id.
				selectChargeId =  getRadioGroup(group,checkedId);
				
				if("岁".equals(tvChargePeriodUnit.getText().toString())){
					selectCharge =  2;
				}else {
					selectCharge =  1;
				}
				
				// For "1071", the checked BO is kept in mChargePeriodBasicBo, and the stored
				// single-payment BO is used to look up coverage options.
				if(computInsuranceBasicBOEx.getProductId().equals("1071")){
					mChargePeriodBasicBo = chargePeriodBasicBo;
					chargePeriodBasicBo = mProductPlanBOData;
				}
				dynamicCoveragePeriodWidgets(chargePeriodBasicBo);
			}
		});
		
		//保障期间
		tvCoveragePeriodTitle.setOnClickListener(new View.OnClickListener() {
			// Toggles the coverage unit between age and the unit saved in the tag. It needs a
			// checked charge period, because coverage options depend on it.
			@Override
			public void onClick(View v) {
				RadioButton checkRadioBtn = (RadioButton) radiogroupChargePeriod.findViewById(radiogroupChargePeriod.getCheckedRadioButtonId());
				// Stops with a toast when no charge button is checked, since findViewById returns
				// null in that case.
				if(checkRadioBtn == null ) {
					Toast.makeText(getActivity(), "请先选择缴费期！", Toast.LENGTH_SHORT).show();
					return;
				}
				ProductBasicBO chargePeriodBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				if(!"岁".equals(WidgetsKit.getTextContent(tvCoveragePeriodUnit))){
						List<ProductBasicBO> productBasicBoList = computInsuranceBasicBOEx.getSortCoveragePeriod(chargePeriodBasicBo,"岁");
						if(ArraysUtils.isNotEmpty(productBasicBoList)){
							tvCoveragePeriodUnit.setText("岁");
							dynamicCoveragePeriodRadioBtn(productBasicBoList);
						}
					}else if("岁".equals(WidgetsKit.getTextContent(tvCoveragePeriodUnit))){
						if(tvCoveragePeriodUnit.getTag() != null){
							String unitTag = (String) tvCoveragePeriodUnit.getTag();
							List<ProductBasicBO> productBasicBoList = computInsuranceBasicBOEx.getSortCoveragePeriod(chargePeriodBasicBo,unitTag);
							if(ArraysUtils.isNotEmpty(productBasicBoList)){
								tvCoveragePeriodUnit.setText(unitTag);
								dynamicCoveragePeriodRadioBtn(productBasicBoList);
							}
						}
					}
			}
		});
		// Rebuilds the pay-age row from the checked charge and coverage BOs. It stops with a toast
		// if either group has no checked button.
		radiogroupCoveragePeriod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				RadioButton checkRadioBtn = (RadioButton) radiogroupChargePeriod.findViewById(radiogroupChargePeriod.getCheckedRadioButtonId());
				if(checkRadioBtn == null ) {
					Toast.makeText(getActivity(), "请先选择缴费期！", Toast.LENGTH_SHORT).show();
					return;
				}
				ProductBasicBO chargePeriodBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				checkRadioBtn = (RadioButton) radiogroupCoveragePeriod.findViewById(checkedId);
				if(checkRadioBtn == null ){
					Toast.makeText(getActivity(), "请先选择保障期！", Toast.LENGTH_SHORT).show();
					return;
				}
				ProductBasicBO coveragePeriodBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				rlPayPeriod.setVisibility(View.VISIBLE);
				
				// For "1071" the coverage argument becomes the BO the user checked in the charge
				// row. dynamicPayPeriodWidgets then sets its coverage year to 100.
				if(computInsuranceBasicBOEx.getProductId().equals("1071")){
					coveragePeriodBasicBo = mChargePeriodBasicBo;
				}
				dynamicPayPeriodWidgets(chargePeriodBasicBo,coveragePeriodBasicBo);
			}
		});
		
		//领取年龄
		tvPayPeriodTitle.setOnClickListener(new View.OnClickListener() {
			// Toggles the pay-age unit between "年" and "岁". Both the charge and coverage
			// selections are required, because pay-age options depend on both.
			@Override
			public void onClick(View v) {
				RadioButton checkRadioBtn = (RadioButton) radiogroupChargePeriod.findViewById(radiogroupChargePeriod.getCheckedRadioButtonId());
				if(checkRadioBtn == null ) {
					Toast.makeText(getActivity(), "请先选择缴费期！", Toast.LENGTH_SHORT).show();
					return;
				}
				ProductBasicBO chargePeriodBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				checkRadioBtn = (RadioButton) radiogroupCoveragePeriod.findViewById(radiogroupCoveragePeriod.getCheckedRadioButtonId());
				if(checkRadioBtn == null ){
					Toast.makeText(getActivity(), "请先选择保障期！", Toast.LENGTH_SHORT).show();
					return;
				}
				ProductBasicBO coveragePeriodBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				// The switch to "岁" happens only when the product has age-based pay ages.
				// Otherwise the row keeps its year options.
				if("年".equals(WidgetsKit.getTextContent(tvPayPeriodUnit))){
					List<ProductBasicBO> productBasicBoList = computInsuranceBasicBOEx.getSortPayPeriod(chargePeriodBasicBo,coveragePeriodBasicBo,"岁");
					if(ArraysUtils.isNotEmpty(productBasicBoList)){
						tvPayPeriodUnit.setText("岁");
						dynamicPayPeriodRadioBtn(productBasicBoList);
					}
				}else if("岁".equals(WidgetsKit.getTextContent(tvPayPeriodUnit))){
					String unitTag = (String) tvPayPeriodUnit.getTag();
					List<ProductBasicBO> productBasicBoList = computInsuranceBasicBOEx.getSortPayPeriod(chargePeriodBasicBo,coveragePeriodBasicBo,unitTag);
					if(ArraysUtils.isNotEmpty(productBasicBoList)){
						tvPayPeriodUnit.setText(unitTag);
						dynamicPayPeriodRadioBtn(productBasicBoList);
					}
				}
			}
		});
		// Collects whatever is checked in the rows above, using null where nothing is checked, and
		// rebuilds the pay-type row. The three-argument dynamicPayTypeWidgets moves on to the
		// pay-end row when no pay types exist.
		radiogroupPayPeriod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// The same lookup pattern is used in the listeners below: a group with no checked
				// button gives a null BO instead of stopping.
				RadioButton checkRadioBtn = (RadioButton) radiogroupChargePeriod.findViewById(radiogroupChargePeriod.getCheckedRadioButtonId());
				ProductBasicBO chargePeriodBasicBo = null;
				if(checkRadioBtn != null){
					chargePeriodBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				}
				checkRadioBtn = (RadioButton) radiogroupCoveragePeriod.findViewById(radiogroupCoveragePeriod.getCheckedRadioButtonId());
				ProductBasicBO coveragePeriodBasicBo = null;
				if(checkRadioBtn != null){
					coveragePeriodBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				}
				checkRadioBtn = (RadioButton) radiogroupPayPeriod.findViewById(radiogroupPayPeriod.getCheckedRadioButtonId());
				ProductBasicBO payPeriodBasicBo = null;
				if(checkRadioBtn != null){
					payPeriodBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				}
				dynamicPayTypeWidgets(chargePeriodBasicBo,coveragePeriodBasicBo,payPeriodBasicBo);
			}
		});
		
		//领取方式
		radiogroupPayType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// When a pay type is checked, rebuilds the pay-end row from the four selections above
			// it.
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				RadioButton checkRadioBtn = (RadioButton) radiogroupChargePeriod.findViewById(radiogroupChargePeriod.getCheckedRadioButtonId());
				ProductBasicBO chargePeriodBasicBo = null;
				if(checkRadioBtn != null){
					chargePeriodBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				}
				checkRadioBtn = (RadioButton) radiogroupCoveragePeriod.findViewById(radiogroupCoveragePeriod.getCheckedRadioButtonId());
				ProductBasicBO coveragePeriodBasicBo = null;
				if(checkRadioBtn != null){
					coveragePeriodBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				}
				checkRadioBtn = (RadioButton) radiogroupPayPeriod.findViewById(radiogroupPayPeriod.getCheckedRadioButtonId());
				ProductBasicBO payPeriodBasicBo = null;
				if(checkRadioBtn != null){
					payPeriodBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				}
				checkRadioBtn = (RadioButton) radiogroupPayType.findViewById(radiogroupPayType.getCheckedRadioButtonId());
				ProductBasicBO payTypeBasicBo = null;
				if(checkRadioBtn != null){
					payTypeBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				}
				dynamicPayEndWidgets(chargePeriodBasicBo,coveragePeriodBasicBo,payPeriodBasicBo,payTypeBasicBo);
			}
		});
		
		//领取期限
		tvPayEndTitle.setOnClickListener(new View.OnClickListener() {
			// Toggles the pay-end unit between "年" and "岁" using all selections above. Here a null
			// BO is passed on to getSortPayEnd instead of stopping with a toast.
			@Override
			public void onClick(View v) {
				
				RadioButton checkRadioBtn = (RadioButton) radiogroupChargePeriod.findViewById(radiogroupChargePeriod.getCheckedRadioButtonId());
				ProductBasicBO chargePeriodBasicBo = null;
				if(checkRadioBtn != null){
					chargePeriodBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				}
				checkRadioBtn = (RadioButton) radiogroupCoveragePeriod.findViewById(radiogroupCoveragePeriod.getCheckedRadioButtonId());
				ProductBasicBO coveragePeriodBasicBo = null;
				if(checkRadioBtn != null){
					coveragePeriodBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				}
				checkRadioBtn = (RadioButton) radiogroupPayPeriod.findViewById(radiogroupPayPeriod.getCheckedRadioButtonId());
				ProductBasicBO payPeriodBasicBo = null;
				if(checkRadioBtn != null){
					payPeriodBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				}
				checkRadioBtn = (RadioButton) radiogroupPayType.findViewById(radiogroupPayType.getCheckedRadioButtonId());
				ProductBasicBO payTypeBasicBo = null;
				if(checkRadioBtn != null){
					payTypeBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				}
				if("年".equals(WidgetsKit.getTextContent(tvPayEndUnit))){
					List<ProductBasicBO> productBasicBoList = computInsuranceBasicBOEx.getSortPayEnd(chargePeriodBasicBo,coveragePeriodBasicBo,payPeriodBasicBo,payTypeBasicBo,"岁");
					if(ArraysUtils.isNotEmpty(productBasicBoList)){
						tvPayEndUnit.setText("岁");
						dynamicPayEndRadioBtn(productBasicBoList);
					}
				}else if("岁".equals(WidgetsKit.getTextContent(tvPayEndUnit))){
					String unitTag = (String) tvPayEndUnit.getTag();
					List<ProductBasicBO> productBasicBoList = computInsuranceBasicBOEx.getSortPayEnd(chargePeriodBasicBo,coveragePeriodBasicBo,payPeriodBasicBo,payTypeBasicBo,unitTag);
					if(ArraysUtils.isNotEmpty(productBasicBoList)){
						tvPayEndUnit.setText(unitTag);
						dynamicPayEndRadioBtn(productBasicBoList);
					}
				}
			}
		});
		// When a pay end is checked, rebuilds the guaranteed-years row, the last row in the
		// cascade.
		radiogroupPayEnd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				RadioButton checkRadioBtn = (RadioButton) radiogroupChargePeriod.findViewById(radiogroupChargePeriod.getCheckedRadioButtonId());
				ProductBasicBO chargePeriodBasicBo = null;
				if(checkRadioBtn != null){
					chargePeriodBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				}
				checkRadioBtn = (RadioButton) radiogroupCoveragePeriod.findViewById(radiogroupCoveragePeriod.getCheckedRadioButtonId());
				ProductBasicBO coveragePeriodBasicBo = null;
				if(checkRadioBtn != null){
					coveragePeriodBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				}
				checkRadioBtn = (RadioButton) radiogroupPayPeriod.findViewById(radiogroupPayPeriod.getCheckedRadioButtonId());
				ProductBasicBO payPeriodBasicBo = null;
				if(checkRadioBtn != null){
					payPeriodBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				}
				checkRadioBtn = (RadioButton) radiogroupPayType.findViewById(radiogroupPayType.getCheckedRadioButtonId());
				ProductBasicBO payTypeBasicBo = null;
				if(checkRadioBtn != null){
					payTypeBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				}
				checkRadioBtn = (RadioButton) radiogroupPayEnd.findViewById(radiogroupPayEnd.getCheckedRadioButtonId());
				ProductBasicBO payEndBasicBo = null;
				if(checkRadioBtn != null){
					payEndBasicBo = (ProductBasicBO) checkRadioBtn.getTag();
				}
				dynamicPayEnsureWidgets(chargePeriodBasicBo,coveragePeriodBasicBo,payPeriodBasicBo,payTypeBasicBo,payEndBasicBo);
			}
		});
		
		// Must run after initWidgets has bound the spinner and its container.
		showCheakInsurance();
		
		//计算保费
		tvSaleTypeTitle.setOnClickListener(new ComputerProductPremiumOnClickListener());
		// Both the sale-type title and the calculate button start a calculation. onBackInFragment
		// also clicks the title to start one from its dialog.
		btnCalculate.setOnClickListener(new ComputerProductPremiumOnClickListener());
		
		/** 页面加载  完成 动态布局 */
		dynamicWidgets();
	}
	
	/**
	 * Tag 705 carries the premium computation result. On success it fills in the opposite field
	 * from the one the user entered and flips the title, so the next calculation runs in the other
	 * direction.
	 */
	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		super.onResponsSuccess(actionTag, resData);
		switch (actionTag) {
		
		/**按产品综合计算保费**/
		case 705:
			// A reply the server did not mark as successful ends with a retry toast, and no field
			// is changed.
			if(!StoreLocalDataServer.isSucceedServerReturn(resData)){
				ListBO tempListBo = (ListBO)resData;
				tempListBo.getError();
				ToastUtils.shortShow(getActivity(), "计算失败，请重试");
				return ;
			}
			ListBO resultBo = (ListBO) resData;
			if(ArraysUtils.isNotEmpty(resultBo.getObjList())){
				List<AmountPremuimBO> mAmountPremuimBOList = resultBo.getObjList();
				AmountPremuimBO amountPremuimBO = new AmountPremuimBO();
				// Each match overwrites the previous one, so the last entry with this product id
				// wins. If none matches, a new empty AmountPremuimBO is used.
				for(int i = 0;i<mAmountPremuimBOList.size();i++){
					if(computInsuranceBasicBOEx.getProductId().equals(mAmountPremuimBOList.get(i).getProductId())){
						amountPremuimBO = mAmountPremuimBOList.get(i);
					}
				}
				String saleTypeTitle = WidgetsKit.getTextContent(tvSaleTypeTitle);
				// The title shows what the user entered. "保险额度" means an amount was entered, so
				// the returned premium is shown in yuan and the title becomes "保费".
				if("保险额度".equals(saleTypeTitle)){
					Double premuim = amountPremuimBO.getPremuim();
					if(premuim == null){
						Toast.makeText(getActivity(), "计算失败！", Toast.LENGTH_SHORT).show();
						return;
					}
					premiumComputeBO.setPremuim(premuim);
					// If the grade buttons were showing, they are replaced with the text input so
					// the premium can be displayed.
					if(rlSaleTypeInput.getVisibility() == View.VISIBLE){
					tvSaleTypeTitle.setText("保费");
					saleTypeInput.setText(ConstantKit.checkInsurancePremium3(premuim));
					tvSaleTypeUnit.setText("元");
					}else if(hsvSaleType.getVisibility() == View.VISIBLE){
						hsvSaleType.setVisibility(View.GONE);
						rlSaleTypeInput.setVisibility(View.VISIBLE);
						tvSaleTypeTitle.setText("保费");
						saleTypeInput.setText(ConstantKit.checkInsurancePremium3(premuim));
						tvSaleTypeUnit.setText("元");
					}
					// The amount from the reply is stored as well, so premiumComputeBO holds both
					// values for onBackInFragment and sendComputerResult.
					premiumComputeBO.setAmount(amountPremuimBO.getAmountOrPremuim());
				}else if("保费".equals(saleTypeTitle)){
					// A premium was entered, so the returned amount is shown in units of ten
					// thousand yuan and the title goes back to "保险额度".
					Double amount = amountPremuimBO.getAmountOrPremuim();
					if(amount == null){
						Toast.makeText(getActivity(), "计算失败！", Toast.LENGTH_SHORT).show();
						return;
					}
					premiumComputeBO.setAmount(amount);
					tvSaleTypeTitle.setText("保险额度");
					double resultFormatAmount;
						resultFormatAmount = formatAmount(amount);
					saleTypeInput.setText(String.valueOf(resultFormatAmount));
					tvSaleTypeUnit.setText("万元");
					premiumComputeBO.setPremuim(amountPremuimBO.getPremuim());
				}
			}
			break;
		default:
			break;
		}
	}
	/** 格式化金额:单位化为万元 */
	private double formatAmount(Double amount) {
		// Converts yuan to units of ten thousand and rounds down to one decimal. For example,
		// 123456 becomes 12.3456, formatted with "#.00" to a string such as "12.35", times 10
		// gives 123.5, floored to 123, and 12.3 is returned.
		double formatAmount = amount/10000;
		String formatAmountStr = NumberUtils.formatNumber(formatAmount, "#.00");
		double tempAmount = Double.valueOf(formatAmountStr) * 10.0;
		double resultFormatAmount = Math.floor(tempAmount)/10;
		return resultFormatAmount;
	}
	
	/**
	 * Leaving counts as computed when a premium exists together with an amount, a positive grade
	 * or a positive unit count. Otherwise the user is asked to confirm, and back navigation is
	 * stopped by returning false.
	 */
	@Override
	public boolean onBackInFragment() {
	
		boolean isComputered = false;
		// premiumComputeBO can also hold values restored by initWidgetsData, so a restored plan
		// with a premium counts as computed without a new request.
		if(premiumComputeBO!=null && premiumComputeBO.getPremuim()!=null){
			if(premiumComputeBO.getAmount()!=null){
				isComputered = true;
			}else if(premiumComputeBO.getAppGank()!=null&&premiumComputeBO.getAppGank().intValue()>0){
				isComputered = true;
			}else if(premiumComputeBO.getUnits()!=null&&premiumComputeBO.getUnits().intValue()>0){
				isComputered = true;
			}
		}
		if(isComputered){
			sendComputerResult();
		}else{
			// The dialog answers asynchronously. Leaving happens only through
			// popupTopFragmentController when the user confirms.
			DialogHelper.showYesNoDialog(getActivity(), "系统提示"
					, "还未进行保费计算，是否直接退出？", 
					new DialogHelper.DialogYesNoBtnClickBack() {
				@Override
				public void onYesNoButtonClick(int resultBtnTag) {
					// 1: 是, -1: 否
					if(1==resultBtnTag){
						popupTopFragmentController();
					}
					if(-1==resultBtnTag){
						// Answering no starts a calculation through the title's click listener.
						tvSaleTypeTitle.performClick();
					}
				}
			});
			return false;
		}
		return super.onBackInFragment();
	}
	
	/**
	 * 发送计算结果 
	 */
	private void sendComputerResult() {
		// Builds a ProductPlanBO from the last calculation and posts it with CALCULATE_WHAT.
		// Nothing is posted unless the BO has a product id, which the calculate listener sets.
		ProductPlanBO p = new ProductPlanBO();
		if(!StringUtils.isEmpty(premiumComputeBO.getProductId())){
			p.setProductId(premiumComputeBO.getProductId());
			p.setProductName(computInsuranceBasicBOEx.getProductName());
			p.setProductVulgo(computInsuranceBasicBOEx.getProductVulgo());
			p.setProductBasicBO(premiumComputeBO.getProductBasicBO());
			p.setSaleType(premiumComputeBO.getSaleType());
			p.setAmount(premiumComputeBO.getAmount());
			p.setPremuim(premiumComputeBO.getPremuim());
			p.setGankCode(premiumComputeBO.getAppGank());
			p.setAppNum(premiumComputeBO.getUnits());
			// The receiving page tells this result apart from other messages by the what code.
			Message postMsg = new Message();
			postMsg.what=CALCULATE_WHAT;
			postMsg.obj=p;
			postMessage(postMsg);
		}
	}
	
	/**
	 * 获得计算传入后台接口的 BO参数 Begin
	 * @throws Exception 
	 */
	private  ProductBasicBO getProductBasicBOByWidget() throws Exception {
		// Builds the request criteria from the checked tag of each visible row. Fields of hidden
		// rows keep their defaults. isLegalComputer must pass first, because it guarantees that
		// every visible row has a checked button.
		ProductBasicBO productBasicBO = new ProductBasicBO();
		// Only the period type and year are copied. The rest of the tagged BO is not sent from
		// this step.
		if(rlChargePeriod.getVisibility() == View.VISIBLE){
			RadioButton checkRadioBtn = (RadioButton) radiogroupChargePeriod.findViewById(radiogroupChargePeriod.getCheckedRadioButtonId());
			ProductBasicBO pb = (ProductBasicBO) checkRadioBtn.getTag();
			productBasicBO.setChargePeriod(pb.getChargePeriod());
			productBasicBO.setChargeYear(pb.getChargeYear());
		}
		if(rlCoveragePeriod.getVisibility() == View.VISIBLE){
			RadioButton checkRadioBtn = (RadioButton) radiogroupCoveragePeriod.findViewById(radiogroupCoveragePeriod.getCheckedRadioButtonId());
			ProductBasicBO pb = new ProductBasicBO();
			// For product "1071" the coverage values come from the "趸" charge BO. The checked
			// coverage BO is stored in EIApplication.getInstance() and read back during
			// calculation and when restoring the selection.
			if(computInsuranceBasicBOEx.getProductId().equals("1071")){
				pb = mProductPlanBOData;
				EIApplication.getInstance().setGetChargeTagBo((ProductBasicBO) checkRadioBtn.getTag());
			}else {
				pb = (ProductBasicBO) checkRadioBtn.getTag();
			}
			productBasicBO.setCoveragePeriod(pb.getCoveragePeriod());
			// For "1071" the coverage period comes from the stored single-payment BO, while the
			// coverage year is fixed at 100.
			if(computInsuranceBasicBOEx.getProductId().equals("1071")){
				productBasicBO.setCoverageYear(100);
			}else{
				productBasicBO.setCoverageYear(pb.getCoverageYear());
			}
			
		}
		if(rlPayPeriod.getVisibility() == View.VISIBLE){
			RadioButton checkRadioBtn = (RadioButton) radiogroupPayPeriod.findViewById(radiogroupPayPeriod.getCheckedRadioButtonId());
			ProductBasicBO pb = (ProductBasicBO) checkRadioBtn.getTag();
			productBasicBO.setPayPeriod(pb.getPayPeriod());
			productBasicBO.setPayYear(pb.getPayYear());
			// The value recorded here is read later in the same click to compute the end year of
			// the "1071" companion request.
			if(computInsuranceBasicBOEx.getProductId().equals("1071")){
				mPayYear = pb.getPayYear();
			}
		}
		if(rlPayEnd.getVisibility() == View.VISIBLE){
			RadioButton checkRadioBtn = (RadioButton) radiogroupPayEnd.findViewById(radiogroupPayEnd.getCheckedRadioButtonId());
			ProductBasicBO pb = (ProductBasicBO) checkRadioBtn.getTag();
			productBasicBO.setPayEnd(pb.getPayEnd());
			productBasicBO.setEndYear(pb.getEndYear());
		}
		if(rlPayType.getVisibility() == View.VISIBLE){
			RadioButton checkRadioBtn = (RadioButton) radiogroupPayType.findViewById(radiogroupPayType.getCheckedRadioButtonId());
			ProductBasicBO pb = (ProductBasicBO) checkRadioBtn.getTag();
			productBasicBO.setPayType(pb.getPayType());
		}
		if(rlPayEnsure.getVisibility() == View.VISIBLE){
			RadioButton checkRadioBtn = (RadioButton) radiogroupPayEnsure.findViewById(radiogroupPayEnsure.getCheckedRadioButtonId());
			ProductBasicBO pb = (ProductBasicBO) checkRadioBtn.getTag();
			productBasicBO.setPayType(pb.getPayEnsure());
		}
		// The assembled criteria go to the product BO's getProductBasicBO, and its result is what
		// the request carries.
		return computInsuranceBasicBOEx.getProductBasicBO(productBasicBO);
	}
	
	/**
	 * 计算保费前判断输入数据是否合法
	 */
	private boolean isLegalComputer() {
		// Checks the sale-type input first, then the option rows from top to bottom. Only the
		// first missing choice gets a toast, and true is returned only when nothing is missing.
		boolean legal = false;
		if(rlSaleTypeInput.getVisibility() == View.VISIBLE){
			if(StringUtils.isEmpty(WidgetsKit.getTextContent(saleTypeInput))){
				String toastMsg = "请输入" + WidgetsKit.getTextContent(tvSaleTypeTitle);
				Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_SHORT).show();
				return legal;
			}
		}else if(saleTypeRadioGroup.getVisibility() == View.VISIBLE){
			RadioButton saleTypeRadio = (RadioButton) saleTypeRadioGroup.findViewById(saleTypeRadioGroup.getCheckedRadioButtonId());
			if(saleTypeRadio == null){
				Toast.makeText(getActivity(), "请选择销售方式类型", Toast.LENGTH_SHORT).show();
				return legal;
			}
		}
		// Each option row is checked only when visible, because hidden rows are skipped by
		// getProductBasicBOByWidget too.
		if(rlChargePeriod.getVisibility() == View.VISIBLE
				&& radiogroupChargePeriod.findViewById(radiogroupChargePeriod.getCheckedRadioButtonId()) == null){
			Toast.makeText(getActivity(), "请选择缴费期", Toast.LENGTH_SHORT).show();
		}else if(rlCoveragePeriod.getVisibility() == View.VISIBLE
				&& radiogroupCoveragePeriod.findViewById(radiogroupCoveragePeriod.getCheckedRadioButtonId()) == null){
			Toast.makeText(getActivity(), "请选择保障期", Toast.LENGTH_SHORT).show();
		}else if(rlPayPeriod.getVisibility() == View.VISIBLE
				&& radiogroupPayPeriod.findViewById(radiogroupPayPeriod.getCheckedRadioButtonId()) == null){
			Toast.makeText(getActivity(), "请选择领取年龄", Toast.LENGTH_SHORT).show();
		}else if(rlPayEnd.getVisibility() == View.VISIBLE
				&& radiogroupPayEnd.findViewById(radiogroupPayEnd.getCheckedRadioButtonId()) == null){
			Toast.makeText(getActivity(), "请选择领取期限", Toast.LENGTH_SHORT).show();
		}else if(rlPayType.getVisibility() == View.VISIBLE
				&& radiogroupPayType.findViewById(radiogroupPayType.getCheckedRadioButtonId()) == null){
			Toast.makeText(getActivity(), "请选择领取方式", Toast.LENGTH_SHORT).show();
		}else if(rlPayEnsure.getVisibility() == View.VISIBLE
				&& radiogroupPayEnsure.findViewById(radiogroupPayEnsure.getCheckedRadioButtonId()) == null){
			Toast.makeText(getActivity(), "请选择保证给付年限", Toast.LENGTH_SHORT).show();
		}else{
			legal = true;
		}
		return legal;
	}

	/**
	 * @Description: 动态布局保障期间
	 */
	private void dynamicCoveragePeriodWidgets(ProductBasicBO chargePeriodBasicBo){
		// Tries coverage units in a fixed order, "年", "月", "天" and then "岁", and uses the first
		// one that gives options. The unit is also saved in the label's tag for the title toggle.
		rlCoveragePeriod.setVisibility(View.VISIBLE);
		List<ProductBasicBO> coveragePeriodList = new ArrayList<ProductBasicBO>();
		// For "1071" the lookup uses the main insurance BO and, because of the charge listener,
		// the stored single-payment BO.
		if(computInsuranceBasicBOEx.getProductId().equals("1071")){
			coveragePeriodList = mMainInsuranceBo.getSortCoveragePeriod(chargePeriodBasicBo, "年");
		}else{
			coveragePeriodList = computInsuranceBasicBOEx.getSortCoveragePeriod(chargePeriodBasicBo, "年");
		}
		
		if(ArraysUtils.isNotEmpty(coveragePeriodList)){
			dynamicCoveragePeriodRadioBtn(coveragePeriodList);
			tvCoveragePeriodUnit.setText("年");
			tvCoveragePeriodUnit.setTag("年");
		}else{
			if(computInsuranceBasicBOEx.getProductId().equals("1071")){
				coveragePeriodList = mMainInsuranceBo.getSortCoveragePeriod(chargePeriodBasicBo, "月");
			}else{
				coveragePeriodList = computInsuranceBasicBOEx.getSortCoveragePeriod(chargePeriodBasicBo, "月");
			}
			if(ArraysUtils.isNotEmpty(coveragePeriodList)){
				dynamicCoveragePeriodRadioBtn(coveragePeriodList);
				tvCoveragePeriodUnit.setText("月");
				tvCoveragePeriodUnit.setTag("月");
			}else{
				if(computInsuranceBasicBOEx.getProductId().equals("1071")){
					coveragePeriodList = mMainInsuranceBo.getSortCoveragePeriod(chargePeriodBasicBo, "天");
				}else{
					coveragePeriodList = computInsuranceBasicBOEx.getSortCoveragePeriod(chargePeriodBasicBo, "天");
				}
				if(ArraysUtils.isNotEmpty(coveragePeriodList)){
					dynamicCoveragePeriodRadioBtn(coveragePeriodList);
					tvCoveragePeriodUnit.setText("天");
					tvCoveragePeriodUnit.setTag("天");
				}else{
					if(computInsuranceBasicBOEx.getProductId().equals("1071")){
						coveragePeriodList = mMainInsuranceBo.getSortCoveragePeriod(chargePeriodBasicBo, "岁");
					}else{
						coveragePeriodList = computInsuranceBasicBOEx.getSortCoveragePeriod(chargePeriodBasicBo, "岁");
					}
					if(ArraysUtils.isNotEmpty(coveragePeriodList)){
						dynamicCoveragePeriodRadioBtn(coveragePeriodList);
						tvCoveragePeriodUnit.setText("岁");
						tvCoveragePeriodUnit.setTag("岁");
					}else{
						// Without any coverage options the row is hidden and the cascade goes
						// straight to the pay-age row with a null coverage BO.
						rlCoveragePeriod.setVisibility(View.GONE);
						rlPayPeriod.setVisibility(View.VISIBLE);
						dynamicPayPeriodWidgets(chargePeriodBasicBo,null);
					}
				}
			}
		}
	}
	
	/**
	 * @Description: 动态布局保障期间
	 */
	private void dynamicCoveragePeriodRadioBtn(List<ProductBasicBO> coveragePeriodList){
		// Rebuilds the coverage buttons. Each button's tag holds its BO, and the first button is
		// clicked so the pay-age row follows.
		if(ArraysUtils.isNotEmpty(coveragePeriodList)){
			radiogroupCoveragePeriod.removeAllViews();
			for(ProductBasicBO productBasicBO : coveragePeriodList){
				RadioButton coveragePeriodRadioBtn = (RadioButton) mInflater.inflate(R.layout.el_product_config_calculate_radio, null);
				String radioBtnText = String.valueOf(productBasicBO.getCoverageYear());
				// Coverage period 1 is shown as "终". Other periods show the year count, with
				// single digits padded by a space.
				if(1 == productBasicBO.getCoveragePeriod()){
					radioBtnText = "终";
				}else if(productBasicBO.getCoverageYear() < 10){
					radioBtnText = " "+productBasicBO.getCoverageYear();
				}
				coveragePeriodRadioBtn.setText(radioBtnText);
				coveragePeriodRadioBtn.setTag(productBasicBO);
				radiogroupCoveragePeriod.addView(coveragePeriodRadioBtn);
			}
			radiogroupCoveragePeriod.getChildAt(0).performClick();
		}
	}
	
	/**
	 * @Description: 动态布局领取年龄
	 */
	private void dynamicPayPeriodWidgets(ProductBasicBO chargePeriodBasicBo,ProductBasicBO coveragePeriodBasicBo){
		// For "1071" this sets coverage year 100 directly on the BO that was passed in, which is
		// the BO tagged on the checked charge button.
		if(computInsuranceBasicBOEx.getProductId().equals("1071")){
			coveragePeriodBasicBo.setCoverageYear(100);
		}
		List<ProductBasicBO> payPeriodList = new ArrayList<ProductBasicBO>();
		payPeriodList = computInsuranceBasicBOEx.getSortPayPeriod(chargePeriodBasicBo,coveragePeriodBasicBo, "年");
		if(ArraysUtils.isNotEmpty(payPeriodList)){
			dynamicPayPeriodRadioBtn(payPeriodList);
			tvPayPeriodUnit.setText("年");
			tvPayPeriodUnit.setTag("年");
		}else{
			payPeriodList = computInsuranceBasicBOEx.getSortPayPeriod(chargePeriodBasicBo,coveragePeriodBasicBo, "岁");
			if(ArraysUtils.isNotEmpty(payPeriodList)){
				dynamicPayPeriodRadioBtn(payPeriodList);
				tvPayPeriodUnit.setText("岁");
				tvPayPeriodUnit.setTag("岁");
			}else{
				// Without pay-age options the row is hidden and the cascade continues to the
				// pay-type row with a null pay-age BO.
				rlPayPeriod.setVisibility(View.GONE);
				dynamicPayTypeWidgets(chargePeriodBasicBo,coveragePeriodBasicBo,null);
			}
		}
	}
	
	/**
	 * @Description: 动态布局领取年龄
	 */
	private void dynamicPayPeriodRadioBtn(List<ProductBasicBO> coveragePeriodList){
		// The parameter holds pay-age BOs. Pay period 1 is shown as "趸", and other entries show
		// the pay year.
		if(ArraysUtils.isNotEmpty(coveragePeriodList)){
			radiogroupPayPeriod.removeAllViews();
			for(ProductBasicBO productBasicBO : coveragePeriodList){
				RadioButton payPeriodRadioBtn = (RadioButton) mInflater.inflate(R.layout.el_product_config_calculate_radio, null);
				String radioBtnText = String.valueOf(productBasicBO.getPayYear());
				if(1 == productBasicBO.getPayPeriod()){
					radioBtnText = "趸";
				}else if(productBasicBO.getPayYear() < 10){
					radioBtnText = " "+productBasicBO.getPayYear();
				}
				payPeriodRadioBtn.setText(radioBtnText);
				payPeriodRadioBtn.setTag(productBasicBO);
				radiogroupPayPeriod.addView(payPeriodRadioBtn);
			}
			radiogroupPayPeriod.getChildAt(0).performClick();
		}
	}
	
	/**
	 * @Description: 动态布局选择领取期限
	 */
	private void dynamicPayEndWidgets(ProductBasicBO chargePeriodBasicBo,ProductBasicBO coveragePeriodBasicBo,
			ProductBasicBO payPeriodBasicBo,ProductBasicBO payTypeBasicBo){
		// Year-based pay ends are tried first, then age-based ones. If neither exists, the row is
		// hidden and the guaranteed-years row is built with a null pay-end BO.
		rlPayEnd.setVisibility(View.VISIBLE);
		List<ProductBasicBO> payEndList = new ArrayList<ProductBasicBO>();
		payEndList = computInsuranceBasicBOEx.getSortPayEnd(chargePeriodBasicBo,coveragePeriodBasicBo,payPeriodBasicBo, payTypeBasicBo, "年");
		if(ArraysUtils.isNotEmpty(payEndList)){
			dynamicPayEndRadioBtn(payEndList);
			tvPayEndUnit.setText("年");
			tvPayEndUnit.setTag("年");
		}else{
			payEndList = computInsuranceBasicBOEx.getSortPayEnd(chargePeriodBasicBo,coveragePeriodBasicBo,payPeriodBasicBo, payTypeBasicBo, "岁");
			if(ArraysUtils.isNotEmpty(payEndList)){
				dynamicPayEndRadioBtn(payEndList);
				tvPayEndUnit.setText("岁");
				tvPayEndUnit.setTag("岁");
			}else{
				rlPayEnd.setVisibility(View.GONE);
				dynamicPayEnsureWidgets(chargePeriodBasicBo,coveragePeriodBasicBo,payPeriodBasicBo,payTypeBasicBo,null);
			}
		}
	}
	
	/**
	 * @Description: 动态布局领取期限
	 */
	private void dynamicPayEndRadioBtn(List<ProductBasicBO> payEndList){
		if(ArraysUtils.isNotEmpty(payEndList)){
			radiogroupPayEnd.removeAllViews();
			for(ProductBasicBO productBasicBO : payEndList){
				RadioButton payEndRadioBtn = (RadioButton) mInflater.inflate(R.layout.el_product_config_calculate_radio, null);
				String radioBtnText = String.valueOf(productBasicBO.getEndYear());
				// Pay end 3 is shown as "终". Other entries show the end year, with single digits
				// padded by a space.
				if(3 == productBasicBO.getPayEnd()){
					radioBtnText = "终";
				}else if(productBasicBO.getEndYear() < 10){
					radioBtnText = " "+productBasicBO.getEndYear();
				}
				payEndRadioBtn.setText(radioBtnText);
				payEndRadioBtn.setTag(productBasicBO);
				radiogroupPayEnd.addView(payEndRadioBtn);
			}
			radiogroupPayEnd.getChildAt(0).performClick();
		}
	}
	
	/**
	 * @Description: 动态布局选择领取方式
	 */
	private void dynamicPayTypeWidgets(ProductBasicBO chargePeriodBasicBo,ProductBasicBO coveragePeriodBasicBo,
			ProductBasicBO payPeriodBasicBo,ProductBasicBO payEndBasicBo){
		// Takes a pay-end BO as the fourth argument. Unlike the three-argument overload, it only
		// hides the row when no pay types exist and does not go on to the pay-end row.
		List<ProductBasicBO> payTypeList = new ArrayList<ProductBasicBO>();
		payTypeList = computInsuranceBasicBOEx.getSortPayType(chargePeriodBasicBo,coveragePeriodBasicBo,payPeriodBasicBo, payEndBasicBo);
		if(ArraysUtils.isEmpty(payTypeList)){
			rlPayType.setVisibility(View.GONE);
		}else{
			rlPayType.setVisibility(View.VISIBLE);
			dynamicPayTypeRadioBtn(payTypeList);
		}
	}
	
	/**
	 * @Description: 动态布局选择领取方式
	 */
	private void dynamicPayTypeWidgets(ProductBasicBO chargePeriodBasicBo,ProductBasicBO coveragePeriodBasicBo,
			ProductBasicBO payPeriodBasicBo){
		// Called from the pay-age step. An empty pay-type list hides the row and moves straight on
		// to the pay-end row. Otherwise the first pay-type click continues the cascade through
		// radiogroupPayType's listener.
		List<ProductBasicBO> payTypeList = new ArrayList<ProductBasicBO>();
		payTypeList = computInsuranceBasicBOEx.getSortPayType(chargePeriodBasicBo,coveragePeriodBasicBo, payPeriodBasicBo, null);
		if(ArraysUtils.isEmpty(payTypeList)){
			rlPayType.setVisibility(View.GONE);
			dynamicPayEndWidgets(chargePeriodBasicBo,coveragePeriodBasicBo,payPeriodBasicBo, null);
		}else{
			rlPayType.setVisibility(View.VISIBLE);
			dynamicPayTypeRadioBtn(payTypeList);
		}
	}
	
	/**
	 * @Description: 动态布局领取方式
	 */
	private void dynamicPayTypeRadioBtn(List<ProductBasicBO> payTypeList){
		if(ArraysUtils.isNotEmpty(payTypeList)){
			radiogroupPayType.removeAllViews();
			for(ProductBasicBO productBasicBO : payTypeList){
				RadioButton payTypeRadioBtn = (RadioButton) mInflater.inflate(R.layout.el_product_config_calculate_radio, null);
				// Pay types 1 to 6 get fixed one-character labels. Any other value keeps the end
				// year as its label.
				String radioBtnText = String.valueOf(productBasicBO.getEndYear());
				if(1 == productBasicBO.getPayType()){
					radioBtnText = "年";
				}else if(2 == productBasicBO.getPayType()){
					radioBtnText = "半";
				}else if(3 == productBasicBO.getPayType()){
					radioBtnText = "季";
				}else if(4 == productBasicBO.getPayType()){
					radioBtnText = "月";
				}else if(5 == productBasicBO.getPayType()){
					radioBtnText = "趸";
				}else if(6 == productBasicBO.getPayType()){
					radioBtnText = "转";
				}
				payTypeRadioBtn.setText(radioBtnText);
				payTypeRadioBtn.setTag(productBasicBO);
				radiogroupPayType.addView(payTypeRadioBtn);
			}
			// Clicking the first pay type fires radiogroupPayType's listener, which builds the
			// pay-end row.
			radiogroupPayType.getChildAt(0).performClick();
		}
	}
	
	/**
	 * @Description: 动态布局选择保证领取年数
	 */
	private void dynamicPayEnsureWidgets(ProductBasicBO chargePeriodBasicBo,ProductBasicBO coveragePeriodBasicBo,
			ProductBasicBO payPeriodBasicBo,ProductBasicBO payTypeBasicBo,ProductBasicBO payEndBasicBo){
		// Last row of the cascade: it is shown only when guaranteed-year options exist, and no
		// further row depends on it.
		List<ProductBasicBO> payEnsureList = new ArrayList<ProductBasicBO>();
		payEnsureList = computInsuranceBasicBOEx.getSortPayEnsure(chargePeriodBasicBo,coveragePeriodBasicBo,payPeriodBasicBo, payTypeBasicBo,payEndBasicBo);
		if(ArraysUtils.isEmpty(payEnsureList)){
			rlPayEnsure.setVisibility(View.GONE);
		}else{
			rlPayEnsure.setVisibility(View.VISIBLE);
			dynamicPayEnsureRadioBtn(payEnsureList);
		}
	}
	
	/**
	 * @Description: 动态布局选择保证领取年数
	 */
	private void dynamicPayEnsureRadioBtn(List<ProductBasicBO> payEnsureList){
		// Labels show the guaranteed year count, with single digits padded by a space.
		if(ArraysUtils.isNotEmpty(payEnsureList)){
			radiogroupPayEnsure.removeAllViews();
			for(ProductBasicBO productBasicBO : payEnsureList){
				RadioButton payEnsureRadioBtn = (RadioButton) mInflater.inflate(R.layout.el_product_config_calculate_radio, null);
				String radioBtnText = String.valueOf(productBasicBO.getPayEnsure());
				if(productBasicBO.getPayEnsure() < 10){
					radioBtnText = " "+productBasicBO.getPayEnsure();
				}
				payEnsureRadioBtn.setText(radioBtnText);
				payEnsureRadioBtn.setTag(productBasicBO);
				radiogroupPayEnsure.addView(payEnsureRadioBtn);
			}
			radiogroupPayEnsure.getChildAt(0).performClick();
		}
	}
	
	/**
	 * @Description: 初始化UI
	 */
	@Override
	protected void initWidgetsData() {
		// Restores an earlier plan. It relies on the option rows that initWidgetsEvent already
		// built through dynamicWidgets, and fills premiumComputeBO so onBackInFragment can treat
		// the restored plan as computed.
		if(null!=productPlanBOData){
			// Created only when missing, so a BO from a finished calculation is not replaced.
			if(premiumComputeBO==null){
				premiumComputeBO = new PremiumComputeBO();
			}
			
			// For grade products, the button whose tag equals the saved grade code is checked,
			// comparing both as strings.
			if(3 == computInsuranceBasicBOEx.getSaleType()){
				if(productPlanBOData.getGankCode()!=null && productPlanBOData.getGankCode() > 0){
					for(int i=0; i<saleTypeRadioGroup.getChildCount(); i++){
						RadioButton gankRadioBtn = (RadioButton) saleTypeRadioGroup.getChildAt(i);
						if(gankRadioBtn.getTag()!=null){
							String gankCode = (String) gankRadioBtn.getTag();
							if(StringUtils.isEquals(gankCode, String.valueOf(productPlanBOData.getGankCode()))){
								gankRadioBtn.setChecked(true);
								break;
							}
						}
					}
					premiumComputeBO.setAppGank(productPlanBOData.getGankCode());
				}
			}else if(1 == computInsuranceBasicBOEx.getSaleType() || 5 == computInsuranceBasicBOEx.getSaleType()){
				// Only a positive unit count is restored into the input.
				if(productPlanBOData.getAppNum()!=null && productPlanBOData.getAppNum() > 0){
					saleTypeInput.setText(String.valueOf(productPlanBOData.getAppNum()));
					premiumComputeBO.setUnits(productPlanBOData.getAppNum());
				}
			}else{
				Double amount = productPlanBOData.getAmount();
				if(amount != null){
					if(rlSaleTypeInput.getVisibility() == View.VISIBLE){
						double resultFormatAmount;
						// Amounts are stored in yuan. They are shown divided by 10000 when the
						// unit reads "万元", for example 50000 is shown as 5.0.
						if("万元".equals(WidgetsKit.getTextContent(tvSaleTypeUnit))){
							resultFormatAmount = formatAmount(amount);
							saleTypeInput.setText(String.valueOf(resultFormatAmount));
						}else{
							saleTypeInput.setText(String.valueOf(amount));
						}
					}
					premiumComputeBO.setAmount(amount);
				}
			}
			// A saved premium is copied even when no amount, grade or units were restored.
			if(productPlanBOData.getPremuim() != null){
				premiumComputeBO.setPremuim(productPlanBOData.getPremuim());
			}
			ProductBasicBO initProductBasicBO = productPlanBOData.getProductBasicBO();
			initWidgetByProductBasicBO(initProductBasicBO);
		}
	}
	
	/**
	 * 根据默认产品基础BO数据 初始化UI
	 */
	private void initWidgetByProductBasicBO(ProductBasicBO initProductBasicBO) {
		// For each visible row, checks the first button whose tagged BO matches the saved period
		// and year. setChecked fires that row's listener, which rebuilds the rows below, so the
		// rows are matched from the top down.
		if(initProductBasicBO!=null){
			if(rlChargePeriod.getVisibility() == View.VISIBLE){
				for(int i=0; i<radiogroupChargePeriod.getChildCount(); i++){
					RadioButton checkRadioBtn = (RadioButton) radiogroupChargePeriod.getChildAt(i);
					ProductBasicBO pb = (ProductBasicBO) checkRadioBtn.getTag();
					if(NumberUtils.isEquals(pb.getChargePeriod(), initProductBasicBO.getChargePeriod())
						&& NumberUtils.isEquals(pb.getChargeYear(), initProductBasicBO.getChargeYear())){
						checkRadioBtn.setChecked(true);
						break;
					}
				}
			}
			if(rlCoveragePeriod.getVisibility() == View.VISIBLE){
				for(int i=0; i<radiogroupCoveragePeriod.getChildCount(); i++){
					RadioButton checkRadioBtn = (RadioButton) radiogroupCoveragePeriod.getChildAt(i);
					ProductBasicBO pb = (ProductBasicBO) checkRadioBtn.getTag();
					// The coverage period is matched against the saved plan for every product.
					// Only the year comparison for "1071" uses the application-held BO.
					if(computInsuranceBasicBOEx.getProductId().equals("1071")){
						// For product "1071" the coverage year is matched against the BO stored in
						// EIApplication.getInstance(). That BO must already be set, which
						// happens only during a calculation.
						if(NumberUtils.isEquals(pb.getCoveragePeriod(), initProductBasicBO.getCoveragePeriod())
								&& NumberUtils.isEquals(pb.getCoverageYear(), EIApplication.getInstance().getGetChargeTagBo().getCoverageYear())){
							checkRadioBtn.setChecked(true);
							break;
						}
					}
					else if(NumberUtils.isEquals(pb.getCoveragePeriod(), initProductBasicBO.getCoveragePeriod())
						&& NumberUtils.isEquals(pb.getCoverageYear(), initProductBasicBO.getCoverageYear())){
						checkRadioBtn.setChecked(true);
						break;
					}
				}
			}
			if(rlPayPeriod.getVisibility() == View.VISIBLE){
				for(int i=0; i<radiogroupPayPeriod.getChildCount(); i++){
					RadioButton checkRadioBtn = (RadioButton) radiogroupPayPeriod.getChildAt(i);
					ProductBasicBO pb = (ProductBasicBO) checkRadioBtn.getTag();
					if(NumberUtils.isEquals(pb.getPayPeriod(), initProductBasicBO.getPayPeriod())
						&& NumberUtils.isEquals(pb.getPayYear(), initProductBasicBO.getPayYear())){
						checkRadioBtn.setChecked(true);
						break;
					}
				}
			}
			if(rlPayEnd.getVisibility() == View.VISIBLE){
				for(int i=0; i<radiogroupPayEnd.getChildCount(); i++){
					RadioButton checkRadioBtn = (RadioButton) radiogroupPayEnd.getChildAt(i);
					ProductBasicBO pb = (ProductBasicBO) checkRadioBtn.getTag();
					if(NumberUtils.isEquals(pb.getPayEnd(), initProductBasicBO.getPayEnd())
						&& NumberUtils.isEquals(pb.getEndYear(), initProductBasicBO.getEndYear())){
						checkRadioBtn.setChecked(true);
						break;
					}
				}
			}
			if(rlPayType.getVisibility() == View.VISIBLE){
				for(int i=0; i<radiogroupPayType.getChildCount(); i++){
					RadioButton checkRadioBtn = (RadioButton) radiogroupPayType.getChildAt(i);
					ProductBasicBO pb = (ProductBasicBO) checkRadioBtn.getTag();
					if(NumberUtils.isEquals(pb.getPayType(), initProductBasicBO.getPayType())){
						checkRadioBtn.setChecked(true);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * selectChargeId holds the child index of the checked charge button, set through getRadioGroup
	 * by the charge listener.
	 */
	private Integer selectCharge = 1,selectChargeId = null;// 选择交费期间的单位 1,年, 2:岁
	
    /**
     * Scans the children for the one whose view id equals checkedId and returns its index. It
     * returns null when no child matches, which is why the result is an Integer.
     */
    private Integer getRadioGroup(RadioGroup group, int checkedId) {
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
			if(group.getChildAt(i).getId() == checkedId){
				return i;
			}
		}
        return null;

    }
	
	/** 
	 * @ClassName: ComputerProductPremiumOnClickListener 
	 * @Description: 计算产品保费事件
	 */
	private class ComputerProductPremiumOnClickListener implements View.OnClickListener{
		
		/**
		 * Runs only after isLegalComputer passes. It builds a fresh request BO from the widgets,
		 * plus a second BO that is sent only for product "1071", and passes them to
		 * ProductRequestServe. Any exception thrown while building them ends in a "计算参数错误" toast.
		 */
		@Override
		public void onClick(View v) {
			try {
				VibratorKit.getInstance().simpleBriefVibrator(80);
				AdrToolkit.hideInputMethod(getActivity());
				if(isLegalComputer()){
					// The previous result is discarded here. Until the server replies,
					// onBackInFragment sees a BO without a premium.
					premiumComputeBO = new PremiumComputeBO();
					PremiumComputeBO mPremiumComputeBO = new PremiumComputeBO();
					premiumComputeBO.setAppPeopleNumber(1);
					mPremiumComputeBO.setAppPeopleNumber(1);
					String saleTypeTitle = WidgetsKit.getTextContent(tvSaleTypeTitle);
					// The count unit depends on the title and the sale type. An entered amount
					// gives 1, except for sale type 5, which gives 2. An entered premium gives 1
					// for sale type 0 and 2 for the remaining types that reach that branch.
					if("保险额度".equals(saleTypeTitle)){
						if(5 == computInsuranceBasicBOEx.getSaleType()){
							premiumComputeBO.setCountUnit(2);
							mPremiumComputeBO.setCountUnit(2);
						}else{
							premiumComputeBO.setCountUnit(1);
							mPremiumComputeBO.setCountUnit(1);
						}
					}else if("保费".equals(saleTypeTitle)){
						// Grade and unit products cannot start from a premium, so the click ends
						// silently when the title reads "保费".
						if(3 == computInsuranceBasicBOEx.getSaleType() || 1 == computInsuranceBasicBOEx.getSaleType()
								|| 5 == computInsuranceBasicBOEx.getSaleType()){
							return;
						}
						if(0 == computInsuranceBasicBOEx.getSaleType()){
							premiumComputeBO.setCountUnit(1);
							mPremiumComputeBO.setCountUnit(1);
						}else{
							premiumComputeBO.setCountUnit(2);
							mPremiumComputeBO.setCountUnit(2);
						}
					}
					premiumComputeBO.setSaleType(computInsuranceBasicBOEx.getSaleType());
					mPremiumComputeBO.setSaleType(computInsuranceBasicBOEx.getSaleType());
					premiumComputeBO.setProductId(computInsuranceBasicBOEx.getProductId());
					// The companion BO always carries product id "1072", but it is added to the
					// request only when the product is "1071".
					mPremiumComputeBO.setProductId("1072");
					String saleTypeUnit = WidgetsKit.getTextContent(tvSaleTypeUnit);
					// The unit label decides how the input is read. "档" reads the checked grade
					// tag, "份" reads a unit count, and any other unit reads an amount or a
					// premium.
					if("档".equals(saleTypeUnit)){
						RadioButton saleTypeRadio = (RadioButton) saleTypeRadioGroup.findViewById(saleTypeRadioGroup.getCheckedRadioButtonId());
						String appGank = (String) saleTypeRadio.getTag();
						premiumComputeBO.setAppGank(Integer.valueOf(appGank));
						mPremiumComputeBO.setAppGank(Integer.valueOf(appGank));
					}
					else if("份".equals(saleTypeUnit)){
						// The typed number is truncated, so an input of 2.7 sends 2 units.
						premiumComputeBO.setUnits(Double.valueOf(WidgetsKit.getDoubleTextContent(saleTypeInput)).intValue());
						mPremiumComputeBO.setUnits(Double.valueOf(WidgetsKit.getDoubleTextContent(saleTypeInput)).intValue());
					}
					else{
						// Amounts entered in units of ten thousand must be at least 0.1 and a
						// multiple of 1000 yuan. For example, 5.5 gives 55000, which passes. 0.05
						// is rejected as too small, and 1.25 gives 12500 with a remainder of 500,
						// which is rejected.
						if(1 == premiumComputeBO.getCountUnit()){
							double inputAmount = WidgetsKit.getDoubleTextContent(saleTypeInput);
							if("万元".equals(WidgetsKit.getTextContent(tvSaleTypeUnit)) 
									&& inputAmount<0.1){
								Toast.makeText(getActivity(), "保险额度不能小于1000元", Toast.LENGTH_SHORT).show();
								return;
							}
							if(inputAmount*10000%1000!=0){
								Toast.makeText(getActivity(), "保险额度必须为1000的整数倍", Toast.LENGTH_SHORT).show();
								return;
							}
							if("万元".equals(WidgetsKit.getTextContent(tvSaleTypeUnit))){
								inputAmount = inputAmount*10000;
							}
							premiumComputeBO.setAmount(inputAmount);
							mPremiumComputeBO.setAmount(inputAmount);
						}else if(2 == premiumComputeBO.getCountUnit()){
							// A premium is sent as typed, in yuan.
							premiumComputeBO.setPremuim(WidgetsKit.getDoubleTextContent(saleTypeInput));
							mPremiumComputeBO.setPremuim(WidgetsKit.getDoubleTextContent(saleTypeInput));
						}
						// Amount and premium requests always send grade and units as 0.
						premiumComputeBO.setAppGank(0);
						premiumComputeBO.setUnits(0);
						mPremiumComputeBO.setAppGank(0);
						mPremiumComputeBO.setUnits(0);
					}
					
					/** 设置其它基本计算参数 */
					premiumComputeBO.setSex(computSex);
					mPremiumComputeBO.setSex(computSex);
					premiumComputeBO.setSmoking(computSmoke);
					mPremiumComputeBO.setSmoking(computSmoke);
					premiumComputeBO.setInsuredAge(computAge);
					mPremiumComputeBO.setInsuredAge(computAge);
					premiumComputeBO.setInsuredAppAge(computAge);
					mPremiumComputeBO.setInsuredAppAge(computAge);
					
					/*
					首先获得被保人客户BO，如果能获得且有职业，则设置其职业代码，否则根据年龄设置默认职业编码
					*/
					CustomerBO insuredCustomerBO = EIApplication.getInstance().getInsuredCustomerBO();
					// Uses the occupation of the insured customer held by EIApplication when it is
					// set. Otherwise one of two fixed codes is chosen, with age 16 as the cut-off.
					if(insuredCustomerBO != null && StringUtils.isNotBlank(insuredCustomerBO.getOccupation())){
						premiumComputeBO.setJobType(insuredCustomerBO.getOccupation());
						mPremiumComputeBO.setJobType(insuredCustomerBO.getOccupation());
					}else{
						if(computAge<16){
							premiumComputeBO.setJobType("140102");
							mPremiumComputeBO.setJobType("140102");
						}else{
							premiumComputeBO.setJobType("010101");
							mPremiumComputeBO.setJobType("010101");
						}
					}

					/** 产品基础计划BO:供计算保费使用 */
					ProductBasicBO productBasicBO = getProductBasicBOByWidget();
					// Reads the coverage BO that getProductBasicBOByWidget stored in
					// EIApplication, so that call has to come first.
					ProductBasicBO mProductBasicBO = EIApplication.getInstance().getGetChargeTagBo();
					// For "1071" the companion BO is forced to single charge, single pay period
					// and pay type 1. Its end year is the coverage year minus the checked pay
					// year, for example 100 minus 60 gives 40.
					if(premiumComputeBO.getProductId().equals("1071")){
						mProductBasicBO.setChargePeriod(1);
						mProductBasicBO.setPayPeriod(1);
						mProductBasicBO.setPayType(1);
						int count = mProductBasicBO.getCoverageYear() - mPayYear;
						mProductBasicBO.setEndYear(count);
					}
					/**
					 * 缴费期 = 1 即趸缴时，缴费类型设置为 5（趸缴），否则为 1
					 */
					if(1 == productBasicBO.getChargePeriod()){
						// A single payment (charge period 1) sends charge type 5, and every other
						// period sends 1. The value is written to both request BOs.
						productBasicBO.setChargeType(5);
						mProductBasicBO.setChargeType(5);
					}else{
						productBasicBO.setChargeType(1);
						mProductBasicBO.setChargeType(1);
					}

					// The spinner code, or "W" when no plan was picked, goes only into the main
					// request's criteria.
					productBasicBO.setPremiumType(Premium_Calculation_Plan_String);
					mPremiumComputeBO.setProductBasicBO(mProductBasicBO);
					premiumComputeBO.setProductBasicBO(productBasicBO);

					List<PremiumComputeBO> premiumComputeBOList = new ArrayList<PremiumComputeBO>();
					premiumComputeBOList.add(premiumComputeBO);
					// The companion request is added only for "1071". The reply handler still
					// looks up just this product's id in the result list.
					if(computInsuranceBasicBOEx.getProductId().equals("1071")){
						premiumComputeBOList.add(mPremiumComputeBO);
					}
					// The reply arrives in onResponsSuccess, which writes the computed value back
					// into premiumComputeBO.
					ProductRequestServe.queryPremiumCompute(ProductPremiumComputerFragment.this,premiumComputeBOList);
				}
			} catch (Exception e) {
				// Covers, for example, a grade tag that Integer.valueOf cannot parse, or a failure
				// inside getProductBasicBOByWidget.
				ToastUtils.shortShow(getActivity(), "计算参数错误");
			}
		}
	}
}
