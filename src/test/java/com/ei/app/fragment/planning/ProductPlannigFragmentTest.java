/*
 * Walks the older product-config wizard in one long test where each step relies on state left by
 * the one before. The steps run as follows. A download from the list, then a favourite. 安康重疾's
 * premium, switched between premium and sum insured. A second premium type, then a rider that adds
 * to the total. The smoker and sex switches, the year-by-year step and a save into 保障. Finally the
 * favourite 福禄年金 is computed with the smoker choice still set. The static helpers open, compute
 * and center are public so ProjectInterestFragmentTest can reuse them. until turns every wait into
 * an assertion with a 15 s limit.
 */
package com.ei.app.fragment.planning;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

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

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 书架 → a product's details → its favourites row → 产品配置: the older product-config wizard. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ProductPlannigFragmentTest {

	@Test
	public void computesAProductsPremiumAndTheTotal() throws Exception {
		final MainActivity main = AppSession.login();
		ProductPlannigFragment plannig = open(main);
		assertEquals("产品选择", ((TextView) main.findViewById(R.id.tabbar_title)).getText().toString());
		// the list's download icon fetches a product's resources; its details icon shows then
		final View row = (View) AppSession.text(plannig.getView(), "福禄年金").getParent();
		AppSession.settle(1000); // taps within 0.8 s count as one
		AppSession.tap(row.findViewById(R.id.img_product_download));
		AppSession.inDialog("确定");
		// Both conditions are needed: the resource record must be complete, and the details icon
		// appears only after the download finishes.
		until(new Callable<Boolean>() {
			public Boolean call() {
				ProductResourceModel model = EIDBServe.loadProRescModel("1071");
				return model != null && model.getIsCompleted() == 1 && row.findViewById(R.id.img_product_details).isShown();
			}
		});
		AppSession.shoot(main, "product-config-list");
		AppSession.tap(row.findViewById(R.id.img_product_details));
		AppSession.settle(1000);
		assertEquals("福禄年金保险", ((TextView) center(main).getView().findViewById(R.id.tv_product_details_name)).getText().toString());
		// 添加: 福禄年金 becomes a favourite, never ticked in 产品列表 (no bound-product query), its plan not computed
		AppSession.tap(center(main).getView().findViewById(R.id.ll_collect_prodlist_title));
		// Back leaves the details screen and returns to the wizard's list.
		main.onBackPressed();
		AppSession.settle(1000);

		Fragment calculator = compute(main, plannig);
		// 1191 is the product that open downloads for 安康重疾, so computing it puts it in the
		// session's main-product list.
		assertTrue(EIApplication.getInstance().getSessionCarMainProductList().contains("1191"));
		final TextView title = (TextView) calculator.getView().findViewById(R.id.tv_saleType_title);
		EditText input = (EditText) calculator.getView().findViewById(R.id.edittv_saleType_input);
		String plan1 = input.getText().toString();
		// Tapping the title switches the input between 保费 and 保险额度. It shows 1.0 because compute
		// entered 1 as the sum insured.
		AppSession.tap(title);
		until(title, "保险额度");
		assertEquals("1.0", input.getText().toString());
		// a premium of 1000 or more reads back as well: 2.5 万元 over 10 years (25 x 44, the insured a woman), then by that premium
		input.setText("2.5");
		// 10 is the period option's label. It must be chosen before calculate, or compute's 20
		// would stay selected.
		AppSession.tap(AppSession.text(calculator.getView(), "10"));
		AppSession.tap(calculator.getView().findViewById(R.id.btn_calculate));
		until(title, "保费");
		plan1 = input.getText().toString();
		// 2.5 万元 is 25 units, and 25 × 44 = 1100, shown with two decimals.
		assertEquals("1100.00", plan1);
		AppSession.tap(title);
		until(title, "保险额度");
		assertEquals("2.5", input.getText().toString());
		// 1191's premium type: 计划二 gives another premium
		((Spinner) calculator.getView().findViewById(R.id.Premium_Calculation_Plan_sp)).setSelection(1);
		// The short idle lets the spinner's selection listener run before calculate.
		AppSession.idle(300);
		AppSession.tap(calculator.getView().findViewById(R.id.btn_calculate));
		until(title, "保费");
		String plan2 = input.getText().toString();
		assertNotEquals(plan1, plan2);
		AppSession.shoot(main, "product-premium-computer");

		// back on the plan: the row and the total show the computed premium
		main.onBackPressed();
		AppSession.settle(1500);
		AppSession.shoot(main, "product-config-info");
		// Only one plan is computed at this point, so the total equals its premium with the 元
		// suffix.
		assertEquals(plan2 + "元", ((TextView) plannig.getView().findViewById(R.id.tv_total_premium)).getText().toString());

		// a rider from the additional list (附加险), computed in turn: the total is the sum
		AppSession.tap(AppSession.text(plannig.getView(), "添加"));
		AppSession.settle(1000);
		Fragment riders = center(main);
		assertTrue(riders instanceof ProductConfigAdditionalListFragment);
		// Tapping the rider in the additional list adds it to the plan. Back returns to the plan,
		// where tapping its row opens the rider's calculator.
		AppSession.tapItem(AppSession.text(riders.getView(), "附加意外"));
		main.onBackPressed();
		AppSession.settle(1000);
		AppSession.tapItem(AppSession.text(plannig.getView(), "附加意外"));
		AppSession.settle(1000);
		calculator = center(main);
		final TextView riderTitle = (TextView) calculator.getView().findViewById(R.id.tv_saleType_title);
		((EditText) calculator.getView().findViewById(R.id.edittv_saleType_input)).setText("1");
		AppSession.tap(calculator.getView().findViewById(R.id.btn_calculate));
		until(riderTitle, "保费");
		String rider = ((EditText) calculator.getView().findViewById(R.id.edittv_saleType_input)).getText().toString();
		main.onBackPressed();
		AppSession.settle(1500);
		AppSession.shoot(main, "product-config-info-rider");
		// The expected total is both premiums summed and formatted to two decimals.
		assertEquals(String.format("%.2f元", Double.parseDouble(plan2) + Double.parseDouble(rider)),
				((TextView) plannig.getView().findViewById(R.id.tv_total_premium)).getText().toString());

		// smoking: both premiums are computed again (705), the favourite 福禄年金 not yet computed beside them
		TextView total = (TextView) plannig.getView().findViewById(R.id.tv_total_premium);
		String nonSmoker = total.getText().toString();
		AppSession.tap(AppSession.text(plannig.getView(), "吸烟"));
		AppSession.settle(1500);
		// The smoker switch triggers a recomputation, so the total must change from the non-smoker
		// figure.
		assertNotEquals(nonSmoker, total.getText().toString());
		AppSession.shoot(main, "product-config-info-smoker");
		// sex, picked for the first time (unpicked reads as 女): 男 gives other premiums; a switch to 女 sends one 705 only,
		// so the screen never shows 男's total once 女 is checked
		String female = total.getText().toString();
		Set<String> male = totalsAfterTapping(plannig.getView().findViewById(R.id.radio_product_config_customer_male), total);
		// Exactly one total appeared after tapping 男, and it differs from the 女 figure.
		assertEquals(1, male.size());
		assertFalse(male.contains(female));
		// After tapping 女 only the female total was ever shown, so no late male answer overwrote
		// it during the settle.
		assertEquals(Collections.singleton(female),
				totalsAfterTapping(plannig.getView().findViewById(R.id.radio_product_config_customer_female), total));
		AppSession.shoot(main, "product-config-info-female");
		// 利益演示 (714) lays out the computed plans year by year, the uncomputed one left out
		RadioGroup steps = (RadioGroup) plannig.getView().findViewById(R.id.rl_bottom).findViewById(R.id.rdgp_tabhost);
		AppSession.tap(steps.getChildAt(1));
		AppSession.settle(2500);
		// The step-two fragment exists only after its tab was tapped and settled.
		View interest = plannig.getCaseFragment(1).getView();
		AppSession.shoot(main, "product-config-interest");
		assertTrue(((ViewGroup) ((ViewGroup) interest.findViewById(R.id.hlistview_project_interest)).getChildAt(0)).getChildCount() > 0);
		// Returning to step one is needed because queryMore reads getCaseFragment(0)'s view.
		AppSession.tap(steps.getChildAt(0));
		AppSession.settle(1000);

		// query-more: the plan is saved into 保障 (707 counts the saved plans per category, 709, 710)
		TextView protection = queryMore(plannig);
		AppSession.shoot(protection.getRootView(), "product-config-query-more");
		int saved = count(protection);
		AppSession.tap(protection);
		AppSession.settle(1500);
		// Tapping the 保障 entry saves the plan. A fresh menu is opened to read the count, which
		// must rise by exactly one.
		assertEquals(saved + 1, count(queryMore(plannig)));

		// 福禄年金 (1071), the favourite, in the calculator: its coverage is the bound 1072's, found through 1071's
		// single-premium row
		AppSession.settle(1000);
		// The smoker flag set earlier is still in force, which gives the 1.2 factor in the
		// expected premium.
		calculator = calculate(main, plannig, "福禄年金");
		// 1 × 1000 / 1000 = 1, × 50 = 50, × 1.2 = 60, shown as 60.00.
		AppSession.shoot(main, "product-premium-computer-1071");
		// 1 份 x 1000 / 1000 x 50 (20 years, the insured's band) x 1.2 for the smoker picked above
		assertEquals("60.00", ((EditText) calculator.getView().findViewById(R.id.edittv_saleType_input)).getText().toString());
	}

	/** taps the query-more icon of 投保方案; the 保障 entry of the category menu (707) */
	private static TextView queryMore(ProductPlannigFragment plannig) {
		AppSession.settle(1000); // taps within 0.8 s count as one
		AppSession.tap(plannig.getCaseFragment(0).getView().findViewById(R.id.img_more));
		AppSession.settle(1000);
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < menu.getChildCount(); i++) {
			TextView entry = (TextView) menu.getChildAt(i);
			if (entry.getText().toString().startsWith("保障(")) return entry;
		}
		throw new AssertionError("no 保障 entry");
	}

	/** taps the view and lets the answers settle; every total the screen showed meanwhile */
	private static Set<String> totalsAfterTapping(View view, TextView total) {
		final Set<String> shown = new HashSet<String>();
		TextWatcher watcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				shown.add(s.toString());
			}
		};
		total.addTextChangedListener(watcher);
		AppSession.tap(view);
		AppSession.settle(1500);
		total.removeTextChangedListener(watcher);
		return shown;
	}

	/** the count in an entry such as 保障(2) */
	private static int count(TextView entry) {
		String text = entry.getText().toString();
		// For 保障(2) the text between the parentheses is 2. If either parenthesis is missing,
		// indexOf gives −1 and substring throws.
		return Integer.parseInt(text.substring(text.indexOf('(') + 1, text.indexOf(')')));
	}

	/**
	 * Waits for an exact text match, such as a calculator title turning to 保费.
	 */
	private static void until(final TextView view, final String text) {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(view.getText().toString());
			}
		});
	}

	/** picks 安康重疾 in the list, opens it on 投保方案 and computes 1 万元 over 20 years (705); the calculator */
	public static Fragment compute(MainActivity main, ProductPlannigFragment plannig) {
		AppSession.tapItem(AppSession.text(plannig.getView(), "安康重疾"));
		AppSession.tap(AppSession.text(plannig.getView(), "投保方案"));
		AppSession.settle(1000);
		return calculate(main, plannig, "安康重疾");
	}

	/** opens the product's row of 投保方案 and computes 1 (万元 or 份) over 20 years; the calculator */
	private static Fragment calculate(MainActivity main, ProductPlannigFragment plannig, String product) {
		AppSession.tapItem(AppSession.text(plannig.getView(), product));
		AppSession.settle(1000);
		Fragment calculator = center(main);
		((EditText) calculator.getView().findViewById(R.id.edittv_saleType_input)).setText("1");
		AppSession.tap(AppSession.text(calculator.getView(), "20"));
		AppSession.tap(calculator.getView().findViewById(R.id.btn_calculate));
		until((TextView) calculator.getView().findViewById(R.id.tv_saleType_title), "保费");
		return calculator;
	}

	/** 安康重疾 downloaded in 设置 → 个人帐户产品 (the shelf offers no download), then 书架 → its details → favourites row → 产品配置 */
	public static ProductPlannigFragment open(final MainActivity main) {
		// The image disk cache is pointed at the app's image directory before the shelves load
		// product images.
		TPImageCacheKit.getImageCache().setDiskCacheEnabled(SysSDCardCacheDir.getImgDir().getAbsolutePath());
		Fragment setting = AppSession.menu(main, "设置");
		AppSession.tap(setting.getView().findViewById(R.id.commonText_personal_product));
		// The settings shelf is also waited on for 安康重疾, because grid always checks for that
		// label.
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
		// books_details_plus adds the product to favourites. The details screen is then reopened
		// so its favourites table includes it.
		AppSession.tap(details.getView().findViewById(R.id.books_details_plus));
		// the details' favourites table lists what the favourites held when it opened
		main.onBackPressed();
		AppSession.settle(1000);
		// The 书架 grid found earlier is reused after back returns to it.
		AppSession.tap(item(grid, "安康重疾").findViewById(R.id.books_img_product_details));
		AppSession.settle(1000);
		details = (ProudctBookDetails) center(main);
		AppSession.tapItem(AppSession.text(details.getView().findViewById(R.id.uitabview_product_collect), "安康终身重大疾病保险"));
		AppSession.settle(1000);
		PersonalProductBookShelfDetailsFragment config = (PersonalProductBookShelfDetailsFragment) center(main);
		// rl_prod_config opens the wizard, which the caller then gets from the centre container.
		AppSession.tap(config.getView().findViewById(R.id.rl_prod_config));
		AppSession.settle(1500);
		return (ProductPlannigFragment) center(main);
	}

	private static GridView grid(Fragment shelf) {
		// The grid fills asynchronously. Returning only after 安康重疾 appears lets item find it.
		final GridView grid = (GridView) shelf.getView().findViewById(R.id.gv);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return AppSession.text(grid, "安康重疾") != null;
			}
		});
		return grid;
	}

	public static Fragment center(MainActivity main) {
		// Every screen this test opens replaces the fragment in centerContainer, so that container
		// holds whichever one is current.
		return main.getSupportFragmentManager().findFragmentById(R.id.centerContainer);
	}

	static void until(Callable<Boolean> condition) {
		// waitFor is given a limit of 15000 ms, and the assertion fails the test if the condition
		// is still false then.
		assertTrue(AppSession.waitFor(condition, 15000));
	}

	private static View item(GridView grid, String product) {
		// GridView's children are only its laid-out cells, so the product must be on screen.
		// Otherwise an AssertionError names it.
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (AppSession.text(grid.getChildAt(i), product) != null) return grid.getChildAt(i);
		}
		throw new AssertionError(product + " not shown");
	}
}
