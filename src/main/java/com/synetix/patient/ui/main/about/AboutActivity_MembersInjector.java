/*
 * Assigns a Gson to AboutActivity's package-private mGson field. injectMembers asks the held
 * provider for a Gson on each call and passes it to injectMGson; create is a static shortcut for
 * the constructor.
 */
package com.synetix.patient.ui.main.about;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<Gson> mGsonProvider;

  public AboutActivity_MembersInjector(Provider<Gson> mGsonProvider) {
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<AboutActivity> create(Provider<Gson> mGsonProvider) {
    return new AboutActivity_MembersInjector(mGsonProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    injectMGson(instance, mGsonProvider.get());
  }

  public static void injectMGson(AboutActivity instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
