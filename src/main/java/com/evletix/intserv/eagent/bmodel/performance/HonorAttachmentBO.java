/*
 * Serializable holder for three independent String values of an honor attachment. Each is read and
 * written through a plain getter and setter with no checks, so any field stays null until its
 * setter runs.
 */
package com.evletix.intserv.eagent.bmodel.performance;

import java.io.Serializable;

/**
 * 荣誉附件表
 */
public class HonorAttachmentBO implements Serializable {
	/**
	 * serialVersionUID 
	 */
	private static final long serialVersionUID = -6676434746074935950L;
	/**
	 * 荣誉标示
	 */
	private String honorUrl;
	/**
	 * 素材类型
	 */
	private String imageType;
	/**
	 * 链接文件
	 */
	private String linkUrl;

	public String getHonorUrl() {
		return honorUrl;
	}

	public void setHonorUrl(String honorUrl) {
		this.honorUrl = honorUrl;
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

}
