/*
 * Shows saved recommended plans in a table view whose rows slide open to reveal a replace button,
 * and replaces a stored plan with the plan held in the session. Pressing the button stores the
 * row's plan id in delPlanId and sends a delete request with it. A successful 708 response removes
 * that row and calls saveRecommend(null), which builds a plan from session data into chche and
 * sends it for saving. A successful 710 response appends a rebuilt copy of chche to the list,
 * clears both pending fields and asks the fragment to refresh. planType is written each time a row
 * binds and goes into the plan that is built.
 */
package com.ei.app.fragment.planning.revision;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caucho.asychttp.IRemoteResponse;
import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.RecommendPlanBO;
import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.config.ConstantKit;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.cache.ObjectAndBytes;
import com.sys.util.StringUtils;
import com.sys.util.adr.AdrToolkit;
import com.sys.util.adr.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TPCollectPopDetailAdapter extends UITableViewAdapter implements IRemoteResponse{
	private TPProductPlan frag;
	private Context context;
	private List<RecommendPlanBO> mRecommend = new ArrayList<RecommendPlanBO>();
	/**
	 * Set to true when onSlide reports status 2 and to false on status 0; other statuses leave it
	 * as it was.
	 */
	private boolean slideStatus = false;// 滑动状态
	/**
	 * Overwritten by every row that binds, so a plan built later takes the type of the last bound
	 * row unless setPlanType ran after it.
	 */
	private int planType = 0;
	/**
	 * Plan waiting to be saved: set by saveRecommend(null) and read, then cleared, by a successful
	 * 710 response.
	 */
	private RecommendPlanBO chche;
	/**
	 * Id of the row whose replace button was pressed; a successful 708 response removes that row
	 * from the list.
	 */
	private String delPlanId;
	private LayoutInflater mInflater;
	
	public TPCollectPopDetailAdapter(TPProductPlan frag) {
		this.frag = frag;
		this.context = frag.getActivity();
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The list is kept by reference, and removeRecommend and the 710 response later change that
	 * same list.
	 */
	public void setListDate(List<RecommendPlanBO> recommend) {
		if (recommend != null) {
			mRecommend = recommend;
		}
	}

	public List<RecommendPlanBO> getmRecommend() {
		return mRecommend;
	}

	/**
	 * Removes only the first row whose plan id matches. It does nothing when the list is null or
	 * empty, the id is blank, or no row matches.
	 */
	public void removeRecommend(String planId) {
		if (mRecommend == null||mRecommend.size() ==0||StringUtils.isBlank(planId)) {
			return;
		}
		int index = -1;
		for (int i = 0; i < mRecommend.size(); i++) {
			if (planId.equals(mRecommend.get(i).getPlanId())) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			mRecommend.remove(index);
		}
	}

	/**
	 * Rebuilds the dot row: each map entry adds one main dot followed by as many addition dots as
	 * its value parses to, so {"a":"2"} gives main, addition, addition. After all entries, one
	 * blue dot is added when isWaiver is 1.
	 */
	private void initDots(LinearLayout layoutDot, Map<String, String> dot,
			int isWaiver) {
		// 清空已添加控件，重新加载
		if (layoutDot.getChildCount() > 0) {
			// Row views are recycled, so dots from an earlier row must be cleared first or they
			// would pile up.
			layoutDot.removeAllViews();
		}

		// An empty or null map leaves the layout empty, with no blue dot even when isWaiver is 1.
		if (dot == null || dot.size() <= 0) {
			return;
		}
		boolean isHaveWaiver = false;
		// 图标控件属性设置
		LinearLayout.LayoutParams imagePrarms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 间距
		imagePrarms.setMargins(0, 0, AdrToolkit.dip2px(5.0F), 0);

		for (Object key : dot.keySet()) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(imagePrarms);
			imageView.setImageResource(R.drawable.main_insurance_dot);
			layoutDot.addView(imageView);// 主险图标
			String value = (String) dot.get(key);
			// Each value must be a numeric string, since Integer.parseInt throws on anything else;
			// "0" adds the main dot only.
			for (int i = 0; i < Integer.parseInt(value); i++) {
				ImageView additionImgView = new ImageView(context);
				additionImgView.setLayoutParams(imagePrarms);
				additionImgView
						.setImageResource(R.drawable.addition_insurance_dot);
				layoutDot.addView(additionImgView);// 附加险图标
			}
			// 豁免
			if (isWaiver == 1) {
				isHaveWaiver = true;
			}
		}
		if (isHaveWaiver) {
			ImageView addblueImgView = new ImageView(context);
			addblueImgView.setLayoutParams(imagePrarms);
			addblueImgView.setImageResource(R.drawable.dot_blue);
			layoutDot.addView(addblueImgView);
		}
	}

	@Override
	public int rowsInSection(int section) {
		return mRecommend.size();
	}

	@Override
	public int viewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(IndexPath indexPath) {
		return 0;
	}

	@Override
	public View viewWithType(int type) {
		return mInflater.inflate(R.layout.product_plan_rightscrolllist_item, null);
	}

	@Override
	public void initViewHolder(int type, View v, ViewHolder holder) {
		holder.holderView(v.findViewById(R.id.product_plan_lv_item_layoutDot));
		holder.holderView(v.findViewById(R.id.product_plan_lv_item_tv));
		holder.holderView(v.findViewById(R.id.product_plan_lv_item_progress_item));
		holder.holderView(v.findViewById(R.id.product_plan_lv_item_recommended_age));
		holder.holderView(v.findViewById(R.id.product_plan_lv_item_recommended_Sex));
		holder.holderView(v.findViewById(R.id.product_plan_lv_item_recommended_smoke));
		holder.holderView(v.findViewById(R.id.product_plan_lv_item_forehead_num));
		holder.holderView(v.findViewById(R.id.product_plan_lv_item_cost_years));
		holder.holderView(v.findViewById(R.id.product_plan_lv_item_cost_money));
	}

	@Override
	public void initViewForRowAtIndexPath(final IndexPath indexPath, int type,
			ViewHolder holder) {
		LinearLayout product_plan_lv_item_layoutDot = (LinearLayout) holder.findViewById(R.id.product_plan_lv_item_layoutDot);
		TextView product_plan_lv_item_tv = (TextView) holder.findViewById(R.id.product_plan_lv_item_tv);
		TextView product_plan_lv_item_cost_money = (TextView) holder.findViewById(R.id.product_plan_lv_item_cost_money);
		ImageView product_plan_lv_item_progress_item = (ImageView) holder.findViewById(R.id.product_plan_lv_item_progress_item);
		TextView product_plan_lv_item_recommended_age = (TextView) holder.findViewById(R.id.product_plan_lv_item_recommended_age);
		ImageView product_plan_lv_item_recommended_Sex = (ImageView) holder.findViewById(R.id.product_plan_lv_item_recommended_Sex);
		ImageView product_plan_lv_item_recommended_smoke = (ImageView) holder.findViewById(R.id.product_plan_lv_item_recommended_smoke);
		TextView product_plan_lv_item_forehead_num = (TextView) holder.findViewById(R.id.product_plan_lv_item_forehead_num);
		TextView product_plan_lv_item_cost_years = (TextView) holder.findViewById(R.id.product_plan_lv_item_cost_years);
		// With no data, the recycled views keep whatever the last bound row put in them.
		if (mRecommend == null || mRecommend.isEmpty()) {
			return;
		} else {
			RecommendPlanBO mRecommendbo = mRecommend.get(indexPath.row);
				planType = mRecommendbo.getPlanType();
				product_plan_lv_item_tv.setText(mRecommendbo
						.getProductVulgo());
				product_plan_lv_item_cost_money.setText(String
						.valueOf(ConstantKit.checkInsuranceMonery(mRecommendbo
								.getPremium())));
				// Charge years pick one of five colour bands: up to 1, 2 to 5, 6 to 10, 11 to 20,
				// and above 20. For example, 15 falls in the fourth band. The same colour is
				// applied to both the money and years texts.
				if (mRecommendbo.getChargeYear() <= 1) {
					product_plan_lv_item_progress_item
							.setImageResource(R.drawable.book_progress_item_one);
					product_plan_lv_item_cost_money.setTextColor(context
							.getResources().getColor(R.color.book_item_one));
					product_plan_lv_item_cost_years.setTextColor(context
							.getResources().getColor(R.color.book_item_one));
				} else if (mRecommendbo.getChargeYear() > 1
						&& mRecommendbo.getChargeYear() <= 5) {
					product_plan_lv_item_progress_item
							.setImageResource(R.drawable.book_progress_item_two);
					product_plan_lv_item_cost_money.setTextColor(context
							.getResources().getColor(R.color.book_item_two));
					product_plan_lv_item_cost_years.setTextColor(context
							.getResources().getColor(R.color.book_item_two));
				} else if (mRecommendbo.getChargeYear() > 5
						&& mRecommendbo.getChargeYear() <= 10) {
					product_plan_lv_item_progress_item
							.setImageResource(R.drawable.book_progress_item_three);
					product_plan_lv_item_cost_money.setTextColor(context
							.getResources().getColor(R.color.book_item_three));
					product_plan_lv_item_cost_years.setTextColor(context
							.getResources().getColor(R.color.book_item_three));
				} else if (mRecommendbo.getChargeYear() > 10
						&& mRecommendbo.getChargeYear() <= 20) {
					product_plan_lv_item_progress_item
							.setImageResource(R.drawable.book_progress_item_four);
					product_plan_lv_item_cost_money.setTextColor(context
							.getResources().getColor(R.color.book_item_four));
					product_plan_lv_item_cost_years.setTextColor(context
							.getResources().getColor(R.color.book_item_four));
				} else {
					product_plan_lv_item_progress_item
							.setImageResource(R.drawable.book_progress_item_five);
					product_plan_lv_item_cost_money.setTextColor(context
							.getResources().getColor(R.color.book_item_five));
					product_plan_lv_item_cost_years.setTextColor(context
							.getResources().getColor(R.color.book_item_five));
				}
				product_plan_lv_item_recommended_age.setText(String.valueOf(mRecommendbo
						.getAge()) +"岁");
				// Only "M" shows the man icon and every other value shows the woman icon. getSex()
				// must not return null, because equals is called on it.
				if (mRecommendbo.getSex().equals("M")) {
					product_plan_lv_item_recommended_Sex
							.setBackgroundResource(R.drawable.book_recommended_man);
				} else {
					product_plan_lv_item_recommended_Sex
							.setBackgroundResource(R.drawable.book_recommended_woman);
				}
				// Only a smoking value of 1 shows the smoke icon.
				if (mRecommendbo.getSmoking() == 1) {
					product_plan_lv_item_recommended_smoke
							.setImageResource(R.drawable.book_recommended_smoke);
				} else {
					product_plan_lv_item_recommended_smoke
							.setImageResource(R.drawable.book_recommended_unsmoke);
				}
				// Dots are rebuilt only when both fields are present; otherwise a recycled view
				// keeps the dots of its previous row.
				if (mRecommendbo.getIsWaiver() != null
						&& mRecommendbo.getMainAdd() != null) {
					initDots(product_plan_lv_item_layoutDot,
							mRecommendbo.getMainAdd(),
							mRecommendbo.getIsWaiver());
				}
				// A null amount leaves the text from the previous row that used this view.
				if (mRecommendbo.getAmount() != null) {
					product_plan_lv_item_forehead_num.setText(String.valueOf(ConstantKit.checkInsuranceMonery(mRecommendbo
							.getAmount())));
				}
		}
	}

	@Override
	protected int isSlideToDoSuport(IndexPath indexPath) {
		// Every row can slide and uses the same replace layout.
		return R.layout.product_plan_right_replace_layout;
	}

	@Override
	protected void initSlideToDoEvent(View v, final IndexPath indexPath) {
		super.initSlideToDoEvent(v, indexPath);
		TextView product_plan_Replace_btn = (TextView) v.findViewById(R.id.product_plan_Replace_btn);
		product_plan_Replace_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// indexPath was captured at binding, so the row is looked up in the list at
					// click time.
					RecommendPlanBO mRecommendbo = mRecommend.get(indexPath.row);
					delPlanId = mRecommendbo.getPlanId();
					// A non-blank id starts the delete path; the new plan is saved only after the
					// 708 response succeeds.
					saveRecommend(mRecommendbo.getPlanId());
			}});
	}

	@Override
	public void itemSelectedAtIndexPath(IndexPath indexPath) {

	}

	public boolean getSlideStatus() {
		return slideStatus;
	}

	@Override
	public void onSlide(View sildeView, int status) {
		if (status == 2)
			slideStatus = true;
		else if (status == 0) {
			slideStatus = false;
		}
		super.onSlide(sildeView, status);
	}

	/**
	 * A non-blank id sends a delete request holding just that id. A blank or null id builds a plan
	 * from the session, keeps it in chche and sends it for saving, so the 710 handler can add it.
	 */
	public void saveRecommend(String planId) {
		if (!StringUtils.isBlank(planId)) {
			List<String> list = new ArrayList<String>();
			list.add(planId);
			ProductRequestServe.delectProductshelf(this, list);
		} else {
			chche = getRecommendPlanBO();
			ProductRequestServe.saveProductshelf(this, chche);
		}
	}

	/**
	 * Builds the plan to save from the first session plan and the insured and holder customers;
	 * a plan without a waiver rider has no holder and is saved without one. Returns null when the
	 * session holds no plan.
	 */
	private RecommendPlanBO getRecommendPlanBO() {
		List<ProductPlanBO> listPlan = EIApplication.getInstance().getSessionProplan();
		if (listPlan.size() == 0) {
			return null;
		}
		RecommendPlanBO recommend = new RecommendPlanBO();
		ProductPlanBO plan = listPlan.get(0);
		CustomerBO insure = EIApplication.getInstance()
				.getInsuredCustomerBO();
		CustomerBO holder = EIApplication.getInstance()
				.getHolderCustomerBO();
		// With no holder, the holder id, age and sex are read from an empty CustomerBO.
		if (holder == null) holder = new CustomerBO();
		recommend.setProductVulgo(plan.getProductVulgo());
		recommend.setAmount(plan.getAmount());
		recommend.setPremium(plan.getPremuim());
		// The insured customer is used without a null check, so it must be set in the session.
		recommend.setAge(insure.getCustomerAge());
		recommend.setSex(insure.getGender());
		// The smoke status must parse as an integer or Integer.valueOf throws.
		recommend.setSmoking(Integer.valueOf(insure
				.getSmokeStatus()));
		recommend.setChargePeriod(plan.getProductBasicBO()
				.getChargePeriod());
		recommend.setChargeYear(plan.getProductBasicBO()
				.getChargeYear());
		recommend.setPlanType(planType);
		// The whole session plan list is attached, while the summary fields come from its first
		// plan.
		recommend.setProductPlanList(listPlan);
		recommend.setInsuredId(insure.getPrecustId());
		recommend.setHolderId(holder.getPrecustId());
		recommend.setMainProductId(plan.getProductId());
		recommend.setHmAge(holder.getCustomerAge());
		recommend.setHmSex(holder.getGender());
		recommend.setPremiumContribution(EIApplication.getInstance()
				.getPremiumContribution());
		return recommend;
	}

	public int getPlanType() {
		return planType;
	}

	public void setPlanType(int planType) {
		this.planType = planType;
	}

	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		// A null response is ignored, and any pending chche or delPlanId stays set.
		if (resData == null) 
			return;
		switch (actionTag) {
		case 708:
			// Error code "1" shows a toast and stops, so the row stays in the list and no save is
			// sent.
			if ("1".equals(((ErrorBO) resData).getErrorCode())) {
				ToastUtils.shortShow(context, "方案保存失败");
				return;
			}
			// The removal is shown first, and only then does the save request for the session plan
			// start.
			removeRecommend(delPlanId);
			notifyDataSetChanged();
			saveRecommend(null);
			break;
		case 710:
			ErrorBO error = (ErrorBO) resData;
			if ("1".equals(error.getErrorCode())) {
				ToastUtils.shortShow(context, error.getErrorInfo());
				return;
			}
			ToastUtils.shortShow(context, "方案保存成功");
			// The list receives the object rebuilt from chche's byte form, not chche itself, and
			// chche is then cleared.
			RecommendPlanBO bo = (RecommendPlanBO) ObjectAndBytes.toObject(ObjectAndBytes.toByteArray(chche));
			mRecommend.add(bo);
			chche = null;
			delPlanId = null;
			// Tells the fragment to refresh after the list has grown.
			frag.productPlanHess();
			frag.queryProduct();
			notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * Failures are ignored, so the pending chche and delPlanId stay as they were.
	 */
	@Override
	public void onResponsFailed(int actionTag, String error) {

	}

	@Override
	public void onResponsFinished(int actionTag) {

	}
	@Override
	public Boolean customManageResponsSuccess() {

		return true;
	}

}
