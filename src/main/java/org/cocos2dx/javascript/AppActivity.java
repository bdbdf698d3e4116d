/*
 * The launcher activity: it hands itself to VivoSdkManager and VivoAdManager, releases the ads
 * when destroyed, and passes messages to the script layer through the engine's script bridge.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class AppActivity extends Activity {

    private static AppActivity sActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
        VivoSdkManager.getInstance().init(this);
        VivoAdManager.getInstance().init(this, this);
    }

    @Override
    protected void onDestroy() {
        VivoAdManager.getInstance().destroyAllAds();
        super.onDestroy();
    }

    /**
     * 由 SDK 初始化完成回调或 ts 层调用，在 UI 线程发起 vivo 登录
     */
    public static void callAndroidLogin() {
        if (sActivity == null) return;
        sActivity.runOnUiThread(() -> VivoSdkManager.getInstance().login());
    }

    /**
     * 向 ts 层发送事件
     */
    public static void sendMessageToTs(String event, String data) {
        Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit(" + JSONObject.quote(event) + ","
                + JSONObject.quote(data) + ");");
    }
}
