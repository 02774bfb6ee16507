package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Status (the served client works only through the Google Play
 * services app on a device, which isn't here): a call's status code, 0 for success.
 */
public class Status {
    private final int mStatusCode;

    public Status(final int statusCode) {
        mStatusCode = statusCode;
    }

    public boolean isSuccess() {
        return mStatusCode == 0;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
