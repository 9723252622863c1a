/*
 * Shows the basic fields of one policy. It takes the PolicyDetailVO that InsurancePolicyDetailList
 * stored in its arguments under "policyDetailVO", finds twenty TextViews in the inflated layout,
 * and fills each one from pdvo.getPolicyBase(). Dates are formatted with the pattern yyyy-MM-dd,
 * the two premium totals go through StringUtils.getTwoDecimal, and the receipt flag is turned into
 * display text by conversionReceipt. The screen only displays data: it registers no listeners and
 * sends no requests.
 */
package com.ei.app.fragment.baodan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ei.R;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.bratetra.da.service.policy.bean.commpolicy.PolicyDetailVO;
import com.sys.util.DateUtils;
import com.sys.util.StringUtils;

/**
 * 保单基本信息
 *
 */
public class InsurancePolicyDetailListBase extends TPBaseCenterFragment  {
	 
	/**
	 * Inflated once in oninitCenterView and reused after that; initWidgets finds every TextView
	 * inside it.
	 */
	private View fgview;
	private LayoutInflater inflaters; 
	/*
	 * 保单基本信息界面
	 */
	private TextView tv_baodan_num_txt, // 保单号
	                 tv_tbaodan_num_txt, //投保单号
                     tv_toubao_date_txt, //投保日期
                     tv_baodan_states_txt, // 保单状态
                     tv_baodan_prumstates_txt, // 缴费状态
                     tv_baodan_prumsPeriod_txt,// 缴费周期
                     tv_baodan_prumsmethod_txt,// 缴费方式
                     tv_baodan_ValidateDate_txt, // 生效日期
                     tv_baodan_AcceptDate_txt, //  递交日
                     tv_baodan_EndDate_txt, // 终止日期
                     tv_baodan_PremPayWay_txt ,// 缴费方式
                     tv_baodan_PolicyYear_txt, // 保单年度
                     tv_baodan_getReceipt_txt, // 是否回执
                     tv_bandan_prumAddress_txt, // 收费地址
                     tv_baodan_BankName_txt, // 银行名称
                     tv_baodan_BankAccount_txt, // 银行账号
                     tv_baodan_Zip_txt, // 邮编
                     tv_baodan_ServiceType_txt, //  业务渠道
                     tv_baodan_NormalPrem_txt, // 保费合计
                     tv_baodan_Prem_txt; // 已缴费用合计
	
	/**
	 * Stays null until initWidgetsData calls initDatas; every setText in that method reads from
	 * it.
	 */
	private PolicyDetailVO pdvo;
	
	@Override
	protected void initWidgets() {
		// Each cast assumes the ID names a TextView in praposal_baodan_detail_base; any other view
		// type throws ClassCastException.
		tv_baodan_num_txt = (TextView) fgview.findViewById(R.id.tv_baodan_num_txt);
		tv_tbaodan_num_txt = (TextView) fgview.findViewById(R.id.tv_tbaodan_num_txt);
		tv_toubao_date_txt = (TextView) fgview.findViewById(R.id.tv_toubao_date_txt);
		tv_baodan_states_txt = (TextView) fgview.findViewById(R.id.tv_baodan_states_txt);
		tv_baodan_prumstates_txt = (TextView) fgview.findViewById(R.id.tv_baodan_prumstates_txt);
		tv_baodan_prumsPeriod_txt = (TextView) fgview.findViewById(R.id.tv_baodan_prumsPeriod_txt);
		tv_baodan_prumsmethod_txt = (TextView) fgview.findViewById(R.id.tv_baodan_prumsmethod_txt);
		tv_baodan_ValidateDate_txt = (TextView) fgview.findViewById(R.id.tv_baodan_ValidateDate_txt);
		tv_baodan_AcceptDate_txt = (TextView) fgview.findViewById(R.id.tv_baodan_AcceptDate_txt); 
		tv_baodan_EndDate_txt = (TextView) fgview.findViewById(R.id.tv_baodan_EndDate_txt);
		tv_baodan_PremPayWay_txt = (TextView) fgview.findViewById(R.id.tv_baodan_PremPayWay_txt);
		tv_baodan_PolicyYear_txt = (TextView) fgview.findViewById(R.id.tv_baodan_PolicyYear_txt);
		tv_baodan_getReceipt_txt = (TextView) fgview.findViewById(R.id.tv_baodan_getReceipt_txt);
		tv_bandan_prumAddress_txt = (TextView) fgview.findViewById(R.id.tv_bandan_prumAddress_txt);
		tv_baodan_BankName_txt = (TextView) fgview.findViewById(R.id.tv_baodan_BankName_txt);
		tv_baodan_BankAccount_txt = (TextView) fgview.findViewById(R.id.tv_baodan_BankAccount_txt);
		tv_baodan_Zip_txt = (TextView) fgview.findViewById(R.id.tv_baodan_Zip_txt);
		tv_baodan_ServiceType_txt = (TextView) fgview.findViewById(R.id.tv_baodan_ServiceType_txt);
		tv_baodan_NormalPrem_txt = (TextView) fgview.findViewById(R.id.tv_baodan_NormalPrem_txt);
		tv_baodan_Prem_txt = (TextView) fgview.findViewById(R.id.tv_baodan_Prem_txt);
		
	}

	@Override
	protected void initWidgetsEvent() {
		
	}

	@Override
	protected void initWidgetsData() {
		
		// Loading the arguments has to come first, because without it pdvo is null and the next
		// line throws NullPointerException. The TextView fields must already have been set by
		// initWidgets.
		initDatas();
		tv_baodan_num_txt.setText(pdvo.getPolicyBase().getPolicyCode());
		tv_tbaodan_num_txt.setText(pdvo.getPolicyBase().getSendCode());
		// The raw apply date is formatted with the pattern yyyy-MM-dd before display, and the
		// three dates below use the same pattern.
		tv_toubao_date_txt.setText(DateUtils.getFormatDate("yyyy-MM-dd", pdvo.getPolicyBase().getApplyDate()));
		tv_baodan_states_txt.setText(pdvo.getPolicyBase().getPolicyStatus());
		tv_baodan_prumstates_txt.setText(pdvo.getPolicyBase().getPremStatus());
		tv_baodan_prumsPeriod_txt.setText(pdvo.getPolicyBase().getPolicyPeriod());
		tv_baodan_prumsmethod_txt.setText(pdvo.getPolicyBase().getPayMode());
		tv_baodan_ValidateDate_txt.setText(DateUtils.getFormatDate("yyyy-MM-dd", pdvo.getPolicyBase().getValidateDate()));
		tv_baodan_AcceptDate_txt.setText(DateUtils.getFormatDate("yyyy-MM-dd", pdvo.getPolicyBase().getAcceptDate()));
		tv_baodan_EndDate_txt.setText(DateUtils.getFormatDate("yyyy-MM-dd", pdvo.getPolicyBase().getEndDate()));
		tv_baodan_PremPayWay_txt.setText(pdvo.getPolicyBase().getPremPayWay());
		//保单年度
		tv_baodan_PolicyYear_txt.setText(pdvo.getPolicyBase().getPolicyYear());  
		//回执状态
		tv_baodan_getReceipt_txt.setText(conversionReceipt(pdvo.getPolicyBase().getReceipt()));  
		tv_bandan_prumAddress_txt.setText(pdvo.getPolicyBase().getAddress()); //地址
		tv_baodan_BankName_txt.setText(pdvo.getPolicyBase().getBankName()); // 银行名称
		tv_baodan_BankAccount_txt.setText(pdvo.getPolicyBase().getBankAccount()); //银行账号
		tv_baodan_Zip_txt.setText(pdvo.getPolicyBase().getZip());  //邮编
		tv_baodan_ServiceType_txt.setText(pdvo.getPolicyBase().getServiceType()); //服务类型
		// Appending "" turns the premium value into a String, which getTwoDecimal then formats.
		// The paid total on the next line goes through the same step.
		tv_baodan_NormalPrem_txt.setText(StringUtils.getTwoDecimal(pdvo.getPolicyBase().getNormalPrem()+""));
		tv_baodan_Prem_txt.setText(StringUtils.getTwoDecimal(pdvo.getPolicyBase().getPrem()+""));
		
		
	}

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 
		// The title is reset on every call, even when the cached view is returned.
		setTabbarTitle("基本");
		if (null != fgview) {
			return fgview;
		}
		inflaters = inflater;
		fgview = inflater.inflate(R.layout.praposal_baodan_detail_base, container, false);
		return fgview;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) { 
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * 初始化数据
	 * 获取保单的一些基本信息
	 */
	private void initDatas(){
		// Expects the caller to have stored a PolicyDetailVO under "policyDetailVO". Missing
		// arguments throw NullPointerException, and a value of another type makes the cast throw
		// ClassCastException.
		pdvo = (PolicyDetailVO) getArguments().get("policyDetailVO");
		
	}
	 
	/*
	 * 转换回执码 
	 */
	private String conversionReceipt(String n){
		// Blank input gives an empty string. The comparison ignores case, so "y" and "Y" both give
		// 已回执 and "n" and "N" both give 未回执. Any other code, such as "X", also gives an empty
		// string.
		if(StringUtils.isBlank(n)){
			return "";
		}else if("N".equalsIgnoreCase(n)){
			return "未回执";
		}else if("Y".equalsIgnoreCase(n)){
			return "已回执";
		}else{
			return "";
		}
		
	}

}
