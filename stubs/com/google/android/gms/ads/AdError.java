/*
 * Stand-in for Google Mobile Ads (AdMob), which can't be had here (not served from the registries).
 * An ad service that never fills: every load reports a no-fill error to its callback on the main looper.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public String getDomain() { return domain; }
}
