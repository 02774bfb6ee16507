package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services' GooglePlayServicesUtil (the served client works only through
 * the Google Play services app on a device, which isn't here): this stand-in is always available.
 */
public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(final Context context) {
        return ConnectionResult.SUCCESS;
    }
}
