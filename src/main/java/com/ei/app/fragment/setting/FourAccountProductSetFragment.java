/*
 * Lets the user pick, for each of four account tabs, which products are in scope, and saves that
 * choice. Loading runs in a fixed chain. initWidgetsData asks for the full product list (tag 702),
 * and that handler asks for the saved settings (tag 701). The 701 handler sorts products into one
 * list per account, keeps an unfiltered copy, marks the saved choices and fills the grid. Tab
 * switches and the five type check boxes rebuild the current tab's list from the unfiltered copy.
 * Tapping a product picture toggles a checked flag kept on the shared ProductInfoBOEx objects, and
 * Save sends every checked product from the full list, across all tabs.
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

import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.install.ProductSetBO;
import com.ei.R;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.dbserve.CacheDBServe;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.fragment.base.BaseCenterSwitchFragment;
import com.ei.app.model.ProductResourceModel;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.reqserve.TPHessianRequestServe;
import com.sys.util.adr.AdrToolkit;
import com.sys.util.adr.ToastUtils;
import com.sys.util.adr.WidgetsKit;
import com.sys.widgets.button.EIButton;
import com.sys.widgets.progress.ProgressWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 产品范围
 * 
 */
public class FourAccountProductSetFragment extends BaseCenterSwitchFragment implements
        View.OnClickListener {
    /**
     * Root view from oninitCenterView; initWidgets looks up every child widget through it.
     */
    private View view;
    private GridView gridImg;
    private GridImgAdapter imgAdapter;
    private EIButton btnSave;

    /**
     * Target pixel sizes for product pictures, passed to the image cache in getView and computed
     * in initWidgets.
     */
    private int productPriceheight;// 商品图片的高度
    private int productPriceWidth;

    /**
     * Shows the number of checked products in the full product list, updated by caluclateTipNum.
     */
    private TextView tvTipNum;
    // 产品类型
    private View productTypelayout;
    private CheckBox cboxProductTypeHealth;
    private CheckBox cboxProductTypeElder;
    private CheckBox cboxProductTypeChild;
    private CheckBox cboxProductTypeProtection;
    private CheckBox cboxProductTypeFinancing;
    // 产品集合(key accountId)
    private HashMap<String, List<ProductInfoBOEx>> productInfoMap = new HashMap<String, List<ProductInfoBOEx>>();
    // 按类型筛选产品的过度产品集合
    private HashMap<String, List<ProductInfoBOEx>> tempProductInfoMap = new HashMap<String, List<ProductInfoBOEx>>();
    // 产品集合
    private List<ProductInfoBOEx> productInfoList = new ArrayList<ProductInfoBOEx>();
    // 已经选择的产品
    List<String> productIdList = new ArrayList<String>();

    /**
     * 1 现金账户 2 杠杆账户 3 投资账户 4 长期账户
     */
    private int currentPos = 1;

    /**
     * Maps the tab index to an account number: index 0 gives 1 and any other index gives index +
     * 1, so tabs 0 to 3 give 1 to 4 in the order of getSwitchBtn. The map check skips filtering
     * until the 701 response has filled the account lists.
     */
    @Override
    protected SwithBtnOnClickListener getSwithBtnOnClickListener() {
        return new SwithBtnOnClickListener() {

            @Override
            public void onClick(RadioGroup group, RadioButton currentCheckedRadio,
                    int currentCheckedId) {
                if (currentCheckedId == 0) {
                    currentPos = 1;
                } else {
                    currentPos = currentCheckedId + 1;
                }
                if (imgAdapter != null && !productInfoMap.isEmpty()) {
                    selectProductType();
                }
            }
        };
    }

    /**
     * The label order must follow the account numbers that the switch listener derives from the
     * tab index.
     */
    @Override
    protected String[] getSwitchBtn() {
        return new String[] {"现金账户", "杠杆账户", "投资账户", "长期账户" };
    }

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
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

        productPriceheight = Float.valueOf(
                getResources().getDimension(R.dimen.img_product_setting_height)).intValue();
        // Both sizes are truncated to int. The width splits the screen into two columns after four
        // small margins; a 1080-pixel screen with a 20-pixel margin gives (1080 - 80) / 2 = 500.
        productPriceWidth =
                (AdrToolkit.getScreenWidth() - Float.valueOf(
                        4 * getResources().getDimension(R.dimen.screen_left_right_margin_small))
                        .intValue()) / 2;

    }

    @Override
    protected void initWidgetsEvent() {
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

        // The adapter is attached empty here and only gets data after the 702 and then 701
        // responses.
        imgAdapter = new GridImgAdapter(getActivity());
        gridImg.setAdapter(imgAdapter);
        // 首先获得所有选择项信息
        ProductRequestServe.queryProductInfoList(this);
    }

    /**
     * Shows the product type filter panel together with the base query view; closeQueryView hides
     * it again.
     */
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
     * 根据产品类型进行筛选，显示入口
     */
    private void selectProductType() {
        // Builds book type codes from the check boxes: health 1, elder 2, protection 3, child 4,
        // financing 5, so health plus child gives ["1", "4"]. With no box checked the list stays
        // empty, and judgeProductBookTypeList decides what an empty list matches.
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
            productBookTypeList.clear();
        }

        // A fresh list replaces the map entry instead of clearing the old one, because after the
        // 701 response both maps hold the same list objects; clearing would also empty the
        // unfiltered source in tempProductInfoMap.
        productInfoMap.put(currentPos + "", new ArrayList<ProductInfoBOEx>());

        // The key is currentPos as text, "1" to "4", so a tab only finds products if the
        // ConstantKit account ids used to fill the maps are those same strings. Without an entry
        // the grid keeps its previous list.
        if (tempProductInfoMap.get(currentPos + "") != null) {
            for (int i = 0; i < tempProductInfoMap.get(currentPos + "").size(); i++) {
                ProductInfoBOEx productInfo = tempProductInfoMap.get(currentPos + "").get(i);
                if (productInfo.judgeProductBookTypeList(productBookTypeList)) {
                    productInfoMap.get(currentPos + "").add(productInfo);
                }
            }
            imgAdapter.setImgList(productInfoMap.get(currentPos + ""));
        }
    }

    /**
     * All five type boxes just re-run the filter for the current tab; the save case builds its
     * request from the whole product list, not only from the grid.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbox_product_type_health:// 健康
                selectProductType();
                break;
            case R.id.cbox_product_type_elder:
                selectProductType();
                break;
            case R.id.cbox_product_type_protection:
                selectProductType();
                break;
            case R.id.cbox_product_type_child:// 少儿
                selectProductType();
                break;
            case R.id.cbox_product_type_financing:// 理财
                selectProductType();
                break;
            case R.id.btn_save:
                List<ProductSetBO> productSetList = new ArrayList<ProductSetBO>();
                if (productInfoList != null) {
                    for (int i = 0; i < productInfoList.size(); i++) {
                        ProductInfoBOEx info = productInfoList.get(i);
                        if (info.isChecked()) {
                            ProductSetBO setBO = new ProductSetBO();
                            setBO.setProductId(info.getProductId());
                            // Each checked product is sent with request type 2, the same type that
                            // the 701 handler reads back as an already chosen product id.
                            setBO.setRequestType(2);
                            if (info.getProductBookTypeList() != null) {
                                List<Integer> bookTypeList = new ArrayList<Integer>();
                                for (int j = 0; j < info.getProductBookTypeList().size(); j++) {
                                    // Book type codes are kept as strings and sent as integers; a
                                    // code that is not a decimal number makes parseInt throw
                                    // NumberFormatException.
                                    bookTypeList.add(Integer.parseInt(info.getProductBookTypeList()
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
        }

    }

    /**
     * 已配置产品设置为选中
     */
    public void setProductChecked(List<String> productIdList) {
        // Marks every product in the full list whose id is among the saved ids; ids with no
        // matching product are ignored. The grid shows these same objects, because the 701 handler
        // put references from productInfoList into the account lists, so a refresh is enough to
        // show the checks.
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
     * 图片适配器
     * 
     * 
     */
    class GridImgAdapter extends BaseAdapter {

        /**
         * Current grid list, separate from the fragment's field of the same name. setImgList swaps
         * it by reference, and a null list gives a count of zero.
         */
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
         * Grid item clicks are disabled; selection and details are handled by listeners on the
         * picture and the details icon set up in getView.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are recycled: the holder caches the child lookups on first inflation and is
            // read back from the tag afterwards. That is why every icon, image and badge is reset
            // below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.el_grid_image, null);
                holder = new ViewHolder();
                holder.imgProductPic = (ImageView) convertView.findViewById(R.id.img_product_pic);
                holder.imgProductLayerPic =
                        (ImageView) convertView.findViewById(R.id.img_product_layer_pic);
                holder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);

                holder.imgProductDetailsIcon =
                        (ImageView) convertView.findViewById(R.id.img_product_details);
                holder.imgProductDownloadIcon =
                        (ImageView) convertView.findViewById(R.id.img_product_download);
                holder.progDownload = (ProgressWheel) convertView.findViewById(R.id.prog_download);
                holder.imgProductUpdataIcon =
                        (ImageView) convertView.findViewById(R.id.img_product_update);

                holder.imgProductLimitSell =
                        (ImageView) convertView.findViewById(R.id.img_product_limit_sell_pic);
                holder.imgProductTopLeftCorner =
                        (ImageView) convertView.findViewById(R.id.img_product_top_left_corner);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 默认显示详情图标，隐藏下载、更新图标及下载进度
            holder.imgProductDetailsIcon.setVisibility(View.VISIBLE);
            holder.imgProductDownloadIcon.setVisibility(View.GONE);
            holder.imgProductUpdataIcon.setVisibility(View.GONE);
            holder.progDownload.setVisibility(View.GONE);

            final ProductInfoBOEx productInfo = productInfoList.get(position);
            holder.tvProductName.setText(productInfo.getProductVulgo());

            ProductResourceModel proRescModel =
                    EIDBServe.loadProRescModel(productInfo.getProductId());
            // The picture is cleared when there is no resource record, no big image, or the cache
            // lookup returns false, so a recycled cell never keeps another product's picture. The
            // details icon stays visible only when the record exists and isCompleted is 1.
            if (proRescModel != null) {
                boolean result = false;
                if (proRescModel.getProductBigImage() != null) {
                    result =
                            TPImageCacheKit.setImageByCacheKey(holder.imgProductPic,
                                    productPriceWidth, productPriceheight,
                                    proRescModel.getProductBigImage(), false);
                }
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

            // Opens the details screen for this row's product with adding disabled. The listener
            // is set again on every bind, so a recycled cell points to its new product.
            holder.imgProductDetailsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalProductBookShelfDetailsFragment productDetailsFragment =
                            new PersonalProductBookShelfDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", productInfo.getProductId());
                    bundle.putString("productName", productInfo.getProductName());
                    bundle.putBoolean("isAllowAddProd", false);
                    productDetailsFragment.setArguments(bundle);
                    pushFragmentController(productDetailsFragment);
                }
            });

            // Null flags count as not set, which also avoids unboxing a null Integer.
            if (productInfo.getIsLimit() != null && productInfo.getIsLimit() == 1) {// 产品是否限量销售：1-是
                holder.imgProductLimitSell.setVisibility(View.VISIBLE);
            } else {
                holder.imgProductLimitSell.setVisibility(View.GONE);
            }
            // A stopped product shows no corner badge. Otherwise the first flag equal to 1 wins,
            // in the order hot, new, soon off shelf, soon on shelf, so a product flagged both hot
            // and new shows only the hot badge.
            if (productInfo.getIsStop() != null && productInfo.getIsStop() == 1) {// 产品是否停售：1-是
                holder.imgProductTopLeftCorner.setVisibility(View.GONE);
            } else if (productInfo.getIsHead() != null && productInfo.getIsHead() == 1) {// 是否热销：1-是
                holder.imgProductTopLeftCorner.setBackgroundResource(R.drawable.book_shelf_hot);
                holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
            } else if (productInfo.getIsNewListed() != null && productInfo.getIsNewListed() == 1) {// 是否新品上市：1-是
                holder.imgProductTopLeftCorner.setBackgroundResource(R.drawable.book_shelf_new);
                holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
            } else if (productInfo.getIsSoonUnder() != null && productInfo.getIsSoonUnder() == 1) {// 是否即将下架：1-是
                holder.imgProductTopLeftCorner.setBackgroundResource(R.drawable.book_shelf_down);
                holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
            } else if (productInfo.getIsSoonListed() != null && productInfo.getIsSoonListed() == 1) {// 是否即将上架：1-是
                holder.imgProductTopLeftCorner.setBackgroundResource(R.drawable.book_shelf_up);
                holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
            } else {
                holder.imgProductTopLeftCorner.setVisibility(View.GONE);
            }

            // Tapping the picture toggles the selection, redraws the grid, copies the new state to
            // every full-list entry with the same product id and updates the count.
            holder.imgProductPic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    productInfo.setChecked(!productInfo.isChecked());

                    notifyDataSetChanged();
                    changeTempProductList(productInfo);
                    caluclateTipNum();
                }
            });

            // The layer image is the visible mark of a checked cell.
            if (productInfo.isChecked()) {
                holder.imgProductLayerPic.setVisibility(View.VISIBLE);
            } else {
                holder.imgProductLayerPic.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Holds the child views of one grid cell so getView does not repeat findViewById on
         * recycled cells.
         */
        private class ViewHolder {
            public ImageView imgProductPic;
            public ImageView imgProductLayerPic;
            public TextView tvProductName;

            public ImageView imgProductDetailsIcon;
            public ImageView imgProductDownloadIcon;
            private ProgressWheel progDownload;
            private ImageView imgProductUpdataIcon;

            private ImageView imgProductLimitSell;
            private ImageView imgProductTopLeftCorner;
        }

    }

    /**
     * 计算已选择产品数量
     */
    private void caluclateTipNum() {
        // Counts checked entries in the full product list, so the number covers all account tabs.
        // A product listed once there counts once, even when it appears under several accounts,
        // because the account lists share the same objects.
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
     * Copies the checked state to each full-list entry whose product id equals the tapped
     * product's. After the 701 handler the tapped object is itself one of those entries, so other
     * entries only change when the same id occurs more than once.
     */
    private void changeTempProductList(ProductInfoBOEx productInfo) {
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
            // Tag 702 keeps the full product list first and then asks for the saved settings,
            // because the 701 branch matches the settings against productInfoList.
            case 702:
                if (resData != null) {
                    ListBO listBO = (ListBO) resData;
                    productInfoList = listBO.getObjList();
                    // 获得已选择的产品
                    ProductRequestServe.queryProductSetList(this);
                }
                break;
            case 701:
                if (resData != null) {
                    ListBO resultListBo = (ListBO) resData;
                    List<ProductSetBO> productSetBoList = resultListBo.getObjList();
                    List<ProductInfoBOEx> productInfoListFromCash = new ArrayList<ProductInfoBOEx>();
                    List<ProductInfoBOEx> productInfoListFromLever = new ArrayList<ProductInfoBOEx>();
                    List<ProductInfoBOEx> productInfoListFromInvest = new ArrayList<ProductInfoBOEx>();
                    List<ProductInfoBOEx> productInfoListFromLong = new ArrayList<ProductInfoBOEx>();
                    // A set entry with request type 1 puts its product into every account named in
                    // the product's comma-separated accountId. With accountId "1,3", and
                    // ConstantKit ids equal to those strings, the same object is added to two
                    // lists. Entries with request type 2 collect already chosen ids. A null or
                    // empty set list leaves the maps and the grid untouched.
                    if (productSetBoList != null && !productSetBoList.isEmpty()) {
                        for (ProductSetBO product : productSetBoList) {
                            if (product.getRequestType() != null && product.getRequestType() == 1) {
                                for (int i = 0; i < productInfoList.size(); i++) {
                                    ProductInfoBOEx bo = productInfoList.get(i);
                                    if (bo.getProductId().equals(product.getProductId())) {
                                        if (getFourAccountTypeList(bo.getAccountId()).contains(
                                                ConstantKit.accountIdFromCash)) {
                                            productInfoListFromCash.add(bo);
                                        }
                                        if (getFourAccountTypeList(bo.getAccountId()).contains(
                                                ConstantKit.accountIdFromLever)) {
                                            productInfoListFromLever.add(bo);
                                        }
                                        if (getFourAccountTypeList(bo.getAccountId()).contains(
                                                ConstantKit.accountIdFromInvest)) {
                                            productInfoListFromInvest.add(bo);
                                        }
                                        if (getFourAccountTypeList(bo.getAccountId()).contains(
                                                ConstantKit.accountIdFromLong)) {
                                            productInfoListFromLong.add(bo);
                                        }
                                    }
                                }
                            } else if (product.getRequestType() != null && product.getRequestType() == 2) {
                                productIdList.add(product.getProductId());
                            }
                        }

                        productInfoMap.put(ConstantKit.accountIdFromCash,
                                productInfoListFromCash);
                        productInfoMap.put(ConstantKit.accountIdFromLever,
                                productInfoListFromLever);
                        productInfoMap.put(ConstantKit.accountIdFromInvest,
                                productInfoListFromInvest);
                        productInfoMap.put(ConstantKit.accountIdFromLong,
                                productInfoListFromLong);
                        // The temp map receives the same list objects, and selectProductType later
                        // filters from them into new lists.
                        tempProductInfoMap.clear();
                        tempProductInfoMap.putAll(productInfoMap);

                        // The grid starts on the list under key "1", which matches the starting
                        // value of currentPos.
                        imgAdapter.setImgList(productInfoMap.get("1"));
                        setProductChecked(productIdList);

                        // All five type boxes are checked, but the filter is not run here, so the
                        // first grid shows the account's whole list.
                        cboxProductTypeHealth.setChecked(true);
                        cboxProductTypeElder.setChecked(true);
                        cboxProductTypeChild.setChecked(true);
                        cboxProductTypeProtection.setChecked(true);
                        cboxProductTypeFinancing.setChecked(true);
                    }
                }
                break;
            case 703:
                if (resData != null) {
                    // Tag 703 shows the returned message, and when TPHessianRequestServe judges
                    // the result a success, the cached product info list is deleted.
                    ErrorBO error = (ErrorBO) resData;
                    ToastUtils.longShow(error.getReturnMsg());
                    if (TPHessianRequestServe.isSuccessGetBack(error)) {
                        CacheDBServe.delProductInfoList();// 清空产品库缓存
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Splits a comma-separated account id string into its parts, and null gives an empty list;
     * "1,2,4" gives ["1", "2", "4"]. Parts are not trimmed, so "1, 2" yields " 2", which does not
     * equal "2".
     */
    public List<String> getFourAccountTypeList(String accountID) {
        List<String> fourAccountTypeList = new ArrayList<String>();
        if (accountID != null) {
            String temp[] = accountID.split(",");
            for (int i = 0; i < temp.length; i++) {
                fourAccountTypeList.add(temp[i]);
            }
            return fourAccountTypeList;
        } else {
            return fourAccountTypeList;
        }
    }
}
