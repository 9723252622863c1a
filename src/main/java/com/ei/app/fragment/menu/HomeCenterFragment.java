/*
 * Builds the home screen: three buttons that each open another screen in a slide-out center panel,
 * and an endlessly scrolling image carousel with a row of dot indicators. Ad cards cached in the
 * local database are shown first. A chain of network responses then arrives in onResponsSuccess:
 * main product ids lead to card resources, which replace the cached ad cards, and then honor
 * addresses and honor image bytes are fetched and added as extra pages. The adapter reads the
 * shared fields productAdCardList, lastAdIndex and bitList, so each stage updates them and then
 * rebuilds the carousel. Auto-scroll follows the fragment's start and stop.
 */
package com.ei.app.fragment.menu;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evletix.intserv.eagent.bmodel.AttachmentBO;
import com.evletix.intserv.eagent.bmodel.performance.HonorAttachmentBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.install.ProductSetBO;
import com.evletix.intserv.eproposal.bmodel.resource.ResourceBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.fragment.bookShelf.ProudctBookDetails;
import com.ei.app.fragment.bookShelf.ProudctBookTitle;
import com.ei.app.fragment.fouraccount.FourAccountLeaderFragment;
import com.ei.app.fragment.proposal.HistoricalProposalHomeFragment;
import com.ei.app.fragment.proposal.PersonalProfileFragment;
import com.ei.app.model.ProductAdCardModel;
import com.ei.app.model.ProductResourceModel;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.app.reqserve.ResourceRequestServe;
import com.ei.app.reqserve.TPProductLoader;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.ei.base.reqserve.TPHessianImageLoader;
import com.sys.util.ArraysUtils;
import com.sys.util.adr.AdrToolkit;
import com.sys.util.adr.ToastUtils;
import com.sys.widgets.autoscrollpager.AutoScrollViewPager;
import com.sys.widgets.autoscrollpager.RecyclingPagerAdapter;
import com.sys.widgets.button.EIButton;
import com.sys.widgets.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 首页中间主页面
 * 
 */
public class HomeCenterFragment extends TPBaseCenterFragment {

    /** 四号账户 */
    private EIButton btnFourAccount; 
    /** 产品书架 */
    private EIButton btnproductBookrack;
    /** 计划书 */
    private EIButton btnproposalBook;

    /** 首页自动滚屏图片 */
    private AutoScrollViewPager asvpHomeViewPager;
    /** 自动滚动照片组的图标布局 */
    private LinearLayout llAutoscrollDotsgroup;
    
    /** 首页滚屏广告及荣誉图片 */
    private List<ProductAdCardModel> productAdCardList;
    /** 自动滚动照片组的图标 */
    private List<ImageView> dots;
    /** 首页自动滚屏适配器 */
    private HomeAutoScrollViewAdapter autoViewPagerAdapter;
    
    /**
     * Ad card most recently bound by getView. Each click handler copies it into a local, so a
     * later bind cannot change which product an already built page opens.
     */
    ProductAdCardModel productAdCardModel;
    /**
     * Addresses of honor images whose type is "1". They are collected from the honor-address
     * response and sent together in the honor-image request. The list is not cleared between
     * responses.
     */
    private List<String> honorUrl = new ArrayList<String>();
    private String honorAdd = null;
    /**
     * Honor images in arrival order. A page whose reduced position is lastAdIndex + 1 + k shows
     * bitList.get(k).
     */
    private List<Bitmap> bitList = new ArrayList<Bitmap>();
    /**
     * Attachment list from the latest honor-image response; its byte contents are turned into
     * entries of bitList.
     */
    private List<AttachmentBO> attach = null;
    
    /** 最后一张广告图的位置，其后为荣誉图片 */
    private int lastAdIndex = 0;
    /**
     * Request tags for the two honor calls. The response handler checks them with separate ifs,
     * next to the numeric tags 701, 702 and 801.
     */
    private int HONOR_ADDRESSES = 1;
    private int HONOR = 2;
    
    @Override
    protected View oninitCenterView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Inflates the home layout without attaching it to a parent and returns it as this
        // fragment's center view.
        View myView = inflater.inflate(R.layout.fm_home, null);
        return myView;
    }

    @Override
    protected void initWidgets() {
        // Looks up the carousel, its dot container and the three menu buttons. initWidgetsEvent
        // and initWidgetsData both dereference these fields, so they need these lookups to have
        // succeeded.
        asvpHomeViewPager = (AutoScrollViewPager) fgView.findViewById(R.id.asvp_home);
        llAutoscrollDotsgroup = (LinearLayout) fgView.findViewById(R.id.ll_autoscroll_dotsgroup);
        
        btnFourAccount = (EIButton)fgView.findViewById(R.id.eibtn_four_account);
        btnproductBookrack = (EIButton)fgView.findViewById(R.id.eibtn_product_bookrack);
        btnproposalBook = (EIButton)fgView.findViewById(R.id.eibtn_proposal_book);
       
    }

    /**
     * 取得荣誉图片地址
     */
    private void getObtainHonor() {
        // Sends the honor-address request tagged HONOR_ADDRESSES. The parameters are, in order,
        // the configured apply id, the logged-in agent's code, the client type and the organ id.
        // The reply comes back through onResponsSuccess.
        String id =  EIApplication.getInstance().getOrganId();
        Object[] parameters = new Object[] { SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"), EIApplication.getInstance().getLoginEIAgent().getAgentCode(),SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"),id};
        this.hessianRequest(HONOR_ADDRESSES, "登陆首页图片获取", parameters,0,false);
    }

    /**
     * 初始化AutoScrollView数据及适配
     */
    private void initAutoScrollViewPages(List<ProductAdCardModel> argProductAdCardList){
        // A null or empty list leaves the current pager and dots untouched. Otherwise the list
        // becomes the adapter's data, the dots are rebuilt with one per entry, and a new adapter
        // replaces the old one, so every call restarts the carousel from scratch.
        if(!ArraysUtils.isEmpty(argProductAdCardList)){
            productAdCardList = argProductAdCardList;
            initDots(productAdCardList.size());
            autoViewPagerAdapter = new HomeAutoScrollViewAdapter();
            asvpHomeViewPager.setAdapter(autoViewPagerAdapter);        
            // Waits 8000 ms between automatic page turns.
            asvpHomeViewPager.setInterval(8000L);
            // Starts far into the endless adapter so the user can swipe backward for many pages.
            // Because size * 30 is a multiple of size, it maps to entry 0, which matches the dot
            // that initDots marks as selected. Example: 5 entries start at page 150, and 150 % 5 =
            // 0.
            asvpHomeViewPager.setCurrentItem(productAdCardList.size() * 30, true);
            asvpHomeViewPager.startAutoScroll();
            asvpHomeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                
                @Override
                public void onPageSelected(int position) {
                    // Reduces the virtual page index to a dot index, for example page 152 with 5
                    // dots gives dot 2. The size check avoids a modulo by zero when there are no
                    // dots.
                    if(position >= dots.size() && dots.size() != 0){
                        position = position % dots.size();
                    }
                    // Leaves only the mapped dot with the selected drawable and gives every other
                    // dot the unselected one.
                    for (int i = 0; i < dots.size(); i++) {
                        dots.get(position).setBackgroundResource(R.drawable.dot_select);
                        if(position != i){
                            dots.get(i).setBackgroundResource(R.drawable.dot_unselect);
                        }
                    }
                    // Asks the dot row to redraw after its backgrounds change.
                    llAutoscrollDotsgroup.postInvalidate();
                }
                
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }
                
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }

    }
    
    @Override
    protected void initWidgetsEvent() {
    	// Sets both unit-type values on the application object to 1 each time the listeners are
    	// wired.
    	EIApplication.getInstance().setUnitType(1);
    	EIApplication.getInstance().setUnitType1(1);
    	/*****************************四号账户监听***********************/
    	btnFourAccount.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Each button builds a fresh fragment, installs it as the center slide fragment
                // and only then opens the slide menu, so the panel opens on the new content.
                FourAccountLeaderFragment fourAccountLeaderFragment = new FourAccountLeaderFragment();
                setCenterSlideFragment(fourAccountLeaderFragment);
                openCenterSlideMenu();
            }
        });
    	/*****************************产品书架监听***********************/
    	btnproductBookrack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ProudctBookTitle proudctBookTitle = new ProudctBookTitle();
                Bundle b = new Bundle();
                // Passes jumpBooksFlag 1 as an argument to the product book title screen. That
                // screen decides what the flag selects.
                b.putInt("jumpBooksFlag", 1);
                proudctBookTitle.setArguments(b);
                setCenterSlideFragment(proudctBookTitle);
                openCenterSlideMenu();
            }
        });
    	/*****************************计划书监听***********************/
    	btnproposalBook.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                HistoricalProposalHomeFragment historicalProposalHomeFragment = new HistoricalProposalHomeFragment();
                setCenterSlideFragment(historicalProposalHomeFragment);
                openCenterSlideMenu();
            }
        });
    }

    @Override
    protected void initWidgetsData() {
        //设置顶部标题栏logo
        tabbarTitleTextView.setBackgroundResource(R.drawable.taiping_logo);
        // Hides the title bar's back control on this screen.
        setIsShowTabbarBack(false);
        
        //加载产品广告图切换数据
            List<ProductAdCardModel> proAdCardList = EIDBServe.loadAllProductAdCard();
            // Cached ad cards give the carousel content before the network chain finishes.
            // lastAdIndex is set before the pages are built because getView uses it to tell ad
            // pages from honor pages.
            if(ArraysUtils.isNotEmpty(proAdCardList)){
                lastAdIndex = proAdCardList.size() - 1;
                initAutoScrollViewPages(proAdCardList);
            }
            // This starts the chain: product list (702), then card resources (801), then honor
            // addresses (HONOR_ADDRESSES), then honor images (HONOR).
            ProductRequestServe.queryProductInfoList(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponsSuccess(int actionTag, Object resData) {
        // Product-list response. Only non-null entries with getMainOrAdd() == 1 contribute ids. If
        // no id qualifies, no further request is made and the cached carousel stays as it is.
        if(702 == actionTag){
            
            if (resData != null) {
                ListBO listBO = (ListBO) resData;
                ArrayList<ProductInfoBOEx> productInfoList = (ArrayList<ProductInfoBOEx>) listBO.getObjList();
                List<String> productIdList = new ArrayList<String>();
                if(ArraysUtils.isNotEmpty(productInfoList)){
                    for (ProductInfoBOEx info : productInfoList) {
                        if(info != null && info.getMainOrAdd() == 1){
                            productIdList.add(info.getProductId());
                        }
                    }
                }
                if(ArraysUtils.isNotEmpty(productIdList)){
                    ResourceRequestServe.getProdcutCardResourcesListALL(this, productIdList);
                }
            }
        }else if(701 == actionTag){
            
            // Product-set response. Every set's id is used, with no main-product filter, and card
            // resources are then requested the same way as for 702.
            if (resData != null) {
                ListBO resultListBo = (ListBO)resData;
                
                List<String> productIdList = new ArrayList<String>();
                List<ProductSetBO> productSetBoList = resultListBo.getObjList();
                
                if(productSetBoList!=null && !productSetBoList.isEmpty()){
                    
                    for(ProductSetBO product : productSetBoList){
                        productIdList.add(product.getProductId());
                    }
                }
                if(ArraysUtils.isNotEmpty(productIdList)){
                    ResourceRequestServe.getProdcutCardResourcesListALL(this, productIdList);
                }
                
            }
        }else if(801 == actionTag){
            
            if (resData != null) {
                // Card-resource response. Only resources whose status is 1 become ad cards, each
                // built with the logged-in user's simple name. The filtered list replaces the
                // stored ad cards in the database, even when the list is empty.
                ListBO resultListBo = (ListBO)resData;
                List<ResourceBO> resourceBOList = resultListBo.getObjList();
                
                // This local list shadows the field of the same name. The field changes only
                // inside initAutoScrollViewPages, which ignores an empty list.
                List<ProductAdCardModel> productAdCardList = new ArrayList<ProductAdCardModel>();
                if(resourceBOList!=null){
                    for(ResourceBO resourceBO : resourceBOList){
                        if (resourceBO.getStatus() != null && resourceBO.getStatus().intValue() == 1) {
                            ProductAdCardModel model = new ProductAdCardModel(EIApplication.getInstance().getLoginUserSimpleName());
                            model.setProductId(resourceBO.getProductId());
                            model.setResourcesId(resourceBO.getResourcesId());
                            productAdCardList.add(model);
                        }
                    }
                    //刷新轮播图表
                    EIDBServe.refreshProductAdCard(productAdCardList);
                   
                    // lastAdIndex is the index of the last ad card. Positions 0..lastAdIndex load ad images by
                    // resource id. Positions after lastAdIndex show honor bitmaps at index position - lastAdIndex -
                    // 1. Example: 3 ads (lastAdIndex = 2) plus 2 honor bitmaps make 5 pages, so position 4
                    // shows bitList.get(1). An empty ad list gives lastAdIndex = -1, which makes every page
                    // an honor image.
                    lastAdIndex = productAdCardList.size() - 1;
                    initAutoScrollViewPages(productAdCardList);
                    // The honor request starts only after lastAdIndex is set. Honor pages are appended
                    // after the ad cards, so the ad count must already be fixed.
                    getObtainHonor();
                   
                }
            }
        }
        // These are plain ifs, not part of the chain above. HONOR_ADDRESSES (1) and HONOR (2) must stay
        // distinct from 701, 702 and 801, or one response would be handled twice.
        if (actionTag==HONOR_ADDRESSES) {
            List<HonorAttachmentBO> honor = null;
            // The honor responses are cast to the agent-model ListBO, which is a different type
            // from the proposal-model ListBO used for 701, 702 and 801. A null inner list returns
            // at once. A null response skips collection but still reaches the size check below.
            com.evletix.intserv.eagent.bmodel.ListBO list = (com.evletix.intserv.eagent.bmodel.ListBO) resData;
            if (list != null) {
                honor = list.getObjList();
                if (honor == null) {
                    return;
                } else {
                    for (int i = 0; i < honor.size(); i++) {
                        // Keeps only addresses whose image type is "1". Other types are dropped
                        // before the image request.
                        if (honor.get(i).getImageType().equals("1")) {
                            honorUrl.add(honor.get(i).getHonorUrl());
                        }
                    }
                }
            }
            if (honorUrl.size() > 0) {
                // Uses the same first three parameters as getObtainHonor, but the fourth is the
                // whole address list instead of the organ id. An empty address list sends no
                // request.
                Object[] parameters = new Object[] { SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"), EIApplication.getInstance().getLoginEIAgent().getAgentCode(),SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"),honorUrl};
                this.hessianRequest(HONOR, "荣誉图片获取", parameters,0,false);
            }
        }
        if(actionTag==HONOR){
            // Honor-image response. A null list ends handling. Each attachment's bytes are stored
            // in the image cache under PersonalProfileFragment.TUPIAN, and the returned bitmap is
            // appended to bitList. Attachments without content are skipped, so bitList can be
            // shorter than attach.
            com.evletix.intserv.eagent.bmodel.ListBO list = (com.evletix.intserv.eagent.bmodel.ListBO) resData;
            if (list == null) {
                return;
            }
            attach = list.getObjList();
            if(attach!=null && attach.size()>0){
                // A null field means no ad carousel was ever built. Creating the list here lets
                // the honor pages be shown on their own.
                if (productAdCardList == null) {
                    productAdCardList = new ArrayList<ProductAdCardModel>();
                }
                for (int i = 0; i < attach.size(); i++) {
                    byte[] fileContent = attach.get(i).getFileContent();
                    if(fileContent != null){
                    bitList.add(TPImageCacheKit.getImageCache().put(
                            PersonalProfileFragment.TUPIAN, fileContent, 0, 0));
                    }
                }
                // One empty placeholder is added per decoded bitmap. The list size then equals ads
                // plus honors, which sets both the modulo in getView and the number of dots. The
                // placeholders are never read, because their positions are all above lastAdIndex.
                for (int i = 0; i < bitList.size(); i++) {
                    productAdCardList.add(new ProductAdCardModel());
                }
                // Rebuilding resets the dots to the new total and moves the pager back to size *
                // 30, which is entry 0.
                initAutoScrollViewPages(productAdCardList);
                
            }
        }
    }

    /***************************************内部类和私有方法******************************************/
    
    /**
     * 初始化点集合
     * @param size 点的个数
     */
    private void initDots(int size) {
        // Replaces any previous dots. The old list is discarded and the container emptied, then
        // size dots of 8 dp are added, each with 5 dp margins on both sides. The first dot starts
        // selected. With size 0 the container ends up empty.
        dots = new ArrayList<ImageView>();
        llAutoscrollDotsgroup.removeAllViews();
        llAutoscrollDotsgroup.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams imagePrarms = new LinearLayout.LayoutParams(AdrToolkit.dip2px(8.0F), AdrToolkit.dip2px(8.0F));
            imagePrarms.setMargins(AdrToolkit.dip2px(5.0F), 0, AdrToolkit.dip2px(5.0F), 0);
            imageView.setLayoutParams(imagePrarms);
            dots.add(imageView);
            if (i == 0) {
                dots.get(i).setBackgroundResource(R.drawable.dot_select);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.dot_unselect);
            }
            llAutoscrollDotsgroup.addView(imageView);
        }
    }
    
    /**
     * 首页自动滚屏适配器
     *
     */
    private class HomeAutoScrollViewAdapter extends RecyclingPagerAdapter{
        
        /**
         * The holder has no fields. It only marks inflated views through setTag, and getView reads
         * it back when a view is recycled.
         */
        public final class ViewHolder {
        }
        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            ViewHolder viewHolder = null;
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = new ViewHolder();
                // Inflates against the container without attaching. The layout's root must be an
                // ImageView, because both image paths below cast convertView to ImageView.
                convertView = mInflater.inflate(R.layout.el_home_autoscroll_imageview, container, false);
                convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                convertView.setTag(viewHolder);
            }
            // Virtual positions at or past the list size are reduced modulo the size. Both
            // branches then apply the same rule: a position up to lastAdIndex loads an ad image by
            // resource id, and a later position shows the honor bitmap at position - lastAdIndex -
            // 1 if that index exists, otherwise the view keeps its previous image. Example: 5
            // entries, lastAdIndex 2, position 153 becomes 3, which shows bitList.get(0).
            if(position >= productAdCardList.size()){
                //对虚拟滚动到的位置取模型广告list的余数
                position = position % productAdCardList.size();
                if(position<=lastAdIndex){
                    productAdCardModel = productAdCardList.get(position);
                    TPHessianImageLoader imageLoader = TPHessianImageLoader.getImageLoader(
                            productAdCardModel.getResourcesId(), (ImageView) convertView);
                    imageLoader.initLoadImage();
                }else{
                    if(bitList != null && position - lastAdIndex -1 < bitList.size() ){
                        ((ImageView)convertView).setImageBitmap(bitList.get(position - lastAdIndex-1));
                        convertView.setClickable(false);
                    }
                }
            }else{
                //位置在广告之后的显示荣誉图片
                if(position<=lastAdIndex){
                    productAdCardModel = productAdCardList.get(position);
                    TPHessianImageLoader imageLoader = TPHessianImageLoader.getImageLoader(
                            productAdCardModel.getResourcesId(), (ImageView) convertView);
                    imageLoader.initLoadImage();
                } else{
                    if(bitList != null && position -lastAdIndex-1 < bitList.size() ){
                        ((ImageView)convertView).setImageBitmap(bitList.get(position -lastAdIndex-1));
                        convertView.setClickable(false);
                    }
                }
            }
            // Uses the reduced position, so only ad pages get a product click listener.
            if(position<=lastAdIndex){
                // 记住本页的广告，点击时不受之后加载的页面影响
                final ProductAdCardModel clickedModel = productAdCardModel;
                convertView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        
                        // Looks up the product's local resource record. A completed record
                        // (isCompleted 1) opens the details screen with the product id. A cached
                        // loader for the product means a download is already running, so only a
                        // toast is shown. Otherwise, or when no record exists, a yes/no dialog
                        // appears, and button tag 1 starts a new loader for that product.
                        ProductResourceModel proRescModel = EIDBServe.loadProRescModel(clickedModel.getProductId());
                        if (proRescModel != null) {
                            if (1 == proRescModel.getIsCompleted()) {
                                ProudctBookDetails Proudctbookdetails = new ProudctBookDetails();
                                Bundle bundle = new Bundle();
                                bundle.putString("productId", clickedModel.getProductId());
                                Proudctbookdetails.setArguments(bundle);
                                pushFragmentController(Proudctbookdetails);
                            }else{
                                TPProductLoader loader = TPProductLoader.getCacheTPProductLoader(clickedModel.getProductId());
                                if(loader != null){
                                    ToastUtils.shortShow(getActivity(), "正在下载，请稍后！");
                                }else{
                                    DialogHelper.showYesNoDialog(getActivity(), "下载提示", "是否下载该产品？", new DialogHelper.DialogYesNoBtnClickBack() {
                                        
                                        @Override
                                        public void onYesNoButtonClick(int resultBtnTag) {
                                            if(1 == resultBtnTag){
                                                TPProductLoader productLoader = TPProductLoader.getInstanceProductLoader(clickedModel.getProductId(), null);
                                                productLoader.startDoloadProduct();
                                            }
                                        }
                                    });
                                }
                            }
                        }else{
                            DialogHelper.showYesNoDialog(getActivity(), "下载提示", "是否下载该产品？", new DialogHelper.DialogYesNoBtnClickBack() {
                                
                                @Override
                                public void onYesNoButtonClick(int resultBtnTag) {
                                    if(1 == resultBtnTag){
                                        TPProductLoader productLoader = TPProductLoader.getInstanceProductLoader(clickedModel.getProductId(), null);
                                        productLoader.startDoloadProduct();
                                    }
                                }
                            });
                        }
                    }
                });
            }
                
            return convertView;
        }

        @Override
        public int getCount() {
            
            // Reports an effectively endless page count. getView maps each virtual position back
            // into the list by modulo.
            return Integer.MAX_VALUE;
        }
        
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Resumes auto-scroll only when a carousel list exists. onStop always stops it, so
        // scrolling pauses whenever the fragment is not visible.
        if(ArraysUtils.isNotEmpty(productAdCardList)){
            asvpHomeViewPager.startAutoScroll();
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        asvpHomeViewPager.stopAutoScroll();
    }
    
}
