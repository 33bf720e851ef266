/*
 * Stand-in for Meta Audience Network (com.facebook.ads), which can't be had here (not served from the registries).
 * An ad service that never fills: every load reports a no-fill error to its listener on the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadConfigBuilder buildLoadAdConfig() { return new LoadConfigBuilder(); }

    public void loadAd(LoadConfig config) {
        AdError.postNoFill(this, config.listener);
    }

    public static class LoadConfig {
        final AdListener listener;

        LoadConfig(AdListener listener) { this.listener = listener; }
    }

    public static class LoadConfigBuilder {
        private AdListener listener;

        public LoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() { return new LoadConfig(listener); }
    }
}
