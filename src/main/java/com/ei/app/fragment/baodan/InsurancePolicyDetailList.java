/*
 * Shows the entry screen for one policy's details. It inflates a layout of nine clickable rows,
 * reads a PolicyVO from its arguments and sends a detail query keyed by that policy's ID. When the
 * reply arrives under the matching action tag, the PolicyDetailVO is kept in pdvo, and rows whose
 * lists are null or empty are hidden. Tapping a row opens a new child fragment and hands it pdvo
 * under the key "policyDetailVO", so the child screens read from this one reply instead of
 * querying again. Taps do nothing until the reply has been stored.
 */
package com.ei.app.fragment.baodan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ei.R;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.bratetra.da.service.policy.bean.BasicVO;
import com.bratetra.da.service.policy.bean.agentpolicy.PolicyVO;
import com.bratetra.da.service.policy.bean.commpolicy.PolicyDetailVO;

/**
 * 保单详细信息列表
 *
 */
public class InsurancePolicyDetailList extends TPBaseCenterFragment implements View.OnClickListener {
	/**
	 * Read from the arguments in initDatas; only its policy ID is used here, both as the query
	 * parameter and as the extra value passed to InsuranceXianTypeList.
	 */
	private PolicyVO policyVO;
	/**
	 * Inflated once and reused by oninitCenterView; every findViewById in initWidgets searches
	 * inside it, so it must exist before initWidgets runs.
	 */
	private View fgview;
	private LayoutInflater inflaters;
	/**
	 * Passed to hessianRequest and matched again in onResponsSuccess to recognise the reply.
	 * Because it is a final int with a constant initializer, it is a constant expression, which
	 * Java requires for a case label.
	 */
	private final int QUERY_BANDAN_DETAI_INFO = 1001;//查询保单详细信息
	/**
	 * 保单详细信息模块
	 */
	private RelativeLayout bandan_detail_base_layout,//基本
	                    bandan_detail_xianzhong_layout, //险种
	                    bandan_detail_people_layout,//人员
	                    bandan_detail_xushou_layout, //续收信息续收
	                    bandan_detail_jiaofei_layout,//缴费
	                    bandan_detail_baojin_layout, //保全
	                    bandan_detail_lipei_layout, //理赔
	                    bandan_detail_fenhong_layout,//分红
	                    bandan_detail_daikuan_layout;//贷款
    /**
     * Never reassigned in this class, so the dividend row is hidden on every non-null reply, even
     * when dividend data is present.
     */
    private boolean isHidenFenHong = true;//是否隐藏分红
	/**
	 * Stays null until a non-null detail reply is handled; onClick returns early while it is null.
	 */
	private PolicyDetailVO pdvo;
	
	@Override
	protected void initWidgets() {
		// Each cast assumes the view with that ID in praposal_bandan_detail_info is a
		// RelativeLayout; any other view type throws ClassCastException here.
		bandan_detail_base_layout = (RelativeLayout) fgview.findViewById(R.id.bandan_detail_base_layout);
		bandan_detail_xianzhong_layout = (RelativeLayout) fgview.findViewById(R.id.bandan_detail_xianzhong_layout); 
		bandan_detail_people_layout = (RelativeLayout) fgview.findViewById(R.id.bandan_detail_people_layout);
		bandan_detail_xushou_layout = (RelativeLayout) fgview.findViewById(R.id.bandan_detail_xushou_layout);
		bandan_detail_jiaofei_layout = (RelativeLayout) fgview.findViewById(R.id.bandan_detail_jiaofei_layout);
		bandan_detail_baojin_layout = (RelativeLayout) fgview.findViewById(R.id.bandan_detail_baojin_layout);
		bandan_detail_lipei_layout = (RelativeLayout) fgview.findViewById(R.id.bandan_detail_lipei_layout);
		bandan_detail_fenhong_layout = (RelativeLayout) fgview.findViewById(R.id.bandan_detail_fenhong_layout);
		bandan_detail_daikuan_layout = (RelativeLayout) fgview.findViewById(R.id.bandan_detail_daikuan_layout);
	}

	@Override
	protected void initWidgetsEvent() {
		// One listener serves all nine rows, and onClick tells them apart by view ID.
		bandan_detail_base_layout.setOnClickListener(this);
		bandan_detail_xianzhong_layout.setOnClickListener(this);
		bandan_detail_people_layout.setOnClickListener(this);
		bandan_detail_xushou_layout.setOnClickListener(this);
		bandan_detail_jiaofei_layout.setOnClickListener(this);
		bandan_detail_baojin_layout.setOnClickListener(this);
		bandan_detail_lipei_layout.setOnClickListener(this);
		bandan_detail_fenhong_layout.setOnClickListener(this);
		bandan_detail_daikuan_layout.setOnClickListener(this);
	}

	@Override
	protected void initWidgetsData() {
	}

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title is set before the cached-view check, so it is applied again each time the view
		// is requested, not only on first inflation.
		setTabbarTitle("保单详情");
		// On a repeat call the earlier view is returned unchanged, so rows hidden by an earlier
		// reply stay hidden.
		if (null != fgview) {
			return fgview;
		}
		inflaters = inflater;
		// attachToRoot is false, so the returned view is not added to the container here.
		fgview =  inflater.inflate(R.layout.praposal_bandan_details_info, container, false);
		return fgview;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The query starts from here, so a new request is sent each time onActivityCreated runs.
		initDatas();
	}
	/**
	 * 初始化数据
	 * 获取保单的一些基本信息
	 */
	private void initDatas(){
		// The caller must supply arguments holding a PolicyVO under "policyvo". Missing arguments
		// throw NullPointerException on this line, and a missing value throws it when the policy
		// ID is read for the request, whose only parameter is that ID.
		policyVO = (PolicyVO) getArguments().get("policyvo");
		/**
		 * 开始查询保单详细信息
		 */
		hessianRequest(this, QUERY_BANDAN_DETAI_INFO, "查询保单详情", new Object[]{policyVO.getPolicyID()});
	}
	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		// The superclass handler runs first. After that, a null reply is ignored, which leaves
		// every row visible and pdvo null, so taps stay inert.
		super.onResponsSuccess(actionTag, resData);
		if(null!=resData){
			switch (actionTag) {
			case QUERY_BANDAN_DETAI_INFO:
				// getBasic() is cast to PolicyDetailVO, so a reply of any other shape throws
				// ClassCastException.
				BasicVO bvo = (BasicVO) resData;
				pdvo = (PolicyDetailVO) bvo.getBasic();
				/**
				 * 没有数据的模块隐藏入口
				 */
				if(pdvo.getProductList()==null || pdvo.getProductList().size()==0){
					// A list counts as empty when it is null or has size 0; a product list of size
					// 0, for example, hides this row. Rows are only set to GONE here and never
					// back to VISIBLE, and the basic and people rows are never hidden.
					bandan_detail_xianzhong_layout.setVisibility(View.GONE);
				}
				if(pdvo.getRenewal()==null ||  pdvo.getRenewal().size()==0){
					bandan_detail_xushou_layout.setVisibility(View.GONE);
				}
				if(pdvo.getPayMent()==null ||  pdvo.getPayMent().size()==0){
					bandan_detail_jiaofei_layout.setVisibility(View.GONE);
				}
				if(pdvo.getChangeList()==null ||  pdvo.getChangeList().size()==0){
					bandan_detail_baojin_layout.setVisibility(View.GONE);
				}
				if(pdvo.getClaim()==null ||  pdvo.getClaim().size()==0){
					bandan_detail_lipei_layout.setVisibility(View.GONE);
				}
				// The extra isHidenFenHong test hides this row whatever the dividend list holds.
				if(pdvo.getDividend()==null ||  pdvo.getDividend().size()==0 || isHidenFenHong){
					bandan_detail_fenhong_layout.setVisibility(View.GONE);
				}
				if(pdvo.getLoan()==null ||  pdvo.getLoan().size()==0){
					bandan_detail_daikuan_layout.setVisibility(View.GONE);
				} 
				break;
			}
		}
	}


	@Override
	public void onClick(View v) {
		// Ignores taps made before the detail reply has been stored.
		if (pdvo == null) return;
		switch (v.getId()) {  
        case R.id.bandan_detail_base_layout:  //基本信息
        	// A new fragment and a new Bundle are built on every tap, so each push carries the
        	// pdvo current at that moment.
        	InsurancePolicyDetailListBase mBase = new InsurancePolicyDetailListBase();
        	if (mBase.getArguments() == null) {
        			Bundle baseBundle = new Bundle();
        			// InsurancePolicyDetailListBase reads this exact key in its initDatas, so
        			// renaming it on only one side leaves that screen with no data.
        			baseBundle.putSerializable("policyDetailVO", pdvo);
        			mBase.setArguments(baseBundle);
    		} else {
    			mBase.getArguments().putSerializable("policyDetailVO",pdvo);
    		}
    		pushFragmentController(mBase);
            break;
        case R.id.bandan_detail_xianzhong_layout: //险种信息
        	InsuranceXianTypeList mXianTypeList = new InsuranceXianTypeList();
        	if (mXianTypeList.getArguments() == null) {
        			Bundle baseBundle = new Bundle();
        			// Only this row also passes the policy ID, under "PolicyNumber", alongside the
        			// detail object.
        			baseBundle.putString("PolicyNumber", policyVO.getPolicyID());
        			baseBundle.putSerializable("policyDetailVO", pdvo);
        			mXianTypeList.setArguments(baseBundle);
    		} else {
    			mXianTypeList.getArguments().putSerializable("policyDetailVO",pdvo);
    		}
    		pushFragmentController(mXianTypeList);
            break;
        case R.id.bandan_detail_people_layout://人员信息
        	InsurancePolicyPeopleslList mPeopleslList = new InsurancePolicyPeopleslList();
        	if (mPeopleslList.getArguments() == null) {
        			Bundle baseBundle = new Bundle();
        			// InsurancePolicyPeopleslList reads "policyDetailVO" in its initDatas and
        			// forwards the same object to its own child screens.
        			baseBundle.putSerializable("policyDetailVO", pdvo);
        			mPeopleslList.setArguments(baseBundle);
    		} else {
    			mPeopleslList.getArguments().putSerializable("policyDetailVO",pdvo);
    		}
    		pushFragmentController(mPeopleslList);
            break;
        case R.id.bandan_detail_xushou_layout: //续期信息
        	InsuranceRenewalList mRenewalList = new InsuranceRenewalList();
        	if (mRenewalList.getArguments() == null) {
        			Bundle baseBundle = new Bundle();
        			baseBundle.putSerializable("policyDetailVO", pdvo);
        			mRenewalList.setArguments(baseBundle);
    		} else {
    			mRenewalList.getArguments().putSerializable("policyDetailVO",pdvo);
    		}
    		pushFragmentController(mRenewalList);
            break;
        case R.id.bandan_detail_jiaofei_layout: //缴费信息
        	InsurancePaymentList mPaymentList = new InsurancePaymentList();
        	if (mPaymentList.getArguments() == null) {
        			Bundle baseBundle = new Bundle();
        			baseBundle.putSerializable("policyDetailVO", pdvo);
        			mPaymentList.setArguments(baseBundle);
    		} else {
    			mPaymentList.getArguments().putSerializable("policyDetailVO",pdvo);
    		}
    		pushFragmentController(mPaymentList);
            break;
        case R.id.bandan_detail_baojin_layout: //保全信息
        	InsuranceChangetList mChangetList = new InsuranceChangetList();
        	if (mChangetList.getArguments() == null) {
        			Bundle baseBundle = new Bundle();
        			baseBundle.putSerializable("policyDetailVO", pdvo);
        			mChangetList.setArguments(baseBundle);
    		} else {
    			mChangetList.getArguments().putSerializable("policyDetailVO",pdvo);
    		}
    		pushFragmentController(mChangetList);
            break;
        case R.id.bandan_detail_lipei_layout: //理赔信息
        	InsuranceClaimList mClaimLis = new InsuranceClaimList();
        	if (mClaimLis.getArguments() == null) {
        			Bundle baseBundle = new Bundle();
        			baseBundle.putSerializable("policyDetailVO", pdvo);
        			mClaimLis.setArguments(baseBundle);
    		} else {
    			mClaimLis.getArguments().putSerializable("policyDetailVO",pdvo);
    		}
    		pushFragmentController(mClaimLis);
            break;
        case R.id.bandan_detail_fenhong_layout: //分红信息
        	InsuranceDividendList mDividendList = new InsuranceDividendList();
        	if (mDividendList.getArguments() == null) {
        			Bundle baseBundle = new Bundle();
        			baseBundle.putSerializable("policyDetailVO", pdvo);
        			mDividendList.setArguments(baseBundle);
    		} else {
    			mDividendList.getArguments().putSerializable("policyDetailVO",pdvo);
    		}
    		pushFragmentController(mDividendList);
            break;
        case R.id.bandan_detail_daikuan_layout: //贷款信息
        	InsuranceLoanList mLoanList = new InsuranceLoanList();
        	if (mLoanList.getArguments() == null) {
        			Bundle baseBundle = new Bundle();
        			baseBundle.putSerializable("policyDetailVO", pdvo);
        			mLoanList.setArguments(baseBundle);
    		} else {
    			mLoanList.getArguments().putSerializable("policyDetailVO",pdvo);
    		}
    		pushFragmentController(mLoanList);
            break;
         
        // Taps on any other view ID do nothing.
        default:
            break;
        } 
		
	}
	 
 
}
