/*
 * Stand-in for the vivo ad SDK (not served by any registry, and not rebuilt here): the SDK configuration, holding what it is given.
 */
package com.vivo.mobilead.model;

public class VAdConfig {
    private final String mMediaId;
    private final boolean mDebug;
    private final VCustomController mCustomController;

    private VAdConfig(Builder builder) {
        mMediaId = builder.mMediaId;
        mDebug = builder.mDebug;
        mCustomController = builder.mCustomController;
    }

    public static class Builder {
        private String mMediaId;
        private boolean mDebug;
        private VCustomController mCustomController;

        public Builder setMediaId(String mediaId) {
            mMediaId = mediaId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public Builder setCustomController(VCustomController controller) {
            mCustomController = controller;
            return this;
        }

        public VAdConfig build() {
            return new VAdConfig(this);
        }
    }
}
