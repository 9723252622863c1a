/*
 * Exercises the checks the plan screen applies by itself and the rule-check popup it shows when
 * the server refuses a plan. The cases covered are amount and premium multiples, a graded product,
 * the bound 1071/1072 pair, insured ages outside a product's rows, and an account product added
 * beside its main product. The edit helpers come from TPProductPlanTest through the static import,
 * and compute here presses one row's premium button. Results are read from the row views, the
 * btnAmount total and the session plan list in EIApplication, whose entries are fetched again
 * after pricing.
 */
package com.ei.app.fragment.planning;

import static com.ei.app.fragment.planning.TPProductPlanTest.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.ProductPlanBOEx;
import com.ei.app.fragment.planning.revision.TPProductPlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the plan screen applies itself and the server's rule check it shows. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TPProductPlanRulesTest {

	/**
	 * Presses row i's 保费计算 button and waits 2.5 s. Assertions made straight after a shorter wait
	 * could read the field before the price arrives. TPCollectPopTest also uses this helper.
	 */
	static void compute(TPProductPlan plan, int i) {
		AppSession.tap(row(plan, i).findViewById(R.id.btnPremium));
		AppSession.settle(2500);
	}

	@Test
	public void amountsAndPremiumsGoByTheirUnits() throws Exception {
		MainActivity main = AppSession.login();
		TPProductPlan plan = openPlan(main, "安康重疾", "鑫盛年金");
		option(plan, 0, "10");
		// 1191's amount unit is 1000 below 100000 (stubs/data/unit_amount.csv)
		amount(plan, 0, "12500");
		compute(plan, 0);
		assertEquals("保额必须是 1000 的整数倍!", ShadowToast.getTextOfLatestToast());
		// When the multiple rule refuses the amount, the premium field is left empty.
		assertEquals("", text(row(plan, 0), R.id.premiumInput));

		// 1150 (sale type 7) is sold by premium units of 1000 (unit_premium.csv): its premium field reads 万元
		option(plan, 1, "趸");
		// 万元 means the typed premium is in units of 10000. So 0.15 is 1500, which is not a
		// multiple of 1000 and is refused. Then 1.5 is 15000, which is accepted and shown as
		// 15000.00.
		assertEquals("万元", text(row(plan, 1), R.id.premiumUnit));
		type(plan, 1, R.id.premiumInput, "0.15");
		compute(plan, 1);
		assertEquals("保费必须是 1000 的整数倍!", ShadowToast.getTextOfLatestToast());
		type(plan, 1, R.id.premiumInput, "1.5");
		compute(plan, 1);
		assertEquals("15000.00", text(row(plan, 1), R.id.premiumCoverageInput));
	}

	@Test
	public void aGradedProductGoesByItsGrade() throws Exception {
		MainActivity main = AppSession.login();
		TPProductPlan plan = openPlan(main, "康泰医疗");
		frame(plan);
		// sale type 3: the grade is picked, not typed; 优选档 is 20000 (premium_basis.csv) x 260 / 1000 at 30
		option(plan, 0, "优选");
		compute(plan, 0);
		assertEquals("5200.00", text(row(plan, 0), R.id.premiumInput));
	}

	@Test
	public void fulu1071ComesWith1072OnItsRules() throws Exception {
		MainActivity main = AppSession.login();
		TPProductPlan plan = openPlan(main, "福禄年金");
		// The session list holds the main product at index 0 and the bound product right after it.
		ProductPlanBOEx main1071 = EIApplication.getInstance().getSessionProPlanExList().get(0);
		ProductPlanBOEx bound = EIApplication.getInstance().getSessionProPlanExList().get(1);
		assertEquals("1072", bound.getProductId());
		assertEquals("2", bound.getIsBind());
		// 1071: coverage to 100 and its draw type fixed, both bars hidden; 1072: only its coverage shows
		assertEquals(View.GONE, row(plan, 0).findViewById(R.id.opSafe).getVisibility());
		assertEquals(View.GONE, row(plan, 0).findViewById(R.id.opPayType).getVisibility());
		assertEquals(View.GONE, row(plan, 1).findViewById(R.id.opPay).getVisibility());
		assertEquals(View.GONE, row(plan, 1).findViewById(R.id.btnPremium).getVisibility());

		option(plan, 0, "10");
		// Both option taps are still possible, although the coverage and draw-type bars are
		// hidden. The model is then checked for the fixed values.
		option(plan, 0, "60");
		assertEquals(Integer.valueOf(100), main1071.getProductBasicBO().getCoverageYear());
		assertEquals(Integer.valueOf(5), main1071.getProductBasicBO().getPayType());
		amount(plan, 0, "5");
		compute(plan, 0);
		// 5 units x 1000 / 1000 x 95, shown on 1072's row too (the account itself costs nothing: rate 0); 1072 pays
		// once and draws until 100 - 60
		main1071 = EIApplication.getInstance().getSessionProPlanExList().get(0);
		bound = EIApplication.getInstance().getSessionProPlanExList().get(1);
		assertEquals(Double.valueOf(475), main1071.getPremuim());
		assertEquals("保费: 475.0 元", text(row(plan, 1), R.id.tvPremium));
		// The bottom total shows two decimals, while row 1's label shows one.
		assertEquals("保费: 475.00 元", text(plan.getView(), R.id.btnAmount));
		assertEquals(Integer.valueOf(1), bound.getProductBasicBO().getChargePeriod());
		// The draw period 40 is 100 minus the age 60 picked above.
		assertEquals(Integer.valueOf(40), bound.getProductBasicBO().getEndYear());
	}

	@Test
	public void theRuleCheckShowsTheFailedRule() throws Exception {
		MainActivity main = AppSession.login();
		TPProductPlan plan = openPlan(main, "安康重疾");
		AppSession.tap(plan.getView().findViewById(R.id.tvRecognizeeAgeContent));
		// The age popup lists ages as text, so picking 10 is a tap on its label.
		AppSession.tap(AppSession.text(popup(), "10"));
		AppSession.settle(1000);
		// a single premium for an insured of 10: the product's single-premium row starts at 18 (product_basic.csv)
		option(plan, 0, "趸");
		amount(plan, 0, "100000");
		compute(plan, 0);
		// A failed server rule is shown in a popup, not a toast.
		View check = popup();
		AppSession.shoot(check, "planning-rule-check");
		assertNotNull(AppSession.text(check, "规则Id:NL0101,安康重疾被保险人投保年龄须在18至60周岁之间"));
	}

	@Test
	public void theRuleCheckRefusesAnInsuredOutsideTheOptionRows() throws Exception {
		MainActivity main = AppSession.login();
		TPProductPlan plan = openPlan(main, "福禄年金", "鑫享定寿");
		frame(plan);
		// no pay period picked: nothing is priced, and no loading box is left up
		AppSession.tap(plan.getView().findViewById(R.id.btnAmount));
		AppSession.settle(1000);
		assertEquals("请选择缴费期!", ShadowToast.getTextOfLatestToast());
		// The dialog check allows for no dialog ever having been shown.
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		option(plan, 0, "10");
		option(plan, 0, "60");
		// Rows 0 and 1 hold the 1071/1072 pair, so 鑫享定寿 is row 2.
		option(plan, 2, "20");
		amount(plan, 2, "10");
		AppSession.tap(plan.getView().findViewById(R.id.tvRecognizeeAgeContent));
		// This age popup's view is kept and tapped again later, so it must still hold the age list
		// at that point.
		View ages = popup();
		AppSession.tap(AppSession.text(ages, "58"));
		AppSession.settle(1000);
		AppSession.tap(plan.getView().findViewById(R.id.btnAmount));
		AppSession.settle(4000);
		// 福禄年金's rows end at 55, so the plan leaves it out; 鑫享定寿's 20-year row at 50 (product_basic.csv)
		AppSession.shoot(popup(), "planning-rule-check-age");
		assertNotNull(AppSession.text(popup(), "规则Id:NL0101,鑫享定寿被保险人投保年龄须在18至50周岁之间"));

		// 48 is in both: 福禄年金 1 unit (none typed) x 1000 / 1000 x 110 + 鑫享定寿 10万 / 1000 x 6.1
		AppSession.tap(AppSession.text(ages, "48"));
		AppSession.settle(1000);
		// The plan is redrawn so the rows pick up the new age before pricing again.
		frame(plan);
		AppSession.tap(plan.getView().findViewById(R.id.btnAmount));
		AppSession.settle(4000);
		AppSession.shoot(main, "planning-rule-check-allowed");
		// 福禄年金 gives 1 x 1000 / 1000 x 110 = 110, and 鑫享定寿 gives 100000 / 1000 x 6.1 = 610. The
		// total is 110 + 610 = 720.00.
		assertEquals("保费: 720.00 元", text(plan.getView(), R.id.btnAmount));
	}

	@Test
	public void anAccountProductGoesWithItsMainProduct() throws Exception {
		MainActivity main = AppSession.login();
		TPProductPlan plan = openPlan(main, "鑫盛年金");
		// 1150 is in the combinations of the four accounts (account_combination.csv), 1191 in none
		AppSession.tap(plan.getView().findViewById(R.id.btnAccount));
		// Ticking the gold account in the popup puts product 1133 at index 1 of the session list.
		AppSession.tap(popup().findViewById(R.id.cboxProGold));
		AppSession.settle(1000);
		frame(plan);
		assertEquals("1133", EIApplication.getInstance().getSessionProPlanExList().get(1).getProductId());
		type(plan, 1, R.id.premiumCoverageInput, "2000");
		((EditText) row(plan, 1).findViewById(R.id.premiumCoverageInput)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		AppSession.settle(2500);
		// The typed 2000 becomes the account's premium as it stands, and also the whole plan's
		// total.
		assertEquals(Double.valueOf(2000), EIApplication.getInstance().getSessionProPlanExList().get(1).getPremuim());
		assertEquals("保费: 2000.00 元", text(plan.getView(), R.id.btnAmount));
	}
}
