/*
 * An activity that turns per-year benefit data into chart series and lets the user switch the
 * tier, the x-axis label kind and the product selection. Data comes from the shared
 * GlobleParams.objBOList when it is already filled; otherwise a request is sent and its reply
 * arrives in onResponsSuccess. In both cases findTurnPoints, setInterestDate and setPrompt read
 * only the first object of that list. setInterestDate fills per-year low, mid, high and
 * single-value lists plus shared flags, then chartDate sizes the axes and picks which lists the
 * chart draws. Chart gestures slide a header panel and show or dismiss a detail popup.
 */
package com.ei.app.fragment.interest.land;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.benefit.DutyObjectBO;
import com.evletix.intserv.eproposal.bmodel.benefit.InterestDetailBO;
import com.evletix.intserv.eproposal.bmodel.benefit.InterestInfoBO;
import com.evletix.intserv.eproposal.bmodel.benefit.InterestObjectBO;
import com.evletix.intserv.eproposal.bmodel.benefit.TurningPointBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.PremiumComputeBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.fragment.interest.BO.InterestProductShowBO;
import com.ei.app.fragment.interest.BO.TPLGraphItem;
import com.ei.app.fragment.interest.Util.GestureUtils;
import com.ei.app.fragment.interest.Util.GlobleParams;
import com.ei.app.fragment.interest.Util.LandInterestPromptDialog;
import com.ei.app.fragment.interest.Util.TPLGraphUtil;
import com.ei.app.fragment.interest.Util.interest_selest_produck_Pop;
import com.ei.app.fragment.interest.Util.interetst_detailasMods;
import com.ei.app.fragment.interest.View.CustomProgressBar;
import com.ei.app.fragment.interest.View.TPChart;
import com.ei.app.fragment.interest.View.TouchedItemUpPop;
import com.ei.app.fragment.interest.View.interest_title_menu_view;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.activity.TPBaseActivity;
import com.sys.util.ArraysUtils;
import com.sys.util.StringUtils;
import com.sys.widgets.switchbutton.TrasTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("HandlerLeak")
public class interest_land_Activity extends TPBaseActivity implements View.OnClickListener{
	private Button interest_land_return_btn;
	private RelativeLayout interest_land_title_rel,interest_land_title_bonus_switch_rel,interest_land_slidingdrawer_rel;
	private TrasTabLayout interest_land_bonus_switch;
	private interest_title_menu_view interest_land_Produck_menu;
	private TPChart interest_TPBarChartView;
	private Button interest_land_chart_switch_hml_btn,interest_land_drawer_close;
	private LinearLayout ll_show_back;
	private SlidingDrawer interest_details_left_view;
	private ImageView interest_land_insurance_severe_illness,interst_land_insurance_death,
	interst_land_insurance_disability,interest_hint_img_show,interest_land_user_drawer_agePic,interst_land_user_drawer_isSmoke;
	private TextView interest_land_user_drawer_Years,interest_land_details_Premium,
	interest_land_details_Receive,interest_land_details_CashValue,interest_land_details_Annual_survival_gold,
	interest_land_details_Full_fund,interest_land_details_Cumulative_survival_gold,interest_land_details_Cumulative_gold_bearing,
	interest_hint_tv_show,share;
	private LandInterestPromptDialog landInterestPromptDialog;
	private InterestProductShowBO interestProductShowBO;
	/**
	 * Set by setYasixLablesAndUnit: 0 when Y labels are divided by 10000, 1 when they are raw
	 * values; updateUnit picks the unit text from it.
	 */
	private  int unit;
	/**
	 * Per-tier amounts from interest codes 5 and 6 for the year being read; setInterestDate sums
	 * them into the cash lists and then zeroes them through resetYearLifeValue.
	 */
	private float yearLifeMoneyH, yearLifeMoneyM, yearLifeMoneyL,fullGoldeH,
			fullGoldeM, fullGoldeL;
	// 现金价值数组
	private List<Float> cashValueHeight = new ArrayList<Float>();
	/**
	 * Mid tier, drawn when shareState is "M"; cashValueHeight and cashValueLow are the high and
	 * low tiers, with one entry per year.
	 */
	private List<Float> cashValueIn = new ArrayList<Float>();
	private List<Float> cashValueLow = new ArrayList<Float>();
	/**
	 * Gets entries only in years that have neither code 5 nor code 6, each one being 0.
	 */
	private List<Float> cashValueNormal = new ArrayList<Float>();
	private List<Float> JFValueHeight = new ArrayList<Float>();
	private List<Float> JFValueMid = new ArrayList<Float>();
	private List<Float> JFValueLow = new ArrayList<Float>();
	/**
	 * Holds the "S" value of code "01" for each year that has one, and is passed as the third
	 * series in every setDates call.
	 */
	private List<Float> JFValueNormal = new ArrayList<Float>();
	// 收益率数组
	private List<Float> SYValueHeight = new ArrayList<Float>();
	private List<Float> SYValueMid = new ArrayList<Float>();
	private List<Float> SYValueLow = new ArrayList<Float>();
	private List<Float> SYValueNormal = new ArrayList<Float>();

	// 存放初始拉取的产品数量相关信息
	private ArrayList<PremiumComputeBO> selectProductList = new ArrayList<PremiumComputeBO>();
	private List<PremiumComputeBO> productIdList = new ArrayList<PremiumComputeBO>();

	private interest_selest_produck_Pop ispp;
	private PopupWindow pw;

	/**
	 * Runs once for three seconds after each request and shows tv_mes if no reply has cancelled it
	 * by then.
	 */
	private Timer timer;
	private CustomProgressBar pb;
	private TextView tv_mes,tv_unit;
	private List<ProductPlanBO> proplan;
	/**
	 * Total number of session plans, used as the denominator of the "selected/all" product count
	 * label.
	 */
	private int all;
	private TouchedItemUpPop itemUpPop;
	//手势监听者
	private GestureDetector gestureDetector;

	private  static final int APP_AGE = 0;
	private  static final int APP_YEAR = 1;
	private  static final int APP_POLICY_YEAR = 2;
	/**
	 * Per-year x-axis texts in the same year order as datas; mAppAge.size() also sets the number
	 * of bars.
	 */
	private List<String> mAppAge = new ArrayList<String>();
	private List<String> mYear = new ArrayList<String>();
	private List<String> mPolicyYear = new ArrayList<String>();
	/**
	 * Tier code loaded from the store when the activity is built; the tab listener replaces it
	 * with "L", "M" or "H".
	 */
	private String shareState = EIDBServe.loadShareState();
	private int switch_AYP = 1;
	/**
	 * Ten Y-axis labels, largest first once setYasixLablesAndUnit has reversed them.
	 */
	private List<Integer> labels = new ArrayList<Integer>();
	private GestureUtils.Screen screen;
	private List<interetst_detailasMods> interest_land_Health_protection_list = new ArrayList<interetst_detailasMods>();
	private List<interetst_detailasMods> interest_Disability_protection_list = new ArrayList<interetst_detailasMods>();
	private List<interetst_detailasMods> interest_death_benefit_list = new ArrayList<interetst_detailasMods>();
	/**
	 * Indices into the first object's interest list of years that carry turning points.
	 */
	private List<Integer> turnPoints;
	/**
	 * True while ll_show_back is slid up, so each slide animation runs only once per direction.
	 */
	private boolean isTop = false;
	private int showPosition=-1;

	/**
	 * One TPLGraphItem per year, in the same order as mAppAge, handed to TPLGraphUtil to scale the
	 * chart.
	 */
	List<TPLGraphItem> datas = new ArrayList<TPLGraphItem>();
	@Override
	protected void setContentView() {
		setContentView(R.layout.interest_land_layout);
	}

	@Override
	protected void initWidgets() {
		
		share=(TextView) findViewById(R.id.share);
		interest_land_return_btn=(Button)findViewById(R.id.interest_land_return_btn);
		interest_land_Produck_menu=(interest_title_menu_view)findViewById(R.id.interest_land_Produck_menu);
		
		interest_land_insurance_severe_illness=(ImageView)findViewById(R.id.interest_land_insurance_severe_illness);
		interst_land_insurance_death=(ImageView)findViewById(R.id.interst_land_insurance_death);
		interst_land_insurance_disability=(ImageView)findViewById(R.id.interst_land_insurance_disability);
		
		interest_land_bonus_switch=(TrasTabLayout)findViewById(R.id.interest_land_bonus_switch);
		interest_land_bonus_switch.setFlag(true);
		ArrayList<String> tabLayoutList = new ArrayList<String>();
		tabLayoutList.add("低");
		tabLayoutList.add("中");
		tabLayoutList.add("高");
		// The tabs are low, mid and high at positions 0, 1 and 2, and the starting tab comes from
		// the stored shareState.
		interest_land_bonus_switch.initialization(tabLayoutList, 25, 12, shareStatePosition(shareState));
		
		interest_land_title_bonus_switch_rel=(RelativeLayout)findViewById(R.id.interest_land_title_bonus_switch_rel);
		interest_land_title_rel=(RelativeLayout)findViewById(R.id.interest_land_title_rel);
		interest_TPBarChartView=(TPChart)findViewById(R.id.interest_TPBarChartView);
		
		ll_show_back=(LinearLayout)findViewById(R.id.ll_show_back);
		interest_details_left_view=(SlidingDrawer)findViewById(R.id.interest_details_left_view);
		interest_land_user_drawer_Years=(TextView)findViewById(R.id.interest_land_user_drawer_Years);
		interest_land_details_Premium=(TextView)findViewById(R.id.interest_land_details_Premium);
		interest_land_details_Receive=(TextView)findViewById(R.id.interest_land_details_Receive);
		interest_land_details_CashValue=(TextView)findViewById(R.id.interest_land_details_CashValue);
		interest_land_details_Annual_survival_gold=(TextView)findViewById(R.id.interest_land_details_Annual_survival_gold);
		interest_land_details_Full_fund=(TextView)findViewById(R.id.interest_land_details_Full_fund);
		interest_land_details_Cumulative_survival_gold=(TextView)findViewById(R.id.interest_land_details_Cumulative_survival_gold);
		interest_land_details_Cumulative_gold_bearing=(TextView)findViewById(R.id.interest_land_details_Cumulative_gold_bearing);
		interest_land_drawer_close=(Button)findViewById(R.id.interest_land_drawer_close);
		interest_hint_img_show=(ImageView)findViewById(R.id.interest_hint_img_show);
		interest_hint_tv_show=(TextView)findViewById(R.id.interest_hint_tv_show);
		interest_land_chart_switch_hml_btn=(Button)findViewById(R.id.interest_land_chart_switch_hml_btn);
		pb = (CustomProgressBar) findViewById(R.id.pb);
		tv_mes = (TextView) findViewById(R.id.tv_mes);
		tv_unit = (TextView) findViewById(R.id.tv_unit);

	}

	@Override
	protected void initWidgetsEvent() {
		showDialog();
		interest_land_return_btn.setOnClickListener(this);
		interest_land_Produck_menu.setOnClickListener(this);
		interest_land_drawer_close.setOnClickListener(this);
		interest_land_chart_switch_hml_btn.setOnClickListener(this);
		interest_land_title_rel.setOnClickListener(this);
		//获取屏幕宽高
		screen = GestureUtils.getScreenPix(this);
		//利息按钮监听事件
		interest_land_bonus_switch.setOnTabSelectListener(new TrasTabLayout.OnTabSelectListener(){
			@Override
			public void onTabSelect(int position) {
				// The tier code is always stored, but the chart is redrawn only once all three
				// tier cash lists have data, so a tab picked before the first fill takes effect in
				// chartDate.
				shareState = shareStateCode(position);
				if (cashValueHeight.size() !=0 && cashValueIn.size() !=0 && cashValueLow.size() != 0)
				{
					if (shareState.equals("H") )
					{
						interest_TPBarChartView.setDates(cashValueHeight,SYValueHeight,JFValueNormal);
					}
					else if(shareState.equals("M"))
					{
						interest_TPBarChartView.setDates(cashValueIn,SYValueMid,JFValueNormal);
					}
					else if(shareState.equals("L"))
					{
						interest_TPBarChartView.setDates(cashValueLow,SYValueLow,JFValueNormal);
					}
					else if(shareState.equals("S"))
					{
						interest_TPBarChartView.setDates(cashValueNormal,SYValueNormal,JFValueNormal);
					}

				}
			}
		});
		interest_TPBarChartView.setOnItemTouchedListenner(new TPChart.OnItemTouchedListenner() {	
			@Override
			public void onItemTouched(int touchedPosition,float touchedX,boolean isSecendFingerUp) {
				if (!isTop) {
					// Slides the panel up by its own height on the first touch; isTop stops later
					// touches from repeating the animation.
					ObjectAnimator animator = ObjectAnimator.ofFloat(ll_show_back, "translationY", -ll_show_back.getHeight());
					animator.setDuration(500).start();
					isTop = true;
				}
				if (itemUpPop == null) {
					// Created once, at 45% of the screen width and 80% of its height; on a
					// 1080-pixel-wide screen that is 486 pixels.
					itemUpPop = new TouchedItemUpPop(interest_land_Activity.this, interest_TPBarChartView, screen.widthPixels*0.45, screen.heightPixels*0.8);
				}
				// The popup is filled and moved only when the second finger lifts; other touches
				// only slide the panel.
				if (isSecendFingerUp) {
					showPosition=touchedPosition;
					itemUpPop.setDatas(GlobleParams.objBOList, touchedPosition, shareState);
					itemUpPop.showAtLocation(interest_land_return_btn, (int)touchedX, (int)(screen.heightPixels*0.18));
					itemUpPop.updatePop((int)touchedX, (int)(screen.heightPixels*0.18), (int)(screen.widthPixels*0.45), (int)(screen.heightPixels*0.8));
				}
				
				
			}

			@Override
			public void onFigureDirectionUp() {
				if (!isTop) {
					ObjectAnimator animator = ObjectAnimator.ofFloat(ll_show_back, "translationY", -ll_show_back.getHeight());
					animator.setDuration(500).start();
					isTop = true;
				}
				onDubbleTouched();
			}

			@Override
			public void onFigureDirectionDown() {
				if (isTop) {
					// Returns the panel to its resting offset; both direction gestures then
					// dismiss the popup through onDubbleTouched.
					ObjectAnimator animator = ObjectAnimator.ofFloat(ll_show_back, "translationY", 0);
					animator.setDuration(500).start();
					isTop = false;
				}
				onDubbleTouched();
			}

			@Override
			public void onDubbleTouched() {
				if (itemUpPop != null) {
					itemUpPop.dismissPop();
				}
			}
		});
	}

	@Override
	protected void initWidgetsData() {
		//初始产品计划列表
		all = GlobleParams.showSessionProPlanExList.size();
		// A three-second timer whose interval equals its length, so only onFinish matters.
		timer = new Timer(3000, 3000);
		productIdList.clear();
		EIApplication.getInstance().getSessionProplan();
		productIdList = EIApplication.getInstance().getSessionPreComBOList();
		selectProductList = (ArrayList<PremiumComputeBO>) productIdList;
		interest_land_Produck_menu.setProduckCount(GlobleParams.getSelectProductCounts()+"/"+all);
		// Data already in the shared list is reused without a request, and index 0 drives the
		// turning points, prompt icons and chart.
		if (0 != GlobleParams.objBOList.size()) {
			List<InterestInfoBO> mInterestLilst = GlobleParams.objBOList.get(0)
					.getInterestLilst();
			turnPoints = findTurnPoints(GlobleParams.objBOList.get(0).getInterestLilst());
			interest_TPBarChartView.setTurningPoints(turnPoints);
			setPrompt(GlobleParams.objBOList);
			setInterestDate(mInterestLilst);
		} else {
			// A request is sent only when there is at least one product; with none the chart stays
			// empty.
			if (ArraysUtils.isNotEmpty(productIdList)) {
				interest_land_Produck_menu.setProduckCount(GlobleParams.getSelectProductCounts()+"/"+productIdList.size());
				timer.start();
				ProductRequestServe.queryBenefitoOverlayNew(this,GlobleParams.requestProductList);
			}
		}		
	}
	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		super.onResponsSuccess(actionTag, resData);
		switch (actionTag) {
		case 7140:
			if (resData != null) {
				// The reply cancels the timer, so tv_mes is not shown for replies that arrive
				// within three seconds.
				timer.cancel();
				pb.setProgress(100);
				pb.setVisibility(View.GONE);
				tv_mes.setVisibility(View.GONE);
				ListBO listBO = (ListBO) resData;
				GlobleParams.objBOList.clear();
				// The shared list is replaced by the reply's list, and the code below reads index
				// 0, so an empty object list would throw.
				GlobleParams.objBOList = listBO.getObjList();
				if (0 != GlobleParams.objBOList.get(0).getInterestLilst().size()) {
					turnPoints = findTurnPoints(GlobleParams.objBOList.get(0).getInterestLilst());
					interest_TPBarChartView.setTurningPoints(turnPoints);
					setInterestDate(GlobleParams.objBOList.get(0).getInterestLilst());
					setPrompt(GlobleParams.objBOList);
				} else {
					// With no interest years the chart is not redrawn, so it stays as it was,
					// hidden when the request came from the product popup.
					Toast.makeText(this, "该产品暂无利益演示",Toast.LENGTH_SHORT).show();
				}

			}

		// Case 7140 has no break and falls into default, which only breaks.
		default:
			break;
		}

	}
	// 找出含有转折点的年份下标
	private List<Integer> findTurnPoints(List<InterestInfoBO> interestLilst) {
		List<Integer> turningPoints = new ArrayList<Integer>();
		for (int i = 0; i < interestLilst.size(); i++) {
			InterestInfoBO info = interestLilst.get(i);
			List<TurningPointBO> turningPoint = info.getTurningPoint();
				if (null != turningPoint && 0 != turningPoint.size()) {
					turningPoints.add(i);
			}
		}
		return turningPoints;
	}


	private void setInterestDate(List<InterestInfoBO> mInterestLilst) {
		// Clears every list and flag first, because the loop below only appends to the lists and
		// never clears LQValueFlag, MQValueFlag or switchableFlag.
		ResetMap();
		// 获取每年的利益数据
		for (int i = 0; i < mInterestLilst.size(); i++) {
			InterestInfoBO info = mInterestLilst.get(i);
			List<InterestDetailBO> detailBOList = info.getInterestDetail();
			mAppAge.add(info.getAppAge() + "");
			mYear.add(info.getYear()+"");
			mPolicyYear.add(info.getPolicyYear() + "");
			// 存放每年各项价值数组
			TPLGraphItem item = new TPLGraphItem();
			// Cleared for each year so the yield padding below applies per year.
			havaJZFlag = false;
			for (int j = 0; j < detailBOList.size(); j++) {
				InterestDetailBO detailBO = detailBOList.get(j);

				// For code 5, when "H" is present, H, M and L are read as given; otherwise "S"
				// fills all three. If H exists without M, M keeps its earlier value, which is 0
				// after a reset. Float.valueOf on the value's text throws on non-numeric data.
				if (StringUtils.isEquals("5", detailBO.getInterestCode())) {
					if (detailBO.getInterestValues().containsKey("H")) {
						yearLifeMoneyH = Float
								.valueOf(detailBO.getInterestValues().get(
										"H")
										+ "");
						if (detailBO.getInterestValues().containsKey("M")) {
							yearLifeMoneyM = Float
									.valueOf(detailBO.getInterestValues()
											.get("M")
											+ "");
						}
						if (detailBO.getInterestValues().containsKey("L")) {
							yearLifeMoneyL = Float
									.valueOf(detailBO.getInterestValues()
											.get("L")
											+ "");
						}
					} else if (detailBO.getInterestValues()
							.containsKey("S")) {
						yearLifeMoneyH = Float
								.valueOf(detailBO.getInterestValues()
										.get("S")
										+ "");
						yearLifeMoneyL = yearLifeMoneyH;
						yearLifeMoneyM = yearLifeMoneyH;
					}
					// haveLQValue marks this year only; LQValueFlag stays set for the whole data
					// set and decides the chart mode later.
					haveLQValue = true;
					LQValueFlag = true;
				}
				// Code 6 follows the same H/M/L-or-S rule as code 5, filling the fullGolde fields.
				if (StringUtils.isEquals("6", detailBO.getInterestCode())) {
					if (detailBO.getInterestValues().containsKey("H")) {
						fullGoldeH = Float
								.valueOf(detailBO.getInterestValues().get(
										"H")
										+ "");
						if (detailBO.getInterestValues().containsKey("M")) {
							fullGoldeM = Float
									.valueOf(detailBO.getInterestValues()
											.get("M")
											+ "");
						}
						if (detailBO.getInterestValues().containsKey("L")) {
							fullGoldeL = Float
									.valueOf(detailBO.getInterestValues()
											.get("L")
											+ "");
						}
					} else if (detailBO.getInterestValues()
							.containsKey("S")) {
						fullGoldeH = Float
								.valueOf(detailBO.getInterestValues()
										.get("S")
										+ "");
						fullGoldeL = fullGoldeH;
						fullGoldeM = fullGoldeH;
					}
					haveMQValue = true;
					MQValueFlag = true;
				}
				// Code "01" counts only when it has an "S" value; a year without one adds nothing
				// to JFValueNormal.
				if (StringUtils.isEquals("01", detailBO.getInterestCode())
						&& detailBO.getInterestValues().containsKey("S")) {
					item.minJfValue = item.maxJfValue = item.midJfValue = Float
							.valueOf(detailBO.getInterestValues().get("S") + "");
					JFValueNormal.add(item.minJfValue);
				}
				// 收益与现金价值
				if (StringUtils.isEquals("4", detailBO.getInterestCode())) {
					// Only the H/M/L form sets switchableFlag; the "S" form fills the item and
					// SYValueNormal alone.
					if (detailBO.getInterestValues().containsKey("H")) {
						item.maxXJValue = Float
								.valueOf(detailBO.getInterestValues()
										.get("H")
										+ "");
						SYValueHeight.add(item.maxXJValue);
						if (detailBO.getInterestValues().containsKey("M")) {
							item.midXJValue = Float
									.valueOf(detailBO.getInterestValues()
											.get("M")
											+ "");
							SYValueMid.add(item.midXJValue);
						}
						if (detailBO.getInterestValues().containsKey("L")) {
							item.minXJValue = Float
									.valueOf(detailBO.getInterestValues()
											.get("L")
											+ "");
							SYValueLow.add(item.minXJValue);
						}
						switchableFlag = true;
					} else if (detailBO.getInterestValues()
							.containsKey("S")) {
						item.minXJValue = item.maxXJValue = Float
								.valueOf(detailBO.getInterestValues()
										.get("S")
										+ "");
						item.midXJValue = item.maxXJValue;
						SYValueNormal.add(item.minXJValue);
					}
					havaJZFlag = true;
				}

			}
			// A year with code 5 H=100, M=80, L=60 and code 6 S=1000 adds 1100, 1080 and 1060 to
			// the high, mid and low cash lists; a year with neither code adds 0 to all four.
			if (!haveLQValue && !haveMQValue) {
				cashValueNormal.add(0.0f);
				cashValueHeight.add(0.0f);
				cashValueIn.add(0.0f);
				cashValueLow.add(0.0f);
			} else {
				item.maxLqValue = yearLifeMoneyH + fullGoldeH;
				item.midLqValue = yearLifeMoneyM + fullGoldeM;
				item.minLqValue = yearLifeMoneyL + fullGoldeL;
				cashValueHeight.add(item.maxLqValue);
				cashValueIn.add(item.midLqValue);
				cashValueLow.add(item.minLqValue);
				// Zeroing here keeps a year that lacks code 6 from adding the previous year's
				// code-6 amounts.
				resetYearLifeValue();
			}
			// havaJZFlag is cleared for each year, so every year without code 4 pads the yield
			// lists with zero and they stay one entry per year.
			if (!havaJZFlag) {
				SYValueHeight.add(0.0f);
				SYValueMid.add(0.0f);
				SYValueLow.add(0.0f);
				SYValueNormal.add(0.0f);
			}
			datas.add(item);
		}
		chartDate();
	}

	

	/**
	 * Clears the per-year markers and amounts, but not LQValueFlag or MQValueFlag.
	 */
	private void resetYearLifeValue() {
		haveLQValue = false;
		haveMQValue = false;
		yearLifeMoneyH = 0.0f;
		yearLifeMoneyM = 0.0f;
		yearLifeMoneyL = 0.0f;
		fullGoldeH = 0.0f;
		fullGoldeM = 0.0f;
		fullGoldeL = 0.0f;
	}

	//画图
	private void chartDate()
	{
		// The axes and bar count are set before the series, and the chart is made visible again
		// here.
		setBarChartValues();
		if (!switchableFlag) {
			// From here on the four yield fields hold the same values as the SYValueNormal list,
			// each in its own list, so later additions or clears do not mix them.
			SYValueHeight = new ArrayList<Float>(SYValueNormal);
			SYValueMid = new ArrayList<Float>(SYValueNormal);
			SYValueLow = new ArrayList<Float>(SYValueNormal);
		}
		// Any year with code 5 lets the tier pick the lists; code 6 alone draws the high cash list
		// with single-value yields and hides the x-axis switch button; with neither code,
		// switchableFlag decides.
		if (LQValueFlag) {
			if (shareState.equals("H")) {
				interest_TPBarChartView.setDates(cashValueHeight, SYValueHeight,
						JFValueNormal);
			} else if (shareState.equals("M")) {
				interest_TPBarChartView.setDates(cashValueIn, SYValueMid,
						JFValueNormal);
			} else if (shareState.equals("L")) {
				interest_TPBarChartView.setDates(cashValueLow, SYValueLow,
						JFValueNormal);
			} else if (shareState.equals("S"))
				interest_TPBarChartView.setDates(cashValueNormal, SYValueNormal,
						JFValueNormal);
		} else if (MQValueFlag) {
			interest_TPBarChartView.setDates(cashValueHeight, SYValueNormal,
					JFValueNormal);
			interest_land_chart_switch_hml_btn.setVisibility(View.INVISIBLE);
		} else {
			if (switchableFlag) {
				if (shareState.equals("L")) {
					interest_TPBarChartView.setDates(cashValueLow, SYValueLow,
							JFValueNormal);
				} else if (shareState.equals("H")) {
					interest_TPBarChartView.setDates(cashValueHeight, SYValueHeight,
							JFValueNormal);
				} else {
					// In this branch no year had code 5 or 6, so cashValueNormal holds one zero
					// per year.
					interest_TPBarChartView.setDates(cashValueNormal, SYValueMid,
							JFValueNormal);
					switchVisable(View.VISIBLE);
				}
			} else {
				interest_TPBarChartView.setDates(cashValueNormal, SYValueNormal,
						JFValueNormal);
				switchVisable(View.INVISIBLE);
				share.setVisibility(View.INVISIBLE);
			}
		}
		// The tab and share visibility end up following switchableFlag, whatever the branches
		// above set.
		if (switchableFlag) {
			switchVisable(View.VISIBLE);
		} else {
			switchVisable(View.INVISIBLE);
		}
	}

	/**
	 * Shows or hides the tier tabs and the share label together.
	 */
	public void switchVisable(int i) {
		interest_land_bonus_switch.setVisibility(i);
		share.setVisibility(i);
	}
	

	/**
	 * Reads the first duty of the first object, so both lists must be non-empty. "Y" selects an
	 * icon, null sets the plain icon, and any other value leaves the layout's image unchanged.
	 */
	private void setPrompt(List<InterestObjectBO> objBOList) {
		String isSevere_illness = ((DutyObjectBO) objBOList.get(0).getDutyList().get(0)).getIsIllness();
		String isDeath = ((DutyObjectBO) objBOList.get(0).getDutyList().get(0)).getIsDie();
		String disability = ((DutyObjectBO) objBOList.get(0).getDutyList().get(0)).getIsDisability();
		if (null != isSevere_illness) {
			if (isSevere_illness.equals("Y")) {
				interest_land_insurance_severe_illness
						.setImageResource(R.drawable.interest_land_severe_illness_select);
			}
		} else {
			interest_land_insurance_severe_illness
					.setImageResource(R.drawable.interest_land_severe_illness);
		}
		if (null != isDeath) {
			if (isDeath.equals("Y")) {
				interst_land_insurance_death
						.setImageResource(R.drawable.interest_land_death_select);
			}
		} else {
			interst_land_insurance_death
					.setImageResource(R.drawable.interest_land_death);
		}
		if (null != disability) {
			if (disability.equals("Y")) {
				interst_land_insurance_disability
						.setImageResource(R.drawable.interest_land_disability_select);
			}
		} else {
			interst_land_insurance_disability
					.setImageResource(R.drawable.interest_land_disability);
		}
	}
	/**
	 * Maps a tier code to a tab position: "H" gives 2, "L" gives 0, and anything else, null
	 * included, gives 1.
	 */
	public static int shareStatePosition(String code){
		int position = 1;
		if ("H".equals(code)) {
			position = 2;
		}else if ("L".equals(code)) {
			position = 0;
		}
		return position;
	}
	/**
	 * Inverse of shareStatePosition: 0 gives "L", 2 gives "H", and any other position gives "M".
	 */
	public static String shareStateCode(int position){
		String resultCode = "M";
		switch (position) {
		case 0:
			resultCode = "L";
			break;
		case 2:
			resultCode = "H";
			break;
		default:
			break;
		}
		return resultCode;
	}
	public class Timer extends CountDownTimer {

		public Timer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			// Reached only when three seconds pass without a reply cancelling the timer.
			tv_mes.setVisibility(View.VISIBLE);
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interest_land_return_btn:
			finish();
			break;
		case R.id.interest_land_Produck_menu:
			// A new popup is built on each click, and its listener re-requests data when the
			// chosen products change.
			ispp = new interest_selest_produck_Pop(interest_land_Activity.this, interest_land_Produck_menu);
			ispp.setOnPopupWindowChangeListenner(new interest_selest_produck_Pop.OnPopupWindowChangeListenner() {
				@Override
				public void showItemsRequestChanged() {
					// Clears old series and turning points, then hides the chart and shows
					// progress until the reply redraws it through setInterestDate.
					ResetMap();
					if (turnPoints != null) {
						turnPoints.clear();
					}
					pb.setVisibility(View.VISIBLE);
					pb.setProgress(0);
					interest_TPBarChartView.setVisibility(View.INVISIBLE);
					timer.start();
					ProductRequestServe.queryBenefitoOverlayNew(interest_land_Activity.this,GlobleParams.requestProductList);
				}

				@Override
				public void showItemCountsChanged(int counts) {
					interest_land_Produck_menu.setProduckCount(counts+ "/"+ all);
				}
			});
			ispp.showPopupWindow(interest_land_Produck_menu);
			break;
		case R.id.interest_land_chart_switch_hml_btn:
			// Each press cycles the button text from 岁 to 年 to 年度 and back, setting x-axis kinds
			// 1, 2 and 0 in that order.
			String year_str = interest_land_chart_switch_hml_btn.getText().toString();
			if (null != year_str) {
				if (year_str.equals("岁")) {
					interest_TPBarChartView.setXaixsTextKind(1);
					interest_land_chart_switch_hml_btn.setText("年");
					
				} else if (year_str.equals("年")){
					interest_TPBarChartView.setXaixsTextKind(2);
					interest_land_chart_switch_hml_btn.setText("年度");
					
				} else if(year_str.endsWith("年度")){
					interest_TPBarChartView.setXaixsTextKind(0);
					interest_land_chart_switch_hml_btn.setText("岁");
				}
			}
			break;
		
		

		default:
			break;
		}
	}
	/**
	 * Flags shared by setInterestDate and chartDate and cleared by ResetMap; LQValueFlag,
	 * MQValueFlag and switchableFlag hold for the whole data set, while the others are per year.
	 */
	private boolean haveLQValue = false;
	private boolean haveMQValue = false;
	private boolean LQValueFlag = false;
	private boolean MQValueFlag = false;
	private boolean switchableFlag = false;
	private boolean havaJZFlag = false;

	
	private void setBarChartValues() {
			// One bar for each year read by setInterestDate.
			interest_TPBarChartView.setShowRectAngleCounts(mAppAge.size());
			interest_TPBarChartView.setDrawJZDetail(true);
			interest_TPBarChartView.setVisibility(View.VISIBLE);
			// 工具类
			TPLGraphUtil graphUtil = TPLGraphUtil.util();

			// 设置每个值的信息
			graphUtil.graphUtilSetDatas(datas, 1, 890);

			// 计算高度信息
			float maxHeight = graphUtil.heightUtil(graphUtil.maxValue);

			Log.i("Graph", "最大值：" + graphUtil.maxValue + "最大高度" + maxHeight);
			// 准备Y轴的标签
			setYasixLablesAndUnit(graphUtil, maxHeight);
			interest_TPBarChartView.setXaixsText(mAppAge, mYear, mPolicyYear, 0);
	}

	private void setYasixLablesAndUnit(TPLGraphUtil graphUtil, float maxHeight) {
		// The value at 10% of the top height decides the scale: above 10000, every label is
		// divided by 10000.
		int firstLable = (int) graphUtil.valueUtil(maxHeight * 0.1f);

		labels.clear();
		if (firstLable > 10000) {
			for (int i = 1; i <= 10; i++) {
				// If this gives 123456 at some step, the label becomes round(12.3456) = 12; the
				// top label uses ceil so it is never below the real maximum.
				float valueW = graphUtil.valueUtil(maxHeight * (float) i	/ 10) / 10000;
				if (i == 10) {
					labels.add((int) Math.ceil(valueW));
				} else {
					labels.add(Math.round(valueW));
				}
				unit = 0;
			}
		} else {
			for (int i = 1; i <= 10; i++) {
				float valueW = graphUtil.valueUtil(maxHeight * (float) i / 10);
				if (i == 10) {
					// In the raw scale the top label is rounded up and then increased by 1.
					labels.add((int) Math.ceil(valueW) + 1);
				} else {
					labels.add(Math.round(valueW));
				}
				unit = 1;
			}
		}
		// Reversed so the largest label comes first before the labels go to the chart.
		Collections.reverse(labels);
		interest_TPBarChartView.setAxisYLable(labels,unit);
		updateUnit(unit);
	}
	
	/**
	 * Unit 1 shows the raw-value unit text, and any other value shows the 10000 unit text.
	 */
	private void updateUnit(int unit){
		if(unit == 1) {
			tv_unit.setText(R.string.String_adnweiy);
		} else {
			tv_unit.setText(R.string.String_adnweiw);
		}
	}

	/**
	 * Empties every series, label and axis list and clears all six flags, so the next
	 * setInterestDate starts from nothing.
	 */
	private void ResetMap() {
		haveLQValue = false;
		haveMQValue = false;
		LQValueFlag = false;
		MQValueFlag = false;
		switchableFlag = false;
		havaJZFlag = false;
		cashValueHeight.clear();
		cashValueIn.clear();
		cashValueNormal.clear();
		cashValueLow.clear();
		JFValueHeight.clear();
		JFValueMid.clear();
		JFValueLow.clear();
		JFValueNormal.clear();
		SYValueHeight.clear();
		SYValueMid.clear();
		SYValueLow.clear();
		SYValueNormal.clear();
		mAppAge.clear();
		mYear.clear();
		mPolicyYear.clear();
		datas.clear();
		labels.clear();
	}
	private void showDialog()
	{
		// The shared flag is set to false after the first show, so later openings skip the dialog
		// unless something sets it back.
		if(GlobleParams.isShowPromptDialog)
		{
			landInterestPromptDialog = new LandInterestPromptDialog(this);
			landInterestPromptDialog.show();
			GlobleParams.isShowPromptDialog = false;
		}
		
	}
}
