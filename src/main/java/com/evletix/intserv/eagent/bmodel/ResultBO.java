/*
 * Remote answer that carries named results in one map.
 */
package com.evletix.intserv.eagent.bmodel;

import java.io.Serializable;
import java.util.Map;

public class ResultBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> attributesMap; // named results, e.g. "premiumContribution" (Double)

	/**
	 * Values are plain Objects, so callers cast each one by its key.
	 */
	public Map<String, Object> getAttributesMap() {
		return attributesMap;
	}
}
