package com.synetix.patient.geofencing.services;

import android.app.IntentService;

import com.synetix.patient.SyneTixApp;

/**
 * Injects GeofenceTransitionsIntentService through the app's graph when the service is created.
 */
public abstract class Hilt_GeofenceTransitionsIntentService extends IntentService {
    public Hilt_GeofenceTransitionsIntentService(final String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        SyneTixApp.getGraph().injectGeofenceTransitionsIntentService((GeofenceTransitionsIntentService) this);
        super.onCreate();
    }
}
