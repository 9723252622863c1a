/*
 * Shows one account's summary page and links it to the gap analysis page. The view is inflated
 * once and kept in aifView, so later calls to oninitCenterView return the same widgets with their
 * click listeners already set. initWidgetsData reads the account's scale, id, content and id code
 * from the fragment arguments and fills the three text views. initWidgets picks the background
 * image from the account number held in FourAccountLeaderFragment.accountType. The turn icon
 * pushes a GapAnalysisFragment built from the same argument bundle, and the close icon goes back.
 */
package com.ei.app.fragment.fouraccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.ei.R;
import com.ei.base.fragment.TPBaseCenterListFragment;

import java.util.ArrayList;

/**
 * 四个账户 第二个界面 -- 账户信息
 * 
 * 
 */
public class AccountInforFragment extends TPBaseCenterListFragment implements View.OnClickListener {

	/** 账户概况需要的View **/
	// 关闭（返回）的图标
	private ImageView accountInforDeldeteIv;
	// 转换的图标
	private ImageView accountInforTurnIv;
	// 图片
	private ImageView accountPageIv;
	// 百分比
	private TextView pur_percentTv;
	// 账户名称
	private TextView pur_nameTv;
	// 详情
	private TextView pur_inforTv;
	
	// 切换的是哪一个账户
	static int accountType;
	
	private View aifView;
	// bundle传值
	private Bundle mBundle = null;
	// Pur界面需要的内容
	private String accountContent;
	private String accountId;
	private String accountScale;
	private String accountName;
	private ArrayList<String> customerIdList;
	private String accountIdcode;

	private GapAnalysisFragment mGapAnalysisFragment;
	private FourAccountLeaderFragment fourAccountLeaderFragment;
	

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setTabbarTitle("四大账户");
		
		// Returning the kept view skips re-inflating and re-binding when the fragment's view is
		// rebuilt, so the widget fields still point at the live widgets.
		if (aifView != null) {
			return aifView;
		}
		aifView = inflater.inflate(R.layout.standard_layout, null);
		
		// 账户概况需要的View 为每一个控件赋ID
		accountInforDeldeteIv = (ImageView) aifView.findViewById(R.id.fouraccount_delete);
		accountInforTurnIv = (ImageView) aifView.findViewById(R.id.fouraccount_turn);
		accountPageIv = (ImageView) aifView.findViewById(R.id.fouraccount_page);
		pur_percentTv = (TextView) aifView.findViewById(R.id.pur_percent);
		pur_nameTv = (TextView) aifView.findViewById(R.id.pur_name);
		pur_inforTv = (TextView) aifView.findViewById(R.id.pur_infor);

		// 设置点击监听
		accountInforDeldeteIv.setOnClickListener(this);
		accountInforTurnIv.setOnClickListener(this);

		return aifView;
	}
	
	//查找view并创建table view
	@Override
	protected void setTableView() {
		setTabbarTitle("四大账户");
		// tableView is looked up in aifView, so oninitCenterView must have run first or this
		// throws on a null view.
		tableView = (UITableView) aifView.findViewById(R.id.uitableview_account_four_list);
	}
	@Override
	protected UITableViewAdapter setTableViewAdapter() {
		return null;
	}
	@Override
	protected void initTableView() {
		super.initTableView();
	}
	@Override
	protected void initWidgetsEvent() {
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.fouraccount_turn:
			mGapAnalysisFragment=new GapAnalysisFragment();
			
			// mBundle is set only by initWidgetsData from getArguments(), so a fragment started
			// without arguments pushes nothing. The received bundle itself is reused, so
			// GapAnalysisFragment gets every original key plus the three written here.
			if(mBundle!=null){
				// The key "pur_percentTv" carries accountScale, the same number this page shows
				// with a percent sign.
				mBundle.putString("pur_percentTv",	accountScale);
	            mBundle.putString("accountId", accountId.toString());
	            mBundle.putString("accountIdcode",accountIdcode);
	            mGapAnalysisFragment.setArguments(mBundle);
	            pushFragmentController(mGapAnalysisFragment);
			}
			break;
		case R.id.fouraccount_delete:
			getActivity().onBackPressed();
			break;
		}
	}
	
	@Override
	protected void initWidgetsData() {
		//取值
		mBundle=getArguments();
		accountContent = mBundle.getString("accountContent");
		accountId = mBundle.getString("accountId");
		accountScale= mBundle.getString("accountScale");
		accountName= mBundle.getString("accountName");
		customerIdList= (ArrayList<String>)mBundle.getSerializable("mCustomer");
		accountIdcode =mBundle.getString("id");
		
		// The percent sign is appended to the raw string: an accountScale of "35" shows "35%", and
		// a missing value shows "null%".
		pur_percentTv.setText(accountScale+"%");
		pur_nameTv.setText(accountId);
		pur_inforTv.setText(accountContent);
	}
	
	//设置背景图片 是哪一个账户
	@Override
	protected void initWidgets() {
		// The account number comes from a static field of FourAccountLeaderFragment and is copied
		// into accountType. Values other than 1 to 4 leave accountType and the image unchanged.
		switch(FourAccountLeaderFragment.accountType){
		case 1:
			accountType=1;
			accountPageIv.setBackgroundResource(R.drawable.standardpur_one);
			break;
		case 2:
			accountType=2;
			accountPageIv.setBackgroundResource(R.drawable.standardpur_two);
			// Only account 2 hides the turn icon, so the gap analysis cannot be opened from it.
			// INVISIBLE keeps the icon's layout space, so the other views do not shift.
			accountInforTurnIv.setVisibility(View.INVISIBLE);
			break;
		case 3:
			accountType=3;
			accountPageIv.setBackgroundResource(R.drawable.standardpur_four);
			break;
		case 4:
			accountType=4;
			accountPageIv.setBackgroundResource(R.drawable.standardpur_three);
			break;
		}
	}

}
