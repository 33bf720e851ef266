/*
 * Stand-in for Meta Audience Network (com.facebook.ads), which can't be had here (not served from the registries).
 * An ad service that never fills: every load reports a no-fill error to its listener on the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {}

    public LoadAdConfig.Builder<NativeAdListener> buildLoadAdConfig() { return new LoadAdConfig.Builder<>(); }

    public void loadAd(LoadAdConfig<NativeAdListener> config) {
        AdError.postNoFill(this, config.listener);
    }

    public void unregisterView() {}

    public String getAdvertiserName() { return null; }

    public String getAdBodyText() { return null; }

    public String getAdSocialContext() { return null; }

    public String getAdCallToAction() { return null; }

    public String getSponsoredTranslation() { return null; }

    public boolean hasCallToAction() { return false; }

    public void registerViewForInteraction(View view, MediaView media, MediaView icon, List<View> clickable) {}

    public void registerViewForInteraction(View view, MediaView media, List<View> clickable) {}
}
