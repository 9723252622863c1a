/*
 * Shows a product list from ShowInterestProductsAdapter in a drop-down popup window anchored under
 * a view. Each change the adapter reports is forwarded as a count change followed by a request
 * change to the listener given through the setter. showPopupWindow opens the window or, if it is
 * already open, closes it.
 */
package com.ei.app.fragment.interest.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ei.R;
import com.ei.app.fragment.interest.adapter.ShowInterestProductsAdapter;

public class interest_selest_produck_Pop {

	private PopupWindow pop = new PopupWindow();
	private ListView interest_select_produck_list;
	private ShowInterestProductsAdapter adapter;
	private View view;
	private LayoutInflater inflater;
	private OnPopupWindowChangeListenner mOnPopupWindowChangeListenner;
	/**
	 * Set this before the list can change, because the adapter callback calls both methods on it
	 * directly.
	 */
	public void setOnPopupWindowChangeListenner(OnPopupWindowChangeListenner onPopupWindowChangeListenner){
		this.mOnPopupWindowChangeListenner=onPopupWindowChangeListenner;
	}
	public interest_selest_produck_Pop(Activity context ,View v){
		
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view=inflater.inflate(R.layout.interest_select_produck_layout, null);
		pop.setContentView(view);
		// The window is a quarter wider than the anchor view, e.g. a 400px anchor gives 500px, so
		// the anchor must already be laid out.
		pop.setWidth((int)(v.getWidth()*1.25));
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focus, outside touch and the transparent background below let a tap outside the window
		// close it.
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		
		ColorDrawable dw = new ColorDrawable(0);
		pop.setBackgroundDrawable(dw);

		interest_select_produck_list = (ListView) view.findViewById(R.id.interest_select_produck_list);
		adapter=new ShowInterestProductsAdapter(context);
		adapter.setItemsChangedListenner(new ShowInterestProductsAdapter.OnItemsChangedListenner() {
			
			@Override
			public void itemsChanged(int itemsCount) {
				mOnPopupWindowChangeListenner.showItemCountsChanged(itemsCount);
				mOnPopupWindowChangeListenner.showItemsRequestChanged();
			}
		});
		interest_select_produck_list.setAdapter(adapter);
		
	}
	
	public void showPopupWindow(View parent){
		
		if(!pop.isShowing()){
			// Offsets the drop-down by half the parent's layout-parameter width to the right and
			// 18 pixels down.
			pop.showAsDropDown(parent, parent.getLayoutParams().width/2, 18);
		}else {
			pop.dismiss();
		}
		
	}
	
	public interface  OnPopupWindowChangeListenner{
		/** 显示页面项目数量变化 */
		public void showItemCountsChanged(int itemCounts);
		/** 显示页面项目请求变化 */
		public void showItemsRequestChanged();
	}
}
