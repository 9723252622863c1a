/*
 * Exercises the login password screen. It checks the marks shown while typing, the refusals made
 * on the device and by the server, and a real change confirmed by logging in again. submit fills
 * all three fields, clears the toast record and waits up to fifteen seconds for a toast, then
 * returns its text, so each call reads only its own message. The change test sets the password
 * back at the end because every other test logs in with the session's password.
 */
package com.ei.app.fragment.setting;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.activity.login.LoginActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** 设置 → 登录密码: the live checks, the old password, the change on the server (MobileAuthServlet.changePassword). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SettingPasswordFragmentTest {

	/**
	 * Eight characters of three kinds (upper case, lower case and digit), so the new-password
	 * check accepts it.
	 */
	private static final String NEW_PASSWORD = "Efgh5678";

	/**
	 * Each test starts and ends on a fresh device, so no saved login carries over between tests.
	 */
	@Before
	@After
	public void freshDevice() {
		AppSession.freshDevice();
	}

	@Test
	public void changesThePasswordOnTheServer() throws Exception {
		View screen = passwordScreen(AppSession.login());
		assertEquals("密码修改完成", submit(screen, AppSession.PASSWORD, NEW_PASSWORD, NEW_PASSWORD));

		LoginActivity login = AppSession.startToLogin();
		// The started-activity record is drained first, so earlier starts are not mixed into what
		// the logins below return.
		SettingFragmentTest.forgetStarted(login);
		// The old password is now refused with the server's message, and no main screen is
		// started.
		assertNull(AppSession.pressLogin(login, AppSession.USER, AppSession.PASSWORD, "对不起，用户名或密码错误。请重新登录！"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				AppSession.pressLogin(login, AppSession.USER, NEW_PASSWORD, "-")).setup().get();
		AppSession.idle(1000);
		// and back, for the other tests' seed login
		assertEquals("密码修改完成", submit(passwordScreen(main), NEW_PASSWORD, AppSession.PASSWORD, AppSession.PASSWORD));
		login = AppSession.startToLogin();
		SettingFragmentTest.forgetStarted(login);
		assertNotNull(AppSession.pressLogin(login, AppSession.USER, AppSession.PASSWORD, "-"));
	}

	@Test
	public void checksAsTypedAndShowsTheServersRefusal() throws Exception {
		MainActivity main = AppSession.login();
		View screen = passwordScreen(main);
		// The marks change as soon as the text is set, so each assertion reads the mark's tag
		// immediately after typing.
		assertMark(screen, R.id.setting_password_oldpwd, "Abcd12345", R.id.setting_password_oldpwd_iv, R.drawable.error);
		assertMark(screen, R.id.setting_password_oldpwd, AppSession.PASSWORD, R.id.setting_password_oldpwd_iv, R.drawable.right);
		int newMark = R.id.setting_password_newpwdf_iv;
		assertMark(screen, R.id.setting_password_newpwdf, "Ab1!", newMark, R.drawable.error); // under 8
		assertMark(screen, R.id.setting_password_newpwdf, "abcdefg1", newMark, R.drawable.error); // two kinds
		((CheckBox) screen.findViewById(R.id.setting_password_show_cb)).setChecked(true); // 显示密码
		AppSession.shoot(main, "setting-password-checks");
		assertMark(screen, R.id.setting_password_newpwdf, AppSession.PASSWORD, newMark, R.drawable.error); // the old one
		assertMark(screen, R.id.setting_password_newpwdf, "abcd123!", newMark, R.drawable.right); // lower, digit, special
		// The confirm field gets a right mark by its own rules even though it differs from the new
		// password; the mismatch is caught only on submit.
		assertMark(screen, R.id.setting_password_newpwds, "abcd123?", R.id.setting_password_newpwds_iv, R.drawable.right);

		// These three refusals come from the screen itself: a mismatch, a space, and a wrong old
		// password.
		assertEquals("确认密码与新密码不一致", submit(screen, AppSession.PASSWORD, "abcd123!", "abcd123?"));
		assertEquals("密码不能输入空格!", submit(screen, AppSession.PASSWORD, "abcd 123!", "abcd 123!"));
		assertEquals("原密码输入不正确", submit(screen, "Abcd12345", "abcd123!", "abcd123!"));
		// the server's rule: at most 20 characters (is_bank_password_config), code 30025 through RemoteErrorManager
		assertEquals("密码长度错误！", submit(screen, AppSession.PASSWORD, "Abcdefgh1234567890123", "Abcdefgh1234567890123"));
	}

	/** 设置 → 登录密码: the password screen */
	private static View passwordScreen(MainActivity main) {
		AppSession.menu(main, "设置").getView().findViewById(R.id.commonText_login_pwd).performClick();
		AppSession.idle(1000);
		return SettingFragmentTest.center(main).getView();
	}

	private static void assertMark(View screen, int field, String typed, int mark, int drawable) {
		((EditText) screen.findViewById(field)).setText(typed);
		// The mark view's tag holds the drawable id that is shown, and the typed text serves as
		// the failure message.
		assertEquals(typed, drawable, screen.findViewById(mark).getTag());
	}

	/** types the three fields and presses 确定; the message the screen then shows */
	private static String submit(View screen, String old, String first, String second) {
		((EditText) screen.findViewById(R.id.setting_password_oldpwd)).setText(old);
		((EditText) screen.findViewById(R.id.setting_password_newpwdf)).setText(first);
		((EditText) screen.findViewById(R.id.setting_password_newpwds)).setText(second);
		// The reset ensures the wait below sees only the toast raised by this submit.
		ShadowToast.reset();
		screen.findViewById(R.id.setting_submit_btn).performClick();
		// The wait's result is ignored. If nothing shows within fifteen seconds, the null returned
		// fails the caller's assertEquals.
		AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		}, 15000);
		return ShadowToast.getTextOfLatestToast();
	}
}
