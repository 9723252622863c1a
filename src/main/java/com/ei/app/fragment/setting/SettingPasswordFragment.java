/*
 * Implements a screen for changing the login password: a form with current, new and confirm
 * fields, each with a status icon beside it, plus a show-password checkbox and a submit button.
 * TextWatchers run after every edit and mark each icon right or error, storing the drawable id as
 * the icon's tag. The submit handler re-checks the text and reads those tags back before sending a
 * request with action tag 1. onResponsSuccess handles that tag; on its success code it stores the
 * new password, encrypted for the user's category, in EIApplication and leaves the page.
 */
package com.ei.app.fragment.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.encrypt.XCEncrypUtils;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.lidroid.xutils.util.LogUtils;
import com.sys.net.HttpAsyncPostUtils;
import com.sys.net.RemoteErrorManager;
import com.sys.util.StringUtils;
import com.sys.util.adr.WidgetsKit;
import com.sys.widgets.button.EIButton;

import java.util.regex.Pattern;

/**
 * 修改登陆密码Page
 *
 */
public class SettingPasswordFragment extends TPBaseCenterFragment {
	/**
	 * Each EditText is paired with the ImageView declared after it. The icon's tag holds the
	 * drawable id last set by its watchers (R.drawable.right or R.drawable.error), and the submit
	 * handler parses those tags, so they act as shared validation state.
	 */
	private EditText oldPwdEditText = null;
	private ImageView oldPwdEditTextIv = null;
	private EditText newPwdEditTextF = null;
	private ImageView newPwdEditTextFIv = null;
	private EditText newPwdEditTextS = null;
	private ImageView newPwdEditTextSIv = null;
	/**
	 * Switches all three fields between masked and plain display at once.
	 */
	private CheckBox showPwdCheckBox = null;
	private EIButton submitBtn = null;
	
	@Override
	protected View oninitCenterView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		setTabbarTitle("登陆密码修改");
		setTabbarBackText("返回");
		
		return inflater.inflate(R.layout.fm_setting_password, null);
	}

	@Override
	protected void initWidgets() {
		// These lookups assume fgView holds the fm_setting_password layout; initWidgetsEvent uses
		// every field without a null check.
		oldPwdEditText = (EditText) fgView.findViewById(R.id.setting_password_oldpwd);
		oldPwdEditTextIv = (ImageView) fgView.findViewById(R.id.setting_password_oldpwd_iv);
		newPwdEditTextF = (EditText) fgView.findViewById(R.id.setting_password_newpwdf);
		newPwdEditTextFIv = (ImageView) fgView.findViewById(R.id.setting_password_newpwdf_iv);
		newPwdEditTextS = (EditText) fgView.findViewById(R.id.setting_password_newpwds);
		newPwdEditTextSIv = (ImageView) fgView.findViewById(R.id.setting_password_newpwds_iv);
		showPwdCheckBox = (CheckBox) fgView.findViewById(R.id.setting_password_show_cb);
		submitBtn = (EIButton) fgView.findViewById(R.id.setting_submit_btn);
	}

	@Override
	protected void initWidgetsEvent() {
		//是否显示为密码
		showPwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Both branches only swap the transformation method and hide the icons of empty
				// fields; the icons of non-empty fields keep their current state.
				if(isChecked) { //显示
					oldPwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					newPwdEditTextF.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					newPwdEditTextS.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					
					if(StringUtils.isEmpty(WidgetsKit.getTextContent(oldPwdEditText))) {
						oldPwdEditTextIv.setVisibility(View.INVISIBLE);
					}
					if(StringUtils.isEmpty(WidgetsKit.getTextContent(newPwdEditTextF))) {
						newPwdEditTextFIv.setVisibility(View.INVISIBLE);
					}
					if(StringUtils.isEmpty(WidgetsKit.getTextContent(newPwdEditTextS))) {
						newPwdEditTextSIv.setVisibility(View.INVISIBLE);
					}
				} else { //隐藏
					oldPwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
					newPwdEditTextF.setTransformationMethod(PasswordTransformationMethod.getInstance());
					newPwdEditTextS.setTransformationMethod(PasswordTransformationMethod.getInstance());
					
					if(StringUtils.isEmpty(WidgetsKit.getTextContent(oldPwdEditText))) {
						oldPwdEditTextIv.setVisibility(View.INVISIBLE);
					}
					if(StringUtils.isEmpty(WidgetsKit.getTextContent(newPwdEditTextF))) {
						newPwdEditTextFIv.setVisibility(View.INVISIBLE);
					}
					if(StringUtils.isEmpty(WidgetsKit.getTextContent(newPwdEditTextS))) {
						newPwdEditTextSIv.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
		
		// Android runs a field's watchers in the order they were added, so EqualTextWatcher runs
		// last here and its icon and tag are what remain. The two stored passwords are read once,
		// when these watchers are added, not on each edit.
		oldPwdEditText.addTextChangedListener(new BlankTextWatcher(oldPwdEditTextIv));
		oldPwdEditText.addTextChangedListener(new EqualTextWatcher(oldPwdEditTextIv,
					EIApplication.getInstance().getLoginPassowrd(), EIApplication.getInstance().getLoginNewPassword()));
		
		// CheckPwdTextWatcher runs last, so this icon reflects the strength rule and the
		// not-same-as-stored test rather than the blank check.
		newPwdEditTextF.addTextChangedListener(new BlankTextWatcher(newPwdEditTextFIv));
		newPwdEditTextF.addTextChangedListener(new CheckPwdTextWatcher(newPwdEditTextFIv));
		
		// CheckPwdTextWatcher is added after this one, so the confirm icon ends up showing the
		// strength result; the submit handler checks equality itself. Editing the first new field
		// does not re-run these watchers.
		newPwdEditTextS.addTextChangedListener(new EqualPwdTextWatcher(newPwdEditTextSIv, newPwdEditTextF));//明文对比
		newPwdEditTextS.addTextChangedListener(new CheckPwdTextWatcher(newPwdEditTextSIv));
		
		submitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in a fixed order and stop at the first failure, which shows a single
				// toast.
				if(StringUtils.isEmpty(WidgetsKit.getTextContent(oldPwdEditText))) {
					Toast.makeText(getActivity(), "请输入当前密码", Toast.LENGTH_SHORT).show();
				} else if(StringUtils.isEmpty(WidgetsKit.getTextContent(newPwdEditTextF))) {
					Toast.makeText(getActivity(), "请输入新密码", Toast.LENGTH_SHORT).show();
				} else if(StringUtils.isEmpty(WidgetsKit.getTextContent(newPwdEditTextS))) {
					Toast.makeText(getActivity(), "请输入新密码确认", Toast.LENGTH_SHORT).show();
				} else {
					// Any interior space in any field is reported before the stored password is
					// compared.
					String msg = verify(WidgetsKit.getTextContent(oldPwdEditText));
					if(!StringUtils.isBlank(msg)){
						Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
					} else {
						msg = verify(WidgetsKit.getTextContent(newPwdEditTextF));
						if(!StringUtils.isBlank(msg)){
							Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
						} else {
							msg=verify(WidgetsKit.getTextContent(newPwdEditTextS));
							if(!StringUtils.isBlank(msg)){
								Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
							} else {
								String pwdOld = WidgetsKit.getTextContent(oldPwdEditText);
								try {
									// If encryption throws, pwdOld stays as typed and is compared
									// unencrypted on the next line.
									pwdOld = XCEncrypUtils.Encrypt(EIApplication.getInstance().getUserCate(), pwdOld);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if(!EIApplication.getInstance().getLoginPassowrd().equals(pwdOld)) {
									Toast.makeText(getActivity(), "原密码输入不正确", Toast.LENGTH_SHORT).show();
								} else if(WidgetsKit.getTextContent(newPwdEditTextF) != null && WidgetsKit.getTextContent(newPwdEditTextF).length()<8 ){
								 	Toast.makeText(getActivity(), "密码长度不能低于8位", Toast.LENGTH_SHORT).show();
								}else if(WidgetsKit.getTextContent(oldPwdEditText).equals(WidgetsKit.getTextContent(newPwdEditTextF))){
									Toast.makeText(getActivity(), "新密码不能与原密码一样", Toast.LENGTH_SHORT).show();
								}else if(R.drawable.error == Integer.valueOf(newPwdEditTextFIv.getTag().toString())) {
									Toast.makeText(getActivity(), "新密码不符合规则", Toast.LENGTH_SHORT).show();
								} else if(WidgetsKit.getTextContent(newPwdEditTextF) != null && !WidgetsKit.getTextContent(newPwdEditTextF).equals(WidgetsKit.getTextContent(newPwdEditTextS))) {
									Toast.makeText(getActivity(), "确认密码与新密码不一致", Toast.LENGTH_SHORT).show();
								} else if(R.drawable.right == Integer.valueOf(oldPwdEditTextIv.getTag().toString()) &&
										R.drawable.right == Integer.valueOf(newPwdEditTextFIv.getTag().toString())
										&&  R.drawable.right == Integer.valueOf(newPwdEditTextSIv.getTag().toString())) {
									// Reached only when all three icons show right: the encrypted
									// old text matched one stored value, and both new fields
									// passed CheckPwdTextWatcher. The parameters carry the login
									// token, the old and new passwords as typed, and the plantID
									// config value.
									String newPwdF = newPwdEditTextF.getText().toString();
									Object[] parameters = { 
											EIApplication.getInstance().getLoginIntservToken(),
											WidgetsKit.getTextContent(oldPwdEditText), newPwdF, SysConfigConstantKit.getInstance().getConstantsValueByKey("plantID") };
									HttpAsyncPostUtils httpUtils = new HttpAsyncPostUtils(SettingPasswordFragment.this);
									// Action tag 1 is the case onResponsSuccess handles.
									httpUtils.hessianRequest(1, "修改登录密码", parameters, 4, true);
								} else {
									Toast.makeText(getActivity(), "密码信息不合法", Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				}
			}
		});
		
	}


	/**
	 * 检查密码
	 * @param str
	 * @return
	 */
	private String verify(String str) {
		// An empty string means no problem, so callers test the result with isBlank. Because of
		// the trim, only interior spaces are caught: " ab c " becomes "ab c" and is rejected,
		// while " abc " becomes "abc" and passes.
		String strs = "";
		if(str.trim().lastIndexOf(" ")!=-1) {
			strs = "密码不能输入空格!";
		}
		return strs;
	}
	
	@Override
	protected void initWidgetsData() {
	}

	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
	  	switch (actionTag) {
	  	case 1: //修改密码
	  		String resultBack = (String) resData; 
			try {
				int result = Integer.valueOf(resultBack);
				// Codes 30021 to 30026, 99999 and 88888 go to RemoteErrorManager. Any other code
				// apart from 90001 produces no visible result.
				if((30021<=result && result<=30026) || 99999==result || 88888==result )  {
					RemoteErrorManager.onError(getActivity(), result);
				} else if(90001==result) {
					// Reads the first new field again at response time, encrypts it the same way
					// as the stored value, and saves it under both getters that the old-password
					// check compares against.
					String newPwd =XCEncrypUtils.Encrypt(EIApplication.getInstance().getUserCate(), newPwdEditTextF.getText().toString()); 
					EIApplication.getInstance().setLoginPassowrd(newPwd);
					EIApplication.getInstance().setLoginNewPassword(newPwd);
					Toast.makeText(getActivity(), "密码修改完成", Toast.LENGTH_SHORT).show();
					getActivity().onBackPressed(); 
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Covers a non-String response, a non-numeric code and an encryption failure. In
				// every one of these cases nothing is stored and the page stays open.
				LogUtils.e(e.getMessage());
			}
	  		break;
	  	default:
	  		break;
	  	}
	}

	
	/**
	 * 校验密码
	 * 
	 * @param pwd
	 * @return 符合规则返回true
	 */
	public static boolean verifyPwd(String pwd) {
		boolean result = false;

		// Null or shorter than 8 fails at once. Otherwise at least 3 of the 4 character classes
		// must appear: "abcdEF12" has lower, upper and digit (3) and passes, while "abcdefg1" has
		// only 2 and fails.
		if ((pwd != null) && pwd.length() >= 8) {

			int flag = 0;

			if ((Pattern.compile("[a-z]")).matcher(pwd).find()) {
				flag++;// 小写
			}
			if ((Pattern.compile("[A-Z]")).matcher(pwd).find()) {
				flag++;// 大写
			}
			if ((Pattern.compile("[0-9]")).matcher(pwd).find()) {
				flag++;// 数字
			}
			// Counts any character that is not an ASCII letter, a digit or whitespace, so
			// non-Latin letters also count as special. Spaces never count.
			if ((Pattern.compile("[^a-zA-Z0-9\\s]")).matcher(pwd).find()) {
		        flag++;//特殊字符
		    }

			if (flag >= 3) {
				result = true;
			}
		}

		return result;
	}

	
	/** the typed password as the stored one is kept (encrypted for the user's category); as typed if that fails */
	private static String encrypt(String pwd) {
		try {
			return XCEncrypUtils.Encrypt(EIApplication.getInstance().getUserCate(), pwd);
		} catch (Exception e) {
			return pwd;
		}
	}

	/**
	 * 非空检测
	 *
	 */
	public static class BlankTextWatcher implements TextWatcher {
		private ImageView tipImage = null;

		public BlankTextWatcher(ImageView tipImageView) {
			tipImage = tipImageView;
		}

		public void beforeTextChanged(CharSequence s, int startIndex,
				int count, int afterCount) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String inputText = s.toString();

			boolean result = true;

			// When StringUtils.isBlank reports the text blank, the icon shows error.
			if (StringUtils.isBlank(inputText)) {
				result = false;
			}

			if (result) {
				tipImage.setImageResource(R.drawable.right);
				tipImage.setTag(R.drawable.right);
			} else {
				tipImage.setImageResource(R.drawable.error);
				tipImage.setTag(R.drawable.error);
			}

			// The icon is shown again after every edit, including one that empties the field.
			tipImage.setVisibility(View.VISIBLE);
		}
	}
	
	 
	 /**
	  * 相等性验证
	  *
	  */
	public static class EqualTextWatcher implements TextWatcher {
		private String[] equalStr = null;
		private ImageView tipImage = null;

		public EqualTextWatcher(ImageView tipImageView, String ... equalStrs) {
			tipImage = tipImageView;
			// The candidates are compared in encrypted form, so callers pass stored encrypted
			// passwords.
			equalStr = equalStrs;
		}

		public void beforeTextChanged(CharSequence s, int startIndex, int count,
				int afterCount) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String inputText = s.toString();
			try {
				// On failure the text is compared as typed.
				inputText = XCEncrypUtils.Encrypt(EIApplication.getInstance().getUserCate(), inputText);
			} catch (Exception e) {
				e.printStackTrace();
			}
			boolean result = false;
			if (equalStr != null) {
				for(String tempEqualStr : equalStr) {
					// Blank candidates are skipped, so an empty stored value can never produce a
					// match.
					if (StringUtils.isNotBlank(tempEqualStr) && tempEqualStr.equals(inputText)) {
						result = true;
						break;
					}
				}
			}

			if (result) {
				tipImage.setImageResource(R.drawable.right);
				tipImage.setTag(R.drawable.right);
			} else {
				tipImage.setImageResource(R.drawable.error);
				tipImage.setTag(R.drawable.error);
			}

			tipImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 密码相等性验证
	 *
	 */
	public static class EqualPwdTextWatcher implements TextWatcher {
		private TextView equalStrTv = null;
		private ImageView tipImage = null;

		public EqualPwdTextWatcher(ImageView tipImageView, TextView equalStr) {
			tipImage = tipImageView;
			equalStrTv = equalStr;
		}

		public void beforeTextChanged(CharSequence s, int startIndex, int count, int afterCount) {
		}

		public void onTextChanged(CharSequence s, int start, int before,	int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			boolean result = false;
			String equalStr = WidgetsKit.getTextContent(equalStrTv);
			// If the first new field is empty, the confirm field is always marked error.
			if(!StringUtils.isEmpty(equalStr)) {
				String inputText = s.toString();
				//原密码不能与之一样
				if (StringUtils.isNotBlank(equalStr) && equalStr.equals(inputText) && 
						!EIApplication.getInstance().getLoginPassowrd().equals(encrypt(equalStr))) {
					result = true;
				}
			}

			if (result) {
				tipImage.setImageResource(R.drawable.right);
				tipImage.setTag(R.drawable.right);
			} else {
				tipImage.setImageResource(R.drawable.error);
				tipImage.setTag(R.drawable.error);
			}
			tipImage.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 密码合法性判断
	 * 
	 */
	public static class CheckPwdTextWatcher implements TextWatcher {
		private ImageView tipImage = null;

		public CheckPwdTextWatcher(ImageView tipImageView) {
			tipImage = tipImageView;
		}

		public void beforeTextChanged(CharSequence s, int startIndex,
				int count, int afterCount) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			boolean result = false;
			if (s != null) {
				// The stored password is read on every edit here. A password that passes verifyPwd
				// but encrypts to the stored value is still marked error.
				if ( verifyPwd(s.toString()) && 
						!EIApplication.getInstance().getLoginPassowrd().equals(encrypt(s.toString()))) {
					result = true;
				} else {
					result = false;
				}
			}

			if (result) {
				tipImage.setImageResource(R.drawable.right);
				tipImage.setTag(R.drawable.right);
			} else {
				tipImage.setImageResource(R.drawable.error);
				tipImage.setTag(R.drawable.error);
			}
			tipImage.setVisibility(View.VISIBLE);
		}
	}
	
}
