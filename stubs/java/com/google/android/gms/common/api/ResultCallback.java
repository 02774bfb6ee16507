package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' ResultCallback (the served client works only through the
 * Google Play services app on a device, which isn't here): receives the result of a call.
 */
public interface ResultCallback<R> {
    void onResult(R result);
}
