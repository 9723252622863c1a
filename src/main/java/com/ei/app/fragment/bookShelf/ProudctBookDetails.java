/*
 * Product detail screen: a pager of poster and example images with a dot indicator, a title line,
 * a favourites counter, a clause PDF button and a table of the products in the application's
 * session favourites list. Product id, name and the add-allowed flag come from the fragment
 * arguments. The session list in EIApplication is shared state: the plus button, the
 * slide-to-delete rows and the popup all change it. Each change is followed by initCollectProdNum,
 * which redraws the counter and the plus icon. The popup reports back through mHandler.
 */
package com.ei.app.fragment.bookShelf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.fragment.bookShelf.Util.ProudctBookDetails_Pop;
import com.ei.app.fragment.bookShelf.Util.SharedPreferencesTool;
import com.ei.app.fragment.planning.revision.TPProductPlan;
import com.ei.app.fragment.setting.PersonalProductBookShelfDetailsFragment;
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
 * @说明：电子书架 产品详情
 */
@SuppressLint("ValidFragment")
public class ProudctBookDetails extends TPBaseCenterListFragment implements View.OnClickListener {
    /**
     * 收藏夹
     **/
    private ProudctBookDetails_Pop dearilsPop;
    /**
     * One indicator per pager page, rebuilt by initDots, so its size always matches the image list
     * passed to the pager.
     */
    private List<ImageView> dots;
    private View view;
    private String productId;

    private String productName = "";
    /**
     * Poster id first, then example image ids; the same list object is handed to the pager adapter
     * and read by every page fragment.
     */
    private List<String> picIdList = new ArrayList<String>();
    private ViewPager books_productDetailsPager;
    private TextView books_details_duck_tv_show; // 展示名称
    private Button books_details_plus; // 加号
    private Button books_details_duck_iv_favorites;
    private TextView books_details_duck_iv_count;
    private LinearLayout books_details_duck_dotsgroup;
    private ProductDetailsPager mAdapter;
    /**
     * Defaults to true and is replaced only when the arguments carry "isAllowAddProd"; it is
     * passed on when a favourites row opens another detail screen.
     */
    private boolean isAllowAddProd = true;
    private ProductResourceModel productModel;// 展示模型
    private File pdfFile = null;
    /**
     * 本地上下文
     **/
    private Context context;

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated with a null parent, so its root layout params are not resolved
        // against the container here.
        setTabbarTitle("产品详情");
        view = inflater.inflate(R.layout.book_details, null);
        // The activity is kept as context for the SharedPreferencesTool read in
        // initCollectProdNum.
        context = getActivity();
        return view;
    }

    @Override
    protected void initWidgetsEvent() {
        // Relies on initWidgets having already looked up these buttons; called before that, these
        // lines would fail with a null reference.
        books_details_duck_iv_clause.setOnClickListener(this);
        books_details_duck_iv_favorites.setOnClickListener(this);
        books_details_plus.setOnClickListener(this);
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        books_productDetailsPager = (ViewPager) view.findViewById(R.id.books_product_details_pager);
        books_details_duck_tv_show = (TextView) view.findViewById(R.id.books_details_duck_tv_show);
        books_details_plus = (Button) view.findViewById(R.id.books_details_plus);
        books_details_duck_iv_favorites = (Button) view.findViewById(R.id.books_details_duck_iv_favorites);
        books_details_duck_iv_count = (TextView) view.findViewById(R.id.books_details_duck_iv_count);
        books_details_duck_dotsgroup = (LinearLayout) view.findViewById(R.id.books_ll_details_dotsgroup);
        books_details_duck_iv_clause = (Button) view.findViewById(R.id.books_details_duck_iv_clause);

    }

    @Override
    protected void initWidgetsData() {
        // The popup gets mHandler, so a selection inside it comes back as one of the message codes
        // handled below.
        dearilsPop = new ProudctBookDetails_Pop(getActivity(), books_details_duck_iv_favorites, mHandler);

        // The adapter is created before inidate, because inidate hands it the image id list.
        mAdapter = new ProductDetailsPager(getChildFragmentManager());
        books_productDetailsPager.setAdapter(mAdapter);
        inidate();

        // 设计PopupWindow
        dearilsPop.setSureClick(new ProudctBookDetails_Pop.PopSureClickLisener() {
            @Override
            public void additionPopClick() {
                // Resets the plus button to its default background when the popup confirms.
                books_details_plus.setBackgroundResource(R.drawable.books_details_plus);
            }
        });

        books_productDetailsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

                // Folds an out-of-range position back into the dot range, e.g. position 4 with 3
                // dots selects dot 1.
                if (arg0 >= dots.size()) {
                    arg0 %= dots.size();
                }

                for (int i = 0; i < dots.size(); i++) {
                    // Each pass marks the selected dot and clears every other one, so exactly one
                    // dot is highlighted at the end.
                    dots.get(arg0).setBackgroundResource(R.drawable.dot_select);
                    if (arg0 != i) {
                        dots.get(i).setBackgroundResource(R.drawable.dot_unselect);
                    }
                }
                books_details_duck_dotsgroup.postInvalidate();

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Run last, so the counter reflects the session list as it stands when the screen opens.
        initCollectProdNum();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4100: // 跳转到产品计划
                    setCenterSlideFragment(new TPProductPlan());
                    break;
                case 4101: // 跳转到产品选取
                    ProudctBookTitle p = new ProudctBookTitle();
                    Bundle bundle = new Bundle();
                    // This message code expects msg.obj to be a ProductInfoBOEx; another type
                    // would throw a ClassCastException.
                    ProductInfoBOEx pro = (ProductInfoBOEx) msg.obj;
                    bundle.putString("JumpDetails", "JumpDetails");
                    bundle.putString("productId", pro.getInternalId());
                    bundle.putString("productName", pro.getProductName());
                    // The pushed title screen is opened with adding turned off.
                    bundle.putBoolean("isAllowAddProd", false);
                    p.setArguments(bundle);
                    pushFragmentController(p);

                    break;
                case 4099: // 刷新收藏夹数量
                    initCollectProdNum();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The result depends only on the first session entry. It is true when that entry differs from
     * str or the list is empty. It is false when the entry equals str or the list is null.
     */
    private Boolean isThere(String str) {
        List<String> sList = EIApplication.getInstance().getSessionCarMainProductList();
        if (sList != null) {
            // 只比较收藏夹中的第一个产品
            for (String s : sList) {
                if (!s.equals(str)) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 判断拖动的视图是否碰到目标视图，碰到则加入收藏夹
     *
     * @param dragView 拖动的位置
     * @param targetView 目标位置
     */
    private void getViewWidth(View dragView, View targetView) {
        // Any of these overlap tests counts as a drop on the target; the product is then added
        // only if isThere returns true.
        if (dragView.getRight() >= targetView.getLeft() && dragView.getTop() <= targetView.getTop() // 上
                || dragView.getRight() >= targetView.getLeft() && dragView.getTop() >= targetView.getTop() // 下
                || dragView.getRight() >= targetView.getLeft() && dragView.getTop() <= targetView.getTop() // 右
                || dragView.getTop() <= targetView.getBottom() && dragView.getRight() >= targetView.getLeft() // 上右
                || dragView.getTop() <= targetView.getBottom() && dragView.getLeft() >= targetView.getLeft()) { // 上左
            if (isThere(productId)) {
                EIApplication.getInstance().addMainProduct2SessionCar(productId);
                dearilsPop.notifyData();
                initCollectProdNum();
            } else {
                showMsg("该产品已存在于收藏夹中");
            }
        }
        // The dragged view is moved back whether or not it was dropped on the target.
        reductionView(dragView);
    }

    /**
     * 拖动图片还原
     *
     * @param dragView
     */
    private void reductionView(View dragView) {
        // Places the view near the bottom-right corner: for an 800x1280 screen and a 100x100 view,
        // the last two values are 650 and 1130.
        int x = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        int right = dragView.getWidth();
        int bottom = dragView.getHeight();
        ViewSet.setView(dragView, 100, 300, 50, 50, x - (right + 50), y - (bottom + 50));
    }

    private void showMsg(String msg) {
        DialogHelper.showMsgDialog(getActivity(), msg);
    }

    /**
     * 初始化数据
     */
    private void inidate() {
        // Without arguments nothing is loaded, the pager stays empty and no dots are built.
        Bundle bundle = getArguments();
        if (bundle != null) {
            productId = bundle.getString("productId");
            if (StringUtils.isNotBlank(productId)) {
                // The images come from the local database record, not from the arguments.
                productModel = EIDBServe.loadProRescModel(productId);
                if (productModel != null) {
                    // A null poster is skipped, so the example images then start at page 0.
                    if (productModel.getPoster() != null) {
                        picIdList.add(productModel.getPoster());
                    }
                    if (productModel.getExampleList() != null && !productModel.getExampleList().isEmpty()) {
                        picIdList.addAll(productModel.getExampleList());
                    }
                    mAdapter.setPicIdList(picIdList);
                }
            }

            if (getArguments().containsKey("productName")) {
                productName = getArguments().getString("productName");
            } else {
                // Without a "productName" argument the product's common name is looked up by id
                // and used instead.
                ProductInfoBOEx proBo = ProductInfoBOEx.findProductInfoBOByProdId(productId);
                if (proBo != null) {
                    productName = proBo.getProductVulgo();
                }
            }

            if (StringUtils.isNotBlank(productName)) {
                // The title shows id and name separated by two spaces, and is set only when a name
                // was found.
                books_details_duck_tv_show.setText(productId + "  " + productName);
            }

            /* 初始化点点的个数(每张图片一个小点) */
            initDots(picIdList.size());

            /**
             * 是否允许添加产品
             */
            if (getArguments().containsKey("isAllowAddProd")) {
                // The dot count comes from picIdList, the same list the pager counts, so page and
                // dot indexes line up.
                isAllowAddProd = getArguments().getBoolean("isAllowAddProd");
            }
        }
    }

    /**
     * 初始化点点(产品轮播显示)
     */
    private void initDots(int size) {

        // A fresh list replaces the old one and the group is emptied first, so calling this again
        // does not duplicate dots.
        dots = new ArrayList<ImageView>();
        books_details_duck_dotsgroup.removeAllViews();
        books_details_duck_dotsgroup.setOrientation(LinearLayout.HORIZONTAL);
        /* 小点行显示 */
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getActivity());
            // Each dot is 8dp square with 5dp margins on the left and right.
            LinearLayout.LayoutParams imagePrarms =
                    new LinearLayout.LayoutParams(AdrToolkit.dip2px(8), AdrToolkit.dip2px(8));
            imagePrarms.setMargins(AdrToolkit.dip2px(5), 0, AdrToolkit.dip2px(5), 0);
            imageView.setLayoutParams(imagePrarms);
            dots.add(imageView);
            // Dot 0 starts selected to match the pager's first page.
            if (i == 0) {
                dots.get(i).setBackgroundResource(R.drawable.dot_select);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.dot_unselect);
            }
            books_details_duck_dotsgroup.addView(imageView);
        }

    }

    /** 收藏夹产品 */
    protected void setTableView() {
        // Looks the table up in fgView, the base fragment's view, not in the view inflated by
        // oninitCenterView.
        tableView = (UITableView) fgView.findViewById(R.id.uitabview_product_collect);
    }

    protected UITableViewAdapter setTableViewAdapter() {
        return new CollectProductUITabAdapter();
    }

    /**
     * 是否收藏夹中已有该产品
     *
     * @return true:没有 false:已有
     */
    private boolean isNeedAddProd() {
        // Returns false when the product is already in the session list, otherwise whatever
        // isAllowAddProd holds.
        if (EIApplication.getInstance().getSessionCarMainProductList().contains(productId)) {
            return false;
        } else {
            return isAllowAddProd;
        }
    }

    /**
     * Rows mirror the session favourites list one to one: the row index is the index into
     * EIApplication's product id list.
     */
    private class CollectProductUITabAdapter extends UITableViewAdapter {

        @Override
        public int rowsInSection(int arg0) {
            return EIApplication.getInstance().getSessionCarMainProductList().size();
        }

        @Override
        public int viewTypeCount() {
            return 1;
        }

        @Override
        public int getItemViewType(IndexPath arg0) {
            return 0;
        }

        @Override
        public View viewWithType(int type) {
            // All rows share one layout, matching viewTypeCount of 1 and item type 0.
            return ProudctBookDetails.this.mInflater.inflate(R.layout.el_collect_prod_tabadpter_collect_item, null);
        }

        @Override
        public void initViewHolder(int type, View convertView, ViewHolder viewHolder) {
            viewHolder.holderView(convertView.findViewById(R.id.ll_collect_prod));
            viewHolder.holderView(convertView.findViewById(R.id.tv_collect));
            viewHolder.holderView(convertView.findViewById(R.id.tv_todo_del));

        }

        @Override
        public void initViewForRowAtIndexPath(IndexPath indexPath, int type, ViewHolder viewHolder) {
            TextView proText = (TextView) viewHolder.findViewById(R.id.tv_collect);

            TextView todoDel = (TextView) viewHolder.findViewById(R.id.tv_todo_del);

            // The product is looked up fresh for every row. When the lookup returns null, the text
            // and tags are left unchanged.
            ProductInfoBOEx prodBo =
                    ProductInfoBOEx.findProductInfoBOByProdId(EIApplication.getInstance().getSessionCarMainProductList()
                            .get(indexPath.row));
            if (prodBo != null) {

                proText.setText(prodBo.getProductName());
                // The product id is stored as a tag on both views; the delete action later reads
                // it back from the delete view.
                proText.setTag(prodBo.getProductId());
                todoDel.setTag(prodBo.getProductId());
            }

            proText.setTextColor(getResources().getColor(R.color.collect_prod_list_txt));
        }

        @Override
        public void itemSelectedAtIndexPath(IndexPath indexPath) {
            // The current top fragment is popped before the lookup, so it is removed even when no
            // product is found for the row.
            popupTopFragmentController();
            ProductInfoBOEx prodBo =
                    ProductInfoBOEx.findProductInfoBOByProdId(EIApplication.getInstance().getSessionCarMainProductList()
                            .get(indexPath.row));
            if (prodBo != null) {

                PersonalProductBookShelfDetailsFragment productDetailsFragment =
                        new PersonalProductBookShelfDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("productId", prodBo.getProductId());
                bundle.putString("productName", prodBo.getProductName());
                // The new detail screen inherits this screen's add-allowed flag.
                bundle.putBoolean("isAllowAddProd", isAllowAddProd);
                productDetailsFragment.setArguments(bundle);
                pushFragmentController(productDetailsFragment);
            }
        }

        protected int isSlideToDoSuport(IndexPath indexPath) {
            // A non-zero layout here turns on slide-to-reveal actions for every row, using this
            // layout for the revealed part.
            return R.layout.el_collect_uitab_item_todo;
        };

        @Override
        protected void initSlideToDoEvent(View todoDelView, IndexPath indexPath) {
            todoDelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View parView) {
                    // Proceeds only if the clicked view contains the delete text; its tag holds
                    // the product id set when the row was bound.
                    if (null != parView && null != parView.findViewById(R.id.tv_todo_del)) {

                        final TextView todoDelView = (TextView) parView.findViewById(R.id.tv_todo_del);

                        VibratorKit.getInstance().simpleBriefVibrator(80);

                        DialogHelper.showYesNoDialog(getActivity(), "删除提示", "你确认要从收藏夹中删除该产品？",
                                new DialogHelper.DialogYesNoBtnClickBack() {

                                    @Override
                                    public void onYesNoButtonClick(int resultBtnTag) {

                                        // Only a result tag of 1 deletes; any other tag leaves the
                                        // list untouched.
                                        if (1 == resultBtnTag) {
                                            // 从 session 中删除产品ID
                                            EIApplication.getInstance().delMainProductInSessionCar(
                                                    (String) todoDelView.getTag());

                                            // The counter is refreshed and the table redrawn after
                                            // the removal, so the row count matches the shortened
                                            // session list.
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
     * 初始化收藏夹数据
     */
    private void initCollectProdNum() {
        // An empty or missing session list hides the counter and restores the default plus
        // background.
        if (ArraysUtils.isNotEmpty(EIApplication.getInstance().getSessionCarMainProductList())) {
            if (productId != null) {
                for (int i = 0; i < EIApplication.getInstance().getSessionCarMainProductList().size(); i++) {
                    // The plus icon switches to its second background only if the current product
                    // is in the list; the loop stops at the first match.
                    if (productId.equals(EIApplication.getInstance().getSessionCarMainProductList().get(i))) {
                        books_details_plus.setBackgroundResource(R.drawable.books_details_plus2);
                        books_details_duck_iv_count.setVisibility(View.VISIBLE);
                        // The stored value read here is not used; the counter text comes from the
                        // session list size.
                        SharedPreferencesTool.getInt(context, "property_name", "key_size", 0);
                        books_details_duck_iv_count.setText(String.valueOf(EIApplication.getInstance()
                                .getSessionCarMainProductList().size()));
                        break;
                    }
                }
            }
            // The count is shown whenever the list is non-empty, whether or not the current
            // product is in it, e.g. 3 entries show "3".
            books_details_duck_iv_count.setVisibility(View.VISIBLE);
            books_details_duck_iv_count.setText(String.valueOf(EIApplication.getInstance()
                    .getSessionCarMainProductList().size()));
        } else {
            books_details_duck_iv_count.setVisibility(View.GONE);
            books_details_plus.setBackgroundResource(R.drawable.books_details_plus);
        }
    }

    /**
     * 综合图片加载Fragment
     */
    public class ProductDetailsFragment extends Fragment {
        private View view;
        private ImageView imgProductDetails;
        private int position;

        /**
         * The no-argument constructor leaves position at 0, so such an instance shows the first
         * image.
         */
        public ProductDetailsFragment() {}

        public ProductDetailsFragment(int pos) {
            position = pos;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            view = inflater.inflate(R.layout.fm_product_details, container, false);

            imgProductDetails = (ImageView) view.findViewById(R.id.img_product_details);
            // Reads the outer fragment's picIdList by position and sizes the image to the screen
            // width and the screen height less 100dp.
            TPImageCacheKit.setImageByCacheKey(imgProductDetails, ViewSet.SCREEN_WIDTH, ViewSet.getScreenHeight()
                    - AdrToolkit.dip2px(100), picIdList.get(position), false);

            return view;
        }
    }

    /**
     * 综合图片 IViewPage
     */
    public class ProductDetailsPager extends FragmentPagerAdapter {
        /**
         * Replaced by setPicIdList; inidate passes the outer picIdList, so both refer to the same
         * list object.
         */
        private List<String> picIdList = new ArrayList<String>();

        public ProductDetailsPager(FragmentManager fm) {
            super(fm);
        }

        public void setPicIdList(List<String> idList) {
            picIdList = idList;
            // Notifying after the swap makes the pager ask getCount again and rebuild its pages.
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment that knows only its index and reads the image id from
            // the shared list.
            return new ProductDetailsFragment(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return (picIdList == null ? 0 : picIdList.size());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cast expects every page to be a ProductDetailsFragment, which getItem
            // guarantees.
            ProductDetailsFragment detailsFrag = (ProductDetailsFragment) super.instantiateItem(container, position);
            return detailsFrag;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

    }

    private Button books_details_duck_iv_clause; // 条款

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.books_details_plus: // 添加产品到收藏夹
                // The plus button adds the product without checking the list first; the popup
                // receives the id before its data is refreshed.
                dearilsPop.setProductId(productId);

                EIApplication.getInstance().addMainProduct2SessionCar(productId);
                dearilsPop.notifyData();
                initCollectProdNum();

                break;
            case R.id.books_details_duck_iv_favorites:
                // The favourites popup is anchored to the tapped button.
                dearilsPop.showPopupWindow(v);
                break;

            case R.id.books_details_duck_iv_clause: // 条款
                if (productModel != null && productModel.getClause() != null) {
                    books_details_duck_iv_clause.setVisibility(View.VISIBLE);

                    // The clause file is looked for in the SD-card image cache directory, under
                    // the name stored in the product model.
                    pdfFile = new File(SysSDCardCacheDir.getImgDir(), productModel.getClause());
                    // When the file is missing, the tap does nothing.
                    if (pdfFile.exists()) {
                        Uri uri = Uri.parse(pdfFile.getPath());
                        // The PDF opens in MuPDFActivity, with the local file path as the intent
                        // data.
                        Intent intent = new Intent(getActivity(), MuPDFActivity.class);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        startActivity(intent);

                    }
                }
                break;

            default:
                break;
        }

    }

}
