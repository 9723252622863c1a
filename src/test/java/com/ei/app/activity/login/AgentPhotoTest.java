/*
 * Logs in once so that the agent's photo is fetched and stored, then opens a new LoginActivity,
 * types the same user name and checks that the photo view holds a bitmap.
 */
package com.ei.app.activity.login;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.base.reqserve.TPAgentCustomerImageLoader;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The agent's photo, fetched after the login and kept on the SD card, shows on the login screen at the next start. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class AgentPhotoTest {

	@Test
	public void photoShowsAtTheNextLogin() throws Exception {
		// a fresh process: the loader's cache would keep the SD card directory of an earlier test in this JVM
		Field instance = TPAgentCustomerImageLoader.class.getDeclaredField("instance");
		// The field is static, so set takes null as its receiver; setAccessible allows the write
		// whatever the field's declared access.
		instance.setAccessible(true);
		instance.set(null, null);
		AppSession.login();
		AppSession.settle(2000);
		// A new login screen built directly, without the launcher, stands for the next start of
		// the app.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_user_name)).setText(AppSession.USER);
		// Typing the user name is what brings up the stored photo; the short idle lets that happen
		// before the drawable is checked.
		AppSession.idle(300);
		assertTrue(((ImageView) login.findViewById(R.id.iv_pwd_login_user_photo)).getDrawable() instanceof BitmapDrawable);
		AppSession.shoot(login, "login-agent-photo");
	}
}
