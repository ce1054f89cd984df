/*
 * Base of the Robolectric tests. Before each test it gives the package a signature, builds and
 * resumes the game activity, signs the SDK out and zeroes its click time, so a session or click
 * time left by an earlier test does not carry over. The helpers play the page side: openedPage
 * starts the next SDK page the game asked for, address reads what the page loaded, answer calls
 * the page's script interface, and log reads a tag after draining the main looper.
 */
package com.solrolix.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lordarel.gamessdk.GamesSDK;
import com.lordarel.gamessdk.SDKCallback;
import com.lordarel.gamessdk.SDKWebActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Starts the game as an installed, signed app would, with the SDK signed out. The SDK pages'
 * part is played through their JavaScript interface.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    static final SDKCallback IGNORE = new SDKCallback() {
        @Override
        public void onSuccess(int code, Bundle data) {
        }

        @Override
        public void onFailure(int code, String msg) {
        }
    };

    protected ActivityController<HookHeroes2> controller;
    protected HookHeroes2 game;

    @Before
    public void startGame() {
        Application app = RuntimeEnvironment.getApplication();
        // The signature is set before the game starts, so the key hash the game logs comes from
        // this certificate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("3082010a0282010100c0ffee")};
        controller = Robolectric.buildActivity(HookHeroes2.class).setup();
        game = controller.get();
        GamesSDK.getInstance().sdkLogout(game, IGNORE);
        // Zeroed so the first pay of a test is not dropped as a repeat within 800 ms of an earlier
        // one.
        GamesSDK.lastClickTime = 0;
    }

    /** The SDK page the game opened last, or null when it opened none. */
    protected WebView openedPage() {
        // getNextStartedActivity consumes the intent, so each call yields the following page and
        // returns null once none is left.
        Intent intent = shadowOf(game).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        SDKWebActivity page = Robolectric.buildActivity(SDKWebActivity.class, intent).setup().get();
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected static Uri address(WebView page) {
        return Uri.parse(shadowOf(page).getLastLoadedUrl());
    }

    /** What the page hands back to the SDK. */
    protected static void answer(WebView page, String result) {
        ((SDKWebActivity) shadowOf(page).getJavascriptInterface(SDKWebActivity.JS_INTERFACE)).onResult(result);
    }

    protected static List<String> log(String tag) {
        // Idling runs work posted to the main thread, such as page results, before the logs are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(tag).stream().map(entry -> entry.msg).collect(Collectors.toList());
    }

    /** What the native game received. */
    protected static List<String> gameLog() {
        return log("game");
    }
}
