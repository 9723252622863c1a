/*
 * Shows one product's details: an image pager with page dots, a button that opens the product's
 * clause file, and a drop-down list of the main products held in the application-wide session
 * list. initWidgetsData loads the model by the "productId" argument and fills picIdList, which
 * both the pager adapter and its page fragments read by position. The session list is shared with
 * other screens. Each add, clear or delete changes it and is then followed by initCollectProdNum
 * and a list refresh, so the count badge, the add entry and the rows stay in step. initWidgets
 * reads the view that oninitCenterView inflates, so it must run after it.
 */
package com.ei.app.fragment.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.fragment.planning.ProductPlannigFragment;
import com.ei.app.model.ProductResourceModel;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.fragment.TPBaseCenterListFragment;
import com.sys.config.SysSDCardCacheDir;
import com.sys.util.ArraysUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.AdrToolkit;
import com.sys.util.adr.VibratorKit;
import com.sys.util.adr.ViewSet;
import com.sys.widgets.dialog.DialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏夹详细信息( ProductDetailsFragment)
 */
public class PersonalProductBookShelfDetailsFragment extends TPBaseCenterListFragment {

	/**
	 * Poster id first, then example ids, in pager order. ProductDetailsFragment reads it from the
	 * parent by page position, so the order here is the order of the pages.
	 */
	private List<String> picIdList = new ArrayList<String>();
	private ViewPager productDetailsPager;
	private TextView tvProductDetailsName;
	/**
	 * One dot per picture, built by initDots. It stays null until initDots runs, which happens
	 * only when arguments are present.
	 */
	private List<ImageView> dots;
	private ImageView ivProductDetailsIcon;
	private ImageView ivProductFavoriteIcon; // 收藏标签
	private TextView tvFavoriteNum; // 收藏的产品数量
	private LinearLayout rlCollectList;
	private ViewGroup llAddThisProduct;
	private ViewGroup btnProdConfig;
	private ViewGroup btnProdClear;
	private ProductDetailsPager mAdapter;
	private LinearLayout llDetailsDotsgroup;
	/**
	 * Taken from the "productId" argument. It is the id added to the session list and the id
	 * checked by isNeedAddProd.
	 */
	private String productId;
	private ProductResourceModel productModel;
	private View view;
	/**
	 * Defaults to true and can be overridden by the "isAllowAddProd" argument. It is passed on
	 * when another product is opened from the list, so the entry rule carries over.
	 */
	private boolean isAllowAddProd = true;

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fm_personal_product_bookshelf_details, container, false);
		return view;
	}

	@Override
	protected void initWidgets() {
		super.initWidgets();
		productDetailsPager = (ViewPager) view.findViewById(R.id.product_details_pager);
		tvProductDetailsName = (TextView) view.findViewById(R.id.tv_product_details_name);
		llDetailsDotsgroup = (LinearLayout) view.findViewById(R.id.ll_details_dotsgroup);
		rlCollectList = (LinearLayout) view.findViewById(R.id.rl_collect_uitable);
		ivProductFavoriteIcon = (ImageView) view.findViewById(R.id.img_product_details_favorite);
		tvFavoriteNum = (TextView) view.findViewById(R.id.tv_favorite_num);
		llAddThisProduct = (ViewGroup) view.findViewById(R.id.ll_collect_prodlist_title);
		// 配置按钮初始化
		btnProdConfig = (ViewGroup) view.findViewById(R.id.rl_prod_config);
		btnProdClear = (ViewGroup) view.findViewById(R.id.rl_prod_clear);
		ivProductDetailsIcon = (ImageView) view.findViewById(R.id.img_product_details_clause); // 产品条款按钮
	}


	@Override
	protected void initWidgetsEvent() {
		// 产品条款按钮
		ivProductDetailsIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stays null when there is no model or no clause name, so the check below shows
				// the toast. A clause name is resolved as a file under the image cache directory.
				File pdfFile = null;
				if (productModel != null && productModel.getClause() != null) {
					// 读取PDF条款 ,相应的加载第三方插件
					pdfFile = new File(SysSDCardCacheDir.getImgDir(), productModel.getClause());
					if (pdfFile.exists()) {
						// The data is a bare file path parsed as a Uri, with no scheme added.
						Uri uri = Uri.parse(pdfFile.getPath());
						Intent intent = new Intent(PersonalProductBookShelfDetailsFragment.this.getActivity(), MuPDFActivity.class);
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(uri);
						PersonalProductBookShelfDetailsFragment.this.startActivity(intent);
						// Returning here skips the "no clause" toast, which is shown only when the
						// file is absent or was never resolved.
						return;
					}
				}
				if (null == pdfFile || !pdfFile.exists()) {
					Toast.makeText(PersonalProductBookShelfDetailsFragment.this.getActivity(), "没有条款信息！", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 收藏查看按钮
		ivProductFavoriteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (View.GONE == rlCollectList.getVisibility()) {
					// 重新关联数据进行刷新
					adapter.notifyDataSetChanged();
					rlCollectList.setVisibility(View.VISIBLE);
					rlCollectList.startAnimation(AnimationUtils.loadAnimation(PersonalProductBookShelfDetailsFragment.this.getActivity(),
							R.anim.orientation_lefttop_rightbotton_expand));
				} else {
					rlCollectList.setVisibility(View.GONE);
				}
			}
		});
		// 配置按钮
		btnProdConfig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 设置当前界面
				setCenterSlideFragment(new ProductPlannigFragment());
				// 然后设置屏幕-》 当前界面
				openCenterSlideMenu();
			}
		});
		// 清空收藏夹
		btnProdClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty session list no confirmation dialog opens.
				if(!ArraysUtils.isEmpty(EIApplication.getInstance().getSessionCarMainProductList())) {
					DialogHelper.showYesNoDialog(PersonalProductBookShelfDetailsFragment.this.getActivity(), "系统提示", "确认要清空收藏夹吗？", new DialogHelper.DialogYesNoBtnClickBack() {
						@Override
						public void onYesNoButtonClick(int resultBtnTag) {
							// Only tag 1 counts as confirmation; any other tag leaves the list
							// intact.
							if (1 == resultBtnTag) {
								EIApplication.getInstance().clearMainProductInSessionCar();
								// 列表重新刷新
								adapter.notifyDataSetChanged();
								initCollectProdNum();
							}
						}
					});
				}
			}
		});

		llAddThisProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After the add, initCollectProdNum hides this entry, because the id is now in the
				// list, and updates the badge.
				EIApplication.getInstance().addMainProduct2SessionCar(productId);
				initCollectProdNum();
				adapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	protected void initWidgetsData() {
		setTabbarTitle("产品详情");
		// The adapter starts with an empty list and zero pages. setPicIdList later notifies it of
		// the real data.
		mAdapter = new ProductDetailsPager(getChildFragmentManager());
		productDetailsPager.setAdapter(mAdapter);

		if (null != getArguments()) {
			productId = getArguments().getString("productId");
			if (StringUtils.isNotBlank(productId)) {
				// 通过产品Id加载产品展示
				productModel = EIDBServe.loadProRescModel(productId);
				if (null != productModel) {
					// Example: poster "p" and examples ["e1","e2"] give [p, e1, e2], which is
					// three pages and three dots. A missing model leaves the list empty.
					if(null != productModel.getPoster()) {
						picIdList.add(productModel.getPoster());
					}
					if (null != productModel.getExampleList() && !productModel.getExampleList().isEmpty()) {
						picIdList.addAll(productModel.getExampleList());
					}
					// Hands over this same list object, so the adapter count and the pages'
					// lookups use one list.
					mAdapter.setPicIdList(picIdList);
				}
			}
			String productName = null;
			// A passed name wins. Otherwise the name is looked up by productId, which may be null
			// if that argument was absent.
			if (getArguments().containsKey("productName")) {
				productName = getArguments().getString("productName");
			} else {
				ProductInfoBOEx proBo = ProductInfoBOEx.findProductInfoBOByProdId(productId);
				if (null != proBo) {
					productName=proBo.getProductName();
				}
			}
			if (StringUtils.isNotBlank(productName)) {
				tvProductDetailsName.setText(productName);
			}

			// The dot count always equals picIdList.size(), which is also the pager's count, so
			// there are zero dots when nothing loaded.
			initDots(picIdList.size());

			// This must be read before initCollectProdNum below, because isNeedAddProd depends on
			// it.
			if (getArguments().containsKey("isAllowAddProd")) {
				isAllowAddProd = getArguments().getBoolean("isAllowAddProd");
			}
		}
		productDetailsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 点的切换
				if (position >= dots.size()) {
					// Wraps the index into the dot range. Example: with 3 dots, position 4 selects
					// dot 1.
					position = position % dots.size();
				} 
				// Every pass marks the chosen dot as selected and marks any other dot as
				// unselected.
				for (int i = 0; i < dots.size(); i++) {
					dots.get(position).setBackgroundResource(R.drawable.dot_select);
					if (position != i) {
						dots.get(i).setBackgroundResource(R.drawable.dot_unselect);
					}
				}
				llDetailsDotsgroup.postInvalidate();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Sets the initial badge and the add entry state once the arguments are applied.
		initCollectProdNum();
	}
	
	private void initCollectProdNum() {
		// 加入产品列表按钮，有此方法判断是否需要显示加入产品列表入口
		// 规则，检查是否有加入到主产品列表，存在就不需要显示，不存着就需要显示，同时要检查进入的渠道
		if(isNeedAddProd()) {
			llAddThisProduct.setVisibility(View.VISIBLE);
		} else {
			llAddThisProduct.setVisibility(View.GONE);	
		}
		if(ArraysUtils.isNotEmpty(EIApplication.getInstance().getSessionCarMainProductList())) {
			// The badge shows the list size, e.g. "3" for three ids. It is hidden when the list is
			// empty.
			tvFavoriteNum.setText(String.valueOf(EIApplication.getInstance().getSessionCarMainProductList().size()));
			tvFavoriteNum.setVisibility(View.VISIBLE);
		} else {
			tvFavoriteNum.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the dots from scratch: removes any old ones, then adds 8dp squares with 5dp side
	 * margins. The first dot is selected, matching the pager's starting page 0.
	 */
	private void initDots(int size) {
		dots = new ArrayList<ImageView>();
		llDetailsDotsgroup.removeAllViews();
		llDetailsDotsgroup.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(getActivity());
			LinearLayout.LayoutParams imagePrarms = new LinearLayout.LayoutParams(AdrToolkit.dip2px(8),AdrToolkit.dip2px(8));
			imagePrarms.setMargins(AdrToolkit.dip2px(5), 0, AdrToolkit.dip2px(5), 0);
			imageView.setLayoutParams(imagePrarms);
			dots.add(imageView);
			if (i == 0) {
				dots.get(i).setBackgroundResource(R.drawable.dot_select);
			} else {
				dots.get(i).setBackgroundResource(R.drawable.dot_unselect);
			}
			llDetailsDotsgroup.addView(imageView);
		}
	}

	/**
	 * Its page count follows the list given to setPicIdList. getItem only creates a page for a
	 * position; the page resolves its own picture id.
	 */
	public class ProductDetailsPager extends FragmentPagerAdapter {
		private List<String> picIdList = new ArrayList<String>();

		public ProductDetailsPager(FragmentManager fm) {
			super(fm);
		}

		public void setPicIdList(List<String> picIdList) {
			this.picIdList = picIdList;
			this.notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			return new ProductDetailsFragment(position);
		}

		@Override
		public int getCount() {
			// A null list yields zero pages.
			return picIdList == null ? 0 : picIdList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ProductDetailsFragment detailsFrag = (ProductDetailsFragment) super.instantiateItem(container, position);
			return detailsFrag;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	}

	@SuppressLint("ValidFragment")
	public static class ProductDetailsFragment extends Fragment {
		private int position;
		private View view;
		private ImageView imgProductDetails;

		/**
		 * The framework needs this empty constructor to re-create the fragment.
		 */
		public ProductDetailsFragment() {

		}

		public ProductDetailsFragment(int position) {
			this.position = position;
			Bundle args = new Bundle();
			args.putInt("position", position);
			setArguments(args);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			if (null != getArguments()) {
				// The arguments override the field, so a re-created instance gets its position
				// back.
				position = getArguments().getInt("position");
			}
			view = inflater.inflate(R.layout.fm_product_details, container, false);
			imgProductDetails = (ImageView) view.findViewById(R.id.img_product_details);
			// Loads the cached image keyed by the picture id, sized to the screen width and the
			// screen height minus 100dp.
			TPImageCacheKit.setImageByCacheKey(imgProductDetails, ViewSet.SCREEN_WIDTH,
					ViewSet.getScreenHeight() - AdrToolkit.dip2px(100),
					((PersonalProductBookShelfDetailsFragment) getParentFragment()).picIdList.get(position), false);
			return view;
		}

	}

	/*
	 * UItabbleview, 收藏产品列表
	 */

	@Override
	protected void setTableView() {
		tableView = (UITableView) fgView.findViewById(R.id.uitabview_product_collect);
	}

	@Override
	protected UITableViewAdapter setTableViewAdapter() {
		return new CollectProductUITabAdapter();
	}

	/**
	 * 集成UITbView
	 */
	private class CollectProductUITabAdapter extends UITableViewAdapter {

		@Override
		public int rowsInSection(int section) {
			// One row per id in the session list; each row index indexes that list.
			return EIApplication.getInstance().getSessionCarMainProductList().size();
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
			return mInflater.inflate(R.layout.el_collect_prod_tabadpter_collect_item, null);
		}

		@Override
		public void initViewHolder(int type, View itemView, ViewHolder viewHolder) {
			viewHolder.holderView(itemView.findViewById(R.id.ll_collect_prod));
			viewHolder.holderView(itemView.findViewById(R.id.tv_collect));
			viewHolder.holderView(itemView.findViewById(R.id.tv_todo_del));
		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath indexPath, int type, ViewHolder viewHolder) {
			TextView proText = (TextView) viewHolder.findViewById(R.id.tv_collect);
			TextView todoDel = (TextView) viewHolder.findViewById(R.id.tv_todo_del);
			// An id with no product info leaves this row's text and tags unset.
			ProductInfoBOEx prodBo = ProductInfoBOEx.findProductInfoBOByProdId(EIApplication.getInstance().getSessionCarMainProductList().get(indexPath.row));
			if (null != prodBo) {
				proText.setText(prodBo.getProductName());
				// The product id is stored as a tag so the row can be identified later.
				proText.setTag(prodBo.getProductId());
				todoDel.setTag(prodBo.getProductId());
			}
			proText.setTextColor(PersonalProductBookShelfDetailsFragment.this.getResources().getColor(R.color.collect_prod_list_txt));
		}

		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath) {
			// 界面收藏夹列表视图退出
			PersonalProductBookShelfDetailsFragment.this.popupTopFragmentController();
			// 重新加载产品展示内容
			ProductInfoBOEx prodBo = ProductInfoBOEx.findProductInfoBOByProdId(EIApplication.getInstance().getSessionCarMainProductList().get(indexPath.row));
			if (null != prodBo) {
				PersonalProductBookShelfDetailsFragment productDetailsFragment = new PersonalProductBookShelfDetailsFragment();
				Bundle bundle = new Bundle();
				bundle.putString("productId", prodBo.getProductId());
				bundle.putString("productName", prodBo.getProductName());
				bundle.putBoolean("isAllowAddProd", isAllowAddProd); // 是否可添加到收藏夹内
				productDetailsFragment.setArguments(bundle);
				PersonalProductBookShelfDetailsFragment.this.pushFragmentController(productDetailsFragment);
			}
		}
		
		

		// 操作行显示
		protected int isSlideToDoSuport(IndexPath indexPath) {
			// Layout used for the row's slide action view.
			return R.layout.el_collect_uitab_item_todo;
		};

		// 行的删除操作
		protected void initSlideToDoEvent(View todoView, final IndexPath indexPath) {
			todoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != v && null != v.findViewById(R.id.tv_todo_del)) {
						// The id to delete comes from the tag of the tv_todo_del view inside the
						// clicked action view. Without that view the click does nothing.
						final TextView todoDelView = (TextView) v.findViewById(R.id.tv_todo_del);
						VibratorKit.getInstance().simpleBriefVibrator(80);
						DialogHelper.showYesNoDialog(PersonalProductBookShelfDetailsFragment.this.getActivity(), "删除提示",
								"你确认要从收藏夹中删除该产品？", new DialogHelper.DialogYesNoBtnClickBack() {
									@Override
									public void onYesNoButtonClick(int resultBtnTag) {
										if (1 == resultBtnTag) {
											// After the removal, the badge and the add entry are
											// recomputed and the rows redrawn.
											EIApplication.getInstance().delMainProductInSessionCar((String) todoDelView.getTag());
											initCollectProdNum();
											adapter.notifyDataSetChanged();
										}
									}
								});
					}
				}
			});
		}
	}

	/**
	 * 判断是否需要显示加入收藏夹入口
	 */
	private boolean isNeedAddProd(){
		//判断是否已经存在列表中
		if(EIApplication.getInstance().getSessionCarMainProductList().contains(productId)) {
			// An id already in the list never shows the add entry, whatever the entry rule says.
			return false;
		}
		// 检查进入的渠道，是否可以添加到收藏夹
		if(isAllowAddProd) {
			return true;
		}
		return false;	
	}
}
