/*
 * Settings screen that pages through three account fragments in a ViewPager driven by a
 * radio-button tab bar. An indicator image slides under the checked tab. oninitCenterView inflates
 * the layout and fills the @ViewInject fields. initWidgetsEvent checks the first tab, and
 * initWidgetsData builds the pages in the order leverage, income, long, which the switch in
 * onClick relies on. A checked-tab change animates the indicator, then moves the pager.
 */
package com.ei.app.fragment.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.fragment.fouraccount.IncomeAccountFragment;
import com.ei.app.fragment.fouraccount.LeverageAccountFragment;
import com.ei.app.fragment.fouraccount.LongAccountFragment;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sys.base.fragment.BaseSlideFragment;
import com.sys.util.adr.ViewSet;

import java.util.ArrayList;
import java.util.List;

public class RecommendedroductFragment extends TPBaseCenterFragment{
	
	/**
	 * These fields are filled by ViewUtils.inject in oninitCenterView, so they are null before it
	 * runs.
	 */
	@ViewInject(R.id.IncomeAccount)
	private RadioButton IncomeAccount;
	@ViewInject(R.id.leverageAccount)
	private RadioButton leverageAccount;
	@ViewInject(R.id.longAccount)
	private RadioButton longAccount;
	/** 指引栏布局集合 */
	@ViewInject(R.id.rdgp_tabhost_intro)
	private RadioGroup rdgp_tabhost;
	
	@ViewInject(R.id.viewpager_intro)
	private ViewPager viewPager;
	private List<BaseSlideFragment> fragments = new ArrayList<BaseSlideFragment>();
	/** 名称 */
	private String[] tabName;
	/** 导航栏下部的滚动条图片 */
	@ViewInject(R.id.img_tabhost_intro)
	private ImageView img_tabhost_intro;
	/** 每次切换时动画条相对移动的起始位置 */
	int mCurrentCheckedRadioLeft;
	
	private View view;

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view= inflater.inflate(R.layout.fourrecommend, container, false);
		ViewUtils.inject(this, view);
		ViewSet.getScreen(this.getActivity());
		return view;
	}

	@Override
	protected void initWidgets() {
		
	}

	@Override
	protected void initWidgetsEvent() {
		// The first tab is clicked before the listener is attached, so it becomes checked without
		// an animation or a page change; the pager starts on page 0 anyway.
		rdgp_tabhost.getChildAt(0).performClick();
		rdgp_tabhost.setOnCheckedChangeListener(new TabhostRadioGroupCheckedChangeListener());
		
	}

	@Override
	protected void initWidgetsData() {
		this.setTabbarTitle("推荐产品设置");
		EIApplication.getInstance().setSign(0);
		// List index is the page index: leverage 0, income 1, long 2, matching the switch in
		// onClick.
		fragments.add(new LeverageAccountFragment());// 杠杆账户
		fragments.add(new IncomeAccountFragment());// 收益账户
		fragments.add(new LongAccountFragment());// 长期收益账户
		ProductPagerAdapter adapter = new ProductPagerAdapter(this.getChildFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		
	}
	
	/**
	 * Shown again on return from TPProductList (the shell hides a screen under the one it pushes): the pages are
	 * attached anew, so each lists its account's products again, those just set (751) included.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			int current = viewPager.getCurrentItem();
			viewPager.setAdapter(new ProductPagerAdapter(this.getChildFragmentManager(), fragments));
			// The page the user was on is restored without a scroll animation.
			viewPager.setCurrentItem(current, false);
		}
	}

	/**
	 * 根据id参数，切换viewpage对应页面
	 * 
	 * @param checkedIndex
	 */
	private void onClick(int checkedIndex) {
		// Maps a tab id to its page index. An unknown id leaves the page unchanged.
		switch (checkedIndex) {
		case R.id.leverageAccount:// 杠杆账户
			viewPager.setCurrentItem(0);
			break;
		case R.id.IncomeAccount:
			viewPager.setCurrentItem(1);
			break;
		case R.id.longAccount:
			viewPager.setCurrentItem(2);

			break;

		default:
			break;
		}
	}
	
	/**
	 * tabhost 指引radiogrop选中值改变时监听器
	 */
	private class TabhostRadioGroupCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int checkedRadioId) {
			// 通过按钮id获取选中的按钮，动态移动动画条到对应位置
			RadioButton selecedRiadoBtn = (RadioButton) radioGroup.findViewById(checkedRadioId);
			if (selecedRiadoBtn == null) {
				return;
			}

			// Slides the indicator horizontally in pixels, from the last checked tab's left edge
			// to the new one's, linearly over 100 ms.
			TranslateAnimation animation = new TranslateAnimation(mCurrentCheckedRadioLeft, selecedRiadoBtn.getLeft(),
					0f, 0f);
			animation.setInterpolator(new LinearInterpolator());
			animation.setDuration(100);
			animation.setFillEnabled(true);
			animation.setFillBefore(true);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// 动画结束后把动画条固定到选中按钮下方
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_tabhost_intro
							.getLayoutParams();
					// Once the animation ends, the indicator is fixed under the tab. Example: a
					// tab at left 240 and width 120 gives leftMargin 250 and width 120.
					layoutParams.leftMargin = selecedRiadoBtn.getLeft() + 10;
					layoutParams.width = selecedRiadoBtn.getWidth();
					img_tabhost_intro.setLayoutParams(layoutParams);
				}
			});
			img_tabhost_intro.startAnimation(animation);

			// Saved as the starting point of the next animation.
			mCurrentCheckedRadioLeft = selecedRiadoBtn.getLeft();
			onClick(checkedRadioId);

		}

	}
	
	/**
	 * 根据RadioButton对象获取RadioButton的顺序
	 */
	protected int getSelecedRiadoBtnIndex(RadioButton selecedRiadoBtn) {
		// Returns the index of the tab name equal to the button's text, or 0 when none matches.
		int index = 0;
		for (int i = 0; i < tabName.length; i++) {
			String strVarTagName = tabName[i];
			if (strVarTagName.equals(selecedRiadoBtn.getText())) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	/** 集成fragmentadapter */
	private class ProductPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Holds the fragment's own list, so getItem returns those instances rather than creating
		 * new pages.
		 */
		private List<BaseSlideFragment> fragments;

		public ProductPagerAdapter(FragmentManager fm, List<BaseSlideFragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments == null ? null : fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments == null ? 0 : fragments.size();
		}

	}

}
