/*
 * Serializable model of a menu entry with nested sub-menus. The three-argument constructor always
 * marks the entry usable. The constructor that takes a url marks it usable only when
 * checkMenuModel finds that url in the logged-in user's model list held by the application
 * singleton.
 */
package com.sys.base.model;

import com.ei.app.application.EIApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 模块菜单的数据模型
 */
public class ModuleMenuModel implements Serializable {
	private static final long serialVersionUID = -1643540019585240669L;
	public int imageId;
	public int selectImageId;
	public String title;
	public String url;
	public boolean isSelected;
	public boolean isUsable;
	public ArrayList<ModuleMenuModel> subMenus;

	public ModuleMenuModel(int imageId, int selectImageId, String title) {
		this.subMenus = new ArrayList<ModuleMenuModel>();
		this.imageId = imageId;
		this.selectImageId = selectImageId;
		this.title = title;
		this.isUsable = true;
	}

	public ModuleMenuModel(int imageId, int selectImageId, String url,String title) {
		this.subMenus = new ArrayList<ModuleMenuModel>();
		this.imageId = imageId;
		this.selectImageId = selectImageId;
		this.url = url;
		this.title = title;
		this.isUsable = checkMenuModel(url);
	}
	
	/**
	 * Returns true only if some map in the list has a "url" entry equal to the given url, for
	 * example "a/b" matching a map whose "url" is "a/b". It returns false when there is no
	 * application or the list is null or empty. A null url throws once the list is non-empty.
	 */
	public boolean checkMenuModel(String url) {
		boolean result = false;
		EIApplication appliction = EIApplication.getInstance();
		if(appliction!=null){
			if(appliction.getLoginISUserModelList()!=null && !appliction.getLoginISUserModelList().isEmpty()){
				for(int i = 0 ; i<appliction.getLoginISUserModelList().size() ; i++){
					if(url.equals(((Map) appliction.getLoginISUserModelList().get(i)).get("url"))){
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

}
