/*
 * Declares one Retrofit call that fetches blog posts, capped by the number query and limited to
 * the listed fields.
 */
package com.synetix.patient.api;

import com.synetix.patient.api.model.BlogEntry;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface BlogApi {

    String ENDPOINT = "https://public-api.wordpress.com/rest/v1.1/sites/blog.health.example/";

    /**
     * "posts" has no leading slash, so Retrofit appends it to the endpoint's path.
     */
    @GET("posts")
    @Headers({
            "Content-Type: application/json"
    })
    Call<BlogEntry.Response> getBlogEntries(@Query("number") int limit, @Query("fields") String fields);
}
