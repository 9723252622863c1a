/*
 * Logs in and presses back on the home screen, then answers the exit dialog with its confirm
 * button. It checks that the activity finishes and that the application's login token is cleared.
 */
package com.ei.app.activity;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.application.EIApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's exit: back at the home screen asks, and yes ends the app and its login. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class MainActivityTest {

	@Test
	public void backAtHomeExits() {
		MainActivity main = AppSession.login();
		main.onBackPressed();
		// The dialog is shown after the back press is handled, so the looper idles before the
		// latest dialog is read.
		AppSession.idle(500);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals("你确定要退出吗？", ((TextView) exit.findViewById(R.id.tvMsg)).getText().toString());
		exit.findViewById(R.id.btnSure).performClick();
		assertTrue(main.isFinishing());
		assertNull(EIApplication.getInstance().getLoginIntservToken());
	}
}
