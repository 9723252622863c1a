/*
 * Walks the introduction's seven radio tabs. Each tap must move the ViewPager to the same index,
 * and the adapter's page for that index must show a known resource text. It then touches the map
 * page to open a province dialog and closes it again. The map page's text is skipped in the loop
 * because it is checked by touch afterwards.
 */
package com.ei.app.fragment.tpintroduce;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** 太平 in the right menu: the seven tabs of the company introduction and the map's province dialog. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TaiPingIntroduceFragmentTest {

	@Test
	public void showsTheSevenTabsAndAProvinceOfTheMap() throws Exception {
		MainActivity main = AppSession.login();
		View intro = AppSession.menu(main, "太平").getView();
		RadioGroup tabs = (RadioGroup) intro.findViewById(R.id.rdgp_tabhost_intro);
		ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager_intro);
		// what each tab's page shows: arrays and texts from the resources
		String[] shown = { "公司简介1\n公司简介2\n公司简介3", "大事记1", "年缴保费100万以上保单844件", "股东介绍：示例保险的股东（占位文字）", null,
				"投资12", "荣誉6" };
		// Pages are taken from the adapter by index so their views can be searched for the
		// expected text.
		FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
		assertEquals(7, tabs.getChildCount());
		for (int i = 0; i < 7; i++) {
			tabs.getChildAt(i).performClick();
			AppSession.idle(1000);
			assertEquals(i, pager.getCurrentItem());
			// A null entry skips the text check; index 4 is the map page.
			if (shown[i] != null) {
				assertNotNull(shown[i], AppSession.text(adapter.getItem(i).getView(), shown[i]));
			}
		}
		AppSession.shoot(main, "intro-glory");
		// Returns to the map page, since the loop ended on the last tab.
		tabs.getChildAt(4).performClick();
		AppSession.idle(1000);
		AppSession.shoot(main, "intro-map");
		// a finger on the middle of the first province box (R.array.provinceXY "0,0,172,277,0")
		CompanyDistributeFragment map = (CompanyDistributeFragment) adapter.getItem(4);
		long now = SystemClock.uptimeMillis();
		// Scales the box centre (86, 138) by the map's ratio and shifts it by the margins to reach
		// view pixels. With ratio 2 and margins 10 and 20, the touch lands at 182, 296.
		float x = (float) (86 * map.ratioWH + map.leftMargin), y = (float) (138 * map.ratioWH + map.topMargin);
		map.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		AppSession.idle(500);
		// The touch opens an AlertDialog whose labels are written over several lines, so newlines
		// are removed before comparing.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("新疆", ((TextView) dialog.getWindow().findViewById(R.id.vtv9)).getText().toString().replace("\n", ""));
		assertEquals("机构8", ((TextView) dialog.getWindow().findViewById(R.id.vtv1)).getText().toString().replace("\n", ""));
		// The province overlay on the map is visible while the dialog is open.
		assertEquals(View.VISIBLE, map.getView().findViewById(R.id.province).getVisibility());
		AppSession.shoot(main, "intro-map-province", dialog.getWindow().getDecorView());
		// The delete icon closes the dialog.
		dialog.getWindow().findViewById(R.id.iv_delete).performClick();
		assertFalse(dialog.isShowing());
	}
}
