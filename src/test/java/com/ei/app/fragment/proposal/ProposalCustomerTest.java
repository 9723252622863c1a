/*
 * Robolectric tests of the proposal customer cards on a landscape tablet configuration. Each test
 * logs in, reaches the cards through openCustomers, then adds, edits or picks a holder and an
 * insured through forms and lists that replace one another in the centre container. Because every
 * tap can swap that fragment, the tests call center(main) again after each navigation rather than
 * keeping the form's view. fill and save are the shared form steps. fill drives the birthday wheel
 * with synthetic touches, and save taps the confirm button. The assertions read the card texts and
 * the latest toast.
 */
package com.ei.app.fragment.proposal;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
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

/** The holder and insured of a new proposal (客户信息), and the checks of the customer form. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ProposalCustomerTest {

	@Test
	public void addsAndEditsHolderAndInsured() throws Exception {
		MainActivity main = AppSession.login();
		Fragment cards = openCustomers(main);
		// a new holder: name, sex, birthday 40 years back, occupation from the job picker, smoker
		AppSession.tap(cards.getView().findViewById(R.id.ivNewlyIncreased));
		// The name ends in the clock's last four digits, so that repeated runs add different
		// holders: 123456789 % 10000 = 6789. For this reason the card is checked with startsWith
		// and not with equals.
		fill(main, "孙立" + System.currentTimeMillis() % 10000, "男", 40);
		// The occupation picker opens in the centre container, so the job layout is looked up in
		// the new centre fragment, not in the form.
		AppSession.tap(center(main).getView().findViewById(R.id.customerOccupationLayout));
		View job = center(main).getView().findViewById(R.id.usual_job_layout);
		// The picker's first child is tapped, which takes whichever occupation is listed first.
		AppSession.tap(((android.view.ViewGroup) job).getChildAt(0));
		center(main).getView().findViewById(R.id.rbSmoking).performClick();
		AppSession.shoot(main, "customer-new-holder");
		save(main);
		// The card view is kept because its exact text, with the random suffix, is compared later
		// with the edit form's name field.
		TextView holderName = (TextView) cards.getView().findViewById(R.id.tvOneHolderName);
		assertTrue(holderName.getText().toString().startsWith("孙立"));
		// The age label starts with 40 because fill turned the year wheel back by 40 rows.
		assertTrue(((TextView) cards.getView().findViewById(R.id.ivDate)).getText().toString().startsWith("40岁("));
		// a new insured, his wife: saved (306) and the relation with it (307)
		AppSession.tap(cards.getView().findViewById(R.id.ivNewlyIncreasedInsure));
		fill(main, "周敏", "女", 35);
		// The relation field opens a list in the centre container. The relation is chosen there by
		// its text.
		AppSession.tap(center(main).getView().findViewById(R.id.customerOneslef));
		AppSession.tapItem(AppSession.text(center(main).getView(), "妻"));
		save(main);
		assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("妻", ((TextView) cards.getView().findViewById(R.id.tvOneInsure)).getText().toString());
		assertEquals("女", ((TextView) cards.getView().findViewById(R.id.tvInsureSex)).getText().toString());
		// the holder's edit form still has the holder
		AppSession.tap(cards.getView().findViewById(R.id.ivamend));
		assertEquals(holderName.getText().toString(), ((EditText) center(main).getView().findViewById(R.id.customerNameContent)).getText().toString());
		AppSession.shoot(main, "customer-holder-kept");
		main.onBackPressed();
		// The idle lets the back navigation finish before the insured's edit button is tapped on
		// the cards.
		AppSession.idle(500);
		// edited: the insured renamed, saved under her id
		AppSession.tap(cards.getView().findViewById(R.id.ivamendInsure));
		// The insured's edit form opens already filled with the name saved above.
		assertEquals("周敏", ((EditText) center(main).getView().findViewById(R.id.customerNameContent)).getText().toString());
		((EditText) center(main).getView().findViewById(R.id.customerNameContent)).setText("周小敏");
		save(main);
		assertEquals("周小敏", ((TextView) cards.getView().findViewById(R.id.tvOneInsureName)).getText().toString());
		AppSession.shoot(main, "customer-cards");
	}

	@Test
	public void picksCustomersFromTheList() throws Exception {
		MainActivity main = AppSession.login();
		Fragment cards = openCustomers(main);
		// Tapping the holder name on the cards opens the customer list instead of a blank form.
		AppSession.tap(cards.getView().findViewById(R.id.tvOneHolderName));
		AppSession.settle(2000);
		AppSession.shoot(main, "customer-list");
		AppSession.tapItem(AppSession.text(center(main).getView(), "王建国"));
		AppSession.settle(1000);
		assertEquals("王建国", ((TextView) cards.getView().findViewById(R.id.tvOneHolderName)).getText().toString());
		// his occupation 010101 in its three levels
		assertEquals("一般职业\n机关团体公司\n内勤人员", ((TextView) cards.getView().findViewById(R.id.occupationContent)).getText().toString());
		// the insured from the list, with the relation popup
		AppSession.tap(cards.getView().findViewById(R.id.tvOneInsureName));
		AppSession.settle(2000);
		((EditText) center(main).getView().findViewById(R.id.et_account_customerlist_search_edit)).setText("王小明");
		// selectButton applies the search text. The tap below looks only inside the list view,
		// because the search box now holds the same text and could otherwise be matched first.
		AppSession.tap(center(main).getView().findViewById(R.id.selectButton));
		AppSession.tapItem(AppSession.text(center(main).getView().findViewById(R.id.uitabview_account_customer), "王小明"));
		AppSession.settle(1000);
		// The relation choice appears as the application's latest PopupWindow. Its son option and
		// then its confirm button are clicked.
		View pop = popup().getContentView();
		pop.findViewById(R.id.rbSon).performClick();
		pop.findViewById(R.id.ibConfirm).performClick();
		AppSession.settle(1500);
		assertEquals("王小明", ((TextView) cards.getView().findViewById(R.id.tvOneInsureName)).getText().toString());
		assertEquals("儿子", ((TextView) cards.getView().findViewById(R.id.tvOneInsure)).getText().toString());
		AppSession.shoot(main, "customer-picked");
	}

	@Test
	public void addsACustomerFromTheListOnTheOlderForm() throws Exception {
		MainActivity main = AppSession.login();
		Fragment cards = openCustomers(main);
		AppSession.tap(cards.getView().findViewById(R.id.tvOneHolderName));
		AppSession.settle(2000);
		AppSession.tap(center(main).getView().findViewById(R.id.btn_account_customerlist_add_button));
		View form = center(main).getView();
		// The clock suffix keeps the name unique, so the search below finds only this customer.
		String name = "郑" + System.currentTimeMillis() % 10000;
		((EditText) form.findViewById(R.id.ed_add_customer_name)).setText(name);
		form.findViewById(R.id.commonText_add_customer_brithday).performClick();
		// The birthday field shows a DatePickerDialog, which is taken as the latest dialog.
		android.app.DatePickerDialog birthday = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 4 is May. The card is therefore later expected to
		// end with (1988-05-20).
		birthday.updateDate(1988, 4, 20);
		birthday.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// the job picker's answer (7777777) reaches the form, and the smoker switch gives the smoker code
		AppSession.tap(form.findViewById(R.id.commonText_add_customer_job));
		// The second entry of the slide bar is tapped to choose the occupation.
		AppSession.tap(((android.view.ViewGroup) center(main).getView().findViewById(R.id.ll_sliped_button)).getChildAt(1));
		form.findViewById(R.id.switcher_add_customer_smokesatus).performClick();
		AppSession.shoot(main, "customer-older-form");
		AppSession.tap(form.findViewById(R.id.btn_add_customer_confirm));
		AppSession.settle(2500);
		// back on the list; opened again it has the new customer; picked as holder (and so insured) he is a smoker
		assertTrue(center(main) instanceof com.ei.app.fragment.fouraccount.CoustmerDisplayFragment);
		// Going back and then opening the list again makes it load afresh, so the new customer
		// must come from the saved data.
		main.onBackPressed();
		AppSession.settle(500);
		AppSession.tap(cards.getView().findViewById(R.id.tvOneHolderName));
		AppSession.settle(2000);
		((EditText) center(main).getView().findViewById(R.id.et_account_customerlist_search_edit)).setText(name);
		AppSession.tap(center(main).getView().findViewById(R.id.selectButton));
		AppSession.tapItem(AppSession.text(center(main).getView().findViewById(R.id.uitabview_account_customer), name));
		AppSession.settle(1000);
		assertEquals(name, ((TextView) cards.getView().findViewById(R.id.tvOneInsureName)).getText().toString());
		// The smoker switch clicked on the form shows up here as the insured's smoker text.
		assertEquals("吸烟", ((TextView) cards.getView().findViewById(R.id.tvInsuresmoke)).getText().toString());
		assertTrue(((TextView) cards.getView().findViewById(R.id.ivDateInsure)).getText().toString().endsWith("(1988-05-20)"));
	}

	@Test
	public void refusesAnEmptyNameAndARelationAgainstTheSexes() throws Exception {
		MainActivity main = AppSession.login();
		Fragment cards = openCustomers(main);
		AppSession.tap(cards.getView().findViewById(R.id.tvOneHolderName));
		AppSession.settle(2000);
		// A holder is picked first, so that the refusals below come from the insured form and not
		// from a missing holder.
		AppSession.tapItem(AppSession.text(center(main).getView(), "李秀英"));
		AppSession.settle(1000);
		AppSession.tap(cards.getView().findViewById(R.id.ivNewlyIncreasedInsure));
		// The form is kept so that assertSame can prove it is still shown after each refused save.
		Fragment form = center(main);
		// The name is empty while sex and birthday are set, so only the name can trigger the
		// refusal.
		fill(main, "", "女", 30);
		save(main);
		assertEquals("请选择完整的投保人信息", ShadowToast.getTextOfLatestToast());
		assertSame(form, center(main));
		// a woman cannot be the husband of a woman: the form stays open
		((EditText) form.getView().findViewById(R.id.customerNameContent)).setText("吴芳");
		AppSession.tap(form.getView().findViewById(R.id.customerOneslef));
		AppSession.tapItem(AppSession.text(center(main).getView(), "夫"));
		save(main);
		assertEquals("同性之间不能建立此关系！", ShadowToast.getTextOfLatestToast());
		assertSame(form, center(main));
	}

	/**
	 * The proposal menu, then its add button. The class name is the assertion message, so a wrong
	 * screen is reported by its type.
	 */
	private static Fragment openCustomers(MainActivity main) {
		Fragment home = AppSession.menu(main, "建议书");
		AppSession.tap(home.getView().findViewById(R.id.proposal_add));
		AppSession.settle(1000);
		Fragment cards = center(main);
		assertTrue(cards.getClass().getName(), cards instanceof ExhibitionCastCustomerFragment);
		return cards;
	}

	/** the customer form: name, sex from its list, the birthday wheel turned back the years */
	private static void fill(MainActivity main, String name, String sex, int years) {
		// The form's view is read once. The sex list opens in the centre, so its item is looked up
		// through center(main).
		View form = center(main).getView();
		((EditText) form.findViewById(R.id.customerNameContent)).setText(name);
		AppSession.tap(form.findViewById(R.id.customerSexLayout));
		AppSession.tapItem(AppSession.text(center(main).getView(), sex));
		form.findViewById(R.id.customerBirthdayContent).performClick();
		AppSession.idle(500);
		PopupWindow calendar = popup();
		View year = calendar.getContentView().findViewById(R.id.year);
		// Each year is taken as a fifth of the wheel's height. For example, a 250 px wheel and 40
		// years gives 40 * 250 / 5 = 2000 px.
		drag(year, years * year.getHeight() / 5f);
		// btnRight confirms the wheel's date and closes the calendar popup.
		calendar.getContentView().findViewById(R.id.btnRight).performClick();
		AppSession.idle(300);
	}

	/** a finger drawn down the wheel */
	private static void drag(View wheel, float dy) {
		// All three events share the same downTime. A positive dy moves the finger downward while
		// x stays at 10.
		long now = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
	}

	private static void save(MainActivity main) {
		// ib_determine is the confirm button on both the holder form and the insured form.
		AppSession.tap(center(main).getView().findViewById(R.id.ib_determine));
		AppSession.settle(1500);
	}

	private static PopupWindow popup() {
		return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static Fragment center(MainActivity main) {
		// Every screen in these tests is shown in centerContainer. This lookup returns whichever
		// fragment is there now.
		return main.getSupportFragmentManager().findFragmentById(R.id.centerContainer);
	}
}
