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

    public LoadAdConfig.Builder<AdListener> buildLoadAdConfig() { return new LoadAdConfig.Builder<>(); }

    public void loadAd(LoadAdConfig<AdListener> config) {
        AdError.postNoFill(this, config.listener);
    }
}
