// Stands in for droid-fu's com.droidfu.uiswitcher.UISwitcher (not on any registry): an on/off switch
// (setChecked, CompoundButton.OnCheckedChangeListener), here the framework Switch.
package com.droidfu.uiswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class UISwitcher extends Switch {

	public UISwitcher(Context context) {
		super(context);
	}

	public UISwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
