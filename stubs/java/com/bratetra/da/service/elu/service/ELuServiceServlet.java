package com.bratetra.da.service.elu.service;

import com.bratetra.da.service.elu.bean.ListBO;
import com.bratetra.da.service.elu.bean.policy.PolicyBO;
import com.bratetra.da.service.elu.bean.problem.ProblemBO;
import com.bratetra.da.service.elu.bean.trancepolicy.TrancePolicyBO;
import com.bratetra.da.service.policy.service.PolicyRecords;
import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the application (投保单) service (ELuService), which nothing in the tree implements, on
 * stubs/data/applications.csv, application_products.csv and application_problems.csv:
 * queryPolicyList (投保单列表获取) the applications whose ownerId is the map's "ownerId";
 * queryTrancePolicyList (投保单险种信息) the products of the owner's application "sendNo";
 * queryProblemList (查询问题件详情) the problem items (问题件) of the owner's application "appNo".
 * Rule: an application's countSum is the number of its problem items, and its state is 问题件 when it has any, else 正常.
 * Each answer is the page pageIndex (from 1) of pageSize rows.
 */
public class ELuServiceServlet extends RemoteServlet implements ELuService {

	private static final long serialVersionUID = 1L;

	public ListBO queryPolicyList(Map<String, Object> params) {
		try {
			List<PolicyBO> found = new ArrayList<PolicyBO>();
			for (Map<String, String> row : StubData.rows("applications.csv")) {
				if (!String.valueOf(params.get("ownerId")).equals(row.remove("ownerId"))) continue;
				PolicyBO application = StubData.bean(row, PolicyBO.class);
				int problems = PolicyRecords.of("application_problems.csv", ProblemBO.class, "appNo", application.getSendCode()).size();
				application.setCountSum(String.valueOf(problems));
				application.setState(problems > 0 ? "问题件" : "正常");
				found.add(application);
			}
			return answer(found, params);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public ListBO queryTrancePolicyList(Map<String, Object> params) {
		return owned(params, "sendNo", "application_products.csv", TrancePolicyBO.class);
	}

	public ListBO queryProblemList(Map<String, Object> params) {
		return owned(params, "appNo", "application_problems.csv", ProblemBO.class);
	}

	/** the rows of file for the application the map names under key, when it is the owner's; none otherwise */
	private <T> ListBO owned(Map<String, Object> params, String key, String file, Class<T> type) {
		try {
			String sendCode = String.valueOf(params.get(key));
			boolean owner = false;
			for (Map<String, String> row : StubData.rows("applications.csv")) {
				owner |= sendCode.equals(row.get("sendCode")) && String.valueOf(params.get("ownerId")).equals(row.get("ownerId"));
			}
			return answer(owner ? PolicyRecords.of(file, type, key, sendCode) : new ArrayList<T>(), params);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static ListBO answer(List list, Map<String, Object> params) throws Exception {
		return StubData.set(new ListBO(), "objList", PolicyRecords.page(list, params.get("pageIndex"), params.get("pageSize")));
	}
}
