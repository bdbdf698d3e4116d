/*
 * Stand-in for the vivo union SDK's account callback (the SDK is not served by any registry).
 */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String nickName, String openId, String token);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int code);
}
