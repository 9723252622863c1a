package com.evletix.intserv.eproposal.productcenter.benefit;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.benefit.DutyObjectBO;
import com.evletix.intserv.eproposal.bmodel.benefit.InterestDetailBO;
import com.evletix.intserv.eproposal.bmodel.benefit.InterestInfoBO;
import com.evletix.intserv.eproposal.bmodel.benefit.InterestInfoBONew;
import com.evletix.intserv.eproposal.bmodel.benefit.InterestObjectBO;
import com.evletix.intserv.eproposal.bmodel.benefit.InterestObjectToTableBONew;
import com.evletix.intserv.eproposal.bmodel.benefit.TurningPointBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.AmountPremuimBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.PremiumComputeBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.ProductBasicBO;
import com.evletix.intserv.eproposal.productcenter.StubData;
import com.evletix.intserv.eproposal.productcenter.insuscheme.InsuschemeServlet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the benefit illustration service (Benefit), which nothing in the tree implements:
 * queryBenefitoOverlayNew (7140 利益演示单产品变更接口) and queryBenefitoOverlay (714 产品利益演示). Both answer one
 * InterestObjectBO that lays the plans of the request (PremiumComputeBO) over each other, policy year by policy year.
 *
 * Rule, per plan, with P and A the yearly premium and the amount that 保费计算 (705, InsuschemeServlet) gives for it,
 * x the insured's age (insuredAge, else insuredAppAge) and the plan's row of stubs/data/benefit_rates.csv (the row
 * "default" for a product not listed there):
 * - pay years n: 1 for charge period 1 (single), chargeYear for 2 (years), chargeYear - x for 3 to 5 (to an age);
 *   cover years T: coverageYear - x for coverage period 3 (to an age), coverageYear for 1 and 2 (years) when above
 *   0, else (whole life) 105 - x;
 * - in policy year t = 1..T (age x + t, calendar year this year + t - 1): the total premium P * n (code 02),
 *   the premium paid P * min(t, n) (01), the cash value A * cashRate * t / T (4), the survival benefit
 *   A * survivalRate in each year from age survivalAge on (5) and its sum so far (8), the maturity benefit
 *   A * maturityRate in year T (6);
 *   after year T the premium paid and the survival sum stay, the other values are 0;
 * - dividend levels L, M, H (dividendL/M/H, rate r): cash value, survival and maturity benefit at a level are the
 *   guaranteed ones times (1 + r * t); a plan without rates pays no dividend, its values are the same at each level;
 *   when no plan of the request has rates, the values carry only the key S;
 * - covers (dutyInterestList, key S): death max(A * deathMultiple, premium paid) (241), illness A when illness is Y
 *   (211), disability A when disability is Y (221); the dutyList marks each plan's covers "Y", dieTerm its end age;
 * - turning points: the first year of a survival benefit and the year of a maturity benefit.
 * The overlay sums the plans year by year up to the longest cover. A plan that 705 does not price (no charge years)
 * is left out; with no plan left the answer is the error 没有可演示的产品. 714 answers as 7140.
 */
public class BenefitServlet extends RemoteServlet {

	private static final long serialVersionUID = 1L;

	private static final String[] LEVELS = {"L", "M", "H"};

	private static final String[][] CODES = {{"01", "累计保费"}, {"02", "总保费"}, {"4", "现金价值"},
			{"5", "年度生存金"}, {"6", "满期金"}, {"8", "累计生存金"}};

	private static final String[][] COVERS = {{"241", "身故保险金"}, {"211", "重大疾病保险金"}, {"221", "残疾保险金"}};

	public ListBO queryBenefitoOverlay(String applyId, String userCode, String clientType, List<PremiumComputeBO> plans) throws Exception {
		return queryBenefitoOverlayNew(applyId, userCode, clientType, plans);
	}

	public ListBO queryBenefitoOverlayNew(String applyId, String userCode, String clientType, List<PremiumComputeBO> plans) throws Exception {
		if (plans != null) plans.removeIf(bo -> bo.getProductBasicBO().getChargeYear() == null);
		if (plans == null || plans.isEmpty()) {
			ListBO none = new ListBO();
			none.setError(new ErrorBO("1", "没有可演示的产品", "no plan"));
			return none;
		}
		Map<String, Map<String, String>> rates = new HashMap<String, Map<String, String>>();
		for (Map<String, String> row : StubData.rows("benefit_rates.csv")) {
			rates.put(row.get("productId"), row);
		}
		List<Plan> list = new ArrayList<Plan>();
		int years = 0;
		boolean participating = false;
		InterestObjectBO overlay = new InterestObjectBO();
		List<AmountPremuimBO> computed = new InsuschemeServlet().queryPremiumCompute(applyId, userCode, clientType, plans).getObjList();
		for (int i = 0; i < plans.size(); i++) {
			PremiumComputeBO bo = plans.get(i);
			Map<String, String> row = rates.containsKey(bo.getProductId()) ? rates.get(bo.getProductId()) : rates.get("default");
			Plan plan = new Plan(bo, computed.get(i), row);
			list.add(plan);
			years = Math.max(years, plan.cover);
			participating |= plan.dividends != null;
			overlay.getDutyList().add(plan.duty());
			overlay.getDutyInterestList().add(plan.table());
		}
		int age = list.get(0).age;
		for (int t = 1; t <= years; t++) {
			InterestInfoBO info = new InterestInfoBO();
			info.setAppAge(age + t);
			info.setPolicyYear(t);
			info.setYear(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + t - 1));
			for (String[] code : CODES) {
				boolean levels = participating && !code[0].startsWith("0");
				Map<String, Double> values = new HashMap<String, Double>();
				for (int k = levels ? 0 : -1; k < (levels ? 3 : 0); k++) {
					double sum = 0;
					for (Plan plan : list) sum += plan.value(code[0], t, k);
					values.put(k < 0 ? "S" : LEVELS[k], round(sum));
				}
				info.getInterestDetail().add(detail(code, values));
			}
			for (Plan plan : list) {
				if (t == plan.firstSurvival || (t == plan.cover && plan.rate("maturityRate") > 0)) {
					TurningPointBO point = new TurningPointBO();
					point.setTurningPointName(t == plan.cover ? "满期" : "开始领取生存金");
					point.setBonusGankLevel("S");
					info.getTurningPoint().add(point);
				}
			}
			overlay.getInterestLilst().add(info);
		}
		List<InterestObjectBO> objList = new ArrayList<InterestObjectBO>();
		objList.add(overlay);
		return StubData.list(objList);
	}

	private static InterestDetailBO detail(String[] code, Map<String, Double> values) {
		InterestDetailBO detail = new InterestDetailBO();
		detail.setInterestCode(code[0]);
		detail.setInterestName(code[1]);
		detail.setBonusGankLevel(values.containsKey("S") ? "S" : "M");
		detail.setInterestValues(values);
		return detail;
	}

	private static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** one plan of the request with its rates */
	private static class Plan {
		final PremiumComputeBO bo;
		final Map<String, String> row;
		final int age, pay, cover, firstSurvival;
		final double premium, amount;
		final double[] dividends;

		Plan(PremiumComputeBO bo, AmountPremuimBO computed, Map<String, String> row) {
			this.bo = bo;
			this.row = row;
			age = bo.getInsuredAge() != null ? bo.getInsuredAge() : (bo.getInsuredAppAge() != null ? bo.getInsuredAppAge() : 0);
			ProductBasicBO basic = bo.getProductBasicBO() != null ? bo.getProductBasicBO() : new ProductBasicBO();
			int chargePeriod = basic.getChargePeriod() != null ? basic.getChargePeriod() : 1;
			int chargeYear = basic.getChargeYear() != null ? basic.getChargeYear() : 1;
			pay = Math.max(1, chargePeriod == 1 ? 1 : (chargePeriod == 2 ? chargeYear : chargeYear - age));
			Integer coveragePeriod = basic.getCoveragePeriod();
			int coverageYear = basic.getCoverageYear() != null ? basic.getCoverageYear() : 105;
			int c = coveragePeriod == null ? 105 - age : (coveragePeriod == 3 ? coverageYear - age
					: ((coveragePeriod == 1 || coveragePeriod == 2) && coverageYear > 0 ? coverageYear : 105 - age));
			cover = Math.max(1, c);
			premium = computed.getPremuim();
			amount = computed.getAmountOrPremuim();
			dividends = row.get("dividendM").length() == 0 ? null
					: new double[] {rate("dividendL"), rate("dividendM"), rate("dividendH")};
			firstSurvival = rate("survivalRate") > 0 ? Math.max(1, (int) rate("survivalAge") - age) : 0;
		}

		double rate(String column) {
			return row.get(column).length() == 0 ? 0 : Double.parseDouble(row.get(column));
		}

		double paid(int t) {
			return premium * Math.min(t, pay);
		}

		double survival(int t, int level) {
			return firstSurvival > 0 && t >= firstSurvival && t <= cover ? amount * rate("survivalRate") * dividend(t, level) : 0;
		}

		/** the factor (1 + r * t) of a level, 1 for the guaranteed values (level -1) and a plan without dividends */
		double dividend(int t, int level) {
			return level < 0 || dividends == null ? 1 : 1 + dividends[level] * t;
		}

		/** the value of a code in policy year t at a level (-1: guaranteed) */
		double value(String code, int t, int level) {
			if ("01".equals(code)) return paid(t);
			if ("8".equals(code)) {
				double sum = 0;
				for (int s = 1; s <= t; s++) sum += survival(s, level);
				return sum;
			}
			if (t > cover) return 0;
			if ("02".equals(code)) return premium * pay;
			if ("4".equals(code)) return amount * rate("cashRate") * t / cover * dividend(t, level);
			if ("5".equals(code)) return survival(t, level);
			return t == cover ? amount * rate("maturityRate") * dividend(t, level) : 0;
		}

		DutyObjectBO duty() throws Exception {
			Map<String, String> cells = new HashMap<String, String>();
			cells.put("product_id", bo.getProductId());
			cells.put("isDie", rate("deathMultiple") > 0 ? "Y" : "");
			cells.put("isIllness", "Y".equals(row.get("illness")) ? "Y" : "");
			cells.put("isDisability", "Y".equals(row.get("disability")) ? "Y" : "");
			cells.put("dieTerm", String.valueOf(age + cover));
			return StubData.bean(cells, DutyObjectBO.class);
		}

		/** the plan's covers by year: death, illness, disability */
		InterestObjectToTableBONew table() {
			InterestObjectToTableBONew table = new InterestObjectToTableBONew();
			table.setProductId(bo.getProductId());
			double[] covers = {rate("deathMultiple"), "Y".equals(row.get("illness")) ? 1 : 0, "Y".equals(row.get("disability")) ? 1 : 0};
			for (int t = 1; t <= cover; t++) {
				InterestInfoBONew info = new InterestInfoBONew();
				info.setAppAge(age + t);
				info.setPolicyYear(t);
				info.setYear(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + t - 1));
				for (int i = 0; i < COVERS.length; i++) {
					if (covers[i] <= 0) continue;
					Map<String, Double> values = new HashMap<String, Double>();
					values.put("S", round(i == 0 ? Math.max(amount * covers[i], paid(t)) : amount));
					info.getInterestDetailNew().add(detail(COVERS[i], values));
				}
				table.getInterestLilst().add(info);
			}
			return table;
		}
	}
}
