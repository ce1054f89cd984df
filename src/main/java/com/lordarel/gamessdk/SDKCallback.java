/*
 * GamesSDKImpl passes code 0 on success and -1 or the page's code on failure.
 */
package com.lordarel.gamessdk;

import android.os.Bundle;

/**
 * Result of an SDK call: data on success, a code and message on failure.
 */
public interface SDKCallback {
	void onSuccess(int code, Bundle data);

	void onFailure(int code, String msg);
}
