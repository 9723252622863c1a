/*
 * Serializable response wrapper that pairs an untyped payload with an error object.
 */
package com.bratetra.da.service.base;

import java.io.Serializable;

public class BasicVO implements Serializable{

	
	/**
	 * 基础返回V0
	 */
	private static final long serialVersionUID = 1L;
	
	private   Object basic;
	
	/**
	 * Created up front, so getError returns non-null unless setError(null) is called.
	 */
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

	public void setError(ErrorVO error) {
		this.error = error;
	}
	
	
   
   
}
