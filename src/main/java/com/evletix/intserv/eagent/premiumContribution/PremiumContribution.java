package com.evletix.intserv.eagent.premiumContribution;

import com.evletix.intserv.eagent.bmodel.ResultBO;

import java.util.Map;

/**
 * 绩优服务中保费贡献度统计接口.<br>
 */
public interface PremiumContribution {

	/**
	 * 保费贡献度统计查询.<br>
	 * 
	 * @param agentCode
	 *            作业人员代码
	 * @param startDate
	 *            开始日期
	 * @param endDate
	 *            结束日期
	 * @param map
	 *            查询条件
	 * @return 保费贡献度统计查询
	 */
	ResultBO queryPremiumContribution(String agentCode, String startDate, String endDate, Map map);

	/**
	 * VIP等级信息查询.<br>
	 * 
	 * @param agentCode
	 *            作业人员代码
	 * @param startDate
	 *            开始日期
	 * @param endDate
	 *            结束日期
	 * @param customerId
	 *            客户识别号
	 * @return VIP等级信息查询.<br>
	 */
	ResultBO queryVipLevelByCustomerId(String agentCode, String startDate, String endDate, String customerId);

	/**
	 * VIP等级信息查询.<br>
	 * 
	 * @param agentCode
	 *            作业人员代码
	 * @param startDate
	 *            开始日期
	 * @param endDate
	 *            结束日期
	 * @return VIP等级信息查询.<br>
	 */
	ResultBO queryVipLevel(String agentCode, String startDate, String endDate, Double highSurrender);

	/**
	 * 保费贡献度——按险种统计信息查询.<br>
	 * 
	 * @param agentCode
	 *            作业人员代码
	 * @param startDate
	 *            开始日期
	 * @param endDate
	 *            结束日期
	 * @param map
	 *            查询条件
	 * @return 按险种统计信息查询.<br>
	 */
	ResultBO queryPremiumContributionByProduct(String agentCode, String startDate, String endDate, Map map);

	/**
	 * 保费贡献度——按险种统计信息查询.<br>
	 * 
	 * @param agentCode
	 *            作业人员代码
	 * @param startDate
	 *            开始日期
	 * @param endDate
	 *            结束日期
	 * @param personId
	 *            客户识别号
	 * @return 按险种统计信息查询.<br>
	 */
	ResultBO queryPremiumContributionByPersonId(String agentCode, String startDate, String endDate, String personId);

}
