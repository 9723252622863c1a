/*
 * Robolectric test that runs a local GreenMail SMTP server for the whole test. It saves and
 * archives a proposal in a first session, then starts a LoginActivity with showFlag 1, which leads
 * to the older history list. There it filters, opens a PDF, slides a row open to send, goes
 * through the mail login with failing and working credentials, and checks the ACTION_SEND intent.
 * The server is stopped in finally, so a failed assertion does not leave the port bound.
 */
package com.ei.app.fragment.proposal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.droidfu.uitableview.SlideView;
import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.activity.login.LoginActivity;
import com.ei.app.fragment.proposal.mail.HistoricalProposalSendMailFragment;
import com.ei.app.fragment.proposal.mail.HistoricalProposalSendMailLoginFragment;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Proposal history: an archived proposal, found in the older list (opened by another app's showFlag 1)
 * by its status radio and the search, its PDF downloaded, is sent by mail: the SMTP login (smtp.qq.com:25, GreenMail on this machine by the tests' hosts file),
 * then the send screen starts the mail intent with the PDF attached.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ProposalMailTest {

	@Test
	public void logsInToTheMailAccountAndSendsThePdf() throws Exception {
		// The server binds port 25 on the loopback address, so the port must be free when the test
		// starts.
		GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
		smtp.start();
		try {
			// This is the account the last login call must succeed with. The empty name and the
			// wrong password must fail against it.
			smtp.setUser("zhangsan@qq.com", "zhangsan@qq.com", "Mail1234");
			// The first session exists only to create the archived proposal that the second
			// session searches for.
			ProposalHistoryTest.saved(AppSession.login(), "赵丽", true);
			// another app opens the older list (showFlag 1): the archived proposals (已归档) of the search
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("showFlag", "1")).setup().get();
			// The recorded intents are drained until null. Later getNextStartedActivity calls then
			// see only the viewer and mail intents started after this point.
			while (shadowOf(login).getNextStartedActivity() != null) {
				// the screens the first session started are behind us
			}
			// pressLogin returns the intent with which MainActivity is built, so the second
			// session starts where that login leads.
			MainActivity main = Robolectric.buildActivity(MainActivity.class,
					AppSession.pressLogin(login, AppSession.USER, AppSession.PASSWORD, "-")).setup().get();
			AppSession.idle(1000);
			// The cast fails unless the showFlag path opens the older list in the centre.
			HistoricalProposalFragment list = (HistoricalProposalFragment) center(main);
			((EditText) list.getView().findViewById(R.id.et_search_edit)).setText("赵丽");
			// The archived status checkbox is applied together with the search text when the
			// search icon is tapped.
			list.getView().findViewById(R.id.cbox_proposal_status_file).performClick();
			AppSession.tap(list.getView().findViewById(R.id.iv_search_icon));
			AppSession.settle(1500);
			AppSession.shoot(main, "history-older-list");
			// its PDF downloaded by the icon (the viewer opens)
			ViewGroup rows = (ViewGroup) list.getView().findViewById(R.id.lv_historical_proposal);
			// 赵丽's application has a policy (stubs/data/policies.csv)
			assertEquals("建议书状态 已承保", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_proposal_accept)).getText().toString());
			// the radio 已承保 (acceptType 4) finds the proposals labelled so
			list.getView().findViewById(R.id.cbox_proposal_status_accept).performClick();
			AppSession.tap(list.getView().findViewById(R.id.iv_search_icon));
			AppSession.settle(1500);
			// At least one row must be present, otherwise the loop below would pass without
			// checking anything.
			assertTrue(rows.getChildCount() > 0);
			for (int i = 0; i < rows.getChildCount(); i++) {
				assertEquals("建议书状态 已承保", ((TextView) rows.getChildAt(i).findViewById(R.id.tv_proposal_accept)).getText().toString());
			}
			AppSession.shoot(main, "history-older-accepted");
			AppSession.tap(rows.getChildAt(0).findViewById(R.id.img_proposal_history_pdf));
			AppSession.settle(3000);
			assertEquals(MuPDFActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			// the row swiped open, 发送
			SlideView row = (SlideView) rows.getChildAt(0);
			// openRight slides the row open to reveal its send icon.
			row.openRight();
			AppSession.tap(row.findViewById(R.id.img_sliding_send));
			final Fragment mailLogin = center(main);
			// The latest toast is the assertion message, so a refused send is reported by its
			// text.
			assertTrue(ShadowToast.getTextOfLatestToast(), mailLogin instanceof HistoricalProposalSendMailLoginFragment);
			// its button shows a word on a background
			assertNotNull(AppSession.text(mailLogin.getView(), "登录"));
			assertNotNull(mailLogin.getView().findViewById(R.id.btn_mail_send_ok).getBackground());
			// an empty name, a wrong password, then the account's password
			login(mailLogin, "", "Mail1234", "用户名不能为空");
			login(mailLogin, "zhangsan", "wrong", "账号或密码错误");
			AppSession.shoot(main, "mail-login");
			login(mailLogin, "zhangsan", "Mail1234", "登录成功");
			AppSession.idle(500);
			Fragment send = center(main);
			assertTrue(send instanceof HistoricalProposalSendMailFragment);
			// The send screen shows the account that has just logged in.
			assertNotNull(AppSession.text(send.getView(), "zhangsan@qq.com"));
			((EditText) send.getView().findViewById(R.id.et_mail_address)).setText("lisi@163.com");
			AppSession.shoot(main, "mail-send");
			assertNotNull(((ImageButton) send.getView().findViewById(R.id.iv_send)).getDrawable());
			assertNotNull(((ImageButton) send.getView().findViewById(R.id.cancel)).getDrawable());
			AppSession.tap(send.getView().findViewById(R.id.iv_send));
			Intent mail = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, mail.getAction());
			// The typed recipient is the first element of the EXTRA_EMAIL array.
			assertEquals("lisi@163.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
			// The attachment path comes from the EXTRA_STREAM Uri. The file must exist and end in
			// .pdf.
			File pdf = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
			assertTrue(pdf.getName().endsWith(".pdf") && pdf.exists());
		} finally {
			smtp.stop();
		}
	}

	/**
	 * Fills the mail login form and taps its button, then polls the latest toast for up to 15000
	 * until it equals the expected text. The expected text is also the assertion message.
	 */
	private static void login(Fragment screen, String name, String password, final String toast) {
		((EditText) screen.getView().findViewById(R.id.et_mail_address_username)).setText(name);
		((EditText) screen.getView().findViewById(R.id.et_mail_address_pwd)).setText(password);
		AppSession.tap(screen.getView().findViewById(R.id.btn_mail_send_ok));
		assertTrue(toast, AppSession.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return toast.equals(ShadowToast.getTextOfLatestToast());
			}
		}, 15000));
	}

	private static Fragment center(MainActivity main) {
		// This delegates to the history test, so both tests read the same centre container.
		return ProposalHistoryTest.center(main);
	}
}
