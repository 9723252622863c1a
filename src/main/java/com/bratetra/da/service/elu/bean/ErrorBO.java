/*
 * No new members; serialization versions this subclass separately through its own serialVersionUID
 * of 1.
 */
package com.bratetra.da.service.elu.bean;

/**
 * The base ErrorVO under this package's name.
 */
public class ErrorBO extends com.bratetra.da.service.base.ErrorVO {

	private static final long serialVersionUID = 1L;
}
