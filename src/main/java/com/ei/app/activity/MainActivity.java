/*
 * Main screen hosting a slide layout with a center fragment and a right menu fragment. onCreate
 * registers a receiver for screen-off and close-system-dialogs broadcasts, binds
 * TPHeartLoginService, and posts a task that requests customer, account and product data and seeds
 * a gesture pattern. It then refills the application's login fields from a saved bundle and picks
 * the center fragment from intent extras. Server replies arrive in onResponsSuccess, where two
 * action tags start product downloads or mark local products for update. onBackPressed walks the
 * fragment stack, and onDestroy undoes the service binding and the receiver.
 */
package com.ei.app.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evletix.intserv.basic.auth.employee.ISAgentAgent;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductInfoBO;
import com.evletix.intserv.eproposal.bmodel.resource.ResourceBO;
import com.evletix.intserv.mservice.auth.user.ISUserExt;
import com.ei.R;
import com.ei.app.activity.login.LoginActivity;
import com.ei.app.application.EIApplication;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.fragment.fouraccount.CoustmerInforDisplayFragment;
import com.ei.app.fragment.menu.HomeCenterFragment;
import com.ei.app.fragment.menu.RightMenuFragment;
import com.ei.app.fragment.proposal.HistoricalProposalFragment;
import com.ei.app.model.ProductResourceModel;
import com.ei.app.reqserve.CustomerRequestServe;
import com.ei.app.reqserve.ResourceRequestServe;
import com.ei.app.reqserve.TPProductLoader;
import com.ei.app.service.ScreenGestureBroadcastReceiver;
import com.ei.base.activity.TPBaseFragmentActivty;
import com.ei.base.config.SharedSettingKit;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.reqserve.TPAgentCustomerImageLoader;
import com.ei.base.service.TPHeartLoginService;
import com.lidroid.xutils.util.LogUtils;
import com.sys.base.fragment.BaseCenterLCRSlideFragment;
import com.sys.dbserve.SysDBServe;
import com.sys.update.UpdateManager;
import com.sys.util.ArraysUtils;
import com.sys.util.StringUtils;
import com.sys.widgets.dialog.DialogHelper;
import com.sys.widgets.gesturelock.external.Point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统主界面
 */
public class MainActivity extends TPBaseFragmentActivty {

	//用来保存中间Fragment的上一级标示
	private String simpleparentTag = null;
	/**
	 * Created when the activity is constructed on the main thread, so runnables posted to it also
	 * run on the main thread.
	 */
	private Handler mainHandler = new Handler();
	
	/**
	 * Filled from the "userName" extra in inidate and passed on to HistoricalProposalFragment.
	 */
	private String name = "";
	
	private ScreenGestureBroadcastReceiver screenGestureBroadcast;//广播，主要监听锁屏
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.e("MainActivity onCreate()...");
		bindBroadcast();
		//心跳登录服务
		bindEIService();
		
		//耗时操作，通过Handler投递到主线程执行。
		mainHandler.post(backgroundTask);

		// A bundle exists only when the activity is recreated; its keys are the ones written in
		// onSaveInstanceState, and they refill the application's login fields.
		if (savedInstanceState != null) {
			LogUtils.e("onCreate Restore EIApplication ");
			EIApplication application = (EIApplication) this.getApplication();
			application
					.setLoginUserName(savedInstanceState
							.getString("loginUserName"));
			application
					.setLoginPassowrd(savedInstanceState
							.getString("loginPassowrd"));
			application
					.setLoginIntservToken(savedInstanceState
							.getString("loginIntservToken"));
			application
					.setLoginISUserExt((ISUserExt) savedInstanceState
							.get("loginISUserExt"));
			application
					.setLoginISUserModelList((List) savedInstanceState
							.get("loginISUserModelList"));
			application
					.setLoginEIAgent((ISAgentAgent) savedInstanceState
							.get("loginEIAgent"));
		}
		// Runs after the restore above, so any fragment it picks sees the restored login state.
		inidate();
	}
	
	/**
	 * 获取传值
	 */
	private void inidate() {
		Intent intent =this.getIntent();
		String  TokenStringFlag = intent.getStringExtra("TokenStringFlag");
		// The flag is removed once read, so the later call from onRestart gets null and keeps the
		// current center fragment unless LoginActivity.istrue is set.
		intent.removeExtra("TokenStringFlag");
		name=intent.getStringExtra("userName");
		// A flag of "1" shows historical proposals for userName; "2" shows customer details built
		// from the precustId, userName and sex extras; null or any other value leaves the center
		// unchanged.
		if (TokenStringFlag != null && TokenStringFlag.equals("1")){
			HistoricalProposalFragment fragment=new HistoricalProposalFragment();
			Bundle mBundle = new Bundle();
			mBundle.putString("userName", name);
			mBundle.putString("TokenStringFlag", TokenStringFlag);
			fragment.setArguments(mBundle);
			mSlideMenuLayout.setCenterSlideFragment(fragment);
		 }else if(TokenStringFlag != null && TokenStringFlag.equals("2")){
			 CoustmerInforDisplayFragment fragment=new CoustmerInforDisplayFragment();
			 String precustId=intent.getStringExtra("precustId");
			 String userName=intent.getStringExtra("userName");
			 String sex=intent.getStringExtra("sex");
			 Bundle mBundle = new Bundle();
			 mBundle.putString("precustId",precustId);
			 mBundle.putString("userName", userName);
			 mBundle.putString("TokenStringFlag", TokenStringFlag);
			 mBundle.putString("sex", sex);
			 fragment.setArguments(mBundle);
			 mSlideMenuLayout.setCenterSlideFragment(fragment);
		 }
		// When this static flag is set, it replaces whatever was chosen above with
		// HistoricalProposalFragment; the flag passed along may be null, for example on restart.
		if (LoginActivity.istrue) {
			HistoricalProposalFragment fragment=new HistoricalProposalFragment();
			Bundle mBundle = new Bundle();
			mBundle.putString("userName", name);
			mBundle.putString("TokenStringFlag",TokenStringFlag);
			fragment.setArguments(mBundle);
			mSlideMenuLayout.setCenterSlideFragment(fragment); 
		}
		
	}
	@Override
	protected void onRestart() {
		// Reapplies the extra-based choice each time the activity returns from being stopped.
		inidate();
		super.onRestart();
	}
	private void bindBroadcast(){
		screenGestureBroadcast = new ScreenGestureBroadcastReceiver();
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		// The filter covers both screen-off and close-system-dialogs broadcasts.
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(screenGestureBroadcast, filter);
	}
	
	private void unBindBroadcast(){
		// Pairs with the registration in onCreate.
		unregisterReceiver(screenGestureBroadcast);
	}
	
	private void bindEIService(){
		Intent intent = new Intent(this, TPHeartLoginService.class);
		bindService(intent, heartConn, Context.BIND_AUTO_CREATE);
	}
	
	private void unBindEIService(){
		// heartFlag is set only in onServiceConnected and cleared right after unbinding, so
		// unbindService is called only after a reported connection and at most once.
		if(heartFlag){
			Log.d("TPHeartLoginService","==unbindService==");
			unbindService(heartConn);  
			heartFlag=false;
		}
	}
	
	private boolean heartFlag = false;
	private ServiceConnection heartConn = new ServiceConnection() {  
        public void onServiceDisconnected(ComponentName name) {  
            Log.d("TPHeartLoginService","==onServiceDisconnected==");  
        }

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d("TPHeartLoginService","==onServiceConnected==");
			heartFlag = true;
		}  
    }; 
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.d("MainActivity onDestroy()...");
		// Closes the update dialog before the activity goes away.
		UpdateManager.closeDialog();
		unBindEIService();
		unBindBroadcast();
	}
	
	/**
	 * 将中间和右边的fragment填充到页面
	 */
	protected void fillFramelayoutByFragment() {
		// Only creates the two fragments and stores them in the inherited fields; nothing here
		// attaches them.
		this.centerFragment= new HomeCenterFragment();
		rightFragment = new RightMenuFragment();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is routed to onBackPressed and reported as consumed, so the default key
			// handling never runs for it.
			onBackPressed();
			flag=true;
		}else{
			flag=super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	};
	
	/**
	 * 系统退出提醒
	 */
	public void onBackPressed() {
		//如果页面已经弹出的了到倒数第二层的话就返回到首页fragment
		if(!mSlideMenuLayout.isCenter()){
			// Three cases: when a side menu is showing, Back returns to the center; when the
			// center stack can pop, it pops; otherwise the root fragment is handled below.
			mSlideMenuLayout.openCenterSlideMenu();
		}else if(mSlideMenuLayout.needPopup()){
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.centerContainer);
			//如果Fragment是一个界面就隐藏下方的软键盘
			if(fragment!=null&&fragment instanceof BaseCenterLCRSlideFragment){
				BaseCenterLCRSlideFragment frag=(BaseCenterLCRSlideFragment)fragment;
				FragmentActivity fragActivity = frag.getActivity();
				if(null != fragActivity){
					InputMethodManager imm = (InputMethodManager)fragActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					if(null != imm && fragActivity.getCurrentFocus()!=null){
						imm.hideSoftInputFromWindow(fragActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				View currentFocus = fragActivity.getCurrentFocus();
				if(null != currentFocus){
					currentFocus.clearFocus();
				}
			}
			//下面执行按钮返回的Fragment回调。这里我们不关心什么，只要是按了back键就会导致Fragment的不可见。所以在这调用
			//如果Fragment是一个界面就让它显示
			boolean isBack = false;
			// The fragment's return value decides whether the activity pops its stack; false means
			// the fragment keeps the screen as it is.
			if(fragment instanceof BaseCenterLCRSlideFragment){
				isBack = ((BaseCenterLCRSlideFragment)fragment).onBackInFragment();
			}			 
			
			if(isBack){
				//因为这里没有办法判断具体当前处于那一个fragment页面，所以我们在跳转的时候存储要跳转到上一级的 fragment的 tag
				//通过tag在上一级fragment里面找到该业务。进行业务让该fragment回退被跳转走到的fragment页面
				if(StringUtils.isNotBlank(simpleparentTag)){
					// A non-blank simpleparentTag pops back to the fragment with that tag and is
					// then cleared, so the next Back pops only the top fragment.
					mSlideMenuLayout.popup2FragmentController(simpleparentTag);
					simpleparentTag = "";
				}else{
					mSlideMenuLayout.popupTopFragmentController();
				}
			}
		}else{
			// 最一层的Fragment
			// 显示主界面，提示是否退出程序
			final Fragment currentFrag = getSupportFragmentManager().findFragmentById(R.id.centerContainer);
			// Only the home fragment asks before exiting; the app exits only when the dialog
			// reports result tag 1.
			if(currentFrag instanceof HomeCenterFragment) {
				DialogHelper.showYesNoDialog(MainActivity.this, "\u7cfb\u7edf\u63d0\u793a", "\u4f60\u786e\u5b9a\u8981\u9000\u51fa\u5417\uff1f", new DialogHelper.DialogYesNoBtnClickBack() {
					@Override
					public void onYesNoButtonClick(int resultBtnTag) {
						if( 1 == resultBtnTag ) {
							EIApplication.getInstance().exitApp();
							MainActivity.this.finish();// 退出程序
						}
					}
				});
			}else {
				// Any other root fragment is told about Back and replaced by a new
				// HomeCenterFragment, so a second Back reaches the exit dialog.
				hideInputMethod();
				if(currentFrag instanceof BaseCenterLCRSlideFragment){
					((BaseCenterLCRSlideFragment)currentFrag).onBackInFragment();
				}
				centerFragment= new HomeCenterFragment();
				mSlideMenuLayout.setCenterSlideFragment(centerFragment);
			}	
		}
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		LogUtils.e("onSaveInstanceState");
		// 保存相应的数据信息
		EIApplication application = (EIApplication) this.getApplication();
		// Writes the six keys that onCreate reads back when the activity is recreated.
		outState.putCharSequence("loginUserName",
				application.getLoginUserName());
		outState.putCharSequence("loginPassowrd",
				application.getLoginPassowrd());
		outState.putCharSequence(
				"loginIntservToken",
				application.getLoginIntservToken());
		outState.putSerializable("loginISUserExt",
				application.getLoginISUserExt());
		outState.putSerializable(
				"loginISUserModelList",
				(Serializable) application.getLoginISUserModelList());
		outState.putSerializable("loginEIAgent",
				application.getLoginEIAgent());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		// The base class handles the reply first; the two tags below add product work on top.
		super.onResponsSuccess(actionTag, resData);
		//下载完产品列表后开始下载产品资源
		if(702 == actionTag){
			// For tag 702, each product in a non-empty list whose isHead is 1 gets its resources
			// downloaded through TPProductLoader.
			if(null != resData){
				ListBO resultListBo = (ListBO)resData; 
				if(ArraysUtils.isNotEmpty(resultListBo.getObjList())) {
					List<ProductInfoBO> productList = resultListBo.getObjList();
					//下载产品资源配置文件
					for(ProductInfoBO productInfoBO : productList) {
						if(1 == productInfoBO.getIsHead().intValue()) {
							TPProductLoader.getInstanceProductLoader(productInfoBO.getProductId(), null).startDoloadProduct();
						}
					}
				}
			}
		}
		else if(802 == actionTag){
			// For tag 802, the server list becomes a map looked up by product id. Every locally
			// completed product whose model differs from the server entry is collected; a product
			// missing from the map is collected too, because equals(null) is false. Example: local
			// A and B, server A unchanged and B changed, gives [B].
			if(null != resData && resData instanceof ListBO){
				List<ResourceBO> resultBo = ((ListBO)resData).getObjList();
				//Map保存的是服务器现在最新的列表
				HashMap<String, ProductResourceModel> modelMap = ProductResourceModel.transformModels(resultBo);
				List<String> needUpdateProdId = new ArrayList<String>();
				if(null != modelMap && !modelMap.isEmpty()) {
					//查找完好的产品
					List<ProductResourceModel> localCompledList = EIDBServe.queryAllCompletedProduct();
					if(ArraysUtils.isNotEmpty(localCompledList)) {
						//判断是否需要更新
						for(ProductResourceModel productResourceModel : localCompledList) {
							
							if(!productResourceModel.equals(modelMap.get(productResourceModel.getProductId()))) {
								needUpdateProdId.add(productResourceModel.getProductId());
							}
								
						}
					}
				}
				// The database is touched only when at least one product needs an update.
				if(ArraysUtils.isNotEmpty(needUpdateProdId)){
					//更新为需要更新
					EIDBServe.updateProductNeedUpdate(needUpdateProdId);
				}
			}
		}
		
		
	}

	/**
	 * 注意：预加载资源start会导致UI线程有一些顿
	 */
	@SuppressWarnings("deprecation")
	private Runnable backgroundTask = new Runnable() {
		
		// Posted to mainHandler, so every request below starts on the UI thread, which is why the
		// note above warns of stutter.
		@Override
		public void run() {
			//获取预立案客户列表
			Map<String, Object> parameterMap = new HashMap<String, Object>();
			parameterMap.put("pageSize", 99999);
			CustomerRequestServe.getPrecustCustomerList(MainActivity.this, parameterMap);
			//获取4账号绑定列表
			CustomerRequestServe.getAccountList(MainActivity.this);
			//获取产品资源管理配置内容
			ResourceRequestServe.getAllCompletedProduct(MainActivity.this);
			// The image request is built from the last login name with "@agent" appended, the
			// "applyId" and "clientType" constants, the value 3 and the logged-in agent code,
			// which appears twice.
			TPAgentCustomerImageLoader.loadImage(null, 
					new Object[]{SharedSettingKit.getInstance().getLastLoginUserName() + "@agent",
						SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"),
						EIApplication.getInstance().getLoginEIAgent().getAgentCode(),
						SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"),
						3,
						EIApplication.getInstance().getLoginEIAgent().getAgentCode()
					});
			//获取本地手势密码
			final List<Point> mEasterEggPattern=SysDBServe.loadLocalGesturePwd(EIApplication.getInstance().getLoginUserSimpleName());
			// When no pattern is stored for the user (null or empty), a fixed seven-point default
			// is saved under the same simple user name, so later loads always find a pattern.
			if(null==mEasterEggPattern || mEasterEggPattern.isEmpty()){
				//如果本地手势密码不存在则初始化默认手势密码
				List<Point> defaultMEasterEggPattern=new ArrayList<Point>();
				defaultMEasterEggPattern.add(new Point(0,0));
				defaultMEasterEggPattern.add(new Point(1,0));
				defaultMEasterEggPattern.add(new Point(2,0));
				defaultMEasterEggPattern.add(new Point(1,1));
				defaultMEasterEggPattern.add(new Point(0,2));
				defaultMEasterEggPattern.add(new Point(1,2));
				defaultMEasterEggPattern.add(new Point(2,2));
				SysDBServe.storageGesturePwd(defaultMEasterEggPattern, EIApplication.getInstance().getLoginUserSimpleName());
			}
		}

		
		
	};
	
}
