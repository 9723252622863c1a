/*
 * An EditText that records every TextWatcher passed to it, so that clearTextChangedListeners can
 * detach all of them at once without the caller holding references.
 */
package com.ei.base.widgets;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * 记录已添加TextWatcher的输入框，可一次清除全部监听（列表项复用时避免监听叠加）
 */
public class TextWatchEditText extends EditText {
	/**
	 * Created on the first addTextChangedListener and null until then, so getmListeners may return
	 * null.
	 */
	private ArrayList<TextWatcher> mListeners;

	public TextWatchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		if (mListeners == null) {
			mListeners = new ArrayList<TextWatcher>();
		}
		// Adding the same watcher twice records it twice, matching the two registrations made on
		// the view.
		mListeners.add(watcher);
		super.addTextChangedListener(watcher);
	}

	@Override
	public void removeTextChangedListener(TextWatcher watcher) {
		if (mListeners != null) {
			mListeners.remove(watcher);
		}
		super.removeTextChangedListener(watcher);
	}

	public void clearTextChangedListeners() {
		if (mListeners != null) {
			for (TextWatcher watcher : mListeners) {
				// Calls the parent method directly because the overridden
				// removeTextChangedListener would remove from mListeners while this loop iterates
				// over it.
				super.removeTextChangedListener(watcher);
			}
			mListeners.clear();
		}
	}

	public ArrayList<TextWatcher> getmListeners() {
		return mListeners;
	}
}
