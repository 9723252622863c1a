/*
 * Shows the analysis of one account: a header that compares the account's share of family income,
 * the existing coverage and the coverage gap against the account total, then one row per insurance
 * policy, a row of page dots and a button that opens a product shelf. initWidgets looks up the
 * views, so it must run before initWidgetsData and initWidgetsEvent, which write to them and
 * attach listeners. initWidgetsData takes the customer, the selected contacts and the
 * StandardPoorsBO from the fragment arguments. A response tagged 305 fills insuranceHave,
 * insuranceNo, precentMonery and insurancePolicyBOs, which insuranceAdapter reads when it draws
 * rows, and then adds one dot per policy.
 */
package com.ei.app.fragment.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.account.AccAnalyseBO;
import com.evletix.intserv.eproposal.bmodel.account.InsurancePolicyBO;
import com.evletix.intserv.eproposal.bmodel.account.StandardPoorsBO;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.bean.PrecustRelaBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.fragment.bookShelf.Before.FourAccountProductBookShelfFragment;
import com.ei.base.bean.PrecustomerBOEx;
import com.ei.base.fragment.TPBaseCenterListFragment;
import com.sys.util.DateUtils;
import com.sys.util.adr.AdrToolkit;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 账户四项分析类
 * 
 * @Class Name AccountFourAnalyseFragment
 * 
 */
public class AccountFourAnalyseFragment extends TPBaseCenterListFragment
{
	/**
	 * Taken from the arguments and passed on unchanged to the product shelf when the recommend
	 * button is tapped.
	 */
	private PrecustomerBOEx				precustomerBOEx;
	private ArrayList<PrecustRelaBOEx>	selectPrecustRelaBOList;							// 选中联系人

	private TextView					tvFourName;
	private TextView					tvAllMonery;
	private TextView					tvPrecent;

	private Button						btnRecomment;

	private View						fgView;
	/**
	 * Gives the account id used for the title and the income share (scale) shown in the header,
	 * both here and in the adapter's header row.
	 */
	private StandardPoorsBO				standardPoorsBO;
	private Bundle						bundle;
	private AccAnalyseBO				accAnalyseBO;
	/**
	 * Starts empty, so rowsInSection returns 1 and only the header row shows until a response
	 * replaces this list. The replacement list may be null.
	 */
	ArrayList<InsurancePolicyBO>		insurancePolicyBOs	= new ArrayList<InsurancePolicyBO>();

	/**
	 * These stay 0 until the response arrives. The header row compares them to size the coverage
	 * and gap bars.
	 */
	private Double						insuranceHave		= 0d;
	private Double						insuranceNo			= 0d;
	/**
	 * Account total from the response, or 0 when the response has none. Both bar heights are
	 * fractions of this value.
	 */
	private Double						precentMonery		= 0d;

	/**
	 * Holds one dot per policy. The scroll listener highlights the dot of the top visible policy
	 * row.
	 */
	private LinearLayout				dotLayout;

	@Override
	@SuppressLint("InflateParams")
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is kept in fgView because setTableView and initWidgets look up their
		// views inside it.
		fgView = inflater.inflate(R.layout.fm_account_four_analyse, null);
		return fgView;
	}

	@Override
	protected UITableViewAdapter setTableViewAdapter() {
		return new insuranceAdapter();
	}

	@Override
	protected void setTableView() {
		tableView = (UITableView) fgView.findViewById(R.id.uitableview_account_four_list);
	}

	@Override
	protected void initWidgetsEvent() {
		tableView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Row 0 is the header, so list row n shows policy n-1 and its dot has index n-1.
				// For example, firstVisibleItem 3 selects dot 2 and unselects the rest. While the
				// header is still the top row (firstVisibleItem 0), no dot is changed and the
				// previous highlight stays.
				for (int i = 0; i < dotLayout.getChildCount(); i++) {
					if (firstVisibleItem > 0) {
						if ((firstVisibleItem - 1) == i) {
							dotLayout.getChildAt(firstVisibleItem - 1).setBackgroundDrawable(
									getResources().getDrawable(R.drawable.dot_select));
						} else {
							dotLayout.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.dot_unselect));
						}
					}
				}
			}
		});

		btnRecomment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Nothing happens when no StandardPoorsBO was supplied. Otherwise the shelf gets a
				// title derived from the account id, plus the same customer and contacts that this
				// fragment received.
				if (standardPoorsBO != null) {
					FourAccountProductBookShelfFragment fourProductFragment = new FourAccountProductBookShelfFragment();
					Bundle bundle = new Bundle();
					bundle.putString("title", ConstantKit.checkAccountName(standardPoorsBO.getAccountId()));
					bundle.putSerializable("argPrecustomerBOEx", precustomerBOEx);
					bundle.putSerializable("argSelectPrecustRelaBOList", selectPrecustRelaBOList);
					fourProductFragment.setArguments(bundle);
					pushFragmentController(fourProductFragment);
				}

			}
		});

	}

	@Override
	protected void initWidgetsData() {
		// Customer and contact list are optional keys and stay null if absent.
		bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey("argPrecustomerBOEx")) {
				precustomerBOEx = (PrecustomerBOEx) bundle.get("argPrecustomerBOEx");
			}

			if (bundle.containsKey("argSelectPrecustRelaBOList")) {
				selectPrecustRelaBOList = (ArrayList<PrecustRelaBOEx>) bundle.get("argSelectPrecustRelaBOList");
			}
		}

		// standBO is read from the same arguments. Its account id gives the name line, and its
		// scale gives the share line; for example, scale 20 shows the account content followed by
		// "占家庭收入的20%".
		standardPoorsBO = (StandardPoorsBO) bundle.getSerializable("standBO");
		tvFourName.setText(ConstantKit.checkAccountName(standardPoorsBO.getAccountId()));
		tvPrecent.setText(standardPoorsBO.getAccountContent() + "占家庭收入的" + standardPoorsBO.getAccountScale() + "%");

	}

	@Override
	protected void initWidgets() {
		super.initWidgets();
		setTabbarTitle("账户分析");

		// These lookups must run before initWidgetsData and initWidgetsEvent, which set text on
		// these views and attach listeners to them.
		tvFourName = (TextView) fgView.findViewById(R.id.tv_account_four_name);
		tvAllMonery = (TextView) fgView.findViewById(R.id.tv_account_four_all_monery);
		tvPrecent = (TextView) fgView.findViewById(R.id.tv_account_four_account_percent);

		btnRecomment = (Button) fgView.findViewById(R.id.btn_account_four_goto_recommend);
		dotLayout = (LinearLayout) fgView.findViewById(R.id.account_four_analyse_dots_layout);
	}

	private class insuranceAdapter extends UITableViewAdapter {

		@Override
		public int rowsInSection(int section) {
			// One extra row for the header at index 0. A null or empty list still yields the
			// header alone.
			if (insurancePolicyBOs != null && insurancePolicyBOs.size() > 0) {
				return insurancePolicyBOs.size() + 1;
			} else {
				return 1;
			}
		}

		@Override
		public int viewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(IndexPath indexPath) {
			int viewType = 0;
			// Row 0 is the summary header (type 0) and every later row is a policy (type 1),
			// matching the two layouts in viewWithType and viewTypeCount of 2.
			if (indexPath.row == 0) {
				viewType = 0;
			} else {
				viewType = 1;
			}
			return viewType;
		}

		@Override
		@SuppressLint("InflateParams")
		public View viewWithType(int viewType) {
			if (viewType == 0) {
				return mInflater.inflate(R.layout.el_account_four_analyse_section, null);
			} else {
				return mInflater.inflate(R.layout.el_account_four_analyse_row, null);
			}
		}

		@Override
		public void initViewHolder(int type, View rowItem, ViewHolder wrapper) {
			// Registers each child view with the holder so that initViewForRowAtIndexPath can
			// fetch it by id. The ids registered for each type must cover every id that method
			// looks up for that type.
			if (type == 0) {
				wrapper.holderView(rowItem.findViewById(R.id.account_four_analyse_precnet_img)); // 家庭收入的百分比图片显示
				wrapper.holderView(rowItem.findViewById(R.id.account_four_analyse_precnet_text)); // 家庭收入的百分比文字显示

				wrapper.holderView(rowItem.findViewById(R.id.account_four_analyse_insurence_have_img)); // 已有保障的图片
				wrapper.holderView(rowItem.findViewById(R.id.account_four_analyse_insurence_have_text)); // 已有保障的金额

				wrapper.holderView(rowItem.findViewById(R.id.account_four_analyse_insurence_no_img)); // 缺口的图片
				wrapper.holderView(rowItem.findViewById(R.id.account_four_analyse_insurence_no_text)); // 缺口的金额

				wrapper.holderView(rowItem.findViewById(R.id.account_four_analyse_insurence_have_no_bg)); // 缺口大小的背景图片
			} else {
				wrapper.holderView(rowItem.findViewById(R.id.account_four_analyse_layout)); // 总父LinearLayout

				wrapper.holderView(rowItem.findViewById(R.id.tv_account_four_analyse_insurence_name));
				wrapper.holderView(rowItem.findViewById(R.id.tv_account_four_analyse_insurence_time));
				wrapper.holderView(rowItem.findViewById(R.id.tv_account_four_analyse_insurence_tou));
				wrapper.holderView(rowItem.findViewById(R.id.tv_account_four_analyse_insurence_tou_text));
				wrapper.holderView(rowItem.findViewById(R.id.tv_account_four_analyse_insurence_monery));
				wrapper.holderView(rowItem.findViewById(R.id.tv_account_four_analyse_insurence_bei));
				wrapper.holderView(rowItem.findViewById(R.id.tv_account_four_analyse_insurence_bei_text));

				wrapper.holderView(rowItem.findViewById(R.id.tv_account_four_analyse_insurence_years_text));
				wrapper.holderView(rowItem.findViewById(R.id.tv_account_four_analyse_insurence_years));

				wrapper.holderView(rowItem.findViewById(R.id.iv_account_four_analyse_insurence_img1));
				wrapper.holderView(rowItem.findViewById(R.id.iv_account_four_analyse_insurence_img2));
				wrapper.holderView(rowItem.findViewById(R.id.iv_account_four_analyse_insurence_img3));
				wrapper.holderView(rowItem.findViewById(R.id.iv_account_four_analyse_insurence_img4));
				wrapper.holderView(rowItem.findViewById(R.id.iv_account_four_analyse_insurence_img5));

				wrapper.holderView(rowItem.findViewById(R.id.iv_account_four_analyse_insurence_conpany));

				wrapper.holderView(rowItem.findViewById(R.id.tv_account_four_analyse_insurence_monery_text));

			}
		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath indexPath, int type, ViewHolder wrapper) {
			if (type == 0) {
				ImageView precentImg = (ImageView) wrapper.findViewById(R.id.account_four_analyse_precnet_img);
				// The percentage picture is chosen by ConstantKit from the account's scale. The
				// text beside it shows the same scale with a percent sign.
				precentImg.setImageDrawable(getResources().getDrawable(ConstantKit.checkFamilyIncomePrecent(standardPoorsBO.getAccountScale())));

				TextView precentText = (TextView) wrapper.findViewById(R.id.account_four_analyse_precnet_text);
				precentText.setText(standardPoorsBO.getAccountScale() + "%");

				ImageView haveNoBg = (ImageView) wrapper.findViewById(R.id.account_four_analyse_insurence_have_no_bg);

				ImageView haveImg = (ImageView) wrapper.findViewById(R.id.account_four_analyse_insurence_have_img);
				// The bars share a usable height of the background height minus 20.
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) haveImg.getLayoutParams();
				// Coverage at or above the account total fills the whole usable height; this also
				// covers a total of 0 with coverage of 0 or more. Otherwise the height is the
				// coverage share of the usable height, and the top margin is reduced by that
				// height so the bar sits lower. For example, coverage 3000 of a 10000 total on a
				// 220-pixel background gives 0.3 × 200 = 60.
				if (precentMonery <= insuranceHave) {
					params.width = haveNoBg.getRight();
					params.height = haveNoBg.getHeight() - 20;
					haveImg.setLayoutParams(params);
					System.out.println("已有大于的情况" + params.height);
				} else {
					params.topMargin = haveImg.getBottom()
							- (int) ((Math.abs(insuranceHave) / precentMonery) * (haveNoBg.getHeight() - 20));

					params.width = haveNoBg.getRight();
					params.height = (int) ((Math.abs(insuranceHave) / precentMonery) * (haveNoBg.getHeight() - 20));
					haveImg.setLayoutParams(params);
					System.out.println("已有xiao于的情况" + params.height);
				}

				TextView haveText = (TextView) wrapper.findViewById(R.id.account_four_analyse_insurence_have_text);
				haveText.setText(ConstantKit.checkInsuranceMonery(insuranceHave));

				ImageView noImg = (ImageView) wrapper.findViewById(R.id.account_four_analyse_insurence_no_img);
				FrameLayout.LayoutParams paramsNo = (FrameLayout.LayoutParams) noImg.getLayoutParams();
				// Three cases for the gap bar. A gap at or above the total fills the usable
				// height, a negative gap gets height 0, and anything else gets the proportional
				// height. For example, a gap of 5000 of a 10000 total on a 220-pixel background
				// gives 0.5 × 200 = 100.
				if (insuranceNo >= precentMonery) {
					paramsNo.width = haveNoBg.getRight();
					paramsNo.height = haveNoBg.getHeight() - 20;
					noImg.setLayoutParams(paramsNo);
					System.out.println("缺口大于的情况" + paramsNo.height);

				} else if (insuranceNo < 0) {

					paramsNo.width = haveNoBg.getRight();
					paramsNo.height = 0;
					noImg.setLayoutParams(paramsNo);
				} else {
					paramsNo.topMargin = noImg.getBottom()
							- (int) ((insuranceNo / precentMonery) * (noImg.getTop() - 20));
					paramsNo.width = haveNoBg.getRight();
					paramsNo.height = (int) ((Math.abs(insuranceNo) / precentMonery) * (haveNoBg.getHeight() - 20));
					noImg.setLayoutParams(paramsNo);
					System.out.println("缺口小于的情况" + paramsNo.height);
				}

				TextView noText = (TextView) wrapper.findViewById(R.id.account_four_analyse_insurence_no_text);
				// The gap amount is shown through the same ConstantKit formatter as the coverage
				// amount.
				noText.setText(ConstantKit.checkInsuranceMonery(insuranceNo));

			} else {

				LinearLayout layout = (LinearLayout) wrapper.findViewById(R.id.account_four_analyse_layout); // 总父LinearLayout

				TextView insuranceName = (TextView) wrapper.findViewById(R.id.tv_account_four_analyse_insurence_name);
				TextView insuranceTime = (TextView) wrapper.findViewById(R.id.tv_account_four_analyse_insurence_time);
				TextView insuranceTouText = (TextView) wrapper.findViewById(R.id.tv_account_four_analyse_insurence_tou_text);
				TextView insuranceTou = (TextView) wrapper.findViewById(R.id.tv_account_four_analyse_insurence_tou);

				TextView insuranceMoneryText = (TextView) wrapper.findViewById(R.id.tv_account_four_analyse_insurence_monery_text);
				TextView insuranceMonery = (TextView) wrapper.findViewById(R.id.tv_account_four_analyse_insurence_monery);
				TextView insuranceBeiText = (TextView) wrapper.findViewById(R.id.tv_account_four_analyse_insurence_bei_text);

				TextView insuranceBei = (TextView) wrapper.findViewById(R.id.tv_account_four_analyse_insurence_bei);
				TextView insuranceYears = (TextView) wrapper.findViewById(R.id.tv_account_four_analyse_insurence_years_text);
				TextView insuranceYearsPre = (TextView) wrapper.findViewById(R.id.tv_account_four_analyse_insurence_years);

				ImageView img1 = (ImageView) wrapper.findViewById(R.id.iv_account_four_analyse_insurence_img1);
				ImageView img2 = (ImageView) wrapper.findViewById(R.id.iv_account_four_analyse_insurence_img2);
				ImageView img3 = (ImageView) wrapper.findViewById(R.id.iv_account_four_analyse_insurence_img3);
				ImageView img4 = (ImageView) wrapper.findViewById(R.id.iv_account_four_analyse_insurence_img4);
				ImageView img5 = (ImageView) wrapper.findViewById(R.id.iv_account_four_analyse_insurence_img5);

				ImageView companyImg = (ImageView) wrapper.findViewById(R.id.iv_account_four_analyse_insurence_conpany);

				// Column widths are fixed fractions of the screen width: labels get 1/6 and values
				// get 1/4. For example, on a 1080-pixel screen the widths are 180 and 270.
				insuranceTouText.setLayoutParams(new LinearLayout.LayoutParams((AdrToolkit.getScreenWidth() / 6),
						LinearLayout.LayoutParams.WRAP_CONTENT));
				insuranceTou.setLayoutParams(new LinearLayout.LayoutParams((AdrToolkit.getScreenWidth() / 4),
						LinearLayout.LayoutParams.WRAP_CONTENT));
				insuranceBei.setLayoutParams(new LinearLayout.LayoutParams((AdrToolkit.getScreenWidth() / 4),
						LinearLayout.LayoutParams.WRAP_CONTENT));
				insuranceBeiText.setLayoutParams(new LinearLayout.LayoutParams((AdrToolkit.getScreenWidth() / 6),
						LinearLayout.LayoutParams.WRAP_CONTENT));
				insuranceMonery.setLayoutParams(new LinearLayout.LayoutParams((AdrToolkit.getScreenWidth() / 4),
						LinearLayout.LayoutParams.WRAP_CONTENT));
				insuranceMoneryText.setLayoutParams(new LinearLayout.LayoutParams((AdrToolkit.getScreenWidth() / 6),
						LinearLayout.LayoutParams.WRAP_CONTENT));
				insuranceYears.setLayoutParams(new LinearLayout.LayoutParams((AdrToolkit.getScreenWidth() / 6),
						LinearLayout.LayoutParams.WRAP_CONTENT));
				insuranceYearsPre.setLayoutParams(new LinearLayout.LayoutParams((AdrToolkit.getScreenWidth() / 4),
						LinearLayout.LayoutParams.WRAP_CONTENT));

				// Subtract one because row 0 is the header, so row 1 shows the first policy.
				InsurancePolicyBO insurancePolicyBO = insurancePolicyBOs.get(indexPath.row - 1);
				insuranceName.setText(insurancePolicyBO.getProductName());
				insuranceTime.setText(DateUtils.getFormatDate("yyyy-MM-dd", insurancePolicyBO.getAcceptDate()));
				insuranceTou.setText(insurancePolicyBO.getHolderName());

				insuranceMonery.setText(ConstantKit.checkInsuranceMonery(insurancePolicyBO.getAmount()));
				insuranceBei.setText(insurancePolicyBO.getInsuredName());
				// getChargePeriod and getChargeYear are unboxed here, so the row text depends on
				// both being present.
				insuranceYears.setText(ConstantKit.checkChargePeriod(insurancePolicyBO.getChargePeriod().intValue(),
						insurancePolicyBO.getChargeYear().intValue()));
				// "#.##" keeps at most two decimals and drops trailing zeros. For example, 1234.5
				// shows "1234.5元/年" and 1200.0 shows "1200元/年".
				DecimalFormat df = new DecimalFormat("#.##");
				insuranceYearsPre.setText(df.format(insurancePolicyBO.getPremuim()) + "元/年");

				// The product type string is a comma-separated list, and each entry gets an icon
				// in order in img1 to img5. Only counts of 1 to 5 match a branch, so with six or
				// more entries no icon is set. Slots beyond the count are not touched in this
				// call.
				if (1 == insurancePolicyBO.getProductTypeName().split(",").length) { // 说明一个保险种类

					img1.setImageDrawable(getResources().getDrawable(
							ConstantKit.checkInsuranceType(insurancePolicyBO.getProductTypeName().split(",")[0])));

				} else if (2 == insurancePolicyBO.getProductTypeName().split(",").length) { // 说明有两个保险种类

					img1.setImageDrawable(getResources().getDrawable(
							ConstantKit.checkInsuranceType(insurancePolicyBO.getProductTypeName().split(",")[0])));
					img2.setImageDrawable(getResources().getDrawable(
							ConstantKit.checkInsuranceType(insurancePolicyBO.getProductTypeName().split(",")[1])));

				} else if (3 == insurancePolicyBO.getProductTypeName().split(",").length) { // 说明有三个保险种类

					img1.setImageDrawable(getResources().getDrawable(
							ConstantKit.checkInsuranceType(insurancePolicyBO.getProductTypeName().split(",")[0])));
					img2.setImageDrawable(getResources().getDrawable(
							ConstantKit.checkInsuranceType(insurancePolicyBO.getProductTypeName().split(",")[1])));
					img3.setImageDrawable(getResources().getDrawable(
							ConstantKit.checkInsuranceType(insurancePolicyBO.getProductTypeName().split(",")[2])));

				} else if (4 == insurancePolicyBO.getProductTypeName().split(",").length) { // 说明有四个保险种类

					img1.setImageDrawable(getResources().getDrawable(
							ConstantKit.checkInsuranceType(insurancePolicyBO.getProductTypeName().split(",")[0])));
					img2.setImageDrawable(getResources().getDrawable(
							ConstantKit.checkInsuranceType(insurancePolicyBO.getProductTypeName().split(",")[1])));
					img3.setImageDrawable(getResources().getDrawable(
							ConstantKit.checkInsuranceType(insurancePolicyBO.getProductTypeName().split(",")[2])));
					img4.setImageDrawable(getResources().getDrawable(
							ConstantKit.checkInsuranceType(insurancePolicyBO.getProductTypeName().split(",")[3])));

				} else if (5 == insurancePolicyBO.getProductTypeName().split(",").length) { // 说明有五个保险种类

					img1.setImageDrawable(getResources().getDrawable(
							ConstantKit.checkInsuranceType(insurancePolicyBO.getProductTypeName().split(",")[0])));
					img2.setImageDrawable(getResources().getDrawable(
							ConstantKit.checkInsuranceType(insurancePolicyBO.getProductTypeName().split(",")[1])));
					img3.setImageDrawable(getResources().getDrawable(
							ConstantKit.checkInsuranceType(insurancePolicyBO.getProductTypeName().split(",")[2])));
					img4.setImageDrawable(getResources().getDrawable(
							ConstantKit.checkInsuranceType(insurancePolicyBO.getProductTypeName().split(",")[3])));
					img5.setImageDrawable(getResources().getDrawable(
							ConstantKit.checkInsuranceType(insurancePolicyBO.getProductTypeName().split(",")[4])));

				}
				// The company logo is chosen from the insurer name by ConstantKit.
				companyImg.setImageDrawable(getResources().getDrawable(ConstantKit.checkInsuranceCompany(insurancePolicyBO.getInsurerName())));

			}

		}

		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath) {
		}

	}

	@Override
	public void onResponsSuccess(int requestTag, Object responseData) {
		// Only responses tagged 305 (the account analysis) are handled. Other tags are ignored.
		if (305 == requestTag) {// 获取账户分析数据成功
			accAnalyseBO = (AccAnalyseBO) responseData;

			insuranceHave = accAnalyseBO.getPremiumCount();
			insuranceNo = accAnalyseBO.getAccountGap();
			// The response's policy list replaces the initial empty list and may be null, which
			// rowsInSection treats as header-only.
			insurancePolicyBOs = (ArrayList<InsurancePolicyBO>) accAnalyseBO.getPolicyList();
			if (accAnalyseBO.getAccountAmount() != null) {
				// "#" rounds to a whole number. For example, 12345.6 is shown as "约12346元". The
				// label is left unchanged when the amount is null.
				DecimalFormat df = new DecimalFormat("#");
				tvAllMonery.setText("约" + df.format(accAnalyseBO.getAccountAmount()) + "元");
			}
			precentMonery = accAnalyseBO.getAccountAmount() != null ? accAnalyseBO.getAccountAmount() : 0d;

			// The data fields above are all set before the refresh, so the header bars and the
			// policy rows are drawn from the new values.
			adapter.notifyDataSetChanged();

			if (insurancePolicyBOs != null) {
				if (insurancePolicyBOs.size() > 0) {
					// Adds one dot per policy and selects the first, matching the scroll
					// listener's rule that dot i belongs to list row i+1.
					for (int i = 0; i < insurancePolicyBOs.size(); i++) {

						ImageView img = new ImageView(getActivity());
						LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) dotLayout.getLayoutParams();
						params1.width = LinearLayout.LayoutParams.WRAP_CONTENT;
						params1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params1.topMargin = 10;
						img.setLayoutParams(params1);
						if (i == 0) {
							img.setBackgroundDrawable(getResources().getDrawable(R.drawable.dot_select));
						} else {
							img.setBackgroundDrawable(getResources().getDrawable(R.drawable.dot_unselect));
						}
						dotLayout.addView(img);
					}
				}
			}
		}

	}
}
