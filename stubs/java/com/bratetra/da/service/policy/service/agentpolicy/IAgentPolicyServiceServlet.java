package com.bratetra.da.service.policy.service.agentpolicy;

import com.bratetra.da.service.policy.bean.agentpolicy.PolicyVO;
import com.bratetra.da.service.policy.service.PolicyRecords;
import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.eagent.bmodel.ErrorBO;
import com.evletix.intserv.eagent.bmodel.ListBO;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the agent policy service (IAgentPolicyService), which nothing in the tree implements: only
 * queryAgentPolicy (保单列表获取). Rule: the policies of stubs/data/policies.csv whose agentId is the map's "agentid",
 * and, when "isNeedServicePolicy" is Y, those whose serviceId is; then the page pageIndex (from 1) of pageSize rows.
 * It does not declare IAgentPolicyService: the interface returns ListVO, an empty class, while the app reads the
 * answer as eagent ListBO (remote_request_setting.xml, HistoricalProposalHomeFragment), so the method keeps the
 * interface's name and parameters and returns what the app reads.
 */
public class IAgentPolicyServiceServlet extends RemoteServlet {

	private static final long serialVersionUID = 1L;

	public ListBO queryAgentPolicy(Map map, int pageIndex, int pageSize) throws Exception {
		String agent = String.valueOf(map.get("agentid"));
		boolean service = "Y".equals(map.get("isNeedServicePolicy"));
		List<PolicyVO> found = new ArrayList<PolicyVO>();
		for (Map<String, String> row : StubData.rows("policies.csv")) {
			if (agent.equals(row.get("agentId")) || service && agent.equals(row.get("serviceId"))) {
				found.add(StubData.bean(row, PolicyVO.class));
			}
		}
		ListBO list = new ListBO();
		StubData.set(list, "objList", PolicyRecords.page(found, pageIndex, pageSize));
		return StubData.set(list, "error", new ErrorBO("0", "查询成功!", "查询成功!"));
	}
}
