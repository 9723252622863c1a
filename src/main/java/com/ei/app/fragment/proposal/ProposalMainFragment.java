/*
 * Hosts the three-step proposal workflow of product configuration, benefit illustration and
 * proposal generation as pages of a step view pager with a bottom radio switch. getFragments
 * builds the pages in that order, and the bottom buttons are addressed by the same indexes 0 to 2.
 * Before switching, the buttons for steps 2 and 3 check session state in EIApplication. Selecting
 * step 2 also pings that page through its message handler.
 */
package com.ei.app.fragment.proposal;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.fragment.base.BaseCenterStepViewPagerFragment;
import com.ei.app.fragment.interest.Before.ProjectInterestFragment;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.ei.base.fragment.TPBaseCenterLCRSlideFragment;
import com.sys.base.fragment.BaseCenterLCRSlideFragment;
import com.sys.util.adr.ToastUtils;
import com.sys.widgets.button.EIRadioButton;

/**
 * 建议书制作 主页面
 */
public class ProposalMainFragment extends BaseCenterStepViewPagerFragment{

	@Override
	protected void initWidgets() {
		super.initWidgets();
	}
	
	@Override
	public String[] getFragmentTitles() {
		// Titles, drawables and pages are all listed in the same step order.
		return new String[]{"产品配置","利益演示","生成建议书"};
	}

	@Override
	public int[] getBottomDrawableIds() {
		return new int[]{
				R.drawable.sel_swith_product_config,
				R.drawable.sel_swith_interest_show,
				R.drawable.sel_swith_create_proposal};
	}

	@Override
	protected void initWidgetsEvent() {
		super.initWidgetsEvent();
		// Swaps in the subclass listener below, which adds the benefit-page notification to the
		// base switching behaviour.
		bottomSwitchRadioGroup.setOnCheckedChangeListener(new ProductBottomSwitchRadioGroupCheckedChangeListener());
	}

	@Override
	protected void initBottomSwithRadioBtn() {
		super.initBottomSwithRadioBtn();
		//利益演示向导按钮事件拦截
		EIRadioButton createProposalRadioBtn = (EIRadioButton)bottomSwitchRadioGroup.getChildAt(1);
		// Guard for the step 2 button. It returns true only when a policyholder is set in the
		// session and the session plan map is non-null and non-empty. Otherwise it shows a toast
		// naming the first missing item and returns false.
		createProposalRadioBtn.setInterceptClick(new EIRadioButton.InterceptClick(){
			@Override
			public boolean isInterceptClick() {
				boolean isInterceptClick = false;
				//未选择投保人，提示选择投保人
				if(EIApplication.getInstance().getHolderCustomerBO()==null){
					ToastUtils.shortShow(getActivity(), "请选择投保人");
				}
				//未配置投保方案，提示配置投保方案
				else if(EIApplication.getInstance().getSessionProPlanMap()==null || EIApplication.getInstance().getSessionProPlanMap().isEmpty()){
					ToastUtils.shortShow(getActivity(), "请配置投保方案");
				}
				//可以正常拦截单击事件
				else{
					isInterceptClick = true;
				}
				
				return isInterceptClick;
			}
		});
		
		//生成建议书向导按钮事件拦截
		EIRadioButton createProposalRadioBtn1 = (EIRadioButton)bottomSwitchRadioGroup.getChildAt(2);
		// Same checks for the step 3 button, so generating a proposal needs the same policyholder
		// and plan as showing benefits.
		createProposalRadioBtn1.setInterceptClick(new EIRadioButton.InterceptClick(){
			@Override
			public boolean isInterceptClick() {
				boolean isInterceptClick = false;
				//未选择投保人，提示选择投保人
				if(EIApplication.getInstance().getHolderCustomerBO()==null){
					ToastUtils.shortShow(getActivity(), "请选择投保人");
				}
				//未配置投保方案，提示配置投保方案
				else if(EIApplication.getInstance().getSessionProPlanMap()==null || EIApplication.getInstance().getSessionProPlanMap().isEmpty()){
					ToastUtils.shortShow(getActivity(), "请配置投保方案");
				}
				//可以正常拦截单击事件
				else{
					isInterceptClick = true;
				}
				
				return isInterceptClick;
			}
		});
	}
	
	@Override
	public TPBaseCenterLCRSlideFragment[] getFragments() {
		ProposalProductConfigFragment productConfigFragment = new ProposalProductConfigFragment();
		
		Bundle argBundle = getArguments();
		// Only the presence of the "action" key is checked, so any value makes the config page
		// receive "PRODUCT_TO_PROPOSAL". Its defaultShowFragment then opens its second tab, and
		// without this bundle it starts on its default tab.
		if(argBundle!=null && argBundle.containsKey("action")){
			Bundle productConfigBundle = new Bundle();
			productConfigBundle.putString("action", "PRODUCT_TO_PROPOSAL");
			
			productConfigFragment.setArguments(productConfigBundle);
		}
		
		// Array order fixes the step indexes: 0 config, 1 interest, 2 make. The config page
		// fetches index 2 to send its unlock notice, and the listener below reads fragments[1].
		TPBaseCenterLCRSlideFragment[] fragments = new TPBaseCenterFragment[]{
				productConfigFragment,
				new ProjectInterestFragment(),
				new ProposalMakeFragment()};
		
		return fragments;
	}

	public class ProductBottomSwitchRadioGroupCheckedChangeListener extends BottomSwitchRadioGroupCheckedChangeListener{
		
		public ProductBottomSwitchRadioGroupCheckedChangeListener(){
			super();
		}
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			super.onCheckedChanged(group, checkedId);
			RadioButton selecedRiadoBtn = (RadioButton)bottomSwitchRadioGroup.findViewById(checkedId);
			// Position of the checked button within the group, for example 1 for the middle
			// button.
			int checkedIndex = getSelecedRiadoBtnIndex(selecedRiadoBtn);
			if(1==checkedIndex){//利益演示
				super.onCheckedChanged(group, checkedId);
				BaseCenterLCRSlideFragment baseFrag = fragments[1];
				// After the switch to step 2, an empty message with what 0 goes to the interest
				// page's handler.
				baseFrag.getMessageHandler().sendEmptyMessage(0);
			}else{
				super.onCheckedChanged(group,checkedId);
			}
		}
	}
}
