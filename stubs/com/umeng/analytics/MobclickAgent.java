/*
 * Stand-in for Umeng's analytics agent (its jar needs Umeng's common module, which no registry
 * here serves): it logs the page sessions it is told of, tag "Umeng".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    /**
     * Unlike Umeng's agent, no session or its length is tracked.
     */
    public static void onResume(Context context) {
        Log.i("Umeng", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("Umeng", "onPause " + context.getClass().getSimpleName());
    }
}
