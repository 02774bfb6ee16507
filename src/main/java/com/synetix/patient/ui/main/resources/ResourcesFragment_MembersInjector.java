/*
 * Supplies ResourcesFragment's Gson field. It stores a Provider at construction, then each
 * injectMembers call fetches an instance and writes it into mGson through injectMGson.
 */
package com.synetix.patient.ui.main.resources;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResourcesFragment_MembersInjector implements MembersInjector<ResourcesFragment> {
  private final Provider<Gson> mGsonProvider;

  public ResourcesFragment_MembersInjector(Provider<Gson> mGsonProvider) {
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<ResourcesFragment> create(Provider<Gson> mGsonProvider) {
    return new ResourcesFragment_MembersInjector(mGsonProvider);
  }

  @Override
  public void injectMembers(ResourcesFragment instance) {
    // get() is called on every injection, so whether fragments share one Gson depends on the
    // provider's scope.
    injectMGson(instance, mGsonProvider.get());
  }

  // A static setter, so the field can be assigned without creating an injector.
  public static void injectMGson(ResourcesFragment instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
