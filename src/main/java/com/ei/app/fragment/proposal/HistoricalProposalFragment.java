/*
 * Lists saved proposals filtered by a date range, a status and a name or product search, with row
 * actions for PDF download, send and delete. initWidgetsData reads the arguments (search name,
 * holder and insured customers, proposal type) and sets a default range from six months ago to
 * now. It then sends a first query with status 5. Each query packs the current filters into a map
 * for ProductRequestServe. onResponsSuccess handles the reply: tag 711 fills the adapter, while
 * tag 712 shows a message and queries again with the current filters. The adapter draws each
 * ProposalHistoryBO and offers a swipe layout whose send action needs the proposal PDF in
 * TPImageCacheKit first.
 */
package com.ei.app.fragment.proposal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalHistoryBO;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.fragment.base.BaseCenterSwitchFragment;
import com.ei.app.fragment.proposal.mail.HistoricalProposalSendMailLoginFragment;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.reqserve.TPHessianPdfLoader;
import com.sys.util.DateUtils;
import com.sys.util.adr.ToastUtils;
import com.sys.util.adr.WidgetsKit;
import com.sys.widgets.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoricalProposalFragment extends BaseCenterSwitchFragment implements View.OnClickListener {

    //ViewParams Start
    private UITableView listViewProposal;
    /**
     * Created in initWidgetsData. It also supplies the list's item click listener.
     */
    private ListViewProposalAdapter proposalAdapter;
    private Button btnTimeStart,btnTimeEnd;
    /**
     * Date and status filter panels, shown by openQueryView and hidden by closeQueryView.
     */
    private View timeSelectlayout,proposalTypelayout;
    private View view;
    /**
     * Status filter buttons. getCBoxValue turns their checked state into the acceptType sent with
     * a search.
     */
    private RadioButton cboxProposalStatusAll,cboxProposalStatusSave,cboxProposalStatusFile,cboxProposalStatusInsure,
            cboxProposalStatusAccept;
    private EditText etSearchEdit;
    private ImageView ivSearchIcon;

    //Others Start
    private CustomerBO holderCustomerBO = null;
    private CustomerBO insuredCustomerBO = null;
    /**
     * Defaults to 1. Any other value passed in the arguments switches the title to the
     * reference-proposal title.
     */
    private Integer proposalType = 1;
    /**
     * Last list received with tag 711; the adapter is handed this same reference.
     */
    private List<ProposalHistoryBO> proposalHistoryList = new ArrayList<ProposalHistoryBO>();
    /**
     * Prefilled into the search box when the arguments provide it.
     */
    private String userName = "";
    /**
     * Read from the "TokenStringFlag" argument.
     */
    private String TokenStringFlag = "";

    @Override
    protected BaseCenterSwitchFragment.SwithBtnOnClickListener getSwithBtnOnClickListener() {
        // No handler is supplied for the single switch button.
        return null;
    }

    @Override
    protected String[] getSwitchBtn() {
        return new String[] {"产品列表"};
    }

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false and kept in view, which initWidgets uses for every
        // findViewById.
        view = inflater.inflate(R.layout.fm_historical_proposal, container, false);
        return view;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        setTabbarTitle("历史建议书");
        // imgQueryMore comes from the base class; its clicks are routed to onClick here.
        imgQueryMore.setImageResource(R.drawable.proposal_his_press);
        imgQueryMore.setVisibility(View.VISIBLE);
        listViewProposal = (UITableView)view.findViewById(R.id.lv_historical_proposal);
        timeSelectlayout = view.findViewById(R.id.ll_time_select);
        proposalTypelayout = view.findViewById(R.id.ll_proposal_type);
        btnTimeStart = (Button)view.findViewById(R.id.btn_time_start);
        btnTimeEnd = (Button)view.findViewById(R.id.btn_time_end);
        cboxProposalStatusAll = (RadioButton)view.findViewById(R.id.cbox_proposal_status_all);
        cboxProposalStatusSave = (RadioButton)view.findViewById(R.id.cbox_proposal_status_save);
        cboxProposalStatusFile = (RadioButton)view.findViewById(R.id.cbox_proposal_status_file);
        cboxProposalStatusInsure = (RadioButton)view.findViewById(R.id.cbox_proposal_status_insure);
        cboxProposalStatusAccept = (RadioButton)view.findViewById(R.id.cbox_proposal_status_accept);
        etSearchEdit = (EditText)view.findViewById(R.id.et_search_edit);
        ivSearchIcon = (ImageView)view.findViewById(R.id.iv_search_icon);
    }

    @Override
    protected void initWidgetsEvent() {
        super.initWidgetsEvent();
        btnTimeStart.setOnClickListener(this);
        btnTimeEnd.setOnClickListener(this);
        imgQueryMore.setOnClickListener(this);
        ivSearchIcon.setOnClickListener(this);
    }

    @Override
    protected void initWidgetsData() {
        super.initWidgetsData();
        Bundle mBundle = getArguments();
        // Both values are read only when arguments exist. getString can still yield null, hence
        // the null check before filling the search box.
        if(mBundle!=null){
            userName = mBundle.getString("userName");
            TokenStringFlag = mBundle.getString("TokenStringFlag");
        }
        if(userName!=null){
            etSearchEdit.setText(userName);
        }
        Calendar before = Calendar.getInstance();
        // The start date is the current date moved back six months, written as yyyy-MM-dd. The end
        // date is written with getFullSimpleNowDateFormatDate.
        before.add(Calendar.MONTH, -6);
        btnTimeStart.setText(DateUtils.getFormatDate("yyyy-MM-dd", before.getTime()));
        btnTimeEnd.setText(DateUtils.getFullSimpleNowDateFormatDate());
        proposalAdapter = new ListViewProposalAdapter();
        listViewProposal.setAdapter(proposalAdapter);
        listViewProposal.setOnItemClickListener(proposalAdapter.itemClickListener);

        if(getArguments()!=null){
            Bundle bundle = getArguments();
            holderCustomerBO = (CustomerBO)bundle.getSerializable("holderCustomerBO");
            insuredCustomerBO = (CustomerBO)bundle.getSerializable("insuredCustomerBO");
            // Without the key, proposalType keeps its default of 1.
            if(bundle.containsKey("proposalType")){
                proposalType = bundle.getInt("proposalType");
            }
            if(proposalType.intValue() != 1){
                setTabbarTitle("参考建议书");
            }
        }
        // First load uses status 5, the same value getCBoxValue returns when "all" or no other
        // status is checked.
        queryHistoryProposalList(holderCustomerBO,insuredCustomerBO, 5,
                proposalType);
    }

    /**
     * 查询历史建议书列表
     */
    private void queryHistoryProposalList(CustomerBO holderCustomerBO,CustomerBO insuredCustomerBO,
        Integer acceptType,Integer proposalType){
        Map<String,Object> map = new HashMap<String, Object>();
        // Both dates are parsed back from the button labels with the yyyy-MM-dd pattern, so the
        // labels are the only store of the chosen range.
        map.put("makeStartTime",DateUtils.StringToDate(WidgetsKit.getTextContent(btnTimeStart),"yyyy-MM-dd"));
        map.put("makeStopTime",DateUtils.StringToDate(WidgetsKit.getTextContent(btnTimeEnd),"yyyy-MM-dd"));
        map.put("holderCustomerBO",holderCustomerBO);
        map.put("insuredCustomerBO",insuredCustomerBO);
        map.put("acceptType",acceptType);
        map.put("proposalType",proposalType);
        // The search text is sent as is, including an empty string.
        map.put("nameOrProduct", WidgetsKit.getTextContent(etSearchEdit));
        // This fragment is passed in as the receiver; replies arrive in onResponsSuccess under
        // tags 711 and 712.
        ProductRequestServe.queryHistoryProposalList(this, map);
    }

    @Override
    public void openQueryView() {
        super.openQueryView();
        timeSelectlayout.setVisibility(View.VISIBLE);
        proposalTypelayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeQueryView() {
        super.closeQueryView();
        timeSelectlayout.setVisibility(View.GONE);
        proposalTypelayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_time_start:
                // The picked date lands in the button label, which the next search reads.
                DateUtils.showDate(btnTimeStart, getActivity());
                break;
            case R.id.btn_time_end:
                DateUtils.showDate(btnTimeEnd, getActivity());
                break;
            case R.id.iv_search_icon:
                // A search applies the status currently checked together with the stored customers
                // and proposal type.
                queryHistoryProposalList(holderCustomerBO, insuredCustomerBO, getCBoxValue(),proposalType);
                break;
            case R.id.img_more:
                // This click branch closes the fragment.
                popupTopFragmentController();
                break;
        }
    }

    /**
     * Maps the checked status button to an acceptType: all 5, save 1, file 2, insure 3, accept 4.
     * The checks run in this order and a later match overwrites an earlier one, so if Save and
     * Accept were both checked the result would be 4. With none checked the result stays 5.
     */
    private Integer getCBoxValue(){
        Integer value = 5;
        if(cboxProposalStatusAll.isChecked()){
            value = 5;
        }
        if(cboxProposalStatusSave.isChecked()){
            value = 1;
        }
        if(cboxProposalStatusFile.isChecked()){
            value = 2;
        }
        if(cboxProposalStatusInsure.isChecked()){
            value = 3;
        }
        if(cboxProposalStatusAccept.isChecked()){
            value = 4;
        }
        return value;
    }

    @Override
    public void onResponsSuccess(int actionTag, Object resData) {
        super.onResponsSuccess(actionTag, resData);
        switch (actionTag) {
            case 711:
                if(resData != null){
                    ListBO listBO = (ListBO)resData;
                    // A null resData skips this branch and leaves the previous list on screen.
                    proposalHistoryList = (List<ProposalHistoryBO>)listBO.getObjList();
                    proposalAdapter.setProposalHistoryList(proposalHistoryList);
                }
                break;
            case 712:
                if(resData != null) {
                    ErrorBO error = (ErrorBO)resData;
                    ToastUtils.longShow(error.getReturnMsg());
                    // After showing the returned message, the list is fetched again with the
                    // current filters and status.
                    queryHistoryProposalList(holderCustomerBO, insuredCustomerBO, getCBoxValue(),proposalType);
                }
                break;
        }
    }

    /**
     * Returns "" for null and toString otherwise. Without it, string concatenation would print
     * "投保单号 null" for a missing policy code.
     */
    private String stringForNull(Object str) {
        String result = "";
        if(str == null) {
            result = "";
        } else {
            result = str.toString();
        }
        return result;
    }

    class ListViewProposalAdapter extends UITableViewAdapter {
        /**
         * Separate from the fragment's field of the same name. setProposalHistoryList swaps the
         * reference and redraws.
         */
        private List<ProposalHistoryBO> proposalHistoryList = new ArrayList<ProposalHistoryBO>();

        public void setProposalHistoryList(List<ProposalHistoryBO> proposalHistoryList){
            this.proposalHistoryList = proposalHistoryList;
            notifyDataSetChanged();
        }

        @Override
        public int rowsInSection(int section) {
            // A null list yields zero rows instead of an exception.
            return proposalHistoryList == null ? 0 : proposalHistoryList.size();
        }

        @Override
        public int viewTypeCount() {
            // Every row uses the single layout from viewWithType, so the type is always 0.
            return 1;
        }

        @Override
        public int getItemViewType(IndexPath indexPath) {
            return 0;
        }

        @Override
        public View viewWithType(int type) {
            return HistoricalProposalFragment.this.mInflater.inflate(R.layout.el_list_historical_proposal, null);
        }

        @Override
        public void initViewHolder(int type, View cellView, ViewHolder holder) {
            // Registers each child view so initViewForRowAtIndexPath can fetch it by id from the
            // holder.
            holder.holderView(cellView.findViewById(R.id.tv_product_name));
            holder.holderView(cellView.findViewById(R.id.tv_holder_name));
            holder.holderView(cellView.findViewById(R.id.tv_proposal_accept));
            holder.holderView(cellView.findViewById(R.id.tv_insured_name));
            holder.holderView(cellView.findViewById(R.id.tv_make_time));
            holder.holderView(cellView.findViewById(R.id.img_proposal_history_pdf));
            holder.holderView(cellView.findViewById(R.id.tv_holder_num));
        }

        @Override
        public void initViewForRowAtIndexPath(IndexPath indexPath, int type,
                ViewHolder holder) {

            TextView tvProductName = (TextView) holder.findViewById(R.id.tv_product_name);
            TextView tvHolderName = (TextView) holder.findViewById(R.id.tv_holder_name);
            TextView tvProposalAccept = (TextView) holder.findViewById(R.id.tv_proposal_accept);
            TextView tvInsuredName = (TextView) holder.findViewById(R.id.tv_insured_name);
            TextView tvMakeTime = (TextView) holder.findViewById(R.id.tv_make_time);
            TextView tvPolicyCode = (TextView) holder.findViewById(R.id.tv_holder_num);
            final ImageView imgProposalHistoryPdf = (ImageView) holder.findViewById(R.id.img_proposal_history_pdf);
            // indexPath.row indexes straight into the adapter's list, since the table has one
            // section.
            final ProposalHistoryBO proposalHistoryBO = proposalHistoryList.get(indexPath.row);

            tvProductName.setText(proposalHistoryBO.getProductName());
            tvHolderName.setText("投保人 "+proposalHistoryBO.getHolderName());
            tvProposalAccept.setText("建议书状态 " + getProposalAcceptType(proposalHistoryBO.getAcceptType()));
            tvInsuredName.setText("被保人 "+proposalHistoryBO.getInsuredName());
            tvMakeTime.setText("制作日期 "+DateUtils.getFormatDate("yyyy-MM-dd",proposalHistoryBO.getMakeTime()));
            tvPolicyCode.setText("投保单号 "+ stringForNull(proposalHistoryBO.getPolicyCode()));
            imgProposalHistoryPdf.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Tapping the icon asks TPHessianPdfLoader to fetch the proposal's PDF by
                    // proposal id, passing the icon view and the value 1.
                    TPHessianPdfLoader.getImageLoader(HistoricalProposalFragment.this, proposalHistoryBO.getProposalId(),
                            imgProposalHistoryPdf, 1).initLoadImage();
                }
            });

            // The PDF icon appears only for proposalStatus 2. Its image reflects whether the image
            // cache already holds an entry keyed by the proposal id.
            if(proposalHistoryBO != null && 2 == proposalHistoryBO.getProposalStatus().intValue()) {
                imgProposalHistoryPdf.setVisibility(View.VISIBLE);
                if(TPImageCacheKit.getImageCache().containsKey(proposalHistoryBO.getProposalId())) {
                    imgProposalHistoryPdf.setImageResource(R.drawable.proposal_history_pdf_downloaded);
                } else {
                    imgProposalHistoryPdf.setImageResource(R.drawable.proposal_history_pdf_undownload);
                }
            } else {
                imgProposalHistoryPdf.setVisibility(View.GONE);
            }
        }

        @Override
        public void itemSelectedAtIndexPath(IndexPath indexPath) {

        }

        @Override
        protected int isSlideToDoSuport(IndexPath indexPath) {
            // Every row returns the same slide layout, so all rows get the insure, send and delete
            // actions.
            return R.layout.el_proposal_history_sliding;
        }

        @Override
        protected void initSlideToDoEvent(View abslistView, IndexPath indexPath) {
            super.initSlideToDoEvent(abslistView, indexPath);
            ImageView ImgSlidingInsure = (ImageView)abslistView.findViewById(R.id.img_sliding_insure);
            ImageView ImgSlidingSend = (ImageView)abslistView.findViewById(R.id.img_sliding_send);
            ImageView ImgSlidingDelete = (ImageView)abslistView.findViewById(R.id.img_sliding_delete);

            ImgSlidingInsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The insure action only shows a toast.
                    ToastUtils.shortShow(getActivity(), "投保");
                }
            });

            ImgSlidingSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sending requires the PDF already cached under the proposal id. The mail
                    // fragment then receives productName, the holder id as customerId, and the
                    // proposal id as resourceKey.
                    if(TPImageCacheKit.getImageCache().containsKey(proposalHistoryList.get(indexPath.row).getProposalId())) {
                        HistoricalProposalSendMailLoginFragment sendMailLoginFragment = new HistoricalProposalSendMailLoginFragment();
                        Bundle sendMailLoginBundle = new Bundle();
                        sendMailLoginBundle.putString("productName", proposalHistoryList.get(indexPath.row).getProductName());
                        sendMailLoginBundle.putString("customerId", proposalHistoryList.get(indexPath.row).getHolderId());
                        sendMailLoginBundle.putString("resourceKey", proposalHistoryList.get(indexPath.row).getProposalId());
                        sendMailLoginFragment.setArguments(sendMailLoginBundle);
                        pushFragmentController(sendMailLoginFragment);
                    } else {
                        ToastUtils.shortShow(getActivity(), "请先下载完PDF文件");
                    }
                }
            });

            ImgSlidingDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showYesNoDialog(getActivity(), "删除提示", "确定删除此项建议书？",
                            new DialogHelper.DialogYesNoBtnClickBack() {
                                @Override
                                public void onYesNoButtonClick(int resultBtnTag) {
                                    // Only button tag 1 triggers deletion; any other answer does
                                    // nothing.
                                    if(1==resultBtnTag){
                                        List<String> proposalIdList = new ArrayList<String>();
                                        // The delete request carries a list holding just this
                                        // row's proposal id.
                                        proposalIdList.add(proposalHistoryList.get(indexPath.row).getProposalId());
                                        ProductRequestServe.delProposalById(HistoricalProposalFragment.this,proposalIdList);
                                    }
                                }
                            });
                }
            });
        }

        /**
         * 获得建议书是否已承保
         */
        private String getProposalAcceptType(Integer proposalAcceptType){
            // Maps 1, 2 and 3 to their accept labels. Null or any other value gives an empty
            // string, so the row then shows only the "建议书状态 " prefix.
            String a = "";
            if(proposalAcceptType != null) {
                switch (proposalAcceptType.intValue()){
                    case 1:
                        a = "已承保";
                        break;
                    case 2:
                        a = "未承保";
                        break;
                    case 3:
                        a = "已投保";
                        break;
                }
            }
            return a;
        }
    }

}
