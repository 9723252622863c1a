/*
 * Shows a policy's dividend records and opens a PDF attachment when a row is tapped. After
 * activity creation, the fragment reads the PolicyDetailVO from its arguments. The inner adapter
 * binds a date, product fields and two amounts per row, and puts a click listener on each row
 * layout. A click stores the row in pdfFileNum, then either opens the cached file or sends a
 * request tagged development. onResponsSuccess saves the returned bytes under a name built from
 * policy code, year and pdfFileNum, then opens the file.
 */
package com.ei.app.fragment.baodan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.evletix.intserv.eagent.bmodel.AttachmentBO;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.bratetra.da.service.policy.bean.commpolicy.DividendVO;
import com.bratetra.da.service.policy.bean.commpolicy.PolicyBasicVO;
import com.bratetra.da.service.policy.bean.commpolicy.PolicyDetailVO;
import com.sys.util.DateUtils;
import com.sys.config.SysSDCardCacheDir;
import com.sys.util.StringUtils;
import com.sys.util.adr.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * 保单详情--分红
 */
public class InsuranceDividendList extends TPBaseCenterFragment {

	private View fgview;
	private LayoutInflater inflaters;
	private InsuranceXianTypeListAdapter tBaoDanAdapter;
	private UITableView uitableview_insurance_type;
	private PolicyDetailVO pdvo;

	/**
	 * Set from the policy detail in onActivityCreated; a null list means an empty table.
	 */
	List<DividendVO> problemBOList = null;

	@Override
	protected void initWidgets() {
		uitableview_insurance_type = (UITableView) fgview.findViewById(R.id.lv_historical_tbandan_product_list);
	}

	@Override
	protected void initWidgetsEvent() {

	}

	@Override
	protected void initWidgetsData() {
		tBaoDanAdapter = new InsuranceXianTypeListAdapter();
		uitableview_insurance_type.setAdapter(tBaoDanAdapter);
	}

	@Override
	protected View oninitCenterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		setTabbarTitle("分红");
		if (fgview != null) {
			return fgview;
		}
		// Kept so viewWithType can inflate each row layout.
		inflaters = inflater;
		fgview = inflater.inflate(R.layout.praposal_toubaodan_detail_info,
				container, false);
		return fgview;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initDatas();
	}

	private void initDatas() {
		pdvo = (PolicyDetailVO) getArguments().get("policyDetailVO");
		problemBOList = pdvo.getDividend();
	}

	class InsuranceXianTypeListAdapter extends UITableViewAdapter {

		@Override
		public int rowsInSection(int section) {
			// The section is ignored: 4 dividends give 4 rows, and a null list gives 0.
			return problemBOList != null ? problemBOList.size() : 0;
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
			View view = inflaters.inflate(
					R.layout.praposal_bandan_dividend_item_list, null);
			return view;
		}

		@Override
		public void initViewHolder(int type, View view, ViewHolder holder) {
			holder.holderView(view.findViewById(R.id.tv_RealloDate_text));
			holder.holderView(view.findViewById(R.id.tv_ProductNum_text));
			holder.holderView(view.findViewById(R.id.tv_ProductCode_text));
			holder.holderView(view.findViewById(R.id.tv_ProductName_text));
			holder.holderView(view.findViewById(R.id.tv_CashDividend_text));
			holder.holderView(view.findViewById(R.id.tv_IncreaseDividend_text));
			// The clickable row layout is registered along with the text views so the binder can
			// attach a listener to it.
			holder.holderView(view.findViewById(R.id.baodan_dividend_layout));
		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath index, int type,
				ViewHolder holder) {
			TextView tv_RealloDate_text = (TextView) holder.findViewById(R.id.tv_RealloDate_text);
			TextView tv_ProductNum_text = (TextView) holder.findViewById(R.id.tv_ProductNum_text);
			TextView tv_ProductCode_text = (TextView) holder.findViewById(R.id.tv_ProductCode_text);
			TextView tv_ProductName_text = (TextView) holder.findViewById(R.id.tv_ProductName_text);
			TextView tv_CashDividend_text = (TextView) holder.findViewById(R.id.tv_CashDividend_text);
			TextView tv_IncreaseDividend_text = (TextView) holder.findViewById(R.id.tv_IncreaseDividend_text);
			 RelativeLayout baodan_dividend_layout = (RelativeLayout)holder.findViewById(R.id.baodan_dividend_layout);
			 
			// The date uses the year-month-day pattern. Each amount is made into text by
			// concatenating it with an empty string, then passed to getTwoDecimal.
			tv_RealloDate_text.setText(DateUtils.getFormatDate("yyyy-MM-dd", problemBOList.get(index.row).getRealloDate()));
			tv_ProductNum_text.setText(( problemBOList.get(index.row).getProductNum()));
			tv_ProductCode_text.setText((problemBOList.get(index.row).getProductCode()));
			tv_ProductName_text.setText((problemBOList.get(index.row).getProductName()));
			tv_CashDividend_text.setText(StringUtils.getTwoDecimal(("" + problemBOList.get(index.row).getCashDividend())));
			tv_IncreaseDividend_text.setText(StringUtils.getTwoDecimal(("" + problemBOList.get(index.row).getIncreaseDividend())));
			
			// Copied into final locals so the listener, which runs later, keeps this row's index
			// and the policy base.
			final int pdfid = index.row;
			final PolicyBasicVO mPolicyBasicVO = pdvo.getPolicyBase();
			baodan_dividend_layout.setOnClickListener(new View.OnClickListener(){
    			@Override
    			public void onClick(View v) {
    				// Set before either branch because the save in onResponsSuccess names the file
    				// from this field, not from the click.
    				pdfFileNum = pdfid;
    				// A cached file for this policy and row skips the download. For example, row 2
    				// of a policy with code A100 and year 3 looks for A10032.pdf in the
    				// other-files cache directory.
    				if(!getPDFExitInSdCard(""+pdfid).exists()){
    					getPDPResources(mPolicyBasicVO);
    				}else{
    					goPDFView(""+pdfid);
    				}
    			}
    		});
		}

		@Override
		public void itemSelectedAtIndexPath(IndexPath index) {

		}
	}
    
	/**
	 * Stays -1 until a row is clicked. The click listener writes it, and onResponsSuccess reads it
	 * to name and open the saved file.
	 */
	private int pdfFileNum = -1; 
	/**
	 * Builds the cached file path; saving in onResponsSuccess uses the same name.
	 */
	private File getPDFExitInSdCard(String pdfid){
		return new File(SysSDCardCacheDir.getOtherDir(),pdvo.getPolicyBase().getPolicyCode()+pdvo.getPolicyBase().getPolicyYear()+pdfid+".pdf");
	}
	
	private void goPDFView(String pdfid){
		// The absolute file path is parsed as a Uri and sent with ACTION_VIEW to MuPDFActivity.
		Uri uri = Uri.parse(getPDFExitInSdCard(pdfid).getAbsolutePath()); 	
		Intent intent = new Intent(getActivity(),MuPDFActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(uri);
		startActivity(intent);
	}
    
	/**
	 * Action tag passed with the attachment request and matched in onResponsSuccess to route the
	 * reply.
	 */
	private final int development =1001;
	  
	@Override
	public void onResponsSuccess(final int actionTag, final Object resData) {
		super.onResponsSuccess(actionTag, resData);
		// A null reply is dropped with no toast.
		if (resData == null) return ;
		
		switch (actionTag) {
		case development:
			AttachmentBO pfd = (AttachmentBO)resData;
			byte[] datas =  pfd.getFileContent();
			boolean result = false;
			// Only content longer than one byte is written. A successful save shows a success
			// toast and opens the file; null or zero-length content shows a not-found toast; one
			// byte or a failed save shows a failure toast, since such content is neither saved nor
			// empty.
			if(datas!=null&&datas.length>1){
				result =SysSDCardCacheDir.saveBytestoSdcard(SysSDCardCacheDir.getOtherDir(),
						pdvo.getPolicyBase().getPolicyCode()+pdvo.getPolicyBase().getPolicyYear()+pdfFileNum+".pdf", datas);
			 
			}
			if(result){//保存pdf文件成功直接打开pdf文件
				ToastUtils.shortShow(getActivity(),"下载保存pdf附件成功");
				goPDFView(pdfFileNum+"");
				
			}else if(datas==null||datas.length==0){
				ToastUtils.shortShow(getActivity(),"不存在该PDF文件！");
			}else{
				ToastUtils.shortShow(getActivity(),"下载保存pdf附件失败");
			}
			
			break;
		}
	
	}
	
	/**
	 * The reply to this request arrives in onResponsSuccess under the development tag. The policy
	 * code and year sent here are the same values used in the cached file name.
	 */
	private void getPDPResources(PolicyBasicVO mPolicyBasicVO){
		//获取PDF文件的资源
		hessianRequest(this, development,"获取pdf附件", 
				new Object[] {
				"001",
				EIApplication.getInstance().getLoginEIAgent().getAgentCode(),//用户名,代理人号码
				"6",//附件类型6
				mPolicyBasicVO.getPolicyCode(),//保单号码
				mPolicyBasicVO.getPolicyYear()//保单年度
		});
	}
	
}
