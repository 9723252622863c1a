// Stands in for droid-fu's com.droidfu.uitableview.UITableViewAdapter (not on any registry): a list adapter
// in sections and rows (IndexPath; a section's title row, if hasSectionTitle, has row -1). Subclasses make a
// row view per type, register its views in a ViewHolder and bind them; a row whose isSlideToDoSuport gives a
// layout id is wrapped in a SlideView with that layout as its action panel.
package com.droidfu.uitableview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.WeakHashMap;

public abstract class UITableViewAdapter extends BaseAdapter {

	public static class IndexPath {
		public int section;
		public int row;
	}

	private final WeakHashMap<View, ViewHolder> holders = new WeakHashMap<View, ViewHolder>();
	private SlideView openSlideView;

	/** A click on a row calls itemSelectedAtIndexPath, on a section title sectionHeaderSelected. */
	public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position < getCount()) {
				IndexPath ip = indexPath(position);
				if (ip.row < 0) {
					sectionHeaderSelected(ip.section);
				} else {
					itemSelectedAtIndexPath(ip);
				}
			}
		}
	};

	public abstract int rowsInSection(int section);

	public abstract int viewTypeCount();

	public abstract int getItemViewType(IndexPath indexPath);

	public abstract View viewWithType(int type);

	public abstract void initViewHolder(int type, View cellView, ViewHolder holder);

	public abstract void initViewForRowAtIndexPath(IndexPath indexPath, int type, ViewHolder holder);

	public abstract void itemSelectedAtIndexPath(IndexPath indexPath);

	public int sectionCount() {
		return 1;
	}

	public boolean hasSectionTitle(int section) {
		return false;
	}

	public void initViewForHeaderInSection(int section, int type, ViewHolder holder) {
	}

	public void sectionHeaderSelected(int section) {
	}

	/** Layout id of the action panel shown when the row slides, 0 for rows that do not slide. */
	protected int isSlideToDoSuport(IndexPath indexPath) {
		return 0;
	}

	/** Binds the action panel of the row at indexPath. */
	protected void initSlideToDoEvent(View todoView, IndexPath indexPath) {
	}

	/** Called when a row slides open (2) or closed (0); keeps one row open at a time. */
	public void onSlide(View slideView, int status) {
		if (status == 2) {
			SlideView old = openSlideView;
			openSlideView = (SlideView) slideView;
			if (old != null && old != slideView) {
				old.closeRight();
			}
		} else if (slideView == openSlideView) {
			openSlideView = null;
		}
	}

	/** Called by UITableView when a touch starts on the row at position. */
	public void itemSelectedAtOnTouch(int position) {
	}

	/** Called by UITableView on a long press of the row at position. */
	public void onLongClick(int position) {
	}

	IndexPath indexPath(int position) {
		IndexPath ip = new IndexPath();
		for (;; ip.section++) {
			if (hasSectionTitle(ip.section) && position-- == 0) {
				ip.row = -1;
				return ip;
			}
			if (position < rowsInSection(ip.section)) {
				ip.row = position;
				return ip;
			}
			position -= rowsInSection(ip.section);
		}
	}

	@Override
	public int getCount() {
		int n = 0;
		for (int s = sectionCount() - 1; s >= 0; s--) {
			n += rowsInSection(s) + (hasSectionTitle(s) ? 1 : 0);
		}
		return n;
	}

	@Override
	public Object getItem(int position) {
		return indexPath(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return getItemViewType(indexPath(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexPath ip = indexPath(position);
		int type = getItemViewType(ip);
		int todo = ip.row < 0 ? 0 : isSlideToDoSuport(ip);
		if (convertView == null) {
			View cell = viewWithType(type);
			ViewHolder holder = new ViewHolder();
			initViewHolder(type, cell, holder);
			convertView = todo == 0 ? cell : new SlideView(parent.getContext(), cell,
					LayoutInflater.from(parent.getContext()).inflate(todo, null), this);
			holders.put(convertView, holder);
		}
		if (convertView instanceof SlideView) {
			initSlideToDoEvent(((SlideView) convertView).getTodoView(), ip);
		}
		if (ip.row < 0) {
			initViewForHeaderInSection(ip.section, type, holders.get(convertView));
		} else {
			initViewForRowAtIndexPath(ip, type, holders.get(convertView));
		}
		return convertView;
	}
}
