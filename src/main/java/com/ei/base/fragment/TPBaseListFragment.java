/*
 * Abstract list base whose initTableView only delegates, keeping BaseListSlideFragment's table
 * setup unchanged.
 */
package com.ei.base.fragment;

import com.sys.base.fragment.BaseListSlideFragment;

public abstract class TPBaseListFragment extends BaseListSlideFragment {
	
	/**
	 * tableview简单绘制
	 */
	@Override
	protected void initTableView() {
		super.initTableView();
	}
}
