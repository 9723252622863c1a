package com.evletix.intserv.eagent.policy;

import com.bratetra.da.service.policy.bean.commpolicy.LoanVO;
import com.bratetra.da.service.policy.bean.commpolicy.PolicyBasicVO;
import com.bratetra.da.service.policy.bean.commpolicy.ProductVO;
import com.bratetra.da.service.policy.service.PolicyRecords;
import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.eagent.bmodel.ResultBO;
import com.evletix.intserv.eagent.bmodel.performance.ProductLoanBO;
import com.evletix.intserv.eagent.bmodel.performance.UndischargedProductBO;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the policy loan service (PolicyServlet), which nothing in the tree implements, on the policy records of
 * stubs/data (PolicyRecords), keyed by the policy id the app sends as the policy number, and the loan rate and ratio
 * per product of stubs/data/policy_loan_rates.csv. Rule, on the day the app sends:
 * - outstanding loan = Σ (loanAmount − repayment) of the policy's loans (policy_loans.csv), carried by product 1;
 * - premiums paid per product = periodPrem × (whole policy years since validateDate + 1);
 * - checkPolicyloan (查询可贷款余额详情): per product, rate, the outstanding loan it carries (product_loan_amount) and the
 *   loanable balance = ratio × premiums paid − that loan (product_loan_allowed, is_product_loan_allowed Y when above 0);
 * - undischargedLoanQuery (保单未清偿记录查询接口): per product carrying a loan, the principal (interest_capital), the interest
 *   = principal × rate × days since the last loan's agreeDate / 365 (interest_balance) and their sum.
 */
public class PolicyServlet extends RemoteServlet {

	private static final long serialVersionUID = 1L;

	public ResultBO checkPolicyloan(String applyId, String agentCode, String clientType, String policyNumber, Date day) throws Exception {
		List<ProductLoanBO> list = new ArrayList<ProductLoanBO>();
		PolicyBasicVO base = PolicyRecords.one("policy_basic.csv", PolicyBasicVO.class, "policyID", policyNumber);
		double outstanding = outstanding(policyNumber);
		for (ProductVO product : PolicyRecords.of("policy_products.csv", ProductVO.class, "policyID", policyNumber)) {
			Map<String, String> rate = rate(product.getProductCode());
			double loan = "1".equals(product.getProductNum()) ? outstanding : 0;
			double allowed = Double.parseDouble(rate.get("loanRatio")) * product.getPeriodPrem() * (years(base.getValidateDate(), day) + 1) - loan;
			ProductLoanBO bo = new ProductLoanBO();
			bo.setPolicy_id(policyNumber);
			bo.setProduct_num(product.getProductNum());
			bo.setProduct_abbr(product.getProductName());
			bo.setProduct_loan_rate(rate.get("loanRate"));
			bo.setProduct_loan_amount(money(loan));
			bo.setProduct_loan_allowed(money(Math.max(0, allowed)));
			bo.setIs_product_loan_allowed(allowed > 0 ? "Y" : "N");
			list.add(bo);
		}
		return result("productLoanBOList", list);
	}

	public ResultBO undischargedLoanQuery(String applyId, String agentCode, String clientType, String policyNumber, Date day) throws Exception {
		List<UndischargedProductBO> list = new ArrayList<UndischargedProductBO>();
		double principal = outstanding(policyNumber);
		List<LoanVO> loans = PolicyRecords.of("policy_loans.csv", LoanVO.class, "policyID", policyNumber);
		for (ProductVO product : PolicyRecords.of("policy_products.csv", ProductVO.class, "policyID", policyNumber)) {
			if (principal <= 0 || !"1".equals(product.getProductNum())) continue;
			Date since = loans.get(loans.size() - 1).getAgreeDate();
			double interest = principal * Double.parseDouble(rate(product.getProductCode()).get("loanRate"))
					* Math.max(0, (day.getTime() - since.getTime()) / 86400000L) / 365;
			UndischargedProductBO bo = new UndischargedProductBO();
			bo.setPolicy_id(policyNumber);
			bo.setProduct_num(product.getProductNum());
			bo.setProduct_abbr(product.getProductName());
			bo.setInterest_capital(money(principal));
			bo.setInterest_balance(money(interest));
			bo.setProduct_total_amount(money(principal + interest));
			list.add(bo);
		}
		return result("undischargedProductBOList", list);
	}

	private static double outstanding(String policyId) throws Exception {
		double sum = 0;
		for (LoanVO loan : PolicyRecords.of("policy_loans.csv", LoanVO.class, "policyID", policyId)) {
			sum += loan.getLoanAmount() - loan.getRepayment();
		}
		return sum;
	}

	private static Map<String, String> rate(String productCode) throws Exception {
		for (Map<String, String> row : StubData.rows("policy_loan_rates.csv")) {
			if (row.get("productCode").equals(productCode)) return row;
		}
		throw new IllegalArgumentException("no loan rate for product " + productCode);
	}

	private static int years(Date from, Date to) {
		Calendar a = Calendar.getInstance(), b = Calendar.getInstance();
		a.setTime(from);
		b.setTime(to);
		int years = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
		return b.get(Calendar.DAY_OF_YEAR) < a.get(Calendar.DAY_OF_YEAR) ? years - 1 : years;
	}

	private static String money(double value) {
		return String.format("%.2f", value);
	}

	private static ResultBO result(String name, List list) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(name, list);
		return StubData.set(new ResultBO(), "attributesMap", map);
	}
}
