/*
 * Receives a Hessian reply holding a chunk of an image file and either shows the image at once or
 * builds up the file across several requests. In breakpoint mode, which is on by default, each
 * chunk is written to a .temp file under the image directory. While bytes remain, it calls
 * loadBreakpointImage again on the key's TPHessianImageLoader; once the sizes match, it renames
 * the file into the cache and asks the loader to load it. In the other mode the bytes are decoded
 * through the image cache and set on the view. On failure it clears the loader's per-key entries,
 * shows the error drawable if one was set and notifies TPProductLoader.
 */
package com.ei.base.reqserve;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.caucho.asychttp.HessianHttpResponseHandler;
import com.caucho.asychttp.IRemoteResponse;
import com.evletix.intserv.eproposal.bmodel.resource.ResourceFileBO;
import com.ei.app.reqserve.TPProductLoader;
import com.ei.base.cache.TPImageCacheKit;
import com.lidroid.xutils.util.LogUtils;
import com.sys.config.SysSDCardCacheDir;
import com.sys.util.FileUtils;

import java.io.File;

/**
 * Handles HTTP requests loading Images
 */
public class TPImageLoaderResponseHandler extends HessianHttpResponseHandler {

	//Default image while loading 
	private Drawable defaultDrawable;
	//Image to be displayed if an error occurs while loading the image
	private Drawable errorDrawable;
	//Image shown while downloading
	private Drawable downloadDrawable;
	//Display image target 
	private ImageView imageView;
	//Picture size limitations 
	private int width;
	/**
	 * Width and height are read from the view at construction time and passed to the image cache
	 * as size limits when breakpoints are off.
	 */
	private int height;
	//Image loading address 
	private String imageResourceKey;
	//Compare and download images 
	private boolean isNeedRefresh = false;
	//Whether or not continuing with download
	private boolean isSupportBreakpoint=true;
	//Picture is set to the background ImageView or ImageView content
	private boolean isbg=false;
	
    /**
     * @param imageViewArg
     *            Download images will display the target View
     * @param imageResourceKeyArg
     *            Downloading resource identification 
     */
    public TPImageLoaderResponseHandler(ImageView imageViewArg, String imageResourceKeyArg,Class<?> classz) {
        super(null,classz);
        this.imageView = imageViewArg;
        // A null view is allowed; width and height then stay 0.
        if (imageView != null) {
            this.width = imageView.getWidth();
            this.height = imageView.getHeight();
        }
        this.imageResourceKey = imageResourceKeyArg;
    }

    @Override
    public void onStart(IRemoteResponse remoteResponse) {
        super.onStart(remoteResponse);
    }

    @Override
    public void onSuccess(IRemoteResponse remoteResponse, Object result) {
        LogUtils.e(imageResourceKey +" Rescource Donload onSuccess");
        // Any reply that is not a ResourceFileBO is ignored.
        if (result != null && result instanceof ResourceFileBO) {
            ResourceFileBO resourceFileBO = ((ResourceFileBO) result);

            // Error code "1" marks a failed load, and only the error drawable is shown.
            if (resourceFileBO.getError() != null && "1".equals(resourceFileBO.getError().getErrorCode())) {
                //Show exception display picture
                if (errorDrawable != null && imageView != null) {
                    if(isbg==true){
                        imageView.setBackgroundDrawable(errorDrawable);
                    }else{
                        imageView.setImageDrawable(errorDrawable);
                    }
                }
            } else {
                byte[] imageByteData = null;
                LogUtils.e(resourceFileBO.getSourceFileId()+"  "+resourceFileBO.getName()+"  "+resourceFileBO.getFileSize()+"  "+resourceFileBO.getStartIndex()+"  "+(resourceFileBO.getFileContent() != null ? resourceFileBO.getFileContent().length : 0)+"  "+resourceFileBO.getReadLength());
                if (resourceFileBO != null) {
                    imageByteData = resourceFileBO.getFileContent();
                }
                // A reply without content is treated as the end of the file in the branch below.
                if (imageByteData != null) {
                    if (this.isSupportBreakpoint == true) {
                        // breakpoint
                        File tempFile = new File(SysSDCardCacheDir.getImgDir(),imageResourceKey+ ".temp");
                        FileUtils.stortFileByBytes(imageByteData, tempFile);
                        // Remaining bytes are the total the server reports minus the temp file's
                        // length on disk; for example, a total of 10000 with 4000 bytes written
                        // leaves 6000, so another round is started.
                        long residueSize = resourceFileBO.getFileSize() - tempFile.length();
                        LogUtils.e(tempFile.length() +"--&&&--" +resourceFileBO.getFileSize() +" residueSize == "+ residueSize);
                        if (residueSize > 0) {
                            // Loading is not complete
                            LogUtils.e(imageResourceKey +" not complete !");
                            // The loader is told one round has finished before loadBreakpointImage
                            // is called for the next one.
                            TPHessianImageLoader loader = TPHessianImageLoader.getCacheImageLoaderByKey(imageResourceKey);
                            if (loader != null ) {
                                loader.completeOneTimeLoad();
                            }
                            TPHessianImageLoader.getImageLoader(this.imageResourceKey, this.imageView).loadBreakpointImage();
                        } else {
                            LogUtils.e(imageResourceKey +" completed !");
                            // The finished temp file is renamed to the cache file for the key; the
                            // result of the rename is only logged.
                            File imageFile = TPImageCacheKit.getFileByKey(imageResourceKey);
                            boolean renameResult = tempFile.renameTo(imageFile);
                            LogUtils.e(imageResourceKey +" renameResult ==" + renameResult);
                            
                            TPHessianImageLoader loader = TPHessianImageLoader.getCacheImageLoaderByKey(imageResourceKey);
                            if(loader != null){
                                // The loader is marked complete and asked to load again, and only
                                // afterwards are its in-flight key and pool entry removed.
                                loader.completeDownload();
                            }
                            // DownLoad Complete
                            TPHessianImageLoader.getImageLoader(this.imageResourceKey, this.imageView).loadBreakpointImage();
                            boolean removeReuslt = TPHessianImageLoader.removeDowloadingPool(imageResourceKey);
                            TPHessianImageLoader.removeImageLoaderPoolMap(imageResourceKey);
                            LogUtils.e(imageResourceKey +" remove imageResourceKey Result ==" + removeReuslt);
                        }

                    } else {
                        // Without breakpoints, the bytes are decoded through the image cache at
                        // the view's size and set on the view; a null view skips the caching too.
                        if (imageView != null) {
                            Bitmap bmp = TPImageCacheKit.getImageCache().put(
                                    imageResourceKey, imageByteData, width, height);
                            TPImageCacheKit.setImageByBitmap(imageView,
                                    bmp, this.isbg);
                        }
                    }
                }else{
                    //LoadingComplete  Loading InPart
                    LogUtils.e(imageResourceKey +" completed !");
                    // An empty reply finishes a download whose last chunk has already arrived: a
                    // non-empty temp file is renamed and loaded, or else an existing cache file is
                    // loaded; if neither exists, nothing happens.
                    File imageFile = new File(SysSDCardCacheDir.getImgDir(), imageResourceKey);
                    File tmepFile = new File(SysSDCardCacheDir.getImgDir(), imageResourceKey+ ".temp");
                    if (tmepFile.exists() && tmepFile.length() > 0) {
                        tmepFile.renameTo(imageFile);
                        TPHessianImageLoader.getImageLoader(this.imageResourceKey, this.imageView).loadBreakpointImage();
                    }else{
                        if (imageFile.exists() && imageFile.length() > 0) {
                            TPHessianImageLoader.getImageLoader(this.imageResourceKey, this.imageView).loadBreakpointImage();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(IRemoteResponse remoteResponse, Throwable error) {
        // Clears both per-key entries of TPHessianImageLoader before showing the error state.
        TPHessianImageLoader.removeDowloadingPool(imageResourceKey);
        TPHessianImageLoader.removeImageLoaderPoolMap(imageResourceKey);
        // Failure display Image
        if (errorDrawable != null && imageView != null) {
            if(isbg==true){
                imageView.setBackgroundDrawable(errorDrawable);
            }else{
                imageView.setImageDrawable(errorDrawable);
            }
        }

        // Called on every failure, whatever the key.
        TPProductLoader.allDownFailed();
    }

    /**
     * Set image key
     *
     * @param imageUrl
     */
    public void setImageResourceKey(String imageUrl) {
        // Changes the key used for later temp files, cache files and pool entries, so set it
        // before the reply arrives.
        this.imageResourceKey = imageUrl;
    }

    public void setNeedRefresh(boolean isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
    }

    /**
     * true sets drawables as the view's background, false as its image content; the flag is also
     * passed to the image cache.
     */
    public void setIsbg(boolean isbg) {
		this.isbg = isbg;
	}
    
	/**
     * Set Default Image or Error Drawple
     *
     * @param defaultDrawable
     * @param errorDrawable
     */
    public void setDefaultImages(Drawable defaultDrawable, Drawable errorDrawable) {
        // Until this is called, errorDrawable is null and failures leave the view unchanged.
        this.defaultDrawable = defaultDrawable;
        this.errorDrawable = errorDrawable;
    }
}
