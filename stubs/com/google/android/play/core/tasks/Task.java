/*
 * Stand-in for Play Core in-app updates, which can't be had here (Play Core 1.10 is not served).
 * An app store that answers 'no update available'; only a test's own call offers an update.
 * Starting the update flow opens the store page for a result, which the host hands back.
 */
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

/** A task that has already succeeded with its result. */
public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }
}
