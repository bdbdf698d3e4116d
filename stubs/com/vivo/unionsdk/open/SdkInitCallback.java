/*
 * Stand-in for the vivo union SDK's init callback (the SDK is not served by any registry).
 */
package com.vivo.unionsdk.open;

public interface SdkInitCallback {
    void onInitFinished();
}
