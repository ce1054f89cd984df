/*
 * A singleton bound to the application context of the first caller, so later context arguments are
 * ignored and no activity is held; onResume and onPause only log the package name as session start
 * and end.
 */
package com.lordarel.gamessdk.manager;

import android.content.Context;

import com.lordarel.gamessdk.utils.util.Logger;

/**
 * Third-party session reporting; the game's sessions start on resume and end on pause.
 */
public class ThirdDataReportManager {
	private static ThirdDataReportManager instance;

	private final Context context;

	private ThirdDataReportManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ThirdDataReportManager getInstance(Context context) {
		if (instance == null) {
			instance = new ThirdDataReportManager(context);
		}
		return instance;
	}

	public void onResume() {
		Logger.i("third report session start: " + context.getPackageName());
	}

	public void onPause() {
		Logger.i("third report session end: " + context.getPackageName());
	}
}
