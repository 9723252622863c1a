/*
 * Builds a product plan through a cascade of radio groups (payment period, coverage period, payout
 * age, payout deadline, payout way), then requests a premium computation and hands the result
 * back. initWidgetsData seeds the shared premiumComputeBO from the fragment arguments and fills
 * the first radio group. Each checked change writes into productBasicBO and rebuilds the next
 * group from productBasicBOs through ConstantKit, hiding every group further down. Tapping the
 * premium label sends premiumComputeBO to ProductRequestServe; the calculate button and the back
 * dialog fire that same tap. onResponsSuccess then swaps the input between amount and premium.
 * Leaving posts a ProductPlanBO built by setCalculateInfo, after a confirmation dialog if no
 * computation has succeeded.
 */
package com.ei.app.fragment.planning;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.AmountPremuimBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.PremiumComputeBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.ProductBasicBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.InsuranceBasicBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.cache.StoreLocalDataServer;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.sys.util.StringUtils;
import com.sys.util.adr.WidgetsKit;
import com.sys.widgets.button.EIButton;
import com.sys.widgets.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * create product plan for current product information,for example: amount,premium,payYears and so on
 *
 */
@Deprecated
public class ProductConfigCalculateFragment extends TPBaseCenterFragment {
    /** require premium computer **/
    public static int CALCULATE_WHAT = 2;

    private EIButton btnCalculate;              //calculate button
    
    private RelativeLayout layoutPremium;       //premium layout
    private RelativeLayout layoutPay;           //pay layout
    private RelativeLayout layoutProtect;       //coverage layout
    private RelativeLayout layoutAge;           //pay age layout
    private RelativeLayout layoutDeadline;      //pay dealine layout
    private RelativeLayout layoutWay;           //pay way layout

    private TextView tvPayZhi;                  //shown when pay period is given as an age
    private TextView tvProtectZhi;              //shown when coverage period is given as an age
    private TextView tvAgeZhi;                  //shown when pay ages are listed
    private TextView tvDeadLineZhi;             //shown when pay deadline is given as an age
    /**
     * Shown together with the way options in the deadline handler and hidden when no way exists;
     * its text is never changed in this class.
     */
    private TextView tvWayZhi;                  

    private TextView tvPremium;                 //"premium":amount or premium(if just show one of both)
    private TextView tvPremiumUnit;             //unit of premium or amount 
    private TextView tvPay;                     //pay years
    private TextView tvPayUnit;                 //pay years unit: years or ages
    private TextView tvProtect;                 //coveraga years
    private TextView tvProtectUnit;             //coveraga years unit: years or ages
    private TextView tvAge;                     //pay ages
    private TextView tvAgeUnit;                 //pay ages unit: years or ages
    private TextView tvDeadLine;                //pay deadline
    private TextView tvDeadLineUnit;            //pay deadline unit: years or ages
    private TextView tvWay;                     //pay way
    /**
     * Hidden whenever way options are listed.
     */
    private TextView tvWayUnit;

    private EditText edPremium;                 //premium or mount value

    /**
     * Each button's tag is its tier index, which is copied into premiumComputeBO as appGank when
     * the button is checked.
     */
    private RadioGroup radioGroupPremium;       //value of saleType=3
    private RadioGroup radioGroupPay;
    private RadioGroup radioGroupProtect;
    private RadioGroup radioGroupAge;
    private RadioGroup radioGroupDeadLine;
    private RadioGroup radioGroupWay;

    /**
     * hsvPremium replaces the amount box for saleType 3 and is hidden again after a successful
     * computation.
     */
    private HorizontalScrollView hsvPremium, hsvPay;

    /** Global information **/
    private PremiumComputeBO premiumComputeBO;            //premium compute parameter
    /**
     * Set from a successful compute response. Only element 0 is read, by onResponsSuccess and
     * setCalculateInfo, and a non-empty list is what setCalculateInfo needs before it fills the
     * plan.
     */
    private ArrayList<AmountPremuimBO> listAmountPremuimBOs;//compute result

    
	/**
	 * Label-to-value map handed to every ConstantKit radio builder; initWidgetsData fills it from
	 * a passed-in plan or leaves it empty.
	 */
	private HashMap<String, String> productPlanmap;
	/** Whether calculate premium **/
	private int TAG_Return = -1;
    private List<Integer> insuranceYears = new ArrayList<Integer>();    //pay periods
    /**
     * Offered only when tvPay is tapped while the unit reads 年; if this list is empty, that switch
     * never happens.
     */
    private List<Integer> insuranceAges = new ArrayList<Integer>();     //pay ages
    /**
     * Rebuilt on every pay choice: values 0 to 999 from getProtectData go to protectAges and all
     * others go to protectYears.
     */
    private List<Integer> protectYears = new ArrayList<Integer>();      //coverage periods
    private List<Integer> protectAges = new ArrayList<Integer>();       //coverage ages
    /**
     * Holds raw encoded values; the coverage handler decodes each one into a button text and a tag
     * by its magnitude.
     */
    private List<Integer> getAgeAges = new ArrayList<Integer>();        //getAge's age
    /**
     * Holds raw encoded values, decoded by magnitude into a number, a tag of 1 to 3 and a unit
     * when deadline buttons are built.
     */
    private List<Integer> getDeadline = new ArrayList<Integer>();       //getAge's deadline
    /**
     * Holds way codes; each is shown through ConstantKit.wayNumToStr and kept as the button tag.
     */
    private List<Integer> getWay = new ArrayList<Integer>();            //getAge's way
    /**
     * Every rule row of the product, assigned from addition in initWidgetsData and passed to each
     * ConstantKit lookup as the source of the allowed options.
     */
    private ArrayList<ProductBasicBO> productBasicBOs = new ArrayList<ProductBasicBO>(); //all basic information of the product
    /**
     * The choice being built. Each radio handler writes its fields here, and this object is
     * attached to every compute request and to the posted plan.
     */
    private ProductBasicBO productBasicBO = new ProductBasicBO();        //show information of current page
	private Bundle bundle;
    /**
     * Product passed in the arguments under productInfo; initWidgetsData dereferences it without a
     * check, so this argument is required.
     */
    private InsuranceBasicBOEx addition = null;

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent; fgView is kept because initWidgets looks up every widget
		// through it.
		fgView = inflater.inflate(R.layout.fm_product_config_calculate,
				null);
		return fgView;
	}

	@Override
	protected void initWidgets() {
		// Created here so that the data setup and all click handlers, which only set fields on it,
		// share one request object; every compute call resends this same instance.
		premiumComputeBO = new PremiumComputeBO();

		layoutPremium = (RelativeLayout)fgView.findViewById(R.id.layout_product_config_calculate_premium);
		layoutPay = (RelativeLayout)fgView.findViewById(R.id.layout_product_config_calculate_pay);
		layoutProtect = (RelativeLayout)fgView.findViewById(R.id.layout_product_config_calculate_protect);
		layoutAge = (RelativeLayout)fgView.findViewById(R.id.layout_product_config_calculate_age);
		layoutDeadline = (RelativeLayout)fgView.findViewById(R.id.layout_product_config_calculate_deadline);
		layoutWay = (RelativeLayout)fgView.findViewById(R.id.layout_product_config_calculate_way);

		tvPayZhi = (TextView)fgView.findViewById(R.id.tv_product_config_calculate_pay_zhi);
		tvProtectZhi = (TextView)fgView.findViewById(R.id.tv_product_config_calculate_protect_zhi);
		tvAgeZhi = (TextView)fgView.findViewById(R.id.tv_product_config_calculate_age_zhi);
		tvDeadLineZhi = (TextView)fgView.findViewById(R.id.tv_product_config_calculate_deadline_zhi);
		tvWayZhi = (TextView)fgView.findViewById(R.id.tv_product_config_calculate_way_zhi);

		tvPremium = (TextView)fgView.findViewById(R.id.tv_product_config_calculate_premium_text);
		tvPremiumUnit = (TextView)fgView.findViewById(R.id.tv_product_config_calculate_premium_unit);
		tvPay = (TextView)fgView.findViewById(R.id.tv_product_config_calculate_pay_text);
		tvPayUnit = (TextView)fgView.findViewById(R.id.tv_product_config_calculate_pay_unit);
		tvProtect = (TextView)fgView.findViewById(R.id.tv_product_config_calculate_protect_text);
		tvProtectUnit = (TextView)fgView.findViewById(R.id.tv_product_config_calculate_protect_unit);
		tvAge = (TextView)fgView.findViewById(R.id.tv_product_config_calculate_age_text);
		tvAgeUnit = (TextView)fgView.findViewById(R.id.tv_product_config_calculate_age_unit);
		tvDeadLine = (TextView)fgView.findViewById(R.id.tv_product_config_calculate_deadline_text);
		tvDeadLineUnit = (TextView)fgView.findViewById(R.id.tv_product_config_calculate_deadline_unit);
		tvWay = (TextView)fgView.findViewById(R.id.tv_product_config_calculate_way_text);
		tvWayUnit = (TextView)fgView.findViewById(R.id.tv_product_config_calculate_way_unit);

		edPremium = (EditText)fgView.findViewById(R.id.ed_product_config_calculate_premium);

		radioGroupPremium = (RadioGroup)fgView.findViewById(R.id.radiogroup_product_config_calculate_premium_radio);
		radioGroupPay = (RadioGroup)fgView.findViewById(R.id.radiogroup_product_config_calculate_pay_radio);
		radioGroupProtect = (RadioGroup)fgView.findViewById(R.id.radiogroup_product_config_calculate_protect_radio);
		radioGroupAge = (RadioGroup)fgView.findViewById(R.id.radiogroup_product_config_calculate_age_radio);
		radioGroupDeadLine = (RadioGroup)fgView.findViewById(R.id.radiogroup_product_config_calculate_deadline_radio);
		radioGroupWay = (RadioGroup)fgView.findViewById(R.id.radiogroup_product_config_calculate_way_radio);

		hsvPremium = (HorizontalScrollView)fgView.findViewById(R.id.hsv_product_config_calculate_premium);
		hsvPay = (HorizontalScrollView)fgView.findViewById(R.id.hsv_product_config_calculate_pay);

		btnCalculate = (EIButton)fgView.findViewById(R.id.btn_calculate);

	}

	@Override
	protected void initWidgetsEvent() {
        // Toggles the pay group between pay-year buttons (unit 年, tvPayZhi hidden) and pay-age
        // buttons (unit 岁, tvPayZhi shown). A switch happens only when the target list is
        // non-empty; otherwise the tap does nothing.
        tvPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (tvPayUnit.getText().toString().equals("年") && insuranceAges.size()>0) {
                    tvPayZhi.setVisibility(View.VISIBLE);
                    tvPayUnit.setText("岁");
                    ConstantKit.addPayAgesRadio(insuranceAges, radioGroupPay, mInflater, productPlanmap);
                } else if(tvPayUnit.getText().toString().equals("岁") && insuranceYears.size()>0){
                    tvPayZhi.setVisibility(View.GONE);
                    tvPayUnit.setText("年");
                    ConstantKit.addPayYearRadio(insuranceYears, radioGroupPay, mInflater, productPlanmap);
                }
            }
        });
        // Same toggle for coverage, switching between the protectAges and protectYears buttons
        // built by the pay handler.
        tvProtect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (tvProtectUnit.getText().toString().equals("年") && protectAges.size()>0) {
                    tvProtectZhi.setVisibility(View.VISIBLE);
                    tvProtectUnit.setText("岁");
                    ConstantKit.addProtectAgesRadio(protectAges, radioGroupProtect, mInflater, productPlanmap);
                } else if(protectYears.size()>0){
                    tvProtectZhi.setVisibility(View.GONE);
                    tvProtectUnit.setText("年");
                    ConstantKit.addProtectYearsRadio(protectYears, radioGroupProtect, mInflater, productPlanmap);
                }
            }
        });

        // First step of the cascade. A new pay choice invalidates everything below it, so all
        // lower layouts are hidden and their buttons removed before the coverage options are
        // recomputed.
        radioGroupPay.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                layoutProtect.setVisibility(View.GONE);
                layoutAge.setVisibility(View.GONE);
                layoutDeadline.setVisibility(View.GONE);
                layoutWay.setVisibility(View.GONE);

                radioGroupProtect.removeAllViews();
                radioGroupAge.removeAllViews();
                radioGroupWay.removeAllViews();
                radioGroupDeadLine.removeAllViews();

                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton)radioGroup.findViewById(radioButtonId);
                // Maps the button to charge fields. 趸 gives period 1, year 0 and type 5; 终 gives
                // period 4, year 0 and type 1. Any other button carries its period in the tag and
                // its year as numeric text: a button labelled 20 with tag 2 gives period 2, year
                // 20, type 1. receivePlan reverses the first two cases.
                if (rb.getText().toString().equals("趸")) {
                    productBasicBO.setChargePeriod(1);
                    productBasicBO.setChargeYear(0);
                    productBasicBO.setChargeType(5);
                } else if (rb.getText().toString().equals("终")) {
                    productBasicBO.setChargePeriod(4);
                    productBasicBO.setChargeYear(0);
                    productBasicBO.setChargeType(1);
                } else {
                    productBasicBO.setChargePeriod((Integer)rb.getTag());
                    // Integer.valueOf needs the button text to be a plain integer; any other text
                    // throws NumberFormatException.
                    productBasicBO.setChargeYear(Integer.valueOf(rb.getText().toString()));
                    productBasicBO.setChargeType(1);
                }

                /** add protect below **/
                protectAges.clear();
                // Only the coverage and age lists are cleared here; the deadline and way lists are
                // replaced by the later handlers when they run.
                protectYears.clear();
                getAgeAges.clear();

                // Options are looked up with the charge period and year just stored, so they
                // change with each pay choice.
                ArrayList<Integer> protectDatas = ConstantKit.getProtectData(productBasicBOs, productBasicBO.getChargePeriod(), productBasicBO.getChargeYear());
                radioGroupProtect.removeAllViews();

                /** 这里记录他可以多次不同选择按钮中进行选择值（生成数组时使用） **/
                if (protectDatas!=null && protectDatas.size()>0) {
                    tvProtectZhi.setVisibility(View.GONE);

                    for (int i=0; i<protectDatas.size(); i++) {
                        int protect = protectDatas.get(i);
                        // Values 0 to 999 count as ages and everything else, negatives included,
                        // as years; for example 80 goes to protectAges and 1020 to protectYears.
                        if(protect>=0 && protect<1000){
                        	protectAges.add(protect);
                        }else{
                        	protectYears.add(protect);
                        }
                    }
                     
                    // Years are shown first whenever any year value exists, and ages only when
                    // none does; tvProtect can still switch to the other list. Duplicates are
                    // dropped before the buttons are built.
                    if(protectYears.size()>0){ //配置显示年数
                    	protectYears = ConstantKit.removeSame(protectYears); 
                        ConstantKit.addProtectYearsRadio(protectYears, radioGroupProtect, mInflater, productPlanmap);
                        tvProtectZhi.setVisibility(View.GONE);
                        tvProtectUnit.setText("年");
                    }else{ //配置显示岁数
                    	protectAges = ConstantKit.removeSame(protectAges); 
                        ConstantKit.addProtectAgesRadio(protectAges, radioGroupProtect, mInflater, productPlanmap);
                        tvProtectZhi.setVisibility(View.VISIBLE);
                        tvProtectUnit.setText("岁");
                    }
                }

                /** add protect above **/
                layoutProtect.setVisibility(View.VISIBLE);
            }
        });

        /** API Request（Premium compute service） **/
        tvPremium.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Blank input stops here with a toast, and no request is sent.
                if (StringUtils.isBlank(WidgetsKit.getTextContent(edPremium))) {
                    Toast.makeText(getActivity(), "请输入投保金额！", Toast.LENGTH_SHORT).show();
                } else {
                    ArrayList<PremiumComputeBO> listPremiumComputeBOs = new ArrayList<PremiumComputeBO>();

                    // The label decides what the typed number means. Under the coverage label it
                    // is an amount or a unit count; under any other label it is a premium or a
                    // unit count. The unit text then picks the field.
                    if (tvPremium.getText().toString().equals(getResources().getString(R.string.product_config_calculate_coverage))) {
                        if (tvPremiumUnit.getText().toString().equals("份")) {
                            // premiumComputeBO is reused across clicks, so fields set by an
                            // earlier click, such as units or amount, stay unless a branch here
                            // overwrites them.
                            premiumComputeBO.setUnits(Integer.valueOf(edPremium.getText().toString()));
                            premiumComputeBO.setAmount(0.0);
                            premiumComputeBO.setCountUnit(Integer.valueOf(edPremium.getText().toString()));
                        } else if (tvPremiumUnit.getText().equals("万元")) {
                            // Entries in 万元 are scaled by 10000, so 50 becomes 500000.0, and
                            // countUnit is set to 1.
                            premiumComputeBO.setAmount(Double.valueOf(edPremium.getText().toString())*10000);
                            premiumComputeBO.setCountUnit(1);
                        }
                    } else  {
                        if (tvPremiumUnit.getText().toString().equals("份")) {
                            premiumComputeBO.setUnits(Integer.valueOf(edPremium.getText().toString()));
                            premiumComputeBO.setSaleType(2);
                            premiumComputeBO.setCountUnit(2);
                        } else {
                            // Commas are removed before parsing because Double.valueOf rejects
                            // them, so 1,200.50 becomes 1200.50.
                            String edPreStr = edPremium.getText().toString().replace(",", "");
                            premiumComputeBO.setPremuim(Double.valueOf(edPreStr));
                            premiumComputeBO.setCountUnit(2);
                        }
                    }
                    // Attaches whatever the radio handlers have written so far; the request is
                    // sent even if the lower groups were never chosen.
                    premiumComputeBO.setProductBasicBO(productBasicBO);

                    listPremiumComputeBOs.add(premiumComputeBO);

                    // The premium compute reply is handled in onResponsSuccess under action tag
                    // 705.
                    ProductRequestServe.queryPremiumCompute(ProductConfigCalculateFragment.this, listPremiumComputeBOs);
                }
            }
        });

        // Tier choice for saleType 3: the tag set in initWidgetsData, from 1 to n, becomes
        // appGank.
        radioGroupPremium.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) radioGroup.findViewById(radioButtonId);
                premiumComputeBO.setAppGank((Integer) rb.getTag());
            }
        });

        // Second step. A coverage choice hides the age, deadline and way layouts and stores the
        // coverage period from the tag and the year from the text, with 终 giving year 0. It then
        // offers payout ages, or deadlines when no age exists.
        radioGroupProtect.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                layoutAge.setVisibility(View.GONE);
                layoutDeadline.setVisibility(View.GONE);
                layoutWay.setVisibility(View.GONE);

                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton)radioGroup.findViewById(radioButtonId);
                // set coverage period
                productBasicBO.setCoveragePeriod((Integer)rb.getTag());
                if (rb.getText().toString().equals("终")) {
                    productBasicBO.setCoverageYear(0);
                } else {
                    productBasicBO.setCoverageYear(Integer.valueOf(rb.getText().toString()));
                }

                getAgeAges.clear();

                // Both lists are computed from the selection so far. The deadline list is read
                // only in the no-age branch, and the age handler computes it again after an age is
                // picked.
                getAgeAges = ConstantKit.getPayAgeData(productBasicBOs, productBasicBO);
                /** 领取期限 **/
                getDeadline = ConstantKit.getDeadlineData(productBasicBOs, productBasicBO);
                if (getAgeAges.size()>0) {
                    radioGroupAge.removeAllViews();
                    layoutAge.setVisibility(View.VISIBLE);

                    /** 领取年龄 java API **/
                    radioGroupAge.removeAllViews();
                    if (getAgeAges.size()>0) {
                        getAgeAges = ConstantKit.removeSame(getAgeAges); 
                    	layoutAge.setVisibility(View.VISIBLE);

                        for (int i=0; i<getAgeAges.size(); i++) {
                            RadioButton rbAge = (RadioButton)mInflater.inflate(R.layout.el_product_config_calculate_radio, null);

                            // Worked examples: 500 gives 趸 with tag 1, 60000 gives 60 with tag 2,
                            // and 65000000 gives 65 with tag 3. Integer division drops the
                            // remainder, so 60500 also shows 60.
                            int payValue = getAgeAges.get(i);

                            /** Value below 1000 is a single payment, otherwise the
                             *  magnitude (thousands, millions, billions) gives tags 2 to 4
                             */
                            if (payValue < 1000) {
                                rbAge.setText("趸");
                                rbAge.setTag(1);
                            } else if (payValue>=1000 && payValue<1000*1000) {
                                rbAge.setText(String.valueOf(payValue/1000));
                                rbAge.setTag(2);
                            } else if (payValue>=1000*1000 && payValue<1000*1000*1000) {
                                rbAge.setText(String.valueOf(payValue/(1000*1000)));
                                rbAge.setTag(3);
                            } else {
                                rbAge.setText(String.valueOf(payValue/(1000*1000*1000)));
                                rbAge.setTag(4);
                            }
                            radioGroupAge.addView(rbAge);
                        }
                        // Age buttons always use the 岁 unit with tvAgeZhi shown.
                        tvAgeZhi.setVisibility(View.VISIBLE);
                        layoutAge.setVisibility(View.VISIBLE);
                        tvAgeUnit.setText("岁");
                    }else{
                    	tvAgeZhi.setVisibility(View.GONE);
                        radioGroupAge.removeAllViews();
                        layoutAge.setVisibility(View.GONE);
                    }

                    /** 领取期限 below **/
                } else {
                    radioGroupDeadLine.removeAllViews();
                    getDeadline.clear();
                    layoutAge.setVisibility(View.GONE);
                    layoutDeadline.setVisibility(View.VISIBLE);

                    if (getDeadline.size()>0) {
                        getDeadline = ConstantKit.removeSame(getDeadline); 

                        layoutDeadline.setVisibility(View.VISIBLE);
                        getDeadline = ConstantKit.removeSame(getDeadline);

                        for (int i=0; i<getDeadline.size(); i++) {
                            RadioButton rbDeadline = (RadioButton)mInflater.inflate(R.layout.el_product_config_calculate_radio, null);

                            int deadLine = getDeadline.get(i);


                            if (deadLine < 1000) {
                                rbDeadline.setText(String.valueOf(deadLine));
                                rbDeadline.setTag(1);

                                tvDeadLineZhi.setVisibility(View.GONE);
                                tvDeadLineUnit.setText("年");
                            } else if (deadLine>=1000 && deadLine<1000*1000) {
                                rbDeadline.setText(String.valueOf((deadLine/1000)));
                                rbDeadline.setTag(2);

                                tvDeadLineZhi.setVisibility(View.VISIBLE);
                                tvDeadLineUnit.setText("岁");
                            } else {
                                rbDeadline.setText(String.valueOf(deadLine/(1000*1000)));
                                rbDeadline.setTag(3);

                                tvDeadLineZhi.setVisibility(View.GONE);
                                tvDeadLineUnit.setText("年");
                            }
                            radioGroupDeadLine.addView(rbDeadline);
                        }

                        layoutDeadline.setVisibility(View.VISIBLE);
                    }else{
                    	tvDeadLineZhi.setVisibility(View.GONE);
                        layoutDeadline.setVisibility(View.GONE);
                    }
                }


                /** 领取期限 above**/
            }
        });

        // Third step. The tag becomes payPeriod and the text becomes payYear, with 趸 giving 0;
        // deadline options are then rebuilt for the updated selection.
        radioGroupAge.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton)radioGroup.findViewById(radioButtonId);
                productBasicBO.setPayPeriod((Integer)rb.getTag());
                
                int coveragePeriodTag = (Integer)rb.getTag();
                if(rb.getText().equals("趸")){
                	productBasicBO.setPayYear(0);
                }else{
                	Integer.valueOf(rb.getText().toString());
                	productBasicBO.setPayYear(Integer.valueOf(rb.getText().toString()));
                }
				
				/** 领取期限 below **/
				getDeadline = ConstantKit.getDeadlineData(productBasicBOs, productBasicBO);
				if (getDeadline.size() > 0) {
					radioGroupDeadLine.removeAllViews();
					// Duplicates are removed before the buttons are built.
					getDeadline = ConstantKit.removeSame(getDeadline);
					layoutDeadline.setVisibility(View.VISIBLE);

					getDeadline = ConstantKit.removeSame(getDeadline);

					for (int i = 0; i < getDeadline.size(); i++) {
						RadioButton rbDeadline = (RadioButton) mInflater.inflate(R.layout.el_product_config_calculate_radio, null);

						int deadLine = getDeadline.get(i);

						// Decoding by magnitude: a value under 1000 is shown as is with tag 1 and
						// unit 年. From 1000 to 999999 it is divided by 1000 with tag 2, unit 岁 and
						// tvDeadLineZhi shown. Larger values are divided by 1000000 with tag 3 and
						// unit 年. For example 20 shows 20 and 70000 shows 70. The unit label is
						// rewritten for each button, so the last button's range sets it.
						if (deadLine < 1000) {
							rbDeadline.setText(String.valueOf(deadLine));
							rbDeadline.setTag(1);

							tvDeadLineZhi.setVisibility(View.GONE);
							tvDeadLineUnit.setText("年");
						} else if (deadLine >= 1000 && deadLine < 1000 * 1000) {
							rbDeadline.setText(String.valueOf((deadLine / 1000)));
							rbDeadline.setTag(2);

							tvDeadLineZhi.setVisibility(View.VISIBLE);
							tvDeadLineUnit.setText("岁");
						} else {
							rbDeadline.setText(String.valueOf(deadLine / (1000 * 1000)));
							rbDeadline.setTag(3);

							tvDeadLineZhi.setVisibility(View.GONE);
							tvDeadLineUnit.setText("年");

						}
						radioGroupDeadLine.addView(rbDeadline);
					}

					layoutDeadline.setVisibility(View.VISIBLE);
				}else{
					tvDeadLineZhi.setVisibility(View.GONE);
					layoutDeadline.setVisibility(View.GONE);
				}
			}
		});

        // Fourth step: the tag becomes payEnd and the text becomes endYear, then the payout ways
        // for the selection are listed.
        radioGroupDeadLine.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton)radioGroup.findViewById(radioButtonId);

                productBasicBO.setPayEnd((Integer)rb.getTag());
                // The text must be numeric; every deadline button built in this class gets a
                // number as its text.
                productBasicBO.setEndYear(Integer.valueOf(rb.getText().toString()));

                getWay = ConstantKit.getWayData(productBasicBOs,productBasicBO);
                // The way group stays hidden when no way exists for the current selection.
                if (getWay.size()>0) {
                    layoutWay.setVisibility(View.VISIBLE);
                    radioGroupWay.removeAllViews();

                    layoutWay.setVisibility(View.VISIBLE);
                    tvWayUnit.setVisibility(View.GONE);
                    tvWayZhi.setVisibility(View.VISIBLE);
                    getWay = ConstantKit.removeSame(getWay); 

                    for (int i=0; i<getWay.size(); i++) {
                        RadioButton rbWay = (RadioButton)mInflater.inflate(R.layout.el_product_config_calculate_radio, null);
                        // The button shows the way name from ConstantKit.wayNumToStr, while its
                        // tag keeps the code that is stored as payType.
                        rbWay.setText(String.valueOf(ConstantKit.wayNumToStr(getWay.get(i))));
                        rbWay.setTag(getWay.get(i));
                        radioGroupWay.addView(rbWay);
                    }

                    layoutWay.setVisibility(View.VISIBLE);
                } else {
                    tvWayZhi.setVisibility(View.GONE);
                    layoutWay.setVisibility(View.GONE);
                }
            }
        });

        // Last step: only payType changes and nothing below it is rebuilt.
        radioGroupWay.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton)radioGroup.findViewById(radioButtonId);
                // set pay way
                productBasicBO.setPayType((Integer)rb.getTag());
            }
        });

        // Reuses the premium label's handler, so the button and the label run the same validation
        // and the same request.
        btnCalculate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPremium.performClick();
            }
        });
    }

    @Override
    protected void initWidgetsData() {
    	// Arguments read here are age, sex, smoke, productInfo (required) and an optional
    	// planProductBo that, when present, prefills the plan map and the amount box.
    	bundle = getArguments();
    	
        int age = bundle.getInt("age");
        String sex = bundle.getString("sex");
        int smoke = bundle.getInt("smoke");
        addition = (InsuranceBasicBOEx)bundle.getSerializable("productInfo");
        ProductPlanBO receiverPlanBo = (ProductPlanBO)bundle.getSerializable("planProductBo");
        setTabbarTitle(addition.getProductVulgo());
        // A plan saved in the session under this product id is turned into a label map by
        // receivePlan.
        if(EIApplication.getInstance().getSessionProPlanMap().get(addition.getProductId())!=null){
        	productPlanmap = (HashMap<String, String>) receivePlan((ProductPlanBO)EIApplication.getInstance().getSessionProPlanMap().get(addition.getProductId()));
        }
        // With a passed-in plan, the sale-type setup below is skipped and the premium label and
        // unit are left untouched.
        if(receiverPlanBo!=null){
        	productPlanmap = ConstantKit.setProductPlanMap(receiverPlanBo);
        	edPremium.setText(ConstantKit.checkInsuranceAmount(receiverPlanBo.getAmount()));
        }else{
        	productPlanmap = new HashMap<String, String>();
        	//premium compute parameter
            if (addition.getSaleType() == 3) {
                // saleType 3 replaces the amount box with tier buttons in hsvPremium, using the
                // unit 档.
                edPremium.setVisibility(View.GONE);
                tvPremiumUnit.setText("档");
                hsvPremium.setVisibility(View.VISIBLE);

                radioGroupPremium.removeAllViews();
                // The loop reads the keys "1" to "n" from the sorted map, so a missing key returns
                // null and substring then throws. Each button shows the first character of its
                // value and carries its index as the tag.
                Map<String, String> map = ConstantKit.sortMapByKey(addition.getProductGank());

                for (int i = 1; i <= map.size(); i++) {
                    RadioButton rbPre = (RadioButton)mInflater.inflate(R.layout.el_product_config_calculate_radio, null);
                    rbPre.setText(map.get(String.valueOf(i)).substring(0, 1));
                    rbPre.setTag(i);
                    radioGroupPremium.addView(rbPre);
                }
                // Tiered products use one unit; the tier itself comes later from
                // radioGroupPremium.
                premiumComputeBO.setUnits(1);

            } else if(addition.getSaleType()==1) {
                // saleType 1 takes a count of 份 under the label 保费, with no tier (appGank 0).
                tvPremiumUnit.setText("份");
                edPremium.setVisibility(View.VISIBLE);
                hsvPremium.setVisibility(View.GONE);

                tvPremium.setText("保费");

                premiumComputeBO.setAppGank(0);
            } else if(addition.getSaleType() == 7) {
                // saleType 7 takes a plain figure in 元, with one unit and no tier.
                tvPremiumUnit.setText("元");
                edPremium.setVisibility(View.VISIBLE);
                hsvPremium.setVisibility(View.GONE);

                premiumComputeBO.setUnits(1);
                premiumComputeBO.setAppGank(0);

            } else {
                // Any other sale type takes 万元, which the click handler multiplies by 10000 when
                // the coverage label is showing.
                tvPremiumUnit.setText("万元");
                edPremium.setVisibility(View.VISIBLE);
                hsvPremium.setVisibility(View.GONE);

                premiumComputeBO.setUnits(1);
                premiumComputeBO.setAppGank(0);
            }

            // saleType 5 also passes through the else branch above and is then switched to 份 with
            // countUnit 2.
            if(addition.getSaleType() == 5) {
                premiumComputeBO.setCountUnit(2);
                premiumComputeBO.setAppGank(0);
                premiumComputeBO.setUnits(1);
                tvPremiumUnit.setText("份");
            }
        }
        // These fields are set in every case, including with a passed-in plan. The countUnit set
        // here replaces the one chosen in the branches above, and the click handler sets it again
        // before each request.
        premiumComputeBO.setProductId(addition.getProductId());
        premiumComputeBO.setCountUnit(addition.getCountDirection());
        premiumComputeBO.setInsuredAge(age);
        premiumComputeBO.setInsuredAppAge(age);
        premiumComputeBO.setSex(sex);
        premiumComputeBO.setSmoking(smoke);
        premiumComputeBO.setProductId(addition.getProductId());
        premiumComputeBO.setSaleType(addition.getSaleType());
        premiumComputeBO.setAppPeopleNumber(1);
        // The insured customer's occupation is used as the job type when it is set; otherwise one
        // of two fixed codes is chosen by whether age is under 16.
        if (EIApplication.getInstance().getInsuredCustomerBO() != null && StringUtils.isNotBlank(EIApplication.getInstance().getInsuredCustomerBO().getOccupation())){
            premiumComputeBO.setJobType(EIApplication.getInstance().getInsuredCustomerBO().getOccupation());
        }else{
            if (age < 16) {
                premiumComputeBO.setJobType("140102");
            } else{
                premiumComputeBO.setJobType("010101");
            }
        }

        /** pay year Radio Button **/
        productBasicBOs = (ArrayList<ProductBasicBO>)addition.getProductInfoList();
        // Only pay-year buttons are built at this point; pay ages are just stored for the tvPay
        // toggle.
        insuranceYears = ConstantKit.getPayYears(addition.getProductInfoList());
        ConstantKit.addPayYearRadio(insuranceYears, radioGroupPay, mInflater,productPlanmap);
        /** 缴费年龄 **/
        insuranceAges = ConstantKit.getPayAges(addition.getProductInfoList());	
    }
    
    /*
     * interface for receiving network data
     */
    @Override
    public void onResponsSuccess(int actionTag, Object resData) {
    	// premium compute response
    	if (705 == actionTag){
    		// A successful reply sets TAG_Return to 1, so leaving no longer asks for confirmation;
    		// a failed reply resets it to -1 and shows a toast.
    		if(StoreLocalDataServer.isSucceedServerReturn(resData)){
    			 TAG_Return = 1;
    			 ListBO list = (ListBO)resData;
                 listAmountPremuimBOs =  (ArrayList<AmountPremuimBO>)list.getObjList();

                 // A null or empty result list leaves the fields as they are, although TAG_Return
                 // is already 1.
                 if (listAmountPremuimBOs!=null && listAmountPremuimBOs.size()>0) {
                     edPremium.setVisibility(View.VISIBLE);
                     hsvPremium.setVisibility(View.GONE);

                     // Each success flips the field. From the 保险额度 label it switches to 保费 in 元
                     // and shows the computed premium; otherwise it switches to 保险额度 in 万元 and
                     // shows the amount, or 0.0 when none came back. The next click then sends the
                     // other quantity.
                     if (tvPremium.getText().toString().equals("保险额度")) {
                        tvPremiumUnit.setText("元");
                         tvPremium.setText("保费");

                        edPremium.setText(ConstantKit.checkInsurancePremium(listAmountPremuimBOs.get(0).getPremuim()));
                    } else {
                        tvPremiumUnit.setText("万元");
                         tvPremium.setText("保险额度");

                         if(listAmountPremuimBOs.get(0).getAmountOrPremuim()!=null){
                        	edPremium.setText(ConstantKit.checkInsuranceAmount(listAmountPremuimBOs.get(0).getAmountOrPremuim()));
                         }else{
                        	edPremium.setText("0.0");
                         }
                     }
                }
    		}else{
    			TAG_Return = -1;
    		    Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
    		}
        }
    	
    }

    /*
     * asks for confirmation when leaving before the premium was computed
     */
    @Override
	public boolean onBackInFragment() {
		// Stays false while the dialog is open, so the press is not consumed here; the dialog's
		// answer then either leaves or runs the computation.
		boolean isHandled=false;
		if(TAG_Return==-1){
			DialogHelper.showYesNoDialog(getActivity(),"系统提示","还未进行保费计算，是否直接退出？",new DialogHelper.DialogYesNoBtnClickBack(){
				@Override
				public void onYesNoButtonClick(int resultBtnTag) {
					// Answer 1 posts the plan, which is empty if nothing was computed, and closes;
					// answer -1 runs the computation instead of leaving.
					if(1==resultBtnTag){
						setCalculateInfo();
						popupTopFragmentController();
					}
					if(-1==resultBtnTag){
						tvPremium.performClick();
					}
					
				}
			});
		}else{
			// After a successful computation, the plan is posted without asking and the base class
			// handles the back press.
			setCalculateInfo();
			isHandled = super.onBackInFragment();
		}
		return isHandled;
	}

	/**
	 * Always posts a message whose what is CALCULATE_WHAT. The ProductPlanBO is filled only when a
	 * computation returned results; otherwise it is posted empty.
	 */
	private void setCalculateInfo() {
		ProductPlanBO plan = new ProductPlanBO();
		if(listAmountPremuimBOs!=null&&listAmountPremuimBOs.size()>0){
			 plan.setProductId(premiumComputeBO.getProductId());
	         plan.setProductName(addition.getProductName());
	         plan.setProductVulgo(addition.getProductVulgo());
	         plan.setProductBasicBO(productBasicBO);
	         plan.setSaleType(premiumComputeBO.getSaleType());
	         // Amount and premium come from result element 0, the tier from appGank and the count
	         // from units.
	         plan.setAmount(listAmountPremuimBOs.get(0).getAmountOrPremuim());
	         plan.setPremuim(listAmountPremuimBOs.get(0).getPremuim());
	         plan.setGankCode(premiumComputeBO.getAppGank());
	         plan.setAppNum(premiumComputeBO.getUnits());
		}
        Message postMsg = new Message();
        postMsg.what = CALCULATE_WHAT;
        postMsg.obj = plan;
        postMessage(postMsg);
	}

	/**
	 * Turns a saved plan into the label map that the radio builders receive. Charge period 1 gives
	 * 趸, 4 gives 终, and anything else gives the charge year. Coverage period 1 gives 终, else the
	 * coverage year; payEnd 3 gives 终, else the end year. For example, charge period 2 with year
	 * 20 gives 缴费期 20.
	 */
	private Map<String, String> receivePlan(ProductPlanBO plan) {
		Map<String, String> map = new HashMap<String, String>();
        map.put("保额", "" + plan.getAmount()); 
        map.put("保费", "" + plan.getPremuim()); 
        
        ProductBasicBO pBasicBO = plan.getProductBasicBO();
        if (pBasicBO.getChargePeriod() == 1) {
        	map.put("缴费期", "趸");
       } else if (pBasicBO.getChargePeriod() == 4) {
    	   map.put("缴费期", "终");
       } else {
    	   map.put("缴费期",""+pBasicBO.getChargeYear());
       }
        if (pBasicBO.getCoveragePeriod() == 1) {
            map.put("保障期", "终"); 
        } else {
            map.put("保障期", ""+pBasicBO.getCoverageYear()); 
        }
     
        // The payout age is always written; the payout deadline and way are written only when
        // their fields are non-null.
        map.put("领取年龄", ""+pBasicBO.getPayYear()); 
        if(pBasicBO.getPayEnd()!=null){
        	if(pBasicBO.getPayEnd()==3){ 
        		map.put("领取期限", "终"); 
        	}else{
        		map.put("领取期限", ""+pBasicBO.getEndYear()); 
        	}
        }
        
        if(pBasicBO.getPayType()!=null){
        	map.put("领取方式", ""+pBasicBO.getPayType()); 
        }
		return map;
	}
}
