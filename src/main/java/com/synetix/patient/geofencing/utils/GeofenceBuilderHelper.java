/*
 * Registers geofences through AppointmentGeofence.Builder, using either a fixed main-site fence
 * built from Constants or a fence for one appointment. buildMainGeofence registers the main-site
 * fence without any appointment. buildApptGeofence attaches the appointment to the builder in both
 * of its branches. If the appointment has no coordinates, it falls back to the main-site fence;
 * otherwise it places a medium-radius fence at the appointment's coordinates.
 */
package com.synetix.patient.geofencing.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.geofencing.AppointmentGeofence;
import com.synetix.patient.geofencing.SimpleGeofence;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.util.Constants;
import com.synetix.patient.util.DateFormatHelper;
import com.synetix.patient.util.TimeUtil;
import com.synetix.patient.util.exceptions.DateParseException;

public class GeofenceBuilderHelper {
    /**
     * This path attaches no appointment and finishes with the builder's buildMainGeofence rather
     * than build.
     */
    public static void buildMainGeofence(@NonNull final Context context, @NonNull final DataStore dataStore) {
        new AppointmentGeofence.Builder(context, dataStore)
                .addGeofence(new SimpleGeofence(Constants.UVA_MAIN_GEOFENCE_ID, Constants.UVA_MAIN_GEOFENCE_LATITUDE,
                        Constants.UVA_MAIN_GEOFENCE_LONGITUDE, Constants.UVA_MAIN_GEOFENCE_RADIUS_METERS,
                        Constants.UVA_HOSPITAL_GEOFENCE_EXPIRATION_TIME, 3))
                .buildMainGeofence();
    }

    public static void buildApptGeofence(@NonNull final Context context, @NonNull final AppointmentCard appointment, @NonNull final DataStore dataStore) {
        // Either a missing location or missing geo coordinates sends the appointment to the
        // main-site fence, which uses the same constants as buildMainGeofence.
        if (appointment.location == null || appointment.location.geo == null) {
            // We don't have latitude and longitude for this appointment. We'll add the UVA geofence
            new AppointmentGeofence.Builder(context, dataStore)
                    .addAppointment(appointment)
                    .addGeofence(new SimpleGeofence(Constants.UVA_MAIN_GEOFENCE_ID, Constants.UVA_MAIN_GEOFENCE_LATITUDE,
                            Constants.UVA_MAIN_GEOFENCE_LONGITUDE, Constants.UVA_MAIN_GEOFENCE_RADIUS_METERS,
                            Constants.UVA_HOSPITAL_GEOFENCE_EXPIRATION_TIME, 3))
                    .build();
            return;
        }
        // We have lat and long for this geofence; it expires 24 hours after the appointment
        final AppointmentGeofence.Builder apptBuilder = new AppointmentGeofence.Builder(context, dataStore);
        apptBuilder.addAppointment(appointment);
        try {
            // The duration is the appointment time plus 24 hours minus now. For example, an
            // appointment 2 hours away gives 26 hours, or 93,600,000 ms. If apptTime fails to
            // parse, the exception is thrown before the SimpleGeofence exists, so build is never
            // reached.
            apptBuilder.addGeofence(new SimpleGeofence(appointment.appointmentCode, appointment.location.geo.latitude, appointment.location.geo.longitude,
                    Constants.GEOFENCE_RADIUS_MEDIUM,
                    DateFormatHelper.getDateInMillis(appointment.apptTime) + TimeUtil.convertHoursToMillis(24)
                            - System.currentTimeMillis(), 3)).build();
        } catch (DateParseException e) {
            // On a parse failure the appointment was already added to the builder, but no geofence
            // is built or registered.
            e.printStackTrace();
        }
    }
}
