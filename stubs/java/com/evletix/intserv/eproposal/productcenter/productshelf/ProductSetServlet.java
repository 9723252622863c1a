package com.evletix.intserv.eproposal.productcenter.productshelf;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.basic.runtime.db.DBUtilExt;
import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.install.ProductSetBO;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;

/**
 * Stand-in for the agent's product settings service (ProductSet), which nothing in the tree implements. Kept per
 * agent in stub_product_set and stub_product_account (stubs/sql/productshelf.sql):
 * queryProductSetList (701) answers the agent's saved choice per request type (1 personal shelf, 2 account), type 1
 * in the order of stubs/data/products.csv (the shelf's order, saved or not);
 * a request type the agent never saved is the whole sales range, every product of stubs/data/products.csv, for
 * type 1 and nothing for type 2. saveProductSetInfo (703) replaces the agent's choice of the request types it
 * carries; saveProductSetUp (751) replaces the agent's recommended products of one account code, which
 * ProductshelfServlet's 702 then gives in each product's accountId.
 */
public class ProductSetServlet extends RemoteServlet {

	private static final long serialVersionUID = 1L;

	public void init() throws ServletException {
		super.init();
		StubData.init("productshelf.sql");
	}

	public ListBO queryProductSetList(String applyId, String agentCode, String clientType) throws Exception {
		List<ProductSetBO> list = new ArrayList<ProductSetBO>();
		List rows = DBUtilExt.query("select request_type, product_id from stub_product_set where agent_code = ?"
				+ " order by request_type, product_id", agentCode);
		Set<String> personal = new HashSet<String>();
		List<ProductSetBO> others = new ArrayList<ProductSetBO>();
		for (Object o : rows) {
			Map row = (Map) o;
			int type = ((Number) row.get("requestType")).intValue();
			if (type == 1) personal.add((String) row.get("productId"));
			else others.add(set((String) row.get("productId"), type));
		}
		for (Map<String, String> product : StubData.rows("products.csv")) {
			if (personal.isEmpty() || personal.contains(product.get("productId"))) list.add(set(product.get("productId"), 1));
		}
		list.addAll(others);
		return StubData.list(list);
	}

	public ErrorBO saveProductSetInfo(String applyId, String agentCode, String clientType, List<ProductSetBO> list)
			throws Exception {
		Set<Integer> types = new LinkedHashSet<Integer>();
		for (ProductSetBO bo : list) {
			types.add(bo.getRequestType());
		}
		for (Integer type : types) {
			DBUtilExt.update("delete from stub_product_set where agent_code = ? and request_type = ?", new Object[] {
					agentCode, type });
		}
		for (ProductSetBO bo : list) {
			DBUtilExt.update("merge into stub_product_set (agent_code, request_type, product_id) values (?, ?, ?)",
					new Object[] { agentCode, bo.getRequestType(), bo.getProductId() });
		}
		return new ErrorBO("0", "保存成功!", "保存成功!");
	}

	public ErrorBO saveProductSetUp(String applyId, String agentCode, String clientType, List<String> productIds,
			String accountType, Integer setType) throws Exception {
		DBUtilExt.update("delete from stub_product_account where agent_code = ? and account_type = ?", new Object[] {
				agentCode, accountType });
		for (String id : productIds) {
			DBUtilExt.update("merge into stub_product_account (agent_code, account_type, product_id) values (?, ?, ?)",
					new Object[] { agentCode, accountType, id });
		}
		return new ErrorBO("0", "设置成功!", "设置成功!");
	}

	private static ProductSetBO set(String productId, int requestType) {
		ProductSetBO bo = new ProductSetBO();
		bo.setProductId(productId);
		bo.setRequestType(requestType);
		return bo;
	}
}
