/*
 * Callback interface for three interstitial outcomes: dismissed, failed to load, loaded.
 */
package com.jallelin.dark.keyboard.InterstitialUtils;

public interface InterstitialAdListener {
    void onAdDismissed();

    void onAdFailedToLoad();

    void onAdLoaded();
}
