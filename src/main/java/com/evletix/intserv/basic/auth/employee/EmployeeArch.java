package com.evletix.intserv.basic.auth.employee;

import com.evletix.intserv.basic.util.exception.AppException;

/**
 * EmployeeAPI接口
 */
public interface EmployeeArch {
    /**
     * 根据userId，bankCode，teller，ip，查询出EmployeeAPI bankEmployee对象
     * @param userId
     * @param bankCode
     * @param teller
     * @param ip
     * @throws AppException
     */
    public ISBankEmployee getBankEmployee(String userId, String bankCode, String teller, String ip) throws AppException;

    /**
     * 根据agentId获取经纪人信息
     * @param agentId
     * @throws AppException
     */
    public ISBankAgent getAgentInfo(String agentId) throws AppException;

    /**
     * 根据bankCode，empCode，获取该员工的teller
     * @param bankCode
     * @param agentId
     * @throws AppException
     */
    public String getTeller(String bankCode, String agentId) throws AppException;

    /**
     * 根据userId获取经纪人详细信息
     * @param userId
     * @throws AppException
     */
    public ISAgentAgent getAgent(String userId) throws AppException;

}
