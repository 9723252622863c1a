/*
 * Hosts a ViewPager whose pages are the fragments from getDataFragment, driven by the switch bar's
 * tabs, with tab i mapping to page i. Checking a tab goes through MessageSwithBtnOnClickListener,
 * which clicks an open query switch, passes the leaving page's forward data to the target page's
 * handler, and then jumps the pager to the target page. Query open and close calls are forwarded
 * to the page currently shown. backPager and forwardPager move by clicking the neighbouring tab,
 * so the bar and the pager stay in step.
 */
package com.ei.app.fragment.base;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ei.R;
import com.ei.base.fragment.TPBaseCenterLCRSlideFragment;

public abstract class BaseCenterViewPagerFragment extends BaseCenterSwitchFragment {
	/**
	 * Message what value used when page data is handed to the page being switched to.
	 */
	public static final int ViewPagerFragmentTransMessageWhat = 970001;
	
    protected ViewPager viewPager = null;
    protected TPBaseCenterLCRSlideFragment[] dataFragment = null;
	
	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sys_el_center_viewpager_fragment, null);
	}
		
	public abstract TPBaseCenterLCRSlideFragment[] getDataFragment();
	
	@Override
    protected void initWidgets() {
		super.initWidgets();
		// The array needs one fragment per tab, because a tab index is used directly as both array
		// index and page index.
		dataFragment = getDataFragment();		
		viewPager = (ViewPager)fgView.findViewById(R.id.viewpager);
    }
	
	@Override
    protected void initWidgetsData() {		
		super.initWidgetsData();
		viewPager.setAdapter(new TabhostPagerAdapter(getChildFragmentManager()));
		defaultShowFragment();
	}

	protected void defaultShowFragment(){
		// Needs at least one tab; clicking it checks the tab, and once the checked-change listener
		// is set, the listener selects page 0.
		rdgpTabhost.getChildAt(0).performClick();
	}
	
	@Override
	protected SwithBtnOnClickListener getSwithBtnOnClickListener() {		
		return new MessageSwithBtnOnClickListener();
	}
    
	private class TabhostPagerAdapter extends FragmentPagerAdapter {
		public TabhostPagerAdapter(FragmentManager fm) {
            super(fm);
        }
		
		@Override
		public Fragment getItem(int position) {
			return dataFragment[position];
		}
	
		@Override
		public int getCount() {
			return dataFragment.length;
		}
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
             return super.instantiateItem(container, position);
        }
        
	}
	
	@Override
	public void openQueryView(){
		// The page shown decides which fragment receives the call; the other three forwards below
		// work the same way.
		int position = viewPager.getCurrentItem();		
		TPBaseCenterLCRSlideFragment currentFragment = dataFragment[position];		
		currentFragment.openQueryView();
	}

	@Override
	public void closeQueryView(){
		int position = viewPager.getCurrentItem();		
		TPBaseCenterLCRSlideFragment currentFragment = dataFragment[position];		
		currentFragment.closeQueryView();
	}

	@Override
	public void openQueryMore(View v){
		int position = viewPager.getCurrentItem();		
		TPBaseCenterLCRSlideFragment currentFragment = dataFragment[position];		
		currentFragment.openQueryMore(v);
	}

	@Override
	public void closeQueryMore(View v){
		int position = viewPager.getCurrentItem();		
		TPBaseCenterLCRSlideFragment currentFragment = dataFragment[position];		
		currentFragment.closeQueryMore(v);
	}	
	
	/**
	 * With no pager yet this reports true, so backPager does nothing.
	 */
	public boolean isFirstPager() {
		if (viewPager != null) {
			int position = viewPager.getCurrentItem();
			if (position == 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	public boolean isLastPager() {
		if (viewPager != null) {
			// Three pages give a last index of 2, so this is true at position 2.
			int count = dataFragment.length - 1;
			int position = viewPager.getCurrentItem();
			if (count == position) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public void backPager() {
		if (!isFirstPager()) {
			int position = viewPager.getCurrentItem();
			// Clicking the tab, instead of setting the page directly, runs the checked-change
			// path, which moves the indicator and then switches the page.
			rdgpTabhost.getChildAt(position - 1).performClick();
		}
	}

	public void forwardPager() {
		if (!isLastPager()) {
			int position = viewPager.getCurrentItem();
			rdgpTabhost.getChildAt(position + 1).performClick();
		}
	}
	
	public class MessageSwithBtnOnClickListener implements BaseCenterSwitchFragment.SwithBtnOnClickListener {
		protected MessageSwithBtnOnClickListener() {
		}	

		@Override
		public void onClick(RadioGroup radioGroup, RadioButton selecedRiadoBtn, int checkedIndex) {
			// Read before setCurrentItem, so this is the page being left.
			int position = viewPager.getCurrentItem();
			TPBaseCenterLCRSlideFragment currentFragment = dataFragment[position];

			// The query switch is clicked once when its tag marks it open.
			if (isOpenedQuerySwitch()) {
				imgQueryswitch.performClick();
			}

			// Data goes to the target page's handler before the switch; sendMessage queues it, so
			// the handler processes it later on its looper.
			if (currentFragment.getForwardMessageData() != null) {
				TPBaseCenterLCRSlideFragment targetFragment = dataFragment[checkedIndex];
				Message msg = new Message();
				msg.what = ViewPagerFragmentTransMessageWhat;
				msg.obj = currentFragment.getForwardMessageData();
				targetFragment.getMessageHandler().sendMessage(msg);
			}
			
			// Passing false jumps straight to the page without a scroll animation.
			viewPager.setCurrentItem(checkedIndex, false);
			
	    }
	}
			
}
