/*
 * Sets the DataStore field of a MainActivity from a Provider. create wraps the provider, and
 * injectMembers calls get once per instance it fills. The result goes to injectMDataStore, which
 * writes the package-private mDataStore field directly.
 */
package com.synetix.patient.ui.main;

import com.synetix.patient.persistence.DataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DataStore> mDataStoreProvider;

  public MainActivity_MembersInjector(Provider<DataStore> mDataStoreProvider) {
    this.mDataStoreProvider = mDataStoreProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<DataStore> mDataStoreProvider) {
    return new MainActivity_MembersInjector(mDataStoreProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectMDataStore(instance, mDataStoreProvider.get());
  }

  public static void injectMDataStore(MainActivity instance, DataStore mDataStore) {
    instance.mDataStore = mDataStore;
  }
}
