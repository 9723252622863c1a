/*
 * Builds one row of a customer-relations list. The constructor inflates el_customer_relation_row
 * and installs a click listener. setBO later fills the row from a PrecustRelaBO and stores the
 * three LinearLayouts and the selection mode that the listener reads. The relation name drives
 * both the small relation icon and the call text, while sex and the related customer id drive the
 * portrait load. Clicks toggle the ivSelect check mark, which callers reach through getIvSelect.
 */
package com.ei.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.intserv.eagent.bmodel.callon.PrecustRelaBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.config.ConstantKit;
import com.ei.app.fragment.customer.CustomerRelationFragment;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.reqserve.TPAgentCustomerImageLoader;
import com.sys.util.adr.WidgetsKit;

public class CustomerRelationRow extends RelativeLayout {

	private ImageView ivIcon;
	private Drawable icon;
	private ImageView ivImg;
	private TextView tvName;
	private TextView tvCall;
	private ImageView ivSelect;
	private int imageId;
	private String name;
	private String call;
	private String sex;
	private String select;
	private LinearLayout layout1;
	private LinearLayout layout2;
	private LinearLayout layout3;
	private PrecustRelaBO pro;
	
	/**
	 * Exposed so outside code can read or reset the check-mark visibility that clicks toggle.
	 */
	public ImageView getIvSelect(){
		return ivSelect;
	}

	/**
	 * The only constructor, so the row is built in code; the listener installed here is replaced
	 * when setBO calls initEvent again.
	 */
	public CustomerRelationRow(Context context) {
		super(context);
		initWidgets(context);
		initEvent();
	}

	/**
	 * Reads CustomerRelationRowLayout attributes, switching on each present attribute's index: 0
	 * icon, 1 imageId, 2 name, 3 call, 4 sex; any other index is ignored.
	 */
	private void initDefStyle(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CustomerRelationRowLayout);
		if (typedArray != null) {
			int j = typedArray.getIndexCount();
			for (int i = 0; i < j; i++) {
				int index = typedArray.getIndex(i);
				switch (index) {
				case 0:
					icon = typedArray.getDrawable(index);
					break;
				case 1:
					imageId = typedArray.getIndex(index);
					break;
				case 2:
					name = typedArray.getString(index);
					break;
				case 3:
					call = typedArray.getString(index);
					break;
				case 4:
					sex = typedArray.getString(index);
				default:
					break;
				}
			}
		}
		typedArray.recycle();
	}
	
	public PrecustRelaBO getPro() {
		return pro;
	}

	public void setPro(PrecustRelaBO pro) {
		this.pro = pro;
	}
	
	private void initWidgetsData(Context context, AttributeSet attrs) {
	}
	
	/**
	 * setBO passes the relation name here, so the call text that the click handler tests is the
	 * relation name.
	 */
	public void setCall(String call) {
		tvCall.setText(call);
	}
	
	
	public String getCall() {
		return WidgetsKit.getTextContent(tvCall);
	}

	
	public void setName(String name) {
		tvName.setText(name);
	}


	/**
	 * Uses male_default only when sex equals ConstantKit.MALE, and female_default for every other
	 * value including null. The loader gets the request values and that same default drawable in
	 * both drawable arguments.
	 */
	@SuppressWarnings("deprecation")
	public void setImage(String sex,String precustId) {
		Drawable defualtImageResource;
		if(ConstantKit.MALE.equals(sex)){
			defualtImageResource = getResources().getDrawable(R.drawable.male_default);
		}else{
			defualtImageResource = getResources().getDrawable(R.drawable.female_default);
		}
		TPAgentCustomerImageLoader.loadImage(ivImg, 
				new Object[]{SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"),
				EIApplication.getInstance().getLoginEIAgent().getAgentCode(),
				SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"),
				1, 
				precustId}, defualtImageResource, defualtImageResource, false, true);
		
	}
	
	
	/**
	 * Each fixed relation literal selects its matching customer_relation_* drawable. The self
	 * literal uses the wife drawable for sex "F" and the husband drawable for "M". Any other
	 * combination leaves the current icon unchanged.
	 */
	public void setIcon(String relation,String sex) {
		if ("父".equals(relation)) {
			ivIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_father));
		} else if ("母".equals(relation)) {
			ivIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_mom));
		} else if ("夫".equals(relation)) {
			ivIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_husband));
		} else if ("妻".equals(relation)) {
			ivIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_wife));
		} else if ("子".equals(relation)) {
			ivIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_son));
		} else if ("女".equals(relation)) {
			ivIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_daught));
		} else if ("本人".equals(relation)&&"F".equals(sex)){
			ivIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_wife));
		} else if ("本人".equals(relation)&&"M".equals(sex)){
			ivIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_husband));
		}
	}
	
	/**
	 * Call this before the row can be clicked, because select and the three layouts are only
	 * assigned here and the listener reads them at click time.
	 */
	public void setBO(PrecustRelaBO relaBO, LinearLayout linearLayout1, LinearLayout linearLayout2, LinearLayout linearLayout3, String select){
		pro = relaBO;
		setIcon(relaBO.getRelationName(), relaBO.getSex());
		setImage(relaBO.getSex(), relaBO.getPrecustIdRela());
		setName(relaBO.getRelaCustomerName());
		setCall(relaBO.getRelationName());
		layout1 = linearLayout1;
		layout2 = linearLayout2;
		layout3 = linearLayout3;
		this.select = select;
		initEvent();
	}
	
	private void initEvent() {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// In "single" mode the three layouts go to singleSelect before this row flips its
				// own mark; any other select value means multi mode.
				if (select.equals("single")) {
					CustomerRelationFragment.singleSelect(layout1, layout2, layout3);
					// Each click flips the check mark between hidden and shown.
					if (View.INVISIBLE == ivSelect.getVisibility()) {
						ivSelect.setVisibility(View.VISIBLE);
					} else {
						ivSelect.setVisibility(View.INVISIBLE);
					}
				} else {
					// In multi mode a row whose call text is the self literal ignores clicks, so
					// its mark keeps whatever visibility it already had.
					if (!tvCall.getText().toString().equals("本人")) {
						if (View.INVISIBLE == ivSelect.getVisibility()) {
							ivSelect.setVisibility(View.VISIBLE);
						} else {
							ivSelect.setVisibility(View.INVISIBLE);
						}
					}
				}
			}
		});
	}

	/**
	 * Inflating with this as root makes the row's views children of this layout, so the lookups
	 * below resolve inside it.
	 */
	private void initWidgets(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View fgView = inflater.inflate(R.layout.el_customer_relation_row, this);
		ivIcon = (ImageView) fgView.findViewById(R.id.iv_customer_relation_row_icon);
		ivImg = (ImageView) fgView.findViewById(R.id.iv_customer_relation_row_img);
		tvName = (TextView) fgView.findViewById(R.id.tv_customer_relation_row_name);
		tvCall = (TextView) fgView.findViewById(R.id.tv_customer_relation_row_call);
		ivSelect = (ImageView) fgView.findViewById(R.id.iv_customer_relation_row_select);
		}
}
