/*
 * Shows a centered popup that lists check messages in a UITableView, with one text row per string.
 * The popup has two constructors, and the one used decides which fragment's activity supplies the
 * LayoutInflater. showTPPremiumCheckPop builds the popup on its first call and reuses it after
 * that. Each call re-attaches the adapter, so the rows come from whatever list setCheckList stored
 * last.
 */
package com.ei.app.fragment.planning;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.fragment.planning.revision.TPProductPlan;
import com.ei.app.fragment.proposal.ProposalMakeFragment;
import com.sys.util.adr.ViewSet;

import java.util.List;

public class TPPremiumCheckPop {

	private PopupWindow checkPop = null;
	private View contentView = null;

	private LayoutInflater mLayoutInflater;

	private TPProductPlan planFrag;
	private List<String> checks = null;
	private UITableView uitabviewCollect;
	private UITableViewAdapter uiTableAdapter;

	private ProposalMakeFragment proposalFragment;

	public TPPremiumCheckPop(TPProductPlan planFrag) {
		this.planFrag = planFrag;
		uiTableAdapter = new TPremiumCheckAdapter();
	}

	/**
	 * planFrag stays null here, and showTPPremiumCheckPop reads that to inflate from
	 * proposalFragment's activity instead.
	 */
	public TPPremiumCheckPop(ProposalMakeFragment proposalFragment) {
		this.proposalFragment = proposalFragment;
		uiTableAdapter = new TPremiumCheckAdapter();
	}

	public void showTPPremiumCheckPop(View parent) {
		if (checkPop == null) {
			// The inflater is kept in a field because the adapter's viewWithType also inflates
			// rows with it.
			if (null == planFrag) {
				mLayoutInflater = LayoutInflater.from(proposalFragment.getActivity());
			} else {
				mLayoutInflater = LayoutInflater.from(planFrag.getActivity());
			}
			contentView = mLayoutInflater.inflate(R.layout.el_product_collect_pop_premium_check, null);
			uitabviewCollect = (UITableView) contentView.findViewById(R.id.uitabviewCollect);
			uitabviewCollect = (UITableView) contentView.findViewById(R.id.uitabviewCollect);
			uitabviewCollect.setEnableSlide(false);// 禁止左右滑动
			// Width and height come from ViewSet with the factors 0.9 and 0.8, and the size is
			// fixed when the popup is first built.
			checkPop = new PopupWindow(contentView, ViewSet.getViewWidth(0.9f), ViewSet.getViewHeight(0.8f));
			// A background drawable lets outside touches dismiss the popup, and color 0 keeps it
			// transparent.
			ColorDrawable cd = new ColorDrawable(0);
			checkPop.setBackgroundDrawable(cd);
		}
		checkPop.setAnimationStyle(R.style.Animation_Popwindow);
		checkPop.setOutsideTouchable(true);
		checkPop.setFocusable(true);
		// A popup that is already visible is not shown a second time, but its adapter is still
		// reset below.
		if (!checkPop.isShowing()) {
			checkPop.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
		// Setting the adapter on every call makes a reused popup reload the current checks list.
		uitabviewCollect.setAdapter(uiTableAdapter);
	}

	public void setCheckList(List<String> checkContent) {
		this.checks = checkContent;
	}

	class TPremiumCheckAdapter extends UITableViewAdapter {

		@Override
		public int rowsInSection(int section) {
			// A null list gives an empty table, and the row count ignores the section number.
			return checks == null ? 0 : checks.size();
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
			return mLayoutInflater.inflate(R.layout.tppremiumcheck_item_pop, null);
		}

		@Override
		public void initViewHolder(int type, View v, ViewHolder h) {
			// Registers tvCheck in the holder so initViewForRowAtIndexPath can find it again by
			// id.
			h.holderView(v.findViewById(R.id.tvCheck));
		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath path, int type, ViewHolder h) {
			TextView tvCheck = (TextView) h.findViewById(R.id.tvCheck);
			// path.row indexes checks directly, so a row shows the message at that position.
			tvCheck.setText(checks.get(path.row));
		}

		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath) {

		}
	}
}
