/*
 * Simple choice list whose content depends on the "mTag" argument: 1 gives two gender options, 2
 * gives seven relation options, and any other value gives an empty list. Tapping an option posts
 * its text in a Message, with a what code chosen by mTag, and then leaves the screen through
 * onBackPressed.
 */
package com.ei.app.fragment.proposal;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ei.R;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择界面
 */
public class SelectSexAppellationFragment extends TPBaseCenterFragment{
	private LayoutInflater inflater;
	/**
	 * Cleared before each refill in initWidgetsData, so rerunning it does not duplicate options.
	 */
	private List<String> sexList = new ArrayList<String>();
	@ViewInject(R.id.lv)
	private ListView lv; 

	private Bundle bundle;
	/**
	 * Stays 0 without arguments, which leaves the list empty.
	 */
	private int mTag = 0;

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fgView = inflater.inflate(R.layout.select_holer_insure_layout,null);
		this.inflater = inflater;
		// Fills the @ViewInject field lv, which initWidgetsData needs before setting the adapter.
		ViewUtils.inject(this, fgView);
		return fgView;
	}

	@Override
	protected void initWidgets() {

	}

	@Override
	protected void initWidgetsEvent() {

	}

	@Override
	protected void initWidgetsData() {
		setTabbarTitle("客户信息");
		bundle = getArguments();
		sexList.clear();
		if(bundle != null){
			mTag = bundle.getInt("mTag", 0);

		}
		addSexList(mTag);
		lv.setAdapter(new SelectAdapter());
	}

	private void addSexList(int number) {
		if (number == 1) {
			sexList.add("男");
			sexList.add("女");
		}else if(number == 2){
			sexList.add("本人");
			sexList.add("父");
			sexList.add("母");
			sexList.add("子");
			sexList.add("女");
			sexList.add("夫");
			sexList.add("妻");
		}
	}
	class SelectAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return sexList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the option text.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null; 
			if(convertView == null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.select_item,null);
				holder.tView = (TextView) convertView.findViewById(R.id.tvContent);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tView.setText(sexList.get(position));
			// Each getView call replaces the list's item listener, so the last one set is active.
			// It reads mTag and sexList when the click happens.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					Message msg = new Message();
					// An mTag other than 1 or 2 leaves msg.what at 0.
					if (mTag == 1) {
						msg.what = 222222;
					}else if(mTag == 2){
						msg.what = 1111111;
					}
					msg.obj = sexList.get(position);
					postMessage(msg);
					getActivity().onBackPressed();

				}
			});
			return convertView;
		}
		private class ViewHolder {
			private TextView tView;
		}
	}
}
