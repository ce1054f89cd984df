/*
 * Lists the calls a game makes on the SDK. Jobs that finish later (init, login, pay, logout and
 * the back-login listener) answer through an SDKCallback, while role reports and the user center
 * return nothing; the rest mirror the Activity lifecycle, plus activity results and new intents,
 * for forwarding.
 */
package com.lordarel.gamessdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * What the game calls on the SDK: the SDK jobs and the activity lifecycle it follows.
 */
public interface IGameSDK {
	void sdkInit(Activity activity, SDKCallback callback);

	void sdkLogin(Activity activity, SDKCallback callback);

	void sdkReportRoleInfo(Activity activity, Bundle roleinfo);

	void sdkGamePay(Activity activity, String payParams, SDKCallback callback);

	void sdkBackLoginViewListener(SDKCallback callback);

	void sdkLogout(Activity activity, SDKCallback callback);

	void openUserCenter(Activity activity, int isShow);

	void onCreate(Activity activity);

	void onStart(Activity activity);

	void onRestart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);
}
