/*
 * Collects a proposal's holder (upper fields, searchView) and insured (lower "_by" fields,
 * searchViewCast), joined by a relation label on bt_spinner. Holders come from a customer list
 * fetched at start, and insured candidates come from the chosen holder's relation list. Edits go
 * into customera and insuranceCusa, which are mirrored into EIApplication's holder and insured
 * beans. Pressing determine runs addCustomer, which validates the fields, resolves relation codes
 * from a local table and sends a save; onResponsSuccess then handles the replies by action tag.
 * Flags such as isSelectPopPro, contact and sureTwo line up asynchronous filter results and
 * replies with the user's picks.
 */
package com.ei.app.fragment.proposal;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evletix.intserv.eagent.bmodel.ListBO;
import com.evletix.intserv.eagent.bmodel.callon.PrecustRelaBO;
import com.evletix.intserv.eagent.bmodel.callon.PrecustomerBO;
import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalHistoryBO;
import com.droidfu.widgets.QuickAction;
import com.droidfu.widgets.QuickActionList;
import com.droidfu.widgets.QuickActionWidget;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.PrecustRelaBOEx;
import com.ei.app.bean.ProposalInfoBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.dbserve.CacheDBServe;
import com.ei.app.fragment.interest.Util.GlobleParams;
import com.ei.app.fragment.interest.View.InterestFragment;
import com.ei.app.fragment.planning.revision.TPProductList;
import com.ei.app.reqserve.CustomerRequestServe;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.bean.PrecustomerBOEx;
import com.ei.base.cache.StoreLocalDataServer;
import com.ei.base.dbserve.TPDBServe;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.ei.base.fragment.datafragments.TPDataCustomerJobFragment;
import com.ei.base.model.EisAgnJobCategoryModel;
import com.ei.base.widgets.AutoSearchView;
import com.ei.base.widgets.TPCalendarPopWindow;
import com.lidroid.xutils.util.LogUtils;
import com.sys.shared.sqlite.DatabaseHelper;
import com.sys.util.DateUtils;
import com.sys.util.StringUtils;
import com.sys.util.adr.ToastUtils;
import com.sys.util.adr.ViewSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CastInformationFragment extends TPBaseCenterFragment {

    private ToggleButton gender_switch, smok_switch, gender_switch_by,
            smok_switch_by;
    private ImageButton determine;
    private ImageView iv_proposal, iv_proposal_by;
    private Button bt_spinner;
    private ImageView lock;
    private TPCalendarPopWindow popInsureDate;
    /**
     * Static, so every instance shares it and it outlives this fragment. initWidgetsData,
     * onResume, popItemClick and onReceiveMessage set it to true, and SearchFilter.publishResults
     * reads it and then resets it to false.
     */
    public static boolean isSelectPopPro = false;
    /**
     * Static flag set to true each time determine pushes TPProductList; nothing in this class sets
     * it back to false.
     */
    public static boolean isflag = false;
    /**
     * Static; initWidgetsData sets it to true on every data initialisation.
     */
    public static boolean deleteImage = false;
    /**
     * Occupation code of the holder, taken from the last holder pick or from a loaded proposal.
     * When addCustomer fails, determine still moves on to the product list as long as this is
     * non-null.
     */
    private String occo = null;
    private String inname = null;
    /**
     * Records which birth-date field opened the calendar: "投" for the holder field, "被" for the
     * insured field. The calendar confirm handler branches on it. With the initial "No" neither
     * branch runs, and the popup is only dismissed.
     */
    private String cast = "No";
    private TextView tv_date_of_birth_content, tv_date_of_birth_content_by;
    private TextView tv_age_by;
    private TextView tv_age;
    private TextView tv_occup_content;
    private TextView tv_occup_content_by;
    private TextView name_content_by;
    private Spinner spinner1;
    private String castname;
    private int castinfSelectType = 1;
    private TextView reference_proposal_num_one;
    private TextView reference_proposal_num_two;
    /**
     * Customers from the 301 reply; groupCustomerDataListAlphaIndexer groups this list by initial.
     */
    private List<PrecustomerBOEx> customerDBList = new ArrayList<PrecustomerBOEx>();
    /**
     * Maps each initial to the row where its group starts, counting one header row per group.
     * groupCustomerDataListAlphaIndexer fills it together with sectionsAplhaList and
     * alphaTotalItems.
     */
    protected HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
    private List<ProposalHistoryBO> proposalHistoryList = new ArrayList<ProposalHistoryBO>();
    protected List<String> sectionsAplhaList = new ArrayList<String>();
    private AutoSearchView searchView;
    private AutoSearchView searchViewCast;
    /**
     * Holds only the holder picked last in popItemClick. That single entry is copied back into
     * mFilteredArrayList, so the drop-down then shows just that customer.
     */
    private ArrayList<PrecustomerBOEx> productInfoList = new ArrayList<PrecustomerBOEx>();
    private ArrayList<PrecustRelaBOEx> productInfoLists = new ArrayList<PrecustRelaBOEx>();
    /**
     * Shared by ProductSearchAdapter, its filter, the drop_down click and popItemClick. The
     * adapter reads it, publishResults replaces the reference, and the other two clear and refill
     * it in place.
     */
    private ArrayList<PrecustomerBOEx> mFilteredArrayList;// 存放返回过滤的结果
    private ArrayList<PrecustRelaBOEx> mFilteredArrayListRela;
    /**
     * Every customer appended from 301 replies; the holder filter and the drop_down button search
     * and show this list. Entries are only appended to it here, never removed.
     */
    private ArrayList<PrecustomerBOEx> productList = new ArrayList<PrecustomerBOEx>();
    /**
     * Holder record converted and sent by addCustomer. Its gender decides whether the relation
     * list offers "妻" or "夫", and its smoke status ("1" or "2") drives the insured images in
     * parallel.
     */
    private PrecustomerBOEx precustomer = new PrecustomerBOEx();
    /**
     * Scratch record that castByInsuredBO reuses for the insured save; any field that method does
     * not copy keeps what an earlier call left.
     */
    private PrecustomerBOEx precustomerBOEx = new PrecustomerBOEx();
    private RelativeLayout applicant_box, Insured_box;
    /**
     * Message id that onReceiveMessage compares against to recognise a result from the occupation
     * picker.
     */
    public static int CUSTOMER_JOB = 99999999;
    /**
     * Relation candidates of the current holder; each 302 reply clears and refills it, and the
     * insured filter searches it.
     */
    private ArrayList<PrecustRelaBOEx> productLists = new ArrayList<PrecustRelaBOEx>();// 关系人
    private QuickActionList quickList;
    protected HashMap<String, List<PrecustomerBOEx>> alphaTotalItems = new HashMap<String, List<PrecustomerBOEx>>();
    /**
     * Set by the 302 reply before it writes the insured name, so the filter pass triggered by that
     * text does not open the insured drop-down. SearchFilterBy.publishResults clears it on its
     * next non-showing pass.
     */
    private boolean isSelectPopProBy = false;
    private boolean isSelect = false;
    private ArrayList<PrecustRelaBOEx> precustRelaBOs = new ArrayList<PrecustRelaBOEx>();
    /**
     * Precust id of the current holder; the quick-action handler passes it to appellation to fetch
     * that holder's relations.
     */
    private String inputid = null;
    private ImageView drop_down;
    private ImageView drop_down_by;
    private String job = null;
    /**
     * Stays -1 until a new proposal is started, then becomes 3. When addCustomer fails but occo is
     * known, determine passes 3 or 4 to TPProductList based on it.
     */
    private int sourceType = -1;
    private ProposalHistoryBO proposalHistory;
    private boolean isLock = false;
    private boolean isJob = false;
    /**
     * Set by popItemClickBy and reset by the next 711 reply.
     */
    private boolean isByPopro = false;
    /**
     * When true, the next gender_switch press sets FEMALE, and every press flips it. isMaleb works
     * the other way round for gender_switch_by: true sets MALE.
     */
    private boolean isMale = true;
    private boolean isMaleb = true;
    /**
     * When true, the next press of that side's smoking switch stores "1", otherwise "2"; each
     * accepted press flips it.
     */
    private boolean isSmok = true;
    private boolean isSmokb = true;
    private boolean proposalLoaded = false;
    /**
     * Sent as proposalType by queryHistoryProposalList; being static and mutable, a change to it
     * affects every instance.
     */
    public static int PROPOSALMARK = 2;// 建议书类型标记
    /**
     * True while the inputs are editable. onMustOnclick stores its argument here, and the lock
     * press and the new-proposal paths set it to true. The two boxes show a toast while it is
     * false, and determine hands it to EIApplication.setClickState before opening the product
     * list.
     */
    private boolean sureTwo = false;
    /**
     * Set by appellation. The 302 reply fills the insured fields from the relation list only while
     * this is true, then resets it, so a relation fetch started from popItemClick only refreshes
     * the candidate list.
     */
    private boolean contact = false;
    /**
     * True only when the loaded proposal has status 2; passed to TPProductList as "isDeblock".
     */
    private boolean areUnlocked = false;
    /**
     * Working copy of the holder that addCustomer and the click handlers fill and that is stored
     * as EIApplication's holder bean. insuranceCusa plays the same role for the insured.
     */
    private CustomerBO customera = new CustomerBO();
    private CustomerBO insuranceCusa = new CustomerBO();
    /**
     * Relation record filled by the 306 and 209 replies; it is created here and recreated there if
     * it is ever null.
     */
    private PrecustRelaBO prelationBO = null;
    private boolean isShowSearch = true;
    private boolean isAdd = true;
    /**
     * Raised whenever an input changes while EIApplication.isHaveCompute() is true, and handed to
     * TPProductList; nothing here resets it.
     */
    private boolean isNeedComputeAgain = false; // 重新计算标记

    /**
     * Set to "YES" when a loaded holder is stored with relation "本人" and whenever the holder
     * filter publishes after a key was typed.
     */
    private String yes = "NO";
    /**
     * Last key seen by the holder filter. publishResults uses it to copy the typed name into the
     * insured field while the relation is "本人", and it sets the field back to null after mirroring
     * or clearing.
     */
    private String castnameby = null;
    private String castby = null;

    /**
     * Current relation label of the insured to the holder, such as "本人", "父" or "妻"; addCustomer
     * resolves it to a relation code through the local table.
     */
    private String appell = null;
    private PrecustRelaBO Relbo = null;
    /**
     * Names read from both search views before the insured occupation picker opens;
     * onReceiveMessage writes them back when the picked occupation returns.
     */
    private String inputBy = null;
    private String castInput = null;
    /**
     * Captured once when the fragment is constructed, so the "today" used as a fallback birth date
     * is the day of creation. Calendar.MONTH counts from 0, hence the +1: March gives 2 + 1 = 3.
     */
    private Calendar cal = Calendar.getInstance();
    private int calMonth = cal.get(Calendar.MONTH) + 1;

    /**
     * Sets the shared GlobleParams.isCreatePlan flag, then inflates the layout with a null parent,
     * so the root's XML layout parameters are not applied at inflate time.
     */
    @Override
    protected View oninitCenterView(LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState) {
        GlobleParams.isCreatePlan = true;
        return inflater.inflate(R.layout.fm_cast_information, null);
    }

    /**
     * Sets isSelectPopPro to true before the base class resumes, whatever its previous value.
     */
    @Override
    public void onResume() {
        if (isSelectPopPro == false) {
            isSelectPopPro = true;
        }
        super.onResume();
    }

    /**
     * Sends the customer list request first, then chooses one of three starting states. A loaded
     * proposal has no "ageCast" key, a new proposal seeded from the insured bean has "ageCast",
     * and a blank new proposal has no arguments. On every path it ends by asking for the history
     * count when both EIApplication beans exist.
     */
    @Override
    protected void initWidgetsData() {
        deleteImage = true;
        appell = "本人";
        Map<String, Object> parameterMap = new HashMap<String, Object>();
        // Page size 99999 asks for the whole customer list in one page; the reply arrives later in
        // the 301 branch of onResponsSuccess.
        parameterMap.put("pageSize", Integer.valueOf(99999));
        CustomerRequestServe.getPrecustCustomerList(this, parameterMap);
        prelationBO = new PrecustRelaBO();
        // Default holder values: FEMALE, and smoke status "2", which is the value the switches
        // show with the smok_false image (only "1" shows the smok_true one).
        this.precustomer.setGender(ConstantKit.FEMALE);
        this.precustomer.setSmokeStatus("2");
        // 分发器传过来的值
        if (this.getArguments() != null) {


            // 设置数据到界面
            Bundle bundle = getArguments();
            // No "ageCast" key means a saved proposal is being reopened. The bundle must carry
            // "proposalBo", and EIApplication must already hold holder and insured beans, because
            // all three are dereferenced without checks.
            if (bundle.get("ageCast") == null) {

                proposalHistory = (ProposalHistoryBO) bundle.getSerializable("proposalBo");
                isSelectPopPro = true;
                if (isSelectPopPro) {
                    // Copies the stored holder and insured field by field into customera and
                    // insuranceCusa, then installs these copies as the EIApplication beans. From
                    // then on, edits here change the beans the rest of the app reads.
                    CustomerBO upHolder = EIApplication.getInstance().getHolderCustomerBO();
                    CustomerBO ubInsurance = EIApplication.getInstance().getInsuredCustomerBO();
                    bt_spinner.setText(ubInsurance.getRelaName());
                    this.castname = this.proposalHistory.getHolderName();
                    this.inname = this.proposalHistory.getInsuredName();
                    this.appell = ubInsurance.getRelaName();
                    this.customera.setOccupation(upHolder.getOccupation());
                    this.insuranceCusa.setOccupation(ubInsurance.getOccupation());
                    this.customera.setGender(upHolder.getGender());
                    this.insuranceCusa.setGender(ubInsurance.getGender());
                    this.customera.setSmokeStatus(upHolder.getSmokeStatus());
                    this.insuranceCusa.setSmokeStatus(ubInsurance.getSmokeStatus());
                    this.customera.setChineseName(upHolder.getChineseName());
                    this.insuranceCusa.setChineseName(ubInsurance.getChineseName());
                    this.customera.setBirthday(upHolder.getBirthday());
                    this.insuranceCusa.setBirthday(ubInsurance.getBirthday());
                    this.customera.setCustomerAge(upHolder.getCustomerAge());
                    this.insuranceCusa.setCustomerAge(ubInsurance.getCustomerAge());
                    this.customera.setRelaCode(upHolder.getRelaCode());
                    this.customera.setRelaName(upHolder.getRelaName());
                    this.insuranceCusa.setRelaCode(ubInsurance.getRelaCode());
                    this.insuranceCusa.setRelaName(ubInsurance.getRelaName());
                    EIApplication.getInstance().setHolderCustomerBO(
                            this.customera);
                    EIApplication.getInstance().setInsuredCustomerBO(
                            this.insuranceCusa);
                    isSelectPopPro = true;
                    // A holder stored with relation "本人" marks holder and insured as the same
                    // person.
                    if (upHolder.getRelaName().equals("本人")) {
                        this.yes = "YES";
                    }
                    if (searchView.isPopShowing()) {
                        searchView.dismissDropDown(); 
                    } 
                    // Neither loop uses its index, and both break on the first pass. So the holder
                    // and insured widgets are filled once when productList has at least one entry
                    // and are left blank when it is empty.
                    if (productList != null) {
                        for (int i = 0; i < productList.size(); i++) {

                            if (upHolder != null) {

                                tv_date_of_birth_content.setText(DateUtils
                                        .getFormatDate("yyyy-MM-dd",
                                                upHolder.getBirthday()));
                                tv_age.setText(upHolder.getCustomerAge()
                                        + "岁");

                                if (upHolder.getSmokeStatus().equals("1")) {
                                    smok_switch
                                            .setBackgroundResource(R.drawable.switch_button_smok_true);
                                }
                                // getJobClass123 turns the occupation code into display text. A
                                // null code, an empty code or "无职业" shows an empty field instead.
                                job = TPDBServe.getJobClass123(upHolder
                                        .getOccupation());

                                if (upHolder.getOccupation() == null
                                        || (upHolder.getOccupation()
                                        .equals("无职业"))
                                        || (upHolder.getOccupation()
                                        .equals(""))) {
                                    tv_occup_content.setText("");
                                    occo = upHolder.getOccupation();
                                } else {
                                    tv_occup_content.setText(job);

                                }
                                occo = upHolder.getOccupation();
                                inputid = upHolder.getPrecustId();
                                break;
                            }

                        }

                        for (int i = 0; i < productList.size(); i++) {

                            if (ubInsurance != null) {
                                tv_date_of_birth_content_by.setText(DateUtils
                                        .getFormatDate("yyyy-MM-dd",
                                                ubInsurance.getBirthday()));
                                tv_age_by.setText(ubInsurance
                                        .getCustomerAge() + "岁");
                                if (ubInsurance.getSmokeStatus().equals("1")) {

                                    smok_switch_by
                                            .setBackgroundResource(R.drawable.switch_button_smok_true);
                                }
                                job = TPDBServe.getJobClass123(ubInsurance
                                        .getOccupation());
                                if (ubInsurance.getOccupation() == null
                                        || (ubInsurance.getOccupation()
                                        .equals("无职业"))
                                        || (ubInsurance.getOccupation()
                                        .equals(""))) {
                                    tv_occup_content_by.setText("");
                                } else {
                                    tv_occup_content_by.setText(job);

                                }
                                break;
                            }

                        }
                    }
                    searchView.setSearchText(upHolder.getChineseName());
                    searchViewCast.setSearchText(ubInsurance.getChineseName());

                    // Only the female image is set for the holder; a male holder keeps the
                    // switch's layout image.
                    if (this.proposalHistory.getHolderSex().equals("F")) {
                        gender_switch
                                .setBackgroundResource(R.drawable.switch_gender_false);
                    }
                    // 锁
                    if (this.proposalHistory.getProposalStatus().intValue() == 2) {
                        // Status 2 shows the closed-lock image, sets areUnlocked and disables
                        // every input through onMustOnclick(false), which also clears sureTwo.
                        // Status 1 shows the open image and enables the inputs. Any other status
                        // hides the lock and marks the form editable.
                        this.lock.setVisibility(View.VISIBLE);
                        this.lock.setImageResource(R.drawable.lock_true);
                        this.areUnlocked = true;
                        onMustOnclick(false);
                    } else if (this.proposalHistory.getProposalStatus()
                            .intValue() == 1) {
                        this.lock.setVisibility(View.VISIBLE);
                        this.lock.setImageResource(R.drawable.lock_false);
                        this.areUnlocked = false;
                        onMustOnclick(true);
                    } else {
                        sureTwo = true;
                        this.lock.setVisibility(View.GONE);
                    }
                    if (this.proposalLoaded == false) {

                        this.proposalLoaded = !this.proposalLoaded;

                    }
                }
            } else {


                // This path stores no birth date, so it is rebuilt from the age as 1 January of
                // (current year minus age). With age 30 the text is the year 30 years back
                // followed by "-01-01". Here the age text carries no "岁" suffix.
                tv_age_by.setText("" + EIApplication.getInstance().getInsuredCustomerBO()
                        .getCustomerAge());
                int getBrithInsu = cal.get(Calendar.YEAR) - EIApplication.getInstance().getInsuredCustomerBO()
                        .getCustomerAge().intValue();
                tv_date_of_birth_content_by.setText(getBrithInsu + "-01-01");
                if (EIApplication.getInstance().getInsuredCustomerBO()
                        .getSmokeStatus().equals("1")) {
                    smok_switch_by.setBackgroundResource(R.drawable.switch_button_smok_true);

                } else {

                    smok_switch_by.setBackgroundResource(R.drawable.swtich_button_smok_false);

                }
                if (EIApplication.getInstance().getInsuredCustomerBO()
                        .getGender().equals("F")) {
                    gender_switch_by.setBackgroundResource(R.drawable.switch_gender_false);
                } else {
                    gender_switch_by.setBackgroundResource(R.drawable.switch_gender_true);
                }


                // Starts a fresh session proposal object and marks the form editable. The holder,
                // the insured and the save record get FEMALE and smoke status "2" as defaults.
                EIApplication.getInstance().setSessionProposalInfoBO(
                        new ProposalInfoBOEx());
                sureTwo = true;
                precustomer.setGender(ConstantKit.FEMALE);
                customera.setGender(ConstantKit.FEMALE);
                insuranceCusa.setGender(ConstantKit.FEMALE);
                customera.setSmokeStatus("2");
                insuranceCusa.setSmokeStatus("2");
                precustomer.setSmokeStatus("2");
                // On a new proposal the lock shows the open image, and its visibility is left as
                // the layout sets it.
                lock.setImageResource(R.drawable.lock_false);
                cast = "投";
                sourceType = 3;

            }
        } else {
            // Without arguments every text field is cleared and the defaults are MALE with smoke
            // status "2"; the ageCast path defaults to FEMALE instead.
            EIApplication.getInstance().setSessionProposalInfoBO(
                    new ProposalInfoBOEx());
            sureTwo = true;
            this.tv_age.setText("");
            this.tv_age_by.setText("");
            this.tv_date_of_birth_content.setText("");
            this.tv_date_of_birth_content_by.setText("");
            this.tv_occup_content.setText("");
            this.tv_occup_content_by.setText("");
            precustomer.setGender(ConstantKit.MALE);
            customera.setGender(ConstantKit.MALE);
            insuranceCusa.setGender(ConstantKit.MALE);
            customera.setSmokeStatus("2");
            insuranceCusa.setSmokeStatus("2");
            precustomer.setSmokeStatus("2");
            lock.setImageResource(R.drawable.lock_false);
            cast = "投";
            sourceType = 3;
        }
        // The guard checks the EIApplication beans, but the query itself sends the fragment's
        // customera and insuranceCusa.
        if (EIApplication.getInstance().getHolderCustomerBO() != null
                && EIApplication.getInstance().getInsuredCustomerBO() != null) {
            this.queryHistoryProposalList(
                    this.customera, this.insuranceCusa,
                    CastInformationFragment.PROPOSALMARK);
        }
        applicant_box.setClickable(false);
    }

    /**
     * Looks up the views, sizes the two search pop-ups (holder 400 by 500, insured 300 by 100),
     * attaches the item and search listeners, and builds the relation quick list. Click listeners
     * are attached separately in initWidgetsEvent.
     */
    @Override
    protected void initWidgets() {
        this.setTabbarTitle("客户信息");
        precustomer.setGender(ConstantKit.FEMALE);
        precustomer.setSmokeStatus("2");
        popInsureDate = new TPCalendarPopWindow(this.getActivity(), null, null);
        tv_date_of_birth_content = (TextView) fgView
                .findViewById(R.id.tv_date_of_birth_content);
        tv_age = (TextView) fgView.findViewById(R.id.tv_age);
        tv_occup_content = (TextView) fgView.findViewById(R.id.tv_occup_content);
        reference_proposal_num_one = (TextView) fgView.findViewById(R.id.reference_proposal_num_one);
        reference_proposal_num_two = (TextView) fgView.findViewById(R.id.reference_proposal_num_two);
        name_content_by = (TextView) fgView.findViewById(R.id.name_content_by);
        tv_age_by = (TextView) fgView.findViewById(R.id.tv_age_by);
        tv_date_of_birth_content_by = (TextView) fgView
                .findViewById(R.id.tv_date_of_birth_content_by);
        tv_occup_content_by = (TextView) fgView
                .findViewById(R.id.tv_occup_content_by);
        applicant_box = (RelativeLayout) fgView.findViewById(R.id.applicant_box);
        Insured_box = (RelativeLayout) fgView.findViewById(R.id.Insured_box);
        searchView = (AutoSearchView) fgView.findViewById(R.id.searchView);
        searchViewCast = (AutoSearchView) fgView
                .findViewById(R.id.searchViewCast);
        gender_switch = (ToggleButton) fgView.findViewById(R.id.gender_switch);
        smok_switch = (ToggleButton) fgView.findViewById(R.id.smok_switch);
        gender_switch_by = (ToggleButton) fgView
                .findViewById(R.id.gender_switch_by);
        smok_switch_by = (ToggleButton) fgView.findViewById(R.id.smok_switch_by);
        bt_spinner = (Button) fgView.findViewById(R.id.bt_spinner);
        drop_down = (ImageView) fgView.findViewById(R.id.drop_down);
        determine = (ImageButton) fgView.findViewById(R.id.determine);
        lock = (ImageView) fgView.findViewById(R.id.lock);
        iv_proposal = (ImageView) fgView.findViewById(R.id.iv_proposal);
        iv_proposal_by = (ImageView) fgView.findViewById(R.id.iv_proposal_by);
        drop_down.setOnClickListener(onClick);

        drop_down_by = (ImageView) fgView.findViewById(R.id.drop_down_by);
        quickList = new QuickActionList(this.getActivity());
        searchViewCast.setShowBackground(null);
        searchViewCast.setPopWidth(300);
        searchViewCast.initPopHeight(100);
        searchViewCast.setOnItemClickListener(popItemClickBy);
        searchViewCast.setSearchLisener(searchLisener);

        searchView.setShowBackground(null);
        searchView.setPopWidth(400);
        searchView.initPopHeight(500);
        searchView.setOnItemClickListener(popItemClick);
        searchView.setSearchLisener(searchLisener);
        // Built before its listener is attached. The sixth entry depends on precustomer's gender,
        // set to FEMALE just above, so the list starts out offering "妻".
        initProposalState(quickList);

        // 快速事件内容宽度
        quickList.setWidth((int) (ViewSet.SCREEN_WIDTH * 0.2));

        // Positions follow the order in which initProposalState adds entries: 0 "本人", 1 "父", 2
        // "母", 3 "儿", 4 "女", and 5 "妻" or "夫". Each entry acts only when castComplete confirms
        // that the holder has a name, birth date and occupation.
        quickList.setOnQuickActionClickListener(new QuickActionWidget.OnQuickActionClickListener() {
            @Override
            public void onQuickActionClicked(QuickActionWidget widget,
                                             int position) {
                switch (position) {
                    case 0:
                        // Choosing "本人" copies the holder's widgets to the insured side at once,
                        // with no server request.
                        if (castComplete()) {
                            bt_spinner.setText("本人");
                            parallel();
                            bt_spinner.setBackgroundResource(R.drawable.kehu);
                        }
                        break;
                    case 1:
                        if (castComplete()) {
                            bt_spinner.setText("父");
                            // Other relations ask the server for the holder's relations. With
                            // contact set by appellation, the 302 reply looks for the relation
                            // whose name equals the new label and fills the insured from it.
                            appellation(inputid);
                            bt_spinner.setBackgroundResource(R.drawable.kehu);
                        }
                        break;
                    case 2:
                        if (castComplete()) {
                            bt_spinner.setText("母");
                            appellation(inputid);
                            bt_spinner.setBackgroundResource(R.drawable.kehu);
                        }
                        break;
                    case 3:
                        if (castComplete()) {
                            bt_spinner.setText("儿");
                            appellation(inputid);
                            bt_spinner.setBackgroundResource(R.drawable.kehu);
                        }
                        break;
                    case 4:
                        if (castComplete()) {
                            bt_spinner.setText("女");
                            appellation(inputid);
                            bt_spinner.setBackgroundResource(R.drawable.kehu);
                        }
                        break;
                    // The label comes from precustomer's current gender. A gender other than "F"
                    // or "M" leaves the previous text on the button, and appellation still runs.
                    case 5:
                        if (castComplete()) {
                            // 取出投保人性别，判断夫/妻
                            if (precustomer.getGender().equals("F")) {

                                bt_spinner.setText("妻");

                            } else if (precustomer.getGender().equals("M")) {

                                bt_spinner.setText("夫");
                            }
                            appellation(inputid);
                            bt_spinner.setBackgroundResource(R.drawable.kehu);
                        }
                        break;

                    default:
                        break;
                }
                // castComplete runs again here, with its toast and byCast side effects; appell
                // takes the button label only when the holder is complete.
                if (castComplete()) {
                    appell = bt_spinner.getText().toString();
                }
            }

        });

        if (quickList.isShowing()) {
            quickList.dismiss();
        }
    }

    /**
     * Requests the relation list of the holder whose id is betweenId, with the fixed "relaId"
     * parameter, and sets contact so the reply fills the insured fields. betweenId is whatever
     * inputid holds, which is null until a holder is picked or loaded.
     */
    private void appellation(String betweenId) {

        Map<String, Object> parameterMap = new HashMap<String, Object>();
        parameterMap.put("relaId", "10000");
        CustomerRequestServe.getPrecustomerRelationList(this, betweenId,
                parameterMap);// 关系人
        contact = true;
    }

    /**
     * Mirrors the holder's name, birth date, age and occupation texts onto the insured widgets,
     * and sets both gender images and the insured smoking image from precustomer. Only widgets
     * change here; insuranceCusa keeps its fields.
     */
    private void parallel() {
        searchViewCast.setSearchText(searchView.getSearchText().toString());
        if (precustomer.getGender().equals("F")) {

            gender_switch_by
                    .setBackgroundResource(R.drawable.switch_gender_false);
            gender_switch.setBackgroundResource(R.drawable.switch_gender_false);
        } else {
            gender_switch_by
                    .setBackgroundResource(R.drawable.switch_gender_true);
            gender_switch.setBackgroundResource(R.drawable.switch_gender_true);
        }

        if (precustomer.getSmokeStatus().equals("1")) {

            smok_switch_by
                    .setBackgroundResource(R.drawable.switch_button_smok_true);
        } else {

            smok_switch_by
                    .setBackgroundResource(R.drawable.swtich_button_smok_false);
        }

        tv_date_of_birth_content_by.setText(tv_date_of_birth_content.getText()
                .toString());
        tv_age_by.setText(tv_age.getText().toString());
        tv_occup_content_by.setText(tv_occup_content.getText().toString());

    }

    /**
     * Returns true only when the holder name, birth date and occupation text are all non-empty.
     * Every call also enables or disables the insured inputs through byCast, and shows a toast
     * when the check fails.
     */
    private boolean castComplete() {
        boolean is;

        if (searchView.getSearchText().toString().equals("")
                || searchView.getSearchText().toString() == null
                || tv_date_of_birth_content.getText().toString().equals("")
                || tv_date_of_birth_content.getText().toString() == null
                || tv_occup_content.getText().toString().equals("")
                || tv_occup_content.getText().toString() == null) {
            ToastUtils.shortShow("请配置完整的投保人");
            byCast(false);
            is = false;
        } else {
            byCast(true);
            is = true;
        }
        return is;
    }

    /**
     * 增加新增客户
     */
    private boolean addCustomer() {
        // Checks six fields in order: holder name, insured name, holder birth date, insured birth
        // date, holder occupation, insured occupation. It stops at the first empty one with a
        // toast and returns false. Otherwise it fills both beans, resolves relation codes,
        // installs the beans in EIApplication, sends the holder save request and returns true.
        boolean is;
        if (searchView.getSearchText().equals("")) {
            ToastUtils.shortShow("投被保人姓名不能为空");
            is = false;
        } else if (searchViewCast.getSearchText().equals("")) {
            ToastUtils.shortShow("投被保人姓名不能为空");
            is = false;
        } else if (tv_date_of_birth_content.getText().equals("")) {
            ToastUtils.shortShow("投被保人生日不能为空");
            is = false;
        } else if (tv_date_of_birth_content_by.getText().equals("")) {
            ToastUtils.shortShow("投被保人生日不能为空");
            is = false;
        } else if (tv_occup_content.getText().equals("")) {
            ToastUtils.shortShow("投被保人职业不能为空");
            is = false;
        } else if (tv_occup_content_by.getText().equals("")) {
            ToastUtils.shortShow("投被保人职业不能为空");
            is = false;
        } else {
            // 判断是否需要重新计算
            if (!(this.castname == null) && !(this.inname == null)) {
                // castname and inname are only set when a saved proposal was loaded. A changed
                // name then calls for a recompute if a computation already ran. Example: loaded
                // holder "A", field now "B", isHaveCompute() true, so isNeedComputeAgain becomes
                // true.
                if (!this.castname.equals(searchView.getSearchText())) {
                    if (EIApplication.getInstance().isHaveCompute()) {
                        this.isNeedComputeAgain = true;
                    }
                }
                if (!this.inname.equals(searchViewCast.getSearchText())) {
                    if (EIApplication.getInstance().isHaveCompute()) {
                        this.isNeedComputeAgain = true;
                    }
                }
            }
            // Name and birthday are set on precustomer just before it is converted to the
            // PrecustomerBO that is sent at the end of this method.
            precustomer.setChineseName(searchView.getSearchText());
            precustomer.setBirthday(DateUtils.StringToDateParse(
                    tv_date_of_birth_content.getText().toString(),
                    "yyyy-MM-dd"));
            PrecustomerBO precustomerBO = precustomer.toPrecustomerBO();


            //判断输入框名字是否与数据库中相同
            if (productList != null) {
                // A holder name equal to a listed customer's name sets isAdd and ends the scan.
                // isAdd starts as true and nothing here sets it false, so the save request below
                // goes out on every successful validation.
                for (int i = 0; i < productList.size(); i++) {

                    if (searchView.getSearchText().equals(
                            productList.get(i).getChineseName())) {

                        isAdd = true;
                        break;
                    }
                }
            }
            customera.setBirthday(DateUtils.StringToDateParse(
                    tv_date_of_birth_content.getText().toString(),
                    "yyyy-MM-dd"));
            insuranceCusa.setBirthday(DateUtils.StringToDateParse(
                    tv_date_of_birth_content_by.getText().toString(),
                    "yyyy-MM-dd"));

            // The table is queried by relation description. The quick-list label "儿" is looked up
            // as "子" in the table, so it is translated before the query.
            String result = null;
            StringBuffer sqlBuf = new StringBuffer(
                    "select RELA_ID from EIS_AGN_RELA_CODE_ZY where DESCRIPTION = ?");
            if (appell.equals("儿")) {
                result = DatabaseHelper.getSimpleData(sqlBuf.toString(), "子");

            } else {

                result = DatabaseHelper.getSimpleData(sqlBuf.toString(),
                        appell.toString());
            }


            insuranceCusa.setRelaCode(result);
            insuranceCusa.setRelaName(appell);

            customera.setChineseName(searchView.getSearchText());
            insuranceCusa.setChineseName(searchViewCast.getSearchText());

            if (insuranceCusa.getSmokeStatus() == null) {
                insuranceCusa.setSmokeStatus("2");
            }
            if (customera.getSmokeStatus() == null) {
                customera.setSmokeStatus("2");
            }

            // reverseId repeats the insured code lookup, then derives the holder's reverse
            // relation from appell and the holder's gender.
            reverseId(appell);

            // The beans are installed before the save request goes out, so reply handlers that
            // read EIApplication's holder bean see the new values.
            EIApplication.getInstance().setInsuredCustomerBO(insuranceCusa);
            EIApplication.getInstance().setHolderCustomerBO(customera);
            if (isAdd) {
                CustomerRequestServe.savePrecustCustomerInfo(this, precustomerBO);
            }
            is = true;

        }
        return is;
    }

    /**
     * 保存被保人数据
     */
    private void castByInsuredBO(CustomerBO insuranceCus) {
        // Copies the insured's name, gender, occupation, age, birthday and smoke status into the
        // reusable precustomerBOEx and sends it with savePrecustCustomerInfo2. The 306 reply
        // branch calls this when the insured has no precust id yet and is not the holder.
        this.precustomerBOEx.setChineseName(insuranceCus.getChineseName());
        this.precustomerBOEx.setGender(insuranceCus.getGender());
        this.precustomerBOEx.setOccupation(insuranceCus.getOccupation());
        this.precustomerBOEx.setCustomerAge(insuranceCus.getCustomerAge());
        this.precustomerBOEx.setBirthday(insuranceCus.getBirthday());
        this.precustomerBOEx.setSmokeStatus(insuranceCus.getSmokeStatus());
        PrecustomerBO precustomerBO = this.precustomerBOEx.toPrecustomerBO();
        CustomerRequestServe.savePrecustCustomerInfo2(
                this, precustomerBO);
    }

    /**
     * 反向关系
     */
    private void reverseId(String toString) {

        // Sets the insured's relation code from the label, looking up "儿" as "子", and then lets
        // reverse set the holder's side.
        String result = null;
        StringBuffer sqlBuf = new StringBuffer(
                "select RELA_ID from EIS_AGN_RELA_CODE_ZY where DESCRIPTION = ?");
        if (toString.equals("儿")) {
            result = DatabaseHelper.getSimpleData(sqlBuf.toString(), "子");

        } else {

            result = DatabaseHelper.getSimpleData(sqlBuf.toString(), toString);
        }
        insuranceCusa.setRelaCode(result);
        reverse(toString);

    }

    /**
     * Derives the holder's relation as seen from the insured, then looks up its code by name. "父"
     * or "母" make the holder "儿" or "女" by holder gender, and "儿" or "女" make the holder "父" or
     * "母". "妻" makes "夫", and any other label, "夫" included, makes "妻". Example: insured "父" with
     * holder gender "F" gives the holder relation "女" and the code of "女".
     */
    private void reverse(String toString) {
        StringBuffer sqlBuf = new StringBuffer(
                "select RELA_ID from EIS_AGN_RELA_CODE_ZY where DESCRIPTION = ?");
        // 反向 开始
        if (toString.equals("本人")) {
            customera.setRelaCode("-1");
            customera.setRelaName("本人");
        } else if (toString.equals("父")) {
            if (customera.getGender().equals("M")) {
                customera.setRelaName("儿");
            } else {
                customera.setRelaName("女");
            }
        } else if (toString.equals("母")) {
            if (customera.getGender().equals("M")) {
                customera.setRelaName("儿");
            } else {
                customera.setRelaName("女");
            }
        } else if (toString.equals("儿")) {
            if (customera.getGender().equals("M")) {
                customera.setRelaName("父");
            } else {
                customera.setRelaName("母");
            }
        } else if (toString.equals("女")) {
            if (customera.getGender().equals("M")) {
                customera.setRelaName("父");
            } else {
                customera.setRelaName("母");
                customera.setRelaCode("1");
            }
        } else if (toString.equals("妻")) {
            customera.setRelaName("夫");
        } else {
            customera.setRelaName("妻");
        }
        // 反向 结束
        String result = DatabaseHelper.getSimpleData(sqlBuf.toString(),
                customera.getRelaName());
        // The lookup result replaces any code set in the branches above, including "-1" for "本人"
        // and "1" in the daughter case.
        customera.setRelaCode(result);
    }

    /**
     * Closes both search pop-ups before the base class handles the back press.
     */
    @Override
    public boolean onBackInFragment() {
        searchView.dismissDropDown();
        searchViewCast.dismissDropDown();
        return super.onBackInFragment();
    }

    // 查询建议书列表
    private void queryHistoryProposalList(CustomerBO holderCustomerBO,
                                          CustomerBO insuredCustomerBO, Integer proposalFlag) {
        // Sends the holder and insured beans to the history query, with proposalType taken from
        // PROPOSALMARK; the 711 reply shows how many proposals were found.
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("holderCustomerBO", holderCustomerBO);
        map.put("insuredCustomerBO", insuredCustomerBO);
        map.put("proposalType", Integer.valueOf(PROPOSALMARK));
        ProductRequestServe.queryHistoryProposalList(this, map);

    }

    // 初始化关系列表
    private void initProposalState(QuickActionList lists) {
        // Clears and refills the given quick list in the fixed order that the click handler's
        // positions rely on. The sixth entry follows precustomer's gender: "F" adds "妻", "M" adds
        // "夫", and anything else leaves five entries. A null argument is replaced by a new local
        // list that the caller never sees.
        if (lists == null) {
            lists = new QuickActionList(this.getActivity());
        }

        Drawable drawable = null;

        // 清空数据列表
        lists.clearAllQuickActions();
        QuickAction self = new QuickAction(drawable, "本人");
        lists.addQuickAction(self);
        QuickAction fatherquick = new QuickAction(drawable, "父");
        lists.addQuickAction(fatherquick);
        QuickAction motherquick = new QuickAction(drawable, "母");
        lists.addQuickAction(motherquick);
        QuickAction sonquick = new QuickAction(drawable, "儿");
        lists.addQuickAction(sonquick);
        QuickAction girlquick = new QuickAction(drawable, "女");
        lists.addQuickAction(girlquick);
        // 取出投保人性别，判断夫/妻
        if (precustomer.getGender().equals("F")) {
            QuickAction husbandquick = new QuickAction(drawable, "妻");
            lists.addQuickAction(husbandquick);
        } else if (precustomer.getGender().equals("M")) {
            QuickAction husbandquick = new QuickAction(drawable, "夫");
            lists.addQuickAction(husbandquick);
        }
    }

    // 绑定点击事件
    @Override
    protected void initWidgetsEvent() {
        // Routes every click, including the calendar's confirm button (R.id.btnRight), to the
        // single onClick listener, which dispatches on view id.
        popInsureDate.setOnRightClick(onClick);
        bt_spinner.setOnClickListener(onClick);
        tv_occup_content.setOnClickListener(onClick);
        drop_down_by.setOnClickListener(onClick);
        tv_occup_content_by.setOnClickListener(onClick);
        tv_date_of_birth_content.setOnClickListener(onClick);
        tv_date_of_birth_content_by.setOnClickListener(onClick);
        determine.setOnClickListener(onClick);
        lock.setOnClickListener(onClick);
        gender_switch.setOnClickListener(onClick);
        gender_switch_by.setOnClickListener(onClick);
        smok_switch.setOnClickListener(onClick);
        smok_switch_by.setOnClickListener(onClick);
        iv_proposal.setOnClickListener(onClick);
        iv_proposal_by.setOnClickListener(onClick);
        applicant_box.setOnClickListener(onClick);
        Insured_box.setOnClickListener(onClick);

    }

    /**
     * Central click dispatcher. Most cases update the widgets and the holder or insured bean
     * together, and raise isNeedComputeAgain when a computation already exists.
     */
    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Calendar confirm. cast picks holder ("投") or insured ("被"), and a "本人" relation
                // writes the date to both sides. A null selection falls back to today's date as
                // "Y-M-D" without zero padding, such as "Y-3-5", with age "0岁". A future date
                // clears the fields with a toast. Ages 0 to 8 and 18 to 65 get a fixed default
                // occupation code; ages 9 to 17 or over 65 keep the current one.
                case R.id.btnRight:
                    if (cast.equals("投")) {
                        // bt_spinner 显示为本人
                        if (bt_spinner.getText().equals("本人")) {


                            tv_date_of_birth_content.setText(popInsureDate
                                    .getSelectDateStr());
                            tv_age.setText(TPDataCustomerJobFragment
                                    .getAgeByBirthday(tv_date_of_birth_content
                                            .getText().toString()) + "岁");

                            tv_age_by.setText(tv_age.getText().toString());
                            tv_date_of_birth_content_by
                                    .setText(popInsureDate.getSelectDateStr());

                            customera.setCustomerAge(TPDataCustomerJobFragment
                                    .getAgeByBirthday(tv_date_of_birth_content
                                            .getText().toString()));
                            insuranceCusa
                                    .setCustomerAge(TPDataCustomerJobFragment
                                            .getAgeByBirthday(tv_date_of_birth_content
                                                    .getText().toString()));
                            if (popInsureDate.getSelectDateStr() == null) {
                                tv_date_of_birth_content_by.setText(cal.get(Calendar.YEAR) + "-" + calMonth + "-" + cal.get(Calendar.DAY_OF_MONTH));
                                tv_age.setText("0岁");
                                tv_date_of_birth_content.setText(cal.get(Calendar.YEAR) + "-" + calMonth + "-" + cal.get(Calendar.DAY_OF_MONTH));
                                tv_age_by.setText("0岁");
                            }


                            // Example: a birth date giving age 30 falls in the 18 to 65 range, so
                            // "010101" is set on both sides; age 12 leaves the occupation as it
                            // was.
                            if (TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content.getText().toString()) < 0) {
                                ToastUtils.shortShow("出生日期不能大于当前日期");
                                tv_date_of_birth_content.setText("");
                                tv_age.setText("");
                                tv_age_by.setText("");
                                tv_date_of_birth_content_by.setText("");
                            } else {
                                if (TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content.getText().toString()) >= 0 && TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content.getText().toString()) <= 8) {
                                    String jobcode = "190103";
                                    precustomer.setOccupation(jobcode);
                                    tv_occup_content.setText(TPDBServe.getJobClass123(jobcode));
                                    tv_occup_content_by
                                            .setText(TPDBServe.getJobClass123(jobcode));
                                    customera.setOccupation(jobcode);
                                    insuranceCusa.setOccupation(jobcode);
                                    precustomer.setOccupation(jobcode);
                                } else if (TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content.getText().toString()) >= 18 && TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content.getText().toString()) <= 65) {
                                    String jobcode = "010101";
                                    precustomer.setOccupation(jobcode);
                                    tv_occup_content.setText(TPDBServe.getJobClass123(jobcode));
                                    tv_occup_content_by.setText(TPDBServe.getJobClass123(jobcode));
                                    customera.setOccupation(jobcode);
                                    insuranceCusa.setOccupation(jobcode);
                                    precustomer.setOccupation(jobcode);
                                }
                            }
                        } else {


                            // When the insured is someone else, the holder's date changes only the
                            // holder side.
                            tv_date_of_birth_content.setText(popInsureDate
                                    .getSelectDateStr());
                            tv_age.setText(TPDataCustomerJobFragment
                                    .getAgeByBirthday(tv_date_of_birth_content
                                            .getText().toString())
                                    + "岁");
                            customera.setCustomerAge(TPDataCustomerJobFragment
                                    .getAgeByBirthday(tv_date_of_birth_content
                                            .getText().toString()));
                            if (popInsureDate.getSelectDateStr() == null) {
                                tv_date_of_birth_content_by.setText(cal.get(Calendar.YEAR) + "-" + calMonth + "-" + cal.get(Calendar.DAY_OF_MONTH));
                                tv_age.setText("0岁");
                                tv_date_of_birth_content.setText(cal.get(Calendar.YEAR) + "-" + calMonth + "-" + cal.get(Calendar.DAY_OF_MONTH));
                                tv_age_by.setText("0岁");
                            }


                            if (TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content.getText().toString()) < 0) {
                                ToastUtils.shortShow("出生日期不能大于当前日期");
                                tv_date_of_birth_content.setText("");
                                tv_age.setText("");
                            } else {
                                if (TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content.getText().toString()) >= 0 && TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content.getText().toString()) <= 8) {
                                    String jobcode = "190103";
                                    precustomer.setOccupation(jobcode);
                                    tv_occup_content.setText(TPDBServe.getJobClass123(jobcode));
                                    customera.setOccupation(jobcode);
                                } else if (TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content.getText().toString()) >= 18 && TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content.getText().toString()) <= 65) {
                                    String jobcode = "010101";
                                    precustomer.setOccupation(jobcode);
                                    tv_occup_content.setText(TPDBServe.getJobClass123(jobcode));
                                    customera.setOccupation(jobcode);
                                }
                            }
                        }
                    } else if (cast.equals("被")) {
                        // bt_spinner 显示为本人
                        if (bt_spinner.getText().equals("本人")) {


                            tv_date_of_birth_content.setText(popInsureDate
                                    .getSelectDateStr());
                            tv_age.setText(TPDataCustomerJobFragment
                                    .getAgeByBirthday(tv_date_of_birth_content
                                            .getText().toString()) + "岁");

                            tv_age_by.setText(tv_age.getText().toString());
                            tv_date_of_birth_content_by
                                    .setText(popInsureDate.getSelectDateStr());

                            customera.setCustomerAge(TPDataCustomerJobFragment
                                    .getAgeByBirthday(tv_date_of_birth_content
                                            .getText().toString()));

                            if (popInsureDate.getSelectDateStr() == null) {
                                tv_date_of_birth_content_by.setText(cal.get(Calendar.YEAR) + "-" + calMonth + "-" + cal.get(Calendar.DAY_OF_MONTH));
                                tv_age.setText("0岁");
                                tv_date_of_birth_content.setText(cal.get(Calendar.YEAR) + "-" + calMonth + "-" + cal.get(Calendar.DAY_OF_MONTH));
                                tv_age_by.setText("0岁");
                            }


                            // This branch checks the insured date field, which was set to the same
                            // selection just above.
                            if (TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content_by.getText().toString()) < 0) {
                                ToastUtils.shortShow("出生日期不能大于当前日期");
                                tv_date_of_birth_content.setText("");
                                tv_age.setText("");
                                tv_age_by.setText("");
                                tv_date_of_birth_content_by.setText("");
                            } else {
                                if (TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content_by.getText().toString()) >= 0 && TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content_by.getText().toString()) <= 8) {
                                    String jobcode = "190103";
                                    precustomer.setOccupation(jobcode);
                                    tv_occup_content.setText(TPDBServe.getJobClass123(jobcode));
                                    tv_occup_content_by.setText(TPDBServe.getJobClass123(jobcode));
                                    customera.setOccupation(jobcode);
                                    insuranceCusa.setOccupation(jobcode);
                                } else if (TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content_by.getText().toString()) >= 18 && TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content_by.getText().toString()) <= 65) {
                                    String jobcode = "010101";
                                    precustomer.setOccupation(jobcode);
                                    tv_occup_content.setText(TPDBServe.getJobClass123(jobcode));
                                    tv_occup_content_by.setText(TPDBServe.getJobClass123(jobcode));
                                    customera.setOccupation(jobcode);
                                    insuranceCusa.setOccupation(jobcode);
                                }
                            }

                        } else {


                            // Only the insured side changes, although precustomer's occupation
                            // still takes the default code.
                            tv_date_of_birth_content_by
                                    .setText(popInsureDate.getSelectDateStr());
                            tv_age_by.setText(TPDataCustomerJobFragment
                                    .getAgeByBirthday(tv_date_of_birth_content_by
                                            .getText().toString())
                                    + "岁");

                            insuranceCusa
                                    .setCustomerAge(TPDataCustomerJobFragment
                                            .getAgeByBirthday(tv_date_of_birth_content_by
                                                    .getText().toString()));

                            if (popInsureDate.getSelectDateStr() == null) {
                                tv_date_of_birth_content_by.setText(cal.get(Calendar.YEAR) + "-" + calMonth + "-" + cal.get(Calendar.DAY_OF_MONTH));
                                tv_age_by.setText("0岁");
                            }


                            if (TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content_by.getText().toString()) < 0) {
                                ToastUtils.shortShow("出生日期不能大于当前日期");
                                tv_date_of_birth_content_by.setText("");
                                tv_age_by.setText("");
                            } else {
                                if (TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content_by.getText().toString()) >= 0 && TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content_by.getText().toString()) <= 8) {
                                    String jobcode = "190103";
                                    precustomer.setOccupation(jobcode);
                                    tv_occup_content_by.setText(TPDBServe.getJobClass123(jobcode));
                                    insuranceCusa.setOccupation(jobcode);
                                } else if (TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content_by.getText().toString()) >= 18 && TPDataCustomerJobFragment.getAgeByBirthday(tv_date_of_birth_content_by.getText().toString()) <= 65) {
                                    String jobcode = "010101";
                                    precustomer.setOccupation(jobcode);
                                    tv_occup_content_by.setText(TPDBServe.getJobClass123(jobcode));
                                    insuranceCusa.setOccupation(jobcode);
                                }
                            }
                        }

                    }
                    // Runs after every branch, so the calendar closes even when cast matches
                    // neither value.
                    popInsureDate.dissmissCalendarPop();
                    break;
                // 点击事件
                case R.id.bt_spinner:
                    // Shows the relation quick list; a press while it is already showing only
                    // changes the button image.
                    bt_spinner.setBackgroundResource(R.drawable.kehu_one);
                    if (!quickList.isShowing()) {
                        quickList.show(v);
                    }
                    break;
                // When addCustomer succeeds, TPProductList opens with the lock and recompute
                // flags. On failure, a set InterestFragment.remember leads to ProposalMakeFragment
                // instead. Otherwise a known holder occupation (occo) still opens TPProductList,
                // this time also carrying sourceType 3 for a new proposal or 4 otherwise. Without
                // occo, a toast asks for complete holder data.
                case R.id.determine:
                    /*
                     * 投保人AGE,DATE,下拉框 投保人性别 生日 被保人AGE,DATE,下拉框 投保/被保人职业
                     * 投保/被保人抽烟 被保人和关系人主键
                     */
                    if (addCustomer()) {
                        isflag = true;
                        TPProductList product = new TPProductList();
                        Bundle mBundle = new Bundle();
                        mBundle.putBoolean("isDeblock", areUnlocked);
                        mBundle.putBoolean("isNeedComputeAgain", isNeedComputeAgain);
                        // EIApplication records whether the inputs were editable before the
                        // product list opens.
                        EIApplication.getInstance().setClickState(sureTwo);
                        product.setArguments(mBundle);
                        pushFragmentController(product);
                    } else {
                        if (InterestFragment.remember != null) {
                            ProposalMakeFragment makeFragment = new ProposalMakeFragment();
                            pushFragmentController(makeFragment);
                        } else {
                            if (occo == null) {
                                ToastUtils.longShow("请选择完整的投保人信息!");
                            } else {
                                isflag = true;
                                TPProductList product = new TPProductList();
                                Bundle mBundle = new Bundle();
                                mBundle.putBoolean("isDeblock", areUnlocked);
                                mBundle.putBoolean("isNeedComputeAgain", isNeedComputeAgain);
                                // A new proposal passes 3; a loaded proposal, whose sourceType is
                                // still -1, passes 4.
                                if (sourceType != 3) {
                                    mBundle.putInt("sourceType", 4);

                                } else {
                                    mBundle.putInt("sourceType", 3);

                                }
                                product.setArguments(mBundle);
                                EIApplication.getInstance().setClickState(
                                        sureTwo);
                                pushFragmentController(product);
                            }

                        }

                    }
                    break;
                // The holder switch changes the holder and the save record, and also the insured
                // when the relation is "本人". The quick list is rebuilt so its last entry becomes
                // "夫" or "妻" to match, while the label already on the button stays as it is.
                case R.id.gender_switch:
                    if (isMale) {
                        precustomer.setGender(ConstantKit.FEMALE);
                        customera.setGender(ConstantKit.FEMALE);
                        gender_switch
                                .setBackgroundResource(R.drawable.switch_gender_false);
                        if (bt_spinner.getText().toString().equals("本人")) {
                            insuranceCusa.setGender(ConstantKit.FEMALE);
                            gender_switch_by.setBackgroundResource(R.drawable.switch_gender_false);
                        }
                    } else {
                        precustomer.setGender(ConstantKit.MALE);
                        customera.setGender(ConstantKit.MALE);
                        gender_switch
                                .setBackgroundResource(R.drawable.switch_gender_true);
                        if (bt_spinner.getText().toString().equals("本人")) {
                            insuranceCusa.setGender(ConstantKit.MALE);
                            gender_switch_by.setBackgroundResource(R.drawable.switch_gender_true);
                        }
                    }

                    initProposalState(quickList);
                    if (EIApplication.getInstance().isHaveCompute()) {
                        isNeedComputeAgain = true;
                    }

                    isMale = !isMale;
                    break;

                // Insured changes are accepted only when castComplete passes, and with "本人" the
                // holder's gender and image follow. A refused press does not flip isMaleb.
                case R.id.gender_switch_by:
                    if (castComplete()) {
                        if (isMaleb) {
                            insuranceCusa.setGender(ConstantKit.MALE);

                            if (bt_spinner.getText().toString().equals("本人")) {
                                customera.setGender(ConstantKit.MALE);
                                gender_switch.setBackgroundResource(R.drawable.switch_gender_true);
                            }
                            gender_switch_by
                                    .setBackgroundResource(R.drawable.switch_gender_true);
                        } else {
                            if (bt_spinner.getText().toString().equals("本人")) {
                                customera.setGender(ConstantKit.FEMALE);
                                gender_switch.setBackgroundResource(R.drawable.switch_gender_false);
                            }
                            insuranceCusa.setGender(ConstantKit.FEMALE);
                            gender_switch_by
                                    .setBackgroundResource(R.drawable.switch_gender_false);
                        }
                        if (EIApplication.getInstance().isHaveCompute()) {
                            isNeedComputeAgain = true;
                        }
                        isMaleb = !isMaleb;
                    }
                    break;

                // Holder smoking switch: isSmok true stores "1" and false stores "2" on the holder
                // bean and the save record, and on the insured side too for "本人". The holder
                // switch's own background is not set here.
                case R.id.smok_switch:
                    if (isSmok) {
                        precustomer.setSmokeStatus("1");
                        customera.setSmokeStatus("1");
                        if (bt_spinner.getText().toString().equals("本人")) {
                            insuranceCusa.setSmokeStatus("1");
                            precustomer.setSmokeStatus("1");
                            smok_switch_by
                                    .setBackgroundResource(R.drawable.switch_button_smok_true);
                        }
                    } else {
                        precustomer.setSmokeStatus("2");
                        customera.setSmokeStatus("2");

                        if (bt_spinner.getText().toString().equals("本人")) {

                            insuranceCusa.setSmokeStatus("2");
                            precustomer.setSmokeStatus("2");
                            smok_switch_by
                                    .setBackgroundResource(R.drawable.swtich_button_smok_false);
                        }

                    }
                    if (EIApplication.getInstance().isHaveCompute()) {
                        isNeedComputeAgain = true;
                    }
                    isSmok = !isSmok;
                    break;

                // Works like the insured gender case: it needs a complete holder, and "本人" carries
                // the status and image to the holder. precustomer's status is not changed.
                case R.id.smok_switch_by:
                    if (castComplete()) {
                        if (isSmokb) {

                            insuranceCusa.setSmokeStatus("1");
                            if (bt_spinner.getText().toString().equals("本人")) {
                                customera.setSmokeStatus("1");
                                smok_switch
                                        .setBackgroundResource(R.drawable.switch_button_smok_true);

                            }
                            smok_switch_by
                                    .setBackgroundResource(R.drawable.switch_button_smok_true);

                        } else {

                            insuranceCusa.setSmokeStatus("2");
                            if (bt_spinner.getText().toString().equals("本人")) {
                                customera.setSmokeStatus("2");
                                smok_switch
                                        .setBackgroundResource(R.drawable.swtich_button_smok_false);
                            }

                            smok_switch_by
                                    .setBackgroundResource(R.drawable.swtich_button_smok_false);
                        }
                        if (EIApplication.getInstance().isHaveCompute()) {
                            isNeedComputeAgain = true;
                        }

                        isSmokb = !isSmokb;
                    }
                    break;
                // The recompute flag is raised when the calendar opens, even if the selection is
                // never confirmed.
                case R.id.tv_date_of_birth_content:

                    cast = "投";
                    popInsureDate.showPop(v);
                    if (EIApplication.getInstance().isHaveCompute()) {
                        isNeedComputeAgain = true;
                    }

                    break;
                // The insured date can be picked only after the holder is complete.
                case R.id.tv_date_of_birth_content_by:
                    if (castComplete()) {
                        cast = "被";
                        if (EIApplication.getInstance().isHaveCompute()) {
                            isNeedComputeAgain = true;
                        }
                        popInsureDate.showPop(v);

                    }
                    break;
                // Opens the occupation picker with the holder's birth date. Its choice comes back
                // through the message handler to onReceiveMessage as CUSTOMER_JOB, where isJob
                // false marks it as the holder's.
                case R.id.tv_occup_content:
                    TPDataCustomerJobFragment jobFrag = new TPDataCustomerJobFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("baseParentFragTag", getTag());
                    bundle.putString("birthday", tv_date_of_birth_content.getText().toString());
                    jobFrag.setArguments(bundle);
                    jobFrag.setSendMsgHandler(getMessageHandler());
                    pushFragmentController(jobFrag);
                    break;
                // The names are captured before the picker opens and written back in
                // onReceiveMessage; isJob true tells that method the result belongs to the
                // insured.
                case R.id.tv_occup_content_by:
                    inputBy = searchViewCast.getSearchText();
                    castInput = searchView.getSearchText();
                    if (castComplete()) {
                        TPDataCustomerJobFragment jobFrag1 = new TPDataCustomerJobFragment();
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("birthday", tv_date_of_birth_content_by.getText().toString());
                        bundle1.putString("baseParentFragTag", getTag());
                        jobFrag1.setArguments(bundle1);
                        jobFrag1.setSendMsgHandler(getMessageHandler());
                        pushFragmentController(jobFrag1);
                        isJob = true;
                    }
                    break;
                // 锁定
                case R.id.lock:
                    // Pressing the lock only unlocks: it shows the open image and enables every
                    // input. No click here locks the form again.
                    lock.setImageResource(R.drawable.lock_false);
                    sureTwo = true;
                    onMustOnclick(true);
                    break;

                // Opens the holder's proposal history with proposalType 2; the else branch covers
                // a fragment that already has an arguments bundle. The insured case below does the
                // same with the insured bean and proposalType 3.
                case R.id.iv_proposal:
                    HistoricalProposalHomeFragment historical = new HistoricalProposalHomeFragment();
                    if (historical.getArguments() == null) {

                        Bundle his = new Bundle();
                        his.putSerializable("holderCustomerBO",
                                EIApplication.getInstance()
                                        .getHolderCustomerBO());
                        his.putInt("proposalType", 2);
                        historical.setArguments(his);
                    } else {
                        historical
                                .getArguments()
                                .putSerializable(
                                        "holderCustomerBO",
                                        EIApplication.getInstance()
                                                .getHolderCustomerBO());
                        historical.getArguments().putInt("proposalType", 2);
                    }
                    pushFragmentController(historical);
                    break;
                case R.id.iv_proposal_by:
                    HistoricalProposalHomeFragment Insured = new HistoricalProposalHomeFragment();
                    if (Insured.getArguments() == null) {

                        Bundle his = new Bundle();
                        his.putSerializable("insuredCustomerBO",
                                EIApplication.getInstance()
                                        .getInsuredCustomerBO());
                        his.putInt("proposalType", 3);
                        Insured.setArguments(his);
                    } else {
                        Insured.getArguments()
                                .putSerializable(
                                        "insuredCustomerBO",
                                        EIApplication.getInstance()
                                                .getInsuredCustomerBO());
                        Insured.getArguments().putInt("proposalType", 3);
                    }
                    pushFragmentController(Insured);
                    break;
                // 下拉框点击
                case R.id.drop_down:
                    // Shows every listed customer rather than just the matches. An exception from
                    // the adapter or drop-down calls is printed, and the arrow keeps the plain
                    // down_drop image.
                    drop_down.setImageResource(R.drawable.down_drop);
                    if (mFilteredArrayList == null) {
                        mFilteredArrayList = new ArrayList<PrecustomerBOEx>();
                    } else {
                        mFilteredArrayList.clear();
                    }
                    // 将所有数据显示到筛选列表中
                    mFilteredArrayList.addAll(productList);
                    try {
                        searchView.getAdapter().notifyDataSetChanged();
                        searchView.showDropDown();
                        drop_down.setImageResource(R.drawable.down_drop_one);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.drop_down_by:
                    if (mFilteredArrayListRela == null) {
                        mFilteredArrayListRela = new ArrayList<PrecustRelaBOEx>();
                    } else {
                        mFilteredArrayListRela.clear();
                    }
                    // 将所有数据显示到筛选列表中
                    mFilteredArrayListRela.addAll(productLists);
                    try {
                        searchViewCast.getAdapter().notifyDataSetChanged();
                        searchViewCast.showDropDown();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // The two boxes only remind the user to unlock while the inputs are locked; they
                // change nothing.
                case R.id.applicant_box:
                    if (sureTwo == false) {
                        ToastUtils.shortShow("请先解锁当前建议书");
                    }
                    break;
                case R.id.Insured_box:
                    if (sureTwo == false) {
                        ToastUtils.shortShow("请先解锁当前建议书");
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Handles the occupation picker result, whose payload must be an EisAgnJobCategoryModel. Its
     * three class levels become the text "class1--class2", a new line, then class3, and the code
     * comes from getJob_code_class3 on class3. Example: classes "A", "B", "C" show as "A--B" over
     * "C".
     */
    @Override
    protected void onReceiveMessage(int msgWhat, Object msg) {
        if (msgWhat == CUSTOMER_JOB) {
            // Restores the relation label and the names that were saved before the picker opened.
            bt_spinner.setText(appell);
            if (inputBy != null) {
                searchViewCast.setSearchText(inputBy);
            }
            if (castInput != null) {
                searchView.setSearchText(castInput);
            }
            EisAgnJobCategoryModel model = (EisAgnJobCategoryModel) msg;
            if (isJob == true) {
                isJob = false;
                tv_occup_content_by.setText(model.getClass1() + "--"
                        + model.getClass2() + "\n" + model.getClass3());
                insuranceCusa.setOccupation(TPDBServe.getJob_code_class3(model
                        .getClass3()));
                if (bt_spinner.getText().toString().equals("本人")) {
                    customera.setOccupation(TPDBServe.getJob_code_class3(model
                            .getClass3()));
                    tv_occup_content.setText(model.getClass1() + "--"
                            + model.getClass2() + "\n" + model.getClass3());
                    insuranceCusa.setOccupation(TPDBServe
                            .getJob_code_class3(model.getClass3()));
                }

            } else {
                tv_occup_content.setText(model.getClass1() + "--"
                        + model.getClass2() + "\n" + model.getClass3());
                customera.setOccupation(TPDBServe.getJob_code_class3(model
                        .getClass3()));

                if (bt_spinner.getText().toString().equals("本人")) {
                    customera.setOccupation(TPDBServe.getJob_code_class3(model
                            .getClass3()));
                    tv_occup_content_by.setText(model.getClass1() + "--"
                            + model.getClass2() + "\n" + model.getClass3());
                    insuranceCusa.setOccupation(TPDBServe
                            .getJob_code_class3(model.getClass3()));
                }
            }
            // precustomer takes the picked code whichever side the result was for.
            String jobcode = TPDBServe.getJob_code_class3(model.getClass3());
            precustomer.setOccupation(jobcode);

        }
        // Both flags are set even when msgWhat is not CUSTOMER_JOB.
        isSelectPopPro = true;
        isSelect = true;
    }

    // 按首字母分组客户列表
    protected HashMap<String, Integer> groupCustomerDataListAlphaIndexer() {
        // Groups customers not marked checked by getAlpha, keeping first-seen order in
        // sectionsAplhaList. A group's start counts one header row per earlier group. For initials
        // A, A, B, group A starts at 0 + 0 = 0 and group B at 2 + 1 = 3, matching rows A-header,
        // a1, a2, B-header. Checked entries are skipped and not counted.
        alphaTotalItems.clear();
        alphaIndexer.clear();
        sectionsAplhaList.clear();
        int alphaGroup = 0;
        int index = 0;
        for (int i = 0; i < customerDBList.size(); i++) {
            PrecustomerBOEx preBo = customerDBList.get(i);
            if (!preBo.isChecked())// 添加到列表中
            {
                String name = preBo.getAlpha();
                if (alphaTotalItems.containsKey(name) == false) {
                    alphaIndexer.put(name, index + alphaGroup);
                    sectionsAplhaList.add(name);
                    List<PrecustomerBOEx> groupDataList = new ArrayList<PrecustomerBOEx>();
                    groupDataList.add(preBo);
                    alphaTotalItems.put(name, groupDataList);
                    alphaGroup++;
                } else {
                    List<PrecustomerBOEx> groupDataList = alphaTotalItems.get(name);
                    groupDataList.add(preBo);
                    alphaTotalItems.put(name, groupDataList);
                }
                index++;
            }
        }
        return alphaIndexer;
    }

    /**
     * Enables or disables the insured inputs as one group; for the insured smoking switch only the
     * enabled state changes.
     */
    private void byCast(boolean sure) {

        searchViewCast.setEnabled(sure);
        searchViewCast.setClickable(sure);
        drop_down_by.setClickable(sure);
        drop_down_by.setEnabled(sure);
        gender_switch_by.setClickable(sure);
        gender_switch_by.setEnabled(sure);
        smok_switch_by.setEnabled(sure);
        tv_occup_content_by.setClickable(sure);
        tv_occup_content_by.setEnabled(sure);
        tv_date_of_birth_content_by.setClickable(sure);
        tv_date_of_birth_content_by.setEnabled(sure);
    }

    /**
     * Enables or disables every input on both sides and stores the same value in sureTwo, so later
     * box presses know whether to show the unlock toast.
     */
    private void onMustOnclick(boolean sure) {

        searchView.setEnabled(sure);
        searchView.setClickable(sure);

        searchViewCast.setEnabled(sure);
        searchViewCast.setClickable(sure);
        drop_down.setClickable(sure);
        drop_down.setEnabled(sure);

        drop_down_by.setClickable(sure);
        drop_down_by.setEnabled(sure);
        gender_switch.setClickable(sure);
        gender_switch.setEnabled(sure);
        gender_switch_by.setClickable(sure);
        gender_switch_by.setEnabled(sure);
        smok_switch.setEnabled(sure);
        smok_switch_by.setEnabled(sure);
        tv_occup_content.setClickable(sure);
        tv_occup_content.setEnabled(sure);
        tv_occup_content_by.setClickable(sure);
        tv_occup_content_by.setEnabled(sure);
        tv_date_of_birth_content.setClickable(sure);
        tv_date_of_birth_content.setEnabled(sure);
        tv_date_of_birth_content_by.setClickable(sure);
        tv_date_of_birth_content_by.setEnabled(sure);
        sureTwo = sure;
    }

    // 定义筛选AUTOCOMPLETE的数据适配器
    public class ProductSearchAdapter extends BaseAdapter implements Filterable {

        private SearchFilter filter;

        /**
         * Holder drop-down adapter with no list of its own: it reads the outer mFilteredArrayList.
         * Constructing it resets that list to a copy of all of productList, so installing a new
         * adapter discards any earlier filtering.
         */
        public ProductSearchAdapter() {
            mFilteredArrayList = new ArrayList<PrecustomerBOEx>();
            // 将所有数据显示到筛选列表中
            mFilteredArrayList.addAll(productList);
        }

        @Override
        public int getCount() {
            return mFilteredArrayList == null ? 0 : mFilteredArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return mFilteredArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are plain padded TextViews, reused through the holder tag. Each row shows the name
         * and a space, followed by the phone number when there is one.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                TextView view = new TextView(getActivity());
                view.setPadding(60, 30, 60, 30);
                view.setBackgroundColor(0xFFF4F4F4);
                convertView = holder.productId = view;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (mFilteredArrayList != null) {
                PrecustomerBOEx bo = mFilteredArrayList.get(position);
                if (bo.getCustomerTelPhone() == null) {
                    holder.productId.setText(bo.getChineseName() + " ");
                } else {
                    holder.productId.setText(bo.getChineseName() + " "
                            + bo.getCustomerTelPhone());
                }
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            if (filter == null)
                filter = new SearchFilter();
            return filter;
        }

        private class ViewHolder {
            public TextView productId = null;
        }

        private class SearchFilter extends Filter {

            /**
             * Android runs this on a worker thread. A blank key returns an empty list. Otherwise
             * customers whose name contains the key, ignoring case, are kept, so key "ab" matches
             * "Cabd". The raw key goes into castnameby for publishResults.
             */
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults filterResults = new Filter.FilterResults();

                ArrayList<PrecustomerBOEx> filteredList = new ArrayList<PrecustomerBOEx>();
                // 输入的搜索内容
                String searchKey = constraint.toString();
                castnameby = searchKey;
                if (!StringUtils.isBlank(searchKey)) {
                    if (searchKey.length() >= 4)
                        searchKey.substring(0, 4);
                    for (PrecustomerBOEx bo : productList) {
                        // 按姓名匹配
                        String productId = bo.getChineseName();
                        if (productId.toLowerCase().contains(
                                searchKey.toLowerCase()))
                            filteredList.add(bo);
                    }
                    filterResults.values = filteredList;
                    filterResults.count = filteredList.size();
                } else {
                    filterResults.values = filteredList;
                    filterResults.count = filteredList.size();
                }
                return filterResults;
            }

            /**
             * Runs on the UI thread with the result built above and swaps it into
             * mFilteredArrayList. The list opens only with at least one match and both selection
             * flags false, and is otherwise closed and invalidated.
             */
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // constraint为输入的搜索内容，result为上面method的返回值
                mFilteredArrayList = (ArrayList<PrecustomerBOEx>) results.values;
                // 刷新显示界面
                if (results.count > 0 && isSelectPopPro == false && isSelect == false) {
                    searchView.showDropDown();
                    searchView.getAdapter().notifyDataSetChanged();
                } else {
                    if (searchView.isPopShowing()) {
                        searchView.dismissDropDown();
                    }
                    searchView.getAdapter().notifyDataSetInvalidated();
                }
                // The flags suppress only one publish. popItemClick, onResume and
                // onReceiveMessage set isSelectPopPro so that the search text they write does not
                // reopen the list, an occupation or insured pick sets isSelect, and both are
                // cleared here whatever the outcome.
                isSelectPopPro = false;
                isSelect = false;

                // While the relation is "本人", a typed holder name is mirrored into the insured
                // field, and an empty holder field clears it. castnameby is reset after mirroring
                // into a non-empty insured field and after clearing.
                if (castnameby != null) {
                    yes = "YES";
                    if (appell.equals("本人") && !searchViewCast.getSearchText().equals("")) {
                        searchViewCast.setSearchText(searchView
                                .getSearchText());
                        bt_spinner.setText("本人");
                        castnameby = null;
                    } else if (appell.equals("本人") && searchViewCast.getSearchText().equals("")) {
                        bt_spinner.setText("本人");
                        searchViewCast.setSearchText(castnameby);
                    }
                }
                if (searchView.getSearchText().equals("") && appell.equals("本人")) {

                    bt_spinner.setText("本人");
                    searchViewCast.setSearchText("");
                    castnameby = null;
                }
            }
        }
    }

    // 定义筛选AUTOCOMPLETE的数据适配器
    public class ProductSearchAdapterBy extends BaseAdapter implements
            Filterable {

        private SearchFilterBy filter;

        /**
         * Insured drop-down adapter over the relation candidates. Like the holder adapter, it
         * reads the outer mFilteredArrayListRela and resets it to a copy of productLists when
         * constructed.
         */
        public ProductSearchAdapterBy() {
            mFilteredArrayListRela = new ArrayList<PrecustRelaBOEx>();
            // 将所有数据显示到筛选列表中
            mFilteredArrayListRela.addAll(productLists);
        }

        @Override
        public int getCount() {
            return mFilteredArrayListRela == null ? 0
                    : mFilteredArrayListRela.size();
        }

        @Override
        public Object getItem(int position) {
            return mFilteredArrayListRela.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                TextView view = new TextView(getActivity());
                view.setPadding(60, 30, 60, 30);
                view.setBackgroundColor(0xFFF4F4F4);
                convertView = holder.productId = view;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (mFilteredArrayListRela != null) {
                // Each row shows the relation customer's name followed by a space.
                PrecustRelaBO bo = mFilteredArrayListRela.get(position);
                holder.productId.setText(bo.getRelaCustomerName() + " ");
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            if (filter == null)
                filter = new SearchFilterBy();
            return filter;
        }

        private class ViewHolder {
            public TextView productId = null;
        }

        private class SearchFilterBy extends Filter {


            /**
             * Same matching as the holder filter, but on the relation customer's name in
             * productLists; the key is stored in castby.
             */
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults filterResults = new Filter.FilterResults();

                ArrayList<PrecustRelaBOEx> filteredList = new ArrayList<PrecustRelaBOEx>();
                // 输入的搜索内容
                String searchKey = constraint.toString();
                castby = searchKey;
                if (!StringUtils.isBlank(searchKey)) {
                    if (searchKey.length() >= 4)
                        searchKey.substring(0, 4);
                    for (PrecustRelaBOEx bo : productLists) {
                        // 按关系人姓名匹配
                        String productId = bo.getRelaCustomerName();
                        if (productId.toLowerCase().contains(
                                searchKey.toLowerCase()))
                            filteredList.add(bo);
                    }
                    filterResults.values = filteredList;
                    filterResults.count = filteredList.size();
                } else {
                    filterResults.values = filteredList;
                    filterResults.count = filteredList.size();
                }
                return filterResults;
            }

            /**
             * Opens the insured list when there are matches and isSelectPopProBy is false;
             * otherwise closes it and clears the flag. So one setting of the flag hides exactly
             * one publish.
             */
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // constraint为输入的搜索内容，result为上面method的返回值
                mFilteredArrayListRela = (ArrayList<PrecustRelaBOEx>) results.values;
                // 刷新显示界面
                if (results.count > 0 && isSelectPopProBy == false) {
                    searchViewCast.showDropDown();
                    searchViewCast.getAdapter().notifyDataSetChanged();
                } else {
                    isSelectPopProBy = false;
                    if (searchViewCast.isPopShowing()) {
                        searchViewCast.dismissDropDown();
                    }
                    searchViewCast.getAdapter().notifyDataSetInvalidated();
                }
            }
        }
    }

    // 被保人下拉选择
    private AdapterView.OnItemClickListener popItemClickBy = new AdapterView.OnItemClickListener() {

        // Installs the picked relation as EIApplication's insured bean and as the only entry of
        // mFilteredArrayListRela. It then shows the relation's name and label and queries the
        // proposal history for the pair. insuranceCusa is not updated here, and addCustomer later
        // stores insuranceCusa as the insured bean. isByPopro is consumed by the 711 reply.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            isSelect = true;
            isByPopro = true;
            productInfoLists.clear();
            PrecustRelaBOEx bo = (PrecustRelaBOEx) mFilteredArrayListRela.get(position);
            productInfoLists.add(bo);
            mFilteredArrayListRela.clear();
            mFilteredArrayListRela.addAll(productInfoLists);

            hideInputMethod();
            CustomerBO insuranceCus = bo.toCustomerBO();
            EIApplication.getInstance().setInsuredCustomerBO(
                    insuranceCus);

            CustomerBO holder = EIApplication.getInstance()
                    .getHolderCustomerBO();
            // 指定搜索框内容
            searchViewCast.setSearchText(bo.getRelaCustomerName());
            bt_spinner.setText(bo.getRelationName());
            queryHistoryProposalList(holder, insuranceCus, 3);

            // 隐藏下拉框
            searchViewCast.dismissDropDown();

        }
    };

    // 投保人下拉选择
    private AdapterView.OnItemClickListener popItemClick = new AdapterView.OnItemClickListener() {
        // A holder pick treats the holder as the insured too. One CustomerBO is stored as both
        // EIApplication beans, every text field on both sides is filled from the customer, and the
        // label becomes "本人". Gender and smoke status are not taken from the customer.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            isSelectPopPro = true;
            productInfoList.clear();
            drop_down.setImageResource(R.drawable.down_drop_one);
            PrecustomerBOEx bo = (PrecustomerBOEx) mFilteredArrayList.get(position);
            productInfoList.add(bo);
            mFilteredArrayList.clear();
            mFilteredArrayList.addAll(productInfoList);
            hideInputMethod();

            CustomerBO customer = bo.toCustomerBO();
            EIApplication.getInstance().setHolderCustomerBO(customer);
            EIApplication.getInstance().setInsuredCustomerBO(customer);
            // 指定搜索框内容
            searchView.setSearchText(bo.getChineseName());
            searchViewCast.setSearchText(bo.getChineseName());
            tv_age.setText(bo.getAge() + "岁");
            tv_age_by.setText(bo.getAge() + "岁");
            tv_date_of_birth_content.setText(DateUtils.getFormatDate(
                    "yyyy-MM-dd", bo.getBirthday()));

            tv_date_of_birth_content_by.setText(DateUtils.getFormatDate(
                    "yyyy-MM-dd", bo.getBirthday()));
            bt_spinner.setText("本人");
            job = TPDBServe.getJobClass123(bo.getOccupation());
            customera.setOccupation(bo.getOccupation());
            customera.setCustomerAge(bo.getCustomerAge());
            insuranceCusa.setOccupation(bo.getOccupation());
            insuranceCusa.setCustomerAge(bo.getCustomerAge());
            inputid = bo.getPrecustId();
            if (bo.getOccupation() == null) {
                tv_occup_content.setText("");
                tv_occup_content_by.setText("");
            } else {
                tv_occup_content.setText(job);
                tv_occup_content_by.setText(job);
            }

            occo = bo.getOccupation();

            // contact stays false for this request, so the 302 reply refreshes productLists and
            // the insured adapter without overwriting the insured fields.
            CustomerRequestServe.getPrecustomerRelationList(CastInformationFragment.this, bo.getPrecustId(), new HashMap<String, Object>());
            queryHistoryProposalList(customer, customer,
                    CastInformationFragment.PROPOSALMARK);
            searchView.dismissDropDown();

        }
    };

    /**
     * Both callbacks are empty; nothing in this class reacts to them.
     */
    private AutoSearchView.AutoSearchLisener searchLisener = new AutoSearchView.AutoSearchLisener() {

        @Override
        public void deleteInput() {
        }

        @Override
        public void autoSearchLisener(String key) {

        }
    };

    /**
     * Calls the base handler first, then dispatches on the action tag; each branch casts resData
     * to the type it expects.
     */
    @Override
    public void onResponsSuccess(int actionTag, Object resData) {
        super.onResponsSuccess(actionTag, resData);
        // 查询客户列表
        if (301 == actionTag) {
            // Customer list. A null object list shows the server's error message and returns
            // before any adapter is set. Otherwise the customers are appended to productList, and
            // both search views get fresh adapters that reset their filtered lists to all entries.
            // A failure inside the try is only logged, and the adapters are still installed.
            ListBO list;
            try {
                list = (ListBO) resData;
                this.customerDBList = list.getObjList();

                if (customerDBList == null) {
                    ToastUtils.longShow(list.getError().getReturnMsg());
                    return;
                }
                // 将所有数据显示到筛选列表中
                for (int i = 0; i < customerDBList.size(); i++) {

                    productList.add(customerDBList.get(i));
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
            searchView.setAdapter(new ProductSearchAdapter());
            searchViewCast.setAdapter(new ProductSearchAdapterBy());
        }
        // 查询关系人
        else if (302 == actionTag) {
            // Relation list for a holder. The insured fields are filled only when contact is set,
            // but the candidate list and the insured adapter are refreshed on every non-null
            // reply.
            ListBO list = (ListBO) resData;
            if (list != null) {

                // contact is consumed here, so a later relation reply does not overwrite the
                // insured again. A null or empty relation list clears the insured fields and
                // resets precustomer's gender to FEMALE.
                if (contact == true) {
                    contact = !contact;
                    List<PrecustRelaBO> relabo = list.getObjList();
                    CustomerBO custBo = EIApplication.getInstance()
                            .getInsuredCustomerBO();
                    if (relabo == null) {
                        relabo = new ArrayList<PrecustRelaBO>();

                        searchViewCast.setSearchText("");
                        this.tv_age_by.setText("");
                        this.tv_date_of_birth_content_by.setText("");
                        this.tv_occup_content_by.setText("");
                        precustomer.setGender(ConstantKit.FEMALE);
                    }
                    if (relabo.size() == 0) {

                        searchViewCast.setSearchText("");
                        this.tv_age_by.setText("");
                        this.tv_date_of_birth_content_by.setText("");
                        this.tv_occup_content_by.setText("");
                        precustomer.setGender(ConstantKit.FEMALE);
                    }
                    for (int i = 0; i < relabo.size(); i++) {

                        // The relation whose name equals the button label fills the insured
                        // widgets. "妻" or "女" get the female image and any other name the male
                        // one. isSelectPopProBy keeps the written name from opening the insured
                        // drop-down.
                        if (relabo.get(i).getRelationName()
                                .equals(bt_spinner.getText().toString())) {
                            isSelectPopProBy = true;
                            searchViewCast.setSearchText(relabo.get(i)
                                    .getRelaCustomerName());
                            this.tv_age_by
                                    .setText(relabo.get(i).getCustomerAge() + "");
                            tv_date_of_birth_content_by.setText(relabo.get(i)
                                    .getBirthday());
                            job = TPDBServe.getJobClass123(relabo.get(i)
                                    .getOccupation());
                            if (relabo.get(i).getRelationName().equals("妻")
                                    || relabo.get(i).getRelationName()
                                    .equals("女")) {
                                gender_switch_by
                                        .setBackgroundResource(R.drawable.switch_gender_false);
                            } else {
                                gender_switch_by
                                        .setBackgroundResource(R.drawable.switch_gender_true);
                            }
                            if (relabo.get(i).getSmokeStatus().equals("1")) {

                                smok_switch_by
                                        .setBackgroundResource(R.drawable.switch_button_smok_true);
                            } else {

                                smok_switch_by
                                        .setBackgroundResource(R.drawable.swtich_button_smok_false);
                            }
                            if (relabo.get(i).getOccupation() == null) {
                                tv_occup_content_by.setText("");
                            } else {
                                tv_occup_content_by.setText(job);
                            }
                            // The match's name, age, birthday, occupation, id, sex, smoke status
                            // and relation code are written straight into EIApplication's insured
                            // bean, and the loop then stops.
                            bt_spinner.setText(relabo.get(i).getRelationName());

                            // 赋值开始
                            custBo.setChineseName(relabo.get(i)
                                    .getRelaCustomerName());
                            custBo.setCustomerAge(relabo.get(i)
                                    .getCustomerAge());
                            custBo.setBirthday(DateUtils.StringToDateParse(
                                    relabo.get(i).getBirthday(), "yyyy-MM-dd"));
                            custBo.setOccupation(relabo.get(i).getOccupation());

                            custBo.setPrecustId(relabo.get(i).getPrecustId());

                            custBo.setGender(relabo.get(i).getSex());
                            custBo.setSmokeStatus(relabo.get(i)
                                    .getSmokeStatus());
                            custBo.setRelaCode(relabo.get(i).getRelationCode());
                            // 赋值结束
                            break;

                        } else {
                            // A non-matching entry clears the insured fields; a later match fills
                            // them again, so they stay empty only when nothing matches.
                            searchViewCast.setSearchText("");
                            this.tv_age_by.setText("");
                            this.tv_date_of_birth_content_by.setText("");
                            this.tv_occup_content_by.setText("");
                            precustomer.setGender(ConstantKit.FEMALE);
                        }

                    }

                }

                // productLists is rebuilt from the reply's object list, and a new insured adapter
                // then shows all of it.
                if (productLists != null) {
                    productLists.clear();
                    precustRelaBOs = (ArrayList<PrecustRelaBOEx>) list
                            .getObjList();
                    for (int i = 0; i < precustRelaBOs.size(); i++) {

                        productLists.add(precustRelaBOs.get(i));
                    }
                }

                searchViewCast.setAdapter(new ProductSearchAdapterBy());


            }
        }
        // 建议书
        else if (711 == actionTag) {
            // History reply: the number of proposals found goes to both counters, and a pending
            // isByPopro is cleared.
            if (resData != null) {
                com.evletix.intserv.eproposal.bmodel.ListBO listBO = (com.evletix.intserv.eproposal.bmodel.ListBO) resData;
                proposalHistoryList = listBO.getObjList();


                if (isByPopro == true) {
                    isByPopro = !isByPopro;
                    this.reference_proposal_num_one.setText(proposalHistoryList.size() + "");
                    this.reference_proposal_num_two.setText(proposalHistoryList.size() + "");

                } else {
                    this.reference_proposal_num_one.setText(proposalHistoryList.size() + "");
                    this.reference_proposal_num_two.setText(proposalHistoryList.size() + "");

                }
            }
        } else if (306 == actionTag) {
            // On a successful reply the customer cache is dropped, the returned id goes to
            // precustomer and the holder, and prelationBO is filled from the returned customer.
            // Its relation code comes from ConstantKit for the current label and holder bean, and
            // its reverse code from the returned relation code.
            if (StoreLocalDataServer.isSucceedServerReturn(resData)) {

                CacheDBServe.delCustomerCace();
                ((PrecustomerBOEx) resData).getPrecustId();
                PrecustomerBOEx preBo = (PrecustomerBOEx) resData;
                CustomerBO customerBO = preBo.toCustomerBO();
                precustomer.setPrecustId(customerBO.getPrecustId());

                if (prelationBO == null) {
                    prelationBO = new PrecustRelaBO();
                }
                // 赋值开始
                customera.setPrecustId(customerBO.getPrecustId());
                prelationBO.setSmokeStatus(customerBO.getSmokeStatus());
                prelationBO.setPrecustId(customerBO.getPrecustId());
                prelationBO.setPrecustIdRela(customerBO.getPrecustId());
                prelationBO.setRelaCustomerName(customerBO.getChineseName());
                prelationBO.setSex(customerBO.getGender());
                prelationBO.setRelationName(customerBO.getRelaName());
                prelationBO.setRelaCustomerName(customerBO.getRelaName());
                prelationBO.setOccupation(customerBO.getOccupation());
                prelationBO.setRelationCode(ConstantKit.getHolderRelationCode(
                        bt_spinner.getText().toString(), EIApplication
                                .getInstance().getHolderCustomerBO()));
                // 关系人表存入反向关系
                prelationBO.setReverseRelationCode(customerBO.getRelaCode());

                // 赋值结束
                List<PrecustRelaBO> saveList = new ArrayList<PrecustRelaBO>();
                saveList.add(prelationBO);

                // 调用被保人插入数据方法
                if (insuranceCusa.getPrecustId() == null
                        && !bt_spinner.getText().toString().equals("本人")) {


                    // The insured is saved separately only when it has no id yet and is not the
                    // holder.
                    castByInsuredBO(insuranceCusa);


                }
                // For "本人", both beans get relation code "-1" and relation name "本人".
                if (bt_spinner.getText().toString().equals("本人")) {
                    customera.setRelaCode("-1");
                    customera.setRelaName("本人");
                    insuranceCusa.setRelaCode("-1");
                    insuranceCusa.setRelaName("本人");
                }
            }
        } else if (209 == actionTag) {
            // On success the returned id becomes the insured's. prelationBO then links it to the
            // holder's id, with the insured's name and the relation code from ConstantKit, and the
            // one-item list is sent with saveCustomerRelation.
            if (StoreLocalDataServer.isSucceedServerReturn(resData)) {
                CacheDBServe.delCustomerCace();
                ((PrecustomerBOEx) resData).getPrecustId();
                PrecustomerBOEx preBo = (PrecustomerBOEx) resData;
                CustomerBO customerBO = preBo.toCustomerBO();
                precustomer.setPrecustId(customerBO.getPrecustId());

                if (prelationBO == null) {
                    prelationBO = new PrecustRelaBO();
                }
                // 赋值开始
                insuranceCusa.setPrecustId(customerBO.getPrecustId());
                prelationBO.setSmokeStatus(customerBO.getSmokeStatus());
                prelationBO.setPrecustId(customerBO.getPrecustId());
                prelationBO.setPrecustIdRela(customera.getPrecustId());
                prelationBO.setRelaCustomerName(customera.getChineseName());
                prelationBO.setSex(customerBO.getGender());
                prelationBO.setRelationName(customerBO.getRelaName());
                prelationBO.setRelaCustomerName(insuranceCusa.getChineseName());
                prelationBO.setOccupation(customerBO.getOccupation());
                prelationBO.setRelationCode(ConstantKit.getHolderRelationCode(
                        bt_spinner.getText().toString(), EIApplication
                                .getInstance().getHolderCustomerBO()));
                // 存入反向关系
                if (bt_spinner.getText().toString().equals("妻")) {
                    // Only "妻" gets a reverse code here, computed as the holder code of "夫"; other
                    // labels keep whatever reverse code prelationBO already held.
                    prelationBO.setReverseRelationCode(ConstantKit
                            .getHolderRelationCode("夫", EIApplication
                                    .getInstance().getHolderCustomerBO()));
                }
                List<PrecustRelaBO> saveList = new ArrayList<PrecustRelaBO>();
                saveList.add(prelationBO);

                CustomerRequestServe.saveCustomerRelation(this, saveList);
            }

        }
        // 保存关系人
        else if (307 == actionTag) {

            // A failed relation save shows a toast saying a person cannot have more than one
            // father or wife; a successful one shows nothing.
            if (!StoreLocalDataServer.isSucceedServerReturn(resData)) {
                ToastUtils.shortShow("关系不能存在多个父亲或者妻子！");
            }
        }
    }
}
