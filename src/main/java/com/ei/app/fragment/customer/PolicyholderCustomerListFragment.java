/*
 * Shows a pick list for the policyholder: row 0 is the customer passed in the arguments, and the
 * rows below are that customer's relations that pass isLegalPolicyHolder. initWidgetsData requests
 * the relation list, and onResponsSuccess filters the reply into adpterDataPrecustRelaBOList and
 * refreshes the table. The inner adapter draws rows from that list and precustomerBOEx. A tap sets
 * the checked flags on those shared objects, posts the chosen entry in a Message tagged
 * changePolicyholderCustomerWhat and pops this fragment.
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
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.PrecustRelaBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.reqserve.CustomerRequestServe;
import com.ei.base.bean.PrecustomerBOEx;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.fragment.TPBaseCenterListFragment;
import com.ei.base.reqserve.TPAgentCustomerImageLoader;
import com.sys.util.ArraysUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 投保人客户列表 Fragment
 * 
 */
public class PolicyholderCustomerListFragment extends TPBaseCenterListFragment {

	/**
	 * 返回投保人信息 Message what 标识
	 */
	public final static int changePolicyholderCustomerWhat = 1001;

	/** 返回展示数据 */
	private List<PrecustRelaBOEx> adpterDataPrecustRelaBOList;

	/** 投保人信息 */
	private PrecustomerBOEx precustomerBOEx;

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setTabbarTitle("投保人");
		return inflater.inflate(R.layout.fm_policyholder_customer_list, null);
	}

	@Override
	protected void initTableView() {
		super.initTableView();
	}

	@Override
	protected void initWidgetsEvent() {

	}

	@Override
	protected void initWidgetsData() {

		// getArguments is read without a null check, so this fragment must be created with an
		// arguments Bundle.
		Bundle argBundle = getArguments();
		if (argBundle.containsKey("argPrecustomerBOEx")) {
			precustomerBOEx = (PrecustomerBOEx) argBundle.getSerializable("argPrecustomerBOEx");
		}

		// precustomerBOEx is used here without a check, so the Bundle is expected to hold
		// argPrecustomerBOEx; the reply comes back through onResponsSuccess.
		CustomerRequestServe.getPrecustomerRelationList(this, precustomerBOEx.getPrecustId(), null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponsSuccess(int actionTag, Object resData) {

		// The base class sees the response first; only action tag 302 is handled here, and other
		// tags pass through untouched.
		super.onResponsSuccess(actionTag, resData);

		if (302 == actionTag) {

			if (null == resData) {
				return;
			}

			ListBO resultList = (ListBO) resData;

			if (null == resultList) {
				return;
			}

			List<PrecustRelaBOEx> tempPrecustRelaBOList = resultList.getObjList();

			List<PrecustRelaBOEx> legalPolicyHolderList = new ArrayList<PrecustRelaBOEx>();

			// Keeps only relations whose isLegalPolicyHolder is true; a reply of four relations
			// with two legal holders gives a two-item list and three table rows.
			for (PrecustRelaBOEx precustRelaBOEx : tempPrecustRelaBOList) {

				if (precustRelaBOEx.isLegalPolicyHolder()) {

					legalPolicyHolderList.add(precustRelaBOEx);
				}
			}
			// The list is replaced, not merged, so each reply drops the earlier rows and their
			// checked flags.
			adpterDataPrecustRelaBOList = legalPolicyHolderList;

			adapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void setTableView() {
		// Looks the table up in the layout inflated by oninitCenterView, through the inherited
		// fgView.
		tableView = (UITableView) fgView.findViewById(R.id.uitabview_policyholder_customer);
	}

	@Override
	protected UITableViewAdapter setTableViewAdapter() {

		return new PolicyholderCustomerListUITabAdapter();
	};

	private class PolicyholderCustomerListUITabAdapter extends UITableViewAdapter {

		@Override
		public int rowsInSection(int section) {

			// Row 0 is always the customer, so the count starts at 1 and the filtered relations
			// follow; with a null or empty list the table still shows the single customer row.
			int rows = 1;

			if (ArraysUtils.isNotEmpty(adpterDataPrecustRelaBOList)) {

				rows += adpterDataPrecustRelaBOList.size();
			}

			return rows;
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
			return PolicyholderCustomerListFragment.this.mInflater.inflate(R.layout.el_policyholder_customer_item, null);
		}

		@Override
		public void initViewHolder(int type, View view, ViewHolder holder) {

			// Registers the three views so initViewForRowAtIndexPath can fetch them by id through
			// holder.findViewById.
			holder.holderView(view.findViewById(R.id.iv_customer_photo));
			holder.holderView(view.findViewById(R.id.tv_account_customer_item_name));
			holder.holderView(view.findViewById(R.id.iv_list_item_select));
		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath indexPath, int type, ViewHolder holder) {

			ImageView ivCustomerPhoto = (ImageView) holder.findViewById(R.id.iv_customer_photo);
			TextView tvCustomerName = (TextView) holder.findViewById(R.id.tv_account_customer_item_name);
			ImageView ivSelected = (ImageView) holder.findViewById(R.id.iv_list_item_select);

			// Row 0 binds from precustomerBOEx; other rows map to list index row - 1, so row 3
			// shows item 2.
			if (0 == indexPath.row) {

				tvCustomerName.setText(precustomerBOEx.getChineseName());

				// The check mark shows only when the entry's checked flag is set, and
				// itemSelectedAtIndexPath maintains that flag.
				if (precustomerBOEx.isChecked()) {
					ivSelected.setVisibility(View.VISIBLE);
				} else {
					ivSelected.setVisibility(View.GONE);
				}

				Drawable defualtImageResource;

				// Any gender other than ConstantKit.MALE, null included, falls back to the female
				// placeholder.
				if (ConstantKit.MALE.equals(precustomerBOEx.getGender())) {
					defualtImageResource = getResources().getDrawable(R.drawable.male_default);
				} else {
					defualtImageResource = getResources().getDrawable(R.drawable.female_default);
				}

				// The image key is the app id, the logged-in agent code, the client type, the
				// literal 1 and the customer's id; the same drawable is passed for both
				// placeholder arguments.
				TPAgentCustomerImageLoader.loadImage(ivCustomerPhoto, new Object[] { //
						SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"), //
								EIApplication.getInstance().getLoginEIAgent().getAgentCode(), //
								SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"), //
								1, //
								precustomerBOEx.getPrecustId() //
						}, //
						defualtImageResource, //
						defualtImageResource, true, false);

			} else {

				// Guards rows drawn before the list exists; with an empty list, rowsInSection
				// reports only row 0.
				if (ArraysUtils.isNotEmpty(adpterDataPrecustRelaBOList)) {

					PrecustRelaBOEx precustRelaBO = adpterDataPrecustRelaBOList.get(indexPath.row - 1);
					tvCustomerName.setText(precustRelaBO.getRelaCustomerName());

					if (precustRelaBO.isChecked()) {
						ivSelected.setVisibility(View.VISIBLE);
					} else {
						ivSelected.setVisibility(View.GONE);
					}

					Drawable defualtImageResource;

					if (ConstantKit.MALE.equals(precustRelaBO.getSex())) {
						defualtImageResource = getResources().getDrawable(R.drawable.male_default);
					} else {
						defualtImageResource = getResources().getDrawable(R.drawable.female_default);
					}

					// Uses the same key layout as row 0, but identifies the relation by its own
					// customer id from getPrecustIdRela.
					TPAgentCustomerImageLoader.loadImage(ivCustomerPhoto, new Object[] { //
							SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"), //
									EIApplication.getInstance().getLoginEIAgent().getAgentCode(), //
									SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"), //
									1, //
									precustRelaBO.getPrecustIdRela() //
							}, //
							defualtImageResource, //
							defualtImageResource, true, false);
				}
			}
		}

		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath) {

			Object selectedCustomer;

			// Picking row 0 leaves every checked flag unchanged; only relation rows rewrite the
			// check marks.
			if (0 == indexPath.row) {

				selectedCustomer = precustomerBOEx;
			} else {

				// Clearing all relations, then unchecking the customer, leaves exactly one checked
				// entry: the tapped relation.
				clearCheckedPrecustRela();

				PrecustRelaBOEx precustRelaBO = adpterDataPrecustRelaBOList.get(indexPath.row - 1);
				
				precustomerBOEx.setChecked(false);
				precustRelaBO.setChecked(true);

				selectedCustomer = precustRelaBO;

				// Redraws the check marks before the fragment is popped.
				adapter.notifyDataSetChanged();
			}
			
			Message msg = new Message();
			msg.what = changePolicyholderCustomerWhat;
			// obj is a PrecustomerBOEx for row 0 and a PrecustRelaBOEx for other rows, so handlers
			// of changePolicyholderCustomerWhat must accept both types.
			msg.obj = selectedCustomer;

			postMessage(msg);

			popupTopFragmentController();
		}
	}

	/**
	 * Resets every relation's checked flag and does nothing when the list is null or empty; the
	 * customer's own flag is left to the caller, as itemSelectedAtIndexPath does.
	 */
	public void clearCheckedPrecustRela() {

		if (ArraysUtils.isNotEmpty(adpterDataPrecustRelaBOList)) {

			for (PrecustRelaBOEx precustRelaBO : adpterDataPrecustRelaBOList) {

				if (precustRelaBO.isChecked()) {
					precustRelaBO.setChecked(false);
				}
			}

		}

	}
}
