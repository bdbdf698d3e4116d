/*
 * Stand-in for the vivo union SDK's real-name query callback (the SDK is not served by any registry).
 */
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean realNameAuth, int checkResult);

    void onGetRealNameInfoFailed();
}
