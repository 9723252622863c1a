/*
 * Declares the remote password check that another plant answers; callers reach it only through a
 * Hessian proxy of this interface.
 */
package com.evletix.intserv.basic.auth.user.remote;

import com.evletix.intserv.basic.auth.user.ISUser;
import com.evletix.intserv.basic.util.exception.AppException;

/**
 * 外部用户库的密码验证: 通过则返回该用户(含最新密码), 否则null
 */
public interface ExtUserAccess {
	public ISUser verify(int verifyPlantId, int userCate, long rawStaffId, String password) throws AppException;
}
