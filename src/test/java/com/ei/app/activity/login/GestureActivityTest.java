/*
 * Tests the gesture lock. lock() delivers a screen-off broadcast to the main screen's receiver and
 * builds the GestureActivity it starts. draw() turns a list of grid nodes into one down, move and
 * up touch stroke on the pattern view. One wrong pattern leaves four tries, and Z finishes the
 * screen with INPUT_RIGHT. On a second lock, five wrong patterns bring up the failure dialog,
 * whose confirm starts LoginActivity.
 */
package com.ei.app.activity.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Screen lock: screen-off over the main screen opens the gesture screen, which checks the pattern MainActivity
 * stored (the default Z); the right one returns to the app, five wrong ones lead to the login.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class GestureActivityTest {

	/**
	 * Nodes as {column, row}: the top row left to right, the diagonal through the centre to the
	 * bottom left, then the bottom row; seven nodes that form a Z.
	 */
	private static final int[][] Z = { { 0, 0 }, { 1, 0 }, { 2, 0 }, { 1, 1 }, { 0, 2 }, { 1, 2 }, { 2, 2 } };
	/**
	 * Down the left column, then one step right along the bottom row: four nodes that differ from
	 * Z.
	 */
	private static final int[][] L = { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 1, 2 } };

	@Test
	public void rightPatternReturnsWrongOnesLeadToLogin() {
		MainActivity main = AppSession.login();
		ActivityController<GestureActivity> lock = lock(main);
		GestureActivity gesture = lock.get();
		draw(gesture, L);
		// One wrong try leaves four, so the limit is five tries.
		assertEquals("您还有4次机会", ((TextView) gesture.findViewById(R.id.gesturelock_tip_textview)).getText().toString());
		AppSession.shoot(gesture, "gesture");
		draw(gesture, Z);
		assertTrue(gesture.isFinishing());
		assertEquals(GestureActivity.INPUT_RIGHT, shadowOf(gesture).getResultCode());
		lock.pause().stop().destroy(); // finished: gone, so the next screen-off locks again
		gesture = lock(main).get();
		// Five wrong patterns on a fresh lock use up every try, which brings up the failure
		// dialog.
		for (int i = 0; i < 5; i++) {
			draw(gesture, L);
		}
		Dialog failed = ShadowDialog.getLatestDialog();
		assertEquals("手势密码验证失败，请重新登录", ((TextView) failed.findViewById(R.id.tvMsg)).getText().toString());
		failed.findViewById(R.id.btnSure).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(gesture).getNextStartedActivity().getComponent().getClassName());
	}

	/** screen off over the main screen: the gesture screen it starts */
	private static ActivityController<GestureActivity> lock(MainActivity main) {
		// Drains intents started earlier, so that the intent read after the broadcast is the one
		// that starts the gesture screen.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// what the main screen started before
		}
		// delivered to the receiver the main screen registered, with that activity as its context as on a device
		// (Robolectric would hand it the base context)
		for (ShadowApplication.Wrapper w : shadowOf(main.getApplication()).getRegisteredReceivers()) {
			// Only receivers whose filter lists screen-off get the intent; the others are left
			// untouched.
			if (w.getIntentFilter().hasAction(Intent.ACTION_SCREEN_OFF)) {
				w.getBroadcastReceiver().onReceive(main, new Intent(Intent.ACTION_SCREEN_OFF));
			}
		}
		AppSession.idle(300);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(GestureActivity.class.getName(), started.getComponent().getClassName());
		ActivityController<GestureActivity> gesture = Robolectric.buildActivity(GestureActivity.class, started).setup();
		AppSession.idle(300);
		return gesture;
	}

	/** a finger through the pattern's nodes (column, row) on the 3x3 grid */
	private static void draw(GestureActivity gesture, int[][] nodes) {
		View view = gesture.findViewById(R.id.pattern_view);
		// The grid is taken as a square of three cells, centred in the view, with each cell a
		// third of the shorter side. For a 600×900 view the cell is 200, so node (1,1) lands at x
		// = 0 + 300 = 300 and y = 150 + 300 = 450.
		float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < nodes.length; i++) {
			float x = (view.getWidth() - cell * 3) / 2 + cell * (nodes[i][0] + 0.5f);
			float y = (view.getHeight() - cell * 3) / 2 + cell * (nodes[i][1] + 0.5f);
			// All events share the down time t and are 50 ms apart; the first node is ACTION_DOWN
			// and the rest ACTION_MOVE, so the view sees one continuous stroke.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
			// The UP comes at the last node's position 50 ms after it and ends the stroke; a
			// pattern of one node gets a DOWN and then an UP.
			if (i == nodes.length - 1) {
				view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50 + 50, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		AppSession.idle(300);
	}
}
