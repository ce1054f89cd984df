/*
 * Static helpers that act on the Activity stored by init. These cover hiding the system bars
 * according to the API level, logging signing-key hashes, checking for low memory, and forwarding
 * game analytics to TalkingData: accounts, charges, custom events, items and missions. hideToolbar
 * checks for a missing Activity, but printKeyHash and isLowMemory do not, so init must run before
 * those two.
 */
package com.solrolix.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidUtil {
	private static   Activity _activity = null;	
	
	public static void init(Activity activity)
	{
		_activity = activity;
	} 
	  
	  // STICKY TOOLBAR
	  @SuppressLint("NewApi")
	  public static void hideToolbar()
	  {
		  if (_activity!=null)
		  {
		  int iVersion = Build.VERSION.SDK_INT;
		  
		  // API 11–13 hides the status bar; 14–18 dims and goes fullscreen; 19 and above uses
		  // immersive sticky mode. Below 11, nothing changes.
		  if (iVersion>=Build.VERSION_CODES.HONEYCOMB && iVersion<Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			  _activity.getWindow().getDecorView().setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
		  else if (iVersion>=Build.VERSION_CODES.ICE_CREAM_SANDWICH && iVersion<Build.VERSION_CODES.KITKAT)
			  _activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN);
		  else if (iVersion>=Build.VERSION_CODES.KITKAT)
			  setImmersiveSticky();
		  }
	  }
	  @SuppressLint("NewApi")
	  private static void setImmersiveSticky() {
	  	  // The LAYOUT_* flags lay out content as if the bars were hidden, so it does not resize
	  	  // when they reappear. IMMERSIVE_STICKY lets a swipe show the bars briefly, after which
	  	  // they hide again.
	  	  final int flags;

	  	  // Fullscreen immersive sticky mode with hidden navigation
	  	  flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	  	   | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	  	  | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	  	  | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
	  	  | View.SYSTEM_UI_FLAG_FULLSCREEN
	  	 | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	  	  _activity.getWindow().getDecorView().setSystemUiVisibility(flags);
	  	}
	  
	  public static boolean isFacebookInstalled()
	  {
		  return false;
	  }
	  
	  /**
	   * Logs the SHA-1 digest of each signing certificate in Base64 at error level under the tag
	   * "KeyHash". Base64.DEFAULT adds a trailing newline. Nothing is returned.
	   */
	  public static void printKeyHash() {
		  try {
	        PackageInfo packageInfo = _activity.getPackageManager().getPackageInfo(_activity.getApplicationContext().getPackageName(),
	                PackageManager.GET_SIGNATURES);
	        for (Signature signature : packageInfo.signatures) {
	            MessageDigest md = MessageDigest.getInstance("SHA");
	            md.update(signature.toByteArray());

	            Log.e("KeyHash", "KeyHash:" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
	           
	        }
		  } catch (PackageManager.NameNotFoundException e) {
		        Log.e("KeyHash", "KeyHash", e);

		  } catch (NoSuchAlgorithmException e) {
		        Log.e("KeyHash", "KeyHash", e);
		  }
	  }

	  
	  public static void shareFacebook(final String name, final String caption, final String description, final String picture,
              final String link)
	  {
	  }
	  
	  public static void trackPaymentFacebook(double money, String currency)
	  {
	  }
	  
	  public static void trackPaymentAppLovin(double money, String currency)
	  {
	  }
	  
	  public static void trackPaymentAppsFlyer(double money, String currency)
	  {
		  }
	  
	  public static void trackLevelAppsFlyer(int lv)
	  {
	  }
	  
	  public static boolean isVideoAdReady()
	  {
		  return false;
	  }
	  
	  public static void showVideoAd(final String uid)
	  {
	  }
	  
	
	  /**
	   * Reads "uid", "acct" and "sid" in that order. getString throws on a missing key, so later
	   * fields stay "". For example, {"uid":"7","sid":"s1"} leaves name and sid empty, and the
	   * account is still set for uid "7".
	   */
	  public static void statAccount(final int type, final String paramStr)
	  {
			   		String uid="",name="",sid = "";
			   		 try {
			  			JSONObject json = new JSONObject(paramStr);
			  			uid = json.getString("uid");
			  			name = json.getString("acct");
			  			sid = json.getString("sid");
			  		 } catch (JSONException e1) {
			  			 e1.printStackTrace();
			  		 }
			   		 
					  
                	  TDGAAccount account = TDGAAccount.setAccount(uid);
					  if (account!=null)
					  {

					  // Type 1 marks the account anonymous and 2 marks it registered; any other
					  // value leaves the account type unchanged.
					  if (type==1)
						  account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
					  if (type==2)
						  account.setAccountType(TDGAAccount.AccountType.REGISTERED);
					  account.setAccountName(name);

					  account.setGameServer(sid); 

		              Log.e("cocos2dx","TAKINGDATA 统计");
		              
					  }
	  }
		  
	  /**
	   * Passes the arguments straight to TalkingData's charge request, which is matched later by
	   * orderId in onChargeSuc.
	   */
	  public static void onChargeReq(final String orderId,final String iapId,final double currencyAmount,final String currencyType,final double virtualCurrencyAmount,final String paymentType)
	  {
		  TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
	  }
	  
	  public static void onChargeSuc(final String orderId)
	  {
		  TDGAVirtualCurrency.onChargeSuccess(orderId); 
	  }
	
	  public static void onCustomEvent(final String paramStr)
	  {
			   		// eventId is parsed last, so any parse failure leaves it "" and the event is
			   		// still sent under that empty id.
			   		String eventId="",key1 = "",value1 = "";
			   		 try {
			  			JSONObject json = new JSONObject(paramStr);
			  			key1 = json.getString("key1");
			  			value1 = json.getString("value1");
			  			eventId = json.getString("eventId");
			  		 } catch (JSONException e1) {
			  			 e1.printStackTrace();
			  		 }

					//自定义事件：
		        	  Map<String, Object> pairs = new HashMap<String, Object>();
		        	  // Only "PK1" events carry the key1/value1 pair; all other events are sent
		        	  // with an empty map.
		        	  if (eventId.equals("PK1"))
		        	  {
					  pairs.put(key1,value1);
		        	  } 
					  TalkingDataGA.onEvent(eventId, pairs);
		              
		              Log.e("cocos2dx","TAKINGDATA 自定义事件");
	  }

	  public static void onVirtualEvent(final int num,final String  event)
	  {
		  TDGAVirtualCurrency.onReward(num,event);
	  }

	  public static void onItem(final int num,final double price,final String category)
	  {
		  // TalkingData receives category as the item id, ahead of the count and price.
		  TDGAItem.onPurchase(category,num,price);
		  Log.e("cocos2dx","TAKINGDATA ITEM物品");
	  }

	  public static void onMission(final String missionId, final String cause)
	  {
		  // A cause of "begin" starts the mission, an empty cause completes it, and any other text
		  // records a failure with that text as the reason. A null cause throws
		  // NullPointerException here.
		  if (cause.equals("begin"))
		  {
			  TDGAMission.onBegin(missionId);
		      Log.e("cocos2dx","TAKINGDATA MISSON任务:1");
		  }
		  else if (cause.equals(""))
		  {
			  TDGAMission.onCompleted(missionId);
		      Log.e("cocos2dx","TAKINGDATA MISSON任务:2");
		  }
		  else 
		  {
			  TDGAMission.onFailed(missionId, cause);
		      Log.e("cocos2dx","TAKINGDATA MISSON任务:3");
		  }
	  }

	
	  public static boolean isLowMemory()
	  {
		  // Returns the system's own low-memory flag from MemoryInfo rather than comparing figures
		  // here.
		  ActivityManager am = (ActivityManager)_activity.getSystemService(Context.ACTIVITY_SERVICE);   
		  MemoryInfo mi = new MemoryInfo();   
		  am.getMemoryInfo(mi);
		  return mi.lowMemory;
	  }
}
