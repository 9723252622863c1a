/*
 * Shows a dropdown popup listing strings; tapping a row highlights it and sends that row's text to
 * the caller's Handler. setListDate must run before the popup is shown or clicked, because getView
 * and onClick index showItemList, which it builds in step with itemList. The inner adapter draws
 * each row from itemList and showItemList, tags each row's TextView with its holder and registers
 * the outer object as the click listener. onClick reads the tapped position from that tag, moves
 * the highlight flag, redraws the list and posts the text. Until the first click, the bean flag
 * keeps row 0 drawn in the highlight color.
 */
package com.ei.app.fragment.bookShelf.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ei.R;
import com.ei.app.fragment.bookShelf.BookPopItemBo;

import java.util.ArrayList;
import java.util.List;

public class bookPopwin implements View.OnClickListener{
	private Context mContext;
	/**
	 * Row texts, replaced wholesale by setListDate; the adapter indexes it directly.
	 */
	private List<String>itemList=new ArrayList<String>();
	private ListView books_select_popup_lv_show;
	private booksPopAdapter booksAdapter;
	private String itemString="";
	private View view;
	private PopupWindow pop;
	private Handler mHandler;
	private booksPopAdapter.viewHold hold;
	/**
	 * One highlight flag per itemList entry at the same index; null until setListDate runs.
	 */
	private List<BookPopItemBo>showItemList;
	/**
	 * True until the first row click; while true, getView paints row 0 in the highlight color
	 * whatever its flag says.
	 */
	private boolean bean=true;
	public bookPopwin(Activity context,Handler hander){
		this.mContext=context;
		this.mHandler=hander;
		booksAdapter=new booksPopAdapter();
		view=((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.book_popup, null);
		// The popup is 200 pixels wide and as tall as its content.
		pop=new PopupWindow(view, 200, ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		// Being focusable and outside-touchable with a background drawable lets a touch outside
		// the popup close it.
		pop.setOutsideTouchable(true);
		Drawable dw=mContext.getResources().getDrawable(R.drawable.book_back);
		pop.setBackgroundDrawable(dw);
		pop.update();
		books_select_popup_lv_show=(ListView) view.findViewById(R.id.books_select_popup_lv_show);
		books_select_popup_lv_show.setAdapter(booksAdapter);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}
	/**
	 * Builds one unhighlighted item per entry; the adapter itself is not refreshed here.
	 */
	public void setListDate(List<String>itemList){
		this.itemList=itemList;
		 showItemList=new ArrayList<BookPopItemBo>();
		for(int i=0;i<itemList.size();i++){
			BookPopItemBo bo=new BookPopItemBo();
			bo.setBoo(false);
			bo.setTextstr(itemList.get(i));
			showItemList.add(bo);
		}
	}
	/**
	 * Toggles the popup. When shown, it is offset right by half the parent's layout width and 18
	 * pixels down: a width of 300 gives 150, while MATCH_PARENT (-1) gives 0 and WRAP_CONTENT (-2)
	 * gives -1.
	 */
	public void showPopupWindow(View parent){
		if(!pop.isShowing()){
			pop.showAsDropDown(parent, parent.getLayoutParams().width/2, 18);
		}else{
			pop.dismiss();
		}
	}
	/**
	 * Leaves exactly one flag true, at position; an out-of-range position clears them all.
	 */
	public void updateTextColor(int position){
		for(int i=0;i<showItemList.size();i++){
			if(i==position){
				showItemList.get(i).setBoo(true);
			}else{
				showItemList.get(i).setBoo(false);
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Ends the forced highlight of row 0 for all later redraws.
		bean=false;
		// getView put the holder on the row's TextView, so holder.position is the tapped row.
		booksPopAdapter.viewHold holder=(booksPopAdapter.viewHold) v.getTag();
			if(!showItemList.get(holder.position).getBoo()){
				updateTextColor(holder.position);
			}
			booksAdapter.notifyDataSetChanged();
		if(itemList!=null){
			itemString=itemList.get(holder.position);
		}else{
			itemString="";
		}
		// Posts the chosen text as obj, with what set to 4098, to the Handler passed to the
		// constructor.
		Message msg = new Message();
		msg.what = 4098;
		msg.obj = itemString;
		mHandler.sendMessage(msg);
	}
	
	class booksPopAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return itemList.size();
		}
		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder is made only for a fresh row; recycled rows reuse the holder stored in
			// their tag.
			if(convertView==null){
				hold=new viewHold();
				convertView=LayoutInflater.from(mContext).inflate(R.layout.books_popup_lvshow_item, null);
				hold.books_pop_item_tv_show=(TextView) convertView.findViewById(R.id.books_pop_item_tv_show);
				convertView.setTag(hold);
			}else{
				hold=(viewHold) convertView.getTag();
			}
				// The position is rewritten on every bind because recycled rows move to new
				// positions.
				hold.position=position;
				hold.books_pop_item_tv_show.setText(itemList.get(position));
				if(!showItemList.get(position).getBoo()){
					hold.books_pop_item_tv_show.setTextColor(mContext.getResources().getColor(R.color.black));
				}else{
					hold.books_pop_item_tv_show.setTextColor(mContext.getResources().getColor(R.color.blue_skyblue));
				}
				// Applied after the flag colors, so it overrides them for row 0.
				if(bean&&hold.position==0){
					hold.books_pop_item_tv_show.setTextColor(mContext.getResources().getColor(R.color.blue_skyblue));
				}
				hold.books_pop_item_tv_show.setTag(hold);
				hold.books_pop_item_tv_show.setOnClickListener(bookPopwin.this);
			return convertView;
		}
		class viewHold{
			int position;
			TextView books_pop_item_tv_show;
		}
	}
}
