/*
 * Walks through one product-details session on the main screen. From 设置 → 个人帐户产品 it downloads two
 * products and waits on the local database's completion flag. It then opens 安康重疾's details and
 * checks the pager, the favourites counter and popup, the clause PDF intent and the configure
 * action. The helpers all work on the center container: center reads it, item finds a grid child
 * by its text, completed reads the product's resource row and until waits up to 15 s.
 */
package com.ei.app.fragment.bookShelf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.fragment.planning.revision.TPProductPlan;
import com.ei.app.model.ProductResourceModel;
import com.ei.base.cache.TPImageCacheKit;
import com.sys.config.SysSDCardCacheDir;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A product's details (poster and examples, favourites, clause) after downloading it from 设置 → 个人帐户产品. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ProudctBookDetailsTest {

	@Test
	public void aDownloadedProductShowsItsPicturesFavouritesAndClause() throws Exception {
		final MainActivity main = AppSession.login();
		// the image cache is a static singleton: point it at this run's device storage, as the clause is looked up there
		TPImageCacheKit.getImageCache().setDiskCacheEnabled(SysSDCardCacheDir.getImgDir().getAbsolutePath());
		Fragment setting = AppSession.menu(main, "设置");
		AppSession.tap(setting.getView().findViewById(R.id.commonText_personal_product));
		// The personal-products screen replaces the center fragment, so the grid is read from
		// whatever sits there now.
		final GridView grid = (GridView) center(main).getView().findViewById(R.id.gv);
		// The grid fills from the server, so the test waits up to 8 s for 安康重疾 to be listed before
		// it searches the items.
		assertTrue(AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AppSession.text(grid, "安康重疾") != null;
			}
		}, 8000));
		// download: 福禄账户's resources come from the server, then its details icon shows
		View item = item(grid, "福禄账户");
		// The test requires 福禄账户 to start with its download icon visible, that is, not yet
		// downloaded.
		assertEquals(View.VISIBLE, item.findViewById(R.id.books_img_product_download).getVisibility());
		AppSession.tap(item.findViewById(R.id.books_img_product_download));
		AppSession.inDialog("确定");
		// Completion is read from the local database row for the product id, not from the screen.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return completed("1072");
			}
		});
		assertEquals(View.VISIBLE, item(grid, "福禄账户").findViewById(R.id.books_img_product_details).getVisibility());

		// 安康重疾 likewise, unless fetched already (the app's local database outlives a test)
		View annuity = item(grid, "安康重疾").findViewById(R.id.books_img_product_download);
		if (annuity.getVisibility() == View.VISIBLE) {
			AppSession.settle(1000); // taps within 0.8 s count as one
			AppSession.tap(annuity);
			AppSession.inDialog("确定");
		}
		// This waits in both cases, downloaded now or earlier; 1191 is the id that the details
		// header shows for 安康重疾.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return completed("1191");
			}
		});
		AppSession.tap(item(grid, "安康重疾").findViewById(R.id.books_img_product_details));
		AppSession.settle(1000);
		final ProudctBookDetails details = (ProudctBookDetails) center(main);

		// the pager: the server's poster, then its one example picture, a dot for each
		ViewPager pager = (ViewPager) details.getView().findViewById(R.id.books_product_details_pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, ((android.view.ViewGroup) details.getView().findViewById(R.id.books_ll_details_dotsgroup)).getChildCount());
		// The header shows the product id, two spaces, then the full product name.
		assertEquals("1191  安康终身重大疾病保险", ((TextView) details.getView().findViewById(R.id.books_details_duck_tv_show)).getText().toString());

		// favourites: "+" adds the product, the list shows it, a delete takes it out
		AppSession.tap(details.getView().findViewById(R.id.books_details_plus));
		TextView count = (TextView) details.getView().findViewById(R.id.books_details_duck_iv_count);
		// One tap on "+" gives a count of 1; after the delete below, the count view is hidden
		// rather than set to 0.
		assertEquals("1", count.getText().toString());
		AppSession.shoot(main, "product-details");
		AppSession.tap(details.getView().findViewById(R.id.books_details_duck_iv_favorites));
		assertNotNull(AppSession.inPopup("安康重疾"));
		// inPopup returns the text view with the name; its parent is the row whose long press
		// shows the delete control.
		View row = (View) AppSession.inPopup("安康重疾").getParent();
		row.performLongClick();
		AppSession.tap(row.findViewById(R.id.produck_details_tv_product_clean));
		AppSession.inDialog("确定");
		assertEquals(View.GONE, count.getVisibility());

		// clear all, then configure opens the plan screen with what is in the favourites
		AppSession.tap(details.getView().findViewById(R.id.books_details_plus));
		AppSession.tap(details.getView().findViewById(R.id.books_details_duck_iv_favorites));
		AppSession.tap(AppSession.inPopup("清空"));
		AppSession.inDialog("是");
		assertEquals(View.GONE, count.getVisibility());

		// the clause PDF opens in the viewer
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		AppSession.tap(details.getView().findViewById(R.id.books_details_duck_iv_clause));
		Intent viewer = shadowOf(main).getNextStartedActivity();
		assertEquals(MuPDFActivity.class.getName(), viewer.getComponent().getClassName());
		// The viewer's data URI must point to a non-empty file on disk.
		assertTrue(new File(viewer.getData().getPath()).length() > 0);

		// The favourites were just emptied, so "+" adds the product again before 配置 is chosen.
		AppSession.tap(details.getView().findViewById(R.id.books_details_plus));
		AppSession.tap(details.getView().findViewById(R.id.books_details_duck_iv_favorites));
		AppSession.tap(AppSession.inPopup("配置"));
		// The plan screen replaces the center fragment asynchronously, so it is polled for up to 5
		// s.
		assertTrue(AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return center(main) instanceof TPProductPlan;
			}
		}, 5000));
	}

	/**
	 * False while the row is missing or while its completion flag is anything other than 1.
	 */
	private static boolean completed(String productId) {
		ProductResourceModel model = EIDBServe.loadProRescModel(productId);
		return model != null && model.getIsCompleted() == 1;
	}

	private static void until(Callable<Boolean> condition) {
		assertTrue(AppSession.waitFor(condition, 15000));
	}

	private static Fragment center(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.centerContainer);
	}

	/**
	 * Only laid-out children are searched, so the product must be on screen; otherwise the test
	 * fails with an AssertionError that names it.
	 */
	private static View item(GridView grid, String product) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (AppSession.text(grid.getChildAt(i), product) != null) return grid.getChildAt(i);
		}
		throw new AssertionError(product + " not shown");
	}
}
