/*
 * Fills MapsFragment's Gson field from a provider. injectMembers asks the provider for an instance
 * on each call and writes it through injectMGson, which needs the field to be package-visible.
 */
package com.synetix.patient.ui.main.maps;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MapsFragment_MembersInjector implements MembersInjector<MapsFragment> {
  private final Provider<Gson> mGsonProvider;

  public MapsFragment_MembersInjector(Provider<Gson> mGsonProvider) {
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<MapsFragment> create(Provider<Gson> mGsonProvider) {
    return new MapsFragment_MembersInjector(mGsonProvider);
  }

  @Override
  public void injectMembers(MapsFragment instance) {
    // Whether repeated injections share one Gson depends on the provider's binding.
    injectMGson(instance, mGsonProvider.get());
  }

  public static void injectMGson(MapsFragment instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
