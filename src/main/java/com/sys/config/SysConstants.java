/*
 * Resolves where the local SQLite database lives: each getter asks SysSDCardCacheDir.getRootDir()
 * afresh, and the database file is always SQLiteFileName inside that root, so the directory and
 * the file path stay in step.
 */
package com.sys.config;

import java.io.File;

public class SysConstants {

    public static String SQLiteFileName = "eidb.sqlite";

    public static File getSQLiteDirFile() {
        File rootDirFile = SysSDCardCacheDir.getRootDir();
        return rootDirFile;
    }

    public static File getSQLiteFile() {
        File rootDirFile = SysSDCardCacheDir.getRootDir();
        File sqlitFile = new File(rootDirFile, SQLiteFileName);
        return sqlitFile;
    }

    public static String getSQLiteFilePath() {
        File rootDirFile = SysSDCardCacheDir.getRootDir();
        File sqlitFile = new File(rootDirFile, SQLiteFileName);
        return sqlitFile.getPath();
    }
}
