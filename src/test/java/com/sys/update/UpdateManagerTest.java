/*
 * Runs the app under Robolectric with its installed version name set below the server's latest,
 * logs in, and waits for the update dialog that the main screen's requests bring up. It checks the
 * dialog's texts and captures it with AppSession.shoot. It then presses the positive button, waits
 * for an ACTION_VIEW intent, and checks the size of the downloaded installer.
 */
package com.sys.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.app.activity.MainActivity;
import com.sys.config.SysSDCardCacheDir;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * App update: with an app older than the latest version the server knows, the main screen's requests are answered
 * with 20001 and the installer's address; the app offers the update (optional, as the server's versionstatus says)
 * and downloads the installer.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class UpdateManagerTest {

	@Test
	public void olderVersionIsOfferedTheLatest() throws Exception {
		// Set before AppSession.login so that the main screen's first requests already report the
		// older version.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.ei").versionName = "1.0.150601";
		final MainActivity main = AppSession.login();
		// waitFor is given up to 10000 ms, and a false result fails the test.
		assertTrue(AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		}, 10000));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，是否现在更新？", shadowOf(offer).getMessage().toString());
		// A negative "later" button marks the update as optional.
		assertEquals("以后再说", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		AppSession.shoot(main, "update-offer", offer.getWindow().getDecorView());

		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent install = shadowOf(main).peekNextStartedActivity();
				return install != null && Intent.ACTION_VIEW.equals(install.getAction());
			}
		}, 10000));
		// The file saved as update.apk in the other-files directory must be exactly 37 bytes long.
		assertEquals(37, new File(SysSDCardCacheDir.getOtherDir(), "update.apk").length());
	}
}
