package com.evletix.intserv.eproposal.productcenter.combination;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.InsuranceBasicBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.ProductBasicBO;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the product attribute service (ProductAttribute), which nothing in the tree implements: only
 * getProductBasicChange (706 投保规则 / 根据产品获取投保规则), the products of stubs/data/insurance_basic.csv (those of
 * the given ids when a list comes), each with its option rows of stubs/data/product_basic.csv.
 */
public class ProductAttributeServlet extends RemoteServlet {

	private static final long serialVersionUID = 1L;

	public ListBO getProductBasicChange(String applyId, String agentCode, String clientType, List<String> productIds) throws Exception {
		List<InsuranceBasicBO> list = StubData.beans("insurance_basic.csv", InsuranceBasicBO.class, "productId", productIds);
		Map<String, List<ProductBasicBO>> options = new HashMap<String, List<ProductBasicBO>>();
		for (Map<String, String> row : StubData.rows("product_basic.csv")) {
			String id = row.remove("productId");
			if (!options.containsKey(id)) options.put(id, new ArrayList<ProductBasicBO>());
			options.get(id).add(StubData.bean(row, ProductBasicBO.class));
		}
		Field field = InsuranceBasicBO.class.getDeclaredField("productInfoList");
		field.setAccessible(true);
		for (InsuranceBasicBO basic : list) {
			field.set(basic, options.get(basic.getProductId()));
		}
		return StubData.list(list);
	}
}
