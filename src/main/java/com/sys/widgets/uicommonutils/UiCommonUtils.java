/*
 * Process-wide entry point that builds a group of form rows through a replaceable UICommonAdapter.
 * getInstance creates the single instance lazily under the class lock, and getUICommonAdapter
 * falls back to a SimpleUICommonAdapter when none has been set, so initViews works with no setup.
 */
package com.sys.widgets.uicommonutils;

import android.content.Context;
import android.view.ViewGroup;

import com.sys.widgets.text.UICommonAbstractText;

import java.util.List;

/**
 * 
 * descrip:构建视图的公用类
 *
 */
public class UiCommonUtils {

	private static  UiCommonUtils instance ;
	private UICommonAdapter adapter;
	
	public static synchronized UiCommonUtils getInstance(){
		if(instance == null){
			instance = new UiCommonUtils();
		}
		return instance;
	}
	
	/**
	 * Passing null makes the next getUICommonAdapter call create a new SimpleUICommonAdapter.
	 */
	public void setUICommonAdapter(UICommonAdapter adapter){
		this.adapter = adapter ;
	}

	public UICommonAdapter getUICommonAdapter(){
		if(adapter == null ){
			// The default is created on first use and then kept until it is replaced.
			adapter =  new SimpleUICommonAdapter();
 		} 
		return adapter;
	}
	
	public List<UICommonAbstractText>  initViews(List<UICommonTextData> uICommonTextDatas , ViewGroup baseParent,Context context){  
		return getUICommonAdapter().initCombinationView(uICommonTextDatas, baseParent , context);
	}   
}
