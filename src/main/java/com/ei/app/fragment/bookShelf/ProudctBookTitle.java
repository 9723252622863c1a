/*
 * Shows insurance products and saved plans in one grid, in one of four modes taken from the
 * fragment arguments or, when those give none, from the application-wide mode. Setup picks the
 * adapter and requests the product list. onResponsSuccess then splits the returned products into
 * named category lists in productInfoMap, copies that map into tempProductInfoMap, gives the keys
 * to the category popup and shows one list. Checkbox clicks and popup choices call
 * selectProductType, which rebuilds the shown category from the copy using the checked type codes.
 * Picture taps toggle each product's checked flag, which the badge count and the save button then
 * read.
 */
package com.ei.app.fragment.bookShelf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.install.ProductSetBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.RecommendPlanBO;
import com.droidfu.widgets.QuickActionWidget;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.InsuranceBasicBOEx;
import com.ei.app.bean.PrecustRelaBOEx;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.bean.ProductPlanBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.dbserve.CacheDBServe;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.fragment.bookShelf.Util.ProudctBookPrompt;
import com.ei.app.fragment.bookShelf.Util.bookPopwin;
import com.ei.app.fragment.bookShelf.adapter.RecommendMyAdapter;
import com.ei.app.fragment.planning.revision.TPProductPlan;
import com.ei.app.model.ProductResourceModel;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.app.reqserve.TPProductLoader;
import com.ei.base.bean.PrecustomerBOEx;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.reqserve.TPHessianRequestServe;
import com.sys.base.fragment.BaseCenterLCRSlideFragment;
import com.sys.util.ArraysUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.AdrToolkit;
import com.sys.util.adr.ToastUtils;
import com.sys.util.adr.VibratorKit;
import com.sys.util.adr.WidgetsKit;
import com.sys.widgets.dialog.DialogHelper;
import com.sys.widgets.progress.ProgressWheel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * 类的解释：产品书架
 */
public class ProudctBookTitle extends BaseCenterLCRSlideFragment implements
		View.OnClickListener {

	/**
	 * Type filter boxes; selectProductType turns them into the codes "1" (helthy), "2" (pension),
	 * "3" (security), "4" (children) and "5" (financing).
	 */
	private CheckBox book_cbox_security_checked;
	private CheckBox book_cbox_helthy_checked;
	private CheckBox book_cbox_pension_checked;
	private CheckBox book_cbox_financing_checked;
	private CheckBox book_cbox_children_checked;
	private View view;
	private GridView gv;
	private Button img_queryswitch;
	private TextView tv_plan;
	private RecommendMyAdapter recommendAdapter;
	private PrecustomerBOEx precustomerBOEx;
	private ArrayList<PrecustRelaBOEx> selectPrecustRelaBOList;
	private String flag = "";
	/**
	 * Category keys used both in productInfoMap and in the popup list; after a popup choice the
	 * same text becomes the header label.
	 */
	private String productAll = "正在销售";
	private String productHead = "热度排行";
	private String productNew = "最新上市";
	private String productSoonUnder = "即将下线";
	private String productSoonListed = "即将上市";
	private String productStop = "已下线";
	// 定义一个Map，用于存放产品的信息
	private HashMap<String, List<ProductInfoBOEx>> productInfoMap = new LinkedHashMap<String, List<ProductInfoBOEx>>();
	/**
	 * Unfiltered copy of productInfoMap's entries. putAll copies references, so both maps hold the
	 * same list objects until selectProductType swaps the shown entry for a new list.
	 */
	private HashMap<String, List<ProductInfoBOEx>> tempProductInfoMap = new HashMap<String, List<ProductInfoBOEx>>();
	/**
	 * Pixel size handed to the image cache and loaders so pictures fit a grid cell; both values
	 * are set in initWidgets.
	 */
	private int productPriceWidth;
	private int productPriceheight;
	// 产品信息列表
	private List<ProductInfoBOEx> productInfoList = new ArrayList<ProductInfoBOEx>();
	/**
	 * Mode 2 keeps the full server list here while the account filter copies matching products
	 * into productInfoList.
	 */
	private List<ProductInfoBOEx> productList = new ArrayList<ProductInfoBOEx>();
	private List<ProductInfoBOEx> productInfoall = new ArrayList<ProductInfoBOEx>();
	private mProduckBooksAdapter mProduckAdapter;
	// 推荐数据列表
	private List<RecommendPlanBO> mRecommend = new ArrayList<RecommendPlanBO>();
	/**
	 * Prompt that iniDate shows at most once per app version.
	 */
	private ProudctBookPrompt bookhinl;
	private GridImgAdapter gridAdapter;
	private Map<String, ProductInfoBOEx> mListDate = new HashMap<String, ProductInfoBOEx>();
	/**
	 * Plans currently shown in the plan tab. setSeletedProductType rebuilds this list from
	 * tempRecommendPlanList, which keeps the full server result.
	 */
	private List<RecommendPlanBO> recommendPlanList = new ArrayList<RecommendPlanBO>();
	private List<RecommendPlanBO> tempRecommendPlanList = new ArrayList<RecommendPlanBO>();
	private bookPopwin bp;
	/**
	 * Type codes of the checked boxes, rebuilt from scratch on every selectProductType call. When
	 * it is empty, no product or plan passes the filter.
	 */
	private List<String> productBookTypeList = new ArrayList<String>();
	/**
	 * True while mode 1 shows the 推荐方案 tab. It sends filtering to plans instead of products and
	 * turns on the grid's click and long-click handlers.
	 */
	private boolean adapterFlag = false;
	/**
	 * True on the 主险产品 tab and false on 附加险产品. It decides whether products with mainOrAdd 1 or the
	 * other products are kept from the responses.
	 */
	private boolean flagMainorAdd = true;

	/** 页面模式：1产品书架，2推荐产品，3个人设置，4账户设置 */
	private int jumpBooksFlag = 0;

	private List<String> strList = new ArrayList<String>();
	/**
	 * Product ids to show as checked once the set list arrives: the type-1 entries in mode 3 and
	 * the type-2 entries in mode 4.
	 */
	private List<String> productIdList = new ArrayList<String>();
	private List<ProductInfoBOEx> productInfoListAllDate = new ArrayList<ProductInfoBOEx>();

	/** 现金账户里面的商品集合 */
	private List<ProductInfoBOEx> productInfoListFromCash = new ArrayList<ProductInfoBOEx>();
	/** 杠杆账户里面的商品集合 */
	private List<ProductInfoBOEx> productInfoListFromLever = new ArrayList<ProductInfoBOEx>();
	/** 投资收益账户里面的商品集合 */
	private List<ProductInfoBOEx> productInfoListFromInvest = new ArrayList<ProductInfoBOEx>();
	/** 长期收益账户里面的商品集合 */
	private List<ProductInfoBOEx> productInfoListFromLong = new ArrayList<ProductInfoBOEx>();
	/** 账户名称：全部 */
	private String StrAccountIdFromAll = "全部";
	/** 账户名称：现金账户 */
	private String StrAccountIdFromCash = "现金账户";
	/** 账户名称：杠杆账户 */
	private String StrSccountIdFromLever = "杠杆账户";
	/** 账户名称：投资收益账户 */
	private String StrAccountIdFromInvest = "投资收益账户";
	/** 账户名称：长期收益账户 */
	private String StrAccountIdFromLong = "长期收益账户";

	/**
	 * Bottom button whose image and action depend on the mode: it opens the plan page in modes 1
	 * and 2 and saves the selection in modes 3 and 4.
	 */
	private Button books_ll_collect_financing;
	/** 数字角标 */
	private TextView books_titles_tv_tip_num;
	private RelativeLayout eiBtn_rel;
	private int width = 0;
	private int height = 0;
	/**
	 * Account title from the arguments. Mode 2 shows it in the header and keeps only products
	 * whose account list contains the matching account id.
	 */
	private String StrTitle = "";
	private ArrayList<String> marrayList = null;
	/** 上一页面传入的账户名称 */
	private String accountName = "";

	@Override
	protected View oninitCenterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_book_title, null);
		this.setIsShowTabbarBack(true);
		return view;
	}

	@Override
	protected void initWidgets() {
		book_cbox_security_checked = (CheckBox) this.view
				.findViewById(R.id.book_cbox_security_checked);
		book_cbox_helthy_checked = (CheckBox) this.view
				.findViewById(R.id.book_cbox_helthy_checked);
		book_cbox_pension_checked = (CheckBox) this.view
				.findViewById(R.id.book_cbox_pension_checked);
		book_cbox_financing_checked = (CheckBox) this.view
				.findViewById(R.id.book_cbox_financing_checked);
		book_cbox_children_checked = (CheckBox) this.view
				.findViewById(R.id.book_cbox_children_checked);
		gv = (GridView) this.view.findViewById(R.id.gv);
		img_queryswitch = (Button) view.findViewById(R.id.im_queryswitch);
		books_titles_tv_tip_num = (TextView) this.view
				.findViewById(R.id.books_titles_tv_tip_num);
		tv_plan = (TextView) view.findViewById(R.id.tv_plan);

		// getDimension returns pixels as a float, and intValue drops the fraction.
		productPriceheight = Float.valueOf(
				getResources().getDimension(
						R.dimen.img_product_setting_height)).intValue();
		int protectValue = Float.valueOf(getResources().getDimension(
				R.dimen.screen_left_right_margin_small) * 4).intValue();
		// Example: on a 1080-pixel screen with a 12-pixel small margin, protectValue is 48 and
		// each picture is (1080 - 48) / 2 = 516 pixels wide, which is half the screen for the
		// two-column grid.
		productPriceWidth = (AdrToolkit.getScreenWidth() - protectValue) / 2;
		books_ll_collect_financing = (Button) view
				.findViewById(R.id.books_ll_collect_financing);
		eiBtn_rel = (RelativeLayout) view.findViewById(R.id.eiBtn_rel);
	}

	/**
	 * 选择案例类型后 显示的方案
	 */
	private void setSeletedProductType(List<String> productBookTypeList) {
		// Clearing the shown list is only possible because tempRecommendPlanList is a separate
		// list filled with addAll, so the full result survives and plans come back when a type is
		// checked again.
		recommendPlanList.clear();
		for (int i = 0; i < tempRecommendPlanList.size(); i++) {
			RecommendPlanBO productInfo = tempRecommendPlanList.get(i);
			// The plan type is appended to "" so a value such as 3 compares as "3" with the
			// selected codes. A comma list such as "1,3" passes when either code is checked.
			if (judgeProductBookTypeList(productInfo.getPlanType() + "",
					productBookTypeList)) {
				recommendPlanList.add(productInfo);
			}
		}
		recommendAdapter.setListDate(recommendPlanList);
	}

	/**
	 * 判断原始list1和list2看是否有相同的数据，如果有想相同的数据则返回true，如果没有相同的数据则返回false
	 * 
	 * @param productBookTypeString
	 *            以逗号分隔的类型串
	 * @param orginalProductBookTypeList
	 *            当前选择的案例类型
	 */
	public boolean judgeProductBookTypeList(String productBookTypeString,
			List<String> orginalProductBookTypeList) {
		// Returns true at the first token that appears in the selection. A null or empty selection
		// returns false before any parsing. Example: "2,4" against ["4", "5"] splits into "2" and
		// "4" and returns true at "4".
		boolean flag = false;
		if (orginalProductBookTypeList == null
				|| orginalProductBookTypeList.size() <= 0) {
			return flag;
		}
		List<String> productBookTypeList = getProductBookTypeList(productBookTypeString);
		for (int i = 0; i < productBookTypeList.size(); i++) {
			if (orginalProductBookTypeList.contains(productBookTypeList.get(i))) {
				return true;
			}
		}
		return flag;
	}

	/**
	 * 将productBookTypeStr转换为list
	 */
	public List<String> getProductBookTypeList(String productBookTypeStr) {
		List<String> productBookTypeList = new ArrayList<String>();
		if (productBookTypeStr != null) {
			// Splits on commas without trimming, so "1, 3" gives "1" and " 3", and " 3" matches no
			// type code. A null string gives an empty list.
			String[] temp = productBookTypeStr.split(",");
			for (int i = 0; i < temp.length; i++) {
				productBookTypeList.add(temp[i]);
			}
			return productBookTypeList;
		}
		return productBookTypeList;
	}

	/**
	 * Applies the checked type codes to the category named by positionString and refreshes the
	 * adapter for the current mode. It is called on box clicks, on a popup choice and when the
	 * 推荐方案 tab opens.
	 */
	private void selectProductType() {
		productBookTypeList.clear();
		if (book_cbox_helthy_checked.isChecked()
				|| book_cbox_pension_checked.isChecked()
				|| book_cbox_security_checked.isChecked()
				|| book_cbox_children_checked.isChecked()
				|| book_cbox_financing_checked.isChecked()) {
			if (book_cbox_helthy_checked.isChecked()) {
				if (!productBookTypeList.contains("1"))
					productBookTypeList.add("1");
			}
			if (book_cbox_pension_checked.isChecked()) {
				if (!productBookTypeList.contains("2"))
					productBookTypeList.add("2");
			}
			if (book_cbox_security_checked.isChecked()) {
				if (!productBookTypeList.contains("3"))
					productBookTypeList.add("3");
			}
			if (book_cbox_children_checked.isChecked()) {
				if (!productBookTypeList.contains("4"))
					productBookTypeList.add("4");
			}
			if (book_cbox_financing_checked.isChecked()) {
				if (!productBookTypeList.contains("5"))
					productBookTypeList.add("5");
			}
		}
		// 当一个都没有选，则清空
		else {
			productBookTypeList.clear();
		}
		// A fresh list replaces the shown entry. Filling the old list in place would also shrink
		// the entry in tempProductInfoMap, because both maps share the same list objects.
		productInfoMap.put(positionString, new ArrayList<ProductInfoBOEx>());
		// positionString is the category shown (正在销售 first, then the popup's choice).
		List<ProductInfoBOEx> list = tempProductInfoMap.get(positionString);
		// Null when the category has no entry yet, for example before the first response; the
		// shown entry then stays empty.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				ProductInfoBOEx productInfo = tempProductInfoMap.get(
						positionString).get(i);
				if (productInfo.judgeProductBookTypeList(productBookTypeList)) {
					productInfoMap.get(positionString).add(productInfo);
				}
			}
		}
		// In mode 1 the plan tab filters plans instead of products. Mode 3 shows products through
		// gridAdapter, and modes 1, 2 and 4 use mProduckAdapter.
		switch (jumpBooksFlag) {
		case 1:
			if (!adapterFlag) {
				mProduckAdapter
						.setImgList(productInfoMap.get(positionString));
			} else {
				setSeletedProductType(productBookTypeList);
			}
			break;
		case 2:
			mProduckAdapter.setImgList(productInfoMap.get(positionString));
			break;
		case 3:
			gridAdapter.setImgList(productInfoMap.get(positionString));
			break;
		case 4:
			mProduckAdapter.setImgList(productInfoMap.get(positionString));
			break;
		default:
			break;
		}
	}

	@Override
	protected void initWidgetsEvent() {
		this.book_cbox_security_checked.setOnClickListener(this);
		this.book_cbox_helthy_checked.setOnClickListener(this);
		this.book_cbox_pension_checked.setOnClickListener(this);
		this.book_cbox_financing_checked.setOnClickListener(this);
		this.book_cbox_children_checked.setOnClickListener(this);
		this.img_queryswitch.setOnClickListener(this);
		this.books_ll_collect_financing.setOnClickListener(this);

		// Only the plan tab reacts. Both product adapters report every item as disabled, so taps
		// on products go to the child views' own listeners.
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (adapterFlag) {
					// 清空已选的推荐方案
					EIApplication.getInstance().getSessionProPlanExList()
							.clear();
					// 跳转至推荐方案中选中的主险
					insuranceId = recommendPlanList.get(position)
							.getMainProductId();
					// insuranceId has to be stored before this request, because the 717 response
					// reads it to tell the main product from the add-ons.
					ProductRequestServe.queryProductInfo(ProudctBookTitle.this,
							recommendPlanList.get(position).getPlanId());

				}
			}
		});
		gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				if (adapterFlag) {
					// A long press asks for confirmation, and only result tag 1 deletes. The plan
					// leaves the shown list at once, and the server delete is sent without waiting
					// for it.
					VibratorKit.getInstance().simpleBriefVibrator(80);
					DialogHelper.showYesNoDialog(getActivity(), "删除提示",
							"是否删除投保方案?",
							new DialogHelper.DialogYesNoBtnClickBack() {

								@Override
								public void onYesNoButtonClick(int resultBtnTag) {
									if (1 == resultBtnTag) {
										List<String> planIdList = new ArrayList<String>();
										planIdList.add(recommendPlanList
												.get(position).getPlanId());
										recommendPlanList.remove(position);
										recommendAdapter.notifyDataSetChanged();
										ProductRequestServe
												.delectProductshelf(
														ProudctBookTitle.this,
														planIdList);
									}
								}
							});
				}
				// Returning true consumes the long press, so the item-click handler does not also
				// run.
				return true;
			}

		});
		ProductRequestServe.queryProductInfoList(this);
	}

	/**
	 * Dispatches server responses by action tag. Each branch replaces the shared lists and
	 * category map for the current mode and then redraws the grid.
	 */
	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		super.onResponsSuccess(actionTag, resData);

		switch (actionTag) {

		// 产品列表
		case 702:
			// Modes 1 and 4 keep the whole server list. The set-list request is sent only after
			// productInfoList has been replaced, because the branch that handles set lists matches
			// against it.
			if (jumpBooksFlag == 1 || jumpBooksFlag == 4) {
				if (resData != null) {
					productInfoList.clear();
					productInfoall.clear();
					ListBO listBO = (ListBO) resData;
					productInfoList = listBO.getObjList();

					ProductRequestServe.queryProductSetList(this);
				}
			} else if (jumpBooksFlag == 2) {
				productList.clear();
				productInfoList.clear();
				ListBO listBO = (ListBO) resData;
				productList = listBO.getObjList();
				// The account name picks the code that a product's four-account string must
				// contain. Any other name, such as 现金账户, leaves productCode empty, and indexOf of
				// an empty string returns 0, so every product passes.
				String productCode = "";
				if (accountName.equals("杠杆账户")) {
					productCode = "SDZH02";
				} else if (accountName.equals("投资收益账户")) {
					productCode = "SDZH03";
				} else if (accountName.equals("长期收益账户")) {
					productCode = "SDZH04";
				}
				for (int i = 0; i < productList.size(); i++) {
					boolean b = productList.get(i).getFourAccount()
							.indexOf(productCode) != -1;
					if (b) {
						productInfoList.add(productList.get(i));

					}
				}

				ProductRequestServe.queryProductSetList(this);
			} else if (jumpBooksFlag == 3) {

				if (resData != null) {
					productInfoList.clear();
					ListBO listBO = (ListBO) resData;
					productInfoList = listBO.getObjList();

					strList.clear();
					if (ArraysUtils.isNotEmpty(productInfoList)) {
						List<ProductInfoBOEx> productInfoListAll = new ArrayList<ProductInfoBOEx>();
						List<ProductInfoBOEx> productInfoListStop = new ArrayList<ProductInfoBOEx>();
						List<ProductInfoBOEx> productInfoListNewArrival = new ArrayList<ProductInfoBOEx>();
						// Each product lands in exactly one list: stopped first, then new-listed,
						// else on sale. A product flagged both stopped and new-listed therefore
						// appears only under 已下线. Products with a null mainOrAdd are left out.
						for (int i = 0; i < productInfoList.size(); i++) {
							ProductInfoBOEx bo = productInfoList.get(i);
							// When flagMainorAdd is true, main products (mainOrAdd 1) take this
							// branch, and every other product with a non-null mainOrAdd takes the
							// else branch, which classifies it the same way.
							if (flagMainorAdd && bo.getMainOrAdd() != null
									&& bo.getMainOrAdd().intValue() == 1) {
								if (bo.getIsStop() != null
										&& bo.getIsStop().intValue() == 1) {
									// 已下线数据
									productInfoListStop.add(bo);
								} else if (bo.getIsNewListed() != null
										&& bo.getIsNewListed().intValue() == 1) {
									// 预上线
									productInfoListNewArrival.add(bo);
								} else {
									// 正在销售
									productInfoListAll.add(bo);
								}
							} else {
								if (bo.getMainOrAdd() != null) {
									if (bo.getIsStop() != null
											&& bo.getIsStop().intValue() == 1) {
										// 已下线数据
										productInfoListStop.add(bo);
									} else if (bo.getIsNewListed() != null
											&& bo.getIsNewListed().intValue() == 1) {
										// 预上线
										productInfoListNewArrival.add(bo);
									} else {
										// 正在销售
										productInfoListAll.add(bo);
									}
								}
							}
						}
						// The map is cleared first so only these three keys exist. The
						// LinkedHashMap keeps them in the order 正在销售, 已下线, 即将上市, and the popup
						// shows them in that order.
						productInfoMap.clear();
						productInfoMap.put(productAll, productInfoListAll);
						productInfoMap.put(productStop, productInfoListStop);
						productInfoMap.put(productSoonListed,
								productInfoListNewArrival);
						strList.clear();

						for (String str : productInfoMap.keySet()) {
							strList.add(str);
						}
						bp.setListDate(strList);
						tempProductInfoMap.clear();
						// Copies entry references, not lists, so both maps share the three lists
						// until selectProductType replaces an entry.
						tempProductInfoMap.putAll(productInfoMap);
						// positionString must name a key that exists, because selectProductType
						// reads that key from the copy.
						positionString = productAll;
						gridAdapter
								.setImgList(productInfoMap.get(productAll));
						ProductRequestServe.queryProductSetList(this);
					}

				}
			}

			break;
		// 保存产品设置
		case 703:
			if (resData != null) {
				ErrorBO error = (ErrorBO) resData;
				// The server's message is shown whether or not the save worked; the cached product
				// list is dropped only after a successful reply.
				ToastUtils.longShow(error.getReturnMsg());
				if (TPHessianRequestServe.isSuccessGetBack(error)) {
					CacheDBServe.delProductInfoList();
				}
			}
			break;
		// 产品设置列表
		case 701:
			if (resData != null) {
				ListBO listBO = (ListBO) resData;
				List<ProductSetBO> productSetBoList = listBO.getObjList();
				switch (jumpBooksFlag) {
				case 1: {
					List<ProductInfoBOEx> productInfoListRecommend = new ArrayList<ProductInfoBOEx>();
					List<ProductInfoBOEx> productInfoListAll = new ArrayList<ProductInfoBOEx>();
					List<ProductInfoBOEx> productInfoListSoonArrival = new ArrayList<ProductInfoBOEx>();
					List<ProductInfoBOEx> productInfoListHotSort = new ArrayList<ProductInfoBOEx>();
					List<ProductInfoBOEx> productInfoListNewArrival = new ArrayList<ProductInfoBOEx>();
					List<ProductInfoBOEx> productInfoListSoonEnd = new ArrayList<ProductInfoBOEx>();
					List<ProductInfoBOEx> productInfoListEnd = new ArrayList<ProductInfoBOEx>();
					for (int i = 0; i < productInfoList.size(); i++) {
						if (productInfoList.get(i).getIsNewListed() != null) {
							productInfoList.get(i).getIsNewListed().intValue();
						}
					}
					if (productSetBoList != null
							&& !productSetBoList.isEmpty()) {
						// A type-1 entry adds matching products of the current tab to every
						// category whose flag is set, so one product can appear in several lists.
						// A type-2 entry rebuilds 正在销售 from the whole tab and collects the
						// products with a matching id as recommendations.
						for (ProductSetBO product : productSetBoList) {
							if (product.getRequestType() != null
									&& product.getRequestType().intValue() == 1) {
								for (int i = 0; i < productInfoList.size(); i++) {
									ProductInfoBOEx bo = productInfoList.get(i);
									// 只取当前页签（主险或附加险）的产品
									boolean isCurrentType = flagMainorAdd ? bo
											.getMainOrAdd().intValue() == 1 : bo
											.getMainOrAdd().intValue() != 1;
									if (isCurrentType
											&& bo.getProductId().equals(
													product.getProductId())) {
										if (bo.getIsSoonListed() != null
												&& bo.getIsSoonListed().intValue() == 1) {
											productInfoListSoonArrival.add(bo);
										}
										if (bo.getIsHead() != null
												&& bo.getIsHead().intValue() == 1
												&& bo.getProductHeadTime() != null) {
											productInfoListHotSort.add(bo);
										}
										if (bo.getIsNewListed() != null
												&& bo.getIsNewListed().intValue() == 1
												&& bo.getProductSoonTime() != null) {
											productInfoListNewArrival.add(bo);
										}
										if (bo.getIsSoonUnder() != null
												&& bo.getIsSoonUnder().intValue() == 1) {
											productInfoListSoonEnd.add(bo);
										}
										if (bo.getIsStop() != null
												&& bo.getIsStop().intValue() == 1) {
											productInfoListEnd.add(bo);
										}
										// On sale means neither soon-listed nor stopped; a null
										// flag counts as 0.
										if ((bo.getIsSoonListed() == null || bo
												.getIsSoonListed().intValue() == 0)
												&& (bo.getIsStop() == null || bo
														.getIsStop().intValue() == 0)) {
											productInfoListAll.add(bo);
										}
									}
								}
							} else if (product.getRequestType() != null && product.getRequestType().intValue() == 2) {
								// Cleared on each type-2 entry, so the on-sale list is rebuilt
								// from the whole tab instead of growing with every entry.
								productInfoListAll.clear();
								for (int i = 0; i < productInfoList.size(); i++) {
									ProductInfoBOEx bo = productInfoList.get(i);
									boolean isCurrentType = flagMainorAdd ? bo
											.getMainOrAdd().intValue() == 1 : bo
											.getMainOrAdd().intValue() != 1;
									if (isCurrentType) {
										if (bo.getIsStop() != null
												&& bo.getIsStop().intValue() == 1) {
											productInfoListEnd.add(bo);
										}
										if ((bo.getIsSoonListed() == null || bo
												.getIsSoonListed().intValue() == 0)
												&& (bo.getIsStop() == null || bo
														.getIsStop().intValue() == 0)) {
											productInfoListAll.add(bo);
										}
										if (bo.getProductId().equals(
												product.getProductId())) {
											productInfoListRecommend.add(bo);
										}
									}
								}
							}
						}
						ProductInfoBOEx
								.getSortHotList((ArrayList<ProductInfoBOEx>) productInfoListNewArrival);
						// Hot products are ordered by head time and new arrivals by soon time,
						// using the comparators that ProductInfoBOEx provides.
						Collections.sort(productInfoListHotSort,
								ProductInfoBOEx.getSortByHeadTime());
						Collections.sort(productInfoListNewArrival,
								ProductInfoBOEx.getSortBySoonTime());
						// A key that already exists keeps its place in the LinkedHashMap, so the
						// popup order is fixed by the first put of each key.
						productInfoMap.put(productAll, productInfoListAll);
						productInfoMap.put(productHead, productInfoListHotSort);
						productInfoMap.put(productNew, productInfoListNewArrival);
						productInfoMap.put(productSoonUnder,
								productInfoListSoonEnd);
						productInfoMap.put(productSoonListed,
								productInfoListSoonArrival);
						productInfoMap.put(productStop, productInfoListEnd);
						strList.clear();

						for (String str : productInfoMap.keySet()) {
							strList.add(str);
						}
						// The popup receives every key in map order, including categories that are
						// empty.
						bp.setListDate(strList);
						tempProductInfoMap.clear();
						tempProductInfoMap.putAll(productInfoMap);
						positionString = productAll;
						mProduckAdapter.setImgList(productInfoMap.get(productAll));
						setProductChecked(productIdList);
						// setChecked does not run the boxes' click listeners, so all five types
						// start selected without refiltering. The next box click or popup choice
						// filters against every type.
						book_cbox_security_checked.setChecked(true);
						book_cbox_helthy_checked.setChecked(true);
						book_cbox_pension_checked.setChecked(true);
						book_cbox_financing_checked.setChecked(true);
						book_cbox_children_checked.setChecked(true);
						// Products already in the session plan list come back checked. The match
						// depends on how ProductPlanBOEx defines equality.
						setProductCheckedPlan(EIApplication.getInstance()
								.getSessionProPlanExList());
					}
					break;
				}
				case 2:

					List<ProductInfoBOEx> mProductInfoListRecommend = new ArrayList<ProductInfoBOEx>();
					List<ProductInfoBOEx> mProductInfoListAll = new ArrayList<ProductInfoBOEx>();
					List<ProductInfoBOEx> mProductInfoListHot = new ArrayList<ProductInfoBOEx>();
					List<ProductInfoBOEx> mProductInfoListSoon = new ArrayList<ProductInfoBOEx>();
					List<ProductInfoBOEx> mProductInfoListEnd = new ArrayList<ProductInfoBOEx>();
					if (productSetBoList != null
							&& !productSetBoList.isEmpty()) {
						for (ProductSetBO product : productSetBoList) {
							if (product.getRequestType() != null
									&& product.getRequestType().intValue() == 1) {
								for (int i = 0; i < productInfoList.size(); i++) {
									ProductInfoBOEx bo = productInfoList.get(i);

									if (bo.getProductId().equals(
											product.getProductId())) {
										// StrTitle picks the account id that a product's account
										// list must contain; any other title adds nothing. Each
										// kept product also joins the hot, new or soon-under list
										// according to its flags.
										if (StringUtils.isEquals(StrTitle,
												"杠杆账户")) {
											if (getFourAccountTypeList(
													bo.getAccountId())
													.contains(
															ConstantKit.accountIdFromLever)) {
												mProductInfoListAll.add(bo);
												if (bo.getIsHead()!=null&&bo.getIsHead().intValue() == 1 && bo.getProductHeadTime() != null) {
													mProductInfoListHot
															.add(bo);
												}

												if (bo.getIsNewListed()!=null&&bo.getIsNewListed().intValue() == 1 && bo.getProductSoonTime() != null) {
													mProductInfoListSoon
															.add(bo);
												}

												if (bo.getIsSoonUnder()!=null&&bo.getIsSoonUnder().intValue() == 1) {
													mProductInfoListEnd.add(bo);
												}
											}

										} else if (StringUtils.isEquals(
												StrTitle, "投资收益账户")) {
											if (getFourAccountTypeList(
													bo.getAccountId())
													.contains(
															ConstantKit.accountIdFromInvest)) {
												mProductInfoListAll.add(bo);
												if (bo.getIsHead()!=null&&bo.getIsHead().intValue() == 1 && bo.getProductHeadTime() != null) {
													mProductInfoListHot
															.add(bo);
												}

												if (bo.getIsNewListed()!=null&&bo.getIsNewListed().intValue() == 1 && bo.getProductSoonTime() != null) {
													mProductInfoListSoon
															.add(bo);
												}

												if (bo.getIsSoonUnder()!=null&&bo.getIsSoonUnder().intValue() == 1) {
													mProductInfoListEnd.add(bo);
												}
											}

										} else if (StringUtils.isEquals(
												StrTitle, "长期收益账户")) {
											if (getFourAccountTypeList(
													bo.getAccountId())
													.contains(
															ConstantKit.accountIdFromLong)) {
												mProductInfoListAll.add(bo);
												if (bo.getIsHead()!=null&&bo.getIsHead().intValue() == 1 && bo.getProductHeadTime() != null) {
													mProductInfoListHot
															.add(bo);
												}

												if (bo.getIsNewListed()!=null&&bo.getIsNewListed().intValue() == 1 && bo.getProductSoonTime() != null) {
													mProductInfoListSoon
															.add(bo);
												}

												if (bo.getIsSoonUnder()!=null&&bo.getIsSoonUnder().intValue() == 1) {
													mProductInfoListEnd.add(bo);
												}
											}

										}
									}
								}
								Collections.sort(mProductInfoListHot,
										ProductInfoBOEx.getSortByHeadTime());
								Collections.sort(mProductInfoListSoon,
										ProductInfoBOEx.getSortBySoonTime());
								// These local keys hold the same texts as productAll, productHead,
								// productNew and productSoonUnder, plus 我们的推荐, so both spellings
								// address the same map entry.
								String pRecommend = "我们的推荐";
								String pAll = "正在销售";
								String pHead = "热度排行";
								String pNewListed = "最新上市";
								String pSoonUnder = "即将下线";
								// The map, popup and grid are republished inside the loop, once
								// for each type-1 entry, and the lists keep growing across
								// entries.
								productInfoMap.put(pRecommend,
										mProductInfoListRecommend);
								productInfoMap.put(pAll,
										mProductInfoListAll);
								productInfoMap.put(pHead, mProductInfoListHot);
								productInfoMap.put(pNewListed,
										mProductInfoListSoon);
								productInfoMap.put(pSoonUnder,
										mProductInfoListEnd);
								strList.clear();

								for (String str : productInfoMap.keySet()) {
									strList.add(str);
								}
								bp.setListDate(strList);
								tempProductInfoMap.clear();
								tempProductInfoMap.putAll(productInfoMap);
								// This branch adds nothing to the recommend list, so 我们的推荐 is
								// shown only when an earlier type-2 entry filled it; otherwise the
								// grid shows 正在销售.
								positionString = mProductInfoListRecommend.size() == 0 ? pAll : pRecommend;
								if (mProductInfoListRecommend.size() == 0) {
									mProduckAdapter.setImgList(productInfoMap
											.get(pAll));
								} else {
									mProduckAdapter.setImgList(productInfoMap
											.get(pRecommend));
								}
							} else if (product.getRequestType() != null && product.getRequestType().intValue() == 2) {

								// A type-2 entry discards what earlier entries collected and
								// rebuilds all five lists from the whole product list. Every
								// product becomes a recommendation, and here "on sale" means
								// isSale 0.
								mProductInfoListRecommend.clear();
								mProductInfoListAll.clear();
								mProductInfoListHot.clear();
								mProductInfoListSoon.clear();
								mProductInfoListEnd.clear();

								for (int i = 0; i < productInfoList.size(); i++) {
									ProductInfoBOEx bo = productInfoList.get(i);

									mProductInfoListRecommend.add(bo);

									if (bo.getIsSale() != null && bo.getIsSale().intValue() == 0) {

										mProductInfoListAll.add(bo);
									}
									if (bo.getIsHead() != null && bo.getIsHead().intValue() == 1
											&& bo.getProductHeadTime() != null) {

										mProductInfoListHot.add(bo);
									}

									if (bo.getIsSoonListed() != null && bo.getIsSoonListed().intValue() == 1
											&& bo.getProductSoonTime() != null) {
										mProductInfoListSoon.add(bo);
									}

									if (bo.getIsSoonUnder() != null && bo.getIsSoonUnder().intValue() == 1) {

										mProductInfoListEnd.add(bo);
									}
								}
								Collections.sort(mProductInfoListHot,
										ProductInfoBOEx.getSortByHeadTime());
								Collections.sort(mProductInfoListSoon,
										ProductInfoBOEx.getSortBySoonTime());
								String pRecommend = "我们的推荐";
								String pAll = "正在销售";
								String pHead = "热度排行";
								String pNewListed = "最新上市";
								String pSoonUnder = "即将下线";
								productInfoMap.put(pRecommend,
										mProductInfoListRecommend);
								productInfoMap.put(pAll,
										mProductInfoListAll);
								productInfoMap.put(pHead, mProductInfoListHot);
								productInfoMap.put(pNewListed,
										mProductInfoListSoon);
								productInfoMap.put(pSoonUnder,
										mProductInfoListEnd);
								strList.clear();

								for (String str : productInfoMap.keySet()) {
									strList.add(str);
								}
								bp.setListDate(strList);
								tempProductInfoMap.clear();
								tempProductInfoMap.putAll(productInfoMap);
								// With at least one product the recommend list is non-empty and is
								// shown first; with no products the grid shows the empty 正在销售
								// list.
								positionString = mProductInfoListRecommend.size() == 0 ? pAll : pRecommend;
								if (mProductInfoListRecommend.size() == 0) {
									mProduckAdapter.setImgList(productInfoMap
											.get(pAll));
								} else {
									mProduckAdapter.setImgList(productInfoMap
											.get(pRecommend));
								}

							}
						}
					}
					break;
				case 3:
					// Only type-1 ids are collected; they come back checked as the saved personal
					// picks.
					productIdList.clear();
					if (productSetBoList != null
							&& !productSetBoList.isEmpty()) {
						for (ProductSetBO product : productSetBoList) {
							if (product.getRequestType() != null
									&& product.getRequestType().intValue() == 1) {

								productIdList.add(product.getProductId());

							}

						}
						// setProductChecked refreshes whatever adapter the grid holds, which is
						// gridAdapter in this mode.
						setProductChecked(productIdList);
						book_cbox_security_checked.setChecked(true);
						book_cbox_helthy_checked.setChecked(true);
						book_cbox_pension_checked.setChecked(true);
						book_cbox_financing_checked.setChecked(true);
						book_cbox_children_checked.setChecked(true);
					}
					break;
				case 4:

					// The four account lists, the id list and the key list are emptied first, so a
					// repeated response does not duplicate entries.
					productInfoListFromCash.clear();
					productInfoListFromLever.clear();
					productInfoListFromInvest.clear();
					productInfoListFromLong.clear();
					productIdList.clear();
					strList.clear();
					if (productSetBoList != null
							&& !productSetBoList.isEmpty()) {
						for (ProductSetBO product : productSetBoList) {
							if (product.getRequestType() != null
									&& product.getRequestType().intValue() == 1) {
								// A product is added under each account whose id appears in its
								// comma-separated account list, so it can sit under several
								// accounts. While splitting, getFourAccountTypeList also relabels
								// tv_plan whenever an id is a single exact code.
								for (int i = 0; i < productInfoList.size(); i++) {
									ProductInfoBOEx bo = productInfoList.get(i);
									if (bo.getProductId().equals(
											product.getProductId())) {
										if (getFourAccountTypeList(
												bo.getAccountId())
												.contains(
														ConstantKit.accountIdFromCash)) {
											productInfoListFromCash.add(bo);
										}
										if (getFourAccountTypeList(
												bo.getAccountId())
												.contains(
														ConstantKit.accountIdFromLever)) {
											productInfoListFromLever.add(bo);
										}
										if (getFourAccountTypeList(
												bo.getAccountId())
												.contains(
														ConstantKit.accountIdFromInvest)) {
											productInfoListFromInvest.add(bo);
										}
										if (getFourAccountTypeList(
												bo.getAccountId())
												.contains(
														ConstantKit.accountIdFromLong)) {
											productInfoListFromLong.add(bo);
										}
									}
								}
							} else if (product.getRequestType() != null && product.getRequestType().intValue() == 2) {
								// Type-2 ids are the products saved for the account setting; they
								// come back checked below.
								productIdList.add(product.getProductId());
							}
						}
						productInfoMap.put(StrAccountIdFromCash,
								productInfoListFromCash);
						productInfoMap.put(StrSccountIdFromLever,
								productInfoListFromLever);
						productInfoMap.put(StrAccountIdFromInvest,
								productInfoListFromInvest);
						productInfoMap.put(StrAccountIdFromLong,
								productInfoListFromLong);

						// This case does not clear productInfoMap, so the key list includes any
						// category put into the map earlier as well as the four accounts.
						for (String str : productInfoMap.keySet()) {
							strList.add(str);
						}
						bp.setListDate(strList);
						tempProductInfoMap.clear();
						tempProductInfoMap.putAll(productInfoMap);
						mProduckAdapter
								.setImgList(productInfoMap.get(StrAccountIdFromCash));
						positionString = StrAccountIdFromCash;
						// The cash key was put just above, so the first test holds and the header
						// reads 现金账户, replacing any label set while splitting.
						if (productInfoMap.containsKey("现金账户")) {
							this.tv_plan.setText("现金账户");

						} else if (productInfoMap.containsKey("杠杆账户")) {
							this.tv_plan.setText("杠杆账户");

						} else if (productInfoMap.containsKey("收益账户")) {
							this.tv_plan.setText("收益账户");

						} else if (productInfoMap.containsKey("投资账户")) {
							this.tv_plan.setText("投资账户");

						}

						setProductChecked(productIdList);
						book_cbox_security_checked.setChecked(true);
						book_cbox_helthy_checked.setChecked(true);
						book_cbox_pension_checked.setChecked(true);
						book_cbox_financing_checked.setChecked(true);
						book_cbox_children_checked.setChecked(true);
					}
					break;
				default:
					break;
				}
			}
			break;
		// 推荐方案列表
		case 707:
			if (resData != null) {
				recommendPlanList.clear();
				ListBO listBO = (ListBO) resData;
				recommendPlanList = listBO.getObjList();
				tempRecommendPlanList.clear();
				tempRecommendPlanList.addAll(recommendPlanList);
				recommendAdapter.setListDate(recommendPlanList);
				setSeletedProductType(productBookTypeList);
			}
			break;
		// 按方案查询产品
		case 717:
			// Only mode 1 acts on plan details. The session is rebuilt from the chosen plan before
			// the plan page opens.
			if (resData != null && jumpBooksFlag == 1) {
				RecommendPlanBO temp = (RecommendPlanBO) resData;
				EIApplication.getInstance().getSessionProPlanExList().clear();
				ArrayList<String> insuranceList = new ArrayList<String>();
				if (temp.getProductPlanList() != null) {
					for (int i = 0; i < temp.getProductPlanList().size(); i++) {
						ProductPlanBO planBo = (ProductPlanBO) temp
								.getProductPlanList().get(i);
						// Every product other than the remembered main product is treated as an
						// add-on; its basic record is looked up and attached to the main product
						// in the session car.
						if (!planBo.getProductId().equals(insuranceId)) {
							insuranceList.add(planBo.getProductId());
						}
						EIApplication.getInstance().addSessionProPlan(
								planBo.getProductId(), planBo);
					}
				}
				ArrayList<InsuranceBasicBOEx> basicList = InsuranceBasicBOEx
						.findInsuranceBasicByProductId(insuranceList);
				EIApplication.getInstance().addAdditionProduct2SessionCar(
						insuranceId, basicList);
				EIApplication.getInstance().addSessionProPlanList(null,
						temp.getProductPlanList());

				TPProductPlan mProductConfig = new TPProductPlan();
				// A newly created fragment normally has no arguments, so the else branch builds
				// the bundle that passes sourceType 2 to the plan page.
				if (mProductConfig.getArguments() != null) {
					mProductConfig.getArguments().putInt("sourceType", 2);
				} else {
					Bundle bu = new Bundle();
					bu.putInt("sourceType", 2);
					mProductConfig.setArguments(bu);
				}
				pushFragmentController(mProductConfig);
				openCenterSlideMenu();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only sets flags to true and never clears them, so earlier checks survive. It refreshes
	 * whichever adapter the grid holds and recounts the badge over the whole product list.
	 */
	public void setProductChecked(List<String> productIdList) {
		boolean iss;
		iss = productInfoList != null;
		if (iss) {
			for (int i = 0; i < productInfoList.size(); i++) {
				ProductInfoBOEx info = productInfoList.get(i);
				if (productIdList.contains(info.getProductId())) {
					info.setChecked(true);
				}
			}

			// the grid's adapter: mProduckAdapter, or gridAdapter in mode 3
			((BaseAdapter) gv.getAdapter()).notifyDataSetChanged();
			caluclateTipNum();
		}
	}
	
	
	/**
	 * Checks the products whose plan form is in the given list. It notifies mProduckAdapter
	 * directly and is called only from mode 1, where that adapter exists.
	 */
	public void setProductCheckedPlan(List<ProductPlanBOEx> productIdList) {
		boolean iss;
		iss = productInfoList != null;
		if (iss) {
			for (int i = 0; i < productInfoList.size(); i++) {
				ProductInfoBOEx info = productInfoList.get(i);
				if (productIdList.contains(info.toProductPlanBOEx())) {
					info.setChecked(true);
				}
			}

			mProduckAdapter.notifyDataSetChanged();
			caluclateTipNum();
		}
	}

	/**
	 * 将四种帐号按逗号分开，并存储
	 */
	public List<String> getFourAccountTypeList(String accountID) {
		// Besides splitting, an id that equals one single code relabels tv_plan. An id holding
		// several codes matches none of the equality tests and leaves the label alone; for
		// example, "SDZH02,SDZH03" returns both codes and does not change the header.
		List<String> fourAccountTypeList = new ArrayList<String>();
		if ("SDZH01".equals(accountID)) {
			tv_plan.setText("现金账户");
		}
		if ("SDZH02".equals(accountID)) {
			tv_plan.setText("杠杆账户");
		}
		if ("SDZH03".equals(accountID)) {
			tv_plan.setText("投资收益");
		}
		if ("SDZH04".equals(accountID)) {
			tv_plan.setText("长期收益");
		}
		if (accountID != null) {
			String[] temp = accountID.split(",");
			for (int i = 0; i < temp.length; i++) {
				fourAccountTypeList.add(temp[i]);
			}
			return fourAccountTypeList;
		}
		return fourAccountTypeList;

	}

	/**
	 * 计算选择了几个产品
	 */
	private void caluclateTipNum() {
		// Counts the checked products in the whole productInfoList, not just the shown category.
		// Modes 3 and 4 pass a fixed "1" to a different WidgetsKit call instead of the count.
		int num = 0;
		for (int i = 0; i < productInfoList.size(); i++) {
			ProductInfoBOEx info = productInfoList.get(i);
			if (info.isChecked()) {
				num = num + 1;
			}
		}
		if (jumpBooksFlag == 3 || jumpBooksFlag == 4) {
			WidgetsKit.setTipNums(books_titles_tv_tip_num, eiBtn_rel, "1");
		} else {
			WidgetsKit.setTipNum(books_titles_tv_tip_num, eiBtn_rel, num + "");
		}

	}

	/**
	 * Requires the arguments bundle, which supplies the mode, the account name and title, and the
	 * optional jump to details. It creates the popup bound to hander before any response can fill
	 * it.
	 */
	@Override
	protected void initWidgetsData() {
		bp = new bookPopwin(getActivity(), hander);
		Bundle b = getArguments();
		accountName = b.getString("accountName");
		marrayList = b.getStringArrayList("mlist");
		jumpBooksFlag = b.getInt("jumpBooksFlag");
		// A zero or missing jumpBooksFlag falls back to the application-wide mode and then to 1; a
		// non-zero flag is saved application-wide. Example: arguments without the key and a saved
		// mode of 0 give mode 1.
		if (jumpBooksFlag == 0) {
			jumpBooksFlag = EIApplication.getInstance().getJumpBooksFlag();
			if (jumpBooksFlag == 0) {
				jumpBooksFlag = 1;
			}
		} else{
			EIApplication.getInstance().setJumpBooksFlag(jumpBooksFlag);
		}
		if (b.containsKey("StrTitle")) {
			StrTitle = b.getString("StrTitle");
		}
		switch (jumpBooksFlag) {
		case 1:
			mProduckAdapter = new mProduckBooksAdapter(getActivity());
			recommendAdapter = new RecommendMyAdapter(getActivity());
			// Mode 1 creates both adapters, and only the 推荐方案 tab swaps in the plan adapter.
			gv.setAdapter(mProduckAdapter);
			books_ll_collect_financing.setBackgroundResource(R.drawable.configproduct);
			ArrayList<String> arraylist = new ArrayList<String>();
			arraylist.add("主险产品");
			arraylist.add("附加险产品");
			arraylist.add("推荐方案");
			this.setTabbarTitle(arraylist);
			ProductRequestServe.queryProductInfoList(this);
			// Tab positions follow the order of arraylist: 0 is main products, 1 add-on products
			// and 2 recommended plans. The product tabs requery the list because flagMainorAdd
			// changes which products the set-list response keeps.
			this.setQuickActionListener(new QuickActionWidget.OnQuickActionClickListener() {
				@Override
				public void onQuickActionClicked(QuickActionWidget widget,
						int position) {
					System.out.println("--> position:" + position);
					if (position == 0) {
						img_queryswitch.setVisibility(View.VISIBLE);
						adapterFlag = false;
						setQuickTitle(position);
						gv.setAdapter(mProduckAdapter);
						gv.setNumColumns(2); // the layout's two columns, after 推荐方案's one
						tv_plan.setText("主险产品");
						flagMainorAdd = true;
						ProductRequestServe.queryProductInfoList(ProudctBookTitle.this);

					} else if (position == 1) {
						img_queryswitch.setVisibility(View.VISIBLE);
						adapterFlag = false;
						setQuickTitle(position);
						gv.setAdapter(mProduckAdapter);
						gv.setNumColumns(2); // the layout's two columns, after 推荐方案's one
						tv_plan.setText("附加险产品");
						flagMainorAdd = false;
						ProductRequestServe.queryProductInfoList(ProudctBookTitle.this);

					} else if (position == 2) {
						// The plan tab hides the category switch, shows the application's account
						// id in the header, uses one column and loads the saved plans.
						img_queryswitch.setVisibility(View.GONE);
						tv_plan.setText(EIApplication.getInstance()
								.getAccountId());
						adapterFlag = true;
						setQuickTitle(position);
						gv.setAdapter(recommendAdapter);
						// Runs before the plan query so productBookTypeList already holds the
						// current boxes when the plan list arrives and gets filtered.
						selectProductType();
						gv.setNumColumns(1);
						gv.setOnTouchListener(null);
						ProductRequestServe.queryProductshelf(ProudctBookTitle.this);

					}
				}
			});
			break;
		case 2:
			setTabbarTitle("推荐产品");
			if (!StringUtils.isBlank(StrTitle)) {
				tv_plan.setText(StrTitle);
			}
			mProduckAdapter = new mProduckBooksAdapter(getActivity());
			gv.setAdapter(mProduckAdapter);

			ProductRequestServe.queryProductInfoList(this);

			break;
		case 3:
			setTabbarTitle("个人设置");
			gridAdapter = new GridImgAdapter(getActivity());
			gv.setAdapter(gridAdapter);
			books_ll_collect_financing
					.setBackgroundResource(R.drawable.save_selector_two);
			ProductRequestServe.queryProductInfoList(this);
			break;
		case 4:
			mProduckAdapter = new mProduckBooksAdapter(getActivity());
			gv.setAdapter(mProduckAdapter);
			setTabbarTitle("账户设置");
			books_ll_collect_financing
					.setBackgroundResource(R.drawable.save_selector_two);
			ProductRequestServe.queryProductInfoList(this);

			break;
		default:
			break;
		}

		// With JumpDetails, the detail page opens on top at once and receives a copy of this
		// fragment's whole bundle. The key is then removed so the page is pushed only once.
		if (b.containsKey("JumpDetails")
				&& b.getString("JumpDetails") != null
				&& b.getString("JumpDetails").equals("JumpDetails")) {
			ProudctBookDetails productDetailsFragment = new ProudctBookDetails();

			productDetailsFragment.setArguments(new Bundle(b));
			b.remove("JumpDetails");
			this.pushFragmentController(productDetailsFragment);
		}

		iniDate();
	}

	/**
	 * Shows the prompt once per app version. The numeric tail from getVersion is compared with the
	 * stored books_version, which defaults to "0.0", and the new tail is stored after the prompt
	 * shows. A versionName of six characters or fewer yields "0", which does not exceed the
	 * default.
	 */
	private void iniDate() {
		bookhinl = new ProudctBookPrompt(getActivity());
		double mversion = 0;
		SharedPreferences mshare_version = getActivity().getSharedPreferences(
				"com_ei", Context.MODE_PRIVATE);
		String share_version = mshare_version.getString("books_version", "0.0");

		// Text that does not parse in either value throws NumberFormatException, which is caught,
		// so the prompt is skipped instead of crashing the page.
		try {
			mversion = Double.parseDouble(getVersion());
			if (mversion > Double.parseDouble(share_version)) {
				// 弹出窗口
				bookhinl.show();
				// 更新share
				SharedPreferences.Editor editor = mshare_version.edit();
				editor.putString("books_version", getVersion());
				// commit writes synchronously, so the stored version is saved before the method
				// returns.
				editor.commit();
			}
		} catch (NumberFormatException e) {

		}

	}

	/**
	 * 获得版本号的后六位，版本号不足七位时返回"0"
	 */
	public String getVersion() {
		// Returns the last six characters of versionName when it is longer than six characters,
		// and "0" otherwise. Example: a ten-character name yields characters 5 to 10.
		String s = "";
		try {
			PackageManager packageManager = getActivity().getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					getActivity().getPackageName(), 0);
			String version = packInfo.versionName;
			if (version.length() > 6) {
				s = version.substring(version.length() - 6, version.length());
			} else {
				s = "0";
			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		return s;

	}

	/**
	 * One handler serves the bottom button, the five type boxes and the category switch.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.books_ll_collect_financing:
			// Modes 1 and 2 open the plan page. Modes 3 and 4 send the checked products as request
			// type 1 and request type 2 respectively.
			switch (jumpBooksFlag) {
			case 1:
				pushFragmentController(new TPProductPlan());
				break;
			case 2:
				pushFragmentController(new TPProductPlan());
				break;
			case 3:
				// Mode 3 sends nothing when the list is empty, while mode 4 below sends even an
				// empty selection. Both read the checked flags from the whole productInfoList, so
				// picks in categories not currently shown are sent too.
				if ( ArraysUtils.isNotEmpty(productInfoList)) {
					List<ProductSetBO> productSetList = new ArrayList<ProductSetBO>();
					for (int i = 0; i < productInfoList.size(); i++) {
						ProductInfoBOEx info = productInfoList.get(i);
						if (info.isChecked()) {
							ProductSetBO setBO = new ProductSetBO();
							setBO.setProductId(info.getProductId());
							// 商品
							setBO.setRequestType(1);
							if (info.getProductBookTypeList() != null) {
								List<Integer> bookTypeList = new ArrayList<Integer>();
								for (int j = 0; j < info
										.getProductBookTypeList().size(); j++) {
									// Type codes are parsed to integers, and a non-numeric code
									// throws NumberFormatException out of this handler.
									bookTypeList
											.add(Integer.parseInt(info
													.getProductBookTypeList()
													.get(j)));
								}
								setBO.setProductBookTypeList(bookTypeList);
							}
							productSetList.add(setBO);
						}
					}
					ProductRequestServe.saveProductSetInfo(this, productSetList);
				}
				break;
			case 4:
				List<ProductSetBO> productSetList = new ArrayList<ProductSetBO>();
				if (productInfoList != null) {
					for (int i = 0; i < productInfoList.size(); i++) {

						ProductInfoBOEx info = productInfoList.get(i);
						if (info.isChecked()) {
							ProductSetBO setBO = new ProductSetBO();
							setBO.setProductId(info.getProductId());
							// 账户设置
							setBO.setRequestType(2);
							if (info.getProductBookTypeList() != null) {
								List<Integer> bookTypeList = new ArrayList<Integer>();
								for (int j = 0; j < info
										.getProductBookTypeList().size(); j++) {
									bookTypeList
											.add(Integer.parseInt(info
													.getProductBookTypeList()
													.get(j)));
								}
								setBO.setProductBookTypeList(bookTypeList);
							}
							productSetList.add(setBO);
						}
					}
				}
				ProductRequestServe.saveProductSetInfo(this, productSetList);
				break;
			default:
				break;
			}

			break;

		case R.id.book_cbox_security_checked:
			selectProductType();
			break;

		case R.id.book_cbox_helthy_checked:

			selectProductType();

			break;

		case R.id.book_cbox_pension_checked:
			selectProductType();
			break;

		case R.id.book_cbox_financing_checked:
			selectProductType();
			break;

		case R.id.book_cbox_children_checked:
			selectProductType();
			break;

		case R.id.im_queryswitch:
			// The popup is anchored to the switch button; the chosen category comes back through
			// hander as a message.
			bp.showPopupWindow(img_queryswitch);
			break;

		default:
			break;
		}
	}

	private void changeTempProductList(ProductInfoBOEx productInfo) {
		if (productInfoList != null) {
			for (int i = 0; i < productInfoList.size(); i++) {
				if (productInfo.getProductId().equals(
						productInfoList.get(i).getProductId())) {
					if (productInfo.isChecked()) {
						productInfoList.get(i).setChecked(false);
					} else {
						productInfoList.get(i).setChecked(true);
					}
				}
			}
		}
	}

	/**
	 * Repeats the setup of initWidgetsData on every start: mode resolution, adapters, tab
	 * listener, detail jump and version prompt. Unlike initWidgetsData, mode 2 does not save the
	 * application-wide mode and reuses the existing mProduckAdapter, and super.onStart runs last.
	 */
	@Override
	public void onStart() {
		bp = new bookPopwin(getActivity(), hander);
		Bundle b = getArguments();
		marrayList = b.getStringArrayList("mlist");
		jumpBooksFlag = b.getInt("jumpBooksFlag");
		if (jumpBooksFlag == 0) {
			jumpBooksFlag = EIApplication.getInstance().getJumpBooksFlag();
			if (jumpBooksFlag == 0) {
				jumpBooksFlag = 1;
			}
		}else if(jumpBooksFlag==2){
		}else{
			EIApplication.getInstance().setJumpBooksFlag(jumpBooksFlag);

		}
		if (b.containsKey("StrTitle")) {
			StrTitle = b.getString("StrTitle");
		}
		switch (jumpBooksFlag) {
		case 1:
			mProduckAdapter = new mProduckBooksAdapter(getActivity());
			recommendAdapter = new RecommendMyAdapter(getActivity());
			gv.setAdapter(mProduckAdapter);
			tv_plan.setText("主险产品");
			ArrayList<String> arraylist = new ArrayList<String>();
			arraylist.add("主险产品");
			arraylist.add("附加险产品");
			arraylist.add("推荐方案");
			this.setTabbarTitle(arraylist);
			ProductRequestServe.queryProductInfoList(this);
			this.setQuickActionListener(new QuickActionWidget.OnQuickActionClickListener() {
				@Override
				public void onQuickActionClicked(QuickActionWidget widget,
						int position) {
					System.out.println("--> position:" + position);
					if (position == 0) {
						img_queryswitch.setVisibility(View.VISIBLE);
						adapterFlag = false;
						setQuickTitle(position);
						gv.setAdapter(mProduckAdapter);
						gv.setNumColumns(2); // the layout's two columns, after 推荐方案's one
						tv_plan.setText("主险产品");
						flagMainorAdd = true;
						ProductRequestServe.queryProductInfoList(ProudctBookTitle.this);

					} else if (position == 1) {
						img_queryswitch.setVisibility(View.VISIBLE);
						adapterFlag = false;
						setQuickTitle(position);
						gv.setAdapter(mProduckAdapter);
						gv.setNumColumns(2); // the layout's two columns, after 推荐方案's one
						tv_plan.setText("附加险产品");
						flagMainorAdd = false;
						ProductRequestServe.queryProductInfoList(ProudctBookTitle.this);

					} else if (position == 2) {
						img_queryswitch.setVisibility(View.GONE);
						tv_plan.setText("");
						adapterFlag = true;
						setQuickTitle(position);
						gv.setAdapter(recommendAdapter);
						selectProductType();
						gv.setNumColumns(1);
						gv.setOnTouchListener(null);
						ProductRequestServe.queryProductshelf(ProudctBookTitle.this);

					}
				}
			});
			break;
		case 2:
			tv_plan.setText(StrTitle);
			recommendAdapter = new RecommendMyAdapter(getActivity());
			gv.setAdapter(mProduckAdapter);
			ProductRequestServe.queryProductInfoList(this);
			break;
		case 3:
			setTabbarTitle("个人设置");
			tv_plan.setText("正在销售");
			gridAdapter = new GridImgAdapter(getActivity());
			gv.setAdapter(gridAdapter);
			ProductRequestServe.queryProductInfoList(this);
			break;
		case 4:
			mProduckAdapter = new mProduckBooksAdapter(getActivity());
			gv.setAdapter(mProduckAdapter);
			setTabbarTitle("账户设置");
			ProductRequestServe.queryProductInfoList(this);
			break;
		default:
			break;
		}

		// JumpDetails is removed from the bundle after the push, so later starts do not push the
		// detail page again.
		if (b.containsKey("JumpDetails")
				&& b.getString("JumpDetails") != null
				&& b.getString("JumpDetails").equals("JumpDetails")) {
			ProudctBookDetails productDetailsFragment = new ProudctBookDetails();

			productDetailsFragment.setArguments(new Bundle(b));
			b.remove("JumpDetails");
			this.pushFragmentController(productDetailsFragment);
		}

		iniDate();

		super.onStart();
	}

	/**
	 * Confirms with the user, then starts a loader for the product that draws into the given
	 * picture, progress wheel and info icon. The clicked view is hidden and the wheel is shown.
	 */
	public class PointDownloadProductClickListener implements
			View.OnClickListener {
		private String productId;
		private ImageView productPric;
		private ProgressWheel progDownload;
		private ImageView productInfo;

		public PointDownloadProductClickListener(String productId,
				ImageView productPric, ProgressWheel progressWheel,
				ImageView productInfo) {
			this.productId = productId;
			this.productPric = productPric;
			this.progDownload = progressWheel;
			this.productInfo = productInfo;
		}

		@Override
		public void onClick(final View v) {
			// Fast repeated taps are ignored before any dialog opens.
			if (WidgetsKit.isFastDoubleClick()) {
				return;
			}
			DialogHelper.showYesNoDialog(getActivity(), "下载提示", "是否下载该产品？",
					new DialogHelper.DialogYesNoBtnClickBack() {

						@Override
						public void onYesNoButtonClick(int resultBtnTag) {
							if (1 == resultBtnTag) {
								TPProductLoader proLoader = TPProductLoader
										.getInstanceProductLoader(productId,
												productPric);
								proLoader
										.setProgressWheel(PointDownloadProductClickListener.this.progDownload);
								proLoader
										.setProductInfoIcon(PointDownloadProductClickListener.this.productInfo);
								proLoader.startDoloadProduct();
								v.setVisibility(View.GONE);
								progDownload.setVisibility(View.VISIBLE);
							}
						}
					});
		}

	}

	/**
	 * Static, so it holds no reference to the fragment and works from the tapped view's own
	 * context. A product that already has a cached loader gets a toast instead of a second
	 * download.
	 */
	public static class DownloadProductClickListener implements
			View.OnClickListener {
		String productId;
		ImageView productPric;
		ImageView productDownloadIcon;
		ProgressWheel progDownload;
		ImageView productInfoIcon;
		private String messageText;

		/**
		 * Replaces the dialog question. The update icon sets its own text, and the download icon
		 * and wheel keep the default.
		 */
		public void setMessageText(String messageText) {
			this.messageText = messageText;
		}

		public DownloadProductClickListener(String productId,
				ImageView productPric, ProgressWheel progressWheel,
				ImageView productInfo, ImageView productDownload) {
			this.productId = productId;
			this.productPric = productPric;
			this.progDownload = progressWheel;
			this.productInfoIcon = productInfo;
			this.productDownloadIcon = productDownload;
		}

		@Override
		public void onClick(final View v) {
			if (WidgetsKit.isFastDoubleClick()) {
				return;
			}

			if (null != TPProductLoader.getCacheTPProductLoader(productId)) {
				Toast.makeText(v.getContext(), "正在下载，请稍后！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Blank or unset text falls back to the download question.
			if (StringUtils.isBlank(messageText)) {
				messageText = "是否下载该产品？";
			}
			DialogHelper.showYesNoDialog(v.getContext(), "下载提示",
					messageText,
					new DialogHelper.DialogYesNoBtnClickBack() {

						@Override
						public void onYesNoButtonClick(int resultBtnTag) {
							if (1 == resultBtnTag) {
								TPProductLoader proLoader = TPProductLoader
										.getInstanceProductLoader(productId,
												productPric);
								proLoader
										.setProgressWheel(DownloadProductClickListener.this.progDownload);
								proLoader
										.setProductInfoIcon(DownloadProductClickListener.this.productInfoIcon);
								// Besides the wheel and info icon, this listener also gives the
								// loader the download icon.
								proLoader
										.setProductDowloadIcon(DownloadProductClickListener.this.productDownloadIcon);
								proLoader.startDoloadProduct();

								v.setVisibility(View.GONE);
								progDownload.setVisibility(View.VISIBLE);
							}
						}
					});
		}

	}

	private void showMsg(String msg) {
		DialogHelper.showMsgDialog(getActivity(), msg);
	}

	/**
	 * Mode 3 grid: shows each product's download and update state and lets a picture tap toggle
	 * its checked flag. Its items are the same objects as in the fragment's productInfoList, so a
	 * toggle here is seen by the badge count and by the save button.
	 */
	class GridImgAdapter extends BaseAdapter {
		private List<ProductInfoBOEx> productInfoList = new ArrayList<ProductInfoBOEx>();

		/**
		 * Keeps the given list itself and redraws at once; a null list is allowed and shows
		 * nothing.
		 */
		public void setImgList(List<ProductInfoBOEx> productInfoList) {
			this.productInfoList = productInfoList;
			this.notifyDataSetChanged();
		}

		private LayoutInflater inflater;

		public GridImgAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null list, such as a category missing from productInfoMap, counts as empty.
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

		@Override
		public boolean isEnabled(int position) {
			// Disabled items stop GridView's item click from firing; the child views carry their
			// own listeners.
			return false;// 不能点击
		}

		private class ViewHolder {
			public RelativeLayout rl;
			/** 产品圖片 */
			public ImageView imgProductPic;
			/** 产品套图 */
			public ImageView imgProductLayerPic;
			/** 产品名称 */
			public TextView tvProductName;
			/** 产品详情 */
			public ImageView imgProductDetailsIcon;
			/** 产品下载 */
			public ImageView imgProductDownloadIcon;
			/** 产品下载进度条 */
			private ProgressWheel progDownload;
			/** 产品更新Icon */
			private ImageView imgProductUpdataIcon;
			/** 更新icon右上角 */
			private ImageView imgProductTopLeftCorner;
			/** 产品限售icon */
			private ImageView imgProductLimitSell;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Views are reused through the ViewHolder tag, so every visibility and image below is
			// set on each call, because a reused row may have shown another product.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.el_grid_image_item,
						null);
				holder = new ViewHolder();
				holder.imgProductPic = (ImageView) convertView
						.findViewById(R.id.books_img_product_pic);
				holder.imgProductLayerPic = (ImageView) convertView
						.findViewById(R.id.books_img_product_layer_pic);
				holder.tvProductName = (TextView) convertView
						.findViewById(R.id.books_tv_product_name);
				holder.imgProductDetailsIcon = (ImageView) convertView
						.findViewById(R.id.books_img_product_details);
				holder.imgProductDownloadIcon = (ImageView) convertView
						.findViewById(R.id.books_img_product_download);
				holder.progDownload = (ProgressWheel) convertView
						.findViewById(R.id.books_prog_download);
				holder.imgProductUpdataIcon = (ImageView) convertView
						.findViewById(R.id.books_img_product_update);
				holder.imgProductTopLeftCorner = (ImageView) convertView
						.findViewById(R.id.books_img_product_top_left_corner);
				holder.rl = (RelativeLayout) convertView
						.findViewById(R.id.RelativeLayout1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.imgProductDownloadIcon.setVisibility(View.VISIBLE);

			final ProductInfoBOEx productInfo = productInfoList.get(position);
			holder.tvProductName.setText(productInfo.getProductVulgo());
			// A stored resource model decides the row's state. Without one, the row shows either a
			// running loader's progress or the download icon.
			final ProductResourceModel proRescModel = EIDBServe
					.loadProRescModel(productInfo.getProductId());
			// 读取产品资源对象
			if (null != proRescModel) {
				// 已有产品资源对象, 读取大图
				boolean result = false;
				if (null != proRescModel.getProductBigImage())
					result = TPImageCacheKit.setImageByCacheKey(
							holder.imgProductPic, productPriceWidth,
							productPriceheight,
							proRescModel.getProductBigImage(), false);

				if (!result) {
					holder.imgProductPic.setImageBitmap(null);
				}
				// 更新状态
				holder.imgProductDownloadIcon.setVisibility(View.GONE);
				holder.imgProductUpdataIcon.setVisibility(View.GONE);
				// Complete and needing an update shows the update icon; complete otherwise shows
				// details. Incomplete shows progress, taken from the running loader in the
				// download_now color or from stored progress in the download_not_complete color.
				if (1 == proRescModel.getIsCompleted()) {
					if (1 == proRescModel.getIsNeedUpdate()) {
						holder.imgProductUpdataIcon.setVisibility(View.VISIBLE);
						holder.imgProductDetailsIcon.setVisibility(View.GONE);
						holder.progDownload.setVisibility(View.GONE);
					} else {
						holder.imgProductDetailsIcon
								.setVisibility(View.VISIBLE);
						holder.imgProductUpdataIcon.setVisibility(View.GONE);
						holder.progDownload.setVisibility(View.GONE);
					}
				} else {
					TPProductLoader loader = TPProductLoader
							.getCacheTPProductLoader(productInfo.getProductId());
					if (loader != null) {
						// The loader gets the picture size so the image it draws fits the cell.
						loader.setProductPriceWidth(productPriceWidth);
						loader.setProductPriceheight(productPriceheight);

						holder.progDownload.setProgress(loader
								.getDownloadProgess());
						holder.progDownload
								.setBarColor(getResources().getColor(
										R.color.download_now));
						holder.progDownload.setVisibility(View.VISIBLE);
					} else {
						holder.progDownload
								.setProgress(TPProductLoader
										.getLocalDownloadProgess(proRescModel));
						holder.progDownload.setBarColor(getResources()
								.getColor(R.color.download_not_complete));
						holder.progDownload.setVisibility(View.VISIBLE);
					}
					holder.imgProductDetailsIcon.setVisibility(View.GONE);
					holder.progDownload.setVisibility(View.VISIBLE);
				}
			} else {
				TPProductLoader loader = TPProductLoader
						.getCacheTPProductLoader(productInfo.getProductId());
				if (loader != null) {
					loader.setProductPriceWidth(productPriceWidth);
					loader.setProductPriceheight(productPriceheight);
					// The loader gets this row's picture only when it has none, so a loader
					// already drawing into another view keeps that view.
					if (loader.getProductImage() == null) {
						loader.setProductImage(holder.imgProductPic);
					}
					holder.progDownload.setProgress(loader
							.getDownloadProgess());
					holder.progDownload.setBarColor(getResources().getColor(
							R.color.download_now));
					holder.progDownload.setVisibility(View.VISIBLE);

					holder.imgProductDownloadIcon.setVisibility(View.GONE);
				} else {
					holder.progDownload.setVisibility(View.GONE);
					holder.imgProductDownloadIcon.setVisibility(View.VISIBLE);
				}

				holder.imgProductUpdataIcon.setVisibility(View.GONE);
				holder.imgProductDetailsIcon.setVisibility(View.GONE);
				holder.imgProductPic.setImageBitmap(null);
			}

			// 下载点击
			holder.imgProductDownloadIcon
					.setOnClickListener(new DownloadProductClickListener(
							productInfo.getProductId(), holder.imgProductPic,
							holder.progDownload, holder.imgProductDetailsIcon,
							holder.imgProductDownloadIcon));

			// Tapping the wheel goes through the same confirmation and cached-loader check as the
			// download icon.
			holder.progDownload
					.setOnClickListener(new DownloadProductClickListener(
							productInfo.getProductId(), holder.imgProductPic,
							holder.progDownload, holder.imgProductDetailsIcon,
							holder.imgProductDownloadIcon));

			// 更新点击
			DownloadProductClickListener downLoadClickListenter = new DownloadProductClickListener(
					productInfo.getProductId(), holder.imgProductPic,
					holder.progDownload, holder.imgProductDetailsIcon,
					holder.imgProductDownloadIcon);
			// The update icon reuses the download listener with its own question.
			downLoadClickListenter.setMessageText("是否更新该产品？");
			holder.imgProductUpdataIcon
					.setOnClickListener(downLoadClickListenter);

			// 详情点击
			holder.imgProductDetailsIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProudctBookDetails productDetailsFragment = new ProudctBookDetails();

					Bundle bundle = new Bundle();

					bundle.putString("productId", productInfo.getProductId());
					bundle.putString("productName", productInfo.getProductName());
					bundle.putBoolean("isAllowAddProd", false);
					productDetailsFragment.setArguments(bundle);
					pushFragmentController(productDetailsFragment);
				}
			});

			// 设置产品特征
			if (null != productInfo.getIsStop()
					&& 1 == productInfo.getIsStop()) {
				// A stopped product shows no badge even when other flags are set. Otherwise the
				// chain ranks hot, then new, then soon-under, then soon-listed.
				holder.imgProductTopLeftCorner.setVisibility(View.GONE);
			} else if (productInfo.getIsHead() != null
					&& productInfo.getIsHead().intValue() == 1) {
				holder.imgProductTopLeftCorner
						.setBackgroundResource(R.drawable.book_shelf_hot);
				holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
			} else if (productInfo.getIsNewListed() != null
					&& productInfo.getIsNewListed().intValue() == 1) {
				holder.imgProductTopLeftCorner
						.setBackgroundResource(R.drawable.book_shelf_new);
				holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
			} else if (productInfo.getIsSoonUnder() != null
					&& productInfo.getIsSoonUnder().intValue() == 1) {
				holder.imgProductTopLeftCorner
						.setBackgroundResource(R.drawable.book_shelf_down);
				holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
			} else if (productInfo.getIsSoonListed() != null
					&& productInfo.getIsSoonListed().intValue() == 1) {
				holder.imgProductTopLeftCorner
						.setBackgroundResource(R.drawable.book_shelf_up);
				holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
			} else
				holder.imgProductTopLeftCorner.setVisibility(View.GONE);

			// 选择点击
			holder.imgProductPic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Toggles the flag on the adapter's item, which is the object the fragment
					// counts and saves, then recounts the badge and redraws.
					if (productInfo.isChecked()){

						GridImgAdapter.this.productInfoList.get(position)
								.setChecked(false);
					}
					else{

						GridImgAdapter.this.productInfoList.get(position)
								.setChecked(true);
					}
					caluclateTipNum();
					GridImgAdapter.this.notifyDataSetChanged();
				}
			});

			if (productInfo.isChecked()) {
				holder.imgProductLayerPic.setImageResource(R.drawable.book_choose);
			} else {
				holder.imgProductLayerPic.setImageResource(R.drawable.book_choose_false);
			}

			return convertView;
		}

	}

	/**
	 * Product grid for modes 1, 2 and 4. It shows pictures, badges and limited-sale marks, toggles
	 * selection, and updates the application's session plan list from each row's checked flag
	 * whenever that row is drawn.
	 */
	class mProduckBooksAdapter extends BaseAdapter {

		private List<ProductInfoBOEx> productInfoList = new ArrayList<ProductInfoBOEx>();

		public void setImgList(List<ProductInfoBOEx> productInfoList) {
			this.productInfoList = productInfoList;
			this.notifyDataSetChanged();
		}

		private LayoutInflater inflater;

		public mProduckBooksAdapter(Context context) {
			inflater = LayoutInflater.from(context);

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

		@Override
		public boolean isEnabled(int position) {
			return false;// 不能点击
		}

		private class ViewHolder {
			public RelativeLayout rl;
			/** 产品圖片 */
			public ImageView imgProductPic;
			/** 产品套图 */
			public ImageView imgProductLayerPic;
			/** 产品名称 */
			public TextView tvProductName;
			/** 产品详情 */
			public ImageView imgProductDetailsIcon;
			/** 产品下载 */
			public ImageView imgProductDownloadIcon;
			/** 产品下载进度条 */
			private ProgressWheel progDownload;
			/** 产品更新Icon */
			private ImageView imgProductUpdataIcon;
			/** 更新icon右上角 */
			private ImageView imgProductTopLeftCorner;
			/** 产品限售icon */
			private ImageView books_img_product_lims;

		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.el_grid_image_item,
						null);
				holder = new ViewHolder();
				holder.imgProductPic = (ImageView) convertView
						.findViewById(R.id.books_img_product_pic);
				holder.imgProductLayerPic = (ImageView) convertView
						.findViewById(R.id.books_img_product_layer_pic);
				holder.tvProductName = (TextView) convertView
						.findViewById(R.id.books_tv_product_name);
				holder.imgProductDetailsIcon = (ImageView) convertView
						.findViewById(R.id.books_img_product_details);
				holder.imgProductDownloadIcon = (ImageView) convertView
						.findViewById(R.id.books_img_product_download);
				holder.progDownload = (ProgressWheel) convertView
						.findViewById(R.id.books_prog_download);
				holder.imgProductUpdataIcon = (ImageView) convertView
						.findViewById(R.id.books_img_product_update);
				holder.imgProductTopLeftCorner = (ImageView) convertView
						.findViewById(R.id.books_img_product_top_left_corner);
				holder.books_img_product_lims = (ImageView) convertView
						.findViewById(R.id.books_img_product_lims);
				holder.rl = (RelativeLayout) convertView
						.findViewById(R.id.RelativeLayout1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The row background follows the column count. One column uses the single case image,
			// and two or three columns pick left, middle or right by position modulo the count.
			// Example: with two columns, position 5 gives 5 % 2 = 1 and gets the right image.
			if (gv.getNumColumns() == 1) {
				holder.rl.setBackgroundResource(R.drawable.book_case);
			} else if (gv.getNumColumns() == 2) {
				if (position % 2 == 0) {
					holder.rl.setBackgroundResource(R.drawable.book_activity_item_left);
				} else {
					holder.rl.setBackgroundResource(R.drawable.book_activity_item_right);
				}
			} else if (gv.getNumColumns() == 3) {
				if (position % 3 == 0) {
					holder.rl.setBackgroundResource(R.drawable.book_activity_item_left);
				} else if (position % 3 == 1) {
					holder.rl.setBackgroundResource(R.drawable.book_activity_item_middle);
				} else if (position % 3 == 2) {
					holder.rl.setBackgroundResource(R.drawable.book_activity_item_right);
				}
			}
			// This grid never offers downloads, so the download icon is always hidden.
			holder.imgProductDownloadIcon.setVisibility(View.GONE);

			final ProductInfoBOEx productInfo = productInfoList.get(position);
			holder.tvProductName.setText(productInfo.getProductVulgo());
			final ProductResourceModel proRescModel = EIDBServe
					.loadProRescModel(productInfo.getProductId());
			// 读取产品资源对象
			if (null != proRescModel) {
				// 已有产品资源对象, 读取大图
				boolean result = false;
				if (null != proRescModel.getProductBigImage()) {
					result = TPImageCacheKit.setImageByCacheKey(
							holder.imgProductPic, productPriceWidth,
							productPriceheight,
							proRescModel.getProductBigImage(), false);

				}

				if (!result) {
					holder.imgProductPic.setImageBitmap(null);
				}
			} else {
				holder.imgProductPic.setImageBitmap(null);
			}

			// 限售标识
			if (productInfo.getIsLimit() == 1) {
				holder.books_img_product_lims.setVisibility(View.VISIBLE);
			} else {
				holder.books_img_product_lims.setVisibility(View.GONE);
			}

			// 详情点击
			holder.imgProductDetailsIcon
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Details open only when the resource is fully downloaded; otherwise a
							// message dialog is shown instead.
							if (proRescModel != null) {
								if (1 == proRescModel.getIsCompleted()) {
									ProudctBookDetails productDetailsFragment = new ProudctBookDetails();

									Bundle bundle = new Bundle();

									bundle.putString("productId",
											productInfo.getProductId());
									bundle.putString("productName",
											productInfo.getProductVulgo());
									bundle.putBoolean(
											"isAllowAddProd",
											false);

									productDetailsFragment
											.setArguments(bundle);
									pushFragmentController(productDetailsFragment);
								} else {
									showMsg(getString(R.string.strProDetailDialog));
								}
							} else {
								showMsg(getString(R.string.strProDetailDialog));
							}

						}
					});

			// 设置产品特征
			if (productInfo.getIsStop() != null
					&& productInfo.getIsStop().intValue() == 1) {
				// This block only resets the badge. The chain below still runs for stopped
				// products, so a stopped product with a hot, new, soon-under or soon-listed flag
				// shows that badge, unlike in GridImgAdapter.
				holder.imgProductTopLeftCorner.setVisibility(View.GONE);
			}
			else {
				holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
				holder.imgProductTopLeftCorner.setBackgroundDrawable(null);
			}

			if (productInfo.getIsHead() != null
					&& productInfo.getIsHead().intValue() == 1) {
				holder.imgProductTopLeftCorner
						.setBackgroundResource(R.drawable.book_shelf_hot);
				holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
			} else if (productInfo.getIsNewListed() != null
					&& productInfo.getIsNewListed().intValue() == 1) {
				holder.imgProductTopLeftCorner
						.setBackgroundResource(R.drawable.book_shelf_new);
				holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
			} else if (productInfo.getIsSoonUnder() != null
					&& productInfo.getIsSoonUnder().intValue() == 1) {
				holder.imgProductTopLeftCorner
						.setBackgroundResource(R.drawable.book_shelf_down);
				holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
			} else if (productInfo.getIsSoonListed() != null
					&& productInfo.getIsSoonListed().intValue() == 1) {
				holder.imgProductTopLeftCorner
						.setBackgroundResource(R.drawable.book_shelf_up);
				holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
			} else
				holder.imgProductTopLeftCorner.setVisibility(View.GONE);

			// 选择点击
			holder.imgProductPic.setOnClickListener(new View.OnClickListener() {
				// The application's book-select registry is toggled by product id together with
				// the checked flag, so the two stay matched as long as they started matched.
				@Override
				public void onClick(View v) {
					// 存储书钉
					if (!EIApplication.getInstance().getBookselectList()
							.containsKey(productInfo.getProductId())) {
						EIApplication.getInstance().addBookSelectList(productInfo.getProductId());
					}
					else{
						EIApplication.getInstance().cleanBookSelect(productInfo.getProductId());
					}
					if (productInfo.isChecked()) {
						productInfo.setChecked(false);
					} else {
						productInfo.setChecked(true);
					}
					caluclateTipNum();
					mProduckBooksAdapter.this.notifyDataSetChanged();
				}
			});

			// Drawing a row writes its state into the session plan list: checked rows add their
			// plan form and unchecked rows remove it. The session follows what the grid last drew,
			// and rows never drawn leave it unchanged.
			if (productInfo.isChecked()) {
				holder.imgProductLayerPic
						.setImageResource(R.drawable.book_choose);
				EIApplication
						.getInstance()
						.addSessionProPlanList(productInfo.getProductId(),
								productInfo.toProductPlanBOEx());
			} else {
				holder.imgProductLayerPic
						.setImageResource(R.drawable.book_choose_false);
				EIApplication.getInstance().delSessionProPlan(
						productInfo.getProductId());
			}

			return convertView;
		}

		/**
		 * Counts only the adapter's current category, while the fragment's method of the same name
		 * counts the whole product list.
		 */
		private void caluclateTipNum() {
			int num = 0;
			for (int i = 0; i < productInfoList.size(); i++) {
				ProductInfoBOEx info = productInfoList.get(i);
				if (info.isChecked()) {
					num = num + 1;
				}
			}
			if (jumpBooksFlag == 3 || jumpBooksFlag == 4) {
				WidgetsKit.setTipNums(books_titles_tv_tip_num, eiBtn_rel, "1");
			} else {
				WidgetsKit.setTipNum(books_titles_tv_tip_num, eiBtn_rel, num
						+ "");
			}

		}

		private void changeTempProductList(ProductInfoBOEx productInfo) {
			if (productInfoList != null) {
				for (int i = 0; i < productInfoList.size(); i++) {
					if (productInfo.getProductId().equals(
							productInfoList.get(i).getProductId())) {
						productInfoList.get(i).setChecked(
								productInfo.isChecked());
					}
				}
			}
		}

	}

	/**
	 * Category key shown: the first list shown once the lists arrive (正在销售, 我们的推荐 or 现金账户),
	 * then the one chosen in the popup.
	 */
	private String positionString;

	@SuppressLint("HandlerLeak")
	private Handler hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 弹出列表选择了分类
			case 0x1002:
				// The popup gets this handler in initWidgetsData and onStart. The chosen category
				// key arrives in msg.obj and becomes both the header text and the key that
				// selectProductType filters.
				positionString = (String) msg.obj;
				tv_plan.setText(positionString);
				selectProductType();
				break;
			default:
				break;

			}

		}
	};

	/**
	 * Main product of the plan tapped in the 推荐方案 tab; it is set before the plan request and read
	 * by the 717 response.
	 */
	private String insuranceId;

}
