/*
 * Asks the server for product document resources. It builds one ResourceRequestBO per product id,
 * each holding a list of integer resource type codes, and sends the whole list as a single
 * argument. getProdcutCardResourcesListALL takes the ids from the caller and requests code 7 only
 * under tag 801. getAllCompletedProduct reads products from the local database through EIDBServe
 * and requests codes 1 to 7 under tag 802. Both return without any request when their id source is
 * empty.
 */
package com.ei.app.reqserve;

import com.caucho.asychttp.IRemoteResponse;
import com.evletix.intserv.eproposal.bmodel.resource.ResourceRequestBO;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.model.ProductResourceModel;
import com.ei.base.reqserve.TPHessianRequestServe;
import com.sys.util.ArraysUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description:请求服务器服务类
 * </p>
 */
public class ResourceRequestServe extends TPHessianRequestServe {
    /**
     *产品资源信息集合
     */
    public final static int getProdcutCardResourcesListTag = 801;
    /**
     * 获取本地所有已经配置的产品资源
     */
    public final static int getAllCompletedProductTag = 802;

    /**
     * 请求服务器获取产品信息集合
     * @param modelObserver 观察者
     * @param productIdList  产品id集合
     */
    public static void getProdcutCardResourcesListALL(
            IRemoteResponse modelObserver, List<String> productIdList) {
        // Delegates with isShowProBar set to true.
        getProdcutCardResourcesListALL(modelObserver, productIdList, true);
    }

    /**
     * 请求服务器获取产品信息集合
     * @param modelObserver 观察者
     * @param productIdList  产品id集合
     */
    public static void getProdcutCardResourcesListALL(
            IRemoteResponse modelObserver, List<String> productIdList,
            boolean isShowProBar) {

        // With an empty id list no request is made, so the observer gets no callback at all.
        if (ArraysUtils.isEmpty(productIdList)) {
            return;
        }

        List<ResourceRequestBO> resoucesRequestList = new ArrayList<ResourceRequestBO>();

        for (String str : productIdList) {
            ResourceRequestBO resourceBo = new ResourceRequestBO();

            // Each product gets its own new type list holding only code 7. For ids ["a","b"], that
            // gives two BOs, each with [7].
            List<Integer> resoucesTypeList = new ArrayList<Integer>();
            resoucesTypeList.add(7);

            resourceBo.setResoucesTypeList(resoucesTypeList);
            resourceBo.setProductId(str);

            resoucesRequestList.add(resourceBo);
        }

        // All BOs travel in one request as a single list argument, not one request per product.
        Object[] reqParams = new Object[1];
        reqParams[0] = resoucesRequestList;

        // 请求服务器数据
        hessianRequest(
                modelObserver, getProdcutCardResourcesListTag, "产品文档资源信息查询", reqParams,
                isShowProBar);
    }

    /**
     * 获取本地所有已经配置的产品资源
     * @param modelObserver 观察者
     */
    public static void getAllCompletedProduct(IRemoteResponse modelObserver) {
        // Ids come from the local database, not from the caller.
        List<ProductResourceModel> productList = EIDBServe.queryAllCompletedProduct();

        // If no locally completed products exist, the method returns before contacting the server
        // and the observer gets no callback.
        if (ArraysUtils.isEmpty(productList)) {
            return;
        }

        List<String> productIdList = new ArrayList<String>();

        for (ProductResourceModel model : productList) {
            productIdList.add(model.getProductId());
        }

        List<ResourceRequestBO> resoucesRequestList = new ArrayList<ResourceRequestBO>();

        for (String str : productIdList) {
            ResourceRequestBO resourceBo = new ResourceRequestBO();

            // Codes 1 to 7 are requested for every product. With three stored products, the
            // request holds three BOs, each with [1,2,3,4,5,6,7].
            List<Integer> resoucesTypeList = new ArrayList<Integer>();
            resoucesTypeList.add(1);
            resoucesTypeList.add(2);
            resoucesTypeList.add(3);
            resoucesTypeList.add(4);
            resoucesTypeList.add(5);
            resoucesTypeList.add(6);
            resoucesTypeList.add(7);

            resourceBo.setResoucesTypeList(resoucesTypeList);
            resourceBo.setProductId(str);

            resoucesRequestList.add(resourceBo);
        }

        Object[] reqParams = new Object[1];
        reqParams[0] = resoucesRequestList;

        // 请求服务器数据
        hessianRequest(modelObserver, getAllCompletedProductTag, "产品文档资源信息查询", reqParams, true);
    }
}
