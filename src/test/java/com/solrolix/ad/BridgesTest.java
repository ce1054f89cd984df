/*
 * Drives the static bridges the native game calls and checks their effect through logs: the game's
 * own log, the TalkingData stub's log, and device state set through Robolectric shadows.
 * talkingData drops the init lines so only the test's own events are compared.
 */
package com.solrolix.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;

import com.solrolix.sdkhelper.SDKHelper;
import com.solrolix.util.AdKeyManager;
import com.solrolix.util.AndroidUtil;

import org.json.JSONObject;
import org.junit.Test;

import java.security.MessageDigest;
import java.util.List;

/** The static bridges as the native game calls them. */
public class BridgesTest extends GameTest {
    @Test
    public void deviceInfoHasTheSimFieldsOnlyWithThePhonePermission() throws Exception {
        TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM is absent and READ_PHONE_STATE is not granted. Device info must leave out imsi
        // while still carrying the model, OS version, version code and the android id written just
        // below.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        Settings.System.putString(game.getContentResolver(), Settings.System.ANDROID_ID, "a1");
        JSONObject info = new JSONObject(AdKeyManager.getDeviceInfo());
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(Build.VERSION.RELEASE, info.getString("osversion"));
        assertEquals("1", info.getString("versionCode"));
        assertEquals("UNKNOWN", info.getString("operatorName"));
        assertEquals("a1", info.getString("androidid"));
        assertFalse(info.has("imsi"));

        // The test expects imsi and the new operator name on the very next call after the grant.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(phone).setSubscriberId("460001");
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setSimOperatorName("Carrier");
        info = new JSONObject(AdKeyManager.getDeviceInfo());
        assertEquals("460001", info.getString("imsi"));
        assertEquals("Carrier", info.getString("operatorName"));

        AdKeyManager.init(null);
        assertEquals("", AdKeyManager.getDeviceInfo());
    }

    @Test
    public void exitGameReachesTheGame() {
        SDKHelper.exitGame("bye");
        assertEquals(List.of("nativeOnExitGame bye"), gameLog());
    }

    @Test
    public void statAccountRecordsTheTypeThatItKnows() {
        // Type 1 maps to ANONYMOUS and type 2 to REGISTERED. Type 3 sets no type, and a missing
        // acct or sid is passed as an empty string, as the third expected group shows.
        AndroidUtil.statAccount(1, "{\"uid\":\"u1\",\"acct\":\"ann\",\"sid\":\"s1\"}");
        AndroidUtil.statAccount(2, "{\"uid\":\"u2\",\"acct\":\"bob\",\"sid\":\"s2\"}");
        AndroidUtil.statAccount(3, "{\"uid\":\"u3\",\"sid\":\"s3\"}");
        // With no uid the test expects nothing logged at all; the stub's setAccount records
        // nothing for an empty id.
        AndroidUtil.statAccount(1, "{\"acct\":\"nobody\"}");
        assertEquals(List.of("setAccount u1", "setAccountType u1 ANONYMOUS", "setAccountName u1 ann", "setGameServer u1 s1",
                "setAccount u2", "setAccountType u2 REGISTERED", "setAccountName u2 bob", "setGameServer u2 s2",
                "setAccount u3", "setAccountName u3 ", "setGameServer u3 "), talkingData());
    }

    @Test
    public void gameEventsReachTalkingData() {
        // The int 60 is expected as 60.0, so it reaches TalkingData as a floating value.
        AndroidUtil.onChargeReq("o1", "gems", 6.0, "CNY", 60, "alipay");
        AndroidUtil.onChargeSuc("o1");
        // Only PK1 keeps its key1/value1 pair; the same pair under E2 is expected as an empty map.
        AndroidUtil.onCustomEvent("{\"eventId\":\"PK1\",\"key1\":\"win\",\"value1\":\"3\"}");
        AndroidUtil.onCustomEvent("{\"eventId\":\"E2\",\"key1\":\"win\",\"value1\":\"3\"}");
        AndroidUtil.onVirtualEvent(5, "quest");
        AndroidUtil.onItem(2, 9.5, "sword");
        // "begin" maps to onBegin, an empty status to onCompleted, and any other text to onFailed
        // with that text as the reason.
        AndroidUtil.onMission("m1", "begin");
        AndroidUtil.onMission("m1", "");
        AndroidUtil.onMission("m2", "timeout");
        assertEquals(List.of("onChargeRequest o1 gems 6.0 CNY 60.0 alipay", "onChargeSuccess o1",
                "onEvent PK1 {win=3}", "onEvent E2 {}", "onReward 5.0 quest", "onPurchase sword 2 9.5",
                "onBegin m1", "onCompleted m1", "onFailed m2 timeout"), talkingData());
    }

    @Test
    public void systemBridgesAnswerFromTheDevice() throws Exception {
        AndroidUtil.hideToolbar();
        // Masking with sticky checks only these three flags, so other visibility bits do not fail
        // the test.
        int sticky = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        assertEquals(sticky, game.getWindow().getDecorView().getSystemUiVisibility() & sticky);

        assertFalse(AndroidUtil.isLowMemory());
        ActivityManager.MemoryInfo low = new ActivityManager.MemoryInfo();
        low.lowMemory = true;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(low);
        assertTrue(AndroidUtil.isLowMemory());

        // The expected key hash is the SHA-1 of the first signing certificate, which GameTest
        // installs, encoded in Base64. DEFAULT encoding ends with a newline, and contains
        // tolerates the surrounding text.
        byte[] certificate = game.getPackageManager().getPackageInfo(game.getPackageName(), 0).signatures[0].toByteArray();
        String hash = Base64.encodeToString(MessageDigest.getInstance("SHA").digest(certificate), Base64.DEFAULT);
        assertTrue(log("KeyHash").contains("KeyHash:" + hash));
    }

    private static List<String> talkingData() {
        return log("TalkingData").stream().filter(line -> !line.startsWith("init ")).toList();
    }
}
