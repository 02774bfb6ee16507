package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

import java.util.List;

/**
 * Stand-in for Google Play services' LocationServices (the served client works only through the
 * Google Play services app on a device, which isn't here). GeofencingApi keeps the geofences the
 * app adds. Host side (tests):
 * - reportPosition(Context, double, double): the device is now at this position. Each kept
 *   geofence it has entered (distance from the centre, by Location.distanceBetween, within the
 *   radius) or left since the last report has its PendingIntent sent, with the extra
 *   GeofencingEvent.fromIntent reads back (the transition, ENTER or EXIT). A geofence starts
 *   out "outside". Returns the number of intents sent.
 * - getGeofences(): the geofences kept now; clearGeofences(): forget them all (between tests).
 */
public class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final GeofencingApi GeofencingApi = new GeofencingApi();

    public static int reportPosition(final Context context, final double latitude,
                                     final double longitude) {
        return GeofencingApi.reportPosition(context, latitude, longitude);
    }

    public static List<Geofence> getGeofences() {
        return GeofencingApi.getGeofences();
    }

    public static void clearGeofences() {
        GeofencingApi.clear();
    }
}
