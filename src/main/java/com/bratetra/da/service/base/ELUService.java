/*
 * Base for ELU services that turns returnMsg or errorInfo into a code on an ErrorBO held in a
 * field; getErrorBO must run after those fields are set.
 */
package com.bratetra.da.service.base;

import com.bratetra.da.service.elu.bean.ErrorBO;

//0：查询出现returnMsg；1：查询出现errorInfo；-1：正常 
public class ELUService {

	protected String returnMsg; // 信息查询失败信息
	protected String errorInfo;
	protected ErrorBO error = new ErrorBO();

	// 错误信息初始化
	protected ErrorBO getErrorBO()
	{
		// Null and empty strings both count as unset, e.g. returnMsg "" with errorInfo "timeout"
		// yields code "1".
		if (returnMsg != null && !"".equals(returnMsg))
		{
			error.setReturnMsg(returnMsg);
			error.setErrorCode(BaseConstant.ERROR);
		}
		else if (errorInfo != null && !"".equals(errorInfo)) // 出现异常
		{
			error.setErrorInfo(errorInfo);
			error.setErrorCode(BaseConstant.EXCEPTION);
		} else  //正常返回 
        { 
        	error.setErrorInfo(null); 
        	error.setErrorCode(BaseConstant.SUCCESS); 
        }
		return error;
	}
}
