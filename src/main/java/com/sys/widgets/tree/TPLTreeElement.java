/*
 * Holds one node of a tree: its display name, depth, type, flags for showing, selecting, checking
 * and expanding, and links to its parent and its child list. Only level, checked and expanded can
 * be changed through this class; the other fields are read-only here.
 */
package com.sys.widgets.tree;

import java.io.Serializable;
import java.util.List;

/**
 * TPLTreeFragment 的树节点。nodetype 为 0 表示标题；level 由展开时按父节点重设。
 */
public class TPLTreeElement implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private int level;
	private int nodetype;
	private boolean canShow = true;
	private boolean canSelect = true;
	private boolean checked;
	private boolean expanded;
	private TPLTreeElement parent;
	private List<TPLTreeElement> items;

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getNodetype() {
		return nodetype;
	}

	public boolean isCanShow() {
		return canShow;
	}

	public boolean isCanSelect() {
		return canSelect;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/**
	 * A node whose child list is null or empty counts as a leaf.
	 */
	public boolean isHasChild() {
		return items != null && !items.isEmpty();
	}

	public TPLTreeElement getParent() {
		return parent;
	}

	public List<TPLTreeElement> getItems() {
		return items;
	}
}
