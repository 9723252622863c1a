/*
 * Holds the helpers every plan-screen test uses, plus one pricing test. openPlan goes from 规划 with
 * products ticked to the plan fragment in centerContainer. row scrolls a plan row into view and
 * returns its current child view. option, amount and type edit a row through real taps. frame
 * repeatedly draws the whole window, because some option bars only update when drawn. The test
 * prices a main product, adds a rider, then turns on the holder's waiver and switches the
 * insured's sex, and checks the row premium, the btnAmount total and the grade index after each
 * pricing.
 */
package com.ei.app.fragment.planning;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.fragment.planning.revision.TPProductPlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Plan configuration and premium, from 规划 → products ticked → 下一步. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TPProductPlanTest {

	/** 规划, ticks the products named, presses 下一步; the plan screen */
	static TPProductPlan openPlan(MainActivity main, String... products) {
		Fragment list = AppSession.menu(main, "规划");
		AppSession.settle(1500);
		for (String name : products) {
			// The row is found as the parent of its name label, so each product name must be laid
			// out in the list.
			View row = (View) AppSession.text(list.getView(), name).getParent();
			row.findViewById(R.id.cboxProductSelect).performClick();
			// Each product waits after its box is ticked, before the next one is found.
			AppSession.settle(800);
		}
		AppSession.tap(list.getView().findViewById(R.id.btnNextStep));
		AppSession.settle(2500);
		// The plan screen takes over centerContainer. The cast fails if something else opened.
		return (TPProductPlan) main.getSupportFragmentManager().findFragmentById(R.id.centerContainer);
	}

	/** the plan's row i on screen */
	static View row(TPProductPlan plan, int i) {
		ListView list = (ListView) plan.getView().findViewById(R.id.uitabviewProductPlan);
		// setSelection scrolls row i into view. Because ListView reuses children, the child index
		// is i minus the first visible position, and getChildAt gives null if the row is still not
		// laid out.
		list.setSelection(i);
		AppSession.idle(200);
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	/** picks the option shown as text in row i, as the user touches it; the screen then draws (the option bars pick
	 * a single choice when drawn) */
	static void option(TPProductPlan plan, int i, String text) {
		AppSession.tap(AppSession.text(row(plan, i), text));
		AppSession.settle(800);
		frame(plan);
	}

	/** frames of the screen drawn with each row of the plan in view, as the device draws continually */
	static void frame(TPProductPlan plan) {
		View decor = plan.getActivity().getWindow().getDecorView();
		ListView list = (ListView) plan.getView().findViewById(R.id.uitabviewProductPlan);
		// Three full passes select each row, idle, draw the decor into a new window-sized
		// ARGB_8888 bitmap, and then settle. createBitmap throws if the window has not been
		// measured yet.
		for (int i = 0; i < 3; i++) {
			for (int row = 0; row < list.getCount(); row++) {
				list.setSelection(row);
				AppSession.idle(100);
				decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(),
						decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
				AppSession.settle(200);
			}
		}
	}

	/** types into row i's amount field */
	static void amount(TPProductPlan plan, int i, String amount) {
		type(plan, i, R.id.premiumCoverageInput, amount);
	}

	/** types into a field of row i (the first touch after an option is picked only focuses it) */
	static void type(TPProductPlan plan, int i, int field, String text) {
		// The row is looked up again on each tap, because a tap can rebind the list and leave the
		// earlier child holding another row.
		for (int touch = 0; touch < 2; touch++) {
			AppSession.tap(row(plan, i).findViewById(field));
			AppSession.settle(300);
		}
		((EditText) row(plan, i).findViewById(field)).setText(text);
	}

	/** the content of the popup shown last */
	static View popup() {
		// This must be called after the wanted popup opens, since it returns only the latest one.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static String text(View root, int id) {
		// The cast fails if the id is missing from root or is not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void computesThePlanWithRiders() throws Exception {
		MainActivity main = AppSession.login();
		TPProductPlan plan = openPlan(main, "安康重疾");
		option(plan, 0, "10");
		amount(plan, 0, "100000");
		// The premium button is pressed by hand here, the same steps as
		// TPProductPlanRulesTest.compute.
		AppSession.tap(row(plan, 0).findViewById(R.id.btnPremium));
		AppSession.settle(2500);
		// 100000 / 1000 x 48 (male, 30, 10 years: stubs/data/premium_rates.csv)
		assertEquals("4800.00", text(row(plan, 0), R.id.premiumInput));

		AppSession.tap(row(plan, 0).findViewById(R.id.tvAddInsure));
		View pop = popup();
		AppSession.settle(500);
		((View) AppSession.text(pop, "附加意外").getParent()).findViewById(R.id.product_cb).performClick();
		AppSession.tap(pop.findViewById(R.id.ib_must));
		AppSession.settle(1500);
		// The new rider appears as row 1, and it is drawn before its amount is typed.
		frame(plan);
		amount(plan, 1, "10");
		AppSession.tap(row(plan, 1).findViewById(R.id.btnPremium));
		AppSession.settle(3000);
		// + 10万 x 1.5 / 1000; the grade index 4800 x 1.0 (10 years) + 150 x 0.3 (1 year): contribution_rates.csv
		assertEquals("保费: 4950.00 元", text(plan.getView(), R.id.btnAmount));
		assertEquals("分级指数:4845.00元", text(plan.getView(), R.id.tvContribution));

		// the holder's waiver rider, a female insured, 保费计算 again
		AppSession.tap(plan.getView().findViewById(R.id.btnExempt));
		AppSession.settle(1000);
		frame(plan);
		AppSession.tap(plan.getView().findViewById(R.id.switchReSex));
		AppSession.settle(1000);
		// Switching sex resets the button text to 保费计算, so the old total is gone until pricing is
		// run again.
		assertEquals("保费计算", text(plan.getView(), R.id.btnAmount));
		AppSession.tap(plan.getView().findViewById(R.id.btnAmount));
		AppSession.settle(4000);
		AppSession.shoot(main, "planning-plan-computed");
		// 4400 (female rate 44) + 150 + the waiver 4400 x 25 / 1000 = 110 (holder 37, male)
		assertEquals("4400.00", text(row(plan, 0), R.id.premiumInput));
		assertEquals("保费: 4660.00 元", text(plan.getView(), R.id.btnAmount));
		// The grade index is 4400 x 1.0 + 150 x 0.3 = 4445, so the waiver's 110 adds nothing to
		// it.
		assertEquals("分级指数:4445.00元", text(plan.getView(), R.id.tvContribution));
	}
}
