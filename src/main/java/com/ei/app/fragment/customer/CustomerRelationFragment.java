/*
 * Shows a customer's family members in three collapsible sections (elders, spouse and children),
 * lets the user mark some of them, and hands the marked ones back on leaving. initWidgetsData
 * reads the customer from the arguments and requests its relation list. onResponsSuccess stores
 * the reply, and addItem sorts the entries by relation name into parent, spouse and child buckets,
 * building one CustomerRelationRow per entry. A row starts marked when its id appears in the
 * optional initial selection list. Tapping a section header toggles that section's row container
 * and header styling, and onBackInFragment collects the marked rows, except the customer's own
 * row, and posts them in a Message.
 */
package com.ei.app.fragment.customer;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evletix.intserv.eagent.bmodel.ListBO;
import com.evletix.intserv.eagent.bmodel.callon.PrecustRelaBO;
import com.ei.R;
import com.ei.app.bean.PrecustRelaBOEx;
import com.ei.app.reqserve.CustomerRequestServe;
import com.ei.base.bean.PrecustomerBOEx;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.ei.base.widgets.CustomerRelationRow;
import com.ei.base.widgets.CustomerRelationSectionLayout;
import com.sys.util.ArraysUtils;
import com.sys.util.adr.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerRelationFragment extends TPBaseCenterFragment {
    /**
     * Row containers for the three sections; addItem fills them, and onBackInFragment reads their
     * children back, so they must hold only CustomerRelationRow views.
     */
    private LinearLayout layoutSenior;//长辈
    private LinearLayout layoutMarry;//配偶
    private LinearLayout layoutChild;//子女
    /**
     * Section headers that act as toggles; the *HaveData and *NoData helpers restyle their layout,
     * firIcon, secIcon and text fields.
     */
    private CustomerRelationSectionLayout crChild;
    private CustomerRelationSectionLayout crMarry;
    private CustomerRelationSectionLayout crSenior;
    /**
     * Raw list from the latest successful response. It is replaced on each success and becomes
     * null if the reply's list is null, which addItem handles the same way as an empty list.
     */
    private ArrayList<PrecustRelaBO> precustRelaBOs = new ArrayList<PrecustRelaBO>();
    private PrecustomerBOEx precustomerBOEx = null;

    /**
     * Six buckets that addItem recreates on every call; an entry whose relation name matches none
     * of the six goes into no bucket and gets no row.
     */
    private ArrayList<PrecustRelaBO> fatherPrecustRelaBO = null;
    private ArrayList<PrecustRelaBO> momPrecustRelaBO = null;
    private ArrayList<PrecustRelaBO> husbandPrecustRelaBO = null;
    private ArrayList<PrecustRelaBO> wifePrecustRelaBO = null;
    private ArrayList<PrecustRelaBO> sonPrecustRelaBOs = null;
    private ArrayList<PrecustRelaBO> daughtPrecustRelaBOs = null;
    /**
     * Ids of relations that start marked; this stays null when the argument is absent, and isCheck
     * then returns false for every id.
     */
    private ArrayList<PrecustRelaBO> initSelectedPrecustRelaBOList;//初始选择对象列表
    /**
     * Message.what code that tags the result posted in onBackInFragment; it is public static and
     * not final, so any code can reassign it.
     */
    public static int CUSTOMER_RELATION = 4;

    public CustomerRelationFragment() {
    }

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes are not resolved against
        // the container here.
        return inflater.inflate(R.layout.fm_account_customer_relation, null);
    }

    @Override
    protected void initWidgets() {
        setTabbarTitle("家庭成员");
        layoutSenior = (LinearLayout) fgView.findViewById(R.id.layout_customer_relation_senior_sub);
        layoutMarry = (LinearLayout) fgView.findViewById(R.id.layout_customer_relation_marry_sub);
        layoutChild = (LinearLayout) fgView.findViewById(R.id.layout_customer_relation_child_sub);

        // The same three headers get click listeners in initWidgetsEvent and get restyled after
        // data arrives.
        crChild = (CustomerRelationSectionLayout) fgView.findViewById(R.id.crs_child_layout);
        crMarry = (CustomerRelationSectionLayout) fgView.findViewById(R.id.crs_marry_layout);
        crSenior = (CustomerRelationSectionLayout) fgView.findViewById(R.id.crs_senior_layout);


    }


    @Override
    protected void initWidgetsEvent() {
        crSenior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // GONE is the only "closed" state, so a container set to INVISIBLE would be
                // treated as open and its next tap would close it.
                if (View.GONE == layoutSenior.getVisibility()) {
                    layoutSenior.setVisibility(View.VISIBLE);
                    // The header switches to its pressed look when the section opens and back to
                    // its plain look when it closes, whether or not the section has rows.
                    seniorHaveData();
                    Animation ami = AnimationUtils.loadAnimation(getActivity(), R.anim.customer_relation_enter);
                    layoutSenior.setAnimation(ami);

                } else {
                    Animation ami = AnimationUtils.loadAnimation(getActivity(), R.anim.customer_relation_exit);
                    layoutSenior.setAnimation(ami);
                    layoutSenior.setVisibility(View.GONE);
                    seniorNoData();

                }
            }
        });
        crMarry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same toggle as the elders section; here the header is restyled before the exit
                // animation is attached instead of after hiding.
                if (View.GONE == layoutMarry.getVisibility()) {
                    layoutMarry.setVisibility(View.VISIBLE);
                    marryHaveData();
                    Animation ami = AnimationUtils.loadAnimation(getActivity(), R.anim.customer_relation_enter);
                    layoutMarry.setAnimation(ami);

                } else {
                    marryNoData();
                    Animation ami = AnimationUtils.loadAnimation(getActivity(), R.anim.customer_relation_exit);
                    layoutMarry.setAnimation(ami);
                    layoutMarry.setVisibility(View.GONE);
                }
            }
        });


        crChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same toggle for the children section.
                if (View.GONE == layoutChild.getVisibility()) {
                    layoutChild.setVisibility(View.VISIBLE);
                    childHaveData();
                    Animation ami = AnimationUtils.loadAnimation(getActivity(), R.anim.customer_relation_enter);
                    layoutChild.setAnimation(ami);
                } else {
                    Animation ami = AnimationUtils.loadAnimation(getActivity(), R.anim.customer_relation_exit);
                    layoutChild.setAnimation(ami);
                    layoutChild.setVisibility(View.GONE);
                    childNoData();
                }
            }
        });
    }

    @Override
    protected void initWidgetsData() {
        // Requires non-null arguments holding a PrecustomerBOEx under "pro"; without them the next
        // two lines throw NullPointerException.
        Bundle bundle = getArguments();
        precustomerBOEx = (PrecustomerBOEx) bundle.getSerializable("pro");
        // Passes this fragment as the callback with an empty parameter map; the reply arrives in
        // onResponsSuccess, which builds all rows.
        CustomerRequestServe.getPrecustomerRelationList(this, precustomerBOEx.getPrecustId(), new HashMap<>());
        // Optional list of already chosen relations, used only by isCheck to pre-mark rows.
        if (bundle.containsKey("initSelectedPrecustRelaBOList")) {
            initSelectedPrecustRelaBOList = (ArrayList<PrecustRelaBO>) bundle.get("initSelectedPrecustRelaBOList");
        }
    }

    @Override
    public void onResponsSuccess(int actionTag, Object resData) {
        // actionTag is not checked, so any successful response is treated as the relation list;
        // resData must be a ListBO or the cast throws.
        ListBO list = (ListBO) resData;
        precustRelaBOs = ((ArrayList<PrecustRelaBO>) list.getObjList());
        addItem();


    }

    /**
     * Turns precustRelaBOs into rows. Parents go to the elders container; the customer's own row,
     * husbands and wives go to the spouse container; sons and daughters go to the children
     * container. Headers of empty sections are reset to their plain look.
     */
    private void addItem() {
        fatherPrecustRelaBO = new ArrayList<PrecustRelaBO>();
        momPrecustRelaBO = new ArrayList<PrecustRelaBO>();
        husbandPrecustRelaBO = new ArrayList<PrecustRelaBO>();
        wifePrecustRelaBO = new ArrayList<PrecustRelaBO>();
        sonPrecustRelaBOs = new ArrayList<PrecustRelaBO>();
        daughtPrecustRelaBOs = new ArrayList<PrecustRelaBO>();
        // A null or empty list skips all row building and takes the else branch at the end.
        if (precustRelaBOs != null && precustRelaBOs.size() > 0) {
            CustomerRelationRow csr;
            for (int i = 0; i < precustRelaBOs.size(); i++) {
                // Matching is an exact string comparison on the relation name; for example an
                // entry named "女" lands in daughtPrecustRelaBOs and later in layoutChild, and an
                // entry with any other name is dropped.
                if ("父".equals(precustRelaBOs.get(i).getRelationName())) {
                    fatherPrecustRelaBO.add(precustRelaBOs.get(i));
                } else if ("母".equals(precustRelaBOs.get(i).getRelationName())) {
                    momPrecustRelaBO.add(precustRelaBOs.get(i));
                } else if ("夫".equals(precustRelaBOs.get(i).getRelationName())) {
                    husbandPrecustRelaBO.add(precustRelaBOs.get(i));
                } else if ("妻".equals(precustRelaBOs.get(i).getRelationName())) {
                    wifePrecustRelaBO.add(precustRelaBOs.get(i));
                } else if ("子".equals(precustRelaBOs.get(i).getRelationName())) {
                    sonPrecustRelaBOs.add(precustRelaBOs.get(i));
                } else if ("女".equals(precustRelaBOs.get(i).getRelationName())) {
                    daughtPrecustRelaBOs.add(precustRelaBOs.get(i));
                }
            }
            if (fatherPrecustRelaBO != null && fatherPrecustRelaBO.size() > 0) {
                for (int i = 0; i < fatherPrecustRelaBO.size(); i++) {
                    csr = new CustomerRelationRow(getActivity());
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    csr.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    // The row's select icon is VISIBLE when pre-chosen and INVISIBLE otherwise;
                    // onBackInFragment later uses exactly this visibility as the selection state.
                    boolean vis = isCheck(fatherPrecustRelaBO.get(i).getPrecustIdRela());
                    if (vis) {
                        csr.getIvSelect().setVisibility(View.VISIBLE);
                    } else {
                        csr.getIvSelect().setVisibility(View.INVISIBLE);
                    }
                    // Every row receives all three containers and the "select" argument string
                    // unchanged.
                    csr.setBO(fatherPrecustRelaBO.get(i), layoutSenior, layoutMarry, layoutChild, getArguments().getString("select"));
                    // Fathers are added before mothers, so the elders container lists all fathers
                    // first.
                    layoutSenior.addView(csr);
                }
            }


            if (momPrecustRelaBO != null && momPrecustRelaBO.size() > 0) {
                for (int i = 0; i < momPrecustRelaBO.size(); i++) {
                    csr = new CustomerRelationRow(getActivity());
                    csr.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    boolean vis = isCheck(momPrecustRelaBO.get(i).getPrecustIdRela());
                    if (vis) {
                        csr.getIvSelect().setVisibility(View.VISIBLE);
                    } else {
                        csr.getIvSelect().setVisibility(View.INVISIBLE);
                    }
                    csr.setBO(momPrecustRelaBO.get(i), layoutSenior, layoutMarry, layoutChild, getArguments().getString("select"));
                    layoutSenior.addView(csr);
                }

            }

            // The buckets were just created, so only their sizes matter here; with no parents the
            // elders header gets its plain look.
            if ((fatherPrecustRelaBO == null || fatherPrecustRelaBO.size() <= 0) && (momPrecustRelaBO == null || momPrecustRelaBO.size() <= 0)) {
                seniorNoData();
            }

            // Builds a synthetic row for the customer, named "本人", from the customer's own gender,
            // name and id, and puts it first in the spouse container. It is built only when the
            // server list has entries, and unlike the other rows it gets no explicit layout
            // params.
            if (precustomerBOEx != null) {
                csr = new CustomerRelationRow(getActivity());
                PrecustRelaBOEx precustR = new PrecustRelaBOEx();
                precustR.setRelationName("本人");
                precustR.setSex(precustomerBOEx.getGender());
                precustR.setRelaCustomerName(precustomerBOEx.getChineseName());
                precustR.setPrecustIdRela(precustomerBOEx.getPrecustId());
                boolean vis = isCheck(precustR.getPrecustIdRela());
                if (vis) {
                    csr.getIvSelect().setVisibility(View.VISIBLE);
                } else {
                    csr.getIvSelect().setVisibility(View.INVISIBLE);
                }
                csr.setBO(precustR, layoutSenior, layoutMarry, layoutChild, getArguments().getString("select"));
                layoutMarry.addView(csr);
            }


            if (husbandPrecustRelaBO != null && husbandPrecustRelaBO.size() > 0) {
                // Rows for husbands are held in an array, but each is still added to layoutMarry
                // as it is built, exactly like the wife rows below.
                CustomerRelationRow[] csr1 = new CustomerRelationRow[husbandPrecustRelaBO.size()];
                for (int i = 0; i < husbandPrecustRelaBO.size(); i++) {
                    csr1[i] = new CustomerRelationRow(getActivity());
                    csr1[i].setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    boolean vis = isCheck(husbandPrecustRelaBO.get(i).getPrecustIdRela());
                    if (vis) {
                        csr1[i].getIvSelect().setVisibility(View.VISIBLE);
                    } else {
                        csr1[i].getIvSelect().setVisibility(View.INVISIBLE);
                    }
                    csr1[i].setBO(husbandPrecustRelaBO.get(i), layoutSenior, layoutMarry, layoutChild, getArguments().getString("select"));
                    layoutMarry.addView(csr1[i]);
                }
            }

            if (wifePrecustRelaBO != null && wifePrecustRelaBO.size() > 0) {
                for (int i = 0; i < wifePrecustRelaBO.size(); i++) {
                    CustomerRelationRow csr1 = new CustomerRelationRow(getActivity());
                    csr1.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    boolean vis = isCheck(wifePrecustRelaBO.get(i).getPrecustIdRela());
                    if (vis) {
                        csr1.getIvSelect().setVisibility(View.VISIBLE);
                    } else {
                        csr1.getIvSelect().setVisibility(View.INVISIBLE);
                    }
                    csr1.setBO(wifePrecustRelaBO.get(i), layoutSenior, layoutMarry, layoutChild, getArguments().getString("select"));
                    layoutMarry.addView(csr1);
                }
            }


            // Sons are added before daughters in the children container.
            if (sonPrecustRelaBOs != null && sonPrecustRelaBOs.size() > 0) {

                for (int i = 0; i < sonPrecustRelaBOs.size(); i++) {
                    CustomerRelationRow csr1 = new CustomerRelationRow(getActivity());
                    csr1.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    boolean vis = isCheck(sonPrecustRelaBOs.get(i).getPrecustIdRela());
                    if (vis) {
                        csr1.getIvSelect().setVisibility(View.VISIBLE);
                    } else {
                        csr1.getIvSelect().setVisibility(View.INVISIBLE);
                    }
                    csr1.setBO(sonPrecustRelaBOs.get(i), layoutSenior, layoutMarry, layoutChild, getArguments().getString("select"));
                    layoutChild.addView(csr1);
                }
            }

            if (daughtPrecustRelaBOs != null && daughtPrecustRelaBOs.size() > 0) {
                for (int i = 0; i < daughtPrecustRelaBOs.size(); i++) {
                    CustomerRelationRow csr1 = new CustomerRelationRow(getActivity());
                    csr1.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    boolean vis = isCheck(daughtPrecustRelaBOs.get(i).getPrecustIdRela());
                    if (vis) {
                        csr1.getIvSelect().setVisibility(View.VISIBLE);
                    } else {
                        csr1.getIvSelect().setVisibility(View.INVISIBLE);
                    }
                    csr1.setBO(daughtPrecustRelaBOs.get(i), layoutSenior, layoutMarry, layoutChild, getArguments().getString("select"));
                    layoutChild.addView(csr1);
                }
            }
            // The children header is reset when neither sons nor daughters were found.
            if (!((sonPrecustRelaBOs != null && sonPrecustRelaBOs.size() > 0) || (daughtPrecustRelaBOs != null && daughtPrecustRelaBOs.size() > 0))) {
                childNoData();
            }

        } else {
            // With no relations at all, every header is reset and a toast is shown; no rows are
            // added, not even the customer's own row.
            seniorNoData();
            marryNoData();
            childNoData();
            ToastUtils.shortShow("您所选择的客户没有家庭关系！");
        }


    }

    /**
     * Linear scan of the initial selection list that returns true on the first entry whose
     * related-customer id equals id. For example, with entries for ids A and B, isCheck("B")
     * matches on the second comparison, while an empty or absent list returns false.
     */
    public boolean isCheck(String id) {
        boolean flag = false;
        if (ArraysUtils.isNotEmpty(initSelectedPrecustRelaBOList)) {
            for (PrecustRelaBO bo : initSelectedPrecustRelaBOList) {
                if (bo.getPrecustIdRela().equals(id)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 单选，互斥
     */
    public static void singleSelect(LinearLayout layout1, LinearLayout layout2, LinearLayout layout3) {
        // Hides the select icon of every row in all three containers, so a caller can then mark a
        // single row; every child must be a CustomerRelationRow or the cast throws.
        for (int i = 0; i < layout1.getChildCount(); i++) {
            CustomerRelationRow csr = (CustomerRelationRow) layout1.getChildAt(i);
            csr.getIvSelect().setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < layout2.getChildCount(); i++) {
            CustomerRelationRow csr = (CustomerRelationRow) layout2.getChildAt(i);
            csr.getIvSelect().setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < layout3.getChildCount(); i++) {
            CustomerRelationRow csr = (CustomerRelationRow) layout3.getChildAt(i);
            csr.getIvSelect().setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public boolean onBackInFragment() {
        // The result is built in container order (elders, spouse, children) and within each
        // container in the order the rows were added.
        List<PrecustRelaBO> resultList = new ArrayList<PrecustRelaBO>();
        for (int i = 0; i < layoutSenior.getChildCount(); i++) {
            CustomerRelationRow csr = (CustomerRelationRow) layoutSenior.getChildAt(i);
            if (csr.getIvSelect().getVisibility() == View.VISIBLE) {
                resultList.add(csr.getPro());
            }
        }
        for (int i = 0; i < layoutMarry.getChildCount(); i++) {
            CustomerRelationRow csr = (CustomerRelationRow) layoutMarry.getChildAt(i);
            // The customer's own row is identified by its call text and is never returned, even
            // when marked.
            if (!"本人".equals(csr.getCall())) {
                if (csr.getIvSelect().getVisibility() == View.VISIBLE) {
                    resultList.add(csr.getPro());
                }
            }
        }
        for (int i = 0; i < layoutChild.getChildCount(); i++) {
            CustomerRelationRow csr = (CustomerRelationRow) layoutChild.getChildAt(i);

            if (csr.getIvSelect().getVisibility() == View.VISIBLE) {
                resultList.add(csr.getPro());
            }
        }
        // The selection is posted as a Message tagged CUSTOMER_RELATION with the list as obj;
        // afterwards the base class's back handling decides the return value.
        Message postMsg = new Message();
        postMsg.what = CUSTOMER_RELATION;
        postMsg.obj = resultList;
        postMessage(postMsg);
        return super.onBackInFragment();
    }

    /**
     * Pressed look for the elders header, applied when its section opens.
     */
    private void seniorHaveData() {
        crSenior.layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.sel_customer_relation_senior_press));
        crSenior.firIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_senior_female_press));
        crSenior.secIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_senior_male_press));
        crSenior.text.setTextColor(getResources().getColor(R.color.menu_txt_color_press));
    }

    /**
     * Plain look for the elders header, applied when its section closes or has no parents.
     */
    private void seniorNoData() {
        crSenior.layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.sel_customer_relation_senior));
        crSenior.firIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_senior_female));
        crSenior.secIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_senior_male));
        crSenior.text.setTextColor(getResources().getColor(R.color.customer_relation_section_senior_text));
    }

    /**
     * Pressed look for the spouse header, applied when its section opens.
     */
    private void marryHaveData() {
        crMarry.layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.sel_customer_relation_marry_press));
        crMarry.firIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_marry_female_press));
        crMarry.secIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_marry_male_press));
        crMarry.text.setTextColor(getResources().getColor(R.color.menu_txt_color_press));
    }

    /**
     * Plain look for the spouse header, applied when its section closes or when the relation list
     * is empty.
     */
    private void marryNoData() {
        crMarry.layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.sel_customer_relation_marry));
        crMarry.firIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_marry_female));
        crMarry.secIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_marry_male));
        crMarry.text.setTextColor(getResources().getColor(R.color.customer_relation_section_marry_text));
    }

    /**
     * Pressed look for the children header, applied when its section opens.
     */
    private void childHaveData() {
        crChild.layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.sel_customer_relation_child_press));
        crChild.firIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_child_female_press));
        crChild.secIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_child_male_press));
        crChild.text.setTextColor(getResources().getColor(R.color.menu_txt_color_press));
    }

    /**
     * Plain look for the children header, applied when its section closes or has no sons or
     * daughters.
     */
    private void childNoData() {
        crChild.layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.sel_customer_relation_child));
        crChild.firIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_child_female));
        crChild.secIcon.setImageDrawable(getResources().getDrawable(R.drawable.customer_relation_child_male));
        crChild.text.setTextColor(getResources().getColor(R.color.customer_relation_section_child_text));
    }

}
