/*
 * Serializable container with three lists: yearly InterestInfoBO rows, DutyObjectBO entries and
 * InterestObjectToTableBONew table data. Each list starts as an empty ArrayList, so callers can
 * add to a getter's result directly, and each setter swaps in the caller's list reference. Unlike
 * InterestObject, it holds no product id.
 */
package com.evletix.intserv.eproposal.bmodel.benefit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InterestObjectBO implements Serializable {
	private static final long serialVersionUID = 1298852203503832103L;


	private List<InterestInfoBO> interestLilst = new ArrayList<InterestInfoBO>();
	private List<DutyObjectBO> dutyList = new ArrayList<DutyObjectBO>();
    /**
     * 获得 责任解析表格数据合集
     */
	private List<InterestObjectToTableBONew> dutyInterestList = new ArrayList<InterestObjectToTableBONew>();

	public List<InterestObjectToTableBONew> getDutyInterestList() {
		return dutyInterestList;
	}

	public void setDutyInterestList(
			List<InterestObjectToTableBONew> dutyInterestList) {
		this.dutyInterestList = dutyInterestList;
	}

	public List<InterestInfoBO> getInterestLilst() {
		return interestLilst;
	}

	public void setInterestLilst(List<InterestInfoBO> interestLilst) {
		this.interestLilst = interestLilst;
	}

	public List<DutyObjectBO> getDutyList() {
		return dutyList;
	}

	public void setDutyList(List<DutyObjectBO> dutyList) {
		this.dutyList = dutyList;
	}

}
