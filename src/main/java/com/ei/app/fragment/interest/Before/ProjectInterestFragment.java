/*
 * Shows a benefit chart for the insured products held in the application session, one vertical bar
 * pair per year in a horizontal list. A handler message (0 for the whole session list, 1 for a
 * subset passed as the message object) calls loadData. loadData fills the customer header, sends
 * the benefit query and posts message 2 to show a progress dialog. When the reply with action tag
 * 714 arrives, it feeds the adapter and posts message 3 to close that dialog. The adapter scales
 * every bar against the largest payment or return value and the list's measured height. Tapping a
 * bar shows that year's age and amounts in the header.
 */
package com.ei.app.fragment.interest.Before;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.benefit.InterestDetailBO;
import com.evletix.intserv.eproposal.bmodel.benefit.InterestInfoBO;
import com.evletix.intserv.eproposal.bmodel.benefit.InterestObjectBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.PremiumComputeBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.config.ConstantKit;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.lidroid.xutils.util.LogUtils;
import com.sys.util.ArraysUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.ToastUtils;
import com.sys.widgets.dialog.ProgressDialogUtils;
import com.sys.widgets.listview.HorizontialListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 项目利益 (弃用)
 */
@Deprecated
public class ProjectInterestFragment extends TPBaseCenterFragment implements View.OnClickListener {

	private TextView tvProjectProductNum;
	private TextView tvCustAge;
	private ImageView imgSmokeStatus;
	private ImageView imgAgePic;
	private RelativeLayout rlGroup1;
	private TextView tvLine1Prefix;
	private TextView tvLine1Value;
	private TextView tvLine2Prefix;
	private TextView tvLine2Value;
	private RelativeLayout rlGroup2;
	private TextView tvLine3Prefix;
	private TextView tvLine3Value;
	private Button btnAge;
	private Button btnYear;
	private Button btnYearEx;
	private HorizontialListView listView;
	private ProjectInterestDataAdapter adapter;
	/**
	 * Holds the last sex read by loadData. Row clicks reuse it to pick the age picture. Its
	 * initial value is neither "M" nor "F", so getAgePic leaves the picture unchanged until
	 * loadData stores a sex.
	 */
	private String sex = "1";
	/**
	 * Selects the row label in getView: 1 uses getAppAge, 2 uses getYear and 3 uses getPolicyYear.
	 * The three buttons in onClick cycle it 1 → 2 → 3 → 1.
	 */
	private int tag_btn = 1;
	/**
	 * Keeps the list most recently passed to loadData, so the selection fragment opens with the
	 * current products.
	 */
	private ArrayList<PremiumComputeBO> argBasicBOList = new ArrayList<PremiumComputeBO>();
	/**
	 * Pixel height available to a full bar. It stays 0 until the pre-draw listener runs, and until
	 * then every bar computes to height 0.
	 */
	private int viewHeight;
	/**
	 * Read once, when the fragment is created. It is used as the preferred key into each interest
	 * value map, with "S" as the fallback.
	 */
	private String shareState = EIDBServe.loadShareState();

	@Override
	protected View oninitCenterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		setTabbarTitle("利益演示");
		setIsShowTabbarBack(false);
		return inflater.inflate(R.layout.fm_project_interest, null);
	}

	@Override
	protected void initWidgets() {

		setIsShowTabbar(false);

		listView = (HorizontialListView) fgView
				.findViewById(R.id.hlistview_project_interest);

		ViewTreeObserver vto = listView.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {

				// The measured size is read here, after layout, because it is not known when
				// initWidgets runs.
				int height = listView.getMeasuredHeight();
				int width = listView.getMeasuredWidth();

				// Leaves 50 px of the list's height out of the bar scale. getTouchedViewHeight
				// adds the same 50 back for the touch area. For example, a measured height of 350
				// gives viewHeight 300.
				viewHeight = height - 50;
				LogUtils.e("ViewTreeObserver--height : " + height + " - width :"
						+ width);

				// Removes itself so the height is captured only once. Returning true lets the
				// current frame draw.
				listView.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});

		btnAge = (Button) fgView.findViewById(R.id.btn_age);
		btnYear = (Button) fgView.findViewById(R.id.btn_year);
		btnYearEx = (Button) fgView.findViewById(R.id.btn_year_ex);

		tvProjectProductNum = (TextView) fgView
				.findViewById(R.id.tv_project_product_num);
		tvCustAge = (TextView) fgView.findViewById(R.id.tv_cust_age);
		imgSmokeStatus = (ImageView) fgView.findViewById(R.id.img_smoke_status);
		imgAgePic = (ImageView) fgView.findViewById(R.id.img_age_pic);

		rlGroup1 = (RelativeLayout) fgView.findViewById(R.id.rl_group_1);
		tvLine1Prefix = (TextView) fgView.findViewById(R.id.tv_line_1_prefix);
		tvLine1Value = (TextView) fgView.findViewById(R.id.tv_line_1_value);
		tvLine2Prefix = (TextView) fgView.findViewById(R.id.tv_line_2_prefix);
		tvLine2Value = (TextView) fgView.findViewById(R.id.tv_line_2_value);

		rlGroup2 = (RelativeLayout) fgView.findViewById(R.id.rl_group_2);
		tvLine3Prefix = (TextView) fgView.findViewById(R.id.tv_line_3_prefix);
		tvLine3Value = (TextView) fgView.findViewById(R.id.tv_line_3_value);
	}

	@Override
	protected void initWidgetsEvent() {
		tvProjectProductNum.setOnClickListener(this);
		btnAge.setOnClickListener(this);
		btnYear.setOnClickListener(this);
		btnYearEx.setOnClickListener(this);
	}

	@Override
	protected void initWidgetsData() {

		adapter = new ProjectInterestDataAdapter();
		listView.setAdapter(adapter);
	}

	private void loadData(List<PremiumComputeBO> productIdList, int select,
			int all) {
		// An empty or null list does nothing: no header update, no query and no progress dialog.
		if (ArraysUtils.isNotEmpty(productIdList)) {
			// Only the first element supplies the smoking state, age and sex. The whole list goes
			// into the query.
			if (productIdList.get(0) != null) {
				// 吸烟状态
				if (productIdList.get(0).getSmoking() != null
						&& productIdList.get(0).getSmoking() == 1) {
					imgSmokeStatus
							.setImageResource(R.drawable.account_login_top_smoke);
				} else {
					imgSmokeStatus
							.setImageResource(R.drawable.account_login_top_no_smoke);
				}
				// 年龄
				if (productIdList.get(0).getSex() != null
						&& productIdList.get(0).getInsuredAge() != null) {
					tvCustAge.setText(productIdList.get(0).getInsuredAge()
							+ "岁");
					sex = productIdList.get(0).getSex();
					getAgePic(sex, productIdList.get(0).getInsuredAge());
				}
			}
			// Displays as "select/all", for example "2/5" when two of five counted products are
			// chosen.
			tvProjectProductNum.setText("" + select + "/" + all);
			// 准备好组合数据
			ProductRequestServe.queryBenefitoOverlay(this, productIdList);
			// Message 2 comes back through onReceiveMessage and opens the progress dialog. Message
			// 3, posted in onResponsSuccess, closes it.
			getMessageHandler().sendEmptyMessage(2);
		}
	}

	/**
	 * Picks a picture by sex and age band, checked in order: under 3, 3–10, 11–17, 18–39, 40–59,
	 * 60 and up. For example, "F" and 25 give f_age_18_39. Any sex other than "M" or "F", or a
	 * null age, leaves the current image.
	 */
	private void getAgePic(String sex, Integer age) {
		if (StringUtils.isNotBlank(sex)) {
			if (StringUtils.isEquals("M", sex)) {
				if (age != null) {
					if (age < 3) {
						imgAgePic.setImageResource(R.drawable.m_age_3);
					} else if (age >= 3 && age <= 10) {
						imgAgePic.setImageResource(R.drawable.m_age_3_10);
					} else if (age >= 11 && age <= 17) {
						imgAgePic.setImageResource(R.drawable.m_age_11_17);
					} else if (age >= 18 && age <= 39) {
						imgAgePic.setImageResource(R.drawable.m_age_18_39);
					} else if (age >= 40 && age <= 59) {
						imgAgePic.setImageResource(R.drawable.m_age_40_59);
					} else if (age >= 60) {
						imgAgePic.setImageResource(R.drawable.m_age_60);
					}
				}
			} else if (StringUtils.isEquals("F", sex)) {
				if (age != null) {
					if (age < 3) {
						imgAgePic.setImageResource(R.drawable.f_age_3);
					} else if (age >= 3 && age <= 10) {
						imgAgePic.setImageResource(R.drawable.f_age_3_10);
					} else if (age >= 11 && age <= 17) {
						imgAgePic.setImageResource(R.drawable.f_age_11_17);
					} else if (age >= 18 && age <= 39) {
						imgAgePic.setImageResource(R.drawable.f_age_18_39);
					} else if (age >= 40 && age <= 59) {
						imgAgePic.setImageResource(R.drawable.f_age_40_59);
					} else if (age >= 60) {
						imgAgePic.setImageResource(R.drawable.f_age_60);
					}
				}
			}
		}
	}

	@Override
	protected void onReceiveMessage(int msgWhat, Object msg) {
		super.onReceiveMessage(msgWhat, msg);
		switch (msgWhat) {
		case 0:
			// Message 0 uses the whole session list as both the selected count and the total.
			List<PremiumComputeBO> productIdList = EIApplication.getInstance()
					.getSessionPreComBOList();
			if (ArraysUtils.isNotEmpty(productIdList)) {
				ConstantKit.getPremiumComputeList(productIdList).size();
				argBasicBOList.clear();
				argBasicBOList.addAll(productIdList);
				// Passes the raw list size for both numbers, so the header reads, for example,
				// "4/4".
				loadData(productIdList, productIdList.size(),
						productIdList.size());
			}
			break;
		case 1:
			List<PremiumComputeBO> listMe = EIApplication.getInstance()
					.getSessionPreComBOList();
			// The total comes from the session list after ConstantKit.getPremiumComputeList. The
			// selected count is taken the same way from the message list, so both sides of
			// "select/all" are counted alike.
			List<?> mainPreBOListMe = ConstantKit
					.getPremiumComputeList(listMe);
			int all = mainPreBOListMe.size();

			// The message object must be a List of PremiumComputeBO. Anything else, or an empty
			// list, leaves the screen and argBasicBOList unchanged.
			if (msg != null && msg instanceof List) {
				@SuppressWarnings("unchecked")
				List<PremiumComputeBO> selectPreBO = (List<PremiumComputeBO>) msg;
				if (ArraysUtils.isNotEmpty(selectPreBO)) {
					int select = ConstantKit.getPremiumComputeList(selectPreBO)
							.size();
					argBasicBOList.clear();
					argBasicBOList.addAll(selectPreBO);
					loadData(selectPreBO, select, all);
				}
			}
			break;
		case 2:
			ProgressDialogUtils.show(getActivity());
			break;
		case 3:
			ProgressDialogUtils.dismiss();
			break;
		}
	}

	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		super.onResponsSuccess(actionTag, resData);
		switch (actionTag) {
		case 714:

			// Shows the overlay of the first returned object only; an empty list shows the error
			// message from the response instead. Either way, and with no result, the progress
			// dialog opened for the query closes.
			if (resData != null) {
				ListBO listBO = (ListBO) resData;
				List<InterestObjectBO> objBOList = listBO.getObjList();
				if (ArraysUtils.isNotEmpty(objBOList)) {
					adapter.setBenefitoOverlay(objBOList.get(0)
							.getInterestLilst());
				} else {
					ToastUtils.shortShow(getActivity(), listBO.getError()
							.getReturnMsg());
				}
			}
			getMessageHandler().sendEmptyMessage(3);

			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_project_product_num:
			// Hands the selection fragment this fragment's message handler and the current
			// argBasicBOList, then pushes it onto the fragment stack.
			ProjectInterestSelectFragment frag = new ProjectInterestSelectFragment();
			frag.setSendMsgHandler(getMessageHandler());
			Bundle bundle = new Bundle();
			bundle.putSerializable("argBasicBOList", argBasicBOList);
			frag.setArguments(bundle);
			pushFragmentController(frag);
			break;
		// Exactly one of the three buttons is visible at a time. Tapping it advances tag_btn,
		// shows the next button, and redraws the rows so their labels change.
		case R.id.btn_age:
			tag_btn = 2;
			btnAge.setVisibility(View.INVISIBLE);
			btnYear.setVisibility(View.VISIBLE);
			btnYearEx.setVisibility(View.INVISIBLE);
			adapter.notifyDataSetChanged();
			break;
		case R.id.btn_year:
			tag_btn = 3;
			btnAge.setVisibility(View.INVISIBLE);
			btnYear.setVisibility(View.INVISIBLE);
			btnYearEx.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			break;
		case R.id.btn_year_ex:
			tag_btn = 1;
			btnAge.setVisibility(View.VISIBLE);
			btnYear.setVisibility(View.INVISIBLE);
			btnYearEx.setVisibility(View.INVISIBLE);
			adapter.notifyDataSetChanged();
			break;

		}
	}

	/**
	 * Scales a value to pixels as current / total × viewHeight. With viewHeight 300, 2000 of 5000
	 * gives 120. If total is 0, the division yields NaN or infinity instead of throwing an
	 * exception.
	 */
	private Double calculateValueHeight(double currentHeight, double totalHeight) {
		LogUtils.e("getViewHeight----> " + viewHeight);
		LogUtils.e("currentHeight----> " + currentHeight + " totalHeight----> "
				+ totalHeight);
		double a = (currentHeight / totalHeight) * viewHeight;
		LogUtils.e("a----> " + a);
		return a;
	}

	/**
	 * Sizes the row's touch area to the taller of the two bars plus the 50 px kept out of
	 * viewHeight. For example, 5000 and 2000 against 5000 give 300 + 50 = 350.
	 */
	private Double getTouchedViewHeight(double firstHeight,
			double secondHeight, double heightVal) {
		double maxHeightVal = firstHeight > secondHeight ? firstHeight
				: secondHeight;
		return calculateValueHeight(maxHeightVal, heightVal) + 50;
	}

	/**
	 * Starts from 0, so an empty list or all-negative values give 0. A null element would throw
	 * when unboxed.
	 */
	private Double getDoubleMax(List<Double> list) {
		double result = 0;
		for (Double temp : list) {
			if (temp > result) {
				result = temp;
			}
		}
		return result;
	}

	/**
	 * Turns each year's interest info into a payment bar and a return bar. It keeps two value
	 * lists that getView reads by row position.
	 */
	public class ProjectInterestDataAdapter extends BaseAdapter {

		private List<InterestInfoBO> infoList;
		/**
		 * Payment amounts, one per detail with code "01", in row order. Entries that are missing
		 * or cannot be parsed become 0.0.
		 */
		private List<Double> allPayValue = new ArrayList<Double>();
		/**
		 * Return amounts, one per detail with code "4". Each is read under shareState first, then
		 * "S", and otherwise becomes 0.0.
		 */
		private List<Double> allGetValue = new ArrayList<Double>();

		public void setBenefitoOverlay(List<InterestInfoBO> infoList) {
			allPayValue.clear();
			allGetValue.clear();
			// Both lists are cleared and rebuilt before infoList is replaced, so they never mix
			// values from two responses.
			for (int j = 0; j < infoList.size(); j++) {
				InterestInfoBO info = infoList.get(j);
				List<InterestDetailBO> detailBOList = info.getInterestDetail();
				for (int i = 0; i < detailBOList.size(); i++) {
					InterestDetailBO detailBO = detailBOList.get(i);
					Map values = detailBO.getInterestValues();
					// The value may arrive as a String or as a Double. A String is parsed, and a
					// parse failure or cast failure is logged and stored as 0.0.
					if (StringUtils.isEquals("01", detailBO.getInterestCode())) {
						try {
							if (values.containsKey("S")) {
								if (values.get("S") instanceof String) {
									allPayValue.add(Double
											.parseDouble((String) values.get("S")));
								} else {
									allPayValue.add((Double) values.get("S"));
								}
							} else {
								allPayValue.add(0.0);
							}
						} catch (Exception e) {
							LogUtils.e(e.getMessage());
							allPayValue.add(0.0);
						}
					}
					if (StringUtils.isEquals("4", detailBO.getInterestCode())) {
						try {
							if (values.containsKey(shareState)) {
								if (values.get(shareState) instanceof String) {
									allGetValue
											.add(Double
													.parseDouble((String) values
															.get(shareState)));
								} else {
									allGetValue.add((Double) values.get(shareState));
								}
							} else if (values.containsKey("S")) {
								if (values.get("S") instanceof String) {
									allGetValue.add(Double
											.parseDouble((String) values.get("S")));
								} else {
									allGetValue.add((Double) values.get("S"));
								}
							} else {
								allGetValue.add(0.0);
							}
						} catch (Exception e) {
							LogUtils.e(e.getMessage());
							allGetValue.add(0.0);
						}
					}
				}
			}
			// infoList is assigned only after the value lists are built, and notifyDataSetChanged
			// then redraws every row from the new data.
			this.infoList = infoList;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return infoList == null ? 0 : infoList.size();
		}

		@Override
		public Object getItem(int position) {
			return infoList == null ? null : infoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			// Rows are not selectable list items. Taps are handled by the click listener set on
			// each row view in getView.
			return false;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater
						.inflate(
								R.layout.el_project_interest_hlistview_item,
								null);
				holder = new ViewHolder();
				holder.chartTag = (TextView) convertView
						.findViewById(R.id.mon_tag);
				holder.paymentChart = (TextView) convertView
						.findViewById(R.id.ll_payment_chart);
				holder.getChart = (TextView) convertView
						.findViewById(R.id.ll_get_chart);
				holder.pp = (View) convertView.findViewById(R.id.pp);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Row position indexes infoList and both value lists together. Those lists line up
			// only when each info holds one "01" and one "4" detail.
			final InterestInfoBO info = (InterestInfoBO) infoList.get(position);
			final List<InterestDetailBO> detailBOList = info
					.getInterestDetail();

			if (tag_btn == 1) {
				holder.chartTag.setText("" + info.getAppAge());
			} else if (tag_btn == 2) {
				holder.chartTag.setText(info.getYear() + "");
			} else if (tag_btn == 3) {
				holder.chartTag.setText("" + info.getPolicyYear());
			}

			// The scale is the largest value across both lists. This keeps payment and return bars
			// comparable across all rows.
			Double heightVal = getDoubleMax(allGetValue);
			Double allPayHeightVal = getDoubleMax(allPayValue);
			if (allPayHeightVal > heightVal) {
				heightVal = allPayHeightVal;
			}

			ViewGroup.LayoutParams params1 = holder.paymentChart.getLayoutParams();
			int params1Heigth = 0;
			// If a value list is shorter than position, the exception is caught and the bar keeps
			// height 0. A scale of 0 gives NaN, which intValue turns into 0.
			try {
				params1Heigth = calculateValueHeight(allPayValue.get(position),
						heightVal).intValue();
			} catch (Exception e) {
				LogUtils.e(e.getMessage());
			}
			params1.height = params1Heigth;
			holder.paymentChart.setLayoutParams(params1);

			ViewGroup.LayoutParams params2 = holder.getChart.getLayoutParams();
			int params2Heigth = 0;
			try {
				params2Heigth = calculateValueHeight(allGetValue.get(position),
						heightVal).intValue();
			} catch (Exception e) {
				LogUtils.e(e.getMessage());
			}
			params2.height = params2Heigth;
			holder.getChart.setLayoutParams(params2);

			ViewGroup.LayoutParams params3 = holder.pp.getLayoutParams();
			int params3Heigth = 0;
			try {
				params3Heigth = getTouchedViewHeight(allGetValue.get(position),
						allPayValue.get(position), heightVal).intValue();
			} catch (Exception e) {
				LogUtils.e(e.getMessage());
			}
			params3.height = params3Heigth;
			holder.pp.setLayoutParams(params3);

			// The listener is set again on every getView call, so a reused row view captures the
			// current position and info rather than an older one.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tvCustAge.setText(info.getAppAge() + "岁");
					getAgePic(sex, info.getAppAge());
					if (allPayValue.get(position) != null
							&& allPayValue.get(position) != 0.0) {
						rlGroup1.setVisibility(View.VISIBLE);
						for (int i = 0; i < detailBOList.size(); i++) {
							InterestDetailBO detailBO = detailBOList.get(i);
							Map<String, Double> values = detailBO
									.getInterestValues();
							if (StringUtils.isEquals("02",
									detailBO.getInterestCode())) {
								// Each amount is read under shareState when that key exists, and
								// otherwise under "S", then shown with the 元 suffix. If several
								// details share a code, the last one fills the line.
								if (values.containsKey(shareState)) {
									tvLine1Prefix.setText(detailBO
											.getInterestName());
									tvLine1Value.setText(values.get(shareState)
											+ "元");
								} else {
									tvLine1Prefix.setText(detailBO
											.getInterestName());
									tvLine1Value.setText(values.get("S") + "元");
								}
							}
							if (StringUtils.isEquals("01",
									detailBO.getInterestCode())) {
								if (values.containsKey(shareState)) {
									tvLine2Prefix.setText(detailBO
											.getInterestName());
									tvLine2Value.setText(values.get(shareState)
											+ "元");
								} else {
									tvLine2Prefix.setText(detailBO
											.getInterestName());
									tvLine2Value.setText(values.get("S") + "元");
								}
							}
						}
					} else {
						rlGroup1.setVisibility(View.GONE);
					}
					if (allGetValue.get(position) != null
							&& allGetValue.get(position) != 0.0) {
						rlGroup2.setVisibility(View.VISIBLE);
						for (int i = 0; i < detailBOList.size(); i++) {
							InterestDetailBO detailBO = detailBOList.get(i);
							Map<String, Double> values = detailBO
									.getInterestValues();
							if (StringUtils.isEquals("4",
									detailBO.getInterestCode())) {
								if (values.containsKey(shareState)) {
									tvLine3Prefix.setText(detailBO
											.getInterestName());
									tvLine3Value.setText(values.get(shareState)
											+ "元");
								} else {
									tvLine3Prefix.setText(detailBO
											.getInterestName());
									tvLine3Value.setText(values.get("S") + "元");
								}
							}
						}
					} else {
						rlGroup2.setVisibility(View.GONE);
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView chartTag;
			TextView paymentChart;
			TextView getChart;
			View pp;
		}
	}
}
