package com.evletix.intserv.eagent.fourAccount;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.basic.runtime.db.DBUtilExt;
import com.evletix.intserv.eproposal.bmodel.account.AccAnalyseBO;
import com.evletix.intserv.eproposal.bmodel.account.InsurancePolicyBO;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;

/**
 * Stand-in for the four-account service (FourAccount), which nothing in the tree implements: 账户分析判断 (750) and
 * 账户分析 (305), on the agent's customers (CallonServlet's) and their policies kept in stub_policy
 * (stubs/sql/fouraccount.sql). Rules: 750 answers accountFlag "1" when the customer's policies have been sorted
 * (kept in stub_policy_sorted, with or without policies), else "0" (the app then offers the companion app to sort
 * them). 305, for an account code (every account when empty), a share in percent, a yearly family income in yuan,
 * the family's customer ids and the customer's own id: the policies of those customers in that account; premiumCount,
 * the sum of their yearly premiums; accountAmount = income × share / 100; accountGap = accountAmount − premiumCount;
 * productCount, the number of policies. A missing share or income counts as 0.
 */
public class FourAccountServlet extends RemoteServlet {

	private static final long serialVersionUID = 1L;

	private static final String POLICY = "select product_name, product_type_name, holder_name, insured_name, amount, premuim,"
			+ " accept_date, charge_period, charge_year from stub_policy where agent_code = ? and precust_id = ?";

	public void init() throws ServletException {
		super.init();
		StubData.init("fouraccount.sql");
	}

	public HashMap<String, String> queryPolicyAnalysis(String applyId, String agentCode, String clientType, String customerId)
			throws Exception {
		HashMap<String, String> answer = new HashMap<String, String>();
		answer.put("accountFlag", DBUtilExt.query("select precust_id from stub_policy_sorted where agent_code = ? and precust_id = ?",
				new Object[] { agentCode, customerId }).isEmpty() ? "0" : "1");
		return answer;
	}

	public AccAnalyseBO queryAccAnalyse(String applyId, String agentCode, String clientType, String accountKey, Double proportion,
			Double avgIncome, List<String> itemList, String userId) throws Exception {
		Set<String> customers = new LinkedHashSet<String>();
		customers.add(userId);
		if (itemList != null) customers.addAll(itemList);
		boolean all = accountKey == null || accountKey.length() == 0;
		List<InsurancePolicyBO> policies = new ArrayList<InsurancePolicyBO>();
		double premiums = 0;
		for (String id : customers) {
			for (Object row : DBUtilExt.query(POLICY + (all ? "" : " and account_code = ?") + " order by policy_id",
					all ? new Object[] { agentCode, id } : new Object[] { agentCode, id, accountKey })) {
				InsurancePolicyBO policy = policy((Map) row);
				premiums += policy.getPremuim();
				policies.add(policy);
			}
		}
		double amount = (avgIncome == null ? 0 : avgIncome) * (proportion == null ? 0 : proportion) / 100;
		AccAnalyseBO bo = new AccAnalyseBO();
		bo.setAccountAmount(amount);
		bo.setPremiumCount(premiums);
		bo.setAccountGap(amount - premiums);
		bo.setProductCount(policies.size());
		bo.setPolicyList((List) policies);
		return bo;
	}

	/** a stub_policy row (columns named as the BO's fields) as the policy the app shows */
	private static InsurancePolicyBO policy(Map row) throws Exception {
		InsurancePolicyBO bo = new InsurancePolicyBO();
		for (Object o : row.entrySet()) {
			Map.Entry cell = (Map.Entry) o;
			Object value = cell.getValue() instanceof Date ? new Date(((Date) cell.getValue()).getTime()) : cell.getValue();
			StubData.set(bo, (String) cell.getKey(), value);
		}
		return bo;
	}
}
