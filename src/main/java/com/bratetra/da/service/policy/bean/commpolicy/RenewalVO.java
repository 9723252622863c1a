/*
 * Serializable record of one renewal instalment: due date, period premium, whether the fee is due
 * or paid, and the end of its grace period.
 */
package com.bratetra.da.service.policy.bean.commpolicy;

import java.io.Serializable;
import java.util.Date;

/**
 * 保单续保信息
 */

public class RenewalVO implements Serializable {

	private static final long serialVersionUID = 1L;

    private Date dueTime;

    //本期保费
    private Double periodPrem;

    //缴费情况，应交或已交
    private String feeStatus;

    //宽限期
    private Date gracePeriod;

	public Date getDueTime() {
		return dueTime;
	}

	public void setDueTime(Date dueTime) {
		this.dueTime = dueTime;
	}

	public Double getPeriodPrem() {
		return periodPrem;
	}

	public void setPeriodPrem(Double periodPrem) {
		this.periodPrem = periodPrem;
	}

	public String getFeeStatus() {
		return feeStatus;
	}

	/**
	 * Any String is kept; the due and paid states noted on the field are not enforced.
	 */
	public void setFeeStatus(String feeStatus) {
		this.feeStatus = feeStatus;
	}

	public Date getGracePeriod() {
		return gracePeriod;
	}

	public void setGracePeriod(Date gracePeriod) {
		this.gracePeriod = gracePeriod;
	}

}
