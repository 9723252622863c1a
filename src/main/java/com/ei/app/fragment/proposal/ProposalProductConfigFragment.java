/*
 * Adapts the shared product-configuration page for proposal making. It hides the tab bar, and the
 * title's more-icon opens historical proposals on tab 0 but acts as a lock toggle on tab 1. The
 * lock lives in the session proposal held by EIApplication. Unlocking clears that state and tells
 * the generate-proposal page by sending message 10001. The parent fragment must be a
 * BaseCenterStepViewPagerFragment with that page at step index 2, because the notification casts
 * the parent and looks the page up there.
 */
package com.ei.app.fragment.proposal;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.ProposalInfoBOEx;
import com.ei.app.fragment.base.BaseCenterStepViewPagerFragment;
import com.ei.app.fragment.base.BaseCenterSwitchFragment;
import com.ei.app.fragment.base.BaseCenterViewPagerFragment;
import com.ei.app.fragment.planning.ProductConfigFragment;
import com.ei.app.fragment.planning.ProductConfigListFragment;
import com.ei.base.fragment.TPBaseCenterLCRSlideFragment;
import com.sys.util.adr.VibratorKit;

/**
 * 建议书制作 中 的 产品配置页面
 */
public class ProposalProductConfigFragment extends ProductConfigFragment{
	
	@Override
	protected void initWidgets() {
		super.initWidgets();
		
		setTabbarTitle("产品配置");
		// Starts with the same history icon that tab 0 of the switch listener sets.
		imgQueryMore.setImageResource(R.drawable.sel_proposal_his);
		imgQueryMore.setVisibility(View.VISIBLE);
		tvSwithTitle.setVisibility(View.GONE);
		setIsShowTabbar(false);
	}
	
	@Override
	protected void initWidgetsEvent() {
		super.initWidgetsEvent();
	}
	
	
	/**
	 * 获取标题的浮动Radio Btn 的点击事件
	 */
	@Override
	protected BaseCenterSwitchFragment.SwithBtnOnClickListener getSwithBtnOnClickListener() {
		return new TitlteSwithBtnOnClickListener();
	}
	
	
	
	@Override
	public TPBaseCenterLCRSlideFragment[] getDataFragment() {
		// Two inner tabs: index 0 is the product list and index 1 the proposal project. Both
		// defaultShowFragment and the switch listener rely on this order.
		return new TPBaseCenterLCRSlideFragment[]{new ProductConfigListFragment(),
				new ProposalProductProjectFragment()};
	}
	
	
	/**
	 * 从产品跳转到建议书时默认显示第二个页签。
	 */
	@Override
	protected void defaultShowFragment() {
		Bundle argBundle = getArguments();
		if(argBundle!=null && argBundle.containsKey("action") && "PRODUCT_TO_PROPOSAL".equals(argBundle.getString("action"))){
			// Simulates a tap on the second tab, so arriving from a product opens the proposal
			// project tab.
			rdgpTabhost.getChildAt(1).performClick();
		}else{
			super.defaultShowFragment();
		}
	}

	
	@Override
	protected void onReceiveMessage(int msgWhat, Object msg) {
		super.onReceiveMessage(msgWhat, msg);
		// Other message codes are left to the superclass; this only swaps the icon to the locked
		// image.
		if((10001==msgWhat)){//锁住建议书
			imgQueryMore.setImageResource(R.drawable.product_config_locked);
		}
	}
	
	/**
	 * 通知生成建议书页面建议书已解锁
	 */
	public void notificationProposalCreateFragmetOpenLock(){
		TPBaseCenterLCRSlideFragment proposalCreateFragment = ((BaseCenterStepViewPagerFragment)getParentFragment()).getCaseFragment(2); // ProposalMakeFragment stands at step 3 (ProposalMainFragment)
		
		Message msg = new Message();
		// No payload is attached; the receiver tells the unlock notice apart by its what code
		// alone.
		msg.what = 10001;
		proposalCreateFragment.getMessageHandler().sendMessage(msg);
	}

	protected class TitlteSwithBtnOnClickListener extends BaseCenterViewPagerFragment.MessageSwithBtnOnClickListener{
		
		protected TitlteSwithBtnOnClickListener(){
			super();
		}

		@Override
		public void onClick(RadioGroup radioGroup, RadioButton radioButton,int checkedIndex) {
			super.onClick(radioGroup, radioButton,checkedIndex);
			
			//产品配置
			if(checkedIndex==0){
				// Tab 0 shows both icons and rebinds the more-icon to open the history page,
				// replacing any lock listener set on tab 1.
				imgQueryswitch.setVisibility(View.VISIBLE);
				imgQueryMore.setVisibility(View.VISIBLE);
				imgQueryMore.setImageResource(R.drawable.sel_proposal_his);
				tvSwithTitle.setVisibility(View.GONE);
				
				imgQueryMore.setOnClickListener(new QueryMoreClick());
			}
			//配置方案
			else if(1==checkedIndex){

				imgQueryswitch.setVisibility(View.GONE);
				tvSwithTitle.setVisibility(View.GONE);
				imgQueryMore.setVisibility(View.VISIBLE);
				// The icon reflects the lock state at the moment the tab is selected; a later
				// 10001 message updates it to locked.
				if(ProposalCreateFragment.isExistLockedProposal()){
					imgQueryMore.setImageResource(R.drawable.product_config_locked);
				}else{
					imgQueryMore.setImageResource(R.drawable.product_config_not_lock_pre);
				}

				imgQueryMore.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						
						// When no proposal is locked, the tap does nothing.
						if(ProposalCreateFragment.isExistLockedProposal()){
							//震动提示并解除建议书锁定
							VibratorKit.getInstance().simpleBriefVibrator(80L);
							
							ProposalInfoBOEx proposalInfoBo = EIApplication.getInstance().getSessionProposalInfoBO();
							// Proposal id, lock flag and save type are cleared together, and the
							// object is written back to the session.
							proposalInfoBo.setProposalId(null);
							proposalInfoBo.setLocked(false);
							proposalInfoBo.setSaveTypeId(null);
							EIApplication.getInstance().setSessionProposalInfoBO(proposalInfoBo);
							
							imgQueryMore.setImageResource(R.drawable.product_config_not_lock_pre);

							//通知ProposalCreateFragment
							notificationProposalCreateFragmetOpenLock();
							
							Toast.makeText(getActivity(), "建议书已解锁！", Toast.LENGTH_SHORT).show();
							
						}
					}
				});
			}
		}
	}
	
	protected class QueryMoreClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			HistoricalProposalFragment fragment = new HistoricalProposalFragment();
			// Pushes the history page onto the fragment stack instead of switching tabs.
			pushFragmentController(fragment);
		}
	}
}
