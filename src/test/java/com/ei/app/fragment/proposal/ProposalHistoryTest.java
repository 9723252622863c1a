/*
 * Robolectric test of the proposal history list. It saves a proposal through
 * ProposalMakeTest.toProposal by way of saved, and opens the list filtered by name through
 * history. It then checks a row's texts, the state filter, the PDF viewer launch, the reopening
 * into the customer cards, and deletion by long press. saved, history and center are package-level
 * because ProposalMailTest uses them too.
 */
package com.ei.app.fragment.proposal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The proposal history (建议书): a proposal saved through the app is listed in the date range, found by the
 * search, its PDF icon opens its PDF, a tap reopens it (1009) into the customers screen and a long press deletes it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ProposalHistoryTest {

	@Test
	public void listsSearchesReopensAndDeletesSavedProposals() throws Exception {
		MainActivity main = AppSession.login();
		saved(main, "赵丽", false);
		HistoricalProposalHomeFragment history = history(main, "赵丽");
		ListView rows = (ListView) history.getView().findViewById(R.id.lv_historical_proposal_home_list);
		// The count is read before filtering and deleting. Both later checks compare against it.
		int count = rows.getAdapter().getCount();
		// Rows are read as ListView children, so only rows that are laid out can be checked.
		View row = rows.getChildAt(0);
		// she has a policy: 已承保 (acceptStatus 11)
		for (String shown : new String[] { "赵丽", "已承保", "保单号：8801000000002", "安康终身重大疾病保险" }) {
			assertNotNull(shown, AppSession.text(row, shown));
		}
		AppSession.shoot(main, "history-list");
		// the state filter 已承保 finds the same rows
		AppSession.tap(history.getView().findViewById(R.id.btn_proposal_state_select));
		AppSession.tap(AppSession.inPopup("已承保"));
		AppSession.settle(1500);
		// The saved proposal is accepted, so the filter must keep the same number of rows.
		assertEquals(count, rows.getAdapter().getCount());
		AppSession.shoot(main, "history-list-accepted");
		// The first child is read again because the filter may rebuild the list's child views.
		row = rows.getChildAt(0);
		// the PDF icon: the proposal's PDF downloaded (建议书PDF下载) and opened in the viewer
		AppSession.tap(row.findViewById(R.id.item_elment_pdf_load_icon));
		AppSession.settle(3000);
		// The shadow records started intents instead of launching them. The next one must target
		// the PDF viewer.
		Intent viewer = shadowOf(main).getNextStartedActivity();
		assertEquals(MuPDFActivity.class.getName(), viewer.getComponent().getClassName());
		// reopened (1009): the customers screen with its holder
		AppSession.tapItem(AppSession.text(row, "赵丽"));
		AppSession.settle(2000);
		Fragment cards = center(main);
		assertTrue(cards instanceof ExhibitionCastCustomerFragment);
		assertEquals("赵丽", ((TextView) cards.getView().findViewById(R.id.tvOneHolderName)).getText().toString());
		main.onBackPressed();
		AppSession.settle(1500);
		// deleted by a long press (712): only the dialog, no reopening; the list asked again holds one row less
		View first = rows.getChildAt(0);
		// getLeft and getTop are relative to the ListView, so x and y land on the row's centre in
		// the list's own coordinates.
		float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// The wait exceeds the long-press timeout by 200 ms, for example 500 + 200 = 700 with the
		// default timeout, so the press counts as long.
		AppSession.idle(ViewConfiguration.getLongPressTimeout() + 200);
		// The up event keeps the down event's downTime, so both belong to one gesture.
		rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		AppSession.settle(1000);
		// The list stays in the centre, which shows that the long press did not also reopen the
		// proposal.
		assertSame(history, center(main));
		AppSession.inDialog("删除");
		AppSession.settle(2000);
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(count - 1, rows.getAdapter().getCount());
	}

	/** a proposal of the holder (his own insured) made from the start and saved (rb_save), then archived (rb_file) */
	static void saved(MainActivity main, String holder, boolean archived) {
		Fragment make = ProposalMakeTest.toProposal(main, holder);
		AppSession.tap(make.getView().findViewById(R.id.rb_save));
		AppSession.settle(1500);
		if (archived) {
			AppSession.tap(make.getView().findViewById(R.id.rb_file));
			AppSession.settle(1500);
		}
	}

	/** 建议书 from the right menu, searched for the text */
	static HistoricalProposalHomeFragment history(MainActivity main, String search) {
		// The cast asserts that the menu leads to the history list.
		HistoricalProposalHomeFragment list = (HistoricalProposalHomeFragment) AppSession.menu(main, "建议书");
		((EditText) list.getView().findViewById(R.id.proposal_home_serch)).setText(search);
		// The search runs from the text change alone, with no button tapped, and the settle gives
		// it time to reload the list.
		AppSession.settle(1500);
		return list;
	}

	static Fragment center(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.centerContainer);
	}
}
