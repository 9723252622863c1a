/*
 * Maps rows of the local table EIS_AGN_CERTI_TYPE for the xUtils database layer, which fills the
 * TYPE column into the read-only type field.
 */
package com.ei.base.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 此类描述的是：证件类型本地表
 */
@Table(name = "EIS_AGN_CERTI_TYPE")
public class EisAgnCertiTypeModel implements Serializable {
	private static final long serialVersionUID = -2301937865146925310L;

	@Column(column = "TYPE")
	private String type;

	public String getType() {
		return type;
	}
}
