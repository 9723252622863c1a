/*
 * Carries the header data for one dividend PDF: policy code, holder and insured names, recipient
 * and sender address details, a start and end date, a report date and the insurance type. It is
 * the single main record that PDFMessageVO pairs with its contract and dividend lists. Every field
 * starts null and is accessed only through plain getters and setters.
 */
package com.bratetra.da.service.policy.bean.dividendpdf;

import java.io.Serializable;
import java.sql.Date;

/**
 * @Name: PDFMainVO
 * @Description: Main information value object
 */

public class PDFMainVO implements Serializable {

	/**
	 * Fixed version tag for Java serialization of this bean.
	 */
	private static final long serialVersionUID = 1L;

	private String ITEM_ID; // Field information ID
	private String POLICY_CODE; // Policy number
	private String HOLDER_NAME; // Policy holder name
	private String REAL_NAME; // Insured name
	private String ADDRESS_1; // Address (English)
	private String ZIP; // Postal code
	private String SENDER_NAME; // Sender name
	private String SENDER_ADDRESS; // Sender address
	private String SENDER_ZIP; // Sender postal code
	/**
	 * These three dates are java.sql.Date, not java.util.Date, so the setters accept only
	 * java.sql.Date values and a java.util.Date must be converted before it is set.
	 */
	private Date END_DATE; // End date
	private Date START_DATE; // Start date
	private Date YEAR_REPORT_DATE; // Current year date
	private String POLICY_TYPE; // Insurance type

	public String getITEM_ID() {
		return ITEM_ID;
	}

	public void setITEM_ID(String item_id) {
		ITEM_ID = item_id;
	}

	public String getPOLICY_CODE() {
		return POLICY_CODE;
	}

	public void setPOLICY_CODE(String policy_code) {
		POLICY_CODE = policy_code;
	}

	public String getHOLDER_NAME() {
		return HOLDER_NAME;
	}

	public void setHOLDER_NAME(String holder_name) {
		HOLDER_NAME = holder_name;
	}

	public String getREAL_NAME() {
		return REAL_NAME;
	}

	public void setREAL_NAME(String real_name) {
		REAL_NAME = real_name;
	}

	public String getADDRESS_1() {
		return ADDRESS_1;
	}

	public void setADDRESS_1(String address_1) {
		ADDRESS_1 = address_1;
	}

	public String getZIP() {
		return ZIP;
	}

	public void setZIP(String zip) {
		ZIP = zip;
	}

	public String getSENDER_NAME() {
		return SENDER_NAME;
	}

	public void setSENDER_NAME(String sender_name) {
		SENDER_NAME = sender_name;
	}

	public String getSENDER_ADDRESS() {
		return SENDER_ADDRESS;
	}

	public void setSENDER_ADDRESS(String sender_address) {
		SENDER_ADDRESS = sender_address;
	}

	public String getSENDER_ZIP() {
		return SENDER_ZIP;
	}

	public void setSENDER_ZIP(String sender_zip) {
		SENDER_ZIP = sender_zip;
	}

	public Date getEND_DATE() {
		return END_DATE;
	}

	/**
	 * Stores the given reference without copying, so a later change to that Date object by the
	 * caller also changes this field.
	 */
	public void setEND_DATE(Date end_date) {
		END_DATE = end_date;
	}

	public Date getSTART_DATE() {
		return START_DATE;
	}

	public void setSTART_DATE(Date start_date) {
		START_DATE = start_date;
	}

	public Date getYEAR_REPORT_DATE() {
		return YEAR_REPORT_DATE;
	}

	public void setYEAR_REPORT_DATE(Date year_report_date) {
		YEAR_REPORT_DATE = year_report_date;
	}

	public String getPOLICY_TYPE() {
		return POLICY_TYPE;
	}

	public void setPOLICY_TYPE(String policy_type) {
		POLICY_TYPE = policy_type;
	}
}
