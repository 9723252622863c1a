/*
 * Holds the SMTP host, port, account and an authentication flag, and turns the host, port and flag
 * into the Properties a JavaMail session is built from. The user name and password are not put
 * into those properties; they are only reachable through their getters.
 */
package com.ei.app.fragment.proposal.mail;

import java.util.Properties;

/**
 * SMTP account used to log in to the sender's mail server.
 */
public class MailInfo {

	private String mailServerHost;
	/**
	 * Defaults to port 25 when setMailServerPort is never called, and is kept as a String because
	 * it is put into Properties as is.
	 */
	private String mailServerPort = "25";
	private String userName;
	private String password;
	private boolean validate = false;

	/** Session properties for the server; mail.smtp.auth follows validate. */
	public Properties getProperties() {
		Properties p = new Properties();
		// Properties rejects null values, so setMailServerHost must be called before this method.
		p.put("mail.smtp.host", mailServerHost);
		p.put("mail.smtp.port", mailServerPort);
		// With validate left at its default of false, mail.smtp.auth is written as "false".
		p.put("mail.smtp.auth", validate ? "true" : "false");
		return p;
	}

	public String getMailServerHost() {
		return mailServerHost;
	}

	public void setMailServerHost(String mailServerHost) {
		this.mailServerHost = mailServerHost;
	}

	public void setMailServerPort(String mailServerPort) {
		this.mailServerPort = mailServerPort;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isValidate() {
		return validate;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}
}
