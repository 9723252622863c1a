/*
 * Runs a popup of four check boxes, each tied to one account product id, so the user can enable
 * one account product at a time. initPopView finds the boxes, tags each with its product id and
 * wires radioClick, and setViewConfig and click depend on those fields. showAdditionalRisks takes
 * the matchable accounts from planFrag and the plans from the session, then setViewConfig shows
 * only boxes whose id is in the map and sets their checked and enabled state. When a box is
 * checked, the other boxes are locked, its plan is flagged and added to the session, and sureClick
 * is notified.
 */
package com.ei.app.fragment.planning.revision;

import android.view.View;
import android.widget.CheckBox;

import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.ProductPlanBOEx;
import com.ei.base.widgets.QuickActionCustom;
import com.lidroid.xutils.util.LogUtils;
import com.sys.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 账户弹框
 */
public class TPAccountPop {

	private CheckBox cboxProGold;
	private CheckBox cboxProDiamond;
	private CheckBox cboxProWealthGold;
	private CheckBox cboxProWealthDiamond;

	/**
	 * Keyed by product id and reloaded from planFrag.getMatchAccount on every show. setViewConfig
	 * may swap its values for the session's plan objects.
	 */
	private HashMap<String, ProductPlanBOEx> accPlanMap;
	/**
	 * The same four ids appear as keys in setViewConfig and as tags in initPopView.
	 */
	public final String[] accIdList = new String[] { "1133", "1163", "1192", "1193" };
	private PopSureClickLisener sureClick;

	private TPProductPlan planFrag;
	private QuickActionCustom popAccount;

	public TPAccountPop(TPProductPlan planFrag) {
		this.planFrag = planFrag;
		popAccount = new QuickActionCustom(planFrag.getActivity(), R.layout.el_product_account_pop_revision,
				initPopView, 100);
	}

	/**
	 * 展示账户弹出框
	 * 
	 * @param anchor
	 */
	public void showAdditionalRisks(View anchor) {

		List<ProductPlanBOEx> planList = EIApplication.getInstance().getSessionProPlanExList();
		accPlanMap = planFrag.getMatchAccount();
		// With a null or empty map, the popup is neither configured nor shown.
		if (null != accPlanMap && accPlanMap.size() > 0) {
			setViewConfig(planList);
			if (!popAccount.isShowing()) {
				popAccount.show(anchor);
			}
		}
	}

	/**
	 * 设置组件配置信息
	 */
	private void setViewConfig(List<ProductPlanBOEx> planList) {

		String configProId = "";
		boolean isShowGold = false;
		boolean isShowDiamond = false;
		boolean isShowWealthGold = false;
		boolean isShowWealthDiamond = false;

		// Each recognised key turns on the box for that product, and keys outside the four ids are
		// ignored.
		Iterator<Map.Entry<String, ProductPlanBOEx>> iter = accPlanMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, ProductPlanBOEx> entry = iter.next();
			String key = entry.getKey();
			if ("1133".equals(key)) {
				isShowGold = true;
			} else if ("1163".equals(key)) {
				isShowDiamond = true;
			} else if ("1192".equals(key)) {
				isShowWealthGold = true;
			} else if ("1193".equals(key)) {
				isShowWealthDiamond = true;
			}
		}

		// 设置账户对应可显示单选框
		if (isShowGold) {
			cboxProGold.setVisibility(View.VISIBLE);
		} else {
			cboxProGold.setVisibility(View.GONE);
		}

		if (isShowDiamond) {
			cboxProDiamond.setVisibility(View.VISIBLE);
		} else {
			cboxProDiamond.setVisibility(View.GONE);
		}

		if (isShowWealthGold) {
			cboxProWealthGold.setVisibility(View.VISIBLE);
		} else {
			cboxProWealthGold.setVisibility(View.GONE);
		}

		if (isShowWealthDiamond) {
			cboxProWealthDiamond.setVisibility(View.VISIBLE);
		} else {
			cboxProWealthDiamond.setVisibility(View.GONE);
		}

		// A session plan whose id is in the map replaces that map entry, so later clicks change
		// the session's own object. The loop stops at the first plan that is both isConfig and
		// isAccountConfig, and plans after it are not copied in.
		for (ProductPlanBOEx planEx : planList) {
			// 判断是否在已配置的账户列表里，在才替换预想配置对象
			if (accPlanMap.containsKey(planEx.getProductId())) {
				// 设置配置信息
				accPlanMap.put(planEx.getProductId(), planEx);
				if (planEx.isConfig() && planEx.isAccountConfig()) {
					configProId = planEx.getProductId();
					break;
				}
			}
		}

		// 根据配置进行,组建配置
		if (StringUtils.isNotBlank(configProId)) {

			// With a configured account, every box is disabled and only that account's box is
			// re-enabled and checked. For example, "1163" leaves just cboxProDiamond usable.
			cboxProGold.setEnabled(false);
			cboxProDiamond.setEnabled(false);
			cboxProWealthGold.setEnabled(false);
			cboxProWealthDiamond.setEnabled(false);

			if ("1133".equals(configProId)) {
				cboxProGold.setEnabled(true);
				cboxProGold.setChecked(true);
			} else if ("1163".equals(configProId)) {
				cboxProDiamond.setEnabled(true);
				cboxProDiamond.setChecked(true);
			} else if ("1192".equals(configProId)) {
				cboxProWealthGold.setEnabled(true);
				cboxProWealthGold.setChecked(true);
			} else if ("1193".equals(configProId)) {
				cboxProWealthDiamond.setEnabled(true);
				cboxProWealthDiamond.setChecked(true);
			}

		} else {
			// With no configured account, every box is unchecked and enabled so any one can be
			// picked.
			cboxProGold.setChecked(false);
			cboxProDiamond.setChecked(false);
			cboxProWealthGold.setChecked(false);
			cboxProWealthDiamond.setChecked(false);

			cboxProGold.setEnabled(true);
			cboxProDiamond.setEnabled(true);
			cboxProWealthGold.setEnabled(true);
			cboxProWealthDiamond.setEnabled(true);
		}
	}

	private QuickActionCustom.InitPopView initPopView = new QuickActionCustom.InitPopView() {

		@Override
		public void onInitPopView(View parent) {
			cboxProGold = (CheckBox) parent.findViewById(R.id.cboxProGold);
			cboxProDiamond = (CheckBox) parent.findViewById(R.id.cboxProDiamond);
			cboxProWealthGold = (CheckBox) parent.findViewById(R.id.cboxProWealthGold);
			cboxProWealthDiamond = (CheckBox) parent.findViewById(R.id.cboxProWealthDiamond);

			cboxProGold.setOnClickListener(radioClick);
			cboxProDiamond.setOnClickListener(radioClick);
			cboxProWealthGold.setOnClickListener(radioClick);
			cboxProWealthDiamond.setOnClickListener(radioClick);

			// Tags hold the product ids that click reads back to look up the plan in accPlanMap.
			cboxProGold.setTag("1133");
			cboxProDiamond.setTag("1163");
			cboxProWealthGold.setTag("1192");
			cboxProWealthDiamond.setTag("1193");
		}
	};

	private View.OnClickListener radioClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A CheckBox toggles before its click listener runs, so click sees the state the user
			// just chose.
			switch (v.getId()) {
			case R.id.cboxProGold:
				click(cboxProGold);
				break;
			case R.id.cboxProDiamond:
				click(cboxProDiamond);
				break;
			case R.id.cboxProWealthGold:
				click(cboxProWealthGold);
				break;
			case R.id.cboxProWealthDiamond:
				click(cboxProWealthDiamond);
				break;
			default:
				break;
			}

			// The listener is told after every click on any of the four boxes, whether the box was
			// checked or unchecked.
			if (null != sureClick) {
				sureClick.additionPopClick();
			}
		}

	};

	private void click(CheckBox checkBox) {
		LogUtils.i(">>>click:" + checkBox.getClass() + " check:" + checkBox.isChecked());
		if (checkBox.isChecked()) {
			// All boxes are disabled and then the clicked one is re-enabled, so it can still be
			// unchecked while the others are locked.
			cboxProGold.setEnabled(false);
			cboxProDiamond.setEnabled(false);
			cboxProWealthGold.setEnabled(false);
			cboxProWealthDiamond.setEnabled(false);
			checkBox.setEnabled(true);

			String productId = String.valueOf(checkBox.getTag());
			accPlanMap.get(productId).setAccountConfig(true);
			// A null premium becomes 0.0 before the plan is stored in the session under its
			// product id.
			if (accPlanMap.get(productId).getPremuim() == null) {
				accPlanMap.get(productId).setPremuim(0.0);
			}
			EIApplication.getInstance().addSessionProPlanList(productId, accPlanMap.get(productId));

		} else {
			// Unchecking unlocks all four boxes and clears only this plan's account-config flag.
			cboxProGold.setEnabled(true);
			cboxProDiamond.setEnabled(true);
			cboxProWealthGold.setEnabled(true);
			cboxProWealthDiamond.setEnabled(true);
			accPlanMap.get(String.valueOf(checkBox.getTag())).setAccountConfig(false);

		}
		LogUtils.i(">>>click:" + checkBox.getClass() + " check:" + checkBox.isChecked());
	}

	public void setSureClick(PopSureClickLisener sureClick) {
		this.sureClick = sureClick;
	}

	public interface PopSureClickLisener {
		public abstract void additionPopClick();
	}
}
