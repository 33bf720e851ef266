/*
 * Caches Typeface objects, keyed by the font string, so each key loads its asset only once.
 */
package com.jallelin.dark.keyboard;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class Hoveringfont_text {

    private static HashMap<String, Typeface> fontCache = new HashMap<>();
    public static Typeface getTypeface(String font, Context context) {
        Typeface typeface = fontCache.get(font);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "Montserrat-Bold.ttf");
            }
            catch (Exception e) {
                // A failed load returns null and caches nothing, so the next call tries again.
                return null;
            }
            fontCache.put(font, typeface);
        }
        return typeface;
    }
}
