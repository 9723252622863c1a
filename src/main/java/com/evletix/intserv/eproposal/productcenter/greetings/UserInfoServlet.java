/*
 * Exposes the UserInfo operations through RemoteServlet by passing each call and its arguments
 * unchanged to the matching static method of UserInfoBean, which does the validation, transaction
 * work and error wrapping. No state is kept here, so calls are independent of each other.
 */
package com.evletix.intserv.eproposal.productcenter.greetings;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.greetings.UserInfoBO;

public class UserInfoServlet extends RemoteServlet implements UserInfo{

	private static final long serialVersionUID = 1L;

	@Override
	public ListBO getGreetList(String applyId, String userCode,
			String clientType) {
		return UserInfoBean.getGreetList(applyId, userCode, clientType);
	}

	@Override
	public UserInfoBO getUserInfo(String applyId, String userCode,
			String clientType) {
		return UserInfoBean.getUserInfo(applyId, userCode, clientType);
	}

	@Override
	public ErrorBO saveOrUpdateUserInfo(String applyId, String userCode,
			String clientType, UserInfoBO userInfoBO) {
		// The ErrorBO comes back as the bean built it, so success shows code "-1" here but "0" in
		// the query results.
		return UserInfoBean.saveOrUpdateUserInfo(applyId, userCode, clientType, userInfoBO);
	}

	@Override
	public ListBO queryGreetList(String applyId, String userCode,
			String clientType) {
		return UserInfoBean.queryGreetList(applyId, userCode, clientType);
	}

	@Override
	public ListBO queryGreetsByYk(String applyId, String userCode,
			String clientType) {
		return UserInfoBean.queryGreetsByYk(applyId, userCode, clientType);
	}


}
