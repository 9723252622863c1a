/*
 * A compound view that shows one option of an insurance plan as a horizontal row of selectable
 * labels, with either a unit switch or a fixed unit label. The plan-based initData loads candidate
 * ProductBasicBO lists for the option type from the InsuranceBasicBOEx and picks the list for the
 * current unit. It turns that list into distinct labels in strList, and the adapter renders those
 * labels. After the row is drawn, a callback preselects the label of the saved pBasic, or the
 * label at curPosition in plain-list mode. Each selection is mapped back to the first
 * ProductBasicBO with that label and reported through ItemClickLisener, together with proPosition
 * and type.
 */
package com.ei.app.fragment.planning.revision;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.insuscheme.ProductBasicBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.InsuranceBasicBOEx;
import com.ei.app.bean.ProductPlanBOEx;
import com.ei.base.cache.ObjectAndBytes;
import com.ei.base.widgets.NavigationHorizontalScrollView;
import com.ei.base.widgets.UISwitchButton;
import com.lidroid.xutils.util.LogUtils;
import com.sys.util.ArraysUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.ViewSet;
import com.sys.util.adr.WidgetsKit;

import java.util.ArrayList;
import java.util.List;

public class TPProductConfigView extends RelativeLayout {

	/** 带参和默认参数的Item改变监听 **/
	private ItemClickLisener itemClickLisener;
	/**
	 * Reads strList directly, so any change to strList's contents must be followed by
	 * notifyDataSetChanged for the row to show it.
	 */
	private NavigationAdapter mAdapter;

	private TextView tvOptionsTitle, tvOptionsZhi, tvOptionsUnit;
	private UISwitchButton switchOptionsUnit;
	private NavigationHorizontalScrollView horizontalOptions;

	/** 点击的当前位置，默认-1不选中 **/
	private int curPosition = -1;
	/** 保险产品 **/
	private ProductPlanBOEx pbo = new ProductPlanBOEx();
	/** 显示List数据的List **/
	private ArrayList<String> strList = new ArrayList<>();
	/** pBasic的List<年/岁/领> **/
	private List<ProductBasicBO> pList = new ArrayList<>();
	/**
	 * getUnitList chooses one of these three lists by unitType, and pList is assigned the chosen
	 * list itself, not a new list.
	 */
	private List<ProductBasicBO> pListYear = new ArrayList<>(); // 年
	private List<ProductBasicBO> pListAge = new ArrayList<>(); // 岁
	private List<ProductBasicBO> pListGetType = new ArrayList<>(); // 领
	/** 去获取pList List的字段 **/
	private int type = -1;
	/** 页面传进来，区分是哪个View **/
	private int proPosition = -1;
	/** 单位 1:“年”;2:"岁"; 3："领" **/
	private int unitType = 1;
	/** 是否禁止Item点击 **/
	private boolean isBanScroll = false;
	/** 默认选中是否成功 **/
	private boolean isSelectDef = false;
	/** 默认选中Item还是通过点击Item**/
	private boolean isItemDef = true;
	/** 保存已选中的Basic **/
	private ProductBasicBO pBasic;
	/** 引用外部资源 **/
	private InsuranceBasicBOEx insuranceBasic;
	/** setUnit中设置开关状态时不执行切换 **/
	private boolean isSettingUnit = false;

	private LayoutInflater mInflater;
	private Context context;

	/** Item的水平Titles监听事件 **/
	private NavigationHorizontalScrollView.OnItemClickListener itemClick = new NavigationHorizontalScrollView.OnItemClickListener() {
		@Override
		public void click(int position, boolean isNotifyChange) {
			// Stored before forwarding so the draw callback can reselect the same label by index
			// when isItemDef is false.
			curPosition = position;
			itemClick(position, isNotifyChange);
		}

	};

	/** Item Touch让水平TitlesList不能滑动 **/
	private OnTouchListener optionsTouch = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning true consumes the touch, so while isBanScroll is set the row can neither
			// scroll nor be tapped.
			return isBanScroll;// 禁用Item滚动
		}
	};

	public TPProductConfigView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The two shorter constructors delegate here, so initWidgets runs once for each instance.
		initWidgets(context, attrs);
	}

	public TPProductConfigView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TPProductConfigView(Context context) {
		this(context, null);
	}

	private void initWidgets(Context ct, AttributeSet attrs) {
		context = ct;
		mInflater = LayoutInflater.from(ct);
		// Inflated with attachToRoot true, so the children land inside this layout and the
		// findViewById calls below search them.
		View options = mInflater.inflate(R.layout.widget_product_config_option, this, true);

		tvOptionsTitle = (TextView) options.findViewById(R.id.tvOptionsTitle);
		tvOptionsZhi = (TextView) options.findViewById(R.id.tvOptionsZhi);
		tvOptionsUnit = (TextView) options.findViewById(R.id.tvOptionsUnit);
		switchOptionsUnit = (UISwitchButton) options.findViewById(R.id.switchOptionsUnit);
		horizontalOptions = (NavigationHorizontalScrollView) options.findViewById(R.id.horizontalOptions);

		/** 水平的bar **/
		horizontalOptions.setAdapter(mAdapter = new NavigationAdapter(), R.layout.widget_product_navigation_item);
		horizontalOptions.setOnItemClickListener(itemClick);
		horizontalOptions.setOnTouchListener(optionsTouch);
		// Runs after each draw of the row: it first sizes the row, then preselects. Preselection
		// is attempted only while isSelectDef is false, so once a default has been matched, later
		// redraws leave the user's choice alone. The curPosition bounds check skips -1 and any
		// index left over from a longer list.
		horizontalOptions.setAfterDraw(new NavigationHorizontalScrollView.ScrollAfterDraw() {
			@Override
			public void afterDrawListener() {

				setHorWidth();

				// 绘制完成后，若尚未默认选中则执行默认选中
				if (!isSelectDef) {
					if (isItemDef) {
						setDefSelect();
					} else {
						if (curPosition >= 0 && curPosition < strList.size()) {
							setDefSelect(strList.get(curPosition));
						}
					}
				}
			}
		});

		// Index 0 of the proConfig styleable is read as the title; a null value becomes an empty
		// string, which clears the title text.
		TypedArray array = ct.obtainStyledAttributes(attrs, R.styleable.proConfig);
		int n = array.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = array.getIndex(i);
			switch (attr) {
			case 0:
				String title = array.getString(attr);
				if (title == null) {
					title = "";
				}
				setTitle(title);
				break;
			default:
				break;
			}
		}
		// The TypedArray must be recycled after reading; it is not used past this point.
		array.recycle();

		switchOptionsUnit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// setUnit sets the switch programmatically and raises isSettingUnit around that
				// call, so only a user toggle reaches switchUnit.
				if (!isSettingUnit) {
					switchUnit(switchOptionsUnit.isChecked());
				}
			}
		});

	}

	/**
	 * Order matters here. The click lock is applied first, then candidate lists are loaded for the
	 * new plan's basic. isUpdate then compares them with the shown pList and compares the saved
	 * pBasic with the plan's basic. Only when pBasic is null or something differs is pBasic
	 * rebuilt and setUnit run to rebuild the labels. The null check comes first so that isUpdate,
	 * which reads pBasic, is not reached while pBasic is null.
	 */
	public void initData(int proPosition, int type, InsuranceBasicBOEx insuranceBasic, ProductPlanBOEx planEx) {
		this.proPosition = proPosition;
		this.type = type;
		this.insuranceBasic = insuranceBasic;
		pbo = planEx;
		isItemDef = true;
		isCanClick(planEx);
		initData(pbo.getProductBasicBO());
		if (pBasic == null || isUpdate(pbo.getProductBasicBO())) {
			// pBasic is taken from a byte round trip through ObjectAndBytes rather than being
			// assigned the plan's reference directly.
			byte[] b = ObjectAndBytes.toByteArray(planEx.getProductBasicBO());
			pBasic = (ProductBasicBO) ObjectAndBytes.toObject(b);
			setUnit();
		}
	}

	/**
	 * Plain-list mode: the caller's labels are shown as they are, with no unit switch. isItemDef
	 * false makes the draw callback reselect by curPosition instead of by pBasic. The unit text
	 * appears only when it is non-blank.
	 */
	public void initData(ArrayList<String> strList, String unit) {
		this.strList = strList;
		isItemDef = false;
		WidgetsKit.setViewShowState(switchOptionsUnit, View.GONE);
		if (StringUtils.isNotBlank(unit)) {
			WidgetsKit.setViewShowState(tvOptionsUnit, View.VISIBLE);
			tvOptionsUnit.setText(unit);
		} else {
			WidgetsKit.setViewShowState(tvOptionsUnit, View.GONE);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 判断是否切换产品的选中值
	 * 
	 * @param defBasic
	 * @return
	 */
	private boolean isUpdate(ProductBasicBO defBasic) {
		// Returns true unless both the label list and the selected value are unchanged. A size
		// difference, or the first label mismatch, also clears isSelectDef so that the next draw
		// preselects again. For example, with type 1, if both objects hold chargeYear 10 and
		// chargePeriod 1, the method returns false and nothing is rebuilt. A null field on either
		// side, or a type outside 1 to 6, keeps the result true.
		boolean isUpdate = true;

		if (getUnitList() == null) {
			isUpdate = true;
		} else if (pList.size() != getUnitList().size()) {
			isSelectDef = false;
			isUpdate = true;
		} else {
			if (pList.size() > 0) {
				for (int i = 0; i < pList.size(); i++) {
					String a = getTypeString(pList.get(i));
					// Both labels are built with the current unitType, so the comparison is made
					// in the unit currently shown.
					String b = getTypeString(getUnitList().get(i));
					if (!a.equals(b)) {
						isSelectDef = false;
						isUpdate = true;
						return isUpdate;
					}
				}
			}
			if (type == 1) { // 缴费期
				if ((pBasic.getChargeYear() != null && defBasic.getChargeYear() != null)
						&& pBasic.getChargeYear().intValue() == defBasic.getChargeYear().intValue()
						&& (pBasic.getChargePeriod() != null && defBasic.getChargePeriod() != null)
						&& pBasic.getChargePeriod().intValue() == defBasic.getChargePeriod().intValue()) {
					LogUtils.i("缴费期不需要更新!");
					isUpdate = false;
				}
			} else if (type == 2) {
				if (pBasic.getCoverageYear() != null
						&& defBasic.getCoverageYear() != null
						&& pBasic.getCoveragePeriod() != null
						&& defBasic.getCoveragePeriod() != null
						&& defBasic.getCoveragePeriod().intValue() == pBasic.getCoveragePeriod().intValue()
						&& defBasic.getCoverageYear().intValue() == pBasic.getCoverageYear().intValue()) {
					LogUtils.i("保障期defBasic.CoverageYear:" + defBasic.getCoverageYear() + " defBasic.getCoveragePeriod():"
							+ defBasic.getCoveragePeriod());
					LogUtils.i("保障期pBasic.CoverageYear:" + pBasic.getCoverageYear() + " pBasic.getCoveragePeriod():" + pBasic.getCoveragePeriod());
					LogUtils.i("保障期不需要更新!");
					isUpdate = false;
				}
			} else if (type == 3) {
				if (pBasic.getPayYear() != null
						&& defBasic.getPayYear() != null
						&& pBasic.getPayPeriod() != null
						&& defBasic.getPayPeriod() != null
						&& pBasic.getPayPeriod().intValue() == defBasic.getPayPeriod()
								.intValue()
						&& pBasic.getPayYear().intValue() == defBasic.getPayYear()
								.intValue()) {
					isUpdate = false;
				}
			} else if (type == 4) {
				if (pBasic.getPayType() != null
						&& defBasic.getPayType() != null
						&& pBasic.getPayType().intValue() == defBasic
								.getPayType().intValue()) {
					isUpdate = false;
				}
			} else if (type == 5) {
				if (pBasic.getPayEnd() != null
						&& defBasic.getPayEnd() != null
						&& pBasic.getEndYear() != null
						&& defBasic.getEndYear() != null
						&& pBasic.getPayEnd().intValue() == defBasic
								.getPayEnd().intValue()
						&& pBasic.getEndYear().intValue() == defBasic
								.getEndYear().intValue()) {
					isUpdate = false;
				}
			} else if (type == 6) {
				if (pBasic.getPayEnsure() != null
						&& defBasic.getPayEnsure() != null
						&& pBasic.getPayEnsure().intValue() == defBasic
								.getPayEnsure().intValue()) {
					isUpdate = false;
				}
			}
		}
		return isUpdate;
	}

	/**
	 * Fills the candidate lists for the option type. Type 4 assigns only pListGetType and type 6
	 * assigns only pListYear; every other list keeps whatever it held before.
	 */
	private void initData(ProductBasicBO basic) {
		if (type == 1) { // 缴费期
			pListYear = insuranceBasic.getSortChargePeriod("年");
			pListAge = insuranceBasic.getSortChargePeriod("岁");
		} else if (type == 2) { // 保障期
			pListYear = insuranceBasic.getSortCoveragePeriod(basic, "年");
			pListAge = insuranceBasic.getSortCoveragePeriod(basic, "岁");
		} else if (type == 3) { // 领取年龄
			pListYear = insuranceBasic.getSortPayPeriod(basic, basic, "年");
			pListAge = insuranceBasic.getSortPayPeriod(basic, basic, "岁");
		} else if (type == 4) { // 领取方式
			pListGetType = insuranceBasic.getSortPayType(basic, basic, basic, null);
		} else if (type == 5) { // 领取截止期
			pListYear = insuranceBasic.getSortPayEnd(basic, basic, basic, basic, "年");
			pListAge = insuranceBasic.getSortPayEnd(basic, basic, basic, basic, "岁");
		} else if (type == 6) { // 关爱期
			pListYear = insuranceBasic.getSortPayEnsure(basic, basic, basic, basic, basic);
		}
	}

	/**
	 * Acts only when chargePeriod is non-null. For type 1, chargePeriod 1 or 2 selects unit 1 and
	 * 3, 4 or 5 selects unit 2, and any other value leaves unitType as it is. For the other types
	 * it reloads the lists in the same way as initData(basic) and leaves unitType unchanged.
	 */
	private void initUnitType(ProductBasicBO basic) {
		if (basic.getChargePeriod() != null) { // 产品的单位
			if (type == 1) { // 缴费期
				if (basic.getChargePeriod().intValue() == 1 || basic.getChargePeriod().intValue() == 2) { // 年缴
					unitType = 1;
				} else if (basic.getChargePeriod().intValue() == 3 || basic.getChargePeriod().intValue() == 4
						|| basic.getChargePeriod().intValue() == 5) { // 岁缴
					unitType = 2;
				}
			} else if (type == 2) { // 保障期
				pListYear = insuranceBasic.getSortCoveragePeriod(basic, "年");
				pListAge = insuranceBasic.getSortCoveragePeriod(basic, "岁");
			} else if (type == 3) { // 领取年龄
				pListYear = insuranceBasic.getSortPayPeriod(basic, basic, "年");
				pListAge = insuranceBasic.getSortPayPeriod(basic, basic, "岁");
			} else if (type == 4) { // 领取方式
				pListGetType = insuranceBasic.getSortPayType(basic, basic, basic, null);
			} else if (type == 5) { // 领取截止期
				pListYear = insuranceBasic.getSortPayEnd(basic, basic, basic, basic, "年");
				pListAge = insuranceBasic.getSortPayEnd(basic, basic, basic, basic, "岁");
			} else if (type == 6) { // 关爱期
				pListYear = insuranceBasic.getSortPayEnsure(basic, basic, basic, basic, basic);
			}
		}
	}

	/**
	 * 获取显示的列表
	 * 
	 * @return
	 */
	private List<ProductBasicBO> getUnitList() {
		// Any unitType other than 1, 2 or 3 yields null, and isUpdate treats a null list as
		// needing an update.
		return unitType == 1 ? pListYear : (unitType == 2 ? pListAge : (unitType == 3 ? pListGetType : null));
	}

	/**
	 * 设置显示的单位
	 */
	private void setUnit() {
		// When both the year and the age lists have entries, the user can switch between them, and
		// checked stands for years. Otherwise the first non-empty list, in the order year, age,
		// get-type, fixes the unit and is shown as plain text.
		if (!ArraysUtils.isEmpty(pListYear) && !ArraysUtils.isEmpty(pListAge)) { // 既有年的List也有岁的
			switchOptionsUnit.setVisibility(View.VISIBLE);
			tvOptionsUnit.setVisibility(View.GONE);
			// For these product ids the starting unit is restored from values kept on
			// EIApplication; switchUnit writes the user's choice back for two of these ids.
			if (pbo.getProductId().equals("1212") || pbo.getProductId().equals("1213")) {
				// 默认显示的单位
				unitType = EIApplication.getInstance().getUnitType();
			} else if (pbo.getProductId().equals("1112") || pbo.getProductId().equals("1113")) {
				unitType = EIApplication.getInstance().getUnitType1();
			}

			// A state change from setChecked also fires the switch listener, but switchUnit is
			// skipped while isSettingUnit is set, so the selected field in pBasic is kept.
			isSettingUnit = true;
			if (unitType == 1) { // 年
				pList = pListYear;
				switchOptionsUnit.setChecked(true);
			} else if (unitType == 2) { // 岁
				pList = pListAge;
				switchOptionsUnit.setChecked(false);
			}
			isSettingUnit = false;
			getStrList();
		} else { // 要么年要么岁
			switchOptionsUnit.setVisibility(View.GONE);
			tvOptionsUnit.setVisibility(View.VISIBLE);
			if (!ArraysUtils.isEmpty(pListYear)) { // 年的
				tvOptionsUnit.setText("年");
				unitType = 1;
				pList = pListYear;
				getStrList();
			} else if (!ArraysUtils.isEmpty(pListAge)) { // 岁的
				tvOptionsUnit.setText("岁");
				unitType = 2;
				pList = pListAge;
				getStrList();
			} else if (!ArraysUtils.isEmpty(pListGetType)) { // 领的
				pList = pListGetType;
				tvOptionsUnit.setText("领");
				unitType = 3;
				getStrList();
			} else { // 这个是没有数据的情况,显示Item为空布局
				// With no candidates at all the view hides itself and reports position -1 to the
				// listener, so the caller sees that nothing is selected.
				setViewGone();
				itemClick(-1, true);
			}
		}
		setToVisib();
	}

	/**
	 * 设置终身是否显示
	 */
	private void setToVisib() {
		// tvOptionsZhi is shown only in unit 2.
		if (unitType == 2) { // 岁
			tvOptionsZhi.setVisibility(View.VISIBLE);
		} else {
			tvOptionsZhi.setVisibility(View.GONE);
		}
	}

	/**
	 * 切换单位
	 * 
	 * @param check
	 */
	private void switchUnit(boolean check) {
		// Handles a user toggle between the year and age lists. The selected field of pBasic is
		// cleared before the labels are rebuilt, so a value picked in one unit is not carried over
		// into the other.
		if (check) { // 年
			unitType = 1;
			pList = pListYear;
		} else { // 岁
			unitType = 2;
			pList = pListAge;
		}
		if (pbo.getProductId().equals("1112")) {
			EIApplication.getInstance().setUnitType1(unitType);
		} else if (pbo.getProductId().equals("1212")) {
			EIApplication.getInstance().setUnitType(unitType);
		}

		clearCurItem();
		getStrList();
		setToVisib();
	}

	/**
	 * 构造显示List
	 */
	private void getStrList() {
		// The existing list instance is cleared rather than replaced, so the adapter keeps
		// pointing at the same object. Labels keep pList's order, and blank labels and duplicates
		// are dropped. For example, chargeYear values 10, 10, 20 give the labels "10" and "20".
		if (strList == null) {
			strList = new ArrayList<>();
		} else {
			strList.clear();
		}
		if (!(pList == null || pList.isEmpty())) {
			for (ProductBasicBO basic : pList) {
				String value = getTypeString(basic);
				if (StringUtils.isNotBlank(value)) {
					if (!strList.contains(value))
						strList.add(value);
				}
			}
			if (strList.size() > 0) {
				setViewVisib();
				mAdapter.notifyDataSetChanged();
			} else {
				// If every label was blank, the view hides itself and reports -1, the same as for
				// an empty pList.
				setViewGone();
				itemClick(-1, true);
			}

		} else {
			setViewGone();
			itemClick(-1, true);
		}
	}

	/**
	 * 默认选中Item
	 */
	public void setDefSelect(String def) {
		// If def is not found, -1 is passed to setDefItem and isSelectDef becomes false. A blank
		// def skips selection entirely and also leaves isSelectDef false, so the next draw tries
		// again.
		int defPosition = -1;
		if (StringUtils.isNotBlank(def)) {
			for (int i = 0; i < strList.size(); i++) {
				if (def.equals(strList.get(i))) {
					defPosition = i;
					break;
				}
			}
			horizontalOptions.setDefItem(defPosition); // 默认选中
			horizontalOptions.clickItem(false);
		}
		if (defPosition != -1) {
			isSelectDef = true;
		} else {
			isSelectDef = false;
		}
	}

	/**
	 * 默认选中Item
	 */
	public void setDefSelect() {
		// A single label is always selected, whatever pBasic holds, using the no-argument
		// clickItem. With several labels, the row selects the one matching getTypeString(pBasic).
		// An empty or null strList leaves isSelectDef unchanged.
		int defPosition = -1;
		if (strList != null && strList.size() != 0) {
			if (strList.size() == 1) {
				defPosition = 0;

				horizontalOptions.setDefItem(defPosition); // 默认选中
				horizontalOptions.clickItem();
			} else {
				// 显示默认!!!

				String def = getTypeString(pBasic);
				if (StringUtils.isNotBlank(def)) {
					for (int i = 0; i < strList.size(); i++) {
						if (def.equals(strList.get(i))) {
							defPosition = i;
							break;
						}
					}
					horizontalOptions.setDefItem(defPosition); // 默认选中
					horizontalOptions.clickItem(false);
				}

			}
			LogUtils.i("defPosition -- >" + defPosition);
			if (defPosition != -1) {
				isSelectDef = true;
			} else {
				isSelectDef = false;
			}
		}
	}

	private void clearCurItem() {
		// Resets the index and clears only the value field for the option type; the matching
		// period field is kept. For example, type 1 nulls chargeYear but keeps chargePeriod.
		// Because isUpdate requires both fields to be non-null, the next initData for that type
		// will rebuild.
		curPosition = -1;
		if (type == 1) { // 缴费期
			pBasic.setChargeYear(null);
		} else if (type == 2) { // 保障期
			pBasic.setCoverageYear(null);
		} else if (type == 3) { // 领取年龄
			pBasic.setPayYear(null);
		} else if (type == 4) { // 领取方式
			pBasic.setPayType(null);
		} else if (type == 5) { // 领取截止期
			pBasic.setEndYear(null);
		} else if (type == 6) { // 关爱期
			pBasic.setPayEnsure(null);
		}
		horizontalOptions.setCurPosition(curPosition);
	}

	private String getTypeString(ProductBasicBO basic) {
		// Builds the label for the option type, in which 0 becomes a unit-dependent word. For
		// example, type 1 with chargeYear 0 gives "趸" in unit 1 and "终" in unit 2. Type 4 maps
		// payType 1 to 5 to single characters, and any other value gives an empty string. A null
		// basic or a null field also yields an empty string, which getStrList skips.
		String value = "";
		if (basic != null) {
			if (type == 1) { // 缴费期
				if (basic.getChargeYear() != null) {
					value = String.valueOf(basic.getChargeYear());
					if (unitType == 1 && value.equals("0")) { // 年
						value = "趸";
					} else if (unitType == 2 && value.equals("0")) { // 岁
						value = "终";
					}
				}
			} else if (type == 2) { // 保障期
				if (basic.getCoverageYear() != null) {
					value = String.valueOf(basic.getCoverageYear());
					if (unitType == 1 && value.equals("0")) {
						value = "终";
					}
				}
			} else if (type == 3) { // 领取年龄
				if (basic.getPayYear() != null) {
					value = String.valueOf(basic.getPayYear());
					if (unitType == 2 && value.equals("0")) {
						value = "趸";
					}
				}
			} else if (type == 4) { // 领取方式
				if (basic.getPayType() != null) {
					if (1 == basic.getPayType().intValue()) {
						value = "年";
					} else if (2 == basic.getPayType().intValue()) {
						value = "半";
					} else if (3 == basic.getPayType().intValue()) {
						value = "季";
					} else if (4 == basic.getPayType().intValue()) {
						value = "月";
					} else if (5 == basic.getPayType().intValue()) {
						value = "趸";
					}
				}
			} else if (type == 5) { // 领取截止期
				if (basic.getEndYear() != null) {
					value = String.valueOf(basic.getEndYear());
					if (unitType == 1 && value.equals("0")) {
						value = "终";
					}
				}
			} else if (type == 6) { // 关爱期
				if (basic.getPayEnsure() != null) {
					value = String.valueOf(basic.getPayEnsure());
					if (value.equals("0")) {
						value = "终";
					}
				}
			}
		}
		return value;
	}

	/**
	 * 水平ScrollView 设置宽
	 */
	private void setHorWidth() {
		// The width covers at most five options; for example, eight labels get the width of five
		// and the rest scroll.
		int itemSize = strList.size();
		if (strList.size() > 5) {
			itemSize = 5;
		}
		ViewSet.setView(horizontalOptions, LayoutParams.WRAP_CONTENT, horizontalOptions.getOptionWidths(itemSize), 0, 0, 0, 0);
	}

	public void setTitle(String title) {
		// A null title is ignored, so the current text stays in place.
		if (tvOptionsTitle == null || title == null)
			return;
		tvOptionsTitle.setText(title);
	}

	/**
	 * 是否显示 “终”
	 * 
	 * @param visibility
	 */
	public void setVisibilityZhi(int visibility) {
		// -1 acts as a "leave unchanged" value.
		if (visibility == -1 || tvOptionsZhi == null)
			return;
		tvOptionsZhi.setVisibility(visibility);
	}

	public interface ItemClickLisener {
		/**
		 * Item选中后的监听事件
		 * 
		 * @param proPosition
		 *            界面传进来的，用来区分，返回时再返回
		 * @param position
		 *            点击位置
		 * @param type
		 *            传进来的类型，方便分别
		 * @param hasPosition
		 *            是否有选中的Item
		 * @param basic
		 *            带参List中已选的对象
		 * @param isNotifyChange
		 *            是否通知改变
		 */
		void itemClickLisener(int proPosition, int position, int type, boolean hasPosition, ProductBasicBO basic, boolean isNotifyChange);
	}

	/**
	 * position indexes strList, so it must be -1 or below strList.size(). basic stays null when
	 * position is -1, when pList is empty, or when no pList entry produces that label, as can
	 * happen in plain-list mode. hasPosition is derived from position alone.
	 */
	private void itemClick(int position, boolean isNotifyChange) {
		if (itemClickLisener != null) {
			ProductBasicBO basic = null;
			// position indexes strList, so the first pList entry with the same label is used.
			if (ArraysUtils.isNotEmpty(pList) && position != -1) {
				for (ProductBasicBO item : pList) {
					if (getTypeString(item).equals(strList.get(position))) {
						byte[] b = ObjectAndBytes.toByteArray(item);
						// The listener receives a ProductBasicBO rebuilt through ObjectAndBytes,
						// not the entry held in pList.
						basic = (ProductBasicBO) ObjectAndBytes.toObject(b);
						break;
					}
				}
			}
			itemClickLisener.itemClickLisener(proPosition, position, type, position != -1, basic, isNotifyChange);
		}
	}

	private void setViewVisib() {
		// setVisibility is called only when the visibility actually changes.
		if (getVisibility() != View.VISIBLE)
			setVisibility(View.VISIBLE);
	}

	private void setViewGone() {
		if (getVisibility() != View.GONE)
			setVisibility(View.GONE);
	}

	/**
	 * Positions and item ids are both indexes into strList.
	 */
	class NavigationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return strList.size();
		}

		@Override
		public Object getItem(int position) {

			return strList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// The inflated root is cast to TextView, so the item layout's root must be a
				// TextView.
				convertView = LayoutInflater.from(context).inflate(R.layout.widget_product_navigation_item, null);
				holder.tv = (TextView) convertView;

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv.setText(strList.get(position));
			return convertView;
		}

		private class ViewHolder {
			TextView tv;
		}
	}

	private void isCanClick(ProductPlanBOEx planEx) {
		// Only an isBind of "2" locks the row; null or any other value unlocks it.
		if (planEx.getIsBind() != null && "2".equals(planEx.getIsBind())) { // 不可编辑禁止点击
			setViewNoClick();
		} else {
			setViewYesClick();
		}
	}

	/**
	 * Lets the caller check whether the last preselection found a matching label.
	 */
	public boolean isSelectDef() {
		return isSelectDef;
	}

	/**
	 * 禁止点击
	 */
	public void setViewNoClick() {
		// Blocks touches through isBanScroll, detaches the item listener so selections are not
		// reported, and disables the switch. setViewYesClick undoes each of these steps.
		isBanScroll = true;
		horizontalOptions.setOnItemClickListener(null);
		switchOptionsUnit.setClickable(false);
		switchOptionsUnit.setEnabled(false);
	}

	/**
	 * 可以点击
	 */
	public void setViewYesClick() {
		isBanScroll = false;
		horizontalOptions.setOnItemClickListener(itemClick);
		switchOptionsUnit.setClickable(true);
		switchOptionsUnit.setEnabled(true);
	}

	public void setItemClickLisener(ItemClickLisener itemClickLisener) {
		// Until a listener is set, itemClick does nothing, including the -1 reports for empty
		// lists.
		this.itemClickLisener = itemClickLisener;
	}

}
