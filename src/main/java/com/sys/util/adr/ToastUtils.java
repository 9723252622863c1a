/*
 * Shows short or long toasts from text or string resources, mostly through the application
 * context; one overload instead reuses a single cached toast so repeated messages replace its
 * text.
 */
package com.sys.util.adr;

import android.content.Context;
import android.widget.Toast;

import com.sys.base.BaseApplication;

public class ToastUtils {
	
    /**
     * Created on the first valid call to shortShow(Context, String) with that call's context, then
     * reused; contexts passed by later calls are ignored.
     */
    private static Toast mToast;
    
	public static void  shortShow(String info){
		Toast.makeText(BaseApplication.getInstance(), info, Toast.LENGTH_SHORT).show();
	}
	
	public static void  shortShow(Context context,String msg){
		if(msg!=null && msg.length() > 0 && context!=null) {  
            if(mToast == null){  
                mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);  
            }else{  
                mToast.setText(msg);  
            }  
            mToast.show();  
        }  
	}
	
	public static void  shortShow(int infoResId){
		Toast.makeText(BaseApplication.getInstance(), infoResId, Toast.LENGTH_SHORT).show();
	}
	
	public static void  longShow(String info){
		Toast.makeText(BaseApplication.getInstance(), info, Toast.LENGTH_LONG).show();
	}

	
	public static void  longShow(int infoResId){
		Toast.makeText(BaseApplication.getInstance(), infoResId, Toast.LENGTH_LONG).show();
	}
}
