/*
 * Sets the activity's DataStore field from a provider. create and the constructor only keep the
 * provider. Each injectMembers call asks the provider for a DataStore and writes it into
 * mDataStore through injectMDataStore, so the provider decides whether instances are shared.
 */
package com.synetix.patient.ui.main.appointments;

import com.synetix.patient.persistence.DataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppointmentDetailsActivity_MembersInjector implements MembersInjector<AppointmentDetailsActivity> {
  private final Provider<DataStore> mDataStoreProvider;

  public AppointmentDetailsActivity_MembersInjector(Provider<DataStore> mDataStoreProvider) {
    this.mDataStoreProvider = mDataStoreProvider;
  }

  public static MembersInjector<AppointmentDetailsActivity> create(
      Provider<DataStore> mDataStoreProvider) {
    return new AppointmentDetailsActivity_MembersInjector(mDataStoreProvider);
  }

  @Override
  public void injectMembers(AppointmentDetailsActivity instance) {
    injectMDataStore(instance, mDataStoreProvider.get());
  }

  public static void injectMDataStore(AppointmentDetailsActivity instance, DataStore mDataStore) {
    instance.mDataStore = mDataStore;
  }
}
