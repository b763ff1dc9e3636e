// Stand-in for the HeyTap ad SDK (no ad network here): the splash ad's parameters.
package com.heytap.msp.mobad.api.params;

import android.view.View;

public class SplashAdParams {

    public final long fetchTimeout;
    public final boolean showPreLoadPage;
    public final View bottomArea;

    private SplashAdParams(Builder builder) {
        fetchTimeout = builder.fetchTimeout;
        showPreLoadPage = builder.showPreLoadPage;
        bottomArea = builder.bottomArea;
    }

    public static class Builder {

        private long fetchTimeout;
        private boolean showPreLoadPage;
        private View bottomArea;

        public Builder setFetchTimeout(long fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setShowPreLoadPage(boolean showPreLoadPage) {
            this.showPreLoadPage = showPreLoadPage;
            return this;
        }

        public Builder setBottomArea(View bottomArea) {
            this.bottomArea = bottomArea;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
