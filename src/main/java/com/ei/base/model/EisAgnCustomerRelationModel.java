/*
 * Maps one row of the local table EIS_AGN_RELA_CODE_ZY to an object through xUtils annotations,
 * with every column held as a String. It is Serializable so an instance can be passed as a message
 * or bundle payload. toPrecustRelaBOEx converts it into the bean type used elsewhere.
 */
package com.ei.base.model;

import com.ei.app.bean.PrecustRelaBOEx;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 *
 * 此类描述的是：与代理人关系本地表
 */
@Table(name = "EIS_AGN_RELA_CODE_ZY")
public class EisAgnCustomerRelationModel implements Serializable {
	/**
	 * A fixed value keeps the serialized form readable across builds, as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -1785973758761639513L;

	/**
	 * Each column name matches its field name exactly; renaming a field without updating its
	 * annotation breaks the mapping.
	 */
	@Column(column = "RELA_ID")
	private String RELA_ID;
	@Column(column = "DESCRIPTION")
	private String DESCRIPTION;
	@Column(column = "SEX")
	private String SEX;
	@Column(column = "ONLY_FLAG")
	private String ONLY_FLAG;
	@Column(column = "IS_RELA")
	private String IS_RELA;
	@Column(column = "GENERATION_DIFF")
	private String GENERATION_DIFF;
	@Column(column = "CREATE_DATE")
	private String CREATE_DATE;
	@Column(column = "UPDATE_DATE")
	private String UPDATE_DATE;
	@Column(column = "VALID_FLAG")
	private String VALID_FLAG;
	@Column(column = "ORDER_NO")
	private String ORDER_NO;
	@Column(column = "MUTEX_SEX")
	private String MUTEX_SEX;
	/**
	 * The relation code as seen from the other side; the synthetic self entry uses "本人" for both
	 * this field and DESCRIPTION.
	 */
	@Column(column = "REVERSE_RELA")
	private String REVERSE_RELA;

	/**
	 * Only description, id and reverse code are copied; the other columns are dropped. The self
	 * entry, for example, becomes name "本人", code "-1", reverse "本人".
	 */
	public PrecustRelaBOEx toPrecustRelaBOEx() {
		PrecustRelaBOEx model = new PrecustRelaBOEx();
		model.setRelationName(getDESCRIPTION());
		model.setRelationCode(getRELA_ID());
		model.setReverseRelationCode(getREVERSE_RELA());
		return model;
	}

	public String getRELA_ID() {
		return RELA_ID;
	}

	public void setRELA_ID(String rELA_ID) {
		RELA_ID = rELA_ID;
	}

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(String dESCRIPTION) {
		DESCRIPTION = dESCRIPTION;
	}

	public String getSEX() {
		return SEX;
	}

	public void setSEX(String sEX) {
		SEX = sEX;
	}

	public String getONLY_FLAG() {
		return ONLY_FLAG;
	}

	public void setONLY_FLAG(String oNLY_FLAG) {
		ONLY_FLAG = oNLY_FLAG;
	}

	public String getIS_RELA() {
		return IS_RELA;
	}

	public void setIS_RELA(String iS_RELA) {
		IS_RELA = iS_RELA;
	}

	public String getGENERATION_DIFF() {
		return GENERATION_DIFF;
	}

	public void setGENERATION_DIFF(String gENERATION_DIFF) {
		GENERATION_DIFF = gENERATION_DIFF;
	}

	public String getCREATE_DATE() {
		return CREATE_DATE;
	}

	public void setCREATE_DATE(String cREATE_DATE) {
		CREATE_DATE = cREATE_DATE;
	}

	public String getUPDATE_DATE() {
		return UPDATE_DATE;
	}

	public void setUPDATE_DATE(String uPDATE_DATE) {
		UPDATE_DATE = uPDATE_DATE;
	}

	public String getVALID_FLAG() {
		return VALID_FLAG;
	}

	public void setVALID_FLAG(String vALID_FLAG) {
		VALID_FLAG = vALID_FLAG;
	}

	public String getORDER_NO() {
		return ORDER_NO;
	}

	public void setORDER_NO(String oRDER_NO) {
		ORDER_NO = oRDER_NO;
	}

	public String getMUTEX_SEX() {
		return MUTEX_SEX;
	}

	public void setMUTEX_SEX(String mUTEX_SEX) {
		MUTEX_SEX = mUTEX_SEX;
	}

	public String getREVERSE_RELA() {
		return REVERSE_RELA;
	}

	public void setREVERSE_RELA(String rEVERSE_RELA) {
		REVERSE_RELA = rEVERSE_RELA;
	}

	/**
	 * Returns the constant above; it does not read any instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
