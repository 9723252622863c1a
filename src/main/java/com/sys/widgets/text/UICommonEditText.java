/*
 * Builds a labelled form row around an EditText. Styled XML attributes are read into fields, a
 * layout is inflated into this view, the fields are pushed onto the child views, and format
 * watchers are attached according to a string input-type code. The XML constructors must run
 * initDefStyle before initWidgets, initWidgetsData and initWidgetsEvent, because the later steps
 * read the fields it fills. The context-only constructor skips attribute parsing, so no hint,
 * required flag or input type is applied and no watcher is added. Validity is carried by the
 * icon's tag: isLegal reports false while that tag holds the error or required drawable id.
 */
package com.sys.widgets.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ei.R;
import com.sys.util.StringUtils;
import com.sys.widgets.verify.FormatEditText;

/**
 * 可编辑文本框
 */
public class UICommonEditText extends UICommonAbstractText {
	private EditText mEditText = null;
	private String mEditTextHint = null;
	/**
	 * When true, the icon shows the required marker and a BlankTextWatcher is attached in
	 * initWidgetsEvent.
	 */
	private boolean mEditTextNotEmpty;
	/**
	 * String code such as "3" or "10" that selects both the keyboard input type and the format
	 * watcher; null leaves the EditText's own input type and adds no format watcher.
	 */
	private String mEditTextInputType;
	/**
	 * Defaults to true, so the EditText stays focusable unless the XML attribute turns it off.
	 */
	private boolean mEditTextEditable = true;


	/**
	 * Without an AttributeSet no attribute fields are filled and initWidgetsData is not called, so
	 * the row keeps the inflated layout's defaults.
	 */
	public UICommonEditText(Context context) {
		super(context);
		initWidgets(context);
		initWidgetsEvent();
	}

	public UICommonEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDefStyle(context, attrs);
		initWidgets(context);
		// Data is applied before events, so the watchers added in initWidgetsEvent are not
		// triggered by the initial content set here.
		initWidgetsData(context, attrs);
		initWidgetsEvent();
	}

	public UICommonEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDefStyle(context, attrs);
		initWidgets(context);
		initWidgetsData(context, attrs);
		initWidgetsEvent();
	}

	@Override
	public void initDefStyle(Context context, AttributeSet attrs) {
		// Each value from getIndex is a position in the styleable array, and only attributes
		// actually present in the XML are visited, so absent ones keep their current field values.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.UICommonEditTextStyleable);
		if (mTypedArray != null) {
			int count = mTypedArray.getIndexCount();
			for (int i = 0; i < count; i++) {
				int attr = mTypedArray.getIndex(i);
				switch (attr) {
				case 0:
					mTitle = mTypedArray.getString(attr);
					break;
				case 1:
					mIconDrawable = mTypedArray.getDrawable(attr);
					mIconResourceID = mTypedArray
							.getResourceId(attr, -1);
					break;
				case 2:
					mContent = mTypedArray.getString(attr);
					break;
				case 3:
					mContentGravity = mTypedArray.getString(attr);
					break;
				case 4:
					mTipDrawable = mTypedArray.getDrawable(attr);
					mTipResourceID = mTypedArray.getResourceId(attr,
							-1);
					break;
				case 5:
					mTipVis = mTypedArray.getString(attr);
					break;
				case 6:
					mSplit = mTypedArray.getBoolean(attr, false);
					break;
				case 7:
					mTxtClickable = mTypedArray.getBoolean(attr, false);
					break;
				case 8:
					mSite = mTypedArray.getString(attr);
					break;
				case 9:
					mHeight = mTypedArray.getInt(attr, -1);
					break;
				case 10:
					mSingleLine = mTypedArray.getBoolean(attr, true);
					break;
				case 11:
					mTxtenabled = mTypedArray.getBoolean(attr, true);
					break;
				case 12:
					mIconSize = mTypedArray.getInt(attr, -1);
					break;
				case 13:
					mTipSize = mTypedArray.getInt(attr, -1);
					break;
				case 14:
					mEditTextHint = mTypedArray.getString(attr);
					break;
				case 15:
					mEditTextNotEmpty = mTypedArray.getBoolean(attr, false);
					break;
				case 16:
					mEditTextInputType = mTypedArray.getString(attr);
					break;
				case 17:
					mEditTextEditable = mTypedArray.getBoolean(attr, true);
					break;
				}
			}
		}
		mTypedArray.recycle();
	}

	@Override
	public void initWidgets(Context context) {
		mInflater = LayoutInflater.from(context);
		// Because inflate is called with attachToRoot true it returns the root, this view itself,
		// so mBgView is the host and the cast succeeds only if this view is a RelativeLayout.
		mBgView = (RelativeLayout) mInflater.inflate(
				R.layout.sys_el_uicommon_edittext, this, true);
		mEditTextLayout = (RelativeLayout) mBgView
				.findViewById(R.id.ui_edittext_layout);
		mIconImageView = (ImageView) mBgView
				.findViewById(R.id.ui_edittext_icon);
		mTitleTextView = (TextView) mBgView
				.findViewById(R.id.ui_edittext_title);
		mEditText = (EditText) mBgView.findViewById(R.id.ui_edittext);
		// If the inflated EditText still carries the layout's id, it gets an id derived from this
		// view's id; a negative result falls back to the host id, e.g. host id -1 gives -13 and
		// then -1.
		if (R.id.ui_edittext == mEditText.getId()) {
			mEditText.setId(this.getId() * 13);
		}
		if (mEditText.getId() < 0) {
			mEditText.setId(this.getId());
		}
		mTipImageView = (ImageView) mBgView.findViewById(R.id.ui_edittext_tip);
		mSplitText = (TextView) mBgView.findViewById(R.id.ui_edittext_split);

	}

	@Override
	public void initWidgetsData(Context context, AttributeSet attrs) {
		// setEnabled below only acts on false, so with mTxtenabled true the row keeps its inflated
		// focus, clickability and background.
		super.initWidgetsData(context, attrs);
		// 设置内容
		setEditTextContent(mContent);
		// 设置EditText的提示
		setEditTextHint(mEditTextHint);
		// 设置EditText是否可以为空的验证
		setEditTextNotEmpty(mEditTextNotEmpty);
		// 设置EditText输入类型的限制
		setEditTextInputType(mEditTextInputType);
		// 是否单行显示
		setEditTextSingleLine(mSingleLine);
		// 设置EditText是否可编辑
		setEditTextEditable(mEditTextEditable);

		// 是否可用
		setEnabled(mTxtenabled);
		// 设置Icon的大小
		setIconSize(mIconSize);
		// 设置Tip图片的大小
		setTipSize(mTipSize);
		// 设置TEXT的位置
		setContextGravity(mEditText, mContentGravity);

	}

	@Override
	public void initWidgetsEvent() {
		super.initWidgetsEvent();
		// 增加字符串输入格式验证
		if (mEditTextNotEmpty) {
			// This is added in addition to any type-specific watcher below, so a required field
			// with code "3" gets two watchers sharing the same icon.
			mEditText.addTextChangedListener(new FormatEditText.BlankTextWatcher(mIconImageView,
					mEditTextNotEmpty));
		}
		
		// Only codes 3, 4, 5, 6, 9 and 10 get a format watcher; every other code, including null,
		// adds none, and each watcher receives the icon view and the required flag.
		if ("3".equals(mEditTextInputType)) {
			mEditText.addTextChangedListener(new FormatEditText.TelPhoneTextWatcher(mIconImageView,
					mEditTextNotEmpty));
		} else if("4".equals(mEditTextInputType)) {
			mEditText.addTextChangedListener(new FormatEditText.EmailTextWatcher(mIconImageView,
					mEditTextNotEmpty));
		} else if("5".equals(mEditTextInputType)) {
			mEditText.addTextChangedListener(new FormatEditText.MobilePhoneTextWatcher(mIconImageView,
					mEditTextNotEmpty));
		} else if("6".equals(mEditTextInputType)) {
			mEditText.addTextChangedListener(new FormatEditText.PostcodeTextWatcher(mIconImageView,
					mEditTextNotEmpty));
		} else if("9".equals(mEditTextInputType)) {
			mEditText.addTextChangedListener(new FormatEditText.WebQQTextWatcher(mIconImageView,
					mEditTextNotEmpty));
		} else if("10".equals(mEditTextInputType)) {
			mEditText.addTextChangedListener(new FormatEditText.TeleNumberTextWatcher(mIconImageView,
					mEditTextNotEmpty));
		}

	}

	/**
	 * 增加EditText输入格式的验证
	 * 
	 * @param textWatcher
	 */
	public void addEditTextWatcher(TextWatcher textWatcher) {
		// A null watcher is ignored; others stack with the watchers added during construction.
		if (null != textWatcher) {
			this.mEditText.addTextChangedListener(textWatcher);
		}
	}
	
    /**
     * 设置该UICommonEditText可输入字符的长度
     *
     * @param editTextLength
     */
    public void setFilter(int editTextLength) {
        // Replaces every existing input filter with a single length cap, e.g. setFilter(11) admits
        // at most 11 characters.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(editTextLength);
        mEditText.setFilters(FilterArray);
    }

	/**
	 * 获取内容
	 * 
	 * @return
	 */
	public String getEditTextContent() {
		// Same result as getContent; null only if the EditText reports no text.
		return mEditText.getText() == null ? null : mEditText.getText()
				.toString();
	}
	
	@Override
	public String getContent() {
        return mEditText.getText() == null ? null : mEditText.getText()
                .toString();
    }

	/**
	 * 设置内容
	 * 
	 * @param content
	 */
	public void setEditTextContent(String content) {
		// Unlike setContent, this passes null straight to setText and does not move the cursor to
		// the end.
		mEditText.setText(content);
	}

	/**
	 * 获取当前EditText对象
	 * 
	 * @return
	 */
	public EditText getEditText() {
		return mEditText;
	}

	@Override
	public void setContent(Object content) {
		// A null argument is ignored and the current text stays, so clearContent is the way to
		// empty the field; any other object is shown via String.valueOf, e.g. 42 becomes "42",
		// with the cursor placed after the last character.
		if (null != content) {
			if (content instanceof String) {
				mEditText.setText((String) content);
				mEditText.setSelection(mEditText.getText().length());
			} else {
				mEditText.setText(String.valueOf(content));
				mEditText.setSelection(mEditText.getText().length());
			}
		}
	}

	@Override
	public void clearContent() {
		// Also drops this view's tag, so no value attached to the row survives a clear.
		mEditText.setText(null);
        if (null != this.getTag()) {
            this.setTag(null);
        }
	}

	/**
	 * 设置EditText的提示
	 * 
	 * @param hint
	 */
	public void setEditTextHint(String hint) {
		// The hint is applied only when it is non-blank and no title is set; the text is then
		// aligned left and vertically centred.
		if (StringUtils.isNotBlank(hint) && StringUtils.isBlank(mTitle)) {
			mEditText.setHint(hint);
			mEditText.setGravity(Gravity.CENTER_VERTICAL
					| Gravity.LEFT);
		}
	}

	/**
	 * 设置EditText是否可以为空的验证
	 * 
	 * @param notEmpty
	 */
	public void setEditTextNotEmpty(boolean notEmpty) {
		// Only turns the marker on, and false leaves the icon as it is; the drawable id stored as
		// the tag makes isLegal return false until something replaces that tag.
		if (notEmpty) {
			mIconImageView.setVisibility(View.VISIBLE);
			mIconImageView.setImageResource(R.drawable.must1);
			mIconImageView.setTag(Integer.valueOf(R.drawable.must1));
		}
	}

	/**
	 * 设置EditText输入类型的限制
	 * 
	 * @param type
	 */
	public void setEditTextInputType(String type) {
		// The field is updated only while it is still blank, so a code parsed from XML is kept
		// over later calls, while the keyboard type below always follows the argument.
		if (StringUtils.isBlank(mEditTextInputType)) {
			mEditTextInputType = type;
		}
		
		// Code "0" forces single line with hidden password input, and an unknown or null code
		// leaves the input type unchanged; during construction setEditTextSingleLine runs after
		// this and can undo the single-line setting.
		if ("0".equals(type)) {
			mEditText.setSingleLine(true);
			mEditText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else if ("1".equals(type)) {
			mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if ("2".equals(type)) {
			mEditText.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		} else if ("3".equals(type)) {
			mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if ("4".equals(type)) {
			mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		} else if ("5".equals(type)) {
			mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if ("6".equals(type)) {
			mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if ("7".equals(type)) {
			mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		} else if ("8".equals(type)) {
			mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		} else if ("9".equals(type)) {
			mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if ("10".equals(type)) {
			mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if ("90".equals(type)) {
			mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		} 

	}
	
	/**
	 * 是否单行显示
	 * 
	 * @param singleLine
	 */
	public void setEditTextSingleLine(boolean singleLine) {
		if (singleLine) {
			mEditText.setSingleLine(true);
		} else {
			mEditText.setSingleLine(false);
		}
	}
	
	/**
	 * 设置EditText是否可编辑
	 * 
	 * @param editable
	 */
	public void setEditTextEditable(boolean editable) {
		// Only focusability changes; a non-editable field still shows and returns its text.
		if (editable) {
			mEditText.setFocusable(true);
		} else {
			mEditText.setFocusable(false);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Passing true changes nothing; false blocks focus and clicks and picks the disabled
		// background from mSite, where "-1", "0" and "1" select the top, middle and bottom
		// variants, and null or any other value the plain one.
		if (!enabled) {
			mEditText.setFocusable(false);
			this.setClickable(false);
			mEditText.setClickable(false);
			if (null == mSite) {
				mBgView.setBackgroundResource(R.drawable.ui_commtext_notenabled);
			} else if ("-1".equals(mSite)) {
				mBgView.setBackgroundResource(R.drawable.ui_commtext_notenabled_top);
			} else if ("0".equals(mSite)) {
				mBgView.setBackgroundResource(R.drawable.ui_commtext_notenabled_mid);
			} else if ("1".equals(mSite)) {
				mBgView.setBackgroundResource(R.drawable.ui_commtext_notenabled_bottom);
			} else {
				mBgView.setBackgroundResource(R.drawable.ui_commtext_notenabled);
			}
		}
	}

	/**
	 * 判断数据合法性
	 * 
	 * @return
	 */
	public boolean isLegal() {
		// Returns false only when the icon tag is the Integer id of the error or required
		// drawable; no tag, or any other tag, counts as legal, e.g. a required field whose tag is
		// still must1 reports false.
		if (null != mIconImageView.getTag()) {
			Object tag = mIconImageView.getTag();
			if (tag instanceof Integer
					&& (R.drawable.error == ((Integer) mIconImageView.getTag())
							.intValue() || R.drawable.must1 == ((Integer) mIconImageView.getTag())
							.intValue())) {
				return false;
			}
		}
		return true;
	}

}
