/*
 * Runs the mail-send screen for a cached proposal file. It fills the sender field from the
 * app-wide address or the argument "mail_address_from", and takes the product name, resource key
 * and customer id from the arguments or, without arguments, from session state. On send it checks
 * the recipient and passes the file, renamed with a .pdf suffix, to a system send intent.
 * initWidgetsEvent and onClick rely on the views that initWidgets looks up. A response tagged 713
 * prefills the recipient from the first address in a list result.
 */
package com.ei.app.fragment.proposal.mail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalEmailAddressBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.fragment.proposal.ProposalMakeFragment;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.sys.util.ArraysUtils;
import com.sys.util.StringUtils;
import com.sys.util.ToolsKit;
import com.sys.util.adr.ToastUtils;
import com.sys.util.adr.WidgetsKit;

import java.io.File;
import java.util.List;

public class HistoricalProposalSendMailFragment extends TPBaseCenterFragment
		implements View.OnClickListener {

	private ImageButton btn_ok, cancel;
	private String customerId;
	private TextView tvProductName;
	private String productName;
	/**
	 * Cache key of the file to send, used by sendMail to find it through TPImageCacheKit.
	 */
	private String resourceKey;

	private EditText etMailAddress;
	private TextView etUsername;

	@Override
	protected View oninitCenterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fm_historical_propossss, container,
				false);
	}

	@Override
	protected void initWidgets() {

		setTabbarTitle("邮件发送");

		tvProductName = ((TextView) fgView.findViewById(R.id.tv_product_name));
		etUsername = ((TextView) fgView
				.findViewById(R.id.et_mail_address_username));
		etMailAddress = ((EditText) fgView.findViewById(R.id.et_mail_address));

		btn_ok = ((ImageButton) fgView.findViewById(R.id.iv_send));
		cancel = ((ImageButton) fgView.findViewById(R.id.cancel));
	}

	@Override
	protected void initWidgetsEvent() {
		btn_ok.setOnClickListener(this);
		cancel.setOnClickListener(this);

	}

	@Override
	protected void initWidgetsData() {
		// The sender field is locked when the app already holds an address and editable otherwise;
		// an argument sender replaces the text below but keeps that enabled state.
		if (StringUtils.isNotBlank(EIApplication.getInstance()
				.getUserEmailAddr())) {
			etUsername.setText(EIApplication.getInstance().getUserEmailAddr());
			etUsername.setEnabled(false);
		} else {
			etUsername.setEnabled(true);
		}
		Bundle bundle = getArguments();
		if (bundle != null) {
			resourceKey = bundle.getString("resourceKey");
			if (StringUtils.isNotBlank(bundle.getString("mail_address_from"))) {
				etUsername.setText(bundle.getString("mail_address_from"));
			}
			productName = bundle.getString("productName");
			// An empty product name falls back to the first plan in the session plan list.
			if (productName.equals("")) {
				productName = ((ProductPlanBO) EIApplication.getInstance()
						.getSessionProplan().get(0)).getProductName();
			}
			customerId = bundle.getString("customerId");
		} else {
			// Without arguments, all three values come from session state, and the resource key is
			// ProposalMakeFragment.proposalId.
			productName = ((ProductPlanBO) EIApplication.getInstance()
					.getSessionProplan().get(0)).getProductName();
			resourceKey = ProposalMakeFragment.proposalId;
			customerId = EIApplication.getInstance().getHolderCustomerBO()
					.getPrecustId();
		}

		// A blank name leaves whatever text the layout already shows.
		if (StringUtils.isNotBlank(productName)) {
			tvProductName.setText(productName);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_send:
			// The blank check runs before the format check, so the empty case and the malformed
			// case each get their own toast.
			if (StringUtils.isNotBlank(WidgetsKit
					.getTextContent(etMailAddress))) {
				if (ToolsKit.emailFormat(WidgetsKit
						.getTextContent(etMailAddress))) {
					sendMail(resourceKey, getActivity(),
							WidgetsKit.getTextContent(etMailAddress));

				} else {
					ToastUtils.shortShow(getActivity(), "邮箱格式不正确");
				}
			} else {
				ToastUtils.shortShow(getActivity(), "收件人邮箱不能为空");
			}
			break;
		case R.id.cancel:
			popupTopFragmentController();
			break;
		}

	}

	/**
	 * Static, so it can send a cached file by key without an instance of this fragment; the caller
	 * gives the recipient as one address.
	 */
	public static void sendMail(String key, Context context, String tos) {
		File file = TPImageCacheKit.getFileByKey(key);
		File newfile = new File(file.getPath() + ".pdf");
		// The cached file moves to the same path plus ".pdf", and the attachment URI always points
		// at that new path.
		file.renameTo(newfile);
		Intent it = new Intent(Intent.ACTION_SEND);
		String[] tos0 = { tos };
		it.putExtra(Intent.EXTRA_EMAIL, tos0);
		// file still holds the old path, so the subject is the name without the ".pdf" suffix.
		it.putExtra("subject", file.getName());
		it.putExtra("body", "Email from CodePad");
		it.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(newfile));
		// The type follows the pre-rename name: "a.gz" is sent as "a.gz.pdf" typed
		// application/x-gzip, and a name ending in neither .gz nor .txt is sent as
		// application/octet-stream.
		if (file.getName().endsWith(".gz")) {
			it.setType("application/x-gzip");
		} else if (file.getName().endsWith(".txt")) {
			it.setType("text/plain");
		} else {
			it.setType("application/octet-stream");
		}
		context.startActivity(it);
	}

	@Override
	public void onResponsSuccess(int actionTag, Object resData) {

		switch (actionTag) {
		// For tag 713, resData is a ListBO whose object list holds ProposalEmailAddressBO entries;
		// a null response or an empty list leaves the recipient field as it is.
		case 713:
			if (resData != null) {
				ListBO listBO = (ListBO) resData;
				List<ProposalEmailAddressBO> proposalEmailAddressBOList = (List<ProposalEmailAddressBO>) listBO
						.getObjList();

				if (ArraysUtils.isNotEmpty(proposalEmailAddressBOList)) {
					etMailAddress.setText(proposalEmailAddressBOList.get(0)
							.getEmailUrl());
				}
			}
			break;
		}
	}
}
