package com.google.android.gms.location;

import android.content.Intent;

/**
 * Stand-in for Google Play services' GeofencingEvent (the served client works only through the
 * Google Play services app on a device, which isn't here): reads back the extras that
 * LocationServices.reportPosition fills into a geofence's PendingIntent. An intent without them
 * gives no error and transition -1. A host can build an error event by putting EXTRA_ERROR_CODE.
 */
public class GeofencingEvent {
    public static final String EXTRA_TRANSITION = "gms.stub.geofencing.TRANSITION";
    public static final String EXTRA_ERROR_CODE = "gms.stub.geofencing.ERROR_CODE";

    private final int mErrorCode;
    private final int mTransition;

    private GeofencingEvent(final Intent intent) {
        mErrorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        mTransition = intent.getIntExtra(EXTRA_TRANSITION, -1);
    }

    public static GeofencingEvent fromIntent(final Intent intent) {
        return new GeofencingEvent(intent);
    }

    public boolean hasError() {
        return mErrorCode != -1;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getGeofenceTransition() {
        return mTransition;
    }
}
