/*
 * Counts hits per URL in memory so that a store can later add the whole map to the database at
 * once.
 */
package com.evletix.intserv.basic.pageview;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面访问量缓存: url -> 访问次数, 由PageviewStore一次存入
 */
public class PageviewCache implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, Integer> counts = new HashMap<String, Integer>();

	public void add(String url) {
		Integer n = counts.get(url);
		// The first hit stores 1 and each later hit adds one, so add("/a") twice leaves {"/a"=2}.
		counts.put(url, n == null ? 1 : n + 1);
	}

	public Map<String, Integer> getCounts() {
		return counts;
	}
}
