/*
 * Shows a popup of rider products for one main plan, with a check box on each row. Ticks made in
 * the popup collect plan objects in addList. The ib_must button dismisses the popup, links each
 * collected plan to the main plan's sequence, adds it to the session under the main plan's product
 * id and calls sureClick. The popup is built on the first show and reused. Each show sets the main
 * plan, hands the product list to the adapter and empties addList. Rows whose rider the session
 * already holds for this main plan are drawn disabled and checked.
 */
package com.ei.app.fragment.planning.revision;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.bean.ProductPlanBOEx;
import com.ei.base.cache.ObjectAndBytes;
import com.sys.util.adr.ViewSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 附加险弹框
 */
public class TPAdditionalPop {

	private Context context;
	private PopupWindow risksPop = null;
	private View productView = null;

	private ProductPlanBOEx mainPlan;// 附加的主险
	/**
	 * Holds the riders picked during the current showing, which are added to the session only when
	 * ib_must is pressed.
	 */
	private ArrayList<ProductPlanBOEx> addList;
	private AddRiskAdapter adapter;
	private LayoutInflater mLayoutInflater;

	private PopSureClickLisener sureClick;

	public TPAdditionalPop(Context context, PopSureClickLisener click) {
		this.context = context;
		this.sureClick = click;
	}

	/**
	 * 展示附加信息
	 * @param parent
	 * @param mainPlan
	 * @param productList
	 */
	public void showAdditionalRisks(View parent, ProductPlanBOEx mainPlan, ArrayList<ProductInfoBOEx> productList) {

		// View, adapter and size are created once, and later calls only refresh the data.
		if (risksPop == null) {
			mLayoutInflater = LayoutInflater.from(context);
			productView = mLayoutInflater.inflate(R.layout.additional_risk_distributio, null);
			ListView lv_content = (ListView) productView.findViewById(R.id.lv_content);
			ImageButton ib_must = (ImageButton) productView.findViewById(R.id.ib_must);
			ib_must.setOnClickListener(onClick);
			adapter = new AddRiskAdapter();
			lv_content.setAdapter(adapter);
			risksPop = new PopupWindow(productView, ViewSet.getViewWidth(0.7f), ViewSet.getViewHeight(0.7f));
			ColorDrawable cd = new ColorDrawable(0);
			risksPop.setBackgroundDrawable(cd);
		}
		// mainPlan is set before the refresh so that getView checks the session against the new
		// main plan.
		this.mainPlan = mainPlan;
		adapter.setRisks(productList);
		adapter.notifyDataSetChanged();

		risksPop.setAnimationStyle(R.style.Animation_Popwindow);
		risksPop.setOutsideTouchable(true);
		risksPop.setFocusable(true);

		// Emptying on every show drops picks from an earlier showing that was closed without
		// pressing ib_must.
		if (null == addList) {
			addList = new ArrayList<ProductPlanBOEx>();
		} else {
			addList.clear();
		}

		if (!risksPop.isShowing()) {
			risksPop.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}

	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			risksPop.dismiss();
			if (null != addList && addList.size() > 0) {
				for (ProductPlanBOEx planEx : addList) {
					// Each picked rider is linked through setBelongMain to the main plan's
					// sequence, then stored in the session under the main plan's product id.
					planEx.setBelongMain(mainPlan.getProductSequence());
					EIApplication.getInstance().addSessionProPlanList(mainPlan.getProductId(), planEx);
				}
			}
			if (null != sureClick) {
				sureClick.additionPopClick();
			}
		}
	};

	private void addProduct(ProductPlanBOEx select) {
		// A plan equal to one already picked is not added again.
		if (null != addList && !addList.contains(select)) {
			this.addList.add(select);
		}
	}

	private void delProduct(String delId) {
		if (null != addList) {
			// 按产品编号移除已选的附加险
			Iterator<ProductPlanBOEx> iter = this.addList.iterator();
			// Every entry with the given id is removed, and null entries or a null id match
			// nothing.
			while (iter.hasNext()) {
				ProductPlanBOEx planEx = iter.next();
				if (planEx != null && delId != null && delId.equals(planEx.getProductId())) {
					iter.remove();
				}
			}
		}
	}

	/**
	 * 附加险适配器
	 */
	class AddRiskAdapter extends BaseAdapter {

		List<ProductInfoBOEx> risks = null;

		public void setRisks(List<ProductInfoBOEx> risks) {
			// The adapter keeps the list made by converting the given list to bytes and back with
			// ObjectAndBytes, not the caller's list.
			this.risks = (List<ProductInfoBOEx>) ObjectAndBytes.toObject(ObjectAndBytes.toByteArray(risks));
		}

		@Override
		public int getCount() {
			return null == risks ? 0 : risks.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the product, and nothing here reads it.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.el_additional_item, null);
				holder = new ViewHolder();
				holder.product_cb = (CheckBox) convertView.findViewById(R.id.product_cb);
				holder.product_num = (TextView) convertView.findViewById(R.id.product_num);
				holder.product_make_name = (TextView) convertView.findViewById(R.id.product_make_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ProductInfoBOEx bo = risks.get(position);

			// A rider the session already holds for this main plan is locked, tinted and marked
			// checked, so the row below draws it ticked.
			if (EIApplication.getInstance().isAddProPlanHave(bo.getProductId(), mainPlan.getProductId())) {
				// 已选择
				holder.product_cb.setClickable(false);
				holder.product_cb.setEnabled(false);
				convertView.setClickable(false);
				convertView.setBackgroundColor(context.getResources().getColor(R.color.proposal_make_color));
				bo.setChecked(true);
			} else {
				holder.product_cb.setClickable(true);
				holder.product_cb.setEnabled(true);
				convertView.setClickable(true);
				convertView.setBackgroundColor(context.getResources().getColor(R.color.proposal_make_write));
			}

			// A row is drawn checked when its rider is already in the session (disabled) or picked in
			// this popup.
			if (bo.isChecked() && (!holder.product_cb.isEnabled() || addList.contains(bo.toProductPlanBOEx()))) {
				holder.product_cb.setChecked(true);
			} else {
				holder.product_cb.setChecked(false);
			}

			// Shows the product's internal id and its vulgo name.
			holder.product_num.setText(bo.getInternalId());
			holder.product_make_name.setText(bo.getProductVulgo());
			final ViewHolder holder1 = holder;
			// The listener is replaced on every bind so that a recycled row acts on its current
			// product. Checking adds a plan built from bo, and unchecking removes every pick with
			// bo's product id.
			holder.product_cb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (holder1.product_cb.isChecked()) {
						addProduct(bo.toProductPlanBOEx());
						bo.setChecked(true);
						bo.setIsEnabled(true);
					} else {
						delProduct(bo.getProductId());
						bo.setChecked(false);
						bo.setIsEnabled(false);
					}
				}
			});
			return convertView;
		}

		private class ViewHolder {
			private CheckBox product_cb;
			private TextView product_num;
			private TextView product_make_name;
		}
	}

	public void setSureClick(PopSureClickLisener sureClick) {
		this.sureClick = sureClick;
	}

	public interface PopSureClickLisener {
		public abstract void additionPopClick();
	}
}
