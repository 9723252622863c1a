package com.bratetra.da.service.policy.service.agentpolicy;

import com.bratetra.da.service.policy.bean.BasicVO;
import com.bratetra.da.service.policy.bean.ListVO;

import java.util.Date;
import java.util.Map;

/**
 * 获取个代保单服务接口
 */
public interface IAgentPolicyService {

    /**
     * 根据代理人查询有效保单信息列表
     *
     * @return 个代保单列表
     */
    public ListVO queryAgentPolicy(final Map map, final int pageIndex, final int pageSize);
    
    /**
     * 查询贷款契约成功时间
     *
     * @return 贷款契约成功时间
     */
    public BasicVO queryLoan(String policyCode, Date modifyTime);

}
