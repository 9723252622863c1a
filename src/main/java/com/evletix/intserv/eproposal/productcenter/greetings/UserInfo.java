/*
 * Declares the user info and greeting operations; UserInfoServlet implements it by forwarding each
 * call to UserInfoBean, which reports the outcome through an ErrorBO rather than by throwing.
 */
package com.evletix.intserv.eproposal.productcenter.greetings;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.greetings.UserInfoBO;

public interface UserInfo {

	UserInfoBO getUserInfo(String applyId,String userCode,String clientType);
	
	ErrorBO saveOrUpdateUserInfo(String applyId,String userCode,String clientType,UserInfoBO userInfoBO);
	
	ListBO getGreetList(String applyId,String userCode,String clientType);
	
	ListBO queryGreetList(String applyId,String userCode,String clientType);
	
	ListBO queryGreetsByYk(String applyId,String userCode,String clientType);
	
}
