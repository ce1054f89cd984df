/*
 * Checks each SDK job end to end. A SDKHelper call opens a page; the test reads the page's path
 * and query, answers as the page would, and compares what the native game received. Paths start
 * with /h5sdk, so the configured sdk_url ends in that path.
 */
package com.solrolix.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordarel.gamessdk.GamesSDK;
import com.solrolix.sdkhelper.SDKHelper;

import org.junit.Test;

import java.util.List;

/** The SDK jobs as the native game drives them through SDKHelper. */
public class GamesSDKTest extends GameTest {
    /**
     * This is a page's successful login result. LOGIN_C1 is what the game gets for it, with
     * app_pst passed on as pst and an empty desc.
     */
    static final String ACCOUNT_C1 = "{\"code\":0,\"msg\":\"ok\",\"app_pst\":\"pst1\",\"expire_time\":\"3600\",\"clientid\":\"c1\"}";
    static final String LOGIN_C1 = "nativeOnLogin {\"errcode\":0,\"clientid\":\"c1\",\"pst\":\"pst1\",\"desc\":\"\"}";
    static final String ORDER = "{\"order_no\":\"o1\",\"subject\":\"gems\",\"money\":\"6\",\"game_id\":\"63\"}";
    static final String ROLE = "{\"server_id\":\"s1\",\"server_name\":\"S1\",\"role_id\":\"r1\",\"role_name\":\"Hero\","
            + "\"role_lv\":\"9\",\"balance\":\"100\",\"vip_lv\":\"2\"}";

    @Test
    public void loginOpensTheLoginPageAndHandsTheAccountToTheGame() {
        SDKHelper.login("");
        WebView page = openedPage();
        assertEquals("/h5sdk/login", address(page).getPath());
        // Guest mode is on by default, so the login page is told guest=1.
        assertEquals("1", address(page).getQueryParameter("guest"));
        answer(page, ACCOUNT_C1);
        // The session kept from the answer serves this login: no page opens and the game hears the
        // same account again.
        SDKHelper.login("");
        assertNull(openedPage());
        assertEquals(List.of(LOGIN_C1, LOGIN_C1), gameLog());
    }

    @Test
    public void failedLoginGivesTheGameErrcodeMinusOne() {
        SDKHelper.login("");
        answer(openedPage(), "{\"code\":2,\"msg\":\"cancelled\"}");
        // A failed answer reaches the game as errcode -1, with the page's msg and code joined in
        // desc: cancelled plus 2.
        assertEquals(List.of("nativeOnLogin {\"errcode\":-1,\"clientid\":\"\",\"pst\":\"\",\"desc\":\"cancelled2\"}"), gameLog());
    }

    @Test
    public void guestModeReachesTheLoginPage() {
        GamesSDK.getInstance().setGuestModel(false);
        SDKHelper.login("");
        assertEquals("0", address(openedPage()).getQueryParameter("guest"));
    }

    @Test
    public void payOpensThePayPageWithTheOrderAndTellsTheGame() {
        SDKHelper.pay(ORDER);
        WebView page = openedPage();
        Uri address = address(page);
        assertEquals("/h5sdk/pay", address.getPath());
        assertEquals("o1", address.getQueryParameter("order_no"));
        assertEquals("6", address.getQueryParameter("money"));
        // The game hears of the payment only once the activity resumes after the page.
        answer(page, "{\"code\":0,\"msg\":\"paid\"}");
        controller.pause().resume();
        assertEquals(List.of("nativeOnPay {\"errcode\":0,\"desc\":\"\"}"), gameLog());
        GamesSDK.lastClickTime = 0;
        // An unanswered pay page is reported to the game as cancel on the next resume.
        SDKHelper.pay(ORDER);
        openedPage();
        controller.pause().resume();
        assertEquals("nativeOnPay {\"errcode\":-1,\"desc\":\"cancel\"}", gameLog().get(1));
    }

    @Test
    public void payFailsOnABadOrderAndDropsARepeatWithin800ms() {
        // A non-JSON order fails before any page opens.
        SDKHelper.pay("not json");
        assertNull(openedPage());
        assertTrue(gameLog().get(0).startsWith("nativeOnPay {\"errcode\":-1,\"desc\":\"order is not JSON"));
        // Within 800 ms of the last pay this call is dropped, with no page and no second game
        // message.
        SDKHelper.pay(ORDER);
        assertNull(openedPage());
        assertEquals(1, gameLog().size());
        GamesSDK.lastClickTime = 0;
        SDKHelper.pay(ORDER);
        answer(openedPage(), "{\"code\":3,\"msg\":\"declined\"}");
        assertEquals("nativeOnPay {\"errcode\":-1,\"desc\":\"declined3\"}", gameLog().get(1));
    }

    @Test
    public void roleIsReportedThreeTimesAndCarriedByTheNextPage() {
        // One submission is reported three times, with dataType 1001 to 1003. Each report replaces
        // the stored role, so the next page carries the last one: dataType 1003, with role_id
        // under the key roleId.
        SDKHelper.submitRoleData(ROLE);
        List<String> reports = log("GamesSDK").stream().filter(line -> line.startsWith("role: ")).toList();
        assertEquals(3, reports.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(reports.get(i).contains("dataType=" + (1001 + i)));
        }
        SDKHelper.login("");
        Uri address = address(openedPage());
        assertEquals("r1", address.getQueryParameter("roleId"));
        assertEquals("1003", address.getQueryParameter("dataType"));
    }

    @Test
    public void roleThatLacksAKeyIsNotReported() {
        // A missing role key stops the submission before any report.
        SDKHelper.submitRoleData("{\"server_id\":\"s1\",\"role_id\":\"r1\"}");
        assertTrue(log("GamesSDK").stream().noneMatch(line -> line.startsWith("role: ")));
    }

    @Test
    public void accountSignedInOnTheUserCenterReplacesTheGamesAccount() {
        SDKHelper.login("");
        answer(openedPage(), ACCOUNT_C1);
        GamesSDK.getInstance().openUserCenter(game, 1);
        // Signing in as c2 on the user center makes the game log out c1 at once, and the next
        // login answers from the new session without a page.
        answer(openedPage(), "{\"code\":0,\"app_pst\":\"pst2\",\"clientid\":\"c2\"}");
        SDKHelper.login("");
        assertEquals(List.of(LOGIN_C1, "nativeOnLogout ",
                "nativeOnLogin {\"errcode\":0,\"clientid\":\"c2\",\"pst\":\"pst2\",\"desc\":\"\"}"), gameLog());
    }

    @Test
    public void logoutDropsTheSession() {
        SDKHelper.login("");
        answer(openedPage(), ACCOUNT_C1);
        // Logout clears the session, so the next login opens the page again.
        GamesSDK.getInstance().sdkLogout(game, IGNORE);
        GamesSDK.getInstance().sdkLogin(game, IGNORE);
        assertEquals("/h5sdk/login", address(openedPage()).getPath());
    }

    @Test
    public void floatButtonOpensTheUserCenterWhileTheGameIsResumed() {
        floatButton().performClick();
        Uri address = address(openedPage());
        assertEquals("/h5sdk/user_center", address.getPath());
        assertEquals("1", address.getQueryParameter("isShow"));
        controller.pause();
        // Pausing removes the button, and showing it while stopped does nothing until the game
        // resumes again.
        assertNull(floatButton());
        controller.stop();
        GamesSDK.getInstance().displayFloatView(game);
        assertNull(floatButton());
        controller.restart().resume();
        assertEquals("SDK", floatButton().getText().toString());
    }

    @Test
    public void lsLoadUrlOpensTheNamedPage() {
        Bundle params = new Bundle();
        params.putString("tab", "news");
        // lsLoadUrl opens any named page, with value and the extra params in its query.
        GamesSDK.getInstance().lsLoadUrl(game, "notice", "n1", params);
        Uri address = address(openedPage());
        assertEquals("/h5sdk/notice", address.getPath());
        assertEquals("n1", address.getQueryParameter("value"));
        assertEquals("news", address.getQueryParameter("tab"));
    }

    @Test
    public void pauseAndResumeReachTheReporters() {
        controller.pause();
        // A pause reaches the Umeng log and ends the third-party session with the package name;
        // game pause true is the SDK's latest log line.
        assertEquals(List.of("onResume HookHeroes2", "onPause HookHeroes2"), log("Umeng"));
        List<String> sdk = log("GamesSDK");
        assertTrue(sdk.contains("third report session end: com.solrolix.ad.games63"));
        assertEquals("game pause: true", sdk.get(sdk.size() - 1));
    }

    private TextView floatButton() {
        // The first TextView among the content's children is taken as the float button; the result
        // is null when there is none.
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof TextView) {
                return (TextView) child;
            }
        }
        return null;
    }
}
