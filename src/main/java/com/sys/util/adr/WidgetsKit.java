/*
 * Static view helpers: a time-based double-click guard, visibility toggling with optional slide
 * animations, trimmed text and numeric reads from text views, and badge visibility driven by a
 * count string.
 */
package com.sys.util.adr;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ei.R;
import com.lidroid.xutils.util.LogUtils;

public class WidgetsKit {
		/**
		 * Time of the last click accepted by isFastDoubleClick, shared by all callers.
		 */
		public static long lastClickTime;

		/**
		 * 是否快速点击（可防止重复提交）
		 * 
		 * @return
		 */
		public static boolean isFastDoubleClick() {
			long time = System.currentTimeMillis();
			long timeD = time - lastClickTime;
			// A gap under 800 ms counts as fast and keeps the old timestamp: with 1000 stored, a
			// call at 1500 returns true, one at 1900 returns false and stores 1900.
			if (0 < timeD && timeD < 800) {
				return true;
			}
			lastClickTime = time;
			return false;
		}
		
		
		
		//****************************View************************************************//
		/**
		 * TODO 设置界面的相关元素是否显示
		 * @param v
		 * @param state
		 */
		public static void setViewShowState(View v,int state){
			setViewShowStateByAnim(v, state,false);
		}
		
		public static void setViewShowStateByAnim(View v,int state,boolean isAnim){
			// Skipping views already in the requested state means no animation is attached for a
			// no-op change.
			if(v !=null && v.getVisibility() !=state ){
				v.setVisibility(state);
				if(isAnim){
					if(state==View.VISIBLE){
						v.setAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_left_in));
					}else{
						v.setAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_left_out));
					}
				}
				
			}
		}
		
		
		/**
		 * 获取控件内容
		 * @param textView
		 * @return String
		 */
		public static String getTextContent(TextView textView){
			// Returns null, not an empty string, when the view or its text is absent.
			return (textView !=null && textView.getText() !=null ) ? textView.getText().toString().trim() : null ;
		}
		
		
		/**
		 * 获取控件内容数字 如果解析异常返回0
		 * @param textView
		 * @return int
		 */
		public static int  getIntegerTextContent(TextView textView){
			int result = 0 ;
			if( textView !=null && textView.getText() !=null ){
				try{
					// Blank or non-numeric text throws here, is logged, and leaves the result at
					// 0, so 0 cannot be told apart from a failed parse.
					result = Integer.parseInt(textView.getText().toString().trim());
				}catch(Exception e){
					LogUtils.e(e.getMessage());
				}
			}
			return result ;
		}
		
		/**
		 * 获取控件内容数字 如果解析异常返回0。0是double 0.0
		 * @param textView
		 * @return
		 */
		public static double  getDoubleTextContent(TextView textView){
			double result = 0;
			if(textView !=null && textView.getText() !=null){
				try {
					result = Double.parseDouble(textView.getText().toString().trim());
				} catch (Exception e) {
					LogUtils.e(e.getMessage());
				}
			}
			return result;
		}
		
		//****************************View************************************************//
		
		/**
		 * 设置提醒次数+红色点
		 */
		public static void setTipNum(TextView textView, RelativeLayout eiBtn_rel, String num) {
			textView.setText(num);
			textView.setVisibility(View.VISIBLE);
			eiBtn_rel.setVisibility(View.VISIBLE);
			// Both views are first shown, then "0" hides both; any other value, including null,
			// keeps them visible.
			if ("0".equals(num)) {
				textView.setVisibility(View.GONE);
				eiBtn_rel.setVisibility(View.GONE);
			}
			if ("2".equals(num)) {
				textView.setVisibility(View.VISIBLE);
				eiBtn_rel.setVisibility(View.VISIBLE);
			}
		}
		
		/**
		 * 设置提醒次数+红色点
		 */
		public static void setTipNums(TextView textView, RelativeLayout eiBtn_rel, String num) {
			textView.setText(num);
			textView.setVisibility(View.VISIBLE);
			eiBtn_rel.setVisibility(View.VISIBLE);
			if ("0".equals(num)) {
				textView.setVisibility(View.GONE);
				eiBtn_rel.setVisibility(View.GONE);
			}
			// Unlike setTipNum, "1" keeps the container visible but hides the count text.
			if ("1".equals(num)) {
				textView.setVisibility(View.GONE);
				eiBtn_rel.setVisibility(View.VISIBLE);
			}
		}
		
		/**
		 * 设置提醒次数
		 */
		public  static void setTipNum(TextView textView, String num) {
			textView.setText(num);
			textView.setVisibility(View.VISIBLE);
			if ("0".equals(num)) {
				textView.setVisibility(View.GONE);
			}
		}

}
