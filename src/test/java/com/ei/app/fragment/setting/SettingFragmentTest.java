/*
 * Covers the settings screen in three flows. The first keeps the share level in the local database
 * and checks that exit empties the cache tables. The second turns on auto login with a gesture and
 * checks it on a simulated next start. The third sets the gesture itself. Each test runs on a
 * fresh device before and after, because the gesture, share level and auto-login choice persist
 * between starts. restart, forgetStarted and waitForMain build the launcher, login and main
 * activities by hand from the intents Robolectric records. draw turns grid cells into touch events
 * on the lock pattern view.
 */
package com.ei.app.fragment.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.LeadActivity;
import com.ei.app.activity.MainActivity;
import com.ei.app.activity.login.GestureActivity;
import com.ei.app.activity.login.LoginActivity;
import com.ei.app.dbserve.EIDBServe;
import com.sys.dbserve.SysDBServe;
import com.sys.shared.sqlite.DatabaseHelper;
import com.sys.widgets.gesturelock.LockPatternView;
import com.sys.widgets.gesturelock.external.Point;
import com.sys.widgets.switchbutton.TrasTabLayout;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 设置 in the right menu: share level, exit, auto login with the gesture, the gesture itself. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SettingFragmentTest {

	/** an L shape down the left column and along the bottom row: (0,0) (0,1) (0,2) (1,2) (2,2) */
	private static final int[][] L_SHAPE = { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 1, 2 }, { 2, 2 } };
	/**
	 * A second five-cell pattern that differs from L_SHAPE; it serves as the wrong drawing.
	 */
	private static final int[][] Z_SHAPE = { { 0, 0 }, { 1, 0 }, { 2, 0 }, { 1, 1 }, { 0, 2 } };

	/** a fresh device for each test, and none left to the next */
	@Before
	@After
	public void freshDevice() {
		AppSession.freshDevice();
	}

	@Test
	public void keepsTheShareLevelAndExitsToTheLogin() throws Exception {
		MainActivity main = AppSession.login();
		View settings = AppSession.menu(main, "设置").getView();
		TrasTabLayout share = (TrasTabLayout) settings.findViewById(R.id.common_content_trastab_share_state);
		assertEquals(1, share.getTrasPosition()); // 中 until chosen
		AppSession.tap(AppSession.text(share, "高"));
		// Tapping the high tab stores H immediately, before the screen is left.
		assertEquals("H", EIDBServe.loadShareState());
		AppSession.menu(main, "首页");
		// The settings fragment is fetched anew after leaving, so the position read comes from the
		// stored value and not from the old view.
		settings = AppSession.menu(main, "设置").getView();
		share = (TrasTabLayout) settings.findViewById(R.id.common_content_trastab_share_state);
		assertEquals(2, share.getTrasPosition());
		AppSession.shoot(main, "settings");

		// The cache tables must hold rows before exit, otherwise the zero checked afterwards would
		// prove nothing.
		assertTrue(cacheRows() > 0);
		settings.findViewById(R.id.btn_exit).performClick(); // 退出
		AppSession.idle(500);
		// The confirm dialog is picked out by its text among all dialogs shown, and only that
		// dialog's sure button is pressed.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && AppSession.text(dialog.getWindow().getDecorView(), "你确定要退出吗？") != null) {
				dialog.findViewById(R.id.btnSure).performClick();
			}
		}
		AppSession.idle(500);
		assertTrue(main.isFinishing());
		// Exit finishes the main screen and starts the login screen; the next line shows that both
		// cache tables were emptied.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, cacheRows());
	}

	@Test
	public void autoLoginOpensTheGestureAtTheNextStart() throws Exception {
		MainActivity main = AppSession.login();
		View settings = AppSession.menu(main, "设置").getView();
		AppSession.tap(AppSession.text(settings, "是"));
		// Choosing yes for auto login and then storing a gesture is what makes the next start ask
		// for the gesture.
		setGesture(main, settings, L_SHAPE);

		LoginActivity login = restart();
		// The login screen starts the gesture screen for a result, and the test builds that
		// activity from the same intent.
		Intent gesture = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(GestureActivity.class.getName(), gesture.getComponent().getClassName());
		GestureActivity lock = Robolectric.buildActivity(GestureActivity.class, gesture).setup().get();
		AppSession.idle(500);
		LockPatternView pattern = (LockPatternView) lock.findViewById(R.id.pattern_view);
		draw(pattern, Z_SHAPE);
		// A wrong pattern costs one try, and the tip shows the count left, four after the first
		// miss.
		assertEquals("您还有4次机会", ((TextView) lock.findViewById(R.id.gesturelock_tip_textview)).getText().toString());
		AppSession.shoot(lock, "gesture-at-start");
		draw(pattern, L_SHAPE);
		assertTrue(lock.isFinishing());
		// The right pattern finishes the lock with INPUT_RIGHT. The result is then handed to the
		// login screen by hand so that it goes on to the main screen.
		assertEquals(GestureActivity.INPUT_RIGHT, shadowOf(lock).getResultCode());
		shadowOf(login).receiveResult(gesture, GestureActivity.INPUT_RIGHT, null);
		main = waitForMain(login);

		settings = AppSession.menu(main, "设置").getView();
		TrasTabLayout auto = (TrasTabLayout) settings.findViewById(R.id.common_content_trastab_auto_login);
		assertEquals(0, auto.getTrasPosition()); // 是
		AppSession.tap(AppSession.text(auto, "否"));
		login = restart();
		// With auto login off, the login screen starts nothing at the next start.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void storesTheGestureDrawnTwiceForTheUser() throws Exception {
		MainActivity main = AppSession.login();
		View settings = AppSession.menu(main, "设置").getView();
		settings.findViewById(R.id.commonText_gesture_pwd).performClick();
		AppSession.idle(1000);
		Fragment screen = center(main);
		assertTrue(screen instanceof SettingGestureFragment);
		LockPatternView pattern = (LockPatternView) screen.getView().findViewById(R.id.pattern_view);
		TextView tip = (TextView) screen.getView().findViewById(R.id.gesturelock_tip_textview);
		draw(pattern, 0, 0, 1, 1); // two nodes: under the least of four
		assertEquals("图案错误！", ShadowToast.getTextOfLatestToast());
		draw(pattern, L_SHAPE);
		assertEquals("请再次绘制解锁图案", tip.getText().toString());
		draw(pattern, Z_SHAPE); // not the first drawing
		assertEquals("图案错误！", ShadowToast.getTextOfLatestToast());
		assertEquals(7, SysDBServe.loadLocalGesturePwd(AppSession.USER).size()); // still the main screen's default
		draw(pattern, L_SHAPE);
		assertEquals("图案设置成功！", ShadowToast.getTextOfLatestToast());
		List<Point> stored = SysDBServe.loadLocalGesturePwd(AppSession.USER);
		// The stored points keep the drawing's order, with each cell's column as x and its row as
		// y.
		assertEquals(L_SHAPE.length, stored.size());
		for (int i = 0; i < L_SHAPE.length; i++) {
			assertEquals(L_SHAPE[i][0], stored.get(i).x);
			assertEquals(L_SHAPE[i][1], stored.get(i).y);
		}
	}

	/** 手势密码 on the settings screen, the pattern drawn twice */
	private static void setGesture(MainActivity main, View settings, int[][] cells) {
		settings.findViewById(R.id.commonText_gesture_pwd).performClick();
		AppSession.idle(1000);
		LockPatternView pattern = (LockPatternView) center(main).getView().findViewById(R.id.pattern_view);
		draw(pattern, cells);
		draw(pattern, cells);
		// Two identical drawings in a row are required; the toast confirms that the second one
		// matched the first.
		assertEquals("图案设置成功！", ShadowToast.getTextOfLatestToast());
	}

	static Fragment center(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.centerContainer);
	}

	/** the launcher again, as the next start of the app on this device: the login screen it opens */
	static LoginActivity restart() {
		// The launcher runs first and starts the login screen. Its recorded intents are drained,
		// and the last one is used to build the login activity.
		LeadActivity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
		AppSession.idle(2000);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forgetStarted(lead)).setup().get();
		AppSession.idle(500);
		return login;
	}

	/** empties the record of started screens (Robolectric keeps one for all); the last one started */
	static Intent forgetStarted(Activity any) {
		Intent last = null;
		// getNextStartedActivity removes what it returns, so looping until null empties the
		// record. An empty record gives null.
		for (Intent started; (started = shadowOf(any).getNextStartedActivity()) != null;) {
			last = started;
		}
		return last;
	}

	/** waits for the login screen to open the main screen; that screen */
	static MainActivity waitForMain(final LoginActivity login) {
		// peekNextStartedActivity leaves the intent in the record, so the next line can still take
		// it. Login is given up to fifteen seconds to finish.
		assertTrue(AppSession.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 15000));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		AppSession.idle(1000);
		return main;
	}

	private static void draw(LockPatternView view, int[][] cells) {
		// Flattens [column, row] pairs into one array: L_SHAPE's five cells give ten ints, 0,0,
		// 0,1, 0,2, 1,2, 2,2.
		int[] flat = new int[cells.length * 2];
		for (int i = 0; i < cells.length; i++) {
			flat[2 * i] = cells[i][0];
			flat[2 * i + 1] = cells[i][1];
		}
		draw(view, flat);
	}

	/** a finger through the centres of the cells (column, row pairs) of the 3x3 grid */
	private static void draw(LockPatternView view, int... cells) {
		// Cells are squares of a third of the shorter side, and the grid is centred. On a 600x400
		// view a cell is 133.3, left is 100 and top is 0, so cell (1,2) is touched at 300, 333.3.
		float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
		float left = (view.getWidth() - 3 * cell) / 2, top = (view.getHeight() - 3 * cell) / 2;
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i += 2) {
			float x = left + cell * (cells[i] + 0.5f), y = top + cell * (cells[i + 1] + 0.5f);
			// The first cell gets the down event and the rest get moves. Event times rise with the
			// index, so the view sees one ordered stroke.
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
			// After the last cell's move, an up at the same point ends the stroke.
			if (i == cells.length - 2) {
				view.dispatchTouchEvent(MotionEvent.obtain(now, now + i + 1, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		// The idle lets the view's handling and any toast it raises run before the caller asserts.
		AppSession.idle(300);
	}

	private static int cacheRows() throws Exception {
		// Adds the row counts of both cache tables in one query; the text result is parsed to an
		// int.
		return Integer.parseInt(DatabaseHelper.getSimpleData("select (select count(*) from SYS_CACHE_DATA) + (select count(*) from SYS_CACHE_APP_OBJECT)"));
	}
}
