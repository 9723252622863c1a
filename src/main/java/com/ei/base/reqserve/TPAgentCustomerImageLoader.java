/*
 * Loads customer photos into ImageViews, first from a disk-backed ImageCache and otherwise through
 * a Hessian call to an attachment servlet. The static loadImage overloads forward to the
 * singleton's setImage. setImage looks in the photo directory for a matching file, and if that
 * file's name is in the memory cache it shows the image at once. When a refresh is asked for, it
 * then fetches only the server's file id to confirm the image. In every other case it shows a
 * placeholder and requests the full attachment. ImageLoaderResponseHandler carries the view and
 * drawables for one request and, on the reply, stores new bytes under a key ending in the file id
 * and extension. initialize must run first, since onSuccess calls the cache without a null check.
 */
package com.ei.base.reqserve;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.caucho.asychttp.AsyncHttpClient;
import com.caucho.asychttp.HessianHttpResponseHandler;
import com.caucho.asychttp.HessianRequestParams;
import com.caucho.asychttp.IRemoteResponse;
import com.evletix.intserv.eagent.bmodel.AttachmentBO;
import com.droidfu.cachefu.ImageCache;
import com.ei.base.config.SysConfigConstantKit;
import com.lidroid.xutils.util.LogUtils;
import com.sys.config.SysSDCardCacheDir;
import com.sys.net.RemoteHttpHeader;
import com.sys.util.StringUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 网络图片加载
 */
public class TPAgentCustomerImageLoader {
	private static TPAgentCustomerImageLoader instance;
	private static Context loaderMcontext; 
	/**
	 * One shared async client posts every request made by this loader and its handlers.
	 */
	private static AsyncHttpClient httpClient = new AsyncHttpClient();
	private ImageCache imageCache;

	private final int DEFAULT_POOL_SIZE = 3;
	/**
	 * 60 * 24 = 1440 minutes, so cached entries expire after one day.
	 */
	private long expirationInMinutes = 60 * 24;

	public static synchronized TPAgentCustomerImageLoader instance() {
		if (instance == null) {
			instance = new TPAgentCustomerImageLoader();
		}
		return instance;
	}
	
	/**
	 * Synchronized on the class together with instance(), so only the first call creates the cache
	 * and its disk directory. Later calls replace only the stored context.
	 */
	public static synchronized TPAgentCustomerImageLoader initialize(Context context) {
		loaderMcontext = context;
		if (instance().imageCache == null) {
			instance().imageCache = new ImageCache(25,instance().expirationInMinutes,instance().DEFAULT_POOL_SIZE);
			instance().imageCache.setDiskCacheEnabled(SysSDCardCacheDir.getAgentCustomerPhotoDir().getAbsolutePath());
		}
		return instance();
	}

	public TPAgentCustomerImageLoader() {
	}

	
	/**
	 * parameters must hold at least six elements. Element 0 is the photo key matched against local
	 * file names, and elements 1 to 5 are sent unchanged as the Hessian method arguments.
	 */
	private void setImage(ImageView imageView, Object[] parameters, Drawable dummyDrawable, Drawable errorDrawable, boolean isbg, boolean isNeedRefresh) {
		// A new handler per call, because the view, drawables and key it holds are read later by
		// the async callbacks.
		ImageLoaderResponseHandler responseHandler = new ImageLoaderResponseHandler(imageView);
		responseHandler.setDefaultImages(dummyDrawable, errorDrawable);
		responseHandler.setIsbg(isbg);
		String imageUrl =String.valueOf( parameters[0]);
		if(StringUtils.isNotBlank(imageUrl)){
			boolean isSetImage = false;
			File cacheFIle = getLocalCustomerPhoto(imageUrl);
			// A local file counts only if it is longer than one byte. Its name, such as
			// C100_55.jpg, then replaces the key, so the memory lookup and the later id check use
			// the name that carries the file id.
			if(cacheFIle!=null&&cacheFIle.exists()&&cacheFIle.length()>1){
				imageUrl=cacheFIle.getName();
				// When the file is on disk but not in memory, this shows the dummy and returns
				// false, so the full download below still runs.
				isSetImage = responseHandler.setImage(imageUrl);
			}
			LogUtils.d("imageUrl "+imageUrl);
			// Set before any request so onSuccess can rebuild the key or compare it with the
			// returned file id.
			responseHandler.setImageUrl(imageUrl);
			if(isSetImage){
				responseHandler.setNeedRefresh(isNeedRefresh);
				if(isNeedRefresh){
					// Refresh asks only for the file id and extension. onSuccess downloads again
					// only if the id is not found in the cached file name.
					HessianRequestParams param = new HessianRequestParams("getFileIdAndExtension");
					param.setMethodUrl((String)SysConfigConstantKit.getInstance().getConstantsValueByKey("insertURL")+
							"/servlet/hessian/com.evletix.intserv.sinopec.AttachmentServlet");
					param.setMethodParams(new Object[]{parameters[1],parameters[2],parameters[3],parameters[4],parameters[5]});
					param.setHttpRequestHeader(RemoteHttpHeader.getRemoteHttpHeader(0));
					responseHandler.setParam(param);
					httpClient.post(null,param,responseHandler);
				}
				
			}else{
				// Cache miss: the dummy is shown at once (a null dummy clears the view), then the
				// full attachment is requested.
				if(isbg){
					if(imageView!=null)imageView.setBackgroundDrawable(dummyDrawable);
				}else{
					if(imageView!=null)imageView.setImageDrawable(dummyDrawable);
				}
				HessianRequestParams param = new HessianRequestParams("loadAttachmentByKeyValue");
				param.setMethodUrl((String)SysConfigConstantKit.getInstance().getConstantsValueByKey("insertURL")+
						"/servlet/hessian/com.evletix.intserv.sinopec.AttachmentServlet");
				param.setMethodParams(new Object[]{parameters[1],parameters[2],parameters[3],parameters[4],parameters[5]});
				param.setHttpRequestHeader(RemoteHttpHeader.getRemoteHttpHeader(0));
				responseHandler.setParam(param);
				httpClient.post(null,param,responseHandler);
			}
		}
		
	}
	
	/**
	 * The shorter overloads pass false for isbg and isNeedRefresh, and null drawables where none
	 * are given.
	 */
	public static void loadImage(ImageView imageView,Object[] params,Drawable dummyDrawable,Drawable errorDrawable){
		instance().setImage(imageView, params, dummyDrawable, errorDrawable, false,false);
	}
	
	public static void loadImage(ImageView imageView,Object[] params,Drawable dummyDrawable,Drawable errorDrawable,boolean isbg,boolean isNeedRefresh){
		instance().setImage(imageView, params, dummyDrawable, errorDrawable, isbg, isNeedRefresh);
	}
	
	public static void loadImage(ImageView imageView,Object[] params,Drawable dummyDrawable,Drawable errorDrawable,boolean isbg){
		instance().setImage(imageView, params, dummyDrawable, errorDrawable, isbg, false);
	}
	
	public static void loadImage(ImageView imageView,Object[] params){
		instance().setImage(imageView, params, null, null, false, false);
	}
	
	/**
	 * Callback for one request, with AttachmentBO given to the superclass as the reply type. The
	 * setters must run before the post, because every callback reads these fields.
	 */
	class ImageLoaderResponseHandler extends HessianHttpResponseHandler {
			ImageView imageView;
			String imageUrl;
			Drawable dummyDrawable, errorDrawable;
			boolean isbg =false;
			int width,height;
			HessianRequestParams param;
			boolean isNeedRefresh=false;
			Drawable downloadDrawable;
		

			/**
			 * Width and height are read once from the layout params, so the view must already have
			 * them. The raw values, which can be the negative MATCH_PARENT or WRAP_CONTENT
			 * constants, are passed to the cache for sizing.
			 */
			public ImageLoaderResponseHandler(ImageView imageView) {
				super(null,AttachmentBO.class);
				this.imageView = imageView;
				if (imageView != null) {
					this.width = imageView.getLayoutParams().width;
					this.height = imageView.getLayoutParams().height;
				}
			}

			public void setImageUrl(String url) {
				imageUrl = url;
			}
			
			public void setParam(HessianRequestParams param){
				this.param = param;
			}
			
			public void setNeedRefresh(boolean needRefresh){
				this.isNeedRefresh = needRefresh;
			}

			public void setIsbg(boolean isbg){
				this.isbg = isbg;
			}
			public void setDefaultImages(Drawable dummyDrawable, Drawable errorDrawable) {
				this.dummyDrawable = dummyDrawable;
				this.errorDrawable = errorDrawable;
			}
			
			@Override
			public void onStart(IRemoteResponse context) {
				super.onStart(context);
			}
			
			@Override
			public void onSuccess(IRemoteResponse context, Object object) {
				LogUtils.d("image  onSuccess");
				AttachmentBO imageAttachment = (AttachmentBO) object;
				byte[] imageData = null;
				Long fileId = null;
				if(imageAttachment!=null){
					imageData = imageAttachment.getFileContent();
					fileId = imageAttachment.getFileId();
				}
				if (imageData != null) {// 服务端有此id 的图片,加入图片缓存
					if(imageUrl!=null){
						// Keeps the part before the first underscore and appends the new id and
						// extension. For example, key C100_55.jpg with file id 77 and extension
						// .png becomes C100_77.png, and a key with no underscore such as C100 also
						// becomes C100_77.png.
						if(imageUrl.contains("_")){
							imageUrl = imageUrl.substring(0,imageUrl.indexOf("_"))+"_"+imageAttachment.getFileId()+imageAttachment.getExtension();
							// If put returns null, setImage(Bitmap) falls back to the error
							// drawable.
							Bitmap bmp = imageCache.put(imageUrl,imageAttachment.getFileContent(),width,height);
							setImage(bmp);
						}else{
							imageUrl = imageUrl+"_"+imageAttachment.getFileId()+imageAttachment.getExtension();
							Bitmap bmp = imageCache.put(imageUrl,imageAttachment.getFileContent(),width,height);
							setImage(bmp);
						}
					}else{
						if(errorDrawable!=null){
							if(isbg){
								if(imageView!=null)imageView.setBackgroundDrawable(errorDrawable);
							}else{
								if(imageView!=null)imageView.setImageDrawable(errorDrawable);
							}
						}
					}
				}else if(fileId!=null&&(imageData==null)) {// 只返回了文件id：与缓存一致则用缓存，否则重新下载并移除旧缓存
					if(imageUrl!=null){
						// The returned id appears in the cached file name, so the cached bitmap is
						// served.
						if(imageUrl.contains(String.valueOf(fileId))){
							Bitmap bmp = imageCache.get(imageUrl,width,height);
							setImage(bmp);
						}else{
							// Mismatch: a new handler downloads the full attachment with the same
							// method arguments. Its key is the fifth method argument, which must
							// be a String, and its onSuccess extends that key with the new id.
							ImageLoaderResponseHandler newResponseHandler = new ImageLoaderResponseHandler(imageView);
							newResponseHandler.setImageUrl((String) param.getMethodParams()[4]);
							newResponseHandler.setDefaultImages(dummyDrawable, errorDrawable);
							newResponseHandler.setIsbg(isbg);
							HessianRequestParams newParam = new HessianRequestParams("loadAttachmentByKeyValue");
							newParam.setMethodUrl((String)SysConfigConstantKit.getInstance().getConstantsValueByKey("insertURL")+
									"/servlet/hessian/com.evletix.intserv.sinopec.AttachmentServlet");
							newParam.setMethodParams(param.getMethodParams());
							newParam.setHttpRequestHeader(RemoteHttpHeader.getRemoteHttpHeader(0));
							newResponseHandler.setParam(param);
							httpClient.post(null,newParam,newResponseHandler);
							// The stale disk file and cache entry are dropped after posting, since
							// the new reply is stored under a different key.
							String oldUrl = new String(imageUrl);
							File oldFile = new File(imageCache.getDiskCacheDirectory(),imageCache.getFileNameForKey(oldUrl));
							if(oldFile.exists()){
								LogUtils.d("delete old File == "+oldFile.getAbsolutePath());
								oldFile.delete();
							}
							imageCache.remove(oldUrl);
							if(dummyDrawable!=null){
								if(isbg){
									if(imageView!=null)imageView.setBackgroundDrawable(dummyDrawable);
								}else{
									if(imageView!=null)imageView.setImageDrawable(dummyDrawable);
								}
							}
						}
					}else{
						if(errorDrawable!=null){
							if(isbg){
								if(imageView!=null)imageView.setBackgroundDrawable(errorDrawable);
							}else{
								if(imageView!=null)imageView.setImageDrawable(errorDrawable);
							}
						}
						
					}
				} else {// 没有返回数据，显示默认图片
					if(dummyDrawable!=null){
						if(isbg){
							if(imageView!=null)imageView.setBackgroundDrawable(dummyDrawable);
						}else{
							if(imageView!=null)imageView.setImageDrawable(dummyDrawable);
						}
					}
				}
			}

			@Override
			public void onFailure(IRemoteResponse context, Throwable error) {
				// With no error drawable the view keeps whatever placeholder it already shows.
				if(errorDrawable!=null){
					if(isbg){
						if(imageView!=null)imageView.setBackgroundDrawable(errorDrawable);
					}else{
						if(imageView!=null)imageView.setImageDrawable(errorDrawable);
					}
				}
				
			}

			@Override
			public void onFinish(IRemoteResponse context) {
				super.onFinish(context);
			}


			/**
			 * Returns true only when the key is in the memory cache and a bitmap comes back at the
			 * view's size. Every other case shows the dummy, which must then be a BitmapDrawable
			 * because of the cast, and returns false so the caller downloads.
			 */
			boolean setImage(String url) {
				if (url == null || imageCache == null) {
					return false;
				}
				if (imageCache.containsKeyInMemory(url)) {
					Bitmap bmp = imageCache.getBitmap(url, width, height);
					if (bmp != null) {
						setImage(bmp);
						return true;
					}
					if (dummyDrawable != null) {
						setImage(((BitmapDrawable) dummyDrawable).getBitmap());
					}
				} else if (dummyDrawable != null) {
					setImage(((BitmapDrawable) dummyDrawable).getBitmap());
				}
				return false;
			}

			/**
			 * A null bitmap falls back to the error drawable's bitmap, which must also be a
			 * BitmapDrawable. If both are missing, the view is left unchanged. isbg chooses
			 * background versus image content.
			 */
			void setImage(Bitmap bmp) {
				Bitmap image = null;
				if (bmp == null && errorDrawable != null) {
					image = ((BitmapDrawable) errorDrawable).getBitmap();
				} else {
					image = bmp;
				}
				if (image != null && imageView != null){
					if(imageView instanceof ImageView){
						if(isbg){
							imageView.setBackgroundDrawable(new BitmapDrawable(image));
						}else{
							imageView.setImageBitmap(image);
						}
					}else{
						imageView.setBackgroundDrawable(new BitmapDrawable(image));
					}
				}
			}

		}
	
	
	/**
	 * Lists files in the agent photo directory that StringUtils.isExistSubString accepts for the
	 * key and whose names lack "temp". It returns the last one, or null if none match or the
	 * directory cannot be listed. listFiles has no defined order, so with several matches the pick
	 * depends on the platform.
	 */
	public static File getLocalCustomerPhoto(final String precustId){
		File[] localFile = SysSDCardCacheDir.getAgentCustomerPhotoDir().listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return StringUtils.isExistSubString(filename, precustId)&&!filename.contains("temp");
			}
		});
		return localFile!=null && localFile.length>0?localFile[localFile.length-1]:null;
	}
}
