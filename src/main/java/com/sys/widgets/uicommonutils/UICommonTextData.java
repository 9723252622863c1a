/*
 * Holds the settings for one form row, which SimpleUICommonAdapter reads to choose and fill the
 * row's view. The constructors set the row kind: childType 0, a text row, is the default, the
 * (text, inputType) constructor gives 1, an edit row, and the mood-list constructors give 2 and
 * keep their text in mood instead of text.
 */
package com.sys.widgets.uicommonutils;

import android.view.View;

import java.util.List;

/**
 * 
 * descrip:UI公用组件带TextView以及TextView下辅助组件的数据缓存对象
 *
 */
public class UICommonTextData {
	/**概述:标题 内容*/
	private String title , text , mood;
	/**
	 * Set only by the mood-list constructors and the setter.
	 */
	private List<String> moodList ;
	private boolean seekIsSlide =true;
	private View.OnClickListener onClickListener  ;
	/**
	 * -1 means "leave as is" to SimpleUICommonAdapter, and null means "clear".
	 */
	private Integer icon = -1 , tip = -1 ;
	private int childType = 0 ; 
	/**
	 * Read only for edit rows (childType 1).
	 */
	private String inputType = "9"; //默认输入框为数字默认为9
	/**
	 * Passed to setContentGravity, and only for text rows (childType 0).
	 */
	private int aligntype = 21;
	 
	public UICommonTextData(String title) {
		this.title = title; 
	}
	/**
	 * Edit-row constructor; the title stays null.
	 */
	public UICommonTextData(String text , String inputType) {
		this.text = text; 
		this.childType =1;
		this.inputType = inputType; 
	}
	
	public UICommonTextData( String title, View.OnClickListener onClickListener) {
		this.title = title;
		this.onClickListener = onClickListener;
	}
	public UICommonTextData(String title,  View.OnClickListener onClickListener, String text) {
		this.title = title;
		this.text = text;
		this.onClickListener = onClickListener;
	}
	/**
	 * Passing null for tip or icon makes the adapter clear them, while -1 keeps the view's own
	 * values.
	 */
	public UICommonTextData(String title,  View.OnClickListener onClickListener, String text, Integer tip, Integer icon) {
		this.title = title;
		this.text = text;
		this.onClickListener = onClickListener;
		this.tip = tip;
		this.icon = icon;
	}
	public UICommonTextData(String title, String text, Integer tip, Integer icon) {
		this.title = title;
		this.text = text; 
		this.tip = tip;
		this.icon = icon;
	}
	
	/**
	 * Lets the caller set childType and inputType directly, along with tip and icon.
	 */
	public UICommonTextData(String title, String text, Integer tip, Integer icon ,int childType, String inputType) {
		this.title = title;
		this.text = text; 
		this.tip = tip;
		this.icon = icon;
		this.childType = childType;
		this.inputType = inputType;
	}
	
	public UICommonTextData(String title, List<String> moodList, String text) {
		this.childType = 2 ;
		this.title = title;
		this.mood = text; 
		this.moodList = moodList ;
	}
	/**
	 * seekIsSlide defaults to true; this constructor and setSeekIsSlide are the only ways to
	 * change it.
	 */
	public UICommonTextData(String title, List<String> moodList, String text,boolean seekIsSlide) {
		this.childType = 2 ;
		this.title = title;
		this.mood = text; 
		this.moodList = moodList ;
		this.seekIsSlide  = seekIsSlide;
	}
	
	public List<String> getMoodList() {
		return moodList;
	}
	public void setMoodList(List<String> moodList) {
		this.moodList = moodList;
	}
	public boolean isSeekIsSlide() {
		return seekIsSlide;
	}
	public void setSeekIsSlide(boolean seekIsSlide) {
		this.seekIsSlide = seekIsSlide;
	}
	public String getMood() {
		return mood;
	}
	public void setMood(String mood) {
		this.mood = mood;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	public void setIcon(Integer icon) {
		this.icon = icon;
	}
	public void setTip(Integer tip) {
		this.tip = tip;
	}
	public Integer getIcon() {
		return icon;
	}
	public Integer getTip() {
		return tip;
	}
	public int getChildType() {
		return childType;
	}
	public void setChildType(int childType) {
		this.childType = childType;
	}
	public String getInputType() {
		return inputType;
	}
	public void setInputType(String inputType) {
		this.inputType = inputType;
	}
	public int getAligntype() {
		return aligntype;
	}
	public void setAligntype(int aligntype) {
		this.aligntype = aligntype;
	}
	
	 
}
