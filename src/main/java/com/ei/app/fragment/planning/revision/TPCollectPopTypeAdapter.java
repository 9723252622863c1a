/*
 * Shows five plan-type rows, each with a fixed icon chosen by row position and an optional star
 * rating. The ratings come from a five-slot list that setData fills. Each slot holds [rating, star
 * count], and an empty slot hides the stars.
 */
package com.ei.app.fragment.planning.revision;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.sys.util.adr.WidgetsKit;

import java.util.ArrayList;
import java.util.List;

public class TPCollectPopTypeAdapter extends UITableViewAdapter {
	
	private TPProductPlan frag;
	private LayoutInflater inflater = null;
	/**
	 * The capacity is 5 but the size starts at 0, so the table shows no rows until setData is
	 * called.
	 */
	private ArrayList<List<Integer>> typeList = new ArrayList<List<Integer>>(5);
	private Context context;
	
	public TPCollectPopTypeAdapter(TPProductPlan frag) {
		this.frag = frag;
		context = frag.getActivity();
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * The first call replaces the list with five null slots and later calls only overwrite one
	 * slot. position must be 0 to 4, or set throws.
	 */
	public void setData(int position, List<Integer> type) {
		if(typeList == null || typeList.size() < 5) {
			typeList = new ArrayList<List<Integer>>(5);
			typeList.add(null);
			typeList.add(null);
			typeList.add(null);
			typeList.add(null);
			typeList.add(null);
		}
		typeList.set(position, type);
	}

	@Override
	public int rowsInSection(int section) {
		return typeList.size();
	}

	@Override
	public int viewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(IndexPath indexPath) {
		return 0;
	}

	@Override
	public View viewWithType(int type) {
		return inflater.inflate(R.layout.el_product_collect_type_item_revision, null);
	}

	@Override
	public void initViewHolder(int type, View v, ViewHolder holder) {
		holder.holderView(v.findViewById(R.id.tvPlanTypeImg));
		holder.holderView(v.findViewById(R.id.rbPlanStar));
	}

	@Override
	public void initViewForRowAtIndexPath(IndexPath indexPath, int type, ViewHolder holder) {
		TextView tvPlanTypeImg = (TextView)holder.findViewById(R.id.tvPlanTypeImg);
		RatingBar rbPlanStar = (RatingBar)holder.findViewById(R.id.rbPlanStar);
		List<Integer> list = this.typeList.get(indexPath.row);
		// Index 1 is the star count and index 0 the rating, so a non-null list needs at least two
		// elements. A missing or zero star count hides the bar but keeps its space.
		if (list == null || list.get(1) == null || list.get(1) == 0) {
			WidgetsKit.setViewShowState(rbPlanStar, View.INVISIBLE);
		}
		else {
			WidgetsKit.setViewShowState(rbPlanStar, View.VISIBLE);
			rbPlanStar.setNumStars(list.get(1));
			// A null rating shows no filled stars; [3, 5] shows 3 of 5 stars.
			int point = list.get(0) == null ? 0 : list.get(0);
			rbPlanStar.setRating(point);
		}
		setTypeImg(tvPlanTypeImg, indexPath.row);
	}
	
	/**
	 * 根据项目分类设置各计划类别图标
	 * @param v
	 * @param position
	 */
	private void setTypeImg(View v, int position) {
		// Row positions 0 to 4 map one to one to the five type icons.
		switch (position) {
		case 0:
			v.setBackgroundResource(R.drawable.product_type_protection_pressed);//保障型
			break;
		case 1:
			v.setBackgroundResource(R.drawable.product_type_health_pressed);//健康型
			break;
		case 2:
			v.setBackgroundResource(R.drawable.product_type_elder_pressed);//养老型
			break;
		case 3:
			v.setBackgroundResource(R.drawable.product_type_financing_pressed);//理财型
			break;
		case 4:
			v.setBackgroundResource(R.drawable.product_type_child_pressed);//子女教育型
			break;
		}
	}

	@Override
	public void itemSelectedAtIndexPath(IndexPath indexPath) {
	}
	
	
	/**
	 * Returns the same list the adapter uses, not a copy.
	 */
	public ArrayList<List<Integer>> getTypeList() {
		return typeList;
	}
}
