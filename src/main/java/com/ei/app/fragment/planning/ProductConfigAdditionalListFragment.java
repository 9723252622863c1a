/*
 * Lists the additional (rider) insurances for one main product, lets the user tick them, and hands
 * the choice back on leaving. Riders come either from the "attachInsuranceList" argument or, when
 * that key is absent, from a queryInsuschemeList request answered in onResponsSuccess. Both paths
 * then run delDate to drop riders already bound to this main product in the application-wide bound
 * list, and initSelectAdditionInsurace to pre-tick those in "selectIds". The inner adapter draws
 * and toggles rows of insuranceMixBOs, and onBackInFragment posts the bound riders plus the ticked
 * ones as a message.
 */
package com.ei.app.fragment.planning;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.InsuranceMixBOEx;
import com.ei.app.model.MainInsuranceBoundModel;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.fragment.TPBaseCenterListFragment;
import com.sys.util.ArraysUtils;
import com.sys.util.adr.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductConfigAdditionalListFragment extends TPBaseCenterListFragment {

    /**
     * Message what code that marks the list posted by onBackInFragment as the chosen riders.
     */
    public static int WHAT_ADDITION = 3;

    private View fgView;

    private Bundle insuranceBundle;

    /**
     * Rows shown in the table; after delDate it no longer holds riders already bound to this main
     * product.
     */
    private ArrayList<InsuranceMixBOEx> insuranceMixBOs = new ArrayList<InsuranceMixBOEx>();
    /**
     * Unfiltered copy of the argument list, holding the same objects. It stays empty when riders
     * are fetched from the server, so onBackInFragment then re-adds no bound riders.
     */
    private ArrayList<InsuranceMixBOEx> mInsuranceMixBOs = new ArrayList<InsuranceMixBOEx>();
    /**
     * Rider product ids to show ticked, matched against getAddProductId.
     */
    private ArrayList<String> selectIds = new ArrayList<String>();

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        fgView = inflater.inflate(R.layout.fm_product_config_additional_list, null);
        return fgView;
    }

    @Override
    protected UITableViewAdapter setTableViewAdapter() {
        return new AdditionalAdapter();
    }

    @Override
    protected void setTableView() {
        tableView = (UITableView) fgView.findViewById(R.id.uitabview_product_config_additional_list);
    }

    @Override
    protected void initWidgetsEvent() {

    }


    @Override
    protected void initWidgets() {
        super.initWidgets();
        setTabbarTitle("附加险");

    }

    @Override
    protected void initWidgetsData() {
        insuranceBundle = getArguments();
        // Read before either branch because both branches end in initSelectAdditionInsurace.
        selectIds = insuranceBundle.getStringArrayList("selectIds");
        if (insuranceBundle.containsKey("attachInsuranceList")) {
            insuranceMixBOs = ((ArrayList<InsuranceMixBOEx>) insuranceBundle.getSerializable
                    ("attachInsuranceList"));
            // Copied before delDate so the bound riders it removes can still be reached from
            // onBackInFragment.
            for (int i = 0; i < insuranceMixBOs.size(); i++) {
                mInsuranceMixBOs.add(insuranceMixBOs.get(i));
            }

            delDate();

            initSelectAdditionInsurace();
        } else {
            List<String> mainProductIds = new ArrayList<String>();
            mainProductIds.add(insuranceBundle.getString("mainProductId"));
            ProductRequestServe.queryInsuschemeList(this, mainProductIds);
        }
    }

    /**
     * Removes each rider whose internal id equals the product id of a bound entry whose main
     * product id equals this fragment's "mainProductId"; riders bound under other main products
     * stay listed.
     */
    private void delDate() {

        if (EIApplication.getInstance().getMainInsuranceBoundList() == null || insuranceMixBOs == null) {
            return;
        }

        if (EIApplication.getInstance().getMainInsuranceBoundList() == null ||
                EIApplication.getInstance().getMainInsuranceBoundList().size() <= 0) {

        } else {
            for (int i = 0; i < EIApplication.getInstance().getMainInsuranceBoundList().size(); i++) {
                for (int j = 0; j < insuranceMixBOs.size(); j++) {

                    // Stepping j back after the remove keeps the scan on the element that slid
                    // into the gap: for [A, B, C] with B removed at j = 1, j drops to 0 and the
                    // loop increment revisits index 1, which now holds C.
                    if (insuranceMixBOs.get(j).getAddInternalId().equals(
                            ((MainInsuranceBoundModel) EIApplication.getInstance().getMainInsuranceBoundList().get(i))
                                    .getmProductId())
                            && insuranceBundle.getString("mainProductId")
                            .equals(((MainInsuranceBoundModel) EIApplication.getInstance().getMainInsuranceBoundList()
                                    .get(i)).getmMainProductId())) {
                        //过滤以选的附加险
                        insuranceMixBOs.remove(j--);
                    }
                }
            }
        }
    }

    @Override
    public boolean onBackInFragment() {
        // Bound riders are taken first, from the unfiltered copy, and the ticked rows are appended
        // after them, so the receiver gets the complete rider set for this main product.
        ArrayList<InsuranceMixBOEx> messageList = new ArrayList<InsuranceMixBOEx>();
        //将绑定过此主险的附加险过滤显示
        for (int i = 0; EIApplication.getInstance().getMainInsuranceBoundList() != null
                && i < EIApplication.getInstance().getMainInsuranceBoundList().size(); i++) {
            for (int j = 0; j < mInsuranceMixBOs.size(); j++) {
                if (mInsuranceMixBOs.get(j).getAddInternalId().equals(
                        ((MainInsuranceBoundModel) EIApplication.getInstance().getMainInsuranceBoundList().get(i))
                                .getmProductId()) &&
                        insuranceBundle.getString("mainProductId").equals(
                                ((MainInsuranceBoundModel) EIApplication.getInstance().getMainInsuranceBoundList().get(i))
                                .getmMainProductId())) {
                    messageList.add(mInsuranceMixBOs.get(j));
                }
            }
        }

        //将绑定此主险的附加险添加入返回列表
        for (int i = 0; insuranceMixBOs != null && i < insuranceMixBOs.size(); i++) {
            if (insuranceMixBOs.get(i).isClicked()) {
                messageList.add(insuranceMixBOs.get(i));
            }
        }

        Message postMsg = new Message();
        postMsg.what = WHAT_ADDITION;
        postMsg.obj = messageList;
        this.postMessage(postMsg);
        return super.onBackInFragment();
    }

    @Override
    public void onResponsSuccess(int actionTag, Object resData) {
        super.onResponsSuccess(actionTag, resData);
        // Only the response tagged 704 is processed; its list replaces insuranceMixBOs and goes
        // through the same filtering and pre-ticking as the argument path.
        if (actionTag == 704) {
            // 加载附加险信息
            ListBO listBO = (ListBO) resData;
            insuranceMixBOs = (ArrayList<InsuranceMixBOEx>) listBO.getObjList();

            delDate();

            // If nothing is left after filtering, the table stays blank and a toast says the
            // product has no riders.
            if (insuranceMixBOs != null && insuranceMixBOs.size() > 0) {
                initSelectAdditionInsurace();
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.shortShow("该险种无附加险");
            }
        }

    }

    /**
     * Single-section adapter with one row type over insuranceMixBOs; each row's isClicked flag is
     * its only selection state.
     */
    private class AdditionalAdapter extends UITableViewAdapter {
        @Override
        public int rowsInSection(int section) {
            return (insuranceMixBOs != null && insuranceMixBOs.size() > 0) ? insuranceMixBOs.size() : 0;
        }


        @Override
        public int viewTypeCount() {
            return 1;
        }


        @Override
        public int getItemViewType(IndexPath indexPath) {
            return 0;
        }


        @Override
        public View viewWithType(int type) {
            return mInflater.inflate(R.layout.el_product_config_addition_item, null);
        }


        @Override
        public void initViewHolder(int type, View contentView, ViewHolder holder) {
            // Both views are registered here so initViewForRowAtIndexPath can fetch them from the
            // holder by id.
            holder.holderView(contentView
                    .findViewById(R.id.iv_product_config_addition_select));
            holder.holderView(contentView.findViewById(R.id.tv_product_config_additon_name));

        }


        @Override
        public void initViewForRowAtIndexPath(IndexPath indexPath, int type,
                                              ViewHolder holder) {

            TextView additionName = (TextView) holder
                    .findViewById(R.id.tv_product_config_additon_name);
            ImageView additionSelect = (ImageView) holder
                    .findViewById(R.id.iv_product_config_addition_select);

            InsuranceMixBOEx insuranceMixBOEx = insuranceMixBOs.get(indexPath.row);

            additionName.setText(insuranceMixBOEx.getAddProductVulgo());

            if (insuranceMixBOEx.isClicked()) {
                additionSelect.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tick's space, so the row layout does not
                // shift when it is toggled.
                additionSelect.setVisibility(View.INVISIBLE);
            }

        }


        @Override
        public void itemSelectedAtIndexPath(IndexPath indexPath) {
            if (insuranceMixBOs.get(indexPath.row).isClicked()) {
                insuranceMixBOs.get(indexPath.row).setClicked(false);
            } else {
                insuranceMixBOs.get(indexPath.row).setClicked(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets every row's flag from selectIds and clears it on rows not listed, so it overwrites any
     * earlier tapping.
     */
    public void initSelectAdditionInsurace() {
        if (ArraysUtils.isNotEmpty(insuranceMixBOs)) {
            for (int i = 0; i < insuranceMixBOs.size(); i++) {
                if (selectIds.contains(insuranceMixBOs.get(i).getAddProductId())) {
                    insuranceMixBOs.get(i).setClicked(true);
                } else {
                    insuranceMixBOs.get(i).setClicked(false);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
