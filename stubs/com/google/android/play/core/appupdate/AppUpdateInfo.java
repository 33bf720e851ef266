/*
 * Stand-in for Play Core in-app updates, which can't be had here (Play Core 1.10 is not served).
 * An app store that answers 'no update available'; only a test's own call offers an update.
 * Starting the update flow opens the store page for a result, which the host hands back.
 */
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;

public class AppUpdateInfo {
    private final int availability;

    AppUpdateInfo(int availability) {
        this.availability = availability;
    }

    public int updateAvailability() {
        return availability;
    }

    public boolean isUpdateTypeAllowed(int type) {
        return type == AppUpdateType.IMMEDIATE || type == AppUpdateType.FLEXIBLE;
    }
}
