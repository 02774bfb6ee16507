/*
 * Fills the DataStore field of an OnboardingActivity. create or the constructor keeps a Provider,
 * and each injectMembers call takes a DataStore from it and writes it into the activity's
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
public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<DataStore> mDataStoreProvider;

  public OnboardingActivity_MembersInjector(Provider<DataStore> mDataStoreProvider) {
    this.mDataStoreProvider = mDataStoreProvider;
  }

  public static MembersInjector<OnboardingActivity> create(Provider<DataStore> mDataStoreProvider) {
    return new OnboardingActivity_MembersInjector(mDataStoreProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    injectMDataStore(instance, mDataStoreProvider.get());
  }

  public static void injectMDataStore(OnboardingActivity instance, DataStore mDataStore) {
    instance.mDataStore = mDataStore;
  }
}
