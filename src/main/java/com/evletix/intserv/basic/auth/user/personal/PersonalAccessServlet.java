/*
 * Runs the whole change inside a UserTransaction from Trans. It makes one update of the user row,
 * then, only when a row was updated, deletes and reinserts the role links before committing. Any
 * exception rolls the transaction back and is rethrown as an AppException.
 */
package com.evletix.intserv.basic.auth.user.personal;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.basic.runtime.db.DBUtilExt;
import com.evletix.intserv.basic.runtime.db.Trans;
import com.evletix.intserv.basic.util.exception.AppException;

import java.sql.Timestamp;
import java.util.List;

import javax.transaction.UserTransaction;

/**
 * 个人信息修改（PersonalAccessClient 远程调用）：is_ac_user 中 userId 那一行取 BO 的值（为 null 的字段保留原值）；
 * roleList 不为 null 时，用户在 is_ac_user_role 的角色换成其中的角色号。一个事务内完成，返回修改的用户行数（0：没有该用户）。
 */
public class PersonalAccessServlet extends RemoteServlet implements PersonalAccess {

	private static final long serialVersionUID = 1L;

	@Override
	public int changeUserInfo(IsAcUserBO user, List roleList) throws AppException {
		UserTransaction tx = Trans.getUserTransaction();
		try {
			tx.begin();
			// Each nvl(?, column) keeps the current value when its parameter is null, so only
			// non-null BO fields overwrite. The parameters must follow the placeholders exactly,
			// with user_id last. isFirstLogin and encryption are bound as their toString forms and
			// pwdChange as a Timestamp, each only when it is not null.
			int row = DBUtilExt.update("update is_ac_user set user_name = nvl(?, user_name), password = nvl(?, password),"
					+ " real_name = nvl(?, real_name), certi_code = nvl(?, certi_code), user_cate = nvl(?, user_cate),"
					+ " head_id = nvl(?, head_id), organ_id = nvl(?, organ_id), dept_code = nvl(?, dept_code),"
					+ " raw_staff_id = nvl(?, raw_staff_id), disabled = nvl(?, disabled), is_first_login = nvl(?, is_first_login),"
					+ " encryption = nvl(?, encryption), pwd_change = nvl(?, pwd_change), pwd_need_change = nvl(?, pwd_need_change)"
					+ " where user_id = ?",
					new Object[]{user.getUserName(), user.getPassword(), user.getRealName(), user.getCertiCode(), user.getUserCate(),
							user.getHeadId(), user.getOrganId(), user.getDeptCode(), user.getRawStaffId(), user.getDisabled(),
							user.getIsFirstLogin() == null ? null : user.getIsFirstLogin().toString(),
							user.getEncryption() == null ? null : user.getEncryption().toString(),
							user.getPwdChange() == null ? null : new Timestamp(user.getPwdChange().getTime()),
							user.getPwdNeedChange(), user.getUserId()});
			// Roles are left alone when no user row matched. An empty roleList removes every role,
			// while a null one leaves the roles as they are.
			if (row > 0 && roleList != null) {
				DBUtilExt.update("delete from is_ac_user_role where user_id = ?", user.getUserId());
				for (Object roleId : roleList) {
					// One insert runs per list entry, binding the role id as it comes, so a
					// duplicate id is inserted twice.
					DBUtilExt.update("insert into is_ac_user_role(user_id, role_id) values (?, ?)", new Object[]{user.getUserId(), roleId});
				}
			}
			tx.commit();
			return row;
		} catch (Exception e) {
			try {
				// A rollback failure is only printed, so the original error still reaches the
				// caller.
				tx.rollback();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw new AppException(1004, "change user info failed: " + e.getMessage());
		}
	}
}
