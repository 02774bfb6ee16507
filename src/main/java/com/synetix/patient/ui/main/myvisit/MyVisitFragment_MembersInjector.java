/*
 * Fills the DataStore, BlogApi and SyneTixApi fields of a MyVisitFragment from three Dagger
 * providers. The constructor or the static create factory keeps the providers, and injectMembers
 * later takes one value from each and passes it to a static setter that writes the fragment field
 * directly. The setters can also be called alone to set one field.
 */
package com.synetix.patient.ui.main.myvisit;

import com.synetix.patient.api.BlogApi;
import com.synetix.patient.api.SyneTixApi;
import com.synetix.patient.persistence.DataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyVisitFragment_MembersInjector implements MembersInjector<MyVisitFragment> {
  /**
   * The providers are only asked for values when injectMembers runs, so building this injector
   * creates no dependency.
   */
  private final Provider<DataStore> mDataStoreProvider;

  private final Provider<BlogApi> mBlogApiProvider;

  private final Provider<SyneTixApi> mSyneTixApiProvider;

  public MyVisitFragment_MembersInjector(Provider<DataStore> mDataStoreProvider,
      Provider<BlogApi> mBlogApiProvider, Provider<SyneTixApi> mSyneTixApiProvider) {
    this.mDataStoreProvider = mDataStoreProvider;
    this.mBlogApiProvider = mBlogApiProvider;
    this.mSyneTixApiProvider = mSyneTixApiProvider;
  }

  public static MembersInjector<MyVisitFragment> create(Provider<DataStore> mDataStoreProvider,
      Provider<BlogApi> mBlogApiProvider, Provider<SyneTixApi> mSyneTixApiProvider) {
    return new MyVisitFragment_MembersInjector(mDataStoreProvider, mBlogApiProvider, mSyneTixApiProvider);
  }

  /**
   * Every call asks each provider again, so the provider's scope decides whether the instance is
   * shared. Fields are set in the order DataStore, BlogApi, SyneTixApi.
   */
  @Override
  public void injectMembers(MyVisitFragment instance) {
    injectMDataStore(instance, mDataStoreProvider.get());
    injectMBlogApi(instance, mBlogApiProvider.get());
    injectMSyneTixApi(instance, mSyneTixApiProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's field must be visible from this package, and a
   * null argument is stored as null.
   */
  public static void injectMDataStore(MyVisitFragment instance, DataStore mDataStore) {
    instance.mDataStore = mDataStore;
  }

  public static void injectMBlogApi(MyVisitFragment instance, BlogApi mBlogApi) {
    instance.mBlogApi = mBlogApi;
  }

  public static void injectMSyneTixApi(MyVisitFragment instance, SyneTixApi mSyneTixApi) {
    instance.mSyneTixApi = mSyneTixApi;
  }
}
