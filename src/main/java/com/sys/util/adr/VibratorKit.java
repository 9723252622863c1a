/*
 * Lazily created singleton whose constructor fetches the system vibrator through the application
 * instance; simpleBriefVibrator then vibrates for the given number of milliseconds.
 */
package com.sys.util.adr;

import android.os.Vibrator;

import com.sys.base.BaseApplication;

public class VibratorKit {
	
	private static VibratorKit instance=null;
	
	private static Vibrator vibrator=null;
	
	private VibratorKit(){
		vibrator=(Vibrator)BaseApplication.getInstance().getSystemService(BaseApplication.getInstance().VIBRATOR_SERVICE);
	}
	
	public static VibratorKit getInstance(){
		if(instance==null){
			instance=new VibratorKit();
		}
		return instance;
	}
	
	public void simpleBriefVibrator(long time){
		vibrator.vibrate(time);
	}

}
