package com.bratetra.da.service.policy.service;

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
}
