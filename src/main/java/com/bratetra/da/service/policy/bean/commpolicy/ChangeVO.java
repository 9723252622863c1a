/*
 * Serializable record of one change to a policy: notice code, service name, change status and the
 * apply, accept and validate times, each set and read on its own with no checks.
 */
package com.bratetra.da.service.policy.bean.commpolicy;

import java.io.Serializable;
import java.util.Date;

public class ChangeVO   implements Serializable {

	private static final long serialVersionUID = 1L;

	private String noticeCode;
	
	private String serviceName;
    //变更状态
	private String changeStatus;
    //申请时间
    private Date applyTime;

    //受理时间
    private Date acceptTime;

    //生效时间
    private Date validateTime;

    
	public String getNoticeCode() {
		return noticeCode;
	}

	public void setNoticeCode(String noticeCode) {
		this.noticeCode = noticeCode;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * Returns the stored Date reference, not a copy, so mutating it alters this record.
	 */
	public Date getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}

	public Date getAcceptTime() {
		return acceptTime;
	}

	public void setAcceptTime(Date acceptTime) {
		this.acceptTime = acceptTime;
	}

	/**
	 * Nothing enforces an order among the apply, accept and validate times; any of them may be
	 * null or out of sequence.
	 */
	public Date getValidateTime() {
		return validateTime;
	}

	public void setValidateTime(Date validateTime) {
		this.validateTime = validateTime;
	}

	public String getChangeStatus() {
		return changeStatus;
	}

	public void setChangeStatus(String changeStatus) {
		this.changeStatus = changeStatus;
	}

}
