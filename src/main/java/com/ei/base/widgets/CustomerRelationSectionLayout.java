/*
 * A tappable section header that switches between a normal and a pressed look on each click. The
 * attribute constructors first read nine CustomerRelationLayout attributes: background, two icons
 * and title color, each in normal and pressed form, plus the title. They then inflate
 * el_customer_relation_section and apply the normal set. The click listener alternates the two
 * sets using a click counter. The inner views are public fields, so outside code can change them
 * directly.
 */
package com.ei.base.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ei.R;

@SuppressLint("Recycle")
public class CustomerRelationSectionLayout extends RelativeLayout{

	public RelativeLayout  layout;
	public ImageView firIcon;
	public ImageView secIcon;
	public TextView text;
	private Drawable bg;
	private Drawable bgPress;
	private Drawable firstIcon;
	private Drawable secondIcon;
	private Drawable firstIconPress;
	private Drawable secondIconPress;
	private String mTitle;
	private ColorStateList mTitleBg;
	private ColorStateList mTitleBgPress;
	/**
	 * Click counter: an odd value means the pressed look, an even value the normal look.
	 */
	private int Tag=0; 
	/**
	 * Skips attribute reading and initWidgetsData, so the drawables, title and colors stay null
	 * and the inflated views keep their layout defaults.
	 */
	public CustomerRelationSectionLayout(Context context) {
		super(context);
		initWidgets(context);
		initEvent();
	}
	
	public CustomerRelationSectionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read first and views inflated second because initWidgetsData needs both.
		initDefStyle(context, attrs);
		initWidgets(context);
		initWidgetsData(context, attrs);
		initEvent();
	}

	public CustomerRelationSectionLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initDefStyle(context, attrs);
		initWidgets(context);
		initWidgetsData(context, attrs);
		initEvent();
	}
	/**
	 * Applies the normal set; a null title color leaves the text color from the layout in place.
	 */
	private void initWidgetsData(Context context, AttributeSet attrs) {
		layout.setBackgroundDrawable(bg);
		firIcon.setImageDrawable(firstIcon);
		secIcon.setImageDrawable(secondIcon);
		text.setText(mTitle);
		if (mTitleBg != null) {
			text.setTextColor(mTitleBg);
		}
	}
	private void initEvent(){
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Example: the first click makes Tag 1 and shows the pressed set; the second makes
				// Tag 2 and restores the normal set.
				Tag++;
				if(Tag%2==0){
					layout.setBackgroundDrawable(bg);
					firIcon.setImageDrawable(firstIcon);
					secIcon.setImageDrawable(secondIcon);
					text.setText(mTitle);
					if (mTitleBg != null) {
						text.setTextColor(mTitleBg);
					}
				}else{
					layout.setBackgroundDrawable(bgPress);
					firIcon.setImageDrawable(firstIconPress);
					secIcon.setImageDrawable(secondIconPress);
					// The title text is the same in both states; only its color changes, and only
					// when the pressed color list exists.
					text.setText(mTitle);
					if (mTitleBgPress != null) {
						text.setTextColor(mTitleBgPress);
					}
					
				}
			}
		});
		
	
	
	}
	
	
	/**
	 * Switches on each present attribute's index: 0-1 backgrounds, 2-3 first icon, 4-5 second
	 * icon, 6 title, 7-8 title colors, with normal before pressed in each pair.
	 */
	private void initDefStyle(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CustomerRelationLayout);
		if (typedArray != null) {
			int j = typedArray.getIndexCount();
			for (int i = 0; i < j; i++) {
				int index = typedArray.getIndex(i);
				switch (index) {
				case 0:
					bg = typedArray.getDrawable(index);
					break;
				case 1:
					bgPress = typedArray.getDrawable(index);
					break;
				case 2:
					firstIcon  = typedArray.getDrawable(index);
					break;
				case 3:
						firstIconPress = typedArray.getDrawable(index);
					break;
				case 4:
						secondIcon = typedArray.getDrawable(index);
					break;
				case 5:
						secondIconPress = typedArray.getDrawable(index);
					break;
				case 6:
						mTitle = typedArray.getString(index);
					break;
				case 7:
						mTitleBg =  typedArray.getColorStateList(index);
					break;
				case 8:
						mTitleBgPress =  typedArray.getColorStateList(index);
					break;
				default:
					break;
				}
			}
		}
	}
	/**
	 * attachToRoot true puts the section's views under this layout, so the lookups find them.
	 */
	private void initWidgets(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View fgView = inflater.inflate(R.layout.el_customer_relation_section, this,true);
		layout = (RelativeLayout) fgView.findViewById(R.id.relationTop);
		firIcon = (ImageView) fgView.findViewById(R.id.maleImg);
		secIcon = (ImageView) fgView.findViewById(R.id.feMaleImg);
		text = (TextView) fgView.findViewById(R.id.relationText);
	}
	


}
