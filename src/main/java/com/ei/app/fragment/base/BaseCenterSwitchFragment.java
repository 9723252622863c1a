/*
 * Builds a top switch bar above a subclass's content view. The bar holds a row of tab radio
 * buttons in a horizontal scroll view, an indicator image that slides under the checked tab, a
 * query switch button that pops up a six-item action list, and a more button that toggles open and
 * closed. Tab labels come from getSwitchBtn and become radio buttons. A check change scrolls the
 * row, animates the indicator, records checkedIndex and passes the button and its index to the
 * listener returned by getSwithBtnOnClickListener. initWidgetsEvent uses the views and the
 * quickAction that initWidgets creates, so initWidgets must run first.
 */
package com.ei.app.fragment.base;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ei.R;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.sys.widgets.dialog.quickaction.ActionItem;
import com.sys.widgets.dialog.quickaction.QuickAction;

public abstract class BaseCenterSwitchFragment extends TPBaseCenterFragment {

	/**
	 * Switch bar layout, inflated only while null and then reused, so later initChildView calls
	 * detach and re-add the same view.
	 */
	protected View fgSwithcCenterView;
	
	protected HorizontalScrollView horizontalScrollView;
	protected ImageView imgTabhost,imgQueryswitch,imgQueryMore;
	protected RadioGroup rdgpTabhost;
	protected TextView tvSwithTitle;
	protected SwithBtnOnClickListener swithBtnOnClickListener;
	
	/**
	 * Width in pixels shared by every tab button and by the indicator image; read from a dimension
	 * in initWidgets.
	 */
	protected int indicatorWidth = 0;//切换按钮的宽度默认
	
	/**
	 * Left edge of the last checked button, used as the start point of the next indicator slide.
	 */
	protected float mCurrentCheckedRadioLeft;//当前选中的RadioButton的距离左侧的距离
	protected int checkedIndex ;//当前选中的RadioButton是第几个
	protected String[] tabName;	
	
	@Override
	protected void initChildView(View fragmentCenterView) {
		ViewGroup.LayoutParams vc = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		if(fgSwithcCenterView == null){
			fgSwithcCenterView = mInflater.inflate(R.layout.sys_el_swith_top, null);
		}
		// A reused bar may still sit in an earlier container; clearing that container lets addView
		// below succeed, because a view can have only one parent.
		ViewGroup fgSwithParent = (ViewGroup) fgSwithcCenterView.getParent();
		if (fgSwithParent != null) {
			fgSwithParent.removeAllViews();
		}
		// The bar is added before the content so it sits above it.
		fgCenterView.addView(fgSwithcCenterView, vc);
		
		ViewGroup parent = (ViewGroup) fragmentCenterView.getParent();
		if (parent != null) {
			// null出父窗口的所有view 为了跳转页面时 view框架上一次残留的view被清空
			parent.removeAllViews();
		}
		
		ViewGroup.LayoutParams vl = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		fgCenterView.addView(fragmentCenterView, vl);
		
	}
	
	@Override
	protected void initWidgets() {
		indicatorWidth = (int) getResources().getDimension(R.dimen.viewpager_tabbtn_width);
		
		horizontalScrollView = (HorizontalScrollView)fgCenterView.findViewById(R.id.scv_tabhost);
		rdgpTabhost = (RadioGroup)fgCenterView.findViewById(R.id.rdgp_tabhost);
		imgTabhost = (ImageView)fgCenterView.findViewById(R.id.img_tabhost);
		imgQueryswitch = (ImageView)fgCenterView.findViewById(R.id.img_queryswitch);
		imgQueryMore = (ImageView)fgCenterView.findViewById(R.id.img_more);
		tvSwithTitle = (TextView)fgCenterView.findViewById(R.id.tv_swith_title);
		
		// The indicator is sized to one tab so it covers exactly the checked button.
		ViewGroup.LayoutParams imgTabhostParams = imgTabhost.getLayoutParams();
		imgTabhostParams.width=indicatorWidth;
		imgTabhost.setLayoutParams(imgTabhostParams);
		
		tabName = getSwitchBtn();
		
		// With null or empty labels no buttons are built and the group keeps its current children.
		if(tabName != null && tabName.length > 0){
			initTabhostRadioButton();
		}

		//初始化更多按钮弹出列表选项
        quickAction = new QuickAction(getActivity(), 1);        
        // Item ids 0 to 5 follow the order in which the items are added.
        ActionItem nextItem 	= new ActionItem(0, "正在销售", null);
        ActionItem prevItem 	= new ActionItem(1, "热度排行", null);
        ActionItem accountItem 	= new ActionItem(2, "最新上市", null);
        ActionItem filterItem 	= new ActionItem(3, "即将下线", null);
        ActionItem prefeItem 	= new ActionItem(4, "即将上市", null);
        ActionItem messageItem 	= new ActionItem(5, "已下线", null);
        quickAction.addActionItem(nextItem);
        quickAction.addActionItem(prevItem);
        quickAction.addActionItem(accountItem);
        quickAction.addActionItem(filterItem);
        quickAction.addActionItem(prefeItem);
        quickAction.addActionItem(messageItem);			
	}
	
	@Override
	protected void initWidgetsEvent() {
		rdgpTabhost.setOnCheckedChangeListener(new TabhostRadioGroupCheckedChangeListener());
	
		imgQueryswitch.setOnClickListener(new QueryswitchClick());
		imgQueryMore.setOnClickListener(new QueryMoreClick());
		
		swithBtnOnClickListener = getSwithBtnOnClickListener();
	
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				
			}
		});						
	}
	
	@Override
	protected void initWidgetsData() {		
	}
	
	//初始化切换按钮
	private void initTabhostRadioButton(){		
		if(tabName!=null&&tabName.length>0){
			// Old buttons are dropped so a relabel through updateSwitchBtn replaces the set
			// instead of appending to it.
			rdgpTabhost.removeAllViews();
			
			for (int i = 0; i < tabName.length; i++) {
				RadioButton rb=(RadioButton)mInflater.inflate(R.layout.el_viewpager_tab_radiobtn, null);
				rb.setText(tabName[i]);
				ColorStateList csl = getResources().getColorStateList(R.color.sel_viewpger_tabbtn);          
				rb.setTextColor(csl);
				
				// Every button gets the same fixed width, so button i starts at about i times
				// indicatorWidth, which the scroll math relies on.
				rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
				
				rdgpTabhost.addView(rb);
				if(i==0){
					// Clicking the first button checks it; if the checked-change listener is
					// already set, this also runs the scroll, indicator and listener path.
					rb.performClick();
				}
			}
		}
	}	
	
	/**
	 * 当前选中标题改变颜色
	 * @param cheakFlag 显示状态true：隐藏指示条并置为未选中颜色 false：显示指示条
	 */
	protected void setRadBtnColor(boolean cheakFlag){
		// A button must be checked before this is called, because the lookup uses the checked id
		// to find the button to recolor.
		RadioButton rb=(RadioButton)rdgpTabhost.findViewById(rdgpTabhost.getCheckedRadioButtonId());
		if(cheakFlag){
			imgTabhost.setVisibility(View.INVISIBLE);
			rb.setTextColor(getResources().getColor(R.color.tabhost_not_checked_txt_color));
		}else{
			imgTabhost.setVisibility(View.VISIBLE);
			ColorStateList csl = getResources().getColorStateList(R.color.sel_viewpger_tabbtn);          
			rb.setTextColor(csl);
		}
	}
	
	/**
	 * Matches by label text, so with duplicate labels the first match wins, and a label that is
	 * not found yields 0.
	 */
	protected int getSelecedRiadoBtnIndex(RadioButton selecedRiadoBtn){
		int index = 0;
		for (int i = 0; i < tabName.length; i++) {			
			if(tabName[i].equals(selecedRiadoBtn.getText())){
				index = i;
				break;
			}			
		}
		return index;
	}
	
	/**
	 * Only a Boolean true tag under querybtn_open counts as open; a missing tag counts as closed.
	 */
	protected boolean isOpenedQuerySwitch(){
		boolean opendQuery = false;
		if(imgQueryswitch!=null){
			if(imgQueryswitch.getTag(R.id.querybtn_open)!=null)
				if ((Boolean) imgQueryswitch.getTag(R.id.querybtn_open)){
					opendQuery = true;
				}
		}
		return opendQuery;
	}
	
	//更新切换按钮
	protected void updateSwitchBtn(String[] str){
		// The new labels replace the old ones even when null or empty, but buttons are rebuilt
		// only when there is at least one label.
		tabName = str;
		if(tabName != null && tabName.length > 0){
			initTabhostRadioButton();
		}
	}
	
	protected abstract SwithBtnOnClickListener getSwithBtnOnClickListener();
	
	protected abstract String[] getSwitchBtn();
	
	protected class QueryMoreClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The tag stores the open state; with no tag yet, the first click takes the else
			// branch and opens.
			if (v.getTag(R.id.querybtn_open) != null && (Boolean) v.getTag(R.id.querybtn_open)) {
				((ImageView)v).setImageResource(R.drawable.more);
				((ImageView)v).setTag(R.id.querybtn_open, false);
				closeQueryMore(v);
			} else {
				((ImageView)v).setImageResource(R.drawable.more_press);
				((ImageView)v).setTag(R.id.querybtn_open, true);
				openQueryMore(v);
			}
		}
	}

	//设置弹出列表对象
	private QuickAction	quickAction;
	
    protected class QueryswitchClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
			quickAction.show(view);
        }
    }
    
	public interface SwithBtnOnClickListener {
		void onClick(RadioGroup radioGroup, RadioButton selecedRiadoBtn, int checkedIndex);
	}
	
	//RadioGroup事件监听
	private class TabhostRadioGroupCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(final RadioGroup radioGroup, int checkedRadioId) {
			// The group can report an id with no matching button, for example while its buttons
			// are cleared, so such changes are ignored.
			final RadioButton selecedRiadoBtn = (RadioButton) radioGroup.findViewById(checkedRadioId);
			
			if (selecedRiadoBtn == null) {
				return;
			}
			
			checkedIndex = getSelecedRiadoBtnIndex(selecedRiadoBtn);	

			// With tabs of width w, checking index 3 gives 3w minus w, which is 2w, so the tab
			// before the selected one lands at the left edge. Indexes 0 and 1 give negative w,
			// which the scroll view limits to 0.
			if (horizontalScrollView != null&&radioGroup.getChildCount()>1) {
				int scrollPos = checkedIndex > 1 ? ((RadioButton) radioGroup.getChildAt(checkedIndex)).getLeft() : 0;
				horizontalScrollView.smoothScrollTo(scrollPos - ((RadioButton) radioGroup.getChildAt(1)).getLeft(), 0);
			}

			// Slides along x only, from the previous checked left to the new button's left, over
			// 100 ms.
			TranslateAnimation animation = new TranslateAnimation(mCurrentCheckedRadioLeft, selecedRiadoBtn.getLeft(), 0f, 0f);
			animation.setInterpolator(new LinearInterpolator());
			//设置动画持续时间，单位是毫秒
			animation.setDuration(100);
			// Fill-before keeps the start position applied before the animation runs.
			animation.setFillEnabled(true);
			boolean FILL_BEFORE=true;
			animation.setFillBefore(FILL_BEFORE);
			animation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {					
					// After the slide, the left margin is set to the button's left so the
					// indicator stays there; the cast requires the indicator to sit in a
					// RelativeLayout.
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imgTabhost.getLayoutParams();
		            layoutParams.leftMargin = selecedRiadoBtn.getLeft(); 
		            imgTabhost.setLayoutParams(layoutParams);					
				}
			});
			imgTabhost.startAnimation(animation);
			
			// Stored right after the animation starts, so the next change slides from this button.
			mCurrentCheckedRadioLeft = selecedRiadoBtn.getLeft();
			
			// The listener gets checkedIndex, which is already updated for the new button.
			if(swithBtnOnClickListener!=null){
				swithBtnOnClickListener.onClick(radioGroup, selecedRiadoBtn, checkedIndex);
			}
		}
	}
}
