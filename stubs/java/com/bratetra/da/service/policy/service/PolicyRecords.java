package com.bratetra.da.service.policy.service;

import com.evletix.intserv.basic.runtime.db.DBUtilExt;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalHistoryBO;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The back office's records that the policy stand-ins (IAgentPolicyServiceServlet, ICommonPolicyServiceServlet,
 * ELuServiceServlet, PolicyServlet) answer from: policies, applications (投保单) and their parts, one CSV file each in
 * stubs/data, whose first column names the policy or application the row belongs to. A policy is joined to its
 * application by sendCode, and a proposal to both by the numbers its history row carries (policyNo = the
 * policy's policyCode, policyCode = the application's sendCode).
 */
public class PolicyRecords {

	/** the objects of the file's rows whose column key is id; the key column is the record's, not the object's */
	public static <T> List<T> of(String file, Class<T> type, String key, String id) throws Exception {
		List<T> list = new ArrayList<T>();
		for (Map<String, String> row : StubData.rows(file)) {
			if (id.equals(row.remove(key))) list.add(StubData.bean(row, type));
		}
		return list;
	}

	/** the first object of of(...), or null */
	public static <T> T one(String file, Class<T> type, String key, String id) throws Exception {
		List<T> list = of(file, type, key, id);
		return list.isEmpty() ? null : list.get(0);
	}

	/** page pageIndex (from 1) of pageSize items of the list */
	public static <T> List<T> page(List<T> list, Object pageIndex, Object pageSize) {
		int size = Integer.parseInt(String.valueOf(pageSize));
		int from = Math.min(list.size(), (Integer.parseInt(String.valueOf(pageIndex)) - 1) * size);
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
	}

	/**
	 * The back office's side of a history row (711) of the agent (agentCode): the application (投保单) made from the
	 * proposal is the agent's application of applications.csv with the proposal's holder and insured (their customer
	 * ids) having the most of its products (application_products.csv) named in the proposal's productName; its
	 * sendCode becomes the row's policyCode, the policy issued on it (policies.csv, same sendCode) gives policyNo, and
	 * compareValue is the percentage of the application's products the proposal names (0 without an application).
	 */
	public static ProposalHistoryBO link(ProposalHistoryBO h, String agentCode) throws Exception {
		Object owner = DBUtilExt.querySingle("select agent_id from t_agent where agent_code = ?", new Object[] { agentCode }).get("agentId");
		double best = 0;
		h.setCompareValue(0.0);
		for (Map<String, String> app : StubData.rows("applications.csv")) {
			if (!String.valueOf(owner).equals(app.get("ownerId")) || !app.get("holderId").equals(h.getHolderId())
					|| !app.get("insuredId").equals(h.getInsuredId())) continue;
			List<Map<String, String>> products = new ArrayList<Map<String, String>>();
			int named = 0;
			for (Map<String, String> p : StubData.rows("application_products.csv")) {
				if (!p.get("sendNo").equals(app.get("sendCode"))) continue;
				products.add(p);
				if (h.getProductName() != null && h.getProductName().contains(p.get("productName"))) named++;
			}
			double match = products.isEmpty() ? 0 : 100.0 * named / products.size();
			if (match <= best) continue;
			best = match;
			h.setCompareValue(match);
			h.setPolicyCode(app.get("sendCode"));
			h.setPolicyNo(null);
			for (Map<String, String> policy : StubData.rows("policies.csv")) {
				if (policy.get("sendCode").equals(app.get("sendCode"))) h.setPolicyNo(policy.get("policyCode"));
			}
		}
		return h;
	}
}
