package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' PendingResult (the served client works only through the
 * Google Play services app on a device, which isn't here). The stand-in's calls finish at once, so
 * the callback gets the result as soon as it is set.
 */
public class PendingResult<R> {
    private final R mResult;

    public PendingResult(final R result) {
        mResult = result;
    }

    public void setResultCallback(final ResultCallback<R> callback) {
        callback.onResult(mResult);
    }
}
