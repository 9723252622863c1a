package com.evletix.intserv.eproposal.productcenter.combination;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.accountcombinaction.AccountCombinactionBO;
import com.evletix.intserv.eproposal.bmodel.combination.ProductBindBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.InsuranceBasicBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.ProductBasicBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.UnitAmountBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.UnitPremuimBO;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the product attribute service (ProductAttribute), which nothing in the tree implements. Data in
 * stubs/data:
 * getProductBasicChange (706 投保规则 / 根据产品获取投保规则), the products of insurance_basic.csv (those of the given
 * ids when a list comes), each with its option rows of product_basic.csv;
 * queryBindProduct (查询主险捆绑产品), the products product_bind.csv binds to the main product, with their bind type;
 * queryUnitAmountList (718), the amount units and their amount bands of unit_amount.csv for the given products;
 * queryUnitPremuimList (719), the premium units per charge type of unit_premium.csv for the given products;
 * queryAccountProduct (721), one map per account product of account_combination.csv, its id to its combination
 * (account type, name, order, the main products it goes with).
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

	public ListBO queryBindProduct(String applyId, String agentCode, String clientType, String mainProductId) throws Exception {
		List<ProductBindBO> list = new ArrayList<ProductBindBO>();
		for (Map<String, String> row : StubData.rows("product_bind.csv")) {
			if (row.remove("mainProductId").equals(mainProductId)) list.add(StubData.bean(row, ProductBindBO.class));
		}
		return StubData.list(list);
	}

	public ListBO queryUnitAmountList(String applyId, String agentCode, String clientType, List<String> productIds) throws Exception {
		return StubData.list(StubData.beans("unit_amount.csv", UnitAmountBO.class, "productId", productIds));
	}

	public ListBO queryUnitPremuimList(String applyId, String agentCode, String clientType, List<String> productIds) throws Exception {
		return StubData.list(StubData.beans("unit_premium.csv", UnitPremuimBO.class, "productId", productIds));
	}

	public ListBO queryAccountProduct(String applyId, String agentCode, String clientType) throws Exception {
		List<HashMap<String, AccountCombinactionBO>> list = new ArrayList<HashMap<String, AccountCombinactionBO>>();
		for (Map<String, String> row : StubData.rows("account_combination.csv")) {
			AccountCombinactionBO bo = new AccountCombinactionBO();
			bo.setAccountType(row.get("accountType"));
			bo.setProductVulgo(row.get("productVulgo"));
			bo.setShowSeq(row.get("showSeq"));
			bo.setAccountList(new ArrayList<String>(Arrays.asList(row.get("accountList").split(";"))));
			HashMap<String, AccountCombinactionBO> map = new HashMap<String, AccountCombinactionBO>();
			map.put(row.get("accountProductId"), bo);
			list.add(map);
		}
		return StubData.list(list);
	}
}
