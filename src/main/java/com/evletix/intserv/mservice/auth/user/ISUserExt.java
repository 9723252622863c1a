package com.evletix.intserv.mservice.auth.user;

import com.evletix.intserv.basic.auth.user.ISUser;

/**
 * The user model the mobile login returns.
 */
public class ISUserExt extends ISUser {
}
