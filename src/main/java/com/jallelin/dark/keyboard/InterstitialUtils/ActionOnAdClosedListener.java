/*
 * Callback for when an interstitial flow ends, whatever the outcome.
 */
package com.jallelin.dark.keyboard.InterstitialUtils;

public interface ActionOnAdClosedListener {
    void ActionAfterAd();
}
