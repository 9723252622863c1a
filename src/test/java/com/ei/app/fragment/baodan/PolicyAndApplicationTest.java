package com.ei.app.fragment.baodan;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.fragment.proposal.HistoricalProposalHomeFragment;
import com.ei.app.fragment.proposal.ProblemFragment;
import com.ei.app.fragment.tbaodan.PolicyTypeFragment;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalHistoryBO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs 3 and 4 of the proposal history: 保单号 on a row opens the policy's sections, 投保单号 the application's
 * products and problem items, all answered by the policy back-end stand-ins. The row itself is the history list's
 * answer (711) for a proposal carrying those numbers, handed to the list as the server would.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PolicyAndApplicationTest {

	@Test
	public void policyNumberOpensThePolicySections() throws Exception {
		final MainActivity main = AppSession.login();
		History history = history(main, "8801000000001", null);
		AppSession.shoot(main, "history-list");
		AppSession.tap(AppSession.text(history.view, "保单号：8801000000001"));
		final Fragment detail = until(main, InsurancePolicyDetailList.class);
		// sections with records are shown, those without hidden; 分红 stays hidden (isHidenFenHong)
		assertTrue(AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return detail.getView().findViewById(R.id.bandan_detail_fenhong_layout).getVisibility() == View.GONE;
			}
		}, 10000));
		for (int id : new int[] { R.id.bandan_detail_base_layout, R.id.bandan_detail_xianzhong_layout, R.id.bandan_detail_people_layout,
				R.id.bandan_detail_xushou_layout, R.id.bandan_detail_jiaofei_layout, R.id.bandan_detail_baojin_layout,
				R.id.bandan_detail_lipei_layout, R.id.bandan_detail_daikuan_layout }) {
			assertEquals(View.VISIBLE, detail.getView().findViewById(id).getVisibility());
		}
		AppSession.shoot(main, "policy-details");
		// 险种: the coverages with the loan balance (5000 − 1000 repaid on product 1) and the outstanding principal
		AppSession.tap(detail.getView().findViewById(R.id.bandan_detail_xianzhong_layout));
		final Fragment coverages = until(main, InsuranceXianTypeList.class);
		shows(coverages, "安康终身重大疾病保险");
		assertNotNull(AppSession.text(coverages.getView(), "附加意外伤害保险"));
		assertEquals("4000.00", ((TextView) coverages.getView().findViewById(R.id.lendingRate)).getText().toString());
		assertEquals("4000.00", ((TextView) coverages.getView().findViewById(R.id.loanAmount)).getText().toString());
		AppSession.shoot(main, "policy-coverages");
		main.onBackPressed();
		AppSession.idle(500);
		// 基本
		AppSession.tap(detail.getView().findViewById(R.id.bandan_detail_base_layout));
		Fragment base = until(main, InsurancePolicyDetailListBase.class);
		assertEquals("1101000000001", ((TextView) base.getView().findViewById(R.id.tv_tbaodan_num_txt)).getText().toString());
		AppSession.shoot(main, "policy-basic");
		main.onBackPressed();
		AppSession.idle(500);
		// 人员 → 受益人 (the second beneficiary), then 贷款
		AppSession.tap(detail.getView().findViewById(R.id.bandan_detail_people_layout));
		Fragment people = until(main, InsurancePolicyPeopleslList.class);
		AppSession.tap(people.getView().findViewById(R.id.bandan_people_vauled_layout));
		shows(until(main, InsuranceVauledPeopleList.class), "父亲");
		main.onBackPressed();
		main.onBackPressed();
		AppSession.idle(500);
		AppSession.tap(detail.getView().findViewById(R.id.bandan_detail_daikuan_layout));
		shows(until(main, InsuranceLoanList.class), "5000.00");
		AppSession.shoot(main, "policy-loans");
	}

	@Test
	public void applicationNumberOpensProductsAndProblems() throws Exception {
		MainActivity main = AppSession.login();
		History history = history(main, null, "1101000000004");
		AppSession.tap(AppSession.text(history.view, "投保单号：1101000000004"));
		final Fragment products = until(main, PolicyTypeFragment.class);
		shows(products, "附加意外伤害保险");
		assertNotNull(AppSession.text(products.getView(), "1101000000004"));
		TextView state = AppSession.text(products.getView(), "问题件");
		assertNotNull(state);
		AppSession.shoot(main, "application-details");
		AppSession.tap(state);
		final Fragment problems = until(main, ProblemFragment.class);
		shows(problems, "被保人王小明需补充近两年体检报告");
		assertNotNull(AppSession.text(problems.getView(), "投保人李秀英身份证影印件不清晰"));
		AppSession.shoot(main, "application-problems");
	}

	/** waits for the screen to show the text (the server's answer drawn) */
	static void shows(final Fragment screen, final String text) {
		assertTrue(text, AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AppSession.text(screen.getView(), text) != null;
			}
		}, 10000));
	}

	static class History {
		View view;
	}

	/** 建议书 from the right menu, its list holding one proposal with these policy and application numbers */
	static History history(MainActivity main, String policyNo, String policyCode) {
		HistoricalProposalHomeFragment list = (HistoricalProposalHomeFragment) AppSession.menu(main, "建议书");
		list.onResponsSuccess(711, historyAnswer("H" + System.nanoTime(), policyNo, policyCode));
		AppSession.idle(500);
		History h = new History();
		h.view = list.getView();
		return h;
	}

	/** the history list's answer (711): one archived proposal with these numbers, made today */
	public static ListBO historyAnswer(String proposalId, String policyNo, String policyCode) {
		ProposalHistoryBO proposal = new ProposalHistoryBO();
		proposal.setProposalId(proposalId);
		proposal.setProductName("安康终身重大疾病保险");
		proposal.setHolderName("王建国");
		proposal.setInsuredName("王小明");
		proposal.setPolicyNo(policyNo);
		proposal.setPolicyCode(policyCode);
		proposal.setCompareValue(85.0);
		proposal.setProposalStatus(2);
		proposal.setMakeTime(new Date());
		List<ProposalHistoryBO> rows = new ArrayList<ProposalHistoryBO>();
		rows.add(proposal);
		ListBO answer = new ListBO();
		answer.setObjList(rows);
		return answer;
	}

	static Fragment until(final MainActivity main, final Class<?> type) {
		assertTrue(type.getSimpleName(), AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.centerContainer);
				return type.isInstance(f) && f.getView() != null;
			}
		}, 10000));
		return main.getSupportFragmentManager().findFragmentById(R.id.centerContainer);
	}
}
