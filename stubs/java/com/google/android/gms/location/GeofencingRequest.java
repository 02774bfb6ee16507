package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' GeofencingRequest (the served client works only through the
 * Google Play services app on a device, which isn't here): the geofences to add. The initial
 * trigger is kept but not acted on: only positions reported after the add count.
 */
public class GeofencingRequest {
    public static final int INITIAL_TRIGGER_ENTER = 1;

    final List<Geofence> mGeofences;

    private GeofencingRequest(final List<Geofence> geofences) {
        mGeofences = geofences;
    }

    public static class Builder {
        private final List<Geofence> mGeofences = new ArrayList<>();

        public Builder setInitialTrigger(final int initialTrigger) {
            return this;
        }

        public Builder addGeofences(final List<Geofence> geofences) {
            mGeofences.addAll(geofences);
            return this;
        }

        public GeofencingRequest build() {
            if (mGeofences.isEmpty()) {
                throw new IllegalArgumentException("No geofence has been added to this request.");
            }
            return new GeofencingRequest(new ArrayList<>(mGeofences));
        }
    }
}
