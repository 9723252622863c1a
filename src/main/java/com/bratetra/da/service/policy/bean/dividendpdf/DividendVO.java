package com.bratetra.da.service.policy.bean.dividendpdf;

import java.io.Serializable;

/**
 * @Name: DividendVO
 * @Description: Dividend value object
 */

public class DividendVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All amounts and dates below are Strings, so values come in already formatted, and arithmetic
	 * on them needs parsing first.
	 */
	private String ITEM_ID; // Field information ID
	private String LETTER_PRINT_ID; // Letter ID
	private String COLUMN_1; // Year of dividend settlement
	private String COLUMN_2; // Dividend settlement date
	private String COLUMN_3; // Policy coverage life value
	private String COLUMN_4; // Dividend accumulation amount
	private String COLUMN_5; // Policy loan amount
	private String COLUMN_6; // Loan interest amount
	private String COLUMN_7; // Amount of loan deducted from dividend accumulation
	private String COLUMN_8; // Net increase amount of dividend accumulation

	/**
	 * JavaBeans introspection keeps a name whose first two letters are upper case unchanged, so
	 * this property is ITEM_ID; renaming an accessor changes the name that reflection-based tools
	 * look up.
	 */
	public String getITEM_ID() {
		return ITEM_ID;
	}

	public void setITEM_ID(String item_id) {
		ITEM_ID = item_id;
	}

	public String getLETTER_PRINT_ID() {
		return LETTER_PRINT_ID;
	}

	public void setLETTER_PRINT_ID(String letter_print_id) {
		LETTER_PRINT_ID = letter_print_id;
	}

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

	public String getCOLUMN_8() {
		return COLUMN_8;
	}

	public void setCOLUMN_8(String column_8) {
		COLUMN_8 = column_8;
	}

}
