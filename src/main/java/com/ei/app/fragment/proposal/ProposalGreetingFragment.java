/*
 * Fetches the agent's greeting list from the server and lets the user pick one for
 * ProposalMakeFragment. initWidgetsData sends the request under tag GREETRING, and
 * onResponsSuccess wraps each GreetingBO in a GreetingBOEx and binds the list to MyAdapter.
 * Tapping a row's checkbox clears the other checks, records the greeting's ID and text, and stores
 * the position in EIApplication. The confirm button copies the ID and text into
 * ProposalMakeFragment's static fields and closes the fragment.
 */
package com.ei.app.fragment.proposal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.greetings.GreetingBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.fragment.TPBaseCenterFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProposalGreetingFragment extends TPBaseCenterFragment {
	private LayoutInflater Inflater;
	private ListView lv_greeting;
	private ImageButton iv_determine;
	/**
	 * Each successful response appends to this list, so a repeated response adds the rows again.
	 */
	private List<GreetingBOEx> togreet = new ArrayList<GreetingBOEx>();
	private List<String> greetId = new ArrayList<String>();
	/**
	 * Holds the chosen greeting's ID, with content holding its text; both stay null until a
	 * checkbox is tapped.
	 */
	private String address = null;
	private String content = null;
	private Map<String, Boolean> isSelected = new HashMap<String, Boolean>();

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.Inflater = inflater;
		return inflater.inflate(R.layout.fm_proposal_greeting, null);
	}

	@Override
	protected void initWidgets() {
		lv_greeting = (ListView) fgView.findViewById(R.id.lv_greeting);
		iv_determine = (ImageButton) fgView.findViewById(R.id.iv_determine);
	}

	private static final int GREETRING = 1;

	/**
	 * 请求问候语列表
	 */
	private void hessianRequest() {
		// 联网请求此时需要给一个参数，是个数组。

		Object[] parameters = new Object[] {
				SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"),
				EIApplication.getInstance().getLoginEIAgent().getAgentCode(),
				SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType") };

		hessianRequest(GREETRING, "问候语列表查询", parameters, 0, false);

	}

	@Override
	protected void initWidgetsEvent() {
		iv_determine.setOnClickListener(onClick);

	}

	@Override
	protected void initWidgetsData() {
		hessianRequest();
	}

	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// If nothing was tapped, ProposalMakeFragment keeps its earlier greeting and the
			// fragment still closes.
			if (address != null) {
				ProposalMakeFragment.greetId = address;
				ProposalMakeFragment.greetContent = content;

			}
			popupTopFragmentController();
		}

	};

	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		// Null data and tags other than GREETRING are ignored.
		if (resData != null) {
			switch (actionTag) {
			case GREETRING:
				ListBO objList = (ListBO) resData;
				if (objList != null) {
					List<GreetingBO> greet = objList.getObjList();
					if (greet != null) {
						for (int i = 0; i < greet.size(); i++) {
							GreetingBO bo = greet.get(i);
							GreetingBOEx ex = new GreetingBOEx();
							ex.setExBo(bo);
							togreet.add(ex);
						}

						lv_greeting.setAdapter(new MyAdapter(togreet));
					}
				}
			}
		}
	}

	class MyAdapter extends BaseAdapter {
		List<GreetingBOEx> togreet = null;
		private Map<Integer, Boolean> isSelect = null;

		public MyAdapter(List<GreetingBOEx> togreet) {
			this.togreet = togreet;
		}

		@Override
		public int getCount() {
			return togreet.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = Inflater.inflate(R.layout.el_greeting_item, null);
				holder = new ViewHolder();
				holder.cb_salutation = (CheckBox) convertView.findViewById(R.id.cb_salutation);
				holder.tv_greeting = (TextView) convertView.findViewById(R.id.tv_greeting);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Even rows (0, 2, 4, …) get the alternate background colour.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(getResources().getColor(R.color.proposal_make_back));
			}
			final GreetingBOEx bo = togreet.get(position);
			if (bo.isCheck()) {
				holder.cb_salutation.setChecked(true);
			} else {
				holder.cb_salutation.setChecked(false);
			}
			// The position saved in EIApplication also forces a check, so a greeting chosen on an
			// earlier visit shows as selected even though its flag is false.
			if (EIApplication.getInstance().getGreeting() == position) {
				holder.cb_salutation.setChecked(true);
			}
			// The listener is reset on every bind because recycled rows change position; it
			// captures this row's position and item.
			holder.cb_salutation.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clearCheck();
					bo.setCheck(true);
					EIApplication.getInstance().setGreeting(position);
					address = bo.getGreetId();
					content = bo.getGreetContent();

				}

			});
			holder.tv_greeting.setText(bo.getGreetContent());
			return convertView;
		}

		private class ViewHolder {
			private CheckBox cb_salutation;
			private TextView tv_greeting;
		}

		/**
		 * Clears every flag and asks the list to redraw; the redraw runs after the click handler
		 * has flagged the tapped item, so only that row shows checked.
		 */
		private void clearCheck() {
			for (GreetingBOEx ex : togreet) {
				ex.setCheck(false);
			}
			this.notifyDataSetChanged();
		}
	}

}
