/*
 * Shows four account rows, each with a percentage and a name, filled from an account list that is
 * requested when the data stage runs; the response with tag 304 writes list entries 0 to 3 into
 * the views. Arguments from getArguments are kept in fields: the customer object, the selected
 * relation list, family income and customer ids. On touch release of rows two to four, these are
 * passed with that row's list entry to a new AccountFourAnalyseFragment, which is then pushed. The
 * first row only swaps its arrow icon. The listeners use the views found in initWidgets, so that
 * lookup has to run first.
 */
package com.ei.app.fragment.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.account.StandardPoorsBO;
import com.ei.R;
import com.ei.app.bean.PrecustRelaBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.reqserve.CustomerRequestServe;
import com.ei.base.bean.PrecustomerBOEx;
import com.ei.base.fragment.TPBaseCenterFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 账户模块-四大账户
 */
@SuppressLint("ClickableViewAccessibility")
public class AccountFourFragment extends TPBaseCenterFragment {

	// 总界面
	private View fgView;

	/** 四大账户相应的百分比 */
	private TextView tvZhuanPre;
	private TextView tvUsePre;
	private TextView tvLifePre;
	private TextView tvUpPre;

	/** 四大账户 */
	private TextView tvZhuan;
	private TextView tvUse;
	private TextView tvLife;
	private TextView tvUp;

	/**
	 * Never null after initWidgetsEvent; the touch listeners read familyIncome and cusIds from it
	 * on every event.
	 */
	private Bundle bundle;

	/** 四个账户分析 **/
	private AccountFourAnalyseFragment analyseFragment = null;
	/** 相应的账户参数 */
	private Bundle analyseBundle;
	/**
	 * Stays null when its argument key is absent, and is forwarded to the analysis page as is.
	 */
	private PrecustomerBOEx precustomerBOEx;
	private ArrayList<PrecustRelaBOEx> selectPrecustRelaBOList;

	/** 账户列表 */
	private List<StandardPoorsBO> standardPoorsBOs = new ArrayList<StandardPoorsBO>();

	/**
	 * 布局注册
	 */
	@Override
	@SuppressLint("InflateParams")
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is kept in fgView so that initWidgets can look up the eight text views
		// in it.
		fgView = inflater.inflate(R.layout.fm_account_four, null);
		return fgView;
	}

	@Override
	protected void initWidgets() {
		setTabbarTitle("四大账户");

		tvZhuanPre = (TextView) fgView.findViewById(R.id.tv_account_four_zhuan_precent);
		tvUsePre = (TextView) fgView.findViewById(R.id.tv_account_four_use_precent);
		tvLifePre = (TextView) fgView.findViewById(R.id.tv_account_four_life_precent);
		tvUpPre = (TextView) fgView.findViewById(R.id.tv_account_four_up_precent);

		tvZhuan = (TextView) fgView.findViewById(R.id.tv_account_four_zhuan);
		tvUse = (TextView) fgView.findViewById(R.id.tv_account_four_use);
		tvLife = (TextView) fgView.findViewById(R.id.tv_account_four_life);
		tvUp = (TextView) fgView.findViewById(R.id.tv_account_four_up);
	}

	@Override
	protected void initWidgetsEvent() {
		// An empty Bundle stands in when there are no arguments, so later reads get defaults
		// instead of failing: getDouble gives 0.0 and getStringArrayList gives null.
		bundle = getArguments() != null ? getArguments() : new Bundle();
		if (bundle != null) {
			if (bundle.containsKey("argPrecustomerBOEx")) {
				precustomerBOEx = (PrecustomerBOEx) bundle.get("argPrecustomerBOEx");
			}

			if (bundle.containsKey("argSelectPrecustRelaBOList")) {
				selectPrecustRelaBOList = (ArrayList<PrecustRelaBOEx>) bundle.get("argSelectPrecustRelaBOList");
			}
		}

		/** 第一个账户点击，仅切换箭头图标 **/
		tvZhuan.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// 手指压下屏幕
				case MotionEvent.ACTION_DOWN:
					tvZhuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.menu_direction_left_press, 0);
					break;
				case MotionEvent.ACTION_UP:
					tvZhuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.menu_direction_left, 0);
					break;
				default:
					break;
				}
				// Returning true consumes ACTION_DOWN, so this view keeps receiving the rest of
				// the gesture, including the ACTION_UP that restores the icon.
				return true;
			}
		});

		/** 第二个账户点击，进入账户分析 **/
		tvUse.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A new bundle is built on every event of the gesture, including DOWN and MOVE,
				// but only the one built on UP reaches the analysis fragment.
				analyseBundle = new Bundle();
				// 传家庭年收入
				analyseBundle.putDouble("familyIncome", bundle.getDouble("familyIncome"));
				// 传选中的客户id
				analyseBundle.putStringArrayList("cusIds", bundle.getStringArrayList("cusIds"));
				switch (event.getAction()) {
				// 手指压下屏幕
				case MotionEvent.ACTION_DOWN:
					tvUse.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.menu_direction_left_press, 0);
					break;
				case MotionEvent.ACTION_UP:
					tvUse.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.menu_direction_left, 0);
					// 传账户参数
					if (standardPoorsBOs.size() <= 1) {
						// Reached when the list has 0 or 1 entries, such as the empty initial list
						// before the 304 response, so the release only resets the arrow and opens
						// nothing.
						break;
					}
					// Index 1 is the same entry whose scale and name this row shows in
					// onResponsSuccess.
					analyseBundle.putSerializable("standBO", (Serializable) standardPoorsBOs.get(1));
					analyseBundle.putSerializable("argPrecustomerBOEx", precustomerBOEx);
					analyseBundle.putSerializable("argSelectPrecustRelaBOList", selectPrecustRelaBOList);
					analyseFragment = new AccountFourAnalyseFragment();
					analyseFragment.setArguments(analyseBundle);
					// Each qualifying release creates and pushes a separate analysis fragment
					// instance.
					pushFragmentController(analyseFragment);
					break;
				default:
					break;
				}
				return true;
			}
		});

		/** 第三个账户点击，进入账户分析 **/
		tvLife.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				analyseBundle = new Bundle();
				// 传家庭年收入
				analyseBundle.putDouble("familyIncome", bundle.getDouble("familyIncome"));
				// 传选中的客户id
				analyseBundle.putStringArrayList("cusIds", bundle.getStringArrayList("cusIds"));
				switch (event.getAction()) {
				// 手指压下屏幕
				case MotionEvent.ACTION_DOWN:
					tvLife.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.menu_direction_left_press, 0);
					break;
				case MotionEvent.ACTION_UP:
					tvLife.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.menu_direction_left, 0);
					// 传账户参数
					if (standardPoorsBOs.size() <= 2) {
						// The third row needs index 2, so the list needs at least three entries;
						// with size 2 the release only resets the icon.
						break;
					}
					// Index 2 matches the entry shown in the third row.
					analyseBundle.putSerializable("standBO", (Serializable) standardPoorsBOs.get(2));
					analyseBundle.putSerializable("argPrecustomerBOEx", precustomerBOEx);
					analyseBundle.putSerializable("argSelectPrecustRelaBOList", selectPrecustRelaBOList);
					analyseFragment = new AccountFourAnalyseFragment();
					analyseFragment.setArguments(analyseBundle);
					pushFragmentController(analyseFragment);
					break;
				default:
					break;
				}
				return true;
			}
		});

		/** 第四个账户点击，进入账户分析 **/
		tvUp.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				analyseBundle = new Bundle();
				// 传家庭年收入
				analyseBundle.putDouble("familyIncome", bundle.getDouble("familyIncome"));
				// 传选中的客户id
				analyseBundle.putStringArrayList("cusIds", bundle.getStringArrayList("cusIds"));
				switch (event.getAction()) {
				// 手指压下屏幕
				case MotionEvent.ACTION_DOWN:
					tvUp.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.menu_direction_left_press, 0);
					break;
				case MotionEvent.ACTION_UP:
					tvUp.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.menu_direction_left, 0);
					// 传账户参数
					if (standardPoorsBOs.size() <= 3) {
						// The fourth row needs index 3, so any list shorter than four entries
						// stops here.
						break;
					}
					// Index 3 matches the entry shown in the fourth row.
					analyseBundle.putSerializable("standBO", (Serializable) standardPoorsBOs.get(3));
					analyseBundle.putSerializable("argPrecustomerBOEx", precustomerBOEx);
					analyseBundle.putSerializable("argSelectPrecustRelaBOList", selectPrecustRelaBOList);
					analyseFragment = new AccountFourAnalyseFragment();
					analyseFragment.setArguments(analyseBundle);
					pushFragmentController(analyseFragment);
					break;
				default:
					break;
				}
				return true;
			}
		});
	}

	@Override
	protected void initWidgetsData() {
		// Passes this fragment as the callback, so the account list comes back through
		// onResponsSuccess with tag 304.
		CustomerRequestServe.getAccountList(this);
	}

	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		// Only tag 304 is handled; every other tag is ignored.
		switch (actionTag) {
		// 账户列表请求返回
		case 304:
			ListBO list = (ListBO) resData;
			// Replaces the initial empty list, so touches after this point can pass entries on to
			// the analysis page.
			standardPoorsBOs = list.getObjList();

			// Indexes 0 to 3 are read without a size check, so a list with fewer than four entries
			// throws IndexOutOfBoundsException here. The scale is joined with a percent sign as
			// text; for example, a scale of 40 shows "40%".
			tvZhuanPre.setText(standardPoorsBOs.get(0).getAccountScale() + "%");
			// The account id is mapped to a display name through ConstantKit.checkAccountName
			// before it is shown.
			tvZhuan.setText(ConstantKit.checkAccountName(standardPoorsBOs.get(0).getAccountId()));
			tvUsePre.setText(standardPoorsBOs.get(1).getAccountScale() + "%");
			tvUse.setText(ConstantKit.checkAccountName(standardPoorsBOs.get(1).getAccountId()));
			tvLifePre.setText(standardPoorsBOs.get(2).getAccountScale() + "%");
			tvLife.setText(ConstantKit.checkAccountName(standardPoorsBOs.get(2).getAccountId()));
			tvUpPre.setText(standardPoorsBOs.get(3).getAccountScale() + "%");
			tvUp.setText(ConstantKit.checkAccountName(standardPoorsBOs.get(3).getAccountId()));
			break;
		}
	}
}
