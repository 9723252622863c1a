/*
 * Downloads resource images by key through a Hessian request described by a remote config entry,
 * sharing one loader per key and tracking keys already being downloaded. getImageLoader returns
 * the pooled loader for a key, or creates and registers one. initLoadImage first tries
 * TPImageCacheKit. On a hit it reports completion and drops the key from both static pools. On a
 * miss it marks the key as downloading and posts a request starting at the length of the key's
 * partial .temp file. loadBreakpointImage sends the same request without checking or marking the
 * downloading pool. completeOneTimeLoad and completeDownload pass progress to an optional
 * TPProductLoader.
 */
package com.ei.base.reqserve;

import android.widget.ImageView;

import com.caucho.asychttp.AsyncHttpClient;
import com.caucho.asychttp.HessianRequestParams;
import com.ei.app.reqserve.TPProductLoader;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.config.SysConfigConstantKit;
import com.lidroid.xutils.util.LogUtils;
import com.sys.config.SysSDCardCacheDir;
import com.sys.net.RemoteHttpHeader;
import com.sys.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 资源图片加载器(同一资源同时只下载一次)
 * 
 */
public class TPHessianImageLoader{
	private static AsyncHttpClient httpClient = new AsyncHttpClient();
	/**
	 * Sent as the third request argument with every download; 1048576 bytes is 1 MiB.
	 */
	public static final long DownloadADImageSize=1048576;//1M
	/**
	 * Keys with a request in flight. Being a List, add keeps duplicates and remove drops a single
	 * occurrence, returning false when the key is absent.
	 */
	private static List<String> dowloadingPool = new ArrayList<String>();
	/**
	 * One loader per key, shared by every caller of getImageLoader until removeImageLoaderPoolMap
	 * drops it.
	 */
	private static Map<String,TPHessianImageLoader> imageLoaderPoolMap = new HashMap<String,TPHessianImageLoader>();
	private String resourceKey;
	private TPProductLoader productLoader;
	private ImageView targetImageView;

	private int targetImageViewWidth;
	private int targetImageViewHeight;

	public synchronized static void addDowloadingPool(String resourceKey){
		dowloadingPool.add(resourceKey);
	}
	
	public synchronized static boolean removeDowloadingPool(String resourceKey){
		return dowloadingPool.remove(resourceKey);
	}
	
	public synchronized static TPHessianImageLoader getCacheImageLoaderByKey(String resourceKey){
		return imageLoaderPoolMap.get(resourceKey);
	}
	
	public synchronized static void putImageLoaderPoolMap(String resourceKey,TPHessianImageLoader imageLoader){
		imageLoaderPoolMap.put(resourceKey, imageLoader);
	}
	
	/**
	 * Clears the key from both pools, so the next getImageLoader call creates a fresh loader.
	 */
	public synchronized static void removeImageLoaderPoolMap(String resourceKey){
		imageLoaderPoolMap.remove(resourceKey);
		removeDowloadingPool(resourceKey);
		LogUtils.e("removeImageLoaderPoolMap =="+resourceKey);
	}
	
	private TPHessianImageLoader(String resourceKey, ImageView targetImageView){
		this.resourceKey = resourceKey;
		this.targetImageView = targetImageView;
	}
	
	/**
	 * A pooled loader is returned as it is, keeping the ImageView it was created with. The
	 * targetImageView argument is used only when a new loader is made.
	 */
	public static TPHessianImageLoader getImageLoader(String resourceKey, ImageView targetImageView){
		TPHessianImageLoader shadeImageLoader = null;
		if(imageLoaderPoolMap.containsKey(resourceKey)){
			shadeImageLoader = imageLoaderPoolMap.get(resourceKey);
		}else{
			shadeImageLoader = new TPHessianImageLoader(resourceKey, targetImageView);
			putImageLoaderPoolMap(resourceKey, shadeImageLoader);
			shadeImageLoader = imageLoaderPoolMap.get(resourceKey);
		}
		return shadeImageLoader;
	}
	/**
	 * 初始化图片加载
	 */
	public void initLoadImage() {
		if(!StringUtils.isBlank(resourceKey)){
			// The partial download for a key is kept at imgDir/<key>.temp, and its length becomes
			// the start offset of the request.
			File caseTempFile=new File(SysSDCardCacheDir.getImgDir(),resourceKey+".temp");
			TPImageCacheKit.getFileByKey(resourceKey);
			boolean settingCacheResult = false;
			// A cache hit counts as success when setImageByCacheKey reports that it set the view,
			// or straight away when no view is attached.
			if (TPImageCacheKit.getImageCache().containsKey(resourceKey)){
				if(targetImageView!=null){
					settingCacheResult = TPImageCacheKit.setImageByCacheKey(targetImageView, resourceKey,false);
					LogUtils.e(resourceKey+" settingCacheResult == "+settingCacheResult);
				}else{
					settingCacheResult = true;
				}
			}
			
			if(settingCacheResult){
				// The pooled loader for the key, which may not be this instance, reports
				// completeDownload before the key leaves both pools.
				TPHessianImageLoader cacheLoader = getCacheImageLoaderByKey(resourceKey);
				if(cacheLoader!=null)cacheLoader.completeDownload();
				removeDowloadingPool(resourceKey);
				removeImageLoaderPoolMap(resourceKey);
			}else{
				if(targetImageView!=null){
					targetImageView.setImageBitmap(null);
				}
				// A key already in the pool is not requested again here; this call only logs.
				if(dowloadingPool.contains(resourceKey)){
					LogUtils.e(resourceKey+" is dowloading !");
				}else{
					addDowloadingPool(resourceKey);
					try {
						Map<String, Object> fileDowloadConfig = null;
						// Method name, servlet path and result class come from the remote config
						// entry named 资源文件下载. Without that entry nothing is posted, and the key
						// stays in the downloading pool.
						fileDowloadConfig = SysConfigConstantKit.getInstance().getRemoteRequestConstantByKey("资源文件下载");
						if(fileDowloadConfig!=null&&!fileDowloadConfig.isEmpty()){
							HessianRequestParams param = new HessianRequestParams((String) fileDowloadConfig.get("method"));
							param.setMethodUrl((String)SysConfigConstantKit.getInstance().getConstantsValueByKey("insertURL")+
									(String) fileDowloadConfig.get("url"));
							Object[] params = new Object[3];
							params[0]= resourceKey;
							// Example: a 524288-byte .temp file gives the arguments [key, 524288,
							// 1048576], and with no temp file the offset is 0.
							params[1]=caseTempFile.exists()?caseTempFile.length():0;
							params[2]=DownloadADImageSize;
							LogUtils.e("dowload "+resourceKey+" startIndex == "+params[1]);
							Object[] methodParams = TPHessianRequestServe.transEvleTixParameters(params, 0);
							param.setMethodParams(methodParams);
							param.setHttpRequestHeader(RemoteHttpHeader.getRemoteHttpHeader(0));
							String resultBOClassName = (String) fileDowloadConfig.get("resultBO");
							// Falls back to Object.class when the configured class name cannot be
							// loaded.
							Class<?> resultClassz = Object.class;
							try {
								resultClassz = Class.forName(resultBOClassName);
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
								LogUtils.e(e.getMessage());
							}
							TPImageLoaderResponseHandler responseHandler = new TPImageLoaderResponseHandler(targetImageView,resourceKey,resultClassz);
							httpClient.post(null, param, responseHandler);
						}else{
							LogUtils.e("Not Find remote Key： 资源文件下载");
						}
						
					} catch (Exception e) {
						// Any exception unmarks the key, so a later call can try again, and
						// reports failure through TPProductLoader.allDownFailed.
						LogUtils.e(e.getMessage());
						removeDowloadingPool(resourceKey);
						TPProductLoader.allDownFailed();
					}
					
				}
			}
			
		}
	}
	
	
	/**
	 * 断点加载图片
	 */
	public void loadBreakpointImage(){
		if(!StringUtils.isBlank(resourceKey)){
			File caseTempFile=new File(SysSDCardCacheDir.getImgDir(),resourceKey+".temp");
			TPImageCacheKit.getFileByKey(resourceKey);
			boolean settingCacheResult = false;
			if (TPImageCacheKit.getImageCache().containsKey(resourceKey)){
				if(targetImageView!=null){
					settingCacheResult = TPImageCacheKit.setImageByCacheKey(targetImageView, resourceKey,false);
					LogUtils.e(resourceKey+" settingCacheResult == "+settingCacheResult);
				}else{
					settingCacheResult = true;
				}
			}
			
			if(settingCacheResult){
				removeDowloadingPool(resourceKey);
				removeImageLoaderPoolMap(resourceKey);
			}else{
				
				try {
					Map<String, Object> fileDowloadConfig = null;
					fileDowloadConfig = SysConfigConstantKit.getInstance().getRemoteRequestConstantByKey("资源文件下载");
					if(fileDowloadConfig!=null&&!fileDowloadConfig.isEmpty()){
						HessianRequestParams param = new HessianRequestParams((String) fileDowloadConfig.get("method"));
						param.setMethodUrl((String)SysConfigConstantKit.getInstance().getConstantsValueByKey("insertURL")+
								(String) fileDowloadConfig.get("url"));
						Object[] params = new Object[3];
						params[0]= resourceKey;
						params[1]=caseTempFile.exists()?caseTempFile.length():0;
						params[2]=DownloadADImageSize;
						LogUtils.e("dowload "+resourceKey+" startIndex == "+params[1]);
						Object[] methodParams = TPHessianRequestServe.transEvleTixParameters(params, 0);
						param.setMethodParams(methodParams);
						param.setHttpRequestHeader(RemoteHttpHeader.getRemoteHttpHeader(0));
						String resultBOClassName = (String) fileDowloadConfig.get("resultBO");
						Class<?> resultClassz = Object.class;
						try {
							resultClassz = Class.forName(resultBOClassName);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
							LogUtils.e(e.getMessage());
						}
						TPImageLoaderResponseHandler responseHandler = new TPImageLoaderResponseHandler(targetImageView,resourceKey,resultClassz);
						httpClient.post(null, param, responseHandler);
					}else{
						LogUtils.e("Not Find remote Key： 资源文件下载");
					}
					
				} catch (Exception e) {
					LogUtils.e(e.getMessage());
					removeDowloadingPool(resourceKey);
					TPProductLoader.allDownFailed();
				}
					
			}
		}
		
	}
	
	public void completeOneTimeLoad(){
		LogUtils.e(resourceKey +" completeOneLoad");
		// Passes the key to the product loader; does nothing when none has been set.
		if(productLoader != null)productLoader.completeOneTimeLoad(resourceKey);
	}
	
	/**
	 * 图片下载完成
	 */
	public void completeDownload(){
		LogUtils.e(resourceKey +" completeDownload");
		// Also called from initLoadImage, on the pooled loader for the key, when the image is
		// already cached.
		if(productLoader != null)productLoader.completeOneImageLoad(resourceKey);
	}
	
	public TPProductLoader getProductLoader() {
		return productLoader;
	}

	public void setProductLoader(TPProductLoader productLoader) {
		this.productLoader = productLoader;
	}

	public int getTargetImageViewWidth() {
		return targetImageViewWidth;
	}

	public void setTargetImageViewWidth(int targetImageViewWidth) {
		this.targetImageViewWidth = targetImageViewWidth;
	}

	public int getTargetImageViewHeight() {
		return targetImageViewHeight;
	}

	public void setTargetImageViewHeight(int targetImageViewHeight) {
		this.targetImageViewHeight = targetImageViewHeight;
	}

}
