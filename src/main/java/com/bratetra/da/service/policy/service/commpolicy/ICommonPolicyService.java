package com.bratetra.da.service.policy.service.commpolicy;

import com.bratetra.da.service.policy.bean.BasicVO;

/**
 * 查询常规保单业务接口
 */
public interface ICommonPolicyService {

    /**
     * 查询常规保单详细信息接口
     *
     * @return 保单详情
     */
    public BasicVO queryPolicyDetail(final String policyNo);

}
