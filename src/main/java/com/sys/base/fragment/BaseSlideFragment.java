/*
 * Base fragment for screens hosted in a slide-menu activity. It keeps the activity's
 * SlideMenuLayout, applies this screen's menu widths and scroll status once the activity is
 * created, and forwards navigation calls to that layout. View creation is a template: the subclass
 * builds the root view, then widgets, events and data are set up in that order. Posted messages go
 * to an outer handler if one was set, otherwise to this fragment's own handler, which dispatches
 * them to the onReceiveMessage hooks. Remote Hessian calls are looked up by method key in the
 * config, may be answered from cache, and are otherwise sent through one shared client with this
 * fragment as the response target.
 */
package com.sys.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.caucho.asychttp.AsyncHttpClient;
import com.caucho.asychttp.HessianRequestParams;
import com.caucho.asychttp.IRemoteResponse;
import com.ei.base.cache.StoreCacheDataServer;
import com.ei.base.config.SysConfigConstantKit;
import com.lidroid.xutils.util.LogUtils;
import com.sys.base.activity.LCRSlideFragmentActivity;
import com.sys.net.HessianResponseHandler;
import com.sys.net.RemoteHttpHeader;
import com.sys.util.adr.NetWorkUtils;
import com.sys.widgets.layout.SlideMenuLayout;

import java.util.Map;

public abstract class BaseSlideFragment extends Fragment implements
		IRemoteResponse {
	/** 界面视图对象 */
	protected View fgView = null;
	/**
	 * Kept from onCreateView so subclasses can inflate more views later.
	 */
	protected LayoutInflater mInflater = null;

	/**
	 * Every fetch of this layout casts getActivity() to LCRSlideFragmentActivity, so a host of any
	 * other type throws ClassCastException.
	 */
	protected SlideMenuLayout mSlideMenuLayout;

	/**
	 * Marks messages built from a bare object; msgHandler sends those to onReceiveMessage(Object)
	 * instead of the two-argument hook.
	 */
	public static final int DEFAULT_POST_MESSAGE_TAG = -99999;
	/**
	 * Static, so one client is shared by every instance of every subclass.
	 */
	protected static AsyncHttpClient httpClient = new AsyncHttpClient();

	// 往上层的Handler发送消息
	private Handler mSendMsgHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取侧滑菜单布局
		mSlideMenuLayout = ((LCRSlideFragmentActivity) getActivity()).getSlideMenuLayout();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;

		// If the subclass returns null, the three init hooks are skipped and the fragment has no
		// view.
		fgView = oninitCenterView(inflater, container, savedInstanceState);
		if (fgView != null) {
			// Widgets are found first so that the event and data hooks can use them.
			initWidgets();
			initWidgetsEvent();
			initWidgetsData();
		}
		return fgView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Fetched again so the widths and scroll status below go to the layout the activity holds
		// now.
		mSlideMenuLayout = ((LCRSlideFragmentActivity) getActivity()).getSlideMenuLayout();
		// Unless overridden, the left width is 0.0f and the right width is 0.6f.
		mSlideMenuLayout.setLeftMenuWidth(getLeftFragmentWidth());
		mSlideMenuLayout.setRightMenuWidth(getRightFragmentWidth());
		Integer scrollStatus = this.getScrollStatus();
		// The default is -1, which is applied; only a subclass returning null leaves the layout's
		// scroll status unchanged.
		if (scrollStatus != null) {
			mSlideMenuLayout.setScrollStatus(scrollStatus);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mSlideMenuLayout == null) {
			mSlideMenuLayout = ((LCRSlideFragmentActivity) getActivity()).getSlideMenuLayout();
		}
	}

	public void setLeftSlideFragment(Fragment mFragment) {
		if (mSlideMenuLayout == null) {
			mSlideMenuLayout = ((LCRSlideFragmentActivity) getActivity()).getSlideMenuLayout();
			LogUtils.d("BaseSlideFrame setLeftSlideFragment get mSlideMenuLayout=" + mSlideMenuLayout);
		}
		mSlideMenuLayout.setLeftSlideFragment(mFragment);
	}

	public void setRightSlideFragment(Fragment mFragment) {
		if (mSlideMenuLayout == null) {
			mSlideMenuLayout = ((LCRSlideFragmentActivity) getActivity()).getSlideMenuLayout();
			LogUtils.d("BaseSlideFrame setRightSlideFragment get mSlideMenuLayout=" + mSlideMenuLayout);
		}
		mSlideMenuLayout.setRightSlideFragment(mFragment);
	}

	public void setCenterSlideFragment(Fragment mFragment) {
		if (mSlideMenuLayout == null) {
			mSlideMenuLayout = ((LCRSlideFragmentActivity) getActivity()).getSlideMenuLayout();
			LogUtils.d("BaseSlideFrame setCenterSlideFragment get mSlideMenuLayout=" + mSlideMenuLayout);
		}
		mSlideMenuLayout.setCenterSlideFragment(mFragment);
	}
	
	public void setCenterSlideFragment(Fragment mFragment, boolean isForceNew, boolean isSave2BackStack, boolean isAnim) {
		if (mSlideMenuLayout == null) {
			mSlideMenuLayout = ((LCRSlideFragmentActivity) getActivity()).getSlideMenuLayout();
			LogUtils.d("BaseSlideFrame setCenterSlideFragment get mSlideMenuLayout=" + mSlideMenuLayout);
		}
		mSlideMenuLayout.setCenterSlideFragment(mFragment, isForceNew, isSave2BackStack, isAnim);
	}

	/**
	 * Unlike the setters above, the push, pop and open methods do not fetch the layout lazily and
	 * rely on it having been set in onCreate.
	 */
	public void pushFragmentController(Fragment mFragment) {
		mSlideMenuLayout.pushFragmentController(mFragment);
	}

	public void pushFragmentController(Fragment mFragment, String tag) {
		mSlideMenuLayout.pushFragmentController(mFragment, tag);
	}

	public void popupTopFragmentController() {
		mSlideMenuLayout.popupTopFragmentController();
	}

	public void popup2FragmentController(int id) {
		mSlideMenuLayout.popup2FragmentController(id);
	}

	public void popup2FragmentController(String tag) {
		mSlideMenuLayout.popup2FragmentController(tag);
	}

	public void openLeftSlideMenu() {
		mSlideMenuLayout.openLeftSlideMenu();
	}

	public void openCenterSlideMenu() {
		mSlideMenuLayout.openCenterSlideMenu();
	}

	public void openRightSlideMenu() {
		mSlideMenuLayout.openRightSlideMenu();
	}

	/**
	 * 获取滑动状态，默认返回-1 如果需要改变，子类重写此方法 返回null时不设置滑动状态
	 * 
	 * @return 滑动状态
	 */
	protected Integer getScrollStatus() {
		return -1;
	}

	protected float getLeftFragmentWidth() {return 0.0f;}

	protected float getRightFragmentWidth() {return 0.6f;}

	/**
	 * 初始化组件
	 */
	protected abstract void initWidgets();

	/**
	 * 注册组件的监听事件
	 */
	protected abstract void initWidgetsEvent();

	/**
	 * 初始化组件数据
	 */
	protected abstract void initWidgetsData();

	protected abstract View oninitCenterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	public Handler getMessageHandler() {
		return msgHandler;
	}

	public void setSendMsgHandler(Handler handler) {
		this.mSendMsgHandler = handler;
	}

	/**
	 * Both branches build the same message under the default tag; only the target handler differs.
	 */
	protected void postMessage(Object obj) {
		if (mSendMsgHandler != null) {
			Message postMsg = new Message();
			postMsg.what = DEFAULT_POST_MESSAGE_TAG;
			postMsg.obj = obj;
			mSendMsgHandler.sendMessage(postMsg);
		} else {
			Message postMsg = new Message();
			postMsg.what = DEFAULT_POST_MESSAGE_TAG;
			postMsg.obj = obj;
			this.getMessageHandler().sendMessage(postMsg);
		}
	}

	/**
	 * A null message is dropped when an outer handler is set, but is passed to msgHandler when
	 * none is.
	 */
	protected void postMessage(Message postMsg) {
		if (mSendMsgHandler != null) {
			if (postMsg != null) {
				mSendMsgHandler.sendMessage(postMsg);
			}
		} else {
			this.getMessageHandler().sendMessage(postMsg);
		}
	}

	protected void postMessage(Object obj, long delay) {
		if (mSendMsgHandler != null) {
			Message postMsg = new Message();
			postMsg.what = DEFAULT_POST_MESSAGE_TAG;
			postMsg.obj = obj;
			mSendMsgHandler.sendMessageDelayed(postMsg, delay);
		} else {
			Message postMsg = new Message();
			postMsg.what = DEFAULT_POST_MESSAGE_TAG;
			postMsg.obj = obj;
			this.getMessageHandler().sendMessageDelayed(postMsg, delay);
		}
	}

	protected void postMessage(Message postMsg, long delay) {
		if (mSendMsgHandler != null) {
			if (postMsg != null) {
				mSendMsgHandler.sendMessageDelayed(postMsg, delay);
			}
		} else {
			if (postMsg != null) {
				this.getMessageHandler().sendMessageDelayed(postMsg, delay);
			}
		}
	}

	/**
	 * For example, postMessage("x") arrives with what -99999 and calls onReceiveMessage("x"),
	 * while a message with what 3 calls onReceiveMessage(3, obj).
	 */
	private Handler msgHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg != null) {
				if (DEFAULT_POST_MESSAGE_TAG == msg.what) {
					onReceiveMessage(msg.obj);
				} else {
					onReceiveMessage(msg.what, msg.obj);
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Empty defaults; subclasses override whichever form they post.
	 */
	protected void onReceiveMessage(int msgWhat, Object obj) {
	};

	protected void onReceiveMessage(Object obj) {
	};

	/**
	 * 发起远程请求
	 * 
	 * @param actionTag
	 *                一个Fragment 如果有多个请求的话 需要actionTag 区分是哪个请求
	 * @param methodKey
	 *                作为唯一标识本次远程调用方法
	 * @param parameters
	 *                请求所带的参数
	 * @param isShowProgress
	 *                是否显示进度条
	 */
	protected void hessianRequest(final int actionTag, String methodKey,
			Object[] parameters, int interfaceType, boolean isShowProgress) {
		
		// With no network it returns silently: no progress, no failure callback and no finished
		// callback.
		if (NetWorkUtils.NetWorkType.NoNet.equals(NetWorkUtils.getAPNType())) {
			return;
		}
		
		Class<?> resultClass = Object.class;
		Map<String, Object> remoteMap = SysConfigConstantKit.getInstance()
				.getRemoteRequestConstantByKey(methodKey);
		// An unknown key likewise ends the call with only a log entry.
		if (remoteMap == null) {
			// 如果没找到methodKey
			LogUtils.e("Not Find methodKey == " + methodKey);
			return;
		} else {
			// 先将请求返回的结果类定义为Object.class
			resultClass = Object.class;
			// If the class named by resultBO cannot be loaded, the request still goes ahead with
			// Object.class.
			try {
				// 通过反射获取真实的 请求结果类
				resultClass = Class.forName(remoteMap.get("resultBO")
						.toString());
			} catch (ClassNotFoundException e) {
				// 如果指定名字的类不存在的话 记录异常信息 表明没找到对应的类
				LogUtils.e("Not Find Class " + remoteMap.get("resultBO")
						+ " Messge : " + e.getMessage());
			}
			
			// 判断是否使用缓存，如果使用的话，直接取出缓存中的数据作为结果返回
			if (remoteMap.get("isUseCache") != null
					&& (Boolean) remoteMap.get("isUseCache")) {
				String url = (String) remoteMap.get("url");
				String method = (String) remoteMap.get("method");
				Object localObj = StoreCacheDataServer.loadCacheObj(url,
						method, parameters);
				// A cache hit answers at once through onResponsSuccess and skips the network, so
				// onResponsFinished is not called; a miss falls through to the real request.
				if (localObj != null) {
					this.onResponsSuccess(actionTag, localObj);
					return;
				}
			}
		}

		// 创建请求体对象
		HessianRequestParams param = new HessianRequestParams(
				(String) remoteMap.get("method"));
		// 设置请求的Url
		String url = remoteMap.get("url").toString();
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			String insertURL = (String) SysConfigConstantKit.getInstance()
					.getConstantsValueByKey("insertURL");
			param.setMethodUrl(insertURL + url);
		} else {
			param.setMethodUrl(url);
		}
		
		LogUtils.d("Request URL " + param.getMethodUrl());
		
		// 设置请求参数
		param.setMethodParams(parameters);
		// 设置请求 Http 请求头
		param.setHttpRequestHeader(RemoteHttpHeader
				.getRemoteHttpHeader(interfaceType));
		// This fragment is passed as the response target along with the action tag, the result
		// class and the progress flag.
		HessianResponseHandler hesResHandler = new HessianResponseHandler(this,
				actionTag, resultClass, isShowProgress);

		// 把methodKey传入handler
		hesResHandler.setMethodKey(methodKey);
		// 把 请求参数传入Handler
		hesResHandler.setParameters(parameters);
		// 发起请求
		httpClient.post(this, param, hesResHandler);
	}

	
	/**
	 * 发起远程请求
	 * 
	 * @param iRemoteResponse
	 * @param actionTag
	 *                一个Fragment 如果有多个请求的话 需要actionTag 区分是哪个请求
	 * @param methodKey
	 *                作为唯一标识本次远程调用方法
	 * @param parameters
	 *                请求所带的参数
	 * @param isShowProgress
	 *                是否显示进度条
	 */
	protected void hessianRequest(IRemoteResponse iRemoteResponse,
			final int actionTag, String methodKey, Object[] parameters, boolean isShowProgress) {
		// Delegates with interface type 0 for the request header.
		hessianRequest(actionTag, methodKey, parameters, 0, isShowProgress);
	}
	
	/**
	 * 发起远程请求
	 * 
	 * @param iRemoteResponse
	 * @param actionTag
	 *                一个Fragment 如果有多个请求的话 需要actionTag 区分是哪个请求
	 * @param methodKey
	 *                作为唯一标识本次远程调用方法
	 * @param parameters
	 *                请求所带的参数
	 */
	protected void hessianRequest(IRemoteResponse iRemoteResponse,
			final int actionTag, String methodKey, Object[] parameters) {
		// Delegates with interface type 0 and the progress indicator shown.
		hessianRequest(actionTag, methodKey, parameters, 0, true);
	}

	/**
	 * 请求成功回调 子类请重写此方法
	 */
	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		// Default only logs; subclasses override it to use the result.
		LogUtils.d("network " + actionTag
				+ String.format("---onSuccess---", resData.toString()));
	}

	@Override
	public Boolean customManageResponsSuccess() {
		return false;
	}

	@Override
	public void onResponsFailed(int actionTag, String message) {
		LogUtils.d("network "+this.getClass().getName()+" actionTag " + "---onResponsFailed---");
		// A null or empty message shows no toast.
		if (message != null && message.length() > 0) {
			// Toast creation can fail, for example once the fragment is detached and getActivity()
			// returns null; the failure is logged instead of thrown.
			try {
				Toast.makeText(this.getActivity(), message, Toast.LENGTH_SHORT)
						.show();
			} catch (Exception e) {
				LogUtils.e("network onResponsFailed actionTag == " + actionTag
						+ "message == " + message + " This == "
						+ this.getClass());
			}
		}
	}

	@Override
	public void onResponsFinished(int actionTag) {
		LogUtils.d("network "+this.getClass().getName()+" actionTag ------------onResponsFinished-----------");
	}
}
