/*
 * Logs in, waits until the home carousel has all its pages, then taps the card on screen twice.
 * The first tap offers a download of product 1071. Confirming it stores the product's resources,
 * and the test waits until that record is complete. The second tap on the same card opens the
 * product details instead. shown finds the visible page by matching a child's left edge to the
 * pager's scroll offset.
 */
package com.ei.app.fragment.menu;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.model.ProductResourceModel;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Home: the carousel of the agent's published product ad cards and the organ's honours; a card's product download. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class HomeCenterFragmentTest {

	@Test
	public void cardsThenDownloadThenDetails() throws Exception {
		final MainActivity main = AppSession.login();
		final ViewGroup dots = (ViewGroup) main.findViewById(R.id.ll_autoscroll_dotsgroup);
		// 1071 and 1191 have a published ad card (1072 none), organ 86010001 two honours of image type 1
		assertTrue(AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return dots.getChildCount() == 4;
			}
		}, 15000));
		AppSession.settle(1500);
		AppSession.shoot(main, "home-cards");

		ViewPager pager = (ViewPager) main.findViewById(R.id.asvp_home);
		View card = shown(pager);
		// The click opens a confirmation dialog, which ShadowDialog gives back as the most
		// recently created one.
		card.performClick();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("是否下载该产品？", ((android.widget.TextView) offer.findViewById(R.id.tvMsg)).getText().toString());
		offer.findViewById(R.id.btnSure).performClick();
		// The record may exist before the download ends, so the wait also needs isCompleted equal
		// to 1.
		assertTrue(AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ProductResourceModel model = EIDBServe.loadProRescModel("1071");
				return model != null && model.getIsCompleted() == 1;
			}
		}, 15000));
		assertEquals("R1071-03", EIDBServe.loadProRescModel("1071").getClause());

		// The same card again: with the product now downloaded, the tap opens its details rather
		// than the download offer.
		shown(pager).performClick();
		AppSession.idle(1000);
		assertNotNull(AppSession.text(main.getWindow().getDecorView(), "产品详情"));
		AppSession.shoot(main, "home-card-details");
	}

	/** the page of the pager now on screen */
	private static View shown(ViewPager pager) {
		// Pages sit side by side, so the one whose left edge equals getScrollX is the one fully in
		// view. Mid-scroll no page matches and an AssertionError is thrown.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
		}
		throw new AssertionError("no page shown");
	}
}
