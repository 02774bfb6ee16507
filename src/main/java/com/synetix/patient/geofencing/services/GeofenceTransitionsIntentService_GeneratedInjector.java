/*
 * Declares the call that injects dependencies into a GeofenceTransitionsIntentService instance.
 */
package com.synetix.patient.geofencing.services;

public interface GeofenceTransitionsIntentService_GeneratedInjector {
  void injectGeofenceTransitionsIntentService(GeofenceTransitionsIntentService geofenceService);
}
