/*
 * Supplies a wheel with the integers from minValue to maxValue inclusive; item i is minValue + i,
 * formatted and followed by the label. Observers hear of a change only when notifyDataChanged is
 * called. A wheel therefore re-checks its index after setValue only if notifyDataChanged follows.
 */
package com.sys.widgets.wheel.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * 数字滚轮的数据：minValue..maxValue，按 format 格式化，后接 label
 */
public class NumericWheelAdapter {

	private int minValue;
	private int maxValue;
	private final String format;
	private String label = "";
	private final DataSetObservable observable = new DataSetObservable();

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setValue(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public void notifyDataChanged() {
		observable.notifyChanged();
	}

	public int getItemsCount() {
		// The range is inclusive, so 1..31 gives 31 items.
		return maxValue - minValue + 1;
	}

	public String getItemText(int index) {
		int value = minValue + index;
		return (format == null ? String.valueOf(value) : String.format(format, value)) + label;
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}
}
