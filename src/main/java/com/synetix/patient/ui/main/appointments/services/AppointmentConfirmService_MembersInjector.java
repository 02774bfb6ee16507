/*
 * Fills the two `@Inject` fields of `AppointmentConfirmService` from Dagger providers.
 * `injectMembers` calls `get` on each provider every time it runs, setting `mApi` first and
 * `mDataStore` second. The static `inject*` methods assign the fields directly, so those fields
 * must be visible from this package.
 */
package com.synetix.patient.ui.main.appointments.services;

import com.synetix.patient.api.AppointmentApi;
import com.synetix.patient.persistence.DataStore;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternal")
@QualifierMetadata
@DaggerGenerated
public final class AppointmentConfirmService_MembersInjector implements MembersInjector<AppointmentConfirmService> {
  private final Provider<AppointmentApi> mApiProvider;

  private final Provider<DataStore> mDataStoreProvider;

  public AppointmentConfirmService_MembersInjector(Provider<AppointmentApi> mApiProvider,
      Provider<DataStore> mDataStoreProvider) {
    this.mApiProvider = mApiProvider;
    this.mDataStoreProvider = mDataStoreProvider;
  }

  public static MembersInjector<AppointmentConfirmService> create(
      Provider<AppointmentApi> mApiProvider, Provider<DataStore> mDataStoreProvider) {
    return new AppointmentConfirmService_MembersInjector(mApiProvider, mDataStoreProvider);
  }

  @Override
  public void injectMembers(AppointmentConfirmService instance) {
    // Each call asks the provider again, so whether the service shares an instance depends on how
    // the provider is scoped.
    injectMApi(instance, mApiProvider.get());
    injectMDataStore(instance, mDataStoreProvider.get());
  }

  @InjectedFieldSignature("com.synetix.patient.ui.main.appointments.services.AppointmentConfirmService.mApi")
  public static void injectMApi(AppointmentConfirmService instance, AppointmentApi mApi) {
    instance.mApi = mApi;
  }

  @InjectedFieldSignature("com.synetix.patient.ui.main.appointments.services.AppointmentConfirmService.mDataStore")
  public static void injectMDataStore(AppointmentConfirmService instance, DataStore mDataStore) {
    instance.mDataStore = mDataStore;
  }
}
