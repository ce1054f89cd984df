/*
 * Static lookups that query the system on every call, with nothing cached, so a permission granted
 * at runtime counts from the next call. Identifiers behind READ_PHONE_STATE go through phoneState,
 * while SIM state and operator name read TelephonyManager without that check, and the Build
 * getters need no context.
 */
package com.solrolix.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device and SIM facts for AdKeyManager.getDeviceInfo. The phone-state ones are null (network type
 * unknown) until READ_PHONE_STATE is granted.
 */
public class DeviceUtil {

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** The TelephonyManager when READ_PHONE_STATE is granted, else null. */
	private static TelephonyManager phoneState(Context context) {
		// A missing permission yields null rather than the SecurityException the guarded
		// TelephonyManager getters would throw.
		return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
				? telephony(context) : null;
	}

	public static String getDeviceIMEI(Context context) {
		TelephonyManager tm = phoneState(context);
		return tm == null ? null : tm.getDeviceId();
	}

	public static String getDeviceIMSI(Context context) {
		TelephonyManager tm = phoneState(context);
		return tm == null ? null : tm.getSubscriberId();
	}

	public static String getDeviceLine1Number(Context context) {
		TelephonyManager tm = phoneState(context);
		return tm == null ? null : tm.getLine1Number();
	}

	public static String getDeviceSimSerialNumber(Context context) {
		TelephonyManager tm = phoneState(context);
		return tm == null ? null : tm.getSimSerialNumber();
	}

	public static String getDeviceDeviceSoftwareVersion(Context context) {
		TelephonyManager tm = phoneState(context);
		return tm == null ? null : tm.getDeviceSoftwareVersion();
	}

	/**
	 * With the permission, the value is one of TelephonyManager's NETWORK_TYPE constants.
	 */
	public static int getDeviceNetworkType(Context context) {
		TelephonyManager tm = phoneState(context);
		return tm == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : tm.getNetworkType();
	}

	public static int getDeviceSimState(Context context) {
		return telephony(context).getSimState();
	}

	public static String getDeviceSimOperatorName(Context context) {
		return telephony(context).getSimOperatorName();
	}

	public static String getDeviceManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getDeviceRom() {
		return Build.DISPLAY;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getDeviceSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * The app's own package is always installed while it runs, so NameNotFoundException is
	 * rethrown unchecked instead of being declared.
	 */
	public static int getSoftVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
