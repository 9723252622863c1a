package com.evletix.intserv.honor.bmodel;

import java.io.Serializable;

/**
 * Error and PageInfo are not imported. Java resolves them in this package first and only then in
 * java.lang.
 */
public class ResultBO  implements Serializable{


	private static final long serialVersionUID = -6060854510943640915L;

	private Error error;
	
	/**
	 * This is typed Object, so callers cast it to whatever the service method placed there.
	 */
	private Object resultObj;
	
	private PageInfo pageInfo;

	/**
	 * @return the error
	 */
	public Error getError() {
		return error;
	}

	/**
	 * @param error the error to set
	 */
	public void setError(Error error) {
		this.error = error;
	}

	/**
	 * @return the pageInfo
	 */
	public PageInfo getPageInfo() {
		return pageInfo;
	}

	/**
	 * @param pageInfo the pageInfo to set
	 */
	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	/**
	 * @return the resultObj
	 */
	public Object getResultObj() {
		return resultObj;
	}

	/**
	 * @param resultObj the resultObj to set
	 */
	public void setResultObj(Object resultObj) {
		this.resultObj = resultObj;
	}
	
}
