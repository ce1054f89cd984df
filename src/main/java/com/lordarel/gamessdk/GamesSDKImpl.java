/*
 * Drives the game's SDK jobs through server web pages. sdkInit reads the base URL. The login and
 * pay calls park their callback in pending under the page name and open the page with
 * startWebView. onPageResult, reached through the static current from SDKWebActivity, takes the
 * callback back out and answers it. sdkInit must run before any page opens, since startWebView
 * builds on sdkUrl. The kept session lets sdkLogin answer without a page until sdkLogout clears
 * it.
 */
package com.lordarel.gamessdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lordarel.gamessdk.floatview.FloatViewManager;
import com.lordarel.gamessdk.manager.DataReportManager;
import com.lordarel.gamessdk.utils.util.Logger;
import com.lordarel.gamessdk.utils.util.SDKUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The h5 SDK behind GamesSDK. Login, pay and the user center are pages of the SDK's server, whose
 * address is sdk_url in assets/game.cfg; each opens in SDKWebActivity, which hands the page's
 * result back to onPageResult.
 */
class GamesSDKImpl {
	static final String ACTION_LOGIN = "login";
	static final String ACTION_PAY = "pay";
	static final String ACTION_USER_CENTER = "user_center";
	/**
	 * Copied from the game's pay JSON into the pay page's query; optString gives "" for an absent
	 * key, so the query always names all eight.
	 */
	private static final String[] ORDER_KEYS = {GamesSDK.ORDER_NO, GamesSDK.SUBJECT, GamesSDK.MONEY,
			GamesSDK.GAME_ID, GamesSDK.TIME, GamesSDK.SIGN, GamesSDK.ACTOR_ID, GamesSDK.LOGIN_ACCOUNT};
	/**
	 * Read from a page result with a null fallback, so an absent key stays null for the signedIn
	 * test on app_pst.
	 */
	private static final String[] RESULT_KEYS = {"msg", "app_pst", "expire_time", "clientid"};

	/** The one instance, which the SDK's web pages answer. */
	static GamesSDKImpl current;

	private String sdkUrl;
	/** The signed-in account (code, msg, app_pst, expire_time, clientid), or null. */
	private Bundle session;
	private SDKCallback backLoginListener;
	/** The callbacks waiting for the login and pay pages, by page. */
	private final Map<String, SDKCallback> pending = new HashMap<>();

	GamesSDKImpl() {
		current = this;
	}

	void onCreate(Activity activity) {
	}

	void sdkInit(Activity activity, SDKCallback callback) {
		try {
			// readProperties throws IllegalStateException for a missing asset, and it is caught
			// here so init reports a failure instead of crashing; a missing key also ends as "".
			sdkUrl = SDKUtil.readProperties(activity, "game.cfg").getProperty("sdk_url", "");
		} catch (RuntimeException e) {
			sdkUrl = "";
		}
		if (sdkUrl.isEmpty()) {
			callback.onFailure(-1, "no sdk_url in game.cfg");
		} else {
			callback.onSuccess(0, new Bundle());
		}
	}

	/**
	 * A kept session answers at once; otherwise the login page, told of guest mode, asks.
	 */
	void sdkLogin(Activity activity, SDKCallback callback) {
		if (session != null) {
			callback.onSuccess(0, session);
			return;
		}
		Bundle params = new Bundle();
		params.putInt("guest", GamesSDK.getInstance().isGuestModel() ? 1 : 0);
		// Only the latest callback per page is kept: a second login before the page answers
		// replaces the first, which then never hears back.
		pending.put(ACTION_LOGIN, callback);
		startWebView(activity, ACTION_LOGIN, "", params);
	}

	void sdkGamePay(Activity activity, String payParams, SDKCallback callback) {
		Bundle order = new Bundle();
		try {
			JSONObject json = new JSONObject(payParams);
			for (String key : ORDER_KEYS) {
				order.putString(key, json.optString(key));
			}
		} catch (JSONException e) {
			callback.onFailure(-1, "order is not JSON: " + e.getMessage());
			return;
		}
		pending.put(ACTION_PAY, callback);
		startWebView(activity, ACTION_PAY, "", order);
	}

	void sdkReportRoleInfo(Activity activity, Bundle roleinfo) {
		DataReportManager.getInstance().setRoleInfo(roleinfo);
	}

	void sdkBackLoginViewListener(SDKCallback callback) {
		backLoginListener = callback;
	}

	void sdkLogout(Activity activity, SDKCallback callback) {
		session = null;
		callback.onSuccess(0, new Bundle());
	}

	void openUserCenter(Activity activity, int isShow) {
		Bundle params = new Bundle();
		params.putInt("isShow", isShow);
		startWebView(activity, ACTION_USER_CENTER, "", params);
	}

	/**
	 * Opens the SDK page sdk_url/action, with value, params and the latest role as its query.
	 */
	void startWebView(Activity activity, String action, String value, Bundle params) {
		// With sdk_url ending in /h5sdk, login gives /h5sdk/login?value=&guest=1 followed by the
		// role keys. Params come before the role, so a key in both appears twice with the params
		// value first.
		Uri.Builder url = Uri.parse(sdkUrl).buildUpon().appendPath(action).appendQueryParameter("value", value);
		for (Bundle query : new Bundle[] {params, DataReportManager.getInstance().getRoleInfo()}) {
			for (String key : query.keySet()) {
				url.appendQueryParameter(key, String.valueOf(query.get(key)));
			}
		}
		Logger.i("open SDK page: " + url);
		activity.startActivity(new Intent(activity, SDKWebActivity.class)
				.putExtra(SDKWebActivity.ACTION, action).putExtra(SDKWebActivity.URL, url.toString()));
	}

	/**
	 * The result JSON of the page action. A login or pay page answers its waiting callback; an
	 * account signed in on any other page, such as the user center, becomes the session and goes
	 * to the back-login listener.
	 */
	void onPageResult(String action, String result) {
		Bundle data = new Bundle();
		try {
			JSONObject json = new JSONObject(result);
			// A result without code counts as a failure with -1.
			data.putInt("code", json.optInt("code", -1));
			for (String key : RESULT_KEYS) {
				data.putString(key, json.optString(key, null));
			}
		} catch (JSONException e) {
			data.putInt("code", -1);
			data.putString("msg", "result is not JSON: " + result);
		}
		int code = data.getInt("code");
		// A success without app_pst, such as a paid order, answers its callback but neither
		// creates nor replaces the session.
		boolean signedIn = code == 0 && data.getString("app_pst") != null;
		if (signedIn) {
			session = data;
		}
		// remove makes each waiting callback answer once. A result for a page with none waiting,
		// such as the user center, reaches the back-login listener only if it signed someone in;
		// otherwise it is dropped.
		SDKCallback callback = pending.remove(action);
		if (callback == null) {
			if (signedIn && backLoginListener != null) {
				backLoginListener.onSuccess(0, data);
			}
		} else if (code == 0) {
			callback.onSuccess(code, data);
		} else {
			callback.onFailure(code, data.getString("msg"));
		}
	}

	void displayFloatView(final Activity activity) {
		// A click on the float button opens the user center with isShow 1.
		FloatViewManager.getInstance().showFloat(activity, view -> openUserCenter(activity, 1));
	}

	void hideFloatView(Activity activity) {
		FloatViewManager.getInstance().hideFloat();
	}

	void onStop(Activity activity) {
	}

	void onDestroy(Activity activity) {
	}
}
