/*
 * Shows a policyholder and an insured person side by side and fills both from the customer held by
 * EIApplication and from the first of its related contacts. oninitCenterView inflates the root
 * view, and initWidgets then binds every widget through it and builds the seven-entry relation
 * list. initWidgetsEvent attaches the birthday watchers, and initWidgetsData copies the customer
 * into both sides; it reads widgets that initWidgets binds. The shared string yes says whether the
 * insured is the policyholder, and onClick uses it to decide whether a calendar pick or a switch
 * click writes to one side or both. The field mark records which birthday field opened the single
 * shared calendar popup.
 */
package com.ei.app.fragment.fouraccount;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.evletix.intserv.eagent.bmodel.callon.PrecustRelaBO;
import com.evletix.intserv.eagent.bmodel.callon.PrecustomerBO;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.widgets.QuickAction;
import com.droidfu.widgets.QuickActionList;
import com.droidfu.widgets.QuickActionWidget;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.fragment.planning.revision.TPProductList;
import com.ei.base.dbserve.TPDBServe;
import com.ei.base.fragment.TPBaseCenterListFragment;
import com.ei.base.fragment.datafragments.TPDataCustomerJobFragment;
import com.ei.base.widgets.AutoSearchView;
import com.ei.base.widgets.TPCalendarPopWindow;
import com.sys.util.DateUtils;
import com.sys.util.adr.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 规划建议书被保险人投被保人界面
 * 功能描述：显示被保险人与投保人基本信息
 */
public class InsuranceOrRecognizeeFragment extends
		TPBaseCenterListFragment implements View.OnClickListener {
	/**
	 * Root view from oninitCenterView; every findViewById in initWidgets goes through it, so
	 * inflation must happen first.
	 */
	private View IorfView;
	private AutoSearchView insurance_AutoSearchView;//投保与被保险人快速查询界面
	private AutoSearchView insuranced_AutoSearchView;//被保险人快速查询
	private TextView insurance_tv_name;//投保人姓名
	private TextView insurance_tv_age;//投保人年龄
	private TextView insurance_tv_profession;//投保人职业
	private TextView insurance_tv_professionBox;//投保人职业
	/**
	 * One calendar popup serves both birthday fields; the btnRight branch of onClick uses yes and
	 * mark to decide which field receives the picked date.
	 */
	private TPCalendarPopWindow popInsureDate;//生日选择弹出框
	private TextView insurance_ed_brith;//投保人生日
	private ToggleButton switcher_insurance_sex;//投保人性别
	private ToggleButton switcher_insurance_smoke;//投保人吸烟
	private TextView insurance_name;
	public static int CUSTOMER_JOB = 10000;
	/**
	 * Customer birthday as read in initWidgetsData; it must be non-null there, because it is
	 * formatted without a check.
	 */
	private Date birthday;
	/**
	 * Set only by the insured birthday watcher, so it holds the last date parsed from the insured
	 * field; handleClick and both popups compute ages from it.
	 */
	private Date birthdayDate;
	private Date nowAge;
	/**
	 * onClick compares this with equals("YES"); any other string, including the ones the popups
	 * write, makes calendar and switch clicks affect one side only.
	 */
	private String yes = "NO";//被保人是否为本人

	private TextView insuranced_tv_name;//被保人字样
	private TextView insuranced_name;	//被保人姓名
	private Button relativeBut;			//被保人关系按钮 
	private QuickActionList quickList;	//关系下拉框	
	private ToggleButton switcher_insuranced_sex;//被保人性别
	private ToggleButton switcher_insuranced_smoke;//被保人吸烟
	private TextView insuranced_ed_brith;//被保人生日
	private TextView insuranced_tv_age;//被保人年龄
	private TextView insuranced_tv_profession;//被保人职业
	private TextView insuranced_tv_professionBox;//被保人职业表格
	/**
	 * Adapter source for both name popups, rebuilt by realtionListDateby just before each popup is
	 * built.
	 */
	private String[] name;				//列表框存在联系人
	
	private String ChineseName;//投保人姓名
	private String smokeStatus;//吸烟状况
	
	private String gender;//投保人性别
	private String Birthday;//投保人生日
	private String occupation;//职业
	private ImageButton insurance_next;//下一步转向险种选择页面
	/**
	 * These four flags choose which background the next click on a switch shows and are flipped on
	 * each click; they are kept apart from the toggles' checked state.
	 */
	private boolean isMale = true;//默认投保人性别
	private boolean isMaleb = true;//默认被保人性别
	private boolean isSmok = true;
	private boolean isSmokb = true;
	private PrecustomerBO mprecustomerBO = null;//投保人操作对象
	/**
	 * Replaced in initWidgetsData by the application's contact list; only entry 0 is ever read.
	 */
	private List<PrecustRelaBO> ArrayPrecustRelaBO = null;//联系人列表
	/**
	 * The rela* fields copy entry 0 of the contact list and stay null when there are no contacts;
	 * several branches compare or display them.
	 */
	private String relaName;//联系人姓名
	private String relationName;//联系人与客户关系
	private String relaSex;//联系人性别
	private String relaSmoke;//联系人吸烟状况
	private String relaBrith;//联系人生日
	private String relaJob;//联系人职业
	private List<String> list;
	/**
	 * 1 means the policyholder birthday opened the calendar, 2 the insured one; it stays 0 until a
	 * birthday field is clicked, and then a confirm with yes not "YES" writes nothing.
	 */
	private int mark;//判断是那个点击
	
	@Override
	protected View oninitCenterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The root is inflated with no parent, so no parent layout params are applied to it here.
		IorfView = inflater
				.inflate(R.layout.insuranceorrecognizee_layout, null);
		// With adjust-pan the window shifts to keep the focused field visible instead of resizing
		// the layout.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		return IorfView;
	}

	@Override
	protected UITableViewAdapter setTableViewAdapter() {
		// This screen uses no table, so there is no adapter and setTableView does nothing.
		return null;
	}

	@Override
	protected void setTableView() {
	}

	@Override
	protected void initWidgets() {
		// The calendar starts at the current date.
		popInsureDate = new TPCalendarPopWindow(getActivity(), null,DateUtils.getNowDate());
		insurance_tv_name = (TextView) IorfView.findViewById(R.id.insurance_tv_name);//投保人
		insurance_name = (TextView) IorfView.findViewById(R.id.insurance_name);//投保人姓名
		insurance_tv_age = (TextView) IorfView.findViewById(R.id.insurance_tv_age);
		insurance_ed_brith = (TextView) IorfView.findViewById(R.id.insurance_ed_brith);
		switcher_insurance_sex = (ToggleButton) IorfView.findViewById(R.id.gender_switch);
		switcher_insurance_smoke = (ToggleButton) IorfView.findViewById(R.id.smoke_switch);
		insurance_tv_profession = (TextView) IorfView.findViewById(R.id.insurance_tv_profession);
		insurance_tv_professionBox = (TextView) IorfView.findViewById(R.id.insurance_tv_professionbox);//职业按钮
		
		insuranced_tv_name = (TextView) IorfView.findViewById(R.id.insuranced_tv_name);
		insuranced_name = (TextView) IorfView.findViewById(R.id.insuranced_name);//被保险人姓名
		relativeBut = (Button) IorfView.findViewById(R.id.relativebut);//被保险人和投保人关系
		switcher_insuranced_sex = (ToggleButton) IorfView.findViewById(R.id.gender_switch_by);
		switcher_insuranced_smoke = (ToggleButton) IorfView.findViewById(R.id.smoke_switch_by);
		insuranced_tv_age = (TextView) IorfView.findViewById(R.id.insuranced_tv_age);//被保险人年龄
		insuranced_ed_brith = (TextView) IorfView.findViewById(R.id.insuranced_ed_brith);
		insuranced_tv_profession = (TextView) IorfView.findViewById(R.id.insuranced_tv_profession);
		insuranced_tv_professionBox = (TextView) IorfView.findViewById(R.id.insuranced_tv_professionbox);
		insurance_next = (ImageButton) IorfView.findViewById(R.id.insurance_next);
		// Every listener is this fragment, so all of these clicks arrive in onClick and are told
		// apart by view id.
		insurance_ed_brith.setOnClickListener(this);
		insuranced_ed_brith.setOnClickListener(this);
		relativeBut.setOnClickListener(this);
		insurance_name.setOnClickListener(this);
		insuranced_name.setOnClickListener(this);
		switcher_insurance_sex.setOnClickListener(this);
		switcher_insuranced_sex.setOnClickListener(this);
		switcher_insurance_smoke.setOnClickListener(this);
		switcher_insuranced_smoke.setOnClickListener(this);
		insurance_next.setOnClickListener(this);
		
		quickList = new QuickActionList(getActivity());
		//职业表格
		insurance_tv_professionBox.setOnClickListener(this);
		// The popup's right button arrives in onClick as R.id.btnRight, which confirms the chosen
		// date.
		popInsureDate.setOnRightClick(this);
		// The order of actions added here fixes the positions 0 to 6 that the listener below
		// switches on; reordering one side breaks the other.
		initProposalState(quickList);
		// Position 0 sets the self label and copies the policyholder into the insured side; the
		// other positions set a relation label and try to fill from the first contact. Each branch
		// then restores the kehu background that the relation button's click swapped out.
		quickList.setOnQuickActionClickListener(new QuickActionWidget.OnQuickActionClickListener() {
					@Override
					public void onQuickActionClicked(QuickActionWidget widget,int position) {
						switch (position) {
						case 0:
							relativeBut.setText("本");
							handleClick();
							relativeBut.setBackgroundResource(R.drawable.kehu);
							break;
						case 1:
							// The text must not be 本 before onClickRelationEventby, which fills
							// the insured from the contact of this relation, if it is the one.
							relativeBut.setText("父");
							onClickRelationEventby();
							relativeBut.setBackgroundResource(R.drawable.kehu);
							break;
						case 2:
							relativeBut.setText("母");
							onClickRelationEventby();
							relativeBut.setBackgroundResource(R.drawable.kehu);
							break;
						case 3:
							relativeBut.setText("儿");
							onClickRelationEventby();
							relativeBut.setBackgroundResource(R.drawable.kehu);
							break;
						case 4:
							relativeBut.setText("女");
							onClickRelationEventby();
							relativeBut.setBackgroundResource(R.drawable.kehu);
							break;
						case 5:
							relativeBut.setText("妻");
							onClickRelationEventby();
							relativeBut.setBackgroundResource(R.drawable.kehu);
							break;
						case 6:
							relativeBut.setText("夫");
							onClickRelationEventby();
							relativeBut.setBackgroundResource(R.drawable.kehu);
							break;
						}
					}
				});
		// Makes sure the list is not left open when the widgets are set up.
		if (quickList.isShowing()) {
			quickList.dismiss();
		}
	}

	/**
	 * 被保险人的名称列表
	 * @param lists
	 */
	private void initProposalState(QuickActionList lists) {
		if (lists == null) {
			lists = new QuickActionList(getActivity());
		}
		Drawable d = null;
		// No icon is passed, so each action is made only from its label.
		QuickAction action1 = new QuickAction(d,"本");
		lists.addQuickAction(action1);
		QuickAction action11 = new QuickAction(d,"父");
		lists.addQuickAction(action11);
		QuickAction action12 = new QuickAction(d,"母");
		lists.addQuickAction(action12);
		QuickAction action13 = new QuickAction(d,"儿");
		lists.addQuickAction(action13);
		QuickAction action14 = new QuickAction(d,"女");
		lists.addQuickAction(action14);
		QuickAction action15 = new QuickAction(d,"妻");
		lists.addQuickAction(action15);
		QuickAction action16 = new QuickAction(d,"夫");
		lists.addQuickAction(action16);
	}

	/**
	 * 人当被保险人的时候被保人选“本”
	 */
	private void handleClick() {
		// Acts only while the label is the self label, so callers set that label first; it copies
		// the policyholder's name, birthday, job class, sex and smoke values onto the insured
		// side.
		if(relativeBut.getText().toString().trim().equals("本")){
			yes = "YES";
			relativeBut.setText("本");
			insuranced_name.setText(ChineseName);//姓名
			// Setting the insured birthday text fires the insured watcher, which parses it into
			// birthdayDate before the age line below reads it.
			insuranced_ed_brith.setText(Birthday);//出生日期
			insuranced_tv_professionBox.setText(TPDBServe.getJobClass123(occupation));
			insuranced_tv_age.setText(getAge(birthdayDate)+"");//年龄为当前被保险人年龄
			// Resets the insured sex flag so the next insured sex click starts from the true
			// background.
			isMaleb = true;
			if (gender != null) {
				// Sex "M" checks the switch and any other non-null value clears it; null leaves
				// the switch as it was. Smoke status "2" works the same way below.
				if (gender.equals("M")) {//性别
					switcher_insuranced_sex.setChecked(true);
				} else {
					switcher_insuranced_sex.setChecked(false);
				}
			}
			if (smokeStatus != null) {
				if (smokeStatus.equals("2")) {
					switcher_insuranced_smoke.setChecked(true);
				} else {
					switcher_insuranced_smoke.setChecked(false);
				}
			}
		}
	}

	/**
	 * 事件点击联系人按钮
	 * **/
	private void onClickRelationEventby() {
		// Fills the insured side from the first related contact when it has the chosen relation;
		// with another relation the chosen label stays and the insured side is left as it is.
		if(!relativeBut.getText().equals("本")){
			// yes becomes "NO" before the match test, so even a relation that doesn't match the
			// contact makes later clicks treat the two sides separately.
			yes = "NO";
			// With no contacts relationName is null, the comparison is false and nothing is
			// filled.
			if (!relativeBut.getText().toString().equals(relationName)) {
				return;
			}
			insuranced_name.setText(relaName);
			// The insured age is not set here; this setText fires the insured watcher, which
			// computes it.
			insuranced_ed_brith.setText(relaBrith);
			insuranced_tv_professionBox.setText(TPDBServe.getJobClass123(relaJob));
			if (relaSex != null) {
				if (relaSex.equals("M")) {
					switcher_insuranced_sex.setChecked(true);
				} else {
					switcher_insuranced_sex.setChecked(false);
				}
			}
			if (relaSmoke != null) {
				if (relaSmoke.equals("2")) {
					switcher_insuranced_smoke.setChecked(true);
				} else {
					switcher_insuranced_smoke.setChecked(false);
				}
			}
		
		}
	}

	@Override
	protected void initWidgetsEvent() {
		popInsureDate.setOnRightClick(this);
		// Recomputes the policyholder age whenever the policyholder birthday text changes,
		// including changes made by setText in other methods.
		insurance_ed_brith.addTextChangedListener(new TextWatcher() {  
            @Override  
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }  
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  

            }  
            @Override  
            public void afterTextChanged(Editable s) {  

            	String dateContent = insurance_ed_brith.getText().toString().trim();
            	try{
                	if(dateContent != null){
                		// This local shadows the field of the same name, so this watcher never
                		// changes the birthdayDate that handleClick and the popups read.
                		Date birthdayDate = DateUtils.StringToDateParse(dateContent, "yyyy-MM-dd");//投保人生日
                		Date nowDate = new Date();
                		// A future date shows a toast and clears the field; clearing fires this
                		// watcher again with empty text.
                		if(birthdayDate.after(nowDate)){
                			Toast.makeText(getActivity(), "生日不能超过当前日期", Toast.LENGTH_SHORT).show();
                			insurance_ed_brith.setText("");
                		}else{
                			insurance_tv_age.setText(getAge(birthdayDate)+"");
                		}
                	 }
            	}catch(Exception ex){
            	}
            }  
        });  
		// The insured watcher does the same, but stores the parsed date in the birthdayDate field;
		// this is the only place where that field is set.
		insuranced_ed_brith.addTextChangedListener(new TextWatcher() {  
            @Override  
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }  
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  

            }  
            @Override  
            public void afterTextChanged(Editable s) {  

            	String dateContent = insuranced_ed_brith.getText().toString().trim();
            	try{
            		birthdayDate = DateUtils.StringToDateParse(dateContent, "yyyy-MM-dd");//被保人生日
                	Date nowDate = new Date();
                	Date date = DateUtils.getNowDate();
                		// The future-date test uses DateUtils.getNowDate rather than the local
                		// dates made above it.
                		if(birthdayDate.after(DateUtils.getNowDate())){
                			Toast.makeText(getActivity(), "生日不能超过当前日期", Toast.LENGTH_SHORT).show();
                			insuranced_ed_brith.setText("");
                		}else{
                			insuranced_tv_age.setText(getAge(birthdayDate)+"");//被保人年龄
                		}
            	}catch(Exception ex){
            	}
            }      
        }); 
	}

	/**
	 * 判断操作客户与被保险人关系
	 */
	@Override
	protected void initWidgetsData() {
		// Both sides start as the same person, so clicks are mirrored until a relation or a name
		// is changed.
		yes = "YES";
		isMaleb = true;
		mprecustomerBO = new PrecustomerBO();
		// The application must already hold a customer; each line below reads from it.
		mprecustomerBO = EIApplication.getInstance().getPrecustomerBO();	
		ChineseName = mprecustomerBO.getChineseName();
		smokeStatus = mprecustomerBO.getSmokeStatus();
		gender = mprecustomerBO.getGender();
		birthday = mprecustomerBO.getBirthday();
		SimpleDateFormat simpledf = new SimpleDateFormat("yyyy-MM-dd");
		// Formats the birthday as yyyy-MM-dd so it can be shown and later parsed back by the
		// watchers and by the block at the end of this method.
		Birthday = simpledf.format(birthday);//出生日期
	
		occupation = mprecustomerBO.getOccupation();
		//默认情况：投保人与被保险人信息相同
		insurance_name.setText(ChineseName);//投保人姓名
		// This setText fires the policyholder watcher, which sets the policyholder age.
		insurance_ed_brith.setText(Birthday);//投保人出生日期
		insurance_tv_professionBox.setText(TPDBServe.getJobClass123(occupation));
		if (gender != null) {
			if (gender.equals("M")) {//投保人性别
				// Both the policyholder and insured switches take the customer's values, since
				// both sides start as the same person.
				switcher_insurance_sex.setChecked(true);
				switcher_insuranced_sex.setChecked(true);
			} else {
				switcher_insurance_sex.setChecked(false);
				switcher_insuranced_sex.setChecked(false);
			}
		}
		if (smokeStatus != null) {//吸烟状况
			if (smokeStatus.equals("2")) {
				switcher_insurance_smoke.setChecked(true);
				switcher_insuranced_smoke.setChecked(true);
			} else {
				switcher_insurance_smoke.setChecked(false);
				switcher_insuranced_smoke.setChecked(false);
			}
		}
		insuranced_name.setText(ChineseName);//被保险人姓名
		// This setText fires the insured watcher, which fills birthdayDate and the insured age
		// before anything else reads them.
		insuranced_ed_brith.setText(Birthday);//被保险人出生日期
		insuranced_tv_professionBox.setText(TPDBServe.getJobClass123(occupation));
		//是否是其人投保
		if(insuranced_name.getText().equals(ChineseName)){
			relativeBut.setText("本");//被保险人对应投保人【本】
		}else{
			relativeBut.setText(relationName);//被保险人对应投保人 其他关系
		}
		
		ArrayPrecustRelaBO = new ArrayList<PrecustRelaBO>();
		ArrayPrecustRelaBO = EIApplication.getInstance().getPrecustRelaBO();	
		// Only the first related contact is used. With no contacts, the rela* fields stay null,
		// and the popups list only the policyholder.
		if(ArrayPrecustRelaBO!=null && ArrayPrecustRelaBO.size()>0 ){
			relaName = ArrayPrecustRelaBO.get(0).getRelaCustomerName();
			relationName = ArrayPrecustRelaBO.get(0).getRelationName();
			relaSex = ArrayPrecustRelaBO.get(0).getSex();
			relaSmoke = ArrayPrecustRelaBO.get(0).getSmokeStatus();
			relaBrith = ArrayPrecustRelaBO.get(0).getBirthday();
			relaJob = ArrayPrecustRelaBO.get(0).getOccupation();
		}
		// Parses the formatted birthday back into a Date and writes the policyholder age a second
		// time, as a bare number.
		if(Birthday != null ){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				nowAge = sdf.parse(Birthday);
				getAge(nowAge);
				insurance_tv_age.setText(getAge(nowAge)+"");//投保人年龄
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 隐藏键盘
	 * @param v
	 */
	public static void HideKeyboard(View v) {
		// Hides the soft keyboard through the view's window token, and only while the input method
		// reports itself active.
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * 通过生日取得年龄.
	 * 
	 * @param birthDate
	 * @return
	 */
	public int getAge(Date birthDate) {
		// Null only triggers a toast and does not return; the format call below is then given null
		// and throws.
		if (birthDate == null) {
			ToastUtils.longShow("出生日期不能为空");
		}
		// Age comes from the year difference, less one if the current month comes before the birth
		// month; the day is ignored. Example: a birth month of 08 thirty years back with a current
		// month of 05 gives 30, and since "05" < "08" the result is 29.
		Date now = new Date();
		SimpleDateFormat format_y = new SimpleDateFormat("yyyy");
		SimpleDateFormat format_M = new SimpleDateFormat("MM");
		String birth_year = format_y.format(birthDate);
		String this_year = format_y.format(now);
		String birth_month = format_M.format(birthDate);
		String this_month = format_M.format(now);
		int age = 0;
		age = Integer.parseInt(this_year) - Integer.parseInt(birth_year);
		// Both months are two-digit strings, so a string comparison orders them the same way as
		// numbers.
		if (this_month.compareTo(birth_month) < 0) {
			age -= 1;
		}
		// A birth date later in the current year can give -1, which is raised to 0.
		if (age < 0) {
			age = 0;
		}
		return age;
	}

	/**
	 * 弹出与投保人关系对话框  第一个编辑框
	 * @param view
	 */
	private void showPopupWindow(View view) {
		// 加载弹出框的布局
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.tb_chengwei_dropdown, null);
		// The popup is focusable and sized to its content; its list holds the policyholder name
		// and, when one exists, the first contact's name.
		final PopupWindow popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
		realtionListDateby();
		ListView mlistview = (ListView) contentView.findViewById(R.id.relationlist);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.relationlist, name);
		mlistview.setAdapter(adapter);
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,long arg3) {
				// A pick equal to the insured name is taken as the self case; any other pick leads
				// the else branch to fill the policyholder side from the first contact.
				insurance_name.setText(((TextView) view).getText());
				if(insurance_name.getText().toString().trim().equals(
						insuranced_name.getText().toString().trim())){
					// The self label is set before handleClick, which acts only on that label and
					// copies the policyholder onto the insured side.
					relativeBut.setText("本");
					if(relativeBut.getText().equals("本")){
						isMaleb = true;
						yes = "YSE"; 
					}
					handleClick();
					insurance_ed_brith.setText(Birthday);//出生日期
					insurance_tv_professionBox.setText(TPDBServe.getJobClass123(occupation));
					// The age here comes from birthdayDate, the last insured date parsed, not from
					// the policyholder birthday field.
					insurance_tv_age.setText(getAge(birthdayDate)+"");//年龄为当前被保险人年龄
					if (gender != null) {
						if (gender.equals("M")) {//性别
							switcher_insuranced_sex.setChecked(true);
						} else {
							switcher_insuranced_sex.setChecked(false);
						}
					}
					if (smokeStatus != null) {
						if (smokeStatus.equals("2")) {
							switcher_insuranced_smoke.setChecked(true);
						} else {
							switcher_insuranced_smoke.setChecked(false);
						}
					}
				}else{
					yes = "NO"; 
					insurance_name.setText(((TextView) view).getText());
					// Whichever entry was picked, this branch shows the first contact's relation,
					// name, birthday, job, sex and smoke values on the policyholder side.
					relativeBut.setText(relationName);
					insurance_name.setText(relaName);
					insurance_ed_brith.setText(relaBrith);
					insurance_tv_professionBox.setText(TPDBServe.getJobClass123(relaJob));
					if (relaSex != null) {
						if (relaSex.equals("M")) {
							switcher_insurance_sex.setChecked(true);
						} else {
							switcher_insurance_sex.setChecked(false);
						}
					}
					if (relaSmoke != null) {
						if (relaSmoke.equals("2")) {
							switcher_insurance_smoke.setChecked(true);
						} else {
							switcher_insurance_smoke.setChecked(false);
						}
					}
				}
				popupWindow.dismiss();
			}
		});
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// A touch outside the popup dismisses it and is consumed.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					// 如果点击的位置不在popupwindow内则让popupwindow消失
					popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});

		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.insurance_pop_bag));
		// 设置显示的位置，为控件的底部
		popupWindow.showAsDropDown(insurance_name);

	}
	/**弹出与被保人关系对话框   第二个编辑框*/
	private void bbPopupWindow(View view) {
		// 加载弹出框的布局
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.tb_chengwei_dropdown, null);
		// Same list and popup as the policyholder picker, but a pick changes the insured side and
		// is anchored below the insured name.
		final PopupWindow popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
		realtionListDateby();
		ListView mlistview = (ListView) contentView.findViewById(R.id.relationlist);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.relationlist, name);
	    if(name.length<2){
			realtionListDate();
	    }
		mlistview.setAdapter(adapter);
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,long arg3) {
				insuranced_name.setText(((TextView) view).getText());
				// A pick equal to the policyholder name is the self case; the label is set first
				// so that handleClick copies the policyholder data.
				if(insuranced_name.getText().toString().trim().equals(
						insurance_name.getText().toString().trim())){
					relativeBut.setText("本");
					handleClick();
					if(relativeBut.getText().equals("本")){
						isMaleb = true;
						yes = "YSE"; 
					}
					handleClick();
				}else{
					insuranced_name.setText(((TextView) view).getText());
					yes = "NO"; 
					// A pick that is not the policyholder name sets the first contact's relation
					// label and fills the insured side from that contact.
					relativeBut.setText(relationName);
					insuranced_name.setText(relaName);
					insuranced_ed_brith.setText(relaBrith);
					insuranced_tv_professionBox.setText(TPDBServe.getJobClass123(relaJob));
					// Age here uses birthdayDate and the sex and smoke switches use the
					// contact's values.
					insuranced_tv_age.setText(getAge(birthdayDate)+"");//年龄为当前被保险人年龄
					if (relaSex != null) {
						if (relaSex.equals("M")) {//性别
							switcher_insuranced_sex.setChecked(true);
						} else {
							switcher_insuranced_sex.setChecked(false);
						}
					}
					if (relaSmoke != null) {
						if (relaSmoke.equals("2")) {
							switcher_insuranced_smoke.setChecked(true);
						} else {
							switcher_insuranced_smoke.setChecked(false);
						}
					}
				}
				popupWindow.dismiss();
			}
		});
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					// 如果点击的位置不在popupwindow内则让popupwindow消失
					popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.insurance_pop_bag));
		// 设置显示的位置，为控件的底部
		popupWindow.showAsDropDown(insuranced_name);
	}
	
	/**列表只含投保人姓名*/
	private void realtionListDate(){
		// A list that holds only the policyholder name.
		name = new String[]{ChineseName};
			
	}
	
	/*
	 * 用于弹出框
	 */
	private void realtionListDateby(){
		// The policyholder name first, then the first related contact's name when there is one.
		name = relaName != null ? new String[]{ChineseName,relaName} : new String[]{ChineseName};
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Confirm button of the calendar. When yes is "YES" the chosen date goes to both birthday
		// fields; otherwise mark picks one field.
		case R.id.btnRight:
			if(yes.equals("YES")){
				// Each birthday setText fires its watcher, which writes a bare-number age; the
				// getAgeByBirthday line that follows overwrites it with the age plus the 岁 suffix.
				insurance_ed_brith.setText(popInsureDate.getSelectDateStr());
				insurance_tv_age.setText(TPDataCustomerJobFragment.getAgeByBirthday(insurance_ed_brith.getText().toString())+"岁");
				insuranced_tv_age.setText(insurance_tv_age.getText().toString());
				insuranced_ed_brith.setText(popInsureDate.getSelectDateStr());
				insurance_ed_brith.setText(popInsureDate.getSelectDateStr());
				insurance_tv_age.setText(TPDataCustomerJobFragment.getAgeByBirthday(insurance_ed_brith.getText().toString())+"岁");
			}else{
				// These are two separate if statements; mark holds one value, so at most one of
				// them runs.
				if(mark == 1){
					insurance_ed_brith.setText(popInsureDate.getSelectDateStr());
					insurance_tv_age.setText(TPDataCustomerJobFragment.getAgeByBirthday(insurance_ed_brith.getText().toString())+"岁");
				}if(mark == 2){
					insuranced_ed_brith.setText(popInsureDate.getSelectDateStr());
					insuranced_tv_age.setText(TPDataCustomerJobFragment.getAgeByBirthday(insuranced_ed_brith.getText().toString())+"岁");
				}
			}
			// The popup is closed on every confirm, whether or not a field was written.
			popInsureDate.dissmissCalendarPop();
			break;
		case R.id.insuranced_ed_brith:
			HideKeyboard(v);
			// mark must be set before the popup opens so that the later confirm knows which field
			// to fill.
			mark = 2;
			popInsureDate.showPop(v);
			break;
		case R.id.insurance_ed_brith:
			HideKeyboard(v);
			mark = 1;
			popInsureDate.showPop(v);
			break;
		case R.id.insurance_name:
			hideInputMethod();
			// Opens the picker for the policyholder name.
			showPopupWindow(getView());
			break;
		case R.id.insuranced_name:
			hideInputMethod();
			bbPopupWindow(getView());
			break;
		case R.id.gender_switch:
				// The background follows isMale, not the toggle's checked state, and is flipped
				// after each click. When yes is "YES" the insured switch gets the same background,
				// but its flag isMaleb is left unchanged.
				if (isMale) {
					switcher_insurance_sex.setBackgroundResource(R.drawable.switch_gender_true);
					if(yes.equals("YES")){
						switcher_insurance_sex.setBackgroundResource(R.drawable.switch_gender_true);
						switcher_insuranced_sex.setBackgroundResource(R.drawable.switch_gender_true);
						}
					isMale = !isMale ? true : false;
				} else {
					switcher_insurance_sex.setBackgroundResource(R.drawable.switch_gender_false);
					if(yes.equals("YES")){
						switcher_insurance_sex.setBackgroundResource(R.drawable.switch_gender_false);
						switcher_insuranced_sex.setBackgroundResource(R.drawable.switch_gender_false);
					}
					isMale = !isMale ? true : false;
				}
			break;
		case R.id.smoke_switch:
				// Smoke works like sex: isSmok picks the background, is negated on each click and
				// is mirrored onto the insured switch while yes is "YES".
				if (isSmok) {
					switcher_insurance_smoke.setBackgroundResource(R.drawable.switch_button_smok_true);
					if(yes.equals("YES")){
						switcher_insurance_smoke.setBackgroundResource(R.drawable.switch_button_smok_true);
						switcher_insuranced_smoke.setBackgroundResource(R.drawable.switch_button_smok_true);
					}
					isSmok = !isSmok ? true : false;
				} else {
					switcher_insurance_smoke.setBackgroundResource(R.drawable.swtich_button_smok_false);
					if(yes.equals("YES")){
						switcher_insurance_smoke.setBackgroundResource(R.drawable.swtich_button_smok_false);
						switcher_insuranced_smoke.setBackgroundResource(R.drawable.swtich_button_smok_false);
					}
					isSmok = !isSmok ? true : false;
				}
			break;
		case R.id.gender_switch_by:
				// The insured sex switch mirrors the policyholder one: isMaleb picks the
				// background, and while yes is "YES" the policyholder switch gets the same
				// background.
				if (isMaleb) {
					switcher_insuranced_sex.setBackgroundResource(R.drawable.switch_gender_true);
					if(yes.equals("YES")){
						switcher_insuranced_sex.setBackgroundResource(R.drawable.switch_gender_true);
						switcher_insurance_sex.setBackgroundResource(R.drawable.switch_gender_true);
					}
					isMaleb = !isMaleb ? true : false;
				} else {
					switcher_insuranced_sex.setBackgroundResource(R.drawable.switch_gender_false);
					if(yes.equals("YES")){
						switcher_insuranced_sex.setBackgroundResource(R.drawable.switch_gender_false);
						switcher_insurance_sex.setBackgroundResource(R.drawable.switch_gender_false);
					}
					isMaleb = !isMaleb ? true : false;
				}		
			break;
		case R.id.smoke_switch_by:
				// The insured smoke switch works the same way, driven by isSmokb and mirrored onto
				// the policyholder switch while yes is "YES".
				if (isSmokb) {
					switcher_insuranced_smoke.setBackgroundResource(R.drawable.switch_button_smok_true);
					if(yes.equals("YES")){
						switcher_insuranced_smoke.setBackgroundResource(R.drawable.switch_button_smok_true);
						switcher_insurance_smoke.setBackgroundResource(R.drawable.switch_button_smok_true);
					}
					isSmokb = !isSmokb ? true : false;
				} else {
					switcher_insuranced_smoke.setBackgroundResource(R.drawable.swtich_button_smok_false);
					if(yes.equals("YES")){
						switcher_insuranced_smoke.setBackgroundResource(R.drawable.swtich_button_smok_false);
						switcher_insurance_smoke.setBackgroundResource(R.drawable.swtich_button_smok_false);
					}
					isSmokb = !isSmokb ? true : false;
				}		
			break;
		case R.id.insurance_next://到下一个页面按钮
			// Moves on to the product list screen.
			TPProductList mTPProductList = new TPProductList();
			pushFragmentController(mTPProductList);
			break;
		case R.id.insurance_tv_professionbox://投保人职业表格
			// Only the policyholder job box has a click listener, so only it opens the job screen.
			// That screen gets this fragment's tag, the current policyholder birthday text and
			// this fragment's message handler.
			TPDataCustomerJobFragment jobFrag = new TPDataCustomerJobFragment();
			Bundle bundle = new Bundle();
			bundle.putString("baseParentFragTag", this.getTag());
			bundle.putString("birthday", insurance_ed_brith.getText().toString());
			jobFrag.setArguments(bundle);
			jobFrag.setSendMsgHandler(getMessageHandler());
			pushFragmentController(jobFrag);
			break;
		case R.id.relativebut://投保人与被保险人关系按钮
			// Shows the pressed background while the list is open; the list listener sets kehu
			// back after a pick.
			relativeBut.setBackgroundResource(R.drawable.kehu_one);
			if(!quickList.isShowing()){
				quickList.show(v);
			}
			break; 
		}
	}
	
	private boolean isJob = false;	
}
