/*
 * Read-only mapping of the local table EIS_AGN_CUSTOMER_RANK for the xUtils database layer. It
 * pairs each CODE with its DESCRIPTION, and the DESCRIPTION column is held in the field named
 * desc.
 */
package com.ei.base.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 此类描述的是：客户等级本地表
 */
@Table(name = "EIS_AGN_CUSTOMER_RANK")
public class EisAgnCustomerRankModel implements Serializable {
	private static final long serialVersionUID = 7729418356046135832L;

	@Column(column = "CODE")
	private String code;
	@Column(column = "DESCRIPTION")
	private String desc;

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
}
