/*
 * Lists the relations of the customer passed as argument pro, with the customer prepended as a
 * self row, so that one entry can be picked as the insured. initWidgetsData requests the relation
 * list, onResponsSuccess stores it in precustRelaBOs with the self row at index 0, and the inner
 * adapter draws one row per entry. A tap appends the row to resultList, posts that list in a
 * Message tagged CUSTOMER_RELATION and pops the fragment.
 */
package com.ei.app.fragment.customer;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.intserv.eagent.bmodel.ListBO;
import com.evletix.intserv.eagent.bmodel.callon.PrecustRelaBO;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.PrecustRelaBOEx;
import com.ei.app.reqserve.CustomerRequestServe;
import com.ei.base.bean.PrecustomerBOEx;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.fragment.TPBaseCenterListFragment;
import com.ei.base.reqserve.TPAgentCustomerImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description:建议书客户关联 Fragment
 * 
 */
public class ProposalCustomerRelation extends TPBaseCenterListFragment {

	/** 被保人选择结果 Message what 标识 */
	public static int CUSTOMER_RELATION = 4;
	/**
	 * This class keeps its own fgView and mInflater, both set in oninitCenterView; setTableView
	 * and viewWithType read them, so both depend on oninitCenterView having run first.
	 */
	private View fgView;

	/**
	 * Holds the rows shown; it stays empty until onResponsSuccess replaces it with the reply list.
	 */
	private ArrayList<PrecustRelaBO> precustRelaBOs = new ArrayList<PrecustRelaBO>();
	private PrecustomerBOEx precustomerBOEx = null;
	/**
	 * Grows by one entry per tap and is never cleared here, so a posted list carries every row
	 * picked through this instance.
	 */
	private List<PrecustRelaBO> resultList = new ArrayList<PrecustRelaBO>();
	private LayoutInflater mInflater;

	@Override
	protected void initWidgetsEvent() {

	}

	@Override
	protected void initWidgetsData() {
		// 获取客户信息
		precustomerBOEx = (PrecustomerBOEx) getArguments().getSerializable("pro");
		// The argument pro is read and dereferenced without a check, so the fragment must be
		// created with it.
		CustomerRequestServe.getPrecustomerRelationList(this, precustomerBOEx.getPrecustId(), new HashMap<>());
	}

	@Override
	protected void initWidgets() {
		super.initWidgets();
		setTabbarTitle("选择被保人");
	}

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		fgView = inflater.inflate(R.layout.fm_proposal_customer_rela, null);
		return fgView;
	}

	@Override
	protected UITableViewAdapter setTableViewAdapter() {
		return new CustomerRelaAdapter();
	}

	@Override
	protected void setTableView() {
		tableView = (UITableView) fgView.findViewById(R.id.uitabview_customer_rela_list);
	}

	private class CustomerRelaAdapter extends UITableViewAdapter {

		@Override
		public int rowsInSection(int section) {
			// Gives zero rows until the reply arrives; after that the count includes the self row,
			// so two relations give three rows.
			return (ProposalCustomerRelation.this.precustRelaBOs != null && precustRelaBOs.size() > 0) ? precustRelaBOs.size() : 0;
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
			return ProposalCustomerRelation.this.mInflater.inflate(R.layout.el_proposal_cus_rela_list_item, null);
		}

		@Override
		public void initViewHolder(int type, View view, ViewHolder vh) {
			vh.holderView(view.findViewById(R.id.customer_imag));
			vh.holderView(view.findViewById(R.id.rela_customer_name));
			vh.holderView(view.findViewById(R.id.rela_customer_relations));
		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath indexPath, int type, ViewHolder vh) {
			// The row index maps straight to precustRelaBOs, with index 0 being the self row.
			final PrecustRelaBO temp = precustRelaBOs.get(indexPath.row);
			if (temp != null) {
				ImageView cus_img = (ImageView) vh.findViewById(R.id.customer_imag);
				Drawable defualtImageResource;

				// Only the literal M picks the male placeholder; any other sex, null included,
				// falls back to the female one.
				if ("M".equals(temp.getSex())) {
					defualtImageResource = getResources().getDrawable(R.drawable.male_default);
				} else {
					defualtImageResource = getResources().getDrawable(R.drawable.female_default);
				}
				TextView tv_name = (TextView) vh.findViewById(R.id.rela_customer_name);
				TextView tv_relation = (TextView) vh.findViewById(R.id.rela_customer_relations);
				// The key array carries the related customer id twice, first and last, around the
				// app id, agent code, client type and the literal 1.
				TPAgentCustomerImageLoader.loadImage(cus_img, new Object[] { temp.getPrecustIdRela(), //
						SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"), //
								EIApplication.getInstance().getLoginEIAgent().getAgentCode(), //
								SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"), //
								1, //
								temp.getPrecustIdRela() //
						}, defualtImageResource, defualtImageResource, false, true);
				tv_name.setText(temp.getRelaCustomerName());
				// For the self row this shows 本人, which onResponsSuccess sets.
				tv_relation.setText(temp.getRelationName());
			}

		}

		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath) {

			// The tapped row is added as it stands, so the self row at index 0 can be picked like
			// any relation.
			PrecustRelaBO temp = precustRelaBOs.get(indexPath.row);
			resultList.add(temp);

			Message postMsg = new Message();
			postMsg.what = CUSTOMER_RELATION;
			// obj is resultList itself, not a copy, so any later addition also appears in the
			// object already posted.
			postMsg.obj = resultList;
			postMessage(postMsg);

			popupTopFragmentController();
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		// There is no actionTag check: every successful response is cast to ListBO and replaces
		// precustRelaBOs.
		super.onResponsSuccess(actionTag, resData);

		ListBO list = (ListBO) resData;
		// The cast requires getObjList to return an ArrayList, and the insert below then modifies
		// that reply list itself.
		precustRelaBOs = (ArrayList<PrecustRelaBO>)list.getObjList();

		// 加入本人关系
		PrecustRelaBOEx holder = new PrecustRelaBOEx();
		holder.setRelaCustomerName(this.precustomerBOEx.getChineseName());
		holder.setPrecustIdRela(this.precustomerBOEx.getPrecustId());
		holder.setRelationName("本人");
		// Inserting at 0 shifts every relation down by one, which is why the adapter reads rows by
		// index with no offset.
		precustRelaBOs.add(0, holder);

		adapter.notifyDataSetChanged();
	}
}
