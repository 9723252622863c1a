package com.bratetra.da.service.policy.service.acceptcumtomer;

import com.bratetra.da.service.policy.bean.BasicVO;

/**
 * 受理客户相关保单查询接口
 */
public interface IAcceptCustomerService {

    /**
     * 根据客户查询保单信息
     *
     * @return 保单详情
     */
    public BasicVO queryPolicyByCustomer(String customerId, final String policyNo);

}
