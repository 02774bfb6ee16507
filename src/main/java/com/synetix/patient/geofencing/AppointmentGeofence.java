package com.synetix.patient.geofencing;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.geofencing.services.GeofenceTransitionsIntentService;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.util.Constants;
import com.synetix.patient.util.ObjectIdHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the result of a Builder call. The list and the PendingIntent stay empty or null when
 * registration is skipped or only removal was requested.
 */
public class AppointmentGeofence {
    private List<Geofence> mGeofenceList = new ArrayList<>();
    private PendingIntent mGeofencePendingIntent = null;
    private AppointmentCard mAppointmentCard = null;

    private AppointmentGeofence() { }

    public List<Geofence> getGeofenceList() { return mGeofenceList; }

    public PendingIntent getGeofencePendingIntent() { return mGeofencePendingIntent; }

    public AppointmentCard getAppointmentCard() { return mAppointmentCard; }

    /**
     * Builds geofence registrations and acts as the GoogleApiClient callback. Adding or removing
     * happens later, in onConnected, after the async connect finishes.
     */
    public static class Builder implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
        private Context mContext;
        private List<Geofence> mGeofences;
        private PendingIntent mGeofencePendingIntent;
        private GoogleApiClient mGoogleApiClient;
        private AppointmentCard mAppointmentCard;
        private Address mAddress;
        private DataStore mDataStore;
        private List<String> mAppointmentIdsForRemoval;
        private boolean mRemoveGeofences = false;

        public Builder(Context context, DataStore dataStore) {
            this.mContext = context;
            this.mDataStore = dataStore;
            this.mGeofences = new ArrayList<>();
            this.mGeofencePendingIntent = null;
            this.mAppointmentCard = null;
            this.mAddress = null;
            this.mAppointmentIdsForRemoval = new ArrayList<>();
        }

        public int getGeofenceSize() { return mGeofences.size(); }

        public Builder addGeofence(SimpleGeofence geofence) {
            mGeofences.add(geofence.toGeofence());
            return this;
        }

        public Builder addGeofenceList(List<Geofence> geofences) {
            mGeofences.addAll(geofences);
            return this;
        }

        public Builder addAppointment(AppointmentCard appointment) {
            this.mAppointmentCard = appointment;
            return this;
        }

        /**
         * Appends one ID to the removal list. These IDs go to removeGeofences, so they must match
         * the request IDs of the registered geofences.
         */
        public Builder addAppointmentIdForRemoval(String appointmentId) {
            this.mAppointmentIdsForRemoval.add(appointmentId);
            return this;
        }

        /**
         * Replaces any IDs already queued rather than appending to them. For example, queuing "a",
         * then passing ["b"], leaves only "b".
         */
        public Builder addAppointmentIdsForRemoval(List<String> appointmentIds) {
            if (mAppointmentIdsForRemoval.size() > 0) mAppointmentIdsForRemoval.clear();
            this.mAppointmentIdsForRemoval.addAll(appointmentIds);
            return this;
        }

        /**
         * Returns an empty AppointmentGeofence straight away. Removal runs only once the client
         * connects. It throws if no IDs were queued, but returns quietly when Play services is
         * unavailable.
         */
        public AppointmentGeofence removeAllGeofences() {
            AppointmentGeofence appointmentGeofence = new AppointmentGeofence();
            if (!isGooglePlayServicesAvailable()) {
                Log.e(Constants.GEOFENCING_TAG, "Google Play services unavailable.");
                return appointmentGeofence;
            }
            // Checks that appointments have been added for removal from geofencing
            if (mAppointmentIdsForRemoval.size() <= 0) {
                throw new IllegalArgumentException("Appointment IDs must be added before you can remove them!");
            }
            // Builds a Google API client that removes the geofences once connected
            mGoogleApiClient = buildGoogleApiClient();
            mGoogleApiClient.connect();
            // Set to remove the geofences once connected!
            mRemoveGeofences = true;
            //Return the appointment geofence
            return appointmentGeofence;
        }

        /**
         * The same empty result is returned when the onsite card is switched off or Play services
         * is missing. Only a missing appointment or an empty geofence list throws.
         */
        public AppointmentGeofence build() throws IllegalArgumentException {
            AppointmentGeofence appointmentGeofence = new AppointmentGeofence();
            if (mDataStore.getCardOffIds().contains(ObjectIdHelper.WELCOME_ONSITE)) {
                return appointmentGeofence;
            } else {
                if (!isGooglePlayServicesAvailable()) {
                    Log.e(Constants.GEOFENCING_TAG, "Google Play services unavailable.");
                    return appointmentGeofence;
                }
                // Check that an appointment card has been added
                if (mAppointmentCard == null) {
                    throw new IllegalArgumentException("The appointment cannot be empty or null");
                }
                // Get the pending intent for the geofencing request
                mGeofencePendingIntent = getGeofencePendingIntent(mAppointmentCard);
                appointmentGeofence.mGeofencePendingIntent = mGeofencePendingIntent;

                // Checks that geofence object has been set
                if (mGeofences.size() <= 0) {
                    throw new IllegalArgumentException("Geofences must be added before you can build an AppointmentGeofence");
                }
                // Set the geofence from the caller for the AppointmentGeofence object
                appointmentGeofence.mGeofenceList = mGeofences;

                // Builds a Google API client that adds the geofences once connected!
                mGoogleApiClient = buildGoogleApiClient();
                mGoogleApiClient.connect();

                // Return the appointment geofence
                return appointmentGeofence;
            }
        }

        /**
         * Same flow as build(), except no appointment is needed and the intent carries no
         * appointment card.
         */
        public AppointmentGeofence buildMainGeofence() {
            AppointmentGeofence appointmentGeofence = new AppointmentGeofence();
            if (mDataStore.getCardOffIds().contains(ObjectIdHelper.WELCOME_ONSITE)) {
                return appointmentGeofence;
            } else {
                if (!isGooglePlayServicesAvailable()) {
                    Log.e(Constants.GEOFENCING_TAG, "Google Play services unavailable.");
                    return appointmentGeofence;
                }
                // Get the pending intent for the geofencing request
                mGeofencePendingIntent = getMainGeofencePendingIntent();
                appointmentGeofence.mGeofencePendingIntent = mGeofencePendingIntent;

                // Checks that geofence object has been set
                if (mGeofences.size() <= 0) {
                    throw new IllegalArgumentException("Geofences must be added before you can build an AppointmentGeofence");
                }
                // Set the geofence from the caller for the AppointmentGeofence object
                appointmentGeofence.mGeofenceList = mGeofences;

                // Builds a Google API client that adds the geofences once connected!
                mGoogleApiClient = buildGoogleApiClient();
                mGoogleApiClient.connect();

                // Return the appointment geofence
                return appointmentGeofence;
            }
        }

        private synchronized GoogleApiClient buildGoogleApiClient() {
            return new GoogleApiClient.Builder(mContext)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        }

        @Override
        public void onConnected(Bundle bundle) {
            // Removal mode removes by request ID only. The permission check below is skipped, and
            // the client is disconnected once the removal is resolved.
            if (mRemoveGeofences) {
                // Remove the geofences registered for the given appointment ids
                LocationServices.GeofencingApi.removeGeofences(
                        mGoogleApiClient, mAppointmentIdsForRemoval
                ).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        mGoogleApiClient.disconnect();
                    }
                });
            } else {
                // A new list of geofences is to be added
                if (ActivityCompat.checkSelfPermission(this.mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // App will need to have some way to get location permissions from the user
                    mGoogleApiClient.disconnect();
                    return;
                }
                // Use connected google api client to register the geofence!
                // Various things can happen with this call the client is connected but may have lost it by the time the call
                // is made. Therefore we need a callback to catch all of this!
                LocationServices.GeofencingApi.addGeofences(
                    mGoogleApiClient, // Connected client
                    getGeofencingRequest(), // Gets the geofence request
                    mGeofencePendingIntent // Pending intent to be notified when a geofence has been triggered
                ).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        // Check that the API was successful
                        if (!status.isSuccess()) {
                            // Log the human readable error msg
                            Log.e(
                                Constants.GEOFENCING_TAG,
                                GeofenceErrorMessages.getErrorString(mContext, status.getStatusCode())
                            );
                        }
                        // Disconnect the client as every geofence has been resolved!
                        mGoogleApiClient.disconnect();
                    }
                });
            }
        }

        @Override
        public void onConnectionSuspended(int i) {
            // Stop monitoring the geofences registered with the pending intent
            if (mGeofencePendingIntent != null) {
                // In removal mode the PendingIntent is null unless a build ran earlier on this
                // builder, so nothing is removed then.
                LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient, mGeofencePendingIntent);
            }
        }

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            if (connectionResult.hasResolution()) {
                try {
                    // The Context passed to the constructor must be an Activity on this path, or
                    // the cast throws ClassCastException. The resolution result comes back to that
                    // Activity with request code CONNECTION_FAILURE_RESOLUTION_REQUEST.
                    connectionResult.startResolutionForResult((Activity) mContext, Constants.CONNECTION_FAILURE_RESOLUTION_REQUEST);
                } catch(IntentSender.SendIntentException e) {
                    Log.e(Constants.GEOFENCING_TAG, "Exception while resolving connection error.", e);
                }
            } else {
                Log.e(Constants.GEOFENCING_TAG, "Connection to Google Play services failed with error code " + connectionResult.getErrorCode());
            }
        }

        /**
         * Build a geofencing request for the GeofenceBuilder
         * @return the Geofencing request associated with the builder
         */
        private GeofencingRequest getGeofencingRequest() {
            // GeofencingRequest.Builder.build() throws if the geofence list is empty. Callers
            // check for at least one geofence before connecting.
            GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
            // Instruct the Geofencing to notify immediately there is a location match once
            // the geofence has been registered!
            builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
            // add the geofences to the request
            builder.addGeofences(mGeofences);
            return builder.build();
        }

        /**
         * Check if Services are available
         * @return true the Google play services are available else false google play are not present
         */
        boolean isGooglePlayServicesAvailable() {
            // Check that Google Play services is available
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
            // If Google Play services is available
            if (ConnectionResult.SUCCESS == resultCode) {
                // Log the status
                Log.d(Constants.GEOFENCING_TAG, "Google Play services is available.");
                return true;
            } else {
                Log.e(Constants.GEOFENCING_TAG, "Google Play services is unavailable.");
                return false;
            }
        }

        PendingIntent getGeofencePendingIntent(AppointmentCard appointment) {
            if (mGeofencePendingIntent != null) {
                // We've already built one so just return it
                return mGeofencePendingIntent;
            }
            // We did not find a cached pending intent so build one!
            Bundle bundle = new Bundle();
            // The card is wrapped in a Bundle under "appt_card_bundle_extra".
            // GeofenceTransitionsIntentService reads it back under the same two keys.
            bundle.putParcelable(Constants.APPOINTMENT_CARD, appointment);

            Intent intent = new Intent(mContext, GeofenceTransitionsIntentService.class);
            intent.putExtra(Constants.APPOINTMENT_BUNDLE_EXTRA_KEY, bundle);
            // We use FLAG_UPDATE_CURRENT so that we auto update the bundle to the latest
            // with each each call
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Extras are ignored when matching, so each appointment has its own request code
                // to keep its own bundle. Play services fills in the transition, so from API 31
                // the intent must be FLAG_MUTABLE.
                return PendingIntent.getService(mContext, appointment.appointmentCode.hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                return PendingIntent.getService(mContext, appointment.appointmentCode.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }

        PendingIntent getMainGeofencePendingIntent() {
            if (mGeofencePendingIntent != null) {
                // We've already built one so just return it
                return mGeofencePendingIntent;
            }
            // This intent has no extras, so transitions from the main geofence never show an
            // appointment notification.
            Intent intent = new Intent(mContext, GeofenceTransitionsIntentService.class);
            // We use FLAG_UPDATE_CURRENT so that the pending intent is updated
            // with each call
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return PendingIntent.getService(mContext, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                return PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
    }
}
