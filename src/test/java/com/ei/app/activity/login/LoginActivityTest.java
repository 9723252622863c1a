/*
 * Robolectric tests of the app's login, driven through AppSession in a 1280×800 landscape
 * configuration. One logs in and checks the main screen's centre and right fragments, the right
 * menu's rows and the password row kept in SQLite; the other checks that empty fields and a wrong
 * password are refused with toasts and leave the login screen open.
 */
package com.ei.app.activity.login;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.encrypt.XCEncrypUtils;
import com.ei.app.fragment.menu.HomeCenterFragment;
import com.ei.app.fragment.menu.RightMenuFragment;
import com.sys.shared.sqlite.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The login job against the server started for the tests (seed user agent01 / Abcd1234). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class LoginActivityTest {

	@Test
	public void logsInToTheMainScreen() throws Exception {
		MainActivity main = AppSession.login();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.centerContainer) instanceof HomeCenterFragment);
		Fragment right = main.getSupportFragmentManager().findFragmentById(R.id.rightContainer);
		assertTrue(right instanceof RightMenuFragment);
		// Opening the tab bar's menu button fills the right menu's list, and the idle wait lets
		// its rows be laid out before they are counted.
		main.findViewById(R.id.tabbar_MeunBtn).performClick();
		AppSession.idle(1000);
		assertTrue(((ListView) right.getView().findViewById(R.id.uitabview_right_menu)).getChildCount() >= 7);
		AppSession.shoot(main, "main-after-login");
		// the device's record of the login keeps the password salted, not as the bare MD5 of what the login sent
		String kept = DatabaseHelper.getSimpleData("select password from SYS_LOGIN_USER_CONFIG where loginname = ?", AppSession.USER);
		assertNotNull(kept);
		// The bare value is rebuilt as the login sends it, Encrypt with 104 and then MD5 hex of
		// its UTF-8 bytes, so the stored column must differ from it.
		assertNotEquals(XCEncrypUtils.md5Hex(XCEncrypUtils.Encrypt(104, AppSession.PASSWORD).getBytes("UTF-8")), kept);
	}

	@Test
	public void refusesEmptyFieldsAndAWrongPassword() throws Exception {
		LoginActivity login = AppSession.startToLogin();
		assertNull(AppSession.pressLogin(login, "", "x", "请输入登录用户名"));
		assertEquals("请输入登录用户名", ShadowToast.getTextOfLatestToast());
		assertNull(AppSession.pressLogin(login, "agent01", "", "请输入登录密码"));
		// Only this attempt fills both fields, so its refusal comes from the credentials and not
		// from an empty-field check.
		Intent next = AppSession.pressLogin(login, "agent01", "wrong", "对不起，用户名或密码错误。请重新登录！");
		assertNull(next);
		assertEquals("对不起，用户名或密码错误。请重新登录！", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}
}
