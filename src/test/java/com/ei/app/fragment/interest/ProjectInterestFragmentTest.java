/*
 * Drives the older product-config wizard from start to finish and checks its second step, the
 * per-year benefit bars, against premiums the test reads back from the calculator. It logs in,
 * computes 安康重疾 and then 鑫享定寿 through ProductPlannigFragmentTest's shared helpers, and returns to
 * the plan after each. It then switches the wizard's bottom tabs to step two and checks the bar
 * labels, the picked/total count and the premium paid in year five. pick taps the same picker row
 * each time it is called, so its second call undoes the first. paidInYear5 is read again after
 * each pick because the shown sums follow the selection.
 */
package com.ei.app.fragment.interest;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.fragment.interest.Before.ProjectInterestFragment;
import com.ei.app.fragment.interest.Before.ProjectInterestSelectFragment;
import com.ei.app.fragment.planning.ProductPlannigFragment;
import com.ei.app.fragment.planning.ProductPlannigFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 产品配置 → 利益演示: the older benefit list of the computed plans (714) and its product picker. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ProjectInterestFragmentTest {

	@Test
	public void listsThePlansBenefitsAndFollowsThePicker() throws Exception {
		MainActivity main = AppSession.login();
		ProductPlannigFragment plannig = ProductPlannigFragmentTest.open(main);
		// compute returns with the calculator still open on 保费, so premium can read its input as
		// the computed premium.
		double first = premium(main, ProductPlannigFragmentTest.compute(main, plannig)); // 安康重疾: 20 years, whole life
		// Back pops the calculator so plannig's view again holds the product list. The settle lets
		// that fragment transaction finish before the next tap looks for a label.
		main.onBackPressed();
		AppSession.settle(1000);
		// a second main product, 鑫享定寿, computed with its first periods (705)
		AppSession.tap(AppSession.text(plannig.getView(), "产品列表"));
		AppSession.settle(1000);
		// The first tap on 鑫享定寿 ticks it in 产品列表. The second tap, after switching to 投保方案, opens
		// its row's calculator.
		AppSession.tapItem(AppSession.text(plannig.getView(), "鑫享定寿"));
		AppSession.tap(AppSession.text(plannig.getView(), "投保方案"));
		AppSession.settle(1000);
		AppSession.tapItem(AppSession.text(plannig.getView(), "鑫享定寿"));
		AppSession.settle(1000);
		Fragment calculator = ProductPlannigFragmentTest.center(main);
		((EditText) calculator.getView().findViewById(R.id.edittv_saleType_input)).setText("1");
		AppSession.tap(calculator.getView().findViewById(R.id.btn_calculate));
		AppSession.settle(2500);
		double second = premium(main, calculator);
		main.onBackPressed();
		AppSession.settle(1000);

		// 利益演示: one bar per policy year (714), the insured 27 covered to 105; a bar shows its year's sums
		AppSession.tap(((RadioGroup) plannig.getView().findViewById(R.id.rl_bottom).findViewById(R.id.rdgp_tabhost)).getChildAt(1));
		// getChildAt(1) on the tab group is the second step. Its fragment is built only after the
		// tap, so the settle must come before getCaseFragment(1).
		AppSession.settle(2500);
		View interest = ((ProjectInterestFragment) plannig.getCaseFragment(1)).getView();
		// The horizontal list's first child holds one bar per policy year.
		ViewGroup bars = (ViewGroup) ((ViewGroup) interest.findViewById(R.id.hlistview_project_interest)).getChildAt(0);
		// 78 bars span the labels 28 to 105 inclusive: 105 − 28 + 1 = 78. The first label is the
		// year after the insured's age of 27.
		assertEquals(78, bars.getChildCount());
		assertEquals("28", text(bars.getChildAt(0), R.id.mon_tag));
		assertEquals("105", text(bars.getChildAt(77), R.id.mon_tag));
		// Both computed products are picked at first, so the count reads picked over total, 2/2.
		assertEquals("2/2", text(interest, R.id.tv_project_product_num));
		double both = paidInYear5(bars, interest);
		// By year five both yearly premiums have been paid five times. The 0.01 tolerance absorbs
		// rounding in the shown text.
		assertEquals(5 * (first + second), both, 0.01);
		AppSession.shoot(main, "project-interest");

		// the picker: unpicking 鑫享定寿 leaves 安康重疾's sums; picking it again brings both back
		pick(main, interest, "project-interest-select");
		assertEquals("1/2", text(interest, R.id.tv_project_product_num));
		// With 鑫享定寿 unpicked, only 安康重疾's yearly premium adds up: 5 × first.
		assertEquals(5 * first, paidInYear5(bars, interest), 0.01);
		pick(main, interest, null);
		assertEquals("2/2", text(interest, R.id.tv_project_product_num));
		// This compares against the earlier shown figure, not a recomputed one, so picking the
		// product again must give back exactly the same sum.
		assertEquals(both, paidInYear5(bars, interest), 0.01);
	}

	/** the premium the calculator computed */
	private static double premium(MainActivity main, Fragment calculator) {
		// The title must read 保费 for the input to hold a premium rather than a sum insured.
		// Otherwise the parse would return the wrong quantity.
		assertEquals("保费", text(calculator.getView(), R.id.tv_saleType_title));
		return Double.parseDouble(text(calculator.getView(), R.id.edittv_saleType_input));
	}

	/** opens the picker from the count, taps 鑫享定寿's row, goes back */
	private static void pick(MainActivity main, View interest, String shot) {
		// Tapping the count opens the picker in the centre container, which is why center finds it
		// there.
		AppSession.tap(interest.findViewById(R.id.tv_project_product_num));
		AppSession.settle(1500);
		ProjectInterestSelectFragment select = (ProjectInterestSelectFragment) ProductPlannigFragmentTest.center(main);
		// The tappable row sits two levels above the product's label.
		AppSession.tap((View) AppSession.text(select.getView(), "鑫享定寿").getParent().getParent());
		AppSession.settle(500);
		if (shot != null) AppSession.shoot(main, shot);
		// Back closes the picker. The longer settle lets the bars be rebuilt for the new selection
		// before any are read.
		main.onBackPressed();
		AppSession.settle(2500);
	}

	/** taps the fifth policy year's bar; the premium paid it shows (累计保费) */
	private static double paidInYear5(ViewGroup bars, View interest) {
		// Child 4 is the fifth bar. The age check confirms it: 28 + 4 = 32.
		AppSession.tap(bars.getChildAt(4));
		assertEquals("32岁", text(interest, R.id.tv_cust_age));
		String paid = text(interest, R.id.tv_line_2_value);
		// The last character of the shown value is a unit suffix and is cut off before parsing.
		return Double.parseDouble(paid.substring(0, paid.length() - 1));
	}

	/**
	 * An id missing under root makes findViewById return null, so the call fails with a
	 * NullPointerException.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
