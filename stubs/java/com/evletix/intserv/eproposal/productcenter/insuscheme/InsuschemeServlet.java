package com.evletix.intserv.eproposal.productcenter.insuscheme;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.InsuranceMixBO;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.util.List;

/**
 * Stand-in for the insurance scheme service, which nothing in the tree implements: only queryInsuschemeList
 * (704 险种搭配 / 根据主险获取附加搭配), the main/additional pairs of stubs/data/insurance_mix.csv, those of the given
 * main products when a list comes.
 */
public class InsuschemeServlet extends RemoteServlet {

	private static final long serialVersionUID = 1L;

	public ListBO queryInsuschemeList(String applyId, String agentCode, String clientType, List<String> mainProductIds) throws Exception {
		return StubData.list(StubData.beans("insurance_mix.csv", InsuranceMixBO.class, "mainProductId", mainProductIds));
	}
}
