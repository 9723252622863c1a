/*
 * Read-only serializable record of one claim case: caseId, caseNo, caseStatus, the subscribe field
 * and three timestamps.
 */
package com.bratetra.da.service.policy.bean.commpolicy;

import java.io.Serializable;
import java.util.Date;

public class ClaimVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String caseId;
	private String caseNo;
	private String caseStatus;
	private Date reportTime;
	private String subscribe;
	private Date subscribeTime;
	private Date finishTime;

	public String getCaseId() {
		return caseId;
	}

	public String getCaseNo() {
		return caseNo;
	}

	public String getCaseStatus() {
		return caseStatus;
	}

	/**
	 * The Date getters return the stored mutable objects, not copies, so calling setTime on a
	 * result changes this VO.
	 */
	public Date getReportTime() {
		return reportTime;
	}

	public String getSubscribe() {
		return subscribe;
	}

	public Date getSubscribeTime() {
		return subscribeTime;
	}

	public Date getFinishTime() {
		return finishTime;
	}
}
