/*
 * Shows text vertically by rewriting whatever is set into one character per line before passing it
 * on to TextView.
 */
package com.ei.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 竖排文字：每个字符占一行，自上而下
 */
public class VerticalTextView extends TextView {

	public VerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		StringBuilder vertical = new StringBuilder();
		// For "abc" the stored text is "a\nb\nc", and null text gives an empty string. Characters
		// are copied one by one, so spans on the input are not carried over.
		for (int i = 0; text != null && i < text.length(); i++) {
			if (i > 0) {
				vertical.append('\n');
			}
			vertical.append(text.charAt(i));
		}
		super.setText(vertical, type);
	}
}
