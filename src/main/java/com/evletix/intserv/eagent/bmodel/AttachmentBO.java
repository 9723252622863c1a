/*
 * Read-only attachment record: an id, the raw file bytes and a file extension.
 */
package com.evletix.intserv.eagent.bmodel;

import java.io.Serializable;

public class AttachmentBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long fileId;
	/**
	 * The array itself is returned, not a copy.
	 */
	private byte[] fileContent;
	private String extension;

	public Long getFileId() {
		return fileId;
	}

	public byte[] getFileContent() {
		return fileContent;
	}

	public String getExtension() {
		return extension;
	}
}
