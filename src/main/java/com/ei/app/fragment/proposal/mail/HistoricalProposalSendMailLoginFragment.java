/*
 * Logs a user into their mail account before sending. The address is the typed name plus a domain
 * suffix picked from a spinner, and the server host is derived from that address. A worker thread
 * tries an SMTP connection with the password and stores the resulting Session, or null, in a
 * shared field. It then messages a handler that reports the result, saves the credentials and
 * replaces this screen with HistoricalProposalSendMailFragment, forwarding the sender address,
 * resource key, product name and customer id. The remember checkbox writes its flag as soon as it
 * changes, and at start-up a remembered address is split back into name and suffix.
 */
package com.ei.app.fragment.proposal.mail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.ei.R;
import com.ei.base.config.SharedSettingKit;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.sys.util.StringUtils;
import com.sys.util.ToolsKit;
import com.sys.util.adr.ToastUtils;
import com.sys.util.adr.WidgetsKit;
import com.sys.widgets.button.EIButton;
import com.sys.widgets.dialog.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.List;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;

public class HistoricalProposalSendMailLoginFragment extends
		TPBaseCenterFragment implements View.OnClickListener {

	private EditText etUsername, etPwd;

	private EIButton btn_ok;

	private String productName;

	private CheckBox cboxRememberPwd;

	private String resourceKey;


	private String customerId;

	/**
	 * Written by the worker thread and read by the handler; null means the connection attempt
	 * failed.
	 */
	private Session session;
	private Spinner mySpinner;
	/**
	 * Domain suffixes shown in the spinner; their order gives the spinner positions.
	 */
	private List<String> list = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	/**
	 * Full address built in loginEmail and reused by the handler to save and forward it.
	 */
	private String address;

	@Override
	protected View oninitCenterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fm_historical_proposal_send_mail_login_new, container,
				false);
	}

	@Override
	protected void initWidgets() {

		setTabbarTitle("邮件发送");
		mySpinner=(Spinner) fgView.findViewById(R.id.spinner_email);
		etUsername = (EditText) fgView
				.findViewById(R.id.et_mail_address_username);

		etPwd = (EditText) fgView
				.findViewById(R.id.et_mail_address_pwd);
		btn_ok = (EIButton) fgView.findViewById(R.id.btn_mail_send_ok);
		cboxRememberPwd = (CheckBox) fgView.findViewById(R.id.cbox_remember_pwd);
	}

	@Override
	protected void initWidgetsEvent() {
		btn_ok.setOnClickListener(this);
		cboxRememberPwd.setOnCheckedChangeListener(new CboxRememberPwdChangeListener());
	}

	@Override
	protected void initWidgetsData() {
		
		list.add("@qq.com");
		list.add("@126.com");
		list.add("@163.com");
		list.add("@sina.cn");
		adapter=new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
		mySpinner.setAdapter(adapter);
		if (SharedSettingKit.getInstance().getMailIsRememberPassword()) {
			String userName=SharedSettingKit.getInstance().getMailLoginUserName();
			if (userName.contains("@")) {
				String tempName=userName.substring(0, userName.lastIndexOf("@"));
				etUsername.setText(tempName);
				String ending=userName.substring(userName.lastIndexOf("@"));
				int position=adapter.getPosition(ending);
				mySpinner.setSelection(position);
			} else {
				etUsername.setText(userName);
			}
			etPwd.setText(SharedSettingKit.getInstance()
					.getMailLoginUserPwd());
			cboxRememberPwd.setChecked(true);
		}
		// Without arguments these stay null, and the handler then never navigates because
		// resourceKey is blank.
		Bundle bundle = getArguments();
		if (bundle != null) {
			resourceKey = bundle.getString("resourceKey");
			customerId = bundle.getString("customerId");
			productName=bundle.getString("productName");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_mail_send_ok:
			loginEmail();
			break;

		default:
			break;
		}
	}
	
	private void loginEmail() {
		// The suffix is appended before validation, so the empty check below tests the typed name
		// alone, not the built address.
		address = WidgetsKit.getTextContent(etUsername)+adapter.getItem(mySpinner.getSelectedItemPosition());
		String pwd = WidgetsKit.getTextContent(etPwd);

		if (TextUtils.isEmpty(WidgetsKit.getTextContent(etUsername))) {
			ToastUtils.shortShow(getActivity(), "用户名不能为空");
		} else if (TextUtils.isEmpty(pwd)) {
			ToastUtils.shortShow(getActivity(), "密码不能为空");
		} else if (!ToolsKit.emailFormat(address)) {
			ToastUtils.shortShow(getActivity(), "邮箱格式不正确");
		} else {
			String host = "smtp."+address.substring(address.lastIndexOf("@") + 1);

			MailInfo info = new MailInfo();
			info.setMailServerHost(host);
			info.setMailServerPort("25");
			info.setUserName(address);
			info.setPassword(pwd);
			// Validate set to true makes isLoginRight build an authenticator from the user name
			// and password.
			info.setValidate(true);

			// The handler dismisses this dialog on both success and failure.
			ProgressDialogUtils.show(getActivity());
			// Verify the credentials off the UI thread, then report back via the handler
			new Thread() {
				public void run() {
					session = isLoginRight(info);
					// The message goes out only after session is assigned, so the handler reads
					// the result of this attempt.
					Message message = handler.obtainMessage();
					message.what = 0;
					message.sendToTarget();
				};
			}.start();
		}
	}

	/**
	 * Returns the session when transport.connect succeeds with the info's host, user name and
	 * password, and null when it throws MessagingException.
	 */
	private Session isLoginRight(MailInfo info) {
		MyAuthenticator authenticator = null;
		if (info.isValidate()) {
			authenticator = new MyAuthenticator(info.getUserName(),
					info.getPassword());
		}
		Session sendMailSession = Session.getDefaultInstance(info.getProperties(),
				authenticator);
		try {
			Transport transport = sendMailSession.getTransport("smtp");
			transport.connect(info.getMailServerHost(), info.getUserName(),
					info.getPassword());
		} catch (MessagingException e) {
			e.printStackTrace();
			sendMailSession = null;

		}
		return sendMailSession;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				if (session != null) {
					ProgressDialogUtils.dismiss();
					ToastUtils.shortShow(getActivity(), "登录成功");
					
					// When both fields are non-blank, the full address is always saved; the
					// password is saved only if the box is checked and is cleared to an empty
					// string otherwise.
					if (StringUtils.isNotBlank(WidgetsKit.getTextContent(etUsername))
							&& StringUtils.isNotBlank(WidgetsKit.getTextContent(etPwd))) {
						SharedSettingKit.getInstance().setMailLoginUserName(address);
						SharedSettingKit.getInstance().setMailLoginUserPwd(cboxRememberPwd.isChecked() ? WidgetsKit.getTextContent(etPwd) : "");
					}
					// ArrayList is Serializable, which putSerializable requires.
					ArrayList<Session> list = new ArrayList<Session>();
					list.add(session);

					// With a blank address or resource key, a successful login shows its toast and
					// stays on this screen.
					if (StringUtils.isNotBlank(address)
							&& StringUtils.isNotBlank(resourceKey)) {
						// This fragment is popped first, so the send screen replaces it instead of
						// stacking on top of it.
						popupTopFragmentController();
						HistoricalProposalSendMailFragment fragment = new HistoricalProposalSendMailFragment();
						Bundle bundle = new Bundle();
						bundle.putString("customerId", customerId);
						bundle.putString("productName", productName);
						bundle.putString("mail_address_from", address);
						bundle.putString("resourceKey", resourceKey);
						bundle.putSerializable("session", list);
						fragment.setArguments(bundle);
						pushFragmentController(fragment);
					}
				} else {
					ProgressDialogUtils.dismiss();
					ToastUtils.shortShow(getActivity(), "账号或密码错误");
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Saves the remember flag on every toggle, whatever the login result.
	 */
	private class  CboxRememberPwdChangeListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			SharedSettingKit.getInstance().setMailIsRememberPassword(isChecked);
		}
	}

}
