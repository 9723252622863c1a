/*
 * Declares no members; its serialVersionUID of 1 versions only this subclass's own serialized
 * class descriptor.
 */
package com.bratetra.da.service.echange.bean;

/**
 * The base ErrorVO under this package's name.
 */
public class ErrorVO extends com.bratetra.da.service.base.ErrorVO {

	private static final long serialVersionUID = 1L;
}
