package com.bratetra.da.service.policy.service.customerpolicy;

import com.bratetra.da.service.policy.bean.ListVO;

import java.util.List;

/**
 * 客户相关保单服务接口
 */
public interface ICustomerPolicyService {

    /**
     * 根据客户id查询该客户的保单
     *
     * @return 保单列表
     */
    public ListVO queryPolicyListByCustomers(final String operation, final List<String> customerIds, final int pageIndex, final int pageSize, final int type, String orderBy);

    /**
     * 查询孤儿单（未绑定的保单信息）
     *
     * @return 保单列表
     */
    public ListVO queryOrphanPolicy(final String operation, List<String> policyNos, final int pageIndex, final int pageSize);

}
