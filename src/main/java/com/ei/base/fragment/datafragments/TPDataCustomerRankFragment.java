/*
 * Lists every customer rank from the local table by its description. Tapping a row returns the
 * chosen model to baseParentFragTag under AddCustomerFragment.CUSTOMER_RANK. The layout holds a
 * button bar and a job label with the same ids the job picker hides on its deeper levels, and this
 * list hides them too.
 */
package com.ei.base.fragment.datafragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ei.R;
import com.ei.app.fragment.customer.AddCustomerFragment;
import com.ei.base.model.EisAgnCustomerRankModel;
import com.sys.shared.sqlite.DBUtils;
import com.sys.widgets.uicommonutils.UICommonTextData;
import com.sys.widgets.uicommonutils.UiCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户等级.数据包界面
 */
public class TPDataCustomerRankFragment extends TPDataFragment {

	private void initBaseView() {
		List<EisAgnCustomerRankModel> dataCertiList = (List<EisAgnCustomerRankModel>) DBUtils
				.getTableAllData(EisAgnCustomerRankModel.class);
		List<UICommonTextData> uICommonTextDatas = new ArrayList<UICommonTextData>();
		for (EisAgnCustomerRankModel model : dataCertiList) {
			uICommonTextDatas
					.add(new UICommonTextData(
							model.getDesc(),
							new TPDataFragment.ToBaseParentClickListener(this,
									baseParentFragTag,
									AddCustomerFragment.CUSTOMER_RANK, model)));
		}
		UiCommonUtils.getInstance().initViews(uICommonTextDatas, baseParent,
				getActivity());
		// Hiding these leaves only the rank rows visible.
		LinearLayout linlayout = (LinearLayout) view
				.findViewById(R.id.ll_sliped_button);
		linlayout.setVisibility(View.GONE);
		TextView textView = (TextView) view
				.findViewById(R.id.job);
		textView.setVisibility(View.GONE);
	}

	@Override
	protected void initWidgets() {
		// baseParent must be found here before initWidgetsData runs, since initBaseView adds the
		// rows to it.
		baseParent = (LinearLayout) fgView.findViewById(R.id.ll_sliped_detail);
	}

	@Override
	protected void initWidgetsData() {
		setTabbarTitle("客户等级");
		setIsShowTabbarSearchBtn(false);
		initBaseView();
	}

}
