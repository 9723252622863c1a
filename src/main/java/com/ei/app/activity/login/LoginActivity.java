/*
 * Runs the agent login screen and drives a chain of asynchronous server calls, each identified by
 * an action tag. Pressing login validates the fields and asks for the user category (tag 900). The
 * login call (901) then uses that category to encrypt the password, and the agent lookup (902)
 * follows. After that, three cache queries (702, 706, 704) run in parallel, and the main screen
 * opens once all three have answered. Saved credentials, gesture-based auto-login and extras
 * passed in by another platform can each start the same chain part way through, and all results
 * are published through the EIApplication singleton.
 */
package com.ei.app.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.evletix.intserv.basic.auth.employee.ISAgentAgent;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.mservice.auth.user.ISUserExt;
import com.ei.R;
import com.ei.app.activity.MainActivity;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.InsuranceBasicBOEx;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.dbserve.CacheDBServe;
import com.ei.app.encrypt.XCEncrypUtils;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.activity.TPBaseActivity;
import com.ei.base.config.SharedSettingKit;
import com.ei.base.config.SysConfigConstantKit;
import com.sys.config.SysSDCardCacheDir;
import com.sys.dbserve.SysDBServe;
import com.sys.update.UpdateManager;
import com.sys.util.StringUtils;
import com.sys.util.adr.AdrToolkit;
import com.sys.util.adr.ImageKit;
import com.sys.util.adr.ToastUtils;
import com.sys.widgets.button.EIButton;
import com.sys.widgets.dialog.ProgressDialogUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class LoginActivity extends TPBaseActivity {
	/**
	 * Public static flag; nothing in this class reads or writes it.
	 */
	public static boolean istrue=false;
	public static final int LoginActivity2GestureActivityRequestCode = 10;
	
	/**登录用户名后缀**/
	public static final String LoginUserNameSuffix="@agent";
	
	private ImageView ivLoginUserPhoto;//用户头像
	private EditText etLoginUserName;//用户名
	private EditText etLoginUserPwd;//密码
	private CheckBox cboxRememberPwd;//记住密码
	private EIButton btnLogin;//登陆
	
	/**
	 * Becomes "Y" once the user starts retyping the password for the remembered user name, and is
	 * never reset to "N" in this class. While it stays "N", serverLogin sends the stored password
	 * instead of the field text.
	 */
	private String isPwdChange="N";
	
	/**
	 * Tags 900–902 match the first three branches of the response callbacks, and the cache loads
	 * use the literal tags 702, 706 and 704.
	 */
	private static final int userCateTag = 900;// 获得用户Cate      
	private static final int loginTag = 901;// 登陆     
	private static final int getAgentTag = 902;// 获得业务员信息
	public static String username = "";// 用户名
	/**
	 * Category returned by the tag-900 call and used as the key selector when the password is
	 * encrypted.
	 */
	private int UserCate;
	private String TokenStringFlag = "";//Tokenid 标志值
	private String name = "";//用户名
	/**
	 * Equals the number of cache requests fired in loadServerCacheData; changing one without the
	 * other stops the main screen from opening.
	 */
	private int loadServer = 3;//需要接收回调数据的模块总数
	/**
	 * Reset to zero on each login click and compared with loadServer after every successful
	 * response.
	 */
	private int successComeBackLoadServer = 0;//接收回调数据的模块总数
	private String precustId = "" ;// 投保人id
	private String sex =""; // 性别
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.ac_pwd_login);
		
	}

	@Override
	protected void initWidgets() {
		ivLoginUserPhoto=(ImageView)findViewById(R.id.iv_pwd_login_user_photo);
		etLoginUserName=(EditText)findViewById(R.id.et_login_user_name);
		etLoginUserPwd=(EditText)findViewById(R.id.et_login_user_pwd);
		cboxRememberPwd=(CheckBox)findViewById(R.id.cbox_remember_pwd);
		btnLogin=(EIButton)findViewById(R.id.btn_login);
	}
	 private void getDisplayMetrics(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Stores the screen size in pixels on the application singleton.
		EIApplication.getInstance().setHeight(dm.heightPixels);
		EIApplication.getInstance().setWidth(dm.widthPixels);
	}
	@Override
	protected void initWidgetsEvent() {
		btnLogin.setOnClickListener(new LoginClickListener());
		cboxRememberPwd.setOnCheckedChangeListener(new CboxRememberPwdChangeListener());
		etLoginUserName.addTextChangedListener(new LoginUserNameTextChangedListener());
		//去掉用户密码save显示
		etLoginUserPwd.addTextChangedListener(new LoginUserPassWordTextChangedLinstener());
	}

	@Override
	protected void initWidgetsData() {
		if(SharedSettingKit.getInstance().getIsRememberPassword()){
			etLoginUserName.setText(SharedSettingKit.getInstance().getLastLoginUserName());
			// When the name is non-null, eight asterisks stand in for the password. Because
			// isPwdChange stays "N" until the user edits the field, serverLogin replaces them with
			// the stored password.
			if(SharedSettingKit.getInstance().getLastLoginUserName()!=null)etLoginUserPwd.setText("********");
			cboxRememberPwd.setChecked(true);
		}
		
		// The devModel config value is cast straight to Boolean, so the key must hold a boolean.
		// In that mode, fixed demo values overwrite the remembered ones.
		if((Boolean) SysConfigConstantKit.getInstance().getConstantsValueByKey("devModel")){
			etLoginUserName.setText("demo_user");
			etLoginUserPwd.setText("YOUR_PASSWORD");
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both calls can start a login request. The platform extras are read first so that their
		// values are already set if a gesture login reaches loginMainActivity.
		otherPlantLogin();//其他平台进入登录
		isAutoLogin();
	}
	/**
	 * 判断是否自动登录，如果是自动登录，则弹出手势图案页面
	 */
	private void isAutoLogin(){
		// The stored name and password are copied to the application before the gesture screen
		// opens, so they are in place if the gesture succeeds.
		if(SharedSettingKit.getInstance().getIsAutoLogin()){
			EIApplication.getInstance().setLoginUserName(SharedSettingKit.getInstance().getLastLoginUserName());
			EIApplication.getInstance().setLoginPassowrd(SharedSettingKit.getInstance().getLastLoginUserPwd());
			Intent intent=new Intent();
			intent.setClass(LoginActivity.this,GestureActivity.class);
			this.startActivityForResult(intent, LoginActivity2GestureActivityRequestCode);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		 super.onActivityResult(requestCode, resultCode, data);
		 // A correct gesture goes straight to serverLogin, skipping the category lookup, so
		 // UserCate keeps whatever value it already holds.
		 if(LoginActivity2GestureActivityRequestCode==requestCode&&GestureActivity.INPUT_RIGHT==resultCode){
			 serverLogin();
		 }
	}
	
	/**
	 * 获得用户Cate
	 */
	private void getUserCate(){
		String loginName=null;
		String loginPwd=null;
		if(etLoginUserName.getText()!=null)loginName=etLoginUserName.getText().toString();
		if(etLoginUserPwd.getText()!=null)loginPwd=etLoginUserPwd.getText().toString();
		// A blank name or an empty password is rejected, and so is any value with a leading or
		// trailing space, before any dialog is shown.
		if(StringUtils.isBlank(loginName)){
			Toast.makeText(LoginActivity.this, "请输入登录用户名", Toast.LENGTH_SHORT).show();
			return;
		}else if(StringUtils.isEmpty(loginPwd)){
			Toast.makeText(LoginActivity.this, "请输入登录密码", Toast.LENGTH_SHORT).show();
			return;
		}else if(loginName.startsWith(" ")||loginName.endsWith(" ")){
			ToastUtils.shortShow(LoginActivity.this, "请输入正确的用户名和密码");
			return;
		}else if(loginPwd.startsWith(" ")||loginPwd.endsWith(" ")){
			ToastUtils.shortShow(LoginActivity.this, "请输入正确的用户名和密码");
			return;
		}
		// Dialog index 0 belongs to the category request and is dismissed in onResponsFinished for
		// tag 900.
		ProgressDialogUtils.show(this,"  正在登录...  ",0);
		if(!loginName.contains(LoginUserNameSuffix))loginName=loginName+LoginUserNameSuffix;
		Object[] parameters = { loginName};
		hessianRequest(userCateTag, "获取用户Cate", parameters, 6,false);
	}
	/**服务器登录**/
	private void serverLogin(){
		ConstantKit.AUTH_LOGIN = false;
		String loginName=null;
		String loginPwd=null;
		if(etLoginUserName.getText()!=null)loginName=etLoginUserName.getText().toString();
		if(etLoginUserPwd.getText()!=null)loginPwd=etLoginUserPwd.getText().toString();
		ProgressDialogUtils.show(this,"  正在登录...  ",1);
		// Taken as a whole, the condition holds only when the typed name equals the remembered
		// name and isPwdChange is not "Y". In that case the stored, already-encrypted password is
		// reused rather than encrypting the field text again.
		if(loginName.equals(SharedSettingKit.getInstance().getLastLoginUserName())&&(!loginName.equals(SharedSettingKit.getInstance().getLastLoginUserName())||!isPwdChange.equals("Y"))){
			loginPwd = SharedSettingKit.getInstance().getLastLoginUserPwd();
		}else{
			try {
				// Encryption depends on UserCate, which is why the category call has to complete
				// before this runs on the normal click path.
				loginPwd = XCEncrypUtils.Encrypt(UserCate,
						loginPwd);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		if(!loginName.contains(LoginUserNameSuffix))loginName=loginName+LoginUserNameSuffix;
		// The suffixed name and the password that is actually sent are kept on the application,
		// and the agent step later persists them.
		EIApplication.getInstance().setLoginUserName(loginName);
		EIApplication.getInstance().setLoginPassowrd(loginPwd);
		Object[] parameters = { loginName ,loginPwd };
		hessianRequest(loginTag, "用户登录接口", parameters, 2,false);
	}
	@Override
	public void onResponsSuccess(int actionTag, Object resData){
		if(userCateTag == actionTag){// 获得用户类别
			if(resData!=null){
				// The response is parsed through its string form, so anything that is not an
				// integer throws here before serverLogin is reached.
				UserCate = Integer.parseInt(resData.toString());//用户类型
				EIApplication.getInstance().setUserCate(UserCate);
				// A null category response stops the chain with no message, and the dialog is
				// closed only by onResponsFinished.
				serverLogin();
			}
		}else if (loginTag == actionTag) {// 登陆接口
			if(resData!=null){
				ISUserExt userExt=(ISUserExt) resData;
				EIApplication.getInstance().setOrganId(userExt.getOrganId());
				EIApplication.getInstance().setLoginISUserExt(userExt);
				EIApplication.getInstance().setLoginISUserModelList(userExt.getModuleList());
				// The user id from the login result is the only parameter of the agent query.
				Object[] parameters = { userExt.getUserId() };
				hessianRequest(getAgentTag, "获取用户登录信息", parameters, 4,false);
			}
		}else if(getAgentTag == actionTag){// 获取业务员信息
			if(resData!=null){
				// Credentials are persisted only after the agent lookup succeeds, so a failed
				// login never overwrites the remembered name or password.
				SharedSettingKit.getInstance().setLastLoginUserName(EIApplication.getInstance().getLoginUserSimpleName());
				SharedSettingKit.getInstance().setLastLoginUserPwd(EIApplication.getInstance().getLoginPassowrd());
				ISAgentAgent isAgent = (ISAgentAgent) resData;
				EIApplication.getInstance().setLoginEIAgent(isAgent);
				loadServerCacheData();
			}
		}else if(702==actionTag){//缓存产品名称
			if(resData!=null){
				ListBO bo=(ListBO) resData;
				if(bo!=null){
					@SuppressWarnings("unchecked")
					ArrayList<ProductInfoBOEx> productInfoBOExsList=(ArrayList<ProductInfoBOEx>) bo.getObjList();
					CacheDBServe.setProductInfoBOExsList(productInfoBOExsList);
				}
			}
			
		}else if(706==actionTag){//缓存投保必输项
			if(resData!=null){
				ListBO bo=(ListBO) resData;
				@SuppressWarnings("unchecked")
				ArrayList<InsuranceBasicBOEx> insuranceBasicBOExs=(ArrayList<InsuranceBasicBOEx>) bo.getObjList();
				CacheDBServe.setInsuranceBasicBOExList(insuranceBasicBOExs);
			}
			
		}else if(704==actionTag){//缓存产品责任信息
			if(resData!=null){
				ListBO bo=(ListBO) resData;
				CacheDBServe.setInsuranceMixBOExList((ArrayList) bo.getObjList());
			}
		}
		// 缓存数据的回调计数
		if (loginTag != actionTag
				&& getAgentTag != actionTag &&userCateTag!=actionTag) {
			successComeBackLoadServer++;
		}
		//成功接收数据的模块数等于所有回调服务器数据模块总数，则进入程序
		if(successComeBackLoadServer==loadServer){
			loginMainActivity();
		}
	}
	@Override
	public void onResponsFinished(int actionTag) {
		// Each tag closes the dialog index it was shown with: 0 for category, 1 for login, 2 for
		// agent, and 3–5 for the cache loads.
		super.onResponsFinished(actionTag);
		if(userCateTag==actionTag) {
			ProgressDialogUtils.dismiss(0);
		}
		else if(loginTag == actionTag) {
			ProgressDialogUtils.dismiss(1);
		}
		else if(getAgentTag == actionTag) {
			ProgressDialogUtils.dismiss(2);
		}
		else if(702==actionTag) {
			ProgressDialogUtils.dismiss(3);
		}
		else if(706==actionTag){
			ProgressDialogUtils.dismiss(4);
		}
		else if(704==actionTag){
			ProgressDialogUtils.dismiss(5);
		}
	}

	@Override
	public void onResponsFailed(int actionTag, String res) {
		super.onResponsFailed(actionTag, res);
		// A failed login or agent call closes only its own dialog. Any other failed tag closes
		// every dialog and asks the user to log in again.
		if(loginTag == actionTag||getAgentTag == actionTag){
			if(userCateTag==actionTag) {
				ProgressDialogUtils.dismiss(0);
			}
			else if(loginTag == actionTag) {
				ProgressDialogUtils.dismiss(1);
			}
			else if(getAgentTag == actionTag) {
				ProgressDialogUtils.dismiss(2);
			}
			else if(702==actionTag) {
				ProgressDialogUtils.dismiss(3);
			}
			else if(706==actionTag){
				ProgressDialogUtils.dismiss(4);
			}
			else if(704==actionTag){
				ProgressDialogUtils.dismiss(5);
			}
		}else{
			ProgressDialogUtils.dismiss();
			ToastUtils.shortShow(LoginActivity.this, "数据加载失败，请重新登录！");
		}
	}
	/**
	 * 加载服务器端缓存数据
	 */
	private void loadServerCacheData(){
		// The login dialogs are cleared before one shared dialog registered under indices 3, 4 and
		// 5 is opened. Each cache response then closes its own index.
		ProgressDialogUtils.dismiss();
		ProgressDialogUtils.show(this,"  数据加载中...  ",3,4,5);
		ProductRequestServe.queryProductInfoList(this);//缓存产品名称
		ProductRequestServe.getProductBasicChange(this);//缓存投保必输项
		ProductRequestServe.queryInsuschemeList(this);//缓存产品责任信息
	}
	/**
	 * 从服务器获取的用户信息加载主界面界面
	 */
	private void loginMainActivity(){
		ProgressDialogUtils.dismiss();
		// If the update download dialog is showing, nothing happens, and the user stays on this
		// screen with all cached data already loaded.
		if(!UpdateManager.getDownloadDialogIsShowing()){
		Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
		// These extras come from otherPlantLogin and stay empty when the screen was not opened by
		// another platform.
		mainIntent.putExtra("TokenStringFlag", TokenStringFlag);
		mainIntent.putExtra("userName", name);
		mainIntent.putExtra("precustId", precustId);
		mainIntent.putExtra("sex", sex);
		startActivity(mainIntent);
		// The login is logged after finish, using the persisted simple name and the password that
		// was sent.
		finish();
		SysDBServe.logLoginUser(EIApplication.getInstance().getLoginUserSimpleName(),EIApplication.getInstance().getLoginPassowrd());
		}
	}
	
	private class LoginUserNameTextChangedListener implements TextWatcher{
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			String inputUserName=s.toString();
			if(StringUtils.isBlank(inputUserName)){
				ivLoginUserPhoto.setBackgroundResource(R.drawable.user_photo_src);
			}else{
				String userName;
				if(!inputUserName.contains(LoginUserNameSuffix))userName=inputUserName+LoginUserNameSuffix;
				else userName=inputUserName;
				// Any edit to the name clears the password field, so a remembered password is
				// never paired with a different user.
				clearPassword();
				File userPhotoFile=getUserLoginPhotoImage(userName);
				if(userPhotoFile!=null&&userPhotoFile.exists()){
					ImageKit.setImageViewSrcFromMedia(ivLoginUserPhoto,Uri.fromFile(userPhotoFile),-1,1);
				}else{
					ivLoginUserPhoto.setBackgroundResource(R.drawable.user_photo_src);
				}
			}
		}
		
	}
	
	/**
	 * 获取登陆用户的头像
	 * @param userLoginName String 登陆用户名
	 * @return File
	 */
	private File getUserLoginPhotoImage(final String userLoginName){
		File[] userPhotoFiles=SysSDCardCacheDir.getAgentCustomerPhotoDir().listFiles(new FilenameFilter(){
			@Override
			public boolean accept(File dir, String filename) {
				boolean result=false;
				if(StringUtils.isNotBlank(filename)&&filename.indexOf("_")!=-1){
					String userFilename=filename.substring(0,filename.indexOf("_"));//头像文件名前半部分
					if(userFilename!=null&&userFilename.contains(userLoginName)){
						result=true;
					}
				}
				return result;
			}
			
		});
		// When the directory listing returns null or finds no match, the caller falls back to the
		// default photo. When several files match, the first entry in the listing is used.
		if(userPhotoFiles!=null&&userPhotoFiles.length>0){
			File file=userPhotoFiles[0];
			if(file.exists())return file;
		}
		return null;
	}
	
	public void clearPassword(){
		if(etLoginUserPwd!=null){
			etLoginUserPwd.setText(null);
		}
	}
	
	private class CboxRememberPwdChangeListener implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Only the preference is stored here; the saved credentials themselves are written in
			// the agent-response branch.
			SharedSettingKit.getInstance().setIsRememberPassword(isChecked);
		}
		
	}
	private class LoginUserPassWordTextChangedLinstener implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {}

		@Override
		public void afterTextChanged(Editable s) {
			String loginName=null;
			if(etLoginUserName.getText()!=null)loginName=etLoginUserName.getText().toString();
			// The first edit made while the field is focused, for the remembered user, blanks the
			// field and sets isPwdChange to "Y". Clearing the field runs this watcher again, but
			// the field is then empty, so the branch does not repeat.
			if(loginName.equals(SharedSettingKit.getInstance().getLastLoginUserName())){
				if(isPwdChange.endsWith("N")&&!"".equals(etLoginUserPwd.getText().toString())&&etLoginUserPwd.isFocused()){
					isPwdChange = "Y";	
					etLoginUserPwd.setText("");
				}
			}
		}
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) { 
            // A touch-down outside the inputs hides the soft keyboard, but only when some view
            // holds focus and is attached to a window.
            if(this.getCurrentFocus()!=null&&this.getCurrentFocus().getWindowToken()!=null)AdrToolkit.hideInputMethod(this);
        }
		return super.onTouchEvent(event);
	}
	private class LoginClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// The cache counter is reset on every attempt so that responses from an earlier run
			// cannot add up toward launching the main screen.
			successComeBackLoadServer=0;
			getUserCate();
		}
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Closes the update dialog that loginMainActivity checks before navigating.
		UpdateManager.closeDialog();
	}
	/**
	 * 其他平台msg对象携带的数据解析
	 * */
	private void otherPlantLogin(){
		Intent intent = LoginActivity.this.getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// The showFlag extra is copied only when it is "1" or "2"; any other value leaves
				// TokenStringFlag empty.
				if(bundle.getString("showFlag") != null && bundle.getString("showFlag").equals("1")){
				TokenStringFlag = bundle.getString("showFlag");
				}else if(bundle.getString("showFlag") != null && bundle.getString("showFlag").equals("2")){
				TokenStringFlag = bundle.getString("showFlag");
				}
				String winToken = bundle.getString("winToken");//跨站token
				String plantId = bundle.getString("plantId");//平台id
				precustId = bundle.getString("precustId");// 投保人id
				name = bundle.getString("userName");// 用户名
				sex = bundle.getString("sex");// 性别
				// The platform user name is also written to the public static field, where it
				// outlives this activity instance.
				username = name;//静态变量保存用户名
				if (StringUtils.isNotBlank(winToken) && StringUtils.isNotBlank(plantId)) {
					EIApplication.getInstance().setWinToken(winToken);
					// The literal 901 equals loginTag, so this cross-site login result goes
					// through the normal login branch and on to the agent lookup and cache
					// loading. It is sent only when both winToken and plantId are non-blank,
					// together with the plantID config value.
					hessianRequest(901, "跨站登录", new Object[] { winToken,(String)SysConfigConstantKit.getInstance().getConstantsValueByKey("plantID")},5,false);
				}
			}
		}
	}
}
