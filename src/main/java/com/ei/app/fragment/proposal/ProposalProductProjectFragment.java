/*
 * Product-plan screen for a proposal that adds holder and insured customer selection on top of the
 * inherited product list. The chosen customers live in the EIApplication singleton, not in this
 * fragment. Child screens pushed from the click handlers reply through getMessageHandler().
 * onReceiveMessage then writes the holder, the insured and their relation into the singleton, and
 * showCustomerNameAndRelation reads them back to fill the labels and re-filter products by the
 * insured's age. The customer pickers, editors and adders, and the adapter's select, add and
 * delete paths, do nothing but toast while ProposalCreateFragment reports a locked proposal.
 */
package com.ei.app.fragment.proposal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.droidfu.uitableview.UITableViewAdapter;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.InsuranceBasicBOEx;
import com.ei.app.bean.PrecustRelaBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.fragment.customer.AddCustomerFragment;
import com.ei.app.fragment.customer.CustomerRelationFragment;
import com.ei.app.fragment.customer.CustomersListFragment;
import com.ei.app.fragment.customer.EdtCustomerFragment;
import com.ei.app.fragment.customer.ProposalCustomerRelation;
import com.ei.app.fragment.planning.ProductConfigInfoFragment;
import com.ei.base.bean.PrecustomerBOEx;
import com.sys.shared.sqlite.DatabaseHelper;
import com.sys.util.ArraysUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.ToastUtils;

import java.util.ArrayList;

/**
 * 产品方案
 */
public class ProposalProductProjectFragment extends ProductConfigInfoFragment{

	private RelativeLayout rlHolderCustomer;
	private RelativeLayout rlInsuredCustomer;

	private TextView tvHolderCustomer, tvInsuredCustomer;
	private TextView tvHolderRelation, tvInsuranceRelation;

	private ImageView ivHolderHistory, ivInsuredHistory;
	private ImageView ivHolderChange, ivInsuranceChange;
	private ImageView ivHolderAdd, ivInsuranceAdd;

	/**
	 * Relation records last returned by the relation picker; only element 0 is used.
	 */
	private ArrayList<PrecustRelaBOEx> selectPrecustRelaBOList;

	/**
	 * Customer last picked from the customer list or returned by the add screen; the insured row
	 * refuses to open the relation picker while this is null.
	 */
	private PrecustomerBOEx precustomerBOEx;

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fm_proposal_product_project, null);
		return view;
	}

	@Override
	protected void initWidgets() {
		super.initWidgets();

		// Replaces the inherited product source with the session's main products and their
		// addition-product map. refreshUseState runs before notifyDataSetChanged so the list
		// redraws with the refreshed use state.
		adapterMainProdInsuranceMixBOList = InsuranceBasicBOEx.findInsuranceBasicByProductId(EIApplication.getInstance().getSessionCarMainProductList());
		adapterAdditionProIdMap = EIApplication.getInstance().getSessionCarMainProAdditionProdMap();
		refreshUseState();
		adapter.notifyDataSetChanged();

		// These lookups depend on fgView holding the layout inflated in oninitCenterView.
		rlHolderCustomer = (RelativeLayout) fgView.findViewById(R.id.rl_holderCustomer);
		rlInsuredCustomer = (RelativeLayout) fgView.findViewById(R.id.rl_insuredCustomer);
		tvHolderCustomer = (TextView) fgView.findViewById(R.id.tv_holder_customer);
		tvInsuredCustomer = (TextView) fgView.findViewById(R.id.tv_insured_customer);
		tvHolderRelation = (TextView) fgView.findViewById(R.id.tv_holder_relation);
		tvInsuranceRelation = (TextView) fgView.findViewById(R.id.tv_insured_relation);
		ivHolderHistory = (ImageView)fgView.findViewById(R.id.iv_holder_customer_ref_book);
		ivInsuredHistory = (ImageView)fgView.findViewById(R.id.iv_insured_customer_ref_book);
		ivHolderChange = (ImageView)fgView.findViewById(R.id.iv_holder_customer_edit);
		ivInsuranceChange = (ImageView)fgView.findViewById(R.id.iv_insured_customer_edit);
		ivHolderAdd = (ImageView)fgView.findViewById(R.id.iv_holder_customer_add);
		ivInsuranceAdd = (ImageView)fgView.findViewById(R.id.iv_insured_customer_add);

	}

	@Override
	protected void initWidgetsEvent() {
		// Opens the customer list with an empty bundle; its choice comes back as CUSTOMER_LIST_TAG
		// in onReceiveMessage.
		rlHolderCustomer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(ProposalCreateFragment.isExistLockedProposal()){
					Toast.makeText(getActivity(), "该建议书已被锁定！", Toast.LENGTH_SHORT).show();
				}else{
					CustomersListFragment customerFrag = new CustomersListFragment();
					Bundle bundle = new Bundle();
					customerFrag.setSendMsgHandler(getMessageHandler());
					customerFrag.setArguments(bundle);
					pushFragmentController(customerFrag);
				}
			}
		});

		// Passes the holder under "pro" to the relation picker, which replies as
		// CUSTOMER_RELATION.
		rlInsuredCustomer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if(ProposalCreateFragment.isExistLockedProposal()){
					Toast.makeText(getActivity(), "该建议书已被锁定！", Toast.LENGTH_SHORT).show();
				}else{
					if (precustomerBOEx != null) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("pro", precustomerBOEx);
						ProposalCustomerRelation relation = new ProposalCustomerRelation();
						relation.setArguments(bundle);
						relation.setSendMsgHandler(getMessageHandler());
						pushFragmentController(relation);
					} else {
						ToastUtils.shortShow("请选择投保人!");
					}
				}
			}
		});
		
		// Checks the displayed holder name rather than the singleton, and has no lock check, so
		// history can be browsed on a locked proposal. It sends proposalType 2 with the holder's
		// CustomerBO.
		ivHolderHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(tvHolderCustomer.getText().toString())){
					ToastUtils.shortShow("请先选择投保人");
				}else {
					HistoricalProposalFragment historyFrag = new HistoricalProposalFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("proposalType",2);
					bundle.putSerializable("holderCustomerBO", EIApplication.getInstance().getHolderCustomerBO());
					historyFrag.setArguments(bundle);
					pushFragmentController(historyFrag);
				}
			}
		});

		// Same as the holder history button, but sends proposalType 3 with the insured's
		// CustomerBO.
		ivInsuredHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(tvInsuredCustomer.getText().toString())) {
					ToastUtils.shortShow("请先选择被保人");
				} else {
					HistoricalProposalFragment historyFrag = new HistoricalProposalFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("proposalType",3);
					bundle.putSerializable("insuredCustomerBO", EIApplication.getInstance().getInsuredCustomerBO());
					historyFrag.setArguments(bundle);
					pushFragmentController(historyFrag);
				}
			}
		});

		// Edits the current holder; addCusFlag "holder" tells the edit screen which customer is
		// meant.
		ivHolderChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ProposalCreateFragment.isExistLockedProposal()){
					Toast.makeText(getActivity(), "该建议书已被锁定！", Toast.LENGTH_SHORT).show();
				}else{
					if (StringUtils.isEmpty(tvHolderCustomer.getText().toString())) {
						ToastUtils.shortShow("请先选择投保人");
					}else {
						EdtCustomerFragment edtCus = new EdtCustomerFragment();
						edtCus.setSendMsgHandler(getMessageHandler());
						Bundle bundle = new Bundle();
						bundle.putString("addCusFlag","holder");
						edtCus.setArguments(bundle);
						pushFragmentController(edtCus);
					}
				}
			}
		});

		// Same as the holder edit button, but with addCusFlag "insu" for the insured.
		ivInsuranceChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ProposalCreateFragment.isExistLockedProposal()){
					Toast.makeText(getActivity(), "该建议书已被锁定！", Toast.LENGTH_SHORT).show();
				}else{
					if (StringUtils.isEmpty(tvInsuredCustomer.getText().toString())) {
						ToastUtils.shortShow("请先选择被保人");
					}else {
						EdtCustomerFragment edtCus = new EdtCustomerFragment();
						edtCus.setSendMsgHandler(getMessageHandler());
						Bundle bundle = new Bundle();
						bundle.putString("addCusFlag","insu");
						edtCus.setArguments(bundle);
						pushFragmentController(edtCus);
					}
				}
			}
		});
		
		// The add screen replies as ADD_CUSTOMER_SUCCESS; the flag "holder" or "insu" selects the
		// role being added.
		ivHolderAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ProposalCreateFragment.isExistLockedProposal()){
					Toast.makeText(getActivity(), "该建议书已被锁定！", Toast.LENGTH_SHORT).show();
				}else{
					AddCustomerFragment addCustomerFragment = new AddCustomerFragment();
					addCustomerFragment.setSendMsgHandler(getMessageHandler());
					Bundle bundle = new Bundle();
					bundle.putString("addCusFlag","holder");
					addCustomerFragment.setArguments(bundle);
					pushFragmentController(addCustomerFragment);
				}
			}
		});

		ivInsuranceAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ProposalCreateFragment.isExistLockedProposal()){
					Toast.makeText(getActivity(), "该建议书已被锁定！", Toast.LENGTH_SHORT).show();
				}else{
					AddCustomerFragment addCustomerFragment = new AddCustomerFragment();
					addCustomerFragment.setSendMsgHandler(getMessageHandler());
					Bundle bundle = new Bundle();
					bundle.putString("addCusFlag","insu");
					addCustomerFragment.setArguments(bundle);
					pushFragmentController(addCustomerFragment);
				}
			}
		});
	}

	@Override
	protected void initWidgetsData() {
		super.initWidgetsData();

		// Fills the labels from customers already stored in the singleton, so they reappear when
		// the screen is rebuilt.
		showCustomerNameAndRelation();
	}

	@Override
	protected UITableViewAdapter setTableViewAdapter() {
		// Supplies the subclass below, which puts lock and holder checks in front of the base
		// adapter's actions.
		return new ProosalProdcutProjectAdapter();
	}

	@Override
	protected void onReceiveMessage(int msgWhat, Object msg) {
		super.onReceiveMessage(msgWhat, msg);
		// Picking a holder stores the same CustomerBO as both holder and insured and clears the
		// relation. showCustomerNameAndRelation then finds no relation record and equal precust
		// IDs, so both relation labels read "本人" (self).
		if (CustomersListFragment.CUSTOMER_LIST_TAG == msgWhat) {
			precustomerBOEx=(PrecustomerBOEx) msg;
			CustomerBO customer= precustomerBOEx.toCustomerBO();
			//选择投保人时默认将客户赋值到被保人
			EIApplication.getInstance().setHolderCustomerBO(customer);
			EIApplication.getInstance().setInsuredCustomerBO(customer);
			//选择投保人时将客户关系置为空
			EIApplication.getInstance().setInsuredPrecustRelaBO(null);
			//显示姓名
			showCustomerNameAndRelation();
		}else if(CustomerRelationFragment.CUSTOMER_RELATION == msgWhat){
			// If the relation is "本人" (self), the insured is rebuilt from the holder record as a
			// separate CustomerBO. Otherwise it is built from the relation record. Both branches
			// store the relation record for later display.
			selectPrecustRelaBOList = (ArrayList<PrecustRelaBOEx>) msg;
			if(!ArraysUtils.isEmpty(selectPrecustRelaBOList)){
				PrecustRelaBOEx precustRelaBOEx = selectPrecustRelaBOList.get(0);
				if(precustRelaBOEx != null){
					//选择关系为本人时，由投保人另生成一个被保人CustomerBO
					if("本人".equals(precustRelaBOEx.getRelationName())){
						CustomerBO insuranceCus = precustomerBOEx.toCustomerBO();
						EIApplication.getInstance().setInsuredCustomerBO(insuranceCus);
						EIApplication.getInstance().setInsuredPrecustRelaBO(precustRelaBOEx);
					}else{
						CustomerBO insuranceCus = precustRelaBOEx.toCustomerBO();
						EIApplication.getInstance().setInsuredCustomerBO(insuranceCus);
						EIApplication.getInstance().setInsuredPrecustRelaBO(precustRelaBOEx);
					}

					//选择完关系后再显示一次
					showCustomerNameAndRelation();
				}
			}
		}else if (AddCustomerFragment.ADD_CUSTOMER_SUCCESS == msgWhat) {
			// The labels are refreshed from the singleton before precustomerBOEx is updated. A
			// null msg keeps the previous holder record.
			showCustomerNameAndRelation();
			if(msg != null){
				precustomerBOEx = (PrecustomerBOEx)msg;
			}
		}
	}

	/**
	 * showCustomerNameAndRelation 显示客户的姓名和关系
	 */
	public void showCustomerNameAndRelation(){
		// A null customer leaves its name label unchanged rather than clearing it. Relation labels
		// show only when both customers exist.
		CustomerBO holderCustomerBO = EIApplication.getInstance().getHolderCustomerBO();
		CustomerBO insuredCustomerBO = EIApplication.getInstance().getInsuredCustomerBO();
		//显示客户的姓名
		if (holderCustomerBO != null) {
			tvHolderCustomer.setText(holderCustomerBO.getChineseName());
		}
		if (insuredCustomerBO != null){
			tvInsuredCustomer.setText(insuredCustomerBO.getChineseName());
		}
		//显示关系
		if (holderCustomerBO != null && insuredCustomerBO != null) {
			PrecustRelaBOEx precustRelaBOEx = EIApplication.getInstance().getInsuredPrecustRelaBO();
			//有被保人关系BO时按关系显示
			if (precustRelaBOEx != null) {
				tvHolderRelation.setVisibility(View.VISIBLE);
				tvInsuranceRelation.setVisibility(View.VISIBLE);
				// The holder's label and relaCode come from ConstantKit, using the insured's
				// relation name and the holder. The insured's relaCode is the RELA_ID whose
				// DESCRIPTION equals that name.
				if (precustRelaBOEx.getRelationName() != null) {
					//根据关系 以及性别老赋值为另一种关系
					tvHolderRelation.setText(ConstantKit.getHolderRelationName(precustRelaBOEx.getRelationName(), holderCustomerBO));
					holderCustomerBO.setRelaCode(ConstantKit.getHolderRelationCode(precustRelaBOEx.getRelationName(), holderCustomerBO));
					tvInsuranceRelation.setText(precustRelaBOEx.getRelationName());
					//用于更新被保人与客户的关系
					StringBuffer sqlBuf = new StringBuffer("select RELA_ID from EIS_AGN_RELA_CODE_ZY where DESCRIPTION = ?");
					String result = DatabaseHelper.getSimpleData(sqlBuf.toString(), precustRelaBOEx.getRelationName());
					insuredCustomerBO.setRelaCode(result);
				} else {//如果关系为空，则默认本人
					// A relation record without a name is displayed as self on both sides.
					tvHolderRelation.setText("本人");
					tvInsuranceRelation.setText("本人");
				}
			} else {
				//从关系BO中拿不到值时，即单独选择了被保人，需判断两者是否为同一人，为不同人则隐藏View
				if(StringUtils.isEquals(holderCustomerBO.getPrecustId(),insuredCustomerBO.getPrecustId())){
					tvHolderRelation.setVisibility(View.VISIBLE);
					tvInsuranceRelation.setVisibility(View.VISIBLE);
					tvHolderRelation.setText("本人");
					tvInsuranceRelation.setText("本人");
					EIApplication.getInstance().setInsuredPrecustRelaBO(null);
				}else{
					tvHolderRelation.setVisibility(View.GONE);
					tvInsuranceRelation.setVisibility(View.GONE);
				}
			}
		} else {
			tvHolderRelation.setVisibility(View.GONE);
			tvInsuranceRelation.setVisibility(View.GONE);
		}

		/**根据被保人年龄, 变更产品使用状态*/
		if (EIApplication.getInstance().getInsuredCustomerBO() != null) {
			// Product availability follows the insured's age, not the holder's;
			// notifyDataSetChanged redraws the filtered list.
			this.changeUseStateByAge(EIApplication.getInstance().getInsuredCustomerBO().getCustomerAge());
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	protected void planRecomputePremium() {
		// Premiums use the holder: age 0 when unknown, the gender, and the smoking status, which
		// must parse as an integer or Integer.valueOf throws NumberFormatException. With no
		// holder, nothing is recomputed.
		CustomerBO holderCustomerBo = EIApplication.getInstance().getHolderCustomerBO();
		if(holderCustomerBo != null){
			int age = 0;
			if(holderCustomerBo.getCustomerAge() != null){
				age =holderCustomerBo.getCustomerAge();
			}
			String sex = holderCustomerBo.getGender();
			int smoking = Integer.valueOf(holderCustomerBo.getSmokeStatus());
			recomputePremium(age, sex, smoking);
		}
	}
	
	@Override
	public void receiveForwardMessageData(Object data) {
		// While the proposal is locked, forwarded data is dropped without any message.
		if(!ProposalCreateFragment.isExistLockedProposal()){
			super.receiveForwardMessageData(data);
		}
	}

	protected class ProosalProdcutProjectAdapter extends ProductInfoAdapter{

		@Override
		public void itemSelectedAtIndexPath(UITableViewAdapter.IndexPath indexPath) {
			// The lock check comes first, so a locked proposal never reaches the holder check.
			// Without a holder, selection is refused with a toast.
			if(ProposalCreateFragment.isExistLockedProposal()){
				Toast.makeText(getActivity(), "该建议书已被锁定！", Toast.LENGTH_SHORT).show();
				return ;
			}
			if(EIApplication.getInstance().getHolderCustomerBO() == null){
				Toast.makeText(getActivity(), "请选择投保人!", Toast.LENGTH_SHORT).show();
			}else{
				super.itemSelectedAtIndexPath(indexPath);
			}
		}

		@Override
		protected void getHolderCustomerinfo(Bundle bundle) {
			// Does not null-check the holder; itemSelectedAtIndexPath refuses selection when there
			// is none. Age defaults to 0 when unknown.
			CustomerBO holderCustomerBo = EIApplication.getInstance().getHolderCustomerBO();
			if(holderCustomerBo.getCustomerAge() != null){
				bundle.putInt("age",holderCustomerBo.getCustomerAge());
			}else{
				bundle.putInt("age", 0);
			}
			bundle.putString("sex",holderCustomerBo.getGender());
			bundle.putInt("smoke", Integer.valueOf(holderCustomerBo.getSmokeStatus()));
		}
		
		@Override
		protected void addMainProductPlan(UITableViewAdapter.IndexPath indexPath) {
			// Adding a main product is blocked on a locked proposal.
			if(ProposalCreateFragment.isExistLockedProposal()){
				Toast.makeText(getActivity(), "该建议书已被锁定！", Toast.LENGTH_SHORT).show();
				return ;
			}
			super.addMainProductPlan(indexPath);
		}

		@Override
		protected void delAddtionProductPlan(UITableViewAdapter.IndexPath indexPath,View cell) {
			// Deleting an addition product is blocked on a locked proposal.
			if(ProposalCreateFragment.isExistLockedProposal()){
				Toast.makeText(getActivity(), "该建议书已被锁定！", Toast.LENGTH_SHORT).show();
				return ;
			}
			super.delAddtionProductPlan(indexPath,cell);
		}

		@Override
		protected void delMainProductPlan(UITableViewAdapter.IndexPath indexPath) {
			// Deleting a main product is blocked on a locked proposal.
			if(ProposalCreateFragment.isExistLockedProposal()){
				Toast.makeText(getActivity(), "该建议书已被锁定！", Toast.LENGTH_SHORT).show();
				return ;
			}
			super.delMainProductPlan(indexPath);
		}
	}
}
