/*
 * Keeps the application Context in a static field once onCreate runs, so code without a Context
 * can reach it; getAppContext returns null before then.
 */
package com.rallerel;

import android.app.Application;
import android.content.Context;

public class NeighborhoodApplication extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getAppContext() {
		return context;
	}
}
