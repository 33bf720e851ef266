package com.jallelin.dark.keyboard.textstickers;

import android.content.res.Resources;

public final class DensityUtils {

    /** Density-independent pixels to pixels on this screen, rounded. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
