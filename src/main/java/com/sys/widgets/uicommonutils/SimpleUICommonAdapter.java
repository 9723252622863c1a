/*
 * Builds form rows: it turns each UICommonTextData into a text row or an edit row, wraps a group
 * of rows in a vertical rounded card, and adds that card to the caller's parent view.
 * initCombinationView calls initUICommonViewParent once and initUICommonView once per data item,
 * then marks each row with its place in the group.
 */
package com.sys.widgets.uicommonutils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ei.R;
import com.sys.util.adr.AdrToolkit;
import com.sys.widgets.text.UICommonAbstractText;
import com.sys.widgets.text.UICommonEditText;
import com.sys.widgets.text.UICommonText;

import java.util.ArrayList;
import java.util.List;

public class SimpleUICommonAdapter implements UICommonAdapter{

	@Override
	public UICommonAbstractText initUICommonView(UICommonTextData uICommonTextData,Context context) { 
		UICommonAbstractText child = null ;
		// childType 0 builds a read-only text row filled with the text and alignment; childType 1
		// builds an editable row filled with the text and input type.
		if(uICommonTextData.getChildType() == 0 ){ //创建的TextView
			child =  new UICommonText(context);
			((UICommonText)child).setContent(uICommonTextData.getText());
			((UICommonText)child).setContentGravity(uICommonTextData.getAligntype());
		}else if(1 == uICommonTextData.getChildType()){ //创建的为EditText
			child =  new UICommonEditText(context);
			((UICommonEditText)child).setEditTextContent(uICommonTextData.getText());
			((UICommonEditText)child).setEditTextInputType(uICommonTextData.getInputType());
		}else if(1 == uICommonTextData.getChildType()){
			//TODO 扩展类型校验，暂不使用
		}
		if(child!=null){
			child.setClickable(true); 
		}
		child.setTitle(uICommonTextData.getTitle());
		// For tip and icon, null clears the view's value, the default -1 leaves it unchanged, and
		// any other value is passed on as an int.
		if(uICommonTextData.getTip() == null ){
			child.setTip(null);
		}else if(uICommonTextData.getTip() != null && uICommonTextData.getTip() !=-1){
			child.setTip(uICommonTextData.getTip().intValue());
		} 
		if(uICommonTextData.getIcon() == null){
			child.setICon(null);
		}else if(uICommonTextData.getIcon() != null && uICommonTextData.getIcon() !=-1){
			child.setICon(uICommonTextData.getIcon().intValue());
		}
		
		// The listener is set only when one is given.
		if(uICommonTextData.getOnClickListener()!=null){
			child.setOnClickListener(uICommonTextData.getOnClickListener());
		}  
		return child;
	}
	@Override
	public LinearLayout initUICommonViewParent(Context context) {
		LinearLayout parent = new LinearLayout( context);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins of 10, 20, 10 and 13 dp for left, top, right and bottom, converted to pixels by
		// AdrToolkit.dip2px.
		params.setMargins(AdrToolkit. dip2px(10),AdrToolkit. dip2px(20), AdrToolkit. dip2px(10), AdrToolkit. dip2px(13));
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.setBackgroundResource(R.drawable.ui_commtxt_corner_background);
		parent.setLayoutParams(params); 
		return parent; 
	}
	
	/**
	 * @descrip:可根据不同业务需求添加样式（水平组合布局）
	 * @param uICommonTextDatas
	 * @param context 
	 * @return
	 */
	@Override
	public List<UICommonAbstractText> initCombinationView(List<UICommonTextData> uICommonTextDatas, ViewGroup baseParent,Context context) {
		LinearLayout parent  = initUICommonViewParent(context);
		List<UICommonAbstractText> views = new ArrayList<UICommonAbstractText>();
		UICommonAbstractText child ; 
		// A lone row gets no site mark, and the card loses its background.
		if(uICommonTextDatas!=null && uICommonTextDatas.size() ==1){
			child  =  initUICommonView(uICommonTextDatas.get(0),context);
			child.setSite(null);
			parent.addView(child);
			parent.setBackgroundDrawable(null);
			views.add(child);
		}else{
			for(int i=0 ;i<uICommonTextDatas.size();i++){
				child  =  initUICommonView(uICommonTextDatas.get(i),context);
				// Site marks by position: the first row gets "-1", the last "1" and the others
				// "0", so three items get "-1", "0", "1" and two items get "-1", "1".
				if(i==0){
					child.setSite("-1");
				}else if(i==uICommonTextDatas.size()-1){
					child.setSite("1");
				}else if(uICommonTextDatas.size()==1){
					//使用默认的文字
				}else{
					child.setSite("0");
				}
				parent.addView(child);
				views.add(child);
				
			} 
		}
		// The card is added to baseParent before returning; the returned rows are in the same
		// order as the data.
		baseParent.addView(parent);
		 return views;
	}
}
