/*
 * Stand-in for Meta Audience Network (com.facebook.ads), which can't be had here (not served from the registries).
 * An ad service that never fills: every load reports a no-fill error to its listener on the main looper.
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }

    /** Tells the listener, after the caller returns, that no ad came for this request. */
    static void postNoFill(Ad ad, AdListener listener) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(ad, NO_FILL);
        });
    }
}
