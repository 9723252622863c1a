/*
 * Downloads and tracks the resources of one product, keeping one loader per product id in a static
 * pool. startDoloadProduct posts a Hessian query for the product's resources, and
 * TPProductLoaderResponseHandler finds this loader again by product id. That handler hands it the
 * list of resource keys still to fetch. Each finished image is reported through
 * completeOneImageLoad, which moves a progress wheel on a 0–360 scale. When the last key is gone,
 * completeProductLoad marks the product complete in the database. downloadFailed resets the icons
 * and drops the loader from the pool.
 */
package com.ei.app.reqserve;

import android.view.View;
import android.widget.ImageView;

import com.caucho.asychttp.AsyncHttpClient;
import com.caucho.asychttp.HessianRequestParams;
import com.evletix.intserv.eproposal.bmodel.resource.ResourceRequestBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.model.ProductResourceModel;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.reqserve.TPHessianRequestServe;
import com.lidroid.xutils.util.LogUtils;
import com.sys.base.BaseApplication;
import com.sys.net.RemoteHttpHeader;
import com.sys.util.ArraysUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.ToastUtils;
import com.sys.widgets.progress.ProgressWheel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TPProductLoader {

	private String productId;
	
	/**
	 * Set from the size of the key list in setCoverImageKeyList and used as the denominator in
	 * getDownloadProgess; while it is 0 the computed progress is 0.
	 */
	private int totalResource = 0;
	
	private ProgressWheel  progressWheel;
	
	private ProductResourceModel productResourceModel ;		
	
	private ImageView productInfoIcon; //产品信息图标
	
	private ImageView productDowloadIcon; //下载图标
	
	/**
	 * Progress on the same 0–360 scale as getDownloadProgess; completeProductLoad forces it to
	 * 360.
	 */
	private int dowloadProgress; //下载进度
	
	/**
	 * Keys still waiting to load; setCoverImageKeyList replaces the list itself, so the caller's
	 * list is the one that shrinks as images complete.
	 */
	private List<String> coverImageKeyList = new ArrayList<String>();
	
	private ImageView  productImage;
	
    private int productPriceWidth;

    private int productPriceheight;

	public static final long DownloadADImageSize = 1024 * 1024; //1M
	

	/**
	 * One loader per product id, added by getInstanceProductLoader and dropped by downloadFailed,
	 * removeProductLoaderByPool or clearPool; clearPool and allDownFailed use the map without the
	 * class lock the other static accessors take.
	 */
	private static Map<String, TPProductLoader>
	productLoaderLPoolMap = new HashMap<String, TPProductLoader>();

	
	private TPProductLoader(String productId,ImageView productImage) {
		this.productId = productId;
		this.productImage = productImage;
	}
	 
	
	public static synchronized  TPProductLoader getCacheTPProductLoader(String prodcutId) {
		return productLoaderLPoolMap.get(prodcutId);
	}
	
	/**
	 * 删除下载池的数据
	 */
	public static synchronized  void removeProductLoaderByPool(String prodcutId){
		productLoaderLPoolMap.remove(prodcutId);
	}
	
    /**
     * An id already in the pool returns the existing loader and ignores the ImageView argument, so
     * the view given on first creation stays bound.
     */
    public static synchronized TPProductLoader getInstanceProductLoader(String productId,ImageView productImage){
    			
    			if(productLoaderLPoolMap.containsKey(productId)){
                     return productLoaderLPoolMap.get(productId);
    			}
    			
    			TPProductLoader productLoader = new TPProductLoader(productId,productImage);
    			productLoaderLPoolMap.put(productId, productLoader);
    			return productLoaderLPoolMap.get(productId);
    				 			
    }
            
    /**
     * Shared by every loader, so all product queries go through one client.
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient();
    
	public void startDoloadProduct(){
	 	Map<String, Object> remoteMap 
	 	= SysConfigConstantKit.getInstance().getRemoteRequestConstantByKey("产品文档资源信息查询");
	        //初始化方法及url
 		HessianRequestParams param = new HessianRequestParams((String)remoteMap.get("method"));
 		param.setMethodUrl((String) SysConfigConstantKit.getInstance().getConstantsValueByKey("insertURL") + (String)remoteMap.get("url"));
        //封装业务信息
        Object[] parameters = new Object[1];
        List<ResourceRequestBO> resoucesRequestList = new ArrayList<ResourceRequestBO>();
        ResourceRequestBO resourceRequestBO = new ResourceRequestBO();
        List<Integer> resoucesTypeList = new ArrayList<Integer>();
        // Resource types 1 through 7 are all requested in a single ResourceRequestBO for this
        // product.
        resoucesTypeList.add(1);
        resoucesTypeList.add(2);
        resoucesTypeList.add(3);
        resoucesTypeList.add(4);
        resoucesTypeList.add(5);
        resoucesTypeList.add(6);
        resoucesTypeList.add(7);
        resourceRequestBO.setProductId(productId);
        resourceRequestBO.setResoucesTypeList(resoucesTypeList);
        resoucesRequestList.add(resourceRequestBO);
        parameters[0] = resoucesRequestList;
        
        LogUtils.e("get "+productId+" Resource !");
        
        //转换请求参数
        Object[] requestParameters = TPHessianRequestServe.transEvleTixParameters(parameters,0);
        param.setMethodParams(requestParameters);
        //获取请求header信息
        param.setHttpRequestHeader(RemoteHttpHeader.getRemoteHttpHeader(0));
 		//获取返回BO类型
 		String resultBOClassName = (String) remoteMap.get("resultBO");
 		// If the configured result class cannot be loaded, the error is only logged and
 		// Object.class is passed to the handler instead.
 		Class<?> resultClassz = Object.class;
 		try {
 			resultClassz  = Class.forName(resultBOClassName);
 		} catch (ClassNotFoundException e) {
 			e.printStackTrace();
 			LogUtils.e(e.getMessage());
 		}
 		//发送请求
 		TPProductLoaderResponseHandler responseHandler = new TPProductLoaderResponseHandler(null, resultClassz); 
 		responseHandler.setProductId(productId);
 		httpClient.post(null, param, responseHandler);
		
	}
	
	
	/**
	 * Adds a fixed 10 per call and only while a wheel is attached; completeOneImageLoad later
	 * keeps the larger of this value and the computed one.
	 */
	public void completeOneTimeLoad(String resourceKey) {

		if (progressWheel != null) {

			dowloadProgress += 10;
			
			LogUtils.e("completeOneTimeLoad dowloadProgress == " + dowloadProgress);

			progressWheel.setBarColor(EIApplication.getInstance()
					.getResources().getColor(R.color.download_now));
			progressWheel.setProgress(dowloadProgress);

		}

	}

	

	/**
	 * Removes the finished key first, so the computed progress, the big-image check and the
	 * completion check all see the smaller list.
	 */
	public void completeOneImageLoad(String resourceKey) {

		coverImageKeyList.remove(resourceKey);

		if (progressWheel != null) {
			LogUtils.e("coverImageKeyList size == " + coverImageKeyList.size());
			int completedProg = getDownloadProgess();

			LogUtils.e("dowloadProgress == " + dowloadProgress);

			LogUtils.e("completedProg == " + completedProg);
			
			// Progress only moves forward: with 4 resources and 1 left the computed value is 270,
			// but a value already pushed higher by completeOneTimeLoad is kept.
			if (dowloadProgress < completedProg) {
				dowloadProgress = completedProg;
			}

			LogUtils.e("completeOneImageLoad dowloadProgress == " + dowloadProgress);

			progressWheel.setBarColor(EIApplication.getInstance()
					.getResources().getColor(R.color.download_now));
			progressWheel.setProgress(dowloadProgress);

		}
		
		// When the finished key is the product's big image, it is drawn from the cache into the
		// bound view at 202 by 105; this needs the resource model to have been set.
		if (productImage != null && resourceKey.equals(productResourceModel.getProductBigImage())) {
			
			LogUtils.e("completeOneImageLoad set Product Pric Image");

			if (progressWheel != null) {
				progressWheel.setBarColor(EIApplication.getInstance()
						.getResources().getColor(R.color.download_now));
				progressWheel.setProgress(dowloadProgress);
			}
			
			TPImageCacheKit.setImageByCacheKey(productImage, 202, 105, resourceKey, false);
		}

		// Completion runs once the last outstanding key has been removed, whether or not a wheel
		// is attached.
		if (ArraysUtils.isEmpty(coverImageKeyList)) {

			completeProductLoad();
		}

	}

	/**
	 * Finished share of totalResource scaled to 360, in integer arithmetic: 3 done of 4 gives 3 *
	 * 360 / 4 = 270.
	 */
	public int getDownloadProgess() {
		return totalResource == 0 ? 0 : (totalResource-coverImageKeyList.size()) * 360
				/ totalResource;
	}
	


	/**
	 * Works from the cache alone, without a loader: each non-blank resource field adds to the
	 * total, and each one whose cached file exists adds to the completed count.
	 */
	public static  int getLocalDownloadProgess(ProductResourceModel proRescModel) {

		int total = 0;

		int completed = 0;

		if (StringUtils.isNotBlank(proRescModel.getAdCard())) {
			total++;
			File file = TPImageCacheKit.getFileByKey(proRescModel.getAdCard());

			if (null != file && file.exists()) {
				completed++;
			}
		}

		if (StringUtils.isNotBlank(proRescModel.getClause())) {
			total++;
			File file = TPImageCacheKit.getFileByKey(proRescModel.getClause());

			if (null != file && file.exists()) {
				completed++;
			}
		}

		if (StringUtils.isNotBlank(proRescModel.getCover())) {
			total++;
			File file = TPImageCacheKit.getFileByKey(proRescModel.getCover());

			if (null != file && file.exists()) {
				completed++;
			}
		}

		if (StringUtils.isNotBlank(proRescModel.getExample())) {
			// The total grows by the size of the example map, while completed counts the entries
			// of the example list whose files exist.
			total += proRescModel.getExampleMap().size();
			List<String> resList = proRescModel.getExampleList();
			for (String resId : resList) {
				File file = TPImageCacheKit.getFileByKey(resId);
				if (null != file && file.exists()) {
					completed++;
				}
			}
		}

		if (StringUtils.isNotBlank(proRescModel.getPoster())) {
			total++;
			File file = TPImageCacheKit.getFileByKey(proRescModel.getPoster());
			if (null != file && file.exists()) {
				completed++;

			}
		}

		if (StringUtils.isNotBlank(proRescModel.getProductBigImage())) {
			total++;
			File file = TPImageCacheKit.getFileByKey(proRescModel.getProductBigImage());
			if (null != file && file.exists()) {
				completed++;

			}
		}
		
		if (StringUtils.isNotBlank(proRescModel.getProductSmallImage())) {
			total++;
			File file = TPImageCacheKit.getFileByKey(proRescModel.getProductSmallImage());
			if (null != file && file.exists()) {
				completed++;

			}
		}

		// For example, 2 cached out of 3 present gives 2 * 360 / 3 = 240; a model with no
		// resources gives 0.
		int vale = total == 0 ? 0 : completed * 360 / total;

		return vale;

	}
	
	
	/**
	 * Records completion in the database first, then fills the wheel to 360 and hides it, and
	 * shows the product info icon in its place.
	 */
	public void completeProductLoad() {
		LogUtils.e("completeProductLoad product== "+productId);
		EIDBServe.updateProductCompleted(productId);
		dowloadProgress = 360;

		if (progressWheel != null) {
			progressWheel.setBarColor(EIApplication.getInstance()
					.getResources().getColor(R.color.download_now));
			progressWheel.setProgress(dowloadProgress);
		}

		if (progressWheel != null) {
			progressWheel.setVisibility(View.GONE);
		}

		if (productInfoIcon != null) {
			productInfoIcon.setVisibility(View.VISIBLE);

		}
	}
	
	/**
	 * Hides the wheel and the info icon, shows the download icon, and removes this loader from the
	 * pool, so a later getInstanceProductLoader builds a new one.
	 */
	public void downloadFailed() {
		LogUtils.e("downloadFailed product== "+productId);
		

		if (progressWheel != null) {
			progressWheel.setVisibility(View.GONE);
		}

		if (productInfoIcon != null) {
			productInfoIcon.setVisibility(View.GONE);
		}

		if (productDowloadIcon != null) {
			productDowloadIcon.setVisibility(View.VISIBLE);
		}

		removeProductLoaderByPool(productId);
	}

	
	

	public void setCoverImageKeyList(List<String> coverImageKeyList) {
		this.coverImageKeyList = coverImageKeyList;
		totalResource = coverImageKeyList.size();
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public ImageView getProductImage() {
		return productImage;
	}

	public void setProductImage(ImageView productImage) {
		this.productImage = productImage;
	}

	public ProductResourceModel getProductResourceModel() {
		return productResourceModel;
	}

	public void setProductResourceModel(ProductResourceModel productResourceModel) {
		this.productResourceModel = productResourceModel;
	}

	public void setProgressWheel(ProgressWheel progressWheel) {
		this.progressWheel = progressWheel;
	}

	public void setProductInfoIcon(ImageView productInfo) {
		this.productInfoIcon = productInfo;
	}

	public void setProductDowloadIcon(ImageView productDowload) {
		this.productDowloadIcon = productDowload;

	}
	/**
	 * Zero counts as unset, so it falls back to 210, and setting it to 0 also brings back 210.
	 */
	public int getProductPriceWidth() {
		if (productPriceWidth == 0) {
			productPriceWidth = 210;
		}
		return productPriceWidth;
	}

	public void setProductPriceWidth(int productPriceWidth) {
		this.productPriceWidth = productPriceWidth;
	}

	public int getProductPriceheight() {

		if (productPriceheight == 0) {
			// Zero likewise falls back to 110.
			productPriceheight = 110;
		}

		return productPriceheight;
	}

	public void setProductPriceheight(int productPriceheight) {
		this.productPriceheight = productPriceheight;
	}
	
	public static void clearPool() {
		if (productLoaderLPoolMap != null) {
			productLoaderLPoolMap.clear();
		}
	}
	
	/**
	 * Fails every pooled loader and then shows a single toast; the toast appears even when the
	 * pool is empty.
	 */
	public static void allDownFailed() {
		
		if(null!=productLoaderLPoolMap)
		{
			
			// downloadFailed removes the loader from the pool, so iterate over a copy of the keys
			for(String key:new ArrayList<String>(productLoaderLPoolMap.keySet()))
			{
				
				TPProductLoader productLoader =TPProductLoader.getCacheTPProductLoader(key);
				if(productLoader != null)
				{
					productLoader.downloadFailed();
				}
				
			
			}
			
			ToastUtils.shortShow(BaseApplication.getInstance(), "产品资源信息获取失败，请重试");

		}
	}
	
	
}
