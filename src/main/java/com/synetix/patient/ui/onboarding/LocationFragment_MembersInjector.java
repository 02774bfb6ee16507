/*
 * Fills the DataStore field of a LocationFragment. create or the constructor keeps a Provider, and
 * each injectMembers call takes a DataStore from it and writes it into the fragment's
 * package-visible mDataStore field through the static injectMDataStore.
 */
package com.synetix.patient.ui.onboarding;

import com.synetix.patient.persistence.DataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationFragment_MembersInjector implements MembersInjector<LocationFragment> {
  private final Provider<DataStore> mDataStoreProvider;

  public LocationFragment_MembersInjector(Provider<DataStore> mDataStoreProvider) {
    this.mDataStoreProvider = mDataStoreProvider;
  }

  public static MembersInjector<LocationFragment> create(Provider<DataStore> mDataStoreProvider) {
    return new LocationFragment_MembersInjector(mDataStoreProvider);
  }

  @Override
  public void injectMembers(LocationFragment instance) {
    injectMDataStore(instance, mDataStoreProvider.get());
  }

  public static void injectMDataStore(LocationFragment instance, DataStore mDataStore) {
    instance.mDataStore = mDataStore;
  }
}
