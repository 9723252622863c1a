/*
 * Shows the agent's proposal history as a filterable list and turns taps on it into proposal,
 * policy and PDF actions. initWidgets looks up the views that initWidgetsEvent and initWidgetsData
 * then use, so it has to run before them; initWidgetsData fills in a default date range and sends
 * the first query. Each filter change (either date, the status menu or the search text) rebuilds a
 * request map and calls ProductRequestServe, reading the dates back from the button text.
 * Responses arrive in onResponsSuccess keyed by action tag: the list tag replaces
 * proposalHistoryList, sorted newest first, and refreshes the inner adapter, which reads that
 * field directly. Row actions store proposalIndex before a request so the response handler can
 * find the row again.
 */
package com.ei.app.fragment.proposal;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalHistoryBO;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.droidfu.widgets.QuickAction;
import com.droidfu.widgets.QuickActionList;
import com.droidfu.widgets.QuickActionWidget;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.ProposalInfoBOEx;
import com.ei.app.fragment.baodan.InsurancePolicyDetailList;
import com.ei.app.fragment.interest.Util.GlobleParams;
import com.ei.app.fragment.interest.View.InterestFragment;
import com.ei.app.fragment.planning.revision.TPProductPlan;
import com.ei.app.fragment.proposal.mail.HistoricalProposalSendMailFragment;
import com.ei.app.fragment.tbaodan.PolicyTypeFragment;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.ei.base.reqserve.TPHessianPdfLoader;
import com.ei.base.widgets.TPCalendarPopWindow;
import com.bratetra.da.service.elu.bean.policy.PolicyBO;
import com.bratetra.da.service.policy.bean.agentpolicy.PolicyVO;
import com.sys.util.DateUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.ToastUtils;
import com.sys.util.adr.WidgetsKit;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoricalProposalHomeFragment extends TPBaseCenterFragment
		implements View.OnClickListener {

	/**
	 * Kept from oninitCenterView so the adapter's viewWithType can inflate row layouts later.
	 */
	private LayoutInflater inflater;
	/**
	 * Root view, created once and returned again on later oninitCenterView calls, so the widgets
	 * and their listeners survive a return to this fragment.
	 */
	private View fgview;
	private Button btn_startTime;
	private Button btn_endTime;
	private Button btn_stateSelect;
	private Button btn_proposalAdd;
	private EditText et_proposalQuery;
	/**
	 * A single calendar popup serves both date buttons; isSelect records which button opened it.
	 */
	private TPCalendarPopWindow popInsureDate;
	private UITableView uitableview_proposal;
	
	private LinearLayout proposal_queryLayout_item;
	private LinearLayout proposal_querylLayout_item2;

	private UITableViewProposalAdapter proposalAdapter;

	/**
	 * Detail of the last opened proposal, set from the QUERY_ALL_PROPOSALINFO response and handed
	 * to the application session.
	 */
	private ProposalInfoBOEx mProposalInfoBO;

	/**
	 * 1 is the normal history screen; any other value, taken from the arguments, switches to the
	 * reference view with the filters hidden and makes a detail response open TPProductPlan.
	 */
	private int proposalType = 1;
	private CustomerBO holderCustomerBO = null;
	private CustomerBO insuredCustomerBO = null;
	/**
	 * Backing list for the adapter; the list response replaces the reference instead of filling
	 * it, which works because the adapter reads this field on each call.
	 */
	private List<ProposalHistoryBO> proposalHistoryList = new ArrayList<ProposalHistoryBO>();
	private ArrayList<PolicyVO> allBaodanList = new ArrayList<PolicyVO>();
	private ArrayList<PolicyBO> allTBaodanLists = new ArrayList<PolicyBO>();
	/**
	 * Status filter code: 0 means no filter, 1 and 2 are sent as proposalStatus, 5 to 12 as
	 * acceptStatus.
	 */
	private Integer proposalFlags = 0;
	/**
	 * Label of the chosen status entry, shown in every row while a filter other than 全部 is active.
	 */
	private String proposalStates = "全部";

	/**
	 * Set to the tapped row before a detail or policy request and read in the matching response to
	 * pick the row from proposalHistoryList.
	 */
	private int proposalIndex = -1;// 当前选中的建议书行

	// 保单列表
	private final int QUERY_ALL_BAODAN_LIST = 1001;
	// 投保单列表
	private final int QUERY_ALL_TBAODAN_LIST = 1002;
	// 服务器上获取建议书详情
	private final int QUERY_ALL_PROPOSALINFO = 1009;

	/**
	 * Reuses the inflated view when one exists, so GlobleParams.isCreatePlan is set only on the
	 * first inflation, while the title is reset on every call.
	 */
	@Override
	protected View oninitCenterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		setTabbarTitle("建议书");
		if (fgview != null) {
			return fgview;
		} else {
			this.inflater = inflater;
			fgview = inflater.inflate(
					R.layout.fm_historical_proposal_home_fragment, container,
					false);
			GlobleParams.isCreatePlan = true;
			return fgview;
		}
	}

	@Override
	protected void initWidgets() {
		btn_startTime = (Button) fgview
				.findViewById(R.id.btn_proposal_create_start_time);
		btn_endTime = (Button) fgview
				.findViewById(R.id.btn_proposal_create_end_time);
		btn_stateSelect = (Button) fgview
				.findViewById(R.id.btn_proposal_state_select);
		btn_proposalAdd = (Button) fgview.findViewById(R.id.proposal_add);
		et_proposalQuery = (EditText) fgview
				.findViewById(R.id.proposal_home_serch);
		popInsureDate = new TPCalendarPopWindow(getActivity(), null, null);
		uitableview_proposal = (UITableView) fgview
				.findViewById(R.id.lv_historical_proposal_home_list);
				
		proposal_queryLayout_item = (LinearLayout) fgview.findViewById(R.id.linearLayout_proposal_query_item1);

		proposal_querylLayout_item2 = (LinearLayout) fgview.findViewById(R.id.linearLayout_proposal_query_item2);
		
	}

	@Override
	protected void initWidgetsEvent() {
		btn_startTime.setOnClickListener(this);
		btn_endTime.setOnClickListener(this);
		btn_stateSelect.setOnClickListener(this);
		btn_proposalAdd.setOnClickListener(this);
		// The popup's confirm button reports to this fragment's onClick, where the R.id.btnRight
		// case writes the chosen date into the button that opened it.
		popInsureDate.setOnRightClick(this);
		et_proposalQuery.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			// Runs a new server query after every edit of the search text, so typing a name sends
			// one request per change with the current dates and status filter.
			@Override
			public void afterTextChanged(Editable s) {
				queryHistoryProposalList(holderCustomerBO,
						insuredCustomerBO, proposalFlags);
			}
		});
	}
	
	/**
	 * Sets the day of month to the value it already has, so the returned calendar still holds the
	 * same date as the one passed in; the object is changed in place and returned.
	 */
	private static Calendar getBeforeDay(Calendar cl) {// 返回当天所对应的日历类
		int day = cl.get(cl.DAY_OF_MONTH);// 当前日历的“日”数值
		cl.set(cl.DAY_OF_MONTH, day);
		return cl;// 返回日历类
	}
	
	/**
	 * Moves the calendar back two months and then one day forward, changing it in place. For 15
	 * March this gives 16 January. Calendar is lenient, so a negative month rolls into the
	 * previous year: 10 February becomes 11 December of the year before.
	 */
	private static Calendar getBeforeDayStart(Calendar cl) {// 返回两个月前次日所对应的日历类
		
		int day = cl.get(cl.DAY_OF_MONTH);// 当前日历的“日”数值
		int months = cl.get(cl.MONTH);
		cl.set(Calendar.MONTH, months - 2);
		cl.set(Calendar.DATE, day + 1);
		
		return cl;// 返回日历类
	}

	@Override
	protected void initWidgetsData() {
		// Starts by telling the application which plan tab is active and clearing
		// InterestFragment.remember before the list is built.
		EIApplication.getInstance().setPlanposition(1);
		// Arguments are optional; without them both customers stay null and proposalType keeps its
		// default of 1.
		if (getArguments() != null) {
			Bundle bundle = getArguments();
			holderCustomerBO = (CustomerBO) bundle
					.getSerializable("holderCustomerBO");
			insuredCustomerBO = (CustomerBO) bundle
					.getSerializable("insuredCustomerBO");
			if (bundle.containsKey("proposalType")) {
				proposalType = bundle.getInt("proposalType");
			}
		}

		InterestFragment.remember = null;
		Calendar endCal = Calendar.getInstance();
	    // The default range runs from two months back plus one day up to today, written as
	    // yyyy-MM-dd because queryHistoryProposalList parses the button text with that pattern.
	    String endData = DateUtils.getFormatDate("yyyy-MM-dd", getBeforeDay(endCal).getTime());
	    btn_endTime.setText(endData);
	    
	    Calendar startCal = Calendar.getInstance();
	    String startDate = DateUtils.getFormatDate("yyyy-MM-dd", getBeforeDayStart(startCal).getTime());
	    btn_startTime.setText(startDate);
		
		proposalAdapter = new UITableViewProposalAdapter();
		uitableview_proposal.setAdapter(proposalAdapter);
		uitableview_proposal.setOnItemClickListener(proposalAdapter
				.itemClickListener);
		
		 // A long press opens a dialog with copy and delete actions for the row at position; both
		 // handlers read proposalHistoryList at click time, not when the dialog opened.
		 uitableview_proposal.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				
				final AlertDialog dlg = new AlertDialog.Builder(getActivity()).setCancelable(true).create();
				dlg.show();
				Window window = dlg.getWindow();
				// 加载对话框的View
				window.setContentView(R.layout.el_dialog_long_click);
				Button btnDelete = (Button) window.findViewById(R.id.btnDelete);
				Button btnCopy = (Button) window.findViewById(R.id.btnCopy);
				btnCopy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The send path goes on only when the status is null or 2, the code
						// getPropsalStatus labels 已归档; any other status shows a toast.
						if(proposalHistoryList.get(position).getProposalStatus() != null && proposalHistoryList.get(position).getProposalStatus().intValue() != 2){
							ToastUtils.longShow("未归档建议书无法发送");
						}else{
							// The send screen opens only when the proposal id is a key in the
							// image cache; otherwise the user is told to download the PDF first.
							if(TPImageCacheKit.getImageCache().containsKey(proposalHistoryList.get(position).getProposalId())){
								HistoricalProposalSendMailFragment sendMail = new HistoricalProposalSendMailFragment();
								Bundle toSendMail = new Bundle();
								toSendMail.putString("productName", proposalHistoryList.get(position).getProductName());
				        		toSendMail.putString("customerId", proposalHistoryList.get(position).getHolderId());
				        		toSendMail.putString("resourceKey", proposalHistoryList.get(position).getProposalId());
				        		sendMail.setArguments(toSendMail);
				        		pushFragmentController(sendMail);
								dlg.dismiss();
							}else{
								ToastUtils.longShow("请先下载pdf");
							}
							
						}
						
					}
				});

				btnDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The delete request takes a list of ids; here it holds only the
						// long-pressed row's id.
						List<String> proposalIdList = new ArrayList<String>();
						proposalIdList.add(proposalHistoryList.get(position).getProposalId());
						ProductRequestServe.delProposalById(HistoricalProposalHomeFragment.this, proposalIdList);
						dlg.dismiss();
					}
				});
				return true;
			}
		}); 

		// In reference mode the date and status filter rows and the search box are hidden, so the
		// query only uses the default dates and any customers passed in.
		if (proposalType != 1) {
			setTabbarTitle("参考建议书");
			setIsShowTabbarBack(true);
			proposal_queryLayout_item.setVisibility(View.GONE);
			proposal_querylLayout_item2.setVisibility(View.GONE);
			et_proposalQuery.setVisibility(View.GONE);
		}

		// First load, using the default dates set above and proposalFlags 0, meaning no status
		// filter.
		queryHistoryProposalList(holderCustomerBO, insuredCustomerBO,
				proposalFlags);
	}

	/**
	 * @Description： 初始化建议书状态菜单
	 * @param list
	 */
	private void initProposalState(QuickActionList list) {
		// Entry order matters: the picked index is turned into proposalFlags, so index 0 is 全部, 1
		// and 2 are proposal states, and 3 to 10 become accept states 5 to 12.
		if (list == null) {
			list = new QuickActionList(getActivity());
		}
		QuickAction qa = new QuickAction((Drawable) null, "全部");
		list.addQuickAction(qa);
		qa = new QuickAction((Drawable) null, "已保存");
		list.addQuickAction(qa);
		qa = new QuickAction((Drawable) null, "已归档");
		list.addQuickAction(qa);
		qa = new QuickAction((Drawable) null, "已投保");
		list.addQuickAction(qa);
		qa = new QuickAction((Drawable) null, "核保中");
		list.addQuickAction(qa);
		qa = new QuickAction((Drawable) null, "问题件");
		list.addQuickAction(qa);
		qa = new QuickAction((Drawable) null, "首期待承保");
		list.addQuickAction(qa);
		qa = new QuickAction((Drawable) null, "拒保");
		list.addQuickAction(qa);
		qa = new QuickAction((Drawable) null, "承保前撤件");
		list.addQuickAction(qa);
		qa = new QuickAction((Drawable) null, "已承保");
		list.addQuickAction(qa);
		qa = new QuickAction((Drawable) null, "强撤");
		list.addQuickAction(qa);

	}

	/**
	 * Read once when the fragment object is built, so the fallback date used when the popup
	 * returns no selection is the creation date, not the current one.
	 */
	private Calendar cal = Calendar.getInstance();
	/**
	 * Calendar months start at 0, so one is added for the text date: March gives 3. The number is
	 * not zero-padded.
	 */
	private int calMonth = cal.get(Calendar.MONTH) + 1;
	/**
	 * false when the start button opened the popup, true for the end button; it decides which
	 * button the confirmed date is written to.
	 */
	private boolean isSelect = false;

	/**
	 * Collects the filters into one map for the server: dates parsed from the button text, the
	 * customers from the arguments, the status filter, proposalType and the search text.
	 */
	private void queryHistoryProposalList(CustomerBO holderCustomerBO,
			CustomerBO insuredCustomerBO, Integer proposalFlag) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("makeStartTime",
				DateUtils.StringToDate(
						WidgetsKit.getTextContent(btn_startTime),
						"yyyy-MM-dd"));
		map.put("makeStopTime",
				DateUtils.StringToDate(WidgetsKit.getTextContent(btn_endTime), "yyyy-MM-dd"));
		map.put("holderCustomerBO", holderCustomerBO);
		map.put("insuredCustomerBO", insuredCustomerBO);

		// Flag 0 adds neither status key; 1 or 2 goes under proposalStatus; 3 or more goes under
		// acceptStatus. For example, picking 已投保 gives flag 5, sent as acceptStatus 5.
		if (proposalFlag != 0) {
			if (proposalFlag < 3) {
				map.put("proposalStatus", proposalFlag);
			} else {
				map.put("acceptStatus", proposalFlag);
			}

		}

		map.put("proposalType", proposalType);
		map.put("nameOrProduct", WidgetsKit.getTextContent(et_proposalQuery));

		ProductRequestServe.queryHistoryProposalList(this, map);
	}

	private void queryHistoryProposalList(CustomerBO holderCustomerBO,
			CustomerBO insuredCustomerBO, Integer proposalFlag,
			String startTime, String endTime) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("makeStartTime", startTime);
		map.put("makeStopTime", endTime);
		map.put("holderCustomerBO", holderCustomerBO);
		map.put("insuredCustomerBO", insuredCustomerBO);

		if (proposalFlag != 0) {
			if (proposalFlag < 3) {
				map.put("proposalStatus", proposalFlag);
			} else {
				map.put("acceptStatus", proposalFlag);
			}

		}

		map.put("proposalType", proposalType);
		map.put("nameOrProduct", WidgetsKit.getTextContent(et_proposalQuery));

		ProductRequestServe.queryHistoryProposalList(this, map);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_proposal_create_start_time:
			isSelect = false;
			popInsureDate.showPop(v);
			break;
		case R.id.btn_proposal_create_end_time:
			isSelect = true;
			popInsureDate.showPop(v);
			break;
		case R.id.btnRight:
			// When the popup returns no selected date, today's date from cal is written in
			// year-month-day form; either way the list is reloaded with the new range before the
			// popup closes.
			if (isSelect) {
				if (popInsureDate.getSelectDateStr() == null) {
					btn_endTime.setText(cal.get(Calendar.YEAR) + "-"
							+ calMonth + "-" + cal.get(Calendar.DATE));
				} else {
					btn_endTime.setText(popInsureDate.getSelectDateStr());
				}

			} else {
				
				if (popInsureDate.getSelectDateStr() == null) {
					btn_startTime.setText(cal.get(Calendar.YEAR) + "-"
							+ calMonth + "-" + cal.get(Calendar.DATE));
				} else {
					btn_startTime.setText(popInsureDate.getSelectDateStr());
				}
			}
			queryHistoryProposalList(holderCustomerBO, insuredCustomerBO,
					proposalFlags);
			popInsureDate.dissmissCalendarPop();

			break;
		case R.id.btn_proposal_state_select:
			// The picked entry's position gives the flag: 1 and 2 filter on proposalStatus, the
			// later ones on acceptStatus from 5 (已投保) on, as getPropsalStatus labels them.
			final QuickActionList states = new QuickActionList(getActivity());
			initProposalState(states);
			states.setOnQuickActionClickListener(new QuickActionWidget.OnQuickActionClickListener() {
				@Override
				public void onQuickActionClicked(QuickActionWidget widget, int position) {
					// Worked example: position 2 (已归档) stays 2, position 3 (已投保) becomes 5, and
					// position 10 (强撤) becomes 12.
					proposalFlags = position < 3 ? position : position + 2;
					// The label is stored so that getPropsalStatus can show it in every row while
					// this filter is active.
					proposalStates = states.getQuickAction(position).mTitle;
					queryHistoryProposalList(holderCustomerBO, insuredCustomerBO, proposalFlags);
				}
			});
			states.show(v);
			break;
		case R.id.proposal_add:
			// The add button opens the customer screen with no arguments, unlike the detail path,
			// which passes proposalBo and whereMarkTag.
			ExhibitionCastCustomerFragment mExhibitionCastCustomerFragment = new ExhibitionCastCustomerFragment();
			pushFragmentController(mExhibitionCastCustomerFragment);
			break;
		default:
			break;
		}
	}

	/**
	 * Turns null or an empty string into an empty string and anything else into its toString, so
	 * callers can compare the result with "" without a null check.
	 */
	private String stringForNull(Object obj) {
		return (obj != null && !obj.equals("")) ? obj.toString() : "";
	}

	/**
	 * With no filter the label comes from the row: an accept status of 5 to 12 wins, for example 7
	 * gives 问题件. Otherwise proposalStatus gives 1 已保存, 2 已归档, 3 预览 and any other value 删除. With
	 * both null the label is empty. With a filter active, every row shows the filter's label.
	 */
	private String getPropsalStatus(ProposalHistoryBO mBo) {
		String status = "";
		if (proposalFlags == 0) {
				// An accept status of 5 or more but outside 5 to 12 falls to the default case and
				// leaves the label empty; it does not fall back to proposalStatus.
				if(mBo.getAcceptStatus() != null && mBo.getAcceptStatus()>=5){
					switch (mBo.getAcceptStatus()) {
					case 5:
						status = "已投保";
						break;
					case 6:
						status = "核保中";
						break;
					case 7:
						status = "问题件";
						break;
					case 8:
						status = "首期待承保";
						break;
					case 9:
						status = "拒保";
						break;
					case 10:
						status = "承保前撤件";
						break;
					case 11:
						status = "已承保";
						break;
					case 12:
						status = "强撤";
						break;
					default:
						break;
					}
				}else{
					if (mBo.getProposalStatus() != null) {
						if (mBo.getProposalStatus() == 1) {
							status = "已保存";
						} else if (mBo.getProposalStatus() == 2) {
							status = "已归档";
						} else if(mBo.getProposalStatus() == 3) {
							status = "预览";
						} else{
							status = "删除";
						}
					}
				}
		} else {
			status = proposalStates;
		}
		return status;
	}

	/**
	 * Fetches the agent's policy list with page 1 and size 999 as separate arguments; the
	 * QUERY_ALL_BAODAN_LIST response then looks for the policy whose code equals the selected
	 * row's policy number.
	 */
	private void queryAllPolicyVoList() {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("agentid", EIApplication.getInstance()
				.getLoginISUserExt().getRawStaffId());
		map.put("isNeedServicePolicy", "Y");
		List<String> sell = new ArrayList<String>();
		sell.add("1");
		map.put("sellChannel", sell);

		hessianRequest(this, QUERY_ALL_BAODAN_LIST, "保单列表获取", new Object[] {
				map, 1, 999 });
	}

	/**
	 * Fetches the agent's application forms with paging inside the map as strings; the
	 * QUERY_ALL_TBAODAN_LIST response matches them by send code against the selected row's policy
	 * code.
	 */
	private void queryAllPolicyBoList() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ownerId", EIApplication.getInstance()
				.getLoginISUserExt().getRawStaffId());
		
		map.put("pageIndex", "1"); // 起始页
		map.put("pageSize", "100000"); // 每页条数
		hessianRequest(this, QUERY_ALL_TBAODAN_LIST, "投保单列表获取",
				new Object[] { map});

	}

	private List<ProposalHistoryBO> onProposalListFilter() {
		for (int i = 0; i < proposalHistoryList.size(); i++) {
			if (proposalHistoryList.get(i).getRelaType() != null
					&& proposalHistoryList.get(i).getRelaType() == 1) {
				proposalHistoryList.remove(i);
			}
		}
		return proposalHistoryList;
	}

	/**
	 * @Description： 倒序建议书列表
	 */
	private Comparator<ProposalHistoryBO> getProposalTime() {
		// Compares the second object with the first, so sorting puts the latest makeTime at the
		// top of the list.
		Comparator<ProposalHistoryBO> time = new Comparator<ProposalHistoryBO>() {
			@Override
			public int compare(ProposalHistoryBO object1, ProposalHistoryBO object2) {
				return object2.getMakeTime().compareTo(object1.getMakeTime());
			}
		};
		return time;
	}

	/**
	 * Table adapter over proposalHistoryList with one section and one row layout; it reads the
	 * outer fragment's fields on every call, so replacing the list and calling
	 * notifyDataSetChanged is enough to redraw.
	 */
	class UITableViewProposalAdapter extends UITableViewAdapter {

		@Override
		public int rowsInSection(int section) {
			// A null list is shown as zero rows.
			return proposalHistoryList != null ? proposalHistoryList.size() : 0;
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
			return inflater.inflate(R.layout.proposal_list_item, null);
		}

		@Override
		public void initViewHolder(int type, View view, ViewHolder holder) {
			// Registers each row child once, so initViewForRowAtIndexPath can look them up through
			// the holder when a view is reused.
			holder.holderView(view
					.findViewById(R.id.item_elment_proposalProductName));
			holder.holderView(view
					.findViewById(R.id.item_elment_tbaodan_load_icon));
			holder.holderView(view
					.findViewById(R.id.item_elment_pdf_load_icon));
			holder.holderView(view
					.findViewById(R.id.item_elment_relection_number));
			holder.holderView(view.findViewById(R.id.item_elment_tbaoren_name));
			holder.holderView(view
					.findViewById(R.id.item_elment_tbaoren_sex_icon));
			holder.holderView(view.findViewById(R.id.item_elment_tbaoren_age));
			holder.holderView(view.findViewById(R.id.item_elment_bbaoren_name));
			holder.holderView(view
					.findViewById(R.id.item_elment_bbaoren_sex_icon));
			holder.holderView(view.findViewById(R.id.item_elment_bbaoren_age));
			holder.holderView(view
					.findViewById(R.id.item_elment_proposal_create_date));
			holder.holderView(view
					.findViewById(R.id.item_elment_proposal_state_txt));
			holder.holderView(view
					.findViewById(R.id.item_elment_proposal_list_baseline_icon));
			holder.holderView(view
					.findViewById(R.id.item_elment_toubaodan_num));
			holder.holderView(view
					.findViewById(R.id.item_alreadyArchived));
		}

		/**
		 * Fills a possibly reused row view. Every branch below sets or hides the shared views so a
		 * recycled row does not keep another row's text or icons.
		 */
		@Override
		public void initViewForRowAtIndexPath(final IndexPath indexPath,
				int type, ViewHolder holder) {
			final TextView proposalProductName = (TextView) holder
					.findViewById(R.id.item_elment_proposalProductName);
			final TextView proposalRelectionNum = (TextView) holder
					.findViewById(R.id.item_elment_relection_number);
			final TextView proposalTBaoRenName = (TextView) holder
					.findViewById(R.id.item_elment_tbaoren_name);
			final TextView proposalTBaoRenAge = (TextView) holder
					.findViewById(R.id.item_elment_tbaoren_age);
			final TextView proposalBBaoRenName = (TextView) holder
					.findViewById(R.id.item_elment_bbaoren_name);
			final TextView proposalBBaoRenAge = (TextView) holder
					.findViewById(R.id.item_elment_bbaoren_age);
			final TextView proposalCreateDate = (TextView) holder
					.findViewById(R.id.item_elment_proposal_create_date);
			final TextView proposalState = (TextView) holder
					.findViewById(R.id.item_elment_proposal_state_txt);
			final TextView proposalTBDContext = (TextView) holder
					.findViewById(R.id.item_elment_toubaodan_num);
			final ImageView proposalTBDIcon = (ImageView) holder
					.findViewById(R.id.item_elment_tbaodan_load_icon);
			final ImageView proposalTBaoRenSexIcon = (ImageView) holder
					.findViewById(R.id.item_elment_tbaoren_sex_icon);
			final ImageView proposalBBaoRenSexIcon = (ImageView) holder
					.findViewById(R.id.item_elment_bbaoren_sex_icon);
			final ImageView proposalListItem = (ImageView) holder
					.findViewById(R.id.item_elment_proposal_list_baseline_icon);
			final ImageView lauoutPdfIcon = (ImageView) holder
					.findViewById(R.id.item_elment_pdf_load_icon);
			final TextView archivedView = (TextView)holder
					.findViewById(R.id.item_alreadyArchived);
			
			final ProposalHistoryBO mProposalHistoryBO = proposalHistoryList
					.get(indexPath.row);

			proposalProductName.setText(mProposalHistoryBO.getProductName());
			proposalTBaoRenName.setText(mProposalHistoryBO.getHolderName());
			// Ages are optional; the empty text clears a value left over from a reused row.
			if (mProposalHistoryBO.getHolderAge() != null) {
				proposalTBaoRenAge.setText(mProposalHistoryBO.getHolderAge()
						+ "岁");
			} else {
				proposalTBaoRenAge.setText("");
			}
			proposalBBaoRenName.setText(mProposalHistoryBO.getInsuredName());
			if (mProposalHistoryBO.getInsuredAge() != null) {
				proposalBBaoRenAge.setText(mProposalHistoryBO.getInsuredAge()
						.toString() + "岁");
			} else {
				proposalBBaoRenAge.setText("");
			}
			proposalCreateDate.setText(DateUtils.getFormatDate("yyyy-MM-dd",
					mProposalHistoryBO.getMakeTime()));
			
			// A policy number takes priority over the application code: with both set, the row
			// shows 保单号 and the policy number.
			if (StringUtils.isBlank(mProposalHistoryBO.getPolicyNo())) {
				if(StringUtils.isBlank(mProposalHistoryBO.getPolicyCode())){
					proposalTBDContext.setText("");
				}else{
					proposalTBDContext.setText("投保单号："+stringForNull(mProposalHistoryBO
							.getPolicyCode()));
				}
							
			} else {
				proposalTBDContext.setText("保单号："+stringForNull(mProposalHistoryBO.getPolicyNo()));
			}
			proposalTBDContext.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			proposalTBDContext.getPaint().setAntiAlias(true);

			proposalState.setText(getPropsalStatus(mProposalHistoryBO));

			// Only the exact value "M" selects the male icon; any other non-empty value selects
			// the female icon, and null or empty hides it.
			if (mProposalHistoryBO.getHolderSex() != null
					&& !mProposalHistoryBO.getHolderSex().equals("")) {
				if (mProposalHistoryBO.getHolderSex().equals("M")) {
					proposalTBaoRenSexIcon.setVisibility(View.VISIBLE);
					proposalTBaoRenSexIcon
							.setBackgroundResource(R.drawable.proposal_list_toubaoren_men);
				} else {
					proposalTBaoRenSexIcon.setVisibility(View.VISIBLE);
					proposalTBaoRenSexIcon
							.setBackgroundResource(R.drawable.proposal_list_tobaoren_women);
				}
			} else {
				proposalTBaoRenSexIcon.setVisibility(View.INVISIBLE);
			}

			if (mProposalHistoryBO.getInsuredSex() != null
					&& !mProposalHistoryBO.getInsuredSex().equals("")) {
				if (mProposalHistoryBO.getInsuredSex().equals("M")) {
					proposalBBaoRenSexIcon
							.setBackgroundResource(R.drawable.proposal_list_toubaoren_men);
				} else {
					proposalBBaoRenSexIcon
							.setBackgroundResource(R.drawable.proposal_list_tobaoren_women);
				}
			} else {
				proposalBBaoRenSexIcon.setVisibility(View.INVISIBLE);
			}

			// Stays 0; it is copied into a final local because the anonymous click listener below
			// can only capture final variables.
			Integer pdfType = 0;
			// Row link by state: a policy number opens the policy detail path, an application code
			// opens the application path, and without either a match score of 60 to 100 shows the
			// score and icon but no link. Lower scores hide both.
			if (!stringForNull(mProposalHistoryBO.getPolicyNo()).equals("")) {
				proposalTBDIcon.setVisibility(View.VISIBLE);
				proposalTBDIcon.setImageResource(R.drawable.proposal_list_reletion);
				proposalTBDIcon.setBackgroundDrawable(null);
				proposalRelectionNum.setVisibility(View.VISIBLE);
				proposalRelectionNum.setText(StringUtils.getConversionPercentage(mProposalHistoryBO.getCompareValue().doubleValue()));
				proposalTBDContext.setOnClickListener(new View.OnClickListener() { 

					@Override
					public void onClick(View v) {
						// The row index is stored before the request because the response only
						// carries the list, and the handler needs proposalIndex to know which
						// row's policy number to look for.
						proposalIndex = indexPath.row;
						queryAllPolicyVoList();
					}
				});
			} else if (!stringForNull(mProposalHistoryBO.getPolicyCode())
					.equals("")) {
				proposalTBDIcon.setVisibility(View.VISIBLE);
				
				proposalRelectionNum.setVisibility(View.VISIBLE);
				proposalRelectionNum.setText(StringUtils.getConversionPercentage(mProposalHistoryBO.getCompareValue().doubleValue()));
				// The relation icon is set only when the formatted score text is not empty;
				// otherwise the icon view keeps whatever image it had.
				if(!StringUtils.getEqualCharacter(proposalRelectionNum.getText().toString(), "")){
					proposalTBDIcon.setImageResource(R.drawable.proposal_list_reletion);
				}
				
				proposalTBDContext.getPaint().setAntiAlias(true);
				proposalTBDContext.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						proposalIndex = indexPath.row;
						queryAllPolicyBoList();
					}
				});
			} else if(Double.valueOf(mProposalHistoryBO.getCompareValue().doubleValue())>=60 && Double.valueOf(mProposalHistoryBO.getCompareValue().doubleValue())<=100){ //60%到100%之间
				proposalTBDIcon.setVisibility(View.VISIBLE);
				
				proposalRelectionNum.setVisibility(View.VISIBLE);
				proposalRelectionNum.setText(StringUtils.getConversionPercentage(mProposalHistoryBO.getCompareValue().doubleValue()));
				proposalTBDIcon.setImageResource(R.drawable.proposal_list_reletion);
				proposalTBDIcon.setBackgroundDrawable(null);
				proposalTBDIcon.setOnClickListener(null);
			
			}else {
				proposalRelectionNum.setVisibility(View.GONE);
				proposalTBDIcon.setVisibility(View.GONE);
			}

			final Integer finalPdfType = pdfType;
			lauoutPdfIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Loads the PDF for this proposal id into the tapped icon, then switches the
					// icon to the loading image.
					TPHessianPdfLoader.getImageLoader(
							HistoricalProposalHomeFragment.this,
							mProposalHistoryBO.getProposalId(), lauoutPdfIcon,
							finalPdfType).initLoadImage();
					lauoutPdfIcon
							.setImageResource(R.drawable.proposal_caogao_load_gai);
				}

			});

			// The baseline image joins a row to the next one: two adjacent rows with the same
			// non-empty policy code get the second style on the upper row, any other case gets the
			// first style. The last row takes the first style.
			if (proposalHistoryList.size() >= 2) {
				if (indexPath.row != proposalHistoryList.size() - 1) {
					if(mProposalHistoryBO.getPolicyCode() != null && proposalHistoryList.get(indexPath.row + 1).getPolicyCode() != null){
						if (mProposalHistoryBO
								.getPolicyCode()
								.equals(proposalHistoryList.get(indexPath.row + 1)
										.getPolicyCode())) {
							if (StringUtils.isEmpty(mProposalHistoryBO
									.getPolicyCode())) {
								proposalListItem
										.setBackgroundResource(R.drawable.proposal_list_item_baseline_one);
							} else {
								proposalListItem
										.setBackgroundResource(R.drawable.proposal_list_iten_baselie_two);
							}
						} else {
							proposalListItem
									.setBackgroundResource(R.drawable.proposal_list_item_baseline_one);
						}
					}else{
						proposalListItem
						.setBackgroundResource(R.drawable.proposal_list_item_baseline_one);
					}
					
				} else {
					proposalListItem
							.setBackgroundResource(R.drawable.proposal_list_item_baseline_one);
				}
			} else if (proposalHistoryList.size() == 1) {
				proposalListItem
						.setBackgroundResource(R.drawable.proposal_list_item_baseline_one);
			}
		}

		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath) {
			// The row index is stored here because the detail response holds only the proposal,
			// and the handler reads proposalHistoryList at this index to pass the row on.
			proposalIndex = indexPath.row;
			hessianRequest(
					HistoricalProposalHomeFragment.this,
					QUERY_ALL_PROPOSALINFO,
					"查询建议书详情",
					new Object[] {
							(String) SysConfigConstantKit.getInstance()
									.getConstantsValueByKey("applyId"),
							EIApplication
									.getInstance()
									.getLoginEIAgent().getAgentCode(),
							(String) SysConfigConstantKit.getInstance()
									.getConstantsValueByKey("clientType"),
							proposalHistoryList.get(indexPath.row)
									.getProposalId() });
		}
	}

	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		super.onResponsSuccess(actionTag, resData);
		if (resData != null) {
			switch (actionTag) {
			case QUERY_ALL_PROPOSALINFO:
				// resData==>检查返回信息

				ProposalInfoBOEx proposalData = (ProposalInfoBOEx) resData;
				mProposalInfoBO = proposalData;

				// An error code of "1" stops the flow with the server's message; no session data
				// is changed in that case.
				if ("1".equals(mProposalInfoBO.getError().getErrorCode())) {
					showToast(mProposalInfoBO.getError().getErrorInfo());
					return;
				} else {
					// Session data is stored before navigating: the product list keyed by proposal
					// id, and the holder and insured customers, for the next screen to read.
					if (mProposalInfoBO.getProductList() != null) {
						EIApplication.getInstance()
								.addSessionProPlanList(
										mProposalInfoBO.getProposalId(),
										mProposalInfoBO.getProductList());
					}

					EIApplication.getInstance().setHolderCustomerBO(
							mProposalInfoBO.getHolderCustomerBO());

					EIApplication.getInstance().setInsuredCustomerBO(
							mProposalInfoBO.getInsuredCustomerBO());

					// History mode opens the customer screen with the row and whereMarkTag
					// "proposal"; reference mode opens the product plan with sourceType 5. The
					// null check on the new fragment's arguments covers either case.
					if (proposalType == 1) {
						ExhibitionCastCustomerFragment mExhibitionCastCustomerFragment = new ExhibitionCastCustomerFragment();
						if (mExhibitionCastCustomerFragment.getArguments() != null) {
							mExhibitionCastCustomerFragment
									.getArguments()
									.putSerializable(
											"proposalBo",
											proposalHistoryList.get(proposalIndex));
							mExhibitionCastCustomerFragment.getArguments()
									.putString("whereMarkTag", "proposal");
						} else {
							Bundle mBundle = new Bundle();
							mBundle.putSerializable("proposalBo",
									proposalHistoryList.get(proposalIndex));
							mBundle.putString("whereMarkTag", "proposal");
							mExhibitionCastCustomerFragment
									.setArguments(mBundle);
						}
						EIApplication.getInstance()
								.setSessionProposalInfoBO(mProposalInfoBO);
						pushFragmentController(mExhibitionCastCustomerFragment);
					} else {

						TPProductPlan mProductConfig = new TPProductPlan();

						if (mProductConfig.getArguments() != null) {
							mProductConfig.getArguments().putInt("sourceType",
									5);
						} else {
							Bundle bundle = new Bundle();
							bundle.putInt("sourceType", 5);
							mProductConfig.setArguments(bundle);
						}
						pushFragmentController(mProductConfig);
					}

				}
				return;
			case QUERY_ALL_BAODAN_LIST:
				@SuppressWarnings("unchecked")
				com.evletix.intserv.eagent.bmodel.ListBO baodanlistBO = (com.evletix.intserv.eagent.bmodel.ListBO) resData;
				allBaodanList = (ArrayList<PolicyVO>) baodanlistBO.getObjList();

				// Only the first policy whose code matches is opened; the break leaves the loop,
				// so later matches are ignored.
				for (PolicyVO policyVoTemp : allBaodanList) {

					if (policyVoTemp.getPolicyCode().equals(
							proposalHistoryList.get(proposalIndex)
									.getPolicyNo())) {
						InsurancePolicyDetailList mInsurancePolicyDetailList = new InsurancePolicyDetailList();

						if (mInsurancePolicyDetailList.getArguments() == null) {
							Bundle mBundle = new Bundle();
							mBundle.putSerializable("policyvo", policyVoTemp);
							mInsurancePolicyDetailList.setArguments(mBundle);
						} else {
							mInsurancePolicyDetailList.getArguments()
									.putSerializable("policyvo", policyVoTemp);
						}
						pushFragmentController(mInsurancePolicyDetailList);
						break;
					}
				}

				return;
			case QUERY_ALL_TBAODAN_LIST:
					@SuppressWarnings("unchecked")
					com.bratetra.da.service.elu.bean.ListBO tBaodanlistBO = (com.bratetra.da.service.elu.bean.ListBO) resData;
					allTBaodanLists = (ArrayList<PolicyBO>) tBaodanlistBO.getObjList();

					PolicyTypeFragment mPolicyTypeFragment = new PolicyTypeFragment();

					PolicyBO tPolicyBO = null;

					// With no break, the last matching form wins; if none matches, tPolicyBO stays
					// null and the screen still receives the row's policy code as SendCode.
					for (PolicyBO policyBOtemp : allTBaodanLists) {

						if (policyBOtemp
								.getSendCode()
								.equals(proposalHistoryList
										.get(proposalIndex).getPolicyCode())) {
							tPolicyBO = policyBOtemp;
						}
					}

					if (mPolicyTypeFragment.getArguments() == null) {
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("policyBo", tPolicyBO);
						mBundle.putString(
								"SendCode",
								proposalHistoryList.get(proposalIndex)
										.getPolicyCode());
						mPolicyTypeFragment.setArguments(mBundle);
					} else {
						mPolicyTypeFragment.getArguments().putSerializable(
								"policyBo", tPolicyBO);
						
						mPolicyTypeFragment
								.getArguments()
								.putString(
										"SendCode",
										proposalHistoryList.get(proposalIndex)
												.getPolicyCode());
					}

					pushFragmentController(mPolicyTypeFragment);

					return;
			// Proposal list response: the list is cleared, replaced by the server list, sorted
			// newest first and redrawn.
			case 711:
				@SuppressWarnings("unchecked")
				ListBO listBO = (ListBO) resData;
				if (proposalHistoryList != null) {
					proposalHistoryList.clear();
					proposalHistoryList = listBO.getObjList();
					
					Collections.sort(proposalHistoryList, getProposalTime());

					proposalAdapter.notifyDataSetChanged();
				}
			 break;
			
			// Error response: its message is shown and the list is reloaded with the current
			// filters and dates.
			case 712:
				ErrorBO error = (ErrorBO) resData;
				ToastUtils.longShow(error.getReturnMsg());
				queryHistoryProposalList(holderCustomerBO, insuredCustomerBO,
						proposalFlags);
			 break;
			default:
				break;
			}
		}
	}

	/**
	 * Failures and completion are passed to the base class unchanged; proposalIndex and the
	 * current list are not reset here.
	 */
	@Override
	public void onResponsFailed(int actionTag, String message) {
		super.onResponsFailed(actionTag, message);
	}

	@Override
	public void onResponsFinished(int actionTag) {
		super.onResponsFinished(actionTag);
	}

}
