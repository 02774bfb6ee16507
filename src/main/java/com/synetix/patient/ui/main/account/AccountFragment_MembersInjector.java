/*
 * Dagger members injector that sets AccountFragment's DataStore and Gson fields from providers.
 * injectMembers takes one instance from each provider per call, DataStore first and then Gson. The
 * static injectors assign a given value directly, which works only because the fields are not
 * private.
 */
package com.synetix.patient.ui.main.account;

import com.google.gson.Gson;
import com.synetix.patient.persistence.DataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  private final Provider<DataStore> mDataStoreProvider;

  private final Provider<Gson> mGsonProvider;

  public AccountFragment_MembersInjector(Provider<DataStore> mDataStoreProvider,
      Provider<Gson> mGsonProvider) {
    this.mDataStoreProvider = mDataStoreProvider;
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<AccountFragment> create(Provider<DataStore> mDataStoreProvider,
      Provider<Gson> mGsonProvider) {
    return new AccountFragment_MembersInjector(mDataStoreProvider, mGsonProvider);
  }

  @Override
  public void injectMembers(AccountFragment instance) {
    // get is called on every injection, so the scope of each binding decides whether instances are
    // shared.
    injectMDataStore(instance, mDataStoreProvider.get());
    injectMGson(instance, mGsonProvider.get());
  }

  public static void injectMDataStore(AccountFragment instance, DataStore mDataStore) {
    instance.mDataStore = mDataStore;
  }

  public static void injectMGson(AccountFragment instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
