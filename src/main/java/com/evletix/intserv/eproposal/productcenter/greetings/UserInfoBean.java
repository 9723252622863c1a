/*
 * Reads and saves an agent's profile data keyed by userCode, with all SQL in UserInfoExtDAO. No
 * method throws to its caller: each catches Exception, logs it and reports an ErrorBO with code
 * "1" and the exception message. saveOrUpdateUserInfo is the only writer and wraps the contact,
 * honor and greeting updates in one UserTransaction so they commit or roll back together. The
 * three list methods differ only in which DAO query they call.
 */
package com.evletix.intserv.eproposal.productcenter.greetings;

import com.evletix.intserv.basic.runtime.db.Sequ;
import com.evletix.intserv.basic.runtime.db.Trans;
import com.evletix.intserv.basic.util.log.Log;
import com.evletix.intserv.basic.util.log.LogFactory;
import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.greetings.GreetingBO;
import com.evletix.intserv.eproposal.bmodel.greetings.PcontactInfoBO;
import com.evletix.intserv.eproposal.bmodel.greetings.UserInfoBO;
import com.evletix.intserv.eproposal.model.greetings.UserInfoExtDAO;

import java.util.List;

import javax.transaction.UserTransaction;

public class UserInfoBean {

	public static Log log = LogFactory.getLog(UserInfoBean.class);

	/**
	 * A null or empty userCode is thrown and caught, so the caller gets the blank UserInfoBO made
	 * above with error code "1", not a DAO result.
	 */
	public static UserInfoBO getUserInfo(String applyId, String userCode, String clientType){
		UserInfoBO userInfoBO = new UserInfoBO();
		ErrorBO errorBO=null;
		try {
			if(userCode==null||"".equals(userCode)){
				throw new Exception("业务员Code为空!");
			}
			userInfoBO = UserInfoExtDAO.getUserInfo(userCode);
			errorBO = new ErrorBO("0", "查询成功!", "查询成功!");
		} catch (Exception e){
			e.printStackTrace();
			errorBO = new ErrorBO("1", e.getMessage(), e.getMessage());
			log.info("UserInfoBean.getUserInfo Create Error", e);
		}
		userInfoBO.setError(errorBO);
		return userInfoBO;
	}
	
	/**
	 * Success returns code "-1", while the query methods use "0" for success; failure returns "1".
	 */
	public static ErrorBO saveOrUpdateUserInfo(String applyId,
			String userCode, String clientType, UserInfoBO userInfoBO) {
		ErrorBO errorBO = null;
		UserTransaction tx = null;
		
		try {
			// 1.入参校验
			if (userCode == null || "".equals(userCode)) {
				throw new Exception("业务员Code为空!");
			}
			if(userInfoBO==null){
				throw new Exception("用户信息BO为空!");
			}
			if(userInfoBO.getGreetingList()==null||userInfoBO.getGreetingList().size()==0){
				throw new Exception("问候语信息集合为空!");
			}

			// 2.更新数据
			// 2.1.事务开启
			tx = Trans.getUserTransaction();
			// Validation above runs before the transaction exists, so bad input reaches the catch
			// with tx still null; the rollback call then throws and the inner catch swallows it.
			tx.begin();

			// 2.2.更新类型为4的联系信息
			String agentId = UserInfoExtDAO.getAgentIdByAgentCode(userCode);
			
			List<PcontactInfoBO> pList = userInfoBO.getPcontactInfoList();
			PcontactInfoBO pcontactInfoBO=null;
			// Only entries with typeCode "4" are written; others are skipped. A null or empty
			// rowId means a new row, so it gets an id from ROWID_SEQ and is inserted; any other
			// rowId is updated.
			if(pList != null && pList.size() != 0 ){
				for (int i = 0; i < pList.size(); i++) {
					pcontactInfoBO = pList.get(i);
					if("4".equals(pcontactInfoBO.getTypeCode())){
						if(pcontactInfoBO.getRowId()==null || "".equals(pcontactInfoBO.getRowId())){
							pcontactInfoBO.setRowId(Sequ.sNextVal("ROWID_SEQ"));// rowId序列
							UserInfoExtDAO.insertPcontactInfo(pcontactInfoBO,agentId);
						}else{
							UserInfoExtDAO.updatePcontactInfo(pcontactInfoBO,agentId);
						}
					}
				}
			}	

			// 2.3.更新荣誉信息
			UserInfoExtDAO.updateGainedHonor(userInfoBO.getGainedHonor(), userCode);

			// 2.4.更新问候语
			List<GreetingBO> greetingList = userInfoBO.getGreetingList();
			// Every greeting for userCode is deleted and the incoming list inserted afresh, each
			// with a new id from t_proposal_greeting_seq that overwrites any greetId sent in. A
			// failing insert rolls back the delete too.
			UserInfoExtDAO.deleteGreeting(userCode);
			for (int i = 0; i < greetingList.size(); i++) {
				GreetingBO greetingBO = greetingList.get(i);
				greetingBO.setGreetId(Sequ
						.sNextVal("t_proposal_greeting_seq"));
				UserInfoExtDAO.insertGreeting(userCode, greetingBO);
			}

			// Set before commit; if commit throws, the catch replaces it with code "1".
			errorBO = new ErrorBO("-1", "操作成功!", "操作成功!");
			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				tx.rollback();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			errorBO = new ErrorBO("1", e.getMessage(), e.getMessage());
			log.info("UserInfoBean.saveOrUpdateUserInfo Create Error", e);
		}
		return errorBO;
	}

	public static ListBO getGreetList(String applyId, String userCode,
			String clientType) {
		ListBO listBO = new ListBO();
		ErrorBO errorBO = null;
		try {
			// Unlike getUserInfo, userCode is not checked here; on failure objList stays unset and
			// only the error is filled in.
			listBO.setObjList(UserInfoExtDAO.getGreetingList(userCode));
			errorBO = new ErrorBO("0", "查询成功!", "查询成功!");
		} catch (Exception e) {
			e.printStackTrace();
			errorBO = new ErrorBO("1", e.getMessage(), e.getMessage());
			log.info("UserInfoBean.getGreetList Create Error", e);
		}
		listBO.setError(errorBO);
		return listBO;
	}
	
	public static ListBO queryGreetList(String applyId,String userCode,String clientType){
		ListBO listBO = new ListBO();
		ErrorBO errorBO = null;
		try {
			listBO.setObjList(UserInfoExtDAO.queryGreetList(userCode));
			errorBO = new ErrorBO("0", "查询成功!", "查询成功!");
		} catch (Exception e) {
			e.printStackTrace();
			errorBO = new ErrorBO("1", e.getMessage(), e.getMessage());
			log.info("UserInfoBean.getGreetList Create Error", e);
		}
		listBO.setError(errorBO);
		return listBO;
	}
	
	public static ListBO queryGreetsByYk(String applyId,String userCode,String clientType){
		ListBO listBO = new ListBO();
		ErrorBO errorBO = null;
		try {
			listBO.setObjList(UserInfoExtDAO.queryGreetsByYk(userCode));
			errorBO = new ErrorBO("0", "查询成功!", "查询成功!");
		} catch (Exception e) {
			e.printStackTrace();
			errorBO = new ErrorBO("1", e.getMessage(), e.getMessage());
			log.info("UserInfoBean.getGreetList Create Error", e);
		}
		listBO.setError(errorBO);
		return listBO;
	}
	
}
