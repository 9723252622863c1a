/*
 * Read-only serializable record of one dividend allocation for a product, identified by
 * productNum, productCode and productName.
 */
package com.bratetra.da.service.policy.bean.commpolicy;

import java.io.Serializable;
import java.util.Date;

public class DividendVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date realloDate;
	private String productNum;
	private String productCode;
	private String productName;
	private Double cashDividend;
	private Double increaseDividend;

	public Date getRealloDate() {
		return realloDate;
	}

	public String getProductNum() {
		return productNum;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * Both amounts are boxed Doubles and may be null, so check before unboxing or summing;
	 * realloDate is returned as the stored mutable Date.
	 */
	public Double getCashDividend() {
		return cashDividend;
	}

	public Double getIncreaseDividend() {
		return increaseDividend;
	}
}
