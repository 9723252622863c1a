/*
 * Base for echange services: a subclass fills returnMsg or errorInfo, and getErrorVO maps them
 * onto the echange ErrorVO with an ERROR, EXCEPTION or SUCCESS code.
 */
package com.bratetra.da.service.base;

// 0：查询出现returnMsg；1：查询出现errorInfo；-1：正常 echange
public class ChangeBaseService {
	protected String returnMsg; // 信息查询失败信息
	protected String errorInfo;
	protected com.bratetra.da.service.echange.bean.ErrorVO error = new com.bratetra.da.service.echange.bean.ErrorVO();

	// 错误信息初始化
	protected com.bratetra.da.service.echange.bean.ErrorVO getErrorVO()
	{
		if (returnMsg != null)
		{
			error.setReturnMsg(returnMsg);
			error.setErrorCode(BaseConstant.ERROR);
		}
		else
			if(errorInfo != null) // 出现异常
			{
	    		error.setErrorInfo(errorInfo);
	    		error.setErrorCode(BaseConstant.EXCEPTION);
			}
			else // 正常返回
			{
				error.setErrorInfo(null);
				error.setErrorCode(BaseConstant.SUCCESS);
			}
		// Hands back the field instance itself, so every call mutates and returns the same object.
		return error;
	}

}
