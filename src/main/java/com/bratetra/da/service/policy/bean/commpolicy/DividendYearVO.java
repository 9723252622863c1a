/*
 * Serializable type with no fields or accessors beyond its serialVersionUID.
 */
package com.bratetra.da.service.policy.bean.commpolicy;

import java.io.Serializable;

public class DividendYearVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
