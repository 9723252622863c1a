/*
 * Collects a recipient email address for a historical proposal and then hands the address over to
 * the mail login dialog. newInstance stores a customer id and a resource key as arguments.
 * onCreate reads them, makes the dialog non-cancelable and, when the customer id is not blank,
 * shows a progress dialog and queries the customer's email addresses. A successful response with
 * tag 713 puts the first returned address into the input field. onResponsFinished closes the
 * progress dialog. The send button validates the address, dismisses this dialog and opens the
 * login dialog with the typed address and the resource key.
 */
package com.ei.app.fragment.proposal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.caucho.asychttp.IRemoteResponse;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalEmailAddressBO;
import com.ei.R;
import com.ei.app.reqserve.ProductRequestServe;
import com.lidroid.xutils.util.LogUtils;
import com.sys.util.ArraysUtils;
import com.sys.util.StringUtils;
import com.sys.util.ToolsKit;
import com.sys.util.adr.ToastUtils;
import com.sys.util.adr.WidgetsKit;
import com.sys.widgets.dialog.ProgressDialogUtils;

import java.util.List;

/**
 * 邮件发送的对话框<br>
 */
public class HistoricalProposalSendMailDialogFragment extends DialogFragment implements IRemoteResponse{

    /**
     * Read from the arguments in onCreate and passed unchanged to the login dialog.
     */
    private String resourceKey;
    
    private EditText etMailAddress;

    public static HistoricalProposalSendMailDialogFragment newInstance(String customerId,String resourceKey) {
    	HistoricalProposalSendMailDialogFragment frag = new HistoricalProposalSendMailDialogFragment();
        Bundle args = new Bundle();
        args.putString("customerId",customerId);
        args.putString("resourceKey", resourceKey);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the dialog is non-cancelable, the key listener below dismisses it explicitly on
        // back.
        this.setCancelable(false);
        if (getArguments() != null) {
            String customerId = getArguments().getString("customerId");
            this.resourceKey = getArguments().getString("resourceKey");
            if (StringUtils.isNotBlank(customerId)){
            	// The progress dialog shown here is closed in onResponsFinished.
            	ProgressDialogUtils.show(getActivity());
            	ProductRequestServe.queryProposalEmailAddress(this, customerId);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested in onCreateDialog so the title bar is removed before any content is attached
        // to the window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_historical_proposal_send_mail, container, false);
        etMailAddress = (EditText) view.findViewById(R.id.et_mail_address);
       
        //发送邮件
        Button btn_mail_send = (Button)view.findViewById(R.id.btn_mail_send);
        
        btn_mail_send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The blank check runs before the format check, and each failure only shows a
				// toast, so the dialog stays open for correction.
				if(!StringUtils.isNotBlank(WidgetsKit.getTextContent(etMailAddress))){
					ToastUtils.shortShow(getActivity(), "收件人邮箱不能为空");
				} else if(!ToolsKit.emailFormat(WidgetsKit.getTextContent(etMailAddress))){
					ToastUtils.shortShow(getActivity(), "邮箱格式不正确");
				} else {
                    // This dialog is dismissed first, and the login dialog is then shown under the
                    // tag "SEND_MAIL_LOGIN" with the trimmed-free raw text of the field.
                    dismiss();
                    HistoricalProposalSendMailLoginDialogFragment fragment = HistoricalProposalSendMailLoginDialogFragment.newInstance(etMailAddress.getText().toString(),resourceKey);
                    fragment.show(getFragmentManager(),"SEND_MAIL_LOGIN");
				}
			}
		});
        
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    dismiss();
                }
                // Returning false leaves the key event unconsumed, even after the dismiss.
                return false;
            }

        });
        return view;
    }

	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		switch (actionTag) {
		case 713:
			if(resData!=null){
				ListBO listBO = (ListBO)resData;
				@SuppressWarnings("unchecked")
				List<ProposalEmailAddressBO> proposalEmailAddressBOList = (List<ProposalEmailAddressBO>)listBO.getObjList();
				if(ArraysUtils.isNotEmpty(proposalEmailAddressBOList)){
					// Only the first returned address is used. An empty list or a null response
					// leaves the field as typed.
					etMailAddress.setText(proposalEmailAddressBOList.get(0).getEmailUrl());
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public Boolean customManageResponsSuccess() {
		return true;
	}

	@Override
	public void onResponsFailed(int actionTag, String message) {
		if(message!=null && message.length()>0){
            // Any exception thrown while showing the toast is caught and logged with the tag and
            // message, so it does not escape the callback.
            try {
                ToastUtils.shortShow(getActivity(), message);
            }catch (Exception e){
                LogUtils.e("network onResponsFailed actionTag == " + actionTag + "message == " + message + " This == " + this.getClass());
            }
		}
	}

	@Override
	public void onResponsFinished(int actionTag) {
		ProgressDialogUtils.dismiss();
	}
}
