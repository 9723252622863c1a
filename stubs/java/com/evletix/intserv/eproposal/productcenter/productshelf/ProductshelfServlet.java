package com.evletix.intserv.eproposal.productcenter.productshelf;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.basic.runtime.db.DBUtilExt;
import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductInfoBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductSaleRequestBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductSaleReturnBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.RecommendPlanBO;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;

/**
 * Stand-in for the product shelf service (Productshelf), which nothing in the tree implements. Products are those
 * of stubs/data/products.csv; what the agent saves is kept per agent in the tables of stubs/sql/productshelf.sql.
 * <ul>
 * <li>queryProductInfoList (702): the products, each with accountId/fourAccount = its account codes: for an account
 * code the agent has set (751, stub_product_account) whether the agent chose it, else whether products.csv gives it
 * (codes and book types are ';'-separated in the CSV, ',' in the answer).</li>
 * <li>saveProductshelf (710): keeps the agent's recommended plan with a new planId, its mainAdd (each main plan's
 * id → the number of plans that belong to it) and isWaiver (1 when a plan's product is a waiver product); refused
 * when the plan's category (planType) already holds {@link #PLANS_PER_TYPE} plans.</li>
 * <li>queryProductshelf (707): the agent's plans, oldest first; queryProductInfo (717): one of them by planId;
 * delectProductshelf (708): deletes the agent's plans of the ids.</li>
 * <li>queryProductNum (业务员推荐方案校验): [plans the agent keeps in that category, {@link #PLANS_PER_TYPE}].</li>
 * <li>queryProductSaleInfo (缴别销售权限接口): isSale "Y" when the product is not stopped and products' option rows
 * (product_basic.csv) hold its charge period and year, else "N".</li>
 * </ul>
 */
public class ProductshelfServlet extends RemoteServlet {

	private static final long serialVersionUID = 1L;

	/** most plans an agent keeps per category */
	public static final int PLANS_PER_TYPE = 5;

	private static final List<String> ACCOUNTS = Arrays.asList("SDZH01", "SDZH02", "SDZH03", "SDZH04");

	public void init() throws ServletException {
		super.init();
		StubData.init("productshelf.sql");
	}

	public ListBO queryProductInfoList(String applyId, String agentCode, String clientType) throws Exception {
		Map<String, Set<String>> chosen = new HashMap<String, Set<String>>();
		for (Object o : DBUtilExt.query("select account_type, product_id from stub_product_account where agent_code = ?",
				agentCode)) {
			Map row = (Map) o;
			String type = (String) row.get("accountType");
			if (!chosen.containsKey(type)) chosen.put(type, new HashSet<String>());
			chosen.get(type).add((String) row.get("productId"));
		}
		List<ProductInfoBO> list = StubData.beans("products.csv", ProductInfoBO.class, "productId", null);
		for (ProductInfoBO p : list) {
			List<String> given = p.getAccountId() == null ? new ArrayList<String>() : Arrays.asList(p.getAccountId().split(";"));
			List<String> codes = new ArrayList<String>();
			for (String code : ACCOUNTS) {
				if (chosen.containsKey(code) ? chosen.get(code).contains(p.getProductId()) : given.contains(code)) codes.add(code);
			}
			p.setAccountId(codes.isEmpty() ? null : join(codes));
			p.setFourAccount(codes);
			if (p.getProductBookType() != null) p.setProductBookType(p.getProductBookType().replace(';', ','));
		}
		return StubData.list(list);
	}

	public ErrorBO saveProductshelf(String applyId, String agentCode, String clientType, RecommendPlanBO plan)
			throws Exception {
		if (plan == null || plan.getProductPlanList() == null || plan.getProductPlanList().isEmpty()) {
			return new ErrorBO("1", "方案保存失败", "方案中没有产品");
		}
		if (count(agentCode, plan.getPlanType()) >= PLANS_PER_TYPE) {
			return new ErrorBO("1", "方案保存失败", "该类别收藏方案已满");
		}
		Map<String, String> mainAdd = new LinkedHashMap<String, String>();
		Set<String> waivers = new HashSet<String>();
		for (Map<String, String> row : StubData.rows("products.csv")) {
			if ("1".equals(row.get("isWaiver"))) waivers.add(row.get("productId"));
		}
		int isWaiver = 0;
		for (ProductPlanBO main : plan.getProductPlanList()) {
			if (waivers.contains(main.getProductId())) isWaiver = 1;
			if (main.getBelongMain() == null || main.getBelongMain().intValue() != 0) continue;
			int adds = 0;
			for (ProductPlanBO p : plan.getProductPlanList()) {
				if (p.getBelongMain() != null && p.getBelongMain().equals(main.getProductSequence())) adds++;
			}
			mainAdd.put(main.getProductId(), String.valueOf(adds));
		}
		Map seq = DBUtilExt.querySingle("select stub_plan_seq.nextval as id from dual");
		String planId = String.valueOf(seq.get("id"));
		plan.setPlanId(planId);
		plan.setMainAdd(mainAdd);
		plan.setIsWaiver(isWaiver);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(plan);
		out.close();
		DBUtilExt.update("insert into stub_recommend_plan (plan_id, agent_code, plan_type, main_product_id, saved_at, plan_data)"
				+ " values (?, ?, ?, ?, ?, ?)", new Object[] { planId, agentCode, plan.getPlanType(), plan.getMainProductId(),
				new Timestamp(System.currentTimeMillis()), bytes.toByteArray() });
		return new ErrorBO("0", "方案保存成功", planId);
	}

	public ListBO queryProductshelf(String applyId, String agentCode, String clientType) throws Exception {
		return StubData.list(plans("select plan_data from stub_recommend_plan where agent_code = ? order by saved_at, plan_id",
				new Object[] { agentCode }));
	}

	public RecommendPlanBO queryProductInfo(String applyId, String agentCode, String clientType, String planId)
			throws Exception {
		List<RecommendPlanBO> list = plans("select plan_data from stub_recommend_plan where agent_code = ? and plan_id = ?",
				new Object[] { agentCode, planId });
		RecommendPlanBO plan = list.isEmpty() ? new RecommendPlanBO() : list.get(0);
		plan.setError(list.isEmpty() ? new ErrorBO("1", "方案不存在", "方案不存在") : new ErrorBO("0", "查询成功!", "查询成功!"));
		return plan;
	}

	public ErrorBO delectProductshelf(String applyId, String agentCode, String clientType, List<String> planIds)
			throws Exception {
		for (String id : planIds) {
			DBUtilExt.update("delete from stub_recommend_plan where agent_code = ? and plan_id = ?", new Object[] { agentCode, id });
		}
		return new ErrorBO("0", "删除成功", "删除成功");
	}

	public ListBO queryProductNum(String applyId, String agentCode, String clientType, Integer planType) throws Exception {
		List<Integer> num = new ArrayList<Integer>();
		num.add(count(agentCode, planType));
		num.add(PLANS_PER_TYPE);
		return StubData.list(num);
	}

	public ListBO queryProductSaleInfo(String applyId, String agentCode, String clientType, List<ProductSaleRequestBO> requests)
			throws Exception {
		Set<String> stopped = new HashSet<String>();
		for (Map<String, String> row : StubData.rows("products.csv")) {
			if ("1".equals(row.get("isStop"))) stopped.add(row.get("productId"));
		}
		Set<String> options = new HashSet<String>();
		for (Map<String, String> row : StubData.rows("product_basic.csv")) {
			options.add(row.get("productId") + "/" + row.get("chargePeriod") + "/" + row.get("chargeYear"));
		}
		List<ProductSaleReturnBO> list = new ArrayList<ProductSaleReturnBO>();
		for (ProductSaleRequestBO req : requests) {
			ProductSaleReturnBO bo = new ProductSaleReturnBO();
			bo.setProductId(req.getProductId());
			bo.setChargePeriodCode(req.getChargePeriodCode());
			bo.setChargeYear(req.getChargeYear());
			boolean sale = !stopped.contains(req.getProductId())
					&& options.contains(req.getProductId() + "/" + req.getChargePeriodCode() + "/" + req.getChargeYear());
			bo.setIsSale(sale ? "Y" : "N");
			bo.setProductIsSale(bo.getIsSale());
			list.add(bo);
		}
		return StubData.list(list);
	}

	private static int count(String agentCode, Integer planType) throws Exception {
		Map row = DBUtilExt.querySingle("select count(*) as n from stub_recommend_plan where agent_code = ? and plan_type = ?",
				new Object[] { agentCode, planType });
		return ((Number) row.get("n")).intValue();
	}

	private static List<RecommendPlanBO> plans(String sql, Object[] params) throws Exception {
		List<RecommendPlanBO> list = new ArrayList<RecommendPlanBO>();
		for (Object o : DBUtilExt.query(sql, params)) {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream((byte[]) ((Map) o).get("planData")));
			list.add((RecommendPlanBO) in.readObject());
			in.close();
		}
		return list;
	}

	private static String join(List<String> codes) {
		StringBuilder s = new StringBuilder();
		for (String c : codes) {
			s.append(s.length() == 0 ? "" : ",").append(c);
		}
		return s.toString();
	}
}
