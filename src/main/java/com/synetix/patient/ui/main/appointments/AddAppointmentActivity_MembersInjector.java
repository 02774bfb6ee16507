/*
 * Fills the DataStore field of an AddAppointmentActivity. create wraps a Provider, and each
 * injectMembers call asks it for a DataStore and passes that to the static setter. The setter
 * assigns the field directly and can also be called on its own.
 */
package com.synetix.patient.ui.main.appointments;

import com.synetix.patient.persistence.DataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddAppointmentActivity_MembersInjector implements MembersInjector<AddAppointmentActivity> {
  private final Provider<DataStore> mDataStoreProvider;


  public AddAppointmentActivity_MembersInjector(Provider<DataStore> mDataStoreProvider) {
    this.mDataStoreProvider = mDataStoreProvider;
  }

  public static MembersInjector<AddAppointmentActivity> create(Provider<DataStore> mDataStoreProvider) {
    return new AddAppointmentActivity_MembersInjector(mDataStoreProvider);
  }

  @Override
  public void injectMembers(AddAppointmentActivity instance) {
    injectMDataStore(instance, mDataStoreProvider.get());
  }

  public static void injectMDataStore(AddAppointmentActivity instance, DataStore mDataStore) {
    instance.mDataStore = mDataStore;
  }
}
