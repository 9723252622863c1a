/*
 * Gives callers a static entry point for changing user info. Each call builds a fresh
 * PersonalAccess proxy from a RemoteFactory configured with "SSO", forwards the user and role list
 * to it, and returns the proxy's int result.
 */
package com.evletix.intserv.basic.auth.user.personal;

import com.evletix.intserv.basic.remote.RemoteFactory;

import java.util.List;

public class PersonalAccessClient
{
  public static int changeUserInfo(IsAcUserBO isAcUserBO, List roleList)
    throws Exception
  {
    PersonalAccess personalAccess = createAccess();
    return personalAccess.changeUserInfo(isAcUserBO, roleList);
  }

  private static PersonalAccess createAccess() throws Exception {
    RemoteFactory remoteFactory = new RemoteFactory("SSO");
    PersonalAccess personalAccess = (PersonalAccess)remoteFactory.create(PersonalAccess.class, "com.evletix.intserv.basic.auth.user.personal.PersonalAccessServlet");

    return personalAccess;
  }
}
