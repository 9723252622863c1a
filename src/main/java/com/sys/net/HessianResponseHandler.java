/*
 * Adapts Hessian HTTP callbacks for one remote call to the IRemoteResponse that started it.
 * onStart switches on a tab bar progress indicator in the owning slide fragment and onFinish
 * switches it off. The static contextProgressMap counts overlapping requests per context class, so
 * the indicator stays until the last one finishes. onSuccess passes the result on and caches it
 * when the method's config asks for that, which needs methodKey and parameters set beforehand.
 * onResponseHeader records the login token and hands every header map to a Handler, whose
 * onErrorMsg reacts to server error codes.
 */
package com.sys.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.caucho.asychttp.HessianHttpResponseHandler;
import com.caucho.asychttp.IRemoteResponse;
import com.ei.app.activity.login.LoginActivity;
import com.ei.app.application.EIApplication;
import com.ei.app.fragment.planning.ProductConfigFragment;
import com.ei.base.cache.StoreCacheDataServer;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.fragment.TPBaseFragment;
import com.lidroid.xutils.util.LogUtils;
import com.sys.base.fragment.BaseCenterLCRSlideFragment;
import com.sys.update.UpdateManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class HessianResponseHandler extends HessianHttpResponseHandler {

    /**
     * Message code for posting a header map from onResponseHeader to onErrorMsg.
     */
    private static final int SHOW_ERROR_MSG = 0x01;

    /**
     * 请求返回调用方法的KEY
     */
    protected String methodKey;
    /**
     * 请求的参数
     */
    protected Object[] parameters;
    /**
     * 成功失败 等标识Tag
     */
    protected int actionTag = 0;

    /**
     * Only onStart reads this flag; onFinish hides the indicator whether or not it was shown.
     */
    protected boolean isShowProgressDialog = true;

    /**
     * Open request count per context class, shared by all handlers; because it is keyed by class,
     * two instances of the same fragment class share one count.
     */
    protected static Map<Class, Integer> contextProgressMap = new HashMap<Class, Integer>();

    /**
     * Created without a Looper argument, the Handler runs handleMessage on the thread that
     * constructed this handler object.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_ERROR_MSG:
                    onErrorMsg((Map<String, String>) msg.obj);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Shows the progress indicator by default.
     */
    public HessianResponseHandler(IRemoteResponse context, int actionTag, Class<?> returnClass) {
        super(context, returnClass);
        this.actionTag = actionTag;
    }

    public HessianResponseHandler(IRemoteResponse context, int actionTag, Class<?> returnClass, boolean isShowProgressDialog) {
        super(context, returnClass);
        this.actionTag = actionTag;
        this.isShowProgressDialog = isShowProgressDialog;
    }

    @Override
    public void onStart(IRemoteResponse context) {
        if (this.isShowProgressDialog) {
            // A slide fragment nested in a ProductConfigFragment shows progress on that fragment's
            // parent slide fragment if there is one, and otherwise on the ProductConfigFragment
            // itself.
            if (context instanceof BaseCenterLCRSlideFragment) {
                BaseCenterLCRSlideFragment frg = (BaseCenterLCRSlideFragment) context;
                if (frg.getParentFragment() != null) {
                    Fragment parentFragment = frg.getParentFragment();
                    if (parentFragment instanceof ProductConfigFragment) {
                        ProductConfigFragment tplCustomerPaperFrg = (ProductConfigFragment) frg.getParentFragment();
                        if (tplCustomerPaperFrg.getParentFragment() != null && tplCustomerPaperFrg.getParentFragment() instanceof BaseCenterLCRSlideFragment) {
                            frg = (BaseCenterLCRSlideFragment) tplCustomerPaperFrg.getParentFragment();
                        } else {
                            frg = tplCustomerPaperFrg;
                        }
                    }
                }
                // The count is keyed by the calling context's class, not by the fragment resolved
                // above; e.g. two overlapping calls leave the count at 2.
                if (contextProgressMap.containsKey(context.getClass())) {
                    int progressIndex = contextProgressMap.get(context.getClass()).intValue();
                    contextProgressMap.put(context.getClass(), progressIndex + 1);
                } else {
                    contextProgressMap.put(context.getClass(), 1);
                }
                frg.setShowTabbarProgress(true);
            } else if (context instanceof TPBaseFragment) {
                // Other base fragments show progress only through a direct parent slide fragment;
                // without one, nothing is shown or counted.
                TPBaseFragment frg = (TPBaseFragment) context;
                BaseCenterLCRSlideFragment netServerFrag = null;
                if (frg.getParentFragment() != null) {
                    Fragment parentFragment = frg.getParentFragment();
                    if (parentFragment instanceof BaseCenterLCRSlideFragment) {
                        netServerFrag = (BaseCenterLCRSlideFragment) parentFragment;
                    }
                }
                if (netServerFrag != null) {
                    if (contextProgressMap.containsKey(context.getClass())) {
                        int progressIndex = contextProgressMap.get(context.getClass()).intValue();
                        contextProgressMap.put(context.getClass(), progressIndex + 1);
                    } else {
                        contextProgressMap.put(context.getClass(), 1);
                    }
                    netServerFrag.setShowTabbarProgress(true);
                }
            }
        }
    }

    @Override
    public void onFinish(IRemoteResponse context) {
        // The owner is told first, before any progress state changes.
        context.onResponsFinished(actionTag);
        if (context instanceof BaseCenterLCRSlideFragment) {
            BaseCenterLCRSlideFragment frg = (BaseCenterLCRSlideFragment) context;
            // Same target resolution as in onStart, so the indicator is hidden on the fragment
            // that showed it.
            if (frg.getParentFragment() != null) {
                Fragment parentFragment = frg.getParentFragment();
                if (parentFragment instanceof ProductConfigFragment) {
                    ProductConfigFragment tplCustomerPaperFrg = (ProductConfigFragment) frg.getParentFragment();
                    if (tplCustomerPaperFrg.getParentFragment() != null && tplCustomerPaperFrg.getParentFragment() instanceof BaseCenterLCRSlideFragment) {
                        frg = (BaseCenterLCRSlideFragment) tplCustomerPaperFrg.getParentFragment();
                    } else {
                        frg = tplCustomerPaperFrg;
                    }
                }
            }
            if (contextProgressMap.containsKey(context.getClass())) {
                int progressIndex = contextProgressMap.get(context.getClass()).intValue();
                // The indicator is hidden only when the last open request ends: a count of 2
                // becomes 1 and keeps it, and the next finish removes the entry and hides it.
                if (1 == progressIndex) {
                    frg.setShowTabbarProgress(false);
                    contextProgressMap.remove(context.getClass());
                } else {
                    contextProgressMap.put(context.getClass(), progressIndex - 1);
                }
            } else {
                // No entry, e.g. when the request ran with isShowProgressDialog false, means the
                // indicator is hidden at once.
                frg.setShowTabbarProgress(false);
            }
        } else if (context instanceof TPBaseFragment) {
            TPBaseFragment frg = (TPBaseFragment) context;
            BaseCenterLCRSlideFragment netServerFrag = null;
            if (frg.getParentFragment() != null) {
                Fragment parentFragment = frg.getParentFragment();
                if (parentFragment instanceof BaseCenterLCRSlideFragment) {
                    netServerFrag = (BaseCenterLCRSlideFragment) parentFragment;
                }
            }
            if (netServerFrag != null) {
                if (contextProgressMap.containsKey(context.getClass())) {
                    int progressIndex = contextProgressMap.get(context.getClass()).intValue();
                    contextProgressMap.put(context.getClass(), progressIndex + 1);
                } else {
                    contextProgressMap.put(context.getClass(), 1);
                }
                // Here the parent's indicator is hidden regardless of the count.
                netServerFrag.setShowTabbarProgress(false);
            }
        }
    }

    @Override
    public void onSuccess(IRemoteResponse context, Object object) {
        if (context == null) {
            LogUtils.e("Context is Null ! actionTag == " + actionTag + " MethodKey == " + methodKey);
        }
        // 自定义 远程调用 成功处理
        Boolean bCustomManage = context.customManageResponsSuccess();
        if (bCustomManage) {
            context.onResponsSuccess(actionTag, object);
        } else {
            context.onResponsSuccess(actionTag, object);
        }
        // 远程调用 成功数据处理 自动缓存数据
        Map<String, Object> remoteMap = SysConfigConstantKit.getInstance().getRemoteRequestConstantByKey(methodKey);
        // Caching depends on the config entry for methodKey; when isUseCache is set, the url,
        // method, request parameters and result go to StoreCacheDataServer.
        if (remoteMap == null) {
            LogUtils.e("Context == " + String.valueOf(context.getClass()) + " " + methodKey + " Not find URL Config Key");
        } else {
            boolean isUseCache = (Boolean) remoteMap.get("isUseCache");
            if (isUseCache) {
                StoreCacheDataServer.storeCacheObj((String) remoteMap.get("url"), (String) remoteMap.get("method"), parameters, object);
            }
        }

    }

    @Override
    public void onFailure(IRemoteResponse context, Throwable error) {
        // The error text is only logged; the owner receives an empty message.
        LogUtils.e(context.getClass().getName());
        if (error != null && error.getMessage() != null) {
            LogUtils.e(error.getMessage());
        }
        context.onResponsFailed(actionTag, "");
    }

    @Override
    public boolean onResponseHeader(IRemoteResponse context, org.apache.http.Header[] headers) {
        // Headers are flattened into a map, so for a repeated name only the last value is kept.
        Map<String, String> headMap = new HashMap<String, String>();
        for (Header item : headers) {
            headMap.put(item.getName(), item.getValue());
        }
        // A token header replaces the stored login token on every response that carries one.
        if (headMap.containsKey("INTSERV_TOKEN")) {
            EIApplication.getInstance().setLoginIntservToken(headMap.get("INTSERV_TOKEN").toString());
        }
        // The map is posted even when it holds no errorcode, so onErrorMsg runs for every response
        // and decides there.
        Message msg = new Message();
        msg.what = SHOW_ERROR_MSG;
        msg.obj = headMap;
        handler.sendMessage(msg);
        // Returns true only for errorcode 90001, 30013 or 20001, compared without regard to case.
        return headMap.containsKey("errorcode") && (headMap.get("errorcode").equalsIgnoreCase("90001")
                || headMap.get("errorcode").equalsIgnoreCase("30013")
                || headMap.get("errorcode").equalsIgnoreCase("20001"));
    }

    private void onErrorMsg(Map<String, String> headMap) {
        {
            // Finds a Context for any dialog: an Activity is used as is, a Fragment gives its host
            // activity, and a Service gives the application's last activity; it stays null for any
            // other owner.
            Context ct = null;
            if (context instanceof Activity) {
                ct = (Activity) context;
            } else if (context instanceof Fragment) {
                ct = ((Fragment) context).getActivity();
            } else if (context instanceof Service) {// 心跳服务：提示给前台的页面
                ct = EIApplication.getInstance().getLastActivity();
            }
            // Code 20001 starts an update check with the versionaddr header, single quotes
            // stripped. This is skipped on the login activity or when UpdateManager.UPDATE_FLAG is
            // cancel.
            if (headMap.containsKey("errorcode") && headMap.get("errorcode").equalsIgnoreCase("20001")) {
                if (ct != null && !(ct instanceof LoginActivity)) {
                    String versionstatusParam = headMap.get("versionstatus");
                    if (!"cancel".equals(UpdateManager.UPDATE_FLAG)) {
                        new UpdateManager(ct, true, headMap.get("versionaddr").replace("'", ""))
                                .checkUpdateInfo(versionstatusParam);
                    }
                }
            } else if (headMap.containsKey("errorcode")
                    && !headMap.get("errorcode").equalsIgnoreCase("90001")) {
                // Every other code except 90001 goes to RemoteErrorManager, so the errorcode must
                // be a decimal integer or parseInt throws.
                RemoteErrorManager.onError(ct, Integer.parseInt(headMap.get("errorcode").toString()));
            }
        }
    }

    /**
     * Must be set before the response arrives, since onSuccess looks up the cache config with it.
     */
    public void setMethodKey(String methodKey) {
        this.methodKey = methodKey;
    }

    /**
     * Passed with the result to the cache store in onSuccess.
     */
    public void setParameters(Object[] parameters) {
        this.parameters = parameters;
    }

}
