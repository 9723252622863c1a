/*
 * Builds a three-level job picker: the first level lists top-level job categories, a grid of
 * usual-job buttons and a search box with suggestions. Choosing a category opens another instance
 * of this fragment one level deeper, and the last level hands the picked model back. initBaseView
 * picks the level from listenerTag (11 or 12, otherwise the first level) and reads the parent
 * selection from the "paramters" argument. Third-level rows, usual-job buttons and suggestion
 * clicks all report the model under tag 7777777. The adapter's filter keeps mydataList in step
 * with the shown rows, so a clicked position finds its model.
 */
package com.ei.base.fragment.datafragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ei.R;
import com.ei.base.dbserve.TPDBServe;
import com.ei.base.model.EisAgnJobCategoryModel;
import com.sys.widgets.uicommonutils.UICommonTextData;
import com.sys.widgets.uicommonutils.UiCommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 客户职业.数据包界面
 */
@SuppressWarnings({ "unchecked", "unused" })
public class TPDataCustomerJobFragment extends TPDataFragment {

	// Rows behind the suggestion dropdown; the adapter's filter replaces this list with each
	// filtered result, so a clicked position indexes the rows currently shown.
	private List<EisAgnJobCategoryModel> mydataList;
	private AutoCompleteTextView eText;
	private ImageView ivDeleteText;
	// Selection made at the previous level, read from the "paramters" argument; with no such
	// argument it stays null and no deeper rows are built.
	private EisAgnJobCategoryModel eisAgnJobCategoryModel;
	// Last suggestion picked from the dropdown, held in a static field so it stays reachable after
	// this fragment instance is gone.
	public static EisAgnJobCategoryModel model4;

	private void initBaseView() {
		// getArguments() must return a bundle here, otherwise this call throws a
		// NullPointerException.
		eisAgnJobCategoryModel = (EisAgnJobCategoryModel) this.getArguments()
				.getSerializable("paramters");
		// Tags 11 and 12 tested here are the ones the first and second levels pass to
		// ToNextClickListener together with a new instance of this fragment.
		if (11 == listenerTag) {
			initClass2();
		} else if (12 == listenerTag) {
			initClass3();
		} else {
			initJobClass1();
		}
	}

	@Override
	protected void initWidgets() {
		baseParent = (LinearLayout) view.findViewById(R.id.ll_sliped_detail);
	}

	@Override
	protected void initWidgetsData() {
		setTabbarTitle("客户职业");
		setIsShowTabbarSearchBtn(false);
		initBaseView();
	}

	// First level: one row per class1 category with a jump icon, each listener carrying a new
	// fragment, tag 11 and its model; then the usual-job buttons and the search box are set up.
	private void initJobClass1() {
		List<EisAgnJobCategoryModel> dataList = TPDBServe.getJobClass1();
		List<UICommonTextData> uICommonTextDatas = new ArrayList<UICommonTextData>();
		for (EisAgnJobCategoryModel model : dataList) {
			uICommonTextDatas.add(new UICommonTextData(model.getClass1(),
					new TPDataFragment.ToNextClickListener(this,
							new TPDataCustomerJobFragment(), baseParentFragTag,
							11, model), "",
					R.drawable.user_job_jump_lifttip, null));

		}
		UiCommonUtils.getInstance().initViews(uICommonTextDatas, baseParent,
				getActivity());
		showUsualJobButton();
		// eText is looked up before set_eSearch_TextChanged and showList because both dereference
		// it.
		eText = (AutoCompleteTextView) view.findViewById(R.id.customerjob);	
		set_eSearch_TextChanged(eText);
		showList();
	}

	// Second level: class2 rows under the previous selection, each opening the next instance with
	// tag 12. With no selection or no list nothing is added and the button bar and job label stay
	// visible.
	private void initClass2() {
		List<EisAgnJobCategoryModel> dataList = null;
		if (eisAgnJobCategoryModel != null) {
			dataList = TPDBServe.getJobClass2(eisAgnJobCategoryModel);
		}
		if (dataList != null) {
			List<UICommonTextData> uICommonTextDatas = new ArrayList<UICommonTextData>();
			for (EisAgnJobCategoryModel model : dataList) {
				uICommonTextDatas.add(new UICommonTextData(model.getClass2(),
						new TPDataFragment.ToNextClickListener(this,
								new TPDataCustomerJobFragment(),
								baseParentFragTag,
								12, model), "",
						R.drawable.user_job_jump_lifttip, null));

			}
			UiCommonUtils.getInstance().initViews(uICommonTextDatas,
					baseParent, getActivity());
			LinearLayout linlayout = (LinearLayout) view
					.findViewById(R.id.ll_sliped_button);
			// The usual-job button bar and the job label belong to the first level, so deeper
			// levels hide them.
			linlayout.setVisibility(View.GONE);
			TextView textView = (TextView) view.findViewById(R.id.job);
			textView.setVisibility(View.GONE);
		}
	}

	// Third and last level: class3 rows return their model to baseParentFragTag under tag 7777777
	// instead of opening another level, the same tag the usual-job buttons and suggestion clicks
	// use.
	private void initClass3() {
		List<EisAgnJobCategoryModel> dataList = null;
		if (eisAgnJobCategoryModel != null) {
			dataList = TPDBServe.getJobClass3(eisAgnJobCategoryModel);
		}
		if (dataList != null) {
			List<UICommonTextData> uICommonTextDatas = new ArrayList<UICommonTextData>();
			for (EisAgnJobCategoryModel model : dataList) {
				uICommonTextDatas
						.add(new UICommonTextData(
								model.getClass3(),
								new TPDataFragment.ToBaseParentClickListener(
										this,
										baseParentFragTag,
										7777777,
										model)));

			}
			UiCommonUtils.getInstance().initViews(uICommonTextDatas,
					baseParent, getActivity());
			LinearLayout linlayout = (LinearLayout) view
					.findViewById(R.id.ll_sliped_button);
			linlayout.setVisibility(View.GONE);
			TextView textView = (TextView) view.findViewById(R.id.job);
			textView.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据生日求年龄
	 * 
	 * @param str_birthDay 生日,空串时按当前日期计算
	 * @throws IllegalArgumentException 生日晚于当前时间
	 */
	public static int getAgeByBirthday(String str_birthDay) {
		// Dashes become slashes so a dash-separated birthday reaches the deprecated Date(String)
		// constructor in slash-separated form.
		String t1 = str_birthDay.replace('-', '/');
		Date birthDay = null;
		// An empty string makes the birthday the current moment, which yields age 0.
		if (t1.equals("")) {
			birthDay = new Date();
		} else {
			birthDay = new Date(t1);
		}
		Calendar cal = Calendar.getInstance();
		if (cal.before(birthDay)) {
			throw new IllegalArgumentException(
					"The birthDay is before Now.It's unbelievable!");
		}
		int yearNow = cal.get(Calendar.YEAR);
		int monthNow = cal.get(Calendar.MONTH) + 1;
		int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

		cal.setTime(birthDay);
		int yearBirth = cal.get(Calendar.YEAR);
		int monthBirth = cal.get(Calendar.MONTH) + 1;
		int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

		int age = yearNow - yearBirth;

		// The raw year difference drops by one while this year's birthday is still ahead. Example:
		// birth month 5 day 20 and today month 5 day 10 is the same month with 10 < 20, so one is
		// taken off; today in month 4 also takes one off, month 6 does not.
		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {
				if (dayOfMonthNow < dayOfMonthBirth) {
					age--;
				}
			} else {
				age--;
			}
		}

		return age;
	}

	// Fills the usual-job grid. Without a birthday argument it shows the general usual-job list in
	// ll_sliped_button; with one it computes the age and, up to 65, shows the list TPDBServe
	// returns for that age in usual_job_layout, while above 65 it hides the usualjob label and
	// adds no buttons. Every button returns its model under tag 7777777.
	private void showUsualJobButton() {
		@SuppressWarnings("deprecation")
		final Display display = getActivity().getWindowManager()
				.getDefaultDisplay();
		Bundle argBundle = TPDataCustomerJobFragment.this.getArguments();
		String birthday = argBundle.getString("birthday");
		if (birthday == null || birthday.equals("")) {
			List<EisAgnJobCategoryModel> UsualList = TPDBServe
					.getJobusuallist();
			LinearLayout linlayout = (LinearLayout) view
					.findViewById(R.id.ll_sliped_button);
			LinearLayout L1 = new LinearLayout(linlayout.getContext());
			LinearLayout L2 = new LinearLayout(linlayout.getContext());
			int count = 0;
			for (EisAgnJobCategoryModel model : UsualList) {
				// The first three models fill row L1 and every later one goes into row L2.
				if (count < 3) {
					Button btn = new Button(L1.getContext());
					btn.setBackgroundResource(R.drawable.button_rectangular);
					String str = getButtonText(model.getJobCode());
					btn.setText(str);
					btn.setGravity(Gravity.CENTER_HORIZONTAL);
					btn.setClickable(true);
					btn.setOnClickListener(new TPDataFragment.ToBaseParentClickListener(
							this, baseParentFragTag,
							7777777, model));
					// Each button is 29% of the display width; on a display 1080 px wide that is
					// (int)(1080 * 0.29) = 313 px, with 15 px margins on each side.
					LayoutParams lp = new LayoutParams((int) (display.getWidth() * 0.29),
							LayoutParams.WRAP_CONTENT);
					lp.setMargins(15, 15, 15, 15);
					L1.addView(btn, lp);
				} else {
					Button btn = new Button(L2.getContext());
					btn.setBackgroundResource(R.drawable.button_rectangular);
					String str = getButtonText(model.getJobCode());
					btn.setText(str);
					btn.setGravity(Gravity.CENTER_HORIZONTAL);
					btn.setClickable(true);
					btn.setOnClickListener(new TPDataFragment.ToBaseParentClickListener(
							this, baseParentFragTag,
							7777777, model));
					LayoutParams lp = new LayoutParams((int) (display.getWidth() * 0.29),
							LayoutParams.WRAP_CONTENT);
					lp.setMargins(15, 15, 15, 15);
					L2.addView(btn, lp);

				}
				count++;
			}
			linlayout.addView(L1);
			linlayout.addView(L2);
		} else {
			// The birthday argument must be a form getAgeByBirthday can parse once dashes become
			// slashes.
			int age = getAgeByBirthday(birthday);
			if (age <= 65) {
				List<EisAgnJobCategoryModel> UsualList = TPDBServe
						.getJobusuallist(age);
				LinearLayout linlayout = (LinearLayout) view
						.findViewById(R.id.usual_job_layout);
				LinearLayout L1 = new LinearLayout(linlayout.getContext());
				LinearLayout L2 = new LinearLayout(linlayout.getContext());
				int count = 0;
				for (EisAgnJobCategoryModel model : UsualList) {
					if (count < 3) {
						Button btn = new Button(L1.getContext());
						btn.setBackgroundResource(R.drawable.user_job_select_button_backgroud);
						String str = getButtonText(model.getJobCode());
						btn.setText(str);
						btn.setGravity(Gravity.CENTER_HORIZONTAL);
						btn.setClickable(true);
						btn.setOnClickListener(new TPDataFragment.ToBaseParentClickListener(
								this, baseParentFragTag,
								7777777, model));
						LayoutParams lp = new LayoutParams(
								(int) (display.getWidth() * 0.29),
								LayoutParams.WRAP_CONTENT);
						lp.setMargins(15, 15, 15, 15);
						L1.addView(btn, lp);
					} else {
						Button btn = new Button(L2.getContext());
						btn.setBackgroundResource(R.drawable.user_job_select_button_backgroud);
						String str = getButtonText(model.getJobCode());
						btn.setText(str);
						btn.setGravity(Gravity.CENTER_HORIZONTAL);
						btn.setClickable(true);
						btn.setOnClickListener(new TPDataFragment.ToBaseParentClickListener(
								this, baseParentFragTag,
								7777777, model));
						LayoutParams lp = new LayoutParams(
								(int) (display.getWidth() * 0.29),
								LayoutParams.WRAP_CONTENT);
						lp.setMargins(15, 15, 15, 15);
						L2.addView(btn, lp);
					}
					count++;
				}
				linlayout.addView(L1);
				linlayout.addView(L2);
			} else {
				TextView textView = (TextView) view
						.findViewById(R.id.usualjob);
				textView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 常用按钮显示值
	 * 
	 * @param job_code
	 */
	private String getButtonText(String job_code) {

		// Short labels for six known job codes; any other code returns null, so its button shows
		// no label.
		String str = null;
		if ("010101".equals(job_code)) {
			str = "内勤";
		} else if ("140102".equals(job_code)) {
			str = "学生";
		} else if ("190103".equals(job_code)) {
			str = "小儿";
		} else if ("170107".equals(job_code)) {
			str = "杂货商";
		} else if ("020102".equals(job_code)) {
			str = "农夫";
		} else if ("010102".equals(job_code)) {
			str = "外勤";
		}
		return str;
	}

	/**
	 * 清除键的点击事件
	 * 
	 * @param eText
	 */
	private void set_eSearch_TextChanged(final AutoCompleteTextView eText) {
		// The clear icon empties the box; the watcher below then hides the icon because the text
		// length drops to 0.
		ivDeleteText = (ImageView) view.findViewById(R.id.ivDeleteText);
		ivDeleteText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				eText.setText("");
			}
		});
		eText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon shows only while the box holds at least one character.
				if (s.length() < 1) {
					ivDeleteText.setVisibility(View.GONE);
				} else {
					ivDeleteText.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@SuppressWarnings("rawtypes")
	private void showList() {
		// Starting suggestion rows come from TPDBServe.getJob_vague_code on the box's current
		// text; later typing narrows them through the adapter's filter, not through a new query.
		String str = eText.getText().toString();
		mydataList = TPDBServe.getJob_vague_code(str);
		LinearLayout L1 = (LinearLayout) view.findViewById(R.id.ll_sliped);
		MyAdapter myAdapter = new MyAdapter(mydataList, L1.getContext());
		eText.setAdapter(myAdapter);
		// A threshold of 1 starts filtering and shows the dropdown from the first typed character.
		eText.setThreshold(1);
		eText.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (mydataList!=null) {
					// position refers to the filtered rows, which publishResults also stores in
					// mydataList, so the index picks the model that row displays.
					EisAgnJobCategoryModel model2 =mydataList.get(position);
					model4 = mydataList.get(position);
					eText.setText(new StringBuilder().append(model2.getJobCode()).append(" ")
							.append(model2.getClass3()).toString());

					// The pick is posted with tag 7777777 and the model, the same tag the
					// third-level rows and buttons use, and the back press then leaves this
					// screen.
					Message msg1 = new Message();
					msg1.what = 7777777;
					msg1.obj = model2;
					postMessage(msg1);
					getActivity().onBackPressed();
				}	
			}
		});
	}

	@SuppressWarnings("rawtypes")
	private class MyAdapter extends BaseAdapter implements Filterable {
		private List<EisAgnJobCategoryModel> dataList2;
		private Context context;

		public MyAdapter(List<EisAgnJobCategoryModel> mydataList, Context context) {
			this.dataList2 = mydataList;
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null list shows no rows.
			return dataList2 != null ? dataList2.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return dataList2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewhold = null;
			// Recycled rows keep their ViewHold in the view tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				viewhold = new ViewHold();
				convertView = View.inflate(context,
						R.layout.fragment_embed, null);
				viewhold.textView1 = (TextView) convertView
						.findViewById(R.id.textView1);
				viewhold.textView2 = (TextView) convertView
						.findViewById(R.id.textView2);
				convertView.setTag(viewhold);
			} else {
				viewhold = (ViewHold) convertView.getTag();
			}
			EisAgnJobCategoryModel model = dataList2.get(position);
			viewhold.textView1.setText(new StringBuilder().append(model.getJobCode()).append("    ")
					.append(model.getClass3()).toString());
				viewhold.textView2.setText(new StringBuilder().append(model.getClass1()).append(">>")
						.append(model.getClass2()).toString());
			return convertView;
		}

		@Override
		public Filter getFilter() {
			if (mFilter == null) {
				mFilter = new ArrayFilter();
			}
			return mFilter;
		}

		private class ViewHold {
			private TextView textView1;
			private TextView textView2;

		}

		private ArrayFilter mFilter;
		/**
		 * Copy of the full list taken on the first filtering pass; later passes filter this copy,
		 * because dataList2 is replaced by each result and would otherwise only shrink.
		 */
		private ArrayList<EisAgnJobCategoryModel> mUnfilteredData;

		private class ArrayFilter extends Filter {
			@SuppressWarnings("unchecked")
			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				FilterResults results = new FilterResults();

				if (mUnfilteredData == null) {
					mUnfilteredData = new ArrayList<EisAgnJobCategoryModel>(
							dataList2);
				}
				// Empty text brings back every row of the full copy.
				if (prefix == null || prefix.length() == 0) {
					List<EisAgnJobCategoryModel> list = mUnfilteredData;
					results.values = list;
					results.count = list.size();
				} else {
					String prefixString = prefix.toString();

					final ArrayList<EisAgnJobCategoryModel> unfilteredValues = mUnfilteredData;
					int count = unfilteredValues.size();

					final ArrayList<EisAgnJobCategoryModel> newValues = new ArrayList<EisAgnJobCategoryModel>(
							count);

					// An entry is kept when its job code starts with the text or its class3
					// contains it; for text "01", a code "010101" matches by prefix.
					for (int i = 0; i < count; i++) {
						final EisAgnJobCategoryModel value = unfilteredValues.get(i);
						if (value != null) {
							if (value.getJobCode() != null
									&& value.getJobCode()
											.startsWith(prefixString)) {
								newValues.add(value);
							}
							if (value.getClass3() != null
									&& value.getClass3()
											.contains(prefixString)) {
								newValues.add(value);
							}
						}
					}
					results.values = newValues;
					results.count = newValues.size();
				}
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Both the adapter's list and mydataList take the new rows, keeping click
				// positions aligned with the dropdown; a non-empty result redraws, an empty one
				// marks the data invalid.
				dataList2 = (List) results.values;
				mydataList = (List) results.values;
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		}
	}
}
