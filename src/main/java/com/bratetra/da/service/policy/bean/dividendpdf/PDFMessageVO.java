/*
 * Bundles everything for one dividend PDF: the PDFMainVO header record plus a list of ContractVO
 * rows and a list of DividendVO rows, all null until their setters are called.
 */
package com.bratetra.da.service.policy.bean.dividendpdf;

import java.io.Serializable;
import java.util.List;

/**
 * @Name: PDFMessageVO 
 * @Description: PDF information value object
 */

public class PDFMessageVO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The setters keep the caller's list objects, so later edits to those lists show through the
	 * getters here.
	 */
	private List<ContractVO> contract;
	private List<DividendVO> dividend;
	private PDFMainVO PDFMain;
	public List<ContractVO> getContract() {
		return contract;
	}
	public void setContract(List<ContractVO> contract) {
		this.contract = contract;
	}
	public List<DividendVO> getDividend() {
		return dividend;
	}
	public void setDividend(List<DividendVO> dividend) {
		this.dividend = dividend;
	}
	public PDFMainVO getPDFMain() {
		return PDFMain;
	}
	public void setPDFMain(PDFMainVO pDFMain) {
		PDFMain = pDFMain;
	}
}
