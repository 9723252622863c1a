package com.ei.app.fragment.planning;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.application.EIApplication;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.fragment.bookShelf.ProudctBookDetails;
import com.ei.app.fragment.setting.PersonalProductBookShelfDetailsFragment;
import com.ei.app.model.ProductResourceModel;
import com.ei.base.cache.TPImageCacheKit;
import com.sys.config.SysSDCardCacheDir;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 书架 → a product's details → its favourites row → 产品配置: the older product-config wizard. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ProductPlannigFragmentTest {

	@Test
	public void picksAProductInTheConfigList() throws Exception {
		final MainActivity main = AppSession.login();
		ProductPlannigFragment plannig = open(main);
		assertEquals("产品选择", ((android.widget.TextView) main.findViewById(R.id.tabbar_title)).getText().toString());
		AppSession.tapItem(AppSession.text(plannig.getView(), "安康重疾"));
		AppSession.settle(1000);
		assertTrue(EIApplication.getInstance().getSessionCarMainProductList().contains("1191"));
		AppSession.shoot(main, "product-config-list");
	}

	/** 安康重疾 downloaded in 设置 → 个人帐户产品 (the shelf offers no download), then 书架 → its details → favourites row → 产品配置 */
	public static ProductPlannigFragment open(final MainActivity main) {
		TPImageCacheKit.getImageCache().setDiskCacheEnabled(SysSDCardCacheDir.getImgDir().getAbsolutePath());
		Fragment setting = AppSession.menu(main, "设置");
		AppSession.tap(setting.getView().findViewById(R.id.commonText_personal_product));
		GridView grid = grid(center(main));
		AppSession.settle(1000); // taps within 0.8 s count as one
		AppSession.tap(item(grid, "安康重疾").findViewById(R.id.books_img_product_download));
		AppSession.inDialog("确定");
		until(new Callable<Boolean>() {
			public Boolean call() {
				ProductResourceModel model = EIDBServe.loadProRescModel("1191");
				return model != null && model.getIsCompleted() == 1;
			}
		});
		grid = grid(AppSession.menu(main, "书架"));
		AppSession.settle(500);
		AppSession.tap(item(grid, "安康重疾").findViewById(R.id.books_img_product_details));
		AppSession.settle(1000);
		ProudctBookDetails details = (ProudctBookDetails) center(main);
		AppSession.tap(details.getView().findViewById(R.id.books_details_plus));
		// the details' favourites table lists what the favourites held when it opened
		main.onBackPressed();
		AppSession.settle(1000);
		AppSession.tap(item(grid, "安康重疾").findViewById(R.id.books_img_product_details));
		AppSession.settle(1000);
		details = (ProudctBookDetails) center(main);
		AppSession.tapItem(AppSession.text(details.getView().findViewById(R.id.uitabview_product_collect), "安康终身重大疾病保险"));
		AppSession.settle(1000);
		PersonalProductBookShelfDetailsFragment config = (PersonalProductBookShelfDetailsFragment) center(main);
		AppSession.tap(config.getView().findViewById(R.id.rl_prod_config));
		AppSession.settle(1500);
		return (ProductPlannigFragment) center(main);
	}

	private static GridView grid(Fragment shelf) {
		final GridView grid = (GridView) shelf.getView().findViewById(R.id.gv);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return AppSession.text(grid, "安康重疾") != null;
			}
		});
		return grid;
	}

	public static Fragment center(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.centerContainer);
	}

	static void until(Callable<Boolean> condition) {
		assertTrue(AppSession.waitFor(condition, 15000));
	}

	private static View item(GridView grid, String product) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (AppSession.text(grid.getChildAt(i), product) != null) return grid.getChildAt(i);
		}
		throw new AssertionError(product + " not shown");
	}
}
