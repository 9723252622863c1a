/*
 * A compound RelativeLayout that inflates a search EditText with clear icons and shows matching
 * suggestions in a ListPopupWindow anchored to the field. Each text change first runs
 * thresholdRule, which sets the minimum length for filtering, then doAfterTextChanged. That method
 * notifies the AutoSearchLisener, runs the adapter's Filter when the text is long enough, and
 * toggles the clear icon. For the built-in SearchAdapter, the source and filtered lists live in
 * fields of this view, so SearchAdapter and SearchFilter share them and publishResults shows or
 * dismisses the popup. Adapters passed in must be both BaseAdapter and Filterable.
 */
package com.ei.base.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ei.R;
import com.ei.app.fragment.proposal.CastInformationFragment;
import com.sys.util.adr.ViewSet;

import java.util.ArrayList;
import java.util.List;

public class AutoSearchView extends RelativeLayout implements Filter.FilterListener {
	private Context context;
	
	private RelativeLayout rl_sousuo;
	
	/**
	 * Minimum text length before filtering runs; thresholdRule rewrites it on every keystroke.
	 */
	private int mThreshold = 1;

	private LayoutInflater mInflater;

	private ListPopupWindow mPopup;

	private ImageView imgDelete;
	
	private ImageView imgDelete_s;
	
	private EditText search;

	/**
	 * isAddDefRule and isAddPop start true and no method here changes them. Field initialisers run
	 * before the constructor bodies call initWidgets, so the popup is always built.
	 */
	private boolean isAddDefRule = true;

	private boolean isAddPop = true;

	/**
	 * Unfiltered source list, set by the SearchAdapter constructor and read by SearchFilter.
	 */
	private List<String> searchArrayList;

	/**
	 * The list that getCount and getView show; publishResults replaces it wholesale.
	 */
	private List<String> mFilteredArrayList;

	private BaseAdapter adapter;
	
	private AutoSearchLisener searchLisener;

	/**
	 * The default item click only hides the keyboard; setOnItemClickListener replaces it on the
	 * popup.
	 */
	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			hideInputMethod();
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// onTextChanged fires before afterTextChanged, so the threshold is already updated
			// when doAfterTextChanged calls enoughToFilter.
			if (isAddDefRule) {
				thresholdRule();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			doAfterTextChanged(editable.toString());
		}
	};

	public AutoSearchView(Context context) {
		super(context);
		initWidgets(context);
	}

	public AutoSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWidgets(context);
	}

	public AutoSearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWidgets(context);
	}

	private void initWidgets(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate returns this view, so the lookups below search this
		// layout.
		View laySearch = mInflater.inflate(R.layout.el_search, this, true);
		search = (EditText) laySearch.findViewById(R.id.searchEdit);
		rl_sousuo = (RelativeLayout) laySearch.findViewById(R.id.rl_sousuo);
		imgDelete_s = (ImageView) laySearch.findViewById(R.id.imgDelete_s);
		imgDelete = (ImageView) laySearch.findViewById(R.id.imgDelete);
		search.addTextChangedListener(textWatcher);
		// Clearing the text synchronously fires textWatcher with an empty string, so
		// autoSearchLisener("") is called before deleteInput.
		imgDelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(search!=null){
					search.setText("");
				}
				if(searchLisener!=null){
					searchLisener.deleteInput();
				}
			}
		});
		if (isAddPop) {
			initPop();
		}
	}
	
	public void setShowBackground(String show)
	{
		// Only a null argument changes anything, switching the field to a compact style with no
		// hint or icons. Any non-null string is ignored.
		if(show==null){
			imgDelete_s.setVisibility(View.GONE);
			search.setBackgroundResource(R.drawable.name_background);
			search.setHint("");
			search.setTextSize(13);
			imgDelete.setVisibility(View.GONE);
			imgDelete_s.setVisibility(View.GONE);
			rl_sousuo.setPadding(0, 0, 0, 0);
			search.setPadding(10, 0, 0, 0);
		}
	}

	private void initPop() {
		mPopup = new ListPopupWindow(context);
		mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopup.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
		mPopup.setVerticalOffset(20);
		// Before the first layout search.getBottom() is 0, so this sets the full screen height;
		// initPopHeight can override it.
		mPopup.setHeight(ViewSet.getScreenHeight() - search.getBottom());
		mPopup.setWidth(ViewSet.getScreenWidth());
		mPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.transparent));
		mPopup.setListSelector(getResources().getDrawable(
				R.drawable.db_ios_cancell_selector));
		mPopup.setOnItemClickListener(itemClick);
		mPopup.setAnchorView(search);

	}
	
	public void initPopHeight(int height){		 
		mPopup.setHeight(height);
	}

	/**
	 * The intersection type guarantees the cast to Filterable in doAfterTextChanged holds. A null
	 * adapter is ignored and the previous one is kept.
	 */
	public <T extends BaseAdapter & Filterable> void setAdapter(T adapter) {
		if (adapter != null) {
			mPopup.setAdapter(this.adapter = adapter);
		}
	}

	public void setAdapter(ArrayList<String> array) {
		// The SearchAdapter constructor overwrites both shared lists and calls addAll, so a null
		// list throws there.
		adapter = new SearchAdapter(array);
		mPopup.setAdapter(adapter);
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setPopWidth(int size) {
		mPopup.setWidth(size);
	}

	/**
	 * A null listener is ignored, keeping the current one.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener lisener) {
		if (lisener != null) {
			mPopup.setOnItemClickListener(lisener);
		}
	}

	public void addTextWatcher(TextWatcher textWatcher) {
		if (search != null) {
			search.addTextChangedListener(textWatcher);
		}
	}

	/**
	 * Either branch fires textWatcher, so setting text refilters exactly like typing.
	 */
	public void setSearchText(String strSearchText) {
		if (strSearchText == null)
			search.setText("");
		else
			search.setText(strSearchText);
	}

	/**
	 * 获取用户输入的值
	 * 
	 * @return
	 */
	public String getSearchText() {
		return this.search.getText().toString();
	}

	private void doAfterTextChanged(String strEditor) {
		if (searchLisener != null) {
			searchLisener.autoSearchLisener(strEditor);
		}
		// Without an adapter, nothing is filtered and the clear icon is never toggled, since that
		// logic sits inside this check.
		if (adapter != null) {
			// Long enough text filters with this view as listener. Shorter text closes the popup
			// and filters with null, which SearchFilter turns into an empty list and a dismiss.
			if (enoughToFilter()) {
				((Filterable) adapter).getFilter().filter(strEditor, this);
			} else {
				if (mPopup.isShowing()) {
					dismissDropDown();
				}
				((Filterable) adapter).getFilter().filter(null);
			}
			// The static deleteImage flag on CastInformationFragment, when true, leaves the clear
			// icon as it is.
			if(CastInformationFragment.deleteImage==false)
			{
				if (strEditor != null && strEditor.length() > 0) {
					if (imgDelete.getVisibility() == View.GONE) {
						imgDelete.setVisibility(View.VISIBLE);
					}
				} else {
					if (imgDelete.getVisibility() == View.VISIBLE) {
						imgDelete.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	public boolean enoughToFilter() {
		// For example, typing "7" makes thresholdRule set 2, so 1 >= 2 fails and nothing is
		// filtered; typing "a" keeps 1 and filtering runs.
		return this.search.getText().length() >= mThreshold;
	}

	@Override
	public void onFilterComplete(int count) {

	}

	public class SearchAdapter extends BaseAdapter implements Filterable {
		private SearchFilter filter;

		public SearchAdapter(List<String> arrayList) {
			searchArrayList = arrayList;
			mFilteredArrayList = new ArrayList<String>();
			mFilteredArrayList.addAll(arrayList);
		}

		@Override
		public int getCount() {
			return mFilteredArrayList == null ? 0 : mFilteredArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return mFilteredArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// 当View不存在时，创建新View，并返回
			if (convertView == null) {
				holder = new ViewHolder();
				// Rows are bare TextViews built in code, with 60/30 padding and a fixed light
				// background. The holder is stored as the tag for reuse.
				holder.productId = new TextView(context);
				holder.productId.setPadding(60, 30, 60, 30);
				holder.productId.setBackgroundColor(0xfff4f4f4);
				convertView = holder.productId;

				// 缓存ViewHolder
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (mFilteredArrayList != null) {
				holder.productId.setText(mFilteredArrayList.get(position));
			}
			return convertView;
		}

		@Override
		public Filter getFilter() {
			// The filter is created once per adapter on first request and reused afterwards.
			if (filter == null)
				filter = new SearchFilter();
			return filter;
		}

		private class ViewHolder {
			public TextView productId = null;
		}
	}

	public class SearchFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence charSequence) {
			FilterResults filterResults = new FilterResults();
			ArrayList<String> filtered = new ArrayList<String>();

			// Matching is case-insensitive substring, so "ab" matches both "Cab" and "ABC". A null
			// query yields an empty list.
			if (charSequence != null) {
				for (String name : searchArrayList) {
					if (name.toLowerCase().contains(
							charSequence.toString().toLowerCase())) {
						filtered.add(name);
					}
				}
				// Each call returns a new list; publishResults swaps it in on the UI thread.
				filterResults.values = filtered;
				filterResults.count = filtered.size();
			} else {
				filterResults.values = filtered;
				filterResults.count = filtered.size();
			}
			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence charSequence,
				FilterResults filterResults) {
			// Uses the outer adapter field, which is this SearchAdapter when setAdapter(ArrayList)
			// was used. A non-empty result opens the popup and refreshes it; an empty one closes
			// it and invalidates the list.
			mFilteredArrayList = (ArrayList<String>) filterResults.values;
			if (filterResults.count > 0) {
				showDropDown();
				adapter.notifyDataSetChanged();
			} else {
				if (mPopup.isShowing()) {
					dismissDropDown();
				}
				adapter.notifyDataSetInvalidated();
			}
		}
	}

	public void setThreshold(int threshold) {
		mThreshold = threshold;
	}

	/**
	 * Only a single character that Integer.valueOf accepts, i.e. a digit, raises the threshold to
	 * 2. Any other single character, or any other length including empty, sets 1.
	 */
	private void thresholdRule() {
		String strNum = this.search.getText().toString();
		int number = strNum.length();
		if (number == 1) {
			try {
				Integer.valueOf(strNum);
				setThreshold(2);
			} catch (Exception e) {
				setThreshold(1);
			}
		} else {
			setThreshold(1);
		}
	}

	public boolean isPopShowing() {
		// mPopup is null only if isAddPop were false, since initWidgets builds it during
		// construction.
		return mPopup == null ? false : mPopup.isShowing();
	}

	public void showDropDown() {
		if (!mPopup.isShowing()) {
			// The input-method mode is set only when opening, so the list can show while the field
			// keeps the soft keyboard. show() then runs every time, relaying out an already open
			// popup.
			mPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);

		}
		mPopup.show();
		mPopup.getListView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
	}

	public void dismissDropDown() {
		if (mPopup.isShowing()) {
			mPopup.dismiss();
		}
	}

	public void hideInputMethod() {
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when this view's context is an Activity; other contexts do
		// nothing.
		if (inputMethodManager != null && context instanceof Activity) {
			inputMethodManager.hideSoftInputFromWindow(((Activity) context)
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public AutoSearchLisener getSearchLisener() {
		return searchLisener;
	}

	public void setSearchLisener(AutoSearchLisener searchLisener) {
		this.searchLisener = searchLisener;
	}

	/**
	 * autoSearchLisener receives the text after every change, and deleteInput runs after the clear
	 * icon empties the field.
	 */
	public interface AutoSearchLisener {
		public void autoSearchLisener(String str);

		public void deleteInput();
	}
}
