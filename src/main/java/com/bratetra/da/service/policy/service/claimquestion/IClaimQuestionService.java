package com.bratetra.da.service.policy.service.claimquestion;

import com.bratetra.da.service.policy.bean.ListVO;

import java.util.List;

/**
 * 理赔问清楚业务接口
 */
public interface IClaimQuestionService {

    /**
     * 理赔问清楚数据
     */
    public ListVO queryClaimQuestion(final List<String> policyCodes);

}
