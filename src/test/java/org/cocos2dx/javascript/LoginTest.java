/*
 * Checks the login flow of VivoSdkManager against the stub union SDK. notifyPrivacyAgreed makes
 * the stub post its init answer, and idling delivers it, after which a login dialog appears.
 * Pressing that dialog's buttons invokes the account callback the manager registered, and the
 * harness reads the resulting script messages.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.vivo.unionsdk.open.VivoAccountCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppHarness {

    @Test
    public void startReadsAppIdFromManifestAndShowsSplash() throws Exception {
        // mAppId is read by reflection and must equal the string resource.
        assertEquals(activity.getString(R.string.vivoUnionAppId), field(VivoSdkManager.getInstance(), "mAppId"));
        assertEquals(1, shown("Splash ad").size());
    }

    @Test
    public void consentLeadsToLoginThenRealNameAnswer() throws Exception {
        VivoSdkManager.getInstance().notifyPrivacyAgreed();
        idle();
        // "Log in" gives the activity an openId and calls the login callback. The success becomes
        // message 0 and the real-name answer message 1.
        press(AlertDialog.BUTTON_POSITIVE);

        String[] login = messages().get(0).split(" ", 2);
        assertEquals("onNativeLoginSuccess", login[0]);
        JSONObject data = new JSONObject(login[1]);
        assertEquals("vivo", data.getString("loginType"));
        assertEquals("100000000", data.getString("appid"));
        assertFalse(data.getString("uid").isEmpty());
        // The stub answers (true, 18) for any activity with a logged-in player.
        assertEquals("onNativeAntiAddictionPass {\"isRealName\":true,\"age\":18}", messages().get(1));
    }

    @Test
    public void loginWaitsForConsentAndInitAndIgnoresASecondCall() {
        AppActivity.callAndroidLogin();
        idle();
        // Without consent, no dialog has been created.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        VivoSdkManager.getInstance().notifyPrivacyAgreed();
        // The init answer is still only posted at this point, so this login shows nothing yet.
        VivoSdkManager.getInstance().login();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        idle();
        VivoSdkManager.getInstance().login();
        // The one dialog comes after init; the second login call adds none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void cancelledLoginOrLogoutAsksAgain() {
        VivoSdkManager.getInstance().notifyPrivacyAgreed();
        idle();
        // Cancel shows a toast and a fresh login dialog, making two shown.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("登录已取消，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        press(AlertDialog.BUTTON_POSITIVE);
        // Logout is expected to open a third login dialog.
        VivoSdkManager.getInstance().logout();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void realNameQueryWithNobodyLoggedInSendsFailed() throws Exception {
        VivoAccountCallback callback = (VivoAccountCallback) field(VivoSdkManager.getInstance(), "mAccountCallback");
        // Calling the callback directly skips the stub's dialog, so no openId is stored and the
        // real-name query fails. The failure is the second message.
        callback.onVivoAccountLogin("nick", "openId", "token");
        idle();
        assertEquals("onNativeAntiAddictionPass {\"isRealName\":false,\"age\":0,\"failed\":true}", messages().get(1));
    }
}
