/*
 * Keeps one process-wide wrapper over the default SharedPreferences, with int and boolean reads
 * and writes and a change-listener hook; every caller passing a context from the same application
 * shares it.
 */
package com.jallelin.dark.keyboard.Utilsq;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings store: the default SharedPreferences, which the keyboard view also reads.
 * Missing ints read as 0 and missing booleans as false unless a default is given.
 */
public class TinyDB {
    private static TinyDB instance;
    private final Context context;
    private final SharedPreferences preferences;

    private TinyDB(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized TinyDB getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The instance is tied to the application context; a call that brings a different
        // application context replaces it with a new wrapper.
        if (instance == null || instance.context != appContext) {
            instance = new TinyDB(appContext);
        }
        return instance;
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply() writes to disk asynchronously, but the new value is visible to the next get at
        // once.
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * SharedPreferences holds listeners weakly, so the caller must keep its own reference or the
     * listener can be collected and stop firing.
     */
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }
}
