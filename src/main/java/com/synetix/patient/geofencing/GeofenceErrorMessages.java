/*
 * Maps a Play services geofence status code to a localized message from the string resources. The
 * three known error codes each get their own string; any other code, success included, gets the
 * unknown-error string.
 */
package com.synetix.patient.geofencing;

import android.content.Context;

import com.google.android.gms.location.GeofenceStatusCodes;
import com.synetix.patient.R;

/**
 * Turns geofencing error codes into readable messages for the log.
 */
public class GeofenceErrorMessages {

    /**
     * Private so the class is used only through its static method.
     */
    private GeofenceErrorMessages() { }

    public static String getErrorString(Context context, int errorCode) {
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return context.getString(R.string.geofence_not_available);
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return context.getString(R.string.geofence_too_many_geofences);
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return context.getString(R.string.geofence_too_many_pending_intents);
            default:
                return context.getString(R.string.unknown_geofence_error);
        }
    }
}
