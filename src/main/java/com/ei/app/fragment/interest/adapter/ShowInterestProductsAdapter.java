/*
 * Lists the interest products held in the shared static list GlobleParams.interestProductShowBO
 * and lets the user tick which ones to include. The constructor rebuilds that list from the
 * session product plan, finds the account-type product, loads the ids linked to it and moves its
 * row to the end. getView shows an account row as a single icon, and any other row as a name, a
 * check mark and one dot per extra insurance. A click toggles the row under rules that keep at
 * least one choice, tie 1071 and 1072 together and let linked products drive the account row. It
 * then rebuilds GlobleParams.requestProductList and reports the new count to the listener.
 */
package com.ei.app.fragment.interest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.accountcombinaction.AccountCombinactionBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.PremiumComputeBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.fragment.interest.BO.InterestProductShowBO;
import com.ei.app.fragment.interest.Util.GlobleParams;
import com.sys.util.adr.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ShowInterestProductsAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * Holds every product id of every checked row; getSelectProductIds refills it before it is
	 * read.
	 */
	private ArrayList<String> selectedProductsIds = new ArrayList<String>();
	private InterestProductShowBO interestProductShowBO;
	private List<ProductPlanBO> proplan;
	private List<PremiumComputeBO> productPremiumList;
	private static List<ProductPlanBO> selectedShowProducts;

	private int seclectedAccountProductId;
	/**
	 * Product ids linked to the account product; loaded only when one was found, and read only
	 * under the same condition.
	 */
	private List accountList;
	/**
	 * Written as a side effect of isAcountProduct and read right after that call in getView, so
	 * there it describes the row just tested.
	 */
	private int accountProuductKind = 0;

	/**
	 * Values of accountProuductKind: isAcountProduct maps 1133, 1163, 1192 and 1193 to 1 through
	 * 4, in that order.
	 */
	private static final int GOLD_ACCOUNT = 1;
	private static final int DIAMOND_ACCOUNT = 2;
	private static final int FORTUNE_GOLD_ACCOUNT = 3;
	private static final int FORTUNE_DIAMOND_ACCOUNT = 4;

	public static class ViewHolder {
		TextView mTextView;
		ImageView mImageView;
		LinearLayout mLL_points;
		ImageView mAccountIcon;
	}

	private OnItemsChangedListenner mOnItemsChangedListenner;

	// 定义回调接口
	public interface OnItemsChangedListenner {
		/**
		 * Receives the summed insurance count of all checked rows after each accepted click.
		 */
		void itemsChanged(int length);
	}

	// 设置选中项变化的监听
	public void setItemsChangedListenner(OnItemsChangedListenner l) {
		this.mOnItemsChangedListenner = l;
	}

	public ShowInterestProductsAdapter(Context ct) {
		super();
		this.mContext = ct;
		mLayoutInflater = LayoutInflater.from(mContext);
		if(proplan == null){
			proplan = EIApplication.getInstance().getSessionProplan();
		}
		if(productPremiumList == null){
			productPremiumList = EIApplication.getInstance().getSessionPreComBOList();
		}
		// The shared list is rebuilt from this plan first, so the account id and the sort below
		// read these rows.
		GlobleParams.interestProductShowBO.clear();
		GlobleParams.setShowInterestBO(proplan);
		seclectedAccountProductId = getSeclectedAccountProductId();
		HashMap<String, AccountCombinactionBO> mainWithAccountIdsMap = EIApplication.getInstance().getAccountAllForMap();
		// Zero means no account product is listed; otherwise the map is keyed by the id as text,
		// e.g. 1133 looks up "1133".
		if(seclectedAccountProductId != 0){
			AccountCombinactionBO accountCombinactionBO = mainWithAccountIdsMap.get(seclectedAccountProductId +"");
			accountList = accountCombinactionBO.getAccountList();
		}
		sortForAccoutProducts();
	}

	@Override
	public int getCount() {
		// The adapter has no list of its own: count, items and rows all read the shared static
		// list, so changes made elsewhere show on the next refresh.
		return GlobleParams.interestProductShowBO.size();
	}

	@Override
	public Object getItem(int position) {
		return GlobleParams.interestProductShowBO.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.interest_show_item,parent, false);
			mHolder = new ViewHolder();
			mHolder.mAccountIcon = (ImageView) convertView.findViewById(R.id.accountIcon);
			mHolder.mImageView = (ImageView) convertView.findViewById(R.id.isSelected);
			mHolder.mLL_points = (LinearLayout) convertView.findViewById(R.id.ll_points);
			mHolder.mTextView = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// A row's kind is decided by the first id in its product id list, which must parse as an
		// integer; this call also sets accountProuductKind for the switch below.
		if(isAcountProduct((String) GlobleParams.interestProductShowBO.get(position).getInsuranceProductIdLists().get(0)) == true){
			mHolder.mTextView.setVisibility(View.GONE);
			mHolder.mLL_points.setVisibility(View.GONE);
			mHolder.mImageView.setVisibility(View.GONE);
			mHolder.mAccountIcon.setVisibility(View.VISIBLE);
			switch (accountProuductKind) {
				case GOLD_ACCOUNT:
					if(GlobleParams.interestProductShowBO.get(position).isCheck()){
						mHolder.mAccountIcon.setImageResource(R.drawable.product_gold_sel_title);
					}else{
						mHolder.mAccountIcon.setImageResource(R.drawable.product_gold_unsel_title);
					}
					break;	
					
				case DIAMOND_ACCOUNT:
					if(GlobleParams.interestProductShowBO.get(position).isCheck()){
						mHolder.mAccountIcon.setImageResource(R.drawable.product_diamond_sel_title);
					}else{
						mHolder.mAccountIcon.setImageResource(R.drawable.product_diamond_unsel_title);
					}
					break;	
					case FORTUNE_GOLD_ACCOUNT:
						if(GlobleParams.interestProductShowBO.get(position).isCheck()){
							mHolder.mAccountIcon.setImageResource(R.drawable.product_wealth_gold_sel_title);
						}else{
							mHolder.mAccountIcon.setImageResource(R.drawable.product_wealth_gold_unsel_title);
						}
						break;	
					case FORTUNE_DIAMOND_ACCOUNT:
						if(GlobleParams.interestProductShowBO.get(position).isCheck()){
							mHolder.mAccountIcon.setImageResource(R.drawable.product_wealth_diamond_sel_title);
						}else{
							mHolder.mAccountIcon.setImageResource(R.drawable.product_wealth_diamond_unsel_title);
						}
						break;	
					default:
						break;
			}
			
			
			// On account rows the icon itself takes the click, since the check mark is hidden.
			mHolder.mAccountIcon.setOnClickListener(new MyImageOnClickListener(position));
		}else{
		mHolder.mTextView.setVisibility(View.VISIBLE);
		mHolder.mLL_points.setVisibility(View.VISIBLE);
		mHolder.mImageView.setVisibility(View.VISIBLE);
		mHolder.mAccountIcon.setVisibility(View.GONE);
		mHolder.mTextView.setText(GlobleParams.interestProductShowBO.get(position).getName());
		if (GlobleParams.interestProductShowBO.get(position).isCheck()) {
			mHolder.mImageView.setImageResource(R.drawable.selecttrue);
		} else {
			mHolder.mImageView.setImageResource(R.drawable.blank);
		}
		// One dot per insurance beyond the first, so a row with three insurances shows two dots;
		// old dots are removed first because a recycled row keeps them.
		if(GlobleParams.interestProductShowBO.get(position).getInsuranceNum()>1){
			mHolder.mLL_points.setVisibility(View.VISIBLE);
			mHolder.mLL_points.removeAllViews();
			for(int i=1; i<GlobleParams.interestProductShowBO.get(position).getInsuranceNum();i++){
				 ImageView iv = new ImageView(mContext);
				 iv.setPadding(10, 10, 10, 10);
				 iv.setImageResource(R.drawable.addition_insurance_dot);
			 	mHolder.mLL_points.addView(iv);
			 }
		}else{
			mHolder.mLL_points.setVisibility(View.GONE);
		}
		mHolder.mImageView.setOnClickListener(new MyImageOnClickListener(position));
		}
		return convertView;
	}

	/**
	 * Captures the row position at bind time; getView makes a new listener on every bind, so the
	 * position follows view recycling.
	 */
	class MyImageOnClickListener implements View.OnClickListener {
		private int position;

		public MyImageOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Unticking is refused when this row is the only effective selection, so at least one
			// product stays chosen.
			if(isOnlyOneProduct(position) && GlobleParams.interestProductShowBO.get(position).isCheck()){
					ToastUtils.shortShow("至少选择一个产品");
			}else{
						/* 1071 与 1072 联动勾选 */
				if(((String) GlobleParams.interestProductShowBO.get(position).getInsuranceProductIdLists().get(0)).equals("1071") == true){
					GlobleParams.interestProductShowBO.get(position).setCheck(!GlobleParams.interestProductShowBO.get(position).isCheck());
					for(int i=0;i<GlobleParams.interestProductShowBO.size();i++){
						if(((String) GlobleParams.interestProductShowBO.get(i).getInsuranceProductIdLists().get(0)).equals("1072") == true){
							GlobleParams.interestProductShowBO.get(i).setCheck(!GlobleParams.interestProductShowBO.get(i).isCheck());
						}
					}
				}else if(((String) GlobleParams.interestProductShowBO.get(position).getInsuranceProductIdLists().get(0)).equals("1072") == true){
					GlobleParams.interestProductShowBO.get(position).setCheck(!GlobleParams.interestProductShowBO.get(position).isCheck());

					for(int i=0;i<GlobleParams.interestProductShowBO.size();i++){
						if(((String) GlobleParams.interestProductShowBO.get(i).getInsuranceProductIdLists().get(0)).equals("1071") == true){
							GlobleParams.interestProductShowBO.get(i).setCheck(!GlobleParams.interestProductShowBO.get(i).isCheck());
						}
					}
				}else{
						GlobleParams.interestProductShowBO.get(position).setCheck(GlobleParams.interestProductShowBO.get(position).isCheck()?false:true);
						// Rows other than the last may carry the account row's state along; the
						// last row, where the sort puts the account product, is toggled alone.
						if(position != GlobleParams.interestProductShowBO.size() -1){
							setAccountProCheckOption(position);
						}
				}
				// Order matters: the request list is rebuilt from the new checks before the
				// listener hears the count and the list redraws. The listener must be set
				// beforehand, as it is called without a null check.
				updateRequestPremiumList();
				mOnItemsChangedListenner.itemsChanged(getSelectProductCounts());
				notifyDataSetChanged();
			}

		}
	}

	/**
	 * Counts checked rows, treating some pairs as one: with exactly two checked, a 1071 and 1072
	 * pair counts as one, as does a pair holding the account product when the clicked row is not
	 * the last. For example, with row A and the account row checked, clicking A returns true,
	 * while clicking the account row returns false.
	 */
	private boolean isOnlyOneProduct(int position) {
		int showProductsNumbers = 0;
		ArrayList<String> productIDlist = new ArrayList<String>();
		for (int i=0;i<GlobleParams.interestProductShowBO.size();i++) {
			if(GlobleParams.interestProductShowBO.get(i).isCheck()){
				showProductsNumbers ++;
			}
		}
	
		if(showProductsNumbers ==2){
			for(int i=0;i<GlobleParams.interestProductShowBO.size();i++){
				if(GlobleParams.interestProductShowBO.get(i).isCheck()){
					productIDlist.add((String) GlobleParams.interestProductShowBO.get(i).getInsuranceProductIdLists().get(0));
				}
			}
			if(productIDlist.contains("1071") && productIDlist.contains("1072")){
				showProductsNumbers =1 ;
			}
			if(productIDlist.contains(seclectedAccountProductId+"") && position != GlobleParams.interestProductShowBO.size()-1){
				showProductsNumbers =1 ;
			}
			productIDlist.clear();
		}
		if (showProductsNumbers == 1) {

			return true;
		}
		return false;
	}

	/**
	 * Sums insuranceNum over checked rows rather than counting rows: checked rows with 1 and 3
	 * insurances give 4.
	 */
	private int getSelectProductCounts() {
		int showProductsNumbers = 0;
		for (int i = 0; i < GlobleParams.interestProductShowBO.size(); i++) {
			if (GlobleParams.interestProductShowBO.get(i).isCheck()) {
				showProductsNumbers=showProductsNumbers+GlobleParams.interestProductShowBO.get(i).getInsuranceNum();
			}
		}

		return showProductsNumbers;
	}
	/**
	 * 更新请求中的产品保费列表
	 */
	private void updateRequestPremiumList() {
		// The shared request list is emptied and refilled with every premium entry whose product
		// id belongs to a checked row, keeping the order of productPremiumList.
		GlobleParams.requestProductList.clear();
		getSelectProductIds();
		for (int i = 0; i < productPremiumList.size(); i++) {
			if(selectedProductsIds.contains(productPremiumList.get(i).getProductId())){
				GlobleParams.requestProductList.add(productPremiumList.get(i));
			}
		}
	}
	
	/**
	 * Returns true for the four account ids and records their kind; any other numeric id returns
	 * false and leaves accountProuductKind unchanged.
	 */
	private boolean isAcountProduct(String id) {
		boolean isAcountProduct = false;
		switch (Integer.valueOf(id)) {
		case 1133:
			accountProuductKind = 1;
			isAcountProduct = true;
			break;
		case 1163:
			accountProuductKind = 2;
			isAcountProduct = true;
			break;
		case 1192:
			accountProuductKind = 3;
			isAcountProduct = true;
			break;
		case 1193:
			accountProuductKind = 4;
			isAcountProduct = true;
			break;
		default:
			break;
		}
		return isAcountProduct;
	}
	
	/**
	 * A checked row contributes every id in its list, not just the first.
	 */
	private void getSelectProductIds() {
		selectedProductsIds.clear();
		for (int i = 0; i < GlobleParams.interestProductShowBO.size(); i++) {
			if (GlobleParams.interestProductShowBO.get(i).isCheck()) {
				for(int j=0;j<GlobleParams.interestProductShowBO.get(i).getInsuranceProductIdLists().size();j++){
					selectedProductsIds.add((String) GlobleParams.interestProductShowBO.get(i).getInsuranceProductIdLists().get(j));
				}
			}
		}
	}
	/**
	 * Scans the first id of every row, so if several account ids are listed the last one wins;
	 * returns 0 when there are none.
	 */
	private int getSeclectedAccountProductId() {
		int selectAccountProductId = 0;
		for (int i = 0; i < GlobleParams.interestProductShowBO.size(); i++) {
			String productId = (String) GlobleParams.interestProductShowBO.get(i).getInsuranceProductIdLists().get(0);	
			switch (Integer.valueOf(productId)) {
				case 1133:
					selectAccountProductId = 1133 ;
					break;
				case 1163:
					selectAccountProductId = 1163 ;
					break;
				case 1192:
					selectAccountProductId = 1192 ;
					break;
				case 1193:
					selectAccountProductId = 1193 ;
					break;
				default:
					break;
			}
		}
		return selectAccountProductId;
	}
	/**
	 * Each account row is swapped with the last row: with one account row at index 1 of 4, it
	 * moves to index 3, and the later self-swap at index 3 changes nothing.
	 */
	private void sortForAccoutProducts(){
		if(seclectedAccountProductId !=0){
			for (int i = 0; i < GlobleParams.interestProductShowBO.size(); i++) {
				if(isAcountProduct((String) GlobleParams.interestProductShowBO.get(i).getInsuranceProductIdLists().get(0))){
					Collections.swap(GlobleParams.interestProductShowBO, i, GlobleParams.interestProductShowBO.size()-1);
				}
			}
		}
	}
	/**
	 * When the clicked row's first id is in the account's linked list, the last row, which is the
	 * account row after sorting, copies the clicked row's new check state.
	 */
	private void setAccountProCheckOption(int position) {
		if(seclectedAccountProductId !=0){
			getSelectProductIds();
			if(accountList.contains(GlobleParams.interestProductShowBO.get(position).getInsuranceProductIdLists().get(0))){
					boolean isAccountProductSelected = GlobleParams.interestProductShowBO.get(position).isCheck();
					GlobleParams.interestProductShowBO.get(GlobleParams.interestProductShowBO.size() -1).setCheck(isAccountProductSelected);
			}
		}
	}
}
