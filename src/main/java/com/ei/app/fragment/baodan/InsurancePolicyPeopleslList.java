/*
 * Shows three entries for the people on a policy, and each entry opens its own child fragment. The
 * PolicyDetailVO received under "policyDetailVO" is loaded in initWidgetsData. It is then passed
 * on unchanged, under the same key, to whichever child is tapped. In this way the whole chain of
 * screens shares the one object fetched by InsurancePolicyDetailList.
 */
package com.ei.app.fragment.baodan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ei.R;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.bratetra.da.service.policy.bean.commpolicy.PolicyDetailVO;

/**
 * 保单人员信息列表
 */
public class InsurancePolicyPeopleslList extends TPBaseCenterFragment implements View.OnClickListener {
	/**
	 * Inflated once and returned again on later calls to oninitCenterView.
	 */
	private View fgview;
	private LayoutInflater inflaters;
	private RelativeLayout bandan_people_police_layout,//投保人
							bandan_people_insurance_layout,//被保人
							bandan_people_vauled_layout;//受益人
	/**
	 * Set in initWidgetsData; onClick forwards whatever this field holds at the moment of the tap.
	 */
	private PolicyDetailVO pdvo;
	
	@Override
	protected void initWidgets() {
		bandan_people_police_layout = (RelativeLayout) fgview.findViewById(R.id.bandan_people_police_layout);
		bandan_people_insurance_layout = (RelativeLayout) fgview.findViewById(R.id.bandan_people_insurance_layout);
		bandan_people_vauled_layout = (RelativeLayout) fgview.findViewById(R.id.bandan_people_vauled_layout);
	}

	@Override
	protected void initWidgetsEvent() {
		// All three rows share this listener, and onClick separates them by view ID.
		bandan_people_police_layout.setOnClickListener(this);
		bandan_people_insurance_layout.setOnClickListener(this);
		bandan_people_vauled_layout.setOnClickListener(this);
	}

	@Override
	protected void initWidgetsData() {
		initDatas();
	}

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title is applied again even when the cached view is returned.
		setTabbarTitle("人员");
		if (null != fgview) {
			return fgview;
		}
		inflaters = inflater;
		fgview = inflater.inflate(R.layout.praposal_bandan_people_info, container, false);
		return fgview;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * 初始化数据
	 * 获取保单的一些基本信息
	 */
	private void initDatas(){
		// Relies on the parent screen having stored the detail object under this key; missing
		// arguments throw NullPointerException.
		pdvo = (PolicyDetailVO) getArguments().get("policyDetailVO");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {  
        case R.id.bandan_people_police_layout:  //投保人
        	// A new child and a new Bundle are built on every tap, so each push carries the pdvo
        	// current at that tap.
        	PolicyPeoplesList mPolicyPeoplesList = new PolicyPeoplesList();
    		if(mPolicyPeoplesList.getArguments()==null){
    			Bundle baseBundle = new Bundle();
    			baseBundle.putSerializable("policyDetailVO",pdvo);
    			mPolicyPeoplesList.setArguments(baseBundle);
    		}else{
    			mPolicyPeoplesList.getArguments().putSerializable("policyDetailVO",pdvo);
    		}   		
    		pushFragmentController(mPolicyPeoplesList);    		
            break;
        case R.id.bandan_people_insurance_layout: //被保人
        	InsurancePeopleList mPeopleList = new InsurancePeopleList();
    		if(mPeopleList.getArguments()==null){
    			Bundle baseBundle = new Bundle();
    			baseBundle.putSerializable("policyDetailVO",pdvo);
    			mPeopleList.setArguments(baseBundle);
    		}else{
    			mPeopleList.getArguments().putSerializable("policyDetailVO",pdvo);
    		}    		
    		pushFragmentController(mPeopleList);    		
            break;
        case R.id.bandan_people_vauled_layout: //受益人
        	InsuranceVauledPeopleList mVauledPeopleList = new InsuranceVauledPeopleList();
    		if(mVauledPeopleList.getArguments()==null){
    			Bundle baseBundle = new Bundle();
    			baseBundle.putSerializable("policyDetailVO",pdvo);
    			mVauledPeopleList.setArguments(baseBundle);
    		}else{
    			mVauledPeopleList.getArguments().putSerializable("policyDetailVO",pdvo);
    		}    		
    		pushFragmentController(mVauledPeopleList);    		
            break;
        // Taps on any other view ID are ignored.
        default:
            break;
        } 
		
	}
}
