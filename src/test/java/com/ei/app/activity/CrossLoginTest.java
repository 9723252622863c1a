/*
 * Drives the cross-site login end to end. A logged-in main screen fetches a token through the
 * right menu's logo. The test then replays the companion app's launch of LeadActivity with that
 * token and checks that the login it leads to opens MainActivity on HistoricalProposalFragment.
 * launchedBy builds the launcher and the login screen it starts, then waits for either a started
 * activity or a toast. A second launch with the same token must start nothing and show the refusal
 * toast.
 */
package com.ei.app.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.login.LoginActivity;
import com.ei.app.fragment.proposal.HistoricalProposalFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Cross-site login: the right menu's logo asks the server for a wink token and hands it to the companion app; the
 * companion app starts the launcher with it (winToken, plantId, showFlag), which logs in once and opens the screen
 * showFlag names. The same token a second time is refused.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class CrossLoginTest {

	@Test
	public void winkTokenLogsInOnceToTheScreenShowFlagNames() throws Exception {
		final MainActivity main = AppSession.login();
		// The menu button opens the right menu that holds the tplogo view clicked below; the idle
		// lets the menu settle before the click.
		main.findViewById(R.id.tabbar_MeunBtn).performClick();
		AppSession.idle(1000);
		// Drains every intent queued so far, so that the getNextStartedActivity after the logo
		// click returns only the companion launch.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// what the main screen started before
		}
		main.findViewById(R.id.tplogo).performClick();
		// The token arrives from the server asynchronously, so the test polls for up to 10 s with
		// peek, which leaves the intent queued, and only then takes it.
		assertTrue(AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(main).peekNextStartedActivity() != null;
			}
		}, 10000));
		Intent companion = shadowOf(main).getNextStartedActivity();
		// The intent's string is the failure message, so a wrong package shows the whole intent.
		assertEquals(companion.toString(), "com.person.app", companion.getComponent().getPackageName());
		String winToken = companion.getStringExtra("winToken");

		LoginActivity login = launchedBy(winToken);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<MainActivity> crossRun = Robolectric.buildActivity(MainActivity.class, next).setup();
		MainActivity crossMain = crossRun.get();
		AppSession.settle(1500);
		assertTrue(crossMain.getSupportFragmentManager().findFragmentById(R.id.centerContainer) instanceof HistoricalProposalFragment);
		AppSession.shoot(crossMain, "cross-login-main");
		// the screen the user goes on to stays when the app comes back to the front
		Fragment shelf = AppSession.menu(crossMain, "书架");
		// A full background-and-return cycle; assertSame then requires the very same fragment
		// instance in the center container, not a new one.
		crossRun.pause().stop().restart().start().resume();
		AppSession.settle(1000);
		assertSame(shelf, crossMain.getSupportFragmentManager().findFragmentById(R.id.centerContainer));

		// The second launch with the already used token must start no activity and end with the
		// refusal toast.
		login = launchedBy(winToken);
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("对不起，您没有跨站访问权限！", ShadowToast.getTextOfLatestToast());
	}

	/** the launcher as the companion app starts it, then the login screen it leads to, after the server's answers */
	private static LoginActivity launchedBy(String winToken) {
		Intent intent = new Intent();
		intent.putExtra("winToken", winToken);
		intent.putExtra("plantId", "126");
		intent.putExtra("showFlag", "1");
		LeadActivity lead = Robolectric.buildActivity(LeadActivity.class, intent).setup().get();
		AppSession.idle(2000);
		// LeadActivity only queues its next intent, so the test builds LoginActivity from that
		// intent itself.
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(lead).getNextStartedActivity()).setup().get();
		// The wait's result is ignored: the caller asserts on whatever happened within 10 s, a
		// started activity or a toast.
		AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null;
			}
		}, 10000);
		return login;
	}
}
