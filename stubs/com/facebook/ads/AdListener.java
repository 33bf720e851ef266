/*
 * Stand-in for Meta Audience Network (com.facebook.ads), which can't be had here (not served from the registries).
 * An ad service that never fills: every load reports a no-fill error to its listener on the main looper.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
