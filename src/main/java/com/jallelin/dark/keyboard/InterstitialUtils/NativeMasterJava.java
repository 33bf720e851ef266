/*
 * Global static slots for Facebook banner and native ads, an AdMob native ad, and a long
 * nativeShowTime.
 */
package com.jallelin.dark.keyboard.InterstitialUtils;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;

public class NativeMasterJava {
    public static AdView fbAdView;
    public static NativeAd fbNativeAd;
    public static com.google.android.gms.ads.nativead.NativeAd mNativeAd;
    public static long nativeShowTime;
}
