/*
 * Edits either the policy holder or the insured customer kept on EIApplication, chosen by the
 * "addCusFlag" argument ("holder" or "insu"). initWidgets binds the views, reads the flag and
 * hides the relation and smoke rows for a holder. initWidgetsData then loads the stored customer
 * and looks up the relation and job names in the database, so it depends on the flag being read
 * first. Picking a job or relation opens a child fragment whose choice returns through
 * onReceiveMessage, and every edit is gathered in precustomerBOEx until save converts it to a
 * CustomerBO, stores it back and notifies the parent fragment.
 */
package com.ei.app.fragment.customer;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.droidfu.uiswitcher.UISwitcher;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.PrecustRelaBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.base.bean.PrecustomerBOEx;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.ei.base.fragment.datafragments.TPDataCustomerJobFragment;
import com.ei.base.fragment.datafragments.TPDateCustomerRelationFragment;
import com.ei.base.model.EisAgnCustomerRelationModel;
import com.ei.base.model.EisAgnJobCategoryModel;
import com.lidroid.xutils.util.LogUtils;
import com.sys.shared.sqlite.DBUtils;
import com.sys.util.DateUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.ToastUtils;
import com.sys.widgets.button.EIButton;
import com.sys.widgets.dialog.DateDialogHelper;
import com.sys.widgets.text.UICommonText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EdtCustomerFragment extends TPBaseCenterFragment {
	
	public static int CUSTOMER_RANK = 99999998;
	/**
	 * Message codes for the base class handler: CUSTOMER_JOB and CUSTOMER_RELA tag picks returned
	 * to onReceiveMessage, and ADD_CUSTOMER_SUCCESS is posted to the parent once a save succeeds.
	 */
	public static int CUSTOMER_JOB = 7777777;
	public static int CUSTOMER_RELA = 99999997;
	public static int ADD_CUSTOMER_SUCCESS = 99999996;
	
	private EditText edCustomerName;// 客户姓名
	private UICommonText customerBrithday;// 生日
	private UICommonText customerJob;// 职业
	private UICommonText customerRelation;//客户关系
	private UISwitcher customerSex;// 性别
	private EIButton btnSave;// 保存
	
	private UISwitcher smokeStatus;//吸烟状态
	
	private RelativeLayout layout_relation;
	
	private RelativeLayout layout_smokeStatus;
	
	/**
	 * Collects the edited values (gender, smoke status, occupation, id, name, birthday) that save
	 * turns into a CustomerBO.
	 */
	private PrecustomerBOEx precustomerBOEx = new PrecustomerBOEx();
	/**
	 * Relation of the insured to the holder; replaced by the relation stored on EIApplication when
	 * one exists, or by a relation picked in the child fragment.
	 */
	private PrecustRelaBOEx prcustRelaBOEx = new PrecustRelaBOEx();
	
	//受保人还是投保人
	private String addCusFlag;
	
	CustomerBO receiveCustomer;

	@Override
	protected View oninitCenterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_account_edt_customer, null);
	}

	@Override
	protected void initWidgets() {
		setTabbarTitle("修改客户");
		
		edCustomerName = (EditText) fgView
				.findViewById(R.id.ed_edt_customer_name);
		customerBrithday = (UICommonText) fgView
				.findViewById(R.id.commonText_edt_customer_brithday);
		customerJob = (UICommonText) fgView
				.findViewById(R.id.commonText_edt_customer_job);
		customerSex = (UISwitcher) fgView
				.findViewById(R.id.switcher_edt_customer_gender);
		// Defaults set before any data loads; gender changes only when the switcher listener
		// fires.
		precustomerBOEx.setGender(ConstantKit.MALE);
		precustomerBOEx.setIntendPary("1");
		btnSave = (EIButton) fgView.findViewById(R.id.btn_edt_customer_confirm);
		
		smokeStatus = (UISwitcher) fgView
				.findViewById(R.id.switcher_edt_customer_smokesatus);
		layout_relation = (RelativeLayout) fgView.findViewById(R.id.layout_customer_relation);
		layout_smokeStatus = (RelativeLayout) fgView.findViewById(R.id.rl_edt_customer_smokestatus);
		customerRelation = (UICommonText) fgView
				.findViewById(R.id.commonText_edt_customer_relation);
		
		Bundle argBundle = this.getArguments();
		if(argBundle != null)
		{
			addCusFlag = argBundle.getString("addCusFlag");
			// A holder has no relation or smoke status to edit, so both rows are hidden.
			if("holder".equalsIgnoreCase(addCusFlag)) {
				layout_relation.setVisibility(View.GONE);
				customerRelation.setVisibility(View.GONE);
				layout_smokeStatus.setVisibility(View.GONE);
			} else if("insu".equalsIgnoreCase(addCusFlag)) {
				layout_relation.setVisibility(View.VISIBLE);
				customerRelation.setVisibility(View.VISIBLE);
				layout_smokeStatus.setVisibility(View.VISIBLE);
				
				CustomerBO holderCustomerBO = EIApplication.getInstance().getHolderCustomerBO();
				CustomerBO insuredCustomerBO = EIApplication.getInstance().getInsuredCustomerBO();
				
				// When holder and insured share a precustId the relation starts as "本人"; a later
				// database lookup in initWidgetsData may overwrite it.
				if(holderCustomerBO.getPrecustId().equals(insuredCustomerBO.getPrecustId())) {
					customerRelation.setContent("本人");
				}
			}
		}
	}

	@Override
	protected void initWidgetsData() {
		// With no arguments, or a flag other than "holder" or "insu", receiveCustomer stays null
		// and no field is filled.
		if("holder".equalsIgnoreCase(addCusFlag))
		{
			receiveCustomer = EIApplication.getInstance().getHolderCustomerBO();
		}else if("insu".equalsIgnoreCase(addCusFlag))
		{
			receiveCustomer = EIApplication.getInstance().getInsuredCustomerBO();
		}
		if (receiveCustomer != null) {
			edCustomerName.setText(receiveCustomer.getChineseName());
			// 性别
			if(receiveCustomer.getGender().equals(ConstantKit.FEMALE))
				customerSex.setChecked(true);
			else
				customerSex.setChecked(false);
			//吸烟状态
			if(ConstantKit.SMOKE.equals(receiveCustomer.getSmokeStatus())) {
				// A checked gender switcher means female, matching the listener that writes FEMALE
				// when checked.
				smokeStatus.setChecked(true);
			} else {
				smokeStatus.setChecked(false);
			}
			// 生日
			customerBrithday.setContent(DateUtils.getFormatDate("yyyy-MM-dd",
					receiveCustomer.getBirthday()));
			
			// The stored relation replaces the empty default only when present, so an insured edit
			// keeps the relation already on file.
			if(EIApplication.getInstance().getInsuredPrecustRelaBO() != null) {
				prcustRelaBOEx = EIApplication.getInstance().getInsuredPrecustRelaBO();
			}
			
			// The database lookups are guarded together, so a failure is only logged and leaves
			// the relation and job fields as they were.
			try
			{
				//关系
				if(prcustRelaBOEx != null 
						&& "insu".equalsIgnoreCase(addCusFlag)) {
					List<EisAgnCustomerRelationModel> relaNamelist = DBUtils
							.getRelaNameByCode(prcustRelaBOEx.getRelationCode(),
									EisAgnCustomerRelationModel.class);
					// Only the first matching row is used; its description is shown followed by a
					// newline.
					if (relaNamelist.size() > 0) {
						EisAgnCustomerRelationModel model = relaNamelist
								.get(0);
						customerRelation.setContent(new StringBuilder()
								.append(model.getDESCRIPTION())
								.append("\n")
								.toString());
					}
				}
				
				//职业
				List<EisAgnJobCategoryModel> jobList = DBUtils.getJobNameByCode(
						receiveCustomer.getOccupation(),
						EisAgnJobCategoryModel.class);
				if (jobList.size() > 0) {
					EisAgnJobCategoryModel model = jobList.get(0);
					// The job label shows the three category levels on separate lines, the same
					// format onReceiveMessage uses.
					customerJob.setContent(new StringBuilder()
							.append(model.getClass1())
							.append("\n")
							.append(model.getClass2())
							.append("\n")
							.append(model.getClass3())
							.toString());
					// Copying the job code means a save without re-picking still keeps the
					// customer's occupation.
					precustomerBOEx.setOccupation(model.getJobCode());
				}
			}catch(Exception e)
			{
				LogUtils.e(e.getMessage());
			}
			// Keeps the customer's id so the converted CustomerBO refers to the same record.
			precustomerBOEx.setPrecustId(receiveCustomer.getPrecustId());
		}
	}

	@Override
	protected void initWidgetsEvent() {
		
		customerBrithday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no birthday shown, the picker opens at today in yyyy-MM-dd form; otherwise
				// it opens at the shown date.
				if (StringUtils.isEmpty(customerBrithday.getContent())) {
					DateDialogHelper.showDatePickerDialog(
							DateUtils.getFormatDate("yyyy-MM-dd", new Date()),
							getActivity(), (UICommonText) v);
				} else {
					DateDialogHelper.showDatePickerDialog(
							customerBrithday.getContent(), getActivity(),
							(UICommonText) v);
				}
			}
		});
		// 客户职业
		customerJob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TPDataCustomerJobFragment jobFrag = new TPDataCustomerJobFragment();
				Bundle bundle = new Bundle();
				bundle.putString("baseParentFragTag", getTag());
				// The job list receives the stored birthday of receiveCustomer, not the date
				// currently shown in the birthday field.
				String birth = new SimpleDateFormat("yyyy-MM-dd").format(receiveCustomer.getBirthday());
				bundle.putString("birthday", birth);
				jobFrag.setArguments(bundle);
				// Giving the child this fragment's handler is what routes the chosen job back as
				// CUSTOMER_JOB.
				jobFrag.setSendMsgHandler(getMessageHandler());
				pushFragmentController(jobFrag);
			}
		});
		
		//客户关系
		customerRelation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The relation fragment gets only the parent tag; its choice arrives in
				// onReceiveMessage as CUSTOMER_RELA.
				TPDateCustomerRelationFragment customerRelationFragment = new TPDateCustomerRelationFragment();
				Bundle bundle = new Bundle();
				
				bundle.putString("baseParentFragTag", getTag());
				customerRelationFragment.setArguments(bundle);
				
				pushFragmentController(customerRelationFragment);
			}
		});

		// 性别
		customerSex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked)
					precustomerBOEx.setGender(ConstantKit.FEMALE);
				else
					precustomerBOEx.setGender(ConstantKit.MALE);
			}
		});
		
		//吸烟
		smokeStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked){
					precustomerBOEx.setSmokeStatus(ConstantKit.SMOKE);	
				}else{
					precustomerBOEx.setSmokeStatus(ConstantKit.NOSMOKE);
				}
			}
		});

		// 保存
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Fields are checked in order and only the first empty one is reported; the
				// relation is required only when editing the insured.
				if (StringUtils.isEmpty(edCustomerName.getText().toString()))
					ToastUtils.shortShow("请输入客户姓名");
				else if (StringUtils.isEmpty(customerBrithday.getContent().toString()))
					ToastUtils.shortShow("请输入客户生日");
				else if (StringUtils.isEmpty(customerJob.getContent().toString()))
					ToastUtils.shortShow("请输入客户职业");
				else if ((addCusFlag != null) 
						&& (addCusFlag.equalsIgnoreCase("insu")) 
						&& (StringUtils.isEmpty(customerRelation.getContent().toString())))
					ToastUtils.shortShow("请输入客户关系");
				else{
					
					precustomerBOEx.setChineseName(edCustomerName.getText().toString());
					// The birthday is parsed back from the displayed yyyy-MM-dd text, so a date
					// picked in the dialog is what gets saved.
					precustomerBOEx.setBirthday(DateUtils.StringToDateParse(customerBrithday
							.getContent().toString(), "yyyy-MM-dd"));
					CustomerBO customerBO = precustomerBOEx.toCustomerBO();
					//判断是受保人还是投保人
					if("holder".equalsIgnoreCase(addCusFlag))
					{
						// A holder save stores only the customer; an insured save below also
						// stores the relation. Any other flag saves nothing and the fragment stays
						// open.
						EIApplication.getInstance().setHolderCustomerBO(customerBO);
						updateParentFragment();
					}else if("insu".equalsIgnoreCase(addCusFlag))
					{
						EIApplication.getInstance().setInsuredPrecustRelaBO(prcustRelaBOEx);
						EIApplication.getInstance().setInsuredCustomerBO(customerBO);
						updateParentFragment();
					}
				}
			}
		});
	}

	@Override
	protected void onReceiveMessage(int msgWhat, Object msg) {
		super.onReceiveMessage(msgWhat, msg);
		// A picked job updates the label, keeps its code as the view tag and sets the occupation
		// to be saved.
		if (msgWhat == CUSTOMER_JOB) {
			EisAgnJobCategoryModel model = (EisAgnJobCategoryModel) msg;
			customerJob.setContent(new StringBuilder().append(model.getClass1())
					.append("\n").append(model.getClass2()).append("\n")
					.append(model.getClass3()).toString());
			String jobCode = model.getJobCode();
			// 职业代码
			customerJob.setTag(jobCode);
			// 职业
			precustomerBOEx.setOccupation(jobCode);
		}else if (msgWhat == CUSTOMER_RELA) {
			EisAgnCustomerRelationModel relaModel = (EisAgnCustomerRelationModel) msg;
			// The relation label is set from the description alone, without the trailing newline
			// added when loading.
			customerRelation.setContent(String.valueOf(relaModel.getDESCRIPTION()));
			customerRelation.setTag(relaModel);
			// Converting the picked relation replaces prcustRelaBOEx, which an insured save then
			// stores on EIApplication.
			prcustRelaBOEx = relaModel.toPrecustRelaBOEx();
		}
	}
	
	//通知父Fragment更新数据并返回
	private void updateParentFragment() {
		// Posts the success code so the parent can refresh, then pops this fragment off the
		// controller stack.
		Message msg = new Message();
		msg.what = ADD_CUSTOMER_SUCCESS;
		postMessage(msg);
		popupTopFragmentController();
	}
	

}
