/*
 * Declares the single step that writes a filled PageviewCache to storage.
 */
package com.evletix.intserv.basic.pageview.store;

import com.evletix.intserv.basic.pageview.PageviewCache;

public interface PageviewStore {
	public void store(PageviewCache pageview) throws Exception;
}
