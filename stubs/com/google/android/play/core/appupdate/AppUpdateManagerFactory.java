/*
 * Stand-in for Play Core in-app updates, which can't be had here (Play Core 1.10 is not served).
 * An app store that answers 'no update available'; only a test's own call offers an update.
 * Starting the update flow opens the store page for a result, which the host hands back.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }

    /** For tests only: makes the store offer (or stop offering) an update. */
    public static void offerUpdateForTest(boolean offered) {
        AppUpdateManager.updateOffered = offered;
    }
}
