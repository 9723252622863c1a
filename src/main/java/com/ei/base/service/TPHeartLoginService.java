/*
 * An Android Service that keeps a periodic heartbeat request going for the logged-in user.
 * onCreate sets the static run flag and posts heartTask, which reschedules itself every
 * heartRateMinute minutes. Each run sends a heartbeat only if the flag is set,
 * checkLastHeartTimeOut reports no timeout, and the network type is not NoNet. The static fields
 * ativeTime, heartTime and isHeartTaskRun, together with the static start, stop and check methods,
 * are shared with any other caller. Once the flag is cleared, heartbeats stop until
 * startHeartTaskRun runs again. Replies arrive through the IRemoteResponse callbacks, which only
 * log.
 */
package com.ei.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.caucho.asychttp.IRemoteResponse;
import com.ei.app.application.EIApplication;
import com.lidroid.xutils.util.LogUtils;
import com.sys.net.HttpAsyncPostUtils;
import com.sys.util.DateUtils;
import com.sys.util.adr.NetWorkUtils;

import java.util.Date;

public class TPHeartLoginService extends Service implements IRemoteResponse {
	/**
	 * Action tag passed to hessianRequest; the response callbacks receive an actionTag and only
	 * log it.
	 */
	public final static int uptActiveByLoginIdTag = 900;
	
	/**
	 * This class assigns ativeTime only when it is null, so the timeout is measured from that
	 * first moment unless other code resets the field.
	 */
	public static Date ativeTime=null;

	public static Date heartTime=null;

	public static int heartRateMinute = 3;

	/**
	 * Compared with whole elapsed minutes using a strict greater-than, so exactly 15 minutes is
	 * not yet a timeout.
	 */
	public static int heartTimeOutMinute = 15;

	public static boolean isHeartTaskRun = false;

	/**
	 * A Handler created without a Looper binds to the looper of the thread that constructs the
	 * service.
	 */
	private Handler heartHandler = new Handler();

	private Runnable heartTask = new Runnable() {
		public void run() {
			LogUtils.d("HeartTask Run...");
			if (isHeartTaskRun) {
				LogUtils.d("--postHeartLive--");
				// checkLastHeartTimeOut runs first and may itself clear the run flag, which stops
				// all later sends.
				if (!checkLastHeartTimeOut()&&!NetWorkUtils.NetWorkType.NoNet.equals(NetWorkUtils.getAPNType())) {
					postHeartLive();
				}
			}
			// The task reposts itself whether or not it sent anything, every 60000 × 3 = 180000 ms
			// with the defaults. onDestroy only clears the flag, so later runs skip sending.
			heartHandler.postDelayed(this, 60000 * heartRateMinute);
		}
	};

	private void postHeartLive() {
		// heartTime is refreshed on every send, and ativeTime falls back to it on the first one.
		heartTime=DateUtils.getNowDate();
		if(ativeTime==null){
			ativeTime=heartTime;
		}
		String HEART_TIME = DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss",heartTime);
		String ATIVE_TIME = DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss",ativeTime);
		// Parameter order is login user name, active time, then heartbeat time, both times
		// formatted as "yyyy-MM-dd HH:mm:ss".
		Object[] parameters = { EIApplication.getInstance().getLoginUserName(),ATIVE_TIME,HEART_TIME };
		LogUtils.d("heartLive Parameters == "+parameters[0]+" "+parameters[1]+" "+parameters[2]);
		HttpAsyncPostUtils httpUtils = new HttpAsyncPostUtils(this);
		httpUtils.hessianRequest(uptActiveByLoginIdTag,"心跳检测接口", parameters,4, false);	
	}

	public IBinder onBind(Intent intent) {
		// Returns a plain Binder with no methods, so binding clients get nothing to call.
		return new Binder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.d("TPHeartLoginService onCreate");
		// Start heart
		TPHeartLoginService.startHeartTaskRun();
		heartHandler.post(heartTask);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
	}

	public static void stopHeartTaskRun() {
		isHeartTaskRun=false;
	}

	public static void startHeartTaskRun() {
		isHeartTaskRun=true;
	}

	@Override
	public void onDestroy() {
		stopHeartTaskRun();
		LogUtils.d("TPHeartLoginService onDestroy");
		super.onDestroy();

	}

	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		LogUtils.d("onResponsSuccess actionTag "+actionTag);
	}

	@Override
	public Boolean customManageResponsSuccess() {
		return false;
	}

	@Override
	public void onResponsFailed(int actionTag, String message) {
		LogUtils.d("actionTag : "+actionTag +" message : "+message);
	}

	@Override
	public void onResponsFinished(int actionTag) {
	}
	
	/**
	 * Returns true, meaning timed out, when the flag is already off or when elapsed minutes exceed
	 * heartTimeOutMinute, and in the second case it also clears the flag. For example, with
	 * ativeTime at 10:00, a check at 10:16:30 gives 16 > 15 and times out, while 10:15:59 gives 15
	 * and does not.
	 */
	public static boolean checkLastHeartTimeOut() {
		boolean timeOut = true;
		if (isHeartTaskRun) {
			Date nowTime=DateUtils.getNowDate();
			if(ativeTime==null){
				// With no active time yet, it is set to now, so the first check sees 0 elapsed
				// minutes.
				ativeTime=nowTime;
			}
			// Integer division drops partial minutes; 959000 ms becomes 15.
			long timingMinute = (nowTime.getTime() - ativeTime.getTime()) / (60 * 1000);
			if (timingMinute > heartTimeOutMinute) {
				LogUtils.d("Time Out");
				stopHeartTaskRun();
			} else {
				timeOut = false;
			}
		}
		return timeOut;
	}
}
