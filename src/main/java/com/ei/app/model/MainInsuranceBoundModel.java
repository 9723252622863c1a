/*
 * Plain holder that links a main product id to an attached product id with a bind type, all kept
 * as strings, with getters and setters and no checks.
 */
package com.ei.app.model;

public class MainInsuranceBoundModel {

	/** 主险id */
	private String mMainProductId;
	/** 附加险id */
	private String mProductId;
	/** 与主险绑定类型 */
	private String mBindType;

	public String getmMainProductId() {
		return mMainProductId;
	}

	public void setmMainProductId(String mMainProductId) {
		this.mMainProductId = mMainProductId;
	}

	public String getmProductId() {
		return mProductId;
	}

	public void setmProductId(String mProductId) {
		this.mProductId = mProductId;
	}

	public String getmBindType() {
		return mBindType;
	}

	public void setmBindType(String mBindType) {
		this.mBindType = mBindType;
	}

}
