/*
 * Shows a DatePickerDialog preset to a yyyy-MM-dd date and writes the chosen date back into a
 * TextView, Button or UICommonText. After the dialog is shown, it searches the dialog's view tree
 * for the DatePicker. It then follows first children down to the innermost container of the picker
 * fields and gives each child equal weight, so the fields share one row.
 */
package com.sys.widgets.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sys.util.DateUtils;
import com.sys.widgets.text.UICommonText;

import java.util.Calendar;
import java.util.Date;

public class DateDialogHelper {

	/**
	 * <p>Title: DateDialogHelper</p>   
	 * <p>Description: 显示日期选择器</p>
	 * @param defaultTime    默认日期
	 * @param context        上下文
	 * @param baseView       日期控件
	 *
	 */
	public static void showDatePickerDialog(String defaultTime, Context context, final View baseView) {
		Calendar calendar = Calendar.getInstance();
		// If parsing gives null, the calendar stays at the current date.
		Date defaultDate = DateUtils.StringToDateParse(defaultTime, "yyyy-MM-dd");
		if (defaultDate != null) {
			calendar.setTime(defaultDate);
		}

		DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// monthOfYear is zero-based, so index 2 becomes "3", and no zero padding is added;
				// the string is then passed to DateUtils.DateToStringParse with the yyyy-MM-dd
				// pattern.
				String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
				if (baseView instanceof TextView) {
					((TextView) baseView).setText(DateUtils.DateToStringParse(date, "yyyy-MM-dd"));
				} else if (baseView instanceof Button) {
					((Button) baseView).setText(DateUtils.DateToStringParse(date, "yyyy-MM-dd"));
				} else if (baseView instanceof UICommonText) {
					((UICommonText) baseView).setContent(DateUtils.DateToStringParse(date, "yyyy-MM-dd"));
				}
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		// The dialog is shown first so that its window content exists when the DatePicker is
		// searched for below.
		dialog.show();

		/** 以下代码是为了把年月日显示在一行，不需要显示则注释以下的代码即可 **/
		DatePicker datePicker = findDatePicker((ViewGroup) dialog.getWindow().getDecorView());
		// If no DatePicker is found, getNumberPickerParent returns null for the null root and the
		// layout change is skipped.
		View rootView = datePicker;
		ViewGroup father = (ViewGroup) getNumberPickerParent(rootView);
		if (father != null) {
			if (father instanceof LinearLayout) {
				// Only a LinearLayout with at least three children is changed: each child gets
				// WRAP_CONTENT width, full height and weight 1.0, so they split the row equally.
				if (father.getChildCount() >= 3) {
					for (int i = 0; i < father.getChildCount(); i++) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
						father.getChildAt(i).setLayoutParams(params);
					}
				}
			}
		}
	}

	/**
	 * <p>Title: DateDialogHelper</p>   
	 * <p>Description: 获取DatePicker</p>
	 * @param root
	 * @return
	 *
	 */
	private static DatePicker findDatePicker(ViewGroup root) {
		if (root != null) {
			// Pre-order depth-first search: the first DatePicker in child order wins, including
			// one nested inside an earlier sibling group.
			for (int i = 0, j = root.getChildCount(); i < j; i++) {
				View view = root.getChildAt(i);
				if (view instanceof DatePicker) {
					return (DatePicker) view;
				}

				if (view instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) view);
					if (result != null)
						return result;
				}
			}
		}

		return null;
	}

	/**
	 * 沿第一个子控件向下查找，返回第一个子控件不是ViewGroup的ViewGroup
	 */
	private static View getNumberPickerParent(View rootView) {
		if (rootView == null) {
			return null;
		}
		// A root that is not a ViewGroup, or a ViewGroup with no children, yields null.
		if (rootView instanceof ViewGroup) {
			ViewGroup temp = (ViewGroup) rootView;
			if (temp.getChildCount() > 0) {
				if (temp.getChildAt(0) instanceof ViewGroup) {
					return getNumberPickerParent(temp.getChildAt(0));
				}
				return rootView;
			}
		}
		return null;
	}
}
