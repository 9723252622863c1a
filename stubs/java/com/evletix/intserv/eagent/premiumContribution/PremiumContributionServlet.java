package com.evletix.intserv.eagent.premiumContribution;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.eagent.bmodel.ResultBO;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the premium contribution service (保费贡献规保积分, 805), which nothing in the tree implements: only
 * queryPremiumContribution as the plan screen calls it, one map {payType, payYear, premium} a call. The contribution
 * (分级指数) = premium x the factor of stubs/data/contribution_rates.csv for the pay type (1 single, 2 yearly) and the
 * pay years in minYear..maxYear (no row: 0); a premium not yet computed ("null") counts 0. Answer: attributesMap
 * {premiumContribution: Double}.
 */
public class PremiumContributionServlet extends RemoteServlet {

	private static final long serialVersionUID = 1L;

	public ResultBO queryPremiumContribution(String applyId, String agentCode, String clientType, Map<String, String> map)
			throws Exception {
		double premium = number(map.get("premium"));
		double years = number(map.get("payYear"));
		double factor = 0;
		for (Map<String, String> row : StubData.rows("contribution_rates.csv")) {
			if (row.get("payType").equals(map.get("payType")) && years >= Double.parseDouble(row.get("minYear"))
					&& years <= Double.parseDouble(row.get("maxYear"))) {
				factor = Double.parseDouble(row.get("factor"));
			}
		}
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("premiumContribution", Math.round(premium * factor * 100) / 100.0);
		return StubData.fill(new ResultBO(), "attributesMap", attributes);
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}
}
