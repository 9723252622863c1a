/*
 * A CheckBox whose extra SwitchClick callback runs only from performClick, that is on a user tap
 * or an explicit performClick call, and not when setChecked is called in code.
 */
package com.ei.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * 开关按钮：除选中变化监听外，另有只在用户点击时回调的SwitchClick（代码setChecked不触发）
 */
public class UISwitchButton extends CheckBox {
	private SwitchClick switchClick;

	public UISwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSwitchClick(SwitchClick switchClick) {
		this.switchClick = switchClick;
	}

	@Override
	public boolean performClick() {
		// super.performClick toggles the checked state first, so isChecked() below already reports
		// the new value.
		boolean handled = super.performClick();
		if (switchClick != null) {
			switchClick.onSwitchClick(this, isChecked());
		}
		return handled;
	}

	public interface SwitchClick {
		void onSwitchClick(CompoundButton buttonView, boolean isChecked);
	}
}
