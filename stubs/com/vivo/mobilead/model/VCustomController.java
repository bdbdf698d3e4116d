/*
 * Stand-in for the vivo ad SDK (not served by any registry, and not rebuilt here): the app's answers on what data the SDK may use.
 */
package com.vivo.mobilead.model;

public abstract class VCustomController {
    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean isCanUseAndroidId();

    public abstract boolean isCanPersonalRecommend();

    public abstract boolean isCanUseApplist();

    public abstract boolean isCanUseImsi();

    public abstract boolean isCanUseIp();

    public abstract boolean isCanUseMac();

    public abstract String getImei();

    public abstract String getOaid();

    public abstract VLocation getLocation();
}
