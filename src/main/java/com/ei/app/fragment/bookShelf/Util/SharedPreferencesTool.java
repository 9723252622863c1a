/*
 * Reads an int from the named private preferences file, returning defValue when the key is absent.
 */
package com.ei.app.fragment.bookShelf.Util;

import android.content.Context;

public class SharedPreferencesTool {

	public static int getInt(Context context, String fileName, String key, int defValue) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, defValue);
	}
}
