/*
 * Shows the policy holders of one policy as rows in a table, one row per HolderVO taken from the
 * PolicyDetailVO passed in the fragment arguments. The view is inflated and cached in
 * oninitCenterView, the table is looked up in initWidgets, and initWidgetsData loads the holder
 * list before attaching the adapter. The inner adapter reads that list and the saved inflater to
 * build and fill each row, so both must be set before the table asks for rows.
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
import com.bratetra.da.service.policy.bean.commpolicy.HolderVO;
import com.bratetra.da.service.policy.bean.commpolicy.PolicyDetailVO;
import com.sys.util.DateUtils;

import java.util.List;

/**
 * 保单 -- 保单详情 -- 投保人列表
 *
 */
public class PolicyPeoplesList extends TPBaseCenterFragment {
	/**
	 * Table found in the cached layout; it is only valid after oninitCenterView has set fgview.
	 */
	private UITableView uitableview_insurance_type;
	
	/**
	 * Holder list that feeds the adapter; it stays null until initDatas runs.
	 */
	List<HolderVO> problemBOList=null;
	private InsuranceXianTypeListAdapter tBaoDanAdapter;
	
	private View fgview;
	/**
	 * Inflater kept from oninitCenterView so the adapter can inflate row views later.
	 */
	private LayoutInflater inflaters;
	private  PolicyDetailVO pdvo;
	@Override
	protected void initWidgets() {
		uitableview_insurance_type = (UITableView) fgview.findViewById(R.id.lv_historical_tbandan_product_list);
	}

	@Override
	protected void initWidgetsEvent() {
	}

	@Override
	protected void initWidgetsData() {
		// Loads the list before the adapter is attached, so the first row count already sees the
		// data.
		initDatas();
			tBaoDanAdapter = new InsuranceXianTypeListAdapter();
			uitableview_insurance_type.setAdapter(tBaoDanAdapter);
		
	}
	

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setTabbarTitle("投保人");//设置顶部栏的标题
		// A repeat call returns the already inflated view, so the widgets and their state are
		// reused rather than rebuilt.
		if (fgview != null) {
			return fgview;
		}
		inflaters = inflater;
		fgview = inflater.inflate(R.layout.praposal_toubaodan_detail_info, container, false );
		return fgview;
	}

	/**
	 * 初始化 数据
	 */
	private void initDatas() {
		// The arguments must carry a PolicyDetailVO under this key; a missing bundle or wrong type
		// throws here.
		pdvo=(PolicyDetailVO) getArguments().get("policyDetailVO");
		
		// The list comes from the person block of the policy detail.
		problemBOList=((PolicyDetailVO)pdvo).getPerson().getHolder();
	}

	class InsuranceXianTypeListAdapter extends UITableViewAdapter {

		@Override
		public int rowsInSection(int section) {
			// A null list yields an empty table rather than an exception.
			return problemBOList != null ? problemBOList.size() : 0;
		}

		@Override
		public int viewTypeCount() {
			return 1; // 只有一种类型的View
		}

		@Override
		public int getItemViewType(IndexPath indexPath) {
			return 0; // 使用 类型 0 的View
		}

		@Override
		public View viewWithType(int type) {
			return inflaters.inflate(R.layout.praposal_bandan_vauled_peopeo_item_list, null);
		}

		@Override
		public void initViewHolder(int type, View view, ViewHolder holder) {
			// Registers each row view by id so initViewForRowAtIndexPath can fetch it back from
			// the holder.
			holder.holderView(view.findViewById(R.id.tv_people_name));
			holder.holderView(view.findViewById(R.id.tv_people_name_txt));
			holder.holderView(view.findViewById(R.id.tv_sex_text));
			holder.holderView(view.findViewById(R.id.tv_Birthday_text));
			holder.holderView(view.findViewById(R.id.tv_Celler_text));
			holder.holderView(view.findViewById(R.id.tv_Email_text));
			holder.holderView(view.findViewById(R.id.tv_CertiType_text));
			holder.holderView(view.findViewById(R.id.tv_CertiCode_text));
		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath indexPath, int type,
				ViewHolder holder) {

			TextView tv_people_name= (TextView) holder.findViewById(R.id.tv_people_name);
			TextView tv_people_name_txt= (TextView) holder.findViewById(R.id.tv_people_name_txt);
			TextView tv_sex_text= (TextView) holder.findViewById(R.id.tv_sex_text);
			TextView tv_Birthday_text= (TextView) holder.findViewById(R.id.tv_Birthday_text);
			TextView tv_Celler_text= (TextView) holder.findViewById(R.id.tv_Celler_text);
			TextView tv_Email_text= (TextView) holder.findViewById(R.id.tv_Email_text);
			TextView tv_CertiType_text= (TextView) holder.findViewById(R.id.tv_CertiType_text);
			TextView tv_CertiCode_text= (TextView) holder.findViewById(R.id.tv_CertiCode_text);

			HolderVO insuredVO = problemBOList.get(indexPath.row);
		
			// Every row gets the same fixed label; only the fields below change per holder.
			tv_people_name.setText("投保人");
			tv_people_name_txt.setText(insuredVO.getName());
			tv_sex_text.setText(insuredVO.getSex());
			// Birthday is formatted as, for example, 1980-05-01.
			tv_Birthday_text.setText(DateUtils.getFormatDate("yyyy-MM-dd", insuredVO.getBirthday()));
			tv_Celler_text.setText(insuredVO.getCeller());
			tv_Email_text.setText(insuredVO.getEmail());
			tv_CertiType_text.setText(insuredVO.getCertiType());
			tv_CertiCode_text.setText(insuredVO.getCertiCode());
			
		}

		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath) {
			
		}
	}
	
}
