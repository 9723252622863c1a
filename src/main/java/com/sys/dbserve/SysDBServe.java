/*
 * Keeps per-user local state in SQLite through the shared DbUtils and DatabaseHelper access: login
 * records, gesture-lock points and serialized application objects. The login record decides, by
 * its insert_time, whether a login inserts a row or only refreshes last_login_time. Gesture points
 * are replaced as a whole set per login name and read back as Points. Objects are stored as byte
 * arrays keyed by class name and object name, and storageObject calls loadObject first to choose
 * between update and insert. Database errors are logged and swallowed, so callers get a default
 * result rather than an exception.
 */
package com.sys.dbserve;

import android.database.Cursor;

import com.ei.base.cache.ObjectAndBytes;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.sys.secure.MD5Utils;
import com.sys.shared.sqlite.DatabaseHelper;
import com.sys.shared.sqlite.DbUtilsHelper;
import com.sys.util.StringUtils;
import com.sys.widgets.gesturelock.external.Point;

import java.util.ArrayList;
import java.util.List;

public class SysDBServe {

    /**
     * 是否首次使用此登录用户登录
     * true 首次 false 已经登陆过
     *
     * @param userLoginName
     */
    public static boolean isFirstLogin(String userLoginName) {
        String insertTime = DatabaseHelper.getSimpleData("select insert_time from SYS_LOGIN_USER_CONFIG where loginname = ?", userLoginName);
        // A blank insert_time means no login has been recorded for this name.
        return StringUtils.isBlank(insertTime);
    }

    /**
     * 写入本地配置用户登录信息
     *
     * @param userLoginName
     */
    public static void logLoginUser(String userLoginName, String pwd) {
        // Only the first login stores the password; later logins touch last_login_time alone, so a
        // changed password is never written here.
        if (isFirstLogin(userLoginName)) {
            try {
                SqlInfo sqlInfo = new SqlInfo("insert into SYS_LOGIN_USER_CONFIG(uid,loginname,password,insert_time,last_login_time) values(?,?,?,?,?)");
                // The password is kept salted with the row's own uid and stretched, not as a bare MD5.
                String uid = MD5Utils.getRandomUUID();
                // The uid bound as the row key is the same value passed as salt, so checking a
                // password later needs that row's uid.
                sqlInfo.addBindArgs(uid, userLoginName, MD5Utils.getSaltedHash(pwd, uid), MD5Utils.getCurrentTime(), MD5Utils.getCurrentTime());
                DbUtilsHelper.getDBUtils().execNonQuery(sqlInfo);
            } catch (DbException e) {
                e.printStackTrace();
                LogUtils.e(e.getMessage());
            }
        } else {
            try {
                SqlInfo sqlInfo = new SqlInfo("update SYS_LOGIN_USER_CONFIG set last_login_time = ? where loginname = ?");
                sqlInfo.addBindArgs(MD5Utils.getCurrentTime(), userLoginName);
                DbUtilsHelper.getDBUtils().execNonQuery(sqlInfo);
            } catch (DbException e) {
                e.printStackTrace();
                LogUtils.e(e.getMessage());
            }
        }
    }

    /**
     * 手势密码保存到本地
     *
     * @param pwdList
     * @param loginName
     */
    public static boolean storageGesturePwd(List<Point> pwdList, String loginName) {
        try {
            // Old points for this user are removed first, so a shorter new pattern leaves no stray
            // points from the previous one.
            DbUtilsHelper.getDBUtils().execNonQuery(new SqlInfo("delete from SYS_GESTURE_PWD where login_name = ?", loginName));
            StringBuilder sql = new StringBuilder();
            sql.append("insert into SYS_GESTURE_PWD ('point_x','point_y','login_name')  values (?,?,?)");
            List<List<String>> values = new ArrayList();
            // Each Point becomes one row of three string arguments, point_x, point_y and login
            // name, added in list order; a three-point pattern yields three rows.
            for (Point point : pwdList) {
                List<String> value = new ArrayList<String>();
                value.add("" + point.x);
                value.add("" + point.y);
                value.add(loginName);
                values.add(value);
            }
            return DatabaseHelper.sqliteBatchInsert(sql.toString(), values);
        } catch (DbException e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
            return false;
        }
    }

    /**
     * Returns an empty list when the user has no stored points or the query fails.
     */
    public static List<Point> loadLocalGesturePwd(String loginName) {
        List<Point> resultPoint = new ArrayList<Point>();
        SqlInfo sqlInfo = new SqlInfo("select * from SYS_GESTURE_PWD where login_name = ?", loginName);
        try {
            Cursor cursor = DbUtilsHelper.getDBUtils().execQuery(sqlInfo);
            while (cursor.moveToNext()) {
                Point point = new Point();
                // Columns are read by position, so this depends on point_x and point_y being the
                // first two columns of SYS_GESTURE_PWD.
                point.x = cursor.getInt(0);
                point.y = cursor.getInt(1);
                resultPoint.add(point);
            }
            cursor.close();
        } catch (DbException e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return resultPoint;
    }

    /**
     * application Object 对象保存
     *
     * @param argObj
     * @param argObjectName 不填写 默认 ("")
     * @return
     */
    public static boolean storageObject(Object argObj, String argObjectName) {
        if (argObj == null) {
            return false;
        }
        String className = argObj.getClass().getName();

        // The lookup uses argObjectName as given, so a null name matches any stored row of this
        // class.
        boolean exist = loadObject(argObj.getClass(), argObjectName) != null;
        SqlInfo margeSqlInfo;
        String objectName = "";
        // A null name is stored as "", which is also the value loadObject needs to match that row
        // by name.
        if (argObjectName != null) {
            objectName = argObjectName;
        }
        if (exist) {
            margeSqlInfo = new SqlInfo("update SYS_CACHE_APP_OBJECT set object_byte = ? where class_name =  ? and object_name = ?",
                    ObjectAndBytes.toByteArray(argObj),
                    className,
                    objectName);
        } else {
            margeSqlInfo = new SqlInfo("insert into SYS_CACHE_APP_OBJECT(class_name,object_name,object_byte) values(?,?,?)", className, objectName, ObjectAndBytes.toByteArray(argObj));
        }
        try {
            DbUtilsHelper.getDBUtils().execNonQuery(margeSqlInfo);
        } catch (DbException e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        // True is returned even when the insert or update failed, since the DbException is only
        // logged; false means only a null object.
        return true;
    }

    /**
     * 加载当前 Application 实例中Object对象
     *
     * @param argObjectName 为 null 时只按类名查询
     * @return
     */
    public static <T> T loadObject(Class<T> classz, String argObjectName) {
        if (classz == null) {
            return null;
        }
        String className = classz.getName();
        SqlInfo querySqlInfo;
        // With a null name the query matches every row of the class, and the loop below keeps just
        // the first one.
        if (argObjectName == null) {
            querySqlInfo = new SqlInfo("select object_byte from SYS_CACHE_APP_OBJECT where class_name = ?", className);
        } else {
            querySqlInfo = new SqlInfo("select object_byte from SYS_CACHE_APP_OBJECT where class_name = ? and object_name = ?", className, argObjectName);
        }
        try {
            Cursor cursor = DbUtilsHelper.getDBUtils().execQuery(querySqlInfo);
            Object resultObj = null;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    byte[] resultObjByte = cursor.getBlob(cursor.getColumnIndex("object_byte"));
                    resultObj = ObjectAndBytes.toObject(resultObjByte);
                    // The break leaves after the first row, so duplicate rows for one key are
                    // ignored.
                    break;
                }
            }
            cursor.close();
            // The cast is unchecked; a row whose bytes deserialize to another type only fails
            // where the caller uses the result.
            return (T) resultObj;
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

}
