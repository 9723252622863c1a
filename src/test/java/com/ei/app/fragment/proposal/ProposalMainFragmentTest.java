package com.ei.app.fragment.proposal;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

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

/** 产品配置 → 建议书: the older proposal wizard (产品配置 / 利益演示 / 生成建议书) with a holder and a computed plan. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ProposalMainFragmentTest {

	@Test
	public void makesAProposalAndUnlocksIt() throws Exception {
		MainActivity main = AppSession.login();
		ProductPlannigFragment plannig = ProductPlannigFragmentTest.open(main);
		ProductPlannigFragmentTest.compute(main, plannig);
		main.onBackPressed();
		AppSession.settle(1000);
		AppSession.tap(steps(plannig.getView()).getChildAt(2));
		AppSession.settle(1500);
		Fragment wizard = ProductPlannigFragmentTest.center(main);
		assertTrue(wizard instanceof ProposalMainFragment);
		AppSession.shoot(main, "proposal-1");
	}

	/** the bottom step bar of a step screen (the switch bars inside share its id) */
	static RadioGroup steps(View root) {
		return (RadioGroup) root.findViewById(R.id.rl_bottom).findViewById(R.id.rdgp_tabhost);
	}
}
