/*
 * Lets the user pick a policyholder and an insured person, then moves on to product planning. The
 * table has two sections. The first holds the policyholder header and row. The second holds the
 * insured header, the policyholder again as a self-insured option, and each related customer. The
 * starting policyholder and relation list come from fragment arguments. Tapping the first header
 * opens a customer list; a message with what 1001 replaces the policyholder and requests its
 * relations, and the action 302 response replaces the list and redraws. Checked flags on these
 * objects hold the single insured choice, which submit stores on the application singleton.
 */
package com.ei.app.fragment.customer;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evletix.intserv.eagent.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.PrecustRelaBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.fragment.planning.ProductPlannigFragment;
import com.ei.app.reqserve.CustomerRequestServe;
import com.ei.base.bean.PrecustomerBOEx;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.fragment.TPBaseCenterListFragment;
import com.ei.base.reqserve.TPAgentCustomerImageLoader;
import com.sys.util.ArraysUtils;
import com.sys.util.StringUtils;
import com.sys.widgets.button.EIButton;

import java.util.ArrayList;

public class PolicyholderChoiceFragment extends TPBaseCenterListFragment implements OnClickListener{

	/**
	 * Related customers offered as insured in section 1, shown from row 2 onward, so row index
	 * equals list index plus 2.
	 */
	private ArrayList<PrecustRelaBOEx> selectPrecustRelaBOList;
	/**
	 * Current policyholder; its checked flag means the policyholder is also the insured. The
	 * adapter and click handlers read it without a null check, so rows and taps assume it is set.
	 */
	private PrecustomerBOEx precustomerBOEx;
	
	/**************************界面布局参数*********************************/
	private EIButton submitEIBtn;

	@Override
	protected View oninitCenterView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		setTabbarTitle("投被保人选择");
		return inflater.inflate(R.layout.fm_policyholder_choice, null);
	}
	@Override
	protected void initTableView() {
		super.initTableView();
		submitEIBtn = (EIButton)fgView.findViewById(R.id.btn_sumbit_login);
	}
	@Override
	protected void initWidgetsEvent() {
		submitEIBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(R.id.btn_sumbit_login == v.getId()){
			// Never null while precustomerBOEx is set, because getCheckedPrecustRela falls back to
			// the policyholder when no relation is checked.
			Object recognizeePre = getCheckedPrecustRela();
			if(recognizeePre == null){
				Toast.makeText(getActivity(), "请选择被保人!", Toast.LENGTH_SHORT).show();
				return;
			}
			
			CustomerBO holderCustomerBO = precustomerBOEx.toCustomerBO();
			CustomerBO insuredCustomerBO = null;
			// The insured is either a relation or the policyholder itself; in the latter case
			// holder and insured are both built from the same object.
			if(recognizeePre instanceof PrecustRelaBOEx){
				insuredCustomerBO = ((PrecustRelaBOEx)recognizeePre).toCustomerBO();
			}else if(recognizeePre instanceof PrecustomerBOEx){
				insuredCustomerBO = ((PrecustomerBOEx)recognizeePre).toCustomerBO();
			}
			EIApplication.getInstance().setHolderCustomerBO(holderCustomerBO);
			EIApplication.getInstance().setInsuredCustomerBO(insuredCustomerBO);
			// Only a chosen relation is stored here; when the policyholder is the insured this
			// setter is not called.
			if(recognizeePre instanceof PrecustRelaBOEx){
				EIApplication.getInstance().setInsuredPrecustRelaBO((PrecustRelaBOEx)recognizeePre);
			}
			
			ProductPlannigFragment fragment = new ProductPlannigFragment();
			pushFragmentController(fragment);
		}
	}
	
	@Override
	protected void initWidgetsData() {
		Bundle argBundle = getArguments();
		if(argBundle != null){
			if(argBundle.containsKey("argPrecustomerBOEx")){
				precustomerBOEx = (PrecustomerBOEx) argBundle.get("argPrecustomerBOEx");
			}
			if(argBundle.containsKey("argSelectPrecustRelaBOList")){
				selectPrecustRelaBOList = (ArrayList<PrecustRelaBOEx>) argBundle.get("argSelectPrecustRelaBOList");
			}
		}
		
		// Starting state makes exactly one choice checked: the policyholder as insured, with every
		// relation unchecked.
		if(precustomerBOEx != null){
			precustomerBOEx.setChecked(true);
		}
		if(selectPrecustRelaBOList != null){
			for(int i = 0; i < selectPrecustRelaBOList.size(); i++){
				PrecustRelaBOEx precustRelaBO = selectPrecustRelaBOList.get(i);
				precustRelaBO.setChecked(false);
			}
		}
		// A missing policyholder only shows a toast; the screen keeps loading.
		if(precustomerBOEx == null){
			Toast.makeText(getActivity(), "参数错误！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		super.onResponsSuccess(actionTag, resData);
		
		// 302: customer relation list request
		if(302 == actionTag && resData != null){
			ListBO resultList = (ListBO)resData;
			if(resultList != null){
				// The displayed list and its checked flags now come from the response objects, and
				// the row count in section 1 is recomputed on the refresh below.
				selectPrecustRelaBOList = (ArrayList<PrecustRelaBOEx>)resultList.getObjList();
			}else{
				if(selectPrecustRelaBOList == null)
					selectPrecustRelaBOList = new ArrayList<PrecustRelaBOEx>();
				else
					selectPrecustRelaBOList.clear();
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onReceiveMessage(int msgWhat, Object msg) {
		super.onReceiveMessage(msgWhat, msg);
		
		// 1001: policyholder selected in the customer list
		if(1001 == msgWhat){
			String queryPrecustId = null;
			
			// A relation is converted into a PrecustomerBOEx so it can become the new
			// policyholder, and it is checked as insured. The old relation list stays on screen
			// until the 302 response replaces it.
			if(msg instanceof PrecustRelaBOEx){
				PrecustRelaBOEx precustRelaBOEx = (PrecustRelaBOEx)msg;
				precustomerBOEx = precustRelaBOEx.toPrecustomerBOEx();
				precustomerBOEx.setChecked(true);
				queryPrecustId = precustomerBOEx.getPrecustId();
			}else if(msg instanceof PrecustomerBOEx){
				precustomerBOEx = (PrecustomerBOEx)msg;
				queryPrecustId = ((PrecustomerBOEx)msg).getPrecustId();	
				precustomerBOEx.setChecked(true);
			}
			
			// A blank id sends no request, so the old relation list stays.
			if(StringUtils.isNotBlank(queryPrecustId)){
				CustomerRequestServe.getPrecustomerRelationList(this, queryPrecustId,null);
			}
		}
	}

	
	@Override
	protected void setTableView() {
		tableView = (UITableView)fgView.findViewById(R.id.uitabview_policyholder_choice);
	}

	@Override
	protected UITableViewAdapter setTableViewAdapter() {
		return new PolicyholderChoiceUITabAdapter();
	}

	/**
	 * Maps the two sections onto the fields. Example: with 3 relations section 1 has 5 rows. Row 0
	 * is the title, row 1 is the policyholder, and rows 2 to 4 map to list indices 0 to 2.
	 */
	private class PolicyholderChoiceUITabAdapter extends UITableViewAdapter {
		@Override
		public int sectionCount() {
			return 2;
		}

		@Override
		public int rowsInSection(int section) {
			int rowCount = 0;
			if (0 == section) {
				rowCount = 2;
			} else if (1 == section) {
				rowCount = 2;
				// An empty or missing list leaves just the title and the policyholder row.
				if (!ArraysUtils.isEmpty(selectPrecustRelaBOList)) {
					rowCount = selectPrecustRelaBOList.size() + 2;
				}
			}
			return rowCount;
		}

		@Override
		public int viewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(IndexPath indexPath) {
			// The type depends only on the row, so row 0 of either section is a title cell and
			// every other row uses the customer cell.
			return (0 == indexPath.row) ? 0 : 1;
		}

		@Override
		public View viewWithType(int type) {
			return (0 == type) ? mInflater.inflate(R.layout.el_policyholder_title_item, null) : mInflater.inflate(R.layout.el_policyholder_customer_item, null);
		}

		@Override
		public void initViewHolder(int type, View cellView,
				ViewHolder viewHolder) {
			if (0 == type) {
				viewHolder.holderView(cellView.findViewById(R.id.tv_policyholder_title_txt));
			} else if (1 == type) {
				viewHolder.holderView(cellView.findViewById(R.id.iv_customer_photo));
				viewHolder.holderView(cellView.findViewById(R.id.tv_account_customer_item_name));
				viewHolder.holderView(cellView.findViewById(R.id.iv_list_item_select));
			}
		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath indexPath,int type, ViewHolder viewHolder) {
			if (0 == indexPath.section) {
				if (0 == indexPath.row) {
					TextView tv_policyholder_title_txt = (TextView) viewHolder.findViewById(R.id.tv_policyholder_title_txt);
					tv_policyholder_title_txt.setText("投保人");
				} else {
					ImageView iv_customer_photo = (ImageView)viewHolder.findViewById(R.id.iv_customer_photo);
					final TextView tv_account_customer_item_name = (TextView)viewHolder.findViewById(R.id.tv_account_customer_item_name);
					ImageView iv_list_item_select = (ImageView)viewHolder.findViewById(R.id.iv_list_item_select);
					tv_account_customer_item_name.setText(precustomerBOEx.getChineseName());
					// The policyholder row in section 0 never shows the select mark; the insured
					// choice appears only in section 1.
					iv_list_item_select.setVisibility(View.GONE);
					Drawable defualtImageResource;
					// Any gender other than ConstantKit.MALE, including null, gets the female
					// default picture.
					if(ConstantKit.MALE.equals(precustomerBOEx.getGender())){
						defualtImageResource = getResources().getDrawable(R.drawable.male_default);
					}else {
						defualtImageResource = getResources().getDrawable(R.drawable.female_default);
					}
					// The photo is looked up by config values, the logged-in agent code, the
					// literal 1 and the customer id; the same default drawable is passed for both
					// drawable arguments.
					TPAgentCustomerImageLoader.loadImage(iv_customer_photo, new Object[]{SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"), EIApplication.getInstance().getLoginEIAgent().getAgentCode(), SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"), 1, precustomerBOEx.getPrecustId()}, defualtImageResource, defualtImageResource, true, false);
				}
			} else if (1 == indexPath.section) {
				if (0 == indexPath.row) {
					TextView tv_policyholder_title_txt = (TextView) viewHolder.findViewById(R.id.tv_policyholder_title_txt);
					tv_policyholder_title_txt.setText("被保人");
				} else {
					ImageView iv_customer_photo = (ImageView)viewHolder.findViewById(R.id.iv_customer_photo);
					TextView tv_account_customer_item_name = (TextView)viewHolder.findViewById(R.id.tv_account_customer_item_name);
					ImageView iv_list_item_select = (ImageView)viewHolder.findViewById(R.id.iv_list_item_select);
					
					if (1 == indexPath.row) {
						tv_account_customer_item_name.setText(precustomerBOEx.getChineseName());
						if(precustomerBOEx.isChecked()){
							iv_list_item_select.setVisibility(View.VISIBLE);
						}else{
							iv_list_item_select.setVisibility(View.GONE);	
						}
						Drawable defualtImageResource;
						if(ConstantKit.MALE.equals(precustomerBOEx.getGender())){
							defualtImageResource = getResources().getDrawable(R.drawable.male_default);
						}else {
							defualtImageResource = getResources().getDrawable(R.drawable.female_default);
						}
						TPAgentCustomerImageLoader.loadImage(iv_customer_photo, new Object[]{SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"), EIApplication.getInstance().getLoginEIAgent().getAgentCode(), SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"), 1, precustomerBOEx.getPrecustId()}, defualtImageResource, defualtImageResource, true, false);
					}else{
						// The offset of 2 skips the title and policyholder rows; this matches
						// rowsInSection, which adds 2 to the list size.
						PrecustRelaBOEx precustRelaBO = selectPrecustRelaBOList.get(indexPath.row - 2);
						tv_account_customer_item_name.setText(precustRelaBO.getRelaCustomerName());
						if(precustRelaBO.isChecked()){
							iv_list_item_select.setVisibility(View.VISIBLE);
						}else{
							iv_list_item_select.setVisibility(View.GONE);	
						}
						Drawable defualtImageResource;
						if(ConstantKit.MALE.equals(precustRelaBO.getSex())){
							defualtImageResource = getResources().getDrawable(R.drawable.male_default);
						}else {
							defualtImageResource = getResources().getDrawable(R.drawable.female_default);
						}
						
						// Relation photos are keyed by the related customer's id rather than the
						// policyholder's.
						TPAgentCustomerImageLoader.loadImage(iv_customer_photo, new Object[]{SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"), EIApplication.getInstance().getLoginEIAgent().getAgentCode(), SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"), 1, precustRelaBO.getPrecustIdRela()}, defualtImageResource, defualtImageResource, true, false);
					}
				}
			}
		}

		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath) {
			// Only the section 0 title opens the customer list; tapping the policyholder row
			// itself does nothing.
			if(indexPath.section == 0){
				if(indexPath.row == 0)
				{
					PolicyholderCustomerListFragment fragment = new PolicyholderCustomerListFragment();
					Bundle argBundle = new Bundle();
					argBundle.putSerializable("argPrecustomerBOEx", precustomerBOEx);
					fragment.setArguments(argBundle);
					// Handing over this fragment's message handler is how the list fragment's
					// choice reaches onReceiveMessage.
					fragment.setSendMsgHandler(getMessageHandler());
					pushFragmentController(fragment);
				}
			}else {
				// Choosing a relation unchecks the policyholder and every other relation before
				// checking the tapped one, which keeps the choice single.
				if(indexPath.row > 1){
					if(ArraysUtils.isNotEmpty(selectPrecustRelaBOList)){
						if(precustomerBOEx.isChecked()){
							precustomerBOEx.setChecked(false);
						}
						PrecustRelaBOEx precustRelaBO = selectPrecustRelaBOList.get(indexPath.row - 2);
						clearCheckedPrecustRela();
						precustRelaBO.setChecked(true);
						adapter.notifyDataSetChanged();
					}
				}else{
					if(indexPath.row == 1){
						// Tapping an already checked policyholder does nothing, so the user can
						// never clear the choice to none.
						if(!precustomerBOEx.isChecked()){
							clearCheckedPrecustRela();
							precustomerBOEx.setChecked(true);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	}
	
	/**
	 * 清除所有被保人选择关系
	 */
	public void clearCheckedPrecustRela() {
		// A null or empty list is a no-op.
		if(ArraysUtils.isNotEmpty(selectPrecustRelaBOList)){
			for(PrecustRelaBOEx precustRelaBO : selectPrecustRelaBOList){
				if(precustRelaBO.isChecked()){
					precustRelaBO.setChecked(false);
				}
			}
		}
	}
	
	/**
	 * 获取选择的被保人
	 */
	public Object getCheckedPrecustRela() {
		Object resultBo = null;
		// The first checked relation in list order wins; with single selection kept by the click
		// handlers there is at most one.
		if(ArraysUtils.isNotEmpty(selectPrecustRelaBOList)){
			for(PrecustRelaBOEx precustRelaBO : selectPrecustRelaBOList){
				if(precustRelaBO.isChecked()){
					resultBo = precustRelaBO;
					break;
				}
			}
		}
		// With no relation checked, the policyholder is treated as the insured, even if its own
		// flag is false.
		if(resultBo == null){
			resultBo = precustomerBOEx;
		}
		return resultBo;
	}
}
