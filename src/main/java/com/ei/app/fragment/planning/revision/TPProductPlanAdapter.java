/*
 * Binds each product plan in the application session's plan list to one row of a single-section
 * table, and writes the user's edits on that row back into the plan object. For each row,
 * initViewForRowAtIndexPath looks the plan up by row index and applies fixed rules for some
 * product ids. It then fills, in order, the title, the period and payment options, the plan
 * picker, the amount and premium inputs and the exemption block. Listeners set during binding
 * store selections in the plan's ProductBasicBO and clear its computed-premium flag when a choice
 * really changes. They then call notifyDataSetChanged, which reloads the session's exempt map
 * before the rebind. The fields editCoverageIndex, editPremiumIndex and the two focus flags carry
 * which input the user last touched across rebinds, and the fragment does the premium computation
 * through getPreComputeList and computProduct.
 */
package com.ei.app.fragment.planning.revision;

import android.graphics.Color;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.insuscheme.PremiumComputeBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.ProductBasicBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.UnitAmountBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.UnitPremuimBO;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.droidfu.widgets.QuickAction;
import com.droidfu.widgets.QuickActionList;
import com.droidfu.widgets.QuickActionWidget;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.InsuranceBasicBOEx;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.bean.ProductPlanBOEx;
import com.ei.base.cache.ObjectAndBytes;
import com.ei.base.widgets.TextWatchEditText;
import com.lidroid.xutils.util.LogUtils;
import com.sys.util.ArithUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.AdrToolkit;
import com.sys.util.adr.ViewSet;
import com.sys.util.adr.WidgetsKit;
import com.sys.widgets.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows read the plan list from EIApplication on every call, so row count and content follow any
 * change made to that list elsewhere; the adapter keeps no list of its own.
 */
public class TPProductPlanAdapter extends UITableViewAdapter {
	private TPProductPlan planFrag;
	/**
	 * Static and shared by every instance; editorAction writes to both, so they are expected to be
	 * set through the setters before an account product's done action fires.
	 */
	public static Button btnAmount;
	public static View layBottom ;
	
	/**
	 * Popup for adding riders to a main product; its confirm callback reloads the fragment's sale
	 * list before rebinding, so newly added riders show up as rows.
	 */
	private TPAdditionalPop addPop;
	/**
	 * Maps a main product id to the riders that may be added to it; updateTitle shows the
	 * add-rider button only for a main product whose entry here is non-empty.
	 */
	private HashMap<String, ArrayList<ProductInfoBOEx>> addProductList = null;
	/**
	 * Set once any row's type-6 option is chosen and not cleared in this class; until then
	 * updateInsurePlan keeps the plan picker for product 1191 hidden.
	 */
	private boolean isSelectEnd = false;
	
	
	public static Button getBtnAmount() {
		return btnAmount;
	}
	
	public static void setBtnAmount(Button btnAmount) {
		TPProductPlanAdapter.btnAmount = btnAmount;
	}
	
	public static View getLayBottom() {
		return layBottom;
	}

	public static void setLayBottom(View layBottom) {
		TPProductPlanAdapter.layBottom = layBottom;
	}

	/**
	 * The popup is built once per adapter from the fragment's activity, so the fragment must
	 * already be attached when the adapter is created.
	 */
	public TPProductPlanAdapter(TPProductPlan planFrag,
			HashMap<String, ArrayList<ProductInfoBOEx>> addProductList) {
		this.planFrag = planFrag;
		this.addProductList = addProductList;
		addPop = new TPAdditionalPop(planFrag.getActivity(), new TPAdditionalPop.PopSureClickLisener() {
			
			@Override
			public void additionPopClick() {
				TPProductPlanAdapter.this.planFrag.getSaleList();
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Exempt products per product id. The map is reloaded when an id is missing and on every
	 * notifyDataSetChanged. getExemptList gives an empty list when the id still has none after
	 * the reload.
	 */
	HashMap<String, List<ProductInfoBOEx>> exemptMap;

	private List<ProductInfoBOEx> getExemptList(String proId){
		// A missing id triggers a fresh load of the whole map from the session, so an id that has
		// no exempt products causes one reload on every call.
		if(exemptMap == null || !exemptMap.containsKey(proId)){
			exemptMap = EIApplication.getInstance().getSessionExemptList(false);
		}
		List<ProductInfoBOEx> list = exemptMap.get(proId);
		// An empty list is returned instead of null, so updateExempt can addAll the result without
		// a null check.
		return list == null ? new ArrayList<ProductInfoBOEx>() : list;
	}

	@Override
	public void notifyDataSetChanged() {
		// Reloading before the rebind lets every row see exempt data that matches the session
		// after whatever change a listener has just made.
		exemptMap = EIApplication.getInstance().getSessionExemptList(false);
		super.notifyDataSetChanged();
	}

	@Override
	public int sectionCount() {
		return 1;
	}

	@Override
	public int rowsInSection(int section) {
		// One row per session plan; initViewForRowAtIndexPath indexes the same list with path.row.
		return EIApplication.getInstance().getSessionProPlanExList().size();
	}

	@Override
	public int viewTypeCount() {
		// All rows share one layout, so each holder carries every widget, and binding must set the
		// visibility of each block explicitly because a recycled row keeps its earlier state.
		return 1;
	}

	@Override
	public int getItemViewType(com.droidfu.uitableview.UITableViewAdapter.IndexPath path) {
		return 1;
	}

	@Override
	public View viewWithType(int type) {
		// Inflated with no parent, so the layout's root layout params are not applied at this
		// point.
		return LayoutInflater.from(planFrag.getActivity()).inflate(
				R.layout.el_product_config_item_revition, null);
	}

	@Override
	public void initViewHolder(int type, View itemView, ViewHolder viewHolder) {
		// Each id registered here is one that the update methods below fetch back from the holder
		// by id.
		viewHolder.holderView(itemView.findViewById(R.id.tvTitleImg));
		viewHolder.holderView(itemView.findViewById(R.id.tvTitleName));
		viewHolder.holderView(itemView.findViewById(R.id.coverAddInsure));
		viewHolder.holderView(itemView.findViewById(R.id.tvAddInsure));
		
		viewHolder.holderView(itemView.findViewById(R.id.opPay));
		viewHolder.holderView(itemView.findViewById(R.id.opSafe));
		viewHolder.holderView(itemView.findViewById(R.id.opPayAge));
		viewHolder.holderView(itemView.findViewById(R.id.opPayType));
		viewHolder.holderView(itemView.findViewById(R.id.opPayEnd));
		viewHolder.holderView(itemView.findViewById(R.id.opPayEnsure));
		
		viewHolder.holderView(itemView.findViewById(R.id.layInsurePlan));
		viewHolder.holderView(itemView.findViewById(R.id.tvInsurePlanName));
		viewHolder.holderView(itemView.findViewById(R.id.btnInsurePlanRight));
		
		viewHolder.holderView(itemView.findViewById(R.id.premiumCoverageTitle));
		viewHolder.holderView(itemView.findViewById(R.id.premiumCoverageInput));
		viewHolder.holderView(itemView.findViewById(R.id.premiumCoverageUnit));
		viewHolder.holderView(itemView.findViewById(R.id.premiumTitle));
		viewHolder.holderView(itemView.findViewById(R.id.premiumInput));
		viewHolder.holderView(itemView.findViewById(R.id.premiumUnit));
		viewHolder.holderView(itemView.findViewById(R.id.premiumCoverageSelect));
		viewHolder.holderView(itemView.findViewById(R.id.btnPremium));
		viewHolder.holderView(itemView.findViewById(R.id.tvPremium));
		
		viewHolder.holderView(itemView.findViewById(R.id.layExempt));
		viewHolder.holderView(itemView.findViewById(R.id.layExemptBottom));
		viewHolder.holderView(itemView.findViewById(R.id.checkExempt));
		viewHolder.holderView(itemView.findViewById(R.id.tvExemptName));
		viewHolder.holderView(itemView.findViewById(R.id.btnSpRight));
		viewHolder.holderView(itemView.findViewById(R.id.tvExemptError));
		viewHolder.holderView(itemView.findViewById(R.id.tvExemptPremium));
		viewHolder.holderView(itemView.findViewById(R.id.coverExempt));
		viewHolder.holderView(itemView.findViewById(R.id.coverAll));
	}

	@Override
	public void initViewForRowAtIndexPath(final IndexPath path, int type,
			ViewHolder viewHolder) {
		LogUtils.i(">>>>initViewForRowAtIndexPath");
		
		RelativeLayout layExempt = (RelativeLayout) viewHolder.findViewById(R.id.layExempt);
		View coverExempt = viewHolder.findViewById(R.id.coverExempt);
		View coverAll = viewHolder.findViewById(R.id.coverAll);
		
		// The row index maps straight into the session plan list; a null entry leaves the recycled
		// row showing whatever it held before.
		final ProductPlanBOEx planEx = EIApplication.getInstance().getSessionProPlanExList().get(path.row);
		
		if(planEx != null){
			
			// Sale type is copied from the product's basic data on every bind because
			// updateCountAndUnit and updateExempt read it from the plan.
			InsuranceBasicBOEx inBasicBO = planFrag.getInsuranceBasicBOEx(planEx.getProductId());
			planEx.setSaleType(inBasicBO.getSaleType());

			// Fixed values for products 1071 and 1072 are written before the option views are
			// filled, so those views show the fixed periods.
			specialRulesSet1071(planEx);
			
			//标题部分,配置部分
			updateTitle(viewHolder, path.row, planEx);
			// Order matters: specialRulesView1071 hides or defaults option views these calls have
			// filled, and updateExempt sets the layExempt visibility that the cover logic below
			// reads.
			updateOptions(viewHolder, path.row, planEx, inBasicBO);
			updateInsurePlan(viewHolder, planEx);
			updateCountAndUnit(viewHolder, path.row, planEx, inBasicBO.getProductGank());
			updateExempt(viewHolder, path.row, planEx, inBasicBO);
			
			LogUtils.i(">>>id:"+planEx.getProductId()+" config:"+planEx.isConfig());
			// A row is open for editing only when both config flags are set; otherwise coverAll
			// lies over it, and coverExempt also covers the exemption block whenever that block is
			// visible.
			if(planEx.isConfig() && planEx.isAccountConfig()){
				WidgetsKit.setViewShowState(coverAll, View.GONE);
			}else{
				WidgetsKit.setViewShowState(coverAll, View.VISIBLE);
				coverAll.setFocusable(true);
				if (layExempt.getVisibility() == View.VISIBLE) {
					WidgetsKit.setViewShowState(coverExempt, View.VISIBLE);
				} else {
					WidgetsKit.setViewShowState(coverExempt, View.GONE);
				}
				
				//长按删除
				if(planEx.getIsBind() == null){
					// Only an unbound plan gets long-press delete on the cover; a bound plan has
					// the listener cleared so a recycled row does not keep one from an earlier
					// plan.
					coverAll.setOnLongClickListener(new View.OnLongClickListener() {
						
						@Override
						public boolean onLongClick(View v) {
							longClick(path.row);
							return false;
						}
					});
				}else{
					coverAll.setOnLongClickListener(null);
				}
			}

			/**
			 * 设置主险的特殊规则
			 */
			specialRulesView1071(viewHolder, planEx);

		}
	}

	@Override
	public void itemSelectedAtIndexPath(IndexPath path) {
		LogUtils.i(">>>****>>>itemSelectedAtIndexPath position:"+path.row);
	}

	@Override
	public void itemSelectedAtOnTouch(int position){
		LogUtils.i(">>>****>>>itemSelectedAtOnTouch position:"+position);
		// Touching a row commits pending work: premiumAccount sends at most one configured plan
		// whose premium is set but not yet computed, the focus flags are cleared so the next
		// rebind restores no focus, and the keyboard is hidden.
		premiumAccount();
		setEditNoFocus();
		planFrag.hideInputMethod();
	}

	/**
	 * Row whose first input the user last touched, or -1; the touch listener sets it and
	 * updateCountAndUnit reads it to give focus back after a rebind.
	 */
	int editCoverageIndex = -1;
	/**
	 * Same as editCoverageIndex but for the second input; touching one input resets the other
	 * index to -1, so at most one field is marked.
	 */
	int editPremiumIndex = -1;
	/**
	 * Whether the touched input should regain focus on the next bind; setEditNoFocus clears both,
	 * and while either is set isGonePremiumBtn will not hide the compute button just because the
	 * plan has no values yet.
	 */
	boolean isGetFocusCoverage = false;
	boolean isGetFocusPremium = false;
	private void setEditNoFocus(){
		isGetFocusCoverage = false;
		isGetFocusPremium = false;
	}

	@Override
	public void onLongClick(int position){
		LogUtils.i(">>>>>>>>>>>>>>>>>>onLongClick position:"+position);
		longClick(position);
	}

	private void longClick(final int position){
		// Plans with isBind "1" or "2" get no dialog; any other value, or null, asks for
		// confirmation before deleting.
		final ProductPlanBOEx planEx = EIApplication.getInstance().getSessionProPlanExList().get(position);

		// 2：代表绑定附险不允许删除
		// 1：代表被绑定主险不允许删除
		if(planEx.getIsBind() != null
				&& ("2".equals(planEx.getIsBind()) || "1".equals(planEx.getIsBind()))){

		}else{
			DialogHelper.showDeleteDialog(planFrag.getActivity(), new DialogHelper.DialogYesNoBtnClickBack() {

				@Override
				public void onYesNoButtonClick(int resultBtnTag) {
					if(resultBtnTag == 1){
						// Deletion goes through the session by product id; updateView lets the
						// fragment react before the rows rebind against the shorter list.
						EIApplication.getInstance().delSessionProPlan(EIApplication.getInstance().getSessionProPlanExList().get(position).getProductId());
						planFrag.updateView();
						notifyDataSetChanged();
					}
				}
			});
		}
	}

	//*************************************************************************
	//***************************标题部分**************************************

	private void updateTitle(ViewHolder viewHolder,int position, final ProductPlanBOEx planEx){
		// Shows the main or rider badge, lets account products replace it with an image, and shows
		// the add-rider button only when riders are on offer.
		TextView tvTitleImg = (TextView) viewHolder.findViewById(R.id.tvTitleImg);
		TextView tvTitleName = (TextView) viewHolder.findViewById(R.id.tvTitleName);

		TextView tvAddInsure = (TextView) viewHolder.findViewById(R.id.tvAddInsure);
		viewHolder.findViewById(R.id.coverAddInsure);
		
		// A belongMain of 0 marks a main product and shows 主; any other value shows 附 on the same
		// background.
		if(planEx.getBelongMain() == 0){
			tvTitleImg.setText("主");
			tvTitleImg.setBackgroundResource(R.drawable.sel_product_titlebg);
		}else{
			tvTitleImg.setText("附");
			tvTitleImg.setBackgroundResource(R.drawable.sel_product_titlebg);
		}

		// Called with only the badge, so account products swap the text badge for a
		// product-specific background without touching the inputs.
		updateAccount(planEx, tvTitleImg, null, null, null, null, null);
		
		// A full-width space separates the internal id from the product name.
		tvTitleName.setText(planEx.getInternalId()+"　"+planEx.getProductVulgo());

		// The rider button needs a main product and at least one addable rider; on click the
		// riders are filtered by the insured customer's age through checkProAge before the popup
		// shows.
		if(planEx.getBelongMain() == 0 && addProductList.containsKey(planEx.getProductId()) && addProductList.get(planEx.getProductId()).size() > 0){
			WidgetsKit.setViewShowState(tvAddInsure, View.VISIBLE);
			tvAddInsure.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(addPop != null){
						addPop.showAdditionalRisks(v, planEx, planFrag.checkProAge(addProductList.get(planEx.getProductId()), EIApplication.getInstance().getInsuredCustomerBO().getCustomerAge()));
					}else{
						planFrag.showToast("附加险弹出页面异常!");
					}
				}
			});
		}else{
			tvAddInsure.setVisibility(View.GONE);
		}
	}

	/**
	 * Account products, where isAccount is 1, get a product-specific badge and only the first
	 * input, with done-key handling; the premium title, input, unit and compute button are hidden.
	 * Other products lose that editor action and get those four views shown again, which matters
	 * on recycled rows.
	 */
	private void updateAccount(ProductPlanBOEx planEx,TextView tvTitleImg,TextWatchEditText premiumCoverageInput,TextView premiumTitle,
			TextWatchEditText premiumInput,TextView premiumUnit,Button btnPremium){
		if(planEx.getIsAccount() != null && planEx.getIsAccount().intValue() == 1){
			if(tvTitleImg != null){
				tvTitleImg.setText("");

				String key = planEx.getProductId();
				// Account products with an id outside these four get empty badge text and keep the
				// background updateTitle set.
				if("1133".equals(key)){
					tvTitleImg.setBackgroundResource(R.drawable.product_gold_sel);
				}else if("1163".equals(key)){
					tvTitleImg.setBackgroundResource(R.drawable.product_diamond_sel);
				}else if("1192".equals(key)){
					tvTitleImg.setBackgroundResource(R.drawable.product_wealth_gold_sel);
				}else if("1193".equals(key)){
					tvTitleImg.setBackgroundResource(R.drawable.product_wealth_diamond_sel);
				}
			}
			
			// Only the call from updateCountAndUnit passes input views, so the badge-only call
			// from updateTitle skips this block.
			if(premiumCoverageInput != null){
				premiumCoverageInput.setOnEditorActionListener(editorAction);
				
				WidgetsKit.setViewShowState(premiumTitle, View.GONE);
				WidgetsKit.setViewShowState(premiumInput, View.GONE);
				WidgetsKit.setViewShowState(premiumUnit, View.GONE);
				WidgetsKit.setViewShowState(btnPremium, View.GONE);
			}
		}else{
			if(premiumCoverageInput != null){premiumCoverageInput.setOnEditorActionListener(null);}
			WidgetsKit.setViewShowState(premiumTitle, View.VISIBLE);
			WidgetsKit.setViewShowState(premiumInput, View.VISIBLE);
			WidgetsKit.setViewShowState(premiumUnit, View.VISIBLE);
			WidgetsKit.setViewShowState(btnPremium, View.VISIBLE);
		}
	}

	/**
	 * 计算第一个已配置但未计算保费的产品
	 */
	private void premiumAccount(){
		// The break limits each call to one compute request even when several plans are pending; a
		// later touch or done action takes the next one.
		for (ProductPlanBOEx planEx : EIApplication.getInstance().getSessionProPlanExList()) {
			if(planEx.getPremuim() != null && !planEx.isPremium() && planEx.isConfig()){
				LogUtils.i("**********onFocusChange 账户产品计算: "+planEx.getPremuim());
				planFrag.computProduct(planFrag.getPreComputeList(planEx));
				break;
			}
		}
	}

	/**
	 * Attached only to account products' first input. On done it sends the first pending plan for
	 * computation, then resets the field to 0.0 and the bottom total to 保费:0.00元 and shows the
	 * bottom bar, so the static btnAmount and layBottom must already be set.
	 */
	private TextView.OnEditorActionListener editorAction = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean rtn = false;

			LogUtils.i("******onEditorAction actionId:"+actionId+" v:"+v.toString());
			if(actionId == EditorInfo.IME_ACTION_DONE){
				premiumAccount();
				v.setText("0.0");
				layBottom.setVisibility(View.VISIBLE);
				btnAmount.setText("保费:0.00元");
				setEditNoFocus();
				planFrag.hideInputMethod();
				// Returning true consumes the done action, so the keyboard does not also run its
				// default handling.
				rtn = true;
			}

			return rtn;
		}
	};

	
	//********************************************************************************
	//*************************************配置部分************************************
	/**
	 * 配置信息
	 */
	TPProductConfigView.ItemClickLisener itemClickLisener = new TPProductConfigView.ItemClickLisener() {
		
		// One listener shared by all six option views of every row: proPosition picks the plan,
		// and type picks which ProductBasicBO pair the selection sets (1 charge, 2 coverage, 3 pay
		// period, 4 pay type, 5 pay end, 6 pay ensure).
		@Override
		public void itemClickLisener(int proPosition,int position, int type, boolean isVisible,ProductBasicBO select,boolean isNotifyChange) {
			setEditNoFocus();
			
			// Nothing happens on an empty list; otherwise proPosition must be a valid row index.
			if(EIApplication.getInstance().getSessionProPlanExList().size() > 0){
				ProductPlanBOEx planEx = EIApplication.getInstance().getSessionProPlanExList().get(proPosition);
				
				boolean isResetPremium = false;
				if(type == 1){
					// A null selection zeroes the pair without marking the premium for recompute;
					// a selection marks it when either value differs, e.g. charge period 1 with
					// year 10 replaced by 1 with year 20 sets isResetPremium.
					if(select == null){
						planEx.getProductBasicBO().setChargePeriod(0);
						planEx.getProductBasicBO().setChargeYear(0);
					}else{
						if(!select.getChargePeriod().equals(planEx.getProductBasicBO().getChargePeriod()) || 
								!select.getChargeYear().equals(planEx.getProductBasicBO().getChargeYear())){
							isResetPremium = true;
						}
						planEx.getProductBasicBO().setChargePeriod(select.getChargePeriod());
						planEx.getProductBasicBO().setChargeYear(select.getChargeYear());
					}
				}else if(type == 2){
					
					if(select == null){
						planEx.getProductBasicBO().setCoveragePeriod(0);
						planEx.getProductBasicBO().setCoverageYear(0);
					}else{
						if(!select.getCoveragePeriod().equals(planEx.getProductBasicBO().getCoveragePeriod()) || 
								!select.getCoverageYear().equals(planEx.getProductBasicBO().getCoverageYear())){
							isResetPremium = true;
						}
						planEx.getProductBasicBO().setCoveragePeriod(select.getCoveragePeriod());
						planEx.getProductBasicBO().setCoverageYear(select.getCoverageYear());
					}
					// For product 1072 a coverage change also clears the main plan's
					// computed-premium flag, but only when the change is to be applied.
					if("1072".equals(planEx.getProductId())){
						ProductPlanBOEx main = EIApplication.getInstance().getMainPlan(planEx);
						if(main != null){
							if(isNotifyChange){main.setPremium(false);}
						}
					}
				}else if(type == 3){
					if(select == null){
						planEx.getProductBasicBO().setPayPeriod(0);
						planEx.getProductBasicBO().setPayYear(0);
					}else{
						if(!select.getPayPeriod().equals(planEx.getProductBasicBO().getPayPeriod()) || 
								!select.getPayYear().equals(planEx.getProductBasicBO().getPayYear())){
							isResetPremium = true;
						}
						planEx.getProductBasicBO().setPayPeriod(select.getPayPeriod());
						planEx.getProductBasicBO().setPayYear(select.getPayYear());
					}
				}else if(type == 4){
					if(select == null){
						planEx.getProductBasicBO().setPayType(0);
					}else{
						if(!select.getPayType().equals(planEx.getProductBasicBO().getPayType()) ){
							isResetPremium = true;
						}
						planEx.getProductBasicBO().setPayType(select.getPayType());
					}
				}else if(type == 5){
					if(select == null){
						planEx.getProductBasicBO().setPayEnd(0);
						planEx.getProductBasicBO().setEndYear(0);
					}else{
						if(!select.getPayEnd().equals(planEx.getProductBasicBO().getPayEnd()) || 
								!select.getEndYear().equals(planEx.getProductBasicBO().getEndYear())){
							isResetPremium = true;
						}
						planEx.getProductBasicBO().setPayEnd(select.getPayEnd());
						planEx.getProductBasicBO().setEndYear(select.getEndYear());
					}
				}else if(type == 6){
					if(select == null){
						planEx.getProductBasicBO().setPayEnsure(0);
					}else{
						if(!select.getPayEnsure().equals(planEx.getProductBasicBO().getPayEnsure()) ){
							isResetPremium = true;
						}
						planEx.getProductBasicBO().setPayEnsure(select.getPayEnsure());
					}
					
					// Reaching the last option sets isSelectEnd for the whole adapter, which lets
					// the 1191 plan picker appear on later binds.
					isSelectEnd = true;
				}
				
				// With isNotifyChange false the values are stored silently and no rebind runs.
				// Otherwise a computed premium is invalidated only on a real change, and a plan
				// whose countUnitCan is 3 goes back to countUnit 1.
				if(isNotifyChange){
					//判断是否需要重新计算保费
					if(planEx.isPremium() && isResetPremium){
						planEx.setPremium(false);	//重新计算
						if(planEx.getCountUnitCan() == 3){	//保费保额均可用，保费点击改变执行状态
							planEx.setCountUnit(1);	//重置
						}
					}
					notifyDataSetChanged();
				}
			}
		}
	};

	/**
	 * Each option after the first is filled only when the previous field is non-null, so options
	 * open in sequence: charge, coverage, pay period, pay type, pay end, pay ensure. An option
	 * whose predecessor is null is not initialised on this bind.
	 */
	private void updateOptions(ViewHolder viewHolder, int position, ProductPlanBOEx planEx, InsuranceBasicBOEx inBasicBO){
		TPProductConfigView opPay = (TPProductConfigView) viewHolder.findViewById(R.id.opPay);
		TPProductConfigView opSafe = (TPProductConfigView) viewHolder.findViewById(R.id.opSafe);
		TPProductConfigView opPayAge = (TPProductConfigView) viewHolder.findViewById(R.id.opPayAge);
		TPProductConfigView opPayType = (TPProductConfigView) viewHolder.findViewById(R.id.opPayType);
		TPProductConfigView opPayEnd = (TPProductConfigView) viewHolder.findViewById(R.id.opPayEnd);
		TPProductConfigView opPayEnsure = (TPProductConfigView) viewHolder.findViewById(R.id.opPayEnsure);

		opPay.initData(position, 1, inBasicBO, planEx);
		setBindOptionsDef(opPay,planEx);
		
		if(planEx.getProductBasicBO().getChargeYear() != null){
			opSafe.initData(position, 2, inBasicBO, planEx);
			setBindOptionsDef(opSafe,planEx);
		}
		if(planEx.getProductBasicBO().getCoverageYear() != null){//保障期间
			opPayAge.initData(position, 3, inBasicBO, planEx);
			setBindOptionsDef(opPayAge,planEx);
		}
		if(planEx.getProductBasicBO().getPayYear() != null){
			opPayType.initData(position, 4, inBasicBO, planEx);
			setBindOptionsDef(opPayType,planEx);
		}
		if(planEx.getProductBasicBO().getPayType() != null){
			opPayEnd.initData(position, 5, inBasicBO, planEx);
			setBindOptionsDef(opPayEnd,planEx);
		}
		if(planEx.getProductBasicBO().getPayEnd() != null){
			opPayEnsure.initData(position, 6, inBasicBO, planEx);
			setBindOptionsDef(opPayEnsure,planEx);
		}
		
		// The shared listener goes on all six views, including those not initialised on this bind.
		opPay.setItemClickLisener(itemClickLisener );
		opSafe.setItemClickLisener(itemClickLisener );
		opPayAge.setItemClickLisener(itemClickLisener );
		opPayType.setItemClickLisener(itemClickLisener );
		opPayEnd.setItemClickLisener(itemClickLisener );
		opPayEnsure.setItemClickLisener(itemClickLisener );
		
	}

	/**
	 * 设置绑定附险的option默认值
	 */
	private void setBindOptionsDef(TPProductConfigView option, ProductPlanBOEx planEx){
		//2:代表绑定附险默认是验证通过的
		if(option != null && planEx != null && planEx.getProductBasicBO() != null && planEx.getIsBind() != null
				&& "2".equals(planEx.getIsBind())){
			// For a bound rider (isBind "2") each option that allows it picks its default choice,
			// so the rider is configured without user input.
			if(option.isSelectDef()){
				option.setDefSelect();
			}

		}
	}


	//********************************************************************************
	//*************************************保额保费配置部分************************************
	/**
	 * 保额保费
	 */
	private void updateCountAndUnit(ViewHolder viewHolder,final int position, final ProductPlanBOEx planEx,Map<String,String> proGank){
		// Lays out the two number inputs from countUnitCan and saleType: mode 2 puts premium first
		// and amount second, sale type 3 swaps the first input for a grade picker, sale types 1
		// and 5 take a unit count, and the rest take amounts. The compute button reads the input
		// that the plan's countUnit points to and hands the plan to the fragment.
		TextView premiumCoverageTitle = (TextView) viewHolder.findViewById(R.id.premiumCoverageTitle);
		final TextWatchEditText premiumCoverageInput = (TextWatchEditText) viewHolder.findViewById(R.id.premiumCoverageInput);
		final TextView premiumCoverageUnit = (TextView) viewHolder.findViewById(R.id.premiumCoverageUnit);

		TextView premiumTitle = (TextView) viewHolder.findViewById(R.id.premiumTitle);
		final TextWatchEditText premiumInput = (TextWatchEditText) viewHolder.findViewById(R.id.premiumInput);
		final TextView premiumUnit = (TextView) viewHolder.findViewById(R.id.premiumUnit);

		TPProductConfigView premiumCoverageSelect = (TPProductConfigView) viewHolder.findViewById(R.id.premiumCoverageSelect);

		final Button btnPremium = (Button) viewHolder.findViewById(R.id.btnPremium);
		TextView tvPremium = (TextView) viewHolder.findViewById(R.id.tvPremium);


		//	2:代表绑定附险不允许修改保费
		WidgetsKit.setViewShowState(tvPremium, View.GONE);
		// Bound riders ("2") get both inputs locked and no compute button. Others may edit the
		// second input only when countUnitCan is 3 and sale type is not 1, 3 or 5; e.g. sale type
		// 2 with countUnitCan 3 allows both inputs.
		if(planEx.getIsBind() != null
				&& "2".equals(planEx.getIsBind())){
			planFrag.setEditIsCanInput(premiumCoverageInput, false);
			planFrag.setEditIsCanInput(premiumInput, false);
			WidgetsKit.setViewShowState(btnPremium, View.GONE);
		}else{
			if(planEx.getCountUnitCan() == 3 && 
					planEx.getSaleType().intValue() != 1 && 
					planEx.getSaleType().intValue() != 3 &&
					planEx.getSaleType().intValue() != 5){
				planFrag.setEditIsCanInput(premiumInput, true);
			}else{
				planFrag.setEditIsCanInput(premiumInput, false);
			}
			planFrag.setEditIsCanInput(premiumCoverageInput, true);
			WidgetsKit.setViewShowState(btnPremium, View.VISIBLE);
		}

		// Runs after the enable states are set, so for account products the hiding of the premium
		// row and button wins over the visibility chosen just above.
		updateAccount(planEx, null, premiumCoverageInput, premiumTitle, premiumInput, premiumUnit, btnPremium);


		//保额保费输入框监听
		if(isGonePremiumBtn(planEx)){
			WidgetsKit.setViewShowState(btnPremium, View.GONE);
		}
		// Watchers are cleared before one is added so a recycled row does not keep a watcher tied
		// to another plan, and disabled inputs get none. The focus flag is passed by value, so
		// each watcher holds the value from bind time until the touch listener updates it.
		if(premiumCoverageInput.isEnabled()){
			premiumCoverageInput.clearTextChangedListeners();
			premiumCoverageInput.addTextChangedListener(getPremiumWatcher(1,planEx,btnPremium,premiumCoverageUnit,isGetFocusCoverage));
		}else{
			premiumCoverageInput.clearTextChangedListeners();
		}

		if(premiumInput.isEnabled()){
			premiumInput.clearTextChangedListeners();
			premiumInput.addTextChangedListener(getCoverageWatcher(2,planEx,btnPremium,premiumUnit,isGetFocusPremium));
		}else{
			premiumInput.clearTextChangedListeners();
		}

		// With countUnitCan 2 the labels swap: the first input holds the premium and the second
		// the amount, both in 元 unless sale type 7 takes the first unit from the premium unit
		// table.
		if(planEx.getCountUnitCan() == 2){
			premiumCoverageTitle.setText("保费");
			premiumCoverageUnit.setText("元");
			premiumTitle.setText("保额");
			premiumUnit.setText("元");

			if(planEx.getSaleType().intValue() == 7){
				setUnit(2,premiumCoverageUnit, planEx);
			}

			setShowNum(premiumCoverageInput,premiumCoverageUnit, planEx.getPremuim());
			setShowNum(premiumInput,premiumUnit, planEx.getAmount());

		}else{
			// Sale type 3 picks a grade instead of a typed amount. Keys are sorted as numbers, so
			// keys 10, 2, 1 list as 1, 2, 10, and each label loses its last character before the
			// picker appends 档.
			if(planEx.getSaleType().intValue() == 3){
				WidgetsKit.setViewShowState(premiumCoverageSelect, View.VISIBLE);
				WidgetsKit.setViewShowState(premiumCoverageTitle, View.GONE);
				WidgetsKit.setViewShowState(premiumCoverageInput, View.GONE);
				WidgetsKit.setViewShowState(premiumCoverageUnit, View.GONE);

				//档次key
				final ArrayList<Integer> gankKey = new ArrayList<Integer>();
				String value = null;
				if(proGank.size() > 0){
					for (Map.Entry<String, String> entry : proGank.entrySet()) {
						String key = entry.getKey();
						gankKey.add(Integer.valueOf(key));
					}
				}
				//排序后取档次名称
				final ArrayList<String> gankValue = new ArrayList<String>();
				if(gankKey.size() > 0){
					Collections.sort(gankKey);
					for (Integer key : gankKey) {
						value = proGank.get(String.valueOf(key));
						gankValue.add(value.substring(0, value.length() - 1));	
					}
				}

				premiumCoverageSelect.initData(gankValue, "档");
				if(planEx.getGankCode() != null){
					premiumCoverageSelect.setDefSelect(planEx.getGankName());
				}
				// A chosen grade is stored on the plan as code and label, and the compute button
				// shows so the user can compute right away.
				premiumCoverageSelect.setItemClickLisener(new TPProductConfigView.ItemClickLisener() {

					@Override
					public void itemClickLisener(int proPosition,int position, int type,boolean isVisible,ProductBasicBO select,boolean isNotifyChange) {
						LogUtils.i("选择的档次: "+gankKey.get(position));
						planEx.setGankCode(gankKey.get(position));
						planEx.setGankName(gankValue.get(position));
						btnPremium.setTag(1);
						WidgetsKit.setViewShowState(btnPremium, View.VISIBLE);
					}
				});
			}else{
				WidgetsKit.setViewShowState(premiumCoverageSelect, View.GONE);
				WidgetsKit.setViewShowState(premiumCoverageTitle, View.VISIBLE);
				WidgetsKit.setViewShowState(premiumCoverageInput, View.VISIBLE);
				WidgetsKit.setViewShowState(premiumCoverageUnit, View.VISIBLE);

				// Sale types 1 and 5 count units (份), sale type 2 takes its unit from the amount
				// unit table, and all others use 元.
				if(planEx.getSaleType().intValue() == 1 || planEx.getSaleType().intValue() == 5){
					premiumCoverageUnit.setText("份");
				}else if(planEx.getSaleType().intValue() == 2){
					setUnit(1,premiumCoverageUnit, planEx);
				}else{
					premiumCoverageUnit.setText("元");
				}
			}
			premiumTitle.setText("保费");
			if(planEx.getSaleType().intValue() == 7){
				setUnit(2,premiumUnit, planEx);
			}else{
				premiumUnit.setText("元");
			}

			// Unit-count products show appNum as a whole number; others go through setShowNum,
			// which depends on the unit text set just above, so the unit must be set first.
			if(planEx.getSaleType().intValue() == 1 || 
					planEx.getSaleType().intValue() == 5){
				premiumCoverageInput.setText(planEx.getAppNum()==null?"":planEx.getAppNum()+"");
			}else{
				setShowNum(premiumCoverageInput, premiumCoverageUnit, planEx.getAmount());
			}
			setShowNum(premiumInput, premiumUnit, planEx.getPremuim());
		}

		// The second button style shows only when countUnit is 2 in mode 2, that is, when the
		// first input is the premium that drives the computation.
		if(planEx.getCountUnit() == 2 && planEx.getCountUnitCan() == 2){
			btnPremium.setBackgroundResource(R.drawable.product_premium_btn2);
		}else{
			btnPremium.setBackgroundResource(R.drawable.product_premium_btn1);
		}

		// On finger up the row and field are remembered so the rebind that editing causes can give
		// focus back, and the current watcher is told it has focus; only the first listener is
		// checked, which the clear-then-add above makes the one for this plan.
		premiumCoverageInput.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					editPremiumIndex = -1;
					editCoverageIndex = position;
					isGetFocusCoverage = true;
					if(premiumCoverageInput.getmListeners() != null && premiumCoverageInput.getmListeners().size() != 0){
						
						TextWatcher tw = (TextWatcher) premiumCoverageInput.getmListeners().get(0);
						if(tw != null && tw instanceof PremiumTextWatcher){
							((PremiumTextWatcher)tw).setGetFocus(true);
						}
					}
				}
				return false;
			}
		});
		
		premiumInput.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					editCoverageIndex = -1;
					editPremiumIndex = position;
					isGetFocusPremium = true;
					
					if(premiumInput.getmListeners() != null && premiumInput.getmListeners().size() != 0){
						
						TextWatcher tw = (TextWatcher) premiumInput.getmListeners().get(0);
						if(tw != null && tw instanceof PremiumTextWatcher){
							((PremiumTextWatcher)tw).setGetFocus(true);
						}
					}
				}
				return false;
			} 
		});
		
		// Focus is cleared first because the view may come from another row; it is then requested
		// only on the field last touched, e.g. touching row 2's first input sets editCoverageIndex
		// to 2 and only row 2 takes focus back.
		premiumCoverageInput.clearFocus();
		premiumInput.clearFocus();
		if(editCoverageIndex != -1 && editCoverageIndex == position && isGetFocusCoverage){
			premiumCoverageInput.requestFocus();
		}
		if(editPremiumIndex != -1 && editPremiumIndex == position && isGetFocusPremium){
			premiumInput.requestFocus();
		}
		
		// The compute button writes the typed number into the plan before asking the fragment to
		// compute.
		btnPremium.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setEditNoFocus();

				// 可计算数目或者计算数目为0时不可操作
				if(planEx.getCountUnitCan() == 0 || planEx.getCountUnit() == 0){
				
				}else{
					LogUtils.i("计算按钮点击 SaleType --> " + planEx.getSaleType());
					// countUnit 1, or 2 in mode 2, reads the first input; any other case reads the
					// second input as a premium. Sale type 3 parses nothing here because the grade
					// picker already stored the grade.
					if(planEx.getCountUnit() == 1 || 
							(planEx.getCountUnit() == 2 && planEx.getCountUnitCan() == 2)){
						if(planEx.getSaleType().intValue() != 3){
							String input = premiumCoverageInput.getText().toString();
							// A blank input stops with no message; a non-numeric one shows a toast
							// and leaves the plan unchanged.
							if(!StringUtils.isNotBlank(input)){
								return;
							}
							double num;
							try {
								num = Double.valueOf(input);
							} catch (Exception e) {
								planFrag.showToast("输入异常!");
								return;
							}
							// The unit label decides the meaning: 份 stores a truncated unit count,
							// so 2.7 becomes 2, and 万元 multiplies by 10000, so 5 stores 50000.
							if("份".equals(premiumCoverageUnit.getText().toString())){
								planEx.setAppNum((int)num);//份数
							}else{
								if("万元".equals(premiumCoverageUnit.getText().toString())){
									num *= 10000;
								}
								// In mode 2 the first input is the premium; otherwise it is the
								// amount.
								if(planEx.getCountUnit() == 2){
									planEx.setPremuim(num);
								}else{
									planEx.setAmount(num);
								}
							}
						}
					}else{
						String input = premiumInput.getText().toString();
						if(!(input != null && StringUtils.isNotBlank(input))){
							return;
						}
						
						double num;
						try {
							num = Double.valueOf(input);
						} catch (Exception e) {
							planFrag.showToast("输入异常!");
							return;
						}
						if("万元".equals(premiumUnit.getText().toString())){
							num *= 10000;
						}
						planEx.setPremuim(num);
					}
					
					// A null list from the fragment means there is nothing to compute, and the
					// request is dropped.
					List<PremiumComputeBO> list = planFrag.getPreComputeList(planEx);
					if(list != null){
						planFrag.computProduct(list);
					}		
				}
			}
		});
	}

	/**
	 * Hidden when the premium is already computed, when the charge period is unset, or when no
	 * input is focused and the plan has no premium, amount or grade; zero counts as empty, so
	 * amount 0 with no grade and no focus hides it.
	 */
	private boolean isGonePremiumBtn(ProductPlanBOEx planEx){
		if(planEx.isPremium() || planEx.getProductBasicBO() == null || planEx.getProductBasicBO().getChargePeriod() == null ||
				(!isGetFocusCoverage && !isGetFocusPremium && ((planEx.getPremuim() == null || planEx.getPremuim() == 0) && (planEx.getAmount() == null || planEx.getAmount() == 0) && planEx.getGankCode() == null))){
			return true;	
		}
		return false;
	}

	private PremiumTextWatcher getPremiumWatcher(int editType,ProductPlanBOEx planEx,Button btnPremium,TextView unit,boolean isGetFocusCoverage){
		// Both factories build the same watcher class and differ only in the edit type and the
		// button drawable they pass.
		return new PremiumTextWatcher(planEx,editType,R.drawable.product_premium_btn1,btnPremium,unit,isGetFocusCoverage);
	}
	private PremiumTextWatcher getCoverageWatcher(int editType,ProductPlanBOEx planEx,Button btnPremium,TextView unit,boolean isGetFocusPremium){
		return new PremiumTextWatcher(planEx,editType,R.drawable.product_premium_btn2,btnPremium,unit,isGetFocusPremium);
	}

	/**
	 * 设置输入框显示的数值
	 */
	private void setShowNum(EditText edit,TextView unit, Double num){
		// Null empties the field; otherwise the unit text picks which ArithUtils formatter runs,
		// and the cursor moves to the end so further typing appends.
		if(edit != null && unit != null){
			String text = "";
			if(num == null){
				edit.setText(text);
			}else{
				if("万元".equals(unit.getText().toString())){
					text = ArithUtils.formatMoney(num);
				}else{
					text = String.valueOf(ArithUtils.formatMoneyMyriad(num));
				}
				
				edit.setText(text);
				edit.setSelection(text.length());
			}
		}
	}

	private <T> void setUnit(int type, TextView v,ProductPlanBOEx planEx){
		@SuppressWarnings("unchecked")
		HashMap<String,T> list;
		// Type 1 reads the amount unit table and any other type the premium unit table, both keyed
		// by product id; a product with no entry keeps its current label.
		if(type == 1){
			list = (HashMap<String, T>) EIApplication.getInstance().getProUnitAmount();
		}else{
			list = (HashMap<String, T>) EIApplication.getInstance().getProUnitPremuim();
		}
		if(list.containsKey(planEx.getProductId())){
			List<T> unitList = (List<T>) list.get(planEx.getProductId());
			// More than one unit entry shows 元; with a single entry a value below 1000 shows 元 and
			// 1000 or more shows 万元, e.g. 10000 gives 万元.
			if(unitList.size() > 1){
				v.setText("元");
			}else{
				double unit = 0;
				// An entry that is neither unit class leaves unit at 0, which shows 元.
				if(unitList.get(0) instanceof UnitAmountBO){
					unit = ((UnitAmountBO)unitList.get(0)).getUnitAmount();
				}else if(unitList.get(0) instanceof UnitPremuimBO){
					unit = ((UnitPremuimBO)unitList.get(0)).getChargeValue();
				}

				if(unit < 1000){
					v.setText("元");
				}else{
					v.setText("万元");
				}
			}

		}
	}

	//********************************************************************************
	//*************************************绑定配置部分********************************

	private QuickActionList actionPlanTitleList;

	/**
	 * A plan picker with four fixed choices shows only for product 1191 once some row has reached
	 * the last option; every other case hides the block.
	 */
	private void updateInsurePlan(ViewHolder viewHolder,final ProductPlanBOEx planEx){
		View layInsurePlan = viewHolder.findViewById(R.id.layInsurePlan);
		final TextView tvInsurePlanName = (TextView) viewHolder.findViewById(R.id.tvInsurePlanName);
		Button btnInsurePlanRight = (Button) viewHolder.findViewById(R.id.btnInsurePlanRight);

		// 2：代表绑定附险不允许点击
		if(planEx.getIsBind() != null
				&& "2".equals(planEx.getIsBind())){
			// Bound riders ("2") can see the chosen plan but cannot open the picker.
			tvInsurePlanName.setClickable(false);
			btnInsurePlanRight.setClickable(false);
		}else{
			tvInsurePlanName.setClickable(true);
			btnInsurePlanRight.setClickable(true);
		}


		if(planEx.getProductId().equals("1191") && isSelectEnd){
			WidgetsKit.setViewShowState(layInsurePlan, View.VISIBLE);

			final SparseArray<String> arr = new SparseArray<String>();
			arr.put(1, "计划一");
			arr.put(2, "计划二");
			arr.put(3, "计划三");
			arr.put(4, "计划四");

			// premiumType holds the plan number as a string; blank or W shows no name, and any
			// other value is looked up by number, so 2 shows 计划二.
			String plan = planEx.getProductBasicBO().getPremiumType();
			if(StringUtils.isBlank(plan)
					|| "W".equals(plan)){
				tvInsurePlanName.setText("");
			}else{
				tvInsurePlanName.setText(arr.get(Integer.valueOf(plan)));
			}

			tvInsurePlanName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					actionInsurePlan(tvInsurePlanName,planEx,arr);
				}
			});

			btnInsurePlanRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The arrow button forwards to the name's click so both open the same picker.
					tvInsurePlanName.performClick();
				}
			});

		}else{
			WidgetsKit.setViewShowState(layInsurePlan, View.GONE);

		}
	}

	private void actionInsurePlan(final TextView anchor,final ProductPlanBOEx planEx,final SparseArray<String> arr){

		// Built once with entries 1 to arr.size() in order, so popup position p means plan number
		// p+1; the click listener is replaced on every call so it writes to the plan of the row
		// last clicked.
		if(actionPlanTitleList == null){
			actionPlanTitleList = new QuickActionList(planFrag.getActivity());
			actionPlanTitleList.setWidth(actionPlanTitleList.dip2px(planFrag.getActivity(), 150));
			for (int i = 0; i < arr.size(); i++) {
				QuickAction action = new QuickAction(null, arr.get(i+1));
				actionPlanTitleList.addQuickAction(action);
			}
		}
			actionPlanTitleList.setOnQuickActionClickListener(new QuickActionWidget.OnQuickActionClickListener() {

				@Override
				public void onQuickActionClicked(QuickActionWidget widget, int position) {
					setEditNoFocus();
					// Choosing the current plan does nothing; a new plan clears a computed
					// premium, resets countUnit to 1 when countUnitCan is 3, and rebinds.
					if(!String.valueOf(position+1).equals(planEx.getProductBasicBO().getPremiumType())){
						planEx.getProductBasicBO().setPremiumType(String.valueOf(position+1));
						if(planEx.isPremium()){	//重新计算
							planEx.setPremium(false);
							if(planEx.getCountUnitCan() == 3){	//保费保额均可用，保费点击改变执行状态
								planEx.setCountUnit(1);	//重置
							}
						}
						notifyDataSetChanged();
					}
				}
			});

		if(!actionPlanTitleList.isShowing()){
			actionPlanTitleList.show(anchor);
		}
	}

	//********************************************************************************
	//*************************************豁免配置部分************************************
	/**
	 * 豁免信息
	 */		
	private QuickActionList actionExemptTitleList;

	/**
	 * The exemption block shows only when the fragment's isAddExempt is set. Bound riders take the
	 * main plan's exemption and on/off state and cannot change them, while other plans use their
	 * own exempt list; age checks then mark which exempt products are usable.
	 */
	private void updateExempt(ViewHolder viewHolder,final int position,final ProductPlanBOEx planEx,final InsuranceBasicBOEx inBasicBO){
		final RelativeLayout layExempt = (RelativeLayout) viewHolder.findViewById(R.id.layExempt);
		final RelativeLayout layExemptBottom = (RelativeLayout) viewHolder.findViewById(R.id.layExemptBottom);
		final CheckBox checkExempt = (CheckBox) viewHolder.findViewById(R.id.checkExempt);
		final TextView tvExemptName = (TextView) viewHolder.findViewById(R.id.tvExemptName);
		final Button btnSpRight = (Button) viewHolder.findViewById(R.id.btnSpRight);
		final TextView tvExemptError = (TextView) viewHolder.findViewById(R.id.tvExemptError);
		final TextView tvExemptPremium = (TextView) viewHolder.findViewById(R.id.tvExemptPremium);
		final View coverExempt = viewHolder.findViewById(R.id.coverExempt);

		//查询和非查询版本隐藏豁免相关
		if(planFrag.isAddExempt){
			final List<ProductInfoBOEx> exemptList = new ArrayList<ProductInfoBOEx>();

			final ProductPlanBOEx mainPlan = EIApplication.getInstance().getMainPlan(planEx);

			// 2：代表绑定附险，豁免随主险且不可修改
			if(planEx.getIsBind() != null
					&& "2".equals(planEx.getIsBind())){
				planFrag.setViewIsCanClick(checkExempt, false);
				planFrag.setViewIsCanClick(tvExemptName, false);
				planFrag.setViewIsCanClick(btnSpRight, false);

				// mainPlan is used here without a null check, so a bound rider is expected to have
				// a main plan in the session.
				exemptList.addAll(getExemptList(mainPlan.getProductId()));

				// 复制主险的豁免计划
				byte[] b = ObjectAndBytes.toByteArray(mainPlan.getExemptPlan());
				ProductPlanBOEx exClone = (ProductPlanBOEx)ObjectAndBytes.toObject(b);

				if(exClone != null && planEx.getExemptPlan() != null && planEx.getExemptPlan().getPremuim() != null){
					double pre = planEx.getExemptPlan().getPremuim();

					planEx.setExemptPlan(exClone);
					planEx.getExemptPlan().setPremuim(pre);
				}else{

					planEx.setExemptPlan(exClone);
					if(planEx.getExemptPlan() != null){
						planEx.getExemptPlan().setPremuim(null);
					}
				}


				// The rider's exemption on/off state follows the main plan.
				planEx.setAddExempt(mainPlan.isAddExempt());
			}else{
				planFrag.setViewIsCanClick(checkExempt, true);
				planFrag.setViewIsCanClick(tvExemptName, true);
				planFrag.setViewIsCanClick(btnSpRight, true);

				exemptList.addAll(getExemptList(planEx.getProductId()));
			}


			// With exemption on, the chosen product's name shows, and its premium, rounded to two
			// places, shows only once computed.
			if(planEx.isAddExempt()){
				WidgetsKit.setViewShowState(layExempt, View.VISIBLE);
				WidgetsKit.setViewShowState(layExemptBottom, View.VISIBLE);
				tvExemptName.setText(planEx.getExemptPlan().getProductVulgo());

				if(planEx.getExemptPlan().getPremuim() != null){
					WidgetsKit.setViewShowState(tvExemptPremium, View.VISIBLE);
					tvExemptPremium.setText("豁免保费: " + "￥ " +  String.valueOf(ArithUtils.round(planEx.getExemptPlan().getPremuim(), 2)));
				}else{
					WidgetsKit.setViewShowState(tvExemptPremium, View.GONE);
				}
				
				
				
				// Age checks run for unbound plans and bound mains; bound riders skip them and
				// keep the state that came with the main plan's exemption.
				if(planEx.getIsBind() == null
						|| "1".equals(planEx.getIsBind())){
					// 只要有一个满足年龄的豁免险, exemptAgeVerifyAll就是true
					boolean exemptAgeVerify = true;
					boolean exemptAgeVerifyAll = false;

					// The policyholder's age, not the insured's, is checked against each exempt
					// product's application age range, inclusive at both ends: age 18 passes a
					// range of 18 to 50.
					int inAge = EIApplication.getInstance().getHolderCustomerBO().getCustomerAge();

					if(exemptList.size() > 0){
						int minInYear,maxInYear;

						for (ProductInfoBOEx info :exemptList) {
							// The age limits come from the first entry of each exempt product's
							// basic info list.
							ProductBasicBO proBasic = (ProductBasicBO) planFrag.getInsuranceBasicBOEx(info.getProductId()).getProductInfoList().get(0);
							minInYear = proBasic.getMinAppAge();
							maxInYear = proBasic.getMaxAppAge();

							// Each product in range is marked usable, and the chosen exemption's
							// config flag follows its own result; exemptAgeVerify starts true, so
							// it stays true when the chosen product is not in the list.
							if(inAge <= maxInYear && inAge >= minInYear){
								info.setUse(true);

								exemptAgeVerifyAll = true;

								if(info.getProductId().equals(planEx.getExemptPlan().getProductId())){
									exemptAgeVerify = true;

									planEx.getExemptPlan().setConfig(true);
								}

							}else{
								info.setUse(false);

								if(info.getProductId().equals(planEx.getExemptPlan().getProductId())){
									exemptAgeVerify = false;

									planEx.getExemptPlan().setConfig(false);
								}
							}
						}

					}


					// If no product fits the age, the cover blocks the whole exemption block; if
					// some fit but the chosen one does not, name and premium are greyed and the
					// error line shows.
					if(exemptAgeVerifyAll){
						WidgetsKit.setViewShowState(coverExempt, View.GONE);

						if(exemptAgeVerify){
							tvExemptName.setTextColor(Color.BLACK);
							tvExemptPremium.setTextColor(Color.RED);

							WidgetsKit.setViewShowState(tvExemptError, View.GONE);
						}else{
							tvExemptName.setTextColor(0xFFE2E3E4);
							tvExemptPremium.setTextColor(0xFFE2E3E4);

							WidgetsKit.setViewShowState(tvExemptError, View.VISIBLE);
						}
					}else{
						WidgetsKit.setViewShowState(coverExempt, View.VISIBLE);
					}
				}

				// Listeners go only on enabled widgets and are cleared otherwise, so a recycled
				// row does not keep a handler from another plan.
				checkExempt.setChecked(true);
				if(checkExempt.isEnabled()){
					checkExempt.setOnClickListener(exemptSwitch(planEx, exemptList));
				}else{
					checkExempt.setOnClickListener(null);
				}


				if(tvExemptName.isEnabled()){
					tvExemptName.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							setEditNoFocus();

							action(tvExemptName, planEx, exemptList);
						}
					});
				}else{
					tvExemptName.setOnClickListener(null);
				}


				if(btnSpRight.isEnabled()){
					btnSpRight.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							setEditNoFocus();

							action(tvExemptName, planEx, exemptList);
						}
					});
				}else{
					btnSpRight.setOnClickListener(null);
				}
			}else{
				// With exemption off, the checkbox row still shows when at least one exempt
				// product exists so it can be turned on; with none the whole block hides.
				checkExempt.setChecked(false);

				WidgetsKit.setViewShowState(layExemptBottom, View.GONE);
				if(exemptList.size() == 0){
					WidgetsKit.setViewShowState(layExempt, View.GONE);
					checkExempt.setOnClickListener(null);
				}else{
					WidgetsKit.setViewShowState(layExempt, View.VISIBLE);
					if(checkExempt.isEnabled()){
						checkExempt.setOnClickListener(exemptSwitch(planEx, exemptList));
					}else{
						checkExempt.setOnClickListener(null);
					}
				}
			}


		}else{
			WidgetsKit.setViewShowState(layExempt, View.GONE);
		}
	}

	/**
	 * The exemption checkbox's click: it turns exemption off, or on with the first offered exempt
	 * product, then recomputes the exempt premium and rebinds.
	 */
	private View.OnClickListener exemptSwitch(final ProductPlanBOEx planEx,final List<ProductInfoBOEx> exemptList){
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setEditNoFocus();

				if(planEx.isAddExempt()){
					planEx.setExemptPlan(null);
					planEx.setAddExempt(false);
				}else{
					// Turning on starts from the first exempt product in list order, whether or
					// not it passed the age check; the list is non-empty here because the
					// off-state listener is attached only when exempt products exist.
					planEx.setExemptPlan(exemptList.get(0).toProductPlanBOEx());
					planEx.setAddExempt(true);
				}

				// The exempt premium is recomputed before the rebind so the new state is shown
				// with its premium.
				planFrag.computExempt();
				notifyDataSetChanged();
			}
		};
	}

	/**
	 * Opens a picker of the row's exempt products, greyed where not usable; the popup is created
	 * once, and its click listener and entries are replaced on every call so they match this row's
	 * list.
	 */
	private void action(final TextView anchor,final ProductPlanBOEx planEx,final List<ProductInfoBOEx> exemptList){

		if(exemptList.size() == 0){
			return;
		}

		if(actionExemptTitleList == null){
			actionExemptTitleList = new QuickActionList(planFrag.getActivity());
			actionExemptTitleList.setWidth(actionExemptTitleList.dip2px(planFrag.getActivity(), 150));
		}

			actionExemptTitleList.setOnQuickActionClickListener(new QuickActionWidget.OnQuickActionClickListener() {

				@Override
				public void onQuickActionClicked(QuickActionWidget widget, int position) {
					setEditNoFocus();

					// An unusable entry keeps the popup open and changes nothing; a usable one
					// closes it, and only a different name replaces the exemption and recomputes,
					// with the name set straight on the anchor instead of through a rebind.
					if(exemptList.get(position).isUse()){
						widget.setDismissOnClick(true);
						if(!anchor.getText().toString().equals(exemptList.get(position).getProductVulgo())){
							anchor.setText(exemptList.get(position).getProductVulgo());
							planEx.setExemptPlan(exemptList.get(position).toProductPlanBOEx());
							planFrag.computExempt();
						}
					}else{
						widget.setDismissOnClick(false);
					}
				}
			});
		actionExemptTitleList.clearAllQuickActions();
		for (int i = 0; i < exemptList.size(); i++) {
			QuickAction action = new QuickAction(null, exemptList.get(i).getProductVulgo(),exemptList.get(i).isUse()?Color.BLACK:0xFFE2E3E4);
			actionExemptTitleList.addQuickAction(action);
		}
		if(!actionExemptTitleList.isShowing()){
			actionExemptTitleList.show(anchor);
		}
	}

	/**
	 * 设置主险的特殊规则
	 */
	public void specialRulesSet1071(ProductPlanBOEx planEx){
		/**
		 * 1071 保障期间：100岁
		 */
		if("1071".equals(planEx.getProductId())){
			// Product 1071 is forced on every bind to coverage period 3, coverage year 100 and pay
			// type 5, overriding any earlier choice for those fields.
			planEx.getProductBasicBO().setCoveragePeriod(3);
			planEx.getProductBasicBO().setCoverageYear(100);
			planEx.getProductBasicBO().setPayType(5);
		}

		/**
		 * 1072 固定的缴费及领取配置
		 */
		if("1072".equals(planEx.getProductId())){
			// Product 1072 gets fixed charge, pay period, pay type and pay end values on every
			// bind; specialRulesView1071 hides the matching option views.
			planEx.getProductBasicBO().setChargePeriod(1);
			planEx.getProductBasicBO().setChargeYear(0);
			planEx.getProductBasicBO().setPayPeriod(1);
			planEx.getProductBasicBO().setPayYear(0);
			planEx.getProductBasicBO().setPayType(1);
			planEx.getProductBasicBO().setPayEnd(1);

		}
	}

	private void specialRulesView1071(ViewHolder viewHolder,ProductPlanBOEx planEx){
		// 从ViewHolder快速获取View对象
		TPProductConfigView opPay = (TPProductConfigView) viewHolder
				.findViewById(R.id.opPay);
		// Runs after the regular update methods so it can hide or default what they showed.
		final TPProductConfigView opSafe = (TPProductConfigView) viewHolder
				.findViewById(R.id.opSafe);
		TPProductConfigView opPayAge = (TPProductConfigView) viewHolder
				.findViewById(R.id.opPayAge);
		final TPProductConfigView opPayType = (TPProductConfigView) viewHolder
				.findViewById(R.id.opPayType);
		TPProductConfigView opPayEnd = (TPProductConfigView) viewHolder
				.findViewById(R.id.opPayEnd);
		TPProductConfigView opPayEnsure = (TPProductConfigView) viewHolder
				.findViewById(R.id.opPayEnsure);

		final TextView premiumCoverageTitle = (TextView) viewHolder.findViewById(R.id.premiumCoverageTitle);
		TextWatchEditText premiumCoverageInput = (TextWatchEditText) viewHolder.findViewById(R.id.premiumCoverageInput);
		TextView premiumCoverageUnit = (TextView) viewHolder.findViewById(R.id.premiumCoverageUnit);

		final TextView premiumTitle = (TextView) viewHolder.findViewById(R.id.premiumTitle);
		TextWatchEditText premiumInput = (TextWatchEditText) viewHolder.findViewById(R.id.premiumInput);
		TextView premiumUnit = (TextView) viewHolder.findViewById(R.id.premiumUnit);

		final Button btnPremium = (Button) viewHolder.findViewById(R.id.btnPremium);

		TextView tvPremium = (TextView) viewHolder.findViewById(R.id.tvPremium);

		// 设置主险的特殊规则
		if("1071".equals(planEx.getProductId())){
			// For 1071 the coverage and pay type options take their defaults when the earlier
			// field is set and theirs is still null, and both options are then hidden so the user
			// cannot change the fixed values.
			if(planEx.getProductBasicBO().getChargeYear() != null
					&& planEx.getProductBasicBO().getCoverageYear() == null){
				opSafe.setDefSelect();
			}

			WidgetsKit.setViewShowState(opSafe, View.GONE);

			if(planEx.getProductBasicBO().getPayYear() != null
					&& planEx.getProductBasicBO().getPayType() == null){
				opPayType.setDefSelect();
			}

			// 没有修改权限
			WidgetsKit.setViewShowState(opPayType, View.GONE);

			/**
			 * 设置按键的特殊规则
			 * 1071 只显示保额
			 */
			WidgetsKit.setViewShowState(premiumTitle, View.GONE);
			// Product 1071 shows only the first input, so the compute button is narrowed to 35dp;
			// other products are set back to 70dp because rows are recycled between products.
			WidgetsKit.setViewShowState(premiumInput, View.GONE);
			WidgetsKit.setViewShowState(premiumUnit, View.GONE);

			ViewSet.setViewWidthHeight(btnPremium, AdrToolkit.dip2px(35.0f), 0);
		}else{
			ViewSet.setViewWidthHeight(btnPremium, AdrToolkit.dip2px(70.0f), 0);
		}

		// 特殊规则判断
		if("1072".equals(planEx.getProductId())){
			//隐藏配置选项和输入框，已计算时显示主险保费，如“保费：650 元”
			WidgetsKit.setViewShowState(opPay, View.GONE);
			// For 1072 all options, both inputs and the compute button are hidden, since its
			// values are fixed and its premium comes from the main plan.
			WidgetsKit.setViewShowState(opPayAge, View.GONE);
			WidgetsKit.setViewShowState(opPayType, View.GONE);
			WidgetsKit.setViewShowState(opPayEnd, View.GONE);
			WidgetsKit.setViewShowState(opPayEnsure, View.GONE);

			WidgetsKit.setViewShowState(premiumCoverageTitle, View.GONE);
			WidgetsKit.setViewShowState(premiumCoverageInput, View.GONE);
			WidgetsKit.setViewShowState(premiumCoverageUnit, View.GONE);

			WidgetsKit.setViewShowState(premiumTitle, View.GONE);
			WidgetsKit.setViewShowState(premiumInput, View.GONE);
			WidgetsKit.setViewShowState(premiumUnit, View.GONE);

			WidgetsKit.setViewShowState(btnPremium, View.GONE);
			// Once 1072 is computed the main plan's premium shows as plain text, e.g. 1200.5 gives
			// 保费: 1200.5 元; with no main plan it shows 0.0.
			if(planEx.isPremium()){
				WidgetsKit.setViewShowState(tvPremium, View.VISIBLE);

				double premuim = 0;
				ProductPlanBOEx main = EIApplication.getInstance().getMainPlan(planEx);
				if(main != null){
					premuim = main.getPremuim();
				}

				tvPremium.setText("保费: " + premuim + " 元");
			}
		}
	}


}
