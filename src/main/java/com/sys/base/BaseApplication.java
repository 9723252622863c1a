/*
 * Keeps a static reference to the running Application.
 */
package com.sys.base;

import android.app.Application;

/**
 * The application object, reachable from anywhere once onCreate has run (null before).
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set after super.onCreate, so code reached from the superclass's onCreate still sees
		// null.
		instance = this;
	}

	public static BaseApplication getInstance() {
		return instance;
	}
}
