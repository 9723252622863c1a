/*
 * Shows a grid of insurance products for the account type named by the "title" argument, filtered
 * by tab and by product-type check boxes. Start-up makes two chained requests: the product info
 * list comes back first, and only then is the product set list requested. The second reply is
 * merged with the first into five tab lists. Those lists are kept whole in tempProductInfoMap and
 * filtered copies go into productInfoMap, from which the adapter reads. Tapping a product picture
 * toggles its checked flag on the shared ProductInfoBOEx objects. The tip counter is then
 * recounted, and the save button passes the customer data it was given on to
 * PolicyholderChoiceFragment.
 */
package com.ei.app.fragment.bookShelf.Before;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.install.ProductSetBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.PrecustRelaBOEx;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.dbserve.CacheDBServe;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.fragment.base.BaseCenterSwitchFragment;
import com.ei.app.fragment.customer.PolicyholderChoiceFragment;
import com.ei.app.fragment.setting.PersonalProductBookShelfDetailsFragment;
import com.ei.app.model.ProductResourceModel;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.bean.PrecustomerBOEx;
import com.ei.base.cache.TPImageCacheKit;
import com.sys.util.StringUtils;
import com.sys.util.adr.AdrToolkit;
import com.sys.util.adr.ToastUtils;
import com.sys.util.adr.WidgetsKit;
import com.sys.widgets.button.EIButton;
import com.sys.widgets.progress.ProgressWheel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 功能:按账户类型(标题)筛选的产品书架界面
 */
public class FourAccountProductBookShelfFragment extends
		BaseCenterSwitchFragment implements View.OnClickListener {

	private EIButton btnSave;
	/**
	 * Read from the "argSelectPrecustRelaBOList" argument and only passed on unchanged by the save
	 * button; stays null when the argument is absent.
	 */
	private ArrayList<PrecustRelaBOEx> selectPrecustRelaBOList;
	/**
	 * Panel holding the five type check boxes; the query view open and close overrides show and
	 * hide it.
	 */
	private View productTypelayout;
	private TextView tvTipNum;
	private CheckBox cboxProductTypeHealth, cboxProductTypeElder,
			cboxProductTypeProtection, cboxProductTypeChild,
			cboxProductTypeFinancing;
	private View view;
	private GridView gridImg;
	private GridImgAdapter imgAdapter;
	/**
	 * Tab label to the list currently shown for that tab, after the type filter; selectProductType
	 * replaces entries here.
	 */
	private HashMap<String, List<ProductInfoBOEx>> productInfoMap = new HashMap<String, List<ProductInfoBOEx>>();
	/**
	 * Tab label to the full, unfiltered list for that tab. It is the source every filter pass
	 * reads from, so repeated filtering never loses products.
	 */
	private HashMap<String, List<ProductInfoBOEx>> tempProductInfoMap = new HashMap<String, List<ProductInfoBOEx>>();
	/**
	 * Every product from the info request; the tab lists hold these same objects, so a checked
	 * flag set through any list shows up here.
	 */
	private List<ProductInfoBOEx> productInfoList = new ArrayList<ProductInfoBOEx>();
	List<String> productIdList = new ArrayList<>();
	private PrecustomerBOEx precustomerBOEx;
	/**
	 * Label of the selected tab, used as the key into both maps; it stays empty until a tab is
	 * clicked or the recommend list turns out non-empty.
	 */
	private String positionString = "";
	/**
	 * Taken from the arguments; it must equal one of the three account strings in
	 * onResponsSuccess, or only the recommend tab gets products.
	 */
	private String title;

	/**
	 * These labels double as switch button texts and as map keys, so renaming one changes both.
	 */
	private String pRecommend = "我们的推荐", pAll = "正在销售", pHead = "热度排行", pNewListed = "最新上市",
			pSoonUnder = "即将下线";
	/**
	 * Order of this array is the order of the tabs returned by getSwitchBtn.
	 */
	public String[] str = new String[] { pRecommend, pAll, pHead,
			pNewListed, pSoonUnder };

	/**
	 * Target width of a grid picture in pixels; set in initWidgets and used by the adapter when
	 * loading cached images.
	 */
	private int productPriceWidth;// 图片宽度
	private int productPriceheight;// 图片高度

	/**
	 * Called by the base class to listen on its tab bar; the clicked button's text becomes the new
	 * map key.
	 */
	@Override
	protected SwithBtnOnClickListener getSwithBtnOnClickListener() {
		return new SwithBtnOnClickListener() {

			@Override
			public void onClick(RadioGroup rboxGroups, RadioButton rboxBtly,
					int itemPosition) {
				if (rboxBtly.getText() != null) {

					positionString = rboxBtly.getText().toString();
				}
				// Filtering waits until the adapter exists and the set list reply has filled
				// productInfoMap; before that a tab click only records the label.
				if (imgAdapter != null && !productInfoMap.isEmpty()) {
					selectProductType();
				}
			}
		};
	}

	@Override
	protected String[] getSwitchBtn() {
		return str;
	}

	/**
	 * Builds the list of type codes from the checked boxes and refills the current tab's list from
	 * the unfiltered map. For example, with only health and child checked the list is ["1","4"].
	 * Which products pass is decided by ProductInfoBOEx.judgeProductBookTypeList.
	 */
	private void selectProductType() {
		List<String> productBookTypeList = new ArrayList<String>();
		if (cboxProductTypeHealth.isChecked()
				|| cboxProductTypeElder.isChecked()
				|| cboxProductTypeChild.isChecked()
				|| cboxProductTypeProtection.isChecked()
				|| cboxProductTypeFinancing.isChecked()) {

			if (cboxProductTypeHealth.isChecked()
					&& !productBookTypeList.contains("1")) {
				productBookTypeList
						.add("1");
			}
			if (cboxProductTypeElder.isChecked()
					&& !productBookTypeList.contains("2")) {
				productBookTypeList.add("2");
			}
			if (cboxProductTypeChild.isChecked()
					&& !productBookTypeList.contains("4")) {
				productBookTypeList.add("4");
			}
			if (cboxProductTypeProtection.isChecked()
					&& !productBookTypeList
							.contains("3")) {
				productBookTypeList
						.add("3");
			}
			if (cboxProductTypeFinancing.isChecked()
					&& !productBookTypeList
							.contains("5")) {
				productBookTypeList.add("5");
			}

		} else {
			// No box checked leaves an empty code list, which is handed to the filter as is.
			productBookTypeList.clear();
		}

		// Stops when the current label has no unfiltered list, such as while positionString is
		// still empty.
		if (tempProductInfoMap.get(positionString) == null) {
			return;
		}
		// A fresh list is put in place so the unfiltered lists in tempProductInfoMap are not
		// changed by the loop below.
		productInfoMap.put(positionString, new ArrayList<ProductInfoBOEx>());
		for (int i = 0; i < tempProductInfoMap.get(positionString).size(); i++) {
			ProductInfoBOEx productInfo = tempProductInfoMap.get(positionString)
					.get(i);
			if (productInfo.judgeProductBookTypeList(productBookTypeList)) {
				productInfoMap.get(positionString).add(productInfo);
			}
		}

		imgAdapter.setImgList(productInfoMap.get(positionString));
	}

	@Override
	protected View oninitCenterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fm_four_account_product_bookshelf,
				container, false);
		return view;
	}

	/**
	 * Reads the arguments, finds the views and works out picture sizes; the arguments are read
	 * before the views are looked up.
	 */
	@Override
	protected void initWidgets() {
		super.initWidgets();

		if (getArguments() != null) {
			Bundle argBundle = getArguments();
			title = argBundle.getString("title");
			// A non-blank title hides the more-query icon and shows the title in the switch bar
			// and the tab bar.
			if (StringUtils.isNotBlank(title)) {
				this.imgQueryMore.setVisibility(View.GONE);
				tvSwithTitle.setText(title);
				//将Title设置到TabBar
				this.setTabbarTitle(title);
			}

			if (argBundle.containsKey("argPrecustomerBOEx")) {
				precustomerBOEx = (PrecustomerBOEx) argBundle
						.get("argPrecustomerBOEx");
			}

			if (argBundle.containsKey("argSelectPrecustRelaBOList")) {
				selectPrecustRelaBOList = (ArrayList<PrecustRelaBOEx>) argBundle
						.get("argSelectPrecustRelaBOList");
			}
		} else {
			// Missing arguments mean the fragment has no title or customer to work with, so it
			// shows a toast and goes back.
			ToastUtils.shortShow(getActivity(), "获取数据失败，请重新进入！");
			getActivity().onBackPressed();
		}

		gridImg = (GridView) view.findViewById(R.id.grid_img);
		productTypelayout = view.findViewById(R.id.layout_book_shelf_product_type);

		cboxProductTypeHealth = (CheckBox) view
				.findViewById(R.id.cbox_product_type_health);
		cboxProductTypeElder = (CheckBox) view
				.findViewById(R.id.cbox_product_type_elder);
		cboxProductTypeChild = (CheckBox) view
				.findViewById(R.id.cbox_product_type_child);
		cboxProductTypeProtection = (CheckBox) view
				.findViewById(R.id.cbox_product_type_protection);
		cboxProductTypeFinancing = (CheckBox) view
				.findViewById(R.id.cbox_product_type_financing);

		btnSave = (EIButton) view.findViewById(R.id.btn_save);

		tvTipNum = (TextView) view.findViewById(R.id.tv_tip_num);

		// Height comes straight from a dimension resource, with the fraction dropped.
		productPriceheight = Float.valueOf(
				getResources().getDimension(R.dimen.img_product_setting_height))
				.intValue();
		// Two columns share the screen width after four small margins are removed. With a 1080 px
		// screen and a 20 px margin: 4 × 20 = 80, then (1080 − 80) / 2 = 500 px.
		productPriceWidth = (AdrToolkit.getScreenWidth() - Float.valueOf(
				4 * getResources().getDimension(
						R.dimen.screen_left_right_margin_small)).intValue()) / 2;
	}

	@Override
	protected void initWidgetsEvent() {
		super.initWidgetsEvent();

		// All five boxes start checked, so the first filter pass uses all five type codes.
		cboxProductTypeHealth.setChecked(true);
		cboxProductTypeElder.setChecked(true);
		cboxProductTypeChild.setChecked(true);
		cboxProductTypeProtection.setChecked(true);
		cboxProductTypeFinancing.setChecked(true);

		cboxProductTypeHealth.setOnClickListener(this);
		cboxProductTypeElder.setOnClickListener(this);
		cboxProductTypeChild.setOnClickListener(this);
		cboxProductTypeProtection.setOnClickListener(this);
		cboxProductTypeFinancing.setOnClickListener(this);

		btnSave.setOnClickListener(this);
	}

	/**
	 * The adapter must exist before the request goes out, because the replies write into it.
	 */
	@Override
	protected void initWidgetsData() {
		super.initWidgetsData();
		imgAdapter = new GridImgAdapter(getActivity());
		gridImg.setAdapter(imgAdapter);

		// First of the two chained requests; its reply in onResponsSuccess starts the second.
		ProductRequestServe.queryProductInfoList(this);
	}

	@Override
	public void openQueryView() {
		super.openQueryView();
		productTypelayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void closeQueryView() {
		super.closeQueryView();
		productTypelayout.setVisibility(View.GONE);
	}

	/**
	 * For a check box, its new checked state is already set when this runs, so selectProductType
	 * reads the state after the tap.
	 */
	@Override
	public void onClick(View clickedView) {
		switch (clickedView.getId()) {
		case R.id.cbox_product_type_health:
			selectProductType();
			break;
		case R.id.cbox_product_type_elder:
			selectProductType();
			break;
		case R.id.cbox_product_type_protection:
			selectProductType();
			break;
		case R.id.cbox_product_type_child:
			selectProductType();
			break;
		case R.id.cbox_product_type_financing:
			selectProductType();
			break;
		// Forwards the customer and relation list received in the arguments; either may be null if
		// the caller did not supply it.
		case R.id.btn_save:
			PolicyholderChoiceFragment fragment = new PolicyholderChoiceFragment();

			Bundle argBundle = new Bundle();
			argBundle.putSerializable("argPrecustomerBOEx", precustomerBOEx);
			argBundle.putSerializable("argSelectPrecustRelaBOList",
					selectPrecustRelaBOList);
			fragment.setArguments(argBundle);

			pushFragmentController(fragment);
			break;
		default:
			break;
		}

	}

	/**
	 * Marks products whose id is in the given list as checked and never clears any. It then
	 * redraws the grid and recounts. imgAdapter must already exist, so this is only usable after
	 * initWidgetsData.
	 */
	public void setProductChecked(List<String> productIdList) {
		if (productInfoList != null) {
			for (int i = 0; i < productInfoList.size(); i++) {
				ProductInfoBOEx info = productInfoList.get(i);
				if (productIdList.contains(info.getProductId())) {
					info.setChecked(true);
				}
			}
			imgAdapter.notifyDataSetChanged();
			caluclateTipNum();
		}
	}

	/**
	 * Handles the replies of both chained requests; the product set reply needs productInfoList
	 * filled by the info reply to match ids.
	 */
	@Override
	public void onResponsSuccess(int jsonWhat, Object objRes) {
		super.onResponsSuccess(jsonWhat, objRes);

		switch (jsonWhat) {
		// Matches each product set entry to products by id. Request type 1 places a product in the
		// sale tabs when its account ids contain the id for the title's account. Request type 2
		// places it in the recommend tab with no account check. Each set entry scans every
		// product, and an id listed twice in the reply is added twice.
		case ProductRequestServe.TAG_QUERY_PRODUCT_SET_LIST:

			if (objRes != null) {
				ListBO resultListBo = (ListBO) objRes;
				List<ProductSetBO> productSetBoList = resultListBo.getObjList();
				List<ProductInfoBOEx> productInfoListRecommend = new ArrayList<ProductInfoBOEx>();
				List<ProductInfoBOEx> productInfoListAll = new ArrayList<ProductInfoBOEx>();
				List<ProductInfoBOEx> productInfoListHot = new ArrayList<ProductInfoBOEx>();
				List<ProductInfoBOEx> productInfoListSoon = new ArrayList<ProductInfoBOEx>();// 新品上市
				List<ProductInfoBOEx> productInfoListEnd = new ArrayList<ProductInfoBOEx>();// 即将下线
				if (productSetBoList != null && !productSetBoList.isEmpty()) {

					for (ProductSetBO product : productSetBoList) {
						if (product.getRequestType() != null
								&& product.getRequestType() == 1) {
							for (int i = 0; i < productInfoList.size(); i++) {
								ProductInfoBOEx bo = productInfoList.get(i);
								if (bo.getProductId().equals(
										product.getProductId())) {
									// The three account branches differ only in the ConstantKit
									// account id they look for.
									if (StringUtils.isEquals(title, "杠杆账户")) {
										if (getFourAccountTypeList(
												bo.getAccountId()).contains(
												ConstantKit.accountIdFromLever)) {
											productInfoListAll.add(bo);
											// Hot and new-listed products also need their time
											// set, because those lists are sorted by that time
											// below.
											if (bo.getIsHead() != null
													&& bo.getIsHead() == 1) {
												if (bo.getProductHeadTime() != null) {
													productInfoListHot.add(bo);
												}
											}
											if (bo.getIsNewListed() != null
													&& bo.getIsNewListed() == 1) {
												if (bo.getProductSoonTime() != null) {
													productInfoListSoon.add(bo);
												}
											}
											// Soon-under products need only the flag; this list is
											// left in reply order.
											if (bo.getIsSoonUnder() != null
													&& bo.getIsSoonUnder() == 1) {
												productInfoListEnd.add(bo);
											}
										}
									} else if (StringUtils.isEquals(title,
											"投资收益账户")) {
										if (getFourAccountTypeList(
												bo.getAccountId()).contains(
												ConstantKit.accountIdFromInvest)) {
											productInfoListAll.add(bo);
											if (bo.getIsHead() != null
													&& bo.getIsHead() == 1) {
												if (bo.getProductHeadTime() != null) {
													productInfoListHot.add(bo);
												}
											}
											if (bo.getIsNewListed() != null
													&& bo.getIsNewListed() == 1) {
												if (bo.getProductSoonTime() != null) {
													productInfoListSoon.add(bo);
												}
											}
											if (bo.getIsSoonUnder() != null
													&& bo.getIsSoonUnder() == 1) {
												productInfoListEnd.add(bo);
											}
										}
									} else if (StringUtils.isEquals(title,
											"长期收益账户")) {
										if (getFourAccountTypeList(
												bo.getAccountId()).contains(
												ConstantKit.accountIdFromLong)) {
											productInfoListAll.add(bo);
											if (bo.getIsHead() != null
													&& bo.getIsHead() == 1) {
												if (bo.getProductHeadTime() != null) {
													productInfoListHot.add(bo);
												}
											}
											if (bo.getIsNewListed() != null
													&& bo.getIsNewListed() == 1) {
												if (bo.getProductSoonTime() != null) {
													productInfoListSoon.add(bo);
												}
											}
											if (bo.getIsSoonUnder() != null
													&& bo.getIsSoonUnder() == 1) {
												productInfoListEnd.add(bo);
											}
										}
									}
								}
							}
						} else if (product.getRequestType() != null
								&& product.getRequestType() == 2) {
							// Recommended products skip the title's account check.
							for (int i = 0; i < productInfoList.size(); i++) {
								ProductInfoBOEx bo = productInfoList.get(i);
								if (bo.getProductId().equals(
										product.getProductId())) {
									productInfoListRecommend.add(bo);
								}
							}
						}

					}
					// Sorting uses the comparators defined in ProductInfoBOEx.
					Collections.sort(productInfoListHot,
							ProductInfoBOEx.getSortByHeadTime());
					Collections.sort(productInfoListSoon,
							ProductInfoBOEx.getSortBySoonTime());
					productInfoMap.put(pRecommend, productInfoListRecommend);
					productInfoMap.put(pAll, productInfoListAll);
					productInfoMap.put(pHead, productInfoListHot);
					productInfoMap.put(pNewListed, productInfoListSoon);
					productInfoMap.put(pSoonUnder, productInfoListEnd);
					// The lists are shared by reference between both maps until selectProductType
					// swaps in a filtered copy.
					tempProductInfoMap.clear();
					tempProductInfoMap.putAll(productInfoMap);
					// With nothing recommended, the switch bar is rebuilt without that tab and the
					// grid opens on the on-sale list.
					if(productInfoListRecommend.size()==0){
						String[] getStr=new String[]{pAll,pHead,pNewListed,pSoonUnder};
						super.updateSwitchBtn(getStr);
						imgAdapter.setImgList(productInfoMap.get(pAll));
					}else{
						// Setting the label here lets the first type filter act on the recommend
						// tab.
						positionString = pRecommend;
						imgAdapter.setImgList(productInfoMap.get(pRecommend));
					}
				}
			}
			break;
		// Stores the full product list, then requests the product set list that sorts it into
		// tabs.
		case ProductRequestServe.TAG_QUERY_PRODUCT_INFO_LIST:

			if (objRes != null) {
				ListBO listBO = (ListBO) objRes;
				productInfoList = listBO.getObjList();

				ProductRequestServe.queryProductSetList(this);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Splits a comma-separated id string into its parts, keeping any spaces; "a,b" gives
	 * ["a","b"], and null gives an empty list.
	 */
	public List<String> getFourAccountTypeList(String accountID) {
		List<String> fourAccountTypeList=new ArrayList<String>();
		if (accountID != null) {
			String[] temp = accountID.split(",");
			for (int i = 0; i < temp.length; i++) {
				fourAccountTypeList.add(temp[i]);
			}
		}
		return fourAccountTypeList;
	}

	/**
	 * 计算所选的产品的个数
	 */
	private void caluclateTipNum() {

		// Counts over all products, not only the visible tab, so picks in other tabs or removed by
		// the filter still count.
		int num = 0;

		for (int i = 0; i < productInfoList.size(); i++) {

			ProductInfoBOEx info = productInfoList.get(i);

			if (info.isChecked()) {
				num += 1;
			}
		}

		WidgetsKit.setTipNum(tvTipNum, num + "");
	}

	/**
	 * Copies the clicked product's checked flag onto every entry in productInfoList with the same
	 * product id.
	 */
	private void changeTempProductList(ProductInfoBOEx productInfo) {
		if (productInfoList != null) {
			for (int i = 0; i < productInfoList.size(); i++) {

				if (productInfo.getProductId().equals(
						productInfoList.get(i).getProductId())) {
					productInfoList.get(i).setChecked(productInfo.isChecked());
				}
			}
		}
	}

	/**
	 * Draws one tab's products. Binding a row also adds the product to the application's session
	 * car when it is checked, and removes it when it is not.
	 */
	class GridImgAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		/**
		 * Shadows the outer productInfoList; inside the adapter it means the list being shown.
		 */
		private List<ProductInfoBOEx> productInfoList = new ArrayList<ProductInfoBOEx>();

		public GridImgAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Keeps the given list object itself, so later changes to that list appear on the next
		 * redraw.
		 */
		public void setImgList(List<ProductInfoBOEx> productInfoList) {
			this.productInfoList = productInfoList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return productInfoList == null ? 0 : productInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return productInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are disabled, so the grid gives no item clicks; taps reach only the picture and
		 * detail icon listeners set in getView.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		/**
		 * Each field of a recycled row is set on every bind, so nothing carries over from the
		 * product it showed before.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.el_grid_image, null);
				holder = new ViewHolder();
				holder.imgProductPic = (ImageView) convertView
						.findViewById(R.id.img_product_pic);
				holder.imgProductLayerPic = (ImageView) convertView
						.findViewById(R.id.img_product_layer_pic);
				holder.tvProductName = (TextView) convertView
						.findViewById(R.id.tv_product_name);

				holder.imgProductDetailsIcon = (ImageView) convertView
						.findViewById(R.id.img_product_details);
				holder.imgProductDownloadIcon = (ImageView) convertView
						.findViewById(R.id.img_product_download);
				holder.progDownload = (ProgressWheel) convertView
						.findViewById(R.id.prog_download);
				holder.imgProductUpdataIcon = (ImageView) convertView
						.findViewById(R.id.img_product_update);
				holder.imgProductLimitSell = (ImageView) convertView
						.findViewById(R.id.img_product_limit_sell_pic);
				holder.imgProductTopLeftCorner = (ImageView) convertView
						.findViewById(R.id.img_product_top_left_corner);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Download, update and progress views are always hidden here.
			holder.imgProductDetailsIcon.setVisibility(View.VISIBLE);
			holder.imgProductDownloadIcon.setVisibility(View.GONE);
			holder.imgProductUpdataIcon.setVisibility(View.GONE);
			holder.progDownload.setVisibility(View.GONE);

			final ProductInfoBOEx productInfo = productInfoList.get(position);
			holder.tvProductName.setText(productInfo.getProductVulgo());

			// 显示产品图片

			ProductResourceModel proRescModel = EIDBServe
					.loadProRescModel(productInfo.getProductId());
			// Without a resource model or with an incomplete one, the details icon is hidden and
			// cannot be tapped.
			if (proRescModel != null) {
				boolean result = false;
				if (proRescModel.getProductBigImage() != null) {
					result = TPImageCacheKit.setImageByCacheKey(
							holder.imgProductPic, productPriceWidth,
							productPriceheight,
							proRescModel.getProductBigImage(), false);
				}
				// 若图片加载失败，则清空图片
				if (!result) {
					holder.imgProductPic.setImageBitmap(null);
				}
				if (1 == proRescModel.getIsCompleted()) {
					holder.imgProductDetailsIcon.setVisibility(View.VISIBLE);
				} else {
					holder.imgProductDetailsIcon.setVisibility(View.GONE);
				}
			} else {
				holder.imgProductPic.setImageBitmap(null);
				holder.imgProductDetailsIcon.setVisibility(View.GONE);
			}

			// 产品详情
			holder.imgProductDetailsIcon
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PersonalProductBookShelfDetailsFragment productDetailsFragment = new PersonalProductBookShelfDetailsFragment();
							Bundle bundle = new Bundle();
							bundle.putString("productId",
									productInfo.getProductId());
							bundle.putString("productName",
									productInfo.getProductName());
							bundle.putBoolean("isAllowAddProd", false);
							productDetailsFragment.setArguments(bundle);
							pushFragmentController(productDetailsFragment);
						}
					});

			// 产品限售标识
			if (productInfo.getIsLimit() != null && productInfo.getIsLimit() == 1) {
				holder.imgProductLimitSell.setVisibility(View.VISIBLE);
			} else {
				holder.imgProductLimitSell.setVisibility(View.GONE);
			}

			// 产品状态标识
			if (productInfo.getIsStop() != null &&productInfo.getIsStop() == 1) {
				// Badge priority is: stopped hides it, then hot, new, soon under, soon listed, and
				// otherwise none.
				holder.imgProductTopLeftCorner.setVisibility(View.GONE);
			} else if (productInfo.getIsHead() != null 
					&& productInfo.getIsHead() == 1) {
				holder.imgProductTopLeftCorner
						.setBackgroundResource(R.drawable.book_shelf_hot);
				holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
			} else if (productInfo.getIsNewListed() != null
					&& productInfo.getIsNewListed() == 1) {
				holder.imgProductTopLeftCorner
						.setBackgroundResource(R.drawable.book_shelf_new);
				holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
			} else if (productInfo.getIsSoonUnder() != null
					&& productInfo.getIsSoonUnder() == 1) {
				holder.imgProductTopLeftCorner
						.setBackgroundResource(R.drawable.book_shelf_down);
				holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
			} else if (productInfo.getIsSoonListed() != null
					&& productInfo.getIsSoonListed() == 1) {
				holder.imgProductTopLeftCorner
						.setBackgroundResource(R.drawable.book_shelf_up);
				holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
			} else {
				holder.imgProductTopLeftCorner.setVisibility(View.GONE);
			}

			// The toggle changes the shared product object, redraws the grid, copies the flag to
			// productInfoList, and then recounts.
			holder.imgProductPic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					productInfo.setChecked(!productInfo.isChecked());
					imgAdapter.notifyDataSetChanged();
					changeTempProductList(productInfo);
					caluclateTipNum();
				}
			});

			// Runs on every bind, so a checked product is added to the session car and its
			// attached insurance looked up each time its row is drawn.
			if (productInfo.isChecked()) {
				holder.imgProductLayerPic.setVisibility(View.VISIBLE);

				EIApplication.getInstance().addMainProduct2SessionCar(
						productInfo.getProductId());
				//查询其附加保险的信息
				CacheDBServe.findAttachInsurance(productInfo.getProductId());
				
			} else {
				holder.imgProductLayerPic.setVisibility(View.GONE);

				EIApplication.getInstance().delMainProductInSessionCar(
						productInfo.getProductId());

			}

			return convertView;
		}

		/**
		 * Cached in each row's tag by getView so recycled rows skip the view lookups.
		 */
		private class ViewHolder {
			public ImageView imgProductPic;
			public ImageView imgProductLayerPic;
			public TextView tvProductName;

			public ImageView imgProductDetailsIcon, imgProductDownloadIcon;
			private ImageView imgProductUpdataIcon, imgProductLimitSell,
					imgProductTopLeftCorner;
			private ProgressWheel progDownload;
		}
	}
}
