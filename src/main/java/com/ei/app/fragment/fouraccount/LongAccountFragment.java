/*
 * Lists the products whose account-code list contains "SDZH04" as image tiles, with a footer tile
 * that opens a product picker fed the same list. initWidgetsData sets up the adapter, the footer
 * and the tile size, then sends the product request. onResponsSuccess filters the tag 702 reply
 * into proLists and notifies the adapter, which reads proLists for both row count and row data.
 * Other action tags pass to the base class only.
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

public class LongAccountFragment extends TPBaseFragment {
    private LayoutInflater mInflater;
    /**
     * Adapter over proLists; it must be notified after proLists changes or the table keeps showing
     * the old rows.
     */
    private LongAccountAdapter mLever;
    
    /**
     * Injected by ViewUtils.inject in oninitCenterView; null before that call.
     */
    @ViewInject(R.id.uitabviewCollect)
    private UITableView uitabviewCollect;
    
    private LinearLayout layout=null;
    private TPProductList proList=null;
    
    /**
     * Tile image size in pixels, computed once in initWidgetsData and read on every row bind.
     */
    private int productPriceWidth;
    private int productPriceheight;
    
    private View view;
    
    private List<String> productId = new ArrayList<String>();
    /**
     * The only list the adapter and footer read; an ArrayList so it can be put into a Bundle as
     * Serializable.
     */
    private ArrayList<ProductInfoBOEx> proLists = new ArrayList<ProductInfoBOEx>();
    private List<ProductInfoBOEx> productInfoList = new ArrayList<ProductInfoBOEx>();
    
    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.leverage_account_fragment, container, false);
        // Saved so the adapter can inflate row layouts later.
        this.mInflater = inflater;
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
        mLever = new LongAccountAdapter();
        // The footer is attached before the adapter is set.
        addFootView();
        uitabviewCollect.setAdapter(mLever);
        uitabviewCollect.setEnableSlide(false);
        
        this.productPriceheight = Float.valueOf(getResources().getDimension(
                R.dimen.img_product_setting_height)).intValue();
        // Four margins are taken off the screen width and the rest halved; e.g. 720 px screen, 16
        // px margin gives (720 - 64) / 2 = 328 px.
        this.productPriceWidth = (AdrToolkit.getScreenWidth() - Float.valueOf(
                getResources().getDimension(R.dimen.screen_left_right_margin_small) * 4)
                .intValue()) / 2;
        // The result is delivered asynchronously to onResponsSuccess.
        ProductRequestServe.queryProductInfoList1(this);
    }
    
    @Override
    public void onResponsSuccess(int actionTag, Object resData) {
        super.onResponsSuccess(actionTag, resData);
        switch (actionTag) {
            case 702:
                productInfoList.clear();
                proLists.clear();
                // Tag 702 is expected to carry a ListBO; the cast fails on any other type.
                ListBO listBO = (ListBO) resData;
                productInfoList = listBO.getObjList();
                // proLists inherits this sorted order, since filtering only drops items.
                productInfoList = ProductInfoBOEx.getSortHotList(productInfoList);
                // keep only products assigned to the long-term account (SDZH04)
                for (int i = 0; i < productInfoList.size(); i++) {
                    // A product is kept once on its first matching code; null or empty code lists
                    // are skipped. Example: A [SDZH04], B [], C [SDZH02] leaves only A.
                    if (productInfoList.get(i).getFourAccount() != null && productInfoList.get(i).getFourAccount().size() > 0) {
                        for (int j = 0; j < productInfoList.get(i).getFourAccount().size(); j++) {
                            if (productInfoList.get(i).getFourAccount().get(j).equals("SDZH04")) {
                                proLists.add(productInfoList.get(i));
                                break;
                            }
                        }
                    }
                }
                // Refreshes the table from the newly filled proLists.
                mLever.notifyDataSetChanged();

                break;
            default:
                break;
        }
    }
    
private void addFootView() {
        
        // Adds the footer only if the list has none, so repeated setup does not stack footers.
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
            // Created once and reused; each tap replaces its arguments before it is pushed.
            proList = new TPProductList();
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("entrance", "LongAccount");
                    // Passes the current filtered list under the key "productInfoBOEx", with
                    // "LongAccount" as the entrance value.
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
            // Bounds are needed because setCompoundDrawables uses them as given; 40 dp wide and
            // high.
            d.setBounds(0, 0, wh, wh);
            tv.setCompoundDrawables(d, null, null, null);
            tv.setCompoundDrawablePadding(0);
            layout.addView(tv);
            uitabviewCollect.addFooterView(layout);
        }
    }

    
    /**
     * One view type and one row layout; rowsInSection returns proLists.size() for any section
     * index.
     */
    class LongAccountAdapter extends UITableViewAdapter {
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
            // Each child is stored in the holder by id, which initViewForRowAtIndexPath relies on
            // to find it.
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
            // Recycled rows carry old state, so the layer image, picture, limit badge and corner
            // badge are all set again on each bind.
            booksLayerPic.setVisibility(View.GONE);
            ProductInfoBOEx productEx = proLists.get(indexPath.row);
            productName.setText(productEx.getProductVulgo());          
            ProductResourceModel proRescModel = EIDBServe.loadProRescModel(productEx
                    .getProductId());
            
            // The picture is set only when a local resource record with a big-image key exists and
            // the cache call reports success; otherwise it is cleared.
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
            
            // Null or any value other than 1 hides the limit badge.
            if (productEx.getIsLimit() != null && productEx.getIsLimit().intValue() == 1) {
                books_img_product_lims.setVisibility(View.VISIBLE); 
            }else{
                books_img_product_lims.setVisibility(View.GONE);
            }
            // The first flag equal to 1 decides the corner badge, in the order hot, new,
            // soon-down, soon-up; e.g. isHead null and isSoonListed 1 shows the up badge; with no
            // flag set the corner is hidden.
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
