/*
 * Receives the asynchronous Hessian reply for a proposal PDF that is to be viewed. On success with
 * a non-null imageView, it writes the bytes to the image cache directory under the resource key
 * and removes that key from TPHessianPdfLoader's downloading pool and loader map. If the file
 * exists, it starts MuPDFActivity with the file path as VIEW data. onFailure also removes the key
 * from both pools before toasting. onFinish dismisses the progress dialog.
 */
package com.ei.base.reqserve;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.caucho.asychttp.HessianHttpResponseHandler;
import com.caucho.asychttp.IRemoteResponse;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalPrintlnBO;
import com.lidroid.xutils.util.LogUtils;
import com.sys.base.fragment.BaseSlideFragment;
import com.sys.config.SysSDCardCacheDir;
import com.sys.util.FileUtils;
import com.sys.util.adr.ToastUtils;
import com.sys.widgets.dialog.ProgressDialogUtils;

import java.io.File;

public class TPPdfLoaderResponseHandler extends HessianHttpResponseHandler{

	private BaseSlideFragment baseFragment;

	private ImageView imageView;
	
	private String imageResourceKey;
	
	public TPPdfLoaderResponseHandler(BaseSlideFragment baseFragment,ImageView imageViewArg,String imageResourceKeyArg,Class<?> classz){
		super(null, classz);
		this.baseFragment=baseFragment;
		imageView=imageViewArg;
		imageResourceKey=imageResourceKeyArg;
	}

	@Override
	public void onSuccess(IRemoteResponse context, Object object) {
		super.onSuccess(context, object);
		LogUtils.e(imageResourceKey+" Rescource Donload onSuccess");
		if (object != null){
			if (object instanceof ProposalPrintlnBO) {
				ProposalPrintlnBO proposalPrintlnBO=(ProposalPrintlnBO)object;
				// Error code "1" ends handling here with no toast and no pool removal. Only the
				// successful write path and onFailure remove the key.
				if (proposalPrintlnBO.getError()!=null && ("1").equals(proposalPrintlnBO.getError().getErrorCode())) {
					
				} else {
					byte[] imageByteData=null;
					if (proposalPrintlnBO!=null) {
						imageByteData=proposalPrintlnBO.getPdfContent();
					}
					if(imageByteData!=null){
						// imageView is used only as a presence check and is never drawn into. When
						// it is null, the bytes are not saved, the pools are not touched and no
						// viewer starts.
						if(imageView!=null){
							File pdfFile=new File(SysSDCardCacheDir.getImgDir(), imageResourceKey);
							FileUtils.stortFileByBytes(imageByteData, pdfFile);
							// The removal result is only logged; handling continues whether or not
							// the key was in the pool.
							boolean removeReuslt=TPHessianPdfLoader.removeDowloadingPool(imageResourceKey);
							TPHessianPdfLoader.removeImageLoaderPoolMap(imageResourceKey);
							LogUtils.e(imageResourceKey+" remove imageResourceKey Result =="+removeReuslt);
							if (pdfFile.exists()) {
								Uri uri=null;
								// Uri.parse on a bare path such as a cache-directory file gives a
								// URI with no scheme whose path is the file path. That URI is what
								// MuPDFActivity receives through setData.
								uri=Uri.parse(pdfFile.getPath());
								Intent intent = new Intent(baseFragment.getActivity(), MuPDFActivity.class);
								intent.setAction(Intent.ACTION_VIEW);
								intent.setData(uri);
								baseFragment.startActivity(intent);
							}	
						}
					} else {
						// Null PDF content, unlike error code "1", does show a toast, whether or
						// not imageView is set.
						ToastUtils.shortShow(baseFragment.getActivity() ," 下载失败！");
					}
				}
			}
		}
	}

	@Override
	public void onFailure(IRemoteResponse context, Throwable error) {
		// Both pools are cleared before the imageView check, so a failure removes the key in every
		// case. The toast, which uses the context-free overload, appears only when imageView is
		// set.
		TPHessianPdfLoader.removeDowloadingPool(imageResourceKey);
		TPHessianPdfLoader.removeImageLoaderPoolMap(imageResourceKey);
		if(imageView!=null){
			ToastUtils.shortShow("PDF格式建议书下载失败！");
		}
	}
	
	@Override
	public void onFinish(IRemoteResponse context) {
		super.onFinish(context);
		ProgressDialogUtils.dismiss();
	}	
}
