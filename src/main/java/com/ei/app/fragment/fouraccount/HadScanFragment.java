/*
 * Shows insurance policies passed in the fragment arguments as an endlessly scrolling pager with a
 * row of indicator dots and a close button. initWidgets reads the "mArrayList" argument and stores
 * its size in arrayValue, oninitCenterView inflates the layout and finds its views, and
 * initWidgetsData picks the pager background from GapAnalysisFragment.notesAccountType.
 * initWidgetsEvent wires the close button and calls initAutoScrollViewPages, which builds the
 * dots, attaches MyPagerAdapter and starts near the middle of its very large page range. Every
 * page position is folded back onto the list by taking it modulo the list size, both in the
 * adapter and in the dot listener.
 */
package com.ei.app.fragment.fouraccount;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.account.InsurancePolicyBO;
import com.droidfu.uitableview.UITableViewAdapter;
import com.ei.R;
import com.ei.base.fragment.TPBaseCenterListFragment;
import com.sys.util.ArraysUtils;
import com.sys.util.DateUtils;
import com.sys.util.adr.AdrToolkit;
import com.sys.widgets.autoscrollpager.AutoScrollViewPager;
import com.sys.widgets.autoscrollpager.RecyclingPagerAdapter;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HadScanFragment extends TPBaseCenterListFragment {
	private View hsfView;
	private MyPagerAdapter myPagerAdapter;
	protected LayoutInflater mInflater;
	private int lastPosition = 0;
	private AutoScrollViewPager hadscan_AutoScrollViewPager;
	private LinearLayout hadscan_autoscroll_dotsgroup;
	private RelativeLayout hadscan_autoScroll;
	private ImageView hadscan_delete_iv;
	private InsurancePolicyBO mInsurancePolicyBO;
	private	ImageView[] mImageViews;
	/**
	 * Number of policies read from the arguments; stays 0 when there is no argument bundle or
	 * list, and is used to compute the starting page.
	 */
	private int arrayValue;
	/**
	 * Indicator dots built by initDots, one per policy, in the same order as mArrayList.
	 */
	private List<ImageView> dots;
	private int[] imgIdArray;
	private String[] array;
	private ImageView[] tips;
	/**
	 * Policies shown in the pager, shared between initWidgets, initAutoScrollViewPages and the
	 * adapter's getView.
	 */
	private ArrayList<InsurancePolicyBO> mArrayList;
	@SuppressWarnings({ "unchecked", "static-access" })
	@Override
	protected View oninitCenterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Kept so MyPagerAdapter can inflate its page layout later.
		mInflater = inflater;
		// Inflated without a parent, so the root's layout_* attributes from XML are not applied.
		hsfView = inflater.inflate(
				R.layout.hadscan_layout,
				null);
		
		hadscan_autoScroll =  (RelativeLayout)hsfView.findViewById(R.id.hadscan_autoScroll);
		hadscan_AutoScrollViewPager = (AutoScrollViewPager) hsfView
				.findViewById(R.id.hadscan_home);
		hadscan_autoscroll_dotsgroup = (LinearLayout)hsfView.findViewById(R.id.hadscan_autoscroll_dotsgroup);
		hadscan_delete_iv = (ImageView) hsfView.findViewById(R.id.hadscan_delete);
		
		return hsfView;
	}

	@SuppressWarnings("static-access")
	@Override
	protected void initWidgetsData() {
		
		// Account types 1 to 4 each select a background drawable; any other value leaves the pager
		// background as it is.
		switch (GapAnalysisFragment.notesAccountType) {
		case 1:
			hadscan_AutoScrollViewPager.setBackgroundResource(R.drawable.had_one);
			break;
		case 2:
			hadscan_AutoScrollViewPager.setBackgroundResource(R.drawable.had_two);
			break;
		case 3:
			hadscan_AutoScrollViewPager.setBackgroundResource(R.drawable.had_three);
		break;
		case 4:
			hadscan_AutoScrollViewPager.setBackgroundResource(R.drawable.had_four);
		break;

		default:
			break;
		}
	}

	@Override
	protected void initWidgets() {
		Bundle mBundle = getArguments();
		if(mBundle != null ){
			// Unchecked cast of the serialized list; if the key is missing the list stays null and
			// arrayValue stays 0.
			mArrayList = (ArrayList<InsurancePolicyBO>) mBundle.getSerializable("mArrayList");
			if(mArrayList != null ){
				arrayValue = mArrayList.size();
			}
		}

	}

	@Override
	protected UITableViewAdapter setTableViewAdapter() {
		// No table adapter is supplied; the policies are shown in the pager instead.
		return null;
	}

	@Override
	protected void setTableView() {

	}

	@Override
	protected void initWidgetsEvent() {
		( hadscan_delete_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close icon leaves this screen through the activity's back handling.
				getActivity().onBackPressed();
			}
		});
		// Depends on initWidgets having already filled mArrayList and arrayValue; with a null list
		// the pager gets no adapter.
		initAutoScrollViewPages(mArrayList);
		
	}
	
	/*******************************************************************订单显示*****************************************************************************/

	private void initAutoScrollViewPages(ArrayList<InsurancePolicyBO> argProductAdCardList) {

		// When ArraysUtils.isEmpty reports the list empty, no dots or adapter are created.
		if (!ArraysUtils.isEmpty(argProductAdCardList)) {
			
			mArrayList = argProductAdCardList;
			initDots(mArrayList.size()); //初始化底部小点

			myPagerAdapter = new MyPagerAdapter();
			hadscan_AutoScrollViewPager.setAdapter(myPagerAdapter);
			// Starting at size × 100 leaves room to swipe backwards; with 3 policies the pager
			// starts at page 300, and 300 % 3 = 0 matches the first policy and the first selected
			// dot.
			hadscan_AutoScrollViewPager.setCurrentItem(arrayValue *100);

			hadscan_AutoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				@Override
				public void onPageSelected(int position) {
										
					// Folds the page index into the dot range, e.g. 3 dots and position 301 give
					// dot 1; the size check avoids a modulo by zero.
					if (position >= dots.size() && dots.size() != 0) {
						position %= dots.size();
					}
					// 实现动态小点切换
					for (int i = 0; i < dots.size(); i++) {
						dots.get(position).setBackgroundResource(R.drawable.dot_select);
						if (position != i) {
							dots.get(i).setBackgroundResource(R.drawable.dot_unselect);
						}
					}
					// Requests a redraw of the dot row after the backgrounds change.
					hadscan_autoscroll_dotsgroup.postInvalidate();
				}
			});// 实现智能轮播
		}
	}

	/**
	 * Rebuilds the dot row from scratch, so repeated calls do not stack old dots; the first dot
	 * starts selected to match the start page.
	 */
	private void initDots(int size) {
		
		dots = new ArrayList<ImageView>();
		hadscan_autoscroll_dotsgroup.removeAllViews();
		hadscan_autoscroll_dotsgroup.setOrientation(LinearLayout.HORIZONTAL);
		
		for (int i = 0; i < size; i++) {
			
			ImageView mImageView = new ImageView(getActivity());
			// Each dot is an 8dp square with 5dp margins on its left and right.
			LinearLayout.LayoutParams imagePrarms = new LinearLayout.LayoutParams(AdrToolkit.dip2px(8), AdrToolkit.dip2px(8));
			imagePrarms.setMargins(AdrToolkit.dip2px(5), 0, AdrToolkit.dip2px(5), 0);
			
			mImageView.setLayoutParams(imagePrarms);
			dots.add(mImageView);
			
			if (i == 0) {
				dots.get(i).setBackgroundResource(R.drawable.dot_select);
			} else {
				dots.get(i).setBackgroundResource(R.drawable.dot_unselect);
			}
			hadscan_autoscroll_dotsgroup.addView(mImageView);
		}
	}

/*******************************************启动启动ViewPager资源请求*****************************************************************************/

	@SuppressWarnings("static-access")
	private void initViewPagerRes() {

		// Builds a second set of indicator views in tips, one per policy, and adds them to the
		// same dot row with 5px side margins.
		tips = new ImageView[arrayValue];
		int i;
		for (i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			tips[i] = imageView;
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.dot_select);
			} else {
				tips[i].setBackgroundResource(R.drawable.dot_unselect);
			}
			android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			hadscan_autoscroll_dotsgroup.addView(imageView, layoutParams);
		}
		// Creates one page ImageView per policy in mImageViews.
		mImageViews = new ImageView[arrayValue];
		int j;
		for (j = 0; j < mImageViews.length; j++) {
			ImageView viwepageimage = new ImageView(getActivity());
			mImageViews[j] = viwepageimage;
			viwepageimage.setBackgroundResource(GapAnalysisFragment.notesAccountType);
		}
	}

	/**
	 * Marks tips[selectItems] as selected and all others unselected; needs tips built by
	 * initViewPagerRes first, and an index outside the array leaves every tip unselected.
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.dot_select);
			} else {
				tips[i].setBackgroundResource(R.drawable.dot_unselect);
			}
		}
	}

	/********************************************* AutoScrollViewPager Method *****************************************************************************/

	private class MyPagerAdapter extends RecyclingPagerAdapter {

		/*
		 *保单广告轮播
		 */
		public class ViewHolder {
				
			/**
			 * Child views of one policy page, looked up once when the page is inflated and kept as
			 * its tag, so recycled pages skip the lookups.
			 */
			public ImageView img_bag;
			TextView insuranceapge_tv_name;
			ImageView insuranceapge_imgage_mark;
			TextView insurance_unit;
			TextView insurance_unit_age;
			TextView insuranced_unit;
			TextView insuranced_unit_age;
			TextView insurance_money;
			TextView insurance_money_amount;
			TextView insurance_date;
			TextView insurance_date_infor;
			TextView limte_year;
			TextView limte_eachyear;
		}

		

		@Override
		public int getCount() {
			// Reports an effectively endless page count; getView maps each position back onto
			// mArrayList with a modulo.
			return Integer.MAX_VALUE;
		}

		@Override
		public View getView(int position, View view,
				ViewGroup container) {
			ViewHolder holder = null;
			// A recycled page reuses the holder stored in its tag; a new page is inflated, its
			// views looked up, and the holder attached.
			if(view!=null){
				holder=(ViewHolder) view.getTag();
			}else{
				holder = new ViewHolder();
				view=mInflater.inflate(R.layout.autoscroll_imageview_savepage, null);	
				
				holder.img_bag = (ImageView) view.findViewById(R.id.insuranceapge_imgage);
				holder.insuranceapge_tv_name = (TextView)view.findViewById(R.id.insuranceapge_tv_name);
				holder.insuranceapge_imgage_mark = (ImageView) view.findViewById(R.id.insuranceapge_imgage_mark);
				holder.insurance_unit = (TextView)view.findViewById(R.id.insurance_unit);
				holder.insurance_unit_age = (TextView)view.findViewById(R.id.insurance_unit_age);
				holder.insuranced_unit = (TextView)view.findViewById(R.id.insuranced_unit);
				holder.insuranced_unit_age = (TextView)view.findViewById(R.id.insuranced_unit_age);
				holder.insurance_money = (TextView)view.findViewById(R.id.insurance_money);
				holder.insurance_money_amount = (TextView)view.findViewById(R.id.insurance_money_amount);
				holder.insurance_date = (TextView)view.findViewById(R.id.insurance_date);
				holder.insurance_date_infor = (TextView)view.findViewById(R.id.insurance_date_infor);
				holder.limte_year = (TextView)view.findViewById(R.id.limte_year);
				holder.limte_eachyear = (TextView)view.findViewById(R.id.limte_eachyear);
				
				view.setTag(holder);
			}			
		if (mArrayList != null && mArrayList.size() > 0) {
				
				// Example: with 5 policies, position 502 shows policy 502 % 5 = 2.
				int id = position %mArrayList.size();
				
				// The current policy is kept in the shared field mInsurancePolicyBO while the page
				// is filled.
				mInsurancePolicyBO = (InsurancePolicyBO) mArrayList.get(id);
				holder.insuranceapge_tv_name.setText(mInsurancePolicyBO.getProductName());
				
				// Type codes "1" to "5" each pick a mark image; any other code leaves the mark a
				// recycled page already had.
				if(mInsurancePolicyBO.getProductTypeName().equals("1")){
					holder.insuranceapge_imgage_mark.setBackgroundResource(R.drawable.heathy);
				}
				if(mInsurancePolicyBO.getProductTypeName().equals("2")){
					holder.insuranceapge_imgage_mark.setBackgroundResource(R.drawable.takecare);
				}
				if(mInsurancePolicyBO.getProductTypeName().equals("3")){
					holder.insuranceapge_imgage_mark.setBackgroundResource(R.drawable.ensure);
				}
				if(mInsurancePolicyBO.getProductTypeName().equals("4")){
					holder.insuranceapge_imgage_mark.setBackgroundResource(R.drawable.child);
				}
				if(mInsurancePolicyBO.getProductTypeName().equals("5")){
					holder.insuranceapge_imgage_mark.setBackgroundResource(R.drawable.financing);
				}
				holder.insurance_unit_age.setText(mInsurancePolicyBO.getHolderName());
				holder.insuranced_unit_age.setText(mInsurancePolicyBO.getInsuredName());
				double amount = Double.valueOf(mInsurancePolicyBO.getAmount().doubleValue());
				// The amount goes through checkInsuranceMonery to get a yuan or ten-thousand-yuan
				// label.
				holder.insurance_money_amount.setText(checkInsuranceMonery(amount));
				// Acceptance date is shown as yyyy-MM-dd.
				String dates = DateUtils.getFormatDate("yyyy-MM-dd",mInsurancePolicyBO.getAcceptDate());
				holder.insurance_date_infor.setText(dates);
				holder.limte_year.setText("缴"+mInsurancePolicyBO.getChargeYear()+"年");
				// Yearly premium is rounded to the nearest whole yuan, e.g. 1234.5 becomes 1235.
				long limte_eachyearInt = Math.round(mInsurancePolicyBO.getPremuim().doubleValue());
				holder.limte_eachyear.setText(limte_eachyearInt+"元/年");
				
				
				// Pages at or below lastPosition re-read their policy into mInsurancePolicyBO;
				// later pages are made non-clickable.
				if (position <= lastPosition) {

					mInsurancePolicyBO = mArrayList.get(id);
				} else {
					view.setClickable(false);
				}
			}
			return view;
		}

		/**
		 * 格式化保单金额
		 * @param monery 原总保费
		 */
		public String checkInsuranceMonery(Double monery){
		    // Amounts up to 10000 are shown in 元 with one decimal, rounded down, e.g. 9876.54
		    // gives "9876.5元". Larger amounts are divided by 10000 and shown in 万元 with two
		    // decimals, rounded down, e.g. 125678 gives "12.56万元". If neither comparison holds, as
		    // for NaN, the empty string is returned.
		    String newMonery = "";
			if(monery <= 10000 ){
				DecimalFormat df = new DecimalFormat("#.0");
				df.setRoundingMode(RoundingMode.FLOOR);
				newMonery = df.format(monery).toString()+"元";
			}else if (monery > 10000 ){
				DecimalFormat df = new DecimalFormat("#.00");
				df.setRoundingMode(RoundingMode.FLOOR);
				newMonery = df.format(monery/10000).toString()+"万元";
			}
			return newMonery;
		}
		
	}
	}
