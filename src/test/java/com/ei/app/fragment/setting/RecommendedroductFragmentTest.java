/*
 * A Robolectric test of the 四端账户产品 screen, whose child fragments hold one account page each. It
 * opens the screen from 设置, reads product names off the rows laid out on the leverage, income and
 * long-term pages, then follows the leverage page's footer into TPProductList, checks that ticks
 * survive a redraw, adds 福禄年金 and waits for the leverage page to list it. The helpers find pages
 * by class among the child fragments and rows by walking up from a text view to the ListView's
 * direct child.
 */
package com.ei.app.fragment.setting;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.fragment.fouraccount.IncomeAccountFragment;
import com.ei.app.fragment.fouraccount.LeverageAccountFragment;
import com.ei.app.fragment.fouraccount.LongAccountFragment;
import com.ei.app.fragment.planning.revision.TPProductList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** 设置 → 四端账户产品: each account's recommended products, and adding one through TPProductList (751). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class RecommendedroductFragmentTest {

	@Test
	public void theAccountTabsListTheirProductsAndTakeAnAddedOne() throws Exception {
		final MainActivity main = AppSession.login();
		Fragment setting = AppSession.menu(main, "设置");
		AppSession.tap(setting.getView().findViewById(R.id.commonText_four_account_product));
		AppSession.settle(1500);
		final RecommendedroductFragment accounts = (RecommendedroductFragment) center(main);
		// the leverage account (SDZH02) lists the products the server gives that code, hot ones first
		assertTrue(AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return names(leverage(accounts)).contains("安康重疾");
			}
		}, 8000));
		assertFalse(names(leverage(accounts)).contains("福禄年金"));
		AppSession.shoot(main, "account-products");
		// the income (SDZH03) and long-term (SDZH04) tabs
		AppSession.tap(AppSession.text(accounts.getView(), "收益账户"));
		AppSession.settle(1000);
		assertTrue(names(page(accounts, IncomeAccountFragment.class)).contains("黄金账户"));
		AppSession.tap(AppSession.text(accounts.getView(), "长期账户"));
		AppSession.settle(1000);
		assertTrue(names(page(accounts, LongAccountFragment.class)).contains("福禄年金"));
		AppSession.tap(AppSession.text(accounts.getView(), "杠杆账户"));
		AppSession.settle(1000);

		// 添加账户推荐产品 opens the product list with the account's products ticked; ticking one more and
		// 设置为推荐产品 saves the account's products (751) and goes back
		ListView rows = (ListView) leverage(accounts).getView().findViewById(R.id.uitabviewCollect);
		// Selecting the last position scrolls the footer into the laid-out rows so text can find
		// it; its parent is the view that takes the tap.
		rows.setSelection(rows.getCount() - 1);
		AppSession.idle(300);
		View footer = (View) AppSession.text(rows, "添加账户推荐产品").getParent();
		AppSession.tap(footer);
		AppSession.settle(1500);
		final TPProductList list = (TPProductList) center(main);
		assertTrue(AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return row(list.getView(), "福禄年金") != null;
			}
		}, 8000));
		assertTrue(((android.widget.CheckBox) row(list.getView(), "安康重疾").findViewById(R.id.cboxProductSelect)).isChecked());
		// a tick taken off stays off when the rows are drawn again, and one put back stays on
		for (boolean ticked : new boolean[] {false, true}) {
			AppSession.tap(row(list.getView(), "安康重疾").findViewById(R.id.cboxProductSelect));
			((ListView) list.getView().findViewById(R.id.uitabview_product_config_list)).invalidateViews();
			AppSession.idle(300);
			assertEquals(ticked, ((android.widget.CheckBox) row(list.getView(), "安康重疾").findViewById(R.id.cboxProductSelect)).isChecked());
		}
		AppSession.tap(row(list.getView(), "福禄年金").findViewById(R.id.cboxProductSelect));
		// The button's label is checked before it is tapped.
		assertNotNull(AppSession.text(list.getView(), "设置为推荐产品"));
		AppSession.tap(list.getView().findViewById(R.id.btnNextStep));
		AppSession.settle(2000);
		assertEquals("设置成功!", ShadowToast.getTextOfLatestToast());
		// The save goes back to the account screen, so the wait checks both that the centre is
		// RecommendedroductFragment again and that the new product is listed.
		assertTrue(AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return center(main) instanceof RecommendedroductFragment
						&& names(leverage((RecommendedroductFragment) center(main))).contains("福禄年金");
			}
		}, 8000));
		// 安康重疾 is still listed, since the second pass left it ticked.
		assertTrue(names(leverage((RecommendedroductFragment) center(main))).contains("安康重疾"));
		AppSession.shoot(main, "account-products-added");
	}

	private static Fragment center(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.centerContainer);
	}

	private static Fragment leverage(RecommendedroductFragment accounts) {
		return page(accounts, LeverageAccountFragment.class);
	}

	/** the account page of this class */
	private static Fragment page(RecommendedroductFragment accounts, Class<?> type) {
		// Only fragments already in the child manager are searched; a page not yet created ends in
		// the AssertionError.
		for (Fragment f : accounts.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) return f;
		}
		throw new AssertionError("no page " + type.getSimpleName());
	}

	/** the product names on the rows shown */
	private static List<String> names(Fragment page) {
		List<String> names = new ArrayList<String>();
		ListView rows = (ListView) page.getView().findViewById(R.id.uitabviewCollect);
		// Only rows laid out are read, so names scrolled out of view are not in the list.
		for (int i = 0; i < rows.getChildCount(); i++) {
			android.widget.TextView name = (android.widget.TextView) rows.getChildAt(i).findViewById(R.id.books_tv_product_name);
			if (name != null) names.add(name.getText().toString());
		}
		return names;
	}

	/** the list row whose product name is the given one; null if not shown */
	private static View row(View root, String product) {
		View name = AppSession.text(root, product);
		// Climbs until the parent is the ListView, so the view returned is the whole row; null
		// when the text is not shown or has no ListView above it.
		while (name != null && !(name.getParent() instanceof ListView)) {
			name = (View) name.getParent();
		}
		return name;
	}
}
