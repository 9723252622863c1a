/*
 * Binds a list of recommended plans into rows showing the product name, premium, payment period,
 * sum amount, age, sex, smoker status and a row of dots. setListDate swaps in the data and
 * triggers a redraw. The screen size is read once from the application in the constructor. In
 * getView, the payment-year count picks both the period text and one of five color and
 * progress-image bands. initDots rebuilds the dot row from the plan's map on every bind.
 */
package com.ei.app.fragment.bookShelf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.productshelf.RecommendPlanBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.config.ConstantKit;
import com.sys.util.adr.AdrToolkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 *@explain推荐方案列表的listview中的自定义适配器
 *
 */
public class RecommendMyAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	/**
	 * Empty until setListDate is called; getCount and getView read it directly.
	 */
	private List<RecommendPlanBO> mRecommend = new ArrayList<RecommendPlanBO>();
	/**
	 * Screen size, read once at construction.
	 */
	private int height = 0;
	private int width = 0;
	private Context context;

	public RecommendMyAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context=context;
		height = EIApplication.getInstance().getHeight();
		width = EIApplication.getInstance().getWidth();
	}
	 /**
	  * Stores the given list itself and asks attached views to redraw.
	  */
	 public void setListDate(List<RecommendPlanBO> mRecommend){
		 this.mRecommend= mRecommend;
		 notifyDataSetChanged();
	 }
	@Override
	public int getCount() {
		return mRecommend.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position rather than the plan object.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHorder;
		// Views are inflated and looked up only for fresh rows; recycled rows get their holder
		// from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.book_recommended_item, null);
			viewHorder = new ViewHolder();
			viewHorder.books_layoutDot =(LinearLayout)convertView.findViewById(R.id.books_layoutDot);
			viewHorder.tv = (TextView) convertView.findViewById(R.id.tv);
			viewHorder.book_progress_item = (ImageView) convertView.findViewById(R.id.book_progress_item);
			viewHorder.tv_book_cost_money = (TextView) convertView.findViewById(R.id.tv_book_cost_money);
			viewHorder.tv_book_recommended_age = (TextView) convertView.findViewById(R.id.tv_book_recommended_age);
			viewHorder.tv_book_cost_years=(TextView) convertView.findViewById(R.id.tv_book_cost_years);
			viewHorder.iv_book_recommended_Sex = (ImageView) convertView.findViewById(R.id.iv_book_recommended_Sex);
			viewHorder.iv_book_recommended_smoke = (ImageView) convertView.findViewById(R.id.iv_book_recommended_smoke);
			viewHorder.tv_book_forehead_num = (TextView) convertView.findViewById(R.id.tv_book_forehead_num);
			convertView.setTag(viewHorder);
		}else{
			viewHorder = (ViewHolder) convertView.getTag();
		}
		RecommendPlanBO mRecommendbo=mRecommend.get(position);
		viewHorder.tv.setText(mRecommendbo.getProductVulgo());
		//判断分辨率设置字体的大小 
		if (height > 1280 && width > 720) {
			viewHorder.tv_book_cost_money.setTextSize(16);
		}else if(height<1280&&width<720){
			viewHorder.tv_book_cost_money.setTextSize(10);
		}else{
			viewHorder.tv_book_cost_money.setTextSize(14);
		}
		// Text size follows the length of the formatted premium: five characters or more gives 10,
		// fewer gives 14. For example, "12345" gives 10 and "9800" gives 14.
		if(String.valueOf(ConstantKit.checkInsuranceMonery(mRecommendbo.getPremium())).length()>=5){
			viewHorder.tv_book_cost_money.setTextSize(10);
		}else{
			viewHorder.tv_book_cost_money.setTextSize(14);
		}
		//判断缴费期限然后更换相应的文字
		if(mRecommendbo.getChargeYear()==0){
			viewHorder.tv_book_cost_years.setText("趸缴");
		}else if(mRecommendbo.getChargeYear()>20){
			// A year count of 0 shows the single-payment label, more than 20 shows "20年+", and
			// anything else shows the number plus 年; for example, 15 gives "15年".
			viewHorder.tv_book_cost_years.setText("20年+");
		}else{
			viewHorder.tv_book_cost_years.setText(String.valueOf(mRecommendbo.getChargeYear())+"年");
		}
		viewHorder.tv_book_cost_money.setText(String.valueOf(ConstantKit.checkInsuranceMonery(mRecommendbo.getPremium())));
		//设置进度图片和字体的颜色
		if(mRecommendbo.getChargeYear()<=1){
			// Bands are at most 1, 2 to 5, 6 to 10, 11 to 20, and above 20. Each band sets the
			// progress image and the color of both the money and the years text; for example, 0
			// falls in the first band and 25 in the fifth.
			viewHorder.book_progress_item.setImageResource(R.drawable.book_progress_item_one);
			viewHorder.tv_book_cost_money.setTextColor(context.getResources().getColor(R.color.book_item_one));
			viewHorder.tv_book_cost_years.setTextColor(context.getResources().getColor(R.color.book_item_one));
		}else if(mRecommendbo.getChargeYear()>1&&mRecommendbo.getChargeYear()<=5){
			viewHorder.book_progress_item.setImageResource(R.drawable.book_progress_item_two);
			viewHorder.tv_book_cost_money.setTextColor(context.getResources().getColor(R.color.book_item_two));
			viewHorder.tv_book_cost_years.setTextColor(context.getResources().getColor(R.color.book_item_two));
		}else if(mRecommendbo.getChargeYear()>5&&mRecommendbo.getChargeYear()<=10){
			viewHorder.book_progress_item.setImageResource(R.drawable.book_progress_item_three);
			viewHorder.tv_book_cost_money.setTextColor(context.getResources().getColor(R.color.book_item_three));
			viewHorder.tv_book_cost_years.setTextColor(context.getResources().getColor(R.color.book_item_three));
		}else if(mRecommendbo.getChargeYear()>10&&mRecommendbo.getChargeYear()<=20){
			viewHorder.book_progress_item.setImageResource(R.drawable.book_progress_item_four);
			viewHorder.tv_book_cost_money.setTextColor(context.getResources().getColor(R.color.book_item_four));
			viewHorder.tv_book_cost_years.setTextColor(context.getResources().getColor(R.color.book_item_four));
		}else{
			viewHorder.book_progress_item.setImageResource(R.drawable.book_progress_item_five);
			viewHorder.tv_book_cost_money.setTextColor(context.getResources().getColor(R.color.book_item_five));
			viewHorder.tv_book_cost_years.setTextColor(context.getResources().getColor(R.color.book_item_five));
		}
		viewHorder.tv_book_recommended_age.setText(String.valueOf(mRecommendbo.getAge())+"岁");
		// Only exactly "M" gets the male icon; any other value gets the female icon.
		if(mRecommendbo.getSex().equals("M")){
			viewHorder.iv_book_recommended_Sex.setImageResource(R.drawable.book_recommended_man);
			// The background is cleared so only the icon image shows.
			viewHorder.iv_book_recommended_Sex.setBackgroundDrawable(null);
		}else{
			viewHorder.iv_book_recommended_Sex.setImageResource(R.drawable.book_recommended_woman);
			viewHorder.iv_book_recommended_Sex.setBackgroundDrawable(null);
		}
		// Only a value of 1 shows the smoker icon; any other value shows the non-smoker icon.
		if(mRecommendbo.getSmoking()==1){
			viewHorder.iv_book_recommended_smoke.setImageResource(R.drawable.book_recommended_smoke);
			viewHorder.iv_book_recommended_smoke.setBackgroundDrawable(null);
		}else{
			viewHorder.iv_book_recommended_smoke.setImageResource(R.drawable.book_recommended_unsmoke);
			viewHorder.iv_book_recommended_smoke.setBackgroundDrawable(null);
		}
		//动态的添加加强标准体的点
				initDots(viewHorder.books_layoutDot,mRecommendbo.getMainAdd(),mRecommendbo.getIsWaiver());
		// The amount goes through the same formatting as the premium.
		viewHorder.tv_book_forehead_num.setText(String.valueOf(ConstantKit.checkInsuranceMonery(mRecommendbo.getAmount())));
		return convertView;
	}
	/**
	 * @explain 主附险的加强体的点；分为主险的点，附加险的点，豁免险所代表的点。
	 */
	private void initDots(LinearLayout layoutDot,Map<String,String> dot, int isWaiver) {
		// Clears dots left from an earlier bind of a recycled row.
		layoutDot.removeAllViews();
		// For each map entry, adds one main dot, then as many addition dots as the entry's value,
		// then one blue dot if isWaiver is 1. For example, entries "2" and "0" with isWaiver 1
		// give main, add, add, blue, main, blue: six dots, ordered by the map's key iteration. A
		// non-numeric value makes parseInt throw NumberFormatException.
		for(String key:dot.keySet() ){
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams imagePrarms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// A 5dp right margin is converted to pixels; every dot for this key shares this one
			// params object.
			imagePrarms.setMargins(0, 0, AdrToolkit.dip2px(5), 0);
			imageView.setLayoutParams(imagePrarms);
			// 设置默认的主险字体标准体dot
			imageView.setImageResource(R.drawable.main_insurance_dot);
			layoutDot.addView(imageView);
			
			String value = dot.get(key);
			for (int j = 0;j < Integer.parseInt(value); j++) {
				 ImageView additionImgView = new ImageView(context);
				 additionImgView.setLayoutParams(imagePrarms);
				 additionImgView.setImageResource(R.drawable.addition_insurance_dot);
				 layoutDot.addView(additionImgView);
			}
			
			if (isWaiver == 1) {
				ImageView addblueImgView = new ImageView(context);
			    addblueImgView.setLayoutParams(imagePrarms);
			    addblueImgView.setImageResource(R.drawable.dot_blue);
			   layoutDot.addView(addblueImgView);
			}
	   }
	}
	private class ViewHolder {
		private LinearLayout books_layoutDot;
		private TextView tv;
		private ImageView book_progress_item;
		private TextView tv_book_cost_money;
		private TextView tv_book_forehead_unit;
		private TextView tv_book_cost_years;
		private TextView tv_book_recommended_age;
		private ImageView iv_book_recommended_Sex;
		private ImageView iv_book_recommended_smoke;
		private TextView tv_book_forehead_num;
	}
}
