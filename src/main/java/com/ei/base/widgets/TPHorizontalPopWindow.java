/*
 * Shows a full-width PopupWindow containing a horizontally scrolling row of strings, such as a
 * numeric range, in NavigationHorizontalScrollView. The list is either built from an inclusive int
 * range or passed in. The inner adapter reads the strList field on every call, so updateList
 * replaces that field and then notifies the adapter. showPop records the position to select, using
 * the middle of the list when it is -1. After the scroll view draws, the callback selects that
 * position unless the view already has a current position of its own.
 */
package com.ei.base.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ei.R;
import com.sys.util.NumberUtils;
import com.sys.util.adr.ViewSet;

import java.util.ArrayList;

public class TPHorizontalPopWindow extends PopupWindow  {

	private Context context;
	private NavigationHorizontalScrollView mHorizontalScrollView;
	/**
	 * Shared with NavigationAdapter, which reads it on each getCount, getItem and getView.
	 */
	private ArrayList<String> strList = new ArrayList<String>();

	private NavigationAdapter mAdapter;
	/**
	 * Position requested by the last showPop; it stays -1 until then.
	 */
	private int curPosition = -1;

	public TPHorizontalPopWindow(Context context,int min,int max) {
		super(context);
		this.context = context;
		strList = initAgeList(min,max);
		initPop();
	}

	public TPHorizontalPopWindow(Context context,ArrayList<String> ageList){
		super(context) ;
		this.context = context ;
		this.strList = ageList ;
		initPop();
	}

	private void initPop() {
		View ageLayout = LayoutInflater.from(context).inflate(R.layout.el_horizontal_string_popwindow, null);

		this.setContentView(ageLayout);
		this.setAnimationStyle(R.style.Animation_Popwindow);
		this.setWidth(ViewSet.getScreenWidth());
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(0));

		mHorizontalScrollView = (NavigationHorizontalScrollView) this.getContentView().findViewById(R.id.horizontal_scrollview);
		mHorizontalScrollView.setSideView(this.getContentView().findViewById(R.id.iv_pre),this.getContentView().findViewById(R.id.iv_next));

        mAdapter = new NavigationAdapter();
        mHorizontalScrollView.setAdapter(mAdapter);

		// Prefers the scroll view's own current position and falls back to curPosition only while
		// the view reports -1.
		mHorizontalScrollView.setAfterDraw(new NavigationHorizontalScrollView.ScrollAfterDraw() {
			@Override
			public void afterDrawListener() {
				mHorizontalScrollView.setDefItem(mHorizontalScrollView.getCurPosition() == -1?curPosition:mHorizontalScrollView.getCurPosition());
			}
		});
	}


	/**
	 *  设置item点击事件
	 * @param click
     */
	public void setItemClick(NavigationHorizontalScrollView.OnItemClickListener click){
		if(click != null){
			mHorizontalScrollView.setOnItemClickListener(click);
		}
	}

	/**
	 * 初始化list
	 */
	private ArrayList<String> initAgeList(int min,int max) {

		ArrayList<String> list = new ArrayList<String>();

		for (int i = min; i <= max; i++) {
			list.add(String.valueOf(i));
		}

		return list;
	}

	public ArrayList<String> getList(){
		return strList;
	}


	public void updateList(ArrayList<String> strList){
		this.strList = strList ;
		// The adapter reads the field directly, so notifying after the assignment is enough to
		// redraw.
		mAdapter.notifyDataSetChanged();
	}

	public void updateList(int min,int max){
		this.strList = initAgeList(min, max);
		mAdapter.notifyDataSetChanged();
	}

	public void showPop(View parentView) {
		// Uses the scroll view's current position; if it is -1, showPop picks the middle of the
		// list.
		showPop(parentView,mHorizontalScrollView.getCurPosition());
	}

	public void showPop(View parentView,int selectPosition) {
		// Skipped while visible, so curPosition does not change during display.
		if (!this.isShowing()) {
			curPosition = selectPosition;
			if(curPosition == -1){
				curPosition = getMiddlePosition();
			}
			mHorizontalScrollView.initAnimation();
			this.showAsDropDown(parentView);
		}
	}

	public void showPopByItem(View parentView,String selectItem){
		showPop(parentView,getPositionByItem(selectItem));
	}

	private int getPositionByItem(String item){
		// Falls back to position 0 when the item is not found; a null item throws
		// NullPointerException at equals when the list is not empty.
		int position = 0 ;

		for(int i = 0 ; i < strList.size() ; i++){

			if(item.equals(strList.get(i))){
				position = i ;
				break;
			}
		}
		return position;
	}

	public void dissmissLoginPop() {
		if (this.isShowing()) {
			this.dismiss();
		}
	}



	/**
	 *  获取中间位置
	 * @return
     */
	public int getMiddlePosition(){

		// A null list gives 0; otherwise it returns half the size as a double, passed through
		// NumberUtils.roundUp.
		if(strList == null){
			return 0 ;
		}

		return NumberUtils.roundUp(strList.size() / 2.0) ;
	}

	/**
	 *  获取 list 中间的值 - 并转换成数字
	 * @return
     */
	public int getMiddleNum(){
		int result = 0 ;

		if(strList == null || strList.isEmpty()){
			return result ;
		}

		int position = NumberUtils.roundUp(strList.size() / 2.0);

		// If the rounded position is past the end, index 0 is used; for odd sizes one is
		// subtracted from the rounded value.
		if(position >= strList.size()){
			position = 0 ;
		}else{
			if( strList.size() % 2 != 0){
				position = position - 1 ;
			}
		}

		String num = strList.get(position);

		// A value that is not a number is logged and 0 is returned.
		try {
			result = Integer.valueOf(num) ;
		}catch (Exception e){

			e.printStackTrace();
		}

		return result;
	}

	/**
	 *  获取 年龄对应的中间位置 年龄
	 * @return
     */
	public int getMiddleNumByAge(){
		int result = 0 ;
		if(strList == null || strList.isEmpty()){
			return result ;
		}

		// These parses are not caught, so a first or last entry that is not a number throws
		// NumberFormatException.
		int minAge = Integer.valueOf(strList.get(0));
		int maxAge = Integer.valueOf(strList.get(strList.size() - 1));

		// For example, 18 and 60 give 18 plus roundUp(21.0).
		result = minAge + NumberUtils.roundUp(((double) maxAge - minAge) / 2.0);

		return result ;
	}

	class NavigationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return strList.size();
		}

		@Override
		public Object getItem(int position) {
			return strList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder ;
			// Views are recycled through a holder stored as the tag; the inflated item layout must
			// be a TextView, since it is cast directly.
			if(convertView == null){
				holder = new ViewHolder() ;
				convertView = LayoutInflater.from(context).inflate(R.layout.widget_navigation_item,null) ;
				holder.tv  = (TextView)convertView ;
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag() ;
			}

			holder.tv.setText(strList.get(position));

			return convertView;
		}

		private class ViewHolder{
			TextView tv ;
		}

	}


}
