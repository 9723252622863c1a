/*
 * Acts as the mobile app does: it posts raw Hessian 2 calls to the test server on port 8089, reads
 * each reply, and keeps the response headers in the instance's map. The first test logs in, then
 * feeds the returned user id and agent code into the next calls, so those calls must run in that
 * order. The second test checks that a wrong password answers null with an error header and no
 * token.
 */
package com.evletix.intserv.mservice.auth;

import static org.junit.Assert.*;

import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.Hessian2Output;
import com.evletix.intserv.basic.auth.employee.ISAgentAgent;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductInfoBO;
import com.evletix.intserv.mservice.auth.user.ISUserExt;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** The app's login calls (900, 901, 902, 702) against the server started for the tests, seed user agent01. */
public class MobileLoginServerTest {

	/**
	 * Filled by call with putAll, so a later call replaces headers of the same name and leaves the
	 * others in place.
	 */
	private final Map<String, List<String>> headers = new HashMap<String, List<String>>();

	/** a Hessian 2 call as the app posts it (header PLANT_ID); the response headers go to headers */
	private Object call(String servlet, String method, Object... args) throws Throwable {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/servlet/hessian/" + servlet).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "x-application/hessian");
		c.setRequestProperty("PLANT_ID", "126");
		Hessian2Output out = new Hessian2Output(c.getOutputStream());
		// call writes the method name and arguments as a Hessian call; flush pushes them to the
		// connection before the reply is read.
		out.call(method, args);
		out.flush();
		InputStream in = c.getInputStream();
		// Headers are copied once getInputStream has returned, when the response has arrived.
		headers.putAll(c.getHeaderFields());
		// A reply that opens with 'H' has two version bytes after it; they are skipped so
		// readReply starts at the reply itself.
		if (in.read() == 'H') in.skip(2);
		return new Hessian2Input(in).readReply(null);
	}

	private static final String AUTH = "com.evletix.intserv.mservice.auth.MobileAuthServlet";

	@Test
	public void logsInAndFetchesAgentAndProducts() throws Throwable {
		assertEquals("104", call(AUTH, "getUserCate", "agent01@agent"));
		ISUserExt user = (ISUserExt) call(AUTH, "login", "agent01@agent", "tE3aHa3TUZSPys4YVu2XNm5nkjk=");
		// The session token arrives only as a 32-character INTSERV_TOKEN response header.
		assertTrue(headers.get("INTSERV_TOKEN").get(0).length() == 32);
		assertEquals("86010001", user.getOrganId());
		Set<Object> urls = new HashSet<Object>();
		for (Object m : user.getModuleList()) urls.add(((Map) m).get("url"));
		// Each module is a map; exactly seven distinct urls must be present.
		assertTrue(urls.contains("com.zyagent.mh") && urls.contains("com.zyagent.sz") && urls.size() == 7);
		ISAgentAgent agent = (ISAgentAgent) call("com.evletix.intserv.basic.auth.employee.EmployeeArchServlet", "getAgent", user.getUserId());
		assertEquals("A0000001", agent.getAgentCode());
		ListBO products = (ListBO) call("com.evletix.intserv.eproposal.productcenter.productshelf.ProductshelfServlet",
				"queryProductInfoList", "applyId", agent.getAgentCode(), "clientType");
		Set<String> ids = new HashSet<String>();
		for (Object p : products.getObjList()) ids.add(((ProductInfoBO) p).getProductId());
		assertTrue(ids.contains("1071") && ids.contains("1072") && ids.contains("1191"));
		assertEquals("0", products.getError().getErrorCode());
	}

	@Test
	public void refusesAWrongPassword() throws Throwable {
		assertNull(call(AUTH, "login", "agent01@agent", "wrong"));
		// The refusal shows only in the headers. JUnit gives each test a new instance, so the
		// absent INTSERV_TOKEN cannot be left over from the other test's login.
		assertEquals("30009", headers.get("errorcode").get(0));
		assertNull(headers.get("INTSERV_TOKEN"));
	}
}
