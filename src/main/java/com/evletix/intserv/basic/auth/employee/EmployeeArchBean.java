/*
 * Server-side lookups of bank tellers and agents, done with plain SQL through DBUtilExt. Each
 * public method runs its query and reads the row under camel-case keys, such as empId for emp_id,
 * into a serializable result. Any failure is wrapped in an AppException that carries the
 * underlying message. Single-row lookups return null when nothing matches, while getAgentInfo
 * groups its rows into maps through the private group helper.
 */
package com.evletix.intserv.basic.auth.employee;

import com.evletix.intserv.basic.runtime.db.DBUtilExt;
import com.evletix.intserv.basic.util.Tools;
import com.evletix.intserv.basic.util.exception.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 员工、代理人、银行柜员信息
 */
public class EmployeeArchBean {

	/**
	 * 根据网点和柜员号取得柜员; 没有则返回null
	 */
	public static ISBankEmployee getBankEmployee(String userId, String bankCode, String teller, String ip) throws AppException {
		try {
			Map map = DBUtilExt.querySingle("select emp_id,real_name from t_bank_employee where bank_code = ? and internal_code = ?",
					new Object[]{bankCode, teller});
			// Both a null map and an empty map count as no match.
			if (map == null || map.size() == 0) {
				return null;
			}
			ISBankEmployee emp = new ISBankEmployee();
			emp.setEmpId(Tools.toString(map.get("empId")));
			emp.setRealName(Tools.toString(map.get("realName")));
			emp.setBankCode(bankCode);
			emp.setTeller(teller);
			return emp;
		} catch (Exception e) {
			throw new AppException(1002, "get bank employee failed: " + e.getMessage());
		}
	}

	/**
	 * 代理人所辖网点: bankCodeMap 银行->[{bankCode,bankName}], tellerMap 网点->[{internalCode}]
	 */
	public static ISBankAgent getAgentInfo(String agentId) throws AppException {
		try {
			// Banks are sorted by bank_code and tellers by internal_code, and group keeps that
			// order inside each list.
			List banks = DBUtilExt.query("select b.parent_code,b.bank_code,b.bank_name from t_agent_bank a, t_bank b"
					+ " where a.bank_code = b.bank_code and a.agent_id = ? order by b.bank_code", agentId);
			List tellers = DBUtilExt.query("select e.bank_code,e.internal_code from t_agent_bank a, t_bank_employee e"
					+ " where a.bank_code = e.bank_code and a.agent_id = ? order by e.internal_code", agentId);
			ISBankAgent agent = new ISBankAgent();
			// For rows {parentCode:P1,bankCode:B1} and {parentCode:P1,bankCode:B2}, bankCodeMap
			// becomes P1 -> [row B1, row B2]. Teller rows are grouped by their bankCode the same
			// way.
			agent.setBankCodeMap(group(banks, "parentCode"));
			agent.setTellerMap(group(tellers, "bankCode"));
			return agent;
		} catch (Exception e) {
			throw new AppException(1002, "get agent info failed: " + e.getMessage());
		}
	}

	private static Map group(List rows, String key) {
		Map map = new HashMap();
		for (int i = 0; i < rows.size(); i++) {
			Map row = (Map) rows.get(i);
			// The key goes through Tools.toString, so rows are grouped under its string form.
			String k = Tools.toString(row.get(key));
			// The first row for a key creates its list, and later rows with that key are appended,
			// so duplicate rows are kept.
			List list = (List) map.get(k);
			if (list == null) {
				list = new ArrayList();
				map.put(k, list);
			}
			list.add(row);
		}
		return map;
	}

	/**
	 * 员工在网点的柜员号; 没有则返回null
	 */
	public static String getTeller(String bankCode, String empCode) throws AppException {
		try {
			Map map = DBUtilExt.querySingle("select internal_code from t_bank_employee where bank_code = ? and emp_id = ?",
					new Object[]{bankCode, empCode});
			// Returns internal_code from the row querySingle yields; a null or empty result gives
			// null.
			return (map != null && map.size() > 0) ? Tools.toString(map.get("internalCode")) : null;
		} catch (Exception e) {
			throw new AppException(1002, "get teller failed: " + e.getMessage());
		}
	}

	/**
	 * 登录用户(is_ac_user.raw_staff_id = t_agent.agent_id)的代理人信息; 没有则返回null
	 */
	public static ISAgentAgent getAgent(String userId) throws AppException {
		try {
			// Joins the login account to its agent through is_ac_user.raw_staff_id, and copies
			// only agent_code and organ_id.
			Map map = DBUtilExt.querySingle("select a.agent_code,a.organ_id from t_agent a, is_ac_user u"
					+ " where a.agent_id = u.raw_staff_id and u.user_id = ?", userId);
			if (map == null || map.size() == 0) {
				return null;
			}
			ISAgentAgent agent = new ISAgentAgent();
			agent.setAgentCode(Tools.toString(map.get("agentCode")));
			agent.setOrganId(Tools.toString(map.get("organId")));
			return agent;
		} catch (Exception e) {
			throw new AppException(1002, "get agent failed: " + e.getMessage());
		}
	}
}
