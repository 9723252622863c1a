package com.evletix.intserv.eagent.policy;

import com.evletix.intserv.eagent.bmodel.ListBO;
import com.evletix.intserv.eagent.bmodel.ResultBO;

import java.util.Date;
import java.util.Map;

/**
 * 绩优服务中保单信息查询接口.<br>
 */
public interface Policy {

	/**
	 * 获取客户保单列表查询.<br>
	 * 
	 * @param agentCode
	 *            作业人员代码
	 * @param queryId
	 *            客户识别号
	 * @param queryChannel
	 *            主动查询类型
	 * @return 查询结果:客户保单列表查询
	 */
	ListBO getCifPolicyInfo(String cifNo, String agentCode, String queryId, String queryChannel);

	/**
	 * 获取SXC保单列表查询.<br>
	 * 
	 * @param agentCode
	 *            作业人员代码
	 * @param startRowPsn
	 *            起始行
	 * @param endRowPsn
	 *            结束行
	 * @param queryMap
	 *            查询条件
	 * @return 查询结果:SXC保单列表
	 */
	ListBO getSxcPolicyList(String agentCode, String startRowPsn, String endRowPsn, Map queryMap);

	/**
	 * 获取团队、个代、个客保单列表导出查询.<br>
	 * 
	 * @param agentCode
	 *            作业人员代码
	 * @param startRowPsn
	 *            起始行
	 * @param endRowPsn
	 *            结束行
	 * @return 查询结果:团队、个代、个客保单列表导出查询
	 */
	ListBO getPoliciesForExport(String agentCode, String startRowPsn, String endRowPsn);
	
	/** 
	* @Title: undischargedLoanQuery 
	* @Description: 未清偿本息查询
	*/ 
	public ResultBO undischargedLoanQuery(String identifyType,String identifyNo,String service_officer,
			String query_indicator,Date query_date);
	
	
	/** 
	* @Title: checkPolicyloan 
	* @Description: 可贷额度查询
	*/ 
	public ResultBO checkPolicyloan(String identifyType,String identifyNo,String service_officer,
			String query_indicator,Date query_date);
	

}
