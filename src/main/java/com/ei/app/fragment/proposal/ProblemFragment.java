/*
 * Lists the problem items for one policy. initWidgetsData takes the PolicyBO from the fragment
 * arguments, builds a query map from the logged-in user and the policy's send code, and sends a
 * Hessian request. A successful reply stores the returned list and attaches a new adapter to the
 * UITableView. That adapter renders one row per ProblemBO with its type, state and description.
 * The inflated root is cached, so later calls return the same view.
 */
package com.ei.app.fragment.proposal;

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

/**
 * 问题件详情
 *
 */
public class ProblemFragment extends TPBaseCenterFragment {
	private PolicyBO pb;
	private UITableView uiListCast;
	private List<ProblemBO> problemBOList = null;
	
	private static final int TAG_PROBLEM = 1;

	private LayoutInflater inflater;
	
	private UITableViewProblem problemAdapter;
	
	/**
	 * The root is cached across calls, and the inflater field is refreshed on each call because
	 * the adapter inflates rows with it.
	 */
	private View fgview;
	@Override
	protected View oninitCenterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.inflater=inflater;
		// A second call returns the already built view instead of inflating again.
		if (fgview != null)
			return fgview;

		fgview = inflater.inflate(R.layout.praposal_toubaodan_detail_info, null);

		
		return fgview;
	}

	@Override
	protected void initWidgets() {
		setTabbarTitle("问题件详情");
		
		uiListCast = (UITableView) fgview.findViewById(R.id.lv_historical_tbandan_product_list);
	}

	@Override
	protected void initWidgetsEvent() {
		
	}

	@Override
	protected void initWidgetsData() {
		Bundle args = getArguments();
		// Without arguments, no request is sent and the list is never filled.
		if (args != null) {
			pb = (PolicyBO) args.getSerializable("PolicyBO");
			initProblem(pb);
		}
	}
	
	/**
	 * 查询问题件详情
	 * @param pb 
	 */
	private void initProblem(PolicyBO pb){
		HashMap<String,String> params = new HashMap<String, String>();
		// The owner is the logged-in user's raw staff id, and appNo is the policy's send code.
		params.put("ownerId", EIApplication.getInstance().getLoginISUserExt().getRawStaffId());
		params.put("appNo", pb.getSendCode());
		// Page 1 with a page size of 999 fetches the items in a single request.
		params.put("pageIndex", "1");
		params.put("pageSize", "999");
		problemInfoRequest(params);	
	}
	
	/**
	 * 请求query
	 * @param params
	 */
	private void problemInfoRequest(HashMap<String,String> params){
		// The whole map goes over as the one element of the parameter array.
		hessianRequest(this,TAG_PROBLEM, "查询问题件详情", new Object[]{params}, true);
	}
	
	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		// The base class handles the reply first, then a null reply leaves the current list and
		// adapter untouched.
		super.onResponsSuccess(actionTag, resData);
		if(resData == null)
			return;
		
		//问题件
        switch (actionTag) {
            case TAG_PROBLEM: 
            	ListBO lbo = (ListBO) resData;
            	// The returned list replaces the previous one, and each reply builds and attaches
            	// a fresh adapter.
            	problemBOList = lbo.getObjList();
            	    problemAdapter= new UITableViewProblem();
            		uiListCast.setAdapter(problemAdapter);
                	uiListCast.setOnItemClickListener(problemAdapter.itemClickListener);
				
                break;
		}
	}

	class UITableViewProblem extends UITableViewAdapter {

	    @Override
	    public int rowsInSection(int section) {
	        // The same row count is returned for any section, and it reads the list field at call
	        // time.
	        return problemBOList.size();
	    }

	    @Override
	    public int viewTypeCount() {
	        // There is one row layout, so every row reports type 0.
	        return 1;
	    }

	    @Override
	    public int getItemViewType(IndexPath indexPath) {
	        return 0;
	    }

	    @Override
	    public View viewWithType(int type) {
	        return inflater.inflate(R.layout.problem_toubaodan_layout, null);
	    }

	    @Override
	    public void initViewHolder(int viewTyp, View convertView, ViewHolder vh) {
	        // The three text views are registered on the holder so each row can look them up by
	        // id.
	        vh.holderView(convertView.findViewById(R.id.tv_toubaodan_num_txt));
	        vh.holderView(convertView.findViewById(R.id.tv_toubaodan_date_txt));
	        vh.holderView(convertView.findViewById(R.id.tv_toubaodan_prumstate_txt));
	    }

	    @Override
	    public void initViewForRowAtIndexPath(IndexPath indexPath, int viewType, ViewHolder vh) {
	    	
	        TextView policynum = (TextView) vh.findViewById(R.id.tv_toubaodan_num_txt); 
	        
	        TextView castnumber = (TextView) vh.findViewById(R.id.tv_toubaodan_date_txt); 

	        TextView datanumber = (TextView) vh.findViewById(R.id.tv_toubaodan_prumstate_txt); 

	        // The row index maps straight into the reply's list. Type, state and description go
	        // into the views with ids num, date and prumstate, in that order.
	        ProblemBO problemBO = problemBOList.get(indexPath.row);
	        
	        policynum.setText(problemBO.getProblemType());
			castnumber.setText (problemBO.getProblemState());
			datanumber.setText(problemBO.getProblemDesc());
	    }

	    @Override
	    public void itemSelectedAtIndexPath(IndexPath indexPath) {
	    }
	}

}
