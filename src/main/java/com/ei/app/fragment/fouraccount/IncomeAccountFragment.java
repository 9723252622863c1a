/*
 * Lists products that belong to the SDZH03 account in a UITableView, with a footer row that opens
 * a product list screen. initWidgetsData creates the adapter, adds the footer, computes the
 * product image size and starts the product query. onResponsSuccess handles action tag 702: it
 * sorts the returned products, keeps those whose fourAccount codes include SDZH03 in proLists, and
 * refreshes the adapter. The adapter draws its rows from proLists, and the footer click passes
 * that same list on to the next screen.
 */
package com.ei.app.fragment.fouraccount;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.fragment.planning.revision.TPProductList;
import com.ei.app.model.ProductResourceModel;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.fragment.TPBaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sys.util.adr.AdrToolkit;
import com.sys.widgets.progress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class IncomeAccountFragment extends TPBaseFragment {

	/**
	 * Filled by ViewUtils.inject in oninitCenterView, so it is null before that call.
	 */
	@ViewInject(R.id.uitabviewCollect)
	private UITableView uitabviewCollect;

	private LinearLayout layout = null;
	private TPProductList proList = null;

	private IncomeAccountAdapter mLever;
	private View view;
	/**
	 * Filtered products shown in the list; the same list object is put into the footer's
	 * navigation bundle.
	 */
	private ArrayList<ProductInfoBOEx> proLists = new ArrayList<ProductInfoBOEx>();
	private List<String> productId = new ArrayList<String>();
	/**
	 * Full product list from the latest response, replaced on each response.
	 */
	private ArrayList<ProductInfoBOEx> productInfoList = new ArrayList<ProductInfoBOEx>();
	private LayoutInflater mInflater;
	/**
	 * Target size used when loading product pictures from the image cache.
	 */
	private int productPriceWidth;
	private int productPriceheight;

	@Override
	protected View oninitCenterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// Inflated against the container without attaching it; the base fragment receives the
		// returned view.
		view = inflater.inflate(R.layout.leverage_account_fragment, container,
				false);
		mInflater = inflater;
		ViewUtils.inject(this, view);

		return view;
	}

	@Override
	protected void initWidgetsEvent() {
		super.initWidgetsEvent();

	}

	@Override
	protected void initWidgetsData() {
		super.initWidgetsData();
		mLever = new IncomeAccountAdapter();

		addFootView();
		uitabviewCollect.setAdapter(mLever);
		uitabviewCollect.setEnableSlide(false);// 关闭滑动删除

		// Height comes from a dimension resource, truncated to whole pixels.
		productPriceheight = Float.valueOf(
				getResources().getDimension(R.dimen.img_product_setting_height))
				.intValue();

		// Half of the screen width left after four small margins, e.g. a 1080px screen with 16px
		// margins gives (1080 − 64) / 2 = 508.
		productPriceWidth = (AdrToolkit.getScreenWidth() - Float.valueOf(
				4 * getResources().getDimension(
						R.dimen.screen_left_right_margin_small)).intValue()) / 2;


		// Starts the product query; the list is filled only when onResponsSuccess receives action
		// tag 702.
		ProductRequestServe.queryProductInfoList1(this);
	}

	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		super.onResponsSuccess(actionTag, resData);

		switch (actionTag) {

		case 702:
			productInfoList.clear();
			proLists.clear();
			ListBO listBO = (ListBO) resData;
			// The response list is reordered by ProductInfoBOEx.getSortHotList before filtering,
			// so proLists keeps that order.
			productInfoList = (ArrayList<ProductInfoBOEx>) listBO.getObjList();
			productInfoList = ProductInfoBOEx.getSortHotList(productInfoList);

			// 筛选四账户中包含 SDZH03 的产品
			for (int i = 0; i < productInfoList.size(); i++) {
				// A product is kept if any of its fourAccount codes equals "SDZH03"; the break
				// stops at the first match, so a product is added only once even if the code
				// repeats.
				if (productInfoList.get(i).getFourAccount() != null
						&& productInfoList.get(i).getFourAccount().size() > 0) {
					for (int j = 0; j < productInfoList.get(i).getFourAccount()
							.size(); j++) {
						if (productInfoList.get(i).getFourAccount().get(j)
								.equals("SDZH03")) {
							proLists.add(productInfoList.get(i));
							break;
						}
					}
				}
			}
			// Refreshes rows, since rowsInSection reads proLists directly.
			mLever.notifyDataSetChanged();
			break;

		}

	}

	/**
	 * 
	 * @方法名称 ：addFootView
	 * @描述 ：列表底部添加产品入口
	 */
	private void addFootView() {
		// Only one footer is added, even if this runs more than once.
		if (uitabviewCollect.getFooterViewsCount() == 0) {
			layout = new LinearLayout(getActivity());
			// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1,
					-2);
			layout.setLayoutParams(params);
			layout.setGravity(Gravity.CENTER);
			int paddingSlides = AdrToolkit.dip2px(30);
			layout.setPadding(paddingSlides, paddingSlides, paddingSlides,
					paddingSlides);
			layout.setBackgroundResource(R.drawable.book_case);
			// One TPProductList instance is reused for every click, with its arguments replaced
			// each time.
			proList = new TPProductList();
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// The next screen receives the entrance tag "IncomeAccount" and the current
					// filtered product list.
					bundle.putString("entrance", "IncomeAccount");
					bundle.putSerializable("productInfoBOEx", proLists);
					proList.setArguments(bundle);
					pushFragmentController(proList);
				}
			});

			TextView tv = new TextView(getActivity());
			tv.setTextColor(getResources().getColor(R.color.grays));
			tv.setTextSize(21);
			tv.setText("添加账户推荐产品");
			tv.setGravity(Gravity.CENTER_VERTICAL);
			Drawable d = getActivity().getResources().getDrawable(
					R.drawable.product_plan_type_add_selectsz);
			int wh = AdrToolkit.dip2px(40f);
			// setCompoundDrawables draws only within the drawable's bounds, so the bounds are set
			// to 40dp first.
			d.setBounds(0, 0, wh, wh);
			tv.setCompoundDrawables(d, null, null, null);
			tv.setCompoundDrawablePadding(0);
			layout.addView(tv);
			uitabviewCollect.addFooterView(layout);
		}
	}

	/**
	 * 添加Grid适配器
	 */
	class IncomeAccountAdapter extends UITableViewAdapter {

		/**
		 * Row count follows proLists, so the list is empty until the tag 702 response arrives.
		 */
		@Override
		public int rowsInSection(int section) {
			// 产品数量
			return proLists.size();
		}

		@Override
		public int viewTypeCount() {
			// Every row uses the same single layout type.
			return 1;
		}

		@Override
		public int getItemViewType(IndexPath indexPath) {
			return 0;
		}

		@Override
		public View viewWithType(int type) {
			return mInflater.inflate(R.layout.el_grid_image_item, null);
		}

		@Override
		public void initViewHolder(int type, View itemView, ViewHolder vh) {
			// Registers each child view with the holder so initViewForRowAtIndexPath can fetch it
			// by id.
			vh.holderView(itemView
					.findViewById(R.id.books_img_product_pic));
			// 产品阴影
			vh.holderView(itemView
					.findViewById(R.id.books_img_product_layer_pic));
			// 产品名称
			vh.holderView(itemView
					.findViewById(R.id.books_tv_product_name));
			// 产品详情
			vh.holderView(itemView
					.findViewById(R.id.books_img_product_details));
			// 添加购物车/内容栏
			vh.holderView(itemView
					.findViewById(R.id.books_img_product_download));
			// 下载进度
			vh.holderView(itemView
					.findViewById(R.id.books_prog_download));
			// 最热、最新
			vh.holderView(itemView
					.findViewById(R.id.books_img_product_top_left_corner));
			vh.holderView(itemView.findViewById(R.id.books_img_product_lims));

		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath indexPath, int type,
				ViewHolder vh) {
			final ImageView booksPic = (ImageView) vh
					.findViewById(R.id.books_img_product_pic);
			// 产品阴影
			ImageView booksLayerPic = (ImageView) vh.findViewById(R.id.books_img_product_layer_pic);
			// 产品名称
			TextView productName = (TextView) vh
					.findViewById(R.id.books_tv_product_name);
			// 产品详情
			ImageView booksDetails = (ImageView) vh
					.findViewById(R.id.books_img_product_details);
			ImageView books_img_product_lims = (ImageView) vh.findViewById(R.id.books_img_product_lims);
 
			 final ProgressWheel wheel = (ProgressWheel) vh.findViewById(R.id.books_prog_download);

			ImageView booksCorner = (ImageView) vh
					.findViewById(R.id.books_img_product_top_left_corner);
			// The shadow layer is always hidden in this list.
			booksLayerPic.setVisibility(View.GONE);

			// indexPath.row indexes proLists directly, so rows match its sorted order.
			ProductInfoBOEx productEx = proLists.get(indexPath.row);
			productName.setText(productEx.getProductVulgo());
			
			// Without a resource model, with a model but no big image, or on a cache miss, the
			// image is cleared.
			ProductResourceModel proRescModel = EIDBServe.loadProRescModel(productEx.getProductId());
			if (proRescModel != null) {
				boolean result = false;
				if (proRescModel.getProductBigImage() != null) {
					result = TPImageCacheKit.setImageByCacheKey(
							booksPic, productPriceWidth, productPriceheight,
							proRescModel.getProductBigImage(), false);
				}
				if (!result) {
					booksPic.setImageBitmap(null);
				}
			} else {
				booksPic.setImageBitmap(null);
			}

			// The limit badge shows only when isLimit is 1; a null value is treated like 0.
			if (productEx.getIsLimit() != null && productEx.getIsLimit() == 1) {
				books_img_product_lims.setVisibility(View.VISIBLE);
			} else {
				books_img_product_lims.setVisibility(View.GONE);
			}

			// Corner badge priority is hot, then new, then soon delisted, then soon listed; the
			// first flag equal to 1 wins, and the badge is hidden when none is set.
			if (productEx.getIsHead() != null && productEx.getIsHead() == 1) {
				booksCorner
						.setBackgroundResource(R.drawable.book_shelf_hot);
				booksCorner.setVisibility(View.VISIBLE);
			}

			else if (productEx.getIsNewListed() != null
					&& productEx.getIsNewListed() == 1) {
				booksCorner
						.setBackgroundResource(R.drawable.book_shelf_new);
				booksCorner.setVisibility(View.VISIBLE);
			} else if (productEx.getIsSoonUnder() != null
					&& productEx.getIsSoonUnder() == 1) {
				booksCorner
						.setBackgroundResource(R.drawable.book_shelf_down);
				booksCorner.setVisibility(View.VISIBLE);
			} else if (productEx.getIsSoonListed() != null
					&& productEx.getIsSoonListed() == 1) {
				booksCorner
						.setBackgroundResource(R.drawable.book_shelf_up);
				booksCorner.setVisibility(View.VISIBLE);
			} else {
				booksCorner.setVisibility(View.GONE);
			}
		}

		/**
		 * Selecting a row does nothing; the only navigation is the footer.
		 */
		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath) {

		}

	}
}
