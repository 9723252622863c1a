/*
 * Robolectric tests of the ProudctBookTitle fragment, reached through the right menu (书架) or 设置 →
 * 个人帐户产品. Each test logs in, waits in open until the grid's adapter holds products, then drives
 * taps, popups and tabs through AppSession and reads the grid back: names reads product names from
 * the adapter, plans reads plan names from the rows laid out. The plan and product builders make a
 * RecommendPlanBO that ProductRequestServe saves, so the 推荐方案 tab has a plan to open and delete.
 */
package com.ei.app.fragment.bookShelf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.insuscheme.ProductBasicBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.RecommendPlanBO;
import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.fragment.planning.revision.TPProductPlan;
import com.ei.app.reqserve.ProductRequestServe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The bookshelf (书架 in the right menu, mode 1) against the server started for the tests. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ProudctBookTitleTest {

	@Test
	public void listsTheAgentsProductsBySaleStatusAndTabAndOpensAndDeletesSavedPlans() throws Exception {
		MainActivity main = AppSession.login();
		final ProudctBookTitle shelf = (ProudctBookTitle) AppSession.menu(main, "书架");
		final GridView grid = open(shelf);
		AppSession.shoot(main, "bookshelf");
		// The grid opens on main products; the rider 附加意外 only appears after the 附加险产品 tab is
		// chosen.
		assertTrue(names(grid).containsAll(Arrays.asList("福禄年金", "安康重疾", "宝贝成长")));
		assertFalse(names(grid).contains("附加意外"));

		// the sale-status popup: 热度排行 holds the products the server marks hot, the latest first
		AppSession.tap(shelf.getView().findViewById(R.id.im_queryswitch));
		AppSession.tap(AppSession.inPopup("热度排行"));
		assertEquals(Arrays.asList("安康重疾", "福禄年金"), names(grid));

		// the rider tab
		tab(shelf, "附加险产品");
		// The tab's products can arrive after the tap, so the rider is polled for up to eight
		// seconds instead of asserted at once.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return names(grid).contains("附加意外");
			}
		});
		assertFalse(names(grid).contains("福禄年金"));

		// a plan the agent saved is listed under 推荐方案, opens in TPProductPlan (717) and a long press deletes it (708)
		final String name = "方案" + System.nanoTime() % 100000;
		// Saving before 推荐方案 is picked means the tab's load already includes the plan.
		ProductRequestServe.saveProductshelf(shelf, plan(name));
		AppSession.settle(1000);
		tab(shelf, "推荐方案");
		until(new Callable<Boolean>() {
			public Boolean call() {
				return plans(grid).contains(name);
			}
		});
		AppSession.shoot(main, "bookshelf-plans");
		// The index in plans is the child index, since plans walks the grid's children in order;
		// performItemClick gets it as both position and id.
		int row = plans(grid).indexOf(name);
		grid.performItemClick(grid.getChildAt(row), row, row);
		assertTrue(AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shelf.getFragmentManager().findFragmentById(R.id.centerContainer) instanceof TPProductPlan;
			}
		}, 8000));
		// After coming back from the plan the tab is picked again and the plan waited for, because
		// its row must be laid out before it can be long-pressed.
		main.onBackPressed();
		AppSession.settle(1000);
		tab(shelf, "推荐方案");
		until(new Callable<Boolean>() {
			public Boolean call() {
				return plans(grid).contains(name);
			}
		});
		row = plans(grid).indexOf(name);
		// The long-click listener is called directly, as a long press would call it, and the
		// dialog's 确定 then confirms the deletion.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(row), row, row);
		AppSession.inDialog("确定");
		AppSession.settle(1000);
		tab(shelf, "主险产品");
		assertEquals(2, grid.getNumColumns()); // two products a row again after 推荐方案's one plan a row
		tab(shelf, "推荐方案");
		// The tab is picked again after the delete and given extra time so the list shown is
		// fetched afterwards.
		AppSession.settle(1500);
		assertFalse(plans(grid).contains(name));
	}

	@Test
	public void theTypeBoxesKeepTheProductsOfTheTickedTypes() throws Exception {
		MainActivity main = AppSession.login();
		ProudctBookTitle shelf = (ProudctBookTitle) AppSession.menu(main, "书架");
		GridView grid = open(shelf);
		// Each tap toggles a box; after these four taps only the three 宝贝 products remain, and a
		// second tap on 健康 brings 安康重疾 and 康泰医疗 back ahead of them.
		for (String box : new String[] { "保障", "健康", "养老", "理财" }) {
			AppSession.tap(AppSession.text(shelf.getView(), box));
		}
		assertEquals(Arrays.asList("宝贝成长", "宝贝安康", "宝贝智业"), names(grid));
		AppSession.tap(AppSession.text(shelf.getView(), "健康"));
		assertEquals(Arrays.asList("安康重疾", "康泰医疗", "宝贝成长", "宝贝安康", "宝贝智业"), names(grid));
		AppSession.shoot(main, "bookshelf-filtered");
	}

	@Test
	public void personalProductSettingsSaveTheChosenProducts() throws Exception {
		MainActivity main = AppSession.login();
		ProudctBookTitle settings = personal(main);
		// chosen reads the layer's drawable through the Robolectric shadow, so it checks what is
		// drawn rather than the adapter's data.
		assertTrue(chosen(settings, "福禄账户"));
		// untick one product and save (703); reopened, the screen shows the saved choice
		AppSession.tap(item(settings, "福禄账户").findViewById(R.id.books_img_product_pic));
		AppSession.tap(settings.getView().findViewById(R.id.books_ll_collect_financing));
		AppSession.settle(1500);
		assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
		main.onBackPressed();
		AppSession.idle(500);
		// The screen is opened again from 设置 so the ticks shown come from the saved choice, not
		// from the taps on the old view.
		settings = personal(main);
		AppSession.shoot(main, "personal-products");
		assertFalse(chosen(settings, "福禄账户"));
		assertTrue(chosen(settings, "福禄年金"));
		// tick it again so the agent keeps the whole range
		AppSession.tap(item(settings, "福禄账户").findViewById(R.id.books_img_product_pic));
		AppSession.tap(settings.getView().findViewById(R.id.books_ll_collect_financing));
		AppSession.settle(1500);
		main.onBackPressed();
		AppSession.idle(500);
		assertTrue(chosen(personal(main), "福禄账户"));
	}

	/** 设置 → 个人帐户产品 (mode 3), once its products are in */
	private static ProudctBookTitle personal(MainActivity main) {
		// Goes through the settings menu each time; settle lets the new fragment take the centre
		// container before it is looked up.
		Fragment setting = AppSession.menu(main, "设置");
		AppSession.tap(setting.getView().findViewById(R.id.commonText_personal_product));
		AppSession.settle(1500);
		ProudctBookTitle shelf = (ProudctBookTitle) main.getSupportFragmentManager().findFragmentById(R.id.centerContainer);
		open(shelf);
		return shelf;
	}

	/** the grid item shown for the product */
	private static View item(ProudctBookTitle shelf, String product) {
		GridView grid = (GridView) shelf.getView().findViewById(R.id.gv);
		// Only children laid out are searched, so a product scrolled out of the grid ends in the
		// AssertionError.
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (AppSession.text(grid.getChildAt(i), product) != null) return grid.getChildAt(i);
		}
		throw new AssertionError(product + " not shown");
	}

	/** whether the product's item is ticked (its layer shows book_choose) */
	private static boolean chosen(ProudctBookTitle shelf, String product) {
		ImageView layer = (ImageView) item(shelf, product).findViewById(R.id.books_img_product_layer_pic);
		return shadowOf(layer.getDrawable()).getCreatedFromResId() == R.drawable.book_choose;
	}

	/** the shelf's grid once the server's products are in */
	private static GridView open(ProudctBookTitle shelf) {
		final GridView grid = (GridView) shelf.getView().findViewById(R.id.gv);
		// An absent adapter or one with no items keeps the wait going; after eight seconds the
		// test fails.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
			}
		});
		return grid;
	}

	/** the title's tab menu, as the user picks a tab */
	private static void tab(ProudctBookTitle shelf, String title) {
		// Tapping the title opens the tab popup, and the wait after the choice lets the tab's
		// items load.
		AppSession.tap(shelf.getView().findViewById(R.id.tabbar_title));
		AppSession.tap(AppSession.inPopup(title));
		AppSession.settle(1000);
	}

	private static void until(Callable<Boolean> condition) {
		// Every wait in these tests shares this eight-second limit and fails through assertTrue
		// when the condition never holds.
		assertTrue(AppSession.waitFor(condition, 8000));
	}

	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = grid.getAdapter();
		// The adapter check in the loop condition gives an empty list when no adapter is set;
		// items that are not ProductInfoBOEx, such as plans, are skipped.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof ProductInfoBOEx) names.add(((ProductInfoBOEx) adapter.getItem(i)).getProductVulgo());
		}
		return names;
	}

	/** the names on the plan rows shown */
	private static List<String> plans(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.tv);
			// Views without an R.id.tv text view add nothing, so only plan rows are named.
			if (name != null) names.add(name.getText().toString());
		}
		return names;
	}

	/** a health plan (type 1) of 安康重疾 with a rider, as the planning screen saves it */
	private static RecommendPlanBO plan(String name) {
		RecommendPlanBO plan = new RecommendPlanBO();
		plan.setProductVulgo(name);
		plan.setMainProductId("1191");
		plan.setPlanType(1);
		plan.setAge(30);
		plan.setSex("M");
		plan.setSmoking(0);
		plan.setChargeYear(20);
		// The plan's totals match its products: premium 5200 is 5000 for 1191 plus 200 for 2011,
		// and the amount 300000 is the main product's.
		plan.setPremium(5200d);
		plan.setAmount(300000d);
		List<ProductPlanBO> products = new ArrayList<ProductPlanBO>();
		// 1191 goes with sequence 1, belongMain 0 and 20 charge years; 2011 with sequence 2,
		// belongMain 1 and 1 year.
		products.add(product("1191", 1, 0, 20, 300000d, 5000d));
		products.add(product("2011", 2, 1, 1, 100000d, 200d));
		plan.setProductPlanList(products);
		return plan;
	}

	/** a product of a plan with its option (annual premiums for so many years, product_basic.csv) */
	private static ProductPlanBO product(String id, int sequence, int belongMain, int years, double amount, double premium) {
		ProductPlanBO p = new ProductPlanBO();
		p.setProductId(id);
		p.setProductSequence(sequence);
		p.setBelongMain(belongMain);
		p.setAmount(amount);
		p.setPremuim(premium);
		ProductBasicBO option = new ProductBasicBO();
		option.setChargePeriod(2);
		option.setChargeYear(years);
		option.setCoveragePeriod(1);
		option.setCoverageYear(0);
		p.setProductBasicBO(option);
		return p;
	}
}
