/*
 * Read-only mapping of EIS_AGN_JOB_CATEGORY rows for the xUtils database layer. Each row holds a
 * JOB_CODE and the three columns class_1 to class_3, exposed as class1 to class3.
 */
package com.ei.base.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 此类描述的是：职业类别本地表
 */
@Table(name = "EIS_AGN_JOB_CATEGORY")
public class EisAgnJobCategoryModel implements Serializable {
	private static final long serialVersionUID = 5186029744381957220L;

	/**
	 * No setters exist, so values only arrive through the database layer filling the annotated
	 * fields.
	 */
	@Column(column = "JOB_CODE")
	private String jobCode;
	@Column(column = "class_1")
	private String class1;
	@Column(column = "class_2")
	private String class2;
	@Column(column = "class_3")
	private String class3;

	public String getJobCode() {
		return jobCode;
	}

	public String getClass1() {
		return class1;
	}

	public String getClass2() {
		return class2;
	}

	public String getClass3() {
		return class3;
	}
}
