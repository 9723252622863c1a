/*
 * Turns the text typed into a plan's amount field into a number and stores it on a
 * ProductPlanBOEx. The field stores either premium or sum assured, depending on type and
 * getCountUnitCan. When the unit label reads 万元, the number is scaled by 10000. The isGetFocus
 * flag gates the side effects: setting the count unit, calling setPremium(false) and revealing the
 * button. setGetFocus switches that flag between edits.
 */
package com.ei.app.fragment.planning.revision;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ei.app.bean.ProductPlanBOEx;
import com.lidroid.xutils.util.LogUtils;

public class PremiumTextWatcher implements TextWatcher {

	private ProductPlanBOEx planEx;
	private int type;
	private Button btn;
	private int bgRes;
	private TextView unit;
	private boolean isGetFocus;//是否获得焦点

	public PremiumTextWatcher(ProductPlanBOEx planEx, int type, int bgRes, Button btn,
			TextView unit,boolean isGetFocus) {
		this.type = type;
		this.bgRes = bgRes;
		this.btn = btn;
		this.planEx = planEx;
		this.unit = unit;
		this.isGetFocus = isGetFocus;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String input = s.toString();
		LogUtils.i(">>>>>>TPProductPlan >>> PremiumTextWatcher input:" + input + " >>>type:" + type);
		// Nothing happens for empty text, a null button or a bgRes of 0 or less.
		if (input.length() > 0 && null != btn && bgRes > 0) {
			btn.setBackgroundResource(bgRes);
			String unitStr = unit.getText().toString();
			double result = 0;
			try {
				// A leading dot is padded so that ".5" parses as 0.5.
				if(input.startsWith(".")){
					input = "0" + input;
				}
				// For example, "1.5" with the unit 万元 gives 15000.0, and without it gives 1.5.
				if ("万元".equals(unitStr)) {
					result = Double.valueOf(input)*10000;// 保存数字
				} else {
					result = Double.valueOf(input);// 保存数字
				}
			} catch (Exception e) {
				LogUtils.e("输入异常 --> type : " + type + " input :" + input);
				return;
			}

			// For type 1, the value goes to premium when getCountUnitCan is 2 and to amount
			// otherwise. Every other type writes premium. Count unit 2 is paired with premium and
			// 1 with amount.
			if (type == 1) {
				if (planEx.getCountUnitCan() == 2) {// 保费
					planEx.setPremuim(result);
					if(isGetFocus){
						planEx.setCountUnit(2);
					}
				} else {// 保额
					planEx.setAmount(result);
					if(isGetFocus){
						planEx.setCountUnit(1);
					}
				}

			} else {
				planEx.setPremuim(result);
				if(isGetFocus){
					planEx.setCountUnit(2);
				}
			}
			LogUtils.i("TextChanged type:" + type + " planEx.getCountUnitCan():"  + 
					planEx.getCountUnitCan() + " isGetFocus:" + isGetFocus);
			if(isGetFocus){
				planEx.setPremium(false);
			}
			// The button is revealed only for the focused field, and only when getIsAccount is
			// null or 0.
			if (isGetFocus && btn.getVisibility() != View.VISIBLE) {
				if (planEx.getIsAccount() == null || planEx.getIsAccount() == 0) {// 判断账户责任开关没有打开购买
					btn.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public boolean isGetFocus() {
		return isGetFocus;
	}

	/**
	 * Changing this affects only later edits, deciding whether they update the count unit, the
	 * premium flag and the button.
	 */
	public void setGetFocus(boolean isGetFocus) {
		this.isGetFocus = isGetFocus;
	}

}
