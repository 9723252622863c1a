/*
 * Shows the session's product list as tappable rows so the user can choose which products take
 * part in the benefit demonstration, then hands the choice back on leaving. The base fragment
 * hooks run the setup: the layout is inflated, the ListView found and the adapter attached, and
 * only then are the arguments read, because initWidgetsData hands its list to that adapter.
 * Products passed in under "argBasicBOList" start out marked. Each row's clicked flag drives both
 * its tick icon and the shared selectProductId list, which getView rewrites while drawing.
 */
package com.ei.app.fragment.interest.Before;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.insuscheme.PremiumComputeBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.InsuranceBasicBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.model.ProductResourceModel;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.sys.util.ArraysUtils;
import com.sys.util.adr.AdrToolkit;
import com.sys.util.adr.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 利益演示具体计算选择产品视图(备)
 */
public class ProjectInterestSelectFragment extends TPBaseCenterFragment {

	/**
	 * Filled with the pre-selected ids when data is set, then updated inside getView as rows are
	 * drawn after a state change.
	 */
	private ListView listView;
	
	private ArrayList<InsuranceBasicBOEx> mainBasicBOList;
	private ListInterestAdapter interestAdapter;
	/**
	 * Read once from the application session when the fragment object is built; the same list
	 * feeds the rows, the rider-dot counts and the filter on back.
	 */
	private List<PremiumComputeBO> mainProductList = EIApplication.getInstance().getSessionPreComBOList();  // 产品列表
	/**
	 * Seeded in initWidgetsData, then changed only in getView, so it reflects the clicked flags as
	 * of the last drawn rows.
	 */
	private List<String> selectProductId = new ArrayList<String>();  // 被选中的产品id
	
	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setTabbarTitle("产品列表");
		return inflater.inflate(R.layout.fm_project_interest_select, null);
	}

	@Override
	protected void initWidgets() {
		listView = (ListView) fgView.findViewById(R.id.lv_product_list);
	}
	
	@Override
	protected void initWidgetsEvent() {
		interestAdapter = new ListInterestAdapter();
		listView.setAdapter(interestAdapter);
	}
	
	@Override
	protected void initWidgetsData() {
		if (getArguments() != null) {
			ArrayList<PremiumComputeBO> tempPreBO = (ArrayList<PremiumComputeBO>) getArguments().getSerializable("argBasicBOList");
			// With no passed-in products the method stops before any list is set, so the adapter's
			// infoList stays null and getCount reports zero rows.
			if (!ArraysUtils.isNotEmpty(tempPreBO)) return;
			ArrayList<InsuranceBasicBOEx> argBasicBOList = ConstantKit.getPremiumComputeList(tempPreBO);
			mainBasicBOList = ConstantKit.getPremiumComputeList(mainProductList);
			// Every session product is compared by id with every passed-in product; a match sets
			// its clicked flag, and the contains check keeps an id from being recorded twice when
			// ids repeat.
			for (int i = 0; i < mainBasicBOList.size(); i++) {
				for (int j = 0; j < argBasicBOList.size(); j++) {
					if (argBasicBOList.get(j).getProductId().equals(mainBasicBOList.get(i).getProductId())) {
						mainBasicBOList.get(i).setClicked(true);
						if (!selectProductId.contains(mainBasicBOList.get(i).getProductId())) {
							selectProductId.add(mainBasicBOList.get(i).getProductId());
						}
					}
				}
			}
			interestAdapter.setMainProductList(mainBasicBOList);
		}
	}
	
	/**
	 * On back, the session list filtered by the selected ids is sent as message what=1 before the
	 * base class handles the press.
	 */
	@Override
	public boolean onBackInFragment() {
		// 点击返回, 传回保险信息
		List<PremiumComputeBO> selectProductList = ConstantKit.analyzePremiumComputeListFilterByProdId(mainProductList, selectProductId);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = selectProductList; 
		postMessage(msg);
		return super.onBackInFragment();
	}
	
	/**
	 * 初始化小点
	 * @param layoutDot 
	 */
	private void initDots(LinearLayout layoutDot, int size) {
		// Earlier dots are cleared first, because recycled rows arrive still holding the previous
		// product's dots; one LayoutParams with a 5 dp right margin is shared by every dot.
		layoutDot.removeAllViews();
		LinearLayout.LayoutParams imagePrarms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imagePrarms.setMargins(0, 0, AdrToolkit.dip2px(5), 0);
		for (int i = 0; i < size; i++) {
			ImageView additionImgView = new ImageView(getActivity());
			additionImgView.setLayoutParams(imagePrarms);
			additionImgView.setImageResource(R.drawable.main_insurance_dot_attach);
			layoutDot.addView(additionImgView);
		}
	}
	
	/**
	 * setMainProductList keeps the fragment's own list, not a copy, so toggling a row's flag
	 * changes the fragment's data directly.
	 */
	class ListInterestAdapter extends BaseAdapter {

		private List<InsuranceBasicBOEx> infoList;
		
		public void setMainProductList(List<InsuranceBasicBOEx> infoList) {
			this.infoList = infoList;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return infoList == null ? 0 : infoList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return infoList == null ? null : infoList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder{
			ImageView imgProductPic;  // 图片
			TextView tvProductName;  // 名称
			ImageView itemSelect;   // 是否选中
			LinearLayout dotLayout;	// 附加险点的布局
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.el_project_interest_select_item, null);
				holder = new ViewHolder();
				holder.imgProductPic = (ImageView) convertView.findViewById(R.id.img_product_pic);
				holder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
				holder.itemSelect = (ImageView) convertView.findViewById(R.id.iv_product_list_item_select);
				holder.dotLayout = (LinearLayout) convertView.findViewById(R.id.ll_main_or_addition_insurance_dot);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final InsuranceBasicBOEx basicBO = infoList.get(position);
			//图片的初始化
			ProductResourceModel proRescModel = EIDBServe.loadProRescModel(basicBO.getProductId());
			if (proRescModel != null) {
				boolean result = false;
				if (proRescModel.getProductBigImage() != null) {
					result = TPImageCacheKit.setImageByCacheKey(holder.imgProductPic, AdrToolkit.dip2px(60), AdrToolkit.dip2px(60), proRescModel.getProductBigImage(), false);
				}
				// The picture is cleared whenever no cached image was set, so a recycled row never
				// keeps another product's picture.
				if (!result) {
					holder.imgProductPic.setImageBitmap(null);
				}
			} else {
				holder.imgProductPic.setImageBitmap(null);
			}
			
			// 产品名
			holder.tvProductName.setText(basicBO.getProductVulgo());

			if (ArraysUtils.isNotEmpty(mainProductList)) {
				// One dot per rider that ConstantKit finds for this product in the session list; a
				// product with two riders gets two dots.
				int size = ConstantKit.getInsuranceBasicBOAddition(basicBO, mainProductList).size();
				initDots(holder.dotLayout, size);
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tapping the only selected row is refused with a toast, so at least one
					// product stays chosen; any other tap flips the flag and the redraw updates
					// selectProductId.
					if (ArraysUtils.isNotEmpty(mainBasicBOList) && selectProductId.size() == 1 && basicBO.isClicked()) {
						ToastUtils.shortShow(getActivity(), "至少保留一个主险！");
					} else {
						basicBO.setClicked(basicBO.isClicked() ? false : true);
						notifyDataSetChanged();
					}
				}
			});
			// 选择不同显示对应
			if (basicBO.isClicked()) {
				// Bookkeeping lives here rather than in onClick: notifyDataSetChanged redraws the
				// rows, and each redraw adds or removes the row's id to match its flag.
				holder.itemSelect.setVisibility(View.VISIBLE);
				if (!selectProductId.contains(basicBO.getProductId())) {
					selectProductId.add(basicBO.getProductId());
				}
			} else {
				holder.itemSelect.setVisibility(View.INVISIBLE);
				if (selectProductId.contains(basicBO.getProductId())) {
					selectProductId.remove(basicBO.getProductId());
				}
			}
			return convertView;
		}
	}
}
