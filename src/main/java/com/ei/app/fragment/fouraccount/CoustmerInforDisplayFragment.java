/*
 * Loads one prospective customer and their family relations, lets the user set family income on a
 * seek bar, and passes the collected data to FourAccountLeaderFragment. initWidgetsEvent reads
 * "precustId" from the arguments and starts two requests, and onResponsSuccess handles each reply
 * by action tag. Tag 308 fills the name, sex and smoking views. Tag 302 fills the relation list
 * and then requests family income, tag 303 sets the seek bar and then requests the account
 * analysis, and tag 305 stores the amounts and policy list. Checking a relation row adds its id
 * and repeats the income request. The next button pushes FourAccountLeaderFragment when the shown
 * income is positive.
 */
package com.ei.app.fragment.fouraccount;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evletix.intserv.eagent.bmodel.ListBO;
import com.evletix.intserv.eagent.bmodel.callon.PrecustRelaBO;
import com.evletix.intserv.eagent.bmodel.callon.PrecustomerBO;
import com.evletix.intserv.eproposal.bmodel.account.AccAnalyseBO;
import com.evletix.intserv.eproposal.bmodel.account.InsurancePolicyBO;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.config.ConstantKit;
import com.ei.app.reqserve.CustomerRequestServe;
import com.ei.base.bean.PrecustomerBOEx;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.fragment.TPBaseCenterListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 四大账户页面的第一个fragment 客户信息页面 包括 客户的图片和并向并向FourAccountLeaderFragment 传值
 * 
 * 
 */
public class CoustmerInforDisplayFragment extends TPBaseCenterListFragment implements View.OnClickListener{

	// 第一个界面的三个标题 和 一个图片
	private TextView coustmer_name;
	private TextView coustmer_tv_sex;
	private TextView coustmer_tv_smoke;
	private ImageView coustmer_head;
	
	private Bundle mBundle;
	// 家人收入
	private TextView coustmer_income;
	private TextView coustmer_income_unit;
	// 家人之间的进度条
	private SeekBar income_bar;
	// 性别、吸烟
	private TextView coustmer_sex;
	private TextView coustmer_smoke;
	// 家庭关系的需要的对象 ListView
	private ListView list_relation_insure;
	private RelationAdapter relationAdapter;
	private String precustId;
	private List<PrecustRelaBO> precustRelaBOlist;
	private ArrayList<com.evletix.intserv.eproposal.bmodel.account.InsurancePolicyBO> mArrayList;
	// 第二个界面 家庭关系
	private String relation;
	private String relationName;
	private String sex;
	// 请求家人收入需要用的指标
	private double incomeYeaar;
	private double accountAmount;
	private double accountGap;
	private double premiumCount;
	// 点击下一步的图片
	private ImageView coustmer_nextbut;
	private ArrayList<String> customerIdList;
	// 家庭关系的点击事件 选择为true
	private boolean isCheck;
	private ArrayList<InsurancePolicyBO> policyList;
	
	private View cidfView;
	private PrecustomerBOEx precustomerBOEx = null;
	private FourAccountLeaderFragment fourFragment;
	private String ChineseName;

	// 请求家值收入需要的参数
	private double dpurValue;
	/**
	 * Holds the rows of the family income reply. Only the last row's values are used (see the 303
	 * branch).
	 */
	private ArrayList<HashMap<String, Object>> getYearIncome = new ArrayList<HashMap<String, Object>>();

	/**
	 * value and currentValue start at 0.0, so an empty income reply still sends 0.0 as the income
	 * to the account analysis request.
	 */
	private Double value = 0.0;
	private Double currentValue = 0.0;
	private String precustIdRela;
	private String smokeStatus;
	private Integer CustomerAge;
	private TextView noContentHints;
	/**
	 * inComeType is passed with every progress value to ConstantKit.checkFamily, and no shown code
	 * changes it from 0.
	 */
	private int inComeType = 0;
	private int inComeMin = 0;
	private int inComeMax = 0;
	private ArrayList<PrecustRelaBO> ArrayPrecustRelaBO;
	private PrecustomerBO mprecustomerBO;
	
	/** 进度条 表示 可以调节的滚动的clolr bar **/
	private SeekBar.OnSeekBarChangeListener osbcl = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Every branch sets incomeYeaar from checkFamily's result, which must parse as a
			// double or Double.valueOf throws NumberFormatException. The first two branches show
			// the raw progress number rather than that result.
			if (progress > 18) {
				coustmer_income.setText(progress + "");
				incomeYeaar = Double.valueOf(ConstantKit.checkFamily(progress, inComeType));

			} else if (progress < 20) {
				coustmer_income.setText(progress + "");
				incomeYeaar = Double.valueOf(ConstantKit.checkFamily(progress, inComeType));

			} else {
				coustmer_income.setText(ConstantKit.checkFamily(progress, inComeType));
				incomeYeaar = Double.valueOf(ConstantKit.checkFamily(progress, inComeType));
			}
		}

	};

	public CoustmerInforDisplayFragment() {

	}


	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 主布局的加载
		cidfView = inflater.inflate(R.layout.coustmerinfordisplay_layout, null);
		return cidfView;
	}
	
	//查找view并创建table view
	@Override
	protected void setTableView() {
		setTabbarTitle("客户列表");
		tableView = (UITableView) cidfView.findViewById(R.id.uitableview_account_four_list);
	}
	
	@Override
	protected UITableViewAdapter setTableViewAdapter() {
		return null;
	}
	

	// 初始化View并设置监听
	@Override
	protected void initWidgets() {
		// 客户图片
		coustmer_head = (ImageView) cidfView.findViewById(R.id.coustmer_head);
		// 客户姓名
		coustmer_name = (TextView) cidfView.findViewById(R.id.coustmer_name);
		// 客户性别-八卦机 设置一个性别图标
		coustmer_sex = (TextView) cidfView.findViewById(R.id.coustmer_sex);
		// 客户性别
		coustmer_tv_sex = (TextView) cidfView.findViewById(R.id.coustmer_tv_sex);
		// 客户吸烟-八卦机设置一个吸烟图标
		coustmer_smoke = (TextView) cidfView.findViewById(R.id.coustmer_smoke);
		// 客户吸烟
		coustmer_tv_smoke = (TextView) cidfView.findViewById(R.id.coustmer_tv_smoke);

		// 家庭关系listView的展示
		list_relation_insure = (ListView) cidfView.findViewById(R.id.relation_insure);

		// 家人收入
		coustmer_income = (TextView) cidfView.findViewById(R.id.coustmer_income);
		// 家庭收入的 -- 单位 - 万
		coustmer_income_unit = (TextView) cidfView.findViewById(R.id.coustmer_income_unit);

		// 家庭收入的colorBar
		income_bar = (SeekBar) cidfView.findViewById(R.id.income_bar);
		// 可拖动
		income_bar.setEnabled(true);
		// 家庭收入的进度条的监听 - 进度条value值得变化
		income_bar.setOnSeekBarChangeListener(osbcl);
		// 下一步的切换按钮 图片
		coustmer_nextbut= (ImageView) cidfView.findViewById(R.id.coustmer_next);
		coustmer_nextbut.setOnClickListener(this);
		
		noContentHints = (TextView) cidfView.findViewById(R.id.noContentHints);
		
		
	}

	// 为每一个控件赋值
	@Override
	protected void initWidgetsData() {
		setTabbarTitle("客户列表");
		// The adapter starts with an empty list, so the ListView shows no rows until the 302 reply
		// calls setList.
		relationAdapter = new RelationAdapter(getActivity());
		list_relation_insure.setAdapter(relationAdapter);

	}

	// 加载每一个界面的数据
	@Override
	protected void initWidgetsEvent() {
		mBundle = this.getArguments();
		if (mBundle != null) {
			precustId = mBundle.getString("precustId");
			// Both requests are started back to back without waiting for each other, and each
			// reply is handled in onResponsSuccess by its action tag.
			CustomerRequestServe.getPrecustCustomerInfow(this, mBundle.getString("precustId"));
			Map<String, String> parameterMap = new HashMap<String, String>();
			parameterMap.put("relaId", "10000");
			// 把rleId的值加到map中 -- 表示查询经过啥参照的客户
			CustomerRequestServe.getPrecustomerRelationList1(this, precustId, parameterMap);

		}
	}

	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		// Each tag is tested with a separate if rather than else-if, and only one branch can match
		// a given tag.
		super.onResponsSuccess(actionTag, resData);
		// 获取客户的信息
		if (308 == actionTag) {
			mprecustomerBO = (PrecustomerBO) resData;
			EIApplication instance = EIApplication.getInstance();
			instance.setPrecustomerBO(mprecustomerBO);
			
			// 赋值客户姓名姓名
			coustmer_name.setText(mprecustomerBO.getChineseName());
			// 先判断性别是否为空
			if (mprecustomerBO.getGender() == null) {
				coustmer_tv_sex.setText("男");
				coustmer_head.setBackgroundResource(R.drawable.coustomer_headwoman);
			} else {
				// 判断客户的性别
				if (mprecustomerBO.getGender().equals("M")) {
					coustmer_tv_sex.setText("男");
					coustmer_head.setBackgroundResource(R.drawable.coustomer_headwoman);
				} else {
					coustmer_head.setBackgroundResource(R.drawable.coustomer_headman);
					coustmer_tv_sex.setText("女");
				}
			}
			// 判断客户的吸烟状态
			if (mprecustomerBO.getSmokeStatus() == null) {
				coustmer_tv_smoke.setText("吸烟");
			} else {
				if (mprecustomerBO.getSmokeStatus().equals("2")) {
					coustmer_tv_smoke.setText("不吸烟");
				} else {
					coustmer_tv_smoke.setText("吸烟");
				}
			}
			
		}
		// 查询客户的 - 家庭关系
		if (302 == actionTag) {
			ListBO ls = (ListBO) resData;
			// 查询家庭关系，ListView 显示 并 外加一个查询客户的信息事件和家庭会员选择
			precustRelaBOlist = ls.getObjList();
			// A new list is handed to EIApplication before the addAll below fills it.
			ArrayPrecustRelaBO = new ArrayList<PrecustRelaBO>();
			EIApplication application = EIApplication.getInstance();
			application.setPrecustRelaBO(ArrayPrecustRelaBO);
			if (precustRelaBOlist != null && precustRelaBOlist.size() > 0) {
				ArrayPrecustRelaBO.addAll(precustRelaBOlist);
				// 关联客户的ID
				precustIdRela = ArrayPrecustRelaBO.get(0).getPrecustIdRela();
				CustomerAge = ArrayPrecustRelaBO.get(0).getCustomerAge();
				relationAdapter.setList(precustRelaBOlist);
			} else {
				noContentHints.setVisibility(View.VISIBLE);
			}
			// The list is rebuilt on each 302 reply, and the customer's own precustId is added
			// last. Rows checked later are inserted before it: checking A gives [A, self], then
			// checking B gives [A, B, self].
			customerIdList = new ArrayList<String>();
			// 调试开头
			for (int i = 0; precustRelaBOlist != null && i < precustRelaBOlist.size(); i++) {
				Boolean devModel = (Boolean) SysConfigConstantKit.getInstance().getConstantsValueByKey("devModel");
				if (!devModel) {
					String precustIdRela = ArrayPrecustRelaBO.get(0).getPrecustIdRela();
				}
			}
			// 调试结束
			customerIdList.add(precustId);
			CustomerRequestServe.getPrecustomerFamilyIncome(CoustmerInforDisplayFragment.this, customerIdList);

		}
		// 查询家庭收入
		if (303 == actionTag) {
			com.evletix.intserv.eproposal.bmodel.ListBO lit = (com.evletix.intserv.eproposal.bmodel.ListBO) resData;
			getYearIncome = (ArrayList<HashMap<String, Object>>) lit.getObjList();
			if (getYearIncome != null && getYearIncome.size() > 0) {
				HashMap<String, Object> cc = new HashMap<String, Object>();
				// Each pass overwrites value and currentValue, so only the last row's
				// familyIncomeMax and familyIncome survive.
				for (int i = 0; i < getYearIncome.size(); i++) {
					cc = getYearIncome.get(i);
					value = (Double) cc.get("familyIncomeMax");
					currentValue = (Double) cc.get("familyIncome");
				}
				inComeMax = value.intValue();
				inComeMin = currentValue.intValue();

				income_bar.setEnabled(true);
				// A maximum above 18 is scaled to units of ten thousand (the unit label reads 万)
				// by integer division, which drops remainders. For example, a max of 500000 and an
				// income of 155000 give a bar max of 50 and a progress and text of 15. A maximum
				// of 18 or less is used unscaled.
				if (inComeMax > 18) {
					inComeMax = inComeMax / 10000;
					income_bar.setMax(inComeMax);
					coustmer_income.setText(inComeMin / 10000 + "");
					income_bar.setProgress(inComeMin / 10000);
				} else {
					income_bar.setMax(inComeMax);
					coustmer_income.setText(inComeMin + "");
					income_bar.setProgress(inComeMin);
				}

			}
			// 家庭成员的保单（所有账户），下一步带给差距分析和保单检视
			CustomerRequestServe.getAccAnalyseList(this, "", 100d, currentValue, customerIdList, precustId);
		}
		// 查询QUOTE可承受保费
		// 风险保额
		if (305 == actionTag) {
			// A null reply leaves the previous amounts and policy list in place, which are zero
			// and null before the first reply.
			if (resData != null) {
				AccAnalyseBO accAnalyseBOL = (AccAnalyseBO) resData;
				accountAmount = accAnalyseBOL.getAccountAmount();
				accountGap = accAnalyseBOL.getAccountGap();
				premiumCount = accAnalyseBOL.getPremiumCount();
				policyList = (ArrayList<InsurancePolicyBO>) accAnalyseBOL.getPolicyList();
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击下一步切换界面
		case R.id.coustmer_next: {
			// The text parsed is the seek bar's own unit, so after scaling the income sent onward
			// is in ten-thousands: text "15" gives 15.0. Text that is not a number makes
			// parseDouble throw NumberFormatException.
			incomeYeaar = Double.parseDouble(coustmer_income.getText().toString());
			if (incomeYeaar > 0) {
				fourFragment = new FourAccountLeaderFragment();
				// This is a new local bundle that shadows the mBundle field, so the received
				// arguments are not forwarded.
				Bundle mBundle = new Bundle();
				// 把家庭收入和家庭关系传过去
				mBundle.putDouble("incomeYeaar", incomeYeaar);
				mBundle.putString("ChineseName", ChineseName);
				mBundle.putSerializable("mArrayList", policyList);
				mBundle.putSerializable("mCustomer", customerIdList);
				mBundle.putDouble("accountAmount", accountAmount);
				// The key is spelled "accountGapf", and the receiving fragment must read that
				// exact key.
				mBundle.putDouble("accountGapf", accountGap);
				mBundle.putSerializable("mprecustomerBO", mprecustomerBO);
				mBundle.putSerializable("ArrayPrecustRelaBO", ArrayPrecustRelaBO);
				fourFragment.setArguments(mBundle);
				pushFragmentController(fourFragment);
			} else {
				Toast.makeText(this.getActivity(), "请填写家庭年收入!", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		}
	}

	/**
	 * 关联人员的适配器
	 * 
	 */
	class RelationAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		/**
		 * This field shadows the outer list of the same name, and setList stores the caller's list
		 * itself rather than a copy.
		 */
		private List<PrecustRelaBO> precustRelaBOlist;

		public RelationAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			this.precustRelaBOlist = new ArrayList<PrecustRelaBO>();

		}

		public void setList(List<PrecustRelaBO> precustRelaBOlist) {
			this.precustRelaBOlist = precustRelaBOlist;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return precustRelaBOlist.size();
		}

		@Override
		public Object getItem(int position) {
			return precustRelaBOlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Relaholder holder;
			// Rows are recycled, and the Relaholder stored in the view's tag saves repeating the
			// findViewById lookups on reuse.
			if (convertView == null) {
				// 获得加载控件的view
				convertView = mInflater.inflate(R.layout.custmer_relation_listview_item, null);

				// 初始化view
				holder = new Relaholder();
				holder.relaSelect = (CheckBox) convertView.findViewById(R.id.relation_select);
				holder.relation_sex = (ImageView) convertView.findViewById(R.id.relation_sex);
				holder.relation_name = (TextView) convertView.findViewById(R.id.relation_name);
				holder.relation_chengwei = (TextView) convertView.findViewById(R.id.relation_shuyu);
				convertView.setTag(holder);
			} else {

				holder = (Relaholder) convertView.getTag();
			}

			// 有网络数据的加载
			if (precustRelaBOlist != null && precustRelaBOlist.size() > 0) {
				// 绑定数据到对应的View中
				relation = precustRelaBOlist.get(position).getRelationName();
				relationName = precustRelaBOlist.get(position).getRelaCustomerName();
				sex = precustRelaBOlist.get(position).getSex();
				// A null name or relation leaves whatever text the row view already holds, which
				// can come from an earlier position when the row is recycled.
				if (relationName != null) {
					holder.relation_name.setText(relationName);
				}
				if (relation != null) {
					holder.relation_chengwei.setText(relation);
				}
				// Only "F" gives the woman icon, and null or any other value gives the man icon.
				if ("F".equals(sex)) {
					holder.relation_sex.setBackgroundResource(R.drawable.relation_woman);
				} else {
					holder.relation_sex.setBackgroundResource(R.drawable.relation_man);
				}
			}

			// checkBox的点击事件
			final String rowIdRela = precustRelaBOlist.get(position).getPrecustIdRela();
			// A new listener is set on each bind, so a recycled checkbox reports the id of the row
			// it currently shows. Unchecking does nothing, so an id stays in the list once added.
			holder.relaSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						if (!customerIdList.contains(rowIdRela)) {
							// Inserting at size() - 1 keeps the customer's own id last, and
							// contains() stops an id from being added twice. Each check triggers a
							// new income request, whose 303 reply starts a new account analysis
							// request.
							customerIdList.add(customerIdList.size() - 1, rowIdRela);
						}
						CustomerRequestServe.getPrecustomerFamilyIncome(CoustmerInforDisplayFragment.this,
								customerIdList);
					}
				}
			});
			return convertView;
		}

		class Relaholder extends ViewHolder {
			CheckBox relaSelect;
			TextView relation_name;
			ImageView relation_sex;
			TextView relation_chengwei;

		}

	}

	/* end class */
}
