/*
 * Plain JUnit tests that post HTML forms to the servlets of the server RemoteSso.base names and
 * check the pages returned. post builds a url-encoded body from name and value pairs and reads the
 * whole response as UTF-8. Tests that need one session across several posts install a
 * CookieManager as the default cookie handler and clear it in finally, so other posts go without
 * cookies. Some tests also call UserAccessClient directly for tokens and a stored password.
 */
package com.evletix.intserv.basic.auth.login;

import static org.junit.Assert.*;

import com.evletix.intserv.RemoteSso;
import com.evletix.intserv.basic.auth.user.UserAccessClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;

/** The web login form (LoginServlet) and the password page (UserSecurityServlet) posted as a browser posts them. */
public class WebLoginTest {

	/** the page a form post to /servlet/<servlet> shows; params are name, value, ... */
	static String post(String servlet, String... params) throws Exception {
		StringBuilder body = new StringBuilder();
		// Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException;
		// only values are encoded. For (a, 1, b, x y) the body is a=1&b=x+y.
		for (int i = 0; i < params.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(RemoteSso.base() + "/servlet/com.evletix.intserv.basic.auth.login." + servlet)
				.openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// getInputStream throws IOException for an HTTP error status, so a failing page fails the
		// test instead of being returned.
		InputStream in = c.getInputStream();
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) page.write(buf, 0, n);
		return page.toString("UTF-8");
	}

	@Test
	public void anEmptyNameAndAWrongPasswordComeBackToTheLoginForm() throws Exception {
		String lack = post("LoginServlet", "_login_user_name", "", "_login_password", "");
		assertTrue(lack, lack.contains("<title>综合服务平台 - 登录</title>") && lack.contains("请输入用户名和密码 (loginLack)"));
		String wrong = post("LoginServlet", "_login_user_name", "agent02", "_login_password", "wrong");
		assertTrue(wrong, wrong.contains("<title>综合服务平台 - 登录</title>") && wrong.contains("用户名或密码错误 (loginIncorrect)"));
		assertTrue(wrong, wrong.contains("name=\"_login_user_name\" value=\"agent02\""));
	}

	/** main.jsp lists the module tree depth first; a wink token of the session a login opens (verify) crosses in, and 退出 ends it */
	@Test
	public void aLoginShowsTheModuleTreeAndACrossLoginEndsWithTheLogout() throws Exception {
		String main = post("LoginServlet", "_login_user_name", "agent01", "_login_password", "Abcd1234");
		// indexOf gives -1 for a missing item, so parent > 0 with parent < first < second requires
		// all three items, in this order.
		int parent = main.indexOf("<li>账户管理 </li>"), first = main.indexOf("<li>修改密码 "), second = main.indexOf("<li>选择柜员 ");
		assertTrue(main, main.contains("欢迎 张三 (agent01)") && parent > 0 && parent < first && first < second);
		RemoteSso.use();
		// The token comes from a session verify opens directly, not from the browser post above.
		String token = UserAccessClient.verify(1, "agent01", AuthLogin.changePassword("agent01", "Abcd1234"), "sid", "127.0.0.1");
		CookieHandler.setDefault(new CookieManager()); // the browser keeps its session from here
		try {
			// crossApply turns that token into the AUTH_TOKEN the crossLogin form carries; the
			// logout that follows uses the session cookie the cross login set.
			String cross = post("LoginServlet", "_login_sAction", "crossLogin", "AUTH_TOKEN", UserAccessClient.crossApply(1, token, 1));
			assertTrue(cross, cross.contains("欢迎 张三 (agent01)") && cross.contains("<li>选择柜员 "));
			String out = post("LoginServlet", "_login_sAction", "logout");
			assertTrue(out, out.contains("您已退出系统 (logout)"));
		} finally {
			CookieHandler.setDefault(null);
		}
		try {
			UserAccessClient.getUserModel(1, token);
			// fail throws AssertionError, which catch (Exception) does not take, so a token that
			// still names a user fails the test.
			fail("the token still names a user");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("get user model failed"));
		}
	}

	/** the remind link (toCrossDayModify) logs in with the password its login checked; the page then changes that user's password only */
	@Test
	public void thePasswordPageShowsTheRuleBrokenAndTheChange() throws Exception {
		RemoteSso.use();
		CookieHandler.setDefault(new CookieManager()); // the browser keeps its session from here
		try {
			// This first toCrossDayModify carries no password, so the change posted after it is
			// refused.
			post("UserSecurityServlet", "sAction", "toCrossDayModify", "userName", "agent03", "is_remind", "first_login");
			String refused = post("UserSecurityServlet", "sAction", "doCrossDayModify", "userName", "agent03", "userNewPwd", "Web12345");
			assertTrue(refused, refused.contains("<p id=\"message\">密码修改失败</p>"));
			// The stored password read through UserAccessClient is sent as password, and with it
			// the page opens for agent03.
			String page = post("UserSecurityServlet", "sAction", "toCrossDayModify", "userName", "agent03", "is_remind", "first_login",
					"password", UserAccessClient.getUserModel("agent03").getPassword());
			assertTrue(page, page.contains("该用户是首次登录"));
			String weak = post("UserSecurityServlet", "sAction", "doCrossDayModify", "userName", "agent03", "userNewPwd", "abcdefgh");
			assertTrue(weak, weak.contains("<p id=\"message\">密码必须包含大写字母，小写字母，数字，特殊字符四项中的三项</p>"));
			// The session now belongs to agent03, so a change for agent02 is refused.
			String other = post("UserSecurityServlet", "sAction", "doCrossDayModify", "userName", "agent02", "userNewPwd", "Web12345");
			assertTrue(other, other.contains("<p id=\"message\">密码修改失败</p>"));
			// The suffix gives a new password each run, e.g. Web4821, with upper case, lower case
			// and digits, three of the four classes.
			String done = post("UserSecurityServlet", "sAction", "doCrossDayModify", "userName", "agent03", "userNewPwd", "Web" + System.nanoTime() % 100000);
			assertTrue(done, done.contains("<p id=\"message\">修改密码成功。</p>") && done.contains("intserv/facade/default/main.jsp"));
		} finally {
			CookieHandler.setDefault(null);
		}
	}

	@Test
	public void theTellerPageListsTheAgentsBranchesAndTellers() throws Exception {
		// The password x is sent as it stands, and the page still lists agent02's branches and
		// tellers.
		String page = post("UserSecurityServlet", "sAction", "toChooseTellerInfo", "userName", "agent02", "password", "x");
		assertTrue(page, page.contains("<option value=\"B0101\">工商银行朝阳支行</option>") && page.contains("<option value=\"T001\">"));
		assertTrue(page, page.contains("name=\"userName\" value=\"agent02\""));
	}
}
