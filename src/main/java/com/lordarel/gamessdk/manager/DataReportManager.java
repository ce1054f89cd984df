/*
 * A lazily created singleton that holds the last role Bundle given and a pause flag, logging each
 * change under the SDK tag. getRoleInfo returns the very Bundle last set (empty until then), which
 * startWebView reads into every page's query.
 */
package com.lordarel.gamessdk.manager;

import android.os.Bundle;

import com.lordarel.gamessdk.utils.util.Logger;

/**
 * Keeps what the SDK reports to its server: the latest role, which the SDK pages carry, and
 * whether the game is paused.
 */
public class DataReportManager {
	private static DataReportManager instance;

	private boolean gamePause = false;
	private Bundle roleInfo = new Bundle();

	public static synchronized DataReportManager getInstance() {
		if (instance == null) {
			instance = new DataReportManager();
		}
		return instance;
	}

	public void setGamePause(boolean gamePause) {
		this.gamePause = gamePause;
		Logger.i("game pause: " + gamePause);
	}

	public void setRoleInfo(Bundle roleInfo) {
		this.roleInfo = roleInfo;
		Logger.i("role: " + roleInfo);
	}

	public Bundle getRoleInfo() {
		return roleInfo;
	}
}
