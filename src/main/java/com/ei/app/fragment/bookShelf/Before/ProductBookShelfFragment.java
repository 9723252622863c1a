/*
 * Shows products as an image grid the user can tick, grouped into named categories. Loading is a
 * two-step chain: initWidgetsData asks for the product list, whose reply (tag 702) stores it and
 * asks for the product set records, whose reply (tag 701) sorts matching products into category
 * lists in productInfoMap, with a copy in tempProductInfoMap. Messages 0 to 5 switch the grid to
 * one category and message 6 filters a category by type. Fragment and adapter share the same
 * product objects, so a tick made in the grid is seen by productInfoList, the tip count and the
 * session car that getView updates while drawing.
 */
package com.ei.app.fragment.bookShelf.Before;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.install.ProductSetBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.fragment.planning.ProductPlannigFragment;
import com.ei.app.fragment.setting.PersonalProductBookShelfDetailsFragment;
import com.ei.app.model.ProductResourceModel;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.fragment.TPBaseFragment;
import com.lidroid.xutils.util.LogUtils;
import com.sys.util.adr.AdrToolkit;
import com.sys.util.adr.WidgetsKit;
import com.sys.widgets.button.EIButton;
import com.sys.widgets.progress.ProgressWheel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductBookShelfFragment extends TPBaseFragment {
	private View view;
	private GridView gridImg;
	private GridImgAdapter imgAdapter;
	private EIButton btnSave;
	/**
	 * Pixel size for product images, set in initWidgets and passed to the image cache in getView.
	 */
	private int productPriceWidth;
	private int productPriceheight;
	private TextView tvTipNum;

	/**
	 * Category key to the products currently shown for it; message 6 can replace an entry with a
	 * filtered list.
	 */
	private HashMap<String, List<ProductInfoBOEx>> productInfoMap = new HashMap<String, List<ProductInfoBOEx>>();
	/**
	 * Unfiltered copy of the category map taken after tag 701, so message 6 always filters from
	 * the full category and not from an earlier filtered result.
	 */
	private HashMap<String, List<ProductInfoBOEx>> tempProductInfoMap = new HashMap<String, List<ProductInfoBOEx>>();
	/**
	 * Full product list from tag 702; its objects are the same ones placed in the category lists,
	 * so a checked flag set through either is seen by both.
	 */
	private List<ProductInfoBOEx> productInfoList = new ArrayList<ProductInfoBOEx>();
	/**
	 * These six strings are map keys for the category lists; onResponsSuccess and onReceiveMessage
	 * must use the same fields.
	 */
	private String productAll = "正在销售";
	private String productHead = "热度排行";
	private String productNew = "最新上市";
	private String productSoonUnder = "即将下线";
	private String productSoonListed = "即将上市";
	private String productStop = "已下线";

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fm_product_bookshelf, container, false);
		return view;
	}

	@Override
	protected void initWidgets() {
		super.initWidgets();
		LogUtils.i("ProductBookShelfFragment");

		gridImg = (GridView) view.findViewById(R.id.grid_img);
		btnSave = (EIButton) view.findViewById(R.id.btn_save);
		tvTipNum = (TextView) view.findViewById(R.id.tv_tip_num);

		// Float.valueOf(...).intValue() truncates the dimension to whole pixels.
		productPriceheight = Float.valueOf(getResources().getDimension(R.dimen.img_product_setting_height)).intValue();
		// Two columns: four small margins are subtracted and the rest halved, e.g. a 1080 px
		// screen with a 20 px margin gives (1080 - 80) / 2 = 500.
		productPriceWidth = (AdrToolkit.getScreenWidth() - Float.valueOf(4 * getResources().getDimension(R.dimen.screen_left_right_margin_small)).intValue()) / 2;

	}

	@Override
	protected void initWidgetsEvent() {
		super.initWidgetsEvent();

		// The adapter is created here, so the 701 handler and setProductChecked depend on this
		// step having run before the responses arrive.
		imgAdapter = new GridImgAdapter(getActivity());
		gridImg.setAdapter(imgAdapter);

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No product data is passed along; ticked product ids are kept in the session car
				// through getView.
				setCenterSlideFragment(new ProductPlannigFragment());
				openCenterSlideMenu();
			}
		});
	}

	@Override
	protected void initWidgetsData() {
		super.initWidgetsData();
		// Starts the load chain; the reply comes back to onResponsSuccess with tag 702.
		ProductRequestServe.queryProductInfoList(this);
	}

	/**
	 * Counts ticks over the full product list, not just the shown category, e.g. two ticked hot
	 * products and one ticked stopped product give 3.
	 */
	private void caluclateTipNum() {
		int num = 0;
		for (int i = 0; i < productInfoList.size(); i++) {
			ProductInfoBOEx info = productInfoList.get(i);
			if (info.isChecked()) {
				num++;
			}
		}
		WidgetsKit.setTipNum(tvTipNum, num + "");
	}

	/**
	 * 点击时，同步产品列表中对应产品的选中状态
	 */
	private void changeTempProductList(ProductInfoBOEx productInfo) {
		// Matching by product id rather than by object keeps every entry with that id in step,
		// even one that is a separate object.
		if (productInfoList != null) {
			for (int i = 0; i < productInfoList.size(); i++) {
				if (productInfo.getProductId().equals(productInfoList.get(i).getProductId())) {
					productInfoList.get(i).setChecked(productInfo.isChecked());
				}
			}
		}
	}

	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		super.onResponsSuccess(actionTag, resData);
		switch (actionTag) {

		// Tag 702 must come first: it fills productInfoList, which the 701 handler searches, and
		// the set list query is sent only once the list is stored.
		case 702:
			// 拿到产品列表信息
			if (resData != null) {
				ListBO listBO = (ListBO) resData;
				productInfoList = listBO.getObjList();
				ProductRequestServe.queryProductSetList(this);
			}
			break;
		// Tag 701 builds the category lists only if at least one set record comes back; otherwise
		// the maps and grid stay as they were.
		case 701:
			/** 存放产品的有效维护记录列表 */
			if (resData != null) {
				ListBO resultListBo = (ListBO) resData;

				// 每个不同的产品维护记录信息bo
				List<ProductSetBO> productSetBoList = resultListBo.getObjList();

				// 存放不同类型产品包的集合
				List<ProductInfoBOEx> productInfoListAll = new ArrayList<ProductInfoBOEx>();
				List<ProductInfoBOEx> productInfoListSoonArrival = new ArrayList<ProductInfoBOEx>();
				List<ProductInfoBOEx> productInfoListHotSort = new ArrayList<ProductInfoBOEx>();
				List<ProductInfoBOEx> productInfoListNewArrival = new ArrayList<ProductInfoBOEx>();
				List<ProductInfoBOEx> productInfoListSoonEnd = new ArrayList<ProductInfoBOEx>();
				List<ProductInfoBOEx> productInfoListEnd = new ArrayList<ProductInfoBOEx>();

				if (productSetBoList != null && !productSetBoList.isEmpty()) {
					for (ProductSetBO product : productSetBoList) {

						// Only records with request type 1 count; each is matched by id against
						// the full list, and one product can land in several categories.
						if (product.getRequestType() != null && product.getRequestType() == 1) {
							for (int i = 0; i < productInfoList.size(); i++) {
								ProductInfoBOEx bo = productInfoList.get(i);
								if (bo.getProductId().equals(product.getProductId())) {
									if (bo.getIsSoonListed() != null && bo.getIsSoonListed() == 1) {
										productInfoListSoonArrival.add(bo);
									}
									// Hot and new entries also need their time field, since the
									// comparators below sort on those times.
									if (bo.getIsHead() != null && bo.getIsHead() == 1 && bo.getProductHeadTime() != null) {
										productInfoListHotSort.add(bo);
									}
									if (bo.getIsNewListed() != null && bo.getIsNewListed() == 1 && bo.getProductSoonTime() != null) {
										productInfoListNewArrival.add(bo);
									}
									if (bo.getIsSoonUnder() != null && bo.getIsSoonUnder() == 1) {
										productInfoListSoonEnd.add(bo);
									}
									if (bo.getIsStop() != null && bo.getIsStop() == 1) {
										productInfoListEnd.add(bo);
									}
									// The main list takes products that are neither soon listed
									// nor stopped, a null flag counting as 0; a soon-under product
									// with both flags null therefore appears here and in the
									// soon-under list.
									if ((bo.getIsSoonListed() == null || bo.getIsSoonListed() == 0) && (bo.getIsStop() == null || bo.getIsStop() == 0)) {
										productInfoListAll.add(bo);
									}
								}
							}
						}
					}
					Collections.sort(productInfoListHotSort, ProductInfoBOEx.getSortByHeadTime());
					Collections.sort(productInfoListNewArrival, ProductInfoBOEx.getSortBySoonTime());
					productInfoMap.put(productAll, productInfoListAll);
					productInfoMap.put(productSoonListed, productInfoListSoonArrival);
					productInfoMap.put(productHead, productInfoListHotSort);
					productInfoMap.put(productNew, productInfoListNewArrival);
					productInfoMap.put(productSoonUnder, productInfoListSoonEnd);
					productInfoMap.put(productStop, productInfoListEnd);

					// putAll copies list references, so both maps point to the same lists until
					// message 6 puts a new list into productInfoMap.
					tempProductInfoMap.clear();
					tempProductInfoMap.putAll(productInfoMap);
					// The grid starts on the main category.
					imgAdapter.setImgList(productInfoMap.get(productAll));

					// 设置当前checked
					List<String> sessionCarMainProductList = EIApplication.getInstance().getSessionCarMainProductList();
					// Restores ticks from the ids held in the session car; this redraws the grid
					// and updates the tip count.
					setProductChecked(sessionCarMainProductList);
				}
			}
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onReceiveMessage(int msgWhat, Object msg) {
		super.onReceiveMessage(msgWhat, msg);
		switch (msgWhat) {
		case 0:
			// Messages 0 to 5 each pick one category; they do nothing until tag 701 has filled the
			// map.
			if (imgAdapter != null && !productInfoMap.isEmpty()) {
				imgAdapter.setImgList(productInfoMap.get(productAll));
			}
			break;
		case 1:
			if (imgAdapter != null && !productInfoMap.isEmpty()) {
				imgAdapter.setImgList(productInfoMap.get(productHead));
			}
			break;
		case 2:
			if (imgAdapter != null && !productInfoMap.isEmpty()) {
				imgAdapter.setImgList(productInfoMap.get(productNew));
			}
			break;
		case 3:
			if (imgAdapter != null && !productInfoMap.isEmpty()) {
				imgAdapter.setImgList(productInfoMap.get(productSoonUnder));
			}
			break;
		case 4:
			if (imgAdapter != null && !productInfoMap.isEmpty()) {
				imgAdapter.setImgList(productInfoMap.get(productSoonListed));
			}
			break;
		case 5:
			if (imgAdapter != null && !productInfoMap.isEmpty()) {
				imgAdapter.setImgList(productInfoMap.get(productStop));
			}
			break;

		// Message 6 carries a map with the category key under "position" and a type list under
		// "typeList", and rebuilds that category from the unfiltered copy, keeping products that
		// judgeProductBookTypeList accepts.
		case 6:
			if (msg instanceof Map) {
				Map<String, Object> map = (Map<String, Object>) msg;
				String positionString = (String) map.get("position");
				List<String> productBookTypeList = (List<String>) map.get("typeList");

				// A new empty list goes in first, so a key with no unfiltered copy ends up empty
				// instead of keeping its old contents.
				productInfoMap.put(positionString, new ArrayList<ProductInfoBOEx>());
				List<ProductInfoBOEx> list = tempProductInfoMap.get(positionString);
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						ProductInfoBOEx productInfo = tempProductInfoMap.get(positionString).get(i);
						if (productInfo.judgeProductBookTypeList(productBookTypeList)) {
							productInfoMap.get(positionString).add(productInfo);
						}
					}
				}
				// The grid switches to the filtered category even if another category was shown
				// before.
				imgAdapter.setImgList(productInfoMap.get(positionString));
			}
			break;
		}
	}

	/**
	 * Grid adapter over whichever list was set last; setImgList stores the caller's list itself,
	 * so flag changes on its items reach the fragment's lists.
	 */
	class GridImgAdapter extends BaseAdapter {
		private List<ProductInfoBOEx> productInfoList = new ArrayList<ProductInfoBOEx>();
		private LayoutInflater inflater;

		public GridImgAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void setImgList(List<ProductInfoBOEx> productInfoList) {
			this.productInfoList = productInfoList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list shows no cells.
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
		 * Every cell is disabled, so the grid delivers no item clicks; ticking and opening details
		 * go through listeners on the images set in getView.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// New cells are inflated once and their child views cached in a holder tag; recycled
			// cells reuse that holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.el_grid_image, null);
				holder = new ViewHolder();
				holder.imgProductPic = (ImageView) convertView.findViewById(R.id.img_product_pic);
				holder.imgProductLayerPic = (ImageView) convertView.findViewById(R.id.img_product_layer_pic);
				holder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
				holder.imgProductDetailsIcon = (ImageView) convertView.findViewById(R.id.img_product_details);
				holder.imgProductDownloadIcon = (ImageView) convertView.findViewById(R.id.img_product_download);
				holder.progDownload = (ProgressWheel) convertView.findViewById(R.id.prog_download);
				holder.imgProductUpdataIcon = (ImageView) convertView.findViewById(R.id.img_product_update);
				holder.imgProductLimitSell = (ImageView) convertView.findViewById(R.id.img_product_limit_sell_pic);
				holder.imgProductTopLeftCorner = (ImageView) convertView.findViewById(R.id.img_product_top_left_corner);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The download icon is hidden on every bind, whatever the product.
			holder.imgProductDownloadIcon.setVisibility(View.GONE);
			final ProductInfoBOEx productInfo = productInfoList.get(position);
			holder.tvProductName.setText(productInfo.getProductVulgo());

			// The picture comes from the product's stored resource record; when the record, image
			// key or cache lookup is missing, the bitmap is cleared so a recycled cell shows no
			// earlier product's image.
			ProductResourceModel proRescModel = EIDBServe.loadProRescModel(productInfo.getProductId());
			if (proRescModel != null) {
				boolean result = false;
				if (proRescModel.getProductBigImage() != null) {
					result = TPImageCacheKit.setImageByCacheKey(holder.imgProductPic, productPriceWidth, productPriceheight, proRescModel.getProductBigImage(), false);
				}
				if (!result) {
					holder.imgProductPic.setImageBitmap(null);
				}
				// The details icon shows only when the resource record has isCompleted equal to 1.
				if (1 == proRescModel.getIsCompleted()) {
					holder.imgProductDetailsIcon.setVisibility(View.VISIBLE);
				} else {
					holder.imgProductDetailsIcon.setVisibility(View.GONE);
				}
			} else {
				holder.imgProductPic.setImageBitmap(null);
				holder.imgProductDetailsIcon.setVisibility(View.GONE);
			}

			// The listener is set on each bind so it refers to this cell's current product.
			holder.imgProductDetailsIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PersonalProductBookShelfDetailsFragment productDetailsFragment = new PersonalProductBookShelfDetailsFragment();
					Bundle bundle = new Bundle();
					bundle.putString("productId", productInfo.getProductId());
					bundle.putString("productName", productInfo.getProductName());
					productDetailsFragment.setArguments(bundle);
					pushFragmentController(productDetailsFragment);
				}
			});

			if (productInfo.getIsLimit() != null && productInfo.getIsLimit() == 1) {
				holder.imgProductLimitSell.setVisibility(View.VISIBLE);
			} else {
				holder.imgProductLimitSell.setVisibility(View.GONE);
			}
			// Stopped products get no corner badge; otherwise the first matching flag wins in the
			// order hot, new, soon under, soon listed, e.g. a product flagged both hot and new
			// shows the hot badge.
			if (productInfo.getIsStop() != null && productInfo.getIsStop() == 1) {
				holder.imgProductTopLeftCorner.setVisibility(View.GONE);
			} else {
				if (productInfo.getIsHead() != null && productInfo.getIsHead() == 1) {
					holder.imgProductTopLeftCorner.setBackgroundResource(R.drawable.book_shelf_hot);
					holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
				} else if (productInfo.getIsNewListed() != null && productInfo.getIsNewListed() == 1) {
					holder.imgProductTopLeftCorner.setBackgroundResource(R.drawable.book_shelf_new);
					holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
				} else if (productInfo.getIsSoonUnder() != null && productInfo.getIsSoonUnder() == 1) {
					holder.imgProductTopLeftCorner.setBackgroundResource(R.drawable.book_shelf_down);
					holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
				} else if (productInfo.getIsSoonListed() != null && productInfo.getIsSoonListed() == 1) {
					holder.imgProductTopLeftCorner.setBackgroundResource(R.drawable.book_shelf_up);
					holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
				} else {
					holder.imgProductTopLeftCorner.setVisibility(View.GONE);
				}
			}

			/**
			 * 图片点击事件
			 */
			holder.imgProductPic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the tick, then redraws so the overlay and session car follow, syncs
					// the full list by id and recounts the tip number.
					productInfo.setChecked(!(productInfo.isChecked()));
					notifyDataSetChanged();
					changeTempProductList(productInfo);
					caluclateTipNum();
				}
			});

			// Drawing a cell also writes its tick to the session car, adding ticked ids and
			// removing unticked ones; only cells that get drawn are synced this way.
			if (productInfo.isChecked()) {
				holder.imgProductLayerPic.setVisibility(View.VISIBLE);
				EIApplication.getInstance().addMainProduct2SessionCar(productInfo.getProductId());
			} else {
				holder.imgProductLayerPic.setVisibility(View.GONE);
				EIApplication.getInstance().delMainProductInSessionCar(productInfo.getProductId());
			}

			return convertView;
		}

		/**
		 * Cached child views of one grid cell, kept in the cell's tag.
		 */
		private class ViewHolder {
			public ImageView imgProductPic;
			public ImageView imgProductLayerPic;
			public TextView tvProductName;
			public ImageView imgProductDetailsIcon;
			public ImageView imgProductDownloadIcon;
			private ImageView imgProductUpdataIcon;
			private ProgressWheel progDownload;
			private ImageView imgProductLimitSell;
			private ImageView imgProductTopLeftCorner;
		}
	}

	/**
	 * Only sets ticks, never clears them; productIdList must not be null once the product list has
	 * entries. The redraw that follows runs getView, which writes the ticks back into the session
	 * car.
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

}
