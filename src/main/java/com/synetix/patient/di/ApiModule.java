/*
 * Supplies the app's network objects to Dagger: one Gson, one OkHttpClient that prefers HTTP/2
 * over HTTP/1.1, and one Retrofit interface for each service. Each service method builds its own
 * Retrofit through getDefaultRestAdapter. All of them share the same client and Gson, so a change
 * to the client affects every service.
 */
package com.synetix.patient.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.synetix.patient.api.AppointmentApi;
import com.synetix.patient.api.BlogApi;
import com.synetix.patient.api.SyneTixApi;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class ApiModule {

    @Provides
    @Singleton
    public Gson provideGson() {
        // Gson with default settings. It is shared by the Retrofit converters and by DataStore.
        return new GsonBuilder().create();
    }

    @Provides
    @Singleton
    public OkHttpClient provideHttpClient() {

        // The list order is the order of preference. OkHttp requires HTTP/1.1 in the list, so
        // removing that entry makes build throw.
        final List<Protocol> protocols = new ArrayList<>();
        protocols.add(Protocol.HTTP_2);
        protocols.add(Protocol.HTTP_1_1);

        return new OkHttpClient().newBuilder()
                .protocols(protocols)
                .build();
    }

    @Provides
    @Singleton
    public AppointmentApi provideAppointmentApi(final Gson gson, final OkHttpClient client) {
        return getDefaultRestAdapter(gson, client, AppointmentApi.ENDPOINT)
                .create(AppointmentApi.class);
    }

    @Provides
    @Singleton
    public SyneTixApi provideCardApi(final Gson gson, final OkHttpClient client) {
        return getDefaultRestAdapter(gson, client, SyneTixApi.ENDPOINT)
                .create(SyneTixApi.class);
    }

    @Provides
    @Singleton
    public BlogApi provideBlogApi(final Gson gson, final OkHttpClient client) {
        return getDefaultRestAdapter(gson, client, BlogApi.ENDPOINT)
                .create(BlogApi.class);
    }

    /**
     * Retrofit rejects a base URL that does not end with a slash, and every ENDPOINT here ends
     * with one. The system property synetix.api.url (e.g. http://127.0.0.1:8089), when set, takes
     * the place of each endpoint's scheme, host and port; the path is kept.
     */
    private Retrofit getDefaultRestAdapter(final Gson gson, final OkHttpClient client, final String endpoint) {
        // parse returns null when the property is unset or is not a valid URL, and the endpoint is
        // then used as written. If the property is set to scheme http, host H and port P, the blog
        // endpoint keeps its path under /rest/v1.1/sites/ but is sent to H:P over http.
        final HttpUrl local = HttpUrl.parse(System.getProperty("synetix.api.url", ""));
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(local == null ? HttpUrl.get(endpoint) : HttpUrl.get(endpoint).newBuilder()
                        .scheme(local.scheme()).host(local.host()).port(local.port()).build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
