/*
 * Adds each cached URL's count onto its is_pageview row, creating the row on first sight.
 */
package com.evletix.intserv.basic.pageview.store;

import com.evletix.intserv.basic.pageview.PageviewCache;
import com.evletix.intserv.basic.runtime.db.DBUtilExt;

import java.util.Map;

/**
 * 页面访问量入库: 累加到 is_pageview.view_count
 */
public class PageviewStoreBean {

	public static void store(PageviewCache pageview) throws Exception {
		for (Map.Entry<String, Integer> e : pageview.getCounts().entrySet()) {
			int row = DBUtilExt.update("update is_pageview set view_count = view_count + ? where url = ?",
					new Object[]{e.getValue(), e.getKey()});
			// An update that touches no rows means the URL is new. For example, "/a"=3 with no row
			// inserts ("/a", 3), and a later store of 2 raises it to 5.
			if (row == 0) {
				DBUtilExt.update("insert into is_pageview(url, view_count) values (?, ?)",
						new Object[]{e.getKey(), e.getValue()});
			}
		}
	}
}
