/*
 * Runs the planning flow as a three-step pager: product choice, benefit demo and proposal, each
 * with a bottom radio button. The base class builds the pages from the titles, drawables and
 * fragments given here. The bottom radio group gets its own listener: choosing the demo tab tells
 * that page to refresh, and choosing the proposal tab pushes a new proposal fragment instead of
 * switching pages.
 */
package com.ei.app.fragment.planning;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.fragment.base.BaseCenterStepViewPagerFragment;
import com.ei.app.fragment.interest.Before.ProjectInterestFragment;
import com.ei.app.fragment.proposal.ProposalMainFragment;
import com.ei.app.fragment.test.EmptyFragment;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.ei.base.fragment.TPBaseCenterLCRSlideFragment;
import com.sys.base.fragment.BaseCenterLCRSlideFragment;
import com.sys.util.adr.ToastUtils;
import com.sys.widgets.button.EIRadioButton;

public class ProductPlannigFragment extends BaseCenterStepViewPagerFragment{
	
	/**
	 * Value of the "action" argument sent to ProposalMainFragment, which the proposal page can
	 * check to see it was opened from here.
	 */
	public static final String PRODUCT_TO_PROPOSAL = "PRODUCT_TO_PROPOSAL";
	
	@Override
	public String[] getFragmentTitles() {
		// Titles, drawables and fragments are matched by position, so the three arrays must stay
		// the same length and order.
		return new String[]{"产品选择","利益演示","建议书"};
	}

	@Override
	public int[] getBottomDrawableIds() {
		return new int[]{R.drawable.sel_swith_product_config,R.drawable.sel_swith_interest_show,R.drawable.sel_swith_proposal};
	}
	
	
	@Override
	public TPBaseCenterLCRSlideFragment[] getFragments() {
		// The third slot holds an EmptyFragment because selecting index 2 pushes
		// ProposalMainFragment instead of showing this page.
		return new TPBaseCenterFragment[]{new ProductConfigFragment(),new ProjectInterestFragment(),new EmptyFragment()};
	}
	
	@Override
	protected void initWidgetsEvent() {
		super.initWidgetsEvent();
		bottomSwitchRadioGroup.setOnCheckedChangeListener(new ProductBottomSwitchRadioGroupCheckedChangeListener());
	}

	@Override
	protected void initBottomSwithRadioBtn() {
		super.initBottomSwithRadioBtn();
		// Child 1 is the benefit demo tab; its click check depends on whether a plan is stored in
		// the session.
		final EIRadioButton createProposalRadioBtn = (EIRadioButton)bottomSwitchRadioGroup.getChildAt(1);
		createProposalRadioBtn.setInterceptClick(new EIRadioButton.InterceptClick() {
			@Override
			public boolean isInterceptClick() {
				boolean isIntercept=false;
				// Returns true only when the session plan map has entries; when it is missing or
				// empty, a toast asks the user to set up an insurance plan and it returns false.
				if(null==EIApplication.getInstance().getSessionProPlanMap()||EIApplication.getInstance().getSessionProPlanMap().isEmpty()){
					ToastUtils.shortShow(getActivity(), "请配置投保方案");
				}else{
					isIntercept=true;
				}
				return isIntercept;
			}
		});
	}





	public class ProductBottomSwitchRadioGroupCheckedChangeListener extends BottomSwitchRadioGroupCheckedChangeListener{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton selecedRiadoBtn = (RadioButton)bottomSwitchRadioGroup.findViewById(checkedId);
			int checkedIndex = getSelecedRiadoBtnIndex(selecedRiadoBtn);
			
			// For the demo tab, the base listener switches the page first, then message 0 tells
			// fragments[1] to reload its data.
			if(1==checkedIndex){//利益演示时通知其刷新数据
				//调用父类的方法
				super.onCheckedChanged(group, checkedId);
				BaseCenterLCRSlideFragment baseFrag = fragments[1];
				baseFrag.getMessageHandler().sendEmptyMessage(0);
			}else if(2==checkedIndex){
				ProposalMainFragment proposalFragment = new ProposalMainFragment();
				Bundle argBundle = new Bundle();
				argBundle.putString("action", PRODUCT_TO_PROPOSAL);
				proposalFragment.setArguments(argBundle);
				pushFragmentController(proposalFragment);
			}else{
				super.onCheckedChanged(group, checkedId);
			}
		}
		
	}
}
