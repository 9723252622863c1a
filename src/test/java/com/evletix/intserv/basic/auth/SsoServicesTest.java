/*
 * Calls the SSO client façades remotely against the test server's seed data. The tests cover user
 * lookup and the login check, the password change rules, agent, branch and teller lookups, and a
 * user update saved together with its roles. RemoteSso.use runs before each test so that every
 * call goes over Hessian. The tests that write change agent03 and use values derived from
 * nanoTime, so repeated runs still make a real change.
 */
package com.evletix.intserv.basic.auth;

import static org.junit.Assert.*;

import com.evletix.intserv.RemoteSso;
import com.evletix.intserv.basic.auth.employee.EmployeeArchClient;
import com.evletix.intserv.basic.auth.employee.ISBankAgent;
import com.evletix.intserv.basic.auth.user.ISUser;
import com.evletix.intserv.basic.auth.user.UserAccessClient;
import com.evletix.intserv.basic.auth.user.UserManageClient;
import com.evletix.intserv.basic.auth.user.personal.IsAcUserBO;
import com.evletix.intserv.basic.auth.user.personal.PersonalAccessClient;
import com.evletix.intserv.basic.util.security.Signature;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** The SSO façades with INTSERV_LOCAL_SSO not Y: each call goes over Hessian to the server's H2 (seed users agent01..03). */
public class SsoServicesTest {

	@Before
	public void remote() throws Exception {
		RemoteSso.use();
	}

	@Test
	public void userAccessAnswersFromTheUserTables() throws Exception {
		ISUser user = UserAccessClient.getUserModel("agent01");
		assertEquals("张三", user.getRealName());
		assertEquals("104", user.getUserCate());
		assertEquals("1800", UserAccessClient.getPwdConfigModel("1").getSessionTime());
		Map ok = UserAccessClient.checkLogin("agent02", "tE3aHa3TUZSPys4YVu2XNm5nkjk=", "1");
		assertEquals("success", ok.get("result"));
		assertNull(ok.get("message"));
		// An unknown user gives the loginIncorrect message instead of an exception.
		assertEquals("loginIncorrect", UserAccessClient.checkLogin("nobody", "x", "1").get("message"));
		// The input token is made unique with nanoTime, and the answer is a 32-character string.
		assertEquals(32, UserAccessClient.crossApply(126, "token-" + System.nanoTime(), 1).length());
	}

	/** what the password page (UserSecurityServlet.doCrossDayModify) turns into its messages */
	@Test
	public void userManageChangesAPasswordByItsRules() throws Exception {
		// The stored value is the password digest, and it is passed back as the old password.
		String stored = UserAccessClient.getUserModel("agent03").getPassword();
		String[][] refused = {{"wrong", "Xyz12345", "old password error"}, {stored, "abcdefgh", "password must cantain three options."},
				{stored, "Abcd1234Abcd1234Abcd1", "password length error."}};
		// Each refusal is an exception whose message carries the server's reason after a fixed
		// prefix.
		for (String[] r : refused) {
			try {
				UserManageClient.changPassword(3, r[0], r[1]);
				fail(r[2]);
			} catch (Exception e) {
				assertEquals("change user password failed: " + r[2], e.getMessage());
			}
		}
		// Pw followed by up to six digits: a nanoTime ending in 042137 gives Pw42137.
		String fresh = "Pw" + System.nanoTime() % 1000000;
		UserManageClient.changPassword(3, stored, fresh);
		// The server stores the SHA digest of the new password.
		assertEquals(Signature.digest("SHA", fresh.getBytes()), UserAccessClient.getUserModel("agent03").getPassword());
		try {
			// An unknown user id is refused with its own reason.
			UserManageClient.changPassword(99, "x", fresh);
			fail();
		} catch (Exception e) {
			assertEquals("change user password failed: no user", e.getMessage());
		}
	}

	@Test
	public void employeeArchFindsAgentBranchesAndTellers() throws Exception {
		assertEquals("A0000002", EmployeeArchClient.getAgent("2").getAgentCode());
		ISBankAgent agent = EmployeeArchClient.getAgentInfo("1002");
		assertEquals("工商银行朝阳支行", ((Map) ((List) agent.getBankCodeMap().get("B01")).get(0)).get("bankName"));
		assertEquals("T001", ((Map) ((List) agent.getTellerMap().get("B0101")).get(0)).get("internalCode"));
		assertEquals("T001", EmployeeArchClient.getTeller("B0101", "5001"));
		assertEquals("王柜员", RemoteSso.field(EmployeeArchClient.getBankEmployee("2", "B0101", "T001", "127.0.0.1"), "realName"));
		assertNull(EmployeeArchClient.getBankEmployee("2", "B0101", "T999", "127.0.0.1"));
	}

	@Test
	public void personalAccessChangesTheUserAndRolesTogether() throws Exception {
		IsAcUserBO bo = new IsAcUserBO();
		bo.setUserId(3L);
		String name = "王五" + System.nanoTime() % 1000;
		bo.setRealName(name);
		// One row is changed, for the user with role 1.
		assertEquals(1, PersonalAccessClient.changeUserInfo(bo, Arrays.asList(1)));
		assertEquals(name, UserAccessClient.getUserModel("agent03").getRealName());
		// The user name is unchanged, so only the fields set on the BO are written.
		assertEquals("agent03", UserAccessClient.getUserModel("agent03").getUserName());

		bo.setRealName("不应保存");
		try {
			// A role list holding a string instead of an id makes the call fail. The name check
			// after it shows that the user was not changed either, so the user and the roles are
			// saved together.
			PersonalAccessClient.changeUserInfo(bo, Arrays.asList("no role"));
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().startsWith("change user info failed"));
		}
		assertEquals(name, UserAccessClient.getUserModel("agent03").getRealName());
		bo.setUserId(99L);
		// An unknown user id gives 0 rows and no exception, even with null roles.
		assertEquals(0, PersonalAccessClient.changeUserInfo(bo, null));
	}
}
