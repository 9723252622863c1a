/*
 * Gesture-password screen that checks the logged-in user's saved pattern before the app continues.
 * initWidgetsData loads that pattern, sets up a 3-by-3 grid that accepts 4 to 9 points, and
 * registers the view's callbacks. A match returns INPUT_RIGHT and closes the screen; each miss
 * counts toward five, and the fifth opens a dialog leading to LoginActivity. The back key needs
 * two presses within 3 seconds: the first press posts FirstQuitMsgWhat through
 * getMessageHandler(), and onReceiveMessage then arms isDoubleQuit and schedules
 * CancelFirstQuitMsgWhat to disarm it.
 */
package com.ei.app.activity.login;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.base.activity.TPBaseActivity;
import com.sys.dbserve.SysDBServe;
import com.sys.widgets.dialog.DialogHelper;
import com.sys.widgets.gesturelock.LockPatternView;
import com.sys.widgets.gesturelock.PatternGenerator;
import com.sys.widgets.gesturelock.external.Point;

import java.util.List;

public class GestureActivity extends TPBaseActivity {
	/**
	 * Static, so it is shared by every instance; onDestroy sets it back to true.
	 */
	public static boolean isNeedGesturePwd = true;
	private Button tabbarBackBtn, tabbarSearchBtn, tabbarMeunBtn;// 顶部到航按钮（回退，查找，菜单）
	private LockPatternView patternView;
	private TextView tipTextView;
	private PatternGenerator mGenerator;
	private boolean isDoubleQuit = false;
	/**
	 * Counts failed attempts; failurComplete ends verification when it reaches 5.
	 */
	private int failur = 0;// 手势密码验证失败次数，最多5次
	public static final int FirstQuitMsgWhat = 1, CancelFirstQuitMsgWhat = 2,
			INPUT_FAILED = 240, INPUT_RIGHT = 241;

	@Override
	protected void setContentView() {
		setContentView(R.layout.ac_gesture);
	}

	@Override
	protected void initWidgets() {
		tabbarBackBtn = (Button) findViewById(R.id.tabbar_backBtn);
		tabbarSearchBtn = (Button) findViewById(R.id.tabbar_SearchBtn);
		tabbarMeunBtn = (Button) findViewById(R.id.tabbar_MeunBtn);
		tabbarSearchBtn.setVisibility(View.GONE);
		tabbarMeunBtn.setVisibility(View.GONE);
		tabbarBackBtn.setVisibility(View.GONE);
		tipTextView = (TextView) findViewById(R.id.gesturelock_tip_textview);
		patternView = (LockPatternView) findViewById(R.id.pattern_view);

	}

	@Override
	protected void initWidgetsEvent() {
		// Asks for confirmation first; only tag 1 counts as yes and quits the whole app.
		tabbarBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogHelper.showYesNoDialog(GestureActivity.this, "系统提示",
						"你确定要退出吗？", new DialogHelper.DialogYesNoBtnClickBack() {

							@Override
							public void onYesNoButtonClick(int resultBtnTag) {
								if (1 == resultBtnTag) {
									exitGestureAcitivity();
								}
							}
						});
			}
		});
	}

	@Override
	protected void initWidgetsData() {
		mGenerator = new PatternGenerator();
		List<Point> mEasterEggPattern = SysDBServe.loadLocalGesturePwd(EIApplication
				.getInstance().getLoginUserSimpleName());
		// Grid length goes to both the generator and the view so they stay the same size.
		setGridLength(3);
		setPatternMin(4);
		setPatternMax(9);
		setHighlightMode("no");
		patternView.setTactileFeedbackEnabled(true);
		patternView.setPracticeMode(true);
		patternView.invalidate();
		patternView.setPattern(mEasterEggPattern);

		patternView
				.setLockPatternSupportModel(new LockPatternView.LockPatternSupport() {

					@Override
					public void successComplete(List<Point> practicePoint) {
						setResult(INPUT_RIGHT);
						finish();
						overridePendingTransition(R.anim.activity_enter,
								R.anim.activity_exit);
					}

					@Override
					public int minPointLength() {
						// Returns the limit stored in the generator by setPatternMin, which is 4
						// here; maxPointLength likewise returns 9.
						return mGenerator.getMinNodes();
					}

					@Override
					public int maxPointLength() {
						return mGenerator.getMaxNodes();
					}

					@Override
					public void failurComplete() {
						failur++;
						// Example: after the third miss the tip reads 2 remaining chances (5 - 3);
						// the fifth miss shows the re-login dialog instead of a count.
						if (5 == failur) {
							exitFailure();

						} else {
							tipTextView.setText("您还有" + (5 - failur) + "次机会");
						}
					}

				});
	}

	@Override
	protected void onReceiveMessage(int msgWhat, Object msg) {
		super.onReceiveMessage(msgWhat, msg);
		if (FirstQuitMsgWhat == msgWhat) {// 第一次按下退出按钮
			isDoubleQuit = true;
			Message mDoubleQuitMsg = Message.obtain(getMessageHandler(),
					CancelFirstQuitMsgWhat);
			// Disarms the double-press window 3000 ms after the first back press.
			getMessageHandler().sendMessageDelayed(mDoubleQuitMsg, 3000);
		} else if (CancelFirstQuitMsgWhat == msgWhat) {
			isDoubleQuit = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {// 退出应用

			// Only true during the 3-second window after a first press, so a second press quits
			// the app.
			if (isDoubleQuit) {// 双击退出程序
				exitGestureAcitivity();
			} else {
				Toast.makeText(this, "再次点击退出程序", Toast.LENGTH_SHORT).show();
				Message mFirstQuitMsg = Message.obtain(getMessageHandler(),
						FirstQuitMsgWhat);
				mFirstQuitMsg.sendToTarget();
			}
			// Returns true so the back key is consumed and the default handling does not close the
			// screen.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 手势密码验证失败，提示重新登录
	 */
	private void exitFailure() {
		DialogHelper.showYesNoDialogtwo(this, "消息提示", "手势密码验证失败，请重新登录",
				new DialogHelper.DialogYesNoBtnClickBack() {

					@Override
					public void onYesNoButtonClick(int resultBtnTag) {
						// Tag 1 is the confirm button; only it opens LoginActivity and closes this
						// screen.
						if (1 == resultBtnTag) {
							Intent mIntent = new Intent(GestureActivity.this,
									LoginActivity.class);
							startActivity(mIntent);
							GestureActivity.this.finish();
						}
					}
				});
	}

	/**
	 * 退出手势密码界面并退出应用
	 */
	private void exitGestureAcitivity() {
		// The result is set before the app is exited and this screen is finished, so a caller
		// waiting for a result gets INPUT_FAILED.
		setResult(INPUT_FAILED);
		EIApplication.getInstance().exitApp();
		overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
		finish();
	}

	/**
	 * 设置网格边长. set grid length.
	 */
	private void setGridLength(int length) {
		mGenerator.setGridLength(length);
		patternView.setGridLength(length);
	}

	private void setPatternMin(int point) {
		mGenerator.setMinNodes(point);
	}

	private void setPatternMax(int point) {
		mGenerator.setMaxNodes(point);
	}

	/**
	 * 设置highlight模式. set highlight mode.
	 */
	private void setHighlightMode(String value) {
		// Any value other than "no", "first" or "rainbow" leaves the view's highlight mode
		// unchanged.
		if ("no".equals(value)) {
			patternView.setHighlightMode(new LockPatternView.NoHighlight());
		} else if ("first".equals(value)) {
			patternView.setHighlightMode(new LockPatternView.FirstHighlight());
		} else if ("rainbow".equals(value)) {
			patternView.setHighlightMode(new LockPatternView.RainbowHighlight());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared flag whenever this screen is destroyed, whichever way it was closed.
		isNeedGesturePwd = true;// 清理标记
	}

}
