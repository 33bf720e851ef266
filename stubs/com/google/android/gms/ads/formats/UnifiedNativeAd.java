/*
 * Stand-in for Google Mobile Ads (AdMob), which can't be had here (not served from the registries).
 * An ad service that never fills: every load reports a no-fill error to its callback on the main looper.
 */
package com.google.android.gms.ads.formats;

/** A type only: no ad of this kind is ever made. */
public abstract class UnifiedNativeAd {
}
