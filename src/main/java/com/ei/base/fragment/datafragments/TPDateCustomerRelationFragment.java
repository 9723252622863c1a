/*
 * Shows the customer relation codes from the local table as tappable rows, with a built-in "本人"
 * entry placed first. Each row sends its own model back to the base parent fragment under message
 * code AddCustomerFragment.CUSTOMER_RELA.
 */
package com.ei.base.fragment.datafragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ei.R;
import com.ei.app.fragment.customer.AddCustomerFragment;
import com.ei.base.model.EisAgnCustomerRelationModel;
import com.sys.shared.sqlite.DBUtils;
import com.sys.widgets.uicommonutils.UICommonTextData;
import com.sys.widgets.uicommonutils.UiCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TPDateCustomerRelationFragment extends TPDataFragment {

	@Override
	protected void initWidgets() {
		// initBaseView adds its rows into this container, so it must be found before that method
		// runs.
		baseParent = (LinearLayout) fgView.findViewById(R.id.ll_sliped_detail);
	}

	@Override
	protected void initWidgetsData() {
		setTabbarTitle("关系");
		setIsShowTabbarSearchBtn(false);
		initBaseView();
	}

	private void initBaseView() {
		// The returned list must be mutable, because the synthetic entry is inserted at index 0.
		List<EisAgnCustomerRelationModel> dataCertiList = DBUtils.getTableAllData(EisAgnCustomerRelationModel.class);
		// This entry is not stored in the table; RELA_ID "-1" tells it apart from the real codes.
		EisAgnCustomerRelationModel mySelf = new EisAgnCustomerRelationModel();
		mySelf.setDESCRIPTION("本人");
		mySelf.setREVERSE_RELA("本人");
		mySelf.setRELA_ID("-1");
		dataCertiList.add(0, mySelf);
		List<UICommonTextData> uICommonTextDatas = new ArrayList<UICommonTextData>();
		for (EisAgnCustomerRelationModel model : dataCertiList) {
			// The listener's result object is the row's own model. The target tag comes from the
			// arguments, so with no arguments a tap only logs an error.
			uICommonTextDatas.add(new UICommonTextData(model.getDESCRIPTION(), new ToBaseParentClickListener(this, baseParentFragTag, AddCustomerFragment.CUSTOMER_RELA, model)));

		}
		UiCommonUtils.getInstance().initViews(uICommonTextDatas, baseParent, getActivity());
		// view is the layout inflated by TPDataFragment.oninitCenterView.
		LinearLayout linlayout = (LinearLayout) view.findViewById(R.id.ll_sliped_button);
		// The button bar and job label are hidden because this screen only shows the selectable
		// rows.
		linlayout.setVisibility(View.GONE);
		TextView textView = (TextView) view.findViewById(R.id.job);
		textView.setVisibility(View.GONE);
	}
}
