/*
 * Stand-in for the vivo ad SDK (not served by any registry, and not rebuilt here): an ad error with its message.
 */
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    private final String mMsg;

    public VivoAdError(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
