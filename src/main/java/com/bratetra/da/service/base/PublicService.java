/*
 * Base whose getErrorVO copies returnMsg or errorInfo onto this package's ErrorVO and sets the
 * matching code from BaseConstant.
 */
package com.bratetra.da.service.base;

//0：查询出现returnMsg；1：查询出现errorInfo；-1：正常
public class PublicService{
	
	protected String returnMsg;  //信息查询失败信息
	protected String errorInfo; 
	protected ErrorVO error = new ErrorVO();
	/**
	 * The checks are for null only, so an empty returnMsg still yields ERROR "0".
	 */
	protected ErrorVO getErrorVO()
	{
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
