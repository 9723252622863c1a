/*
 * Contract for building form rows from UICommonTextData: a single row, the card that groups rows,
 * and a whole group added to a parent view; UiCommonUtils hands its work to an implementation of
 * it.
 */
package com.sys.widgets.uicommonutils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sys.widgets.text.UICommonAbstractText;

import java.util.List;

/**
 * 
 * descrip:构建公共UICommon view 接口
 *
 */
public interface UICommonAdapter {

	UICommonAbstractText initUICommonView(UICommonTextData uICommonTextData, Context context) ;
	LinearLayout initUICommonViewParent(Context context) ;
	List<UICommonAbstractText> initCombinationView(List<UICommonTextData> uICommonTextDatas, ViewGroup baseParent,Context context) ;
	
}
