/*
 * Classifies the active connection as no network, Wi-Fi or one of two mobile kinds through the
 * connectivity service reached via the application instance, storing each result in a static
 * field.
 */
package com.sys.util.adr;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lidroid.xutils.util.LogUtils;
import com.sys.base.BaseApplication;

@SuppressWarnings("deprecation")
public class NetWorkUtils {
	
	/**
	 * netWork Type
	 */
	public enum NetWorkType{
		NoNet,WIFI,CMWAP,CMNET
	};
	
	/**
	 * Last classification made by getAPNType; read only inside that method.
	 */
	private static NetWorkType networkState=null;
	
	
	public static NetWorkType getAPNType(){
		ConnectivityManager connMgr=(ConnectivityManager)BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo=connMgr.getActiveNetworkInfo();
		
		if(networkInfo == null){
			networkState=NetWorkType.NoNet;
			return networkState;
		}
		
		int nType=networkInfo.getType();
		LogUtils.d("networkInfo.getExtraInfo() is "+nType);
		if(nType==ConnectivityManager.TYPE_MOBILE){
			String extraInfo=networkInfo.getExtraInfo();
			// A mobile link is CMNET only when its extra info lower-cases to "cmnet"; null or any
			// other value yields CMWAP.
			if(extraInfo!=null && extraInfo.toLowerCase().equals("cmnet")){
				networkState=NetWorkType.CMNET;
			}else{
				networkState=NetWorkType.CMWAP;
			}
		}else if(nType==ConnectivityManager.TYPE_WIFI){
			networkState=NetWorkType.WIFI;
		}
		return networkState;
	}
}
