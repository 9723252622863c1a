/*
 * Sends product, insurance-scheme, premium, recommended-plan, proposal and version requests, and
 * gives each request an int tag constant. Most methods wrap their inputs in an inline Object[] (or
 * pass null when there are none) and call the inherited hessianRequest with the progress flag set
 * to true. queryProductSetList lets the caller choose that flag, and queryProductInfoList1 goes
 * through hessianRequest1. getLastVersionId and getWinkToken skip the subclass and call
 * HessianRequestServe.hessianRequest directly with an extra integer 4. Overloads such as
 * queryInsuschemeList and getProductBasicChange reuse one tag. The server tells them apart only by
 * the argument contents.
 */
package com.ei.app.reqserve;

import com.caucho.asychttp.IRemoteResponse;
import com.evletix.intserv.eproposal.bmodel.install.ProductSetBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.PremiumComputeBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.WaiberComputeBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.RecommendPlanBO;
import com.evletix.intserv.eproposal.bmodel.rulebase.RuleApplyBO;
import com.ei.base.reqserve.TPHessianRequestServe;
import com.sys.reqserve.HessianRequestServe;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 功能描述：产品网络请求
 * <p>
 */
public class ProductRequestServe extends TPHessianRequestServe {
    /**
     * 根据AgentId查询业务员与销售范围内产品信息
     */
    public final static int TAG_QUERY_PRODUCT_SET_LIST = 701;
    /**
     * 根据AgentId查询业务员下面的产品信息列表
     */
    public final static int TAG_QUERY_PRODUCT_INFO_LIST = 702;
    /**
     * 根据AgentId查询业务员下面的产品详情
     */
    public final static int TAG_QUERY_PRODUCT_INFO = 717;

    /**
     * 保存业务员推荐产品与销售范围产品
     */
    public final static int TAG_SAVE_PRODUCT_INFO_LIST = 703;

    /**
     * 查询险种配合
     */
    public final static int TAG_QUERY_INSUSCHMEM_LIST = 704;

    /**
     * 保费试算
     */
    public final static int TAG_QUERY_PREMIUM_COMPUTE = 705;

    /**
     * 保费贡献规保积分
     */
    public final static int TAG_QUERY_PREMIUM_CONTRIBUTION = 805;

    /**
     * 投保规则
     */
    public final static int TAG_PRODUCT_BASIC_CHANGE = 706;

    /**
     * 业务员推荐方案列表查询
     */
    public final static int TAG_PRODUCT_SHELF_LIST = 707;

    /**
     * 业务员推荐方案删除
     */
    public final static int TAG_DELETE_PRODUCT_SHELF_LIST = 708;

    /**
     * 业务员推荐方案校验
     */
    public final static int TAG_QUERY_PRODUCT_NUM = 709;

    /**
     * 业务员推荐方案保存
     */
    public final static int TAG_SAVE_PRODUCT_SHELF = 710;

    /**
     * 根据产品Id列表查询产品的单位保额
     */
    public final static int TAG_QUERY_INSURANCE_MONEY = 718;

    /**
     * 根据产品Id列表查询产品的单位保费
     */
    public final static int TAG_QUERY_INSURANCE_LIMIT = 719;

    public final static int TAG_QUERY_PRODUCT_NUM_ALL = 720;

    /**
     * 历史建议书列表查询
     */
    public final static int TAG_QUERY_HISTORY_PROPOSAL_LIST = 711;

    /**
     * 建议书删除
     */
    public final static int TAG_DELETE_HISTORY_PROPOSAL_LIST = 712;

    /**
     * 邮箱地址查询
     */
    public final static int TAG_QUERY_HISTORY_PROPOSAL_MAIL = 713;

    /**
     * 保险利益演示
     */
    public final static int TAG_QUERY_PROPOSAL_BENEFIT_SHOW = 714;

    /**
     * 保险利益演示
     */
    public final static int TAG_QUERY_PROPOSAL_BENEFIT_SHOW_New = 7140;

    /**
     * 查询发布版本
     */
    public final static int TAG_QUERY_RELEASE_VERSION = 715;

    /**
     * 取得跨站winkToken
     */
    public final static int TAG_GET_WINK_TOKEN = 716;

    /**
     * 查询账户捆绑产品接口
     */
    public final static int TAG_QUERY_ACCOUNT = 721;

    /**
     * 豁免险保费计算
     */
    public final static int TAG_COMPUTE_EXEMPT = 722;

    /**
     * 投保校验接口
     */
    public final static int TAG_CHECK_APPLY_RULES = 723;

    /**
     * 账户分析接口
     */
    public final static int TAG_QUERY_POLICY_ANALYSIS = 750;

    /**
     * 保存产品账户设置接口
     */
    public final static int TAG_SAVE_RPODUCT_SETUP = 751;

    /**
     * 保存产品账户设置接口
     */
    public static void saveProductSetUp(IRemoteResponse modelObserver, List<String> pidlist, String accountType) {
        // Three positional arguments: the product id list, the account type, and the constant 2 in
        // the third slot. Callers cannot change that third value.
        hessianRequest(
                modelObserver, TAG_SAVE_RPODUCT_SETUP, "保存产品账户设置",
                new Object[]{pidlist, accountType, 2}, true);
    }

    /**
     * 账户分析判断接口
     */
    public static void queryPolicyAnalysis(IRemoteResponse modelObserver, String customerId) {
        // The customer id is the only argument. The answer arrives under tag 750 at the observer.
        hessianRequest(
                modelObserver, TAG_QUERY_POLICY_ANALYSIS, "账户分析判断",
                new Object[]{customerId}, true);
    }

    /**
     * 根据agentId查询业务员与销售范围内产品信息
     */
    public static void queryProductSetList(IRemoteResponse modelObserver) {
        // The one-argument form passes true for isShowProBar. That makes it the same request as
        // calling the two-argument form with true.
        queryProductSetList(modelObserver, true);
    }

    /**
     * 根据agentId查询业务员与销售范围内产品信息
     */
    public static void queryProductSetList(IRemoteResponse modelObserver, boolean isShowProBar) {
        // 请求服务器数据
        hessianRequest(
                modelObserver, TAG_QUERY_PRODUCT_SET_LIST,
                "业务员推荐产品与业务员销售范围产品信息查询", null, isShowProBar);
    }

    /**
     * 跟据业务员登录id查询业务员下面的产品信息列表
     */
    public static void queryProductInfoList(IRemoteResponse modalObserver) {
        // 请求服务器数据
        hessianRequest(
                modalObserver, TAG_QUERY_PRODUCT_INFO_LIST,
                "根据业务员Id查询该业务员下面的产品信息列表", null, true);
    }

    /**
     * 跟据业务员登录id查询业务员下面的产品信息列表
     */
    public static void queryProductInfoList1(IRemoteResponse modalObserver) {
        // 请求服务器数据
        hessianRequest1(
                modalObserver, TAG_QUERY_PRODUCT_INFO_LIST,
                "根据业务员Id查询该业务员下面的产品信息列表", null, true);
    }

    /**
     * 跟据产品Id查询该业务员下面的产品详情
     */
    public static void queryProductInfo(IRemoteResponse modalObserver, String pId) {
        // 请求服务器数据
        hessianRequest(
                modalObserver, TAG_QUERY_PRODUCT_INFO,
                "根据业务员Id查询该业务员下面的产品详情", new Object[]{pId}, true);
    }

    /**
     * 保存已选产品
     */
    public static void saveProductSetInfo(IRemoteResponse modelObserver, List<ProductSetBO> list) {
        // 请求服务器数据
        hessianRequest(
                modelObserver, TAG_SAVE_PRODUCT_INFO_LIST,
                "业务员推荐产品与业务员销售范围产品保存", new Object[]{list}, true);
    }

    /**
     * 险种配合 根据agentld
     */
    public static void queryInsuschemeList(IRemoteResponse modalObserver) {
        // 请求服务器数据
        hessianRequest(
                modalObserver, TAG_QUERY_INSUSCHMEM_LIST, "险种搭配", new Object[1], true);
    }

    /**
     * 根据主险获取附加搭配
     */
    public static void queryInsuschemeList(IRemoteResponse modalObserver, List<String> planDetailIdList) {
        // 请求服务器数据
        hessianRequest(
                modalObserver, TAG_QUERY_INSUSCHMEM_LIST,
                "根据主险获取附加搭配", new Object[]{planDetailIdList}, true);
    }

    /**
     * 保费试算
     */
    public static void queryPremiumCompute(IRemoteResponse modelObserver, List<PremiumComputeBO> productIdList) {
        // The whole PremiumComputeBO list goes as one argument. queryBenefitoOverlay sends the
        // same element type under tag 714, so one list can feed both calls.
        hessianRequest(
                modelObserver, TAG_QUERY_PREMIUM_COMPUTE, "保费计算", new Object[]{productIdList}, true);
    }

    /**
     * 保费贡献规保积分
     *
     * @param modelObserver
     * @param reqParamsMap  请求参数
     */
    public static void queryPremiumContribution(IRemoteResponse modelObserver, Map<String, Object> reqParamsMap) {
        // 构建Hessian请求参数对象
        Object[] reqParamsTemp = new Object[1];
        // The map is the single argument under tag 805, which lies outside this class's 7xx tag
        // range.
        reqParamsTemp[0] = reqParamsMap;

        // 请求服务器数据
        hessianRequest(
                modelObserver, TAG_QUERY_PREMIUM_CONTRIBUTION, "保费贡献规保积分",
                reqParamsTemp, true);
    }

    /**
     * 根据产品Id集合查询该产品的单位保额
     */
    public static void queryUnitAmountList(IRemoteResponse modelObserver, List<String> planDetailIdList) {
        // 请求服务器数据
        hessianRequest(
                modelObserver, TAG_QUERY_INSURANCE_MONEY,
                "根据产品Id集合查询出该产品的单位保额", new Object[]{planDetailIdList}, true);
    }

    /**
     * 根据产品Id集合查询该产品的单位保费
     */
    public static void queryUnitPremuimList(IRemoteResponse modelObserver, List<String> planDetailIdList) {
        // 请求服务器数据
        hessianRequest(
                modelObserver, TAG_QUERY_INSURANCE_LIMIT,
                "根据产品Id集合查询出该产品的单位保费", new Object[]{planDetailIdList}, true);
    }

    /**
     * 投保规则
     */
    public static void getProductBasicChange(IRemoteResponse modelObserver) {
        // 请求服务器数据
        hessianRequest(
                modelObserver, TAG_PRODUCT_BASIC_CHANGE, "投保规则", new Object[1], true);
    }

    /**
     * 投保规则根据产品Id集合
     */
    public static void getProductBasicChange(IRemoteResponse modelObserver, List<String> planDetailIdList) {
        // Tag 706 is shared with the no-argument overload, which sends new Object[1], one slot
        // holding null. This overload puts the id list in that slot, so the server always gets one
        // parameter. queryInsuschemeList pairs its overloads the same way under 704.
        hessianRequest(
                modelObserver, TAG_PRODUCT_BASIC_CHANGE, "根据产品获取投保规则",
                new Object[]{planDetailIdList}, true);
    }

    /**
     * 业务员推荐方案列表查询
     */
    public static void queryProductshelf(IRemoteResponse modelObserver) {
        // 请求服务器数据
        hessianRequest(
                modelObserver, TAG_PRODUCT_SHELF_LIST, "业务员推荐方案列表查询", null, true);
    }

    /**
     * 业务员推荐方案删除
     */
    public static void delectProductshelf(IRemoteResponse modelObserver, List<String> planIdList) {
        // The whole plan id list is sent in one request under tag 708, so several plans go in a
        // single call.
        hessianRequest(modelObserver, TAG_DELETE_PRODUCT_SHELF_LIST,
                "业务员推荐方案删除", new Object[]{planIdList}, true);
    }

    /**
     * 业务员推荐方案校验
     */
    public static void queryProductNum(IRemoteResponse modelObserver, int ProductNum) {
        // The int is boxed to an Integer when placed in the Object[]. It travels as the single
        // argument under tag 709.
        hessianRequest(
                modelObserver, TAG_QUERY_PRODUCT_NUM, "业务员推荐方案校验", new Object[]{ProductNum}, true);
    }

    /**
     * 业务员推荐方案保存
     */
    public static void saveProductshelf(IRemoteResponse modelObserver, RecommendPlanBO planBO) {
        // The RecommendPlanBO is sent whole as the one argument under tag 710.
        hessianRequest(
                modelObserver, TAG_SAVE_PRODUCT_SHELF, "业务员推荐方案保存", new Object[]{planBO}, true);
    }

    /**
     * 历史建议书列表查询
     */
    public static void queryHistoryProposalList(IRemoteResponse modelObserver, Map<String, Object> map) {
        // The caller's map is the only argument, so any paging or filter keys must already be in
        // it.
        hessianRequest(
                modelObserver, TAG_QUERY_HISTORY_PROPOSAL_LIST, "历史建议书列表查询", new Object[]{map}, true);
    }

    /**
     * 建议书删除
     *
     * @param modelObserver
     * @param proposalIdList
     */
    public static void delProposalById(IRemoteResponse modelObserver, List<String> proposalIdList) {
        // All proposal ids go in one request as a single list argument.
        hessianRequest(
                modelObserver, TAG_DELETE_HISTORY_PROPOSAL_LIST, "建议书删除", new Object[]{proposalIdList}, true);
    }

    /**
     * 邮箱地址查询
     *
     * @param modelObserver
     */
    public static void queryProposalEmailAddress(IRemoteResponse modelObserver, String customerId) {
        // Only the customer id is sent. The address lookup happens on the server under tag 713.
        hessianRequest(
                modelObserver, TAG_QUERY_HISTORY_PROPOSAL_MAIL, "建议书邮箱地址查询", new Object[]{customerId}, true);
    }

    /**
     * 保险利益演示
     *
     * @param modelObserver
     */
    public static void queryBenefitoOverlay(IRemoteResponse modelObserver, List<PremiumComputeBO> params) {
        // Tag 714 with the PremiumComputeBO list as its one argument. queryBenefitoOverlayNew
        // sends the same argument layout under tag 7140.
        hessianRequest(
                modelObserver, TAG_QUERY_PROPOSAL_BENEFIT_SHOW, "产品利益演示", new Object[]{params}, true);
    }

    /**
     * 保险利益演示——新
     *
     * @param modelObserver
     */
    public static void queryBenefitoOverlayNew(IRemoteResponse modelObserver, List<PremiumComputeBO> params) {
        // The argument shape matches queryBenefitoOverlay, so switching between them changes only
        // the tag and the label.
        hessianRequest(modelObserver, TAG_QUERY_PROPOSAL_BENEFIT_SHOW_New,
                "利益演示单产品变更接口", new Object[]{params}, true);
    }

    /**
     * 查询发布版本
     *
     * @param modelObserver 观察者
     */
    public static void getLastVersionId(IRemoteResponse modelObserver, String type, String isIosApp, String isIosSevenOne) {
        // 请求服务器数据
        HessianRequestServe.hessianRequest(
                modelObserver, TAG_QUERY_RELEASE_VERSION, "版本校验",
                new Object[]{type, isIosApp, isIosSevenOne}, 4, true);
    }

    /**
     * 获取跨站winkToken
     */
    public static void getWinkToken(IRemoteResponse modelObserver, String agentId, String channelId) {
        // Like getLastVersionId, this calls HessianRequestServe directly with 4. The first slot is
        // the fixed string "134", followed by agentId and channelId, so the caller controls only
        // the last two.
        HessianRequestServe.hessianRequest(
                modelObserver, TAG_GET_WINK_TOKEN, "取得跨站winkToken",
                new Object[]{"134", agentId, channelId}, 4, true);
    }

    /**
     * 账户捆绑产品接口
     */
    public static void queryAccountProduct(IRemoteResponse modelObserver) {
        // No arguments are sent (null), so the server works out the result from the request alone.
        hessianRequest(
                modelObserver, TAG_QUERY_ACCOUNT, "获取账户捆绑产品接口", null, true);
    }

    /**
     * 豁免险保费计算
     */
    public static void queryExemptProduct(IRemoteResponse modelObserver, List<WaiberComputeBO> params) {
        // The WaiberComputeBO list goes as the single argument under tag 722.
        hessianRequest(
                modelObserver, TAG_COMPUTE_EXEMPT, "豁免险保费计算", new Object[]{params}, true);
    }

    /**
     * 投保校验接口
     *
     * @param modelObserver 观察者
     * @param pid           产品ID
     */
    public static void checkApplyRules(IRemoteResponse modelObserver, String pid, RuleApplyBO bo) {
        // The product id must come first and the RuleApplyBO second, because the server reads them
        // by position.
        hessianRequest(
                modelObserver, TAG_CHECK_APPLY_RULES, "投保校验接口", new Object[]{pid, bo}, true);
    }
}
