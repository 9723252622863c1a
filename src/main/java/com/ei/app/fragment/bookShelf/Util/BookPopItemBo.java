/*
 * A plain bean holding a display string and a nullable Boolean flag, with getters and setters and
 * no other logic.
 */
package com.ei.app.fragment.bookShelf.Util;

public class BookPopItemBo {
	private String textstr;
	private Boolean boo;

	public String getTextstr() {
		return textstr;
	}

	public void setTextstr(String textstr) {
		this.textstr = textstr;
	}

	public Boolean getBoo() {
		return boo;
	}

	public void setBoo(Boolean boo) {
		this.boo = boo;
	}

}
