/*
 * Shows a list whose rows each pair a drawable from resPicId with a title and body split from one
 * entry of the taiping_invest string array. initWidgetsData builds both arrays and passes the
 * strings to MyAdapter. The adapter's row count comes from the strings, but getView indexes the
 * image array by the same position, so the string array must have at most twelve entries. Each
 * entry needs an "=" between the title and the content.
 */
package com.ei.app.fragment.tpintroduce;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ei.R;
import com.ei.base.fragment.TPBaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 太平投资
 * 
 */
public class TaiPingInvestFragment extends TPBaseFragment {
	@ViewInject(R.id.listview)
	private ListView listview;
	int[] resPicId;
	private View view;

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fm_tp_taiping_invest, container, false);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	protected void initWidgetsData() {
		// Drawables in row order: row i shows element i.
		resPicId = new int[] { R.drawable.tp_invest1, R.drawable.tp_invest2, R.drawable.tp_invest3, R.drawable.tp_invest4, R.drawable.tp_invest5, R.drawable.tp_invest6,
				R.drawable.tp_invest7, R.drawable.tp_invest8, R.drawable.tp_invest9, R.drawable.tp_invest10, R.drawable.tp_invest11, R.drawable.tp_invest12 };
		String[] introString = getResources().getStringArray(R.array.taiping_invest);

		listview.setAdapter(new MyAdapter(introString));
	}

	class MyAdapter extends BaseAdapter {
		/**
		 * Takes its inflater from getActivity() when the adapter is created, so the fragment must
		 * be attached at that point.
		 */
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		String[] string;

		public MyAdapter(String[] string) {
			this.string = string;
		}

		@Override
		public int getCount() {
			return string.length;
		}

		@Override
		public Object getItem(int position) {
			return string[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row already carries its ViewHolder in its tag, so the findViewById
			// lookups only run for newly inflated rows.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.el_tp_invest_taiping, null);
				holder.leftIv = (ImageView) convertView.findViewById(R.id.iv_left);
				holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
				holder.contentTv = (TextView) convertView.findViewById(R.id.tv_content);
				convertView.setTag(holder);
			}
			holder.leftIv.setImageResource(resPicId[position]);
			// "A=B" gives title A and content B. Parts after a second "=" are not shown, and an
			// entry with no "=" has no s[1], so reading it throws.
			String[] s = string[position].split("=");
			holder.titleTv.setText(s[0]);
			holder.contentTv.setText(s[1]);
			return convertView;
		}

		public final class ViewHolder {
			public ImageView leftIv;
			public TextView titleTv;
			public TextView contentTv;
		}
	}
}
