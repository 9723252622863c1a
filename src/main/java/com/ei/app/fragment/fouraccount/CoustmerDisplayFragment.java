/*
 * Shows the customer list in alphabetic sections with a name filter, and hands the tapped customer
 * on to the next step. initWidgetsData reads the arguments and requests the whole list. The 301
 * reply fills customerBOList, and then loadAlphaAndSort, groupCustomerDataListAlphaIndexer and the
 * adapter rebuild the sections. alphaIndexer, alphaTotalItems and sectionsAplhaList are shared
 * state that the adapter reads, so all three must be rebuilt together before each
 * notifyDataSetChanged. The "ingress" argument decides what a tap does: either a policy-analysis
 * query whose 750 reply opens a detail screen or offers another app, or a message posted back to
 * the caller followed by a back press.
 */
package com.ei.app.fragment.fouraccount;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.intserv.eagent.bmodel.ErrorBO;
import com.evletix.intserv.eagent.bmodel.ListBO;
import com.evletix.intserv.eagent.bmodel.callon.PrecustRelaBO;
import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.config.ConstantKit;
import com.ei.app.fragment.customer.AddCustomerFragment;
import com.ei.app.fragment.proposal.TPAppellationPop;
import com.ei.app.reqserve.CustomerRequestServe;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.bean.PrecustomerBOEx;
import com.ei.base.cache.StoreLocalDataServer;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.fragment.TPBaseCenterListFragment;
import com.sys.update.APKUpgradeManager;
import com.sys.util.PinyinUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.AdrToolkit;
import com.sys.util.adr.ToastUtils;
import com.sys.widgets.dialog.DialogHelper;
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

public class CoustmerDisplayFragment extends TPBaseCenterListFragment implements View.OnClickListener {

	public static int CUSTOMER_LIST_ITEM_TAG = 1;

	/**
	 * Holds the full list from the 301 reply. It is sorted in place, and filtering marks entries
	 * as checked instead of removing them, so a new search never needs a new request.
	 */
	private List<PrecustomerBOEx> customerBOList;

	protected UIQuickAlphabeticBar mCoustmerAlphaVLineBtn;

	/**
	 * Maps each section letter to the flat position of its header row, counting both the visible
	 * customers and the headers before it. Example: A has 2 customers and B has 1, so A maps to 0
	 * and B maps to 2 + 1 = 3.
	 */
	protected HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();

	/**
	 * Holds the visible customers of each letter in sorted-list order. A letter only gets an entry
	 * when at least one unchecked customer carries it.
	 */
	protected HashMap<String, List<PrecustomerBOEx>> alphaTotalItems = new HashMap<String, List<PrecustomerBOEx>>();

	/**
	 * Lists the letters in order of first appearance. Adapter section n is the letter at position
	 * n.
	 */
	protected List<String> sectionsAplhaList = new ArrayList<String>();

	protected TextView tvFirstDialog;

	protected EditText etSearchBox = null;

	private String precustId;

	private String purValue;

	private Bundle mbundle;

	/**
	 * Holds the "ingress" argument. itemSelectedAtIndexPath compares it with "fourAccounts" to
	 * choose what a tap does.
	 */
	private String admit = "";
	/**
	 * Holds the role being chosen, compared with "holder" and "insured". The value "insured" makes
	 * a tap open the appellation popup.
	 */
	private String customer = "";
	private Map<String, String> balckValue = new HashMap<String, String>();

	private String accountId;


	private CoustmerInforDisplayFragment mcCoustmerInforDisplayFragment;
	private Button AddCustomerbtn;


	private String chineseName;
	private String gender;
	private String smokeStatus;
	private PrecustRelaBO precustRelaBO;
	/**
	 * Customers whose precustId appears in this list are shown as blank rows. The value null means
	 * no row is blanked.
	 */
	private List<PrecustRelaBO> relabo = new ArrayList<PrecustRelaBO>();
	private Button selectButton;
	/**
	 * Shared by every row binding, so it is reset at the start of each one.
	 */
	private boolean isSkipData = false;


	private TPAppellationPop tpPop = null;

	private View cdfView;
	private boolean isStast = false;


	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept because setTableView looks the table up in it and the appellation popup is anchored
		// to it.
		cdfView = inflater.inflate(R.layout.coustmerdisplay_layout, null);
		return cdfView;
	}

	@Override
	protected UITableViewAdapter setTableViewAdapter() {
		return new ZhunCustomerListAdapter();
	}


	@Override
	protected void setTableView() {
		setTabbarTitle("客户列表");
		tableView=(UITableView) cdfView.findViewById(R.id.uitabview_account_customer);
	}

	@Override
	protected void initWidgetsEvent() {
		adapter = new ZhunCustomerListAdapter();
		tableView.setAdapter(adapter);
		tableView.setOnItemClickListener(adapter.itemClickListener);

		// The watcher does nothing, so typing alone never filters. The list is filtered only by
		// the query button or when a new list arrives.
		etSearchBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		AddCustomerbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pushFragmentController(new AddCustomerFragment());
			}
		});

		/**
		 * 查询按钮触发监听事件
		 */
		selectButton.setOnClickListener(this);
	}

	@Override
	protected void initWidgetsData() {
		// Read the startup arguments
		treatmentBundleResult();
		isStast = false;
		// The arguments are read before the request so that a prefilled name is already in the
		// search box when the 301 reply runs updataSelectRelsult.
		Map<String, Object> parameterMap = new HashMap<String, Object>();
		// A page size this large asks for every customer at once, because sections and letters are
		// built from the whole list on the client.
		parameterMap.put("pageSize", 99999);
		CustomerRequestServe.getPrecustCustomerList(this, parameterMap);
	}

	/**
	 * @Title: treatmentBundleResult
	 * @Description: Reads the startup arguments passed to this fragment
	 * @return void
	 */
	private void treatmentBundleResult() {
		// Uses etSearchBox, so initWidgets must have run before this.
		mbundle = getArguments();
		if (mbundle != null) {
			admit = mbundle.getString("ingress");
			/**
			 * Determine which screen started this one
			 */
			if (StringUtils.getEqualCharacter(admit, "fourAccounts")) {
				purValue = mbundle.getString("purVale");
				accountId = mbundle.getString("strAccountId");
				// From the four-accounts screen every customer is shown and no relations are
				// hidden.
				relabo = null;
			} else if (StringUtils.getEqualCharacter(admit, "customerInformation")) {
				customer = mbundle.getString("customer");
				if (StringUtils.getEqualCharacter(customer, "holder")) {

					relabo = null;
					// The name in the box becomes the filter that is applied when the list
					// arrives.
					etSearchBox.setText(mbundle.getString("customerName"));
				} else if (StringUtils.isBlank(mbundle.getString("InsuredParameters"))) {
					relabo = null;
				} else {
					etSearchBox.setText(mbundle.getString("customerName"));
					Map<String, Object> parameterMap = new HashMap<String, Object>();
					parameterMap.put("relaId", "10000");
					// The 302 reply to this request fills relabo, and rows for those related
					// customers are then blanked.
					CustomerRequestServe.getPrecustomerRelationList(this, mbundle.getString("InsuredParameters"), parameterMap);
				}
			}
		}
	}

	@Override
	protected void initTableView() {
	}

	@Override
	protected void initWidgets() {

		super.initWidgets();
		setTabbarTitle("客户列表");
		// Widgets come from fgView, which the base class's initWidgets supplies before these
		// lookups.
		mCoustmerAlphaVLineBtn = (UIQuickAlphabeticBar) fgView.findViewById(R.id.quickAlph_fast_scroller);
		tvFirstDialog = (TextView) fgView.findViewById(R.id.tv_account_customer_fast_position);
		etSearchBox = (EditText) fgView.findViewById(R.id.et_account_customerlist_search_edit);
		AddCustomerbtn = (Button) fgView.findViewById(R.id.btn_account_customerlist_add_button);
		selectButton = (Button) fgView.findViewById(R.id.selectButton);

		mCoustmerAlphaVLineBtn.setDialogTextView(tvFirstDialog);
		// The bar shows the touched letter in tvFirstDialog and scrolls tableView to the position
		// it later gets from setAlphaIndexer.
		mCoustmerAlphaVLineBtn.setListView(tableView);
		mCoustmerAlphaVLineBtn.setHight(mCoustmerAlphaVLineBtn.getHeight());
		mCoustmerAlphaVLineBtn.setVisibility(View.VISIBLE);

		// The popup takes this fragment and is reused for every insured selection.
		tpPop = new TPAppellationPop(this);
	}

	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		// The base class handles the reply first, and then the action tag selects the case.
		super.onResponsSuccess(actionTag, resData);
		switch (actionTag) {
			case 307:
				// A failed reply is cast to ErrorBO, and its message and error info are joined in
				// the toast.
				if (StoreLocalDataServer.isSucceedServerReturn(resData)) {
					ToastUtils.shortShow("操作成功！");
				} else {
					ErrorBO e = (ErrorBO) resData;
					ToastUtils.shortShow(e.getReturnMsg() + e.getErrorInfo());
				}
				break;
			case 301:
				// Any exception while reading the list is only logged, and the previous rows stay
				// on screen.
				try {
					ListBO list = (ListBO) resData;
					customerBOList = list.getObjList();
					beforAdapterDataSetChanged();
					adapter.notifyDataSetChanged();

					// Reapplies the current search text, so a name prefilled from the arguments
					// filters the new list at once.
					updataSelectRelsult();
				} catch (Exception e) {
					Log.e("CoustmerDisplayFragment","266line...............");
				}
				break;
			case 302:
				ListBO lists = (ListBO) resData;
				if (lists != null) {
					// The same list drives the popup's appellation choices and the blanking of
					// rows.
					relabo = lists.getObjList();
					tpPop.setAppellationResult(relabo);
				}
				break;
			case 750:

				// accountFlag "1" opens the detail screen for the customer tapped last. Any other
				// value asks the user first, and answer tag 1 requests a token whose 716 reply
				// launches the other app.
				if (((Map) resData).get("accountFlag").equals("1")) {

					mcCoustmerInforDisplayFragment = new CoustmerInforDisplayFragment();
					Bundle mBundle = new Bundle();

					mBundle.putString("precustId", precustId);
					mBundle.putString("purValue", purValue);

					// Falls back to the application's account id when no "strAccountId" argument
					// was given.
					if (accountId == null) {
						accountId = EIApplication.getInstance().getAccountId();
					}
					mBundle.putString("accountId", accountId);
					mcCoustmerInforDisplayFragment.setArguments(mBundle);
					pushFragmentController(mcCoustmerInforDisplayFragment);

				} else {
					//保单未整理
					DialogHelper.showYesNoDialog(getActivity(), "消息提示", "客户保单未整理,请“E路太平”\n 进行保单整理操作。", new DialogHelper.DialogYesNoBtnClickBack() {
						@Override
						public void onYesNoButtonClick(int resultBtnTag) {
							if (1 == resultBtnTag) {

								ProductRequestServe.getWinkToken(CoustmerDisplayFragment.this, EIApplication.getInstance().getLoginIntservToken(), "126");
							}
						}
					});
					DialogHelper.setTitleName("去整理保单");
				}
				break;

			case 715: //The latest version downloads
				if (resData != null) {
					Map<String, Object> ddata = (Map<String, Object>) resData;
					String vsersionId = (String) ddata.get("VERSION_ID");
					String insertURL = (String) SysConfigConstantKit.getInstance().getConstantsValueByKey("insertURL");
					String tempURL = "/download?sAction=loadApk&versionId=";
					if (StringUtils.isNotBlank(vsersionId) && StringUtils.isNotBlank(insertURL)) {
						// The download address joins the configured insertURL, the fixed path and
						// the version id. Nothing happens if either value is blank.
						String downloadUrl = insertURL + tempURL + vsersionId;
						APKUpgradeManager aum = new APKUpgradeManager(getActivity(), true, downloadUrl);
						aum.downloadActivityApp("", false);
					}
				}
				break;
			case 716://得到token后  跳转页面
				// A String reply is the token used to launch the other app for the current
				// precustId.
				if (resData != null && resData instanceof String) {
					String data = (String) resData;
					invokeActivity(data);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 唤醒APP
	 */

	private void invokeActivity(String data) {
		// Starts the other app through an explicit component with the token, the source id "126",
		// a marker flag and precustId. If startActivity throws, for example because the app is not
		// installed, a dialog offers a download: answer tag 1 requests the latest version id, and
		// its 715 reply starts the download.
		try {
			//启动e路太平APP
			ComponentName apk2Component = new ComponentName("com.person.app",
					"com.person.activity.LeadActivity");
			Intent intent = new Intent();

			Bundle bundle = new Bundle();
			bundle.putString("winToken", data);
			bundle.putString("plantId", "126"); // 来源机构id 标识是展业APP
			bundle.putString("fromZhanYeAPP", "fromZhanYeAPP");
			bundle.putString("precustId", precustId); //客户ID
			intent.putExtras(bundle);
			intent.setComponent(apk2Component);
			startActivity(intent);
		} catch (Exception e) {
			DialogHelper.showYesNoDialog(getActivity(), "消息提示", "请下载安装\"e路太平APP\"", new DialogHelper.DialogYesNoBtnClickBack() {
				@Override
				public void onYesNoButtonClick(int resultBtnTag) {
					if (1 == resultBtnTag) {
						String appType = "52";
						String isIosApp = "0";
						String isIosSevenOne = "0";
						ProductRequestServe.getLastVersionId(CoustmerDisplayFragment.this, appType, isIosApp, isIosSevenOne);
					}
				}
			});
		}
	}


	/**
	 * Order matters: letters must be set and the list sorted before grouping, and the bar gets the
	 * indexer only after it has been rebuilt.
	 */
	protected void beforAdapterDataSetChanged() {
		loadAlphaAndSort();
		groupCustomerDataListAlphaIndexer();
		mCoustmerAlphaVLineBtn.setAlphaIndexer(alphaIndexer);
	}


	/**
	 * Fills a missing letter from the pinyin of the Chinese name and uses "#" when that throws.
	 * The sort relies on PrecustomerBOEx's own compareTo, so sections follow that order.
	 */
	protected void loadAlphaAndSort() {
		if (customerBOList != null) {
			for (int i = 0; i < customerBOList.size(); i++) {
				PrecustomerBOEx perBo = customerBOList.get(i);
				if (StringUtils.isEmpty(perBo.getAlpha())) {
					try {
						perBo.setAlpha(PinyinUtils.getAlpha(perBo.getChineseName()));

					} catch (Exception e) {
						perBo.setAlpha("#");
					}
				}
			}
			Collections.sort(customerBOList);
		}
	}

	/**
	 * Walks the sorted list, skips checked customers and opens a new section at the first customer
	 * of each letter. index counts the visible customers and alphaGroup counts the headers so far,
	 * so their sum is the flat header position. When no visible customer is found, name stays
	 * empty and a "no matching data" toast is shown.
	 */
	protected HashMap<String, Integer> groupCustomerDataListAlphaIndexer() {

		alphaTotalItems.clear();
		alphaIndexer.clear();
		sectionsAplhaList.clear();
		int alphaGroup = 0;
		String name = "";
		int index = 0;
		if (customerBOList != null) {
			for (int i = 0; i < customerBOList.size(); i++) {
				PrecustomerBOEx preBo = customerBOList.get(i);
				// A checked customer is one the current filter excludes.
				if (preBo.isChecked()) {

				} else {
					name = preBo.getAlpha();
					if (!alphaTotalItems.containsKey(name)) {
						alphaIndexer.put(name, index + alphaGroup);
						sectionsAplhaList.add(name);
						List<PrecustomerBOEx> groupDataList = new ArrayList<PrecustomerBOEx>();
						groupDataList.add(preBo);
						alphaTotalItems.put(name, groupDataList);
						alphaGroup++;
					} else {
						List<PrecustomerBOEx> groupDataList = alphaTotalItems.get(name);
						groupDataList.add(preBo);
						alphaTotalItems.put(name, groupDataList);
					}
					index++;
				}
			}
		}
		if (name.equals("")) {
			ToastUtils.shortShow("无符合条件的数据");
		}
		return alphaIndexer;
	}

	// Gets the sorted section letters of the list, with "#" last
	private String[] sortExistAlphaIndex() {

		// Example: keys {B, #, A} give [A, B, #].
		Set<String> sectionLetters = alphaIndexer.keySet();
		ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
		String[] sections;
		if (sectionList != null && !sectionList.contains("#")) {

			Collections.sort(sectionList);
			sections = new String[sectionList.size()];
			sectionList.toArray(sections);
		} else {
			// The array is sized before "#" is removed, which leaves exactly the last slot for
			// "#".
			sections = new String[sectionList.size()];
			sectionList.remove("#");
			Collections.sort(sectionList);
			sectionList.toArray(sections);
			sections[sectionList.size()] = "#";
		}
		return sections;
	}

	/**
	 * Row 0 is the header, so it returns null. For other rows it sorts the section's names with a
	 * Chinese collator, drops repeated names, then collects the customers name by name so
	 * customers with the same name sit together. Example: names X, Y, X with X collating first
	 * give [X1, X2, Y], and row 2 returns X2. This is rebuilt on every call.
	 */
	protected PrecustomerBOEx getPrecustomerBoExByIndexPath(UITableViewAdapter.IndexPath path) {
		PrecustomerBOEx ex = null;

		if (path.row != 0) {
			String aplha = sectionsAplhaList.get(path.section);
			List<PrecustomerBOEx> groupListData = alphaTotalItems.get(aplha);
			if (groupListData != null && !groupListData.isEmpty()) {
				String[] str = new String[groupListData.size()];
				for (int i = 0; i < groupListData.size(); i++) {
					str[i] = groupListData.get(i).getChineseName();
				}
				Comparator cmp = Collator.getInstance(Locale.CHINESE);
				Arrays.sort(str, cmp);

				str = array_unique(str);
				List<PrecustomerBOEx> listBOex = new ArrayList<PrecustomerBOEx>();

				listBOex.clear();
				for (int i = 0; i < str.length; i++) {
					for (int j = 0; j < groupListData.size(); j++) {
						if (str[i].equals(groupListData.get(j).getChineseName())) {
							listBOex.add(groupListData.get(j));
						}
					}
				}
				/** Row 0 is the section header */
				return listBOex.get(path.row - 1);
			}
		}
		return ex;
	}

	/**
	 * remove the same string in array
	 */
	public static String[] array_unique(String[] a) {
		// Keeps the original order of the elements
		List<String> list = new LinkedList<String>();
		// Keeps the first occurrence of each string in its original order; {"a","b","a"} gives
		// {"a","b"}. The contains check scans the list, so cost grows with the square of the
		// length.
		for (int i = 0; i < a.length; i++) {
			if (!list.contains(a[i])) {
				list.add(a[i]);
			}
		}
		return (String[]) list.toArray(new String[list.size()]);
	}

	/**
	 * 刷选列表中不需要展示的数据
	 *
	 * @param key
	 */
	private void filterCustomerDBListPre(String key) {

		// A customer stays visible (unchecked) only when key is a substring of its Chinese name.
		// No entry is removed.
		if (customerBOList != null) {
			for (PrecustomerBOEx pre : customerBOList) {
				if (StringUtils.isExistSubString(pre.getChineseName(), key)) {
					pre.setChecked(false);
				} else {
					pre.setChecked(true);
				}

			}
		}
	}

	private void customerRelationshipPrecustRelaBO(PrecustomerBOEx preBo) {
		// Builds one relation from the insured customer (precustId) to the holder (precustIdRela).
		// Both must already be set in the application, and the caller sets the insured to this
		// customer just before. The appellation "本人" (self) uses code "-1" in both directions and
		// makes this customer the holder. Any other appellation gets codes derived from
		// ConstantKit.
		CustomerBO customerBO = preBo.toCustomerBO();
		PrecustRelaBO prelationBO = new PrecustRelaBO();
		prelationBO.setPrecustId(EIApplication.getInstance().getInsuredCustomerBO().getPrecustId());
		prelationBO.setPrecustIdRela(EIApplication.getInstance().getHolderCustomerBO().getPrecustId());
		prelationBO.setRelaCustomerName(customerBO.getChineseName());
		prelationBO.setSex(customerBO.getGender());
		if (StringUtils.getEqualCharacter(preBo.getInsureAppellation(), "本人")) {
			prelationBO.setRelationCode("-1");
			prelationBO.setRelationName("本人");
			prelationBO.setOccupation(preBo.getOccupation());
			prelationBO.setReverseRelationCode("-1");
			EIApplication.getInstance().setHolderCustomerBO(customerBO);
		} else {
			prelationBO.setRelationCode(ConstantKit.getHolderRelationCode(preBo.getInsureAppellation(), EIApplication.getInstance().getHolderCustomerBO()));
			prelationBO.setRelationName(preBo.getInsureAppellation());
			prelationBO.setOccupation(preBo.getOccupation());
			prelationBO.setReverseRelationCode(ConstantKit.getInsureRelationCode(preBo.getInsureAppellation(), EIApplication.getInstance().getInsuredCustomerBO()));
		}

		List<PrecustRelaBO> saveList = new ArrayList<PrecustRelaBO>();
		saveList.add(prelationBO);
		// Saved as a single-element list.
		CustomerRequestServe.saveCustomerRelation(this, saveList);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.selectButton:
				// Clears relabo so that a manual search never blanks related customers.
				relabo = null;
				isStast = true;

				// A blank name only shows a prompt, and the list keeps its current filter.
				if (StringUtils.isBlank(etSearchBox.getText().toString())) {
					ToastUtils.shortShow("请输入客户姓名");
				}
				else {
					updataSelectRelsult();
				}
				break;
			default:
				break;
		}
	}

	private void updataSelectRelsult() {
		// The filter flags must be set first because grouping reads them to skip checked
		// customers.
		filterCustomerDBListPre(etSearchBox.getText().toString());
		beforAdapterDataSetChanged();
		adapter.notifyDataSetChanged();
	}


	private void queryAppellation() {
		Map<String, Object> parameterMap = new HashMap<String, Object>();
		parameterMap.put("relaId", "10000");
		//查询投保人的客户关系
		CustomerRequestServe.getPrecustomerRelationList(this, EIApplication.getInstance().getHolderCustomerBO().getPrecustId(), parameterMap);
	}


	/**
	 * Each section is one header row followed by its customers. Both come from the grouping
	 * fields, which must stay in step with each other.
	 */
	protected class ZhunCustomerListAdapter extends UITableViewAdapter {

		@Override
		public int sectionCount() {
			// Equals the size of sectionsAplhaList because both are filled together.
			return alphaTotalItems.keySet().size();
		}

		@Override
		public int rowsInSection(int section) {

			String aplha = sectionsAplhaList.get(section);
			// Adds one for the header row; for example, 3 customers give 4 rows.
			return alphaTotalItems.get(aplha) != null ? alphaTotalItems.get(aplha).size() + 1 : 0;
		}

		@Override
		public int viewTypeCount() {
			return 2;
		}


		@Override
		public int getItemViewType(IndexPath path) {
			// Row 0 of each section is the header (type 0), and every other row is a customer
			// (type 1).
			return path.row == 0 && path.section >= 0 ? 0 : 1;
		}

		@Override
		public View viewWithType(int type) {
			View itemView = null;
			if (1 == type) {
				itemView = mInflater.inflate(R.layout.coustmerdiaplay_listview_item, null);
			} else if (type == 0) {
				itemView = mInflater.inflate(R.layout.el_account_customer_section, null);
			}
			return itemView;
		}

		@Override
		public void initViewHolder(int type, View itemView, ViewHolder viewHolder) {
			if (1 == type) {
				viewHolder.holderView(itemView.findViewById(R.id.iv_customer_head));
				viewHolder.holderView(itemView.findViewById(R.id.tv_customer_name));
				viewHolder.holderView(itemView.findViewById(R.id.tv_customer_tel));
				viewHolder.holderView(itemView.findViewById(R.id.iv_customer_sex));
				viewHolder.holderView(itemView.findViewById(R.id.coustomer_mark));
				viewHolder.holderView(itemView.findViewById(R.id.rekuang));
			} else if (type == 0) {
				viewHolder.holderView(itemView.findViewById(R.id.tv_account_customer_section_alpha));
			}
		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath path, int type, ViewHolder viewHolder) {
			if (1 == type) {
				/**
				 * Alternating row background color
				 */
				RelativeLayout rekuang = (RelativeLayout) viewHolder.findViewById(R.id.rekuang);
				// Parity is counted within the section, so the first customer (row 1) always gets
				// colorBg.
				if (path.row % 2 == 0) {
					rekuang.setBackgroundColor(getResources().getColor(R.color.productListItemBg1));
				} else {
					rekuang.setBackgroundColor(getResources().getColor(R.color.colorBg));
				}

				// Reset because the field outlives a single row binding.
				isSkipData = false;
				PrecustomerBOEx precustomerEx = getPrecustomerBoExByIndexPath(path);

				if (relabo != null) {
					for (int i = 0; i < relabo.size(); i++) {
						if (StringUtils.getEqualCharacter(relabo.get(i).getPrecustId(), precustomerEx.getPrecustId())) {
							isSkipData = true;
						}
					}
				}
				// Views of skipped rows are cleared rather than filled, so nothing from the reused
				// view remains.
				if (isSkipData) {
					/**
					 * Customers already in the relation list are not filled in
					 */
					((ImageView) viewHolder.findViewById(R.id.iv_customer_head)).setImageDrawable(null);
					((ImageView) viewHolder.findViewById(R.id.iv_customer_sex)).setImageDrawable(null);
					((TextView) viewHolder.findViewById(R.id.tv_customer_name)).setText("");
					((TextView) viewHolder.findViewById(R.id.tv_customer_tel)).setText("");
				} else {

				// Header rows resolve to null here and are not filled.
				if (precustomerEx != null) {
					ImageView headImg = (ImageView) viewHolder.findViewById(R.id.iv_customer_head);
					if (precustomerEx.getGender().equals("M")) {
						headImg.setImageDrawable(getResources().getDrawable(R.drawable.coustomer_headwoman));
					} else {
						headImg.setImageDrawable(getResources().getDrawable(R.drawable.coustomer_headman));
					}

					ImageView sexImg = (ImageView) viewHolder.findViewById(R.id.iv_customer_sex);
					if (precustomerEx.getGender().equals("M")) {
						sexImg.setImageDrawable(getResources().getDrawable(R.drawable.relation_man));
					} else {
						sexImg.setImageDrawable(getResources().getDrawable(R.drawable.relation_woman));
					}

					TextView nameTV = (TextView) viewHolder.findViewById(R.id.tv_customer_name);
					nameTV.setText(precustomerEx.getChineseName());

					TextView telTV = (TextView) viewHolder.findViewById(R.id.tv_customer_tel);
					telTV.setText(precustomerEx.getCustomerTelPhone());
				}
				}
			} else if (type == 0) {
				TextView listviewAlpha = (TextView) viewHolder.findViewById(R.id.tv_account_customer_section_alpha);
				String aplha = sectionsAplhaList.get(path.section);
				// The header text is the letter of the section's first customer.
				PrecustomerBOEx precustomerEx = alphaTotalItems.get(aplha).get(0);
				if (precustomerEx != null) {

					listviewAlpha.setText(precustomerEx.getAlpha());
				}
			}
		}

		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath) {
			/**
			 * Row 0 is the section header
			 */
			if (indexPath.row != 0) {
				/**
				 * Opened from the four-accounts screen
				 */
				if (StringUtils.getEqualCharacter(admit, "fourAccounts")) {
					PrecustomerBOEx precustomerEx = getPrecustomerBoExByIndexPath(indexPath);
					// Stored because the 750 reply and invokeActivity read it later.
					precustId = precustomerEx.getPrecustId();
					ProductRequestServe.queryPolicyAnalysis(CoustmerDisplayFragment.this, precustId);
				} else {
					final PrecustomerBOEx precustomerEx = getPrecustomerBoExByIndexPath(indexPath);
					// Tagged 6666666 by default. Only a completed insured selection changes it to
					// 5555555.
					final Message msg = new Message();
					msg.what = 6666666;
					if (StringUtils.getEqualCharacter(customer, "insured")) {
						// The popup is shown at once, and its choices arrive with the 302 reply.
						queryAppellation();
						tpPop.showSelectAppellation(cdfView, precustomerEx);
						tpPop.setAppellationLisener(new TPAppellationPop.PopAppellationLisener() {
							@Override
							public void appellationClick() {
								// Records the chosen appellation, makes this customer the insured,
								// saves the relation, then posts the message and goes back.
								precustomerEx.setInsureAppellation(tpPop.getSelectResult());
								msg.obj = precustomerEx;
								EIApplication.getInstance().setInsuredCustomerBO(precustomerEx.toCustomerBO());
								customerRelationshipPrecustRelaBO(precustomerEx);
								msg.what = 5555555;
								postMessage(msg);
								getActivity().onBackPressed();
							}
						});
					} else {
						// Any other case returns the tapped customer right away, unchanged.
						msg.obj = precustomerEx;
						postMessage(msg);
						getActivity().onBackPressed();
					}

				}
				// Runs for every tap that is not on a header, including the insured case, before
				// the popup is used.
				AdrToolkit.hideInputMethod(getActivity());
			}
		}
	}
}
