/*
 * Stand-in for Meta Audience Network (com.facebook.ads), which can't be had here (not served from the registries).
 * An ad service that never fills: every load reports a no-fill error to its listener on the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout layout) {
        super(context);
    }
}
