/*
 * Robolectric test of the older proposal wizard, reached from the product planning screen. wizard
 * computes a plan through ProductPlannigFragmentTest, backs out, and taps the third step of the
 * bottom bar to get a ProposalMainFragment. The test picks a holder, walks the steps, and saves
 * from the third case fragment. It then checks the lock both through
 * ProposalCreateFragment.isExistLockedProposal and through the lock icon's drawable, and unlocks
 * it with a tap.
 */
package com.ei.app.fragment.proposal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.application.EIApplication;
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
		ProposalMainFragment wizard = wizard(main, plannig);

		// step 1: the plan as computed, the holder from the customer list (301), the insured the same person
		AppSession.tap(wizard.getView().findViewById(R.id.rl_holderCustomer));
		AppSession.settle(1500);
		AppSession.tapItem(AppSession.text(ProductPlannigFragmentTest.center(main).getView(), "王建国"));
		AppSession.settle(1000);
		assertEquals("王建国", ((TextView) wizard.getView().findViewById(R.id.tv_holder_customer)).getText().toString());
		AppSession.shoot(main, "proposal-wizard-plan");

		// steps 2 and 3, then 保存 (601) locks the proposal
		AppSession.tap(steps(wizard.getView()).getChildAt(1));
		AppSession.settle(2500);
		AppSession.tap(steps(wizard.getView()).getChildAt(2));
		AppSession.settle(2500);
		// getCaseFragment(2) is the third step's fragment, which carries the save button.
		AppSession.tap(wizard.getCaseFragment(2).getView().findViewById(R.id.rb_save));
		AppSession.settle(2500);
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		// The save stores the proposal id in the application's session proposal.
		assertNotNull(EIApplication.getInstance().getSessionProposalInfoBO().getProposalId());
		assertTrue(ProposalCreateFragment.isExistLockedProposal());
		AppSession.shoot(main, "proposal-wizard-saved");

		// back in 产品配置, 建议书 again: the plan tab shows the lock; a touch unlocks
		main.onBackPressed();
		AppSession.settle(1000);
		// The first step is tapped before the third so that tapping the third counts as a change
		// of selection.
		AppSession.tap(steps(plannig.getView()).getChildAt(0)); // the 建议书 step stays checked after the push
		AppSession.tap(steps(plannig.getView()).getChildAt(2));
		AppSession.settle(1500);
		// A new wizard is read from the centre, because the earlier reference belongs to the
		// screen that was left.
		wizard = (ProposalMainFragment) ProductPlannigFragmentTest.center(main);
		ImageView lock = (ImageView) wizard.getCaseFragment(0).getView().findViewById(R.id.img_more);
		// The shadow's getCreatedFromResId shows which drawable resource the icon was given.
		assertEquals(R.drawable.product_config_locked, shadowOf(lock.getDrawable()).getCreatedFromResId());
		AppSession.tap(lock);
		assertEquals("建议书已解锁！", ShadowToast.getTextOfLatestToast());
		assertFalse(ProposalCreateFragment.isExistLockedProposal());
		assertEquals(R.drawable.product_config_not_lock_pre, shadowOf(lock.getDrawable()).getCreatedFromResId());
	}

	/** 产品配置's plan computed, then its 建议书 step: the older wizard */
	static ProposalMainFragment wizard(MainActivity main, ProductPlannigFragment plannig) {
		// Computing the plan leaves another screen in the centre. The back press returns to
		// planning, whose third step opens the wizard.
		ProductPlannigFragmentTest.compute(main, plannig);
		main.onBackPressed();
		AppSession.settle(1000);
		AppSession.tap(steps(plannig.getView()).getChildAt(2));
		AppSession.settle(1500);
		return (ProposalMainFragment) ProductPlannigFragmentTest.center(main);
	}

	/** the bottom step bar of a step screen (the switch bars inside share its id) */
	static RadioGroup steps(View root) {
		// findViewById returns the first match in the tree, so starting from rl_bottom keeps an
		// inner bar from being found first.
		return (RadioGroup) root.findViewById(R.id.rl_bottom).findViewById(R.id.rdgp_tabhost);
	}
}
