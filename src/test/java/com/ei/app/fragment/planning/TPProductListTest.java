/*
 * Checks the product list reached from 规划 in four ways: its default order, the filtering by the
 * type check boxes, the 筛选 popup's sale-state and newest-first options, and the search
 * suggestions. shown is the only reader. It returns the names of the rows currently laid out, top
 * down, so each step taps controls and then compares that list. Type boxes and filter boxes are
 * toggles, and each step builds on the state left by the one before.
 */
package com.ei.app.fragment.planning;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.fragment.planning.revision.TPProductList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Product selection, from 规划 in the right menu (products of stubs/data/products.csv). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TPProductListTest {

	/** the product names the list shows, top down */
	static List<String> shown(View root) {
		// The idle lets a filter or search change rebind the adapter before the rows are read.
		AppSession.idle(300);
		ListView rows = (ListView) root.findViewById(R.id.uitabview_product_config_list);
		List<String> names = new ArrayList<String>();
		// getChildCount counts only laid-out children, so names scrolled off screen are not
		// returned. The nine names below must fit this screen size.
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.tvProductName);
			// Any child without a product name view is skipped rather than failing.
			if (name != null) names.add(name.getText().toString());
		}
		return names;
	}

	@Test
	public void filtersSortsAndSearchesTheOnSaleMainProducts() throws Exception {
		MainActivity main = AppSession.login();
		Fragment list = AppSession.menu(main, "规划");
		// Fails at once if 规划 opens some other screen.
		assertTrue(list instanceof TPProductList);
		AppSession.settle(1500);
		View root = list.getView();
		AppSession.shoot(main, "planning-product-list");
		// on sale, main, not an account nor 1072; hot ones first (latest hot date first), then by id
		assertEquals(Arrays.asList("安康重疾", "福禄年金", "鑫盛年金", "鑫享定寿", "康泰医疗", "安心意外", "宝贝成长", "宝贝安康",
				"宝贝智业"), shown(root));

		// the type boxes: 少儿 alone, then 保障 with it
		for (int box : new int[] { R.id.cbox_product_type_health, R.id.cbox_product_type_elder,
				R.id.cbox_product_type_protection, R.id.cbox_product_type_financing }) {
			// Each tap toggles a box. After these four, only the type box left out of the array is
			// still ticked, as the next assertion shows.
			AppSession.tap(root.findViewById(box));
		}
		assertEquals(Arrays.asList("宝贝成长", "宝贝安康", "宝贝智业"), shown(root));
		// Ticking 保障 again adds its products to the 少儿 ones. The order stays by the default sort.
		AppSession.tap(root.findViewById(R.id.cbox_product_type_protection));
		assertEquals(Arrays.asList("鑫享定寿", "安心意外", "宝贝成长", "宝贝安康", "宝贝智业"), shown(root));

		// 筛选 with every type: stopped products, then on sale by the newest listing
		for (int box : new int[] { R.id.cbox_product_type_health, R.id.cbox_product_type_elder,
				R.id.cbox_product_type_financing }) {
			// Re-ticking the other three turns every type on again before the filter popup is
			// used.
			AppSession.tap(root.findViewById(box));
		}
		AppSession.tap(root.findViewById(R.id.btnFilter));
		// The popup's content view is kept because the following taps all hit boxes in this same
		// popup.
		View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		AppSession.tap(filter.findViewById(R.id.cboxProductNoSale));
		assertEquals(Arrays.asList("福寿终身"), shown(root));
		AppSession.tap(filter.findViewById(R.id.cboxProductSale));
		AppSession.tap(filter.findViewById(R.id.cboxProductNew));
		// Only the first two rows are checked for the newest-first order.
		assertEquals("鑫盛年金", shown(root).get(0));
		assertEquals("鑫享定寿", shown(root).get(1));

		// search by id and name
		((EditText) root.findViewById(R.id.searchEdit)).setText("1216");
		AppSession.settle(500);
		ListPopupWindow found = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
		// Picking the first suggestion narrows the list to that single product.
		found.performItemClick(0);
		assertEquals(Arrays.asList("宝贝安康"), shown(root));
	}
}
