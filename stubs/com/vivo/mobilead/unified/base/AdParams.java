/*
 * Stand-in for the vivo ad SDK (not served by any registry, and not rebuilt here): an ad request's parameters, holding what it is given.
 */
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String mPositionId;
    private final int mRefreshIntervalSeconds;
    private final int mFetchTimeout;
    private final int mSplashOrientation;
    private final boolean mVideoPlayMute;

    private AdParams(Builder builder) {
        mPositionId = builder.mPositionId;
        mRefreshIntervalSeconds = builder.mRefreshIntervalSeconds;
        mFetchTimeout = builder.mFetchTimeout;
        mSplashOrientation = builder.mSplashOrientation;
        mVideoPlayMute = builder.mVideoPlayMute;
    }

    public static class Builder {
        private final String mPositionId;
        private int mRefreshIntervalSeconds;
        private int mFetchTimeout;
        private int mSplashOrientation;
        private boolean mVideoPlayMute;

        public Builder(String positionId) {
            mPositionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            mRefreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setFetchTimeout(int millis) {
            mFetchTimeout = millis;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            mSplashOrientation = orientation;
            return this;
        }

        public Builder setVideoPlayMute(boolean mute) {
            mVideoPlayMute = mute;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
