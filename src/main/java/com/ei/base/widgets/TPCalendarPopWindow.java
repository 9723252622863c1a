/*
 * Shows a date picker in a PopupWindow using year, month and day wheels. The constructor stores
 * optional min and max bounds and an optional default date, inflates the layout and builds the
 * wheels: years run from the min year (or 1800) to the max year (or 5000), months from 1 to 12,
 * and days fit the current month. setSelectDate turns a date into wheel indexes, where the year
 * index is the year minus the min year. Whenever a wheel stops scrolling, the listener rebuilds
 * the day range, formats a "yyyy-MM-dd" string and parses it into nDate. If that date is outside a
 * bound, it moves the wheels back to the bound. The getters return the values built by that
 * listener.
 */
package com.ei.base.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ei.R;
import com.sys.util.DateUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.ViewSet;
import com.sys.widgets.wheel.OnWheelScrollListener;
import com.sys.widgets.wheel.WheelView;
import com.sys.widgets.wheel.adapter.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 *日历 PopupWindow
 *
 */
public class TPCalendarPopWindow extends PopupWindow implements View.OnClickListener{


	private Context context ;

	private WheelView year;
	private WheelView month;
	private WheelView day;
	private NumericWheelAdapter dayAdapter;
	/**
	 * Captured when the object is created; getChangeDate falls back to this month (as a 1-based
	 * value) and this day when nothing has been scrolled yet.
	 */
	private Calendar cal = Calendar.getInstance(); // 日历对象
	private int calMonth = cal.get(Calendar.MONTH) + 1; // 当前月

	private Button btnLeft;
	private Button btnRight;

	// 缺省的最小年，最大年
	private int defMinYear = 1800 ;
	/**
	 * Upper year used when no max bound is given; the field initializers run before the
	 * constructor body calls initPop.
	 */
	private int defMaxYear = 5000;

 	/**
 	 * A null value means there is no bound on that side; the year wheel starts or ends at the
 	 * bound's year when one is set.
 	 */
 	private Calendar minCalendar ; //最小可选时间
 	private Calendar maxCalendar ; //最大可选时间

 	private int curYear  ;
 	private int curMonth ;
 	private int curDate;

	// 选择的时间
	private String nStrDate;
	/**
	 * Set only by the scroll listener, so it stays null until a wheel has finished scrolling once.
	 */
	private Date nDate;

	// 选择的月，日
	private String months;
	private String days;



	public TPCalendarPopWindow(Context context){
		this(context,null,null);
	}

	public TPCalendarPopWindow(Context context,Date minDate,Date maxDate){
		this(context,minDate,maxDate,null);
	}

	public TPCalendarPopWindow(Context context,Date minDate,Date maxDate,Date defSelectDate){

		this.context = context ;

		if(minDate != null ){
			minCalendar = Calendar.getInstance() ;
			minCalendar.setTime(minDate);
		}

		if(maxDate != null){
			maxCalendar = Calendar.getInstance() ;
			maxCalendar.setTime(maxDate);
		}

		// If min is later than max, the max bound is dropped and only the min bound applies.
		if(minDate != null && maxDate != null){
			if(minDate.after(maxDate)){
				maxCalendar = null ;
			}
		}

		if(defSelectDate != null) {
			defSelect = Calendar.getInstance() ;
			defSelect.setTime(defSelectDate);
		}

		initPop();

	}

	/**
	 * Number of year items; resetSelect uses yearSize - 1 as the index of the last (max) year.
	 */
	private int yearSize = 0 ;//年数
	private Calendar defSelect ;
	/**
	 * Width is two-thirds of the screen using integer division, e.g. 1080 / 3 * 2 = 720.
	 */
	private void initPop(){

		View ageLayout = LayoutInflater.from(context).inflate(R.layout.el_wheel_calendar_popwindow, null);

		this.setContentView(ageLayout);
		this.setAnimationStyle(R.style.DroidFu_Animation_PopDown_Center);
		this.setWidth(ViewSet.getScreenWidth()/3*2);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(0)) ;

		initDataPick();
	}

	private void initDataPick(){

		Calendar c = Calendar.getInstance();


		curYear = c.get(Calendar.YEAR);
		curMonth = c.get(Calendar.MONTH);
		// Calendar.MONTH is 0-based, so curMonth is shifted to the 1-based month used by the
		// wheels and by getDay.
		curMonth = curMonth + 1;
		curDate = c.get(Calendar.DATE);

		View view = getContentView();

		btnLeft = (Button) view.findViewById(R.id.btnLeft);
		btnRight = (Button) view.findViewById(R.id.btnRight);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);

		int minY  ;
		if(this.minCalendar == null){
			minY = defMinYear ;
		}else{
			minY = this.minCalendar.get(Calendar.YEAR);
		}
		// This local shadows the field of the same name: it takes the bound's year when
		// maxCalendar is set and the 5000 default otherwise.
		int defMaxYear  ;
		if(this.maxCalendar == null){
			defMaxYear = this.defMaxYear;
		}else{
			defMaxYear = this.maxCalendar.get(Calendar.YEAR);
		}

		year = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context, minY, defMaxYear);
		// Inclusive count, e.g. 1800 to 5000 gives 3201 items.
		yearSize = defMaxYear - minY + 1;
		numericWheelAdapter1.setLabel("年");
		year.setViewAdapter(numericWheelAdapter1);
		year.setCyclic(false);
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 1, 12,"%02d");
		numericWheelAdapter2.setLabel("月");
		month.setViewAdapter(numericWheelAdapter2);
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);

		// day
		day = (WheelView) view.findViewById(R.id.day);
		// The day range starts from today's year and month. It is recomputed when a date is selected
		// or when the year or month wheel finishes scrolling.
		initDay(curYear, curMonth);
		day.setCyclic(true);
		day.addScrollingListener(scrollListener);

		year.setVisibleItems(5);
		month.setVisibleItems(5);
		day.setVisibleItems(5);

		// A null defSelect selects today, using the curYear, curMonth and curDate values read
		// above.
		setSelectDate(defSelect);

	}


	/**
	 * A blank string becomes null, which selects today.
	 */
	public void setSelectDate(String strDate){

		Date d = null ;

		if(StringUtils.isNotBlank(strDate)){
			d = DateUtils.StringToDate(strDate,"yyyy-MM-dd");
		}

		setSelectDate(d);
	}


	public void setSelectDate(Date d){
		Calendar selectDate = null ;
		if(d != null){

			selectDate = Calendar.getInstance();
			selectDate.setTime(d);
		}


		this.setSelectDate(selectDate);
	}
	/**
	 *  设置缺省选择的日期
	 * @param selectDate
     */
	public void setSelectDate(Calendar selectDate){

		int minY  ;
		if(this.minCalendar == null){
			minY = this.defMinYear ;
		}else{
			minY = this.minCalendar.get(Calendar.YEAR);
		}

		int defY ;
		if(selectDate == null){
			defY = curYear - minY ;
		}else{
			defY = selectDate.get(Calendar.YEAR) - minY ;
		}

		int defM ;
		if(selectDate == null){
			defM = curMonth - 1 ;
		}else{
			defM = selectDate.get(Calendar.MONTH) ;
		}

		int dayIndex ;
		if(selectDate == null){
			dayIndex = curDate - 1 ;
		}else{
			dayIndex = selectDate.get(Calendar.DATE) -1 ;
		}


		// The day range is updated before the day index is set, so that index fits the chosen
		// month, e.g. 1..31 for March.
		updateDay(minY + defY, defM + 1);
		year.setCurrentItem(defY);
		month.setCurrentItem(defM);
		day.setCurrentItem(dayIndex);
	}

	/**
	 * Replaces the popup's own listener, so the default dismiss on click no longer runs unless the
	 * new listener dismisses.
	 */
	public void setOnRightClick(View.OnClickListener rightClick){
		if(rightClick != null){
			btnRight.setOnClickListener(rightClick);
		}
	}

	public void setOnLeftClick(View.OnClickListener leftClick){
		if(leftClick != null){
			btnLeft.setOnClickListener(leftClick);
		}
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

		public void onScrollingStarted(WheelView wheel) {

		}

		public void onScrollingFinished(WheelView wheel) {

			// Turns the year index back into a year by adding the wheel's base year, which is the
			// min bound's year or 1800.
			int n_year = year.getCurrentItem() + (minCalendar == null?defMinYear:minCalendar.get(Calendar.YEAR));
			int n_month = month.getCurrentItem() + 1;

			// The day range changes only when the year or month wheel stopped, e.g. moving to
			// February 2023 limits days to 28.
			if (wheel.equals(year) || wheel.equals(month)) {
				updateDay(n_year, n_month);
			}
			int n_day = day.getCurrentItem() + 1;
			String strMonth = String.valueOf(n_month);
			String strDay = String.valueOf(n_day);

			// Pads to two digits so the string matches "yyyy-MM-dd", e.g. 3 becomes "03".
			if (n_month < 10) {
				strMonth = "0" + strMonth;
			}
			if (n_day < 10) {
				strDay = "0" + strDay;
			}

			nStrDate = new StringBuilder().append(n_year).append("-").append(strMonth).append("-").append(strDay).toString();
			months = strMonth;
			days = strDay;
			nDate = DateUtils.StringToDateParse(nStrDate, "yyyy-MM-dd");

			// If the date is before the min bound, the wheels move back to it; if it is after the
			// max bound, they move forward to it.
			if(minCalendar != null ){
				// 不合法的日期 - 最小时间
				if(nDate.before(minCalendar.getTime()) ){
					resetSelect(0);
				}
			}

			if(maxCalendar != null ){
				// 不合法的日期 - 最大时间
				if(nDate.after(maxCalendar.getTime()) ){
					resetSelect(1);
				}
			}

		}
	};

	/**
	 * 初始化日的选择项
	 */
	private NumericWheelAdapter initDay(int year, int month) {
		// Called once during setup; updateDay then reuses this adapter, so it must run first.
		dayAdapter = new NumericWheelAdapter(context, 1, getDay(year, month), "%02d");
		dayAdapter.setLabel("日");
		day.setViewAdapter(dayAdapter);
		return dayAdapter;
	}

	/**
	 * 根据年月更新日的范围
	 */
	private void updateDay(int year, int month) {
		dayAdapter.setValue(1, getDay(year, month));
		dayAdapter.notifyDataChanged();
	}

	/**
	 * 返回选择后的日期 time
	 *
	 * @return Date
	 */
	public Date getSelectDate() {
		return nDate;
	}

	/**
	 * 返回选择后的日期字符串
	 *
	 * @return String
	 */
	public String getSelectDateStr() {
		// The fallback reads the wheels' current selection and is zero-padded, e.g. "2024-03-07",
		// like strings built after scrolling.
		if (nStrDate == null) {
			int minY = minCalendar == null ? defMinYear : minCalendar.get(Calendar.YEAR);
			nStrDate = String.format(Locale.US, "%d-%02d-%02d", year.getCurrentItem() + minY, month.getCurrentItem() + 1, day.getCurrentItem() + 1);
		}
		return nStrDate;
	}

	/**
	 * 返回选择的月份
	 *
	 * @return String
	 */
	public String getSelectMonth() {
		return months;
	}

	/**
	 * 返回选择的日
	 *
	 * @return String
	 */
	public String getSelectDay() {
		return days;
	}

	/**
	 * 获取现在的 date
	 *
	 * @return 返回现在的时间
	 */
	private Date getNowDate() {
		// Built from today's values without zero padding, e.g. "2024-3-7".
		String nowDate = new StringBuilder().append(curYear).append("-").append(curMonth).append("-").append(curDate).toString();
		Date d = DateUtils.StringToDateParse(nowDate, "yyyy-MM-dd");
		return d;
	}

	/**
	 * 不合法的日期，重新选择
	 */
	private void resetSelect(int type) {
		// Type 0 moves to the min bound and type 1 to the max bound. Year index 0 and yearSize - 1
		// match those bounds because the year wheel is built from them.
		if( this.minCalendar != null  && type == 0){
			year.setCurrentItem(0, true);
			month.setCurrentItem(this.minCalendar.get(Calendar.MONTH), true);
			day.setCurrentItem(this.minCalendar.get(Calendar.DATE) - 1, true);
		}
		if( this.maxCalendar != null && type == 1){
			year.setCurrentItem(yearSize -1, true);
			month.setCurrentItem(this.maxCalendar.get(Calendar.MONTH), true);
			day.setCurrentItem(this.maxCalendar.get(Calendar.DATE) - 1, true);
		}
	}

	/**
	 * 根据年月, 获得该月份的天数
	 */
	private int getDay(int year, int month) {
		int day = 30;
		boolean flag = false;
		// Leap year when divisible by 4 and either not by 100 or by 400: 1900 gives 28 days for
		// February and 2000 gives 29.
		switch (year % 4) {
		case 0:
			flag = year % 100 != 0 || year % 400 == 0;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}


	public void showPop(View parentView){
		// Shown only when not already visible, so repeated calls do not reposition it.
		if(!this.isShowing()){
			showAsDropDown(parentView);
		}

	}

	public void dissmissCalendarPop(){
		if(this.isShowing()){
			dismiss();
		}
	}

	/**
	 * 判断日期是否合法
	 * @return
     */
	public boolean getChangeDate() {
		// The selected date is compared with today as a yyyymmdd integer, e.g. 2024-03-07 becomes
		// 20240307, and the result is true for today or later. The year comes from nDate, while
		// the month and day come from the stored strings, with fallbacks to the creation date.
		boolean j = false;
		Date d = new Date();
		if (months == null) {
			months = String.valueOf(calMonth);
		}
		if (days == null) {
			days = String.valueOf(cal.get(Calendar.DATE));
		}
		// Date.getYear counts years from 1900, hence the + 1900.
		int selYear = nDate == null ? d.getYear() + 1900 : nDate.getYear() + 1900;
		int sel = selYear * 10000 + Integer.parseInt(months) * 100 + Integer.parseInt(days);
		int now = (d.getYear() + 1900) * 10000 + (d.getMonth() + 1) * 100 + d.getDate();
		if (sel >= now) {
			j = true;
		}

		return j;
	}


	@Override
	public void onClick(View v) {
		// Both buttons just dismiss unless setOnLeftClick or setOnRightClick replaced their
		// listeners.
		switch (v.getId()){
			case R.id.btnLeft:
				dissmissCalendarPop();
				break;
			case R.id.btnRight:
				dissmissCalendarPop();
				break;
		}

	}

}
