/*
 * Fetches one appointment by the code given at construction, with a blocking Retrofit call inside
 * `loadInBackground`. A 2xx reply returns its body as a success `Result`. Any other status, or a
 * thrown exception, returns an error `Result`.
 */
package com.synetix.patient.ui.main.appointments.loaders;

import android.content.Context;

import com.synetix.patient.api.AppointmentApi;
import com.synetix.patient.api.model.AppointmentCard;

import oak.Result;
import oak.util.OakAsyncLoader;

import retrofit2.Response;

public class AppointmentLoader extends OakAsyncLoader<Result<AppointmentCard, Exception>> {
    public final static String EXTRA_APPT_CODE = "AppointmentLoader.extras.apptCode";

    private final String mApptCode;
    private AppointmentApi mApi;

    public AppointmentLoader(Context ctx, String apptCode, AppointmentApi api) {
        super(ctx);
        mApptCode = apptCode;
        mApi = api;
    }

    @Override
    public Result<AppointmentCard, Exception> loadInBackground() {
        try {
            Result<Response<AppointmentCard>, Exception> r = Result.success(mApi.getAppointment(mApptCode).execute());

            if (r.isSuccess() && r.getSuccess().isSuccessful()) {
                return Result.success(r.getSuccess().body());
            } else {
                // A bare `Exception` with no message is returned, so callers cannot learn the HTTP
                // status from it.
                return Result.error(new Exception());
            }
        } catch (Exception e) {
            return Result.error(e);
        }
    }
}
