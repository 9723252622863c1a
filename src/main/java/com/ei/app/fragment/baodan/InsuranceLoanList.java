/*
 * Shows the loan records of one policy as a single-section table inside a center fragment. The
 * layout is inflated once and kept in fgview, so later calls to oninitCenterView return that same
 * view. initWidgets finds the table in that view, and initWidgetsData attaches the inner adapter.
 * onActivityCreated takes the PolicyDetailVO passed in the arguments under "policyDetailVO" and
 * stores its loan list in problemBOList. The adapter does not copy that list; it reads the field
 * on every call, so rows follow whatever list the field holds when the table asks.
 */
package com.ei.app.fragment.baodan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.bratetra.da.service.policy.bean.commpolicy.LoanVO;
import com.bratetra.da.service.policy.bean.commpolicy.PolicyDetailVO;
import com.sys.util.DateUtils;
import com.sys.util.StringUtils;

import java.util.List;

public class InsuranceLoanList  extends TPBaseCenterFragment {
	/**
	 * Saved when the layout is first inflated, so the adapter can inflate row views; rows cannot
	 * be built before oninitCenterView has run once.
	 */
	private LayoutInflater inflaters;
	private View fgview;
	private UITableView uitableview_insurance_type;
	private InsuranceXianTypeListAdapter tBaoDanAdapter;
	private PolicyDetailVO pdvo;
	@Override
	protected void initWidgets() {
		// Needs fgview to be set by oninitCenterView first, since the table is looked up inside
		// that inflated layout.
		uitableview_insurance_type = (UITableView)fgview.findViewById(R.id.lv_historical_tbandan_product_list);
	}

	/**
	 * Loan rows shown by the adapter; it stays null until initDatas runs, and rowsInSection treats
	 * null as zero rows.
	 */
	List<LoanVO> problemBOList = null;
	@Override
	protected void initWidgetsEvent() {
	}

	@Override
	protected void initWidgetsData() {
		tBaoDanAdapter = new InsuranceXianTypeListAdapter();
		uitableview_insurance_type.setAdapter(tBaoDanAdapter);
	}

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The tab title is set on every call, including when the cached view is returned below.
		setTabbarTitle("贷款");
		// Returning the cached view keeps the same table and adapter across calls instead of
		// inflating a new layout.
		if(fgview != null){
			return fgview;
		}
		inflaters = inflater;
		fgview = inflater.inflate(R.layout.praposal_toubaodan_detail_info, container, false);
		return fgview;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initDatas() ;
	}
	private void initDatas() {
		// The caller must supply the policy under the key "policyDetailVO"; the adapter picks up
		// the new list on its next query because it reads the field directly.
		pdvo = (PolicyDetailVO) getArguments().get("policyDetailVO");
		problemBOList = pdvo.getLoan();
	}
	
	/**
	 * Single-type adapter: every row uses the loan item layout, so viewTypeCount is 1 and
	 * getItemViewType always returns 0.
	 */
	class InsuranceXianTypeListAdapter extends UITableViewAdapter{

		@Override
		public int rowsInSection(int section) {
			return problemBOList!=null ? problemBOList.size() : 0;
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
			// Inflated without a parent, so the layout parameters of the XML root are not applied
			// here.
			return inflaters.inflate(R.layout.praposal_bandan_loan_item_list, null);
		}

		@Override
		public void initViewHolder(int type, View containerView,  ViewHolder viewHolder) {
			// Registers the nine text fields so initViewForRowAtIndexPath can get them back from
			// the holder by id; every id read there has to be registered here.
			viewHolder.holderView(containerView.findViewById(R.id.tv_PolicyCode_text));//保单号
			viewHolder.holderView(containerView.findViewById(R.id.tv_BalanceDate_text));//结算日期
			viewHolder.holderView(containerView.findViewById(R.id.tv_LoanAmount_text));//贷款金额
			viewHolder.holderView(containerView.findViewById(R.id.tv_Repayment_text));//还款本金
			viewHolder.holderView(containerView.findViewById(R.id.tv_Interest_text));//贷款利息
			viewHolder.holderView(containerView.findViewById(R.id.tv_SumAmount_text));//累计贷款总额
			viewHolder.holderView(containerView.findViewById(R.id.tv_LoanRate_text));//贷款利率
			viewHolder.holderView(containerView.findViewById(R.id.tv_AgreeDate_text));//合同生效日期
			viewHolder.holderView(containerView.findViewById(R.id.tv_OptType_text));//操作类型
		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath indexPath, int type,
				ViewHolder viewHolder) {
		     TextView policyCodeView = (TextView) viewHolder.findViewById(R.id.tv_PolicyCode_text);
		     TextView balanceDateView = (TextView) viewHolder.findViewById(R.id.tv_BalanceDate_text);
		     TextView loanAmountView = (TextView) viewHolder.findViewById(R.id.tv_LoanAmount_text);
		     TextView repaymentView = (TextView) viewHolder.findViewById(R.id.tv_Repayment_text);
		     TextView interestView = (TextView) viewHolder.findViewById(R.id.tv_Interest_text);
		     TextView sumAmountView = (TextView) viewHolder.findViewById(R.id.tv_SumAmount_text);
		     TextView loanRateView = (TextView) viewHolder.findViewById(R.id.tv_LoanRate_text);
		     TextView agreeDateView = (TextView) viewHolder.findViewById(R.id.tv_AgreeDate_text);
		     TextView optTypeView = (TextView) viewHolder.findViewById(R.id.tv_OptType_text);
		     // Each field re-reads the element at indexPath.row, which stays in range because
		     // rowsInSection reported the list size.
		     policyCodeView.setText(problemBOList.get(indexPath.row).getPolicyCode());
		     // Dates use the pattern four-digit year, two-digit month, two-digit day, separated by
		     // hyphens.
		     balanceDateView.setText(DateUtils.getFormatDate("yyyy-MM-dd", problemBOList.get(indexPath.row).getBalanceDate()));
		     // Numbers are turned into text by concatenating with an empty string before
		     // StringUtils.getTwoDecimal is applied; the loan rate below skips that call and shows
		     // the raw value.
		     loanAmountView.setText(StringUtils.getTwoDecimal("" + problemBOList.get(indexPath.row).getLoanAmount()));
		     repaymentView.setText(StringUtils.getTwoDecimal("" + problemBOList.get(indexPath.row).getRepayment()));
		     interestView.setText(StringUtils.getTwoDecimal("" + problemBOList.get(indexPath.row).getInterest()));
		     sumAmountView.setText(StringUtils.getTwoDecimal("" +problemBOList.get(indexPath.row).getSumAmount()));		          
		     loanRateView.setText(""+problemBOList.get(indexPath.row).getLoanRate());
		     agreeDateView.setText(DateUtils.getFormatDate("yyyy-MM-dd", problemBOList.get(indexPath.row).getAgreeDate()));
		     optTypeView.setText(problemBOList.get(indexPath.row).getOptType());
		}

		/**
		 * Tapping a loan row has no effect.
		 */
		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath) {
		}
	}
}
