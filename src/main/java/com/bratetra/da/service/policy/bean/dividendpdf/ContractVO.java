/*
 * Holds one row of contract data for the dividend PDF as seven positional text columns, each set
 * and read through its own getter and setter.
 */
package com.bratetra.da.service.policy.bean.dividendpdf;

import java.io.Serializable;

/**
 * @Name: ContractVO
 * @Description: Contract value object
 */

public class ContractVO implements Serializable {
	/**
	 * Fixed serialization version; keep it unchanged so previously serialized instances still
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String COLUMN_1; // Policy number
	private String COLUMN_2; // Certificate number
	private String COLUMN_3; // Policy holder
	private String COLUMN_4; // Insured
	/**
	 * The dates and the amount in this and the next two columns are kept as Strings, so any
	 * formatting or parsing happens in the code that fills or reads this object.
	 */
	private String COLUMN_5; // Policy issuance date
	private String COLUMN_6; // Acceptance date
	private String COLUMN_7; // Acceptance amount

	public String getCOLUMN_1() {
		return COLUMN_1;
	}

	public void setCOLUMN_1(String column_1) {
		COLUMN_1 = column_1;
	}

	public String getCOLUMN_2() {
		return COLUMN_2;
	}

	public void setCOLUMN_2(String column_2) {
		COLUMN_2 = column_2;
	}

	public String getCOLUMN_3() {
		return COLUMN_3;
	}

	public void setCOLUMN_3(String column_3) {
		COLUMN_3 = column_3;
	}

	public String getCOLUMN_4() {
		return COLUMN_4;
	}

	public void setCOLUMN_4(String column_4) {
		COLUMN_4 = column_4;
	}

	public String getCOLUMN_5() {
		return COLUMN_5;
	}

	public void setCOLUMN_5(String column_5) {
		COLUMN_5 = column_5;
	}

	public String getCOLUMN_6() {
		return COLUMN_6;
	}

	public void setCOLUMN_6(String column_6) {
		COLUMN_6 = column_6;
	}

	public String getCOLUMN_7() {
		return COLUMN_7;
	}

	public void setCOLUMN_7(String column_7) {
		COLUMN_7 = column_7;
	}

}
