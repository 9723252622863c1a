/*
 * Handles the reply to downLoadPDF when no mail is sent: it writes the returned PDF bytes under
 * the resource key in the image cache directory and opens the file in MuPDFActivity. Failures show
 * a toast, and onFinish closes the progress dialog shown before the request.
 */
package com.ei.base.reqserve;

import android.content.Intent;
import android.net.Uri;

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

public class TPPdfDownLoaderResponseHandler extends HessianHttpResponseHandler {

    private BaseSlideFragment baseFragment;
    private String imageResourceKey;

    /**
     * @param imageResourceKeyArg 下载资源标识
     */
    public TPPdfDownLoaderResponseHandler(BaseSlideFragment baseFragment, String imageResourceKeyArg, Class<?> classz) {
        super(null, classz);
        this.baseFragment = baseFragment;
        this.imageResourceKey = imageResourceKeyArg;
    }

    @Override
    public void onSuccess(IRemoteResponse remoteResponse, Object result) {
        super.onSuccess(remoteResponse, result);
        LogUtils.e(imageResourceKey + " Rescource Donload onSuccess");
        // Replies of any other type are ignored, and no message is shown.
        if (result != null && result instanceof ProposalPrintlnBO) {
            ProposalPrintlnBO proposalPrintlnBO = ((ProposalPrintlnBO) result);

            // Error code "1" means no PDF came back, so only a failure toast is shown.
            if (proposalPrintlnBO.getError() != null && "1".equals(proposalPrintlnBO.getError().getErrorCode())) {
                ToastUtils.shortShow(baseFragment.getActivity()," 下载失败！请选择建议书封面");
            } else {
                byte[] imageByteData = null;
                if (proposalPrintlnBO != null) {
                    imageByteData = proposalPrintlnBO.getPdfContent();
                }
                if (imageByteData != null) {
                    // The file name is the resource key itself, so each download of the same key
                    // uses the same path.
                    File outFile = new File(SysSDCardCacheDir.getImgDir(),imageResourceKey);
                    FileUtils.stortFileByBytes(imageByteData,outFile);
                    // The viewer opens only if the write left a file, and it receives the plain
                    // path as the Intent data.
                    if (outFile.exists()) {
                        Uri uri = Uri.parse(outFile.getPath());
                        Intent intent = new Intent(baseFragment.getActivity(), MuPDFActivity.class);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        baseFragment.startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(IRemoteResponse remoteResponse, Throwable error) {
        // Only shows a toast; the dialog is closed in onFinish.
        ToastUtils.shortShow(baseFragment.getActivity()," 下载失败！");
    }

    @Override
    public void onFinish(IRemoteResponse remoteResponse) {
        // Closes the progress dialog that downLoadPDF shows before posting.
        super.onFinish(remoteResponse);
        ProgressDialogUtils.dismiss();
    }
}
