/*
 * Builds the proposal-making screen, where the user picks one of twelve cover images and optional
 * content sections, then saves, archives, previews or sends the proposal. initWidgets creates one
 * radio button per cover drawable. initWidgetsData seeds the section-ID list and restores a locked
 * session proposal, and initWidgetsEvent wires the checkbox and button listeners. Each save path
 * calls setRequestBo to fill proposalInfoBOEx, then sends it with a save-type code (1 save, 2
 * archive, 3 preview). onResponsSuccess reads that code back under action tag 601 to decide what
 * happens next, while setLock and setunLock switch the form between read-only and editable.
 */
package com.ei.app.fragment.proposal;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalInfoBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.ProposalInfoBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.fragment.base.BaseCenterStepViewPagerFragment;
import com.ei.app.reqserve.ProposalRequestServer;
import com.ei.base.cache.StoreLocalDataServer;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.ei.base.reqserve.TPHessianPdfLoader;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProposalCreateFragment extends TPBaseCenterFragment {

	/**
	 * Proposal being edited, taken from the session or created by setRequestBo on the first
	 * request; its saveTypeId also records which kind of request is in flight.
	 */
	private ProposalInfoBOEx proposalInfoBOEx;
	/**
	 * One-based cover index, 0 meaning none chosen; checking the radio button at index 2 stores 3.
	 */
	private int proposalCoverId;
	private List<String> proposalPrIntegerlnId;// 产品手册ID

	private RadioGroup radiogroupCover ; 
	private CheckBox checkBoxCompany;
	private CheckBox checkBoxGreeting;
	private CheckBox checkBoxProfit;
	private CheckBox checkBoxEarning;
	private CheckBox checkBoxPerson;
	private Button save;
	private Button send;
	private Button pigeonhole;
	private Button preView;
	/**
	 * Becomes true on the first Save click and is never reset here; it decides whether Archive
	 * saves first and lets onResponsSuccess chain the archive, or archives directly.
	 */
	private boolean isSaveCheak = false;

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_proposal_create, null);
	}

	@Override
	protected void initWidgets() {

		setIsShowTabbar(false);
		setIsShowTabbarBack(false);

		radiogroupCover= ( RadioGroup )fgView.findViewById(R.id.radiogroup_proposal_img_layout);
		checkBoxCompany = (CheckBox) fgView.findViewById(R.id.checkbox_proposal_abstract);
		checkBoxGreeting = (CheckBox) fgView.findViewById(R.id.checkbox_proposal_greetings);
		checkBoxProfit = (CheckBox) fgView.findViewById(R.id.checkbox_proposal_profit);
		checkBoxEarning = (CheckBox) fgView.findViewById(R.id.checkbox_proposal_earnings);
		checkBoxPerson = (CheckBox) fgView.findViewById(R.id.checkbox_proposal_person);
		save = (Button) fgView.findViewById(R.id.btn_proposal_create_save);
		send = (Button) fgView.findViewById(R.id.btn_proposal_create_send);
		pigeonhole = (Button) fgView.findViewById(R.id.btn_proposal_create_pigeonhole);
		preView = (Button) fgView.findViewById(R.id.btn_proposal_create_preview);
		
		// Index i pairs cover[i] with coverPress[i], so both arrays must keep the same length and
		// order.
		for(int i = 0; i < cover.length; i++)
		{ 
			final int coverIndex = i;
			final RadioButton radio= new RadioButton(getActivity()); 
			// The cast requires radiogroupCover's parent to be a FrameLayout, otherwise
			// ClassCastException.
			FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) radiogroupCover .getLayoutParams();
			p.width = ViewGroup.LayoutParams.FILL_PARENT;
			p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			radio.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			radio.layout(1, 0, 1, 0);
			// A BitmapDrawable with no bitmap hides the default radio indicator, so only the
			// background cover shows until the button is checked.
			Bitmap b = null;
			radio.setButtonDrawable(new BitmapDrawable(b));
			radio.setBackgroundResource(cover[i]);
			
			radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Checking overlays the pressed image; unchecking restores the plain cover, so
					// only the current choice looks selected.
					if(isChecked){
						
						radio.setButtonDrawable(coverPress[coverIndex]);
						// The id is not cleared on uncheck, so it keeps the last checked cover.
						proposalCoverId = coverIndex + 1;
					}
					else{
						
						radio.setButtonDrawable(cover[coverIndex]);
					}
				}
			});
			
			radiogroupCover.addView(radio) ;
		} 
	}

	/** 方案封面图片 */
	public static int[]cover={				
		R.drawable.cover1,         // 0
		R.drawable.cover2,         // 1
		R.drawable.cover3,         // 2
		R.drawable.cover4,         // 3
		R.drawable.cover5,         // 4
		R.drawable.cover6,         // 5
		R.drawable.cover7,         // 6
		R.drawable.cover8,         // 7
		R.drawable.cover9,         // 8
		R.drawable.cover10,        // 9
		R.drawable.cover11,        // 10
		R.drawable.cover12         // 11
	};
	
	/** 方案封面选中时的图片 */
	public static int[]coverPress={				
		R.drawable.cover1_press,         // 0
		R.drawable.cover2_press,         // 1
		R.drawable.cover3_press,         // 2
		R.drawable.cover4_press,         // 3
		R.drawable.cover5_press,         // 4
		R.drawable.cover6_press,         // 5
		R.drawable.cover7_press,         // 6
		R.drawable.cover8_press,         // 7
		R.drawable.cover9_press,         // 8
		R.drawable.cover10_press,        // 9
		R.drawable.cover11_press,        // 10
		R.drawable.cover12_press         // 11
	};
	
	@Override
	protected void initWidgetsData() {
		// "1" and "4" belong to no checkbox, so they are sent with every request.
		proposalPrIntegerlnId = new ArrayList<String>();
		proposalPrIntegerlnId.add("1");
		proposalPrIntegerlnId.add("4");
		proposalInfoBOEx = EIApplication.getInstance().getSessionProposalInfoBO();
		if (proposalInfoBOEx != null) {// 当前已有方案
			// An unlocked session proposal restores nothing, and neither setLock nor setunLock
			// runs, leaving the layout's default widget states.
			if (proposalInfoBOEx.isLocked()) {// 方案已锁定
				if (proposalInfoBOEx.getSaveTypeId() != null && proposalInfoBOEx.getSaveTypeId() == 2) {
					send.setEnabled(true);
				} else {
					send.setEnabled(false);
				}

				setLock();

				 // Stored cover IDs are one-based, so ID 5 checks child 4 of the group.
				 if( proposalInfoBOEx.getProposalCoverId() !=null &&proposalInfoBOEx.getProposalCoverId()!=0){
	    			   ((RadioButton)radiogroupCover.getChildAt( proposalInfoBOEx .getProposalCoverId()-1 )).setChecked(true);
				  }
				// Stored IDs are mapped back onto checkboxes; "1", "4" and unknown IDs match none.
				// The field list is not replaced with the stored list and changes only through the
				// checkbox listeners.
				if (proposalInfoBOEx.getProposalPrIntegerlnId() != null && proposalInfoBOEx.getProposalPrIntegerlnId().size() > 0) {
					List<String> mList = proposalInfoBOEx.getProposalPrIntegerlnId();

					for (int i = 0; i < mList.size(); i++) {
						if (mList.get(i).equals("2")) {
							checkBoxCompany.setChecked(true);
						} else if (mList.get(i).equals("3")) {
							checkBoxGreeting.setChecked(true);
						} else if (mList.get(i).equals("5")) {
							checkBoxProfit.setChecked(true);
						} else if (mList.get(i).equals("6")) {
							checkBoxEarning.setChecked(true);
						} else if (mList.get(i).equals("8")) {
							checkBoxPerson.setChecked(true);
						}
					}
				}
			}
		} else {// 当前投保人无方案答卷
			setunLock();
		}

	}

	@Override
	protected void initWidgetsEvent() {

		// Each section checkbox adds its own ID when checked and removes one copy when unchecked:
		// company 2, greeting 3, profit 5, earning 6, person 8.
		checkBoxCompany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					proposalPrIntegerlnId.add("2");
				} else {
					if (proposalPrIntegerlnId.contains("2")) {
						delData("2");
					}
				}

			}
		});

		checkBoxGreeting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					proposalPrIntegerlnId.add("3");
				} else {
					if (proposalPrIntegerlnId.contains("3")) {
						delData("3");
					}
				}
			}
		});

		checkBoxProfit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					proposalPrIntegerlnId.add("5");
				} else {
					if (proposalPrIntegerlnId.contains("5")) {
						delData("5");
					}
				}
			}
		});

		checkBoxEarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					proposalPrIntegerlnId.add("6");
				} else {
					if (proposalPrIntegerlnId.contains("6")) {
						delData("6");
					}
				}
			}
		});

		checkBoxPerson.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					proposalPrIntegerlnId.add("8");
				} else {
					if (proposalPrIntegerlnId.contains("8")) {
						delData("8");
					}
				}
			}
		});

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Marking the save here means a later Archive sends type 2 at once, and this
				// save's success does not chain an archive.
				if (!isSaveCheak) {
					isSaveCheak = true;
				}
				setRequestBo();
				
				// 保存方案的SaveType为1
				proposalInfoBOEx.setSaveTypeId(1);
				ProposalRequestServer.saveProductSetInfo(ProposalCreateFragment.this, proposalInfoBOEx.toProposalInfoBO());
			}
		});

		pigeonhole.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setRequestBo must run first because it creates proposalInfoBOEx when null, and
				// the next line dereferences it.
				setRequestBo();

				// With no prior save, a type 1 request goes out and onResponsSuccess follows it
				// with a type 2 request, so Archive becomes save-then-archive.
				if (!isSaveCheak) {
					proposalInfoBOEx.setSaveTypeId(1);
					ProposalRequestServer.saveProductSetInfo(ProposalCreateFragment.this, proposalInfoBOEx.toProposalInfoBO());
				} else {
					proposalInfoBOEx.setSaveTypeId(2);
					ProposalRequestServer.saveProductSetInfo(ProposalCreateFragment.this, proposalInfoBOEx.toProposalInfoBO());
				}

			}
		});

		preView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setRequestBo();
				// Preview saves with type 3; the PDF download starts in onResponsSuccess once the
				// server answers.
				proposalInfoBOEx.setSaveTypeId(3);
				ProposalRequestServer.saveProductSetInfo(ProposalCreateFragment.this, proposalInfoBOEx.toProposalInfoBO());
			}

		});

		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Send is enabled by setLock and by initWidgetsData's locked branch, both reached
				// with proposalInfoBOEx set, so its proposalId is available here.
				String customerId = EIApplication.getInstance().getHolderCustomerBO().getPrecustId();
				String proposalId = proposalInfoBOEx.getProposalId();
				// Unlike the preview download in onResponsSuccess, this call also passes an empty
				// string, the holder's customer ID and true.
				TPHessianPdfLoader t = new TPHessianPdfLoader(ProposalCreateFragment.this, proposalId, proposalPrIntegerlnId, "", customerId, true);
				t.downLoadPDF();
			}
		});

	}

	/**
	 * Removes only the first matching entry because the loop breaks; any further duplicates stay.
	 * The returned list is the field itself.
	 */
	private List<String> delData(String value) {
		for (int i = 0; i < proposalPrIntegerlnId.size(); i++) {
			if (proposalPrIntegerlnId.get(i).equals(value)) {
				proposalPrIntegerlnId.remove(i);
				break;
			}
		}
		return proposalPrIntegerlnId;
	}

	/**
	 * Gathers holder and insured from EIApplication and writes them, the product list, cover,
	 * section IDs and timestamps into proposalInfoBOEx before every request.
	 */
	private void setRequestBo() {
		CustomerBO holderCus = EIApplication.getInstance().getHolderCustomerBO();
		CustomerBO insuranceCus = EIApplication.getInstance().getInsuredCustomerBO();
		// 当投保人和被保人是同一个人时，把两个人的关系都设成-1
		if (holderCus.getPrecustId().equals(insuranceCus.getPrecustId())) {
			// The relation codes are set on the objects EIApplication returns, not on copies made
			// here.
			holderCus.setRelaCode("-1");
			insuranceCus.setRelaCode("-1");
		}

		// 如果第一次创建方案，则new ProposalInfoBOEx
		if (proposalInfoBOEx == null) {
			proposalInfoBOEx = new ProposalInfoBOEx();
		}

		proposalInfoBOEx.setHolderCustomerBO(holderCus);
		proposalInfoBOEx.setInsuredCustomerBO(insuranceCus);
		proposalInfoBOEx.setProductList(ConstantKit.getAllProductPlanBos());
		proposalInfoBOEx.setProposalCoverId(proposalCoverId);
		proposalInfoBOEx.setProposalPrIntegerlnId(proposalPrIntegerlnId);
		// One Date instance is used, so make time and hold date are always equal.
		Date ptime = new Date();
		proposalInfoBOEx.setMakeTime(ptime);
		proposalInfoBOEx.setHoldDate(ptime);
	}

	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		super.onResponsSuccess(actionTag, resData);
		// 601 is the tag this handler treats as a save response; the branch comes from the
		// saveTypeId set before the request, not from the response.
		if (601 == actionTag) {
			ProposalInfoBO resultProposalInfoBo = (ProposalInfoBO) resData;
			if (StoreLocalDataServer.isSucceedServerReturn(resultProposalInfoBo)) {
				if (proposalInfoBOEx.getSaveTypeId() == 1) {// 保存成功
					Toast.makeText(getActivity(), "保存成功！", Toast.LENGTH_SHORT).show();
					// 保存成功后，将本地存储的方案号保存到 proposalInfoBOEx中返回来的方案号
					if (resultProposalInfoBo.getProposalId() != null) {
						proposalInfoBOEx.setProposalId(resultProposalInfoBo.getProposalId());
					}
					// Second step of Archive without a prior save: the proposal, now carrying the
					// server's ID, is resent as type 2.
					if (!isSaveCheak) {
						proposalInfoBOEx.setSaveTypeId(2);
						ProposalRequestServer.saveProductSetInfo(ProposalCreateFragment.this, proposalInfoBOEx.toProposalInfoBO());
					}
				} else if (proposalInfoBOEx.getSaveTypeId() == 2) {// 归档成功
					Toast.makeText(getActivity(), "归档成功！", Toast.LENGTH_SHORT).show();

					// 锁定方案答卷
					setLock();

					// The locked flag and session copy let isExistLockedProposal and later visits
					// to this screen see the lock.
					proposalInfoBOEx.setLocked(true);

					notificationProductConfigFragmetLocked();

					EIApplication.getInstance().setSessionProposalInfoBO(proposalInfoBOEx);
					System.out.println(proposalInfoBOEx);
				} else if (proposalInfoBOEx.getSaveTypeId() == 3) {// 预览成功
					Toast.makeText(getActivity(), "开始下载PDF！", Toast.LENGTH_SHORT).show();
					String proposalId = proposalInfoBOEx.getProposalId();
					// Covers a preview of a proposal never saved before, whose ID exists only in
					// the response.
					if (proposalId == null) {
						proposalId = resultProposalInfoBo.getProposalId();
					}
					TPHessianPdfLoader t = new TPHessianPdfLoader(ProposalCreateFragment.this, proposalId, proposalPrIntegerlnId);
					t.downLoadPDF();
				}
			} else {
				// Prefers the server's error message and falls back to a generic failure text.
				if (resultProposalInfoBo.getError().getReturnMsg() != null) {
					Toast.makeText(getActivity(), resultProposalInfoBo.getError().getReturnMsg(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), "保存失败！", Toast.LENGTH_SHORT).show();
				}

			}

		}

	}

	/**
	 * Makes sections and covers clickable, enables Save and disables Send with its inactive
	 * background.
	 */
	private void setunLock() {
		checkBoxCompany.setClickable(true);
		checkBoxGreeting.setClickable(true);
		checkBoxProfit.setClickable(true);
		checkBoxEarning.setClickable(true);
		checkBoxPerson.setClickable(true);
		for (int i = 0; i < radiogroupCover.getChildCount(); i++) {
			((RadioButton) radiogroupCover.getChildAt(i)).setClickable(true);
		}
		save.setBackgroundResource(R.drawable.sel_proposal_create_save);
		send.setBackgroundResource(R.drawable.proposal_create_send_press_unused);
		save.setEnabled(true);
		send.setEnabled(false);
	}
	/**
	 * Inverse of setunLock: sections and covers stop responding to taps, Save is disabled and Send
	 * enabled.
	 */
	private void setLock() {
		checkBoxCompany.setClickable(false);
		checkBoxGreeting.setClickable(false);
		checkBoxProfit.setClickable(false);
		checkBoxEarning.setClickable(false);
		checkBoxPerson.setClickable(false);

		for (int i = 0; i < radiogroupCover.getChildCount(); i++) {
			((RadioButton) radiogroupCover.getChildAt(i)).setClickable(false);
		}
		save.setBackgroundResource(R.drawable.proposal_create_save_press_used);
		send.setBackgroundResource(R.drawable.sel_proposal_create_send);
		save.setEnabled(false);
		send.setEnabled(true);
	}

	/**
	 * 当前是否存在已锁定的方案
	 * 
	 * @return true 存在 false 不存在
	 */
	public static boolean isExistLockedProposal() {
		// True only when a session proposal exists and is locked; a null session proposal gives
		// false.
		return EIApplication.getInstance().getSessionProposalInfoBO() == null || EIApplication.getInstance().getSessionProposalInfoBO().isLocked() == false ? false
				: true;
	}

	/** 通知方案产品配置 方案已被锁定 */
	public static final int LockedProposalMessageWhat = 10001;

	/**
	 * 通知方案产品配置方案已被锁定
	 */
	public void notificationProductConfigFragmetLocked() {
		// Assumes the parent is a BaseCenterStepViewPagerFragment whose page 0 is a
		// ProposalProductConfigFragment; that page's handler receives message 10001.
		ProposalProductConfigFragment proposalProductConfigFragment = (ProposalProductConfigFragment) ((BaseCenterStepViewPagerFragment) getParentFragment()).getCaseFragment(0);
		Message msg = new Message();
		msg.what = LockedProposalMessageWhat;
		proposalProductConfigFragment.getMessageHandler().sendMessage(msg);
	}

	/**
	 * 此方法主要用于消息接收时，做相关的更新业务处理
	 * 
	 * @param msgWhat
	 *            消息ID
	 * @param obj
	 *            消息参数
	 */
	@Override
	protected void onReceiveMessage(int msgWhat, Object obj) {
		super.onReceiveMessage(msgWhat, obj);
		LogUtils.e("msgWhat == " + msgWhat);
		// On an unlock message the proposal is reloaded from the session and the form becomes
		// editable again.
		if (OpenLockProposalMessageWhat == msgWhat) {
			proposalInfoBOEx = EIApplication.getInstance().getSessionProposalInfoBO();
			setunLock();
		}
	}

	/** 解除方案锁定 */
	public static final int OpenLockProposalMessageWhat = 10001;

}
