/*
 * Opens product planning and takes its third step page straight from the planning fragment. It
 * checks that the high, medium and low tabs toast their zero-based index, and that the test button
 * puts TestFragment in the centre with its switch labels.
 */
package com.ei.app.fragment.test;

import static org.junit.Assert.*;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.fragment.planning.ProductPlannigFragment;
import com.ei.app.fragment.planning.ProductPlannigFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The step-3 page of 产品配置 (EmptyFragment, built in the step pager though its tab opens the proposal): 高/中/低 and 测试. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class EmptyFragmentTest {

	@Test
	public void theTabsToastTheirIndexAndTheButtonOpensTheSwitchDemo() throws Exception {
		MainActivity main = AppSession.login();
		ProductPlannigFragment plannig = ProductPlannigFragmentTest.open(main);
		// getCaseFragment(2) returns the third page directly, without going through its tab.
		EmptyFragment empty = (EmptyFragment) plannig.getCaseFragment(2);
		AppSession.tap(AppSession.text(empty.getView(), "低"));
		// Low is the third tab, so its toast is 2; medium, the second, gives 1.
		assertEquals("2", ShadowToast.getTextOfLatestToast());
		AppSession.tap(AppSession.text(empty.getView(), "中"));
		assertEquals("1", ShadowToast.getTextOfLatestToast());
		AppSession.tap(empty.getView().findViewById(R.id.btn_test1));
		AppSession.settle(1000);
		TestFragment test = (TestFragment) ProductPlannigFragmentTest.center(main);
		// Each label is passed as the assertion message, so a missing one is named in the failure.
		for (String label : new String[] { "产品列表", "投保方案", "最新" }) {
			assertNotNull(label, AppSession.text(test.getView(), label));
		}
		AppSession.shoot(main, "test-switches");
	}
}
