/*
 * Checks start-up: the manifest's application class, the TalkingData init line first, the activity
 * resumed with keep-screen-on, guest mode on by default, and the expected first cocos2d log
 * message.
 */
package com.solrolix.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.lordarel.gamessdk.GamesSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTest {
    @Test
    public void startsTheGameWithTheSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertTrue(log("TalkingData").get(0).startsWith("init com.solrolix.ad.games63"));
        assertTrue(game.isResumed());
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(GamesSDK.getInstance().isGuestModel());
        assertEquals("初始化成功", log("cocos2d").get(0));
    }
}
