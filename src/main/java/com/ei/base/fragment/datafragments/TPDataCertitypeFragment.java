/*
 * Lists every certificate type from the local table as a row labelled with its type. Tapping a row
 * returns the chosen model under tag 11 to the fragment named by lastParentFragTag.
 */
package com.ei.base.fragment.datafragments;

import android.widget.LinearLayout;

import com.ei.R;
import com.ei.base.model.EisAgnCertiTypeModel;
import com.sys.shared.sqlite.DBUtils;
import com.sys.widgets.uicommonutils.UICommonTextData;
import com.sys.widgets.uicommonutils.UiCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件类型.数据包界面
 */
public class TPDataCertitypeFragment extends TPDataFragment {

	private void initBaseView() {
		// Loads the whole table with no filter or ordering applied here, and an empty table adds
		// no rows.
		List<EisAgnCertiTypeModel> dataCertiList = (List<EisAgnCertiTypeModel>) DBUtils
				.getTableAllData(EisAgnCertiTypeModel.class);
		List<UICommonTextData> uICommonTextDatas = new ArrayList<UICommonTextData>();
		for (EisAgnCertiTypeModel model : dataCertiList) {
			uICommonTextDatas
					.add(new UICommonTextData(
							model.getType(),
							new TPDataFragment.ToBaseParentClickListener(
									this,
									lastParentFragTag,
									11,
									model)));

		}
		// Rows are added into baseParent, so initWidgets must have looked it up before
		// initWidgetsData runs.
		UiCommonUtils.getInstance().initViews(uICommonTextDatas, baseParent,
				getActivity());

	}

	@Override
	protected void initWidgets() {
		baseParent = (LinearLayout) fgView.findViewById(R.id.ll_sliped_detail);

	}

	@Override
	protected void initWidgetsData() {
		setTabbarTitle("证件类型");
		setIsShowTabbarSearchBtn(false);
		initBaseView();
	}

}
