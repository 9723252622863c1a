/*
 * Base for policy services: a subclass sets returnMsg or errorInfo, then calls getErrorVO to turn
 * them into a code on its policy ErrorVO.
 */
package com.bratetra.da.service.base;

public class BaseService {
	protected String returnMsg;  //信息查询失败信息
	protected String errorInfo;
	protected com.bratetra.da.service.policy.bean.ErrorVO error = new com.bratetra.da.service.policy.bean.ErrorVO();
	
	//错误信息初始化
		protected com.bratetra.da.service.policy.bean.ErrorVO getErrorVO()
		{
			// returnMsg takes priority: with both fields set, the code is ERROR "0" and errorInfo
			// is not copied.
			if (returnMsg != null)
			{
				error.setReturnMsg(returnMsg);
				error.setErrorCode(BaseConstant.ERROR);
			}
			else
				if(errorInfo != null)  //出现异常
				{
		    		error.setErrorInfo(errorInfo);
		    		error.setErrorCode(BaseConstant.EXCEPTION);
				}
				else  //正常返回
				{
					error.setErrorInfo(null);
					error.setErrorCode(BaseConstant.SUCCESS);
				}
			return error;
		}

}
