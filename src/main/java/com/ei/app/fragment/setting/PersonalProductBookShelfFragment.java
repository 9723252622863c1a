/*
 * Shows a product grid split into three tabs (on sale, offline, coming soon) and lets the user
 * tick products, filter the current tab by five category check boxes and save the ticked set.
 * initWidgetsData installs the adapter and asks for the product list. That reply fills
 * productInfoMap under the tab keys "0", "1" and "2", copies it into tempProductInfoMap, shows tab
 * 0 and only then asks for the saved settings, whose reply marks the saved products as checked.
 * The tab lists and productInfoList hold the same product objects, so a checked flag set in any
 * tab is seen by the count and by Save. The download listeners start TPProductLoader downloads
 * after a yes/no dialog.
 */
package com.ei.app.fragment.setting;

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
import android.widget.Toast;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.install.ProductSetBO;
import com.ei.R;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.dbserve.CacheDBServe;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.fragment.base.BaseCenterSwitchFragment;
import com.ei.app.model.ProductResourceModel;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.app.reqserve.TPProductLoader;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.reqserve.TPHessianRequestServe;
import com.sys.util.ArraysUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.AdrToolkit;
import com.sys.util.adr.ToastUtils;
import com.sys.util.adr.WidgetsKit;
import com.sys.widgets.button.EIButton;
import com.sys.widgets.dialog.DialogHelper;
import com.sys.widgets.progress.ProgressWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人中心-书架相应Controller
 */
public class PersonalProductBookShelfFragment extends BaseCenterSwitchFragment implements
        View.OnClickListener {

    /**
     * Root view inflated in oninitCenterView; initWidgets looks up every child through it, so
     * inflation must happen first.
     */
    private View view;
    private GridView gridImg;
    private GridImgAdapter imgAdapter;

    /**
     * Pixel size used to decode product pictures, passed to the image cache and to every
     * TPProductLoader that draws into a grid cell.
     */
    private int productPriceheight;
    private int productPriceWidth;

    /**
     * 产品类型根布局
     */
    private View productTypelayout;

    /**
     * 产品类别健康Checkbox
     */
    private CheckBox cboxProductTypeHealth;

    /**
     * 产品类别养老Checkbox
     */
    private CheckBox cboxProductTypeElder;

    /**
     * 产品类别少儿Checkbox
     */
    private CheckBox cboxProductTypeChild;

    /**
     * 产品类别保障Checkbox
     */
    private CheckBox cboxProductTypeProtection;

    /**
     * 产品类别理财Checkbox
     */
    private CheckBox cboxProductTypeFinancing;

    /**
     * Sends every checked product, from all tabs, to the server.
     */
    private EIButton btnSave;// 保存按钮

    /**
     * Shows the number of checked products across the whole product list, not just the visible
     * tab.
     */
    private TextView tvTipNum;// 已选提示个数

    /**
     * 各个表页产品BO列表MAP
     */
    private HashMap<String, List<ProductInfoBOEx>> productInfoMap
            = new HashMap<String, List<ProductInfoBOEx>>();

    /**
     * 各个表页临时产品BO列表MAP
     */
    private HashMap<String, List<ProductInfoBOEx>> tempProductInfoMap
            = new HashMap<String, List<ProductInfoBOEx>>();

    /**
     * 产品BO列表
     */
    private List<ProductInfoBOEx> productInfoList = new ArrayList<ProductInfoBOEx>();

    /**
     * 当前顶部切换按钮位置
     */
    private int currentPos = 0;

    /**
     * Supplies the listener for the three switch buttons at the top; the index it receives is the
     * tab position used as the map key.
     */
    @Override
    protected SwithBtnOnClickListener getSwithBtnOnClickListener() {
        return new SwithBtnOnClickListener() {
            @Override
            public void onClick(RadioGroup group, RadioButton button, int index) {
                // The index is stored even before data has loaded, so the first filtering after
                // data arrives uses the tab the user last picked.
                currentPos = index;
                // Filtering only runs once the adapter exists and the product list reply has
                // filled productInfoMap; before that a tab switch only records the position.
                if (imgAdapter != null && !productInfoMap.isEmpty()) {
                    selectProductType();
                }
            }
        };
    }

    @Override
    protected String[] getSwitchBtn() {
        // Label order fixes the tab indices: 0 on sale, 1 offline, 2 coming soon, matching the
        // keys the product list reply writes into productInfoMap.
        return new String[]{"正在销售", "已下线", "即将上市"};
    }

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated view is kept in the view field so initWidgets can find the grid, check
        // boxes, save button and count label.
        view = inflater.inflate(R.layout.fm_personal_product_bookshelf, container, false);
        return view;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        setTabbarTitle("产品范围");
        gridImg = (GridView) view.findViewById(R.id.grid_img);
        productTypelayout = view.findViewById(R.id.layout_book_shelf_product_type);
        cboxProductTypeHealth = (CheckBox) view.findViewById(R.id.cbox_product_type_health);
        cboxProductTypeElder = (CheckBox) view.findViewById(R.id.cbox_product_type_elder);
        cboxProductTypeChild = (CheckBox) view.findViewById(R.id.cbox_product_type_child);
        cboxProductTypeProtection = (CheckBox) view.findViewById(R.id.cbox_product_type_protection);
        cboxProductTypeFinancing = (CheckBox) view.findViewById(R.id.cbox_product_type_financing);
        btnSave = (EIButton) view.findViewById(R.id.btn_save);
        tvTipNum = (TextView) view.findViewById(R.id.tv_tip_num);

        // getDimension returns pixels as a float; intValue truncates, so 180.6 px becomes 180.
        productPriceheight = Float.valueOf(getResources().getDimension(R.dimen.img_product_setting_height)).intValue();
        // Two pictures share the screen width after four small margins; e.g. a 1080 px screen with
        // 20 px margins gives (1080 - 80) / 2 = 500 px per picture.
        productPriceWidth = (AdrToolkit.getScreenWidth() - Float.valueOf(4 * getResources().getDimension(R.dimen.screen_left_right_margin_small)).intValue()) / 2;
    }

    @Override
    protected void initWidgetsEvent() {
        // Every category check box and the save button route to this fragment's onClick.
        super.initWidgetsEvent();
        cboxProductTypeHealth.setOnClickListener(this);
        cboxProductTypeElder.setOnClickListener(this);
        cboxProductTypeChild.setOnClickListener(this);
        cboxProductTypeProtection.setOnClickListener(this);
        cboxProductTypeFinancing.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    protected void initWidgetsData() {
        super.initWidgetsData();
        // The adapter must exist before the request goes out, because the reply calls setImgList
        // on it.
        imgAdapter = new GridImgAdapter(getActivity());
        gridImg.setAdapter(imgAdapter);
        // Starts the load chain: the product list reply later triggers the settings query.
        ProductRequestServe.queryProductInfoList(this);
    }

    @Override
    public void openQueryView() {
        super.openQueryView();
        // 显示产品类型
        productTypelayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeQueryView() {
        super.closeQueryView();
        // 隐藏产品类型
        productTypelayout.setVisibility(View.GONE);
    }

    /**
     * 选择产品类型
     */
    private void selectProductType() {
        // Builds the category codes for the ticked boxes. Health maps to "1", elder to "2",
        // protection to "3", child to "4" and financing to "5". For example, health and protection
        // ticked gives ["1", "3"].
        List<String> productBookTypeList = new ArrayList<String>();
        if (cboxProductTypeHealth.isChecked() || cboxProductTypeElder.isChecked()
                || cboxProductTypeChild.isChecked() || cboxProductTypeProtection.isChecked()
                || cboxProductTypeFinancing.isChecked()) {
            if (cboxProductTypeHealth.isChecked() && !productBookTypeList.contains("1")) {
                productBookTypeList.add("1");
            }

            if (cboxProductTypeElder.isChecked() && !productBookTypeList.contains("2")) {
                productBookTypeList.add("2");
            }

            if (cboxProductTypeProtection.isChecked() && !productBookTypeList.contains("3")) {
                productBookTypeList.add("3");
            }

            if (cboxProductTypeChild.isChecked() && !productBookTypeList.contains("4")) {
                productBookTypeList.add("4");
            }

            if (cboxProductTypeFinancing.isChecked() && !productBookTypeList.contains("5")) {
                productBookTypeList.add("5");
            }
        } else {
            // With no box ticked the code list stays empty; how that list is matched is decided by
            // judgeProductBookTypeList.
            productBookTypeList.clear();
        }

        // The tab's visible list is replaced by a new empty list before it is filled. This leaves
        // the full list in tempProductInfoMap untouched, so each filter starts again from every
        // product of the tab.
        productInfoMap.put(currentPos + "", new ArrayList<ProductInfoBOEx>());
        // 找到对应符合条件的产品
        if (tempProductInfoMap.get(currentPos + "") == null) {
            return;
        }

        for (int i = 0; i < tempProductInfoMap.get(currentPos + "").size(); i++) {
            ProductInfoBOEx productInfo = tempProductInfoMap.get(currentPos + "").get(i);
            // Each product of the full tab list is tested against the ticked codes, and matches
            // are appended in their original order.
            if (productInfo.judgeProductBookTypeList(productBookTypeList)) {
                productInfoMap.get(currentPos + "").add(productInfo);
            }
        }
        // 更新数据
        imgAdapter.setImgList(productInfoMap.get(currentPos + ""));
    }

    @Override
    public void onClick(View v) {
        // Any of the five category boxes re-filters the current tab using the state of all five
        // boxes together.
        switch (v.getId()) {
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
            case R.id.btn_save:// 保存
                // Save is ignored until the product list reply has filled productInfoList.
                if (ArraysUtils.isNotEmpty(productInfoList)) {
                    // 保存数据
                    List<ProductSetBO> productSetList = new ArrayList<ProductSetBO>();
                    // Walks the full product list, so products checked in other tabs, or marked by
                    // the saved settings, are sent too.
                    for (int i = 0; i < productInfoList.size(); i++) {
                        ProductInfoBOEx info = productInfoList.get(i);
                        if (info.isChecked()) {
                            ProductSetBO setBO = new ProductSetBO();
                            setBO.setProductId(info.getProductId());
                            // Request type 1 is the same value the settings reply treats as a
                            // selected product.
                            setBO.setRequestType(1);
                            if (info.getProductBookTypeList() != null) {
                                List<Integer> bookTypeList = new ArrayList<Integer>();
                                for (int j = 0; j < info.getProductBookTypeList().size(); j++) {
                                    // Category codes are stored as strings and sent as integers; a
                                    // code that is not numeric makes parseInt throw
                                    // NumberFormatException.
                                    bookTypeList.add(Integer.parseInt(info.getProductBookTypeList().get(j)));
                                }
                                setBO.setProductBookTypeList(bookTypeList);
                            }
                            productSetList.add(setBO);
                        }
                    }

                    // Sent even when nothing is checked, in which case the list is empty.
                    ProductRequestServe.saveProductSetInfo(this, productSetList);
                }
                break;

            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponsSuccess(int actionTag, Object resData) {
        // Replies are told apart by action tag.
        super.onResponsSuccess(actionTag, resData);
        switch (actionTag) {
            // Saved settings reply: products whose request type is 1 are marked checked.
            case 701:// 查询产品设置列表
                if (resData != null) {
                    ListBO resultListBo = (ListBO) resData;
                    List<ProductSetBO> productSetBoList = (List<ProductSetBO>) resultListBo.getObjList();
                    List<String> productIdList = new ArrayList<String>();
                    if (productSetBoList != null && !productSetBoList.isEmpty()) {
                        for (ProductSetBO product : productSetBoList) {
                            // The null check comes first because getRequestType returns a boxed
                            // value and comparing a null Integer with 1 would throw
                            // NullPointerException.
                            if (product.getRequestType() != null && product.getRequestType() == 1) {
                                productIdList.add(product.getProductId());
                            }
                        }
                        // Works on productInfoList, so this reply must arrive after the product
                        // list reply; the request is only sent from there.
                        setProductChecked(productIdList);

                        // setChecked does not fire the boxes' click listeners, so ticking all five
                        // here does not re-filter the grid.
                        cboxProductTypeHealth.setChecked(true);
                        cboxProductTypeElder.setChecked(true);
                        cboxProductTypeChild.setChecked(true);
                        cboxProductTypeProtection.setChecked(true);
                        cboxProductTypeFinancing.setChecked(true);
                    }
                }
                break;
            // Product list reply: products are sorted into the three tabs.
            case 702:// 查询产品信息列表
                if (resData != null) {
                    ListBO listBO = (ListBO) resData;
                    // productInfoList keeps every product from the reply, including those left out
                    // of the tabs below, and it shares the same objects with the tab lists.
                    productInfoList = (List<ProductInfoBOEx>) listBO.getObjList();
                    if (ArraysUtils.isNotEmpty(productInfoList)) {
                        List<ProductInfoBOEx> productInfoListAll = new ArrayList<ProductInfoBOEx>();// 正在销售
                        List<ProductInfoBOEx> productInfoListSoon = new ArrayList<ProductInfoBOEx>();// 即将上市
                        List<ProductInfoBOEx> productInfoListEnd = new ArrayList<ProductInfoBOEx>();// 已下线

                        for (int i = 0; i < productInfoList.size(); i++) {
                            ProductInfoBOEx bo = productInfoList.get(i);
                            // 只保留mainOrAdd为1的产品
                            if (bo.getMainOrAdd() == null || bo.getMainOrAdd() != 1) {
                                continue;
                            }

                            // Coming soon is tested before stopped. A product with isSoonListed 1
                            // and isStop 1 therefore lands in the coming soon list, and only
                            // stopped products that are not coming soon go to offline.
                            if (bo.getIsSoonListed() != null && bo.getIsSoonListed() == 1) {// 即将上市
                                productInfoListSoon.add(bo);
                            } else if (bo.getIsStop() != null && bo.getIsStop() == 1) {
                                productInfoListEnd.add(bo);
                            } else {
                                productInfoListAll.add(bo);
                            }
                        }

                        // 更新数据
                        productInfoMap.put("0", productInfoListAll);
                        // Keys are the tab indices as strings, matching the currentPos + ""
                        // lookups in selectProductType.
                        productInfoMap.put("1", productInfoListEnd);
                        productInfoMap.put("2", productInfoListSoon);

                        // putAll copies the list references. This works because selectProductType
                        // swaps in new lists rather than changing these ones.
                        tempProductInfoMap.clear();
                        tempProductInfoMap.putAll(productInfoMap);
                        // Tab 0 is shown first, whatever currentPos holds at this point.
                        imgAdapter.setImgList(productInfoMap.get("0"));
                        // The settings query is chained here so that checked marks are applied to
                        // a list that already exists.
                        ProductRequestServe.queryProductSetList(this);
                    }
                }
                break;
            // Save reply: the server message is shown either way.
            case 703:// 画面提交更改
                if (resData != null) {
                    ErrorBO error = (ErrorBO) resData;
                    ToastUtils.longShow(error.getReturnMsg());

                    // The cached product list is deleted only on success.
                    if (TPHessianRequestServe.isSuccessGetBack(error)) { // 成功返回的需要清空产品信息相关信息列表缓存
                        CacheDBServe.delProductInfoList();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Grid adapter that draws one cell per product and owns no copy of the data; it draws whatever
     * list setImgList last handed it.
     */
    class GridImgAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<ProductInfoBOEx> productInfoList = new ArrayList<ProductInfoBOEx>();

        /**
         * 不让ITEM可用
         */
        @Override
        public boolean isEnabled(int position) {
            // Whole cells take no item clicks; the picture, icons and progress wheel in each cell
            // carry their own click listeners.
            return false;
        }

        public void setImgList(List<ProductInfoBOEx> productInfoList) {
            // Stores the caller's list reference, so changes to that list show up after the next
            // notifyDataSetChanged.
            this.productInfoList = productInfoList;
            notifyDataSetChanged();
        }

        /**
         * @param context 用于获取LayoutInflater
         */
        public GridImgAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * 获得图片列表的长度
         */
        @Override
        public int getCount() {
            // A null list counts as empty.
            return productInfoList == null ? 0 : productInfoList.size();
        }

        /**
         * 获得当前个条条目
         */
        @Override
        public Object getItem(int position) {
            return productInfoList.get(position);
        }

        /**
         * 获得当前行值
         */
        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        /**
         * 每返回一个条目调用一次
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Cells are recycled. Each child view is looked up once and cached in the tag, which
            // is why every branch below sets every icon's visibility and picture explicitly, so a
            // reused cell does not show the previous product's state.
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

            final ProductInfoBOEx productInfo = productInfoList.get(position);


            holder.tvProductName.setText(productInfo.getProductVulgo());
            // Local resource record for the product; when there is none, the else branch shows
            // either live download progress or the download icon.
            ProductResourceModel proRescModel = EIDBServe.loadProRescModel(productInfo.getProductId());
            if (proRescModel != null) {
                boolean result = false;
                if (proRescModel.getProductBigImage() != null) {
                    // The picture is taken from the image cache at the computed size; on a miss,
                    // or with no image key, the picture is cleared.
                    result = TPImageCacheKit.setImageByCacheKey(holder.imgProductPic, productPriceWidth, productPriceheight, proRescModel.getProductBigImage(), false);
                }
                if (!result) {
                    holder.imgProductPic.setImageBitmap(null);
                }

                // Both icons are reset first; the branches below turn one of them back on when
                // needed.
                holder.imgProductDownloadIcon.setVisibility(View.GONE);// 产品下载隐藏
                holder.imgProductUpdataIcon.setVisibility(View.GONE);

                // Completed downloads show the update icon when an update is flagged, and the
                // details icon otherwise.
                if (1 == proRescModel.getIsCompleted()) {// 本地已经存在的产品
                    if (1 == proRescModel.getIsNeedUpdate()) {// 产品需要更新
                        holder.imgProductUpdataIcon.setVisibility(View.VISIBLE);
                        holder.imgProductDetailsIcon.setVisibility(View.GONE);// 产品详情隐藏
                        holder.progDownload.setVisibility(View.GONE);
                    } else {
                        holder.imgProductDetailsIcon.setVisibility(View.VISIBLE);// 产品详情展示
                        holder.imgProductUpdataIcon.setVisibility(View.GONE);
                        holder.progDownload.setVisibility(View.GONE);
                    }
                } else { // 不完整正在下载的产品
                    // Incomplete download: a running loader gives live progress in the
                    // download_now colour and gets the current image size. Otherwise the stored
                    // partial progress is shown in the download_not_complete colour, and tapping
                    // the wheel can restart the download.
                    TPProductLoader loader = TPProductLoader.getCacheTPProductLoader(productInfo.getProductId());
                    if (loader != null) {
                        loader.setProductPriceWidth(productPriceWidth);
                        loader.setProductPriceheight(productPriceheight);
                        holder.progDownload.setProgress(loader.getDownloadProgess());
                        holder.progDownload.setBarColor(getResources().getColor(R.color.download_now));
                        holder.progDownload.setVisibility(View.VISIBLE);
                    } else {
                        holder.progDownload.setProgress(TPProductLoader.getLocalDownloadProgess(proRescModel));
                        holder.progDownload.setBarColor(getResources().getColor(R.color.download_not_complete));
                        holder.progDownload.setVisibility(View.VISIBLE);
                    }
                    holder.imgProductDetailsIcon.setVisibility(View.GONE);// 产品详情隐藏
                    holder.progDownload.setVisibility(View.VISIBLE);
                }
            } else {
                // No local record: a running loader is handed this cell's picture view only if it
                // has none yet, so it keeps drawing into the first view it got.
                TPProductLoader loader = TPProductLoader.getCacheTPProductLoader(productInfo.getProductId());
                if (loader != null) {
                    loader.setProductPriceWidth(productPriceWidth);
                    loader.setProductPriceheight(productPriceheight);
                    if (loader.getProductImage() == null) {
                        loader.setProductImage(holder.imgProductPic);
                    }
                    holder.progDownload.setProgress(loader.getDownloadProgess());
                    holder.progDownload.setBarColor(getResources().getColor(R.color.download_now));
                    holder.progDownload.setVisibility(View.VISIBLE);
                    holder.imgProductDownloadIcon.setVisibility(View.GONE);
                } else {
                    holder.progDownload.setVisibility(View.GONE);
                    holder.imgProductDownloadIcon.setVisibility(View.VISIBLE);
                }

                holder.imgProductUpdataIcon.setVisibility(View.GONE);
                holder.imgProductDetailsIcon.setVisibility(View.GONE);// 产品详情隐藏
                // Products without a local record never show a picture here.
                holder.imgProductPic.setImageBitmap(null);
            }

            // 产品下载点击
            holder.imgProductDownloadIcon.setOnClickListener(new DownloadProductClickListener(productInfo.getProductId(), holder.imgProductPic, holder.progDownload,
                    holder.imgProductDetailsIcon, holder.imgProductDownloadIcon));

            // New listeners are built on each bind, capturing this cell's current views and
            // product ID, so a recycled cell never starts a download for an earlier product.
            holder.progDownload.setOnClickListener(new DownloadProductClickListener(productInfo.getProductId(), holder.imgProductPic, holder.progDownload,
                    holder.imgProductDetailsIcon, holder.imgProductDownloadIcon));

            // The update icon uses the same download flow, with a prompt asking whether to update.
            DownloadProductClickListener downLoadClickListenter = new DownloadProductClickListener(productInfo.getProductId(), holder.imgProductPic, holder.progDownload,
                    holder.imgProductDetailsIcon, holder.imgProductDownloadIcon);
            downLoadClickListenter.setMessageText("是否更新该产品？");
            holder.imgProductUpdataIcon.setOnClickListener(downLoadClickListenter);

            // 产品详情点击
            holder.imgProductDetailsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the details page with the product ID and name; isAllowAddProd is
                    // false.
                    PersonalProductBookShelfDetailsFragment productDetailsFragment = new PersonalProductBookShelfDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", productInfo.getProductId());
                    bundle.putString("productName", productInfo.getProductName());
                    bundle.putBoolean("isAllowAddProd", false);
                    productDetailsFragment.setArguments(bundle);
                    pushFragmentController(productDetailsFragment);
                }
            });

            // The limit-sell badge is shown only when isLimit is exactly 1; null or any other
            // value hides it.
            if (productInfo.getIsLimit() != null && productInfo.getIsLimit() == 1) {// 控制限售标识显示
                holder.imgProductLimitSell.setVisibility(View.VISIBLE);
            } else {
                holder.imgProductLimitSell.setVisibility(View.GONE);
            }
            // 控制角标显示
            if (productInfo.getIsStop() != null && productInfo.getIsStop() == 1) {
                // Corner badge priority: stopped hides the badge, then hot, new, soon under and
                // soon listed are tried in that order. A product flagged both hot and new shows
                // hot.
                holder.imgProductTopLeftCorner.setVisibility(View.GONE);
            } else if (productInfo.getIsHead() != null && productInfo.getIsHead() == 1) {// 热销
                holder.imgProductTopLeftCorner.setBackgroundResource(R.drawable.book_shelf_hot);
                holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
            } else if (productInfo.getIsNewListed() != null && productInfo.getIsNewListed() == 1) {
                // 新上
                holder.imgProductTopLeftCorner.setBackgroundResource(R.drawable.book_shelf_new);
                holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
            } else if (productInfo.getIsSoonUnder() != null && productInfo.getIsSoonUnder() == 1) {
                // 即将下架
                holder.imgProductTopLeftCorner
                        .setBackgroundResource(R.drawable.book_shelf_down);
                holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
            } else if (productInfo.getIsSoonListed() != null && productInfo.getIsSoonListed() == 1) {
                // 即将上市
                holder.imgProductTopLeftCorner.setBackgroundResource(R.drawable.book_shelf_up);
                holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
            } else {
                holder.imgProductTopLeftCorner.setVisibility(View.GONE);
            }


            // Tapping the picture toggles selection.
            holder.imgProductPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag lives on the shared product object, so the same product in
                    // productInfoList changes with it.
                    productInfo.setChecked(!productInfo.isChecked());
                    GridImgAdapter.this.notifyDataSetChanged();
                    // Copies the flag to every entry with the same product ID, then recounts.
                    changeTempProductList(productInfo);
                    caluclateTipNum();
                }
            });
            // The overlay picture marks a checked product.
            if (productInfo.isChecked()) {
                holder.imgProductLayerPic.setVisibility(View.VISIBLE);
            } else {
                holder.imgProductLayerPic.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * GridView节点控件内部类
         */
        private class ViewHolder {
            /**
             * Cached child views of one cell, filled once when the cell is inflated.
             */
            public ImageView imgProductPic;
            public ImageView imgProductLayerPic;
            public ImageView imgProductDetailsIcon;
            public ImageView imgProductDownloadIcon;
            private ProgressWheel progDownload;
            private ImageView imgProductUpdataIcon;
            private ImageView imgProductLimitSell;
            private ImageView imgProductTopLeftCorner;
            public TextView tvProductName;
        }

    }

    /**
     * 计算已选个数
     */
    private void caluclateTipNum() {
        // Counts checked products in the full list. For example, two checked in tab 0 and one in
        // tab 2 gives 3, whichever tab is showing.
        int num = 0;
        for (int i = 0; i < productInfoList.size(); i++) {
            ProductInfoBOEx info = productInfoList.get(i);
            if (info.isChecked()) {
                num++;
            }
        }

        // setTipNum is given the count as a string.
        WidgetsKit.setTipNum(tvTipNum, num + "");
    }

    /**
     * 点击选择产品后更新全部列表缓存中的数据
     */
    private void changeTempProductList(ProductInfoBOEx productInfo) {
        // Matches by product ID, so duplicate entries for one product all end up with the same
        // checked flag.
        if (productInfoList != null) {
            for (int i = 0; i < productInfoList.size(); i++) {
                if (productInfo.getProductId().equals(productInfoList.get(i).getProductId())) {
                    productInfoList.get(i).setChecked(productInfo.isChecked());
                }
            }
        }
    }

    /**
     * 根据产品ID列表设置选中的产品
     */
    public void setProductChecked(List<String> productIdList) {
        // Only sets flags to true, never clears them; a product ID missing from the list leaves
        // that product as it was.
        if (productInfoList != null) {
            for (int i = 0; i < productInfoList.size(); i++) {
                ProductInfoBOEx info = productInfoList.get(i);
                if (productIdList.contains(info.getProductId())) {
                    info.setChecked(true);
                }
            }
            // Redraws the visible tab and refreshes the count; imgAdapter must already exist,
            // which initWidgetsData guarantees before any reply arrives.
            imgAdapter.notifyDataSetChanged();
            caluclateTipNum();
        }
    }

    /**
     * 产品下载监听事件
     */
    public static class DownloadProductClickListener implements View.OnClickListener {
        //产品ID
        String productId;
        //产品图片
        ImageView productPric;
        //下载进度控件
        ProgressWheel progDownload;
        //产品详情图标
        ImageView productInfoIcon;
        //下载图标
        ImageView productDownloadIcon;
        //提示信息
        private String messageText;

        /**
         * Holds the product ID and the cell views that a started loader will update.
         */
        public DownloadProductClickListener(String argProductId, ImageView argProductPric, ProgressWheel argProgDownload, ImageView argProductInfo, ImageView argProductDownload) {
            productId = argProductId;
            productPric = argProductPric;
            progDownload = argProgDownload;
            productInfoIcon = argProductInfo;
            productDownloadIcon = argProductDownload;
        }

        /**
         * Starts a product download after confirmation; the prompt is either the default download
         * question or the text set through setMessageText.
         */
        @Override
        public void onClick(final View v) {
            // Rapid repeat taps are ignored.
            if (!WidgetsKit.isFastDoubleClick()) {
                // A cached loader means a download of this product is already running, so only a
                // toast is shown.
                if (TPProductLoader.getCacheTPProductLoader(productId) != null) {
                    Toast.makeText(v.getContext(), "正在下载，请稍后！", Toast.LENGTH_SHORT).show();
                } else {
                    // A blank prompt falls back to the download question; the update icon's
                    // listener sets its own text beforehand.
                    if (StringUtils.isBlank(messageText)) {
                        messageText = "是否下载该产品？";
                    }
                    DialogHelper.showYesNoDialog(v.getContext(), "下载提示", messageText, new DialogHelper.DialogYesNoBtnClickBack() {
                        @Override
                        public void onYesNoButtonClick(int resultBtnTag) {
                            // Only button tag 1 starts the download; any other tag closes the
                            // dialog and does nothing.
                            if (1 == resultBtnTag) {

                                // The loader is bound to the product and its picture, then given
                                // the wheel and both icons before the download starts.
                                TPProductLoader proLoader = TPProductLoader.getInstanceProductLoader(productId, productPric);
                                progDownload.setBarColor(v.getContext().getResources().getColor(R.color.download_now));
                                proLoader.setProgressWheel(progDownload);
                                proLoader.setProductInfoIcon(productInfoIcon);
                                proLoader.setProductDowloadIcon(productDownloadIcon);
                                proLoader.startDoloadProduct();
                                // Hides the view that was tapped. When that view is the progress
                                // wheel itself, the next line makes it visible again.
                                v.setVisibility(View.GONE);
                                progDownload.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }

        public void setMessageText(String messageText) {
            this.messageText = messageText;
        }
    }

    /**
     * A second download listener, declared as an inner class so it can use the fragment's activity
     * for the dialog. Unlike DownloadProductClickListener, it does not check for a running loader,
     * set the bar colour or pass a download icon.
     */
    public class PointDownloadProductClickListener implements View.OnClickListener {
        private String productId;
        private ImageView productPric;
        private ProgressWheel progDownload;
        private ImageView productInfo;

        public PointDownloadProductClickListener(String argProductId, ImageView argProductPric, ProgressWheel argProgDownload, ImageView argProductInfo) {
            productId = argProductId;
            productPric = argProductPric;
            progDownload = argProgDownload;
            productInfo = argProductInfo;
        }

        @Override
        public void onClick(final View v) {
            // Ignores rapid repeat taps, then asks for confirmation with the fixed download
            // prompt.
            if (!WidgetsKit.isFastDoubleClick()) {
                DialogHelper.showYesNoDialog(getActivity(), "下载提示", "是否下载该产品？", new DialogHelper.DialogYesNoBtnClickBack() {
                    @Override
                    public void onYesNoButtonClick(int resultBtnTag) {
                        // Button tag 1 starts the download: the loader is bound to the product's
                        // picture, progress wheel and details icon, the tapped view is hidden and
                        // the progress wheel is shown.
                        if (1 == resultBtnTag) {
                            TPProductLoader proLoader = TPProductLoader.getInstanceProductLoader(productId, productPric);
                            proLoader.setProgressWheel(progDownload);
                            proLoader.setProductInfoIcon(productInfo);
                            proLoader.startDoloadProduct();
                            v.setVisibility(View.GONE);
                            progDownload.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

}
