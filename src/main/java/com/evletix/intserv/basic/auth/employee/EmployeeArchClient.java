/*
 * Static client for the employee lookups with one routing rule. When Plant.isLocalSso() is true it
 * calls EmployeeArchBean directly in this JVM. Otherwise it calls a remote EmployeeArch proxy
 * built for the "SSO" service. Both paths take the same arguments and return their result
 * unchanged.
 */
package com.evletix.intserv.basic.auth.employee;

import com.evletix.intserv.basic.remote.RemoteFactory;
import com.evletix.intserv.basic.runtime.plant.Plant;

/**
 * EmployeeArch 客户端：SSO在本地时直接调用，否则远程调用
 */
public class EmployeeArchClient {

    public static ISBankEmployee getBankEmployee(String userId, String bankCode, String teller, String ip) throws Exception {
        ISBankEmployee ret = null;
        // SSO模块部署在当前服务器中
        if (Plant.isLocalSso()) {
            ret = EmployeeArchBean.getBankEmployee(userId, bankCode, teller, ip);
        } else {
            // A new proxy is built for each remote call.
            EmployeeArch arch = createArch();
            ret = arch.getBankEmployee(userId, bankCode, teller, ip);
        }
        return ret;
    }

    public static ISBankAgent getAgentInfo(String agentId) throws Exception {
        ISBankAgent ret = null;
        if (Plant.isLocalSso()) {
            ret = EmployeeArchBean.getAgentInfo(agentId);
        } else {
            EmployeeArch arch = createArch();
            ret = arch.getAgentInfo(agentId);
        }
        return ret;
    }

    public static String getTeller(String bankCode, String empCode) throws Exception {
        String ret = null;
        if (Plant.isLocalSso()) {
            ret = EmployeeArchBean.getTeller(bankCode, empCode);
        } else {
            EmployeeArch arch = createArch();
            // empCode is passed in the position the interface names agentId.
            ret = arch.getTeller(bankCode, empCode);
        }
        return ret;
    }

    public static ISAgentAgent getAgent(String userId) throws Exception {
        ISAgentAgent ret = null;
        if (Plant.isLocalSso()) {
            ret = EmployeeArchBean.getAgent(userId);
        } else {
            EmployeeArch arch = createArch();
            ret = arch.getAgent(userId);
        }
        return ret;
    }

    private static EmployeeArch createArch() throws Exception {
        // Builds a proxy for the "SSO" service bound to the EmployeeArchServlet endpoint name;
        // nothing is cached between calls.
        RemoteFactory factory = new RemoteFactory("SSO");
        EmployeeArch arch = (EmployeeArch) factory.create(EmployeeArch.class, "com.evletix.intserv.basic.auth.employee.EmployeeArchServlet");
        return arch;
    }
}
