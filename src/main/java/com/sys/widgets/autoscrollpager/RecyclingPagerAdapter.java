/*
 * A PagerAdapter that reuses page views. destroyItem takes a view out of the container and keeps
 * it. instantiateItem hands the most recently kept view to the subclass's getView as convertView
 * and adds the result to the container.
 */
package com.sys.widgets.autoscrollpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 回收页面视图的 PagerAdapter：移出的页面留作下一页 getView 的 convertView
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	private final List<View> recycledViews = new ArrayList<View>();

	/**
	 * convertView is null or a view from any earlier position, to be refilled; the returned view
	 * is added to the container, so it must have no other parent.
	 */
	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		recycledViews.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, since instantiateItem returns the view.
		return view == object;
	}
}
