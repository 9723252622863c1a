/*
 * Adapts call arguments to the server's Hessian calling convention and checks server replies for
 * the error code that marks a failure. Each hessianRequest variant runs its arguments through
 * transEvleTixParameters and forwards them to the matching method of HessianRequestServe; the
 * shorter overloads default the type to 0, and two of them also show the dialog. isSuccessGetBack
 * reads the known error and list result types directly and falls back to a reflective getError
 * call for any other type.
 */
package com.ei.base.reqserve;

import com.caucho.asychttp.IRemoteResponse;
import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.ei.app.application.EIApplication;
import com.ei.base.config.SysConfigConstantKit;
import com.lidroid.xutils.util.LogUtils;
import com.sys.reqserve.HessianRequestServe;

import java.lang.reflect.Method;

public class TPHessianRequestServe extends HessianRequestServe {

    /**
     * Forwards to HessianRequestServe.hessianRequest after prefixing the parameters; for any type
     * other than 0 the forwarded array is null.
     */
    protected static void hessianRequest(IRemoteResponse remoteResponse,
                                         int remoteId, String remoteKey, Object[] params,
                                         int hessianType, boolean isShowDialog) {
        Object[] methodParams = transEvleTixParameters(params, hessianType);
        HessianRequestServe.hessianRequest(remoteResponse, remoteId,
                remoteKey, methodParams, hessianType, isShowDialog);
    }
    
    /**
     * Same conversion, but forwards to HessianRequestServe.hessianRequest1.
     */
    protected static void hessianRequest2(IRemoteResponse remoteResponse,
            int remoteId, String remoteKey, Object[] params,
            int hessianType, boolean isShowDialog) {
        Object[] methodParams = transEvleTixParameters(params, hessianType);
        HessianRequestServe.hessianRequest1(remoteResponse, remoteId,
                remoteKey, methodParams, hessianType, isShowDialog);
    }
    
    
    /**
     * Same conversion, but forwards to HessianRequestServe.hessianRequestTwo.
     */
    protected static void hessianRequestw(IRemoteResponse remoteResponse,
            int remoteId, String remoteKey, Object[] params,
            int hessianType, boolean isShowDialog) {
        Object[] methodParams = transEvleTixParameters(params, hessianType);
        HessianRequestServe.hessianRequestTwo(remoteResponse, remoteId, remoteKey, methodParams, hessianType, isShowDialog);
    }
    
    /**
     * trans Parameters
     */
    public static Object[] transEvleTixParameters(Object[] params, int hessianType) {
        // Only type 0 is converted; for any other type the result stays null, whatever params
        // holds.
        Object[] methodParams = null;
        if (hessianType == 0){
            // With no arguments, the call carries only the three standard leading values: applyId,
            // the logged-in agent code and clientType.
            if(params==null || params.length<1){
                methodParams = new Object[3];
                methodParams[0] = SysConfigConstantKit.getInstance()
                        .getConstantsValueByKey("applyId");
                // If no agent is logged in or it has no agent code, slot 1 stays null instead of
                // the call failing.
                if(EIApplication.getInstance().getLoginEIAgent()!=null && EIApplication.getInstance().getLoginEIAgent().getAgentCode()!=null){
                    methodParams[1] = EIApplication.getInstance().getLoginEIAgent().getAgentCode();
                }
                methodParams[2] = SysConfigConstantKit.getInstance()
                        .getConstantsValueByKey("clientType");
                
            }else{
                // An array of more than three entries whose second entry equals the configured
                // applyId is passed through unchanged and not prefixed again.
                if(params.length>3 && SysConfigConstantKit.getInstance()
                        .getConstantsValueByKey("applyId").equals(params[1])){
                    methodParams = params;
                }else{
                    // Otherwise the three standard values come first and the caller's arguments
                    // follow in order; for example {key, null} becomes {applyId, agentCode,
                    // clientType, key, null}.
                    methodParams = new Object[params.length + 3];
                    methodParams[0] = SysConfigConstantKit.getInstance()
                            .getConstantsValueByKey("applyId");
                    if(EIApplication.getInstance().getLoginEIAgent()!=null && EIApplication.getInstance().getLoginEIAgent().getAgentCode()!=null){
                        methodParams[1] = EIApplication.getInstance().getLoginEIAgent().getAgentCode();
                    }
                    methodParams[2] = SysConfigConstantKit.getInstance()
                            .getConstantsValueByKey("clientType");
                    for(int i=0;i<params.length;i++){
                        methodParams[i+3] = params[i];
                    }
                }
            }
        }
         return methodParams;
    }
    
    /**
     * Defaults the type to 0, so the parameters are always prefixed.
     */
    protected static void hessianRequest(IRemoteResponse remoteResponse,
            int remoteId, String remoteKey, Object[] params,
            boolean isShowDialog) {
        hessianRequest(remoteResponse, remoteId, remoteKey,
                params, 0, isShowDialog);
    }
    
    /**
     * Type 0 variant routed through hessianRequest2.
     */
    protected static void hessianRequest1(IRemoteResponse remoteResponse,
            int remoteId, String remoteKey, Object[] params,
            boolean isShowDialog) {
        hessianRequest2(remoteResponse, remoteId, remoteKey,
                params, 0, isShowDialog);
    }
    
    /**
     * Type 0 with the dialog shown.
     */
    protected static void hessianRequest(IRemoteResponse remoteResponse,
            int remoteId, String remoteKey, Object[] params) {
        hessianRequest(remoteResponse, remoteId, remoteKey, params,
                0, true);
    }
    
    /**
     * Type 0 with the dialog shown, routed through hessianRequestw.
     */
    protected static void hessianRequestw(IRemoteResponse remoteResponse,
            int remoteId, String remoteKey, Object[] params) {
        hessianRequestw(remoteResponse, remoteId, remoteKey, params,
                0, true);
    }
    
    /**
     * is Succeed Server Return Result BO
     */
    public static boolean isSuccessGetBack(Object result) {
        // Starts as true, so a null result, or any result without an error code of "1", counts as
        // success; only the exact string "1" marks failure.
        boolean isSucceed = true;
        if (result != null) {
            if (result instanceof ErrorBO) {
                ErrorBO errorBo = (ErrorBO) result;
                if ("1".equals(errorBo.getErrorCode())) {
                    isSucceed = false;
                }
            } else if (result instanceof com.evletix.intserv.eagent.bmodel.ErrorBO) {
                com.evletix.intserv.eagent.bmodel.ErrorBO errorBo = (com.evletix.intserv.eagent.bmodel.ErrorBO) result;
                if ("1".equals(errorBo.getErrorCode())) {
                    isSucceed = false;
                }
            } else if (result instanceof ListBO) {
                // List results carry their error object in getError, and its code is compared the
                // same way.
                ListBO listBO = (ListBO) result;
                if ("1".equals(listBO.getError().getErrorCode())) {
                    isSucceed = false;
                }
            } else if (result instanceof com.evletix.intserv.eagent.bmodel.ListBO) {
                com.evletix.intserv.eagent.bmodel.ListBO listBO = (com.evletix.intserv.eagent.bmodel.ListBO) result;
                if ("1".equals(listBO.getError().getErrorCode())) {
                    isSucceed = false;
                }
            } else {
                // Other result types are checked through a getError method found by reflection. If
                // the method is missing, the exception is logged and the result counts as success.
                Class<?> classz = result.getClass();
                try {
                    Method method = classz.getMethod("getError");
                    if (method != null) {
                        Object error = method.invoke(result);
                        Object errorCode = null;
                        // The reflected error counts only if it is one of the two ErrorBO types;
                        // any other error object leaves errorCode null, and the result succeeds.
                        if (error instanceof ErrorBO) {
                            errorCode = ((ErrorBO) error).getErrorCode();
                        } else if (error instanceof com.evletix.intserv.eagent.bmodel.ErrorBO) {
                            errorCode = ((com.evletix.intserv.eagent.bmodel.ErrorBO) error).getErrorCode();
                        }
                        if ("1".equals(errorCode)) {
                            isSucceed = false;
                        }
                    }
                } catch (Exception e) {
                    // Also reached when getError itself throws, which likewise leaves the result a
                    // success.
                    LogUtils.e("Not Config isSucceedServerReturn Result BO : == "
                            + result.getClass().getName());
                    e.printStackTrace();
                }
            }
        }
        return isSucceed;
    }
}
