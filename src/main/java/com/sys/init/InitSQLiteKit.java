/*
 * Prepares and migrates the local SQLite database. initTaipingEISQLite runs on mounted external
 * storage: it clears leftover journal files, drops a database older than version 90007, and copies
 * a fresh one from the app assets when none exists. updateDB raises the stored version to the
 * highest known one using scripts in database_updates.xml. clearCacheData empties the two cache
 * tables.
 */
package com.sys.init;

import android.content.res.AssetManager;
import android.os.Environment;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.sys.base.BaseApplication;
import com.sys.config.SysConstants;
import com.sys.shared.sqlite.DatabaseHelper;
import com.sys.shared.sqlite.DatabaseVersionBean;
import com.sys.shared.sqlite.DbUtilsHelper;
import com.sys.shared.sqlite.PullParseService;
import com.sys.util.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class InitSQLiteKit {

    public static void initTaipingEISQLite() {
        // 1.检查存储卡是否可用
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sqliteDir = SysConstants.getSQLiteDirFile();
            // Journal files left in the directory are removed before the existing database is
            // examined.
            deleteSQLiteUpdateTempFile(sqliteDir);
            // 2.判断sqlite数据库是否存在
            File databaseFile = new File(sqliteDir, SysConstants.SQLiteFileName);
            // 3.如果存在且版本过低则删除，不存在时从assets目录拷贝sqlite
            if (databaseFile.exists() && DatabaseHelper.getDBVersion() < 90007) {
                databaseFile.delete();
            }

            if (!databaseFile.exists()) {
                InputStream input;
                try {
                    input = BaseApplication.getInstance().getAssets().open(SysConstants.SQLiteFileName);
                    // If the asset cannot be opened or copied, the IOException is only logged and
                    // nothing is retried.
                    FileUtils.storeFileByInStream(input, SysConstants.getSQLiteFile());
                } catch (IOException e) {
                    LogUtils.e(e.getMessage());
                }
            }
        } else {
            LogUtils.e("not find SDcard");
        }
    }

    public static boolean updateDB() {
        AssetManager assets = BaseApplication.getInstance().getAssets();
        InputStream is = null;
        try {
            int currentSQLVersion = DatabaseHelper.getDBVersion();
            int maxVersion = DatabaseHelper.getDBMaxVersion();
            // Nothing is read when the stored version already equals or exceeds the maximum.
            if (currentSQLVersion < maxVersion) {
                is = assets.open("database_updates.xml");
                if (is == null) {
                    return false;
                }
                HashMap<Integer, DatabaseVersionBean> versions = PullParseService.getDatabaseVersions(is);
                // Versions are applied one at a time in ascending order; e.g. current 3 and max 5
                // run the scripts for 4 and then 5, and a version missing from the XML is skipped.
                for (int i = currentSQLVersion + 1; i <= maxVersion; i++) {
                    DatabaseVersionBean dv = versions.get(i);
                    if (dv != null) {
                        // Each script is split on every semicolon, so a statement must not hold
                        // one inside a literal; the pieces go together to execSQLByTransaction.
                        String[] sqls = dv.getSql().split(";");
                        DatabaseHelper.execSQLByTransaction(sqls);
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure ends the loop, so later versions are left unapplied.
            LogUtils.e(ex.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtils.e(e.getMessage());
                }
            }
        }
        // False is returned on every path, whether or not any update ran.
        return false;
    }

    public static boolean clearCacheData() {
        try {
            // If the first delete throws, the second table is not cleared, and the method still
            // returns true.
            DbUtilsHelper.getDBUtils().execNonQuery("delete from SYS_CACHE_DATA");
            DbUtilsHelper.getDBUtils().execNonQuery("delete from SYS_CACHE_APP_OBJECT");
        } catch (DbException e) {
            e.printStackTrace();
        }
        return true;
    }

    private static void deleteSQLiteUpdateTempFile(File sqliteDir) {
        File[] mustRemoveFiles = sqliteDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith("-journal");
            }
        });
        // listFiles gives null when the directory does not exist or cannot be read.
        if (mustRemoveFiles != null && mustRemoveFiles.length > 0) {
            for (File file : mustRemoveFiles) {
                file.delete();
            }
        }
        if (mustRemoveFiles != null && mustRemoveFiles.length > 0) {
            for (File file : mustRemoveFiles) {
                file.delete();
            }
        }
    }
}
