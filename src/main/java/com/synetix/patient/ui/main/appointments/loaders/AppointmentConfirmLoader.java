/*
 * Confirms one appointment on the server with a blocking call made inside `loadInBackground`. On
 * an HTTP 200 reply it marks the stored card as confirmed and not confirming, saves it, and
 * returns it. Any other reply, or a card missing from the store, gives a fresh empty
 * `AppointmentCard`. A thrown exception becomes an error `Result`. `setAppointmentCode` must be
 * called before loading starts.
 */
package com.synetix.patient.ui.main.appointments.loaders;

import android.content.Context;

import com.synetix.patient.api.AppointmentApi;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.persistence.DataStore;

import oak.Result;
import oak.util.OakAsyncLoader;

import retrofit2.Response;

public class AppointmentConfirmLoader extends OakAsyncLoader<Result<AppointmentCard, Exception>> {

    private String mAppointmentCode;
    private AppointmentApi mApi;
    private DataStore mDataStore;

    public AppointmentConfirmLoader(final Context context, AppointmentApi api, DataStore dataStore) {
        super(context);
        mApi = api;
        mDataStore = dataStore;
    }

    public void setAppointmentCode(String appointmentCode) {
        mAppointmentCode = appointmentCode;
    }

    @Override
    public Result<AppointmentCard, Exception> loadInBackground() {
        try {
            Result<Response<Void>, Exception> response = Result.success(mApi.confirmAppointment(mAppointmentCode, "submit").execute());
            // Only the exact code 200 counts as success; a 204 reply, for example, falls through
            // to the empty card.
            if (response.isSuccess() && response.getSuccess().code() == 200) {
                AppointmentCard updatedAppt = mDataStore.getAppointment(mAppointmentCode);
                if (updatedAppt != null) {
                    updatedAppt.confirmed = true;
                    updatedAppt.confirming = false;
                    mDataStore.persistSingleAppointment(updatedAppt);
                    return Result.success(updatedAppt);
                }
            }
            // Callers tell this apart from a real result by its appointment code; the confirm
            // service broadcasts an error when that code is empty.
            return Result.success(new AppointmentCard());
        } catch (Exception e) {
            return Result.error(e);
        }
    }
}
