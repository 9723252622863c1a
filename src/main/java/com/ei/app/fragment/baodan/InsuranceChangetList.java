/*
 * Shows the change records of one policy detail in a table. The fragment inflates its layout once
 * and keeps it, and initWidgets then finds the table in that layout. initWidgetsData reads the
 * PolicyDetailVO from the arguments under "policyDetailVO" and takes its change list, then
 * attaches an inner adapter. The adapter gives one row per record and binds notice code, service
 * name, three dates and status to six text views, so initWidgets depends on fgview having been set
 * by oninitCenterView.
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
import com.bratetra.da.service.policy.bean.commpolicy.ChangeVO;
import com.bratetra.da.service.policy.bean.commpolicy.PolicyDetailVO;
import com.sys.util.DateUtils;

import java.util.List;

/**
 * 保单详情--保全
 */
public class InsuranceChangetList extends TPBaseCenterFragment {
	
	private View fgview;
	private LayoutInflater inflaters;
	private InsuranceXianTypeListAdapter tBaoDanAdapter;
	private UITableView  uitableview_insurance_type;
	private PolicyDetailVO pdvo; 
	
	/**
	 * Null until initDatas runs. The adapter reads this field each time it counts or binds rows,
	 * and treats null as zero rows.
	 */
	List<ChangeVO> problemBOList = null;  
	protected void initWidgets() {
		uitableview_insurance_type = (UITableView) fgview.findViewById(R.id.lv_historical_tbandan_product_list);
	}

	protected void initWidgetsEvent() {
		
	}

	/**
	 * The list is loaded before the adapter is attached, so it is already set when the table first
	 * asks for rows.
	 */
	protected void initWidgetsData() {
		initDatas();
		tBaoDanAdapter =new InsuranceXianTypeListAdapter();
		uitableview_insurance_type.setAdapter(tBaoDanAdapter);
	}
	@Override
	protected View oninitCenterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		setTabbarTitle("保全");
		// Later calls return the view inflated earlier and keep the same table and adapter; only
		// the title is set again.
		if(fgview!=null){
			return fgview;
		}
		// Kept so the adapter's viewWithType can inflate row layouts, since it has no inflater of
		// its own.
		inflaters = inflater;
		fgview = inflater.inflate(R.layout.praposal_toubaodan_detail_info, container, false);
		return fgview;
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initDatas() {
		// The change list taken here may be null, and rowsInSection then reports 0 rows.
		pdvo = (PolicyDetailVO) getArguments().get("policyDetailVO");
		problemBOList = pdvo.getChangeList();
	}

	class InsuranceXianTypeListAdapter extends UITableViewAdapter {

		@Override
		public int rowsInSection(int section) {
			// The section is not checked, so every section reports the whole list: 3 changes give
			// 3 rows, and a null list gives 0.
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
			 // Each row is inflated without a parent. The type is always 0 because viewTypeCount
			 // is 1.
			 View view = inflaters.inflate(R.layout.praposal_bandan_change_item_list,
					null);
			return view;
		}
		


		@Override
		public void initViewHolder(int type, View view, ViewHolder holder) {
			// The six ids registered here are the ones initViewForRowAtIndexPath fetches from the
			// holder, so an id added on one side must be added on the other.
			holder.holderView(view.findViewById(R.id.tv_NoticeCode_text));
			holder.holderView(view.findViewById(R.id.tv_ServiceName_text));
			holder.holderView(view.findViewById(R.id.tv_ApplyTime_text));
			holder.holderView(view.findViewById(R.id.tv_AcceptTime_text));
			holder.holderView(view.findViewById(R.id.tv_ValidateTime_text));
			holder.holderView(view.findViewById(R.id.tv_ChangeStatus_text));
    	}

		@Override
		public void initViewForRowAtIndexPath(IndexPath index, int type,
				ViewHolder holder) {
			TextView tv_NoticeCode_text =  (TextView)holder.findViewById(R.id.tv_NoticeCode_text);
			TextView tv_ServiceName_text =   (TextView)holder.findViewById(R.id.tv_ServiceName_text);
			TextView tv_ApplyTime_text =  (TextView)holder.findViewById(R.id.tv_ApplyTime_text);
			TextView tv_AcceptTime_text =  (TextView)holder.findViewById(R.id.tv_AcceptTime_text);
			TextView tv_ValidateTime_text =  (TextView)holder.findViewById(R.id.tv_ValidateTime_text);
			TextView tv_ChangeStatus_text =  (TextView)holder.findViewById(R.id.tv_ChangeStatus_text);
			// The row index addresses problemBOList directly, which matches the count given by
			// rowsInSection.
			ChangeVO cvBO = problemBOList.get(index.row);
			tv_NoticeCode_text.setText(cvBO.getNoticeCode());
			tv_ServiceName_text.setText(cvBO.getServiceName());
			// A null time clears that field's text; only present times are formatted as
			// year-month-day.
			if(cvBO.getApplyTime()!=null)
				tv_ApplyTime_text.setText(DateUtils.getFormatDate("yyyy-MM-dd", cvBO.getApplyTime()));
			else
				tv_ApplyTime_text.setText("");
			if(cvBO.getAcceptTime()!=null)
				tv_AcceptTime_text.setText(DateUtils.getFormatDate("yyyy-MM-dd", cvBO.getAcceptTime()));
			else
				tv_AcceptTime_text.setText("");
			if(cvBO.getValidateTime()!=null)
				tv_ValidateTime_text.setText(DateUtils.getFormatDate("yyyy-MM-dd", cvBO.getValidateTime()));
			else
				tv_ValidateTime_text.setText("");
			tv_ChangeStatus_text.setText(cvBO.getChangeStatus());
		}

    	@Override
		public void itemSelectedAtIndexPath(IndexPath index) {
			
    	}
    }

}
