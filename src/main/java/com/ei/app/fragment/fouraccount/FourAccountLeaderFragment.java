/*
 * Shows a four-account summary screen for one customer. It builds its view once, binds the
 * percentage and index labels and the four account images, then requests the account list. A reply
 * with action tag 304 fills the value-added, cash, income and investment rows from list entries 1,
 * 0, 3 and 2. Tapping an account image copies that entry into the arguments Bundle, records the
 * choice in the static accountType and the EIApplication singleton, and pushes an
 * AccountInforFragment. Tapping the customer image pushes a customer list instead; a customer
 * counts as chosen only when the fragment was given arguments.
 */
package com.ei.app.fragment.fouraccount;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.account.StandardPoorsBO;
import com.droidfu.uitableview.UITableViewAdapter;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.config.ConstantKit;
import com.ei.app.reqserve.CustomerRequestServe;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.fragment.TPBaseCenterListFragment;
import com.ei.base.reqserve.TPAgentCustomerImageLoader;
import com.sys.util.adr.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FourAccountLeaderFragment extends TPBaseCenterListFragment
		implements View.OnClickListener {
	private TextView leverPurTv; // 增值型账户比例
	private TextView cashPurTv; // 现金型账户比例
	private TextView incomePurTv; // 收入型账户比例
	private TextView investmentPurTv; // 投资型账户比例
	private TextView leverPercentPurTv; // 标准普尔指数
	private TextView cashPercentPurTv; // 标准普尔指数
	private TextView incomePercentPurTv; // 标准普尔指数
	private TextView investmentPercentPurTv; // 标准普尔指数
	private TextView customerName;
	private AccountInforFragment accountInforFragment; // 具体账户分析的页面
	private GapAnalysisFragment mGapAnalysisFragment; // 资产缺口分析页面

	private ImageView leverPurIv; // 增值型账户
	private ImageView cashPurIv; // 现金型账户
	private ImageView incomePurIv; // 收入型账户
	private ImageView investmentPurIv; // 投资型账户
	/**
	 * Root view inflated once and reused by later oninitCenterView calls; every widget lookup in
	 * initWidgets goes through it.
	 */
	private View falfView;

	/**
	 * Starts as an empty list, so account taps made before the reply arrives fail the size check
	 * and do nothing; the reply replaces it wholesale.
	 */
	private List<StandardPoorsBO> standardPoorsBOs = new ArrayList<StandardPoorsBO>();
	private CoustmerDisplayFragment cdisFrag = null; // 客户展示列表
	/**
	 * Arguments from getArguments; null means no customer was passed in, which onClick reports
	 * with a toast. The same Bundle object is later changed and handed on to AccountInforFragment.
	 */
	private Bundle mBundle = null;
	private ImageView selectCustomer; // 客户选择按钮

	private String precustId = "";
	/**
	 * Customer read from the mprecustomerBO argument; it supplies the head image and the displayed
	 * name.
	 */
	private com.evletix.intserv.eagent.bmodel.callon.PrecustomerBO preBO;
	private String userName = "";
	private String sex = ""; // 客户性别
	/**
	 * Overwritten by each block in onResponsSuccess, so after a reply it holds the last block's
	 * entry, index 2.
	 */
	private String accountName; // 账户名
	private String accountContent; // 账户内容
	private String accountId; // 账户类型
	private String accountScale; // 账户比例

	// 账户 ID 1增值型 2现金型 3投资型 4收入型
	public static int accountType;

	/**
	 * The base list fragment's table hooks do nothing here: no table is set up and the adapter is
	 * null, so all content comes from the inflated layout.
	 */
	@Override
	protected void setTableView() {

	}

	@Override
	protected UITableViewAdapter setTableViewAdapter() {
		return null;
	}

	@Override
	protected View oninitCenterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		setTabbarTitle("四大账户");
		// Reusing the cached root means the layout is inflated only on the first call; later calls
		// get the same views with their text already set.
		if (falfView != null) {
			return falfView;
		} else {
			falfView = inflater.inflate(R.layout.fouraccountleader_layout,
					null);

			return falfView;
		}
	}

	@Override
	protected void initWidgets() {
		// Relies on falfView from oninitCenterView; if this ran first, falfView would be null and
		// each lookup would throw NullPointerException.
		leverPurTv = (TextView) falfView.findViewById(R.id.lever_pur);
		cashPurTv = (TextView) falfView.findViewById(R.id.cash_pur);
		incomePurTv = (TextView) falfView.findViewById(R.id.income_pur);
		investmentPurTv = (TextView) falfView.findViewById(R.id.investment_pur);

		leverPercentPurTv = (TextView) falfView.findViewById(R.id.lever_pur_tv);
		cashPercentPurTv = (TextView) falfView.findViewById(R.id.cash_pur_tv);
		incomePercentPurTv = (TextView) falfView
				.findViewById(R.id.income_pur_tv);
		investmentPercentPurTv = (TextView) falfView
				.findViewById(R.id.investment_pur_tv);

		leverPurIv = (ImageView) falfView.findViewById(R.id.account_lever);
		cashPurIv = (ImageView) falfView.findViewById(R.id.account_cash);
		incomePurIv = (ImageView) falfView.findViewById(R.id.account_income);
		investmentPurIv = (ImageView) falfView.findViewById(R.id.account_invertment);

		selectCustomer = (ImageView) falfView.findViewById(R.id.selectCustomer);
		// Gives the customer image a default background; getHeadPortrait later loads the
		// customer's image into the same view.
		selectCustomer
				.setBackgroundResource(R.drawable.user_photo_src);
		customerName = (TextView) falfView.findViewById(R.id.customerName);
	}

	@Override
	protected void initWidgetsEvent() {
		// All five clickable images share onClick, which dispatches on the view id.
		leverPurIv.setOnClickListener(this);
		cashPurIv.setOnClickListener(this);
		incomePurIv.setOnClickListener(this);
		investmentPurIv.setOnClickListener(this);
		selectCustomer.setOnClickListener(this);

	}

	/**
	 * 加载头像
	 *
	 * @param customerHead
	 * @param precustId
	 */
	private void getHeadPortrait1(ImageView customerHead, String precustId) {
		// Same loading as getHeadPortrait, but keyed by the precustId parameter and the sex field
		// instead of a PrecustomerBO.
		Drawable defualtImageResource = null;
		if (ConstantKit.MALE.equals(sex)) {// 男客户的头像
			defualtImageResource = getResources().getDrawable(
					R.drawable.coustomer_headwoman);
		} else {// 女客户的头像
			defualtImageResource = getResources().getDrawable(
					R.drawable.coustomer_headman);
		}
		TPAgentCustomerImageLoader
				.loadImage(
						customerHead,
						new Object[] {
								precustId,
								SysConfigConstantKit.getInstance()
										.getConstantsValueByKey("applyId"),
								EIApplication.getInstance().getLoginEIAgent()
										.getAgentCode(),
								SysConfigConstantKit.getInstance()
										.getConstantsValueByKey("clientType"), 1,
								precustId }, defualtImageResource,
						defualtImageResource, true, false);
	}

	/**
	 * 加载头像根据客户的precustomer
	 *
	 * @param customerHead
	 * @param preBO
	 */
	private void getHeadPortrait(
			ImageView customerHead,
			com.evletix.intserv.eagent.bmodel.callon.PrecustomerBO preBO) {
		Drawable defualtImageResource = null;
		// equals is called on the constant, so a null gender takes the else drawable without an
		// exception; only a non-null preBO is required.
		if (ConstantKit.MALE.equals(preBO.getGender())) {// 男客户的头像
			defualtImageResource = getResources().getDrawable(
					R.drawable.coustomer_headwoman);
		} else {// 女客户的头像
			defualtImageResource = getResources().getDrawable(
					R.drawable.coustomer_headman);
		}
		// The request array carries the customer id twice, the applyId and clientType config
		// values, the logged-in agent's code and the literal 1; one drawable fills both drawable
		// arguments.
		TPAgentCustomerImageLoader
				.loadImage(
						customerHead,
						new Object[] {
								preBO.getPrecustId(),
								SysConfigConstantKit.getInstance()
										.getConstantsValueByKey("applyId"),
								EIApplication.getInstance().getLoginEIAgent()
										.getAgentCode(),
								SysConfigConstantKit.getInstance()
										.getConstantsValueByKey("clientType"), 1,
								preBO.getPrecustId() }, defualtImageResource,
						defualtImageResource, true, false);
	}

	@Override
	protected void initWidgetsData() {
		// Without arguments, preBO stays null and no head image or name is shown, but the account
		// list is still requested. With arguments, mprecustomerBO must be present, or
		// getHeadPortrait throws NullPointerException on preBO.
		mBundle = getArguments();
		if (mBundle != null) {
			// 取出客户的基本信息
			preBO = (com.evletix.intserv.eagent.bmodel.callon.PrecustomerBO) mBundle
					.getSerializable("mprecustomerBO");
			getHeadPortrait(selectCustomer, preBO);
			customerName.setText(preBO.getChineseName());
		}
		// Passes this fragment as the callback; replies are handled in onResponsSuccess.
		CustomerRequestServe.getAccountList(this);
	}

	// 获取四大账户各个类型的数据
	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		// Only tag 304 is handled and other tags are ignored. The list must hold at least four
		// entries, since indexes 0 to 3 are read without a size check.
		if (304 == actionTag) {
			ListBO<StandardPoorsBO> list = (ListBO<StandardPoorsBO>) resData;
			// Replaces the list that onClick reads, so later taps use this reply's entries.
			standardPoorsBOs = list.getObjList();
			{
				// 为增值型用户购买比例赋值
				accountName = standardPoorsBOs.get(1).getAccountName();
				accountContent = standardPoorsBOs.get(1).getAccountContent();
				// The scale gets a percent sign for display; for example, a scale of 25 shows as
				// 25%.
				accountScale = standardPoorsBOs.get(1).getAccountScale()+"%";
				leverPurTv.setText(accountScale);
				// 为标准普尔指数赋值
				accountId = ConstantKit.checkAccountName(standardPoorsBOs.get(
						1).getAccountId());
				// The index label shows checkAccountName applied to the entry's account id, not
				// the raw id.
				leverPercentPurTv.setText(accountId);
			}
			{
				// The cash row reads entry 0, while the value-added row above reads entry 1;
				// onClick uses the same index for each account.
				accountName = standardPoorsBOs.get(0).getAccountName();
				accountContent = standardPoorsBOs.get(0).getAccountContent();
				accountScale = standardPoorsBOs.get(0).getAccountScale()+"%";
				cashPurTv.setText(accountScale);

				accountId = ConstantKit.checkAccountName(standardPoorsBOs.get(
						0).getAccountId());
				cashPercentPurTv.setText(accountId);
			}
			{
				// Income reads entry 3 and investment reads entry 2, the reverse of accountType's
				// numbering, where 3 is investment and 4 is income.
				accountName = standardPoorsBOs.get(3).getAccountName();
				accountContent = standardPoorsBOs.get(3).getAccountContent();
				accountScale = standardPoorsBOs.get(3).getAccountScale()+"%";
				incomePurTv.setText(accountScale);

				accountId = ConstantKit.checkAccountName(standardPoorsBOs.get(
						3).getAccountId());
				incomePercentPurTv.setText(accountId);
			}
			{
				accountName = standardPoorsBOs.get(2).getAccountName();
				accountContent = standardPoorsBOs.get(2).getAccountContent();
				accountScale = standardPoorsBOs.get(2).getAccountScale()+"%";
				investmentPurTv.setText(accountScale);

				accountId = ConstantKit.checkAccountName(standardPoorsBOs.get(
						2).getAccountId());
				investmentPercentPurTv.setText(accountId);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each account tap records its type in the static accountType (1 value-added, 2 cash, 3 investment, 4
		// income). It also sets a fixed pool value for that type and passes the chosen entry
		// to a new AccountInforFragment.
		switch (v.getId()) {
		// Opens the customer list with ingress set to fourAccounts; this tap needs no chosen
		// customer.
		case R.id.selectCustomer: // 选择客户
			Bundle bundle = new Bundle();
			bundle.putString("ingress", "fourAccounts");
			cdisFrag = new CoustmerDisplayFragment();
			cdisFrag.setArguments(bundle);
			pushFragmentController(cdisFrag);
			break;
		case R.id.account_lever: // 增值型账户
			accountType = 1;
			// A null mBundle means no customer arguments, so the tap only shows the
			// select-a-customer toast. An empty list is skipped silently; a non-empty list must
			// reach index 1.
			if (mBundle != null) {
				if (standardPoorsBOs != null && standardPoorsBOs.size() > 0) {
					/** 设置传入控件的数据 */
					EIApplication.getInstance().setPooleData(20.0);

					accountInforFragment = new AccountInforFragment();
					// Writes into the fragment's own arguments Bundle and passes that same object
					// on. The customer entry stays, and these five keys are overwritten on each
					// account tap.
					mBundle.putString("accountName",
							standardPoorsBOs.get(1).getAccountName());
					mBundle.putString("accountContent",
							standardPoorsBOs.get(1).getAccountContent());
					// accountId holds the checkAccountName result, id holds the raw account id,
					// and accountScale holds the scale without a percent sign.
					mBundle.putString("accountId", ConstantKit.checkAccountName(standardPoorsBOs.get(1).getAccountId()));
					mBundle.putString("accountScale",
							standardPoorsBOs.get(1).getAccountScale());
					mBundle.putString("id", standardPoorsBOs.get(1)
							.getAccountId());

					accountInforFragment.setArguments(mBundle);

					// The EIApplication singleton keeps the raw id and, when present, the scale
					// with % appended; for example, 20 becomes 20%.
					EIApplication.getInstance().setAccountId(standardPoorsBOs.get(1).getAccountId());

					if (standardPoorsBOs.get(1).getAccountId() != null) {
						EIApplication.getInstance().setAccountId(standardPoorsBOs.get(1).getAccountId());
					}
					if (standardPoorsBOs.get(1).getAccountScale() != null) {
						EIApplication.getInstance().setAccountScale(standardPoorsBOs.get(1).getAccountScale() + "%");
					}
					pushFragmentController(accountInforFragment);
				}
			} else {
				ToastUtils.shortShow("请先选择客户！");
			}
			break;
		case R.id.account_cash: // 现金型账户
			// The cash case uses entry 0 and pool value 10.0; its steps match the value-added
			// case.
			accountType = 2;
			if (mBundle != null) {
				if (standardPoorsBOs != null && standardPoorsBOs.size() > 0) {
					accountInforFragment = new AccountInforFragment();

					EIApplication.getInstance().setPooleData(10.0);

					mBundle.putString("accountName",
							standardPoorsBOs.get(0).getAccountName());
					mBundle.putString("accountContent",
							standardPoorsBOs.get(0).getAccountContent());
					mBundle.putString("accountId", ConstantKit.checkAccountName(standardPoorsBOs.get(0).getAccountId()));
					mBundle.putString("accountScale", standardPoorsBOs.get(0).getAccountScale());
					mBundle.putString("id", standardPoorsBOs.get(0).getAccountId());

					accountInforFragment.setArguments(mBundle);

					EIApplication.getInstance().setAccountId(standardPoorsBOs.get(0).getAccountId());

					if (standardPoorsBOs.get(0).getAccountId() != null) {
						EIApplication.getInstance().setAccountId(standardPoorsBOs.get(0).getAccountId());
					}
					if (standardPoorsBOs.get(0).getAccountScale() != null) {
						EIApplication.getInstance().setAccountScale(
								standardPoorsBOs.get(0).getAccountScale() + "%");
					}
					pushFragmentController(accountInforFragment);
				}
			} else {
				ToastUtils.shortShow("请先选择客户！");
			}
			break;
		case R.id.account_invertment: // 投资型账户
			// The investment case uses entry 2 and pool value 30.0; its steps match the
			// value-added case.
			accountType = 3;
			if (mBundle != null) {
				if (standardPoorsBOs != null && standardPoorsBOs.size() > 0) {
					EIApplication.getInstance().setPooleData(30.0);

					accountInforFragment = new AccountInforFragment();

					mBundle.putString("accountName",
							standardPoorsBOs.get(2).getAccountName());
					mBundle.putString("accountContent",
							standardPoorsBOs.get(2).getAccountContent());
					mBundle.putString("accountId", ConstantKit.checkAccountName(standardPoorsBOs.get(2).getAccountId()));
					mBundle.putString("accountScale",
							standardPoorsBOs.get(2).getAccountScale());
					mBundle.putString("id", standardPoorsBOs.get(2)
							.getAccountId());

					accountInforFragment.setArguments(mBundle);

					EIApplication.getInstance().setAccountId(standardPoorsBOs.get(2).getAccountId());

					if (standardPoorsBOs.get(2).getAccountId() != null) {
						EIApplication.getInstance().setAccountId(standardPoorsBOs.get(2).getAccountId());
					}
					if (standardPoorsBOs.get(2).getAccountScale() != null) {
						EIApplication.getInstance().setAccountScale(
								standardPoorsBOs.get(2).getAccountScale() + "%");
					}
					pushFragmentController(accountInforFragment);
				}
			} else {
				ToastUtils.shortShow("请先选择客户！");
			}
			break;
		case R.id.account_income: // 收入型账户
			// The income case uses entry 3 and pool value 40.0, so the list must hold at least
			// four entries here.
			accountType = 4;
			if (mBundle != null) {
				if (standardPoorsBOs != null && standardPoorsBOs.size() > 0) {
					EIApplication.getInstance().setPooleData(40.0);
					accountInforFragment = new AccountInforFragment();
					mBundle.putString("accountName",
							standardPoorsBOs.get(3).getAccountName());
					mBundle.putString("accountContent",
							standardPoorsBOs.get(3).getAccountContent());
					mBundle.putString("accountId", ConstantKit.checkAccountName(standardPoorsBOs.get(3).getAccountId()));
					mBundle.putString("accountScale", standardPoorsBOs.get(3).getAccountScale());
					mBundle.putString("id", standardPoorsBOs.get(3).getAccountId());

					accountInforFragment.setArguments(mBundle);

					EIApplication.getInstance().setAccountId(standardPoorsBOs.get(3).getAccountId());

					if (standardPoorsBOs.get(3).getAccountId() != null) {
						EIApplication.getInstance().setAccountId(standardPoorsBOs.get(3).getAccountId());
					}
					if (standardPoorsBOs.get(3).getAccountScale() != null) {
						EIApplication.getInstance().setAccountScale(standardPoorsBOs.get(3).getAccountScale() + "%");
					}
					pushFragmentController(accountInforFragment);
				}
			} else {
				ToastUtils.shortShow("请先选择客户！");
			}
			break;
		// Taps from any other view are ignored.
		default:
			break;
		}
	}
}
