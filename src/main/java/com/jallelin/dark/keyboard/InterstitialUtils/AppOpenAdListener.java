/*
 * Callback interface with a single method for a loaded app-open ad.
 */
package com.jallelin.dark.keyboard.InterstitialUtils;

public interface AppOpenAdListener {
    void onAppOpenLoaded();
}
