/*
 * Covers the four-account analysis flow on the main screen. pick opens the customer list from a
 * screen's selectCustomer button, taps the named row and returns whatever replaces the list. next
 * moves from a customer card to the tiles, and open taps a button and returns the center fragment
 * after 2 s. text waits until a TextView has been filled in, so the assertions read final values.
 * The tests chain these helpers from the 分析 menu or the home button through the card, tiles,
 * account screen and gap analysis to the product shelf and the policies pager.
 */
package com.ei.app.fragment.fouraccount;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.fragment.bookShelf.ProudctBookTitle;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Four-account analysis (分析): the customer pick, the four tiles, the account card, the gap analysis, the policies
 * pager, on the customers and policies the stand-ins keep (王建国 sorted with policies, 赵丽 sorted without any,
 * 李秀英 unsorted).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class FourAccountTest {

	/** a customer with sorted policies opens the card with relatives and income; an unsorted one the companion app */
	@Test
	public void pickCustomer() throws Exception {
		MainActivity main = AppSession.login();
		// For a customer with sorted policies, the screen after the list is the card.
		Fragment card = pick(main, AppSession.menu(main, "分析"), "王建国");
		assertTrue(card.getClass().getName(), card instanceof CoustmerInforDisplayFragment);
		View v = card.getView();
		assertEquals("王建国", text(v, R.id.coustmer_name));
		assertEquals("男", text(v, R.id.coustmer_tv_sex));
		assertEquals("不吸烟", text(v, R.id.coustmer_tv_smoke));
		assertNotNull(AppSession.text(v, "李秀英"));
		assertNotNull(AppSession.text(v, "王小明"));
		// Income shows as 36; the gap test below counts it as 36万, that is 360000.
		assertEquals("36", text(v, R.id.coustmer_income));
		AppSession.shoot(main, "fouraccount-card");

		main.onBackPressed();
		AppSession.settle(500);
		// Drains intents started earlier, so that the companion intent read below is the one this
		// tap starts.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// what the main screen started before
		}
		AppSession.tapItem(AppSession.text(center(main).getView(), "李秀英"));
		// An unsorted customer gets an offer dialog instead of the card; the latest dialog's decor
		// view is polled for its text for up to 10 s.
		assertTrue(AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog shown = ShadowDialog.getLatestDialog();
				return shown != null && AppSession.text(shown.getWindow().getDecorView(), "去整理保单") != null;
			}
		}, 10000));
		Dialog offer = ShadowDialog.getLatestDialog();
		assertNotNull(AppSession.text(offer.getWindow().getDecorView(), "去整理保单"));
		AppSession.tap(offer.findViewById(R.id.btnSure));
		final MainActivity m = main;
		assertTrue(AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(m).peekNextStartedActivity() != null;
			}
		}, 10000));
		Intent companion = shadowOf(main).getNextStartedActivity();
		assertEquals("com.person.app", companion.getComponent().getPackageName());
		// The companion app receives the customer's id as precustId.
		assertEquals("PC0002", companion.getStringExtra("precustId"));
	}

	/** the tiles ask for a customer first; with one, the account card, the gap analysis and its products */
	@Test
	public void tilesCardGapAndProducts() throws Exception {
		MainActivity main = AppSession.login();
		Fragment leader = AppSession.menu(main, "分析");
		// The leader screen shows the lever share before any customer is chosen, but a tile tapped
		// without a customer only raises a toast.
		assertEquals("20%", text(leader.getView(), R.id.lever_pur));
		AppSession.tap(leader.getView().findViewById(R.id.account_lever));
		assertEquals("请先选择客户！", ShadowToast.getTextOfLatestToast());

		// pick from the leader returns the card, and next from the card returns the tiles for that
		// customer.
		Fragment tiles = next(main, pick(main, leader, "王建国"));
		assertEquals("王建国", text(tiles.getView(), R.id.customerName));
		assertEquals("30%", text(tiles.getView(), R.id.investment_pur));
		assertEquals("投资收益账户", text(tiles.getView(), R.id.investment_pur_tv));
		AppSession.shoot(main, "fouraccount-tiles");

		Fragment account = open(main, tiles.getView().findViewById(R.id.account_lever));
		assertTrue(account instanceof AccountInforFragment);
		assertEquals("20%", text(account.getView(), R.id.pur_percent));
		assertEquals("杠杆账户", text(account.getView(), R.id.pur_name));
		AppSession.shoot(main, "fouraccount-account");

		Fragment gap = open(main, account.getView().findViewById(R.id.fouraccount_turn));
		assertTrue(gap instanceof GapAnalysisFragment);
		// 36万 × 20% = 72000; the lever account's premiums 12000 + 3000; the gap 57000
		assertEquals("(约72000.00元)", text(gap.getView(), R.id.familyincome_tv));
		assertEquals("15000.00元", text(gap.getView(), R.id.gapAnalysis_had));
		assertEquals("57000.00元", text(gap.getView(), R.id.quekou_value));
		AppSession.shoot(main, "fouraccount-gap");

		Fragment shelf = open(main, gap.getView().findViewById(R.id.gapAnalysis_button));
		assertTrue(shelf.getClass().getName(), shelf instanceof ProudctBookTitle);
		// the lever account's products (SDZH02), not the investment account's
		assertNotNull(AppSession.text(shelf.getView(), "安康重疾"));
		assertNull(AppSession.text(shelf.getView(), "金账户"));
		AppSession.shoot(main, "fouraccount-products");
	}

	/** the gap rule without premiums (a customer whose sorted policies are none, from the home button): the whole share, 无保单检视 */
	@Test
	public void gapWithoutPolicies() throws Exception {
		MainActivity main = AppSession.login();
		// Here the leader comes from the home button rather than the menu, and the same fragment
		// type must result.
		Fragment leader = open(main, main.findViewById(R.id.eibtn_four_account));
		assertTrue(leader instanceof FourAccountLeaderFragment);
		Fragment tiles = next(main, pick(main, leader, "赵丽"));
		Fragment gap = open(main, open(main, tiles.getView().findViewById(R.id.account_income)).getView().findViewById(R.id.fouraccount_turn));
		// 18万 × 40%, no premiums
		assertEquals("72000.00元", text(gap.getView(), R.id.quekou_value));
		// Without policies the policies button only raises a toast; assertSame shows that the gap
		// screen stays in the center.
		AppSession.tap(gap.getView().findViewById(R.id.quekou_but));
		assertEquals("无保单检视！", ShadowToast.getTextOfLatestToast());
		assertSame(gap, center(main));
	}

	/** the policies pager of a customer with policies */
	@Test
	public void policiesPager() throws Exception {
		MainActivity main = AppSession.login();
		Fragment tiles = next(main, pick(main, AppSession.menu(main, "分析"), "王建国"));
		Fragment gap = open(main, open(main, tiles.getView().findViewById(R.id.account_lever)).getView().findViewById(R.id.fouraccount_turn));
		// With policies, the same button replaces the gap screen with the pager.
		Fragment pager = open(main, gap.getView().findViewById(R.id.quekou_but));
		assertTrue(pager instanceof HadScanFragment);
		assertNotNull(AppSession.text(pager.getView(), "太平安康重大疾病保险"));
		assertNotNull(AppSession.text(pager.getView(), "12000元/年"));
		assertEquals(4, ((android.view.ViewGroup) pager.getView().findViewById(R.id.hadscan_autoscroll_dotsgroup)).getChildCount());
		AppSession.shoot(main, "fouraccount-policies");
	}

	/** from the tiles' avatar: the A–Z list, then the customer's row; the screen it leads to */
	private static Fragment pick(MainActivity main, Fragment leader, String name) {
		Fragment list = open(main, leader.getView().findViewById(R.id.selectCustomer));
		assertTrue(list instanceof CoustmerDisplayFragment);
		final View rows = list.getView();
		final String row = name;
		// The list fills asynchronously, so the row is awaited before the tap.
		assertTrue(AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AppSession.text(rows, row) != null;
			}
		}, 10000));
		AppSession.shoot(main, "fouraccount-customers");
		AppSession.tapItem(AppSession.text(rows, name));
		final MainActivity m = main;
		final Fragment shown = list;
		// Waits until the center fragment is no longer the list, ignoring a timeout; the extra
		// settle lets the new screen load, and the caller asserts its type.
		AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return center(m) != shown;
			}
		}, 10000);
		AppSession.settle(1000);
		return center(main);
	}

	/** the card's next: the tiles with the customer */
	private static Fragment next(MainActivity main, Fragment card) {
		// Reading the income first waits for the card's data to arrive before next is tapped.
		text(card.getView(), R.id.coustmer_income);
		AppSession.settle(1500);
		Fragment tiles = open(main, card.getView().findViewById(R.id.coustmer_next));
		assertTrue(tiles instanceof FourAccountLeaderFragment);
		return tiles;
	}

	private static Fragment open(MainActivity main, View button) {
		AppSession.tap(button);
		// A fixed 2 s settle rather than a condition; the caller checks the type of the returned
		// fragment.
		AppSession.settle(2000);
		return center(main);
	}

	/** the text of the view, once the server's answer has filled it in */
	private static String text(View root, int id) {
		final TextView view = (TextView) root.findViewById(id);
		AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Empty text counts as not filled yet; after 10 s the current text is returned
				// anyway, even if it is empty.
				return view.getText().length() > 0;
			}
		}, 10000);
		return view.getText().toString();
	}

	private static Fragment center(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.centerContainer);
	}
}
