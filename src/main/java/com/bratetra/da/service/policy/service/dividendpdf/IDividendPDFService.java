package com.bratetra.da.service.policy.service.dividendpdf;

import com.bratetra.da.service.policy.bean.BasicVO;

/**
 * 分红保单分类信息接口
 */
public interface IDividendPDFService {

    /**
     * 查询分红保单分类信息
     *
     * @return 保单详情
     */
    public BasicVO queryDividendPDFMessage(final String policyNo, String dividendMethod);

}
