/*
 * Base for verification services: a subclass sets returnMsg or errorInfo, and getErrorVO copies
 * the one that applies onto the verification ErrorVO.
 */
package com.bratetra.da.service.base;

// 调查验真使用的base类

// 0：查询出现returnMsg；1：查询出现errorInfo；-1：正常
public class VerBaseService {

	protected String returnMsg; // 信息查询失败信息
	protected String errorInfo;
	protected com.bratetra.da.service.verification.bean.ErrorVO error = new com.bratetra.da.service.verification.bean.ErrorVO();

	// 错误信息初始化
	protected com.bratetra.da.service.verification.bean.ErrorVO getErrorVO() {
		// Null checks only: returnMsg gives "0", else errorInfo gives "1", else "-1" with
		// errorInfo cleared.
		if (returnMsg != null) {
			error.setReturnMsg(returnMsg);
			error.setErrorCode(BaseConstant.ERROR);
		}
		else {
			if (errorInfo != null) { // 出现异常
				error.setErrorInfo(errorInfo);
				error.setErrorCode(BaseConstant.EXCEPTION);
			}
			else { // 正常返回
				error.setErrorInfo(null);
				error.setErrorCode(BaseConstant.SUCCESS);
			}
		}
		return error;
	}
}
