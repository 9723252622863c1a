/*
 * Checks the splash path from the package's launch intent. LeadActivity starts nothing at first;
 * after 2 s of main-looper time it starts LoginActivity and finishes. By then the local database
 * file exists on external storage, with a version of at least 90007.
 */
package com.ei.app.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.ei.AppTestRunner;
import com.ei.app.activity.login.LoginActivity;
import com.sys.shared.sqlite.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class LeadActivityTest {
	@Test
	public void splashLeadsToLoginWithTheLocalDatabase() throws Exception {
		// The database is looked for under external storage, so the mounted state has to be set
		// before the activity is built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ei");
		assertEquals(LeadActivity.class.getName(), launcher.getComponent().getClassName());
		LeadActivity lead = Robolectric.buildActivity(LeadActivity.class, launcher).setup().get();
		// Nothing is started before the looper advances, which shows the hand-off to the login is
		// delayed rather than immediate.
		assertNull(shadowOf(lead).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(LoginActivity.class.getName(), shadowOf(lead).getNextStartedActivity().getComponent().getClassName());
		assertTrue(lead.isFinishing());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "taiping/eidb.sqlite").isFile());
		assertTrue(DatabaseHelper.getDBVersion() >= 90007);
	}
}
