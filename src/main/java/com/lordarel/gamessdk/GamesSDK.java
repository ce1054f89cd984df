/*
 * A lazily created singleton front end that passes the game's SDK calls (init, login, pay, logout,
 * user center, web pages, float view) to one GamesSDKImpl and hooks into the host Activity's
 * lifecycle callbacks. sdkInit first reads a guest-mode flag from the game's "game.cfg" properties
 * and then delegates. The latest Activity given to sdkInit, sdkLogin or sdkGamePay is kept as the
 * shared context. onResume and onPause flip the float-view permission, show or hide the float view
 * and switch the report managers between running and paused.
 */
package com.lordarel.gamessdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lordarel.gamessdk.floatview.FloatViewManager;
import com.lordarel.gamessdk.manager.DataReportManager;
import com.lordarel.gamessdk.manager.ThirdDataReportManager;
import com.lordarel.gamessdk.utils.util.Logger;
import com.lordarel.gamessdk.utils.util.SDKUtil;
import com.umeng.analytics.MobclickAgent;

public class GamesSDK implements IGameSDK {
	public static final String TAG = GamesSDK.class.getSimpleName();

	/**
	 * Static, but assigned only in the private constructor, which runs once through getInstance;
	 * every forwarding method uses this one implementation.
	 */
	private static GamesSDKImpl h5gamessdkImpl;

	private static GamesSDK instance;
	public static final String SDK_VERSION = "1.3.0";

	public static final String ORDER_NO = "order_no";
	public static final String SUBJECT = "subject";
	public static final String MONEY = "money";

	public static final String GAME_ID = "game_id";
	public static final String TIME = "time";
	public static final String SIGN = "sign";
	public static final String ACTOR_ID = "actor_id";
	public static final String LOGIN_ACCOUNT = "login_account";

	public static final String DATATYPE = "dataType";
	public static final String ROLEID = "roleId";
	public static final String ROLENAME = "roleName";
	public static final String ROLELEVEL = "roleLevel";
	public static final String SERVERID = "serverId";
	public static final String SERVERNAME = "serverName";
	public static final String BALANCE = "balance";
	public static final String VIPLEVEL = "vipLevel";
	public static final String TOKEN = "token";
	public static final String SID = "sid";
	/**
	 * Time in milliseconds of the last pay call that was let through; shared by all callers
	 * because it is static. Starting at 0 means the first call always passes.
	 */
	public static long lastClickTime = 0;
	
	private boolean isGuestSDK = false;

	/**
	 * Creates the instance on first use, rechecking inside the class lock so two threads racing
	 * here build it only once.
	 */
	public static GamesSDK getInstance() {
		if (instance == null) {
			synchronized (GamesSDK.class) {
				if (instance == null) {
					instance = new GamesSDK();
				}
			}
		}
		return instance;
	}

	/**
	 * Null until sdkInit, sdkLogin or sdkGamePay runs; after that it is whichever Activity was
	 * passed most recently.
	 */
	private Context context;

	private GamesSDK() {
		h5gamessdkImpl = new GamesSDKImpl();
	}

	@Override
	public void sdkInit(Activity activity, SDKCallback callback) {
		context = activity;
		// A failure while reading the config is only logged, so init still reaches the
		// implementation and isGuestSDK keeps its previous value (false by default).
		try {
			initSDKModel(context);
		} catch (Exception e) {
		    Logger.e("initSDKModel failed, please check!");
		    e.printStackTrace();
		}
		h5gamessdkImpl.sdkInit(activity, callback);
	}
	
	/**
	 * 读取游戏中配置的SDK模式
	 * @param context
	 */
	private void initSDKModel(Context context) {
	    // A missing "hasGuest" key yields the default "0".
	    String hasGuestConfig = SDKUtil.readProperties(context, "game.cfg").getProperty("hasGuest", "0");
	    Logger.i("hasGuestConfig:" + hasGuestConfig);
	    // Any non-empty value other than "0" turns guest mode on: "1" gives true, while "0" or an
	    // empty "hasGuest=" gives false.
	    isGuestSDK = !TextUtils.isEmpty(hasGuestConfig) && !"0".equals(hasGuestConfig);
	}
	

	@Override
	public void sdkLogin(Activity activity, SDKCallback callback) {
		context = activity;
		h5gamessdkImpl.sdkLogin(activity, callback);
	}

	@Override
	public void sdkReportRoleInfo(Activity activity, Bundle roleinfo) {
		h5gamessdkImpl.sdkReportRoleInfo(activity, roleinfo);
	}

	@Override
	public void sdkGamePay(Activity activity, String payParams,
			SDKCallback callback) {
		context = activity;

		// 屏蔽点击
		long curClickTime = System.currentTimeMillis();
		
		Logger.d("sdkGamePay :"+curClickTime);
		// Calls arriving within 800 ms of the last accepted one are dropped without invoking the
		// callback. For example, with the last accepted call at 10,000, a call at 10,500 (gap 500)
		// is ignored. Because the timestamp is not updated on ignored calls, a call at 10,900 (gap
		// 900) goes through.
		if ((curClickTime - lastClickTime) <= 800) {
			Logger.d("sdkGamePay <= 800ms，屏蔽点击");
			return;
		}
		lastClickTime = curClickTime;
		
		h5gamessdkImpl.sdkGamePay(activity, payParams, callback);
	}

	@Override
	public void sdkBackLoginViewListener(SDKCallback callback) {
		h5gamessdkImpl.sdkBackLoginViewListener(callback);
	}

	@Override
	public void sdkLogout(Activity activity, SDKCallback callback) {
		h5gamessdkImpl.sdkLogout(activity, callback);
	}

	@Override
	public void openUserCenter(Activity activity, int isShow) {
		h5gamessdkImpl.openUserCenter(activity, isShow);
	}

	public void lsLoadUrl(Activity activity, String action, String value,
			Bundle params) {
		h5gamessdkImpl.startWebView(activity, action, value, params);
	}

	/**
	 * 必须添加以下方法
	 * 
	 * @param activity
	 */
	@Override
	public void onCreate(Activity activity) {
		h5gamessdkImpl.onCreate(activity);
	}

	@Override
	public void onStart(Activity activity) {
		Logger.i("sdk onStart ~");
	}

	@Override
	public void onRestart(Activity activity) {
		Logger.i("sdk onRestart ~");
	}

	@Override
	public void onResume(Activity activity) {
		Logger.i("sdk onResume ~");
		// The float-view flag is set to true before the implementation is asked to show the view.
		// onPause, onStop and onDestroy set it back to false.
		FloatViewManager.getInstance().setCanShowFloat(true);
		h5gamessdkImpl.displayFloatView(activity);
		
		ThirdDataReportManager.getInstance(activity).onResume();
		MobclickAgent.onResume(activity);
		// Marks reporting as running again; onPause sets the same flag to true.
		DataReportManager.getInstance().setGamePause(false);
	}

	@Override
	public void onPause(Activity activity) {
		Logger.i("sdk onPause ~");
		
		FloatViewManager.getInstance().setCanShowFloat(false);
		h5gamessdkImpl.hideFloatView(activity);
		
		ThirdDataReportManager.getInstance(activity).onPause();
		MobclickAgent.onPause(activity);
		DataReportManager.getInstance().setGamePause(true);
	}

	@Override
	public void onStop(Activity activity) {
		Logger.i("sdk onStop ~");
		
		FloatViewManager.getInstance().setCanShowFloat(false);
		h5gamessdkImpl.onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		FloatViewManager.getInstance().setCanShowFloat(false);
		Logger.i("sdk onDestroy ~");
		h5gamessdkImpl.onDestroy(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// Only logs; the result is not passed on to the implementation.
		Logger.i("sdk onActivityResult ~");
	}

	@Override
	public void onNewIntent(Intent intent) {
		Logger.i("sdk onNewIntent ~");
	}

	/**
	 * 显示悬浮窗
	 */
	public void displayFloatView(Activity activity) {
		h5gamessdkImpl.displayFloatView(activity);
	}

	/**
	 * 隐藏悬浮窗
	 */
	public void hideFloatView(Activity activity) {
		h5gamessdkImpl.hideFloatView(activity);
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Returns the value read from game.cfg or the last one set here, whichever came later.
	 */
	public boolean isGuestModel() {
		Logger.i("SDK is Guest model: " + isGuestSDK);
		return isGuestSDK;
	}
	
	/**
	 * Overrides the config value, but a later sdkInit re-reads game.cfg and replaces it.
	 */
	public void setGuestModel(boolean hasGuest){
	    Logger.i("set SDK model,has guest: " + hasGuest);
	    isGuestSDK = hasGuest;
	}
}
