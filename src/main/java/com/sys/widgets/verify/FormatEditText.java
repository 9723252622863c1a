/*
 * Groups text watchers that check an input field after each edit and show the result on an icon
 * beside it. The shared base trims the text and, unless it is empty, asks the subclass's isFormat
 * and shows the pass or fail image. Each subclass supplies only that test. A watcher is built with
 * the icon it drives and a flag for whether the field is required.
 */
package com.sys.widgets.verify;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.ei.R;
import com.sys.util.ToolsKit;

/**
 * 输入格式验证：各 TextWatcher 在输入后把提示图标换成 right（合格）或 error（不合格），
 * 输入为空时必填项显示 must1，非必填项隐藏图标。图标的 tag 存所显示的图片 id。
 */
public class FormatEditText {

	private abstract static class FormatTextWatcher implements TextWatcher {
		private final ImageView iconView;
		private final boolean notEmpty;

		FormatTextWatcher(ImageView iconView, boolean notEmpty) {
			this.iconView = iconView;
			this.notEmpty = notEmpty;
		}

		abstract boolean isFormat(String text);

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Trimming makes text of only spaces count as empty, and the patterns test the trimmed
			// text, so leading or trailing spaces never fail a check.
			String text = s.toString().trim();
			if (text.length() == 0) {
				if (notEmpty) {
					setIcon(R.drawable.must1);
				} else {
					iconView.setVisibility(View.INVISIBLE);
					iconView.setTag(null);
				}
			} else {
				setIcon(isFormat(text) ? R.drawable.right : R.drawable.error);
			}
		}

		/**
		 * Visibility, image and tag change together, so after any edit the tag names the image on
		 * a visible icon and is null only when the icon is hidden.
		 */
		private void setIcon(int resId) {
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageResource(resId);
			iconView.setTag(Integer.valueOf(resId));
		}
	}

	/** 非空 */
	public static class BlankTextWatcher extends FormatTextWatcher {
		public BlankTextWatcher(ImageView iconView, boolean notEmpty) {
			super(iconView, notEmpty);
		}

		@Override
		boolean isFormat(String text) {
			// Any non-blank text passes, so this watcher only tells empty from filled.
			return true;
		}
	}

	/** 固定电话，可带区号 */
	public static class TelPhoneTextWatcher extends FormatTextWatcher {
		public TelPhoneTextWatcher(ImageView iconView, boolean notEmpty) {
			super(iconView, notEmpty);
		}

		@Override
		boolean isFormat(String text) {
			// String.matches needs the whole text to match: 010-12345678 and 12345678 pass, 12345
			// fails.
			return text.matches("(0\\d{2,3}-?)?\\d{7,8}");
		}
	}

	public static class EmailTextWatcher extends FormatTextWatcher {
		public EmailTextWatcher(ImageView iconView, boolean notEmpty) {
			super(iconView, notEmpty);
		}

		@Override
		boolean isFormat(String text) {
			return ToolsKit.emailFormat(text);
		}
	}

	/** 11 位手机号 */
	public static class MobilePhoneTextWatcher extends FormatTextWatcher {
		public MobilePhoneTextWatcher(ImageView iconView, boolean notEmpty) {
			super(iconView, notEmpty);
		}

		@Override
		boolean isFormat(String text) {
			return text.matches("1\\d{10}");
		}
	}

	/** 6 位邮编 */
	public static class PostcodeTextWatcher extends FormatTextWatcher {
		public PostcodeTextWatcher(ImageView iconView, boolean notEmpty) {
			super(iconView, notEmpty);
		}

		@Override
		boolean isFormat(String text) {
			return text.matches("\\d{6}");
		}
	}

	/** QQ 号：5 到 11 位数字，不以 0 开头 */
	public static class WebQQTextWatcher extends FormatTextWatcher {
		public WebQQTextWatcher(ImageView iconView, boolean notEmpty) {
			super(iconView, notEmpty);
		}

		@Override
		boolean isFormat(String text) {
			return text.matches("[1-9]\\d{4,10}");
		}
	}

	/** 手机号或固定电话 */
	public static class TeleNumberTextWatcher extends FormatTextWatcher {
		public TeleNumberTextWatcher(ImageView iconView, boolean notEmpty) {
			super(iconView, notEmpty);
		}

		@Override
		boolean isFormat(String text) {
			// Accepts either an 11-digit number starting with 1 or a landline as
			// TelPhoneTextWatcher accepts it.
			return text.matches("1\\d{10}|(0\\d{2,3}-?)?\\d{7,8}");
		}
	}
}
