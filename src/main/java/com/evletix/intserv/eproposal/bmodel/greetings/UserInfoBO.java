/*
 * Serializable agent profile for greetings: contact details, honors, greeting and contact-info
 * lists, plus the call's ErrorBO. Every field has both a getter and a setter, so either side can
 * build or fill it.
 */
package com.evletix.intserv.eproposal.bmodel.greetings;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;

import java.io.Serializable;
import java.util.List;

public class UserInfoBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agentCode;
	private String chnName;
	private String phone;
	/**
	 * All scalar fields are free text; this class does no checks or formatting.
	 */
	private String practiceId;
	private String address;
	private String email;
	private String gainedHonor;
	/**
	 * Both lists start as null, not empty, and stay null until they are set.
	 */
	private List<GreetingBO> greetingList;
	private List<PcontactInfoBO> pcontactInfoList;
	/**
	 * The ErrorBO type here is the one from the eproposal package.
	 */
	private ErrorBO error;

	public String getAgentCode() {
		return agentCode;
	}

	public String getChnName() {
		return chnName;
	}

	public String getPhone() {
		return phone;
	}

	public String getPracticeId() {
		return practiceId;
	}

	public String getAddress() {
		return address;
	}

	public String getEmail() {
		return email;
	}

	public String getGainedHonor() {
		return gainedHonor;
	}

	public List<GreetingBO> getGreetingList() {
		return greetingList;
	}

	public List<PcontactInfoBO> getPcontactInfoList() {
		return pcontactInfoList;
	}

	/** read by TPHessianRequestServe.isSucceedServerReturn through reflection */
	public ErrorBO getError() {
		return error;
	}

	public void setError(ErrorBO error) {
		this.error = error;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public void setChnName(String chnName) {
		this.chnName = chnName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGainedHonor(String gainedHonor) {
		this.gainedHonor = gainedHonor;
	}

	public void setGreetingList(List<GreetingBO> greetingList) {
		// Each list setter stores the caller's list itself; later changes to that list show
		// through.
		this.greetingList = greetingList;
	}

	public void setPcontactInfoList(List<PcontactInfoBO> pcontactInfoList) {
		this.pcontactInfoList = pcontactInfoList;
	}
}
