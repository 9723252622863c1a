/*
 * Drives the proposal wizard through Robolectric. It logs in, opens product planning and the
 * wizard on it, and picks a holder from the customer list shown in the centre container. It then
 * renames that holder through the edit screen and picks the insured from the relatives screen.
 * Each tap is followed by settle so that the fragment transaction and any loading finish before
 * the centre container is read again. The final asserts check both the wizard's labels and the
 * insured customer held on the application instance.
 */
package com.ei.app.fragment.proposal;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.application.EIApplication;
import com.ei.app.fragment.customer.EdtCustomerFragment;
import com.ei.app.fragment.customer.ProposalCustomerRelation;
import com.ei.app.fragment.planning.ProductPlannigFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The older wizard's customers: the holder from the list (301), edited, the insured among his relatives (302). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ProposalWizardCustomerTest {

	@Test
	public void editsTheHolderAndPicksTheInsuredAmongHisRelatives() throws Exception {
		MainActivity main = AppSession.login();
		View wizard = ProposalMainFragmentTest.wizard(main, ProductPlannigFragmentTest.open(main)).getView();
		AppSession.tap(wizard.findViewById(R.id.rl_holderCustomer));
		AppSession.settle(1500);
		// The customer list replaces the centre fragment, so the row is searched in the current
		// centre view and not in the wizard's view.
		AppSession.tapItem(AppSession.text(ProductPlannigFragmentTest.center(main).getView(), "王建国"));
		AppSession.settle(1000);

		// 修改客户: the holder's name
		AppSession.tap(wizard.findViewById(R.id.iv_holder_customer_edit));
		AppSession.settle(1000);
		// The cast fails the test if the edit tap did not put the edit screen into the centre
		// container.
		EdtCustomerFragment edit = (EdtCustomerFragment) ProductPlannigFragmentTest.center(main);
		((EditText) edit.getView().findViewById(R.id.ed_edt_customer_name)).setText("王建军");
		AppSession.tap(edit.getView().findViewById(R.id.btn_edt_customer_confirm));
		AppSession.settle(1000);

		// 选择被保人: the holder's son
		AppSession.tap(wizard.findViewById(R.id.rl_insuredCustomer));
		AppSession.settle(1500);
		ProposalCustomerRelation relatives = (ProposalCustomerRelation) ProductPlannigFragmentTest.center(main);
		AppSession.shoot(main, "proposal-wizard-relatives");
		AppSession.tapItem(AppSession.text(relatives.getView(), "王小明"));
		AppSession.settle(1000);
		// The holder label shows the edited name, which proves that confirming on the edit screen
		// reaches the wizard. The relation labels are checked as a pair for holder and insured.
		assertEquals("王建军", text(wizard, R.id.tv_holder_customer));
		assertEquals("王小明", text(wizard, R.id.tv_insured_customer));
		assertEquals("父", text(wizard, R.id.tv_holder_relation));
		assertEquals("子", text(wizard, R.id.tv_insured_relation));
		// The wizard's choice is also held on the application instance: the insured customer
		// object carries the picked relative's id.
		assertEquals("PC0003", EIApplication.getInstance().getInsuredCustomerBO().getPrecustId());
		AppSession.shoot(main, "proposal-wizard-customers");
	}

	/**
	 * Reads a label's current text by id under the wizard's root view.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
