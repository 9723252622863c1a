/*
 * Serializable piece of a file: its id, name and total size, a startIndex and readLength alongside
 * the fileContent bytes, and an ErrorBO for failures. All are read through getters.
 */
package com.evletix.intserv.eproposal.bmodel.resource;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;

import java.io.Serializable;

public class ResourceFileBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sourceFileId;
	private String name;
	private Long fileSize;
	private Long startIndex;
	private Integer readLength;
	private byte[] fileContent;
	private ErrorBO error;

	public String getSourceFileId() {
		return sourceFileId;
	}

	public String getName() {
		return name;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public Long getStartIndex() {
		return startIndex;
	}

	public Integer getReadLength() {
		return readLength;
	}

	/**
	 * Returns the internal array, not a copy, so writing into it changes this object.
	 */
	public byte[] getFileContent() {
		return fileContent;
	}

	public ErrorBO getError() {
		return error;
	}
}
