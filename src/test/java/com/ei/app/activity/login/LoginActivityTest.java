package com.ei.app.activity.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.LeadActivity;
import com.ei.app.activity.MainActivity;
import com.ei.app.fragment.menu.HomeCenterFragment;
import com.ei.app.fragment.menu.RightMenuFragment;
import com.ei.base.config.SharedSettingKit;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login job against the server started for the tests (seed user agent01 / Abcd1234). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class LoginActivityTest {

	private LoginActivity login;

	@Before
	public void startToLogin() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SharedSettingKit.getInstance().setLastLoginUserName(""); // a fresh device: no remembered login
		LeadActivity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		login = Robolectric.buildActivity(LoginActivity.class, shadowOf(lead).getNextStartedActivity()).setup().get();
	}

	/** types name and password, presses the button, and waits for the server's answers */
	private Intent press(String name, String password, String untilToast) throws Exception {
		((EditText) login.findViewById(R.id.et_login_user_name)).setText(name);
		((EditText) login.findViewById(R.id.et_login_user_pwd)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(login).peekNextStartedActivity();
			if (next != null || untilToast.equals(ShadowToast.getTextOfLatestToast())) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void logsInToTheMainScreen() throws Exception {
		Intent next = press("agent01", "Abcd1234", "-");
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.centerContainer) instanceof HomeCenterFragment);
		Fragment right = main.getSupportFragmentManager().findFragmentById(R.id.rightContainer);
		assertTrue(right instanceof RightMenuFragment);
		main.findViewById(R.id.tabbar_MeunBtn).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(((ListView) right.getView().findViewById(R.id.uitabview_right_menu)).getChildCount() >= 7);
		shoot(main, new File("target/screens/main-after-login.png"));
	}

	@Test
	public void refusesEmptyFieldsAndAWrongPassword() throws Exception {
		assertNull(press("", "x", "请输入登录用户名"));
		assertEquals("请输入登录用户名", ShadowToast.getTextOfLatestToast());
		assertNull(press("agent01", "", "请输入登录密码"));
		assertNull(press("agent01", "wrong", "对不起，用户名或密码错误。请重新登录！"));
		assertEquals("对不起，用户名或密码错误。请重新登录！", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	private static void shoot(Activity activity, File png) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
