package com.ei.app.fragment.planning;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.fragment.planning.revision.TPProductList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 1: product selection, from 规划 in the right menu. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TPProductListTest {

	@Test
	public void listsTheOnSaleMainProducts() throws Exception {
		MainActivity main = AppSession.login();
		Fragment list = AppSession.menu(main, "规划");
		assertTrue(list instanceof TPProductList);
		AppSession.settle(2000);
		View root = list.getView();
		ListView rows = (ListView) root.findViewById(R.id.uitabview_product_config_list);
		AppSession.shoot(main, "planning-product-list");
		assertNotNull(AppSession.text(root, "安康重疾"));
	}
}
