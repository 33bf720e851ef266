/*
 * Global static slots for AppLovin MAX banner and native ad objects. Nothing here creates, loads
 * or clears them.
 */
package com.jallelin.dark.keyboard.InterstitialUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class AppLovinClass {
    public static MaxAdView applovinAdView;
    public static MaxAd bannerAd;
    public static MaxNativeAdView mNativeAdView;
    public static MaxAd nativeAd;
    public static MaxNativeAdLoader nativeAdLoader;
}
