/*
 * Sends customer requests to the server, such as prospect lists, details, family relations, family
 * income, account ratios and account analysis, and saves prospects and relations. Each static
 * method packs its inputs into a positional Object[] and passes it, with an int tag and a label,
 * to the inherited hessianRequest. getPrecustCustomerInfow instead calls hessianRequestw. The
 * server's answer reaches the IRemoteResponse observer the caller supplies, and the class keeps no
 * state of its own. Some tags serve more than one method: 301 is shared by both list methods, 302
 * by both relation methods and 308 by both detail methods. The server tells them apart only by the
 * arguments sent.
 */
package com.ei.app.reqserve;

import com.caucho.asychttp.IRemoteResponse;
import com.evletix.intserv.eagent.bmodel.callon.PrecustRelaBO;
import com.evletix.intserv.eagent.bmodel.callon.PrecustomerBO;
import com.ei.base.reqserve.TPHessianRequestServe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Description:请求服务器服务类
 * </p>
 */
public class CustomerRequestServe extends TPHessianRequestServe {
    /**
     * 获取潜在客户列表
     */
    public final static int getPrecustCustomerListTag = 301;

    /**
     * 获取潜在客户直系关系
     */
    public final static int getPrecustomerRelationTag = 302;

    /**
     * 获取潜在客户家庭收入
     */
    public final static int getPrecustomerFamilyIncome = 303;

    /**
     * 标准普尔占比账户信息获取
     */
    public final static int getAccountList = 304;

    /**
     * 账户分析
     */
    public final static int getAccAnalyse = 305;

    /**
     * 潜在客户信息保存
     */
    public final static int savePrecustCustomerInfo = 306;

    /**
     * 客户关系保存
     */
    public final static int batchInsertFamilyRelation = 307;

    /**
     * 获取准客户详情
     */
    public final static int getPrecustCustomerInforTag = 308;

    /**
     * 首次投保信息保存（保单列表）
     */
    public final static int savePreInsuranceCusInfo = 209;

    /**
     * 获取准客户列表
     *
     * @param modelObserver 观察者
     * @param reqParamsMap  请求参数对象
     */
    public static void getPrecustCustomerList(
            IRemoteResponse modelObserver, Map<String, Object> reqParamsMap) {
        // 构建Hessian请求参数对象
        Object[] reqParamsTemp = new Object[1];
        // The whole caller-built map goes in as one argument, so filters and paging are whatever
        // keys the caller put in it.
        reqParamsTemp[0] = reqParamsMap;

        // 请求服务器数据
        hessianRequest(
                modelObserver, getPrecustCustomerListTag, "准客户列表", reqParamsTemp, true);
    }
    /**
     * 获取所有客户
     * @param modelObserver
     */
    public static void getPrecustCustomerPeopleList(
            IRemoteResponse modelObserver) {
        // Same tag 301 and label as getPrecustCustomerList, but the map is built here with only
        // pageSize set to 99999. The server therefore sees one request for a page of up to 99999
        // prospects and no other filter.
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("pageSize", 99999);
        // 构建Hessian请求参数对象
        Object[] reqParamsTemp = new Object[1];
        // The map is wrapped in a one-slot array so the server gets a single map argument, as in
        // the other list call.
        reqParamsTemp[0] = reqParams;

        // 请求服务器数据
        hessianRequest(
                modelObserver, getPrecustCustomerListTag, "准客户列表", reqParamsTemp, true);
    }

    /**
     * 获取准客户详情
     *
     * @param modelObserver 观察者
     * @param preId         准客户id
     */
    public static void getPrecustCustomerInfo(IRemoteResponse modelObserver, String preId) {
        // 构建Hessian请求参数对象
        Object[] reqParamsTemp = new Object[1];
        // The id is the only argument. This call omits the trailing boolean that most other calls
        // pass, so the inherited four-argument hessianRequest decides that flag.
        reqParamsTemp[0] = preId;

        // 请求服务器数据
        hessianRequest(modelObserver, getPrecustCustomerInforTag, "准客户详情", reqParamsTemp);
    }

    /**
     * 获取准客户详情
     *
     * @param modelObserver 观察者
     * @param preId         准客户id
     */
    public static void getPrecustCustomerInfow(IRemoteResponse modelObserver, String preId) {
        // 构建Hessian请求参数对象
        Object[] reqParamsTemp = new Object[1];
        // Same tag 308, label and argument array as getPrecustCustomerInfo. The only difference is
        // that the array goes through hessianRequestw rather than hessianRequest.
        reqParamsTemp[0] = preId;

        // 请求服务器数据
        hessianRequestw(modelObserver, getPrecustCustomerInforTag, "准客户详情", reqParamsTemp);
    }


    /**
     * 请求潜在客户直系亲属
     *
     * @param modelObserver 观察者
     * @param preId         准客户ID
     * @param reqParamsMap  请求参数
     */
    public static void getPrecustomerRelationList1(IRemoteResponse modelObserver, String preId, Map<String, String> reqParamsMap) {
        // 构建Hessian请求参数对象
        Object[] reqParamsTemp = new Object[2];
        // The id must sit in slot 0 and the map in slot 1. Swapping them would shift the server's
        // parameters. This overload differs from getPrecustomerRelationList only in taking
        // Map<String, String>.
        reqParamsTemp[0] = preId;
        reqParamsTemp[1] = reqParamsMap;

        // 请求服务器数据
        hessianRequest(
                modelObserver, getPrecustomerRelationTag, "客户直系关系", reqParamsTemp, true);
    }

    /**
     * 请求潜在客户直系亲属
     *
     * @param modelObserver 观察者
     * @param preId         准客户ID
     * @param reqParamsMap  请求参数
     */
    public static void getPrecustomerRelationList(IRemoteResponse modelObserver, String preId, Map<String, Object> reqParamsMap) {
        // 构建Hessian请求参数对象
        Object[] reqParamsTemp = new Object[2];
        // Same two-slot layout and tag 302 as getPrecustomerRelationList1, but the map holds
        // Object values.
        reqParamsTemp[0] = preId;
        reqParamsTemp[1] = reqParamsMap;

        // 请求服务器数据
        hessianRequest(
                modelObserver, getPrecustomerRelationTag, "客户直系关系", reqParamsTemp, true);
    }

    /**
     * 家庭收入
     *
     * @param modelObserver 观察者
     * @param nameList      请求参数列表
     */
    public static void getPrecustomerFamilyIncome(
            IRemoteResponse modelObserver, List<String> nameList) {
        // 构建Hessian请求参数对象
        Object[] reqParamsTemp = new Object[1];
        // The list fills one slot as a single argument rather than being spread across the array.
        reqParamsTemp[0] = (Object) nameList;

        // 请求服务器数据
        hessianRequest(
                modelObserver,
                getPrecustomerFamilyIncome,
                "家庭收入",
                reqParamsTemp, true);
    }

    /**
     * 获取标准普尔账户信息
     *
     * @param modelObserver 观察者
     */
    public static void getAccountList(IRemoteResponse modelObserver) {
        // 请求服务器数据
        hessianRequest(modelObserver, getAccountList, "标准普尔比例", null, true);
    }

    /**
     * 获取账户分析信息
     *
     * @param modelObserver 观察者
     * @param accountKey 标准普尔账户键值
     * @param accountproportion 标准普尔账户所高比例值
     * @param avgIncome 家庭收入
     * @param ItemList  家庭成员键值列表
     * @param userId    业务员ID
     */
    public static void getAccAnalyseList(IRemoteResponse modelObserver, String accountKey, Double accountproportion, Double avgIncome, ArrayList<String> ItemList, String userId) {
        // 构建Hessian请求参数对象
        Object[] reqParamsTemp = new Object[5];
        // The server reads these five slots by position: account key, proportion, average income,
        // member key list, user id. Adding or reordering a parameter means changing this order in
        // step.
        reqParamsTemp[0] = accountKey;
        reqParamsTemp[1] = accountproportion;
        reqParamsTemp[2] = avgIncome;
        reqParamsTemp[3] = ItemList;
        reqParamsTemp[4] = userId;

        // 请求服务器数据
        hessianRequest(modelObserver, getAccAnalyse, "账户分析", reqParamsTemp, true);
    }

    /**
     * 保存准客户信息
     *
     * @param modelObserver 观察者
     */
    public static void savePrecustCustomerInfo(IRemoteResponse modelObserver, PrecustomerBO precustomerBOEx) {
        // 构建Hessian请求参数对象
        Object[] reqParamsTemp = new Object[1];
        // The whole PrecustomerBO is sent as the one argument under tag 306.
        reqParamsTemp[0] = precustomerBOEx;

        // 请求服务器数据
        hessianRequest(modelObserver, savePrecustCustomerInfo, "准客户保存", reqParamsTemp, true);
    }

    /**
     * 首次投保信息客户信息保存服务
     *
     * @param modelObserver 观察者
     */
    public static void savePrecustCustomerInfo2(IRemoteResponse modelObserver, PrecustomerBO precustomerBOEx) {
        // 构建Hessian请求参数对象
        Object[] reqParamsTemp = new Object[1];
        // This sends the same one-slot PrecustomerBO layout and label as savePrecustCustomerInfo.
        // It uses tag 209 instead, so the server handles it as the first-insurance save.
        reqParamsTemp[0] = precustomerBOEx;

        // 请求服务器数据
        hessianRequest(modelObserver, savePreInsuranceCusInfo, "准客户保存", reqParamsTemp, true);
    }

    /**
     * 保存客户关系
     *
     * @param modelObserver 观察者
     * @param saveList      关系列表
     */
    public static void saveCustomerRelation(IRemoteResponse modelObserver, List<PrecustRelaBO> saveList) {
        // 构建导入数据请求数据
        Object[] reqParams = new Object[1];
        // The whole relation list is sent in one call under tag 307, rather than one request per
        // relation.
        reqParams[0] = saveList;

        // 请求服务器数据
        hessianRequest(
                modelObserver, batchInsertFamilyRelation, "家庭关系保存", reqParams, true);
    }
}
