/*
 * Collects a mail address and password, checks them by opening and closing an SMTP connection on a
 * background thread, and only on success stores the login settings, closes itself and hands the
 * proposal to sendMail. The recipient and resource key travel in the fragment arguments from
 * newInstance to onPostExecute.
 */
package com.ei.app.fragment.proposal;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ei.R;
import com.ei.app.fragment.proposal.mail.HistoricalProposalSendMailFragment;
import com.ei.app.fragment.proposal.mail.MailInfo;
import com.ei.app.fragment.proposal.mail.MyAuthenticator;
import com.ei.base.config.SharedSettingKit;
import com.sys.util.ToolsKit;
import com.sys.util.adr.ToastUtils;
import com.sys.util.adr.WidgetsKit;
import com.sys.widgets.dialog.ProgressDialogUtils;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;

/**
 * The mail login step of HistoricalProposalSendMailDialogFragment, as a dialog: the check that
 * mail/HistoricalProposalSendMailLoginFragment makes on its page (the full sender address is typed),
 * then the proposal goes to the recipient through HistoricalProposalSendMailFragment.sendMail.
 */
public class HistoricalProposalSendMailLoginDialogFragment extends DialogFragment implements View.OnClickListener {

	private EditText etUsername, etPwd;
	private CheckBox cboxRememberPwd;

	public static HistoricalProposalSendMailLoginDialogFragment newInstance(String mailAddress, String resourceKey) {
		HistoricalProposalSendMailLoginDialogFragment frag = new HistoricalProposalSendMailLoginDialogFragment();
		Bundle args = new Bundle();
		args.putString("mailAddress", mailAddress);
		args.putString("resourceKey", resourceKey);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Removes the title bar; this must happen before the dialog's content is set, which
		// DialogFragment does after this method returns.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fm_historical_proposal_send_mail_login_new, container, false);
		// The provider spinner is hidden, so the typed text is the whole address.
		view.findViewById(R.id.spinner_email).setVisibility(View.GONE);
		etUsername = (EditText) view.findViewById(R.id.et_mail_address_username);
		etPwd = (EditText) view.findViewById(R.id.et_mail_address_pwd);
		cboxRememberPwd = (CheckBox) view.findViewById(R.id.cbox_remember_pwd);
		// With remember-password on, both fields and the box are prefilled from the saved
		// settings.
		if (SharedSettingKit.getInstance().getMailIsRememberPassword()) {
			etUsername.setText(SharedSettingKit.getInstance().getMailLoginUserName());
			etPwd.setText(SharedSettingKit.getInstance().getMailLoginUserPwd());
			cboxRememberPwd.setChecked(true);
		}
		view.findViewById(R.id.btn_mail_send_ok).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		final String address = WidgetsKit.getTextContent(etUsername);
		final String pwd = WidgetsKit.getTextContent(etPwd);
		// Checks run in order, empty username, empty password, then format, and only the first
		// failure is shown.
		if (TextUtils.isEmpty(address)) {
			ToastUtils.shortShow(getActivity(), "用户名不能为空");
		} else if (TextUtils.isEmpty(pwd)) {
			ToastUtils.shortShow(getActivity(), "密码不能为空");
		} else if (!ToolsKit.emailFormat(address)) {
			ToastUtils.shortShow(getActivity(), "邮箱格式不正确");
		} else {
			final MailInfo info = new MailInfo();
			// The host is smtp. plus everything after the last @, so an address at domain d
			// connects to smtp.d.
			info.setMailServerHost("smtp." + address.substring(address.lastIndexOf("@") + 1));
			info.setUserName(address);
			info.setPassword(pwd);
			info.setValidate(true);
			// A progress dialog covers the network check; onPostExecute dismisses it on every
			// outcome.
			ProgressDialogUtils.show(getActivity());
			new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... params) {
					try {
						Transport transport = Session.getInstance(info.getProperties(),
								new MyAuthenticator(address, pwd)).getTransport("smtp");
						// Connecting authenticates against the server; closing at once makes this
						// a credential check only, and no mail is sent here.
						transport.connect(info.getMailServerHost(), address, pwd);
						transport.close();
						return true;
					} catch (MessagingException e) {
						e.printStackTrace();
						// Any MessagingException, a failed login or an unreachable host alike, is
						// reported as false.
						return false;
					}
				}

				@Override
				protected void onPostExecute(Boolean ok) {
					ProgressDialogUtils.dismiss();
					Activity act = getActivity();
					if (!ok) {
						// On failure the dialog stays open and nothing is saved, so the user can
						// retry.
						ToastUtils.shortShow(act, "账号或密码错误");
						return;
					}
					SharedSettingKit.getInstance().setMailIsRememberPassword(cboxRememberPwd.isChecked());
					SharedSettingKit.getInstance().setMailLoginUserName(address);
					// The username is always saved, but the password only when the box is checked;
					// otherwise an empty string replaces any stored one.
					SharedSettingKit.getInstance().setMailLoginUserPwd(cboxRememberPwd.isChecked() ? pwd : "");
					dismiss();
					// sendMail receives the resource key and recipient stored by newInstance, with
					// the activity read before dismiss.
					HistoricalProposalSendMailFragment.sendMail(getArguments().getString("resourceKey"), act,
							getArguments().getString("mailAddress"));
				}
			}.execute();
		}
	}
}
