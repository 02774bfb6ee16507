package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api (the served client works only through the Google Play
 * services app on a device, which isn't here): names a service a GoogleApiClient is built for.
 */
public final class Api {
    private final String mName;

    public Api(final String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
