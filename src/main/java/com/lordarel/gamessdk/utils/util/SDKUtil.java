/*
 * Reads asset properties files: try-with-resources closes the stream even when loading fails, and
 * the IOException is rethrown unchecked, which sdkInit catches to fall back to an empty sdk_url.
 */
package com.lordarel.gamessdk.utils.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SDKUtil {
	/**
	 * Loads a properties file from the app's assets. A missing or unreadable file throws
	 * IllegalStateException.
	 */
	public static Properties readProperties(Context context, String fileName) {
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open(fileName)) {
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + fileName, e);
		}
		return properties;
	}
}
