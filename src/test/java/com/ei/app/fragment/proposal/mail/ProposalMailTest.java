package com.ei.app.fragment.proposal.mail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.droidfu.uitableview.SlideView;
import com.ei.AppSession;
import com.ei.AppTestRunner;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.activity.login.LoginActivity;
import com.ei.app.fragment.baodan.PolicyAndApplicationTest;
import com.ei.app.fragment.proposal.HistoricalProposalFragment;
import com.ei.base.cache.TPImageCacheKit;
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
 * Job 2 of the proposal history: from the older list (opened by another app's showFlag 1), a proposal whose PDF is
 * downloaded is sent by mail: the SMTP login (smtp.qq.com:25, GreenMail on this machine by the tests' hosts file),
 * then the send screen starts the mail intent with the PDF attached.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ProposalMailTest {

	@Test
	public void logsInToTheMailAccountAndSendsThePdf() throws Exception {
		GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
		smtp.start();
		try {
			smtp.setUser("zhangsan@qq.com", "zhangsan@qq.com", "Mail1234");
			AppSession.startToLogin();
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("showFlag", "1")).setup().get();
			MainActivity main = Robolectric.buildActivity(MainActivity.class,
					AppSession.pressLogin(login, AppSession.USER, AppSession.PASSWORD, "-")).setup().get();
			AppSession.idle(1000);
			HistoricalProposalFragment list = (HistoricalProposalFragment) center(main);
			String proposalId = "M" + System.nanoTime();
			list.onResponsSuccess(711, PolicyAndApplicationTest.historyAnswer(proposalId, null, null));
			TPImageCacheKit.getImageCache().put(proposalId, "%PDF-1.4 proposal".getBytes(), 0, 0);
			AppSession.idle(500);
			AppSession.shoot(main, "history-older-list");
			// the row swiped open, 发送
			SlideView row = (SlideView) ((ViewGroup) list.getView().findViewById(R.id.lv_historical_proposal)).getChildAt(0);
			row.openRight();
			AppSession.tap(row.findViewById(R.id.img_sliding_send));
			final Fragment mailLogin = center(main);
			assertTrue(mailLogin instanceof HistoricalProposalSendMailLoginFragment);
			// an empty name, a wrong password, then the account's password
			login(mailLogin, "", "Mail1234", "用户名不能为空");
			login(mailLogin, "zhangsan", "wrong", "账号或密码错误");
			AppSession.shoot(main, "mail-login");
			login(mailLogin, "zhangsan", "Mail1234", "登录成功");
			AppSession.idle(500);
			Fragment send = center(main);
			assertTrue(send instanceof HistoricalProposalSendMailFragment);
			assertNotNull(AppSession.text(send.getView(), "zhangsan@qq.com"));
			((EditText) send.getView().findViewById(R.id.et_mail_address)).setText("lisi@163.com");
			AppSession.shoot(main, "mail-send");
			AppSession.tap(send.getView().findViewById(R.id.iv_send));
			Intent mail = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, mail.getAction());
			assertEquals("lisi@163.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
			File pdf = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
			assertTrue(pdf.getName().endsWith(".pdf") && pdf.exists());
		} finally {
			smtp.stop();
		}
	}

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
		return main.getSupportFragmentManager().findFragmentById(R.id.centerContainer);
	}
}
