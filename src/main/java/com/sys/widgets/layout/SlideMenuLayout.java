/*
 * A FrameLayout whose left and right menus lie under a center container; slideTo animates the
 * center sideways by a fraction of the layout width to reveal a menu. Center fragments go through
 * the FragmentManager. setCenterSlideFragment replaces the center, while pushFragmentController
 * adds on top and hides the rest. A back-stack listener hides everything but the top fragment
 * after each change. setFragmentManager and setContainer must run before fragments are set or
 * menus opened, and a tap on the moved center slides it back.
 */
package com.sys.widgets.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ei.R;

/**
 * 左中右三栏侧滑布局：左右菜单在下，中间容器在上，打开菜单时平移中间容器。
 * 中间的界面用 FragmentManager 管理：set 换根界面（清空回退栈），push 压入，popup 弹出。
 */
public class SlideMenuLayout extends FrameLayout {

	private static final int LEFT = -1, CENTER = 0, RIGHT = 1;

	public interface CanvasTransformer {
		/**
		 * percentOpen runs from 0 when closed to 1 when the center has moved the full width of the
		 * open menu.
		 */
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	public interface OnIsCenterListener {
		void isLeft();

		void isCenter();

		void isRight();
	}

	private FragmentManager fragmentManager;
	private int leftContainerId, centerContainerId, rightContainerId;
	private View leftView, centerView, rightView;
	// 左右菜单宽度，占本布局宽度的比例
	private float leftMenuWidth = 0f, rightMenuWidth = 0.6f;
	// 拖动状态；本布局只由按钮和返回键开合，不处理拖动
	private int scrollStatus = -1;
	private int status = CENTER;
	/**
	 * A counter appended to the class name for tags, so one fragment class A gets distinct tags
	 * "A1", then "A2".
	 */
	private int tagIndex = 0;
	private CanvasTransformer centerCanvasTransformer;
	private OnIsCenterListener onIsCenterListener;

	public SlideMenuLayout(Context context) {
		super(context);
	}

	public SlideMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
		// a pop shows again every screen its push hid: only the top center screen stays shown
		fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				showOnlyTopCenter();
			}
		});
	}

	private void showOnlyTopCenter() {
		// findFragmentById gives the container's most recently added fragment, which after a pop
		// is the screen the pop uncovered.
		Fragment top = fragmentManager.findFragmentById(centerContainerId);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (Fragment current : fragmentManager.getFragments()) {
			if (current != null && current != top && current.getId() == centerContainerId && !current.isHidden()) {
				ft.hide(current);
			}
		}
		// Allowing state loss lets this commit after the activity has saved its state; the change
		// is then lost if that state is restored.
		ft.commitAllowingStateLoss();
	}

	public void setContainer(int leftId, int centerId, int rightId) {
		leftContainerId = leftId;
		centerContainerId = centerId;
		rightContainerId = rightId;
		leftView = findViewById(leftId);
		centerView = findViewById(centerId);
		rightView = findViewById(rightId);
		// The center container is raised above both menus so it covers them at translation 0; the
		// menus stay invisible until slideTo opens one.
		centerView.bringToFront();
		leftView.setVisibility(INVISIBLE);
		rightView.setVisibility(INVISIBLE);
	}

	public void setCenterCanvasTransformer(CanvasTransformer transformer) {
		centerCanvasTransformer = transformer;
	}

	public void setOnIsCenterListener(OnIsCenterListener listener) {
		onIsCenterListener = listener;
	}

	public void setLeftMenuWidth(float width) {
		leftMenuWidth = width;
		requestLayout();
	}

	public void setRightMenuWidth(float width) {
		rightMenuWidth = width;
		requestLayout();
	}

	public void setScrollStatus(int scrollStatus) {
		this.scrollStatus = scrollStatus;
	}

	public boolean isCenter() {
		return status == CENTER;
	}

	public boolean needPopup() {
		// True while any pushed or back-stacked screen exists, so popupTopFragmentController has
		// something to pop.
		return fragmentManager.getBackStackEntryCount() > 0;
	}

	public void setLeftSlideFragment(Fragment fragment) {
		fragmentManager.beginTransaction().replace(leftContainerId, fragment).commitAllowingStateLoss();
	}

	public void setRightSlideFragment(Fragment fragment) {
		fragmentManager.beginTransaction().replace(rightContainerId, fragment).commitAllowingStateLoss();
	}

	public void setCenterSlideFragment(Fragment fragment) {
		setCenterSlideFragment(fragment, true, false, false);
	}

	/**
	 * @param isForceNew 为 false 时，中间已是同类界面则不替换
	 * @param isSave2BackStack 为 false 时作为新的根界面，先清空回退栈
	 */
	public void setCenterSlideFragment(Fragment fragment, boolean isForceNew, boolean isSave2BackStack, boolean isAnim) {
		Fragment current = fragmentManager.findFragmentById(centerContainerId);
		// Only the class is compared: with isForceNew false, a new instance of the shown class is
		// dropped even if its arguments differ.
		if (!isForceNew && current != null && current.getClass() == fragment.getClass()) {
			return;
		}
		if (!isSave2BackStack) {
			// Pops every entry, back to the root screen, before that root is replaced.
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		String tag = newTag(fragment);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (isAnim) {
			ft.setCustomAnimations(R.anim.activity_enter, R.anim.activity_exit);
		}
		ft.replace(centerContainerId, fragment, tag);
		if (isSave2BackStack) {
			// The entry is named with the tag, which popup2FragmentController(String) searches
			// for.
			ft.addToBackStack(tag);
		}
		ft.commitAllowingStateLoss();
	}

	public void pushFragmentController(Fragment fragment) {
		pushFragmentController(fragment, newTag(fragment));
	}

	/**
	 * 压入新界面：隐藏（不销毁）当前界面，弹出时原样显示。Every screen in the center is hidden, not only the top
	 * one: a pop just before (popupTopFragmentController) runs later and shows the screen under it again.
	 */
	public void pushFragmentController(Fragment fragment, String tag) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (Fragment current : fragmentManager.getFragments()) {
			if (current != null && current.getId() == centerContainerId) {
				ft.hide(current);
			}
		}
		// add keeps the hidden screens alive with their views and state; popping this entry
		// removes the new fragment and reverses the hides.
		ft.add(centerContainerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
	}

	public void popupTopFragmentController() {
		fragmentManager.popBackStack();
	}

	public void popup2FragmentController(int id) {
		fragmentManager.popBackStack(id, 0);
	}

	/** 回到 tag 所指界面：它是压入的界面则弹到它，否则它是根界面，弹空回退栈 */
	public void popup2FragmentController(String tag) {
		for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
			if (tag.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
				// Flag 0 keeps the named entry, so its screen ends on top; if several entries
				// share the name, the most recent one counts.
				fragmentManager.popBackStack(tag, 0);
				return;
			}
		}
		// A tag found in no entry is taken as the root's, set without back stack, so everything is
		// popped.
		fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	public void openLeftSlideMenu() {
		// A positive translation moves the center right to reveal the left menu: on a 1080 px
		// layout, leftMenuWidth 0.3 gives 324 px, and the default 0 gives no movement.
		slideTo(LEFT, getWidth() * leftMenuWidth);
	}

	public void openCenterSlideMenu() {
		slideTo(CENTER, 0);
	}

	public void openRightSlideMenu() {
		// A negative translation reveals the right menu: the default 0.6 on a 1080 px layout moves
		// the center 648 px left.
		slideTo(RIGHT, -getWidth() * rightMenuWidth);
	}

	private String newTag(Fragment fragment) {
		return fragment.getClass().getSimpleName() + (++tagIndex);
	}

	private void slideTo(int toStatus, float translationX) {
		// status changes at once, so isCenter and the touch handlers see the target state before
		// the animation ends.
		status = toStatus;
		// Opening a menu shows it at once; closing keeps it visible until the end action, so it
		// stays under the moving center.
		if (toStatus != CENTER) {
			leftView.setVisibility(toStatus == LEFT ? VISIBLE : INVISIBLE);
			rightView.setVisibility(toStatus == RIGHT ? VISIBLE : INVISIBLE);
		}
		centerView.animate().translationX(translationX).setDuration(250)
				.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						// 中间画板的变换在 drawChild 中按平移量计算
						invalidate();
					}
				}).withEndAction(new Runnable() {
					@Override
					public void run() {
						// This reads status when the slide ends, not the toStatus the slide
						// started with.
						if (status == CENTER) {
							leftView.setVisibility(INVISIBLE);
							rightView.setVisibility(INVISIBLE);
						}
						if (onIsCenterListener != null) {
							if (status == LEFT) {
								onIsCenterListener.isLeft();
							} else if (status == RIGHT) {
								onIsCenterListener.isRight();
							} else {
								onIsCenterListener.isCenter();
							}
						}
					}
				});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Menu widths are set from the incoming width before FrameLayout measures its children:
		// 1080 px at 0.6 gives a 648 px right menu.
		setMenuWidth(leftView, (int) (width * leftMenuWidth), Gravity.LEFT);
		setMenuWidth(rightView, (int) (width * rightMenuWidth), Gravity.RIGHT);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void setMenuWidth(View menu, int width, int gravity) {
		LayoutParams lp = (LayoutParams) menu.getLayoutParams();
		lp.width = width;
		lp.gravity = gravity;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child != centerView || centerCanvasTransformer == null) {
			return super.drawChild(canvas, child, drawingTime);
		}
		float x = child.getTranslationX();
		// The open fraction uses the menu on the side the center moved to: translation -324 with
		// rightMenuWidth 0.6 on 1080 px gives 324/648 = 0.5.
		float menuWidth = getWidth() * (x > 0 ? leftMenuWidth : rightMenuWidth);
		canvas.save();
		// 变换按中间界面自己的坐标（轴在它的右边），再随平移画出
		canvas.translate(x, 0);
		centerCanvasTransformer.transformCanvas(canvas, menuWidth == 0 ? 0 : Math.abs(x) / menuWidth);
		canvas.translate(-x, 0);
		boolean result = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		return result;
	}

	/** 菜单打开时，点中间界面收回菜单 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts only while a menu is open and the touch lands inside the moved center's
		// bounds, so touches on the menu still reach the menu.
		return status != CENTER && ev.getX() >= centerView.getX() && ev.getX() < centerView.getX() + centerView.getWidth();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (status == CENTER) {
			return false;
		}
		// Returning true from the down event keeps the gesture here; the center slides back only
		// on the up.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			openCenterSlideMenu();
		}
		return true;
	}
}
