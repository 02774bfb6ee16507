/*
 * Adapts ApiModule.provideBlogApi to Dagger's Factory. Each get() pulls Gson and OkHttpClient from
 * their providers and passes them to the module. The factory stores nothing it builds, so repeated
 * calls yield whatever the module returns each time.
 */
package com.synetix.patient.di;

import com.google.gson.Gson;
import com.synetix.patient.api.BlogApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideBlogApiFactory implements Factory<BlogApi> {
  private final ApiModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideBlogApiFactory(
      ApiModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public BlogApi get() {
    return provideBlogApi(module, gsonProvider.get(), clientProvider.get());
  }

  public static ApiModule_ProvideBlogApiFactory create(ApiModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideBlogApiFactory(module, gsonProvider, clientProvider);
  }

  public static BlogApi provideBlogApi(ApiModule instance, Gson gson, OkHttpClient client) {
    // A null BlogApi from the module becomes a NullPointerException here and is never handed to
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideBlogApi(gson, client));
  }
}
