/*
 * Lists the insured persons of one policy in a single-section table, one row per person, inside a
 * center fragment. The layout is inflated once and cached in fgview, and the table and adapter are
 * wired to it through initWidgets and initWidgetsData. onActivityCreated takes the PolicyDetailVO
 * from the arguments and reaches the insured list through its person object. The adapter reads
 * that list from problemBOList on each call.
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
import com.bratetra.da.service.policy.bean.commpolicy.InsuredVO;
import com.bratetra.da.service.policy.bean.commpolicy.PolicyDetailVO;
import com.sys.util.DateUtils;

import java.util.List;

public class InsurancePeopleList  extends TPBaseCenterFragment {
	/**
	 * Captured on first inflation and used by the adapter to create each person row.
	 */
	private LayoutInflater inflaters;
	private View fgview;
	private UITableView uitableview_insurance_type;
	private InsuranceXianTypeListAdapter tBaoDanAdapter;
	private PolicyDetailVO pdvo;
	@Override
	protected void initWidgets() {
		// fgview has to be inflated first, because the table is searched for inside it.
		uitableview_insurance_type = (UITableView)fgview.findViewById(R.id.lv_historical_tbandan_product_list);
	}

	/**
	 * Insured persons shown by the adapter; rowsInSection treats null as zero rows.
	 */
	List<InsuredVO> problemBOList = null;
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
		setTabbarTitle("被保人");
		// Returning the cached view means the title is refreshed but the layout and table are
		// kept.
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
		pdvo = (PolicyDetailVO) getArguments().get("policyDetailVO");
		// The insured list sits one level down, under the policy's person object, unlike the loan
		// and payment lists, which hang directly off the policy.
		problemBOList = pdvo.getPerson().getInsuer();
	}

	/**
	 * Single-type adapter: every row uses the insured-person layout.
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
			return inflaters.inflate(R.layout.praposal_bandan_vauled_peopeo_item_list, null);
		}

		@Override
		public void initViewHolder(int type, View containerView,  ViewHolder viewHolder) {
			// Registers eight views, including the role label, so each can be fetched from the
			// holder when a row is filled.
			viewHolder.holderView(containerView.findViewById(R.id.tv_people_name));
			viewHolder.holderView(containerView.findViewById(R.id.tv_people_name_txt));
			viewHolder.holderView(containerView.findViewById(R.id.tv_sex_text));
			viewHolder.holderView(containerView.findViewById(R.id.tv_Birthday_text));
			viewHolder.holderView(containerView.findViewById(R.id.tv_Celler_text));
			viewHolder.holderView(containerView.findViewById(R.id.tv_Email_text));
			viewHolder.holderView(containerView.findViewById(R.id.tv_CertiType_text));
			viewHolder.holderView(containerView.findViewById(R.id.tv_CertiCode_text));
		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath indexPath, int type,
				ViewHolder viewHolder) {
		     TextView roleLabelView = (TextView) viewHolder.findViewById(R.id.tv_people_name);
		     TextView nameView = (TextView) viewHolder.findViewById(R.id.tv_people_name_txt);
		     TextView sexView = (TextView) viewHolder.findViewById(R.id.tv_sex_text);
		     TextView birthdayView = (TextView) viewHolder.findViewById(R.id.tv_Birthday_text);
		     TextView cellerView = (TextView) viewHolder.findViewById(R.id.tv_Celler_text);
		     TextView emailView = (TextView) viewHolder.findViewById(R.id.tv_Email_text);
		     TextView certiTypeView = (TextView) viewHolder.findViewById(R.id.tv_CertiType_text);
		     TextView certiCodeView = (TextView) viewHolder.findViewById(R.id.tv_CertiCode_text);
		     // The person is fetched once and reused for all fields, rather than re-reading the
		     // list for each view.
		     InsuredVO vo = problemBOList.get(indexPath.row);
		     // The role label always reads "被保人" (insured person), the same text as the tab title,
		     // because this list holds only insured persons.
		     roleLabelView.setText("被保人");
		     nameView.setText(vo.getName());
		     sexView.setText(vo.getSex());
		     // The birthday is shown as a hyphenated year-month-day date; the remaining fields are
		     // copied as text without formatting.
		     birthdayView.setText(DateUtils.getFormatDate("yyyy-MM-dd", vo.getBirthday()));
		     cellerView.setText(vo.getCeller());
		     emailView.setText(vo.getEmail());
		     certiTypeView.setText(vo.getCertiType());
		     certiCodeView.setText(vo.getCertiCode());
		}

		/**
		 * Selecting a person row has no effect.
		 */
		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath) {
		}
	}
}
