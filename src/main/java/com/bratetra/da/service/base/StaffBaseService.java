/*
 * Base for staff-management services: getErrorVO turns returnMsg or errorInfo into a code on the
 * staffmanage ErrorVO, treating empty strings like null.
 */
package com.bratetra.da.service.base;

//0：查询出现returnMsg；1：查询出现errorInfo；-1：正常
public class StaffBaseService {

	protected String returnMsg; // 信息查询失败信息
	protected String errorInfo;
	protected com.bratetra.da.service.staffmanage.bean.ErrorVO error = new com.bratetra.da.service.staffmanage.bean.ErrorVO();
	// 错误信息初始化
	protected com.bratetra.da.service.staffmanage.bean.ErrorVO getErrorVO()
	{
		// Order decides the code: a non-empty returnMsg gives "0" even when errorInfo is also set;
		// otherwise a non-empty errorInfo gives "1".
		if (returnMsg != null && !"".equals(returnMsg))
		{
			error.setReturnMsg(returnMsg);
			error.setErrorCode(BaseConstant.ERROR);
		}
		else if (errorInfo != null && !"".equals(errorInfo)) // 出现异常
		{
			error.setErrorInfo(errorInfo);
			error.setErrorCode(BaseConstant.EXCEPTION);
		} else   //正常返回
	        {
	         error.setErrorInfo(null);                     
	         error.setErrorCode(BaseConstant.SUCCESS);         
	        } 
		return error;
	}
}
