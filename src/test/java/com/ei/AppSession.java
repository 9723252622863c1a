/*
 * Drives the app in Robolectric tests the way a user would. It clears static state left by earlier
 * tests, starts the launcher and login screens, and logs in with the seed account. It also offers
 * helpers that run the main looper, find views by their text, tap them and save screenshots. Each
 * step that can set off work runs the main looper afterwards, so the next step sees its results.
 * waitFor also sleeps in real time, so answers from the server that arrive on other threads get
 * posted.
 */
package com.ei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ei.app.activity.LeadActivity;
import com.ei.app.activity.MainActivity;
import com.ei.app.reqserve.TPProductLoader;
import com.ei.app.activity.login.LoginActivity;
import com.ei.base.config.SharedSettingKit;
import com.sys.shared.sqlite.DbUtilsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start the job tests share, run as a user runs the app against the server started for the tests: the
 * launcher, the login screen, the seed login (agent01 / Abcd1234), the main screen; then waiting, tapping and
 * screenshots.
 */
public final class AppSession {

	/**
	 * Credentials of the seed account that login() uses.
	 */
	public static final String USER = "agent01";
	public static final String PASSWORD = "Abcd1234";

	private AppSession() {
	}

	/** a fresh device: the launcher, the 2 s splash, then the login screen it starts */
	public static LoginActivity startToLogin() {
		// Static state is cleared before any activity is built, so the new activities open this
		// test's database and settings.
		freshDevice();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SharedSettingKit.getInstance().setLastLoginUserName("");
		freshImageCache();
		LeadActivity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
		// Runs the splash's delayed work so it has started the login screen;
		// getNextStartedActivity then takes that intent off the queue.
		idle(2000);
		return Robolectric.buildActivity(LoginActivity.class, shadowOf(lead).getNextStartedActivity()).setup().get();
	}

	/**
	 * The app's file cache (TPImageCacheKit) keeps the storage folder of its first use; a test's storage is new, while
	 * the class stays loaded from test to test: it is made again on this test's storage, as on a fresh device.
	 */
	private static void freshImageCache() {
		try {
			// Any reflection failure, such as a missing field, fails the test here instead of
			// later.
			java.lang.reflect.Field instance = com.ei.base.cache.TPImageCacheKit.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** types name and password on the login screen and presses the button; the intent it starts, or null */
	public static Intent pressLogin(final LoginActivity login, String name, String password, final String untilToast) {
		((EditText) login.findViewById(R.id.et_login_user_name)).setText(name);
		((EditText) login.findViewById(R.id.et_login_user_pwd)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		// Returns once an activity has started or the latest toast reads exactly untilToast, or
		// after 15 s of wall time. peek leaves the intent in place for the caller.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(login).peekNextStartedActivity() != null
						|| untilToast.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			}
		}, 15000);
		return shadowOf(login).peekNextStartedActivity();
	}

	/** the seed login from a fresh start to the main screen */
	public static MainActivity login() {
		Intent next = pressLogin(startToLogin(), USER, PASSWORD, "-");
		// Builds the main screen from the intent the login started; the idle that follows lets its
		// first loads run.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		idle(1000);
		return main;
	}

	/**
	 * Forgets the device of the test before: the app's static handles on its local database and settings file
	 * (Robolectric keeps static fields from test to test, while each test gets new files), and its pool of product
	 * downloads (a finished download stays pooled until the process ends).
	 */
	public static void freshDevice() {
		TPProductLoader.clearPool();
		try {
			// Each pair names a class and one of its static fields, which is set to null.
			for (Object[] handle : new Object[][] { { DbUtilsHelper.class, "dbUtils" }, { SharedSettingKit.class, "instance" } }) {
				Field field = ((Class<?>) handle[0]).getDeclaredField((String) handle[1]);
				field.setAccessible(true);
				field.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** runs the main looper for this long (clock included) */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** runs the main looper, letting the server's answers come in, until the condition holds; whether it did */
	public static boolean waitFor(Callable<Boolean> condition, long timeoutMillis) {
		// The deadline uses wall-clock time, not the looper's clock, because server answers arrive
		// in real time.
		long end = System.currentTimeMillis() + timeoutMillis;
		try {
			while (System.currentTimeMillis() < end) {
				// Each round runs what is already queued and checks the condition. It then sleeps
				// 50 ms for other threads and advances the looper clock by 50 ms, so that timers
				// also fire.
				shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call())) {
					return true;
				}
				Thread.sleep(50);
				idle(50);
			}
			// A last check after the deadline, so a condition that became true during the final
			// sleep still counts.
			return Boolean.TRUE.equals(condition.call());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** waits for the server's answers to settle: the looper runs for this long with the network in between */
	public static void settle(long millis) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// This is never true, so the wait always lasts the full time.
				return false;
			}
		}, millis);
	}

	/** opens the right menu and touches its entry, as the user does; the fragment then in the center */
	public static Fragment menu(MainActivity main, String entry) {
		main.findViewById(R.id.tabbar_MeunBtn).performClick();
		idle(1000);
		// The menu list lives in the fragment in the right container. The entry must be shown
		// there, because tapItem cannot walk up from null.
		View root = main.getSupportFragmentManager().findFragmentById(R.id.rightContainer).getView();
		tapItem(text(root, entry));
		settle(1500);
		return main.getSupportFragmentManager().findFragmentById(R.id.centerContainer);
	}

	/** the shown view whose text, spaces left out, is the given one; null if none */
	public static TextView text(View root, String text) {
		// Searches depth-first, parents before children, and the first match wins. Only plain
		// spaces are dropped, so "确 定" matches "确定".
		if (root instanceof TextView && root.isShown()
				&& ((TextView) root).getText().toString().replace(" ", "").equals(text.replace(" ", ""))) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = text(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** a finger down and up on the view's centre: its touch listener, then its click, as a touch screen gives them */
	public static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// Coordinates are in the view's own frame, because the events go straight to its
		// dispatchTouchEvent instead of through the window.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		idle(300);
	}

	/** a touch on the list row that holds the view: the list's item click */
	public static void tapItem(View view) {
		View row = view;
		// Climbs until the parent is an AdapterView. The view must lie inside one, or the climb
		// reaches a parent that is not a View.
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		// performItemClick calls the item click listener directly, with no touch events.
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		idle(300);
	}

	/** the view with this text in the drop-down or popup window shown last; null if none */
	public static TextView inPopup(String text) {
		// Robolectric's shadow application records the popup shown last.
		return text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
	}

	/** presses the button with this text (确定, 取消) of the dialog shown last */
	public static void inDialog(String button) {
		text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
		idle(300);
	}

	/** a PNG of the activity's window under target/screens/, with the given dialog windows' views over it, centred */
	public static void shoot(Activity activity, String name, View... dialogs) {
		draw(activity.getWindow().getDecorView(), name, null, dialogs);
	}

	/** a PNG of a view (a popup's content, say) under target/screens/, with the given dialog windows' views over it */
	public static void shoot(View decor, String name, View... dialogs) {
		draw(decor, name, null, dialogs);
	}

	/** a PNG of the activity's window with a popup shown over it (its window drawn where it stands) */
	public static void shoot(Activity activity, String name, PopupWindow popup) {
		draw(activity.getWindow().getDecorView(), name, popup);
	}

	private static void draw(View decor, String name, PopupWindow popup, View... dialogs) {
		try {
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// The canvas is filled white first, so transparent parts of the window come out white
			// in the PNG.
			canvas.drawColor(Color.WHITE);
			decor.draw(canvas);
			for (View dialog : dialogs) {
				canvas.save();
				// Each dialog is centred on the window: a 400 px wide dialog on a 1280 px window
				// starts at 440 px. save and restore keep the shifts from adding up.
				canvas.translate((decor.getWidth() - dialog.getWidth()) / 2f, (decor.getHeight() - dialog.getHeight()) / 2f);
				dialog.draw(canvas);
				canvas.restore();
			}
			if (popup != null && popup.isShowing()) {
				View window = popup.getContentView().getRootView();
				WindowManager.LayoutParams at = (WindowManager.LayoutParams) window.getLayoutParams();
				// The popup window's x and y are used as offsets from the top-left of the captured
				// window. This is the last drawing, so no restore is needed.
				canvas.translate(at.x, at.y);
				window.draw(canvas);
			}
			// The path is relative, so the file lands under the working directory; an existing
			// file of the same name is overwritten.
			File png = new File("target/screens", name + ".png");
			png.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
