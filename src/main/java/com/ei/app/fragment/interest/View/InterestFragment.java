/*
 * Runs the benefit-illustration screen: it keeps the account-configured plans from the session,
 * asks the server for their combined benefit figures, and draws the yearly results as a chart.
 * initWidgetsData sends the request through ProductRequestServe and starts a 3-second Timer.
 * onResponsSuccess (tag 7140) stores the reply in the static GlobleParams.objBOList.
 * setInterestDate then turns the first object's yearly list into parallel cash, SY and JF series,
 * and chartDate picks which series to draw from shareState and the flags set while parsing.
 * GlobleParams is also read by the product popup and the landscape activity, and onResume redraws
 * from it after the first resume.
 */
package com.ei.app.fragment.interest.View;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.bean.ProductPlanBOEx;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.fragment.interest.BO.TPLGraphItem;
import com.ei.app.fragment.interest.Util.GlobleParams;
import com.ei.app.fragment.interest.Util.Interest_Prompt_Dialog;
import com.ei.app.fragment.interest.Util.TPLGraphUtil;
import com.ei.app.fragment.interest.Util.interest_selest_produck_Pop;
import com.ei.app.fragment.interest.land.interest_land_Activity;
import com.ei.app.fragment.menu.HomeCenterFragment;
import com.ei.app.fragment.proposal.ExhibitionCastCustomerFragment;
import com.ei.app.fragment.proposal.ProposalMakeFragment;
import com.ei.app.reqserve.ProductRequestServe;
import com.sys.base.fragment.BaseCenterLCRSlideFragment;
import com.sys.util.ArraysUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.ToastUtils;
import com.sys.widgets.switchbutton.TrasTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 利益演示界面
 */

public class InterestFragment extends BaseCenterLCRSlideFragment implements View.OnClickListener {
	/**
	 * Shown at 0 while a reload runs and hidden once a 7140 reply arrives.
	 */
	private CustomProgressBar pb ;
	private TextView tv_mes,tv_unit;
	private Button btn_jump_interest_land;
	private TrasTabLayout interest_bonus_switch;
	private TextView share;
	private interest_title_menu_view interest_Produck_menu;
	private ImageView interest_insurance_severe_illness,interst_insurance_death,interst_insurance_disability;
	private RelativeLayout interest_title_bonus_switch_rel;
	private Button interest_btn_Jump_GoHome,interest_chart_switch_hml_btn;
	private Button interest_oncreat_proposal_btn;
	private interest_selest_produck_Pop ispp;
	private TPChart interest_TPBarChartView;
	private View view;
	private List<ProductPlanBO> proplan;
	private List<ProductPlanBOEx> sessionProPlanExList;
	/**
	 * Number of account-configured plans; used as the denominator of the menu label
	 * "selected/all".
	 */
	private int all;
	private Interest_Prompt_Dialog interest_Prompt;
	/**
	 * 3000 ms countdown with a 3000 ms tick, so only onFinish does anything; it is cancelled when
	 * a reply arrives.
	 */
	private Timer timer;
	/**
	 * Indexes into the first object's interest list of the years that carry turning points.
	 */
	private List<Integer> turnPoints = new ArrayList<Integer>();
	/**
	 * One entry per shown plan, aligned by index with GlobleParams.showSessionProPlanExList.
	 */
	private ArrayList<PremiumComputeBO> selectProductList = new ArrayList<PremiumComputeBO>();
	private ArrayList<PremiumComputeBO> productIdList = new ArrayList<PremiumComputeBO>();
	/**
	 * Read once when the fragment is built; the tab listener overwrites it with "H", "M" or "L".
	 */
	private String shareState = EIDBServe.loadShareState();
	/**
	 * The three X-axis label lists hold one entry per year; the chart switches between them by
	 * kind.
	 */
	private List<String> mAppAge = new ArrayList<String>();
	private List<String> mYear = new ArrayList<String>();
	private List<String> mPolicyYear = new ArrayList<String>();
	/**
	 * Cash series per dividend level, each year the sum of interest codes "5" and "6";
	 * cashValueNormal only gets zeros for years without those codes.
	 */
	private List<Float> cashValueHeight = new ArrayList<Float>();
	private List<Float> cashValueIn = new ArrayList<Float>();
	private List<Float> cashValueLow = new ArrayList<Float>();
	private List<Float> cashValueNormal = new ArrayList<Float>();
	/**
	 * Values of interest code "01" read under the "S" key.
	 */
	private List<Float> JFValueNormal = new ArrayList<Float>();
	/**
	 * Code "4" values: H, M and L for switchable plans, S otherwise.
	 */
	private List<Float> SYValueHeight = new ArrayList<Float>();
	private List<Float> SYValueMid = new ArrayList<Float>();
	private List<Float> SYValueLow = new ArrayList<Float>();
	private List<Float> SYValueNormal = new ArrayList<Float>();
	/**
	 * Y-axis labels; setYasixLablesAndUnit appends ten per draw, so ResetMap must clear them
	 * first.
	 */
	private List<Integer> labels=new ArrayList<Integer>();
	/**
	 * Kinds passed to setXaixsTextKind, matching the order of mAppAge, mYear and mPolicyYear.
	 */
	private static final int APP_AGE=0,APP_YEAR=1,APP_POLICY_YEAR=2;
	
	/**
	 * Running code "5" and "6" values for the current year; after each year that had either code
	 * they are zeroed so the next year starts clean.
	 */
	private float yearLifeMoneyH,yearLifeMoneyM,yearLifeMoneyL;
	private float fullGoldeH,fullGoldeM,fullGoldeL;
	public static String remember=null;
	/**
	 * Stops onResume from redrawing on the first resume, when the chart is still filled by the
	 * request reply.
	 */
	private boolean isFirst=true;
	List<TPLGraphItem> datas = new ArrayList<TPLGraphItem>();
	/**
	 * haveLQValue, haveMQValue and havaJZFlag describe the current year; LQValueFlag, MQValueFlag
	 * and switchableFlag collect over all years until ResetMap.
	 */
	private boolean haveLQValue=false,haveMQValue=false,LQValueFlag=false,MQValueFlag=false,switchableFlag=false,havaJZFlag=false;
	/**
	 * 0 means labels are in units of 10000, 1 means plain values; the choice is made in
	 * setYasixLablesAndUnit.
	 */
	private int unit;
	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		proplan = EIApplication.getInstance().getSessionProplan();
		sessionProPlanExList = EIApplication.getInstance().getSessionProPlanExList();
		// Only plans with isAccountConfig set are shown and counted; the filtered list is shared
		// through GlobleParams.
		GlobleParams.showSessionProPlanExList = getShowSessionProPlanExList(sessionProPlanExList);
		setTabbarTitle("利益演示");
		setIsShowTabbarBack(true);
		view = inflater.inflate(R.layout.interest_fragment, null);
		// Reset on each view creation so that the next onResume skips the redraw again.
		isFirst=true;
		return view;
	}
	
	/**
	 * 统计值为空串的条目数
	 */
	@SuppressWarnings({"unused", "unchecked", "rawtypes"})
	private int getExemptProductsCount(HashMap<String, List<ProductInfoBOEx>> hashMap) {

		HashMap<String, List<ProductInfoBOEx>> plan = (HashMap) hashMap.values();
		int count = 0;
		for (int i = 0; i < plan.size(); i++) {
			if (plan.get(i) != null) {
				if (plan.get(i).equals("")) {
					count++;
				}
			}
		}
		return count;
	}
	
	/**
	 * Keeps the input order and returns an empty list for empty input.
	 */
	private List<ProductPlanBOEx> getShowSessionProPlanExList(List<ProductPlanBOEx> listProducts) {
		List<ProductPlanBOEx> showSessionProPlanExList = new ArrayList<ProductPlanBOEx>();
		for (int i = 0; i < listProducts.size(); i++) {
			if (listProducts.get(i).isAccountConfig()) {
				showSessionProPlanExList.add(listProducts.get(i));
			}
		}
		
		return showSessionProPlanExList;
	}


	@Override
	protected void initWidgets() {
		btn_jump_interest_land =(Button)view.findViewById(R.id. btn_jump_interest_land);
		interest_bonus_switch = (TrasTabLayout)view.findViewById(R.id. interest_bonus_switch);
		interest_bonus_switch.setFlag(true);
		// Tab positions 0, 1, 2 are low, medium, high, the same order shareStatePosition and
		// shareStateCode use.
		ArrayList<String> arrayList = new ArrayList<>();
		arrayList.add("低");
		arrayList.add("中");
		arrayList.add("高");
		share = (TextView)view.findViewById(R.id.share);
		// Starts on the tab for the stored state: "H" gives 2, "L" gives 0, and any other value,
		// "S" included, gives 1.
		interest_bonus_switch.initialization(arrayList,25,12,shareStatePosition(shareState));
		interest_Produck_menu = (interest_title_menu_view)view.findViewById(R.id. interest_Produck_menu);
		interest_insurance_severe_illness = (ImageView)view.findViewById(R.id.interest_insurance_severe_illness);
		interst_insurance_death = (ImageView)view.findViewById(R.id. interst_insurance_death);
		interst_insurance_disability = (ImageView)view.findViewById(R.id.interst_insurance_disability);
		interest_title_bonus_switch_rel  = (RelativeLayout)view.findViewById(R.id. interest_title_bonus_switch_rel);
		interest_btn_Jump_GoHome = (Button)view.findViewById(R.id.interest_btn_Jump_GoHome);
		interest_chart_switch_hml_btn = (Button)view.findViewById(R.id.interest_chart_switch_hml_btn);
		interest_oncreat_proposal_btn = (Button)view.findViewById(R.id.interest_oncreat_proposal_btn);
		interest_TPBarChartView = (TPChart)view.findViewById(R.id.interest_TPBarChartView);
		pb  = (CustomProgressBar)view.findViewById(R.id. pb);
		tv_mes = (TextView)view.findViewById(R.id.tv_mes);
		tv_unit  = (TextView)view.findViewById(R.id. tv_unit);
	}

	@Override
	protected void initWidgetsEvent() {
		
		// All of these buttons are handled by onClick, switched on the view id.
		btn_jump_interest_land.setOnClickListener(this);
		interest_Produck_menu.setOnClickListener(this);
		interest_btn_Jump_GoHome.setOnClickListener(this);
		interest_chart_switch_hml_btn.setOnClickListener(this);
		interest_oncreat_proposal_btn.setOnClickListener(this);
		interest_bonus_switch.setOnTabSelectListener(new TrasTabLayout.OnTabSelectListener() {
			@Override
			public void onTabSelect( int position) {

				shareState = shareStateCode(position);
				// Before the first setInterestDate the cash lists are empty; the tab then only
				// updates shareState, and the next chartDate picks it up.
				if(cashValueHeight.size()==0|| cashValueIn.size()==0 || cashValueLow.size()==0 )
					return;
				if (shareState.equals("H")&&shareState!=null ) {
					interest_TPBarChartView.setDates(cashValueHeight,SYValueHeight,JFValueNormal);// 设置
				} else if (shareState.equals("M")&&shareState!=null) {
					interest_TPBarChartView.setDates(cashValueIn,SYValueMid,JFValueNormal);// 设置
				} else if (shareState.equals("L")&&shareState!=null) {
					interest_TPBarChartView.setDates(cashValueLow,SYValueLow,JFValueNormal);// 设置
				}else if(shareState.equals("S")&&shareState!=null ){
					interest_TPBarChartView.setDates(cashValueNormal,SYValueNormal,JFValueNormal);// 设置
				}
				
			}
		});
		// Every callback is empty, so touches on the chart trigger nothing on this screen.
		interest_TPBarChartView.setOnItemTouchedListenner(new TPChart.OnItemTouchedListenner() {

			@Override
			public void onItemTouched(int postion, float touchedX, boolean isSecendFingerUp) {

			}

			@Override
			public void onFigureDirectionUp() {

			}

			@Override
			public void onFigureDirectionDown() {
			}
			@Override
			public void onDubbleTouched() {
			}
		});
	}

	@Override
	protected void initWidgetsData() {
		
		// Without a holder or a holder name, plan creation is switched off; this method never sets
		// the flag back to true.
		if (EIApplication.getInstance().getHolderCustomerBO() == null || EIApplication.getInstance().getHolderCustomerBO().getChineseName()==null){
			GlobleParams.isCreatePlan = false;
		}
		
		GlobleParams.interestProductShowBO.clear();
		// Rebuilt from the session plans each time, after the clear.
		GlobleParams.setShowInterestBO(proplan);// 设置利益展示界面需要的数据
		// Shows the prompt dialog only when the app version went up since it was last shown.
		showDialog();// 版本的更新提示
		timer = new Timer(3000, 3000);
		
		productIdList.clear();
		// Replaces the field with the session list; the clear above only empties the previous list
		// object.
		productIdList = (ArrayList<PremiumComputeBO>) EIApplication.getInstance().getSessionPreComBOList();
		// The landscape view requests with requestProductList: it starts as the plans shown here.
		GlobleParams.requestProductList.clear();
		GlobleParams.requestProductList.addAll(productIdList);
		// Its size always equals the number of shown plans, so the request below is sent only when
		// at least one account-configured plan exists.
		selectProductList = getSelectShowProductList(productIdList);
		if (ArraysUtils.isNotEmpty(selectProductList)) {
			
			all=GlobleParams.showSessionProPlanExList.size();
			// Both sizes equal the shown plan count here, so with 3 shown plans the label reads
			// "3/3".
			interest_Produck_menu.setProduckCount(selectProductList.size()+"/"+all);// 设置菜单上的显示数目
			timer.start();// 开启计时器
			// Sends the full session list, not the aligned list; the reply comes back through
			// onResponsSuccess with tag 7140.
			ProductRequestServe.queryBenefitoOverlayNew(InterestFragment.this, productIdList);// 利益演示叠加查询

		}

		// A holder with a name gets the generate-proposal image and a hidden home button; any
		// other case gets the create-proposal image and a visible home button.
		if (EIApplication.getInstance().getHolderCustomerBO() != null) {// 判断投保人
			if (EIApplication.getInstance().getHolderCustomerBO().getChineseName() == null) {
				interest_oncreat_proposal_btn.setBackgroundResource(R.drawable.interest_oncreat_proposal);// 判断投保人是否存在，是否可以做投保书
				interest_btn_Jump_GoHome.setVisibility(View.VISIBLE);// 判断投保人是否存在
			} else {
				interest_oncreat_proposal_btn.setBackgroundResource(R.drawable.interest_ganerate_proposal);// 判断投保人是否存在，是否可以做投保书
				interest_btn_Jump_GoHome.setVisibility(View.GONE);// 判断投保人是否存在
			}
		} else {
			interest_oncreat_proposal_btn.setBackgroundResource(R.drawable.interest_oncreat_proposal);// 判断投保人是否存在，是否可以做投保书
			interest_btn_Jump_GoHome.setVisibility(View.VISIBLE);// 判断投保人是否存在
		}
		
	}
	
	/**
	 * For each shown plan it takes the first input entry with the same product id and otherwise
	 * adds a new empty PremiumComputeBO. Example: shown plans [A, B, C] and input [C, A] give [A's
	 * entry, empty, C's entry].
	 */
	private ArrayList<PremiumComputeBO> getSelectShowProductList(List<PremiumComputeBO> selectProductList) {
		
		ArrayList<PremiumComputeBO> selectShowProductList = new ArrayList<PremiumComputeBO>();
		for (int i = 0; i < GlobleParams.showSessionProPlanExList.size(); i++) {
			PremiumComputeBO premiumComputeBO = new PremiumComputeBO();
			for (int j = 0; j < selectProductList.size(); j++) {
				if (GlobleParams.showSessionProPlanExList.get(i).getProductId().equals(selectProductList.get(j).getProductId())) {
					premiumComputeBO = selectProductList.get(j);
					break;
				}
			}
			selectShowProductList.add(premiumComputeBO);
		}
		
		return selectShowProductList;
	}

	@Override
	public void onResume() {
		// Uses the size of productIdList, so with 2 computed plans out of 3 shown the label reads
		// "2/3".
		interest_Produck_menu.setProduckCount(productIdList.size()+"/"+all);// 设置菜单上的显示数目
		// On later resumes the chart is rebuilt from whatever GlobleParams.objBOList holds now.
		if (GlobleParams.objBOList != null && GlobleParams.objBOList.size()!=0 && isFirst==false) {// 判断列表是否为空
			// 根据点的位置
			turnPoints =findTurnPoints( GlobleParams.objBOList.get(0).getInterestLilst());
			interest_TPBarChartView.setTurningPoints(turnPoints);
			// 提示
			setPrompt(GlobleParams.objBOList);
			setInterestDate();// 重绘
		}
		isFirst=false;
		super.onResume();
	}

	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		super.onResponsSuccess(actionTag, resData);
		switch (actionTag) {
		case 7140:// 利益演示叠加查询返回
				// The timer is cancelled before the error check, so the waiting message is
				// suppressed on failure too.
				if(resData!=null){
					timer.cancel();// 移除计时器
					pb.setProgress(100);// 进度条
					pb.setVisibility(View.GONE);
					tv_mes.setVisibility(View.GONE);
					ListBO listBO = (ListBO) resData;
					// Only error code "1" counts as failure; any other code is treated as success.
					if(listBO.getError().getErrorCode().equals("1")){// 失败
						ToastUtils.shortShow(listBO.getError().getReturnMsg());
					}else {
						// The clear empties the old list object, then the field points at the
						// reply's list.
						GlobleParams.objBOList.clear();
						GlobleParams.objBOList=listBO.getObjList();
						// Only the first object's interest list drives the turning points, the
						// icons and the chart.
						if( GlobleParams.objBOList.get(0).getInterestLilst().size()!=0){// 判断
							turnPoints = findTurnPoints( GlobleParams.objBOList.get(0).getInterestLilst());
							interest_TPBarChartView.setTurningPoints(turnPoints);// 将点当到图表上
							setPrompt(GlobleParams.objBOList);// 设置界面的保险提示
							setInterestDate();}// 设置界面数据
						else{
							// For index i, it shows a toast when the reply has an i-th object
							// whose i-th duty matches the i-th shown plan's product id. The size
							// checks keep the indexes in range: i = 1 needs at least two objects
							// and two duties in the second one.
							for(int i=0;i<GlobleParams.showSessionProPlanExList.size();i++){// 若果存在没有返回的数据，提示
								if(i<GlobleParams.objBOList.size() && i<GlobleParams.objBOList.get(i).getDutyList().size() && ((DutyObjectBO) GlobleParams.objBOList.get(i).getDutyList().get(i)).getProduct_id().equals(GlobleParams.showSessionProPlanExList.get(i).getProductId())){// 提示
									ToastUtils.shortShow( GlobleParams.showSessionProPlanExList.get(i).getProductVulgo()+"产品暂无利益演示");
								}
							}
							}
					}
				}
			break;
		default:
			break;
		}
	}

	/**
	 * 判断利益演示是否有转折点，并且记录转折点的位置
	 */
	private List<Integer> findTurnPoints(List<InterestInfoBO> interestInfoLilst) {
		// Returns the positions of years with a non-empty turning-point list; a null or empty list
		// is skipped. Example: five years with turning points in the second and fourth give [1,
		// 3].
		int size = interestInfoLilst.size();
		List<Integer> points = new ArrayList<Integer>();// 纪录转折点

		for (int i = 0; i < size; i++) {
			InterestInfoBO eachInfo = interestInfoLilst.get(i);
			List<TurningPointBO> turningPoint = eachInfo.getTurningPoint();// 获取转折点
			if (turningPoint != null) {
				if (turningPoint.size() != 0) {
					points.add(i);// 找出有转折点的位置
				}
			}
		}
		return points;
	}

	/**
	 * 设置界面数据
	 */
	private void setInterestDate() {
		// The series are appended to, so without this reset a redraw would double every list.
		ResetMap();// 重置列表对象
		List<InterestInfoBO> mInterestLilst = GlobleParams.objBOList.get(0).getInterestLilst();
		for (int i = 0; i < mInterestLilst.size(); i++) {// 将需要的数据装入列表对象
			InterestInfoBO interestInfoBO = mInterestLilst.get(i);
			List<InterestDetailBO> detailBOList = interestInfoBO.getInterestDetail();
			mAppAge.add(interestInfoBO.getAppAge()+"");
			mYear.add(interestInfoBO.getYear()+"");
			mPolicyYear.add(interestInfoBO.getPolicyYear()+"");
			TPLGraphItem item = new TPLGraphItem();
			// Cleared per year so that a year without code "4" gets zero SY entries below.
			havaJZFlag=false;
			for (int j = 0; j < detailBOList.size(); j++) {
				InterestDetailBO detailBO = detailBOList.get(j);
					// With an "H" key, M and L are read only if present and otherwise keep the
					// zeros from the last reset. An "S"-only value is copied into all three
					// levels. The flags are set even when neither key exists.
					if(StringUtils.isEquals("5", detailBO.getInterestCode())){
					if(detailBO.getInterestValues().containsKey("H")){
						// The map value is turned into a string and then parsed, so any type whose
						// text is a number is accepted.
						yearLifeMoneyH=Float.valueOf( detailBO.getInterestValues().get("H")+"");
						if(detailBO.getInterestValues().containsKey("M"))
							yearLifeMoneyM=Float.valueOf( detailBO.getInterestValues().get("M")+"");
						if(detailBO.getInterestValues().containsKey("L"))
							yearLifeMoneyL=Float.valueOf( detailBO.getInterestValues().get("L")+"");
					}else if(detailBO.getInterestValues().containsKey("S")){
						yearLifeMoneyL=yearLifeMoneyM=yearLifeMoneyH=Float.valueOf( detailBO.getInterestValues().get("S")+"");
					}
					haveLQValue=true;
					LQValueFlag=true;
				}
				if(StringUtils.isEquals("6", detailBO.getInterestCode())){
					if(detailBO.getInterestValues().containsKey("H")){
						fullGoldeH=Float.valueOf( detailBO.getInterestValues().get("H")+"");
						if(detailBO.getInterestValues().containsKey("M"))
							fullGoldeM=Float.valueOf( detailBO.getInterestValues().get("M")+"");
						if(detailBO.getInterestValues().containsKey("L"))
							fullGoldeL=Float.valueOf( detailBO.getInterestValues().get("L")+"");
					}else if(detailBO.getInterestValues().containsKey("S")){
						fullGoldeL=fullGoldeM=fullGoldeH=Float.valueOf( detailBO.getInterestValues().get("S")+"");
					}
					haveMQValue=true;
					MQValueFlag=true;
				}
				if(StringUtils.isEquals("01", detailBO.getInterestCode()) && detailBO.getInterestValues().containsKey("S")){
					item.maxJfValue=item.midJfValue=item.minJfValue=Float.valueOf( detailBO.getInterestValues().get("S")+"");
					JFValueNormal.add(item.minJfValue);
				}
				// With "H", H is appended to SYValueHeight, while M and L are appended only when
				// present, and the data counts as switchable. With "S", the value goes to
				// SYValueNormal only.
				if(StringUtils.isEquals("4", detailBO.getInterestCode())){
					if(detailBO.getInterestValues().containsKey("H")){
						item.maxXJValue=Float.valueOf( detailBO.getInterestValues().get("H")+"");
						SYValueHeight.add(item.maxXJValue);
						if(detailBO.getInterestValues().containsKey("M")){
							item.midXJValue=Float.valueOf( detailBO.getInterestValues().get("M")+"");
							SYValueMid.add(item.midXJValue);
						}
						if(detailBO.getInterestValues().containsKey("L")){
							item.minXJValue=Float.valueOf( detailBO.getInterestValues().get("L")+"");
							SYValueLow.add(item.minXJValue);
						}
						switchableFlag=true;
					}else if(detailBO.getInterestValues().containsKey("S")){
						item.maxXJValue=item.midXJValue=item.minXJValue=Float.valueOf( detailBO.getInterestValues().get("S")+"");
						SYValueNormal.add(item.minXJValue);
					}
					havaJZFlag=true;
				}
			}

			// Example: code "5" H of 1000 and code "6" H of 500 give maxLqValue 1500. The running
			// values are then zeroed.
			if(haveLQValue || haveMQValue){
				item.maxLqValue=yearLifeMoneyH+fullGoldeH;
				item.midLqValue=yearLifeMoneyM+fullGoldeM;
				item.minLqValue=yearLifeMoneyL+fullGoldeL;
				cashValueHeight.add(item.maxLqValue);
				cashValueIn.add(item.midLqValue);
				cashValueLow.add(item.minLqValue);
				resetYearLifeValue();
			}else{
				cashValueNormal.add(0f);
				cashValueHeight.add(0f);
				cashValueIn.add(0f);
				cashValueLow.add(0f);
			}
			// Keeps all four SY lists one entry per year when the year has no code "4".
			if(!havaJZFlag){
				SYValueHeight.add(0f);
				SYValueMid.add(0f);
				SYValueLow.add(0f);
				SYValueNormal.add(0f);
			}
			datas.add(item);
		}
		chartDate();
		// The first year's applicant age becomes the shared start age.
		if(mAppAge.size()!=0){
			GlobleParams.begainAge=Integer.valueOf(mAppAge.get(0));	
		}
		
	}
	private void resetYearLifeValue(){
		haveLQValue=false;haveMQValue=false;yearLifeMoneyM=yearLifeMoneyH=yearLifeMoneyL=fullGoldeL=fullGoldeH=fullGoldeM=0;
	}
	
	/**
	 * The scales and axes are set from datas before any series is chosen.
	 */
	private void chartDate(){
		setBarChartValues();

		// When no year had an "H" key for code "4", all four SY fields point at SYValueNormal.
		// ResetMap gives them separate lists again before each reload.
		if(switchableFlag!=true){
			SYValueHeight=SYValueMid=SYValueLow=SYValueNormal;
		}
		// Priority is code "5" seen, then only code "6" seen, then a switchable code "4", then
		// plain S data.
		if(LQValueFlag){
			if (shareState.equals("H")&&shareState!=null ) {
				interest_TPBarChartView.setDates(cashValueHeight,SYValueHeight,JFValueNormal);// 设置
			} else if (shareState.equals("M")&&shareState!=null) {
				interest_TPBarChartView.setDates(cashValueIn,SYValueMid,JFValueNormal);// 设置
			} else if (shareState.equals("L")&&shareState!=null) {
				interest_TPBarChartView.setDates(cashValueLow,SYValueLow,JFValueNormal);// 设置
			}else if(shareState.equals("S")&&shareState!=null ){
				interest_TPBarChartView.setDates(cashValueNormal,SYValueNormal,JFValueNormal);// 设置
			}
		}else if(MQValueFlag){
			// Only code "6" data: the high cash series is drawn with the S series, and the
			// axis-kind button is hidden.
			interest_TPBarChartView.setDates(cashValueHeight,SYValueNormal,JFValueNormal);// 设置
			interest_chart_switch_hml_btn.setVisibility(View.INVISIBLE);
		}else if(switchableFlag){
			if(shareState.equals("L")){// 设置
				interest_TPBarChartView.setDates(cashValueLow,SYValueLow,JFValueNormal);// 设置
			}else if(shareState.equals("H")){
				interest_TPBarChartView.setDates(cashValueHeight,SYValueHeight,JFValueNormal);
			}else{
				// Any state except "L" and "H" draws cashValueNormal, which holds zeros only for
				// years without codes "5" and "6".
				interest_TPBarChartView.setDates(cashValueNormal,SYValueMid,JFValueNormal);// 设置
			}
			switchVisiable(View.VISIBLE);
		}else{
			interest_TPBarChartView.setDates(cashValueNormal,SYValueNormal,JFValueNormal);
			switchVisiable(View.INVISIBLE);
			share.setVisibility(View.INVISIBLE);
		}
		
		// Decides the final visibility of the tab and share label, replacing whatever the branches
		// above set.
		if(switchableFlag){
			switchVisiable(View.VISIBLE);
		}else{
			switchVisiable(View.INVISIBLE);
		}
		
	}
	
	/**
	 * The dividend tab and the share label always appear or disappear together.
	 */
	public void switchVisiable(int visiable){
		interest_bonus_switch.setVisibility(visiable);
		share.setVisibility(visiable);
	}
	
	private void setBarChartValues() {
		
		// Brings the chart back after the product popup hid it during a reload.
		interest_TPBarChartView.setVisibility(View.VISIBLE);
		TPLGraphUtil util = TPLGraphUtil.util();
		// Scale data comes from the TPLGraphItem list and the chart's drawable height;
		// util.maxValue is read right after.
		util.graphUtilSetDatas(datas, 1, (int) (interest_TPBarChartView.getCanvasRectHeight()));
		float maxHeight = util.heightUtil(util.maxValue);// 获取线的实际最大高度和数值
		Log.i("Graph", "最大值：" + util.maxValue + "最大高度" + maxHeight);
		setYasixLablesAndUnit(util, maxHeight);
		interest_TPBarChartView.setXaixsText(mAppAge, mYear, mPolicyYear,0);// 设置X轴

	}

	/**
	 * 设置Y坐标轴标签和单位
	 */
	private void setYasixLablesAndUnit(TPLGraphUtil util, float maxHeight) {
		float JSlabel,JSlabelTen;
		if((int) util.valueUtil(0.1f * maxHeight)>10000){
			for (int i = 1; i <= 10; i++) {// 获得10个Y轴坐标轴的数据
				JSlabel=(util.valueUtil(i * maxHeight / 10))/(10000);
				if(i==10){
					labels.add((int) Math.ceil(JSlabel));
				}else{
					labels.add(Math.round(JSlabel));
				}
				unit=0;
			}
		}else{
			for (int i = 1; i <= 10; i++) {// 获得10个Y轴坐标轴的数据
				JSlabelTen=util.valueUtil(i * maxHeight / 10);
				if(i==10){
					labels.add((int) Math.ceil(JSlabelTen)+2);
				}else{
					labels.add(Math.round(JSlabelTen));
				}
				unit=1;
			}
		}
		
		// Reversed so the highest label comes first.
		Collections.reverse(labels);// 翻转标签
		interest_TPBarChartView.setAxisYLable(labels, unit);
		updateUnit(unit);
	}

	/**
	 * Unit 1 shows String_adnweiy and any other value shows String_adnweiw.
	 */
	private void updateUnit(int unit){
		if(unit==1){
			tv_unit.setText(R.string.String_adnweiy);
		}else{
			tv_unit.setText(R.string.String_adnweiw);
		}
	}
	/**
	 * Reads the flags from the first duty of the first object. A null flag gives the plain icon,
	 * "Y" gives the selected icon, and any other value leaves the icon as it is.
	 */
	private void setPrompt(List<InterestObjectBO> objBOList) {// 设置重疾、身故、伤残的保障提示图标

		final String isSevereIllness = ((DutyObjectBO) objBOList.get(0).getDutyList().get(0)).getIsIllness();
		final String isDeath = ((DutyObjectBO) objBOList.get(0).getDutyList().get(0)).getIsDie();
		final String disability = ((DutyObjectBO) objBOList.get(0).getDutyList().get(0)).getIsDisability();
		if (isSevereIllness != null) {
			if (isSevereIllness.equals("Y")) {
				interest_insurance_severe_illness.setImageResource(R.drawable.interest_severe_illness_select);
			}
		} else {
			interest_insurance_severe_illness.setImageResource(R.drawable.interest_severe_illness);
		}

		if (isDeath != null) {
			if (isDeath.equals("Y")) {
				interst_insurance_death.setImageResource(R.drawable.interest_death_select);
			}
		} else {
			interst_insurance_death.setImageResource(R.drawable.interest_death);
		}

		if (disability != null) {
			if (disability.equals("Y")) {
				interst_insurance_disability.setImageResource(R.drawable.interest_disability_select);
			}
		} else {
			interst_insurance_disability.setImageResource(R.drawable.interest_disability);
		}

	}

	@Override
	public void onClick(View v) {
		
		Intent intent = null;
		switch (v.getId()) {
		
		case R.id.interest_Produck_menu:// 界面顶部的菜单位
			ispp = new interest_selest_produck_Pop(getActivity(), interest_Produck_menu);// 设置
			ispp.setOnPopupWindowChangeListenner(new interest_selest_produck_Pop.OnPopupWindowChangeListenner() {
				@Override
				public void showItemsRequestChanged() {// 选择某一产品之后按理重新计算
					ResetMap();
					turnPoints.clear();// 清空标记的转折点
					pb.setVisibility(View.VISIBLE);
					pb.setProgress(0);
					interest_TPBarChartView.setVisibility(View.INVISIBLE);
					timer.start();
					ProductRequestServe.queryBenefitoOverlayNew(InterestFragment.this, GlobleParams.requestProductList);
					ProductRequestServe.queryAccountProduct(InterestFragment.this);
				}
				
				@Override
				public void showItemCountsChanged(int showCounts) {// 显示选择的数量

					interest_Produck_menu.setProduckCount(new StringBuilder().append(showCounts).append("/").append(all).toString());
				}
			});

			ispp.showPopupWindow(interest_Produck_menu);
			break;

		case R.id.btn_jump_interest_land:// 跳转到横屏页面
			intent = new Intent(getActivity(), interest_land_Activity.class);
			// The landscape screen opens only when benefit data has been stored.
			if(GlobleParams.objBOList!=null){
			startActivity(intent);}
			break;
		case R.id.interest_chart_switch_hml_btn:
			String showText = interest_chart_switch_hml_btn.getText().toString();
			if(showText!=null){
			// The button cycles "岁" to "年" to "年度" and back to "岁", switching the X axis to year,
			// policy year and age; any other text does nothing.
			if(showText.equals("岁")){
				interest_TPBarChartView.setXaixsTextKind(APP_YEAR);	
				interest_chart_switch_hml_btn.setText("年");
			}else if(showText.equals("年")){
				interest_TPBarChartView.setXaixsTextKind(APP_POLICY_YEAR);	
				interest_chart_switch_hml_btn.setText("年度");
			}else if(showText.endsWith("年度")){
				interest_TPBarChartView.setXaixsTextKind(APP_AGE);
				interest_chart_switch_hml_btn.setText("岁");
			}}
			break;
			
		case R.id.interest_oncreat_proposal_btn:// 生成投保书
			Bundle mBundle = new Bundle();
			// Plan position 0 opens the customer screen tagged "ageCast", 1 opens proposal making
			// directly, and any other value first requires a session premium list.
			if (EIApplication.getInstance().getPlanposition() == 0) {
				ExhibitionCastCustomerFragment exhibitionCastCustomerFragment = new ExhibitionCastCustomerFragment();
				mBundle.putString("whereMarkTag", "ageCast");
				exhibitionCastCustomerFragment.setArguments(mBundle);
				pushFragmentController(exhibitionCastCustomerFragment);

			}else if (EIApplication.getInstance().getPlanposition() == 1) {// 投保Position为1
				ProposalMakeFragment proposalMakeFragment = new ProposalMakeFragment();
				pushFragmentController(proposalMakeFragment);
			} else {

				if (EIApplication.getInstance().getSessionPreComBOList() == null) {
					ToastUtils.longShow("请配置投保方案");
					return ;
				}
				ProposalMakeFragment proposalMakeFragment = new ProposalMakeFragment();
				pushFragmentController(proposalMakeFragment);
			}
			break;
		case R.id.interest_btn_Jump_GoHome:
			HomeCenterFragment homeFragment = new HomeCenterFragment();
			pushFragmentController(homeFragment);
			// The home screen is pushed first, then the slide menu is opened.
			openCenterSlideMenu();
			break;

		}
	}

	/**
	 * Example: "S" and "M" both map to position 1.
	 */
	public static int shareStatePosition(String shareState) {
		return "H".equals(shareState) ? 2 : ("L".equals(shareState) ? 0 : 1);
	}

	/**
	 * Returns only "H", "L" or "M"; "S" never comes from the tab.
	 */
	public static String shareStateCode(int position) {
		return position == 2 ? "H" : (position == 0 ? "L" : "M");
	}

	/**
	 * 重置列表对象
	 */
	private void ResetMap() {
	 
		// Clears both the per-year flags and the run-wide flags.
		haveLQValue=false;
		haveMQValue=false;
		LQValueFlag=false;
		MQValueFlag=false;
		switchableFlag=false;
		havaJZFlag=false;
		cashValueHeight.clear();
		cashValueIn.clear();
		cashValueNormal.clear();
		cashValueLow.clear();
		JFValueNormal.clear();
		SYValueHeight=new ArrayList<Float>();
		SYValueMid=new ArrayList<Float>();
		SYValueLow=new ArrayList<Float>();
		SYValueNormal.clear();
		mAppAge.clear();
		mYear.clear();
		mPolicyYear.clear();
		datas.clear();
		// Cleared so that setYasixLablesAndUnit ends with exactly ten labels.
		labels.clear();
	}

	private void showDialog() {

		// The last shown version is kept under "interest_version", defaulting to "0.0"; commit
		// writes it synchronously.
		SharedPreferences share = getActivity().getSharedPreferences("com_ei", getActivity().MODE_PRIVATE);
		String share_version = share.getString("interest_version", "0.0");
		// The prompt dialog shows once per new version. The stored value starts at "0.0", so the
		// first run shows it whenever getVersion() is above 0.
		if (Double.valueOf(getVersion()) > Double.valueOf(share_version)) {
			interest_Prompt = new Interest_Prompt_Dialog(getActivity());
			interest_Prompt.show();
			// Tells other code through GlobleParams that the prompt has been shown.
			GlobleParams.isShowPromptDialog = true;
			SharedPreferences.Editor edit = share.edit();
			edit.putString("interest_version", getVersion());
			edit.commit();
		}

	}

	/**
	 * A version name longer than six characters keeps its last six, so a 9-character name drops
	 * its first three. A name of six characters or fewer gives "0", which never exceeds the stored
	 * "0.0", so the dialog stays hidden. If the package lookup fails, the result is "".
	 */
	public String getVersion() {// 得到版本  
		String version = "";
		try {
			PackageManager manager = getActivity().getPackageManager();
			PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
			version = info.versionName;
			if (version.length() > 6) {// 取版本名末6位作为版本编号
				version = version.substring(version.length() - 6, version.length());
			} else {
				version = "0";
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	/**
	 * Inner class so onFinish can reach tv_mes; cancelling it on a reply keeps the waiting message
	 * hidden.
	 */
	class Timer extends CountDownTimer {

		public Timer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onTick(long millisUntilFinished) {

		}
		@Override
		public void onFinish() {
			// 提示信息做主界面做相应的等待或错误提示
			tv_mes.setVisibility(View.VISIBLE);
		}

	}

}
