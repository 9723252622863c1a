/*
 * Serializable menu entry holding drawable ids for normal and selected states in plain, male and
 * female variants, along with a title, usable and selected flags, a url and child entries. Child
 * entries in subMenus are serialized with their parent.
 */
package com.ei.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 客户关系菜单
 * 
 */
public class CustomerRelationModel implements Serializable {
	/** 序列化 */
	private static final long serialVersionUID = -8852081698625367704L;

	/**
	 * Marks the entry usable. isSelected starts false, url starts null and subMenus starts as an
	 * empty list.
	 */
	public CustomerRelationModel(int layoutImageId, int selectLayoutImageId, int maleImageId, int selectMaleImageId, int femaleImageId, int selectFemaleImageId, String title) {
		this.layoutImageId = layoutImageId;
		this.selectLayoutImageId = selectLayoutImageId;
		this.maleImageId = maleImageId;
		this.selectMaleImageId = selectMaleImageId;
		this.femaleImageId = femaleImageId;
		this.selectFemaleImageId = selectFemaleImageId;
		this.title = title;
		this.isUsable = true;
	}

	/** 布局图片 */
	public int layoutImageId;
	/** 布局图片-选择状态 */
	public int selectLayoutImageId;
	/** 图片 ---- 男 */
	public int maleImageId;
	/** 图片-选择状态 ---- 男*/
	public int selectMaleImageId;
	/** 图片 ---- 女 */
	public int femaleImageId;
	/** 图片-选择状态 ---- 女 */
	public int selectFemaleImageId;
	/** 名称 */
	public String title;
	/** 是否可用 */
	public boolean isUsable;
	/** 是否选中 */
	public boolean isSelected;
	/** 链接地址 */
	public String url;
	/** 子链接 */
	public ArrayList<CustomerRelationModel> subMenus = new ArrayList<CustomerRelationModel>();
}
