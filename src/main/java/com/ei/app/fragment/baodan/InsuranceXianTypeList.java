/*
 * Shows the product (险种) lines of a policy together with their loan figures. initDatas reads the
 * agent and client settings, takes the PolicyDetailVO and policy number from the fragment
 * arguments, and sends two remote requests: one for the loanable balance and one for the
 * undischarged-loan records. onResponsSuccess stores each response list in its own field.
 * isSubSpace builds and sets the adapter only once both lists have arrived, in either order. Rows
 * come from the policy's product list, loan data is attached by matching row position, and the
 * undischarged amount appears only when its product number equals that of the loan record.
 */
package com.ei.app.fragment.baodan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.intserv.eagent.bmodel.ResultBO;
import com.evletix.intserv.eagent.bmodel.performance.ProductLoanBO;
import com.evletix.intserv.eagent.bmodel.performance.UndischargedProductBO;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.bratetra.da.service.policy.bean.commpolicy.PolicyDetailVO;
import com.bratetra.da.service.policy.bean.commpolicy.ProductVO;
import com.sys.util.NumberUtils;
import com.sys.util.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * 投保单详情_险种信息_险种详情页
 */
public class InsuranceXianTypeList extends TPBaseCenterFragment {

	private UITableView uitableview_insurance_type;
	private InsuranceXianTypeListAdapter tBaoDanAdapter;
	List<ProductVO> problemBOList =null;
	/**
	 * Loanable-balance records from the POLICY_TAG_XIAN response; null until that response
	 * arrives.
	 */
	private List<ProductLoanBO> xianZhongList;
	/**
	 * Undischarged-loan records from the TAG_XIANZHONG_YIDAI_LIST response; null until that
	 * response arrives.
	 */
	private List<UndischargedProductBO> yiDaiJinElist;
	private View fgview;
	private LayoutInflater inflaters;
	private PolicyDetailVO pdvo;
	private String policyNumber ="";
	/**
	 * The two action tags let onResponsSuccess tell the responses apart.
	 */
	private final int POLICY_TAG_XIAN = 0;
	private String applyId ="";
	private String clientType="";
	private String agentCode = "";
	private final int TAG_XIANZHONG_YIDAI_LIST = 2;
	@Override
	protected void initWidgets() {
		// Needs fgview already inflated by oninitCenterView, since the list view is looked up
		// inside it.
		uitableview_insurance_type = (UITableView) fgview.findViewById(R.id.lv_historical_tbandan_product_list);
	}
	@Override
	protected void initWidgetsEvent() {
	}
	@Override
	protected void initWidgetsData() {

	}
	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setTabbarTitle("险种");
		// A cached view is returned as is, so the same list view is reused instead of inflating a
		// new one.
		if (fgview != null) {
			return fgview;
		} else {
			inflaters = inflater;
			fgview = inflater.inflate(R.layout.praposal_toubaodan_detail_info, container, false);
			return fgview;
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initDatas();
	}
	/** 初始化数据*/
	private void initDatas() {
		// Must run before the requests, because both send applyId, agentCode and clientType.
		getAllSenate();
		// Without arguments no request is sent and no product list is read, so the list stays
		// empty.
		if(getArguments()!=null){
			pdvo =((PolicyDetailVO)getArguments().get("policyDetailVO"));
			policyNumber =(String)getArguments().get("PolicyNumber");
			// Both requests are sent from here. problemBOList, which sets the row count, is read
			// from the passed PolicyDetailVO.
			getLoanInformation(policyNumber);
			problemBOList = pdvo.getProductList();
		}
	}

	/**险种未清偿请求*/
	private void getXianZhongAlreadyYDRequest(String policy_number){
		// The parameters are application id, agent code, client type, policy number and the
		// current time, in the same order as the loanable-balance request.
		Object[] params ={applyId,agentCode,clientType,policy_number,new Date()};
		hessianRequest(this, TAG_XIANZHONG_YIDAI_LIST, "保单未清偿记录查询接口",params,true);
	}
	private void getAllSenate(){
		applyId = (String) SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId");
		clientType = (String) SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType");
		// Needs a logged-in agent, because getLoginEIAgent() is dereferenced directly.
		agentCode = EIApplication.getInstance().getLoginEIAgent().getAgentCode();
	}
	/**可贷款余额请求，随后请求未清偿记录*/
	private void getLoanInformation(String policy_number){
		// Sent with action tag POLICY_TAG_XIAN, so its answer is handled by the first case in
		// onResponsSuccess.
		hessianRequest(this, POLICY_TAG_XIAN, "查询可贷款余额详情", new Object[]{applyId,agentCode,clientType,policy_number,new Date()});
		// Passes the field policyNumber, which initDatas sets just before calling this method, so
		// both requests query the same policy.
		getXianZhongAlreadyYDRequest(policyNumber);
	}
	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		super.onResponsSuccess(actionTag, resData);
		// Null response data is ignored, so that list stays null and isSubSpace never builds the
		// adapter.
		if(resData !=null){
			switch (actionTag) {
			case POLICY_TAG_XIAN:  //可贷款余额
				ResultBO resultbo = (ResultBO) resData;
				// Each list is read from the result's attributes map under its own key. If that
				// key holds nothing, the field stays null and no adapter is built.
				xianZhongList = (List<ProductLoanBO>) resultbo.getAttributesMap().get("productLoanBOList");
				isSubSpace();
				break;
			case TAG_XIANZHONG_YIDAI_LIST:  //未清偿记录列表
				ResultBO resultbos = (ResultBO) resData;
				yiDaiJinElist = (List<UndischargedProductBO>) resultbos.getAttributesMap().get("undischargedProductBOList");  
				isSubSpace();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The first response to arrive finds the other list still null and does nothing; the second
	 * builds a new adapter. An empty but non-null list counts as arrived.
	 */
	private void isSubSpace() {
		if(yiDaiJinElist != null &&xianZhongList!=null){
			tBaoDanAdapter = new InsuranceXianTypeListAdapter();
			tBaoDanAdapter.setInsuranceData(yiDaiJinElist, xianZhongList);
			uitableview_insurance_type.setAdapter(tBaoDanAdapter);
		}
	}

	class InsuranceXianTypeListAdapter extends UITableViewAdapter {
		/**
		 * Adapter copies of the two lists, set by setInsuranceData; they hide the fragment fields
		 * of the same names inside this class.
		 */
		private List<UndischargedProductBO> yiDaiJinElist = null;
		private List<ProductLoanBO> xianZhongList = null;
		public void setInsuranceData(List<UndischargedProductBO> yiDaiJinEl, List<ProductLoanBO> xianZ) {
			this.yiDaiJinElist  = yiDaiJinEl;
			this.xianZhongList  = xianZ;
		}
		@Override
		public int rowsInSection(int section) {
			// The row count follows the policy's product list, not the loan lists, so a product
			// without a matching loan record still gets a row.
			return problemBOList!=null?problemBOList.size():0;
		}
		@Override
		public int viewTypeCount() {
			return 1;
		}

		@Override
		public int getItemViewType(IndexPath indexPath) {
			return 0;
		}

		@Override
		public View viewWithType(int type) {
			// One row layout serves every row, matching viewTypeCount 1.
			View view = inflaters.inflate(R.layout.praposal_bandan_xianzhong_item_list, null);
			return view;
		}

		@Override
		public void initViewHolder(int type, View rootView, ViewHolder viewholder) {
			viewholder.holderView(rootView.findViewById(R.id.tv_xianzhong_xuhao_text));
			viewholder.holderView(rootView.findViewById(R.id.tv_xianzhong_daima_text));
			viewholder.holderView(rootView.findViewById(R.id.tv_xianzhong_name_text));
			viewholder.holderView(rootView.findViewById(R.id.tv_bbaoren_name_text));
			viewholder.holderView(rootView.findViewById(R.id.tv_baoe_name));
			viewholder.holderView(rootView.findViewById(R.id.tv_baoe_name_text));
			viewholder.holderView(rootView.findViewById(R.id.tv_baofei_name_text));
			viewholder.holderView(rootView.findViewById(R.id.tv_jiaofei_fangshi_name_text));
			viewholder.holderView(rootView.findViewById(R.id.tv_jiaofei_jiaofei_nianqi_text));
			viewholder.holderView(rootView.findViewById(R.id.tv_liabilityState_text));
			
			// Text views for the loan figures; the three layouts registered below wrap them and
			// are hidden or shown per row.
			viewholder.holderView(rootView.findViewById(R.id.loanAmount));
			viewholder.holderView(rootView.findViewById(R.id.lendingRate));
			viewholder.holderView(rootView.findViewById(R.id.amount_credit_one));
			
			viewholder.holderView(rootView.findViewById(R.id.rlloanAmount));
			viewholder.holderView(rootView.findViewById(R.id.rllendingRate));
			viewholder.holderView(rootView.findViewById(R.id.rlamount_credit_one));
		}
		@Override
		public void initViewForRowAtIndexPath(IndexPath indexPath, int type, ViewHolder viewholder) {
			TextView tv_xianzhong_xuhao_text = (TextView) viewholder.findViewById(R.id.tv_xianzhong_xuhao_text);
			TextView tv_xianzhong_daima_text = (TextView) viewholder.findViewById(R.id.tv_xianzhong_daima_text);
			TextView tv_xianzhong_name_text = (TextView) viewholder.findViewById(R.id.tv_xianzhong_name_text);
			TextView tv_bbaoren_name_text = (TextView) viewholder.findViewById(R.id.tv_bbaoren_name_text);
			TextView tv_baoe_name = (TextView) viewholder.findViewById(R.id.tv_baoe_name);
			TextView tv_baoe_name_text = (TextView) viewholder.findViewById(R.id.tv_baoe_name_text);
			TextView tv_baofei_name_text = (TextView) viewholder.findViewById(R.id.tv_baofei_name_text);
			TextView tv_jiaofei_fangshi_name_text = (TextView) viewholder.findViewById(R.id.tv_jiaofei_fangshi_name_text);
			TextView tv_jiaofei_jiaofei_nianqi_text = (TextView) viewholder.findViewById(R.id.tv_jiaofei_jiaofei_nianqi_text);
			TextView tv_liabilityState_text = (TextView) viewholder.findViewById(R.id.tv_liabilityState_text);
			
			TextView loanAmount = (TextView) viewholder.findViewById(R.id.loanAmount);
			TextView lendingRate = (TextView) viewholder.findViewById(R.id.lendingRate);
			TextView amount_credit_one = (TextView) viewholder.findViewById(R.id.amount_credit_one);
			
			RelativeLayout rlloanAmount = (RelativeLayout)viewholder.findViewById(R.id.rlloanAmount);
			RelativeLayout rllendingRate = (RelativeLayout)viewholder.findViewById(R.id.rllendingRate);
			RelativeLayout rlamount_credit_one = (RelativeLayout)viewholder.findViewById(R.id.rlamount_credit_one);
			
			ProductVO mProductVO = problemBOList.get(indexPath.row);
			tv_xianzhong_xuhao_text.setText(mProductVO.getProductNum());//险种序号
			tv_xianzhong_daima_text.setText(mProductVO.getProductCode());//险种代码
			tv_xianzhong_name_text.setText(mProductVO.getProductName());//名称
			tv_bbaoren_name_text.setText(mProductVO.getInsuredName());//被保人姓名
			// Every row starts with all three loan rows hidden, so a reused row view does not keep
			// rows that were shown for another product.
			rlloanAmount.setVisibility(View.GONE);
			rllendingRate.setVisibility(View.GONE);
			rlamount_credit_one.setVisibility(View.GONE);
			
			// Loan records are paired with products by position. For example, row 2 uses the third
			// loan record only if there are at least three, and rows past the end of the loan list
			// show no loan figures.
			if(xianZhongList !=null && xianZhongList.size() !=0 && indexPath.row < xianZhongList.size()){
				ProductLoanBO productLoanBO = xianZhongList.get(indexPath.row);
				rllendingRate.setVisibility(View.VISIBLE);
				// The loan amount goes into the view with id lendingRate, and the loan rate,
				// formatted by StringUtils.getFouHomesFive, goes into amount_credit_one.
				lendingRate.setText(productLoanBO.getProduct_loan_amount());//累计贷款金额
				rlamount_credit_one.setVisibility(View.VISIBLE);
				amount_credit_one.setText(StringUtils.getFouHomesFive(productLoanBO.getProduct_loan_rate()));//利息
				if(yiDaiJinElist != null && indexPath.row < yiDaiJinElist.size()){
					UndischargedProductBO  undischargedProductBO = yiDaiJinElist.get(indexPath.row);//以贷金额
					// The undischarged record at the same position is shown only when its product
					// number equals the loan record's. If row 0's loan record has product number A
					// and the undischarged record at 0 has B, that row stays hidden.
					if(productLoanBO.getProduct_num().equals(undischargedProductBO.getProduct_num())){
						rlloanAmount.setVisibility(View.VISIBLE);
						loanAmount.setText(StringUtils.getFouHomesFive(undischargedProductBO.getInterest_capital()));//贷款本息
					}
				}
			}
			// The first nonzero of amount, unit and benefit level decides label and value: with
			// amount 0 and unit 3, the label is 份数 and the value is 3. If all three are zero, both
			// views keep the text they already had.
			if(StringUtils.isNumberNotZero(mProductVO.getAmount()+"")){//保额不为0
				tv_baoe_name.setText("保额(元)");
				tv_baoe_name_text.setText(StringUtils.getTwoDecimal(mProductVO.getAmount().toString()));//保额
			}else if(StringUtils.isNumberNotZero(mProductVO.getUnit()+"")){//份数不为0
				tv_baoe_name.setText("份数");
				tv_baoe_name_text.setText(mProductVO.getUnit().toString());//份数
			}else if(StringUtils.isNumberNotZero(mProductVO.getBenefitLevel()+"")){ //档次不为0
				tv_baoe_name.setText("档次");
				tv_baoe_name_text.setText(mProductVO.getBenefitLevel().toString());//档次
			}

			// The periodic premium is converted to a double and formatted by
			// NumberUtils.getDoubleResult.
			tv_baofei_name_text.setText(NumberUtils.getDoubleResult(mProductVO.getPeriodPrem().doubleValue()));  //保费
			// Concatenation with "" turns these values into text, so a null value shows as the
			// word null.
			tv_jiaofei_fangshi_name_text.setText(mProductVO.getChargeMode()+"");//缴费方式
			tv_jiaofei_jiaofei_nianqi_text.setText(mProductVO.getChargePeriod()+ "");//缴费年期
			tv_liabilityState_text.setText(mProductVO.getLiabilityState() + "");//险种状态
		}

		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath) {
		}

	}

}
