/*
 * Sets a BlogActivity's mApi field from a Provider. injectMembers asks the provider for a BlogApi
 * on each call and passes it to injectMApi, which assigns the field directly. For that assignment
 * to compile, mApi must not be private in BlogActivity.
 */
package com.synetix.patient.ui.main.blog;

import com.synetix.patient.api.BlogApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlogActivity_MembersInjector implements MembersInjector<BlogActivity> {
  private final Provider<BlogApi> mApiProvider;

  public BlogActivity_MembersInjector(Provider<BlogApi> mApiProvider) {
    this.mApiProvider = mApiProvider;
  }

  public static MembersInjector<BlogActivity> create(Provider<BlogApi> mApiProvider) {
    return new BlogActivity_MembersInjector(mApiProvider);
  }

  @Override
  public void injectMembers(BlogActivity instance) {
    injectMApi(instance, mApiProvider.get());
  }

  public static void injectMApi(BlogActivity instance, BlogApi mApi) {
    instance.mApi = mApi;
  }
}
