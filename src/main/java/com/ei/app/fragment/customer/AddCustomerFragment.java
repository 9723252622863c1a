/*
 * Collects a prospective customer's name, birthday, occupation, rank and gender, plus a company
 * flag, into a PrecustomerBOEx and sends it through CustomerRequestServe. It also collects
 * relation and smoking status, with those rows shown when the "insu" flag is passed. Picker
 * fragments are pushed with this fragment's tag, and their selections are handled in
 * onReceiveMessage under the public static codes. The "addCusFlag" argument decides which rows
 * show and where the saved customer is stored in EIApplication. For an insured customer with an
 * existing holder, it also triggers a second request that saves the relation. The customer save
 * answers with action tag 306 and the relation save with 307, after which the parent is sent
 * ADD_CUSTOMER_SUCCESS and this fragment is popped.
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

import com.evletix.intserv.eagent.bmodel.callon.PrecustRelaBO;
import com.evletix.intserv.eagent.bmodel.callon.PrecustomerBO;
import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.droidfu.uiswitcher.UISwitcher;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.PrecustRelaBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.dbserve.CacheDBServe;
import com.ei.app.reqserve.CustomerRequestServe;
import com.ei.base.bean.PrecustomerBOEx;
import com.ei.base.cache.StoreLocalDataServer;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.ei.base.fragment.datafragments.TPDataCustomerJobFragment;
import com.ei.base.fragment.datafragments.TPDataCustomerRankFragment;
import com.ei.base.fragment.datafragments.TPDateCustomerRelationFragment;
import com.ei.base.model.EisAgnCustomerRankModel;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新增客户页面
 */
public class AddCustomerFragment extends TPBaseCenterFragment{

	/**
	 * Message codes matched against msgWhat in onReceiveMessage; a picker must send the matching
	 * value with the matching model type, or the cast there fails. ADD_CUSTOMER_SUCCESS is the
	 * code posted to the parent.
	 */
	public static int CUSTOMER_RANK = 99999998;
	public static int CUSTOMER_JOB = 7777777;
	public static int CUSTOMER_RELA = 99999997;
	public static int ADD_CUSTOMER_SUCCESS = 99999996;
	
	private EditText edCustomerName;
	private UICommonText customerBrithday;
	private UICommonText customerJob;
	private UICommonText customerClass;
	private UISwitcher customerSex;
	private UISwitcher customerCompany;
	private EIButton btnSave;
	private UISwitcher smokeStatus;
	private RelativeLayout layout_relation;
	private RelativeLayout layout_smokeStatus;
	private UICommonText customerRelation;
	/**存储page页面中的客户数据*/
	private PrecustomerBOEx precustomerBOEx = new PrecustomerBOEx();
	
	/**存储page页面中的客户关系数据*/
	private PrecustRelaBOEx prcustRelaBOEx = new PrecustRelaBOEx();
	
	/**
	 * Filled from the "customerBo" argument in initWidgetsData to prefill the form; stays null
	 * when no such argument is given.
	 */
	CustomerBO receiveCustomer;
	//新增客户标识
	private String addCusFlag;
	/**
	 * Static, so shared by every instance; holds the three-line job text, such as "A\nB\nC", last
	 * set by a prefill or by a job selection.
	 */
	public static String job = "";
	

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's XML layout params are not applied here.
		return inflater.inflate(R.layout.fm_account_add_customer, null);
	}

	@Override
	protected void initWidgets() {
		setTabbarTitle("新增客户");
		
		edCustomerName = (EditText)fgView.findViewById(R.id.ed_add_customer_name);
		customerBrithday = (UICommonText)fgView.findViewById(R.id.commonText_add_customer_brithday);
		customerJob = (UICommonText)fgView.findViewById(R.id.commonText_add_customer_job);
		customerClass = (UICommonText)fgView.findViewById(R.id.commonText_add_customer_class);
		customerSex = (UISwitcher)fgView.findViewById(R.id.switcher_add_customer_gender);
		// These defaults match the unchecked switches: male, "1" for company and non-smoking.
		// The listeners below overwrite them on toggle.
		precustomerBOEx.setGender(ConstantKit.MALE);
		
		customerCompany = (UISwitcher)fgView.findViewById(R.id.switcher_add_customer_company);
		precustomerBOEx.setIntendPary("1");
		btnSave = (EIButton)fgView.findViewById(R.id.btn_add_customer_confirm);
		smokeStatus = (UISwitcher)fgView.findViewById(R.id.switcher_add_customer_smokesatus);
		precustomerBOEx.setSmokeStatus(ConstantKit.NOSMOKE);
		layout_relation =(RelativeLayout)fgView.findViewById(R.id.layout_customer_relation); 
		layout_smokeStatus = (RelativeLayout) fgView.findViewById(R.id.rl_add_customer_smokestatus);
		customerRelation = (UICommonText)fgView.findViewById(R.id.commonText_add_customer_relation);
		
		// "holder" hides the relation and smoking rows, and "insu" shows them. Any other value, or
		// no arguments, leaves their layout visibility unchanged and addCusFlag null.
		Bundle  argBundle = getArguments();
		if(argBundle!=null){
			addCusFlag= argBundle.getString("addCusFlag");
			if("holder".equalsIgnoreCase(addCusFlag)){
				layout_relation.setVisibility(View.GONE);
				customerRelation.setVisibility(View.GONE);
				layout_smokeStatus.setVisibility(View.GONE);
			}else if("insu".equalsIgnoreCase(addCusFlag)){
				layout_relation.setVisibility(View.VISIBLE);
				customerRelation.setVisibility(View.VISIBLE);
				layout_smokeStatus.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void initWidgetsEvent() {
		//生日点击事件
		customerBrithday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no birthday yet, the picker opens on today's date in yyyy-MM-dd; otherwise
				// it opens on the current text, which the save handler parses with the same
				// pattern.
				if(StringUtils.isEmpty(customerBrithday.getContent())){
					DateDialogHelper.showDatePickerDialog(DateUtils.getFormatDate("yyyy-MM-dd", new Date()),getActivity(), (UICommonText)v);
				}else{
					DateDialogHelper.showDatePickerDialog(customerBrithday.getContent(), getActivity(), (UICommonText)v);
				}
			}
		});
		
		
		customerClass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		
				TPDataCustomerRankFragment rankFrag = new TPDataCustomerRankFragment();
				Bundle bundle = new Bundle();
				// The tag under "baseParentFragTag" identifies this fragment to the picker; the
				// chosen rank is applied in onReceiveMessage under CUSTOMER_RANK.
				bundle.putString("baseParentFragTag",getTag());
				rankFrag.setArguments(bundle);
				
				pushFragmentController(rankFrag);
			}
		});
		
		customerJob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				TPDataCustomerJobFragment jobFrag = new TPDataCustomerJobFragment();
				Bundle bundle = new Bundle();
				bundle.putString("baseParentFragTag",getTag());
				jobFrag.setArguments(bundle);
				// Unlike the rank and relation pickers, the job picker is also handed this
				// fragment's message handler directly.
				jobFrag.setSendMsgHandler(getMessageHandler());
				pushFragmentController(jobFrag);
			}
		});
		
		customerRelation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TPDateCustomerRelationFragment  customerRelationFragment = new TPDateCustomerRelationFragment();
				Bundle bundle = new Bundle();
				bundle.putString("baseParentFragTag",getTag());
				customerRelationFragment.setArguments(bundle);
				pushFragmentController(customerRelationFragment);
			}
		});
		
		
		customerSex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton,boolean b) {
				// Checked means female and unchecked means male, matching the default set in
				// initWidgets.
				if (b) {
					precustomerBOEx.setGender(ConstantKit.FEMALE);
				} else {
					precustomerBOEx.setGender(ConstantKit.MALE);
				}
			}
		});
		customerCompany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton,boolean b) {
				// Inverted mapping: checked stores "0" and unchecked restores the default "1".
				if(b){
					precustomerBOEx.setIntendPary("0");
				}else{
					precustomerBOEx.setIntendPary("1");
				}
			}
		});
		
		smokeStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					precustomerBOEx.setSmokeStatus(ConstantKit.SMOKE);
				}else{
					precustomerBOEx.setSmokeStatus(ConstantKit.NOSMOKE);
				}
			}
		});
		
		btnSave.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
					// Checks run in order: name, birthday, job, then relation in "insu" mode only.
					// The first empty field shows a toast and returns before anything is sent, and
					// rank is never required.
					if (StringUtils.isEmpty(edCustomerName.getText().toString())) {
						ToastUtils.shortShow("请输入客户姓名");
						return;
					}
					if (StringUtils.isEmpty(customerBrithday.getContent().toString())) {
						ToastUtils.shortShow("请输入客户生日");
						return;
					}
					if (StringUtils.isEmpty(customerJob.getContent().toString())) {
						ToastUtils.shortShow("请输入客户职业");
						return;
					}
					// addCusFlag is null when the fragment had no arguments, hence the null check
					// before comparing.
					if (addCusFlag!=null && addCusFlag.equalsIgnoreCase("insu")) {
						if (StringUtils.isEmpty(customerRelation.getContent().toString())) {
							ToastUtils.shortShow("请输入客户关系");
							return;
						}
					}
					precustomerBOEx.setChineseName(edCustomerName.getText().toString());
					// Parses with the same yyyy-MM-dd pattern used to seed the date picker.
					precustomerBOEx.setBirthday(DateUtils.StringToDateParse(customerBrithday.getContent().toString(),"yyyy-MM-dd"));
					
					
					//保存数据，分别是代添加预保人和代添加被保人
					PrecustomerBO customerBO = precustomerBOEx.toPrecustomerBO();
					// The outcome comes back through onResponsSuccess with action tag 306, or
					// through onResponsFailed.
					CustomerRequestServe.savePrecustCustomerInfo(AddCustomerFragment.this, customerBO);
				}
			}
		);
	
	}
	

	@Override
	protected void initWidgetsData() {
		if (getArguments()!=null) {
			// Prefill path: any gender other than FEMALE leaves the switch unchecked (male). The
			// birthday is shown in yyyy-MM-dd so the save can parse it back.
			receiveCustomer =(CustomerBO)getArguments().getSerializable("customerBo");
			if (receiveCustomer!=null) {
				edCustomerName.setText(receiveCustomer.getChineseName());
				if(receiveCustomer.getGender().equals(ConstantKit.FEMALE)){
					customerSex.setChecked(true);
				} else {
					customerSex.setChecked(false);
				}
				customerBrithday.setContent(DateUtils.getFormatDate("yyyy-MM-dd",receiveCustomer.getBirthday()));
				
				try {
					// Looks up the occupation code in the local database and uses the first match,
					// joining its three class levels with newlines. Any exception is only logged,
					// leaving the job empty, so a save would stop at the job check.
					List<EisAgnJobCategoryModel> jobList = DBUtils.getJobNameByCode(receiveCustomer.getOccupation(), EisAgnJobCategoryModel.class);
					if (jobList.size() > 0) {
						EisAgnJobCategoryModel model = jobList.get(0);
						customerJob.setContent(model.getClass1()+"\n" + model.getClass2()+"\n" + model.getClass3());
						job = model.getClass1()+"\n" + model.getClass2()+"\n" + model.getClass3();
						precustomerBOEx.setOccupation(model.getJobCode());
					}
				} catch (Exception e) {
					LogUtils.e(e.getMessage());
				}
				// Copies the existing customer's precustId into the model that the save sends.
				precustomerBOEx.setPrecustId(receiveCustomer.getPrecustId());
			}
		}
	}
	
	@Override
	protected void onReceiveMessage(Object msg) {
		
		super.onReceiveMessage(msg);
	
	}
	
	@Override
	protected void onReceiveMessage(int msgWhat, Object msg) {
		// The base class handles the message first. This override then sets both the visible text
		// and the matching field of the pending customer or relation model.
		super.onReceiveMessage(msgWhat, msg);
		if (msgWhat == CUSTOMER_RANK) {
			EisAgnCustomerRankModel model = (EisAgnCustomerRankModel) msg;
			customerClass.setContent(model.getDesc());
			precustomerBOEx.setCustomerRank(model.getCode());
		} else if (msgWhat == CUSTOMER_JOB) {
			EisAgnJobCategoryModel model = (EisAgnJobCategoryModel) msg;
			customerJob.setContent(model.getClass1()+"\n" + model.getClass2() + "\n" + model.getClass3());
			job = model.getClass1()+"\n" + model.getClass2()+"\n" + model.getClass3();
			String jobCode = model.getJobCode();
			precustomerBOEx.setOccupation(jobCode);
		} else if (msgWhat == CUSTOMER_RELA) {
			EisAgnCustomerRelationModel relaModel = (EisAgnCustomerRelationModel) msg;
			customerRelation.setContent(String.valueOf(relaModel.getDESCRIPTION()));
			// The tag keeps the selected relation model, so the 306 handler can later read its
			// RELA_ID as the reverse relation code. prcustRelaBOEx is stored into EIApplication
			// once the relation save succeeds.
			customerRelation.setTag(relaModel);
			prcustRelaBOEx = relaModel.toPrecustRelaBOEx();
		}	
	}
	
	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		super.onResponsSuccess(actionTag, resData);
		switch(actionTag){
		// Customer save response. On success it clears the customer cache and copies the
		// server-assigned precustId into the local model. It then stores that model as the holder
		// or the insured customer, depending on addCusFlag.
		case 306:
			if(StoreLocalDataServer.isSucceedServerReturn(resData)){
				ToastUtils.shortShow("操作成功");
				CacheDBServe.delCustomerCace();
				String precustId = ((PrecustomerBOEx)resData).getPrecustId();
				if("holder".equalsIgnoreCase(addCusFlag)){
					precustomerBOEx.setPrecustId(precustId);
					EIApplication.getInstance().setHolderCustomerBO(precustomerBOEx.toCustomerBO());
				}else if("insu".equalsIgnoreCase(addCusFlag)){
					precustomerBOEx.setPrecustId(precustId);
					EIApplication.getInstance().setInsuredCustomerBO(precustomerBOEx.toCustomerBO());
				}
				// Holder: notify the parent and close. Insured with no holder yet: do the same.
				// Insured with a holder: build a relation from the new insured (precustId) to the
				// holder (precustIdRela) and save it, continuing at tag 307. With any other flag
				// the fragment just closes and sends no message.
				if("holder".equalsIgnoreCase(addCusFlag)){
					updateParentFragment();
				}else if("insu".equalsIgnoreCase(addCusFlag)){
					if(EIApplication.getInstance().getHolderCustomerBO()==null){
						updateParentFragment();
					}else{
						// Replaces the insured customer just stored with one built from the server
						// response.
						PrecustomerBOEx preBo = (PrecustomerBOEx)resData;
						CustomerBO customerBO = preBo.toCustomerBO();
						EIApplication.getInstance().setInsuredCustomerBO(customerBO);
						PrecustRelaBO prelationBO = new PrecustRelaBO();
						prelationBO.setPrecustId(customerBO.getPrecustId());
						prelationBO.setPrecustIdRela(EIApplication.getInstance().getHolderCustomerBO().getPrecustId());
						prelationBO.setRelaCustomerName(customerBO.getChineseName());
						prelationBO.setSex(customerBO.getGender());
						// The relation code comes from the chosen relation text and the holder
						// customer. The reverse code comes from the relation model kept in the
						// view tag.
						prelationBO.setRelationCode(ConstantKit.getHolderRelationCode(customerRelation.getContent(),EIApplication.getInstance().getHolderCustomerBO()));
						prelationBO.setReverseRelationCode(((EisAgnCustomerRelationModel)customerRelation.getTag()).getRELA_ID());
						List<PrecustRelaBO> saveList = new ArrayList<PrecustRelaBO>();
						saveList.add(prelationBO);
						//保存客户关系
						CustomerRequestServe.saveCustomerRelation(this, saveList);
					}
				}else{
					popupTopFragmentController();
				}
			}
			break;
		// Relation save response. Success stores the selected relation and notifies the parent;
		// failure shows a toast saying one customer cannot have more than one father or wife.
		case 307://保存客户关系返回
			if(StoreLocalDataServer.isSucceedServerReturn(resData)){
				EIApplication.getInstance().setInsuredPrecustRelaBO(prcustRelaBOEx);
				updateParentFragment();
			}else{
				ToastUtils.shortShow("关系不能存在多个父亲或者妻子！");
			}
			break;
		}	
	}
	/**
	 * Posts the success message and then pops this fragment. msg.obj carries the local customer
	 * model only in "holder" mode and stays null otherwise.
	 */
	private void updateParentFragment() {
		Message msg = new Message();
		msg.what = ADD_CUSTOMER_SUCCESS;
		if("holder".equalsIgnoreCase(addCusFlag)){
			msg.obj = precustomerBOEx;
		}
		postMessage(msg);
		popupTopFragmentController();
	}
	
	@Override
	public void onResponsFailed(int actionTag, String message) {
		super.onResponsFailed(actionTag, message);
		// Shows the server's message as a long toast for every failed action, whether the customer
		// save or the relation save.
		ToastUtils.longShow(message);
	}
}
