/*
 * String error codes that the service base classes write into their error objects.
 */
package com.bratetra.da.service.base;

//0：查询出现returnMsg；1：查询出现errorInfo；-1：正常
public class BaseConstant {
	
	public static final String EXCEPTION="1";
	public static final String ERROR="0";
	public static final String SUCCESS="-1";
}
