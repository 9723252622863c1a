/*
 * Base for fragment-hosting activities. It pans the window for the soft keyboard, registers itself
 * with EIApplication from onCreate until onDestroy, and supplies default IRemoteResponse callbacks
 * that log or toast. Unlike BaseActivity it sets no layout and runs no init hooks. Its
 * hessianRequest is static and takes the receiver as an argument, so any IRemoteResponse, not only
 * this activity, can issue a configured Hessian call on the shared client.
 */
package com.sys.base.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.caucho.asychttp.AsyncHttpClient;
import com.caucho.asychttp.HessianRequestParams;
import com.caucho.asychttp.IRemoteResponse;
import com.ei.app.application.EIApplication;
import com.ei.base.cache.StoreCacheDataServer;
import com.ei.base.config.SysConfigConstantKit;
import com.lidroid.xutils.util.LogUtils;
import com.sys.net.HessianResponseHandler;
import com.sys.net.RemoteHttpHeader;
import com.sys.util.adr.NetWorkUtils;

import java.util.Map;

public abstract class BaseFragmentActivity extends FragmentActivity implements IRemoteResponse{
    /**
     * Static client shared by all BaseFragmentActivity subclasses, separate from the one in
     * BaseActivity.
     */
    protected static AsyncHttpClient httpClient = new AsyncHttpClient();
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN moves the window so the focused input stays visible, instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        LogUtils.e("onCreate "+getClass().getSimpleName());
        EIApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy "+getClass().getSimpleName());
        EIApplication.getInstance().removeActivity(this);
    }

    /**
     * With no network nothing happens and no callback fires. methodKey looks up url, method,
     * resultBO and isUseCache in SysConfigConstantKit, and interfaceType picks the headers.
     */
    protected static void hessianRequest(final IRemoteResponse iRemoteResponse, final int actionTag, final String methodKey, final Object[] parameters, final int interfaceType, final boolean isShowProgress) {
        if (!NetWorkUtils.NetWorkType.NoNet.equals(NetWorkUtils.getAPNType())) {
            final Map<String,Object> remoteMap = SysConfigConstantKit.getInstance().getRemoteRequestConstantByKey(methodKey);
            if (remoteMap==null) {
                LogUtils.e("Not Find methodKey == "+methodKey);
                return;
            }
            Class<?> resultClass = Object.class;
            try {
                resultClass = Class.forName(remoteMap.get("resultBO").toString());
            } catch (final ClassNotFoundException e) {
                LogUtils.e("Not Find Class "+remoteMap.get("resultBO") +" Messge : " +e.getMessage());
                // 继续处理
            }
            // The cache is keyed by the raw configured url, the method and the parameters. On a
            // hit the receiver gets onResponsSuccess at once and no request is sent, so
            // onResponsFinished is not called.
            if (remoteMap.get("isUseCache")!=null && (Boolean)remoteMap.get("isUseCache")) {
                //判断是否需要使用缓存
                final Object localObj =	StoreCacheDataServer.loadCacheObj((String)remoteMap.get("url"), (String)remoteMap.get("method"), parameters);
                if (localObj!=null) {
                    iRemoteResponse.onResponsSuccess(actionTag, localObj);
                    return;
                }
            }
            final HessianRequestParams param = new HessianRequestParams((String)remoteMap.get("method"));
            //手机远程请求地址处理
            final String url = remoteMap.get("url").toString();
            // Relative urls are prefixed with insertURL; absolute http or https urls pass through
            // unchanged.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                //insertURL
                param.setMethodUrl(SysConfigConstantKit.getInstance().getConstantsValueByKey("insertURL")+url);
            }else {
                param.setMethodUrl(url);
            }
            LogUtils.d("Request URL "+ param.getMethodUrl());
            param.setMethodParams(parameters);
            param.setHttpRequestHeader(RemoteHttpHeader.getRemoteHttpHeader(interfaceType));
            // Results go to iRemoteResponse, which need not be this activity; the static method
            // reads no instance state.
            final HessianResponseHandler hesResHandler = new HessianResponseHandler(iRemoteResponse,actionTag,resultClass,isShowProgress);
            hesResHandler.setMethodKey(methodKey);
            hesResHandler.setParameters(parameters);
            httpClient.post(iRemoteResponse, param, hesResHandler);
        }
    }
    /**
     * 接口远程请求
     * @param iRemoteResponse 数据接受者
     * @param actionTag    请求标识
     * @param methodKey  接口编码
     * @param parameters 参数列表
     * @param isShowProgress 是否显示进度条
     */
    protected static void hessianRequest(final IRemoteResponse iRemoteResponse, final int actionTag,final String methodKey, final Object[] parameters,final boolean isShowProgress) {
        // interfaceType defaults to 0.
        hessianRequest(iRemoteResponse,actionTag, methodKey, parameters,0,isShowProgress);
    }

    /**
     * 接口远程请求
     * @param iRemoteResponse 数据接受者
     * @param actionTag    请求标识
     * @param methodKey  接口编码
     * @param parameters 参数列表
     */
    protected static void hessianRequest(final IRemoteResponse iRemoteResponse, final int actionTag,final String methodKey, final Object[] parameters) {
        // interfaceType defaults to 0 and the progress indicator is shown.
        hessianRequest(iRemoteResponse,actionTag, methodKey, parameters,0,true);
    }

    @Override
    public void onResponsSuccess(final int actionTag, final Object resData) {
        // Only logs; subclasses override this to use the result.
        LogUtils.d("network " + actionTag +String.format("---onSuccess---",resData.toString()));
    }

    @Override
    public Boolean customManageResponsSuccess() {
        return false;
    }

    @Override
    public void onResponsFailed(final int actionTag, final String message) {
        LogUtils.d("network " + this.getClass().getName()+" actionTag ---onResponsFailed---");
        // Only a non-empty message is toasted; an exception while showing it is caught and logged.
        if (message!=null && message.length()>0) {
            try {
                Toast.makeText(this, message,Toast.LENGTH_SHORT).show();
            } catch (final Exception e) {
                LogUtils.e("network onResponsFailed actionTag == "+ actionTag+"message == "+message +" This == "+getClass());
            }
        }
    }

    @Override
    public void onResponsFinished(final int actionTag) {
        LogUtils.d("network " + getClass().getName()+" actionTag ------------onResponsFinished-----------");
    }

}
