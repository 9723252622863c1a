package com.bratetra.da.service.policy.service.commpolicy;

import com.bratetra.da.service.base.BaseConstant;
import com.bratetra.da.service.policy.bean.BasicVO;
import com.bratetra.da.service.policy.bean.commpolicy.BeneficiaryVO;
import com.bratetra.da.service.policy.bean.commpolicy.ChangeVO;
import com.bratetra.da.service.policy.bean.commpolicy.ClaimVO;
import com.bratetra.da.service.policy.bean.commpolicy.DividendVO;
import com.bratetra.da.service.policy.bean.commpolicy.HolderVO;
import com.bratetra.da.service.policy.bean.commpolicy.InsuredVO;
import com.bratetra.da.service.policy.bean.commpolicy.LoanVO;
import com.bratetra.da.service.policy.bean.commpolicy.PaymentVO;
import com.bratetra.da.service.policy.bean.commpolicy.PersonVO;
import com.bratetra.da.service.policy.bean.commpolicy.PolicyBasicVO;
import com.bratetra.da.service.policy.bean.commpolicy.PolicyDetailVO;
import com.bratetra.da.service.policy.bean.commpolicy.ProductVO;
import com.bratetra.da.service.policy.bean.commpolicy.RenewalVO;
import com.bratetra.da.service.policy.service.PolicyRecords;
import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the common policy service (ICommonPolicyService), which nothing in the tree implements:
 * queryPolicyDetail (查询保单详情) puts together the policy's records from stubs/data, keyed by the policy id the app
 * sends (PolicyVO.policyID): policy_basic.csv (basic), policy_products.csv (coverages), policy_people.csv (holder,
 * insured and beneficiaries by role), policy_renewals, policy_payments, policy_changes, policy_claims,
 * policy_dividends and policy_loans. A section without rows is left null; an unknown id gives basic null and
 * error code ERROR (BaseConstant).
 */
public class ICommonPolicyServiceServlet extends RemoteServlet implements ICommonPolicyService {

	private static final long serialVersionUID = 1L;

	public BasicVO queryPolicyDetail(String policyNo) {
		BasicVO answer = new BasicVO();
		try {
			PolicyBasicVO base = PolicyRecords.one("policy_basic.csv", PolicyBasicVO.class, "policyID", policyNo);
			if (base == null) {
				answer.getError().setErrorCode(BaseConstant.ERROR);
				answer.getError().setReturnMsg("无此保单");
				return answer;
			}
			PolicyDetailVO detail = new PolicyDetailVO();
			detail.setPolicyBase(base);
			detail.setProductList(section("policy_products.csv", ProductVO.class, policyNo));
			detail.setPerson(person(policyNo));
			detail.setRenewal(section("policy_renewals.csv", RenewalVO.class, policyNo));
			detail.setPayMent(section("policy_payments.csv", PaymentVO.class, policyNo));
			detail.setChangeList(section("policy_changes.csv", ChangeVO.class, policyNo));
			detail.setClaim(section("policy_claims.csv", ClaimVO.class, policyNo));
			detail.setDividend(section("policy_dividends.csv", DividendVO.class, policyNo));
			detail.setLoan(section("policy_loans.csv", LoanVO.class, policyNo));
			answer.setBasic(detail);
			answer.getError().setErrorCode(BaseConstant.SUCCESS);
			return answer;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static <T> List<T> section(String file, Class<T> type, String policyId) throws Exception {
		List<T> rows = PolicyRecords.of(file, type, "policyID", policyId);
		return rows.isEmpty() ? null : rows;
	}

	/** policy_people.csv's rows of the policy, by their role column: holder, insured, beneficiary */
	private static PersonVO person(String policyId) throws Exception {
		List<HolderVO> holders = new ArrayList<HolderVO>();
		List<InsuredVO> insured = new ArrayList<InsuredVO>();
		List<BeneficiaryVO> beneficiaries = new ArrayList<BeneficiaryVO>();
		for (Map<String, String> row : StubData.rows("policy_people.csv")) {
			if (!policyId.equals(row.remove("policyID"))) continue;
			String role = row.remove("role");
			if ("holder".equals(role)) holders.add(StubData.bean(row, HolderVO.class));
			else if ("insured".equals(role)) insured.add(StubData.bean(row, InsuredVO.class));
			else beneficiaries.add(StubData.bean(row, BeneficiaryVO.class));
		}
		PersonVO person = new PersonVO();
		person.setHolder(holders);
		person.setInsuer(insured);
		person.setBeneficiary(beneficiaries);
		return person;
	}
}
