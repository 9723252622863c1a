/*
 * A horizontal tab strip driven by a BaseAdapter. setAdapter registers an observer and forces a
 * change notice, so buildItemView fills a LinearLayout with one clickable view per adapter item.
 * That row sits over a highlight view inside a shared FrameLayout. Selecting an item by a click, a
 * side view or setDefItem does three things. It animates the highlight to that item's left edge
 * and width, scrolls so the item's right edge sits at the middle, and reports the position to the
 * OnItemClickListener. onLayout caches measured item widths for the scroll math.
 */
package com.ei.base.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ei.R;

public class NavigationHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {
	
	private FrameLayout mFrameLayout;
	
	private OnItemClickListener onItemClickListener;
	
	/**
	 * Item views keyed by adapter position 0..n-1, reused as convert views on each rebuild.
	 */
	private SparseArray<View> mSparseArray;
	
	/**
	 * Measured item widths keyed by position, filled by onLayout and read by scrollToMiddle and
	 * the width getters.
	 */
	private SparseIntArray mSparseWidthArray;
	
	private BaseAdapter mBaseAdapter;
	
	/**
	 * Selection before the latest setDefItem; -1 means none, so the first highlight grows from
	 * zero width at x 0.
	 */
	private int oldPosition = -1;
	
	private int curPosition = -1;
	
	private LinearLayout linearLayout;
	
	private TextView backView;
	
	private View preImage;
	
	private View nextImage;
	
	/**
	 * True between an animation's start and end; lets a repeated selection of the same item skip a
	 * new animation.
	 */
	private boolean animationStart = false;
	
	private ScrollAfterDraw afterDraw;
	
	/**
	 * Layout for the highlight view; -1 selects widget_navigation_item.
	 */
	private int backRes;

	private boolean isVisibSideImage = false;
	
	
	
	public NavigationHorizontalScrollView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public NavigationHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NavigationHorizontalScrollView(Context context) {
		super(context);
		init(context);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(isVisibSideImage){
			resetImageView();
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Widths are recached only when the counts differ, for example after buildItemView trims
		// and clears the cache. Measurement has already run, so getMeasuredWidth is valid before
		// super.onLayout.
		if(mSparseWidthArray.size() != mSparseArray.size()) {
			for(int i = 0;i < mSparseArray.size();i++) {
				View childView = mSparseArray.get(i);
				int cWidth = childView.getMeasuredWidth();
				mSparseWidthArray.put(i, cWidth);
			}
		}
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * Runs the afterDraw hook after every draw pass, so a listener can act once the items have
	 * sizes.
	 */
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if(afterDraw != null) {
			afterDraw.afterDrawListener();
		}
	}
	
	/**
	 * HorizontalScrollView takes a single child, so this frame holds both the highlight and the
	 * item row.
	 */
	private void init(Context context) {
		mFrameLayout = new FrameLayout(getContext());
		mFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mFrameLayout);
		
		mSparseArray = new SparseArray<View>();
		mSparseWidthArray = new SparseIntArray();
	}
	
	/**
	 * curScrollLoc is the right edge of the visible area. With extent 400 and range 1000: offset 0
	 * gives 400 and hides preImage, offset 600 gives 1000 and hides nextImage, and offset 300
	 * shows both.
	 */
	private void resetImageView() {
		int ScrollOffset = computeHorizontalScrollOffset();
		int ScrollExtent = computeHorizontalScrollExtent();
		int curScrollLoc = ScrollOffset+ScrollExtent;
		int ScrollRange = computeHorizontalScrollRange();
		if(curScrollLoc > ScrollExtent && curScrollLoc < ScrollRange) {
			if(preImage != null)
				preImage.setVisibility(View.VISIBLE);
			if(nextImage != null)
				nextImage.setVisibility(View.VISIBLE);
		} else if(curScrollLoc == ScrollExtent) {
			if(preImage != null)
				preImage.setVisibility(View.INVISIBLE);
		} else if(curScrollLoc >= ScrollRange) {
			if(nextImage != null)
				nextImage.setVisibility(View.INVISIBLE);
		}
	}
	
	private void buildItemView() {
		if(mBaseAdapter == null) {
			return;
		}
		if(linearLayout == null) {
			linearLayout = new LinearLayout(getContext());
		} else {
			// Children are removed first because the cached views are added again below, and a
			// view that already has a parent cannot be added again.
			if(linearLayout.getChildCount() > 0) {
				linearLayout.removeAllViews();
			}
		}
		for(int i = 0;i < mBaseAdapter.getCount();i++) {
			// Passing the stored view lets the adapter reuse it; the returned view replaces it
			// under the same key.
			View view = mBaseAdapter.getView(i, mSparseArray.get(i), this);
			view.setOnClickListener(this);
			mSparseArray.put(i,view);
			linearLayout.addView(mSparseArray.get(i));
		}
		// Example: with five cached views and an adapter now holding three, keys 4 and 3 are
		// removed and the width cache is cleared, so the next layout refills it.
		if(mSparseArray.size() > mBaseAdapter.getCount()) {
			while(mSparseArray.size() > mBaseAdapter.getCount()) {
				mSparseArray.removeAt(mSparseArray.size() - 1);
			}
			mSparseWidthArray.clear();
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		// Created only once; it is added before the item row, so the frame draws it beneath the
		// items.
		if(backView == null) {
			backView = (TextView)LayoutInflater.from(getContext()).inflate((backRes == -1?R.layout.widget_navigation_item:backRes),null); 
			backView.setBackgroundResource(R.drawable.widget_horiscroll_item_click_back);
			backView.setPadding(0, 5, 0, 5);
			mFrameLayout.addView(backView,layoutParams);
			mFrameLayout.addView(linearLayout);
		}
		
	}
	
	public void setAdapter(BaseAdapter baseAdapter){
		setAdapter(baseAdapter,-1);
	}
	
	private int getScreenWidth(){
		return getWidth();
	}

	/**
	 * Does nothing on null. notifyDataSetChanged fires the observer at once, so items are built
	 * and curPosition is highlighted immediately.
	 */
	public void setAdapter(BaseAdapter baseAdapter,int backRes) {
		if(baseAdapter != null) {
			mBaseAdapter = baseAdapter;
			this.backRes = backRes;
			mBaseAdapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					buildItemView();
					setDefItem(curPosition);
					super.onChanged();
				}
			});
			mBaseAdapter.notifyDataSetChanged();
		}
	}
	
	public void setAfterDraw(ScrollAfterDraw afterDraw) {
		this.afterDraw = afterDraw;
	}
	
	@Override
	public void onClick(View v) {
		// Side views are matched by id before item clicks. preImage stops at position 0 and
		// nextImage at the last index. curPosition changes before setDefItem runs, while
		// oldPosition still holds the previous item for the animation.
		if(preImage != null && v.getId() == preImage.getId()) {
			if(curPosition <= 0) {
				return;
			}
			setDefItem(--curPosition);
			clickItem();
		} else if(nextImage != null && v.getId() == nextImage.getId()) {
			if(curPosition >= mSparseArray.size() -1) {
				return;
			}
			setDefItem(++curPosition);
			clickItem();
		} else if(onItemClickListener != null) {
			// indexOfValue returns an index, which equals the position because keys run 0..n-1;
			// without a listener, item clicks do nothing.
			curPosition = mSparseArray.indexOfValue(v);
			setDefItem(curPosition);
			clickItem();
		}
	}

	public void clickItem() {
		clickItem(true);
	}
	
	/**
	 * Passes curPosition and the given flag to the listener, and does nothing when no listener is
	 * set.
	 */
	public void clickItem(boolean isNotifyChange) {
		if(onItemClickListener != null) {
			onItemClickListener.click(curPosition, isNotifyChange);	
		}
	}
	
	/**
	 * An out-of-range position, including -1, hides the highlight but is still stored as the
	 * current and old position.
	 */
	public void setDefItem(int position) {
		if(position != -1 && position < mSparseArray.size()) {
			startAnimation(position);
			scrollToMiddle(position);
			oldPosition = curPosition = position;
		} else {
			startAnimation(-1);
			oldPosition = curPosition = position;
		}
	}
	
	/**
	 * scroll simplifies to clickLength - width/2, where clickLength is the item's right edge.
	 * Example: width 400, items 100 wide, position 3: clickLength 400, scroll 200, so that edge
	 * lands at the middle. Re-selecting oldPosition does not scroll.
	 */
	private void scrollToMiddle(int position) {
		if (position == oldPosition) {
			return;
		}
		
		int curWidth = mSparseWidthArray.get(position);
		
		int clickLength = 0;
		
		for(int i =0; i <= position;i++) {
			clickLength += mSparseWidthArray.get(i);
		}
		
		int screenWidth = getScreenWidth();
		int scroll = (screenWidth / 2) - (screenWidth - clickLength);
		smoothScrollTo(scroll, 0);
	}
	
	public int getOptionWidth(){
		// Width of the first item, or 0 before any widths are cached.
		return mSparseWidthArray == null || mSparseWidthArray.size() == 0 ?0 : mSparseWidthArray.get(0);
	}
	
	/**
	 * Sums the first size cached widths, capped at the cache size: size 5 with three cached adds
	 * three widths, and an empty cache gives 0.
	 */
	public int getOptionWidths(int size){
		int width = 0;
		if(mSparseWidthArray != null && mSparseWidthArray.size() != 0){
			size =size > mSparseWidthArray.size()?mSparseWidthArray.size():size;
			for(int i=0;i<size;i++){
				width =width + mSparseWidthArray.get(i);
			}
		}
		return width;
	}
	
	/**
	 * Clears the running flag so the next setDefItem on the same item animates again.
	 */
	public void initAnimation() {
		animationStart = false;
	}
	
	/**
	 * -1 runs a 500 ms animation that holds alpha at 0, hiding the highlight. Otherwise the
	 * highlight moves, resizes and shows, unless the same item is chosen again while an animation
	 * is running.
	 */
	private void startAnimation(int position) {	
		if(position == -1) {
			ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(backView,
					buildAlphaProperty(position));
			anim.setDuration(500);
			anim.addListener(animListener);
			anim.start();
		} else if(!(position == oldPosition && animationStart)) {
			try {
				ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(backView,
						buildScaleProperty(oldPosition,position),
						buildTranslateProperty(oldPosition,position),
						buildAlphaProperty(position));
				anim.setDuration(500);
				anim.addListener(animListener);
				anim.start();
			} catch(Exception e) {
				e.printStackTrace();
			}
			invalidate();
		}
	}
	
	/**
	 * Scales the highlight by the item width over its own width. Example: highlight 100 wide,
	 * items 80 then 120: scaleX goes from 0.8 to 1.2. A missing item counts as width 0.
	 */
	private PropertyValuesHolder buildScaleProperty(int oldPosition,int position) {
		float oldWidth = getItemView(oldPosition) == null?0:getItemView(oldPosition).getWidth();
		float newWidth = getItemView(position) == null?0:getItemView(position).getWidth();
		float fromX = oldWidth/backView.getWidth();
		float toX = newWidth/backView.getWidth();
		
		PropertyValuesHolder anim = PropertyValuesHolder.ofFloat("ScaleX",
				fromX,
				toX);
		return anim;
	}
	
	/**
	 * Moves from the old item's left edge to the new item's left edge; a missing item counts as 0.
	 */
	private PropertyValuesHolder buildTranslateProperty(int oldPosition,int position) {
		PropertyValuesHolder anim = PropertyValuesHolder.ofFloat("translationX",
				getItemView(oldPosition) == null?0:getItemView(oldPosition).getLeft(),
				getItemView(position) != null?getItemView(position).getLeft():0);
	return anim;
	}
	
	/**
	 * Start and end values are equal, so alpha is set to that value for the whole animation rather
	 * than fading.
	 */
	private PropertyValuesHolder buildAlphaProperty(int position) {
		PropertyValuesHolder anim;
		if(position == -1) {
			anim = PropertyValuesHolder.ofFloat("alpha", 
				0,
				0);
		} else {
			anim = PropertyValuesHolder.ofFloat("alpha", 
				1,
				1);
		}
		return anim;
	}

	/**
	 * Cancel and repeat leave the flag unchanged; initAnimation clears it from outside.
	 */
	private Animator.AnimatorListener animListener = new Animator.AnimatorListener() {

		@Override
		public void onAnimationStart(Animator animation) {
			animationStart = true;
		}
		
		@Override
		public void onAnimationRepeat(Animator animation) {}
		
		@Override
		public void onAnimationEnd(Animator animation) {
			animationStart = false;
		}
		
		@Override
		public void onAnimationCancel(Animator animation) {}
	};
	
	/**
	 * Returns null for an empty cache or a position past the end; SparseArray.get also gives null
	 * for a missing key such as -1.
	 */
	private View getItemView(int position){
		return mSparseArray.size() == 0 || mSparseArray.size() <= position ?null:mSparseArray.get(position);
	}
	public int getCurPosition() {
		return curPosition;
	}

	/**
	 * Sets the position without animating or scrolling; the next adapter change highlights it.
	 */
	public void setCurPosition(int curPosition) {
		this.curPosition = curPosition;
	}


	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Both views route clicks to this class, and either may be null.
	 */
	public void setSideView(View preImage,View nextImage) {
		this.preImage = preImage;
		this.nextImage = nextImage;
		if(preImage != null) {
			preImage.setOnClickListener(this);
		}
		if(nextImage != null) {
			nextImage.setOnClickListener(this);
		}
	}
	
	/**
	 * Receives the selected position and the flag given to clickItem, which is true for clicks
	 * handled in onClick.
	 */
	public interface OnItemClickListener{
		void click(int position,boolean isNotificationChanged);
	}
	
	public interface ScrollAfterDraw {
		void afterDrawListener();
	}
}
