/*
 * Stand-in for Google Mobile Ads (AdMob), which can't be had here (not served from the registries).
 * An ad service that never fills: every load reports a no-fill error to its callback on the main looper.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
