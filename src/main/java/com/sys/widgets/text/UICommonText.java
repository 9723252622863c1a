/*
 * Builds a read-only labelled row that shows a value in a TextView. Styled XML attributes are read
 * into fields, the layout is inflated into this view, and those fields are then pushed onto the
 * children. Unlike the editable row, the XML constructors call initWidgetsEvent before
 * initWidgetsData. An optional required mode shows a marker icon and keeps it in step with whether
 * the text is blank. setContent hides the TextView for null and shows it otherwise, so absent
 * content takes no space.
 */
package com.sys.widgets.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ei.R;
import com.sys.util.StringUtils;

public class UICommonText extends UICommonAbstractText {

	/**
	 * Code from "1" to "4" choosing where text is truncated; null or any other value leaves the
	 * TextView's default.
	 */
	private String mEllipsize = null;
	private TextView mContentTextView = null;
	
	/**
	 * When true, setTextNotEmptyListener shows the required marker and attaches a watcher that
	 * tracks blank text.
	 */
	private boolean mTextNotEmpty = false;

	/**
	 * No attributes are parsed and initWidgetsData is not called, so the row keeps the inflated
	 * layout's defaults.
	 */
	public UICommonText(Context context) {
		super(context);
		initWidgets(context);
		initWidgetsEvent();
	}

	public UICommonText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDefStyle(context, attrs);
		initWidgets(context);
		initWidgetsEvent();
		initWidgetsData(context, attrs);
	}

	public UICommonText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDefStyle(context, attrs);
		initWidgets(context);
		initWidgetsEvent();
		initWidgetsData(context, attrs);
	}

	@Override
	public void initDefStyle(Context context, AttributeSet attrs) {
		// Only attributes present in the XML are visited; indices 14 and 15 here fill the
		// ellipsize code and the required flag instead of the editable row's fields.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.UICommonTextStyleable);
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
					mEllipsize = mTypedArray.getString(attr);
					break;
				case 15:
					mTextNotEmpty = mTypedArray.getBoolean(attr, false);
					break;
				}
			}
		}
		mTypedArray.recycle();
	}

	@Override
	public void initWidgets(Context context) {
		mInflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate returns this view itself, so mBgView is the host and the
		// cast requires this view to be a RelativeLayout.
		mBgView = (RelativeLayout) mInflater.inflate(
				R.layout.sys_el_uicommon_text, this, true);
		mContentTextView = (TextView) mBgView.findViewById(R.id.ui_textcontent);
		mEditTextLayout = (RelativeLayout) mBgView.findViewById(R.id.ui_text_layout);
		mIconImageView = (ImageView) mBgView.findViewById(R.id.ui_text_icon);
		mTitleTextView = (TextView) mBgView.findViewById(R.id.ui_text_title);
		mTipImageView = (ImageView) mBgView.findViewById(R.id.ui_text_tip);
		mSplitText = (TextView) mBgView.findViewById(R.id.ui_text_split);
	}

	@Override
	public void initWidgetsData(Context context, AttributeSet attrs) {
		// With no content attribute, setContent(null) hides the TextView; setTextNotEmptyListener
		// runs last, so its watcher is not triggered by that initial content.
		super.initWidgetsData(context, attrs);
		// 设置内容
		setContent(mContent);
		// 是否单行显示
		setTextSingleLine(mSingleLine);
		// 设置省略号的显示方式
		setEllipsize(mEllipsize);
		// 是否可用
		setEnabled(mTxtenabled);

		setIconSize(mIconSize);
		setTipSize(mTipSize);

		setContextGravity(mContentTextView, mContentGravity);

		setTextNotEmptyListener(mTextNotEmpty);
	}

	@Override
	public void initWidgetsEvent() {
		super.initWidgetsEvent();
	}
	
	public void addEditTextWatcher(TextWatcher textWatcher) {
		// The watcher goes on the display TextView, so it fires on programmatic changes such as
		// setContent and clearContent.
		if (null != textWatcher) {
			this.mContentTextView.addTextChangedListener(textWatcher);
		}
	}

	@Override
	public void setContent(Object content) {
		// Null empties and hides the TextView; any other value is shown through String.valueOf,
		// e.g. 3.5 shows as "3.5", and the view is made visible again. The Integer and Double
		// branches give the same text as the general one.
		if (null == content) {
		    mContentTextView.setText("");
		    mContentTextView.setVisibility(View.GONE);
		} else {
			if (content instanceof String) {
				mContentTextView.setText((String) content);
			} else if (content instanceof Integer) {
				mContentTextView.setText(String.valueOf(content));
			} else if (content instanceof Double) {
				mContentTextView.setText(String.valueOf(content));
			} else {
				mContentTextView.setText(String.valueOf(content));
			}
			mContentTextView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void clearContent() {
		// Leaves the TextView visible, unlike setContent(null), and also drops this view's tag.
		mContentTextView.setText(null);
        if (null != this.getTag()) {
            this.setTag(null);
        }
	}

	@Override
	public String getContent() {
		// Returns the displayed text; after clearContent this is an empty string.
		return mContentTextView.getText().toString();
	}

	/**
	 * 是否单行显示
	 * 
	 * @param singleLine
	 */
	public void setTextSingleLine(boolean singleLine) {
		if (singleLine) {
			mContentTextView.setSingleLine(true);
		} else {
			mContentTextView.setSingleLine(false);
		}
	}

	/**
	 * 设置省略号的显示方式, 默认空
	 * 
	 * @param ellipsize
	 */
	public void setEllipsize(String ellipsize) {
		// Blank or unknown codes leave the current truncation; "1" to "4" select start, middle,
		// end and marquee.
		if (StringUtils.isNotBlank(ellipsize)) {
			if ("1".equals(ellipsize)) {
				mContentTextView.setEllipsize(TextUtils.TruncateAt.START);
			} else if ("2".equals(ellipsize)) {
				mContentTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);  
			} else if ("3".equals(ellipsize)) {
				mContentTextView.setEllipsize(TextUtils.TruncateAt.END);
			} else if ("4".equals(ellipsize)) {
				mContentTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Passing true changes nothing; false blocks clicks and focus on the text and picks the
		// disabled background from mSite, as in the editable row.
		if (!enabled) {
			this.setClickable(false);
			mContentTextView.setFocusable(false);
			mContentTextView.setClickable(false);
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
	 *设置“mContentTextView”和“mTipImageView”是否可点击
	 *
	 * @param enabled
	 */
	public void setSimpleEnabled(boolean enabled) {
		// Reversible, unlike setEnabled, since true restores clicks and focus; INVISIBLE keeps the
		// tip's space in the layout, so the text does not shift.
		if (!enabled) {
			this.setClickable(false);
			mContentTextView.setFocusable(false);
			mContentTextView.setClickable(false);
			mTipImageView.setVisibility(View.INVISIBLE);
		} else {
			this.setClickable(true);
			mContentTextView.setFocusable(true);
			mContentTextView.setClickable(true);
			mTipImageView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 *依靠文字内容监听的方法
	 *
	 * @param notEmpty
	 */
	public void setTextNotEmptyListener(boolean notEmpty) {
        // False does nothing and leaves any earlier watcher in place, while each true call adds
        // another watcher. The icon is shown at once, then after each change it shows the required
        // marker while the text is blank and is hidden otherwise; unlike the editable row, no tag
        // is set.
        if (notEmpty) {
            if (null != mIconImageView) {
                setIconSize(0);
                mIconImageView.setVisibility(View.VISIBLE);
                mIconImageView.setImageResource(R.drawable.must1);
            }

            if (null != mContentTextView) {
			    mContentTextView.addTextChangedListener(new TextWatcher(){  
			          
			        @Override  
			        public void onTextChanged(CharSequence s, int start, int before, int count) {  
			              
			        }  
			          
			        @Override  
			        public void beforeTextChanged(CharSequence s, int start, int count,  
			                int after) {  
			              
			        } 
			          
			        @Override  
			        public void afterTextChanged(Editable s) {
			            
			        	// A null Editable falls into the else branch and hides the marker,
			        	// clearing its drawable.
			        	if (null != s && StringUtils.isBlank(s.toString())) {
			        		setIconSize(0);
			        		mIconImageView.setVisibility(View.VISIBLE);
			        		mIconImageView.setImageResource(R.drawable.must1);
			        	} else {
			        		mIconImageView.setVisibility(View.GONE);
			        		mIconImageView.setImageDrawable(null);
			        	}
			        }
			    });
		    }
		}
	}

	/**
	 *设置“mContentTextView”的对齐方式
	 *
	 * @param setContentGravity
	 */
	public void setContentGravity(int setContentGravity) {
		// Takes a Gravity flag value directly, bypassing the string form parsed from XML.
		mContentTextView.setGravity(setContentGravity);
	}
	
	/**
	 *获取“mContentTextView”的行数
	 *
	 */
	public int getContentLine() {
	    // Reflects the last layout pass, so before the text has been laid out the count is zero.
	    return mContentTextView.getLineCount();
	}

	public TextView getContentTextView() {
		return mContentTextView;
	}
	
	/**
	 *设置整个TEXT控件的可见性
	 *
	 * @param visibility
	 */
	public void setUICommonTextVisibility(int visibility) {
	    // Because mBgView is this view itself, this hides or shows the whole row.
	    mBgView.setVisibility(visibility);
	}

}
