/*
 * Fills ApptEntryFragment's two injected fields. injectMembers asks each provider for an instance
 * and writes it straight into the field, mDataStore first and then mApi. The static inject methods
 * make the same writes one field at a time, and create builds an injector from the two providers.
 */
package com.synetix.patient.ui.onboarding;

import com.synetix.patient.api.AppointmentApi;
import com.synetix.patient.persistence.DataStore;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ApptEntryFragment_MembersInjector implements MembersInjector<ApptEntryFragment> {
  private final Provider<DataStore> mDataStoreProvider;

  private final Provider<AppointmentApi> mApiProvider;

  public ApptEntryFragment_MembersInjector(Provider<DataStore> mDataStoreProvider,
      Provider<AppointmentApi> mApiProvider) {
    this.mDataStoreProvider = mDataStoreProvider;
    this.mApiProvider = mApiProvider;
  }

  public static MembersInjector<ApptEntryFragment> create(Provider<DataStore> mDataStoreProvider,
      Provider<AppointmentApi> mApiProvider) {
    return new ApptEntryFragment_MembersInjector(mDataStoreProvider, mApiProvider);
  }

  @Override
  public void injectMembers(ApptEntryFragment instance) {
    // The provider decides whether get returns a new or a shared instance. Both fields must be set
    // before the fragment's loader callbacks use mApi or mDataStore.
    injectMDataStore(instance, mDataStoreProvider.get());
    injectMApi(instance, mApiProvider.get());
  }

  @InjectedFieldSignature("com.synetix.patient.ui.onboarding.ApptEntryFragment.mDataStore")
  public static void injectMDataStore(ApptEntryFragment instance, DataStore mDataStore) {
    instance.mDataStore = mDataStore;
  }

  @InjectedFieldSignature("com.synetix.patient.ui.onboarding.ApptEntryFragment.mApi")
  public static void injectMApi(ApptEntryFragment instance, AppointmentApi mApi) {
    instance.mApi = mApi;
  }
}
