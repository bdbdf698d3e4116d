/*
 * Drives the app's ad manager against the stub ads inside Robolectric. Each test calls a show
 * method, then runs the main looper so the stub's posted load and callbacks arrive, then finds
 * placeholders by their text and reads the script messages. Setup launches the activity, so a
 * splash ad is already on screen when each test begins. That is why several tests first press
 * Skip, which makes "onSplashAdClosed skip" message 0.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AdsTest extends AppHarness {
    private final VivoAdManager ads = VivoAdManager.getInstance();

    /**
     * Goes from the placeholder TextView to the stub's banner or splash layout, then to the
     * container the manager put that layout in; that container holds the gravity and is attached
     * to the window.
     */
    private View container(String text) {
        return (View) shown(text).get(0).getParent().getParent();
    }

    @Test
    public void bannerShowsAtBottomAndGoesOnHideOrClose() {
        ads.showBannerAd();
        // showBannerAd only leads to a posted load, so nothing is attached until the looper runs.
        idle();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container("Banner ad").getLayoutParams()).gravity);
        ads.hideBannerAd();
        idle();
        assertTrue(shown("Banner ad").isEmpty());

        ads.showBannerAd();
        idle();
        // The stub calls onAdClose synchronously on click, so the test expects removal with no
        // idle.
        shown("Close").get(0).performClick();
        assertTrue(shown("Banner ad").isEmpty());
    }

    @Test
    public void splashSkipOrTimeOverRemovesItAndTellsScript() throws Exception {
        // The start-up splash's container is expected directly under the decor view, covering the
        // whole window.
        assertEquals(activity.getWindow().getDecorView(), container("Splash ad").getParent());
        shown("Skip").get(0).performClick();
        assertTrue(shown("Splash ad").isEmpty());
        assertEquals(List.of("onSplashAdClosed skip"), messages());

        ads.showSplashAd();
        idle();
        // The stub posts the time-over COUNTDOWN_MS after the splash is attached; advancing the
        // clock that far fires it.
        idleFor(UnifiedVivoSplashAd.COUNTDOWN_MS);
        assertTrue(shown("Splash ad").isEmpty());
        // Index 1, because index 0 is the skip from the first half.
        assertEquals("onSplashAdClosed timeover", messages().get(1));
    }

    @Test
    public void interstitialShowsAndCloses() {
        ads.showInterstitialAd();
        idle();
        // The posted onAdReady must run before the interstitial dialog exists.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        press(CLOSE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void rewardRunOutSendsSuccessWithParam() throws Exception {
        shown("Skip").get(0).performClick();
        ads.showRewardAd("double");
        idle();
        // Letting VIDEO_MS pass runs the stub's completion, which calls onRewardVerify before
        // Close is pressed.
        idleFor(UnifiedVivoRewardVideoAd.VIDEO_MS);
        press(CLOSE);
        assertEquals(List.of("onSplashAdClosed skip", "onRewardAdLoaded ",
                "onLookAdSuccess {\"nativeParam\":\"double\"}"), messages());
    }

    @Test
    public void rewardClosedEarlyFailsAndEmptyParamComesBackNormal() throws Exception {
        shown("Skip").get(0).performClick();
        ads.showRewardAd("double");
        idle();
        // Closing before VIDEO_MS removes the pending completion, so no reward is verified. The
        // messages are skip, loaded, fail, so the fail is index 2.
        press(CLOSE);
        assertEquals("onLookAdFail 未发放奖励", messages().get(2));

        // Index 4 follows skip, loaded, fail, loaded, then success; an empty param is expected
        // back as "normal".
        ads.showRewardAd("");
        idle();
        idleFor(UnifiedVivoRewardVideoAd.VIDEO_MS);
        press(CLOSE);
        assertEquals("onLookAdSuccess {\"nativeParam\":\"normal\"}", messages().get(4));
    }

    @Test
    public void rewardOnFinishedActivityFailsAtOnce() throws Exception {
        shown("Skip").get(0).performClick();
        activity.finish();
        ads.showRewardAd("double");
        // No idle is needed: the failure is expected synchronously from showRewardAd.
        assertEquals("onLookAdFail Activity无效", messages().get(1));
    }

    @Test
    public void adsShowOnTheActivityRecreatedAfterInit() {
        controller.recreate();
        // recreate builds a new AppActivity; repointing the field makes shown() search the new
        // window.
        activity = controller.get();
        ads.showBannerAd();
        idle();
        assertFalse(shown("Banner ad").isEmpty());
    }

    @Test
    public void destroyingTheActivityReleasesAllAds() throws Exception {
        ads.showBannerAd();
        idle();
        // onDestroy calls destroyAllAds. The splash stub's destroy cancels its countdown, so
        // neither time-over nor any other message follows.
        controller.pause().stop().destroy();
        assertTrue(shown("Banner ad").isEmpty());
        assertTrue(shown("Splash ad").isEmpty());
        idleFor(UnifiedVivoSplashAd.COUNTDOWN_MS);
        assertTrue(messages().isEmpty());
    }
}
