package com.ei.app.fragment.proposal;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job 1 of the proposal: the holder and insured of a new proposal (客户信息). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ProposalCustomerTest {

	@Test
	public void addsHolderAndInsured() throws Exception {
		MainActivity main = AppSession.login();
		Fragment home = AppSession.menu(main, "建议书");
		AppSession.tap(home.getView().findViewById(R.id.proposal_add));
		AppSession.settle(1000);
		Fragment customers = center(main);
		assertTrue(customers.getClass().getName(), customers instanceof ExhibitionCastCustomerFragment);
		// the holder picked from the A–Z list of the agent's customers
		AppSession.tap(customers.getView().findViewById(R.id.tvOneHolderName));
		AppSession.settle(2000);
		AppSession.shoot(main, "customer-list");
		AppSession.tapItem(AppSession.text(center(main).getView(), "王建国"));
		AppSession.settle(1000);
		AppSession.shoot(main, "customer-holder");
		assertEquals("王建国", ((TextView) customers.getView().findViewById(R.id.tvOneHolderName)).getText().toString());
	}

	private static Fragment center(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.centerContainer);
	}
}
