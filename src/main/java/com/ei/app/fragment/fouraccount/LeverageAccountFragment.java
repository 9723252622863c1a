/*
 * Shows the products whose account-code list contains "SDZH02" as image tiles in a UITableView,
 * with a footer tile that opens a product picker. initWidgetsData builds the adapter and footer,
 * sizes the tile images and sends the product list request. onResponsSuccess receives the reply,
 * filters it into proLists and refreshes the adapter. The adapter reads proLists for its row count
 * and each row's data, and the footer click hands the same list to the picker, so proLists is the
 * state they all share.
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

import com.evletix.intserv.eproposal.bmodel.ErrorBO;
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
import com.sys.util.adr.ToastUtils;
import com.sys.widgets.progress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class LeverageAccountFragment extends TPBaseFragment {
    private LayoutInflater mInflater;
    /**
     * Created in initWidgetsData and notified after each product response; it reads proLists
     * directly, so the list must be refilled before notifyDataSetChanged is called.
     */
    private LeverageAccountAdapter mLever;
    
    private LinearLayout layout=null;
    private TPProductList proList=null;
    
    @ViewInject(R.id.uitabviewCollect)
    private UITableView uitabviewCollect;
    
    /**
     * Pixel size passed to the image cache for every tile; both values are set in initWidgetsData
     * before the request goes out, so they are ready when rows bind.
     */
    private int productPriceWidth;
    private int productPriceheight;
    
    private View view;
    
    /**
     * Filtered products shown by the adapter and passed to the picker; cleared and refilled on
     * each 702 response so repeat responses do not pile up duplicates.
     */
    private ArrayList<ProductInfoBOEx> proLists = new ArrayList<ProductInfoBOEx>();
    private ArrayList<ProductInfoBOEx> proLists1 = new ArrayList<ProductInfoBOEx>();
    private List<String> productId = new ArrayList<String>();
    private List<ProductInfoBOEx> productInfoList = new ArrayList<ProductInfoBOEx>();
    
    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.leverage_account_fragment, container, false);
        // Kept for the adapter, which inflates each row layout with it.
        this.mInflater = inflater;
        // Fills the @ViewInject fields such as uitabviewCollect from the inflated view; they stay
        // null until this runs.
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
        mLever = new LeverageAccountAdapter();
        // The footer is attached before the adapter is set on the list.
        addFootView();
        uitabviewCollect.setAdapter(mLever);
        uitabviewCollect.setEnableSlide(false);
        
        this.productPriceheight = Float.valueOf(getResources().getDimension(
                R.dimen.img_product_setting_height)).intValue();
        // The margin is multiplied by four as a float and truncated, then the rest of the screen
        // is split in two; e.g. screen 1080 px and margin 20 px give (1080 - 80) / 2 = 500 px per
        // tile.
        this.productPriceWidth = (AdrToolkit.getScreenWidth() - Float.valueOf(
                getResources().getDimension(R.dimen.screen_left_right_margin_small) * 4)
                .intValue()) / 2;
        // The reply arrives later in onResponsSuccess; until then proLists is empty and only the
        // footer shows.
        ProductRequestServe.queryProductInfoList1(this);
    }
    
    @Override
    public void onResponsSuccess(int actionTag, Object resData) {
        super.onResponsSuccess(actionTag, resData);
        switch (actionTag) {
            // This reply only shows its message as a toast; the list is left as it was.
            case 751:
                ErrorBO errorBo = (ErrorBO) resData;
                ToastUtils.shortShow(errorBo.getReturnMsg());
                break;
            case 702:
                productInfoList.clear();
                proLists.clear();
                // The cast assumes tag 702 always carries a ListBO.
                ListBO listBO = (ListBO) resData;
                productInfoList = listBO.getObjList();
                // Sorting comes before filtering, so proLists keeps the order getSortHotList
                // returns.
                productInfoList = ProductInfoBOEx.getSortHotList(productInfoList);
                // keep only products assigned to the leverage account (SDZH02)
                for (int i = 0; i < productInfoList.size(); i++) {
                    // Products with a null or empty code list are skipped, and the inner break
                    // adds each product at most once even if the code repeats. Example: A with
                    // [SDZH01, SDZH02], B with null, C with [SDZH02, SDZH02] give proLists [A, C].
                    if (productInfoList.get(i).getFourAccount() != null && productInfoList.get(i).getFourAccount().size() > 0) {
                        for (int j = 0; j < productInfoList.get(i).getFourAccount().size(); j++) {
                            if (productInfoList.get(i).getFourAccount().get(j).equals("SDZH02")) {
                                proLists.add(productInfoList.get(i));
                                break;
                            }
                        }
                    }
                }
                // Redraws the rows from the refilled proLists.
                mLever.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
    
    private void addFootView() {
        
        // The guard stops a second footer from being added when this runs again on the same list.
        if (uitabviewCollect.getFooterViewsCount() == 0) {
            layout = new LinearLayout(getActivity());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);
            layout.setGravity(Gravity.CENTER);
            int paddingSlides = AdrToolkit.dip2px(30);
            layout.setPadding(paddingSlides, paddingSlides, paddingSlides, paddingSlides);
            layout.setBackgroundResource(R.drawable.book_case);
            // One picker fragment is built here and reused on every footer tap, getting fresh
            // arguments each time.
            proList = new TPProductList();
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("entrance", "leverageAccount");
                    // The picker gets proLists as it stands at tap time, so it sees whatever the
                    // last response put there.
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
            int wh = AdrToolkit.dip2px(40);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set
            // first; here a 40 dp square.
            d.setBounds(0, 0, wh, wh);
            tv.setCompoundDrawables(d, null, null, null);
            tv.setCompoundDrawablePadding(0);
            layout.addView(tv);
            uitabviewCollect.addFooterView(layout);
        }
    }
    
    /**
     * Binds proLists to tiles of a single row layout; the row count is proLists.size() whatever
     * section is asked for.
     */
    class LeverageAccountAdapter extends UITableViewAdapter {
        @Override
        public int rowsInSection(int section) {
            return proLists.size();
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
            return mInflater.inflate(R.layout.el_grid_image_item, null);
        }
        
        @Override
        public void initViewHolder(int type, View view, ViewHolder holder) {
            // Registers the eight child views so initViewForRowAtIndexPath can look them up
            // through the holder.
            holder.holderView(view.findViewById(R.id.books_img_product_pic));
            holder.holderView(view.findViewById(R.id.books_img_product_layer_pic));
            holder.holderView(view.findViewById(R.id.books_tv_product_name));
            holder.holderView(view.findViewById(R.id.books_img_product_details));
            holder.holderView(view.findViewById(R.id.books_img_product_download));
            holder.holderView(view.findViewById(R.id.books_prog_download));
            holder.holderView(view.findViewById(R.id.books_img_product_top_left_corner));
            holder.holderView(view.findViewById(R.id.books_img_product_lims));
        }
        
        @Override
        public void initViewForRowAtIndexPath(IndexPath indexPath, int arg1, ViewHolder holder) {
            ImageView booksPic = (ImageView) holder.findViewById(R.id.books_img_product_pic);
            ImageView booksLayerPic = (ImageView) holder.findViewById(R.id.books_img_product_layer_pic);
            TextView productName = (TextView) holder.findViewById(R.id.books_tv_product_name);
            ImageView view = (ImageView) holder.findViewById(R.id.books_img_product_details);
            ImageView books_img_product_lims = (ImageView) holder.findViewById(R.id.books_img_product_lims);
            ProgressWheel wheel = (ProgressWheel) holder.findViewById(R.id.books_prog_download);
            ImageView booksCorner = (ImageView) holder.findViewById(R.id.books_img_product_top_left_corner);
            // Rows are recycled, so the code below sets each view's state on every bind instead of
            // relying on layout defaults.
            booksLayerPic.setVisibility(View.GONE);
            ProductInfoBOEx productEx = proLists.get(indexPath.row);
            productName.setText(productEx.getProductVulgo());          
            ProductResourceModel proRescModel = EIDBServe.loadProRescModel(productEx
                    .getProductId());
            
            // The image is cleared when there is no local resource record, no big-image key, or
            // the cache call returns false, so a recycled tile never keeps the previous product's
            // picture.
            if (proRescModel != null) {
                
                boolean result = false;
                if (proRescModel.getProductBigImage() != null) {
                    result = TPImageCacheKit.setImageByCacheKey(booksPic,
                            productPriceWidth, productPriceheight,
                            proRescModel.getProductBigImage(), false);
                }
                
                if (!result) {
                    booksPic.setImageBitmap(null);
                }
            } else {
                booksPic.setImageBitmap(null);
            }
            // The limit badge shows only when isLimit is exactly 1; null or any other value hides
            // it.
            if (productEx.getIsLimit() != null && productEx.getIsLimit().intValue() == 1) {
                books_img_product_lims.setVisibility(View.VISIBLE); 
            }else{
                books_img_product_lims.setVisibility(View.GONE);
            }
            
            // At most one corner badge shows, chosen in the order hot, new, soon-down, soon-up;
            // e.g. isHead 0, isNewListed 1 and isSoonUnder 1 show the new badge. With none of them
            // equal to 1 the corner is hidden.
            if (productEx.getIsHead() != null && productEx.getIsHead().intValue() == 1) {
                booksCorner.setBackgroundResource(R.drawable.book_shelf_hot);
                booksCorner.setVisibility(View.VISIBLE);
            }
            else if (productEx.getIsNewListed() != null && productEx.getIsNewListed().intValue() == 1) {
                booksCorner.setBackgroundResource(R.drawable.book_shelf_new);
                booksCorner.setVisibility(View.VISIBLE);
            }
            else if (productEx.getIsSoonUnder() != null && productEx.getIsSoonUnder().intValue() == 1) {
                booksCorner.setBackgroundResource(R.drawable.book_shelf_down);
                booksCorner.setVisibility(View.VISIBLE);
            }
            else if (productEx.getIsSoonListed() != null && productEx.getIsSoonListed().intValue() == 1) {
                booksCorner.setBackgroundResource(R.drawable.book_shelf_up);
                booksCorner.setVisibility(View.VISIBLE);
            } else {
                booksCorner.setVisibility(View.GONE);
            }
            
        }
        
        @Override
        public void itemSelectedAtIndexPath(IndexPath arg0) {
        }
        
    }
    
}
