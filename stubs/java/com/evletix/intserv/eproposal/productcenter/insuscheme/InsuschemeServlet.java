package com.evletix.intserv.eproposal.productcenter.insuscheme;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.AmountPremuimBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.InsuranceMixBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.PremiumComputeBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.ProductBasicBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.WaiberComputeBO;
import com.evletix.intserv.eproposal.bmodel.rulebase.RuleApplyBO;
import com.evletix.intserv.eproposal.bmodel.rulebase.RuleCustomerBO;
import com.evletix.intserv.eproposal.bmodel.rulebase.RuleProductBO;
import com.evletix.intserv.eproposal.bmodel.rulebase.RuleResultBO;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the insurance scheme service, which nothing in the tree implements. Data in stubs/data.
 * <ul>
 * <li>queryInsuschemeList (704 险种搭配 / 根据主险获取附加搭配): the main/additional pairs of insurance_mix.csv, those of
 * the given main products when a list comes.</li>
 * <li>queryPremiumCompute (705 保费计算), for each PremiumComputeBO: rate r = premium_rates.csv's row for the product,
 * the charge years ('*' any) and the insured age band, male or female column, yuan per 1000 of amount a year; times
 * 1.2 for a smoker (smoking 1) and times the plan factor of premium_basis.csv (by premiumType, 1191's 计划一..四).
 * The amount is units x shareAmount (sale types 1, 5), the grade's gankAmount (sale type 3), else the amount sent;
 * premium = amount / 1000 x r, to the fen. With countUnit 2 the premium is sent instead and amount = premium x 1000 / r,
 * to the yuan. An age outside every band takes the nearest band. A plan with no charge years (one not configured yet)
 * is not priced: the answer leaves it out.</li>
 * <li>queryExemptProduct (722 豁免险保费计算), for each WaiberComputeBO: the waived premium (mainPrem) is the amount;
 * the exempt premium = mainPrem / 1000 x the exempt product's rate for the holder's age and gender (2 female) and the
 * main product's charge years.</li>
 * <li>checkApplyRules (723 投保校验接口): for each product, the insured's age (the holder's for a waiver product,
 * products.csv isWaiver) against the minAppAge..maxAppAge of its product_basic.csv rows of the charge years; the amount
 * against the highest maxAmount of unit_amount.csv. One RuleResultBO per rule and product: checkResult 1 passed,
 * 2 failed with the rule's text.</li>
 * </ul>
 */
public class InsuschemeServlet extends RemoteServlet {

	private static final long serialVersionUID = 1L;

	public ListBO queryInsuschemeList(String applyId, String agentCode, String clientType, List<String> mainProductIds) throws Exception {
		return StubData.list(StubData.beans("insurance_mix.csv", InsuranceMixBO.class, "mainProductId", mainProductIds));
	}

	public ListBO queryPremiumCompute(String applyId, String agentCode, String clientType, List<PremiumComputeBO> list)
			throws Exception {
		List<AmountPremuimBO> result = new ArrayList<AmountPremuimBO>();
		for (PremiumComputeBO bo : list) {
			Map<String, String> basis = row("premium_basis.csv", bo.getProductId());
			ProductBasicBO pb = bo.getProductBasicBO();
			if (pb.getChargeYear() == null) continue;
			double rate = rate(bo.getProductId(), pb.getChargeYear(), bo.getInsuredAge(), bo.getSex());
			if (bo.getSmoking() != null && bo.getSmoking().intValue() == 1) rate *= 1.2;
			Map<String, String> plans = map(basis == null ? null : basis.get("planFactor"));
			if (plans.containsKey(pb.getPremiumType())) rate *= Double.parseDouble(plans.get(pb.getPremiumType()));
			int saleType = bo.getSaleType() == null ? 0 : bo.getSaleType().intValue();
			Double amount = bo.getAmount();
			if (saleType == 1 || saleType == 5) {
				amount = bo.getUnits() * Double.parseDouble(basis.get("shareAmount"));
			} else if (saleType == 3) {
				amount = Double.valueOf(map(basis.get("gankAmount")).get(String.valueOf(bo.getAppGank())));
			}
			double premium;
			if (bo.getCountUnit() != null && bo.getCountUnit().intValue() == 2 && saleType != 1 && saleType != 3 && saleType != 5) {
				premium = bo.getPremuim();
				amount = Math.floor(premium * 1000 / rate);
			} else {
				premium = Math.round(amount / 1000 * rate * 100) / 100.0;
			}
			result.add(StubData.fill(new AmountPremuimBO(), "productId", bo.getProductId(), "amountOrPremuim", amount,
					"premuim", premium));
		}
		return StubData.list(result);
	}

	public ListBO queryExemptProduct(String applyId, String agentCode, String clientType, List<WaiberComputeBO> list)
			throws Exception {
		List<AmountPremuimBO> result = new ArrayList<AmountPremuimBO>();
		for (WaiberComputeBO bo : list) {
			Double mainPrem = StubData.value(bo, "mainPrem");
			double waived = mainPrem == null ? 0 : mainPrem;
			String chargeYear = StubData.value(bo, "mainChargeYear");
			Integer gender = StubData.value(bo, "gender");
			String productId = StubData.value(bo, "productId");
			double rate = rate(productId, chargeYear == null || "null".equals(chargeYear) ? null : Integer.valueOf(chargeYear),
					(Integer) StubData.value(bo, "age"), gender != null && gender == 2 ? "F" : "M");
			result.add(StubData.fill(new AmountPremuimBO(), "productId", productId, "amountOrPremuim", waived,
					"premuim", Math.round(waived / 1000 * rate * 100) / 100.0));
		}
		return StubData.list(result);
	}

	public ListBO checkApplyRules(String applyId, String agentCode, String clientType, String proposalId, RuleApplyBO apply)
			throws Exception {
		List<RuleResultBO> result = new ArrayList<RuleResultBO>();
		if (apply == null || apply.getProductList() == null) return StubData.list(result);
		List<RuleCustomerBO> customers = apply.getCustomerList();
		for (RuleProductBO p : apply.getProductList()) {
			String productId = StubData.value(p, "productId");
			Integer chargeYear = StubData.value(p, "chargeYear");
			Double amount = StubData.value(p, "amount");
			Map<String, String> product = row("products.csv", productId);
			String name = product == null ? productId : product.get("productVulgo");
			boolean waiver = product != null && "1".equals(product.get("isWaiver"));
			RuleCustomerBO who = customers == null || customers.size() < 2 ? null : customers.get(waiver ? 0 : 1);
			int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
			for (Map<String, String> row : StubData.rows("product_basic.csv")) {
				if (row.get("productId").equals(productId)
						&& (chargeYear == null || row.get("chargeYear").equals(String.valueOf(chargeYear)))) {
					min = Math.min(min, Integer.parseInt(row.get("minAppAge")));
					max = Math.max(max, Integer.parseInt(row.get("maxAppAge")));
				}
			}
			if (min <= max && who != null && who.getAge() != null) {
				boolean ok = who.getAge() >= min && who.getAge() <= max;
				result.add(result(ok, "规则Id:NL0101," + name + (waiver ? "投保人" : "被保险人") + "投保年龄须在" + min + "至" + max + "周岁之间"));
			}
			double maxAmount = 0;
			for (Map<String, String> row : StubData.rows("unit_amount.csv")) {
				if (row.get("productId").equals(productId)) maxAmount = Math.max(maxAmount, Double.parseDouble(row.get("maxAmount")));
			}
			if (maxAmount > 0 && amount != null) {
				result.add(result(amount <= maxAmount, "规则Id:BE0101," + name + "保额不能超过" + (long) maxAmount + "元"));
			}
		}
		return StubData.list(result);
	}

	private static RuleResultBO result(boolean ok, String text) throws Exception {
		return StubData.fill(new RuleResultBO(), "checkResult", ok ? 1 : 2, "checkResultMsg", ok ? "校验通过" : text);
	}

	/** premium_rates.csv: the product's rows of these charge years (or '*'), the band of the age or the nearest one */
	private static double rate(String productId, Integer chargeYear, Integer age, String sex) throws Exception {
		Map<String, String> best = null;
		int bestDistance = Integer.MAX_VALUE;
		int a = age == null ? 0 : age;
		for (Map<String, String> row : StubData.rows("premium_rates.csv")) {
			if (!row.get("productId").equals(productId)) continue;
			if (!"*".equals(row.get("chargeYear")) && !row.get("chargeYear").equals(String.valueOf(chargeYear))) continue;
			int min = Integer.parseInt(row.get("minAge")), max = Integer.parseInt(row.get("maxAge"));
			int distance = a < min ? min - a : (a > max ? a - max : 0);
			if (distance < bestDistance) {
				best = row;
				bestDistance = distance;
			}
		}
		if (best == null) throw new IllegalArgumentException("no rate for product " + productId + " charge years " + chargeYear);
		return Double.parseDouble(best.get("F".equals(sex) ? "female" : "male"));
	}

	/** the row of a stubs/data file whose productId is the given one, or null */
	private static Map<String, String> row(String file, String productId) throws Exception {
		for (Map<String, String> row : StubData.rows(file)) {
			if (row.get("productId").equals(productId)) return row;
		}
		return null;
	}

	/** "k=v;k=v" as a map (empty for null or "") */
	private static Map<String, String> map(String cell) {
		Map<String, String> map = new HashMap<String, String>();
		if (cell != null && cell.length() > 0) {
			for (String kv : cell.split(";")) {
				String[] p = kv.split("=", 2);
				map.put(p[0], p[1]);
			}
		}
		return map;
	}
}
