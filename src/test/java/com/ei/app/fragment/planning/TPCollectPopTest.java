/*
 * Drives the 收藏 popup of a plan whose premium has already been computed, then checks the save,
 * list, replace and bookshelf flows through real taps. openCollect presses the button and returns
 * the popup's ListView. openProtection must be given that list while it still shows the
 * categories. The same ListView then shows the first category's saved plans, so later row counts
 * and children refer to plans, not categories. swipeLeft sends raw touch events to slide open a
 * row's hidden actions, and the replace step depends on it. The second test follows a saved plan
 * over to the bookshelf screen.
 */
package com.ei.app.fragment.planning;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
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
import org.robolectric.shadows.ShadowToast;

/** Saved plans, 收藏 on a computed plan. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TPCollectPopTest {

	/** 收藏 pressed; the popup's list of categories */
	static ListView openCollect(TPProductPlan plan) {
		// The plan's premium must already be computed. The settle gives the popup time to open and
		// lay out before it is checked.
		AppSession.tap(plan.getView().findViewById(R.id.btnCollect));
		AppSession.settle(1000);
		// Checking isShowing first makes a popup that never opened fail here, not later as a null
		// or cast error on the list lookup.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// popup() reads the most recent popup, which is the one this tap just opened.
		return (ListView) TPProductPlanTest.popup().findViewById(R.id.uitabviewCollect);
	}

	/** the saved plans of the 保障 category (the first row) and the stars of its row before */
	static int openProtection(ListView list) {
		// The rating must be read before the tap, because afterward child 0 of the same list is a
		// plan row, not the category row. The float rating is truncated to an int.
		int stars = (int) ((RatingBar) list.getChildAt(0).findViewById(R.id.rbPlanStar)).getRating();
		AppSession.tapItem(list.getChildAt(0));
		AppSession.settle(500);
		return stars;
	}

	@Test
	public void savesListsAndReplacesAPlan() throws Exception {
		MainActivity main = AppSession.login();
		TPProductPlan plan = TPProductPlanTest.openPlan(main, "安康重疾");
		TPProductPlanTest.option(plan, 0, "20");
		TPProductPlanTest.amount(plan, 0, "200000");
		TPProductPlanRulesTest.compute(plan, 0);

		ListView list = openCollect(plan);
		assertEquals(5, list.getCount());
		int saved = openProtection(list);
		// This count is taken inside the category, so it covers its saved plans plus the add row.
		int rows = list.getCount();
		// text returns the label itself, and its parent is the row that takes the tap.
		AppSession.tap((View) AppSession.text(list, "单击添加新方案").getParent());
		AppSession.settle(2000);
		assertEquals("方案保存成功", ShadowToast.getTextOfLatestToast());
		AppSession.shoot(list.getRootView(), "planning-collect-popup");
		// the saved plan listed: its main product, premium 200000 / 1000 x 28 (20 years)
		assertEquals(rows + 1, list.getCount());
		// The last child is the add row, so the plan just saved is the one before it. Child
		// indexes match adapter positions only while the list starts at position 0 with every row
		// laid out.
		View last = list.getChildAt(list.getCount() - 2);
		assertNotNull(AppSession.text(last, "安康重疾"));
		// The item shows the amount and its unit 元 on two lines.
		assertEquals("5600.0\n元", ((TextView) last.findViewById(R.id.product_plan_lv_item_cost_money)).getText().toString());

		// replaced: swiped open, 替换 deletes it (708) and saves the plan again (710)
		swipeLeft(list, last);
		// Clearing the first save's toast means the assertion below can only pass on a toast
		// raised by the replace.
		ShadowToast.reset();
		AppSession.tap(AppSession.text(last, "替换"));
		AppSession.settle(2000);
		assertEquals("方案保存成功", ShadowToast.getTextOfLatestToast());

		// reopened: the category counts the kept plans, the list holds them
		AppSession.tap(list.getRootView().findViewById(R.id.btnCancel));
		// Reopening builds a new popup, so the old list reference is dropped.
		list = openCollect(plan);
		AppSession.shoot(list.getRootView(), "planning-collect-categories");
		// The category's stars now read one more than before the save, so the rating follows the
		// number of kept plans.
		assertEquals(saved + 1, openProtection(list));
		// The replace removed one plan and saved one, so the count stays at one more than before
		// the first save.
		assertEquals(rows + 1, list.getCount());
	}

	@Test
	public void savesAPlanWithoutAWaiver() throws Exception {
		MainActivity main = AppSession.login();
		// 安心意外 has no waiver rider, so the plan screen sets no holder
		TPProductPlan plan = TPProductPlanTest.openPlan(main, "安心意外");
		// Drawing the rows lets the option bars settle before the amount is typed.
		TPProductPlanTest.frame(plan);
		TPProductPlanTest.amount(plan, 0, "3");
		TPProductPlanRulesTest.compute(plan, 0);
		ListView list = openCollect(plan);
		openProtection(list);
		AppSession.tap((View) AppSession.text(list, "单击添加新方案").getParent());
		AppSession.settle(2000);
		assertEquals("方案保存成功", ShadowToast.getTextOfLatestToast());

		// listed under 书架 → 推荐方案
		AppSession.tap(list.getRootView().findViewById(R.id.btnCancel));
		// The shelf fragment is kept so its title bar and grid can be reached after it settles.
		Fragment shelf = AppSession.menu(main, "书架");
		AppSession.settle(1500);
		AppSession.tap(shelf.getView().findViewById(R.id.tabbar_title));
		// inPopup finds the 推荐方案 entry in the popup that the title tap opened.
		AppSession.tap(AppSession.inPopup("推荐方案"));
		AppSession.settle(1500);
		AppSession.shoot(main, "bookshelf-plan-without-waiver");
		assertNotNull(AppSession.text(shelf.getView().findViewById(R.id.gv), "安心意外"));
	}

	/** a finger moved from right to left across the row */
	static void swipeLeft(ListView list, View row) {
		// Every event shares the same down time. Event times step by 50 ms while x goes 800, 500,
		// 200, so the list sees one continuous leftward drag along the row's vertical middle.
		long now = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 800, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 500, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200, y, 0));
		// The idle lets the row finish sliding open before its 替换 action is tapped.
		AppSession.idle(500);
	}
}
