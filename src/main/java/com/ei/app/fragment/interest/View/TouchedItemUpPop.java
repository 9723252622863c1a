/*
 * Shows a popup with the details of one year of an insurance benefit illustration picked on a
 * chart, plus a second panel that lists the protection amounts of each product for that year. The
 * constructor inflates the layout and wires up the views, the swipe handlers and the close
 * handler. Callers then call setDatas with a year index and a share-state key, and place the popup
 * beside the touch point with showAtLocation or updatePop. setDatas reads the first
 * InterestObjectBO, builds a display object through getShowItemData and per-product protection
 * lists through getEnsureDetailBO and getDetailEnsurances, and renders them with setPopWindowInfos
 * and createEnsureXML. A vertical swipe on the panel title or footer swaps the two panels, and the
 * chart's setDrawJZFlag is turned on by updatePop and off by the close button.
 */
package com.ei.app.fragment.interest.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.benefit.DutyObjectBO;
import com.evletix.intserv.eproposal.bmodel.benefit.InterestDetailBO;
import com.evletix.intserv.eproposal.bmodel.benefit.InterestInfoBO;
import com.evletix.intserv.eproposal.bmodel.benefit.InterestInfoBONew;
import com.evletix.intserv.eproposal.bmodel.benefit.InterestObjectBO;
import com.evletix.intserv.eproposal.bmodel.benefit.InterestObjectToTableBONew;
import com.evletix.intserv.eproposal.bmodel.benefit.TurningPointBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.fragment.interest.BO.EnsuranceBO;
import com.ei.app.fragment.interest.BO.EnsureDetail;
import com.ei.app.fragment.interest.BO.InterestDetailShowBO;
import com.ei.app.fragment.interest.Util.GestureUtils;
import com.ei.app.fragment.interest.Util.GlobleParams;
import com.ei.app.fragment.interest.Util.MoneyFormatUtil;
import com.sys.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Covers the deprecated Resources.getDrawable(int) call used in initView.
 */
@SuppressWarnings("deprecation")
public class TouchedItemUpPop {

    private Context mContext;
    /**
     * Chart that owns this popup; its draw flag is set on when the popup is moved and off when the
     * popup is closed.
     */
    private TPChart mTpChart;
    private PopupWindow pop;
    private LayoutInflater inflater;
    /**
     * Screen size is read once in the constructor; the left-or-right placement rule compares the
     * touch x with half of this width.
     */
    private GestureUtils.Screen screen;
    private View view;
    private ScrollView mScv_up;
    private LinearLayout mLL_down;
    private LinearLayout mLL_up;
    private ImageView mIv_down;
    private ImageView mIv_up;
    private ImageView mIv_close;
    private RelativeLayout rl_year_lifevalue;
    private RelativeLayout rl_total_lifevalue;
    private RelativeLayout rl_lifevalue_total_interest;
    private ImageView mIv_sex;
    private ImageView mIv_smoke;
    private TextView mTv_age;
    private TextView mTv_insurance_code;
    private TextView mTv_insurance_kind_name;
    private TextView mTv_insurance_kind_benifit;
    private TextView mTv_total_insurance_value;
    private TextView mTv_total_benifit_value;
    private TextView mTv_cache_value;
    private TextView mTv_year_lifevalue;
    private TextView mTv_total_lifevalue;
    private TextView mTv_insurance_kind;
    private TextView mTv_insurance_name;
    private TextView mTv_lifevalue_total_interest;
    /**
     * Insured age is read once at construction; every later setDatas adds the year index to this
     * value, so a later change to the customer is not picked up.
     */
    private Integer appAge;
    private LinearLayout ll_down_content;
    private List<ProductPlanBO> proplan;
    /**
     * Stored by setDatas so that getEnsureDetailBO can read the duty tables of the first object.
     */
    private List<InterestObjectBO> mObjBOList;
    private String insuranceValue;
    private LinearLayout ll_down_title;
    private LinearLayout ll_interest_title;
    private LinearLayout ll_interest_footer;
    private RelativeLayout rl_full_value;
    private TextView tv_year_lifevalue_title;
    private TextView tv_full_value;
    private TextView tv_full_value_titile;
    /**
     * Marker drawn to the right of a row title when the year is a turning point; its bounds are
     * set once in initView.
     */
    private Drawable img;
    /**
     * Kept as a field rather than a local, so a year whose details have no code "02" entry shows
     * the premium found by the previous setDatas call, or null before any call.
     */
    private String totalPremium;
    private String product_id;
	private TextView accumulatedInterest;
	private TextView cumulativeCollection;


    /**
     * popWidth and popHeight are truncated to whole pixels. The inflated view, the screen size and
     * the age are read before initView and initEvent run, because both of those need them.
     */
    public TouchedItemUpPop(Context context, TPChart interest_TPBarChartView, double popWidth, double popHeight) {

        mContext = context;
        mTpChart = interest_TPBarChartView;

        pop = new PopupWindow();
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        screen = GestureUtils.getScreenPix(context);
        // Inflated without a parent; the popup window takes it as its content view further down.
        view = inflater.inflate(R.layout.pop_zy_up, null);
        appAge = EIApplication.getInstance().getInsuredCustomerBO().getCustomerAge();


        // initView must run before initEvent, because the listeners are attached to views that
        // initView finds.
        initView();
        initEvent();

        pop.setContentView(view);
        pop.setWidth((int) popWidth);
        pop.setHeight((int) popHeight);
        // The popup does not take focus, and because outside touch is enabled it is informed of
        // touches outside its window.
        pop.setFocusable(false);
        pop.setOutsideTouchable(true);

        // A fully transparent background, so only the inflated layout's own drawing is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        pop.setBackgroundDrawable(dw);
    }

    private void initView() {
        mLL_up = (LinearLayout) view.findViewById(R.id.ll_up);
        mIv_close = (ImageView) view.findViewById(R.id.iv_close);
        mIv_up = (ImageView) view.findViewById(R.id.iv_up);
        mTv_age = (TextView) view.findViewById(R.id.tv_age);
        mIv_smoke = (ImageView) view.findViewById(R.id.iv_smoke);
        mIv_sex = (ImageView) view.findViewById(R.id.iv_sex);
        mTv_total_insurance_value = (TextView) view.findViewById(R.id.tv_total_insurance_value);
        mTv_total_benifit_value = (TextView) view.findViewById(R.id.tv_total_benifit_value);
        mTv_cache_value = (TextView) view.findViewById(R.id.tv_cache_value);
        mTv_year_lifevalue = (TextView) view.findViewById(R.id.tv_year_lifevalue);
        tv_year_lifevalue_title = (TextView) view.findViewById(R.id.tv_year_lifevalue_title);
        mTv_total_lifevalue = (TextView) view.findViewById(R.id.tv_total_lifevalue);
        mTv_lifevalue_total_interest = (TextView) view.findViewById(R.id.tv_lifevalue_total_interest);
        mLL_down = (LinearLayout) view.findViewById(R.id.ll_down);
        mIv_down = (ImageView) view.findViewById(R.id.iv_down);
        rl_year_lifevalue = (RelativeLayout) view.findViewById(R.id.rl_year_lifevalue);
        rl_total_lifevalue = (RelativeLayout) view.findViewById(R.id.rl_total_lifevalue);
        rl_lifevalue_total_interest = (RelativeLayout) view.findViewById(R.id.rl_lifevalue_total_interest);
        rl_full_value = (RelativeLayout) view.findViewById(R.id.rl_full_value);
        tv_full_value = (TextView) view.findViewById(R.id.tv_full_value);
        tv_full_value_titile = (TextView) view.findViewById(R.id.tv_full_value_titile);
        ll_down_content = (LinearLayout) view.findViewById(R.id.ll_down_content);
        img = mContext.getResources().getDrawable(R.drawable.kim_account);
        ll_interest_title = (LinearLayout) view.findViewById(R.id.ll_interest_title);
        ll_interest_footer = (LinearLayout) view.findViewById(R.id.ll_interest_footer);
        ll_down_title = (LinearLayout) view.findViewById(R.id.ll_down_title);
        cumulativeCollection = (TextView) view.findViewById(R.id.cumulativeCollection);
        accumulatedInterest = (TextView) view.findViewById(R.id.accumulatedInterest);
        // setCompoundDrawables draws a drawable only with the bounds it already has, so the marker
        // gets its minimum size here before setPopWindowInfos attaches it.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
    }

    /**
     * Each swipe detector keeps its own start and stop y values between the press event and the
     * release event.
     */
    private void initEvent() {
        mIv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Turns the chart's draw flag off before dismissing; only updatePop turns it back
                // on.
                mTpChart.setDrawJZFlag(false);
                pop.dismiss();
            }
        });
        ll_down_title.setOnTouchListener(new View.OnTouchListener() {
            private float startY;
            private float stopY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        stopY = event.getY();
                        // A downward drag of more than 50 pixels on the lower panel's title,
                        // measured from press to release in the view's own coordinates, brings the
                        // upper panel back. For example, a press at y 10 and a release at y 70
                        // gives 60 and switches, while a release at y 55 gives 45 and does not.
                        if (stopY - startY > 50) {
                            moveDown();
                        }
                        break;
                }
                // Returning true for every event, including ACTION_DOWN, is what lets the view
                // receive the later ACTION_UP.
                return true;
            }
        });
        ll_interest_footer.setOnTouchListener(new View.OnTouchListener() {
            private float startY;
            private float stopY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        stopY = event.getY();
                        // Mirror of the title gesture: the footer needs an upward drag, so start
                        // minus stop must exceed 50 pixels.
                        if (startY - stopY > 50) {
                            moveUp();
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Hides the upper panel, its title and its footer, and shows the lower panel and its title;
     * moveDown is the exact inverse, so after either call only one of the two sets is visible.
     */
    private void moveUp() {
        mLL_up.setVisibility(View.GONE);
        ll_interest_title.setVisibility(View.GONE);
        ll_interest_footer.setVisibility(View.GONE);
        mLL_down.setVisibility(View.VISIBLE);
        ll_down_title.setVisibility(View.VISIBLE);
    }

    private void moveDown() {
        mLL_up.setVisibility(View.VISIBLE);
        ll_interest_title.setVisibility(View.VISIBLE);
        ll_interest_footer.setVisibility(View.VISIBLE);
        mLL_down.setVisibility(View.GONE);
        ll_down_title.setVisibility(View.GONE);
    }

    /**
     * Places the popup on the side of the touch point that has more room. On a screen 1080 pixels
     * wide, a touch at x 700 is past 540, so the popup goes to 700 − 594 = 106; a touch at x 300
     * goes to 300 + 162 = 462. y is used unchanged.
     */
    public void showAtLocation(View v, int x, int y) {
        if (x > screen.widthPixels / 2) {
            pop.showAtLocation(v, Gravity.NO_GRAVITY,
                    x - (int) (0.55 * screen.widthPixels), y);
        } else {
            pop.showAtLocation(v, Gravity.NO_GRAVITY,
                    x + (int) (0.15 * screen.widthPixels), y);
        }
    }

    /**
     * Dismisses only when the popup is showing, and leaves the chart's draw flag as it is.
     */
    public void dismissPop() {
        if (pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * Uses the same left-or-right offset rule as showAtLocation on an open popup, together with
     * the new size w by h, and then sets the chart's draw flag on.
     */
    public void updatePop(int x, int y, int w, int h) {
        if (x > screen.widthPixels / 2) {
            pop.update(x - (int) (0.55 * screen.widthPixels), y, w, h);
        } else {
            pop.update(x + (int) (0.15 * screen.widthPixels), y, w, h);
        }
        mTpChart.setDrawJZFlag(true);
    }

    /**
     * 设置popwindow上的数据
     *
     * @param objBOList
     * @param position
     */
    @SuppressWarnings("unchecked")
    public void setDatas(List<InterestObjectBO> objBOList, int position, String shareState) {
    	// A year is a turning point when its turning-point list has any entry; the flag only adds
    	// the marker icon in setPopWindowInfos.
    	boolean isTurningPoint = false;//是否是转折点

        mObjBOList = objBOList;
        // Only the first object is read. It must have an interest list long enough for position
        // and a non-empty duty list, otherwise the get calls throw.
        List<InterestInfoBO> interestInfoBOList = (List<InterestInfoBO>) objBOList.get(0).getInterestLilst();
        List<DutyObjectBO> dutybo= objBOList.get(0).getDutyList();
        product_id = ((DutyObjectBO) objBOList.get(0).getDutyList().get(0)).getProduct_id();
        List<TurningPointBO> turningPoint = interestInfoBOList.get(position).getTurningPoint();

        if (turningPoint.size() > 0) {
        	isTurningPoint = true;
        }
        // getShowItemData does not compute the turning-point flag, so it is set on the result
        // afterwards.
        InterestDetailShowBO showItemData = getShowItemData(interestInfoBOList,
                position,shareState);
        showItemData.setTurningPoint(isTurningPoint);

        //重置部分widget
        resetWidgets();

        // The protection list is rebuilt on every call, and createEnsureXML removes the old rows
        // first, so repeated calls do not stack content.
        List<EnsureDetail> ensureDetailBOList = getEnsureDetailBO(position,shareState);

        createEnsureXML(ensureDetailBOList);
        setPopWindowInfos(showItemData,dutybo);

    }

    /**
     * 获取unsurancverbo
     *
     * @param position
     * @return
     */
	private List<EnsureDetail> getEnsureDetailBO(int position, String shareState) {
        // Collects the non-zero protection amounts for the year at position from every duty table
        // of the first object, then reverses the list so the last table is rendered first. A table
        // whose year range does not cover position is dropped by continue before anything is added
        // for it.
        List<InterestObjectToTableBONew> dutyInterestList = mObjBOList.get(0).getDutyInterestList();
        List<EnsureDetail> ensureDetails = new ArrayList<EnsureDetail>();

        for (int i = 0; i < dutyInterestList.size(); i++) {
            EnsureDetail detail = new EnsureDetail();
            InterestObjectToTableBONew interestObjectToTableBONew = dutyInterestList.get(i);
            String productId = interestObjectToTableBONew.getProductId();
            //如果这个产品id下对应的安心保障的EnsuranceBO有值,再给他赋值，否即不赋值
            detail.setProductId(Integer.valueOf(productId));
            String productName = getDetailName(productId);
            detail.setProductName(productName);
            String isBonus = interestObjectToTableBONew.getIsBonus();
            List<EnsuranceBO> detailEnsurances = new ArrayList<EnsuranceBO>();
            // For a table flagged "S", the "S" values are tried first, and the caller's share
            // state is tried only when that gives an empty list. A null from either lookup means
            // the year is outside the table, and the product is skipped.
            if (isBonus.equals("S")) {//如果是分红险,不管什么数据直接取s的数据,如果为空直接跳过这一项
                //如果分红险取出s，如果没有再取h或者m
                List<EnsuranceBO> detailEnsurances_S = getDetailEnsurances(interestObjectToTableBONew, position, "S");
                if (detailEnsurances_S == null) {
                    continue;
                } else {
                    detailEnsurances = detailEnsurances_S;
                    if (detailEnsurances.size() == 0) {
                        List<EnsuranceBO> detailEnsurances_H = getDetailEnsurances(interestObjectToTableBONew, position, shareState);
                        if (detailEnsurances_H == null) {
                            continue;
                        } else {
                            detailEnsurances = detailEnsurances_H;
                        }
                    }
                }
            } else {
                // Tables with any other flag read the caller's share state directly, and
                // getDetailEnsurances handles the "S" fallback for each entry.
                List<EnsuranceBO> ensurances = getDetailEnsurances(interestObjectToTableBONew, position, shareState);
                if (ensurances == null) {
                    continue;
                } else {
                    detailEnsurances = ensurances;
                }
            }
            detail.setEnsurances(detailEnsurances);
            ensureDetails.add(detail);
        }

        // The list is reversed after filtering, so the reversed order holds only the products that
        // were kept.
        Collections.reverse(ensureDetails);
        return ensureDetails;
    }

    /**
     * 得到ensuranceBO
     *
     * @param interestObjectToTableBONew
     * @param position
     * @return
     */
    private List<EnsuranceBO> getDetailEnsurances(InterestObjectToTableBONew interestObjectToTableBONew,
                                                  int position,
                                                  String shareState) {
        // Returns null when position is outside the table's year range; otherwise returns a list
        // of non-zero amounts, which may be empty.
        List<EnsuranceBO> detailEnsurances = new ArrayList<EnsuranceBO>();
        List<String> havaAddCodes = new ArrayList<String>();
        List<InterestInfoBONew> interestLilst = interestObjectToTableBONew.getInterestLilst();
        // A table can start later than the chart's base age, and this offset shifts the chart
        // index into the table. For example, with a first-entry age of 35 and a base age of 30,
        // addYear is 5: positions 0 to 4 return null and position 5 reads index 0. With 20
        // entries, position 24 reads index 19 and position 25 returns null.
        int addYear = interestLilst.get(0).getAppAge() - GlobleParams.begainAge;//这张表比上张表到底慢几年

        if (position < addYear) {//如果当前第几年的position小于年龄的相差年数，说明还没有开始，没有相关数据
            detailEnsurances = null;
        } else if (position > interestLilst.size() + addYear - 1) {//如果当前第几年的position大于差几年加持续年数，说明已经停掉了，没有相关数据
            detailEnsurances = null;
        } else {
            //除去前几年其余都有数据,这一步获取到的才是真正的InterestInfoBONew
            InterestInfoBONew interestInfoBONew = interestLilst.get(position - addYear);

            List<InterestDetailBO> interestDetailNew = interestInfoBONew.getInterestDetailNew();
            for (int i = 0; i < interestDetailNew.size(); i++) {
                String interestCode = interestDetailNew.get(i).getInterestCode();
                // An entry that holds the requested share state is taken directly, and its code is
                // recorded so that a later entry with the same code is not added again through the
                // fallback branch.
                if (interestDetailNew.get(i).getInterestValues().containsKey(shareState)) {//记录已添加的code用于去重

                    havaAddCodes.add(interestCode);
                    EnsuranceBO bo = new EnsuranceBO();
                    bo.setEnsuranceName(interestDetailNew.get(i).getInterestName());
                    bo.setEnsuranceTitle(getEnsuranseTitle(interestDetailNew.get(i).getInterestCode()));
                    // A zero amount adds nothing; a non-zero amount is stored as the text of a
                    // double, such as "50000.0".
                    if (getEnsuranceMoney(interestDetailNew.get(i), shareState) != 0) {//如果数据不是0。保存保障
                        bo.setEnsuranceMoney(getEnsuranceMoney(interestDetailNew.get(i), shareState) + "");
                        detailEnsurances.add(bo);
                    }


                } else {//没有当前状态的值时取s的值
                    // For an entry without the requested key, the "S" value is used, but only when
                    // the code was not already taken and no entry with the same code has an "H"
                    // key. For example, with share state "M", code 241 holding only "S" is shown
                    // from "S". If another 241 entry holds "H" but not "M", neither entry is
                    // shown.
                    if (!havaAddCodes.contains(interestCode)) {
                        boolean isHaveHML = NotHML(interestCode, interestDetailNew);
                        if (isHaveHML) {
                            EnsuranceBO bo = new EnsuranceBO();
                            bo.setEnsuranceName(interestDetailNew.get(i).getInterestName());
                            bo.setEnsuranceTitle(getEnsuranseTitle(interestDetailNew.get(i).getInterestCode()));
                            if (getEnsuranceMoney(interestDetailNew.get(i), "S") != 0) {//如果数据不是0,保存保障
                                bo.setEnsuranceMoney(getEnsuranceMoney(interestDetailNew.get(i), "S") + "");
                                detailEnsurances.add(bo);
                            }
                        }
                    }
                }

            }
        }
        return detailEnsurances;
    }

    /**
     * 判断该code是否没有H的数据
     *
     * @param interestCode
     * @param interestDetailNew
     * @return
     */
    private boolean NotHML(String interestCode, List<InterestDetailBO> interestDetailNew) {
        // Returns true only when no entry with the given code has an "H" key. The whole list is
        // scanned, so entry order does not matter, and an empty list gives true.
        boolean isHaveHML = true;
        for (int i = 0; i < interestDetailNew.size(); i++) {
            if (interestDetailNew.get(i).getInterestCode().equals(interestCode)) {
                if (interestDetailNew.get(i).getInterestValues().containsKey("H")) {
                    isHaveHML = false;
                }
            }
        }
        return isHaveHML;
    }

    /**
     * 得到ensurancemoney=》数值
     *
     * @param interestDetailBO
     * @param state
     * @return
     */
    private double getEnsuranceMoney(InterestDetailBO interestDetailBO, String state) {
        // The stored value is turned into text and parsed back, so it must print as a number; a
        // missing key gives the text "null", and Double.valueOf then throws NumberFormatException.
        double money = Double.valueOf("" + interestDetailBO.getInterestValues().get(state));
        return money;
    }

    /**
     * 得到ensurancetitle=》健康保障/身故保障.....
     *
     * @param interestCode
     * @return
     */
    private String getEnsuranseTitle(String interestCode) {
        // Maps three code groups to titles: 211 to 213 for health, 221 to 223 for disability and
        // 241 to 243 for death. Any other numeric code returns null, and a non-numeric code makes
        // Integer.valueOf throw.
        String ensuranceTitle = null;
        switch (Integer.valueOf(interestCode)) {
            case 211:
            case 212:
            case 213:
                ensuranceTitle = "健康保障";
                break;
            case 221:
            case 222:
            case 223:
                ensuranceTitle = "残疾保障";
                break;
            case 241:
            case 242:
            case 243:
                ensuranceTitle = "身故保障";
                break;
        }
        return ensuranceTitle;
    }

    /**
     * 得到保险产品的名称
     *
     * @param productId
     * @return
     */
    private String getDetailName(String productId) {
        // Overwrites the proplan field with the session's plans on every call, then returns the
        // common name of the first plan whose id matches as a string. With no match it returns a
        // single space rather than null.
        proplan = EIApplication.getInstance().getSessionProplan();
        for (int i = 0; i < proplan.size(); i++) {
            if (proplan.get(i).getProductId().equals(productId)) {
                String productVulgo = proplan.get(i).getProductVulgo();
                return productVulgo;
            }
        }
        return " ";
    }

    /**
     * 动态配置xml
     *
     * @param ensureDetailBOList
     */

    private void createEnsureXML(List<EnsureDetail> ensureDetailBOList) {
        // Clears the lower panel and fills it again. Each product with at least one amount gets a
        // header row followed by one row per amount; a section title and a divider are added only
        // for the first amount with each title within that product.
        ll_down_content.setVisibility(View.VISIBLE);
        ll_down_content.removeAllViews();

        List<String> cacheTitle = new ArrayList<String>();
        for (int i = 0; i < ensureDetailBOList.size(); i++) {
            if (ensureDetailBOList.get(i).getEnsurances().size() != 0) {
                // Cleared for each product, so a title appears again under the next product.
                // Within one product, a title seen earlier gets no second heading even when not
                // adjacent: titles A, B, A give headings before the first A and before B only.
                cacheTitle.clear();
                addEnsurance(mContext,
                        ensureDetailBOList.get(i).getProductId() + "",
                        ensureDetailBOList.get(i).getProductName(),
                        ll_down_content);
                for (int j = 0; j < ensureDetailBOList.get(i).getEnsurances().size(); j++) {
                    List<EnsuranceBO> ensurances = ensureDetailBOList.get(i).getEnsurances();
                    EnsuranceBO ensuranceBO = ensurances.get(j);
                    if (cacheTitle.contains(ensuranceBO.getEnsuranceTitle())) {
                        addEnsuranceDetail(mContext, ensuranceBO.getEnsuranceTitle(),
                                ensuranceBO.getEnsuranceName(),
                                ensuranceBO.getEnsuranceMoney(),
                                ll_down_content,
                                false);
                    } else {
                        cacheTitle.add(ensuranceBO.getEnsuranceTitle());
                        addEnsuranceDetail(mContext, ensuranceBO.getEnsuranceTitle(),
                                ensuranceBO.getEnsuranceName(),
                                ensuranceBO.getEnsuranceMoney(),
                                ll_down_content,
                                true);
                    }
                }
            } else {
                // A product with an empty list is skipped, and rendering goes on with the next
                // product in the reversed order.
                continue;
            }
        }
    }

    /**
     * 重置部分widget
     */
    private void resetWidgets() {
        // Makes the three optional rows and the lower content visible; setPopWindowInfos then sets
        // each row's visibility again from the data. rl_full_value is not touched here, but
        // setPopWindowInfos sets it both ways.
        rl_year_lifevalue.setVisibility(View.VISIBLE);
        rl_total_lifevalue.setVisibility(View.VISIBLE);
        rl_lifevalue_total_interest.setVisibility(View.VISIBLE);
        ll_down_content.setVisibility(View.VISIBLE);
    }

    /**
     * 配置pop
     *
     * @param showItemData
     */
    private void setPopWindowInfos(InterestDetailShowBO showItemData, List<DutyObjectBO> dutybo) {
        // The two labels go back to their default text on every call, because the age checks below
        // may have switched them for an earlier year.
        accumulatedInterest.setText("生存金累计生息");
        cumulativeCollection.setText("累计生存金");
        mTv_age.setText(showItemData.getAge() + "岁");
        int sexIcoDrawable = getSexIcoDrawable(showItemData);
        mIv_sex.setImageResource(sexIcoDrawable);

        int smokeIcoDrawable = getSmokeIcoDrawable(showItemData);
        mIv_smoke.setImageResource(smokeIcoDrawable);
        // Amounts are double values in text form, passed through MoneyFormatUtil and given the
        // yuan suffix. The total-benefit field shows "0元" for null, empty or "0.0".
        mTv_total_insurance_value.setText(MoneyFormatUtil.formartMoney(showItemData.getTotalPremium()) + "元");
        if (showItemData.getTotalGet() == null || "".equals(showItemData.getTotalGet()) || "0.0".equals(showItemData.getTotalGet())) {
            mTv_total_benifit_value.setText("0元");
        } else {
            mTv_total_benifit_value.setText(MoneyFormatUtil.formartMoney(showItemData.getTotalGet()) + "元");
        }

        mTv_cache_value.setText(MoneyFormatUtil.formartMoney(showItemData.getCashValue()) + "元");
        //增加的项
        if (showItemData.getYearLifeMoney() != null && !"0.0".equals(showItemData.getYearLifeMoney()) && !"0".equals(showItemData.getYearLifeMoney())) {
            // Reached only when the value is non-null and is neither "0.0" nor "0"; values are map
            // values turned into text, so both spellings of zero are checked.
            rl_year_lifevalue.setVisibility(View.VISIBLE);
            mTv_year_lifevalue.setText(MoneyFormatUtil.formartMoney(showItemData.getYearLifeMoney()) + "元");

            // When the year is not a turning point, the marker is removed explicitly so it does
            // not carry over from a previous year's display.
            if (showItemData.isTurningPoint()==true) {
                tv_year_lifevalue_title.setCompoundDrawables(null, null, img, null);
            } else {
                tv_year_lifevalue_title.setCompoundDrawables(null, null, null, null);
            }

        } else {
            rl_year_lifevalue.setVisibility(View.GONE);
        }
        if (showItemData.getFullValue() != null && !"0.0".equals(showItemData.getFullValue()) && !"0".equals(showItemData.getFullValue())) {
            rl_full_value.setVisibility(View.VISIBLE);
            tv_full_value.setText(MoneyFormatUtil.formartMoney(showItemData.getFullValue()) + "元");
            if (showItemData.isTurningPoint()) {
                tv_full_value_titile.setCompoundDrawables(null, null, img, null);
            } else {
                tv_full_value_titile.setCompoundDrawables(null, null, null, null);
            }
        } else {
            rl_full_value.setVisibility(View.GONE);
        }

        // When the display age text equals any duty's dieTerm, the interest label switches to its
        // other wording; the loop stops at the first match, and "60" matches only "60".
        if (showItemData.getTotalGet() != null && !"0.0".equals(showItemData.getTotalGet()) && !"0".equals(showItemData.getTotalGet())) {
            for (int i=0;i<dutybo.size();i++){
                if (showItemData.getAge().equals(dutybo.get(i).getDieTerm())){
                    accumulatedInterest.setText("领取金累计生息");
                    break;
                }
            }
            rl_total_lifevalue.setVisibility(View.VISIBLE);
            mTv_total_lifevalue.setText(MoneyFormatUtil.formartMoney(showItemData.getTotalGet()) + "元");

        } else {
            rl_total_lifevalue.setVisibility(View.GONE);
        }

        // Same age-to-dieTerm check as above, switching the cumulative label instead.
        if (showItemData.getTotalLifeMoneyInterest() != null && !"0.0".equals(showItemData.getTotalLifeMoneyInterest()) && !"0".equals(showItemData.getTotalLifeMoneyInterest())) {
            for (int i=0;i<dutybo.size();i++){
                if (showItemData.getAge().equals(dutybo.get(i).getDieTerm())){
                    cumulativeCollection.setText("累计领取");
                    break;
                }
            }
            rl_lifevalue_total_interest.setVisibility(View.VISIBLE);
            mTv_lifevalue_total_interest.setText(MoneyFormatUtil.formartMoney(showItemData.getTotalLifeMoneyInterest()) + "元");
        } else {
            rl_lifevalue_total_interest.setVisibility(View.GONE);
        }
    }

    /**
     * "1" and "2" pick the two smoking icons; any other value, including empty, returns 0. The
     * status must not be null, because equals is called on it.
     */
    private int getSmokeIcoDrawable(InterestDetailShowBO showItemData) {
        int smokeDrableRes = 0;
        String smoke = showItemData.getIsSmoke();
        if (smoke.equals("1")) {
            smokeDrableRes = R.drawable.account_login_top_smoke;
        } else if (smoke.equals("2")) {
            smokeDrableRes = R.drawable.account_login_top_no_smoke;
        }
        return smokeDrableRes;
    }

    /**
     * Picks an icon by sex "F" or "M" and by age band: 1–2, 3–10, 11–17, 18–39, 40–59, and 60 and
     * up. For example, "F" at 45 falls in the 40–59 band. Age 0 or below, or any other sex,
     * returns 0, and the age text must parse as an integer.
     */
    private int getSexIcoDrawable(InterestDetailShowBO showItemData) {
        int sexDrawAble = 0;
        int age = Integer.valueOf(showItemData.getAge());
        if (showItemData.getSex().equals("F")) {
            if (age > 0 && age < 3) {
                sexDrawAble = R.drawable.f_age_3;
            } else if (age > 2 && age < 11) {
                sexDrawAble = R.drawable.f_age_3_10;
            } else if (age > 10 && age < 18) {
                sexDrawAble = R.drawable.f_age_11_17;
            } else if (age > 17 && age < 40) {
                sexDrawAble = R.drawable.f_age_18_39;
            } else if (age > 39 && age < 60) {
                sexDrawAble = R.drawable.f_age_40_59;
            } else if (age > 59) {
                sexDrawAble = R.drawable.f_age_60;
            }
        } else if (showItemData.getSex().equals("M")) {
            if (age > 0 && age < 3) {
                sexDrawAble = R.drawable.m_age_3;
            } else if (age > 2 && age < 11) {
                sexDrawAble = R.drawable.m_age_3_10;
            } else if (age > 10 && age < 18) {
                sexDrawAble = R.drawable.m_age_11_17;
            } else if (age > 17 && age < 40) {
                sexDrawAble = R.drawable.m_age_18_39;
            } else if (age > 39 && age < 60) {
                sexDrawAble = R.drawable.m_age_40_59;
            } else if (age > 59) {
                sexDrawAble = R.drawable.m_age_60;
            }
        }
        return sexDrawAble;
    }

    /**
     * 获取到填充好的数据
     *
     * @param interestInfoBOList
     * @param position
     * @return
     */
    private InterestDetailShowBO getShowItemData(
            List<InterestInfoBO> interestInfoBOList, int position,String shareState) {
        // Each value stays null until an entry with a matching code is found, and the setters
        // below then receive null.
        String totalGet = null;//总收益
        String cashValue = null;//现金价值
        String yearLifeMoney = null;//生存金
        String fullValue = null;//满期金
        String totalLifeMoneyInterest = null;//累计领取

        // Builds the display object for one year from the age, the insured's sex and smoking
        // status, and the amounts picked from that year's detail entries by code.
        InterestDetailShowBO mInterestDetailShowBO = new InterestDetailShowBO();
        InterestInfoBO interestInfoBO = interestInfoBOList.get(position);

        // The age shown is the insured age plus position plus one; with an insured age of 30,
        // position 0 shows "31".
        mInterestDetailShowBO.setAge((appAge + position + 1) + "");

        CustomerBO insuredCustomerBO = EIApplication.getInstance().getInsuredCustomerBO();
        String gender = insuredCustomerBO.getGender();
        String smokeStatus = insuredCustomerBO.getSmokeStatus();
        mInterestDetailShowBO.setSex(gender);
        mInterestDetailShowBO.setIsSmoke(smokeStatus);


        List<InterestDetailBO> detailBOList = interestInfoBO.getInterestDetail();

        // Every setter runs on each pass with the value found so far, so after the loop each field
        // holds the value from the last matching entry. When codes "8" and "10" are both present,
        // whichever comes later wins.
        for (int j = 0; j < detailBOList.size(); j++) {
            InterestDetailBO detailBO = detailBOList.get(j);
            //如果type=02，则获取总保费 key=s
            if (StringUtils.isEquals("02", detailBO.getInterestCode())) {
                // The premium always uses the "S" key, whatever the share state; a missing key
                // gives the text "null".
                totalPremium = detailBO.getInterestValues().get("S") + "";
            }
            mInterestDetailShowBO.setTotalPremium(totalPremium);


            //如果type=8或10，则获取总收益
            if (StringUtils.isEquals("8", detailBO.getInterestCode())) {
                // Each amount prefers the requested share state and falls back to "S". If neither
                // key is present, the value from an earlier matching entry, or null, is kept.
                // Values become text by concatenation, such as "1200.0".
                if (detailBO.getInterestValues().containsKey(shareState)) {
                    totalGet = detailBO.getInterestValues().get(shareState) + "";
                } else if (detailBO.getInterestValues().containsKey("S")) {
                    totalGet = detailBO.getInterestValues().get("S") + "";
                }
            } else if (StringUtils.isEquals("10", detailBO.getInterestCode())) {
                if (detailBO.getInterestValues().containsKey(shareState)) {
                    totalGet = detailBO.getInterestValues().get(shareState) + "";
                } else if (detailBO.getInterestValues().containsKey("S")) {
                    totalGet = detailBO.getInterestValues().get("S") + "";
                }
            }
            mInterestDetailShowBO.setTotalGet(totalGet);

            if (StringUtils.isEquals("4", detailBO.getInterestCode())) {
                if (detailBO.getInterestValues().containsKey(shareState)) {
                    cashValue = detailBO.getInterestValues().get(shareState) + "";
                } else if (detailBO.getInterestValues().containsKey("S")) {
                    cashValue = detailBO.getInterestValues().get("S") + "";
                }
            }
            mInterestDetailShowBO.setCashValue(cashValue);

            if (StringUtils.isEquals("5", detailBO.getInterestCode())) {
                if (detailBO.getInterestValues().containsKey(shareState)) {
                    yearLifeMoney = detailBO.getInterestValues().get(shareState) + "";
                } else if (detailBO.getInterestValues().containsKey("S")) {
                    yearLifeMoney = detailBO.getInterestValues().get("S") + "";
                }
            }
            mInterestDetailShowBO.setYearLifeMoney(yearLifeMoney);

            if (StringUtils.isEquals("6", detailBO.getInterestCode())) {
                if (detailBO.getInterestValues().containsKey(shareState)) {
                    fullValue = detailBO.getInterestValues().get(shareState) + "";
                } else if (detailBO.getInterestValues().containsKey("S")) {
                    fullValue = detailBO.getInterestValues().get("S") + "";
                }
            }
            mInterestDetailShowBO.setFullValue(fullValue);

            //如果type=7或9，则获取累计领取
            if (StringUtils.isEquals("7", detailBO.getInterestCode())) {
                if (detailBO.getInterestValues().containsKey(shareState)) {
                    totalLifeMoneyInterest = detailBO.getInterestValues().get(shareState) + "";
                } else if (detailBO.getInterestValues().containsKey("S")) {
                    totalLifeMoneyInterest = detailBO.getInterestValues().get("S") + "";
                }
            } else if (StringUtils.isEquals("9", detailBO.getInterestCode())) {
                if (detailBO.getInterestValues().containsKey(shareState)) {
                    totalLifeMoneyInterest = detailBO.getInterestValues().get(shareState) + "";
                } else if (detailBO.getInterestValues().containsKey("S")) {
                    totalLifeMoneyInterest = detailBO.getInterestValues().get("S") + "";
                }
            }
            mInterestDetailShowBO.setTotalLifeMoneyInterest(totalLifeMoneyInterest);
        }
        return mInterestDetailShowBO;

    }

    /**
     * 插入保障id和名字标题
     *
     * @param context        上下文
     * @param ensurenceID    保障id
     * @param ensurenceName  保障名字
     * @param parent---加入的父LinearLayout
     */
    public void addEnsurance(Context context, String ensurenceID, String ensurenceName, ViewGroup parent) {
        // Adds a header row for one product, with its numeric id followed by its name in white
        // text over the ensurancebg drawable; padding values are raw pixels.
        LinearLayout out_ll = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        out_ll.setLayoutParams(lp);
        out_ll.setPadding(30, 10, 30, 10);
        out_ll.setBackgroundResource(R.drawable.ensurancebg);
        out_ll.setOrientation(LinearLayout.HORIZONTAL);
        //设置保险产品序号
        TextView tv_Id = new TextView(context);
        tv_Id.setText(ensurenceID);
        tv_Id.setTextColor(Color.WHITE);
        tv_Id.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams mTv_IdLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        out_ll.addView(tv_Id, mTv_IdLp);
        //设置保险产品名字
        TextView tv_Name = new TextView(context);
        tv_Name.setText(ensurenceName);
        // A left padding of 100 pixels separates the name from the id in the horizontal row.
        tv_Name.setPadding(100, 10, 0, 10);
        tv_Name.setTextColor(Color.WHITE);
        LayoutParams tv_NameLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tv_Name.setGravity(Gravity.CENTER_VERTICAL);
        out_ll.addView(tv_Name, tv_NameLp);
        parent.addView(out_ll);
    }


    /**
     * 插入安心保障详细信息
     *
     * @param context        上下文
     * @param ensurenceTitle 保障标题
     * @param ensurenceKind  保障名字
     * @param ensurenceValue 保障金额
     * @param parent         ---加入的父LinearLayout
     * @param isShowTitle    是否显示标题
     */
    public void addEnsuranceDetail(Context context,
                                   String ensurenceTitle,
                                   String ensurenceKind,
                                   String ensurenceValue,
                                   ViewGroup parent,
                                   boolean isShowTitle) {

        if (isShowTitle) {
            TextView tv_Title = new TextView(context);
            tv_Title.setText(ensurenceTitle);
            tv_Title.setTextSize(20);
            tv_Title.setTextColor(Color.BLACK);
            tv_Title.setPadding(20, 20, 0, 20);
            LayoutParams tv_Title_Lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            tv_Title.setLayoutParams(tv_Title_Lp);

            tv_Title.setGravity(Gravity.CENTER_VERTICAL);
            parent.addView(tv_Title);
            View line = new View(context);
            line.setBackgroundColor(Color.GRAY);
            LayoutParams lineLp = new LayoutParams(
                    LayoutParams.MATCH_PARENT, 2);
            line.setPadding(30, 10, 30, 10);
            parent.addView(line, lineLp);
        }

        // Each amount row puts the name on the left and the amount in red, right-aligned in the
        // remaining width.
        LinearLayout inner_ll = new LinearLayout(context);
        LayoutParams inner_lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        inner_ll.setLayoutParams(inner_lp);
        inner_ll.setPadding(30, 10, 30, 10);
        inner_ll.setOrientation(LinearLayout.HORIZONTAL);
        //设置保障名字
        TextView tv_Ensurance = new TextView(context);
        tv_Ensurance.setText(ensurenceKind);
        tv_Ensurance.setTextColor(Color.DKGRAY);
        tv_Ensurance.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams tv_Ensurance_Lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        inner_ll.addView(tv_Ensurance, tv_Ensurance_Lp);
        //设置保障金额
        TextView tv_Ensurance_value = new TextView(context);
        // The amount arrives as the text of a double, for example "50000.0", and is formatted
        // before the yuan suffix is added.
        tv_Ensurance_value.setText(MoneyFormatUtil.formartMoney(ensurenceValue) + "元");
        tv_Ensurance_value.setPadding(100, 10, 0, 10);
        tv_Ensurance_value.setTextColor(Color.RED);
        LayoutParams tv_Ensurance_valueLp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        tv_Ensurance_value.setGravity(Gravity.RIGHT);
        inner_ll.addView(tv_Ensurance_value, tv_Ensurance_valueLp);
        parent.addView(inner_ll);

    }

}
