/*
 * Opens the right menu, taps the logo, checks the download-offer dialog's message and confirms it.
 * It then waits up to 10 s for update.apk to appear with content in the cache's other directory.
 */
package com.ei.app.fragment.menu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.sys.config.SysSDCardCacheDir;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The right menu's logo where the companion app is not installed: it offers and downloads the app's latest version. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class RightMenuFragmentTest {

	@Test
	public void logoWithoutTheCompanionAppDownloadsIt() {
		// With activity checking on, Robolectric's startActivity throws ActivityNotFoundException
		// for an intent that nothing resolves, as on a device without the companion app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MainActivity main = AppSession.login();
		main.findViewById(R.id.tabbar_MeunBtn).performClick();
		AppSession.idle(1000);
		main.findViewById(R.id.tplogo).performClick();
		AppSession.settle(1500);
		// The offer is the most recently created dialog, read only after the settle lets it show.
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("请下载安装\"e路太平APP\"", ((TextView) offer.findViewById(R.id.tvMsg)).getText().toString());
		AppSession.shoot(main, "logo-companion-offer", offer.getWindow().getDecorView());
		offer.findViewById(R.id.btnSure).performClick();
		final File apk = new File(SysSDCardCacheDir.getOtherDir(), "update.apk");
		assertTrue(AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// File.length returns 0 for a missing file, so this waits for the file to exist
				// and hold data.
				return apk.length() > 0;
			}
		}, 10000));
	}
}
