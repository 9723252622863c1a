/*
 * Concrete no-op implementation of BaseSlideFragment's setup hooks: it supplies no center view and
 * leaves widget creation, events and data empty, so subclasses override only the steps they need.
 */
package com.ei.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sys.base.fragment.BaseSlideFragment;

public class TPBaseFragment extends BaseSlideFragment {
	/**
	 * 获取 填充的布局Layout视图
	 */
	@Override
	protected View oninitCenterView(LayoutInflater inflaterOld, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/**
	 * 初始化UI视图
	 */
	@Override
	protected void initWidgets() {

	}

	/**
	 * 初始化设置事件
	 */
	@Override
	protected void initWidgetsEvent() {
	}

	@Override
	protected void initWidgetsData() {
	}
}
