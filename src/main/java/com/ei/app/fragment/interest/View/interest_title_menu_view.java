/*
 * Compound view for one title menu entry: each constructor inflates interest_title_menu_layout
 * into the view and caches its icon, name and count views. The three setters then write product
 * data straight into those cached views.
 */
package com.ei.app.fragment.interest.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ei.R;

/**
 * 标题菜单项：产品图标、名称和数量
 * 
 */
@SuppressLint("Instantiatable")
public class interest_title_menu_view extends RelativeLayout {

	private LayoutInflater		mLatoutinfl ;

	private RelativeLayout		view ;	
	private ImageView interest_title_menu_head ;
	private TextView interest_title_menu_name ;
	private TextView interest_title_menu_count;

	public interest_title_menu_view(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		iniDate(context);
	}

	public interest_title_menu_view(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniDate(context);
	}

	public interest_title_menu_view(Context context) {
		super(context);
		iniDate(context);
	}

	public void iniDate(Context ct) {

		mLatoutinfl = LayoutInflater.from(ct);
		// With attachToRoot true, inflate adds the layout's children to this view and returns this
		// view itself, so the lookups below search this view's own children.
		view = (RelativeLayout) mLatoutinfl.inflate(R.layout.interest_title_menu_layout , this, true);
		interest_title_menu_head = (ImageView)view.findViewById(R.id.interest_title_menu_head);
		interest_title_menu_name = (TextView)view.findViewById(R.id.interest_title_menu_name);
		interest_title_menu_count = (TextView) view.findViewById(R.id.interest_title_menu_count);
		
	}
	
	public void setProduckCover(int id){

		// Sets the icon as a background resource rather than as the image source, so id must name
		// a drawable.
		interest_title_menu_head.setBackgroundResource(id);
	}
	
	public void setProduckName(String name){

		interest_title_menu_name.setText(name);

	}
	public void setProduckCount(String count){
		interest_title_menu_count.setText(count);
	}
}
