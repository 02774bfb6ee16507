package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' GeofenceStatusCodes (the served client works only through
 * the Google Play services app on a device, which isn't here): the geofencing error codes.
 */
public class GeofenceStatusCodes {
    public static final int GEOFENCE_NOT_AVAILABLE = 1000;
    public static final int GEOFENCE_TOO_MANY_GEOFENCES = 1001;
    public static final int GEOFENCE_TOO_MANY_PENDING_INTENTS = 1002;
}
