/*
 * Response wrapper that pairs an untyped result object with an error holder, which starts as a
 * fresh ErrorVO rather than null.
 */
package com.bratetra.da.service.policy.bean;

import java.io.Serializable;

public class BasicVO implements Serializable  {

	private static final long serialVersionUID = 1L;

	
	//Basic   返回model
    private Object basic;

    //错误信息
    private ErrorVO error = new ErrorVO();


	public Object getBasic() {
		return basic;
	}

	public void setBasic(Object basic) {
		this.basic = basic;
	}

	public ErrorVO getError() {
		return error;
	}

	/**
	 * Passing null replaces the default error holder, after which getError returns null.
	 */
	public void setError(ErrorVO error) {
		this.error = error;
	}
    
}
