/*
 * Calls UserInfoServlet through a Hessian proxy built once per test instance and checks its
 * answers against seed rows. One test reads a single agent and compares the greetings returned by
 * four read methods. The other writes a second agent and reads the write back. It then makes a
 * save fail partway and checks that none of that save remains, and finally that an empty greeting
 * list is refused. The last successful save stays in the database, and the nanoTime mark gives
 * each run's values their own text.
 */
package com.evletix.intserv.eproposal.productcenter.greetings;

import static org.junit.Assert.*;

import com.evletix.intserv.RemoteSso;
import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.greetings.GreetingBO;
import com.evletix.intserv.eproposal.bmodel.greetings.PcontactInfoBO;
import com.evletix.intserv.eproposal.bmodel.greetings.UserInfoBO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** UserInfoServlet over Hessian on the seed agents A0000001 (read) and A0000002 (saved to). */
public class UserInfoServletTest {

	private final UserInfo info;

	public UserInfoServletTest() throws Exception {
		info = RemoteSso.create(UserInfo.class, "com.evletix.intserv.eproposal.productcenter.greetings.UserInfoServlet");
	}

	/**
	 * Reduces GreetingBO lists to their texts so that lists from different methods compare with
	 * equals; an element of another type throws ClassCastException.
	 */
	private static List<String> contents(List list) {
		List<String> texts = new ArrayList<String>();
		for (Object o : list) texts.add(((GreetingBO) o).getGreetContent());
		return texts;
	}

	@Test
	public void answersTheAgentAndGreetingsFromTheDatabase() {
		UserInfoBO user = info.getUserInfo("applyId", "A0000001", "clientType");
		assertEquals("0", user.getError().getErrorCode());
		assertEquals("张三", user.getChnName());
		assertEquals("P0000001", user.getPracticeId());
		assertEquals("zhangsan@agent.example", user.getEmail());
		// Each of the three list methods must return the same greetings, in the same order, as the
		// user's own list; the second text is fixed seed data.
		assertEquals(3, user.getGreetingList().size());
		for (ListBO list : Arrays.asList(info.getGreetList("applyId", "A0000001", "clientType"),
				info.queryGreetList("applyId", "A0000001", "clientType"), info.queryGreetsByYk("applyId", "A0000001", "clientType"))) {
			assertEquals("0", list.getError().getErrorCode());
			assertEquals(contents(user.getGreetingList()), contents(list.getObjList()));
			assertEquals("愿这份保障伴您和家人平安幸福。", contents(list.getObjList()).get(1));
		}
		// An unknown agent answers an object with error code 1, not null or an exception.
		UserInfoBO none = info.getUserInfo("applyId", "NOBODY", "clientType");
		assertEquals("1", none.getError().getErrorCode());
		assertEquals("业务员不存在!", none.getError().getReturnMsg());
	}

	@Test
	public void savesContactHonorAndGreetingsInOneTransaction() {
		String mark = "" + System.nanoTime();
		UserInfoBO user = info.getUserInfo("applyId", "A0000002", "clientType");
		PcontactInfoBO mail = new PcontactInfoBO();
		mail.setTypeCode("4");
		mail.setContent(mark + "@agent.example");
		user.setPcontactInfoList(Arrays.asList(mail));
		user.setGainedHonor("MDRT " + mark);
		GreetingBO hello = new GreetingBO();
		hello.setGreetContent("您好 " + mark);
		hello.setGreetOrder(1);
		hello.setGreetType(1);
		user.setGreetingList(Arrays.asList(hello));
		ErrorBO saved = info.saveOrUpdateUserInfo("applyId", "A0000002", "clientType", user);
		// A successful save answers -1 here, while the successful reads answer 0.
		assertEquals("-1", saved.getErrorCode());
		UserInfoBO read = info.getUserInfo("applyId", "A0000002", "clientType");
		assertEquals(mark + "@agent.example", read.getEmail());
		assertEquals("MDRT " + mark, read.getGainedHonor());
		assertEquals(Arrays.asList("您好 " + mark), contents(read.getGreetingList()));

		// a greeting too long for its column fails the insert: the honor and greetings written before it roll back
		user.setPcontactInfoList(null);
		user.setGainedHonor("rolled back");
		char[] tooLong = new char[600];
		Arrays.fill(tooLong, '好');
		GreetingBO bad = new GreetingBO();
		bad.setGreetContent(new String(tooLong));
		user.setGreetingList(Arrays.asList(hello, bad));
		// The failed save answers 1, and the read below must still show the values of the first
		// save.
		assertEquals("1", info.saveOrUpdateUserInfo("applyId", "A0000002", "clientType", user).getErrorCode());
		read = info.getUserInfo("applyId", "A0000002", "clientType");
		assertEquals("MDRT " + mark, read.getGainedHonor());
		assertEquals(Arrays.asList("您好 " + mark), contents(read.getGreetingList()));

		// An empty greeting list is refused with its own message.
		user.setGreetingList(new ArrayList<GreetingBO>());
		assertEquals("问候语信息集合为空!", info.saveOrUpdateUserInfo("applyId", "A0000002", "clientType", user).getReturnMsg());
	}
}
