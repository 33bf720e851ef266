/*
 * Writes the keyboard's default boolean preferences through the TinyDB singleton and records that
 * this was done. Hovering_MainActivity checks prefAlreadySet first and calls SetPrefs only when
 * the flag is not set.
 */
package com.jallelin.dark.keyboard;

import android.content.Context;

import com.jallelin.dark.keyboard.Utilsq.TinyDB;

public class SetPreferencesFirstTime {

    public static void SetPrefs(Context context) {
        TinyDB.getInstance(context).putBoolean("prefVibrate", true);
        TinyDB.getInstance(context).putBoolean("prefKeyPreview", true);

        TinyDB.getInstance(context).putBoolean("prefPrediction", true);
        TinyDB.getInstance(context).putBoolean("prefSound", true);
        TinyDB.getInstance(context).putBoolean("prefAutoComplate", false);

        // The completion flag is written after all defaults; prefAlreadySet reads only this key.
        TinyDB.getInstance(context).putBoolean("isPrefSet", true);
    }

    public static boolean prefAlreadySet(Context context) {
        return TinyDB.getInstance(context).getBoolean("isPrefSet");

    }
}
