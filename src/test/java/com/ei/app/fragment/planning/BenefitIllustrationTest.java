/*
 * Builds a computed plan through TPProductPlanTest's helpers, opens its benefit chart and checks
 * what TPChart holds. It reads the chart's private series and layout fields by reflection, so
 * renaming those fields breaks these tests with NoSuchFieldException. The first test covers the
 * premium bars, the cover icons, the dividend tabs, the axis switch, the product selector and the
 * two exit buttons. The second opens the landscape activity from the started intent and taps a bar
 * at its drawn position to read the year popup. Expected numbers are worked from the premiums the
 * calculator returns and the benefit rates.
 */
package com.ei.app.fragment.planning;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.fragment.interest.View.InterestFragment;
import com.ei.app.fragment.interest.View.TPChart;
import com.ei.app.fragment.interest.land.interest_land_Activity;
import com.ei.app.fragment.menu.HomeCenterFragment;
import com.ei.app.fragment.planning.revision.TPProductPlan;
import com.ei.app.fragment.proposal.ExhibitionCastCustomerFragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Benefit illustration (利益演示) of a computed plan, from 规划 → products → 下一步 → 保费 → 利益: the chart and its
 * landscape view, drawn from what BenefitServlet computes (stubs/data/benefit_rates.csv) on the premiums of 705.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class BenefitIllustrationTest {

	/** the plan of 安康重疾 (100000, 10 years: 4800 a year) and, when asked, 鑫享定寿 (20万, 10 years: 640), computed,
	 * then 利益; the chart */
	private static InterestFragment chart(MainActivity main, boolean term) {
		// Rows are indexed in the order the products are named, so index 0 is 安康重疾 and index 1 is
		// 鑫享定寿.
		TPProductPlan plan = term ? TPProductPlanTest.openPlan(main, "安康重疾", "鑫享定寿")
				: TPProductPlanTest.openPlan(main, "安康重疾");
		// 鑫享定寿's amount is entered as 20, read as 20万 per the method comment.
		String[] amounts = term ? new String[] {"100000", "20"} : new String[] {"100000"};
		for (int i = 0; i < amounts.length; i++) {
			TPProductPlanTest.option(plan, i, "10");
			TPProductPlanTest.amount(plan, i, amounts[i]);
			// Each row's premium is computed before the next row is edited. The settle waits for
			// that answer.
			AppSession.tap(TPProductPlanTest.row(plan, i).findViewById(R.id.btnPremium));
			AppSession.settle(2500);
		}
		AppSession.tap(plan.getView().findViewById(R.id.btnInterest));
		AppSession.settle(4000);
		// After 利益 the centre container holds the chart fragment. The cast fails if the screen did
		// not change.
		return (InterestFragment) main.getSupportFragmentManager().findFragmentById(R.id.centerContainer);
	}

	/** the values the chart draws: its premium-paid bars (tzDates) or its cash values (valueDates) */
	private static Float[] drawn(TPChart chart, String series) throws Exception {
		// getDeclaredField reaches the private series. The Float[] cast assumes its boxed array
		// type.
		Field field = TPChart.class.getDeclaredField(series);
		field.setAccessible(true);
		return (Float[]) field.get(chart);
	}

	private static int icon(View root, int id) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, which tells the
		// selected and plain icon variants apart.
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void chartOfThePlan() throws Exception {
		MainActivity main = AppSession.login();
		View root = chart(main, true).getView();
		TPChart chart = (TPChart) root.findViewById(R.id.interest_TPBarChartView);
		assertEquals("2/2", AppSession.text(root, "2/2").getText().toString());
		// premium paid: 4800 + 640 a year for 10 years
		assertEquals(5440f, drawn(chart, "tzDates")[0], 0.01f);
		assertEquals(54400f, drawn(chart, "tzDates")[9], 0.01f);
		// 安康重疾 covers illness and death, neither plan disability
		assertEquals(R.drawable.interest_severe_illness_select, icon(root, R.id.interest_insurance_severe_illness));
		assertEquals(R.drawable.interest_death_select, icon(root, R.id.interst_insurance_death));
		assertEquals(R.drawable.interest_disability, icon(root, R.id.interst_insurance_disability));

		// the dividend tabs: the cash value at the end of cover, high above mid above low
		float mid = last(drawn(chart, "valueDates"));
		// The value read before any tab is tapped is taken as the mid dividend level.
		AppSession.tap(AppSession.text(root, "高"));
		float high = last(drawn(chart, "valueDates"));
		AppSession.tap(AppSession.text(root, "低"));
		float low = last(drawn(chart, "valueDates"));
		// Strict ordering, together with the exact high value below, shows that each tab
		// recomputes the series.
		assertTrue(high > mid && mid > low);
		// 100000 x 0.8 x (1 + r x 75) at r = 0.01 (stubs/data/benefit_rates.csv)
		assertEquals(140000f, high, 0.5f);

		// the axis: age, calendar year, policy year
		AppSession.tap(AppSession.text(root, "岁"));
		// The axis label cycles: tapping 岁 shows 年, and tapping 年 shows 年度.
		assertNotNull(AppSession.text(root, "年"));
		AppSession.tap(AppSession.text(root, "年"));
		assertNotNull(AppSession.text(root, "年度"));
		AppSession.shoot(main, "interest-chart");

		// the product selector: 鑫享定寿 off asks 7140 again for 安康重疾 alone
		AppSession.tap(root.findViewById(R.id.interest_Produck_menu));
		// The selector is the latest popup window the application has shown.
		PopupWindow selector = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AppSession.settle(500);
		// The check box sits in the row that is the product label's parent.
		AppSession.tap(((View) AppSession.text(selector.getContentView(), "鑫享定寿").getParent()).findViewById(R.id.isSelected));
		AppSession.settle(3000);
		AppSession.shoot(main, "interest-chart-selector", selector);
		assertNotNull(AppSession.text(root, "1/2"));
		// With only 安康重疾 selected, year one paid drops to its own 4800.
		assertEquals(4800f, drawn(chart, "tzDates")[0], 0.01f);
		// Dismissing the selector keeps it from covering the buttons tapped next.
		selector.dismiss();

		// create-proposal when planning: the customers; back, then go-home
		AppSession.tap(root.findViewById(R.id.interest_oncreat_proposal_btn));
		AppSession.settle(2000);
		Fragment customers = main.getSupportFragmentManager().findFragmentById(R.id.centerContainer);
		assertTrue(customers instanceof ExhibitionCastCustomerFragment);
		((ExhibitionCastCustomerFragment) customers).popupTopFragmentController();
		AppSession.settle(1000);
		// root still belongs to the chart fragment after the customer screen is popped, so its
		// go-home button is tappable.
		AppSession.tap(root.findViewById(R.id.interest_btn_Jump_GoHome));
		AppSession.settle(1000);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.centerContainer) instanceof HomeCenterFragment);
	}

	private static float last(Float[] values) {
		// An empty series would throw ArrayIndexOutOfBoundsException here.
		return values[values.length - 1];
	}

	@Test
	public void landscapeShowsAYearsPopup() throws Exception {
		MainActivity main = AppSession.login();
		View root = chart(main, false).getView();
		AppSession.tap(root.findViewById(R.id.btn_jump_interest_land));
		// getNextStartedActivity only records the intent. The test builds and sets up the activity
		// itself with that same intent.
		Intent landscape = shadowOf(main).getNextStartedActivity();
		assertEquals(interest_land_Activity.class.getName(), landscape.getComponent().getClassName());
		interest_land_Activity land = Robolectric.buildActivity(interest_land_Activity.class, landscape).setup().get();
		AppSession.settle(1500);
		// A single product makes the count read 1/1.
		assertNotNull(AppSession.text(land.getWindow().getDecorView(), "1/1"));

		AppSession.shoot(land, "interest-landscape");
		// a finger on the 20th year's bar (age 50), as drawn
		TPChart chart = (TPChart) land.findViewById(R.id.interest_TPBarChartView);
		Field left = TPChart.class.getDeclaredField("padding_left");
		Field step = TPChart.class.getDeclaredField("rectangleSpace");
		Field width = TPChart.class.getDeclaredField("rectangleWidth");
		left.setAccessible(true);
		step.setAccessible(true);
		width.setAccessible(true);
		// Index 19 is the 20th bar. The x position is left padding plus 19 steps of (space +
		// width) to reach its left edge, then half a width to land on its centre.
		float x = left.getFloat(chart) + 19 * (step.getFloat(chart) + width.getFloat(chart)) + width.getFloat(chart) / 2;
		long now = android.os.SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart act as a tap, at mid-height of the chart.
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, chart.getHeight() / 2f, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, chart.getHeight() / 2f, 0));
		AppSession.idle(500);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View year = popup.getContentView();
		assertEquals("50岁", ((TextView) year.findViewById(R.id.tv_age)).getText().toString());
		// the total premium 4800 x 10; the cash value 100000 x 0.8 x 20 / 75 x (1 + 0.006 x 20)
		assertEquals("48,000元", ((TextView) year.findViewById(R.id.tv_total_insurance_value)).getText().toString());
		// The total is 4800 × 10 = 48000, shown as 48,000元. The cash value is 100000 × 0.8 × 20 /
		// 75 = 21333.33, × 1.12 = 23893.33, shown as 23,893元.
		assertEquals("23,893元", ((TextView) year.findViewById(R.id.tv_cache_value)).getText().toString());
		AppSession.shoot(land, "interest-landscape-year", popup);
	}
}
