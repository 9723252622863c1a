/*
 * Exposes UserManage remotely through RemoteServlet. Each method passes its arguments unchanged to
 * the same-named static method of UserManageBean, so the password rules and the disabled-flag
 * handling all live in that bean.
 */
package com.evletix.intserv.basic.auth.user;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.basic.util.exception.AppException;

public class UserManageServlet extends RemoteServlet implements UserManage {

	private static final long serialVersionUID = 1L;

	@Override
	public void changPassword(int plantId, int userId, String passwordOld, String passwordNew) throws AppException {
		UserManageBean.changPassword(plantId, userId, passwordOld, passwordNew);
	}

	@Override
	public void resume(int dstPlantId, int userId) throws AppException {
		UserManageBean.resume(dstPlantId, userId);
	}

	@Override
	public void revoke(int dstPlantId, int userId) throws AppException {
		UserManageBean.revoke(dstPlantId, userId);
	}
}
