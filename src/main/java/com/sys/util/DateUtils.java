/*
 * Date helpers for Android screens: pattern formatting and parsing, age in whole years, and
 * date-picker dialogs. The parse and format wrappers log any exception and return null. Each
 * picker opens a DatePickerDialog at the Calendar's current date and returns at once; the listener
 * runs later, when the user confirms. The listener writes the chosen date as year-month-day text
 * into the given TextViews. The birthday variants also get the age from
 * TPDataCustomerJobFragment.getAgeByBirthday, show it with the 岁 suffix, and fill job-class views
 * from TPDBServe lookups keyed by that age.
 */
package com.sys.util;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.ei.base.dbserve.TPDBServe;
import com.ei.base.fragment.datafragments.TPDataCustomerJobFragment;
import com.ei.base.model.EisAgnJobCategoryModel;
import com.lidroid.xutils.util.LogUtils;
import com.sys.util.adr.WidgetsKit;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_TIME_PATTERN_mm = "yyyy-MM-dd HH:mm";
	/**
	 * hh is the 1–12 hour field and the pattern has no AM/PM marker, so 14:05 and 02:05 format the
	 * same, unlike the HH patterns above.
	 */
	public static final String DATE_TIME_PATTERN_hh = "yyyy-MM-dd hh:mm";
	public static final String CHINESE_DATE_PATTERN = "yyyy年MM月dd日";

	public static final String ISO_DATE_PATTERN = "yyyy-MM-dd";
	public static final String DATE_TIME_NOSPLIT = "yyyyMMdd";
	
	public static String getFullSimpleNowDateFormatDate() {
		return getFormatDate(ISO_DATE_PATTERN, new Date());
	}

	/**
	 * A new SimpleDateFormat is built on every call, so no formatter instance is shared between
	 * callers. An invalid pattern or a null date raises an exception, which is logged and turned
	 * into null.
	 */
	public static String getFormatDate(String pattern, Date date) {
		try {
			return new SimpleDateFormat(pattern).format(date);
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
			return null;
		}
	}

	/* 将字符串转为时间日期 */
	@SuppressLint("SimpleDateFormat")
	public static Date StringToDateParse(String strDate, String pattern) {
		// A ParseException or a null strDate is logged and mapped to null. DateFormat.parse reads
		// from the start of the text and does not need to consume all of it.
		try {
			return new SimpleDateFormat(pattern).parse(strDate);
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
			return null;
		}

	}

	/* 将日期字符串按模式重新格式化 */
	public static String DateToStringParse(String strDate, String pattern) {
		// Blank input returns null before any parsing. Otherwise the text is parsed and then
		// formatted with the same pattern, which normalizes it; with "HH:mm", "9:5" becomes
		// "09:05".
		if (StringUtils.isBlank(strDate))
			return null;
		Date date = StringToDateParse(strDate, pattern);
		return date == null ? null : new SimpleDateFormat(pattern).format(date);
	}

	/* 将时间日期转为字符串 */
	public static String dateToString(Date date, String pattern) {
		// Unlike getFormatDate, exceptions from a bad pattern or a null date reach the caller
		// here.
		return new SimpleDateFormat(pattern).format(date);
	}

	/* 得到现在时间 */
	public static Date getNowDate() {
		return new Date();
	}

	public static int getAge(Date birthDay) {
		int i = 0;
		if (birthDay == null) {
			return i;
		} else {
			Calendar cal = Calendar.getInstance();

			if (cal.before(birthDay)) {
				return i;
			} else {
				// The current year, month and day are read before setTime, because the same
				// Calendar is then reused to hold the birth date.
				int yearNow = cal.get(Calendar.YEAR);
				int monthNow = cal.get(Calendar.MONTH);
				int dayOfMonthNow = cal.get(Calendar.DATE);
				cal.setTime(birthDay);

				int yearBirth = cal.get(Calendar.YEAR);
				int monthBirth = cal.get(Calendar.MONTH);
				int dayOfMonthBirth = cal.get(Calendar.DATE);

				i = yearNow - yearBirth;
				// One year is taken off when this year's birthday has not yet come: an earlier
				// month, or the same month with an earlier day. Months are zero-based on both
				// sides, so comparing them directly is consistent. For example, a birth day of 11
				// March thirty years ago, checked on 10 March, gives 30 − 1 = 29.
				if (monthNow <= monthBirth) {
					if (monthNow == monthBirth) {
						if (dayOfMonthNow < dayOfMonthBirth) {
							i--;
						}
					} else {
						i--;
					}
				}
				// A negative result is clamped to 0, so the method never returns a negative age.
				if (i < 0) {
					i = 0;
				}
			}
			return i;
		}
	}

	/**
	 * String转Date格式的时间日期
	 * 
	 * @param strDate
	 * @param pattern
	 *            模式
	 * @return
	 */

	public static Date StringToDate(String strDate, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(strDate);
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
			return null;
		}

	}

	/**
	 * Durations in milliseconds: one second is 1000, one minute is 60000, and one hour is 3600000.
	 */
	public static final class TimeConstant {
		public static final long onesecond = 1000;
		public static final long oneminute = onesecond * 60;
		public static final long onehour = oneminute * 60;
	}

	/**
	 * 日期选择（年月日）
	 * 
	 * @param context
	 * @param tv
	 *            传入控件，以便显示获取数值
	 */
	public static void showDate(final TextView tv, Context context) {
		// 获取当前日期
		Calendar current = Calendar.getInstance();
		if (tv != null && "".equals(tv))
			// 若控件有值，设置调整为原来的值
			current.setTime(StringToDate(WidgetsKit.getTextContent(tv), ISO_DATE_PATTERN));

		// 定义监听器
		OnDateSetListener dateListener = new OnDateSetListener() {
			// 监听调整的值，控件显示
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// DatePicker months are zero-based, hence the +1. Single-digit months and days are
				// left unpadded.
				tv.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString());
			}
		};
		// 新建时间选择对话框
		DatePickerDialog daDialog = new DatePickerDialog(context, dateListener, current.get(Calendar.YEAR), current.get(Calendar.MONTH),
				current.get(Calendar.DATE));
		daDialog.show();
	}

	/**
	 * 出生日期选择，并显示年龄
	 * 
	 * @param tv
	 *            出生日期控件
	 * @param tv2
	 *            年龄控件
	 */
	public static void showDateTwos(final TextView tv, final TextView tv2, Context context) {
		// 获取当前日期
		Calendar current = Calendar.getInstance();
		if (tv != null && "".equals(tv))
			// 若控件有值，设置调整为原来的值
			current.setTime(StringToDate(WidgetsKit.getTextContent(tv), ISO_DATE_PATTERN));
		// The old text is captured before the dialog opens, so a rejected pick can restore it.
		// This line dereferences tv, so tv must not be null.
		final String dateString = tv.getText().toString();
		// 定义监听器
		OnDateSetListener dateListener = new OnDateSetListener() {
			// 监听调整的值，控件显示
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				int age;
				try {
					// An IllegalArgumentException from the age lookup becomes -1, which routes the
					// pick to the rejection branch below.
					age = TPDataCustomerJobFragment.getAgeByBirthday(new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString());
				} catch (IllegalArgumentException e) {
					age = -1;// 出生日期晚于今天
				}
				// Only a non-negative age updates both views. Otherwise the user gets a toast, and
				// the date view goes back to its previous text.
				if (age >= 0) {
					tv2.setText(new StringBuilder().append(age).append("岁").toString());
					tv.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString());
				} else {
					Toast.makeText(context, "出生日期不能大于当前日期", Toast.LENGTH_SHORT).show();
					tv.setText(dateString);
				}
			}
		};
		// 新建时间选择对话框
		DatePickerDialog daDialog = new DatePickerDialog(context, dateListener, current.get(Calendar.YEAR), current.get(Calendar.MONTH),
				current.get(Calendar.DATE));
		daDialog.show();
	}

	/**
	 * 出生日期选择，并显示年龄和职业类别
	 * 
	 * @param tv
	 *            出生日期控件
	 */
	public static void showDateTwo(final TextView tv0, final TextView tv, final TextView tv2, final TextView tv3, final TextView tv4,
			final TextView tv5, Context context) {
		// 获取当前日期
		Calendar current = Calendar.getInstance();
		if (tv != null && "".equals(tv))
			// 若控件有值，设置调整为原来的值
			current.setTime(StringToDate(WidgetsKit.getTextContent(tv), ISO_DATE_PATTERN));
		// This snapshot restores both date views, tv and tv3, when a pick is rejected.
		final String dateString = tv.getText().toString();
		// 定义监听器
		OnDateSetListener dateListener = new OnDateSetListener() {
			// 监听调整的值，控件显示
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				int age;
				try {
					age = TPDataCustomerJobFragment.getAgeByBirthday(new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString());
				} catch (IllegalArgumentException e) {
					age = -1;// 出生日期晚于今天
				}
				if (age >= 0) {
					Date nowdate = new Date();
					tv2.setText(new StringBuilder().append(age).append("岁").toString());
					tv4.setText(new StringBuilder().append(age).append("岁").toString());
					tv.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString());
					tv3.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString());
					// Only the first entry of the age-specific job list is used, and its job code
					// is turned into a class label. tv0 and tv5 each run the same lookup.
					tv0.setText(TPDBServe.getJobClass123(((EisAgnJobCategoryModel) TPDBServe.getJobusuallist(age).get(0)).getJobCode()));
					tv5.setText(TPDBServe.getJobClass123(((EisAgnJobCategoryModel) TPDBServe.getJobusuallist(age).get(0)).getJobCode()));
				} else {
					Toast.makeText(context, "出生日期不能大于当前日期", Toast.LENGTH_SHORT).show();
					tv.setText(dateString);
					tv3.setText(dateString);
					// On rejection the job-class views are filled from the no-argument list
					// instead of an age-based one.
					tv0.setText(TPDBServe.getJobClass123(((EisAgnJobCategoryModel) TPDBServe.getJobusuallist().get(0)).getJobCode()));
					tv5.setText(TPDBServe.getJobClass123(((EisAgnJobCategoryModel) TPDBServe.getJobusuallist().get(0)).getJobCode()));
				}
			}
		};
		// 新建时间选择对话框
		DatePickerDialog daDialog = new DatePickerDialog(context, dateListener, current.get(Calendar.YEAR), current.get(Calendar.MONTH),
				current.get(Calendar.DATE));
		daDialog.show();
	}

	/**
	 * 出生日期选择，并显示年龄和职业类别
	 * 
	 * @param tv
	 *            出生日期控件
	 */
	public static void showDateTwo(final TextView tv0, final TextView tv, final TextView tv2, Context context) {
		// 获取当前日期
		Calendar current = Calendar.getInstance();
		if (tv != null && "".equals(tv))
			// 若控件有值，设置调整为原来的值
			current.setTime(StringToDate(WidgetsKit.getTextContent(tv), ISO_DATE_PATTERN));
		// This is the three-view form of the overload above: one date view, one age view and one
		// job-class view, with the same validation.
		final String dateString = tv.getText().toString();
		// 定义监听器
		OnDateSetListener dateListener = new OnDateSetListener() {
			// 监听调整的值，控件显示
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				int age;
				try {
					age = TPDataCustomerJobFragment.getAgeByBirthday(new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString());
				} catch (IllegalArgumentException e) {
					age = -1;// 出生日期晚于今天
				}
				if (age >= 0) {
					Date nowdate = new Date();
					tv2.setText(new StringBuilder().append(age).append("岁").toString());
					tv.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString());
					// Same first-entry job lookup as in the six-view variant, written only to tv0.
					tv0.setText(TPDBServe.getJobClass123(((EisAgnJobCategoryModel) TPDBServe.getJobusuallist(age).get(0)).getJobCode()));
				} else {
					Toast.makeText(context, "出生日期不能大于当前日期", Toast.LENGTH_SHORT).show();
					tv.setText(dateString);
					tv0.setText(TPDBServe.getJobClass123(((EisAgnJobCategoryModel) TPDBServe.getJobusuallist().get(0)).getJobCode()));
				}

			}
		};
		// 新建时间选择对话框
		DatePickerDialog daDialog = new DatePickerDialog(context, dateListener, current.get(Calendar.YEAR), current.get(Calendar.MONTH),
				current.get(Calendar.DATE));
		// The dialog opens asynchronously, and no view changes until the user confirms a date.
		daDialog.show();
	}

}
