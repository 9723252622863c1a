/*
 * Lists the problem items of one insurance application. On first inflation, oninitCenterView reads
 * the policy from the arguments and sends a problem query keyed by its send code. onResponsSuccess
 * stores the returned list and attaches a UITableViewTBaoDanProblemAdapter. That adapter draws one
 * row per item with its type, state and description.
 */
package com.ei.app.fragment.tbaodan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.bratetra.da.service.elu.bean.ListBO;
import com.bratetra.da.service.elu.bean.policy.PolicyBO;
import com.bratetra.da.service.elu.bean.problem.ProblemBO;

import java.util.HashMap;
import java.util.List;

public class SendInsurancePolicyProblemDetail extends TPBaseCenterFragment
{
	private UITableView uitableview_proposal_tbaodanProblem;
	private LayoutInflater inflaters;
	private PolicyBO policyBO;
	private View fgview;

	/**
	 * Null until the first successful response; the adapter treats null as zero rows.
	 */
	List<ProblemBO> problemBOList = null;

	/**
	 * Tag that ties the request sent in oninitCenterView to its case in onResponsSuccess.
	 */
	private final int sendbaodanProblemQuery = 1001;

	@Override
	protected void initWidgets()
	{
		uitableview_proposal_tbaodanProblem = (UITableView) fgview.findViewById(R.id.lv_historical_tbandan_product_list);
	}

	@Override
	protected void initWidgetsEvent()
	{
	}

	@Override
	protected void initWidgetsData()
	{
		
	}

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		setTabbarTitle("问题见详情");
		// Returning the cached view also skips the request below, so the query is sent only when
		// the view is first inflated.
		if (fgview != null)
		{
			return fgview;
		}
		inflaters = inflater;
		View contentView = inflater.inflate(R.layout.praposal_toubaodan_detail_info, container, false);
		fgview = contentView;
		// The policy is read under the key policyBO, and its send code is sent as appNo.
		policyBO = (PolicyBO) getArguments().get("policyBO");
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("ownerId", EIApplication.getInstance().getLoginISUserExt().getRawStaffId());
		parameters.put("appNo", policyBO.getSendCode());
		parameters.put("pageIndex", "1");
		// One page of up to 999 items, so all problem items up to that count come back in a single
		// response.
		parameters.put("pageSize", "999");

		hessianRequest(this, sendbaodanProblemQuery, "问题件详情信息", new Object[]
		{ parameters });

		return contentView;
	}

	/**
	 * 网络请求数据成功时触发的函数
	 * 
	 * @param actionTag
	 * @param resData
	 */
	@Override
	public void onResponsSuccess(int actionTag, final Object resData)
	{
		super.onResponsSuccess(actionTag, resData);
		// A null result is ignored, and the table keeps whatever adapter it had.
		if (resData != null)
		{
			switch(actionTag)
			{
				case sendbaodanProblemQuery:
					ListBO lbo = (ListBO) resData;
					// A new adapter is built over the new list and attached, replacing any earlier
					// one.
					problemBOList = (List<ProblemBO>) lbo.getObjList();
					tBaoDanAdapter = new UITableViewTBaoDanProblemAdapter();
					uitableview_proposal_tbaodanProblem.setAdapter(tBaoDanAdapter);
					break;
				default:
					break;
			}
			
		}
	}

	private UITableViewTBaoDanProblemAdapter tBaoDanAdapter;

	/**
	 * UITableView显示方法
	 */
	class UITableViewTBaoDanProblemAdapter extends UITableViewAdapter
	{

		@Override
		public int rowsInSection(int section)
		{
			// One row per problem item with no header row, so row i shows problemBOList.get(i).
			return problemBOList != null ? problemBOList.size() : 0;
		}

		@Override
		public int viewTypeCount()
		{
			return 1;
		}

		@Override
		public int getItemViewType(IndexPath indexPath)
		{
			return 0;
		}

		@Override
		public View viewWithType(int type)
		{
			return inflaters.inflate(R.layout.proposal_tbaodan_problem_item, null);
		}

		@Override
		public void initViewHolder(int type, View view, ViewHolder viewHolder)
		{
			// Registers the three text views that initViewForRowAtIndexPath reads back by id.
			viewHolder.holderView(view.findViewById(R.id.tv_problem_type_text));
			viewHolder.holderView(view.findViewById(R.id.tv_problem_state_name_text));
			viewHolder.holderView(view.findViewById(R.id.tv_problem_detail_info_text));
		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath indexPath, int type, final ViewHolder viewHolder)
		{
			TextView tv_problem_type_text = (TextView) viewHolder.findViewById(R.id.tv_problem_type_text);
			TextView tv_problem_state_name_text = (TextView) viewHolder.findViewById(R.id.tv_problem_state_name_text);
			TextView tv_problem_detail_info_text = (TextView) viewHolder.findViewById(R.id.tv_problem_detail_info_text);

			ProblemBO mProblemBO = problemBOList.get(indexPath.row);
			tv_problem_type_text.setText(mProblemBO.getProblemType());
			tv_problem_state_name_text.setText(mProblemBO.getProblemState());
			tv_problem_detail_info_text.setText(mProblemBO.getProblemDesc());
		}

		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath)
		{
		}

	}
}
