/*
 * An ImageButton that paints 27 index letters in equal vertical slots and maps touch height to a
 * letter. While the finger is down, the letter shows in a TextView and the ListView jumps to the
 * row alphaIndexer gives for it. Lifting the finger hides the TextView.
 */
package com.sys.widgets.imagebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

/**
 * 字母索引条：竖排 A-Z 和 #，按住某字母时在 dialogTextView 中显示它，
 * 并把列表滚到 alphaIndexer 中该字母对应的行
 */
public class UIQuickAlphabeticBar extends ImageButton {

	private static final String[] LETTERS = new String[27];
	static {
		for (int i = 0; i < 26; i++) {
			LETTERS[i] = String.valueOf((char) ('A' + i));
		}
		LETTERS[26] = "#";
	}

	private TextView dialogTextView;
	private ListView listView;
	/**
	 * While 0 or less, touches use the view's own height instead.
	 */
	private int hight;
	private HashMap<String, Integer> alphaIndexer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public UIQuickAlphabeticBar(Context context) {
		this(context, null);
	}

	public UIQuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Text is 12 dp high and the bar at least 24 dp wide: at density 2 that is 24 px and 48
		// px.
		paint.setTextSize(12 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.DKGRAY);
		setMinimumWidth((int) (24 * density));
	}

	public void setDialogTextView(TextView dialogTextView) {
		this.dialogTextView = dialogTextView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/** 计算字母位置所用的高度；布局前传入的 0 时取视图实际高度 */
	public void setHight(int hight) {
		this.hight = hight;
	}

	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float letterHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			// This baseline centers each glyph in its slot: ascent is negative and descent
			// positive, so subtracting their half-sum moves the text down by half its height.
			canvas.drawText(LETTERS[i], getWidth() / 2f, letterHeight * (i + 0.5f) - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int height = hight > 0 ? hight : getHeight();
		// getY is a float, so this divides in floating point: with height 540, y 110 gives
		// 110/540*27 = 5.5, so index 5 and letter "F"; positions off the bar are clamped to "A" or
		// "#".
		int index = (int) (event.getY() / height * LETTERS.length);
		index = Math.max(0, Math.min(index, LETTERS.length - 1));
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			String letter = LETTERS[index];
			dialogTextView.setText(letter);
			dialogTextView.setVisibility(View.VISIBLE);
			if (alphaIndexer != null && alphaIndexer.containsKey(letter)) {
				// A letter missing from alphaIndexer still shows in the TextView but leaves the
				// list where it is.
				listView.setSelection(alphaIndexer.get(letter));
			}
		} else {
			// Any other action, such as up or cancel, hides the letter.
			dialogTextView.setVisibility(View.GONE);
		}
		return true;
	}
}
