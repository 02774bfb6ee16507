/*
 * Adapts ApiModule.provideCardApi so that Dagger can get the card service. It can go through an
 * instance made by create(), or call the static provideCardApi directly when the arguments are
 * already at hand.
 */
package com.synetix.patient.di;

import com.google.gson.Gson;
import com.synetix.patient.api.SyneTixApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds SyneTixApi through ApiModule.provideCardApi. Gson and OkHttpClient are taken from their
 * providers on every get(), and nothing is cached.
 */
public final class ApiModule_ProvideCardApiFactory implements Factory<SyneTixApi> {
  private final ApiModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideCardApiFactory(
      ApiModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public SyneTixApi get() {
    // The providers are asked in argument order, Gson first and then the client, each time get()
    // runs.
    return provideCardApi(module, gsonProvider.get(), clientProvider.get());
  }

  public static ApiModule_ProvideCardApiFactory create(ApiModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideCardApiFactory(module, gsonProvider, clientProvider);
  }

  public static SyneTixApi provideCardApi(ApiModule instance, Gson gson, OkHttpClient client) {
    // A null from the module method is turned into a NullPointerException here rather than
    // returned to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideCardApi(gson, client));
  }
}
