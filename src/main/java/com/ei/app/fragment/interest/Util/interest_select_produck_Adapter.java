/*
 * Shows every product in the session's premium list as a selectable row and lets the user pick
 * which ones take part in the benefit demonstration. The constructor loads the session list, turns
 * it into row objects and marks the rows whose product ID matches one passed in. Each row's
 * clicked flag drives its check marks and pictures, and selectProductId mirrors those flags as a
 * list of unique IDs. A tap flips a row's flag unless it is the last selected row, and getDate
 * filters the session list by the selected IDs.
 */
package com.ei.app.fragment.interest.Util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.insuscheme.PremiumComputeBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.InsuranceBasicBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.model.ProductResourceModel;
import com.ei.base.cache.TPImageCacheKit;
import com.sys.util.ArraysUtils;
import com.sys.util.adr.AdrToolkit;
import com.sys.util.adr.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class interest_select_produck_Adapter extends BaseAdapter {

	/**
	 * One row object per session product, built by ConstantKit; its clicked flag is the selection
	 * state that getView draws and the click listener flips.
	 */
	private ArrayList<InsuranceBasicBOEx> mainBasicBOList = new ArrayList<>();
	private List<PremiumComputeBO> mainProductList = new ArrayList<>();
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Product IDs of the selected rows, kept free of duplicates by the contains checks before each
	 * add; getDate filters by this list.
	 */
	private List<String> selectProductId = new ArrayList<>();
	private ArrayList<InsuranceBasicBOEx> argBasicBOList = new ArrayList<InsuranceBasicBOEx>();
	private Map<Integer, String> putFlag = new HashMap<>();
	private View view;

	public interest_select_produck_Adapter(Context context,ArrayList<PremiumComputeBO> tempPreBO) {
		this.mContext = context;
		mInflater= LayoutInflater.from(mContext);
		
		// Session data is loaded only when products are passed in; otherwise mainBasicBOList stays
		// empty and the list shows no rows.
		if (ArraysUtils.isNotEmpty(tempPreBO)) {
			mainProductList = EIApplication.getInstance().getSessionPreComBOList();
			argBasicBOList = ConstantKit.getPremiumComputeList(tempPreBO);
			mainBasicBOList = ConstantKit.getPremiumComputeList(mainProductList);
			// 将传入的产品标记为已选中
			for (int i = 0; i < mainBasicBOList.size(); i++) {
				for (int j = 0; j < argBasicBOList.size(); j++) {
					if(argBasicBOList.get(j).getProductId().equals(mainBasicBOList.get(i).getProductId())){
						mainBasicBOList.get(i).setClicked(true);
						if (!selectProductId.contains(mainBasicBOList.get(i).getProductId())) {
							selectProductId.add(mainBasicBOList.get(i).getProductId());
						}
					}
				}
			}			
		}
	}


	/**
	 * Hands the session compute objects and the selected IDs to ConstantKit, which returns the
	 * entries kept for those IDs.
	 */
	public List<PremiumComputeBO> getDate() {
		List<PremiumComputeBO> array = ConstantKit.analyzePremiumComputeListFilterByProdId(mainProductList,selectProductId);
		return array;
	}

	@Override
	public int getCount() {
		return mainBasicBOList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the row object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		view = convertView;
		ViewHolder holder;
		// A new row view is inflated and its child views cached in a holder once; a recycled view
		// reuses the holder stored in its tag.
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.el_project_interest_select_item, null);
			holder.imgProductPic = (ImageView) view.findViewById(R.id.img_product_pic);
			holder.tvProductName = (TextView) view.findViewById(R.id.tv_product_name);
			holder.itemSelect = (ImageView) view.findViewById(R.id.iv_product_list_item_select);
			holder.dotLayout = (LinearLayout) view.findViewById(R.id.ll_main_or_addition_insurance_dot);
			holder.interest_produck_item_account = (ImageView) view.findViewById(R.id.interest_produck_item_account);
			holder.iv_product_list_item_account_select = (ImageView) view.findViewById(R.id.iv_product_list_item_account_select);
			holder.interest_select_item_product_rel = (RelativeLayout) view.findViewById(R.id.interest_select_item_product_rel);
			holder.interest_select_item_account_rel = (RelativeLayout) view.findViewById(R.id.interest_select_item_account_rel);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final InsuranceBasicBOEx basicBO = mainBasicBOList.get(position);
		// The four listed IDs switch the row to the account layout with a picture per ID; any
		// other ID shows the product layout, and a null ID skips this block.
		if (basicBO.getProductId() != null) {
			if (basicBO.getProductId().equals("1133") || basicBO.getProductId().equals("1163") || basicBO.getProductId().equals("1192")|| basicBO.getProductId().equals("1193")) {
				holder.interest_select_item_account_rel.setVisibility(View.VISIBLE);
				holder.interest_select_item_product_rel.setVisibility(View.GONE);
				if (basicBO.getProductId().equals("1133")) {
					holder.interest_produck_item_account.setBackgroundResource(R.drawable.product_gold_sel);
				} else if (basicBO.getProductId().equals("1163")) {
					holder.interest_produck_item_account.setBackgroundResource(R.drawable.product_diamond_sel);
				}else if(basicBO.getProductId().equals("1192")){
					holder.interest_produck_item_account.setBackgroundResource(R.drawable.product_wealth_gold_sel);
				}else if(basicBO.getProductId().equals("1193")){
					holder.interest_produck_item_account.setBackgroundResource(R.drawable.product_wealth_diamond_sel);
				}
			}else{
				holder.interest_select_item_account_rel.setVisibility(View.GONE);
				holder.interest_select_item_product_rel.setVisibility(View.VISIBLE);
			}
		}
		
		// The picture is cleared when there is no resource model, no big image, or the 60dp cache
		// lookup fails, so a recycled row does not keep the previous row's image.
		ProductResourceModel proRescModel = EIDBServe.loadProRescModel(basicBO.getProductId());
		if (proRescModel != null) {
			boolean result = false;
			if (proRescModel.getProductBigImage() != null) {
				/**
				 * 设置产品图片为一厘米
				 */
				result = TPImageCacheKit.setImageByCacheKey(holder.imgProductPic, AdrToolkit.dip2px(60), AdrToolkit.dip2px(60), proRescModel.getProductBigImage(), false);
			}
			if (!result) {
				holder.imgProductPic.setImageBitmap(null);
			}
		} else {
			holder.imgProductPic.setImageBitmap(null);
		}

		holder.tvProductName.setText(basicBO.getProductVulgo());
		// One dot is drawn per addition ConstantKit finds for this product in the session list,
		// e.g. two additions give two dots.
		if (ArraysUtils.isNotEmpty(mainProductList)) {
			int size = ConstantKit.getInsuranceBasicBOAddition(basicBO, mainProductList).size();
			initDots(holder.dotLayout, size);
		}



		// The listener is set again on every bind so it acts on this position's row object, not on
		// one from an earlier use of the view.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 至少保留一个已选产品
				if (ArraysUtils.isNotEmpty(mainBasicBOList)&&selectProductId.size()==1&&basicBO.isClicked()) {
					ToastUtils.shortShow(mContext, "请至少选择一组产品进行利益演示");
				}else {
					basicBO.setClicked(basicBO.isClicked() ? false : true);
					if (basicBO.isClicked()) {
						if (!selectProductId.contains(basicBO.getProductId())) {
							selectProductId.add(basicBO.getProductId());
						}
					} else {
						selectProductId.remove(basicBO.getProductId());
					}
					// Redrawing all rows makes each row's markers and pictures follow its new
					// flag.
					notifyDataSetChanged();
				}
			}
		});
		// Selected rows show both markers and the selected account picture, which replaces the one
		// chosen earlier in this method; unselected rows hide the markers with INVISIBLE, keeping
		// their space.
		if (basicBO.isClicked()) {
			holder.itemSelect.setVisibility(View.VISIBLE);
			holder.iv_product_list_item_account_select.setVisibility(View.VISIBLE);
			if (!selectProductId.contains(basicBO.getProductId())) {
				// selectProductId is also kept in step by the constructor and the click listener,
				// so getDate covers rows that have not been drawn yet.
				selectProductId.add(basicBO.getProductId());
			}
			if (basicBO.getProductId() != null) {
				if (basicBO.getProductId().equals("1133") || basicBO.getProductId().equals("1163") || basicBO.getProductId().equals("1192")|| basicBO.getProductId().equals("1193")) {
					holder.interest_select_item_account_rel.setVisibility(View.VISIBLE);
					holder.interest_select_item_product_rel.setVisibility(View.GONE);
					if (basicBO.getProductId().equals("1133")) {
						holder.interest_produck_item_account.setBackgroundResource(R.drawable.product_gold_sel);
					} else if (basicBO.getProductId().equals("1163")) {
						holder.interest_produck_item_account.setBackgroundResource(R.drawable.product_diamond_sel);
					}else if(basicBO.getProductId().equals("1192")){
						holder.interest_produck_item_account.setBackgroundResource(R.drawable.product_wealth_gold_sel);
					}else if(basicBO.getProductId().equals("1193")){
						holder.interest_produck_item_account.setBackgroundResource(R.drawable.product_wealth_diamond_sel);
					}
				}
			}

		} else {
			holder.itemSelect.setVisibility(View.INVISIBLE);
			holder.iv_product_list_item_account_select.setVisibility(View.INVISIBLE);
			// Removing the ID here keeps selectProductId in step with rows drawn as unselected.
			if (selectProductId.contains(basicBO.getProductId())) {
				selectProductId.remove(basicBO.getProductId());
			}
			if (basicBO.getProductId() != null) {
				if (basicBO.getProductId().equals("1133") || basicBO.getProductId().equals("1163")  || basicBO.getProductId().equals("1192") || basicBO.getProductId().equals("1193")) {
					holder.interest_select_item_account_rel.setVisibility(View.VISIBLE);
					holder.interest_select_item_product_rel.setVisibility(View.GONE);
					if (basicBO.getProductId().equals("1133")) {
						holder.interest_produck_item_account.setBackgroundResource(R.drawable.product_gold_unsel);
					} else if (basicBO.getProductId().equals("1163")) {
						holder.interest_produck_item_account.setBackgroundResource(R.drawable.product_diamond_unsel);
					}else if(basicBO.getProductId().equals("1192")){
						holder.interest_produck_item_account.setBackgroundResource(R.drawable.product_wealth_gold_unsel);
					}else if(basicBO.getProductId().equals("1193")){
						holder.interest_produck_item_account.setBackgroundResource(R.drawable.product_wealth_diamond_unsel);
					}
				}
			}
		}

		return view;
	}
	/**
	 * Clears earlier dots first so a recycled row does not pile them up, then adds size dots
	 * sharing one layout with a 5dp right margin; a size of zero leaves the row empty.
	 */
	private void initDots(LinearLayout layoutDot, int size) {
		layoutDot.removeAllViews();
		LinearLayout.LayoutParams imagePrarms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imagePrarms.setMargins(0, 0, AdrToolkit.dip2px(5), 0);
		for (int i = 0; i < size; i++) {
			ImageView additionImgView = new ImageView(mContext);
			additionImgView.setLayoutParams(imagePrarms);
			additionImgView.setImageResource(R.drawable.main_insurance_dot_attach);
			layoutDot.addView(additionImgView);
		}
	}
	/**
	 * Holds the child views looked up once per inflated row so later binds skip findViewById.
	 */
	class ViewHolder{
		ImageView imgProductPic;
		TextView tvProductName;
		LinearLayout dotLayout;
		ImageView itemSelect;
		ImageView interest_produck_item_account;
		ImageView iv_product_list_item_account_select;
		
		RelativeLayout interest_select_item_product_rel;
		RelativeLayout interest_select_item_account_rel;
	}
}
