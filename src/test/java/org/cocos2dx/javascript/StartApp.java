/*
 * The README's start command: Robolectric hosts the app the way Android does. It creates the
 * manifest's VivoApplication, takes AppActivity through its lifecycle and runs the main looper,
 * printing the log and the messages that reach the script layer.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @BeforeClass
    public static void printLog() {
        ShadowLog.stream = System.out;
    }

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        java.lang.reflect.Field appId = VivoSdkManager.class.getDeclaredField("mAppId");
        appId.setAccessible(true);
        System.out.println("vivoUnionAppId read from the manifest: " + appId.get(VivoSdkManager.getInstance()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}
