package com.bratetra.da.service.policy.service.product;

import com.bratetra.da.service.base.ListVO;

import java.util.List;

/**
 * Returns com.bratetra.da.service.base.ListVO, not the policy.bean ListVO that the sibling services
 * use.
 */
public interface IAccAnalysPolProdService {

    /**
     * 通过保险合同查询绑定产品
     *
     * @param policyNos
     *            保单号
     * @param dataSource 数据来源
     * @return 保单的产品信息
     */
    public ListVO queryPolicyProductInfo(final List<String> policyNos, final  String dataSource);

}
