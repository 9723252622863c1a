/*
 * Shows a tree as a flat, indented list in which each row is one node, and lets the user expand
 * nodes and check nodes one at a time or in groups. The caller passes the starting node list and
 * the flags through the fragment arguments, which onActivityCreated reads before refreshing the
 * adapter, and a subclass supplies toBaseFragment to receive single-mode picks. TreeAdapter draws
 * rows from nodesElementList and sends taps either to nodeExpanded, which splices children into or
 * out of that same list, or to the checking helpers, which walk down a node's items and up its
 * parents. The flat list and each node's checked and expanded flags are the state that all these
 * methods read and change.
 */
package com.sys.widgets.tree;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.sys.base.fragment.BaseListCenterLCRSlideFragment;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * descrip: 树型公共选择ListView控件<p>
 * 调用此类的fragment请先实现toBaseFragment abstract方法  <p>
 *    <p>
 *    额外参数    <br>
 *    1，可以传入fragment  TAG<br>
 *    2，可以传入此fragment的监听者的唯一标识<br>
 *    3，是否单选,默认多选<br>
 *    4，树型ListView的顶级父级的数组<br>
 ******************************************************************************/
public abstract class TPLTreeFragment extends BaseListCenterLCRSlideFragment {

	protected String baseParentTag;//回调fragment的TAG
	protected int listenerTag;//fragment的listener标识
	/**
	 * Flat list of the rows now shown, in screen order; nodeExpanded inserts and removes entries,
	 * so its size changes as nodes open and close.
	 */
	protected List<TPLTreeElement> nodesElementList = null;
	/**
	 * Replaced by a new one-element list on each single-mode pick and handed to toBaseFragment;
	 * multi mode does not touch it.
	 */
	protected List<TPLTreeElement> selectElementList = null;//多级多选表
	protected boolean isSingle = false;//默认多选
	protected boolean isHideSearch = false;//默认显示searchview

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept in fgView so that setTableView can look up listTree inside this layout.
		fgView = inflater.inflate(R.layout.sys_fm_tree, null);
		return fgView;
	}

	@Override
	protected void initWidgets() {
		super.initWidgets();
	}

	@Override
	protected void initWidgetsEvent() {

	}

	@Override
	protected void initWidgetsData() {
		setTabbarTitle("树型选择");
	}

	@Override
	protected void setTableView() {
		tableView = (UITableView) fgView.findViewById(R.id.listTree);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//本fragment接收的情况：接收的参数是外部传入的
		Bundle argBundle = getArguments();
		// With no arguments nodesElementList stays null and the adapter reports zero rows.
		if (argBundle != null) {
			baseParentTag = argBundle.getString("baseParentTag");
			listenerTag = argBundle.getInt("listenerTag");
			isSingle = argBundle.getBoolean("isSingle");
			isHideSearch = argBundle.getBoolean("isHideSearch");
			// The node list arrives as a Serializable under the key "TPLTreeElement" and is cast
			// without a check; the refresh that follows makes the rows match the new list.
			nodesElementList = (List<TPLTreeElement>) argBundle.getSerializable("TPLTreeElement");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected UITableViewAdapter setTableViewAdapter() {
		return new TreeAdapter();
	}

	private class TreeAdapter extends UITableViewAdapter {

		@Override
		public int rowsInSection(int section) {
			// A single section whose row count follows the flat list, so each insert or removal by
			// nodeExpanded changes it directly.
			return nodesElementList != null ? nodesElementList.size() : 0;
		}

		@Override
		public int viewTypeCount() {
			return 1;
		}

		@Override
		public int getItemViewType(IndexPath indexPath) {
			return 0;
		}

		@Override
		public View viewWithType(int type) {
			View rowView = mInflater.inflate(R.layout.sys_el_tree_item, null);
			return rowView;
		}

		@Override
		public void initViewHolder(int type, View rowView, ViewHolder vh) {
			vh.holderView(rowView.findViewById(R.id.layTreeItem));
			vh.holderView(rowView.findViewById(R.id.imgbtnExpanded));
			vh.holderView(rowView.findViewById(R.id.tvTreeName));
			vh.holderView(rowView.findViewById(R.id.imgChecked));
		}

		@Override
		public void initViewForRowAtIndexPath(final IndexPath path, int type, ViewHolder vh) {
			final RelativeLayout layTreeItem = (RelativeLayout) vh.findViewById(R.id.layTreeItem);
			final ImageButton imgbtnExpanded = (ImageButton) vh.findViewById(R.id.imgbtnExpanded);
			final TextView tvTreeName = (TextView) vh.findViewById(R.id.tvTreeName);
			final ImageView imgChecked = (ImageView) vh.findViewById(R.id.imgChecked);
			if (nodesElementList != null && !nodesElementList.isEmpty()) {
				final TPLTreeElement node = nodesElementList.get(path.row);
				if (node.isCanShow()) {//先判断是否可以显示
					layTreeItem.setVisibility(View.VISIBLE);
					int level = node.getLevel();
					// Indents by 25 px per level plus one step, so a level-0 row gets 25 and a
					// level-2 row gets 75; the other paddings are kept. Padding, arrow and check
					// visibility are set on every bind, so a reused row view does not keep another
					// row's state.
					imgbtnExpanded.setPadding((level + 1) * 25, imgbtnExpanded.getPaddingTop(),
							imgbtnExpanded.getPaddingRight(), imgbtnExpanded.getPaddingBottom());
					if (node.isHasChild() && !node.isExpanded()) {//如果有子节点且未展开，箭头向下
						imgbtnExpanded.setImageResource(R.drawable.orientation_down);
						imgbtnExpanded.setVisibility(View.VISIBLE);
					} else if (node.isHasChild() && node.isExpanded()) {//如果有子节点且展开，箭头向上
						imgbtnExpanded.setImageResource(R.drawable.orientation_up);
						imgbtnExpanded.setVisibility(View.VISIBLE);
					} else if (!node.isHasChild()) {
						imgbtnExpanded.setVisibility(View.INVISIBLE);
					}
					tvTreeName.setText(node.getName());
					// Selectable nodes are drawn in black; a node that cannot be selected gets one
					// gray for nodetype 0 and another for all other types.
					if (node.isCanSelect()) {//如果是一级标题或者是不可选标题是不可选的，需要做相应处理
						//设置标题可选字体颜色
						tvTreeName.setTextColor(getResources().getColor(R.color.black));
					} else {
						if (node.getNodetype() == 0) {
							tvTreeName.setTextColor(getResources().getColor(R.color.tree_title_not_select_color));
						} else {
							//设置标题不可选字体颜色
							tvTreeName.setTextColor(getResources().getColor(R.color.color_text_no_select));
						}
					}
					if (node.isChecked()) {
						imgChecked.setVisibility(View.VISIBLE);
					} else {
						imgChecked.setVisibility(View.INVISIBLE);
					}
					// Set again on each bind so the listener holds this row's node and position.
					imgbtnExpanded.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							nodeExpanded(path.row, node);
						}

					});
				} else {
					// The node stays in the list; its row is only collapsed out of sight.
					layTreeItem.setVisibility(View.GONE);//不可显示直接隐藏
				}
			}
		}

		@Override
		public void itemSelectedAtIndexPath(final IndexPath path) {
			if (nodesElementList != null && nodesElementList.size() > 0) {
				final TPLTreeElement node = nodesElementList.get(path.row);
				// Taps on nodes that cannot be selected are ignored.
				if (node.isCanSelect()) {
					if (isSingle) {//单选
						// In single mode a nodetype-0 node only opens or closes and is never
						// checked.
						if (node.getNodetype() == 0) {//标题，点击收缩
							nodeExpanded(path.row, node);
						} else {//非标题，选中
							//重新变化状态
							initCheck(nodesElementList);
							node.setChecked(true);
							selectElementList = new ArrayList<TPLTreeElement>();
							selectElementList.add(node);
							toBaseFragment(selectElementList, nodesElementList);
						}
					} else {//多选
						// Multi mode flips the tapped node; a nodetype-0 node pushes its new state
						// to all its descendants, and then every ancestor is recomputed. No
						// callback is made here; the list is only redrawn.
						node.setChecked(node.isChecked() ? false : true);
						if (node.getNodetype() == 0) {//更换标题下的所有状态
							setItemTreeClicked(node.getItems(), node.isChecked());
							callBackChangeParentStatue(node.getParent());
						} else {//只处理父节点
							callBackChangeParentStatue(node.getParent());
						}
						adapter.notifyDataSetChanged();
					}
				}
			}
		}

	}

	/**
	 * descrip:初始化状态
	 */
	private void initCheck(List<TPLTreeElement> list) {
		// Depth-first clear: each node is unchecked and then its items are cleared; a null or
		// empty list ends the recursion.
		if (list != null && list.size() > 0) {
			for (TPLTreeElement node : list) {
				node.setChecked(false);
				initCheck(node.getItems());
			}
		}
	}

	/**
	 * descrip:改变item的点击状态
	 *
	 * @param items:执行子项
	 */
	private void setItemTreeClicked(List<TPLTreeElement> items, boolean isChecked) {
		// Descends only into nodes that report isHasChild, setting every node on the way to the
		// same state.
		if (items != null && items.size() > 0) {
			for (TPLTreeElement treeElement : items) {
				treeElement.setChecked(isChecked);
				if (treeElement.isHasChild()) {
					setItemTreeClicked(treeElement.getItems(), isChecked);
				}
			}
		}
	}

	/**
	 * descrip:改变父节点的状态<br>
	 * 1，如果当前节点的子节点全是选中状态，那么当前节点就是选中状态<br>
	 * 2，如果当前节点的子节点全不选择或者存在未选，那么当前节点呈现未选<br>
	 *
	 * @param node
	 */
	private void callBackChangeParentStatue(TPLTreeElement node) {
		// Walks up until the parent is null. Example: a parent with three items of which two are
		// checked becomes unchecked; once the third is checked it becomes checked, and its own
		// parent is then judged the same way. The node passed in must have a non-null items list.
		if (node != null) {//不是顶级节点
			int clickedCount = getClickedCount(node);
			if (clickedCount == node.getItems().size()) {
				//同级所有节点全部选中
				node.setChecked(true);
			} else {
				node.setChecked(false);
			}
			callBackChangeParentStatue(node.getParent());
		}
	}

	/**
	 * descrip:获取同级选中节点个数，全选中返回itemTree.size
	 *
	 * @param parent
	 */
	private int getClickedCount(TPLTreeElement parent) {
		int count = 0;
		// Counts direct children only; deeper descendants are not looked at.
		for (TPLTreeElement itemTree : parent.getItems()) {
			if (itemTree.isChecked()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * descrip:TreeView节点扩展或者收缩方法,处理本连体表<br>
	 *
	 * @param position
	 * @param node
	 */
	private void nodeExpanded(int position, TPLTreeElement node) {
		// A leaf has no rows to add or remove, so its expanded flag is left as it is.
		if (!node.isHasChild()) {//没有孩子直接退出
			return;
		}
		if (node.isExpanded()) {
			//已经展开，点击后呈现收缩状态
			node.setExpanded(false);
			int level = node.getLevel();
			List<TPLTreeElement> temp = new ArrayList<TPLTreeElement>();
			// Collapse example: the node is at position 2 with level 0, rows 3 to 5 have level 1
			// or 2, and row 6 has level 0; rows 3 to 5 are collected and removed. The scan stops
			// at the first row at the same or a shallower level, so siblings and later branches
			// stay.
			for (int i = position + 1; i < nodesElementList.size(); i++) {//从指定的下一条开始取集合
				int nextVisiblelevel = nodesElementList.get(i).getLevel();
				if (level < nextVisiblelevel) {
					temp.add(nodesElementList.get(i));
				} else {
					break;
				}
			}
			nodesElementList.removeAll(temp);//清除当前点击的状态下的子状态
			adapter.notifyDataSetChanged();
		} else {
			node.setExpanded(true);
			int level = node.getLevel();
			int nextLevel = level + 1;
			if (node.getItems() != null && node.getItems().size() > 0) {
				// Goes backwards and inserts each child at position+1, so the children end up in
				// their own order right under the node: items A, B, C are inserted as C, then B,
				// then A.
				for (int i = node.getItems().size() - 1; i >= 0; i--) {
					TPLTreeElement element = node.getItems().get(i);
					element.setLevel(nextLevel);
					// Opening a node adds only its direct children, so each one starts closed; a
					// child added as expanded would show an up arrow while none of its children
					// are listed.
					element.setExpanded(false);
					nodesElementList.add(position + 1, element);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * descrip:操作完成后回调此方法<br>
	 *
	 * @param selectElementList 处理过的数据
	 * @param oldaAdapterlList  原有的数据
	 */
	protected abstract void toBaseFragment(List<TPLTreeElement> selectElementList, List<TPLTreeElement> oldaAdapterlList);
}
