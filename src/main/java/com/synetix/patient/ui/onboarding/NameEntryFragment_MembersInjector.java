/*
 * Fills the DataStore field of a NameEntryFragment. create or the constructor keeps a Provider,
 * and each injectMembers call takes a DataStore from it and writes it into the fragment's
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
public final class NameEntryFragment_MembersInjector implements MembersInjector<NameEntryFragment> {
  private final Provider<DataStore> mDataStoreProvider;

  public NameEntryFragment_MembersInjector(Provider<DataStore> mDataStoreProvider) {
    this.mDataStoreProvider = mDataStoreProvider;
  }

  public static MembersInjector<NameEntryFragment> create(Provider<DataStore> mDataStoreProvider) {
    return new NameEntryFragment_MembersInjector(mDataStoreProvider);
  }

  @Override
  public void injectMembers(NameEntryFragment instance) {
    injectMDataStore(instance, mDataStoreProvider.get());
  }

  public static void injectMDataStore(NameEntryFragment instance, DataStore mDataStore) {
    instance.mDataStore = mDataStore;
  }
}
