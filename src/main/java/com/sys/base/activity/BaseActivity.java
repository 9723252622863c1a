/*
 * Base for the app's activities. onCreate registers the activity with EIApplication, which
 * onDestroy undoes, then sets the layout and runs the subclass hooks in a fixed order.
 * hessianRequest turns a configured method key into a Hessian call on a shared async client, or
 * answers from cache. Results come back to this activity through the onRespons callbacks, which
 * here only log or toast, so subclasses override them. Handlers carry messages between components:
 * postMessage sends to a handler another component registered, and postMessageMyself sends to this
 * activity's own handler, which routes to onReceiveMessage.
 */
package com.sys.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;

import com.caucho.asychttp.AsyncHttpClient;
import com.caucho.asychttp.HessianRequestParams;
import com.caucho.asychttp.IRemoteResponse;
import com.droidfu.activities.BetterDefaultActivity;
import com.ei.app.application.EIApplication;
import com.ei.base.cache.StoreCacheDataServer;
import com.ei.base.config.SysConfigConstantKit;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.sys.net.HessianResponseHandler;
import com.sys.net.RemoteHttpHeader;
import com.sys.util.adr.NetWorkUtils;
import com.sys.util.adr.ToastUtils;

import java.util.Map;

public abstract class BaseActivity extends BetterDefaultActivity implements IRemoteResponse{

    /**
     * Marks a message built from a bare object: msgHandler sends these to the one-argument
     * onReceiveMessage and any other what value to the two-argument one.
     */
    public static final int DEFAULT_POST_MESSAGE_TAG = -89999;
    protected LayoutInflater inflater;
    /**
     * Static, so one client serves every BaseActivity subclass instance; BaseFragmentActivity
     * keeps its own separate client.
     */
    protected static AsyncHttpClient			httpClient			= new AsyncHttpClient();
    /**
     * Target of every postMessage overload, set by setSendMsgHandler; while it is null those
     * overloads drop their message.
     */
    private Handler mSendMsgHandler;

    /**
     * Created without a Looper, so it binds to the thread that constructs the activity and
     * onReceiveMessage runs there. Example: postMessageMyself("x") arrives with what -89999 and
     * calls onReceiveMessage("x"), while a Message with what 3 calls onReceiveMessage(3, obj).
     */
    private Handler	msgHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg !=null) {
                if (DEFAULT_POST_MESSAGE_TAG == msg.what) {
                    BaseActivity.this.onReceiveMessage(msg.obj);
                } else {
                    BaseActivity.this.onReceiveMessage(msg.what,msg.obj);
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        LogUtils.e("onCreate "+getClass().getName());
        // Paired with removeActivity in onDestroy; a subclass overriding either method must call
        // super to keep the pair intact.
        EIApplication.getInstance().addActivity(this);
        // Order matters: the subclass layout must exist before ViewUtils.inject resolves views
        // from it, and widgets are found before events are bound and data is filled in.
        setContentView();
        ViewUtils.inject(this);
        initWidgets();
        initWidgetsEvent();
        initWidgetsData();
    }

    protected abstract void setContentView();
    protected abstract void initWidgetsData();
    protected abstract void initWidgetsEvent();
    protected abstract void initWidgets();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy "+getClass().getName());
        EIApplication.getInstance().removeActivity(this);
    }

    public Handler getMessageHandler() {
        return msgHandler;
    }
    /*
     * 设置接收postMessage数据的Handler
     */
    public void setSendMsgHandler(final Handler handler) {
        mSendMsgHandler = handler;
    }

    /*
     * 向mSendMsgHandler传递数据
     */
    protected void postMessage(final Object msg) {
        // Wraps the object with DEFAULT_POST_MESSAGE_TAG, so a receiving BaseActivity handler
        // delivers it to onReceiveMessage(Object).
        if (mSendMsgHandler !=null) {
            final Message postMsg = new Message();
            postMsg.what = DEFAULT_POST_MESSAGE_TAG;
            postMsg.obj = msg;
            mSendMsgHandler.sendMessage(postMsg);
        }
    }
    /*
     * 向mSendMsgHandler传递数据
     */
    protected void postMessage(final Message msg) {
        // Sends the caller's Message as given, so its own what decides which onReceiveMessage a
        // BaseActivity receiver calls; a null message is ignored.
        if (mSendMsgHandler !=null && msg !=null) {
            mSendMsgHandler.sendMessage(msg);
        }
    }

    /*
     * 向mSendMsgHandler延时传递数据
     */
    protected void postMessage(final Object msg,final long delayMillis) {
        if (mSendMsgHandler !=null) {
            final Message postMsg = new Message();
            postMsg.what = DEFAULT_POST_MESSAGE_TAG;
            postMsg.obj = msg;
            mSendMsgHandler.sendMessageDelayed(postMsg, delayMillis);
        }
    }
    /*
     * 自己跟自己传递数据
     */
    protected void postMessageMyself(final Object msg) {
        // Needs no registered handler, since it always targets msgHandler.
        final Message postMsg = new Message();
        postMsg.what = DEFAULT_POST_MESSAGE_TAG;
        postMsg.obj = msg;
        getMessageHandler().sendMessage(postMsg);
    }
    /*
     * 自己跟自己传递数据
     */
    protected void postMessageMyself(final Object msg,final long delayMillis) {
        final Message postMsg = new Message();
        postMsg.what = DEFAULT_POST_MESSAGE_TAG;
        postMsg.obj = msg;
        getMessageHandler().sendMessageDelayed(postMsg, delayMillis);
    }
    /*
     * 向mSendMsgHandler延时传递数据
     */
    protected void postMessage(final Message msg,final long delayMillis) {
        if (mSendMsgHandler !=null && msg !=null) {
            mSendMsgHandler.sendMessageDelayed(msg, delayMillis);
        }
    }

    /**
     * Empty by default; override to receive objects sent with DEFAULT_POST_MESSAGE_TAG.
     */
    protected void onReceiveMessage(final Object msg) {

    }

    /**
     * Empty by default; override to receive Messages whose what differs from
     * DEFAULT_POST_MESSAGE_TAG.
     */
    protected void onReceiveMessage(final int msgWhat, final Object msg) {
    }

    /**
     * With no network nothing is sent and no callback runs at all. interfaceType selects the HTTP
     * headers through RemoteHttpHeader.
     */
    protected void hessianRequest(final int actionTag,final String methodKey, final Object[] parameters,final int interfaceType,final boolean isShowProgress) {
        if (!NetWorkUtils.NetWorkType.NoNet.equals(NetWorkUtils.getAPNType())) {
            final Map<String,Object> remoteMap = SysConfigConstantKit.getInstance().getRemoteRequestConstantByKey(methodKey);
            if (remoteMap==null) {
                // An unknown key only logs; no failure callback fires.
                LogUtils.e("Not Find methodKey == "+methodKey);
                return;
            }
            // If the configured class cannot be loaded, the request still goes out with Object as
            // the expected result type.
            Class<?> resultClass = Object.class;
            try {
                resultClass = Class.forName(remoteMap.get("resultBO").toString());
            } catch (final ClassNotFoundException e) {
                LogUtils.e("Not Find Class "+remoteMap.get("resultBO") +" Messge : " +e.getMessage());
                // 继续处理
            }
            // A cache hit answers synchronously through onResponsSuccess and returns, so
            // onResponsFinished is not called. The cache key is the configured url and method
            // before any prefix is added, with the parameters.
            if (remoteMap.get("isUseCache")!=null && (Boolean)remoteMap.get("isUseCache")) {
                //判断是否需要使用缓存
                final Object localObj =	StoreCacheDataServer.loadCacheObj((String)remoteMap.get("url"), (String)remoteMap.get("method"), parameters);
                if (localObj!=null) {
                    onResponsSuccess(actionTag, localObj);
                    return;
                }
            }
            final HessianRequestParams param = new HessianRequestParams((String)remoteMap.get("method"));
            //手机远程请求地址处理
            final String url = remoteMap.get("url").toString();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                //insertURL
                param.setMethodUrl(SysConfigConstantKit.getInstance().getConstantsValueByKey("insertURL")+url);
            }else {
                param.setMethodUrl(url);
            }
            LogUtils.d("Request URL "+ param.getMethodUrl());
            param.setMethodParams(parameters);
            param.setHttpRequestHeader(RemoteHttpHeader.getRemoteHttpHeader(interfaceType));
            // This activity is the receiver, so results arrive through the onRespons methods
            // below; methodKey and parameters are stored on the handler too.
            final HessianResponseHandler hesResHandler = new HessianResponseHandler(this,actionTag,resultClass,isShowProgress);
            hesResHandler.setMethodKey(methodKey);
            hesResHandler.setParameters(parameters);
            httpClient.post(this, param, hesResHandler);
        }
    }
    /**
     * 接口远程请求
     * @param actionTag    请求标识
     * @param methodKey  接口编码
     * @param parameters 参数列表
     * @param isShowProgress 是否显示进度条
     */
    protected void hessianRequest(final int actionTag,final String methodKey, final Object[] parameters,final boolean isShowProgress) {
        // Uses interfaceType 0.
        hessianRequest(actionTag, methodKey, parameters,0,isShowProgress);
    }

    /**
     * 接口远程请求
     * @param actionTag    请求标识
     * @param methodKey  接口编码
     * @param parameters 参数列表
     */
    protected void hessianRequest(final int actionTag,final String methodKey, final Object[] parameters) {
        // Uses interfaceType 0 and shows the progress indicator.
        hessianRequest(actionTag, methodKey, parameters,0,true);
    }

    @Override
    public void onResponsSuccess(final int actionTag, final Object resData) {
        // Only logs; subclasses override this to consume resData, which also arrives here on a
        // cache hit.
        LogUtils.d("network" + String.format("------------onSuccess:%s-----------",resData.toString()));
    }

    @Override
    public Boolean customManageResponsSuccess() {
        return false;
    }

    @Override
    public void onResponsFailed(final int actionTag, final String message) {
        LogUtils.d("network " + getClass().getName()+" actionTag ------------onResponsFailed-----------");
        // A null or empty message is only logged. An exception while showing the toast is caught
        // and logged, not thrown back into the response path.
        if (message!=null && message.length()>0) {
            try {
                ToastUtils.shortShow(this, message);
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
