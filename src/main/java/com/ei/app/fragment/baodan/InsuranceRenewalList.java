/*
 * Shows the renewal (续收) records of a policy as a list. onActivityCreated reads the PolicyDetailVO
 * passed in the fragment arguments and keeps its renewal list in problemBOList. The inner adapter
 * reads that field each time it counts or fills rows, giving one row per record with due date,
 * periodic premium, fee status and grace-period end date. The root view is inflated once and
 * cached in fgview, and the inflater is kept so the adapter can inflate row layouts.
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
import com.bratetra.da.service.policy.bean.commpolicy.PolicyDetailVO;
import com.bratetra.da.service.policy.bean.commpolicy.RenewalVO;
import com.sys.util.DateUtils;
import com.sys.util.StringUtils;

import java.util.List;

/**
 * 投保单详情_续收页
 */
public class InsuranceRenewalList extends TPBaseCenterFragment {

	private UITableView uitableview_insurance_type;
	private InsuranceXianTypeListAdapter tBaoDanAdapter;
	List<RenewalVO> problemBOList =null;
	private View fgview;
	private LayoutInflater inflaters;
	private PolicyDetailVO pdvo;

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
		tBaoDanAdapter = new InsuranceXianTypeListAdapter();
		uitableview_insurance_type.setAdapter(tBaoDanAdapter);
	}
	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setTabbarTitle("续收");
		// A cached view is returned as is, so asking for the view again reuses the same list
		// instead of inflating a new one.
		if (fgview != null) {
			return fgview;
		} else {
			// Kept for viewWithType, which has no inflater of its own.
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
		// The fragment must be created with arguments holding a PolicyDetailVO under
		// "policyDetailVO"; a null renewal list shows no rows, because rowsInSection counts null
		// as zero.
		pdvo =((PolicyDetailVO)getArguments().get("policyDetailVO"));
		problemBOList = pdvo.getRenewal();
	}
	
	class InsuranceXianTypeListAdapter extends UITableViewAdapter {

		@Override
		public int rowsInSection(int section) {
			return problemBOList!=null?problemBOList.size():0;
		}

		@Override
		public int viewTypeCount() {
			// One row layout serves every row, so getItemViewType always answers 0 and
			// viewWithType ignores its type.
			return 1;
		}

		@Override
		public int getItemViewType(IndexPath indexPath) {
			return 0;
		}

		@Override
		public View viewWithType(int type) {
			View view = inflaters.inflate(R.layout.praposal_bandan_renewal_item_list, null);
			return view;
		}

		@Override
		public void initViewHolder(int type, View rootView, ViewHolder viewholder) {
			// Registers the four text views with the holder; initViewForRowAtIndexPath later looks
			// them up through it by the same ids.
			viewholder.holderView(rootView.findViewById(R.id.tv_DueTime_text)); // 续期缴费应缴日期
			viewholder.holderView(rootView.findViewById(R.id.tv_getPeriodPrem_text)); // 续期期交保费
			viewholder.holderView(rootView.findViewById(R.id.tv_getFeeStatus_text)); // 催收类别
			viewholder.holderView(rootView.findViewById(R.id.tv_getGracePeriod_text)); // 续期缴费的宽限期截止日期
		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath indexPath, int type, ViewHolder viewholder) {
			TextView tv_DueTime_text = (TextView) viewholder.findViewById(R.id.tv_DueTime_text);
			TextView tv_getPeriodPrem_text = (TextView) viewholder.findViewById(R.id.tv_getPeriodPrem_text);
			TextView tv_getFeeStatus_text = (TextView) viewholder.findViewById(R.id.tv_getFeeStatus_text);
			TextView tv_getGracePeriod_text = (TextView) viewholder.findViewById(R.id.tv_getGracePeriod_text);
			// Each row reads the record at indexPath.row, which rowsInSection keeps below the list
			// size; both date fields use the pattern yyyy-MM-dd.
			tv_DueTime_text.setText(DateUtils.getFormatDate("yyyy-MM-dd", problemBOList.get(indexPath.row).getDueTime()));
			// The premium is turned into text by string concatenation before
			// StringUtils.getTwoDecimal formats it.
			tv_getPeriodPrem_text.setText(StringUtils.getTwoDecimal(problemBOList.get(indexPath.row).getPeriodPrem()+""));
			tv_getFeeStatus_text.setText(problemBOList.get(indexPath.row).getFeeStatus());
			tv_getGracePeriod_text.setText(DateUtils.getFormatDate("yyyy-MM-dd", problemBOList.get(indexPath.row).getGracePeriod()));
		}

		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath) {

		}
	}

}
