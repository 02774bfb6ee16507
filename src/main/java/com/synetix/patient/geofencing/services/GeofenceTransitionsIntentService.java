/*
 * Handles geofence transition intents from Google Play location services. Errors are logged and
 * dropped. An enter transition marks the user on site, sends an analytics dimension and, if the
 * intent carries an appointment card bundle, shows a location notification. An exit transition
 * clears the on-site flag and sends an analytics event. The injected DataStore holds the on-site
 * flag and is handed to the notification.
 */
package com.synetix.patient.geofencing.services;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.synetix.patient.R;
import com.synetix.patient.analytics.UvaAnalytics;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.geofencing.GeofenceErrorMessages;
import com.synetix.patient.notifications.LocationNotification;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.util.Constants;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class GeofenceTransitionsIntentService extends Hilt_GeofenceTransitionsIntentService {

    protected static final String TAG = "GeofenceTransitionsIS";

    @Inject
    DataStore mDataStore;

    /**
     * Passes the same name as TAG to the base class constructor.
     */
    public GeofenceTransitionsIntentService() {
        super("GeofenceTransitionsIS");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent is the one registered through the pending intent, with transition data filled
        // in.
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // On error no transition is read, so neither the on-site flag nor analytics change.
        if (geofencingEvent.hasError()) {
            String errorMsg = GeofenceErrorMessages.getErrorString(this, geofencingEvent.getErrorCode());
            Log.e(Constants.GEOFENCING_TAG, errorMsg);
            return;
        }
        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        switch (geofenceTransition) {
            // The on-site flag is stored before the bundle checks, so it is set even when no
            // notification follows.
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                new UvaAnalytics.DimensBuilder().
                    setIndex(1).addDimension(R.string.analytics_dimens_on_site).send();

                // Store the onsite status
                mDataStore.persistGeofenceOnSite(true);
                // Check that this intent contains our appointment notification
                Bundle bundle = intent.getBundleExtra(Constants.APPOINTMENT_BUNDLE_EXTRA_KEY);
                // Intents from getMainGeofencePendingIntent carry no bundle, so their enter events
                // stop here after recording on-site status.
                if (bundle == null) {
                    return;
                }
                // Check that the bundle carries an appointment card
                AppointmentCard apptCard =
                    bundle.getParcelable(Constants.APPOINTMENT_CARD);
                if (apptCard == null) return;
                // Show the location notification for the appointment
                new LocationNotification(mDataStore)
                        .showAppointmentLocationNotification(this, intent);
                 break;
            // Exit needs no bundle, so it behaves the same for appointment and main geofences.
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                // The user has left the site
                mDataStore.persistGeofenceOnSite(false);
                new UvaAnalytics.EventBuilder().addCategory(
                    getString(R.string.analytics_action_dimension)
                ).addAction(getString(R.string.analytics_dimens_off_site)).send();
                break;
            // Any other transition code is only logged, with the code included in the message.
            default:
                Log.e(
                    Constants.GEOFENCING_TAG,
                    getString(R.string.geofence_transition_invalid_type, geofenceTransition)
                );
        }
    }
}
