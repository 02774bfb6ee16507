/*
 * Declares one Retrofit call that loads the whole card list from a JSON file under the endpoint
 * path.
 */
package com.synetix.patient.api;

import com.synetix.patient.api.model.GeneralItemCard;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SyneTixApi {

    String ENDPOINT = "https://assets.example/patient-engagement/";

    @GET("Cards.json")
    Call<List<GeneralItemCard>> getCards();
}
