/*
 * Confirm handler for a product download dialog. On confirmation it builds a TPProductLoader from
 * the product id and price held by the owning click listener. It hands the loader the listener's
 * progress wheel and icons, starts the download, and swaps the clicked view for the progress
 * wheel.
 */
package com.ei.app.fragment.bookShelf;

import android.view.View;

import com.ei.R;
import com.ei.app.reqserve.TPProductLoader;
import com.sys.widgets.dialog.DialogHelper;

/**
 * 确认下载产品后开始下载并显示进度
 */
class DownloadConfirmListener implements DialogHelper.DialogYesNoBtnClickBack {

    final ProudctBookTitle.DownloadProductClickListener downloadProductClickListener;
    private final View view;

    DownloadConfirmListener(ProudctBookTitle.DownloadProductClickListener downloadProductClickListener, View view) {
        this.downloadProductClickListener = downloadProductClickListener;
        this.view = view;
    }

    @Override
    public void onYesNoButtonClick(int resultBtnTag) {
        // Only a result tag of 1 starts the download; any other tag leaves the view as it was.
        if (1 == resultBtnTag) {
            TPProductLoader proLoader = TPProductLoader.getInstanceProductLoader(downloadProductClickListener.productId, downloadProductClickListener.productPric);
            downloadProductClickListener.progDownload.setBarColor(view.getContext().getResources().getColor(R.color.download_now));
            proLoader.setProgressWheel(downloadProductClickListener.progDownload);
            proLoader.setProductInfoIcon(downloadProductClickListener.productInfoIcon);
            proLoader.setProductDowloadIcon(downloadProductClickListener.productDownloadIcon);
            proLoader.startDoloadProduct();
            // The clicked view is hidden and the progress wheel shown in its place, so the
            // download cannot be started again from the same view.
            view.setVisibility(View.GONE);
            downloadProductClickListener.progDownload.setVisibility(View.VISIBLE);
        }
    }

}
