package com.evletix.intserv.basic.auth.employee;

import java.io.Serializable;

public class ISBankEmployee implements Serializable {

	private static final long serialVersionUID = 1L;
}
