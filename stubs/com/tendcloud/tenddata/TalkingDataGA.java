/*
 * Stand-in for TalkingData's game analytics (not served by any registry here): each call logs what
 * it records, tag "TalkingData".
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
    static final String TAG = "TalkingData";

    /**
     * Unlike TalkingData's SDK, nothing is stored or sent to its servers.
     */
    public static void init(Context context, String appId, String channelId) {
        Log.i(TAG, "init " + context.getPackageName() + " appId=" + appId + " channel=" + channelId);
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        Log.i(TAG, "onEvent " + eventId + " " + eventData);
    }
}
