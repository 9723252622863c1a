package com.evletix.intserv.eproposal.productcenter.account;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.basic.runtime.db.DBUtilExt;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.account.StandardPoorsBO;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;

/**
 * Stand-in for the account service (Account), which nothing in the tree implements: 家庭收入 (303) and 标准普尔比例
 * (304). 303 answers, for each customer id asked in that order, the yearly family income kept with the agent's
 * customer (stub_precustomer of stubs/sql/callon.sql, CallonServlet's table; 0 for an unknown id) as familyIncome,
 * and as familyIncomeMax, the top of the app's income scale, twice that income but at least 200000. 304 answers the
 * four Standard &amp; Poor's accounts (code, name, share in percent, description) of stubs/data/standard_poors.csv
 * in code order.
 */
public class AccountServlet extends RemoteServlet {

	private static final long serialVersionUID = 1L;

	public void init() throws ServletException {
		super.init();
		StubData.init("callon.sql");
	}

	public ListBO queryFamilyIncome(String applyId, String agentCode, String clientType, List<String> precustIds) throws Exception {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String id : precustIds) {
			Map row = DBUtilExt.querySingle("select family_income from stub_precustomer where agent_code = ? and precust_id = ?",
					new Object[] { agentCode, id });
			double income = row == null || row.get("familyIncome") == null ? 0 : ((Number) row.get("familyIncome")).doubleValue();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("precustId", id);
			map.put("familyIncome", income);
			map.put("familyIncomeMax", Math.max(2 * income, 200000d));
			list.add(map);
		}
		return StubData.list(list);
	}

	public ListBO queryStandardPoorsList(String applyId, String agentCode, String clientType) throws Exception {
		return StubData.list(StubData.beans("standard_poors.csv", StandardPoorsBO.class, "accountId", null));
	}
}
