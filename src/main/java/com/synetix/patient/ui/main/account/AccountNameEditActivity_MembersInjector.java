/*
 * Dagger members injector for AccountNameEditActivity. injectMembers takes a DataStore from the
 * provider on each call and passes it to the static injectMDataStore. That method writes the field
 * directly, which requires the field to be non-private.
 */
package com.synetix.patient.ui.main.account;

import com.synetix.patient.persistence.DataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountNameEditActivity_MembersInjector implements MembersInjector<AccountNameEditActivity> {
  private final Provider<DataStore> mDataStoreProvider;

  public AccountNameEditActivity_MembersInjector(Provider<DataStore> mDataStoreProvider) {
    this.mDataStoreProvider = mDataStoreProvider;
  }

  public static MembersInjector<AccountNameEditActivity> create(
      Provider<DataStore> mDataStoreProvider) {
    return new AccountNameEditActivity_MembersInjector(mDataStoreProvider);
  }

  @Override
  public void injectMembers(AccountNameEditActivity instance) {
    injectMDataStore(instance, mDataStoreProvider.get());
  }

  public static void injectMDataStore(AccountNameEditActivity instance,
      DataStore mDataStore) {
    instance.mDataStore = mDataStore;
  }
}
