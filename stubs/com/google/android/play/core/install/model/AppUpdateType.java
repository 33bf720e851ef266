/*
 * Stand-in for Play Core in-app updates, which can't be had here (Play Core 1.10 is not served).
 * An app store that answers 'no update available'; only a test's own call offers an update.
 * Starting the update flow opens the store page for a result, which the host hands back.
 */
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;
}
