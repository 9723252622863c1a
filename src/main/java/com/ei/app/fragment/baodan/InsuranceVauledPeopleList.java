/*
 * Lists the beneficiaries of a policy. onActivityCreated takes the PolicyDetailVO from the
 * fragment arguments, reads the beneficiary list of its person and copies it into problemBOLists.
 * The inner adapter counts and fills rows only from that copy, showing name, sex, relation,
 * beneficiary type, order, share, a yes/no legal-beneficiary flag from conversionLegalBene, and
 * the certificate type and number. The root view is inflated once and cached in fgview, and the
 * inflater is kept for inflating rows.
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
import com.bratetra.da.service.policy.bean.commpolicy.BeneficiaryVO;
import com.bratetra.da.service.policy.bean.commpolicy.PolicyDetailVO;
import com.sys.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 投保单详情_受益人
 */
public class InsuranceVauledPeopleList extends TPBaseCenterFragment {

	private UITableView uitableview_insurance_type;
	private InsuranceXianTypeListAdapter tBaoDanAdapter;
	/**
	 * The list as read from the policy; the adapter does not read it.
	 */
	List<BeneficiaryVO> problemBOList =null;
	/**
	 * The list the adapter shows, a separate ArrayList filled from problemBOList in initDatas.
	 */
	List<BeneficiaryVO> problemBOLists =null;
	private View fgview;
	private LayoutInflater inflaters;
	private PolicyDetailVO pdvo;// 接受传递的信息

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
		setTabbarTitle("受益人");
		// A cached view is returned as is, so the same list view is reused instead of inflating a
		// new one.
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
		// A fresh list on each call, so running initDatas again does not add the beneficiaries
		// twice.
		problemBOLists = new ArrayList<BeneficiaryVO>();
		// Arguments must hold a PolicyDetailVO under "policyDetailVO", and its person must be
		// present, because getPerson() is dereferenced directly.
		pdvo =((PolicyDetailVO)getArguments().get("policyDetailVO"));
		problemBOList = pdvo.getPerson().getBeneficiary();
		// Every beneficiary of the policy is shown.
		problemBOLists.addAll(problemBOList);
	}
	
	/**
	 * Maps the legal-beneficiary flag without regard to case: "Y" or "y" gives 是, "N" or "n" gives
	 * 否, and a blank or any other value gives an empty string.
	 */
	private String conversionLegalBene(String legalBene){
		return StringUtils.isBlank(legalBene) ? ""
				:"N".equalsIgnoreCase(legalBene) ? "否" 
						:"Y".equalsIgnoreCase(legalBene) ? "是" : "";
	}
	class InsuranceXianTypeListAdapter extends UITableViewAdapter {

		@Override
		public int rowsInSection(int section) {
			// Counts the shown list.
			return problemBOLists!=null?problemBOLists.size():0;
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
			View view = inflaters.inflate(R.layout.praposal_bandan_peopeo_item_list, null);
			return view;
		}

		@Override
		public void initViewHolder(int type, View rootView, ViewHolder viewholder) {
			// Registers the nine text views with the holder; initViewForRowAtIndexPath later looks
			// them up through it by the same ids.
			viewholder.holderView(rootView.findViewById(R.id.tv_people_name_txt));
			viewholder.holderView(rootView.findViewById(R.id.tv_sex_text));
			viewholder.holderView(rootView.findViewById(R.id.tv_Relation_text));
			viewholder.holderView(rootView.findViewById(R.id.tv_BeneType_text));
			viewholder.holderView(rootView.findViewById(R.id.tv_BeneOrder_text));
			viewholder.holderView(rootView.findViewById(R.id.tv_BeneRate_text));
			viewholder.holderView(rootView.findViewById(R.id.tv_LegalBene_text));
			viewholder.holderView(rootView.findViewById(R.id.tv_CertiType_text));
			viewholder.holderView(rootView.findViewById(R.id.tv_CertiCode_text));
		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath indexPath, int type, ViewHolder viewholder) {
			TextView tv_people_name_txt = (TextView) viewholder.findViewById(R.id.tv_people_name_txt);//标题内容
			TextView tv_sex_text = (TextView) viewholder.findViewById(R.id.tv_sex_text);
			TextView tv_Relation_text = (TextView) viewholder.findViewById(R.id.tv_Relation_text);
			TextView tv_BeneType_text = (TextView) viewholder.findViewById(R.id.tv_BeneType_text);
			TextView tv_BeneOrder_text = (TextView) viewholder.findViewById(R.id.tv_BeneOrder_text);
			TextView tv_BeneRate_text = (TextView) viewholder.findViewById(R.id.tv_BeneRate_text);
			TextView tv_LegalBene_text = (TextView) viewholder.findViewById(R.id.tv_LegalBene_text);
			TextView tv_CertiType_text = (TextView) viewholder.findViewById(R.id.tv_CertiType_text);
			TextView tv_CertiCode_text = (TextView) viewholder.findViewById(R.id.tv_CertiCode_text);// 证件号码
			// The pattern keeps at most one fraction digit and drops trailing zeros, so a share of
			// 33.33 shows as 33.3 and a share of 50 shows as 50.
			DecimalFormat df=new DecimalFormat( "#.#" );   
			// indexPath.row stays below the copy's size, because rowsInSection counts the same
			// list.
			BeneficiaryVO insuredVO = problemBOLists.get(indexPath.row);
			tv_people_name_txt.setText(insuredVO.getName()); // 姓名
			tv_sex_text.setText(insuredVO.getSex()); 
			tv_Relation_text.setText(insuredVO.getRelation());//与投保人关系
			tv_BeneType_text.setText(insuredVO.getBeneType()); //受益人类别
			tv_BeneOrder_text.setText(insuredVO.getBeneOrder());//受益顺序
			tv_BeneRate_text.setText(df.format(insuredVO.getBeneRate()));//受益人份额
			// The raw flag is not shown; it passes through conversionLegalBene, so an unknown
			// value shows as empty text.
			tv_LegalBene_text.setText(conversionLegalBene(insuredVO.getLegalBene()));
			tv_CertiType_text.setText(insuredVO.getCertiType());//证件类型
			tv_CertiCode_text.setText(insuredVO.getCertiCode());//证件号码
		}

		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath) {

		}
	}


}
