/*
 * Shows a searchable customer list grouped under first-letter headers, with an alphabet bar for
 * jumping between groups. Customers reach customerDBList in onResponsSuccess, and typing in the
 * search box marks non-matching customers as checked. After either event,
 * beforAdapterDataSetChanged fills in missing letters, sorts the list and regroups it into
 * alphaTotalItems, sectionsAplhaList and alphaIndexer. CustomerListAdapter then reads those three
 * structures, so they must be rebuilt before each notifyDataSetChanged. Tapping a customer posts
 * it in a Message tagged CUSTOMER_LIST_TAG and pops this fragment.
 */
package com.ei.app.fragment.customer;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.intserv.eagent.bmodel.ListBO;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.reqserve.CustomerRequestServe;
import com.ei.base.bean.PrecustomerBOEx;
import com.ei.base.fragment.TPBaseCenterListFragment;
import com.lidroid.xutils.util.LogUtils;
import com.sys.util.PinyinUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.AdrToolkit;
import com.sys.widgets.imagebutton.UIQuickAlphabeticBar;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CustomersListFragment extends TPBaseCenterListFragment {
	/**
	 * Full customer set from the last response; search never removes entries, it only toggles
	 * their checked flag.
	 */
	private List<PrecustomerBOEx> customerDBList = new ArrayList<PrecustomerBOEx>();
	private Button btnAddCustomer;
	protected UIQuickAlphabeticBar mAlphaVLineBtn;
	protected TextView tvDialog;

	/**
	 * Letter to flat row position of that letter's header in the table, counting header rows;
	 * handed to the alphabet bar.
	 */
	protected HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
	/**
	 * Letter to the visible (unchecked) customers in that group; the header row is not stored
	 * here.
	 */
	protected HashMap<String, List<PrecustomerBOEx>> alphaTotalItems = new HashMap<String, List<PrecustomerBOEx>>();
	/**
	 * Letters in the order they were first met while grouping; a section number indexes this list.
	 */
	protected List<String> sectionsAplhaList = new ArrayList<String>();

	protected EditText etSearch = null;

	public static int CUSTOMER_LIST_TAG = 1;
	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View bodyView = inflater.inflate(R.layout.fm_account_customer, null);
		return bodyView;
	}

	@Override
	protected UITableViewAdapter setTableViewAdapter() {
		return new CustomerListAdapter();
	}

	@Override
	protected void setTableView() {
		super.tableView = (UITableView) fgView
				.findViewById(R.id.uitabview_account_customer);
	}

	@Override
	protected void initWidgets() {
		super.initWidgets();
		/** 标题栏设置 */
		setTabbarTitle("客户列表");
		getArguments();
		/** 中间内容区域显示 */
		mAlphaVLineBtn = (UIQuickAlphabeticBar)fgView.findViewById(R.id.quickAlph_fast_scroller);
		tvDialog = (TextView) fgView.findViewById(R.id.tv_account_customer_fast_position);
		etSearch = (EditText) fgView.findViewById(R.id.et_account_customerlist_search_edit);
		btnAddCustomer = (Button) fgView
				.findViewById(R.id.btn_account_customerlist_add_button);

		// The bar is given the popup text view and the table so a touched letter can be shown and
		// scrolled to via alphaIndexer.
		mAlphaVLineBtn.setDialogTextView(tvDialog);
		mAlphaVLineBtn.setListView(super.tableView);
		mAlphaVLineBtn.setHight(mAlphaVLineBtn.getHeight());
		mAlphaVLineBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initWidgetsEvent() {
		super.tableView.setOnItemClickListener(this.adapter.itemClickListener);
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Filtering must come before regrouping, because grouping skips customers whose
				// checked flag the filter has just set.
				filterCustomerDBListPre(s.toString());
				beforAdapterDataSetChanged();
				adapter.notifyDataSetChanged();

			}
		});
		btnAddCustomer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AddCustomerFragment addCustomerFragment = new AddCustomerFragment();
				pushFragmentController(addCustomerFragment);
			}
		});

	}

	@Override
	protected void initWidgetsData() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("pageSize", 99999);
		CustomerRequestServe.getPrecustCustomerList(this, param);

	}

	/**
	 * Regroups the data and pushes the new indexer to the bar; call before every adapter refresh
	 * so section counts and rows agree.
	 */
	protected void beforAdapterDataSetChanged() {
		loadAlphaAndSort();
		groupCustomerDataListAlphaIndexer();

		mAlphaVLineBtn.setAlphaIndexer(alphaIndexer);
	}

	protected void loadAlphaAndSort() {
		for (int i = 0; i < customerDBList.size(); i++) {
			PrecustomerBOEx perBo = customerDBList.get(i);
			// Only blank letters are computed, so a letter already set on an object is kept across
			// refreshes; a failing conversion files the customer under "#".
			if (StringUtils.isEmpty(perBo.getAlpha())) {
				try {
					perBo.setAlpha(PinyinUtils.getAlpha(perBo.getChineseName()));
				} catch (Exception e) {
					perBo.setAlpha("#");
				}
			}
		}
		// 排序
		Collections.sort(customerDBList);
	}

	/** 按分组首字母分隔数组 */
	protected HashMap<String, Integer> groupCustomerDataListAlphaIndexer() {
		alphaTotalItems.clear();
		alphaIndexer.clear();
		sectionsAplhaList.clear();

		int alphaGroup = 0;
		int index = 0;
		for (int i = 0; i < customerDBList.size(); i++) {
			PrecustomerBOEx preBo = customerDBList.get(i);
			if (!preBo.isChecked()) {
				String name = preBo.getAlpha();
				List<PrecustomerBOEx> groupDataList;
				if (!alphaTotalItems.containsKey(name)) {
					// put the names into the hash, as we are onto a new alpha
					// section

					/** 搜索条的相关对应关系更新 */
					alphaIndexer.put(name, index + alphaGroup);
					sectionsAplhaList.add(name);

					groupDataList = new ArrayList<PrecustomerBOEx>();
					groupDataList.add(preBo);
					alphaTotalItems.put(name, groupDataList);
					alphaGroup++;
				} else {
					groupDataList = alphaTotalItems.get(name);
					groupDataList.add(preBo);
					alphaTotalItems.put(name, groupDataList);
				}

				index++;
			}
		}
		return alphaIndexer;
	}

	/**
	 * 1.排序存在的字母索引 2.并检测是否包含#， 保证#排列在字母索引最后3.如果字母索引不包含#，则按照非#逻辑处理
	 * 
	 * @return String[] 返回存在的字母
	 */
	private String[] sortExistAlphaIndex() {
		Set<String> sectionLetters = alphaIndexer.keySet();
		ArrayList<String> sectionBarList = new ArrayList<String>(sectionLetters);
		String[] sections;
		if (sectionBarList != null && !sectionBarList.contains("#"))// 不包含#
		{
			Collections.sort(sectionBarList);

			sections = new String[sectionBarList.size()];
			sectionBarList.toArray(sections);
		} else {

			sections = new String[sectionBarList.size()];
			// 移除#
			sectionBarList.remove("#");
			Collections.sort(sectionBarList);
			sectionBarList.toArray(sections); // ArrayList to Array

			// 这个是追加在最后一项
			sections[sectionBarList.size()] = "#";
		}
		return sections;
	}

	/**
	 * Row 0 of a section is its header, so it yields null, and customer rows are offset by one.
	 * The group's names are sorted with a Chinese-locale Collator and made distinct, then each
	 * customer is re-collected under its name. Customers sharing a name stay together, and each is
	 * added once. Example: names [Li, Wang, Li] give sorted distinct [Li, Wang], so the list is
	 * Li, Li, Wang and row 3 returns Wang.
	 */
	protected PrecustomerBOEx getPrecustomerBoExByIndexPath(UITableViewAdapter.IndexPath path) {
		PrecustomerBOEx ex = null;
		if (path.row != 0) {
			String aplha = sectionsAplhaList.get(path.section);			
			List<PrecustomerBOEx> groupListData = alphaTotalItems.get(aplha);
			if (groupListData != null && !groupListData.isEmpty()) {					
				String [] str = new String[groupListData.size()];			
				for (int i = 0; i < groupListData.size(); i++) {													
					str[i] = groupListData.get(i).getChineseName();															
				}			
				/** 排序 */
				Comparator cmp = Collator.getInstance(Locale.CHINESE);		
				Arrays.sort(str,cmp);									
				str = array_unique(str);
				List<PrecustomerBOEx> listBoExs = new ArrayList<PrecustomerBOEx>();
				listBoExs.clear();
				for (int i = 0; i < str.length; i++) {
					for (int a = 0; a < groupListData.size(); a++) {						
						if (str[i].equals(groupListData.get(a).getChineseName())) {
							listBoExs.add(groupListData.get(a));
						}						
					}
				}
				ex = listBoExs.get(path.row - 1);
			}
		}
		return ex;
	}
	
	/**
	 * Keeps the first occurrence of each string in its original order; the contains check makes
	 * this quadratic in the array length.
	 */
	public static String [] array_unique(String [] a) {  
	    List<String> list = new LinkedList<String>();  
	    for(int i = 0; i < a.length; i++) {  
	        if(!list.contains(a[i])) {  
	            list.add(a[i]);  
	        }  
	   }  
	    return list.toArray(new String[list.size()]);  
	   
	}  

	protected class CustomerListAdapter extends UITableViewAdapter {

		@Override
		public int sectionCount() {
			// One section per letter that has at least one visible customer.
			return alphaTotalItems.keySet().size();

		}

		@Override
		public int rowsInSection(int section) {

			String aplha = sectionsAplhaList.get(section);
			// The extra row is the letter header placed at row 0.
			return alphaTotalItems.get(aplha) != null ? alphaTotalItems.get(
					aplha).size() + 1 : 0;
		}

		@Override
		public int viewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(IndexPath indexPath) {
			// Row 0 uses the header layout (type 0) and every other row uses the customer layout
			// (type 1); viewWithType and initViewHolder use the same two numbers.
			if (indexPath.row == 0 && indexPath.section >= 0) {
				return 0;
			} else {
				return 1;
			}
		}

		@Override
		public View viewWithType(int type) {
			View itemView = null;
			if (1 == type) {
				itemView = mInflater.inflate(
						R.layout.el_account_customer_item, null);
			} else if (type == 0) {
				itemView = mInflater.inflate(
						R.layout.el_account_customer_section, null);
			}
			return itemView;
		}

		@Override
		public void initViewHolder(int type, View itemView,
				ViewHolder viewHolder) {

			if (1 == type) {
				viewHolder.holderView(itemView
						.findViewById(R.id.tv_account_customer_item_name));
				viewHolder.holderView(itemView
						.findViewById(R.id.tv_account_customer_item_tel));
				viewHolder.holderView(itemView
						.findViewById(R.id.iv_account_customer_item_sex));
			} else if (type == 0) {
				viewHolder.holderView(itemView
						.findViewById(R.id.tv_account_customer_section_alpha));
			}

		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath path, int type,
				ViewHolder viewHolder) {
			if (1 == type) {
				PrecustomerBOEx precustomerEx = getPrecustomerBoExByIndexPath(path);
				if (precustomerEx != null) {
					ImageView sexImg = (ImageView) viewHolder
							.findViewById(R.id.iv_account_customer_item_sex);
					// Any gender other than "M" gets the female icon.
					if (precustomerEx.getGender().equals("M")) {
						sexImg.setImageDrawable(getResources().getDrawable(
								R.drawable.account_customer_list_male));
					} else {
						sexImg.setImageDrawable(getResources().getDrawable(
								R.drawable.account_customer_list_female));
					}
					TextView nameTV = (TextView) viewHolder
							.findViewById(R.id.tv_account_customer_item_name);
					nameTV.setText(precustomerEx.getChineseName());
					TextView telTV = (TextView) viewHolder
							.findViewById(R.id.tv_account_customer_item_tel);
					telTV.setText(precustomerEx.getCustomerTelPhone());
				}

			} else if (type == 0) {
				TextView listviewAlpha = (TextView) viewHolder
						.findViewById(R.id.tv_account_customer_section_alpha);

				// The header text comes from the first customer's stored letter rather than from
				// the section key.
				String aplha = sectionsAplhaList.get(path.section);
				// IMP: 因为按照首字母分组所以每组第一个item 一般而言 分组字母都一致 故用此取法
				PrecustomerBOEx precustomerEx = alphaTotalItems.get(aplha).get(
						0);
				if (precustomerEx != null) {
					listviewAlpha.setText(precustomerEx.getAlpha());
				}
			}

		}

		@Override
		public void itemSelectedAtIndexPath(IndexPath path) {
			// Header taps are ignored. A customer tap posts that customer, hides the soft keyboard
			// and then pops this fragment.
			if (path.row != 0) {
				PrecustomerBOEx precustomerEx = getPrecustomerBoExByIndexPath(path);
				Message postMsg = new Message();
				postMsg.what = CUSTOMER_LIST_TAG;
				postMsg.obj = precustomerEx;
				postMessage(postMsg);
				// 隐藏软键盘
				AdrToolkit.hideInputMethod(getActivity());
				popupTopFragmentController();
			}
		}

	}

	/**
	 * Marks a customer checked, meaning hidden, when StringUtils.isExistSubString(name, key) is
	 * false. Nothing is removed, so clearing the search text can bring every customer back.
	 */
	private void filterCustomerDBListPre(String key) {
		if (customerDBList != null) {
			for (PrecustomerBOEx pre : customerDBList) {
				if (StringUtils.isExistSubString(pre.getChineseName(), key)) {
					pre.setChecked(false);
				} else {
					pre.setChecked(true);
				}
			}
		}
	}

	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		super.onResponsSuccess(actionTag, resData);
		// Only this action tag is handled here. The list is replaced by the response's object list
		// and regrouped before the table is refreshed, and any failure is only logged.
		if (301 == actionTag) {
			try {
				ListBO list = (ListBO)resData;
				customerDBList = list.getObjList();
				beforAdapterDataSetChanged();
				tableView.requestLayout();
				adapter.notifyDataSetChanged();						
			} catch (Exception e) {
				LogUtils.e(e.getMessage());
			}

		}
	}

}
