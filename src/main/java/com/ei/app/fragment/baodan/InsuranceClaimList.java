/*
 * Lists the claims of one policy detail in a table. The fragment inflates and keeps its layout.
 * Once its activity is created, it reads the PolicyDetailVO from its arguments under
 * "policyDetailVO" and takes the claim list. An inner adapter shows one row per claim: case id,
 * case number, status and subscribe value as text, plus three dates in year-month-day form. The
 * adapter reads problemBOList each time it counts or binds rows, so the list only has to be set
 * before the table asks for rows.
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
import com.bratetra.da.service.policy.bean.commpolicy.ClaimVO;
import com.bratetra.da.service.policy.bean.commpolicy.PolicyDetailVO;
import com.sys.util.DateUtils;

import java.util.List;

/**
 * 保单详情--理赔
 */
public class InsuranceClaimList extends TPBaseCenterFragment {

	private View fgview;
	private LayoutInflater inflaters;
	private InsuranceXianTypeListAdapter tBaoDanAdapter;
	private UITableView uitableview_insurance_type;
	private PolicyDetailVO pdvo;

	/**
	 * Filled by initDatas from onActivityCreated; while it is null the table shows no rows.
	 */
	List<ClaimVO> problemBOList = null;
	@Override
	protected void initWidgets() {
		uitableview_insurance_type = (UITableView) fgview.findViewById(R.id.lv_historical_tbandan_product_list);
	}

	protected void initWidgetsEvent() {
	}

	@Override
	protected void initWidgetsData() {
		// The adapter is created without loading any data. Rows come from problemBOList as it
		// stands when the table queries the adapter.
		tBaoDanAdapter = new InsuranceXianTypeListAdapter();
		uitableview_insurance_type.setAdapter(tBaoDanAdapter);
	}

	@Override
	protected View oninitCenterView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		setTabbarTitle("理赔");
		// Later calls return the cached view, so the table and its adapter are kept; only the
		// title is set again.
		if (fgview != null) {
			return fgview;
		}
		// Saved for viewWithType, which inflates each row with it.
		inflaters = inflater;
		fgview = inflater.inflate(R.layout.praposal_toubaodan_detail_info,
				container, false);
		return fgview;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The claim list is loaded only after the base class has handled activity creation.
		initDatas(); 
	}

	private void initDatas() {
		pdvo = (PolicyDetailVO) getArguments().get("policyDetailVO");
		problemBOList = pdvo.getClaim();
	}

	class InsuranceXianTypeListAdapter extends UITableViewAdapter {

		@Override
		public int rowsInSection(int section) {
			// The section is not checked: a list of 2 claims yields 2 rows, and a null list yields
			// 0.
			return problemBOList != null ? problemBOList.size() : 0;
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
			// All rows share one layout, inflated without a parent, which matches the single view
			// type.
			View view = inflaters.inflate(
					R.layout.praposal_bandan_claim_item_list, null);
			return view;
		}

		@Override
		public void initViewHolder(int type, View view, ViewHolder holder) {
			// The seven ids registered here are the ones fetched in initViewForRowAtIndexPath, so
			// both lists must change together.
			holder.holderView(view.findViewById(R.id.tv_CaseId_text));
			holder.holderView(view.findViewById(R.id.tv_CaseNo_text));
			holder.holderView(view.findViewById(R.id.tv_CaseStatus_text));
			holder.holderView(view.findViewById(R.id.tv_ReportTime_text));
			holder.holderView(view.findViewById(R.id.tv_Subscribe_text));
			holder.holderView(view.findViewById(R.id.tv_SubscribeTime_text));
			holder.holderView(view.findViewById(R.id.tv_FinishTime_text));
		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath index, int type,
				ViewHolder holder) {
			TextView tv_CaseId_text = (TextView) holder.findViewById(R.id.tv_CaseId_text);
			TextView tv_CaseNo_text = (TextView) holder.findViewById(R.id.tv_CaseNo_text);
			TextView tv_CaseStatus_text = (TextView) holder.findViewById(R.id.tv_CaseStatus_text);
			TextView tv_ReportTime_text = (TextView) holder.findViewById(R.id.tv_ReportTime_text);
			TextView tv_Subscribe_text = (TextView) holder.findViewById(R.id.tv_Subscribe_text);
			TextView tv_SubscribeTime_text = (TextView) holder.findViewById(R.id.tv_SubscribeTime_text);
			TextView tv_FinishTime_text = (TextView) holder.findViewById(R.id.tv_FinishTime_text);

			// Each field looks up the claim at index.row again. The three dates pass through
			// DateUtils with the year-month-day pattern, while the other fields are set as they
			// are.
			tv_CaseId_text.setText(problemBOList.get(index.row).getCaseId());
			tv_CaseNo_text.setText(problemBOList.get(index.row).getCaseNo());
			tv_CaseStatus_text.setText(problemBOList.get(index.row).getCaseStatus());
			tv_ReportTime_text.setText(DateUtils.getFormatDate("yyyy-MM-dd", problemBOList.get(index.row).getReportTime()));
			tv_Subscribe_text.setText(problemBOList.get(index.row).getSubscribe());
			tv_SubscribeTime_text.setText(DateUtils.getFormatDate("yyyy-MM-dd", problemBOList.get(index.row).getSubscribeTime()));
			tv_FinishTime_text.setText(DateUtils.getFormatDate("yyyy-MM-dd", problemBOList.get(index.row).getFinishTime()));
		}

		@Override
		public void itemSelectedAtIndexPath(IndexPath index) {

		}
	}

}
