/*
 * Shows the details of one insurance application and its products in a single table. initDatas
 * reads the application and its send code from the arguments and sends an asynchronous product
 * query. onResponsSuccess stores the returned list in productList and attaches a new
 * UITableViewTBaoDanAdapter. The adapter draws row 0 as a header from policyBO and every later row
 * from productList. Both kinds of row use one layout and show different groups of views. Tapping
 * the state text in a row opens ProblemFragment.
 */
package com.ei.app.fragment.tbaodan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.fragment.proposal.ProblemFragment;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.bratetra.da.service.elu.bean.ListBO;
import com.bratetra.da.service.elu.bean.policy.PolicyBO;
import com.bratetra.da.service.elu.bean.trancepolicy.TrancePolicyBO;
import com.sys.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PolicyTypeFragment extends TPBaseCenterFragment
{
	private UITableView uitableview_proposal_tbaodan;
	/**
	 * Replaced as a whole on each successful response. The adapter reads it with an offset of one
	 * because row 0 is the header.
	 */
	private List<TrancePolicyBO> productList = new ArrayList<TrancePolicyBO>();
	/**
	 * Kept from the first oninitCenterView call so the adapter can inflate row views later.
	 */
	private LayoutInflater inflaters;

	/**
	 * Action tag that links the request sent in initDatas to its case in onResponsSuccess.
	 */
	private final int QUERY_PRODUCT_INFP = 1001;
	/**
	 * Cached root view. Once it is set, oninitCenterView returns it instead of inflating again.
	 */
	private View fgview;
	private PolicyBO policyBO;// 历史投保单传过来的数据信息

	@Override
	protected void initWidgets()
	{
		// Needs fgview to have been set by oninitCenterView. onResponsSuccess later gives this
		// same table its adapter.
		uitableview_proposal_tbaodan = (UITableView) fgview.findViewById(R.id.lv_historical_tbandan_product_list);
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
		// The title is set on every call, before the cached-view check, so it is applied even when
		// the old view is reused.
		setTabbarTitle("详情");
		if (fgview != null)
		{
			return fgview;
		}
		inflaters = inflater;
		View contentView = inflater.inflate(R.layout.praposal_toubaodan_detail_info, container, false);
		fgview = contentView;
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Runs on each activity creation, so the product query is sent again each time and the
		// adapter is rebuilt when the answer arrives.
		initDatas();
	}

	/**
	 * 根据投保单号查询险种信息
	 */
	private void initDatas()
	{
		// policyBo supplies the header row and SendCode becomes sendNo in the query. These keys
		// must match what the caller put in the arguments.
		policyBO = (PolicyBO) getArguments().get("policyBo");
		String sendCode = (String) getArguments().get("SendCode");
		HashMap<String, String> policyMap = new HashMap<String, String>();
		policyMap.put("sendNo", sendCode);
		policyMap.put("ownerId", EIApplication.getInstance().getLoginISUserExt().getRawStaffId());// 代理人id
		policyMap.put("pageIndex", "1");// 分页下标
		policyMap.put("pageSize", "20");// 分页大小
		// The answer arrives later in onResponsSuccess under QUERY_PRODUCT_INFP and holds only the
		// first page of at most 20 products.
		hessianRequest(this, QUERY_PRODUCT_INFP, "投保单险种信息", new Object[]
		{ policyMap });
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
		// A null result is ignored, which leaves whatever adapter was attached before, if any.
		if (resData != null)
		{
			switch(actionTag)
			{
				case QUERY_PRODUCT_INFP:
					ListBO listBo = (ListBO) resData;
					// The response list is used as it is. A new adapter is built rather than the
					// old one being reused, so the table redraws from the new list.
					productList = (List<TrancePolicyBO>) listBo.getObjList();
					tBaoDanAdapter = new UITableViewTBaoDanAdapter();
					uitableview_proposal_tbaodan.setAdapter(tBaoDanAdapter);
					break;
				default:
					break;
			}
			
		}
	}

	/**
	 * The adapter currently attached to the table; it is replaced on each successful product
	 * query.
	 */
	private UITableViewTBaoDanAdapter tBaoDanAdapter;

	/**
	 * UITableView显示方法
	 */
	class UITableViewTBaoDanAdapter extends UITableViewAdapter
	{

		/**
		 * Returns one header row plus one row per product. With 3 products this gives 4 rows: row
		 * 0 shows policyBO and rows 1 to 3 show products 0 to 2. A null list gives no rows at all,
		 * not even the header.
		 */
		@Override
		public int rowsInSection(int section)
		{
			return productList != null ? productList.size() + 1 : 0;
		}

		@Override
		public int viewTypeCount()
		{
			// Header and product rows share one layout and differ only in which groups are
			// visible, so one view type is enough.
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
			return inflaters.inflate(R.layout.praposal_tbandan_item_list, null);
		}

		@Override
		public void initViewHolder(int type, View view, ViewHolder viewHolder)
		{
			// Every view that initViewForRowAtIndexPath looks up through the holder must be
			// registered here first.
			viewHolder.holderView(view.findViewById(R.id.toubaodan_num_layout));
			viewHolder.holderView(view.findViewById(R.id.tv_toubaodan_num_txt));
			viewHolder.holderView(view.findViewById(R.id.toubaodan_date_layout));
			viewHolder.holderView(view.findViewById(R.id.tv_toubaodan_date_txt));
			viewHolder.holderView(view.findViewById(R.id.toubaodan_prumstate_layout));
			viewHolder.holderView(view.findViewById(R.id.tv_toubaodan_prumstate_txt));
			viewHolder.holderView(view.findViewById(R.id.toubaodan_state_layout));
			viewHolder.holderView(view.findViewById(R.id.tv_toubaodan_state_txt));
			viewHolder.holderView(view.findViewById(R.id.DiscountPrem_layout));
			viewHolder.holderView(view.findViewById(R.id.tv_DiscountPrem_txt));
			viewHolder.holderView(view.findViewById(R.id.xianzhongdaima_layout));
			viewHolder.holderView(view.findViewById(R.id.xianzhongname_layout));
			viewHolder.holderView(view.findViewById(R.id.baoe_layout));
			viewHolder.holderView(view.findViewById(R.id.baofei_layout));
			viewHolder.holderView(view.findViewById(R.id.jiaofei_fangshi_layout));
			viewHolder.holderView(view.findViewById(R.id.jiaofei_nianqi_layout));

			viewHolder.holderView(view.findViewById(R.id.tv_xianzhong_text));
			viewHolder.holderView(view.findViewById(R.id.tv_xianzhong_name_text));
			viewHolder.holderView(view.findViewById(R.id.tv_baoe_name));
			viewHolder.holderView(view.findViewById(R.id.tv_baoe_name_text));
			viewHolder.holderView(view.findViewById(R.id.tv_baofei_name_text));
			viewHolder.holderView(view.findViewById(R.id.tv_jiaofei_fangshi__name_text));
			viewHolder.holderView(view.findViewById(R.id.tv_jiaofei_jiaofei_nianqi_text));
			viewHolder.holderView(view.findViewById(R.id.problemPieces));

		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath indexPath, int type, final ViewHolder viewHolder)
		{
			RelativeLayout toubaodan_num_layout = (RelativeLayout) viewHolder.findViewById(R.id.toubaodan_num_layout);
			RelativeLayout toubaodan_date_layout = (RelativeLayout) viewHolder.findViewById(R.id.toubaodan_date_layout);
			RelativeLayout toubaodan_prumstate_layout = (RelativeLayout) viewHolder.findViewById(R.id.toubaodan_prumstate_layout);
			RelativeLayout toubaodan_state_layout = (RelativeLayout) viewHolder.findViewById(R.id.toubaodan_state_layout);
			RelativeLayout DiscountPrem_layout = (RelativeLayout) viewHolder.findViewById(R.id.DiscountPrem_layout);

			RelativeLayout xianzhongdaima_layout = (RelativeLayout) viewHolder.findViewById(R.id.xianzhongdaima_layout);
			RelativeLayout xianzhongname_layout = (RelativeLayout) viewHolder.findViewById(R.id.xianzhongname_layout);
			RelativeLayout baoe_layout = (RelativeLayout) viewHolder.findViewById(R.id.baoe_layout);
			RelativeLayout baofei_layout = (RelativeLayout) viewHolder.findViewById(R.id.baofei_layout);
			RelativeLayout jiaofei_fangshi_layout = (RelativeLayout) viewHolder.findViewById(R.id.jiaofei_fangshi_layout);
			RelativeLayout jiaofei_nianqi_layout = (RelativeLayout) viewHolder.findViewById(R.id.jiaofei_nianqi_layout);

			TextView tv_toubaodan_num_txt = (TextView) viewHolder.findViewById(R.id.tv_toubaodan_num_txt);
			TextView tv_toubaodan_date_txt = (TextView) viewHolder.findViewById(R.id.tv_toubaodan_date_txt);
			TextView tv_toubaodan_prumstate_txt = (TextView) viewHolder.findViewById(R.id.tv_toubaodan_prumstate_txt);
			TextView tv_toubaodan_state_txt = (TextView) viewHolder.findViewById(R.id.tv_toubaodan_state_txt);
			TextView tv_DiscountPrem_txt = (TextView) viewHolder.findViewById(R.id.tv_DiscountPrem_txt);

			TextView tv_xianzhong_text = (TextView) viewHolder.findViewById(R.id.tv_xianzhong_text);
			TextView tv_xianzhong_name_text = (TextView) viewHolder.findViewById(R.id.tv_xianzhong_name_text);
			TextView tv_baoe_name = (TextView) viewHolder.findViewById(R.id.tv_baoe_name);
			TextView tv_baoe_name_text = (TextView) viewHolder.findViewById(R.id.tv_baoe_name_text);
			TextView tv_baofei_name_text = (TextView) viewHolder.findViewById(R.id.tv_baofei_name_text);
			TextView tv_jiaofei_fangshi__name_text = (TextView) viewHolder.findViewById(R.id.tv_jiaofei_fangshi__name_text);
			TextView tv_jiaofei_jiaofei_nianqi_text = (TextView) viewHolder.findViewById(R.id.tv_jiaofei_jiaofei_nianqi_text);
			TextView problemPieces = (TextView) viewHolder.findViewById(R.id.problemPieces);// 问题件
			// Header row: hides the product group and shows the application group. Each branch
			// sets both groups, so the row shows only one group whatever state the view was in
			// before.
			if (indexPath.row == 0)
			{
				xianzhongdaima_layout.setVisibility(View.GONE);
				xianzhongname_layout.setVisibility(View.GONE);
				baoe_layout.setVisibility(View.GONE);
				baofei_layout.setVisibility(View.GONE);
				jiaofei_fangshi_layout.setVisibility(View.GONE);
				jiaofei_nianqi_layout.setVisibility(View.GONE);

				toubaodan_num_layout.setVisibility(View.VISIBLE);
				toubaodan_date_layout.setVisibility(View.VISIBLE);
				toubaodan_prumstate_layout.setVisibility(View.VISIBLE);
				toubaodan_state_layout.setVisibility(View.VISIBLE);
				DiscountPrem_layout.setVisibility(View.VISIBLE);
				if (policyBO != null)
				{
					String holdDate = policyBO.getHoldDate();
					tv_toubaodan_num_txt.setText(policyBO.getSendCode());
					// Only the first ten characters of the hold date are shown.
					tv_toubaodan_date_txt.setText(holdDate.substring(0, 10));
					tv_toubaodan_prumstate_txt.setText(policyBO.getStatusName());
					tv_toubaodan_state_txt.setText(policyBO.getState());
					tv_DiscountPrem_txt.setText(policyBO.getDiscountPrem() + "元");
				}
			}
			if(policyBO != null){
				// Runs for every row, not only the header. A count above zero shows the problem
				// marker and makes the state text clickable; zero or less hides the marker.
				if (Integer.parseInt(policyBO.getCountSum()) <= 0){
					problemPieces.setVisibility(View.GONE);
					tv_toubaodan_state_txt.setClickable(false);
				}else{
					problemPieces.setVisibility(View.VISIBLE);
					tv_toubaodan_state_txt.setClickable(true);
				}
				// Tapping the state text pushes ProblemFragment with the whole policy stored under
				// the key PolicyBO.
				tv_toubaodan_state_txt.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("PolicyBO",policyBO );
						ProblemFragment pfg = new ProblemFragment();
						pfg.setArguments(bundle);
						pushFragmentController(pfg);
					}
				});
			}
			if (indexPath.row > 0)
			{
				// Subtracting one skips the header, so row 1 maps to productList index 0.
				TrancePolicyBO mTrancePolicyBO = productList.get((indexPath.row - 1));
				xianzhongdaima_layout.setVisibility(View.VISIBLE);
				xianzhongname_layout.setVisibility(View.VISIBLE);
				baoe_layout.setVisibility(View.VISIBLE);
				baofei_layout.setVisibility(View.VISIBLE);
				jiaofei_fangshi_layout.setVisibility(View.VISIBLE);
				jiaofei_nianqi_layout.setVisibility(View.VISIBLE);

				toubaodan_num_layout.setVisibility(View.GONE);
				toubaodan_date_layout.setVisibility(View.GONE);
				toubaodan_prumstate_layout.setVisibility(View.GONE);
				toubaodan_state_layout.setVisibility(View.GONE);
				DiscountPrem_layout.setVisibility(View.GONE);
				tv_xianzhong_text.setText(mTrancePolicyBO.getInternalId());
				tv_xianzhong_name_text.setText(mTrancePolicyBO.getProductName());

				// Uses the first nonzero value of amount, unit and benefit level for the label and
				// value pair. For example, amount 0 and unit 2 shows 份数 and 2. If all three are
				// zero, neither text view is set in this call.
				if (StringUtils.isNumberNotZero(mTrancePolicyBO.getAmount() + ""))
				{
					tv_baoe_name.setText("保额");
					tv_baoe_name_text.setText(StringUtils.getTwoDecimal(mTrancePolicyBO.getAmount()) + "元");
				}
				else if (StringUtils.isNumberNotZero(mTrancePolicyBO.getUnit() + ""))
				{
					tv_baoe_name.setText("份数");
					tv_baoe_name_text.setText(mTrancePolicyBO.getUnit());
				}
				else if (StringUtils.isNumberNotZero(mTrancePolicyBO.getBenefitLevel() + ""))
				{
					tv_baoe_name.setText("档次");
					tv_baoe_name_text.setText(mTrancePolicyBO.getBenefitLevel());
				}
				// The premium is shown with two decimals followed by 元, and the charge year is
				// followed by 年.
				tv_baofei_name_text.setText(StringUtils.getTwoDecimal(mTrancePolicyBO.getDiscountPrem()) + "元");
				tv_jiaofei_fangshi__name_text.setText(mTrancePolicyBO.getModeName());
				tv_jiaofei_jiaofei_nianqi_text.setText(mTrancePolicyBO.getChargeYear() + "年");
			}
		}

		/**
		 * Row taps do nothing; the state-text click is the only way to navigate from this table.
		 */
		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath)
		{

		}

	}
}
