/*
 * Supplies ApptNameFragment's one injected field. injectMembers takes a DataStore from the
 * provider and assigns it through injectMDataStore, which can also be called on its own; create
 * wraps a provider in a new injector.
 */
package com.synetix.patient.ui.onboarding;

import com.synetix.patient.persistence.DataStore;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ApptNameFragment_MembersInjector implements MembersInjector<ApptNameFragment> {
  private final Provider<DataStore> mDataStoreProvider;

  public ApptNameFragment_MembersInjector(Provider<DataStore> mDataStoreProvider) {
    this.mDataStoreProvider = mDataStoreProvider;
  }

  public static MembersInjector<ApptNameFragment> create(Provider<DataStore> mDataStoreProvider) {
    return new ApptNameFragment_MembersInjector(mDataStoreProvider);
  }

  @Override
  public void injectMembers(ApptNameFragment instance) {
    // Must run before onContinueClicked, which reads mDataStore.
    injectMDataStore(instance, mDataStoreProvider.get());
  }

  @InjectedFieldSignature("com.synetix.patient.ui.onboarding.ApptNameFragment.mDataStore")
  public static void injectMDataStore(ApptNameFragment instance, DataStore mDataStore) {
    instance.mDataStore = mDataStore;
  }
}
