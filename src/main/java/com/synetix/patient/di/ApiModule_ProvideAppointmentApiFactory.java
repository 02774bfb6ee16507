/*
 * Adapts ApiModule.provideAppointmentApi to Dagger's Factory. Each get() pulls Gson and
 * OkHttpClient from their providers, asks the module for the AppointmentApi and rejects a null
 * result. The factory keeps no result, so any reuse of one instance has to come from the providers
 * or from scoping around this factory.
 */
package com.synetix.patient.di;

import com.google.gson.Gson;
import com.synetix.patient.api.AppointmentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideAppointmentApiFactory
    implements Factory<AppointmentApi> {
  private final ApiModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideAppointmentApiFactory(
      ApiModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public AppointmentApi get() {
    return provideAppointmentApi(module, gsonProvider.get(), clientProvider.get());
  }

  public static ApiModule_ProvideAppointmentApiFactory create(ApiModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideAppointmentApiFactory(module, gsonProvider, clientProvider);
  }

  public static AppointmentApi provideAppointmentApi(ApiModule instance, Gson gson,
      OkHttpClient client) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAppointmentApi(gson, client));
  }
}
