/*
 * Shows the gap analysis for one of four accounts. The fragment's arguments supply the account
 * name, a percentage and a yearly income, and initWidgetsData sends an account analysis request
 * from them. The reply with action tag 305 fills in the held premium total and the gap, which is
 * income times the application's pooled rate times 100, less the rounded sum of policy premiums.
 * initWidgets picks background images from AccountInforFragment.accountType and records the choice
 * in a static field that onClick reads later. Clicks open customer selection, the policy review
 * list, or the product book screen with the chosen customer's details.
 */
package com.ei.app.fragment.fouraccount;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evletix.intserv.eagent.bmodel.callon.PrecustRelaBO;
import com.evletix.intserv.eagent.bmodel.callon.PrecustomerBO;
import com.evletix.intserv.eagent.bmodel.fourAccount.AccAnalyseBO;
import com.evletix.intserv.eagent.bmodel.fourAccount.analysePolicyBO;
import com.evletix.intserv.eproposal.bmodel.account.InsurancePolicyBO;
import com.droidfu.uitableview.UITableViewAdapter;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.config.ConstantKit;
import com.ei.app.fragment.bookShelf.ProudctBookTitle;
import com.ei.app.reqserve.CustomerRequestServe;
import com.ei.base.fragment.TPBaseCenterListFragment;
import com.sys.util.ArithUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 差距分析
 */
@SuppressLint("SimpleDateFormat") public class GapAnalysisFragment extends TPBaseCenterListFragment implements OnClickListener {

	private View gafView;

	private TextView customerTv_name;

	private TextView gapAnalysis_accountname;

	private ImageView customerIv_head;

	private TextView familyincome;

	private TextView gapAnalysisTv_value;

	private TextView gapAnalysisTv_had;

	private ImageView gapAnalysisTv_quekou_but;

	private TextView gapAnalysisTv_quekou;

	private RelativeLayout relative_gapAnalysis;

	private Button nextBut;

	private HadScanFragment hadScanFragment;

	private CoustmerDisplayFragment coustmerDisplayFragment;

	private InsuranceOrRecognizeeFragment mInsuranceOrRecognizeeFragment;

	/**
	 * Static, so every instance shares it. initWidgets sets it from
	 * AccountInforFragment.accountType, and onClick reads it to choose the matching expanded
	 * image.
	 */
	static int accountType;

	/**
	 * Static; holds the last account type whose expanded note image was shown.
	 */
	static int notesAccountType;
	// 账户类型
	private String accountName;

	/**
	 * Percentage text from the "pur_percentTv" argument. It must parse as a double, because
	 * initWidgetsData sends it to the request as a number.
	 */
	private String bpurVale;

	/**
	 * Pooled rate from the application object; it is multiplied by the yearly income to get the
	 * target amount.
	 */
	private double purVale;

	/**
	 * Yearly family income from the "incomeYeaar" argument; it is multiplied by 10000 before it is
	 * sent in the request.
	 */
	private double fmailyMaycash;

	private String coustomerName;

	private Bundle mBundle;

	private double accountGap;

	private double accountAmount;

	private double premiumCount;

	private List<analysePolicyBO> policyList;

	private PrecustomerBO mPrecustomerBO;

	/**
	 * Read in initWidgetsData only to get the request's customer ID. mPrecustomerBO is read from
	 * the same argument key, but only when the reply arrives.
	 */
	private PrecustomerBO mprecustomerBO;

	// 出生日期
	private String Birthday;
	// 性别
	private String gender;

	private ArrayList<InsurancePolicyBO> mArrayList = new ArrayList<InsurancePolicyBO>();

	// 客户ID
	private String precustId;

	// 客户ID的集合
	private ArrayList<String> customerIdList = new ArrayList<String>();

	private ArrayList<PrecustRelaBO> ArrayPrecustRelaBO;

	private PrecustRelaBO mPrecustRelaBO;

	// 关系
	private String relationName;

	private String relaName;
	private String relaSex;

	private String relaSmoke;

	private String relaBrith;

	private String relaJob;

	private String smokeStatus;

	private String strAccountId;

	private ProudctBookTitle mProudctBookTitle;

	private String ChineseName;
	
	private String occupation;
	
	/**
	 * Rounded premium total as text. It becomes the text "null" when the reply has an empty policy
	 * list.
	 */
	private String hadValue;
	
	private double dhadValue;

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setTabbarTitle("四大账户");

		// The inflated view is kept in a field and returned again when the view is rebuilt, so the
		// lookups and listener wiring below run only on the first inflation.
		if (gafView != null) {

		} else {
			gafView = inflater.inflate(R.layout.gapanalysis_layout, null);
			customerTv_name = (TextView) gafView.findViewById(R.id.gapAnalysis_name);
			gapAnalysis_accountname = (TextView) gafView.findViewById(R.id.gapAnalysis_accountname);
			customerIv_head = (ImageView) gafView.findViewById(R.id.gapAnalysis_head);
			familyincome = (TextView) gafView.findViewById(R.id.familyincome_tv);
			gapAnalysisTv_value = (TextView) gafView.findViewById(R.id.gapAnalysis_value);
			gapAnalysisTv_had = (TextView) gafView.findViewById(R.id.gapAnalysis_had);
			gapAnalysisTv_quekou_but = (ImageView) gafView.findViewById(R.id.quekou_but);
			gapAnalysisTv_quekou = (TextView) gafView.findViewById(R.id.quekou_value);
			relative_gapAnalysis = (RelativeLayout) gafView.findViewById(R.id.relative_gapAnalysis);
			nextBut = (Button) gafView.findViewById(R.id.gapAnalysis_button);

			customerIv_head.setOnClickListener(this);
			gapAnalysisTv_quekou_but.setOnClickListener(this);
			nextBut.setOnClickListener(this);
		}

		return gafView;
	}

	@Override
	protected UITableViewAdapter setTableViewAdapter() {
		return null;
	}

	@Override
	protected void setTableView() {
		
	}

	@Override
	protected void initWidgetsEvent() {

	}

	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		super.onResponsSuccess(actionTag, resData);
		switch (actionTag) {
		case 305:
			if (resData != null) {
				AccAnalyseBO list = (AccAnalyseBO) resData;
				accountAmount = list.getAccountAmount();
				accountGap = list.getAccountGap();
				premiumCount = list.getPremiumCount();

				policyList = list.getPolicyList();
			    // Stays null unless the policy list holds at least one entry.
			    String showResult = null;
			    List<String> mlist = new ArrayList<String>();
				if (policyList != null) {
					for (int i = 0; i < policyList.size(); i++) {
						double d = policyList.get(i).getPremuim();
						mlist.add(String.valueOf(d));
					}
					int sum = 0;
					
					for (int i = 0; i < mlist.size(); i++) {
						String d = mlist.get(i);
						
						double mdouble = Double.parseDouble(d);
						
						// The "0" pattern rounds each premium to a whole number with half-even
						// rounding before it is added. For example, 1200.4 and 800.6 add as 1200 +
						// 801 = 2001, and 2.5 becomes 2.
						int kk =Integer.parseInt( new DecimalFormat("0").format(mdouble));
						sum = sum + kk;
						showResult = String.valueOf(sum);
						
					}

					// With an empty policy list showResult is null, and String.valueOf turns it
					// into the text "null", which the check below maps to 0.0元.
					if (String.valueOf(showResult)!= null ) {
						hadValue = String.valueOf(showResult);
						if (!hadValue.equals("null")) {
							gapAnalysisTv_had.setText(ArithUtils.formatMoneyMyriad(Double.parseDouble(hadValue)) + "元");
						}else{
							
							gapAnalysisTv_had.setText("0.0" + "元");
						}
					}
				} else {
					gapAnalysisTv_had.setText("0.0" + "元");
				}

				if (purVale != 0.0) {
					
					// Example: an income of 20 with a pooled rate of 0.1 passes 20 × 0.1 × 100 =
					// 200 to the formatter.
					familyincome.setText("(" + "约" + ArithUtils.formatMoneyMyriad(fmailyMaycash * purVale * 100.0) + "元" + ")");
					if (hadValue != null ) {
						if (!hadValue.equals("null")) {
							// If hadValue is the text "null", dhadValue keeps its previous value,
							// which is zero until a reply with policies has been handled.
							dhadValue = Double.parseDouble(hadValue);
							if (fmailyMaycash * purVale != 0.0) {

								gapAnalysisTv_quekou.setText(ArithUtils.formatMoneyMyriad(fmailyMaycash * purVale * 100.0) + "元" + ")");
							} else {

								purVale = fmailyMaycash * purVale * 10000.0;
							}
						}
						// Runs after the inner branch, so this text replaces any text set inside
						// it. Example: income 20, rate 0.1 and a held total of 150 give 200 − 150
						// = 50.
						gapAnalysisTv_quekou.setText(ArithUtils.formatMoneyMyriad(fmailyMaycash * purVale * 100.0 -dhadValue) + "元");
					}else{
						
						gapAnalysisTv_quekou.setText(ArithUtils.formatMoneyMyriad(fmailyMaycash * purVale * 100.0) + "元");
					}
				} else {
					
					gapAnalysisTv_quekou.setText("0.0" + "元");
				}
				gapAnalysisTv_value.setText(bpurVale);
				// The account scale from the application replaces the percentage text set just
				// before.
				gapAnalysisTv_value.setText(EIApplication.getInstance().getAccountScale());
				
				// The customer is read here, so it is set only once the reply arrives. Until then
				// the next button reports that no customer is chosen.
				mPrecustomerBO = (PrecustomerBO) mBundle.getSerializable("mprecustomerBO");
				if (mPrecustomerBO != null) {
					
					ChineseName = mPrecustomerBO.getChineseName();
					
					gender = mPrecustomerBO.getGender();
				}
				// Saved so that the customer selection screen opened from the head image receives
				// the account ID.
				strAccountId = mBundle.getString("accountIdcode");
				
				gapAnalysis_accountname.setText(ConstantKit.checkAccountName(EIApplication.getInstance().getAccountId()));

				if (mPrecustomerBO == null) {
					customerTv_name.setText("选择客户");

					customerIv_head.setBackgroundResource(R.drawable.zheader);

				} else {
					if (ConstantKit.MALE.equals(mPrecustomerBO.getGender())) {

						getResources().getDrawable(R.drawable.coustomer_headwoman);

					} else {

						getResources().getDrawable(R.drawable.coustomer_headman);

					}
					customerTv_name.setText(ChineseName);
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void initWidgetsData() {

		// Everything below depends on the arguments. Without them no request is sent and the
		// labels keep their layout defaults.
		mBundle = getArguments();
		if (mBundle != null) {
			accountName = mBundle.getString("accountId");
			bpurVale = mBundle.getString("pur_percentTv");
			purVale = EIApplication.getInstance().getPooleData();
			fmailyMaycash = mBundle.getDouble("incomeYeaar");
			coustomerName = mBundle.getString("ChineseName");
			mprecustomerBO = (PrecustomerBO) mBundle.getSerializable("mprecustomerBO");
			// 未选择客户时没有客户ID
			precustId = mprecustomerBO != null ? mprecustomerBO.getPrecustId() : null;

			customerIdList = (ArrayList<String>) mBundle.getSerializable("mCustomer");
			mArrayList = (ArrayList<InsurancePolicyBO>) mBundle.getSerializable("mArrayList");
			String productCode = "";

			// Any account name other than these three leaves the product code empty, and the
			// request is still sent with it. The income is scaled by 10000 for the request, so 20
			// is sent as 200000.
			if (accountName.equals("杠杆账户")) {
				productCode = "SDZH02";
			} else if (accountName.equals("投资收益账户")) {
				productCode = "SDZH03";
			} else if (accountName.equals("长期收益账户")) {
				productCode = "SDZH04";
			}

			// 请求账户分析数据
			CustomerRequestServe.getAccAnalyseList(this, productCode, Double.parseDouble(bpurVale), fmailyMaycash * 10000, customerIdList, precustId);
		}

	}

	@Override
	protected void initWidgets() {

		// The selection comes from AccountInforFragment.accountType. This class keeps it so that onClick can swap
		// to the "_notes" image paired with the "_note" image set here. Keep both switches in
		// step.
		switch (AccountInforFragment.accountType) {
		case 1:
			accountType = 1;
			relative_gapAnalysis.setBackgroundResource(R.drawable.gap_one);
			gapAnalysisTv_quekou_but.setBackgroundResource(R.drawable.gap_four_note);
			break;
		case 2:
			accountType = 2;
			relative_gapAnalysis.setBackgroundResource(R.drawable.gap_two);
			gapAnalysisTv_quekou_but.setBackgroundResource(R.drawable.gap_one_note);
			break;
		case 3:
			accountType = 3;
			relative_gapAnalysis.setBackgroundResource(R.drawable.gap_four);
			gapAnalysisTv_quekou_but.setBackgroundResource(R.drawable.gap_two_note);
			break;
		case 4:
			accountType = 4;
			relative_gapAnalysis.setBackgroundResource(R.drawable.gap_three);
			gapAnalysisTv_quekou_but.setBackgroundResource(R.drawable.gap_three_note);
			break;

		// A value outside 1 to 4 changes no image and leaves the static accountType at whatever
		// value an instance last set.
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gapAnalysis_head:
			// Opens the selection screen with the "fourAccounts" entry marker and the account ID
			// saved in the reply handler.
			coustmerDisplayFragment = new CoustmerDisplayFragment();
			Bundle mBundler = new Bundle();
			mBundler.putString("ingress", "fourAccounts");
			mBundler.putString("strAccountId", strAccountId);
			coustmerDisplayFragment.setArguments(mBundler);
			pushFragmentController(coustmerDisplayFragment);

			break;
		case R.id.quekou_but:
			// accountType is static, so the last value set by any instance decides which image is used.
			switch (accountType) {
			case 1:
				notesAccountType = 1;
				gapAnalysisTv_quekou_but.setBackgroundResource(R.drawable.gap_four_notes);
				break;
			case 2:
				notesAccountType = 2;
				gapAnalysisTv_quekou_but.setBackgroundResource(R.drawable.gap_one_notes);
				break;
			case 3:
				notesAccountType = 3;
				gapAnalysisTv_quekou_but.setBackgroundResource(R.drawable.gap_two_notes);
				break;
			case 4:
				notesAccountType = 4;
				gapAnalysisTv_quekou_but.setBackgroundResource(R.drawable.gap_three_notes);
				break;

			default:
				break;
			}

			// The local HadScanFragment and Bundle hide the fields of the same names, so this
			// fragment's own arguments Bundle and the hadScanFragment field stay unchanged.
			if (mArrayList != null && mArrayList.size() > 0) {
				HadScanFragment hadScanFragment = new HadScanFragment();
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("mArrayList", mArrayList);
				hadScanFragment.setArguments(mBundle);
				pushFragmentController(hadScanFragment);
			} else {
				Toast.makeText(getActivity(), "无保单检视！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.gapAnalysis_button:
			// mPrecustomerBO is set only in the reply handler. If no reply has arrived yet, or the
			// arguments held no customer, the click stops here.
			if (mPrecustomerBO == null) {
				Toast.makeText(getActivity(), "请选择客户", Toast.LENGTH_SHORT).show();
				return;
			}

			// Holds eleven entries in this fixed order; any field this class never assigns is
			// added as null.
			ArrayList<String> mlist = new ArrayList<String>();
			mlist.add(ChineseName);
			mlist.add(smokeStatus);
			mlist.add(gender);
			mlist.add(Birthday);
			mlist.add(occupation);
			mlist.add(relaName);
			mlist.add(relaSex);
			mlist.add(relaSmoke);
			mlist.add(relaBrith);
			mlist.add(relaJob);
			mlist.add(relationName);

			mProudctBookTitle = new ProudctBookTitle();
			Bundle mBundlers = new Bundle();
			mBundlers.putString("accountName", accountName);
			mBundlers.putInt("jumpBooksFlag", 2);
			mBundlers.putStringArrayList("mlist", mlist);
			// The title is taken from the account name label that the reply handler filled in.
			mBundlers.putString("StrTitle", gapAnalysis_accountname.getText().toString());

			mProudctBookTitle.setArguments(mBundlers);
			pushFragmentController(mProudctBookTitle);

			break;
		default:
			break;
		}

	}

	@Override
	public boolean onBackInFragment() {
		// Called twice, so each back press asks the controller to pop its top fragment two times.
		popupTopFragmentController();
		popupTopFragmentController();
		return false;
	}

}
