/*
 * Adds a per-item check flag, false by default, to GreetingBO.
 */
package com.ei.app.fragment.proposal;

import com.evletix.intserv.eproposal.bmodel.greetings.GreetingBO;

/**
 * GreetingBO with the list's check flag.
 */
public class GreetingBOEx extends GreetingBO {

	private static final long serialVersionUID = 1L;
	private boolean isCheck = false;

	/**
	 * Copies id, content, order and type from bo; isCheck is left untouched, so a new copy starts
	 * unchecked.
	 */
	public void setExBo(GreetingBO bo) {
		setGreetId(bo.getGreetId());
		setGreetContent(bo.getGreetContent());
		setGreetOrder(bo.getGreetOrder());
		setGreetType(bo.getGreetType());
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
