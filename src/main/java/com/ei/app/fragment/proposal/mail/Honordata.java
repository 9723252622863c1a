/*
 * Holds a list of attachment objects and a list of strings, both null until set; the getters
 * return the stored references as they are.
 */
package com.ei.app.fragment.proposal.mail;

import com.evletix.intserv.eagent.bmodel.AttachmentBO;

import java.util.List;

public  class Honordata {
	
	private List<AttachmentBO> attach = null;
	
	private List<String> honorTwo=null;

	public List<AttachmentBO> getAttach() {
		return attach;
	}

	public void setAttach(List<AttachmentBO> attach) {
		this.attach = attach;
	}

	public List<String> getHonorTwo() {
		return honorTwo;
	}

	public void setHonorTwo(List<String> honorTwo) {
		this.honorTwo = honorTwo;
	}
}
