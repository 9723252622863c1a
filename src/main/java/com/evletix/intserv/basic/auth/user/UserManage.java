/*
 * Declares account management operations: password change, revoke and resume, each keyed by plant
 * id and numeric user id.
 */
package com.evletix.intserv.basic.auth.user;

import com.evletix.intserv.basic.util.exception.AppException;

public interface UserManage {
	public void changPassword(int plantId,int userId,
			String passwordOld,String passwordNew)throws AppException;
	
	public void resume(int dstPlantId,int userId)throws AppException;
	
	public void revoke(int dstPlantId,int userId)throws AppException;
}
