package com.evletix.intserv.eproposal.productcenter.productshelf;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductInfoBO;
import com.evletix.intserv.eproposal.productcenter.StubData;

/**
 * Stand-in for the product shelf service (Productshelf), which nothing in the tree implements: only
 * queryProductInfoList (702), the products of stubs/data/products.csv, the same for every agent.
 */
public class ProductshelfServlet extends RemoteServlet {

	private static final long serialVersionUID = 1L;

	public ListBO queryProductInfoList(String applyId, String agentCode, String clientType) throws Exception {
		return StubData.list(StubData.beans("products.csv", ProductInfoBO.class, "productId", null));
	}
}
