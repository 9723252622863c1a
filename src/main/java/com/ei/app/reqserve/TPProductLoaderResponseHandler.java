/*
 * Handles the reply to the product resource query sent by TPProductLoader.startDoloadProduct. On
 * success it turns the ResourceBO list into a ProductResourceModel, merges it into the database
 * and fetches the product's loader from the pool by id. It gives that loader the keys of every
 * resource whose status is not 0 and starts a TPHessianImageLoader for each one. Empty results,
 * status-0 resources and request failures all end in downloadFailed.
 */
package com.ei.app.reqserve;

import com.caucho.asychttp.HessianHttpResponseHandler;
import com.caucho.asychttp.IRemoteResponse;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.resource.ResourceBO;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.model.ProductResourceModel;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.reqserve.TPHessianImageLoader;
import com.sys.util.adr.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取产品图片的加载
 *
 */
public class TPProductLoaderResponseHandler extends HessianHttpResponseHandler {
	
	
	//加载图片的产品Id
	private String productId;
	


	public TPProductLoaderResponseHandler(IRemoteResponse context, Class<?> returnClass) {
		super(context, returnClass);
	}

	@Override
	public void onStart(IRemoteResponse context) {
		super.onStart(context);
	}

	@Override
	public void onSuccess(IRemoteResponse context, Object response) {

		super.onSuccess(context, response);
		
		// A missing or non-ListBO response returns without touching the loader, so its wheel and
		// pool entry stay as they were.
		if(response == null || !(response instanceof ListBO) ){
			return ;
		}
		List<ResourceBO> resultBo = ((ListBO)response).getObjList();
		//转换资源模型
		ProductResourceModel model = ProductResourceModel.transformModel(resultBo);
		
		List<String> needDonloadList = new ArrayList<String>();
		TPProductLoader productLoader = TPProductLoader.getCacheTPProductLoader(productId);
		
		if(model!=null)
		{
			EIDBServe.mergeProductResource(model);
			if(productLoader != null)
			{
				productLoader.setProductResourceModel(model);
			}
			
			//加入下载图片
			for (ResourceBO resourceBO : resultBo) {
				String resourceKey = resourceBO.getResourcesId();
				// Only resources with a non-zero status go on the download list.
				if(resourceBO.getStatus().intValue()!=0){
					needDonloadList.add(resourceKey);
				}
			}
			
		}
		
		// The loader may already have been removed from the pool.
		if(productLoader == null)
		{
			return;
		}
		
		// When no resource needs downloading, the product is treated as failed.
		if(needDonloadList.isEmpty())
		{
			ToastUtils.shortShow("无资源信息！");
			productLoader.downloadFailed();
			
		}else
		{
			// The full key list is set before any image loader starts, so totalResource counts
			// every resource from the first completion on.
			productLoader.setCoverImageKeyList(needDonloadList);
			//加载图片缓存
			for (ResourceBO resourceBO : resultBo) {
				String resourceKey = resourceBO.getResourcesId();
				// A status-0 resource has its cache entry and file removed and fails the product,
				// but the loop goes on with the same loader object, so later resources are still
				// handed to image loaders after it has left the pool.
				if(resourceBO.getStatus().intValue()==0){
					//清除缓存及缓存文件
					if(TPImageCacheKit.getImageCache().containsKey(resourceKey)){
						TPImageCacheKit.getImageCache().removeKey(resourceKey);
					}
					TPImageCacheKit.deleteCacheFileByKey(resourceKey);
					
					//移除失败
					ToastUtils.shortShow("无效资源！");
					productLoader.downloadFailed();
					continue;
				}
				
				TPHessianImageLoader imageLoader = TPHessianImageLoader.getImageLoader(resourceKey,null);
				imageLoader.setProductLoader(productLoader);
				imageLoader.initLoadImage();						
			}
			
		}

	}

	@Override
	public void onFailure(IRemoteResponse context, Throwable error) {

		super.onFailure(context, error);
		
		// The loader may already be gone from the pool, in which case only the toast is shown.
		TPProductLoader productLoader =TPProductLoader.getCacheTPProductLoader(productId);
		if(productLoader != null)
		{
			productLoader.downloadFailed();
		}
		
		ToastUtils.shortShow("产品资源信息获取失败，请重试");


	}

	@Override
	public void onFinish(IRemoteResponse context) {
		super.onFinish(context);

	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
