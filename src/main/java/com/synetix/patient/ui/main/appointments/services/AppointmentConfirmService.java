/*
 * Handles the appointment-confirm intent action by running `AppointmentConfirmLoader` with the
 * injected API and data store. It then reports the outcome as a local broadcast limited to this
 * app's package. A success broadcast carries the confirmed appointment code. An error broadcast
 * carries no code, and in that case the stored card also has its confirming flag cleared and is
 * saved again. Intents with any other action are ignored.
 */
package com.synetix.patient.ui.main.appointments.services;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.synetix.patient.api.AppointmentApi;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.ui.main.appointments.loaders.AppointmentConfirmLoader;
import com.synetix.patient.util.Constants;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import oak.Result;

@AndroidEntryPoint
public class AppointmentConfirmService extends Hilt_AppointmentConfirmService {
    private static final String TAG = "AppointmentConfirmIS";
    private static final int LOADER_ID = 43;

    @Inject
    AppointmentApi mApi;
    @Inject
    DataStore mDataStore;

    public AppointmentConfirmService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent.getAction().equals(Constants.INTENT_ACTION_APPOINTMENT_CONFIRM)) {
            final AppointmentConfirmLoader loader = new AppointmentConfirmLoader(this, mApi, mDataStore);
            final String appointmentCode = intent.getStringExtra(Constants.APPT_APPOINTMENT_CODE);

            // The listener is registered before `startLoading`, so the result already has a
            // receiver.
            loader.registerListener(LOADER_ID, new Loader.OnLoadCompleteListener<Result<AppointmentCard, Exception>>() {

                @Override
                public void onLoadComplete(@NonNull final Loader<Result<AppointmentCard, Exception>> loader, @Nullable final Result<AppointmentCard, Exception> data) {
                    Intent intent = new Intent();
                    if (data.isSuccess()) {
                        // This `appointmentCode` comes from the result and covers only this block;
                        // the lookup below uses the code from the incoming intent that the
                        // listener captured.
                        final String appointmentCode = data.getSuccess().appointmentCode;
                        if (!TextUtils.isEmpty(appointmentCode)) {
                            intent.setAction(Constants.INTENT_ACTION_APPOINTMENT_CONFIRM_SUCCESS);
                            intent.putExtra(Constants.APPT_APPOINTMENT_CODE, appointmentCode);
                        } else {
                            intent.setAction(Constants.INTENT_ACTION_APPOINTMENT_CONFIRM_ERROR);
                        }
                    } else {
                        intent.setAction(Constants.INTENT_ACTION_APPOINTMENT_CONFIRM_ERROR);
                    }
                    // A failed confirmation gives the stored card its Confirm button back.
                    final AppointmentCard stored = mDataStore.getAppointment(appointmentCode);
                    // Only a success intent carries the code extra, so a missing extra means the
                    // confirmation failed.
                    if (!intent.hasExtra(Constants.APPT_APPOINTMENT_CODE) && stored != null) {
                        stored.confirming = false;
                        mDataStore.persistSingleAppointment(stored);
                    }
                    intent.setPackage(getPackageName());
                    LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                }
            });

            // With an empty or missing code the loader never starts, so no broadcast is sent.
            if (!TextUtils.isEmpty(appointmentCode)) {
                loader.setAppointmentCode(appointmentCode);
                loader.startLoading();
            }
        }
    }
}
