/*
 * Follows the number links on a saved proposal's history row into the policy and application
 * screens, and checks what those screens show once their answers load. Each test saves a proposal
 * for a named customer with ProposalHistoryTest.saved, opens that customer's history, taps a
 * number, then moves between fragments in the center container. until and shows poll through
 * AppSession.waitFor for up to 10 s, because the screens fill in later. back returns one screen.
 * The policy test keeps tapping sections on the detail fragment it reached first, so it relies on
 * back restoring that same instance.
 */
package com.ei.app.fragment.proposal;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.fragment.baodan.InsuranceLoanList;
import com.ei.app.fragment.baodan.InsurancePolicyDetailList;
import com.ei.app.fragment.baodan.InsurancePolicyDetailListBase;
import com.ei.app.fragment.baodan.InsurancePolicyPeopleslList;
import com.ei.app.fragment.baodan.InsuranceVauledPeopleList;
import com.ei.app.fragment.baodan.InsuranceXianTypeList;
import com.ei.app.fragment.tbaodan.PolicyTypeFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Proposal history: on a saved proposal's row, 保单号 opens the policy's sections and 投保单号
 * the application's products and problem items, answered by the policy back-end stand-ins (the proposal is linked
 * to the application of its holder and insured, and that to its policy).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PolicyAndApplicationTest {

	@Test
	public void policyNumberOpensThePolicySections() throws Exception {
		final MainActivity main = AppSession.login();
		ProposalHistoryTest.saved(main, "王建国", false);
		HistoricalProposalHomeFragment history = ProposalHistoryTest.history(main, "王建国");
		AppSession.tap(AppSession.text(history.getView(), "保单号：8801000000001"));
		// detail is final so the anonymous Callable can read it.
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
		Fragment coverages = until(main, InsuranceXianTypeList.class);
		shows(coverages, "安康终身重大疾病保险");
		assertNotNull(AppSession.text(coverages.getView(), "附加意外伤害保险"));
		// Both fields read 4000.00, which is 5000 minus the 1000 repaid.
		assertEquals("4000.00", ((TextView) coverages.getView().findViewById(R.id.lendingRate)).getText().toString());
		assertEquals("4000.00", ((TextView) coverages.getView().findViewById(R.id.loanAmount)).getText().toString());
		AppSession.shoot(main, "policy-coverages");
		// Returns from the coverages screen to the detail sections.
		back(main);
		// 基本
		AppSession.tap(detail.getView().findViewById(R.id.bandan_detail_base_layout));
		Fragment base = until(main, InsurancePolicyDetailListBase.class);
		assertEquals("1101000000001", ((TextView) base.getView().findViewById(R.id.tv_tbaodan_num_txt)).getText().toString());
		AppSession.shoot(main, "policy-basic");
		back(main);
		// 人员 → 受益人 (every beneficiary), then 贷款
		AppSession.tap(detail.getView().findViewById(R.id.bandan_detail_people_layout));
		Fragment people = until(main, InsurancePolicyPeopleslList.class);
		AppSession.tap(people.getView().findViewById(R.id.bandan_people_vauled_layout));
		Fragment beneficiaries = until(main, InsuranceVauledPeopleList.class);
		shows(beneficiaries, "儿子");
		assertNotNull(AppSession.text(beneficiaries.getView(), "妻子"));
		back(main);
		// Two steps back: beneficiaries to people, then people to the detail sections.
		back(main);
		AppSession.tap(detail.getView().findViewById(R.id.bandan_detail_daikuan_layout));
		// The loan list shows the original 5000.00, not the remaining balance.
		shows(until(main, InsuranceLoanList.class), "5000.00");
		AppSession.shoot(main, "policy-loans");
	}

	@Test
	public void applicationNumberOpensProductsAndProblems() throws Exception {
		MainActivity main = AppSession.login();
		ProposalHistoryTest.saved(main, "李秀英", false);
		HistoricalProposalHomeFragment history = ProposalHistoryTest.history(main, "李秀英");
		AppSession.tap(AppSession.text(history.getView(), "投保单号：1101000000004"));
		Fragment products = until(main, PolicyTypeFragment.class);
		shows(products, "附加意外伤害保险");
		assertNotNull(AppSession.text(products.getView(), "1101000000004"));
		// The 问题件 label is both checked and tapped, and the tap opens ProblemFragment.
		TextView state = AppSession.text(products.getView(), "问题件");
		assertNotNull(state);
		AppSession.shoot(main, "application-details");
		AppSession.tap(state);
		Fragment problems = until(main, ProblemFragment.class);
		shows(problems, "被保人李秀英需补充近两年体检报告");
		assertNotNull(AppSession.text(problems.getView(), "投保人李秀英身份证影印件不清晰"));
		AppSession.shoot(main, "application-problems");
	}

	/** waits for the screen to show the text (the server's answer drawn) */
	static void shows(final Fragment screen, final String text) {
		// The text doubles as the failure message, so a timeout names the text that never
		// appeared.
		assertTrue(text, AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AppSession.text(screen.getView(), text) != null;
			}
		}, 10000));
	}

	static Fragment until(final MainActivity main, final Class<?> type) {
		assertTrue(type.getSimpleName(), AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Fragment f = ProposalHistoryTest.center(main);
				// Both checks are needed, because a fragment can be in place before its view is
				// created, and the callers use getView at once.
				return type.isInstance(f) && f.getView() != null;
			}
		}, 10000));
		// The center is read again after the wait, so the fragment returned is the one showing at
		// that moment.
		return ProposalHistoryTest.center(main);
	}

	private static void back(MainActivity main) {
		// The idle is fixed at 500 ms. Callers that need loaded content wait again through until
		// or shows.
		main.onBackPressed();
		AppSession.idle(500);
	}
}
