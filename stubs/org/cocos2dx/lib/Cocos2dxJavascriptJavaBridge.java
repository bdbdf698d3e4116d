/*
 * Stand-in for the Cocos engine's script bridge, which the engine is not rebuilt here to host:
 * it only logs each script it is handed, so a run can read the messages sent to the script layer.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "ScriptBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
