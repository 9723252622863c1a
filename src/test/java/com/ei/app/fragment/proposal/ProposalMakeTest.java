/*
 * Robolectric tests that build a proposal from start to finish. toProposal walks from the proposal
 * menu through customer choice, product choice, plan computation and the benefits screen to
 * ProposalMakeFragment, and ProposalHistoryTest uses it too. The first test fills the sections,
 * saves, previews, reads the generated PDF with PDFBox, then checks the insure step. The second
 * test stops at the insure step for an underage holder. Each section opens in the centre or in a
 * popup and returns to the same screen, so screen is read once while center(main) is read for each
 * step.
 */
package com.ei.app.fragment.proposal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A proposal from the customers through the plan and its benefits to the proposal, made, saved, previewed. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ProposalMakeTest {

	@Test
	public void makesSavesAndPreviewsAProposal() throws Exception {
		MainActivity main = AppSession.login();
		Fragment make = toProposal(main, "王建国");
		View screen = make.getView();
		// the cover, the greeting, the agent's profile with his honours
		AppSession.tap(screen.findViewById(R.id.cover_selection));
		// The second cover option is chosen, then confirmed with determine.
		AppSession.tap(center(main).getView().findViewById(R.id.cb_proposal_two));
		AppSession.tap(center(main).getView().findViewById(R.id.determine));
		AppSession.tap(screen.findViewById(R.id.greeting_selection));
		AppSession.settle(1500);
		ListView greetings = (ListView) center(main).getView().findViewById(R.id.lv_greeting);
		AppSession.tap(greetings.getChildAt(1).findViewById(R.id.cb_salutation));
		// The chosen greeting's text is kept so that the PDF text can be searched for it.
		String greeting = ((TextView) greetings.getChildAt(1).findViewById(R.id.tv_greeting)).getText().toString();
		AppSession.tap(center(main).getView().findViewById(R.id.iv_determine));
		AppSession.tap(screen.findViewById(R.id.Individual_selection));
		AppSession.settle(2500);
		assertEquals("金牌奖·优秀营销员·2024", ((TextView) center(main).getView().findViewById(R.id.tv_date)).getText().toString());
		AppSession.shoot(main, "proposal-agent-profile");
		AppSession.tap(center(main).getView().findViewById(R.id.ib_determine));
		// 说明书 (the product's description text, ResourceServlet type 11) and 现金收益 (BenefitServlet 714) fill their popups
		AppSession.tap(screen.findViewById(R.id.Interest_selection));
		AppSession.settle(3000);
		// The description appears in the application's latest PopupWindow, which is closed through
		// its delete icon.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertNotNull(AppSession.text(pop, "安康终身重大疾病保险产品说明书：确诊合同约定的重大疾病，按基本保额给付。"));
		pop.findViewById(R.id.iv_delete_desc).performClick();
		AppSession.tap(screen.findViewById(R.id.Income_selection));
		AppSession.settle(3000);
		pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Only the prefix of the shown id is checked.
		assertTrue(((TextView) pop.findViewById(R.id.prosal_id)).getText().toString().startsWith("1191"));
		pop.findViewById(R.id.iv_delete_desc_come).performClick();
		// Each section checkbox is clicked once.
		for (int box : new int[] { R.id.ck_radio_cover, R.id.ck_radio_greeting, R.id.ck_radio_Individual }) {
			((CheckBox) screen.findViewById(box)).performClick();
		}
		AppSession.shoot(main, "proposal-make");
		// saved (601): the server gives it an id
		AppSession.tap(screen.findViewById(R.id.rb_save));
		AppSession.settle(1500);
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		// The send button becomes enabled once the save has succeeded.
		assertTrue(screen.findViewById(R.id.rb_send).isEnabled());
		// preview: the PDF of the chosen sections opens in the viewer
		AppSession.tap(screen.findViewById(R.id.Preview));
		AppSession.settle(3000);
		Intent viewer = shadowOf(main).getNextStartedActivity();
		assertEquals(MuPDFActivity.class.getName(), viewer.getComponent().getClassName());
		// The viewer intent's data Uri is a file path, and the PDF is loaded from it.
		PDDocument pdf = PDDocument.load(new File(viewer.getData().getPath()));
		String text = new PDFTextStripper().getText(pdf);
		// The text is extracted before close, so the page count and the contents both come from
		// the open document.
		assertEquals(4, pdf.getNumberOfPages());
		pdf.close();
		// The extracted text is the assertion message, so a failed match shows what the PDF holds.
		// The premium follows from the 100000 coverage entered in toProposal.
		assertTrue(text, text.contains("王建国") && text.contains(greeting) && text.contains("保费：11500.0") && text.contains("张三"));
		// A viewer is built from the same intent only to take a screenshot of it.
		AppSession.shoot(Robolectric.buildActivity(MuPDFActivity.class, viewer).setup().get(), "proposal-pdf");
		// 投保: the holder is of age; sale permission and rule checks pass
		AppSession.tap(screen.findViewById(R.id.rb_insure));
		AppSession.settle(2500);
		assertNotNull(AppSession.inPopup("建议书数据已推送至立保通系统\n请登录立保通系统进行投保操作"));
	}

	@Test
	public void refusesToInsureForAHolderUnder16() throws Exception {
		MainActivity main = AppSession.login();
		Fragment make = toProposal(main, "王小明");
		// The toast is checked with no settle, since the refusal comes straight from the tap.
		AppSession.tap(make.getView().findViewById(R.id.rb_insure));
		assertEquals("投保人年龄小于16周岁，不能投保，请更换投保人！", ShadowToast.getTextOfLatestToast());
	}

	/** 建议书 → "+" → the holder (and so insured) from the list → 下一步 → 安康重疾 → its plan computed → 利益演示 → 生成建议书 */
	static Fragment toProposal(MainActivity main, String holder) {
		Fragment cards = AppSession.menu(main, "建议书");
		AppSession.tap(cards.getView().findViewById(R.id.proposal_add));
		AppSession.settle(1000);
		cards = center(main);
		AppSession.tap(cards.getView().findViewById(R.id.tvOneHolderName));
		// final copies for the anonymous Callable below.
		final MainActivity shown = main;
		final String name = holder;
		// Polls for up to 10000 until the list shows the holder's name, since the list loads after
		// the tap.
		AppSession.waitFor(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return AppSession.text(center(shown).getView(), name) != null;
			}
		}, 10000);
		// The search is limited to the list view, so the name is matched in a row.
		AppSession.tapItem(AppSession.text(center(main).getView().findViewById(R.id.uitabview_account_customer), holder));
		AppSession.settle(1000);
		// cards still points to the customer cards, whose next-step button leads to the product
		// list.
		AppSession.tap(cards.getView().findViewById(R.id.ibNextStep));
		AppSession.settle(2500);
		View list = center(main).getView();
		((View) AppSession.text(list, "安康重疾").getParent()).findViewById(R.id.cboxProductSelect).performClick();
		AppSession.settle(800);
		AppSession.tap(list.findViewById(R.id.btnNextStep));
		AppSession.settle(2500);
		Fragment plan = center(main);
		View row = ((ListView) plan.getView().findViewById(R.id.uitabviewProductPlan)).getChildAt(0);
		// The first plan row's option labelled 10 is tapped.
		AppSession.tap(AppSession.text(row, "10"));
		AppSession.settle(800);
		// Frames are drawn so that the option bars settle the choice before the coverage is
		// edited.
		frame(main);
		// The coverage input is tapped twice before its text is set.
		for (int touch = 0; touch < 2; touch++) {
			AppSession.tap(row.findViewById(R.id.premiumCoverageInput));
			AppSession.settle(300);
		}
		((EditText) row.findViewById(R.id.premiumCoverageInput)).setText("100000");
		// btnPremium computes the premium from the coverage and option above. The interest button
		// then opens the benefits screen.
		AppSession.tap(row.findViewById(R.id.btnPremium));
		AppSession.settle(2500);
		AppSession.tap(plan.getView().findViewById(R.id.btnInterest));
		AppSession.settle(3000);
		AppSession.tap(center(main).getView().findViewById(R.id.interest_oncreat_proposal_btn));
		AppSession.settle(2000);
		Fragment make = center(main);
		assertTrue(make.getClass().getName(), make instanceof ProposalMakeFragment);
		return make;
	}

	/** frames of the screen drawn, as the device draws continually (the plan's option bars settle their choice when drawn) */
	private static void frame(MainActivity main) {
		// The decor is drawn into a bitmap of its own size three times. The window must be laid
		// out first, because createBitmap rejects a zero width or height.
		View decor = main.getWindow().getDecorView();
		for (int i = 0; i < 3; i++) {
			decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
					android.graphics.Bitmap.Config.ARGB_8888)));
			AppSession.settle(200);
		}
	}

	private static Fragment center(MainActivity main) {
		// The same centre-container lookup as in the other tests, repeated because it is private
		// here.
		return main.getSupportFragmentManager().findFragmentById(R.id.centerContainer);
	}
}
