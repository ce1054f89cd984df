/*
 * Static holder that hands out identifier strings and builds a JSON description of the device and
 * its SIM, using the Activity stored by init. getDeviceInfo gathers values from DeviceUtil and
 * system settings and returns them as one JSON string.
 */
package com.solrolix.util;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AdKeyManager {
  /**
   * Private and initialized to "", with no assignment in this class, so getAppsFlyerId and
   * getAdvertisingId return the empty string.
   */
  private static String _appsFlyerId = "";
  
  private static String _advertisingId = ""; 
  /**
   * Set by init; getDeviceInfo reads it on every call, so init must come first.
   */
  private static Activity mActivity = null;
 
  public static void init(Activity activity)
  {
	  mActivity = activity;
  }
	  
  public static String getAppsFlyerId()
  {
	  return _appsFlyerId;
  }
  
  public static String getOSVersion()
  {
	  return Build.VERSION.RELEASE;
  }
  
  public static String getAdvertisingId()
  {
	  return _advertisingId;
	  
  }
  
  public static String getDeviceInfo()
  {
      // Stays "" if any RuntimeException is thrown before the JSON is serialized. For example, a
      // null mActivity makes getContentResolver() throw NullPointerException, which the outer
      // catch absorbs.
      String str = "";
      try {
          String deviceid = DeviceUtil.getDeviceIMEI(mActivity);
          String imsi = DeviceUtil.getDeviceIMSI(mActivity);
          String phonenumber = DeviceUtil.getDeviceLine1Number(mActivity);
          String simSerialNumber = DeviceUtil.getDeviceSimSerialNumber(mActivity);

          //operator
          String operatorname = "UNKNOWN";
          // The operator name is read only when the SIM is ready; otherwise it stays "UNKNOWN".
          if (DeviceUtil.getDeviceSimState(mActivity) == TelephonyManager.SIM_STATE_READY)
        	  operatorname = DeviceUtil.getDeviceSimOperatorName(mActivity);
          
          String softwareVer = DeviceUtil.getDeviceDeviceSoftwareVersion(mActivity);
          // Concatenating with "" turns the network type into a string.
          String netType = "" + DeviceUtil.getDeviceNetworkType(mActivity);
          String manuFacturer = DeviceUtil.getDeviceManufacturer();
          String rom = DeviceUtil.getDeviceRom();
          String model = DeviceUtil.getDeviceModel();
          String osver = DeviceUtil.getDeviceSystemVersion();

          String version = "" + DeviceUtil.getSoftVersionCode(mActivity);
          String ANDROID_ID = Settings.System.getString(mActivity.getContentResolver(), Settings.System.ANDROID_ID);
          JSONObject json = new JSONObject();
          // If a put fails, the keys already added are kept and the partial object is still
          // serialized. With org.json, putting a null value removes the key, so lookups that
          // return null do not appear in the output.
          try {

              json.put("deviceId", deviceid);
              json.put("imsi", imsi);
              json.put("phoneNumber", phonenumber);
              json.put("simSerialNumber", simSerialNumber);
              json.put("operatorName", operatorname);
              json.put("softwareVersion", softwareVer);
              json.put("networkType", netType);
              json.put("manuFacturer", manuFacturer);
              json.put("rom", rom);
              json.put("model", model);
              json.put("osversion", osver);
              json.put("versionCode", version);
              json.put("androidid", ANDROID_ID);
              
          } catch (JSONException e) {
              e.printStackTrace();
          }
          str = json.toString();

      } catch (RuntimeException e) {
          e.printStackTrace();
      }
      return str;
  }
  
}
