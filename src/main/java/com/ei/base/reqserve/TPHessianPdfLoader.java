/*
 * Fetches a PDF by resource key over Hessian and opens it in MuPDFActivity, either straight from
 * the local cache or through a response handler. All instances share static state: one
 * AsyncHttpClient, a list of keys whose download is in flight, and a map holding one loader per
 * key. getImageLoader registers a loader in that map. initLoadImage checks the cache and the
 * in-flight list before posting, and removeImageLoaderPoolMap clears both the map entry and the
 * in-flight key. downLoadPDF posts the same configured request with a list of resources, then
 * hands the reply to a viewing handler or a mail handler.
 */
package com.ei.base.reqserve;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.caucho.asychttp.AsyncHttpClient;
import com.caucho.asychttp.HessianRequestParams;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.config.SysConfigConstantKit;
import com.lidroid.xutils.util.LogUtils;
import com.sys.base.fragment.BaseSlideFragment;
import com.sys.net.RemoteHttpHeader;
import com.sys.util.StringUtils;
import com.sys.util.adr.ToastUtils;
import com.sys.widgets.dialog.ProgressDialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hessian Pdf Loader
 */
public class TPHessianPdfLoader {

    /**
     * Used for the progress dialog, the toast context and starting the viewer, so it must be
     * non-null whenever a request is posted or a cached PDF is opened.
     */
    private BaseSlideFragment baseFragment;
    //HttpClient 
    private static AsyncHttpClient httpClient = new AsyncHttpClient();
    //Dowloading Pool
    private static List<String> dowloadingPool = new ArrayList<String>();
    //Loader PoolMap
    protected static Map<String, TPHessianPdfLoader> imageLoaderPoolMap = new HashMap<String, TPHessianPdfLoader>();
    private Integer pdfType;

    private String resourceKey;

    /**
     * Sent as the second call argument by downLoadPDF. Only the two list constructors set it, so
     * it is null for loaders built through getImageLoader.
     */
    private List<String> resourceList;
    /**
     * Picks the reply handler in downLoadPDF: true routes the reply to
     * TPPdfDownloadSendMailResponseHandler with productName and customerId, false routes it to
     * TPPdfDownLoaderResponseHandler.
     */
    private boolean isSendMail=false;
    private String productName;
    private String customerId;

    /**
     * For a cached key, a non-null view makes initLoadImage open the viewer, while a null view
     * makes it just clear the loader entries. It is also handed to TPPdfLoaderResponseHandler.
     */
    private ImageView targetImageView;

    public TPHessianPdfLoader(BaseSlideFragment baseFragment, String resourceKey, ImageView imageView, Integer pdfType) {
        this.baseFragment = baseFragment;
        this.resourceKey = resourceKey;
        this.targetImageView = imageView;
        this.pdfType = pdfType;
    }

    public TPHessianPdfLoader(BaseSlideFragment baseFragment, String resourceKey,List<String> resourceList) {
        this.baseFragment = baseFragment;
        this.resourceKey = resourceKey;
        this.resourceList = resourceList;
    }


    public TPHessianPdfLoader(BaseSlideFragment baseFragment, String resourceKey, List<String> resourceList, String productName,String customerId,boolean isSendMail) {
        this.baseFragment = baseFragment;
        this.resourceKey = resourceKey;
        this.resourceList = resourceList;
        this.productName=productName;
        this.customerId=customerId;
        this.isSendMail=isSendMail;
    }


    /**
     * Appends without checking for the key, which is why initLoadImage tests contains first; a key
     * added twice needs two removals.
     */
    public static synchronized void addDowloadingPool(String key) {
        dowloadingPool.add(key);
    }

    /**
     * Removes a single occurrence and reports whether the key was present.
     */
    public static synchronized boolean removeDowloadingPool(String key) {
        return dowloadingPool.remove(key);
    }

    public static synchronized TPHessianPdfLoader getCacheImageLoaderByKey(String resourceKey) {
        return imageLoaderPoolMap.get(resourceKey);
    }

    /**
     * Also drops the key from the in-flight list, so one call resets both pieces of per-key state.
     */
    public static synchronized void removeImageLoaderPoolMap(String resourceKey) {
        imageLoaderPoolMap.remove(resourceKey);
        removeDowloadingPool(resourceKey);
        LogUtils.e("removeImageLoaderPoolMap ==" + resourceKey);
    }

    /**
     * Returns the loader already registered for the key and ignores the new fragment, view and
     * type; otherwise it creates, registers and returns a new one. For example, a second call for
     * the same key with another ImageView still gets the loader holding the first view.
     */
    public static TPHessianPdfLoader getImageLoader(BaseSlideFragment baseFragment, String resourceKey, ImageView imageView, Integer pdfType) {
        TPHessianPdfLoader loader = null;
        if (imageLoaderPoolMap.containsKey(resourceKey)) {
            loader = imageLoaderPoolMap.get(resourceKey);
        } else {
            TPHessianPdfLoader newLoader = new TPHessianPdfLoader(baseFragment, resourceKey, imageView, pdfType);
            TPHessianPdfLoader.putImageLoaderPoolMap(resourceKey, newLoader);
            loader = TPHessianPdfLoader.imageLoaderPoolMap.get(resourceKey);
        }
        return loader;
    }

    /**
     * 加载pdf
     */
    public void initLoadImage() {
        // A blank key can neither hit the cache nor be requested, so nothing happens.
        if (StringUtils.isBlank(resourceKey)) {
            return;
        }
        // Becomes true when the cache knows the key but the PDF is not opened here, so the method
        // clears the loader state instead of downloading again.
        boolean flag = false;
        if (TPImageCacheKit.getImageCache().containsKey(resourceKey)) {
            if (this.targetImageView != null) {
                flag = true;
                File outFile = TPImageCacheKit.getFileByKey(resourceKey);
                // The cache index can list a key whose file is gone; flag then stays true and the
                // state is cleared below without requesting the PDF.
                if (outFile.exists()) {
                    // MuPDFActivity receives a plain file path as the Intent data.
                    Uri uri = Uri.parse(outFile.getPath());
                    Intent intent = new Intent(baseFragment.getActivity(), MuPDFActivity.class);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    baseFragment.startActivity(intent);
                    return;
                }
            } else {
                flag = true;
            }
        }

        //SettingCacheResult 
        if (flag) {
            removeDowloadingPool(resourceKey);
            removeImageLoaderPoolMap(resourceKey);
            return;
        }
        // A key already in flight is not requested a second time; the user gets a failure toast
        // instead.
        if (dowloadingPool.contains(resourceKey)) {
            LogUtils.e(resourceKey + " is dowloading !");
            ToastUtils.shortShow("PDF格式建议书下载失败");

        } else {
            // The key is marked in flight before the request is built, so a second call during the
            // round trip takes the branch above.
            addDowloadingPool(resourceKey);
            try {
                ProgressDialogUtils.show(baseFragment.getActivity());
                // The method name, relative url and result class come from remote config, and the
                // url is appended to the insertURL constant.
                Map<String, Object> restUrlMap = SysConfigConstantKit.getInstance().getRemoteRequestConstantByKey("建议书PDF下载");
                if (restUrlMap != null && !restUrlMap.isEmpty()) {
                    HessianRequestParams params = new HessianRequestParams(
                            (String) restUrlMap.get("method"));
                    params.setMethodUrl(SysConfigConstantKit.getInstance()
                            .getConstantsValueByKey("insertURL") + (String) restUrlMap.get("url"));
                    // transEvleTixParameters puts applyId, agent code and clientType in front, so
                    // the server receives five arguments ending in the key and a null list.
                    Object[] calParams = new Object[]{resourceKey, null};
                    Object[] methodParams = TPHessianRequestServe.transEvleTixParameters(calParams, 0);
                    params.setMethodParams(methodParams);
                    params.setHttpRequestHeader(RemoteHttpHeader.getRemoteHttpHeader(0));
                    //Set ResultBO
                    String resultBOClass = (String) restUrlMap.get("resultBO");
                    // Falls back to Object when the configured class cannot be loaded, so the
                    // request is still posted.
                    Class<?> resultClassz = Object.class;
                    try {
                        resultClassz = Class.forName(resultBOClass);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        LogUtils.e(e.getMessage());
                    }
                    TPPdfLoaderResponseHandler pdfResponseHandler = new TPPdfLoaderResponseHandler(baseFragment, targetImageView, resourceKey, resultClassz);
                    httpClient.post(null, params, pdfResponseHandler);
                } else {
                    LogUtils.e("Not Find remote Key： 建议书PDF下载");
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
                // Frees the in-flight key when building or posting the request throws, so a later
                // call can try again.
                removeDowloadingPool(resourceKey);
            }
        }
    }

    /**
     * 下载pdf
     */
    public void downLoadPDF() {
        // Unlike initLoadImage, this path neither checks the cache nor uses the in-flight list, so
        // each call posts a new request.
        try {
            ProgressDialogUtils.show(baseFragment.getActivity());
            Map<String, Object> restUrlMap = SysConfigConstantKit.getInstance().getRemoteRequestConstantByKey("建议书PDF下载");
            if (restUrlMap != null && !restUrlMap.isEmpty()) {
                HessianRequestParams params = new HessianRequestParams(
                        (String) restUrlMap.get("method"));
                params.setMethodUrl(SysConfigConstantKit.getInstance()
                        .getConstantsValueByKey("insertURL") + (String) restUrlMap.get("url"));
                // Sends the key and resourceList; with the three prefixed values the call carries
                // five arguments.
                Object[] calParams = new Object[]{resourceKey, resourceList};
                Object[] methodParams = TPHessianRequestServe.transEvleTixParameters(calParams, 0);
                params.setMethodParams(methodParams);
                params.setHttpRequestHeader(RemoteHttpHeader.getRemoteHttpHeader(0));
                //Set ResultBO
                String resultBOClass = (String) restUrlMap.get("resultBO");
                Class<?> resultClassz = Object.class;
                try {
                    resultClassz = Class.forName(resultBOClass);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    LogUtils.e(e.getMessage());
                }
                // The plain handler writes the PDF, opens the viewer and dismisses the progress
                // dialog shown above once the request finishes.
                if (isSendMail){
                    TPPdfDownloadSendMailResponseHandler pdfResponseHandler = new TPPdfDownloadSendMailResponseHandler(baseFragment,  resourceKey, productName, customerId, resultClassz);
                    httpClient.post(null, params, pdfResponseHandler);
                }else{
                    TPPdfDownLoaderResponseHandler pdfResponseHandler = new TPPdfDownLoaderResponseHandler(baseFragment,  resourceKey, resultClassz);
                    httpClient.post(null, params, pdfResponseHandler);
                }

            } else {
                LogUtils.e("Not Find remote Key： 建议书PDF下载");
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }
    /**
     * Replaces any loader already stored for the key.
     */
    public static synchronized void putImageLoaderPoolMap(String resourceKey, TPHessianPdfLoader loaderObj) {
        imageLoaderPoolMap.put(resourceKey, loaderObj);
    }
}
