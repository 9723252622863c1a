/*
 * Supplies a fixed user name and password to JavaMail whenever the mail session asks for
 * credentials. Both values are captured once in the constructor and returned unchanged on every
 * request.
 */
package com.ei.app.fragment.proposal.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Gives JavaMail the account's user name and password.
 */
public class MyAuthenticator extends Authenticator {

	private String userName;
	private String password;

	public MyAuthenticator(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		// A new PasswordAuthentication is built from the stored fields on each call.
		return new PasswordAuthentication(userName, password);
	}
}
