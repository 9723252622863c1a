/*
 * Shows the payment records of one policy as a single-section table in a center fragment, using
 * the same structure as the loan list but with a payment row layout. oninitCenterView inflates the
 * layout once and caches it in fgview. initWidgets and initWidgetsData locate the table in it and
 * attach the adapter. onActivityCreated reads the PolicyDetailVO from the arguments and keeps its
 * payment list in problemBOList, which the adapter reads live on each call.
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
import com.bratetra.da.service.policy.bean.commpolicy.PaymentVO;
import com.bratetra.da.service.policy.bean.commpolicy.PolicyDetailVO;
import com.sys.util.DateUtils;
import com.sys.util.StringUtils;

import java.util.List;

public class InsurancePaymentList  extends TPBaseCenterFragment {
	/**
	 * Set only on the first inflation and used by the adapter to build row views.
	 */
	private LayoutInflater inflaters;
	private View fgview;
	private UITableView uitableview_insurance_type;
	private InsuranceXianTypeListAdapter tBaoDanAdapter;
	private PolicyDetailVO pdvo;
	@Override
	protected void initWidgets() {
		// Looks the table up inside fgview, so oninitCenterView must already have inflated it.
		uitableview_insurance_type = (UITableView)fgview.findViewById(R.id.lv_historical_tbandan_product_list);
	}

	/**
	 * Payment rows for the adapter; it is null before initDatas, which yields an empty table
	 * rather than an error.
	 */
	List<PaymentVO> problemBOList = null;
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
		setTabbarTitle("缴费");
		// A second call reuses the cached layout, so the table and its adapter are not recreated.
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
		// Expects the policy under "policyDetailVO" in the arguments.
		pdvo = (PolicyDetailVO) getArguments().get("policyDetailVO");
		problemBOList = pdvo.getPayMent();
	}
	
	/**
	 * One view type only: every payment row is built from the same layout.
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
			return inflaters.inflate(R.layout.praposal_bandan_payment_item_list, null);
		}

		@Override
		public void initViewHolder(int type, View containerView,  ViewHolder viewHolder) {
			// The five ids registered here are exactly the ones looked up in
			// initViewForRowAtIndexPath.
			viewHolder.holderView(containerView.findViewById(R.id.tv_ReceiptCode_text));
			viewHolder.holderView(containerView.findViewById(R.id.tv_FeeType_text));
			viewHolder.holderView(containerView.findViewById(R.id.tv_FeeStatus_text));
			viewHolder.holderView(containerView.findViewById(R.id.tv_FeeAmount_text));
			viewHolder.holderView(containerView.findViewById(R.id.tv_CheckEnterTime_text));			 
		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath indexPath, int type,
				ViewHolder viewHolder) {		
		     TextView receiptCodeView = (TextView) viewHolder.findViewById(R.id.tv_ReceiptCode_text);
		     TextView feeTypeView = (TextView) viewHolder.findViewById(R.id.tv_FeeType_text);
		     TextView feeStatusView = (TextView) viewHolder.findViewById(R.id.tv_FeeStatus_text);
		     TextView feeAmountView = (TextView) viewHolder.findViewById(R.id.tv_FeeAmount_text);
		     TextView checkEnterTimeView = (TextView) viewHolder.findViewById(R.id.tv_CheckEnterTime_text);
		     // Receipt code, fee type and fee status are shown exactly as the VO returns them.
		     receiptCodeView.setText(problemBOList.get(indexPath.row).getReceiptCode());
		     feeTypeView.setText(problemBOList.get(indexPath.row).getFeeType());
		     feeStatusView.setText(problemBOList.get(indexPath.row).getFeeStatus());
		     // The fee amount becomes text through empty-string concatenation before
		     // StringUtils.getTwoDecimal is applied.
		     feeAmountView.setText(StringUtils.getTwoDecimal("" + problemBOList.get(indexPath.row).getFeeAmount()));
		     // The check-in time is shown as a hyphenated year-month-day date.
		     checkEnterTimeView.setText(DateUtils.getFormatDate("yyyy-MM-dd", problemBOList.get(indexPath.row).getCheckEnterTime()));
		}

		/**
		 * Selecting a payment row has no effect.
		 */
		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath) {
		}
	}
}
