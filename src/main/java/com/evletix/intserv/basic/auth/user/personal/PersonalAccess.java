/*
 * Declares the single remote operation that updates a user record together with its role list.
 */
package com.evletix.intserv.basic.auth.user.personal;

import com.evletix.intserv.basic.util.exception.AppException;

import java.util.List;

public abstract interface PersonalAccess
{
  public abstract int changeUserInfo(IsAcUserBO user, List roleList)
    throws AppException;
}
