/*
 * Starts the app the way StartApp does and reads the messages where the script bridge stand-in
 * logs them. The managers are singletons, so their state is cleared after each test.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume. idle then runs what
        // onCreate posted, such as the SDK init answer and the splash load.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void resetSingletons() throws Exception {
        // The names must match the managers' private statics; a renamed field makes
        // getDeclaredField throw NoSuchFieldException, failing every test here in @After.
        setStatic(VivoSdkManager.class, "sInstance", null);
        setStatic(VivoSdkManager.class, "sInitCallbackRegistered", false);
        setStatic(VivoAdManager.class, "instance", null);
    }

    static Object field(Object target, String name) throws Exception {
        // Finds only fields declared on the object's runtime class itself, not inherited ones.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static void idle() {
        // Runs only tasks already due; idleFor also moves the looper's clock forward, so delayed
        // posts such as countdowns fire.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Presses a button of the latest dialog and lets its click arrive. */
    static void press(int button) {
        // Acts on the most recently created AlertDialog, which may be an earlier one; the later
        // idle delivers whatever the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    List<View> shown(String text) {
        ArrayList<View> views = new ArrayList<>();
        // Matches any view whose text contains the string, ignoring case, among views attached
        // under the current activity's window.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    /** Each message the script layer got, as "event data". */
    static List<String> messages() throws Exception {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            String script = item.msg;
            // For a logged `cc.game.emit("onLookAdFail","未发放奖励");`, the text between the first '('
            // and the last ')' is `"onLookAdFail","未发放奖励"`. Wrapped in brackets, it parses as a
            // two-string JSON array and becomes "onLookAdFail 未发放奖励".
            JSONArray args = new JSONArray("[" + script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')) + "]");
            messages.add(args.getString(0) + " " + args.getString(1));
        }
        return messages;
    }

    /**
     * Each stub ad dialog puts its Close on the positive button.
     */
    static final int CLOSE = AlertDialog.BUTTON_POSITIVE;
}
