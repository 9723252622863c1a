/*
 * Drives the proposal step: the user picks proposal sections with checkboxes, previews the chosen
 * sections in popups, and then saves, archives, previews as PDF, sends by mail or starts insuring.
 * The checkbox listener keeps a list of section codes in proposalPrIntegerlnId, and setRequestBo
 * copies that list into proposalInfoBOEx together with the customers, the plan and the greeting
 * held by EIApplication. Save, archive and preview differ only in the saveTypeId (1, 2 or 3) they
 * send, and the 601 branch of onResponsSuccess branches on that same field, so it must not change
 * while a request is pending. Insuring runs as a chain of replies: sale permission (PAY_CASH),
 * then rule check (723), then the insure popup. The description and cash-income popups each walk
 * the plan's products one reply at a time, using the counter, i and insuranceIndex fields.
 */
package com.ei.app.fragment.proposal;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.benefit.DutyObjectBO;
import com.evletix.intserv.eproposal.bmodel.benefit.InterestInfoBO;
import com.evletix.intserv.eproposal.bmodel.benefit.InterestObjectBO;
import com.evletix.intserv.eproposal.bmodel.greetings.GreetingBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.PremiumComputeBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.ProductBasicBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductSaleRequestBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductSaleReturnBO;
import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalInfoBO;
import com.evletix.intserv.eproposal.bmodel.resource.ResourceBO;
import com.evletix.intserv.eproposal.bmodel.resource.ResourceFileBO;
import com.evletix.intserv.eproposal.bmodel.resource.ResourceRequestBO;
import com.evletix.intserv.eproposal.bmodel.rulebase.RuleApplyBO;
import com.evletix.intserv.eproposal.bmodel.rulebase.RuleCustomerBO;
import com.evletix.intserv.eproposal.bmodel.rulebase.RuleProductBO;
import com.evletix.intserv.eproposal.bmodel.rulebase.RuleResultBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.InsuranceBasicBOEx;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.bean.ProductPlanBOEx;
import com.ei.app.bean.ProposalInfoBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.dbserve.CacheDBServe;
import com.ei.app.fragment.base.BaseCenterStepViewPagerFragment;
import com.ei.app.fragment.planning.TPPremiumCheckPop;
import com.ei.app.fragment.planning.revision.TPProductPlan;
import com.ei.app.fragment.proposal.mail.HistoricalProposalSendMailFragment;
import com.ei.app.model.ProductAdCardModel;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.app.reqserve.ProposalRequestServer;
import com.ei.base.cache.StoreLocalDataServer;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.dbserve.TPDBServe;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.ei.base.reqserve.TPHessianPdfLoader;
import com.sys.config.SysConstants;
import com.sys.util.ArithUtils;
import com.sys.util.ArraysUtils;
import com.sys.util.DateUtils;
import com.sys.util.RandomUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProposalMakeFragment extends TPBaseCenterFragment {
	/**
	 * Action tag for the product document resource query; its reply returns to onResponsSuccess
	 * under this same tag and queues the downloads.
	 */
	private static final int INTEREST = 2; // 产品文档资源信息查询
	/**
	 * Action tag for downloading one resource file's bytes; its reply stores the text on the
	 * current product and advances the description chain.
	 */
	private static final int RESOURCES = 3; // 资源文件下载
	/**
	 * Action tag for the payment-type sale permission check, the first request of the insure
	 * chain.
	 */
	private static final int PAY_CASH = 9999; // 缴别销售权限
	public static final int LockedProposalMessageWhat = 10001;
	/**
	 * Both message codes hold 10001, so a handler receiving either sees the same what value;
	 * notificationProductConfigFragmetLocked posts this one.
	 */
	public static final int OpenLockProposalMessageWhat = 10001;
	private RadioButton rb_save, rb_file, rb_insure, rb_send;
	/**
	 * Rows that wrap each checkbox: clicking a row opens that section's content, and the row
	 * background reflects the checkbox state.
	 */
	private LinearLayout ll_ck_radio_cover, ll_ck_radio_company,
			ll_ck_radio_greeting, ll_ck_radio_Insurance, ll_ck_radio_Interest,
			ll_ck_radio_Income, ll_ck_radio_Individual;
	private Button select, preview;
	/**
	 * Each checkbox change goes through the radio listener, which updates the row colour and
	 * proposalPrIntegerlnId.
	 */
	private CheckBox ck_radio_cover, ck_radio_company, ck_radio_greeting,
			ck_radio_Insurance, ck_radio_Interest, ck_radio_Income,
			ck_radio_Individual;
	/**
	 * Popup content views, inflated the first time their popup opens and reused afterwards, so
	 * their child views keep earlier state.
	 */
	private View Company, InSure_ment, Surance, Scription, inCome_ment;
	private ImageView iv_delete, iv_delete_desc, iv_delete_desc_come,iv_delete_insure;
	private ListView listview, scription_list,lv_content;
	private PopupWindow Company_profile;//公司简介
	private PopupWindow Company_plan = null;
	private PopupWindow Company_deScription = null;//说明书
	private PopupWindow Company_inCome = null;//现金收益
	private PopupWindow Company_insure = null;//投保弹出框
	private TextView tv_name, age, tv_occupation, tv_name_by,
			age_by, tv_occupation_by, premium, premium_total, prosal_id,
			tv_occupation_two, tv_occupation_by_two,tv_kong;
	private ImageView iv_smok, iv_gender, iv_smok_by, iv_gender_by,
			iv_delete_plan;
	private ListView list_itme_prosal;
	/**
	 * Static, so the values outlive this fragment; setRequestBo reads greetId, greetContent and
	 * proposalCoverId each time it builds the proposal, and the 601 save reply writes proposalId.
	 */
	public static String proposalId = null, greetId, greetContent;
	public static int proposalCoverId;
	/**
	 * Replaced in initWidgetsData by the session proposal when one exists; onClick, setRequestBo
	 * and the 601 reply all read and write this one object.
	 */
	private ProposalInfoBOEx proposalInfoBOEx = new ProposalInfoBOEx();// 辅助bean
	private boolean isFile = false;
	/**
	 * Set by the first Save click; after that saveFile sends saveTypeId 2 (archive) instead of 1.
	 */
	private boolean isSaveCheak = false; // “保存”按钮是否已点击过
	/**
	 * The value passed to isSelect on the next "select all" click; it flips after each click, so
	 * clicks alternate between checking all and clearing all.
	 */
	private Boolean isAll = true; // 全选
	private LayoutInflater Inflater;
	private Boolean  company = false;
	private Boolean inSurance = false;
	private Boolean deScription = false;
	private Boolean inCome = false;
	private String sex = "1";
	/**
	 * Flipped from true to false on the first cash-income request and never set back in this
	 * class.
	 */
	private boolean Interui = true;
	private TextView company_title_insure;//投保标题
	/**
	 * Section codes as strings: "1" cover, "2" company, "3" greeting, "5" interest, "6" cash flow,
	 * "8" personal info from the checkboxes, and "4" added by setRequestBo; the list goes into the
	 * proposal and to the PDF loader.
	 */
	private List<String> proposalPrIntegerlnId;

	@Override
	protected View oninitCenterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Kept so the adapters below can inflate their rows without another inflater lookup.
		Inflater = inflater;
		return inflater.inflate(R.layout.fm_proposal_make, null);
	}

	@Override
	protected void initWidgets() {
		this.setTabbarTitle("建议书");
		// Created here so the 723 rule-check reply can show its messages.
		premiumPop = new TPPremiumCheckPop(ProposalMakeFragment.this);
		select = (Button) this.fgView.findViewById(R.id.Select);
		preview = (Button) this.fgView.findViewById(R.id.Preview);
		// 多选框
		ck_radio_cover = (CheckBox) this.fgView
				.findViewById(R.id.ck_radio_cover);
		ck_radio_company = (CheckBox) this.fgView
				.findViewById(R.id.ck_radio_company);
		ck_radio_greeting = (CheckBox) this.fgView
				.findViewById(R.id.ck_radio_greeting);
		ck_radio_Insurance = (CheckBox) this.fgView
				.findViewById(R.id.ck_radio_Insurance);
		ck_radio_Interest = (CheckBox) this.fgView
				.findViewById(R.id.ck_radio_Interest);
		ck_radio_Income = (CheckBox) this.fgView
				.findViewById(R.id.ck_radio_Income);
		ck_radio_Individual = (CheckBox) this.fgView
				.findViewById(R.id.ck_radio_Individual);
		// LinearLayout布局
		ll_ck_radio_cover = (LinearLayout) this.fgView
				.findViewById(R.id.cover_selection);
		ll_ck_radio_company = (LinearLayout) this.fgView
				.findViewById(R.id.company_selection);
		ll_ck_radio_greeting = (LinearLayout) this.fgView
				.findViewById(R.id.greeting_selection);
		ll_ck_radio_Insurance = (LinearLayout) this.fgView
				.findViewById(R.id.Insurance_selection);
		ll_ck_radio_Interest = (LinearLayout) this.fgView
				.findViewById(R.id.Interest_selection);
		ll_ck_radio_Income = (LinearLayout) this.fgView
				.findViewById(R.id.Income_selection);
		ll_ck_radio_Individual = (LinearLayout) this.fgView
				.findViewById(R.id.Individual_selection);

		rb_save = (RadioButton) this.fgView.findViewById(R.id.rb_save);
		rb_file = (RadioButton) this.fgView.findViewById(R.id.rb_file);
		rb_insure = (RadioButton) this.fgView.findViewById(R.id.rb_insure);
		rb_send = (RadioButton) this.fgView.findViewById(R.id.rb_send);
	}

	@Override
	protected void initWidgetsEvent() {
		// 发送默认为灰色
		rb_send.setEnabled(false);
		rb_send.setBackgroundResource(R.drawable.send_hui);
		select.setOnClickListener(onClick);
		preview.setOnClickListener(onClick);
		rb_save.setOnClickListener(onClick);
		rb_file.setOnClickListener(onClick);
		rb_insure.setOnClickListener(onClick);
		rb_send.setOnClickListener(onClick);

		// 多选框的监听事件
		ck_radio_Insurance.setChecked(true); // “保险责任”默认为选中状态
		ck_radio_cover.setOnCheckedChangeListener(radio);
		ck_radio_company.setOnCheckedChangeListener(radio);
		ck_radio_greeting.setOnCheckedChangeListener(radio);
		ck_radio_Insurance.setOnCheckedChangeListener(radio);
		ck_radio_Interest.setOnCheckedChangeListener(radio);
		ck_radio_Income.setOnCheckedChangeListener(radio);
		ck_radio_Individual.setOnCheckedChangeListener(radio);

		// Row clicks open the section's popup or page; they do not toggle the checkbox.
		ll_ck_radio_cover.setOnClickListener(onClick);
		ll_ck_radio_company.setOnClickListener(onClick);
		ll_ck_radio_greeting.setOnClickListener(onClick);
		ll_ck_radio_Insurance.setOnClickListener(onClick);
		ll_ck_radio_Interest.setOnClickListener(onClick);
		ll_ck_radio_Income.setOnClickListener(onClick);
		ll_ck_radio_Individual.setOnClickListener(onClick);
	}

	@Override
	protected void initWidgetsData() {
		// A new list on each data init, so selections made before a re-init are lost.
		proposalPrIntegerlnId = new ArrayList<String>();
		this.proposalInfoBOEx = EIApplication.getInstance()
				.getSessionProposalInfoBO();

		if (this.proposalInfoBOEx == null) {
			this.proposalInfoBOEx = new ProposalInfoBOEx();
		}

		// A session proposal already saved with type 1 can be mailed at once.
		if (this.proposalInfoBOEx.getSaveTypeId() != null
				&& this.proposalInfoBOEx.getSaveTypeId().intValue() == 1) {
			this.rb_send.setEnabled(true);//发送按钮可点击
			this.rb_send.setBackgroundResource(R.drawable.fasong_titlebar_bt_unpress);// 发送按钮颜色
		}

		// 传入方案数据
		this.prodPlanBe = EIApplication.getInstance().getSessionProPlanExList();
		// 登录的人
		agentid = EIApplication.getInstance().getLoginISUserExt().getRawStaffId();
		//公司简介
		if (Company_profile == null) {
			Company = LayoutInflater.from(getActivity()).inflate(
					R.layout.company, null);
			Company_profile = new PopupWindow(Company, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		iv_delete = (ImageView) Company.findViewById(R.id.iv_delete);
		iv_delete.setOnClickListener(onClick);
		listview = (ListView) Company.findViewById(R.id.lv_company);
		String[] introString = getResources().getStringArray(
				R.array.company_intro);
		listview.setAdapter(new MyAdapter(introString));
	}

	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// If saveTypeId is already set (by an earlier save, archive or preview, or by the
			// session proposal) only a toast is shown and no request is sent; otherwise the
			// proposal is built and sent once with type 1, guarded by isSaveCheak.
			case R.id.rb_save: //保存
				if (proposalInfoBOEx.getSaveTypeId()!= null) {
					ToastUtils.shortShow("操作成功");
					rb_send.setEnabled(true);
					rb_send.setBackgroundResource(R.drawable.fasong_titlebar_bt_unpress);// 发送按钮颜色
				}else{
					setRequestBo();
					if(!isSaveCheak){
						rb_save.setEnabled(true);
						isSaveCheak = true;
						proposalInfoBOEx.setSaveTypeId(1);
						ProposalRequestServer.saveProductSetInfo(
								ProposalMakeFragment.this,proposalInfoBOEx.toProposalInfoBO());
					}
				}
				break;
			// Archive: type 1 if Save was never clicked, otherwise type 2; see saveFile.
			case R.id.rb_file: // 归档
				saveFile();
				break;
			case R.id.iv_delete: // 公司简介 × 隐藏
				Company_profile.dismiss();
				break;
			case R.id.Select: // 全选
				// Uses the current flag, then flips it; the first click checks every box because
				// isAll starts true.
				isSelect(isAll);
				isAll = !isAll;
				break;
			// Type 3 makes the 601 reply start a PDF download rather than mark the proposal saved.
			case R.id.Preview: // 预览
				setRequestBo();
				proposalInfoBOEx.setSaveTypeId(3);
				ProposalRequestServer.saveProductSetInfo(
						ProposalMakeFragment.this,proposalInfoBOEx.toProposalInfoBO());
				break;
			case R.id.rb_insure:
				// 判断投保人年龄
				if (EIApplication.getInstance().getHolderCustomerBO().getCustomerAge() < 16) {
						ToastUtils.shortShow("投保人年龄小于16周岁，不能投保，请更换投保人！");
						return;
						}
				isCastButton = true;//此时点击投保按钮
				hessianPolicy();
				break;
			case R.id.rb_send: //发送邮件功能
				// Mailing needs the proposal PDF in the image cache under proposalId: if it is
				// missing the PDF is downloaded first and the user must tap Send again; if it is
				// present the mail page opens. get(0) needs at least one plan product in the
				// session.
				String customerId = EIApplication.getInstance().getHolderCustomerBO().getPrecustId();
				EIApplication.getInstance().getSessionProplan().get(0).getProductName();
				proposalId=proposalInfoBOEx.getProposalId();
				if (!TPImageCacheKit.getImageCache().containsKey(proposalId)) {
					ToastUtils.longShow("开始先下载pdf");
					TPHessianPdfLoader requestLoader = new TPHessianPdfLoader(ProposalMakeFragment.this, proposalId, proposalPrIntegerlnId, "",customerId, true);
					requestLoader.downLoadPDF();

				} else {
					HistoricalProposalSendMailFragment proposal = new HistoricalProposalSendMailFragment();
					Bundle bundle = new Bundle();
					bundle.putString("productName", EIApplication.getInstance().getSessionProplan().get(0).getProductName());
					bundle.putString("customerId", EIApplication.getInstance().getHolderCustomerBO().getPrecustId());
					bundle.putString("resourceKey", proposalInfoBOEx.getProposalId());
					proposal.setArguments(bundle);
					pushFragmentController(proposal);

				}
				 break;
			case R.id.cover_selection:// 封面选择
				// 封面选择的跳转
				Selectionproposals Select = new Selectionproposals();
				pushFragmentController(Select);
				break;
			case R.id.company_selection: // 公司简介
				initCompany(v);
				break;
			case R.id.greeting_selection: // 问候语
				// The greeting page opens only after the greeting list reply arrives under tag 10.
				hessianRequestGreet();
				break;
			case R.id.Insurance_selection: // 投保方案
				initinSurance(v);
				break;
			case R.id.Interest_selection: // 说明书
				initdeScription(v);
				break;
			case R.id.Income_selection: //现金收益
				intIncome(v);
				break;
			case R.id.Individual_selection: // 个性化信息
				PersonalProfileFragment  personal = new PersonalProfileFragment();
				pushFragmentController(personal);
				break;
			}

		}
	};

	// 多选框的判断事件
	CompoundButton.OnCheckedChangeListener radio = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				switch (buttonView.getId()) {
				case R.id.ck_radio_cover:// 封面，1
					ll_ck_radio_cover.setBackgroundColor(getResources()
							.getColor(R.color.proposal_make_back));
					proposalPrIntegerlnId.add("1");
					break;
				case R.id.ck_radio_company:// 公司简介，2
					ll_ck_radio_company.setBackgroundColor(getResources()
							.getColor(R.color.proposal_make_back));
					proposalPrIntegerlnId.add("2");
					break;
				case R.id.ck_radio_greeting:// 问候语，3
					ll_ck_radio_greeting.setBackgroundColor(getResources()
							.getColor(R.color.proposal_make_back));
					proposalPrIntegerlnId.add("3");
					break;
				case R.id.ck_radio_Insurance:// 保险责任，4
					ll_ck_radio_Insurance.setBackgroundColor(getResources()
							.getColor(R.color.proposal_make_back));
					break;
				case R.id.ck_radio_Interest:// 权益说明，5
					ll_ck_radio_Interest.setBackgroundColor(getResources()
							.getColor(R.color.proposal_make_back));
					proposalPrIntegerlnId.add("5");
					break;
				case R.id.ck_radio_Income:// 现金流账户，6
					ll_ck_radio_Income.setBackgroundColor(getResources()
							.getColor(R.color.proposal_make_back));
					proposalPrIntegerlnId.add("6");
					break;
				case R.id.ck_radio_Individual:// 个性化信息，8
					ll_ck_radio_Individual.setBackgroundColor(getResources()
							.getColor(R.color.proposal_make_back));
					proposalPrIntegerlnId.add("8");
					break;
				}
			} else {
				switch (buttonView.getId()) {
				case R.id.ck_radio_cover:
					ll_ck_radio_cover.setBackgroundColor(getResources()
							.getColor(R.color.color_write));
					break;
				case R.id.ck_radio_company:
					ll_ck_radio_company.setBackgroundColor(getResources()
							.getColor(R.color.color_write));
					if (proposalPrIntegerlnId.contains("2")) {
						delData("2");
					}
					break;
				case R.id.ck_radio_greeting:
					ll_ck_radio_greeting.setBackgroundColor(getResources()
							.getColor(R.color.color_write));
					if (proposalPrIntegerlnId.contains("3")) {
						delData("3");
					}
					break;
				case R.id.ck_radio_Insurance:// 投保方案
					ll_ck_radio_Insurance.setBackgroundColor(getResources()
							.getColor(R.color.color_write));
					break;
				case R.id.ck_radio_Interest:
					ll_ck_radio_Interest.setBackgroundColor(getResources()
							.getColor(R.color.color_write));
					if (proposalPrIntegerlnId.contains("5")) {
						delData("5");
					}
					break;
				case R.id.ck_radio_Income:
					ll_ck_radio_Income.setBackgroundColor(getResources()
							.getColor(R.color.color_write));
					if (proposalPrIntegerlnId.contains("6")) {
						delData("6");
					}
					break;
				case R.id.ck_radio_Individual:
					ll_ck_radio_Individual.setBackgroundColor(getResources()
							.getColor(R.color.color_write));
					if (proposalPrIntegerlnId.contains("8")) {
						delData("8");
					}
					break;
				}
			}
		}
	};
	/* 传数据 */
	private void setRequestBo() {
		proposalPrIntegerlnId.add("4");
		CustomerBO holderCus = EIApplication.getInstance().getHolderCustomerBO();// 投保人
		CustomerBO insuranceCus = EIApplication.getInstance().getInsuredCustomerBO();// 被保人

		if (this.proposalInfoBOEx == null) {
			this.proposalInfoBOEx = new ProposalInfoBOEx();
		}
		this.proposalInfoBOEx.setHolderCustomerBO(holderCus);// 投保人
		this.proposalInfoBOEx.setInsuredCustomerBO(insuranceCus);// 被保人
		this.proposalInfoBOEx.setProductList(EIApplication.getInstance().getSessionProplan()); // 调产品

		this.proposalInfoBOEx.setGreetId(greetId); // 问候语
		this.proposalInfoBOEx.setGreetContent(greetContent);
		this.proposalInfoBOEx.setProposalCoverId(proposalCoverId);

		this.proposalInfoBOEx.setProposalPrIntegerlnId(proposalPrIntegerlnId); // 多选框
		// 当前时间
		Date date = new Date();
		this.proposalInfoBOEx.setMakeTime(date);
		this.proposalInfoBOEx.setHoldDate(date);
	}

	//删除某一项
	private List<String> delData(String proposalPrIntegerId) {
		for (int i = 0; i < proposalPrIntegerlnId.size(); i++) {
			if (proposalPrIntegerlnId.get(i).equals(proposalPrIntegerId)) {
				proposalPrIntegerlnId.remove(i);
				break;
			}
		}
		return proposalPrIntegerlnId;
	}
	
	/**
	 * The archive button never sets isSaveCheak itself, so until Save has been clicked each
	 * archive goes out as type 1 and its reply shows the save toast.
	 */
	private void saveFile() {
		setRequestBo();
		if(!isSaveCheak){
			proposalInfoBOEx.setSaveTypeId(1);
			ProposalRequestServer.saveProductSetInfo(
					ProposalMakeFragment.this,proposalInfoBOEx.toProposalInfoBO());
		}
		else{
			proposalInfoBOEx.setSaveTypeId(2);
			ProposalRequestServer.saveProductSetInfo(
					ProposalMakeFragment.this,proposalInfoBOEx.toProposalInfoBO());
		}
	}
	
	// 问候语列表查询请求
	private void hessianRequestGreet() {
		// Parameters are applyId, the agent code and clientType, in the order the greeting query
		// takes them; the reply is handled under tag 10.
		Object[] parameters = new Object[] {SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"),EIApplication.getInstance().getLoginEIAgent().getAgentCode(),SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType")};
		hessianRequest(10, "问候语列表查询", parameters, 0, false);
	}
	//投保
	private void InSure(View v) {
			if (Company_insure == null) {  //对话框
			
			// 授权投保的布局
			InSure_ment = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_insure, null);
			Company_insure = new PopupWindow(InSure_ment, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
			WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		    lp.alpha = 1.0f;
		    getActivity().getWindow().setAttributes(lp);

		    Company_insure.setFocusable(true);
		    Company_insure.setOutsideTouchable(false);
		    Company_insure.showAtLocation(((View) v.getParent()),Gravity.CENTER, 0, 0);
		    Company_insure.showAsDropDown(v);//下拉显示
		    ColorDrawable cd = new ColorDrawable(0x000000);//背景透明
		    Company_insure.setBackgroundDrawable(cd);
		    initInSurement();
	}
	
	
	// 请求投保产品销售权限
	private void hessianPolicy() {
		// One sale request per plan product, each carrying the login staff id, today's date as
		// yyyy-MM-dd, and the charge year and period turned into strings (e.g. 20 becomes "20").
		List<ProductSaleRequestBO> salebo = new ArrayList<ProductSaleRequestBO>();
		Date date = new Date();//销售日期
		for (int i = 0; i < EIApplication.getInstance().getSessionProplan().size(); i++) {
			ProductSaleRequestBO proquest = new ProductSaleRequestBO();
			proquest.setAgentId(agentid);// 工号
			proquest.setChargeYear("" + EIApplication.getInstance().getSessionProplan().get(i).getProductBasicBO().getChargeYear() + "");
			proquest.setProductId(EIApplication.getInstance().getSessionProplan().get(i).getProductId());
			proquest.setSaleDate(DateUtils.getFormatDate("yyyy-MM-dd", date));
			proquest.setChargePeriodCode(""+ EIApplication.getInstance().getSessionProplan().get(i).getProductBasicBO().getChargePeriod()+ "");
			salebo.add(proquest);
		}

		Object[] parameters = new Object[] { SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"),
				EIApplication.getInstance().getLoginEIAgent().getAgentCode(),
				SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"), salebo };
		// The reply goes to the PAY_CASH branch, which always continues with the rule check.
		hessianRequest(PAY_CASH, "缴别销售权限接口", parameters, 0, false);
	}
	
	//初始化授权投保
	private void initInSurement() {
		// Called on every open, so the close listener is rebound on the reused popup each time.
		iv_delete_insure = (ImageView) InSure_ment.findViewById(R.id.iv_delete_insure);// 授权投保
		company_title_insure= (TextView) InSure_ment.findViewById(R.id.company_title_insure);
		
		company_title_insure.setText("建议书数据已推送至立保通系统\n"+"请登录立保通系统进行投保操作");
		iv_delete_insure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Company_insure.dismiss();
			}
		});
	}
	
	/**
	 * 现金收益布局
	 */
	private void intIncome(View v){
		// initInCome must run before the close listener is set, because it looks up
		// iv_delete_desc_come.
		if (Company_inCome == null) {
			//现金收益 界面
			inCome_ment = LayoutInflater.from(getActivity()).inflate(R.layout.income_statement, null);
			Company_inCome = new PopupWindow(inCome_ment, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
	    lp.alpha = 1.0f;
	    getActivity().getWindow().setAttributes(lp);

	    Company_inCome.setFocusable(true);
	    Company_inCome.setOutsideTouchable(false);
	    Company_inCome.showAtLocation(((View) v.getParent()),Gravity.CENTER, 0, 0);
	    Company_inCome.showAsDropDown(v);//下拉显示
	    ColorDrawable cd = new ColorDrawable(0x000000);//背景透明
	    Company_inCome.setBackgroundDrawable(cd);
	    initInCome();
	   
	    	iv_delete_desc_come.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Company_inCome.dismiss();
				}
			});
	}
	
	//现金收益初始化
	private void initInCome() {
		lv_content= (ListView) inCome_ment.findViewById(R.id.lv_content);
		tv_kong= (TextView) inCome_ment.findViewById(R.id.tv_kong);
		// 禁止列表滑动
	lv_content.setOnTouchListener(new View.OnTouchListener() {			
	      @Override 
	      public boolean onTouch(View v, MotionEvent event) {
	    		 // Consuming ACTION_MOVE stops the list from scrolling; other events return false
	    		 // so taps still work.
	    		 if(event.getAction()==MotionEvent.ACTION_MOVE){return true;} 
	   		return false;
	   		 }
	 });
		
		
		prosal_id= (TextView) inCome_ment.findViewById(R.id.prosal_id);
		hessianRequestCome();//请求现金收益展业
		iv_delete_desc_come= (ImageView) inCome_ment.findViewById(R.id.iv_delete_desc_come);
		}
	/*请求现金收益数据*/
	private void hessianRequestCome() {
		if(Interui){
			Interui = !Interui;
		}

		productIdList = EIApplication.getInstance().getSessionPreComBOList(); //调的费率数据
		//重新获取产品
		ProdInsuranceMixBOList = InsuranceBasicBOEx.findInsuranceBasicByProductId(EIApplication.getInstance().getSessionCarMainProductList());
		//产品扩展表
		productInfoBOExs = CacheDBServe.getProductInfoBOExsList(); //基本产品
				for(int i=0;i<productIdList.size();i++){
					for(int j=0;j<productInfoBOExs.size();j++){
						//只取主险
						if(productIdList.get(i).getProductId().equals(productInfoBOExs.get(j).getProductId())&&productInfoBOExs.get(j).getMainOrAdd()==1){
							productId.add(productIdList.get(i));
						}
				}
					
		}
		if (ArraysUtils.isNotEmpty(productIdList)) {
			ConstantKit.getPremiumComputeList(productIdList).size();
			argBasicBOList.clear();
			argBasicBOList.addAll(productIdList);
			productIdLists.clear();
			productIdLists.add(productId.get(0));
			loadData(productIdLists, 1, 1); 
		}
	}
	/**
	 * Sends the benefit request only for a non-empty list; the 714 branch of onResponsSuccess
	 * calls back here for the next product. select and all are not read.
	 */
	private void loadData(List<PremiumComputeBO> productIdList, int select, int all) {
		if (ArraysUtils.isNotEmpty(productIdList)) {
			ProductRequestServe.queryBenefitoOverlay(this, productIdList);
		}
	}
	
	//产品说明书
	private void initdeScription(View v) {
		if (Company_deScription== null) {
			//产品说明书 界面
			Scription = LayoutInflater.from(getActivity()).inflate(R.layout.description, null);
			Company_deScription= new PopupWindow(Scription, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
	    lp.alpha = 1.0f;
	    getActivity().getWindow().setAttributes(lp);
	    Company_deScription.setFocusable(true);
	    Company_deScription.setOutsideTouchable(false);
	    Company_deScription.showAtLocation(((View) v.getParent()),Gravity.CENTER, 0, 0);
	    Company_deScription.showAsDropDown(v);//下拉显示
	    ColorDrawable cd = new ColorDrawable(0x000000);//背景透明
	    Company_deScription.setBackgroundDrawable(cd);
	    interestControl();
	    iv_delete_desc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Company_deScription.dismiss();
			}
		});
	}
	
		/**
		 * Index into prodPlanBe of the product whose resource reply is pending; the INTEREST and
		 * RESOURCES replies advance it.
		 */
		private int counter=0;
		/**
		 * Restarts the chain at product 0 on every open, so prodPlanBe must be non-empty; the
		 * adapter reads prodPlanBe live and shows file content as it arrives.
		 */
		private void interestControl() {
			counter=0;
			//获取资源文件
			hessianRequest(prodPlanBe.get(counter).getProductId());
			scription_list= (ListView) Scription.findViewById(R.id.lv_description);
			iv_delete_desc= (ImageView) Scription.findViewById(R.id.iv_delete_desc);
			
			mAdapter = new MyAdapterDescription();
			scription_list.setAdapter(mAdapter);
		}
	private final int REQUEST_NEXT_RESOURCE=0;
	private MyAdapterDescription mAdapter;
	
	// 依次请求下一个产品的资源
	 Handler myHandler=new Handler(){
				
				public void handleMessage(android.os.Message msg){
					switch(msg.what){
					case REQUEST_NEXT_RESOURCE:
						if (prodPlanBe.size()>counter) {
							hessianRequest(prodPlanBe.get(counter).getProductId());
						}
						break;
					}
			};
	};
	
	/**
	 * Asks for resource type 11 of one product; the reply arrives under INTEREST.
	 */
	private void hessianRequest(String product) 
			{
				List<ResourceRequestBO> resoucesRequestList = new ArrayList<ResourceRequestBO>();
				ResourceRequestBO resourceBo = new ResourceRequestBO();
				List<Integer> resoucesTypeList = new ArrayList<Integer>();
				resoucesTypeList.add(11);
				
				resourceBo.setResoucesTypeList(resoucesTypeList);
				resourceBo.setProductId(product);
				resoucesRequestList.add(resourceBo);
				Object[] parameters = new Object[]{
						SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"),//applyId 
						EIApplication.getInstance().getLoginEIAgent().getAgentCode(),//登录者代理人编码
						SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"),
						resoucesRequestList};
							hessianRequest(INTEREST, "产品文档资源信息查询",parameters,0, false);
			}
	

	private String fileContent=null;
	// 按GBK编码读取txt文档内容
	private String fileRead(String path) {
		File file = new File(path);
		String content = "";
		if (file.isDirectory()) {
			Log.d("TestFile", "The File doesn't not exist.");
		} else {
			try {
					FileInputStream inputreader = new FileInputStream(file);
					int len = inputreader.available();
					byte[] buffer = new byte[len];
					inputreader.read(buffer);
					content = new String(buffer,"GBK");
					inputreader.close();
			} catch (Exception e) {
				}

		}
		 return content;
	}
	private TPPremiumCheckPop premiumPop;
	/**
	 * Blocking rule messages from the latest 723 reply; an empty list lets the insure popup open.
	 */
	private List<String> tpChecks=new ArrayList<String>();
	
	@Override
	public void onResponsSuccess(int actionTag, final Object resData) {
		// A null reply ends here, so a chain waiting on it (description, cash income, insuring)
		// does not go on.
		if (resData == null) {
			return;
		}
		switch (actionTag) {
		// Save reply, handled by the saveTypeId sent: 1 records the returned id, enables Send,
		// locks the proposal and stores it in the session; 2 does the same and also greys out
		// Save; 3 downloads the PDF for the current or returned id with the selected sections. The
		// failure toast shows only when the error has no return message.
		case 601:
			ProposalInfoBO resultProposalInfoBo = (ProposalInfoBO) resData;
			if (StoreLocalDataServer.isSucceedServerReturn(resultProposalInfoBo)) {
				if (proposalInfoBOEx.getSaveTypeId().intValue() == 1) {
					Toast.makeText(getActivity(), "保存成功！", Toast.LENGTH_SHORT)
							.show();
					proposalId = resultProposalInfoBo.getProposalId();
					if (resultProposalInfoBo.getProposalId() != null) {
						proposalInfoBOEx.setProposalId(resultProposalInfoBo.getProposalId());
					}
					this.rb_send.setEnabled(true);//发送按钮可点击
					this.rb_send.setBackgroundResource(R.drawable.send_radionbutton);// 发送按钮颜色
					proposalInfoBOEx.setLocked(true);
					EIApplication.getInstance().setSessionProposalInfoBO(
							proposalInfoBOEx);
				} else if (proposalInfoBOEx.getSaveTypeId().intValue() == 2) {
					Toast.makeText(getActivity(), "归档成功！", Toast.LENGTH_SHORT)
							.show();
					rb_save.setEnabled(false);
					rb_save.setBackgroundResource(R.drawable.baocun_titlebar_bt_press_hui);
					this.rb_send.setEnabled(true);//发送按钮可点击
					this.rb_send.setBackgroundResource(R.drawable.send_radionbutton);// 发送按钮颜色
					proposalInfoBOEx.setLocked(true);
					EIApplication.getInstance().setSessionProposalInfoBO(proposalInfoBOEx);

				} else if (proposalInfoBOEx.getSaveTypeId().intValue() == 3) {
					proposalInfoBOEx.setPolicyCode("");
					Toast.makeText(getActivity(), "开始下载PDF！", Toast.LENGTH_SHORT)
							.show();
					String proposalIds = proposalInfoBOEx.getProposalId();
					if (proposalIds == null) {
						proposalIds = resultProposalInfoBo.getProposalId();
					}
					TPHessianPdfLoader requestLoader = new TPHessianPdfLoader(ProposalMakeFragment.this, proposalIds, proposalPrIntegerlnId);
					requestLoader.downLoadPDF();
				}
			} else {
				if (resultProposalInfoBo.getError().getReturnMsg() == null) {
					Toast.makeText(getActivity(), "保存失败！", Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		case PAY_CASH: //缴别限制
				ListBO bo=(ListBO) resData;
				if(bo!=null){
					// Toasts the first product with isSale "N"; the rule check still runs
					// afterwards whatever the result.
					List<ProductSaleReturnBO> proSele= bo.getObjList();
					for(int i=0;i<proSele.size();i++)
					if(proSele.get(i).getIsSale().equals("N")){
						ToastUtils.shortShow(proSele.get(i).getProductId()+"产品禁止销售");
						break;
					}
				}
				
				//增加调用产品规则校验接口
				ProductRequestServe.checkApplyRules(this, proposalId, getRuleApplyBO(proposalId,null,null));
			break;
		case 10: // 问候语列表查询，跳转问候语页面	
			ListBO objList = (ListBO) resData;
			if(objList!=null){
			List<GreetingBO> greet = objList.getObjList();
			// A list size is never negative, so any non-null list, even an empty one, opens the
			// greeting page; "暂无问候语" shows only for a null list.
			if (greet != null&&greet.size()>=0) {
				ProposalGreetingFragment greeting = new ProposalGreetingFragment();
				pushFragmentController(greeting);
			}else{
				ToastUtils.longShow("暂无问候语");
			}
			}
			break;
			
		case INTEREST:
			if (resData == null || !(resData instanceof ListBO)) {
				break;
			}
			List<ProductAdCardModel> productAdCardList = new ArrayList<ProductAdCardModel>();
			objList = (ListBO) resData;
			List<ResourceBO> list = objList.getObjList();
			
			// A product with no resources is marked as having no content and the chain moves to
			// the next product at once.
			if(list.size()==0){
				 prodPlanBe.get(counter).setFileContent(null);  
				 counter = counter + 1 ;
				 myHandler.sendEmptyMessage(REQUEST_NEXT_RESOURCE);
			}
			for (ResourceBO resourceBO : list) {
				if (resourceBO.getStatus() != null && resourceBO.getStatus().intValue() == 1) {
					ProductAdCardModel model = new ProductAdCardModel(EIApplication.getInstance().getLoginUserSimpleName());
					model.setProductId(resourceBO.getProductId());
					model.setResourcesId(resourceBO.getResourcesId());
						productAdCardList.add(model);
				}
			}
			
			// Each active (status 1) resource is downloaded from offset 0 with a cap of 1024 ×
			// 1024 = 1048576 bytes. When resources exist, counter advances only in the RESOURCES
			// reply.
			if (productAdCardList.size() > 0) {
				for (int i = 0; i < productAdCardList.size(); i++) {
					Object[] parameters1 = new Object[] {
							SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"),
							EIApplication.getInstance().getLoginEIAgent().getAgentCode(),
							SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"),
							productAdCardList.get(i).getResourcesId(), 0, 1024 * 1024// 1m
					};
					hessianRequest(RESOURCES, "资源文件下载", parameters1, 0, false);
				}
			}
			break;

		// 下载
		case RESOURCES:
			ResourceFileBO objList2 = (ResourceFileBO) resData;
			// Unless the error code is "1", the bytes are written to one fixed file in the SQLite
			// directory and read back as GBK, so each download overwrites the previous one; the
			// text is stored on the current product before counter advances and the list
			// refreshes.
			if(!objList2.getError().getErrorCode().equals("1")){
			byte[] life = objList2.getFileContent();
			File sqliteDir = SysConstants.getSQLiteDirFile();
			String fileName = null;
			try {
				// 写入的路径 和名称
				fileName = sqliteDir + File.separator + "1152TZ001.txt";
				// 写入的内容
				File f = new File(fileName);
				// 输出流
				OutputStream out = new FileOutputStream(f);

				out.write(life);
				out.flush();
				out.close();
			} catch (Exception e) {
				ToastUtils.shortShow("写入失败");
			}

				// 文件内容
			prodPlanBe.get(counter).setFileContent(fileRead(fileName));  
			counter = counter + 1 ;
			myHandler.sendEmptyMessage(REQUEST_NEXT_RESOURCE);
			mAdapter.notifyDataSetChanged();
			}
			break;
			
		// Cash-income reply. i counts replies and insuranceIndex starts at -2: the first reply
		// moves it to -1 (oneInsurance = first basic product), and Insurance = get(insuranceIndex
		// + 1) is product 0, then product 1 on the second reply. A null interest list asks for
		// main product i next; once none remain, the product header and the empty marker are
		// shown.
		case 714: //周年现金收益
			if(resData!=null){   //说明书列表
				i = i+1 ;
				insuranceIndex= insuranceIndex +1 ;
				if (insuranceIndex==-1) {
						oneInsurance= ProdInsuranceMixBOList.get(0);
				}
			    List<InterestObjectBO> objBOList=null;
				List<InterestInfoBO> interestLilst = null; //说明书
				List<DutyObjectBO> dutylist=null;
				
				ListBO listBO=(ListBO) resData; //说明书列表
				if (listBO!=null) {
					objBOList = listBO.getObjList(); //说明书
					//“说明书”序号对应方案里面的产品
					Insurance=ProdInsuranceMixBOList.get(insuranceIndex+1);
				}
				if(objBOList!=null&&objBOList.size()>0){  //说明书列表
					 interestLilst = objBOList.get(0).getInterestLilst();
					 dutylist=objBOList.get(0).getDutyList(); //将说明书列表 说明书里的方案传过来
				}
				
				//说明书为空时请求下一个产品
				if (interestLilst==null) {
					if (productId.size()>i) { //产品长度--规则 判断跳转问题
						productIdLists.clear();
						productIdLists.add(productId.get(i));
						if ((i-productId.size())==1) {
							i  = 0 ;
							insuranceIndex= -2;
							prosal_id.setText(productId.get(i).getProductId()+"   "+Insurance.getProductVulgo());
							tv_kong.setVisibility(View.VISIBLE);
							break;
						}
						loadData(productIdLists, 1, 1);
						break;
					}else{  //判断只有一个产品的时候
						if (Insurance!=null) {
							 i  = 0 ;
							 insuranceIndex= -2;
							 prosal_id.setText(oneInsurance.getProductId()+"   "+oneInsurance.getProductVulgo());
							 tv_kong.setVisibility(View.VISIBLE);
						}
					}
					break;
				}
				
				//**************将说明书与 产品进行配比
				if (ProdInsuranceMixBOList!=null) {
					
					// When the first duty's product id matches Insurance, the header is filled and
					// both counters are reset for the next opening. The premium is taken from the
					// plan item with the same id, the last one if several match, and formatted for
					// the income rows.
					if (dutylist!=null&&dutylist.get(0).getProduct_id().equals(Insurance.getProductId())) {
						prosal_id.setText(Insurance.getProductId()+"   "+Insurance.getProductVulgo());
						 i  = 0 ;
						 insuranceIndex= -2;
						 //系统保费
						 List<ProductPlanBOEx> prodPlanBo = EIApplication.getInstance().getSessionProPlanExList();
						 double mium=0;
						 //根据产品id 链表匹配保费
						 for(int j=0;j<prodPlanBo.size();j++){
							 if(Insurance.getProductId().equals(prodPlanBo.get(j).getProductId())){
								 mium = prodPlanBo.get(j).getPremuim();
							 }
						 }
						 //四舍五入（千分位）
						 String total = ConstantKit.checkInsurancePremium1(mium);
						 //传入-- 保费单位，千分位
						 lv_content.setAdapter(new MyIncomeAdapter(interestLilst, ConstantKit.checkInsurance(total)));
					}
				}
			}
			break;
			// Collects the messages of results with checkResult 2, except the one exempt amount
			// message. On the last element the popup gets the list and shows if it is non-empty. A
			// null or empty result list leaves tpChecks empty, so the insure popup opens.
			case 723: // 产品规则校验
				ListBO list2 = (ListBO)resData;
				tpChecks.clear();
				List<RuleResultBO> listRule=list2.getObjList();
				if(listRule!=null && listRule.size()>0){
				
					for(int j=0;j<listRule.size();j++){
						if(2==listRule.get(j).getCheckResult() &&  !"规则Id:GXZ0101,每一险种保额不能低于1000元且需为1000元的整数倍".equals(listRule.get(j).getCheckResultMsg())){
							tpChecks.add(listRule.get(j).getCheckResultMsg());
						}
						if(listRule.size()-1==j){
							premiumPop.setCheckList(tpChecks);
							if(tpChecks.size()>0){
								premiumPop.showTPPremiumCheckPop(rb_save);
							}
						}
					}
				}
				if(tpChecks.size()==0){
					InSure(rb_insure);  //授权投保可以选择
				}
			break;
		default:
		}
	}
	
	// 当前现金收益对应的产品序号偏移
	private int insuranceIndex=-2;

	  /**
	   * Returns null for an empty session plan. The policy id is the date as yyyyMMdd followed by
	   * six random digits, a 14-digit number that fits in a long.
	   */
	  private RuleApplyBO getRuleApplyBO(String proposalId, Double holderIncome, Double insureIncome){
		  RuleApplyBO ruleApply;
		  List<ProductPlanBO> planList = EIApplication.getInstance().getSessionProplan();
		  if(planList.size() == 0){
			  ruleApply = null;
		  }else{
			  ruleApply = new RuleApplyBO();
			  ruleApply.setOrganId(EIApplication.getInstance().getLoginEIAgent().getOrganId());
			  ruleApply.setSellChannel(1);
			  ruleApply.setApplicantNum(0);
			  ruleApply.setInsurantStart(1);
			  if(StringUtils.isBlank(proposalId)){
				  ruleApply.setCustomerList(getRuleCustomerList(holderIncome, insureIncome));
				  ruleApply.setProductList(getRuleProductList());
			  }
			  			
			  Date datea = new Date();
			  ruleApply.setApplyDate(datea);
			  ruleApply.setIsAfter(1);
			  String date = DateUtils.dateToString(DateUtils.getNowDate(), "yyyyMMdd");
			  ruleApply.setPolicyId(Long.valueOf(date + RandomUtils.getRandomSix()));
		  }
		  
		  return ruleApply;
	} 
	  
	 /**
	  * Pairs each plan product with the item id at the same index from getItemId; getItemId is
	  * called only when the list is non-empty, so it never gets null here.
	  */
	 private ArrayList<RuleProductBO> getRuleProductList(){
		  ArrayList<RuleProductBO> list = new ArrayList<RuleProductBO>();
		  List<ProductPlanBO> planList = EIApplication.getInstance().getSessionProplan();

		  if(planList.size() > 0){
			  long[] itemId = getItemId(planList);
			  for(int i=0;i<planList.size();i++){
				  ProductPlanBO plan = planList.get(i);
				  list.add(getRuleProductBO(plan,itemId[i]));
			  }
			  return list;
		  }
		  return list;
	  }
	  
	  /**
	   * The string "1" marks a waiver; chargeFreq takes the basic BO's charge type and chargeType
	   * its charge period, as the rule request expects them.
	   */
	  private RuleProductBO getRuleProductBO(ProductPlanBO plan, long itemId){
		  RuleProductBO rule = new RuleProductBO();
		  rule.setItemId(itemId);
		  rule.setProductId(plan.getProductId());
		  rule.setUnits(plan.getAppNum());
		  rule.setPremium(plan.getPremuim());
		  rule.setAmount(plan.getAmount());
		  if("1".equals(plan.getIsWaiver())){
			  rule.setIsWaiver(true);
		  }else{
			  rule.setIsWaiver(false);
		  }
		  rule.setChargeFreq(plan.getProductBasicBO().getChargeType());
		  rule.setChargeType(plan.getProductBasicBO().getChargePeriod());
		  rule.setChargeYear(plan.getProductBasicBO().getChargeYear());
		  rule.setCoverageYear(plan.getProductBasicBO().getCoverageYear());
		  rule.setCoverageType(plan.getProductBasicBO().getCoveragePeriod());
		  rule.setBenefitLevel(plan.getGankCode());
		  
		  return rule;
	  }
	  
	  // 主险编号为100的倍数，其附加险依次在后面追加10、20...
	  private long[] getItemId(List<ProductPlanBO> list){
		  if(list!=null&&list.size()>0){
			  long[] ls = new long[list.size()];
			  long mainId = 0;
			  long otherId =0;
				 for(int i=0;i<list.size();i++){
					 ProductPlanBO plan = list.get(i);
					 if(plan.getBelongMain() == 0){
						 mainId ++;
						 otherId = 10;
						 ls[i] = 100*mainId;
					 }else{
						otherId += 10;
					 	String itemId = String.valueOf(mainId) + String.valueOf(otherId);
					 	ls[i] = Long.valueOf(itemId);
					 }
				 }
				 return ls;
		  }else{
			  return null;
		  }
	  }
	  
	  private ArrayList<RuleCustomerBO> getRuleCustomerList(Double holderIncome, Double insureIncome){
		  // Holder first, then insured; the rule request gets exactly these two entries.
		  ArrayList<RuleCustomerBO> list = new ArrayList<RuleCustomerBO>(2);
		  list.add(getRuleCustomerBO(EIApplication.getInstance().getHolderCustomerBO(), holderIncome));
		  list.add(getRuleCustomerBO(EIApplication.getInstance().getInsuredCustomerBO(), insureIncome));
		  return list;
	  }
	  
	  private RuleCustomerBO getRuleCustomerBO(CustomerBO customer, Double annuIncome){
		  RuleCustomerBO ruleInsure = new RuleCustomerBO();
		  ruleInsure.setAge(customer.getCustomerAge());
		  // Month 0 is January, so age 30 in year Y gives 1 January of Y−30.
		  if(customer.getBirthday() == null){
			  // 无生日时按年龄推算为当年1月1日
			  Calendar c = Calendar.getInstance();
			  int year = c.get(Calendar.YEAR);
			  int value = year - ruleInsure.getAge();
			  c.set(value, 0,1);
			  ruleInsure.setBirthday(c.getTime());
		  }else{
			  ruleInsure.setBirthday(customer.getBirthday());
		  }
		  ruleInsure.setAnnuIncome(annuIncome);
		  ruleInsure.setName(customer.getChineseName());
		  ruleInsure.setJobCode(customer.getOccupation());
		  // Integer.valueOf throws NumberFormatException when the relation code is not numeric.
		  ruleInsure.setRelation(Integer.valueOf(customer.getRelaCode()));
		  
		  return ruleInsure;
	  }

	// 主面板产品配置界面显示，并锁住
	public void notificationProductConfigFragmetLocked() {
		ProposalProductConfigFragment proposalProductConfigFragment = (ProposalProductConfigFragment) ((BaseCenterStepViewPagerFragment) getParentFragment())
				.getCaseFragment(0);// 获得产品配置界面
		
		Message msg = new Message();
		msg.what = OpenLockProposalMessageWhat;
		proposalProductConfigFragment.getMessageHandler().sendMessage(msg);
	}

	/*****************
	 * 投保方案的初始化
	 * 
	 **********/
	private void initinSurance(View v) {
	
		if (Company_plan == null) {//中间投保方案
			// 投保方案的布局
			Surance = LayoutInflater.from(getActivity()).inflate(R.layout.popuwindinsure, null);
			Company_plan = new PopupWindow(Surance, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		    lp.alpha = 1.0f;
		    getActivity().getWindow().setAttributes(lp);

		    Company_plan.setFocusable(true);
		    Company_plan.setOutsideTouchable(false);
		    Company_plan.showAtLocation(((View) v.getParent()),Gravity.CENTER, 0, 0);
		    Company_plan.showAsDropDown(v);//下拉显示
		    ColorDrawable cd = new ColorDrawable(0x000000);//背景透明
		    Company_plan.setBackgroundDrawable(cd);
		    initControl();
		    iv_delete_plan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Company_plan.dismiss();
				}
			});
	}
	//投保方案布局
	private void initControl() {
			//投保人
			tv_name= (TextView) Surance.findViewById(R.id.tv_name);
			iv_gender= (ImageView) Surance.findViewById(R.id.iv_gender);
			iv_smok= (ImageView) Surance.findViewById(R.id.iv_smok);
			age= (TextView) Surance.findViewById(R.id.age);
			tv_occupation= (TextView) Surance.findViewById(R.id.tv_occupation);

			//被保人
			tv_name_by= (TextView) Surance.findViewById(R.id.tv_name_by);
			iv_gender_by= (ImageView) Surance.findViewById(R.id.iv_gender_by);
			iv_smok_by= (ImageView) Surance.findViewById(R.id.iv_smok_by);
			age_by= (TextView) Surance.findViewById(R.id.age_by);
			tv_occupation_by= (TextView) Surance.findViewById(R.id.tv_occupation_by);
			
			tv_occupation_two= (TextView) Surance.findViewById(R.id.tv_occupation_two);
			tv_occupation_by_two= (TextView) Surance.findViewById(R.id.tv_occupation_by_two);
			
			//投保方案主列表
			iv_delete_plan= (ImageView) Surance.findViewById(R.id.iv_delete_plan);
			list_itme_prosal= (ListView) Surance.findViewById(R.id.list_itme_prosal);
			premium= (TextView) Surance.findViewById(R.id.premium);
			premium_total= (TextView) Surance.findViewById(R.id.premium_total);
			setData();
	}
	
	private List<ProductPlanBOEx> productplanAll = new ArrayList<ProductPlanBOEx>();
	//填写投保方案数据
	private void setData() {
		CustomerBO holderCus = EIApplication.getInstance().getHolderCustomerBO();// 投保人
		CustomerBO insuranceCus = EIApplication.getInstance().getInsuredCustomerBO();// 被保人
		if (insuranceCus==null||holderCus==null) {
			return;
		}
		tv_name.setText(holderCus.getChineseName());
		tv_name_by.setText(insuranceCus.getChineseName());
		//性别
		if (holderCus.getGender().equals("M")) {
			iv_gender.setImageResource(R.drawable.man);
		}else{
			iv_gender.setImageResource(R.drawable.woman);
		}
		if (insuranceCus.getGender().equals("M")) {
			iv_gender_by.setImageResource(R.drawable.man);
		}else{
			iv_gender_by.setImageResource(R.drawable.woman);
		}
		if(holderCus.getSmokeStatus().equals("1")){
			iv_smok.setImageResource(R.drawable.smok);
		}
		if(insuranceCus.getSmokeStatus().equals("1")){
			iv_smok_by.setImageResource(R.drawable.smok);
		}
		//年龄
		age.setText(""+holderCus.getCustomerAge());
		age_by.setText(""+insuranceCus.getCustomerAge());
		
		//职业名称
		String holder=TPDBServe.getClass3Job(holderCus.getOccupation());
		String insurance = TPDBServe.getClass3Job(insuranceCus.getOccupation());
			//方案产品及其豁免险
		List<ProductPlanBOEx> productplan = EIApplication.getInstance().getSessionProPlanExList();
		productplanAll.clear();
			for(int i=0;i<productplan.size();i++){
				productplanAll.add(productplan.get(i));
				if(productplan.get(i).getExemptPlan()!=null){
					productplanAll.add(productplan.get(i).getExemptPlan());
				}
			}
			
		// Both occupation texts are set when either lookup found a name.
		if(holder!=null||insurance!=null){
			tv_occupation.setText(holder);
			tv_occupation_by.setText(insurance);
		}
		
		// The total comes from a static in TPProductPlan, not from the rows listed here.
		premium_total.setText(TPProductPlan.Totalpremium);
		list_itme_prosal.setAdapter(new InsureAdapter(productplanAll));
	}

	// 公司简介弹出框
	private void initCompany(View parent) {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = 1.0f;
		getActivity().getWindow().setAttributes(lp);
		Company_profile.setFocusable(true);
		Company_profile.setOutsideTouchable(false);
		Company_profile.showAtLocation(((View) parent.getParent()),Gravity.CENTER, 0, 0);
		Company_profile.showAsDropDown(parent);//下拉显示
		ColorDrawable cd = new ColorDrawable(0x000000);//背景透明
		Company_profile.setBackgroundDrawable(cd);
	}

	// 全选或全不选
	private void isSelect(Boolean isAll) {
		ck_radio_cover.setChecked(isAll);
		ck_radio_company.setChecked(isAll);
		ck_radio_greeting.setChecked(isAll);
		ck_radio_Insurance.setChecked(isAll);
		ck_radio_Interest.setChecked(isAll);
		ck_radio_Income.setChecked(isAll);
		ck_radio_Individual.setChecked(isAll);
		if (isAll) {
			ll_ck_radio_cover.setBackgroundColor(getResources().getColor(R.color.proposal_make_back));
			ll_ck_radio_company.setBackgroundColor(getResources().getColor(R.color.proposal_make_back));
			ll_ck_radio_greeting.setBackgroundColor(getResources().getColor(R.color.proposal_make_back));
			ll_ck_radio_Insurance.setBackgroundColor(getResources().getColor(R.color.proposal_make_back));
			ll_ck_radio_Interest.setBackgroundColor(getResources().getColor(R.color.proposal_make_back));
			ll_ck_radio_Income.setBackgroundColor(getResources().getColor(R.color.proposal_make_back));
			ll_ck_radio_Individual.setBackgroundColor(getResources().getColor(R.color.proposal_make_back));
		} else {
			ll_ck_radio_cover.setBackgroundColor(getResources().getColor(R.color.color_write));
			ll_ck_radio_company.setBackgroundColor(getResources().getColor(R.color.color_write));
			ll_ck_radio_greeting.setBackgroundColor(getResources().getColor(R.color.color_write));
			ll_ck_radio_Insurance.setBackgroundColor(getResources().getColor(R.color.color_write));
			ll_ck_radio_Interest.setBackgroundColor(getResources().getColor(R.color.color_write));
			ll_ck_radio_Income.setBackgroundColor(getResources().getColor(R.color.color_write));
			ll_ck_radio_Individual.setBackgroundColor(getResources().getColor(R.color.color_write));
		}
	}

	//方案列表适配器
	class InsureAdapter extends BaseAdapter{
		List<ProductPlanBOEx> productplan;

		public InsureAdapter(List<ProductPlanBOEx> productplan2) {
			productplan=productplan2;
		}
		@Override
		public int getCount() {
			return productplan.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
				if(convertView==null){
					 convertView = Inflater.inflate(R.layout.el_item_insure, null);
					 holder =new ViewHolder();
					 holder.product_content= (TextView) convertView.findViewById(R.id.product_content);//产品名
					 holder.product_content_payment= (TextView) convertView.findViewById(R.id.product_content_payment);//缴费年
					 holder.product_content_Insurance= (TextView) convertView.findViewById(R.id.product_content_Insurance);//保险期间
					 holder.product_content_liability= (TextView) convertView.findViewById(R.id.product_content_liability);	//保额
					 holder.product_content_premium= (TextView) convertView.findViewById(R.id.product_content_premium);	//保费
					 holder.details = (RelativeLayout) convertView.findViewById(R.id.details);//dialog背景
					 convertView.setTag(holder);
				}else {
					holder =(ViewHolder) convertView.getTag();
				}
				ProductPlanBOEx bo=productplan.get(position);
				  ProductBasicBO bobase=bo.getProductBasicBO();
		          holder.product_content.setText(bo.getProductVulgo());
		          holder.product_content_payment.setText(bobase.getChargeYear()+"年");
		          // Sale type 5 shows units (1 when unset), type 3 shows the grade, and any other
		          // shows the amount in units of ten thousand; 500000 gives 50 before formatting.
		          if(bo.getSaleType().intValue()==5){
		        	  if(bo.getAppNum()==null){
		        		  holder.product_content_liability.setText("1"+"份");
		        	  }else{			 		        		  
		        		  holder.product_content_liability.setText(bo.getAppNum()+"份");
					 }
		          }else if (bo.getSaleType().intValue()==3) {
		        	  holder.product_content_liability.setText(bo.getGankCode()+"档");
		          }else {
		        	  holder.product_content_liability.setText(ArithUtils.formatMoneyMyriad(bo.getAmount().doubleValue()/10000)+"万元");
				}
		          if(position % 2 == 0){
						holder.details.setBackgroundColor(getResources().getColor(R.color.proposal_make_write));
				 }else{
						holder.details.setBackgroundColor(getResources().getColor(R.color.proposal_make_color));
				 }
		          if(bo.getPremuim()!=null){
		        	  holder.product_content_premium.setText(ArithUtils.formatMoneyMyriad(bo.getPremuim().doubleValue())+"元");
		          }else{
		        	  holder.product_content_premium.setText("0.00元"); 
		          }
		          //缴费期间
		          switch (bobase.getChargePeriod()) {
				case 1:
					  holder.product_content_payment.setText("趸缴");
					break;
				case 2:
					  holder.product_content_payment.setText(bobase.getChargeYear()+"年");					
					break;
				case 4:
					  holder.product_content_payment.setText("终身");					
					break;
				case 5:
					holder.product_content_payment.setText("不定期");					
					break;

				}
		        //保障期限
		          if(bobase.getCoveragePeriod()!=null){
		        	  switch (bobase.getCoveragePeriod()) {
					case 0:
						holder.product_content_Insurance.setText("无关");
						break;
					case 1:
						holder.product_content_Insurance.setText("保终身");
						break;
					case 2:
						holder.product_content_Insurance.setText(bobase.getCoveragePeriod()+"年");
						break;
					case 3:
						holder.product_content_Insurance.setText("保至"+bobase.getCoverageYear()+"岁");
						break;
					case 4:
						holder.product_content_Insurance.setText("按月保");
						break;
					case 5:
						holder.product_content_Insurance.setText("按天保");
						break;
					}
		          }
		          if(bo.getIsWaiver() == 1){
		        	  holder.product_content_payment.setText("1年");
					  holder.product_content_Insurance.setText("1年");
		          }
		          if(bo.getBelongMain()!=0){ //附加险
		        	  holder.product_content_Insurance.setText("1年");
		          }
			return convertView;
		}
		
		
		private  class ViewHolder{
			private TextView product_content,product_content_payment,product_content_Insurance,product_content_premium,
				product_content_liability,premium_total_content;
			private RelativeLayout details;//背景
		}
		
	}

	/**
	 * Always reports at least one row; a list of exactly one item shows only "暂无收益". Otherwise
	 * every row shows its policy year and age with the same total premium string.
	 */
	class MyIncomeAdapter extends BaseAdapter{
		List<InterestInfoBO> interestLilst;
		String total;

		public MyIncomeAdapter( List<InterestInfoBO> interestLilst,String total){
			this.interestLilst=interestLilst;
			this.total = total;
			
		}
		@Override
		public int getCount() {
			return interestLilst.size()>=1?interestLilst.size():1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
				if(convertView==null){
					 convertView = Inflater.inflate(R.layout.el_income_item, null);
					 holder =new ViewHolder();
					 holder.tv_one = (TextView) convertView.findViewById(R.id.tv_one);//第几年
					 holder.tv_two = (TextView) convertView.findViewById(R.id.tv_two);//被保人年龄
					 holder.tv_stree = (TextView) convertView.findViewById(R.id.tv_stree);//流出金额
					 convertView.setTag(holder);
				}else {
					holder =(ViewHolder) convertView.getTag();
				}
				// Even rows get the highlight colour; odd rows keep the colour of the recycled
				// view they were given.
				if (position%2==0) {
					convertView.setBackgroundColor(getResources().getColor(R.color.proposal_make_back));
				}
				if(interestLilst.size()==1){
					holder.tv_two.setText("暂无收益");
				}else{
					holder.tv_one.setText(""+ interestLilst.get(position).getPolicyYear());
					holder.tv_two.setText(""+ interestLilst.get(position).getAppAge());
					holder.tv_stree.setText(total);
				}
			return convertView;
		}
		private  class ViewHolder{
			private TextView tv_one,tv_two,tv_stree;
		}
	}

	//方案产品列表
	private List<ProductPlanBOEx> prodPlanBe = new ArrayList<ProductPlanBOEx>();
	/**
	 * Count of 714 replies and index of the next main product in productId; reset to 0 when a
	 * product is shown.
	 */
	private int i =0;
	private List<PremiumComputeBO> argBasicBOList =new ArrayList<PremiumComputeBO>();
	private List<PremiumComputeBO> productIdList =null;//传进来的数据数据
	private ArrayList<InsuranceBasicBOEx> ProdInsuranceMixBOList =  new ArrayList<InsuranceBasicBOEx>();//调用缓存数据
	private InsuranceBasicBOEx Insurance=null;
	private InsuranceBasicBOEx oneInsurance=null;
	/**
	 * Main-risk items picked in hessianRequestCome; productIdLists holds the single one being
	 * requested.
	 */
	private List<PremiumComputeBO> productId=new ArrayList<PremiumComputeBO>();
	private List<PremiumComputeBO> productIdLists=new ArrayList<PremiumComputeBO>();
	private String agentid =null;//请求工号
	private ArrayList<ProductInfoBOEx> productInfoBOExs = new ArrayList<ProductInfoBOEx>();

	// 在每个字符后加空格
	@SuppressLint("UseValueOf")
	private String setStringTrim(String s){ 
		StringBuffer  sb = new StringBuffer();
		char[] c = s.toCharArray();
		for(int i = 0;i<c.length;i++){  
		    Character chars = new Character(c[i]);
		    String ss = chars+ " ";
		    sb.append(ss);
		}
		return sb.toString();

	}
	/**
	 * Inflates a new row for every position with no reuse; each text gets an eight-space indent
	 * and spaced characters.
	 */
	class MyAdapter extends BaseAdapter
	{
		LayoutInflater layoutInflater=LayoutInflater.from(getActivity());
		String[] string;
		public MyAdapter(String[] string) {
			this.string=string;
		}
		@Override
		public int getCount() {
			return string.length;
		}

		@Override
		public Object getItem(int position) {
			return string[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=layoutInflater.inflate(R.layout.el_company_intro_item, null);
			TextView tv=(TextView) view.findViewById(R.id.company_tv);
			tv.setText( "        "+setStringTrim(string[position]));
			return view;
		}
	}

	/*-----------------------产品说明书数据--------------------------------------------*/
	 class  MyAdapterDescription extends BaseAdapter{
			
			@Override
			public int getCount() {
				return prodPlanBe.size();
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
					if(convertView==null){
						 convertView = Inflater.inflate(R.layout.el_description_item, null);
						 holder =new ViewHolder();
						 holder.tv_interest_name = (TextView) convertView.findViewById(R.id.tv_interest_name);
						 holder.tv_interest_ctrl = (TextView) convertView.findViewById(R.id.tv_interest_ctrl);
						 convertView.setTag(holder);
					}else {
						holder =(ViewHolder) convertView.getTag();
					}
					//先判断文件内容是否存在
					holder.tv_interest_name.setText(prodPlanBe.get(position).getProductId()+prodPlanBe.get(position).getProductVulgo());
					if(prodPlanBe.get(position).getFileContent()==null){
						holder.tv_interest_ctrl.setText("该产品暂无利益描述");
					}else{
					String productContent = prodPlanBe.get(position).getFileContent();
					holder.tv_interest_ctrl.setText(productContent);
					}
				return convertView;
			}
			
			private  class ViewHolder{
				private TextView tv_interest_name,tv_interest_ctrl;
			}
		}
	
	   /*----------------------end-------------------------*/
	private boolean isCastButton=false;/*是否点击了投保按钮*/
	
}
