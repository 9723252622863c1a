/*
 * One-method interface, so each table can supply its row mapping as an anonymous class.
 */
package com.sys.shared.sqlite;

import android.database.Cursor;

/**
 * Builds one object from the cursor's current row (DatabaseHelper.getSingleData/getListData).
 */
public interface TableProperty {

	Object getObjectByCursor(Cursor cursor);
}
