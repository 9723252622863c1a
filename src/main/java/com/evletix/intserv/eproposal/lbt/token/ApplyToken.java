/*
 * Declares two calls, crossApply and crossVerify, both taking apply id, user code and client type
 * and returning a ReturnObjectBO.
 */
package com.evletix.intserv.eproposal.lbt.token;

import com.hessian.model.ReturnObjectBO;

import java.util.Map;

public interface ApplyToken {

	ReturnObjectBO crossApply(String applyId, String userCode,
			String clientType, Map<String, Object> map);
	
	ReturnObjectBO crossVerify(String applyId, String userCode,
			String clientType,int type,String virifyCode);
}
