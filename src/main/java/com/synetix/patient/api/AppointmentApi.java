/*
 * Declares the Retrofit calls that fetch one appointment card by its code and confirm that
 * appointment with a POST.
 */
package com.synetix.patient.api;

import com.synetix.patient.api.model.AppointmentCard;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AppointmentApi {

    String ENDPOINT = "https://www.medical-center.example/";

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root rather than from
     * the endpoint's path.
     */
    @GET("/rest/patientschedules/{apptCode}")
    Call<AppointmentCard> getAppointment(@Path("apptCode") String apptCode);

    @POST("/rest/patientschedules/{apptCode}/confirm")
    Call<Void> confirmAppointment(@Path("apptCode") String apptCode, @Body String blank);
}
