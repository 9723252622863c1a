/*
 * Sends Hessian remote calls for one IRemoteResponse owner over a single AsyncHttpClient. A method
 * key is looked up in SysConfigConstantKit to get the method name, url and result class. The
 * request is then posted with a HessianResponseHandler that carries the same key and parameters
 * back to the owner.
 */
package com.sys.net;

import com.caucho.asychttp.AsyncHttpClient;
import com.caucho.asychttp.HessianRequestParams;
import com.caucho.asychttp.IRemoteResponse;
import com.ei.base.config.SysConfigConstantKit;
import com.lidroid.xutils.util.LogUtils;
import com.sys.util.adr.NetWorkUtils;

import java.util.Map;

public class HttpAsyncPostUtils {

    private AsyncHttpClient httpClient;

    private IRemoteResponse context;

    public HttpAsyncPostUtils(IRemoteResponse ct) {
        this.context = ct;
        this.httpClient = new AsyncHttpClient();
    }

    /**
     * 远程方法调用 通过 HttpClient
     *
     * @param actionTag  对应activity 个方法标识
     * @param methodKey  xml 定义的val value
     * @param parameters 参数数组 带入方法参数
     */
    public void hessianRequest(final int actionTag, String methodKey, Object[] parameters, final int interfaceType, boolean isShowProgressDialog) {
        // With no network the call is dropped silently: no request is sent, and no callback
        // reaches the owner.
        if (!NetWorkUtils.NetWorkType.NoNet.equals(NetWorkUtils.getAPNType())) {
            Map<String, Object> remoteMap = SysConfigConstantKit.getInstance().getRemoteRequestConstantByKey(methodKey);
            // An unknown key is only logged; nothing is sent.
            if (remoteMap == null) {
                LogUtils.e("Not Find methodKey == " + methodKey);
            } else {
                HessianRequestParams param = new HessianRequestParams((String) remoteMap.get("method"));
                String url = remoteMap.get("url").toString() ;
                // Relative urls are joined to the insertURL constant; e.g. a configured
                // "user/login" becomes insertURL followed by "user/login". Full http or https urls
                // go through unchanged.
                if(!url.startsWith("http://") && !url.startsWith("https://")){
                    param.setMethodUrl((String) SysConfigConstantKit.getInstance().getConstantsValueByKey("insertURL")+url);
                }else{
                    param.setMethodUrl(url);
                }
                LogUtils.d("Request URL "+param.getMethodUrl());
                param.setMethodParams(parameters);
                param.setHttpRequestHeader(RemoteHttpHeader.getRemoteHttpHeader(interfaceType));
                Class<?> resultClass = Object.class;
                // The resultBO class is loaded by name; if it cannot be found, the handler is
                // given Object.class instead.
                try {
                    resultClass = Class.forName(remoteMap.get("resultBO").toString());
                } catch (ClassNotFoundException e) {
                    LogUtils.e("Not Find Class " + remoteMap.get("resultBO") + " Messge : " + e.getMessage());
                }
                // The handler needs methodKey and parameters for caching in onSuccess, so both are
                // set before posting.
                HessianResponseHandler hesResHandler = new HessianResponseHandler(this.context, actionTag, resultClass, isShowProgressDialog);
                hesResHandler.setMethodKey(methodKey);
                hesResHandler.setParameters(parameters);
                httpClient.post(this.context, param, hesResHandler);
            }
        }
    }

    /**
     * 远程方法调用 通过 HttpClient
     *
     * @param actionTag  对应activity 个方法标识
     * @param methodKey  xml 定义的val value
     * @param parameters 参数数组 带入方法参数
     */
    public void hessianRequest(final int actionTag, String methodKey, Object[] parameters) {
        // Uses interface type 0 for the headers and shows progress.
        hessianRequest(actionTag, methodKey, parameters, 0, true);
    }

    /**
     * 远程方法调用 通过 HttpClient
     *
     * @param actionTag             对应activity 个方法标识
     * @param methodKey             xml 定义的val value
     * @param parameters            参数数组 带入方法参数
     * @param isShowProgressDialog
     */
    public void hessianRequest(final int actionTag, String methodKey, Object[] parameters, boolean isShowProgressDialog) {
        hessianRequest(actionTag, methodKey, parameters, 0, isShowProgressDialog);
    }

}
