/*
 * Changes a user's password under the plant's password policy, and switches users between disabled
 * and enabled by updating is_ac_user directly. changPassword runs its checks in a fixed order, and
 * each one fails with an AppException. The user must exist, the old password must match, and the
 * digested new password must differ from the stored one. The policy's length and complexity rules
 * then apply before the single update.
 */
package com.evletix.intserv.basic.auth.user;

import com.evletix.intserv.basic.auth.login.AuthLogin;
import com.evletix.intserv.basic.runtime.db.DBUtilExt;
import com.evletix.intserv.basic.util.Tools;
import com.evletix.intserv.basic.util.exception.AppException;

/**
 * 用户管理: 修改密码, 停用/恢复用户
 */
public class UserManageBean {

	private static final String ERR = "change user password failed: ";

	/**
	 * passwordOld is compared with the stored password as it is; passwordNew is stored digested like a login
	 * password (AuthLogin.changePassword). Limits come from is_bank_password_config of plantId.
	 */
	public static void changPassword(int plantId, int userId, String passwordOld, String passwordNew) throws AppException {
		// The int id becomes a string by concatenation, so 42 becomes "42".
		ISUser user = UserAccessBean.getUserByUserId("" + userId);
		if (user == null) {
			throw new AppException(1006, ERR + "no user");
		}
		if (passwordOld == null || !passwordOld.equals(user.getPassword())) {
			throw new AppException(1006, ERR + "old password error");
		}
		String password;
		try {
			password = AuthLogin.changePassword(user.getUserName(), passwordNew);
		} catch (Exception e) {
			throw new AppException(1006, ERR + e.getMessage());
		}
		// The new password is compared in its digested form, the same form the update below
		// stores, so entering the current password again fails here.
		if (password.equals(user.getPassword())) {
			throw new AppException(1006, ERR + "new password error");
		}
		// The policy is looked up by plant id; when there is no config, both the length and
		// complexity checks are skipped.
		PasswordConfig config = UserAccessBean.getPwdConfig("" + plantId);
		if (config != null) {
			String maximum = Tools.toString(config.getMaximum());
			// Length is checked on the raw new password: a maximum of "8" refuses a 9-character
			// password, and an empty maximum means no limit.
			if (!"".equals(maximum) && passwordNew.length() > Tools.toInteger(maximum)) {
				throw new AppException(1006, ERR + "password length error.");
			}
			// 复杂度: 大写字母, 小写字母, 数字, 特殊字符四项中至少三项
			if ("1".equals(config.getComplexity())) {
				int upper = 0, lower = 0, digit = 0, other = 0;
				for (char c : passwordNew.toCharArray()) {
					// Each class is a flag set to 1, not a count, and anything that is not upper
					// case, lower case or a digit, spaces included, counts as other. "Abc123"
					// gives 1+1+1+0 = 3 and passes, while "abc123" gives 2 and fails.
					if (Character.isUpperCase(c)) upper = 1;
					else if (Character.isLowerCase(c)) lower = 1;
					else if (Character.isDigit(c)) digit = 1;
					else other = 1;
				}
				if (upper + lower + digit + other < 3) {
					throw new AppException(1006, ERR + "password must cantain three options.");
				}
			}
		}
		int row;
		try {
			// pwd_change takes the database's own time from sysdate.
			row = DBUtilExt.update("update is_ac_user set password = ?, pwd_change = sysdate where user_id = ?",
					new Object[]{password, "" + userId});
		} catch (Exception e) {
			throw new AppException(1006, ERR + e.getMessage());
		}
		// A zero row count, such as when the user row is gone by the time of the update, is
		// reported as an error.
		if (row == 0) {
			throw new AppException(1006, ERR + "cannot find user for password change.");
		}
	}

	/**
	 * 恢复用户 (is_ac_user.disabled is per user, not per plant)
	 */
	public static void resume(int dstPlantId, int userId) throws AppException {
		setDisabled("N", userId);
	}

	/**
	 * 停用用户; validUserInfo refuses disabled 'Y'
	 */
	public static void revoke(int dstPlantId, int userId) throws AppException {
		setDisabled("Y", userId);
	}

	private static void setDisabled(String disabled, int userId) throws AppException {
		try {
			// Only a failing update raises an error; a userId with no row changes nothing and
			// raises no error.
			DBUtilExt.update("update is_ac_user set disabled = ? where user_id = ?", new Object[]{disabled, "" + userId});
		} catch (Exception e) {
			throw new AppException(1007, "update is_ac_user failed: " + e.getMessage());
		}
	}
}
