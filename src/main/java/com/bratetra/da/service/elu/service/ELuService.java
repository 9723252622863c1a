/*
 * Declares three queries, for policies, transaction items and problem cases, each taking a map of
 * named parameters and returning a ListBO.
 */
package com.bratetra.da.service.elu.service;

import com.bratetra.da.service.elu.bean.ListBO;

import java.util.Map;

public interface ELuService {

    		public ListBO queryPolicyList(Map<String, Object> params) ;
    		
    		//查询交易事项
    		public ListBO queryTrancePolicyList(Map<String, Object> params); 
    		//查询问题件
    		public ListBO queryProblemList(Map<String, Object> params) ;
    		
    		
}
