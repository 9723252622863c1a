/*
 * Receives the asynchronous Hessian reply for a proposal PDF that is to be mailed. On success the
 * returned bytes are written into the image cache directory under the resource key, and if that
 * file then exists, a HistoricalProposalSendMailFragment is pushed with the product name, customer
 * id and key as arguments. An error code of "1" in the reply, or a request failure, shows a short
 * toast instead. onFinish dismisses the progress dialog.
 */
package com.ei.base.reqserve;

import android.os.Bundle;

import com.caucho.asychttp.HessianHttpResponseHandler;
import com.caucho.asychttp.IRemoteResponse;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalPrintlnBO;
import com.ei.app.fragment.proposal.mail.HistoricalProposalSendMailFragment;
import com.lidroid.xutils.util.LogUtils;
import com.sys.base.fragment.BaseSlideFragment;
import com.sys.config.SysSDCardCacheDir;
import com.sys.util.FileUtils;
import com.sys.util.adr.ToastUtils;
import com.sys.widgets.dialog.ProgressDialogUtils;

import java.io.File;

public class TPPdfDownloadSendMailResponseHandler extends HessianHttpResponseHandler{

	private BaseSlideFragment baseFragment;
	
	private String imageResourceKey;
	
	private String productName;
	
	private String customerId;
	
	public TPPdfDownloadSendMailResponseHandler(BaseSlideFragment baseFragment,String imageResourceKeyArg,String productName,String customerId,Class<?> classz){
		super(null, classz);
		this.baseFragment=baseFragment;
		imageResourceKey=imageResourceKeyArg;
		this.productName=productName;
		this.customerId=customerId;
	}

	@Override
	public void onSuccess(IRemoteResponse context, Object object) {
		super.onSuccess(context, object);
		LogUtils.e(imageResourceKey+" Rescource Donload onSuccess");
		if (object != null){
			if (object instanceof ProposalPrintlnBO) {
				ProposalPrintlnBO proposalPrintlnBO=(ProposalPrintlnBO)object;
				// Only error code "1" counts as a failure here. Any other code, or no error object
				// at all, falls through to reading the PDF bytes.
				if (proposalPrintlnBO.getError()!=null && ("1").equals(proposalPrintlnBO.getError().getErrorCode())) {
					ToastUtils.shortShow(baseFragment.getActivity() ," 下载失败！");
				} else {
					byte[] imageByteData=null;
					if (proposalPrintlnBO!=null) {
						imageByteData=proposalPrintlnBO.getPdfContent();
					}
					if(imageByteData!=null){
						// The cached file is named by the resource key alone, so two downloads
						// with the same key use the same path.
						File pdfFile=new File(SysSDCardCacheDir.getImgDir(), imageResourceKey);
						FileUtils.stortFileByBytes(imageByteData, pdfFile);
						// The mail fragment is pushed only when the write left a file behind. Null
						// content or a missing file ends handling silently, with no toast.
						if (pdfFile.exists()) {
							HistoricalProposalSendMailFragment hpsmFragment=new HistoricalProposalSendMailFragment();
							Bundle bundle=new Bundle();
							bundle.putString("productName", productName);
							bundle.putString("customerId", customerId);
							// resourceKey is the same name the PDF was just written under in the
							// image cache directory.
							bundle.putString("resourceKey", imageResourceKey);
							hpsmFragment.setArguments(bundle);
							baseFragment.pushFragmentController(hpsmFragment);
						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure(IRemoteResponse context, Throwable error) {
		// onFailure does not call super. It only shows the toast, and dismissing the progress
		// dialog is left to onFinish.
		ToastUtils.shortShow(baseFragment.getActivity(), " 下载失败！");
	}
	@Override
	public void onFinish(IRemoteResponse context) {
		super.onFinish(context);
		ProgressDialogUtils.dismiss();
	}	
}
