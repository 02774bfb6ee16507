/*
 * Adapts PersistenceModule.provideDataStore to Dagger's Factory. Each get() pulls
 * SharedPreferences and Gson from their providers and passes them to the module. The factory holds
 * no DataStore of its own between calls.
 */
package com.synetix.patient.di;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.synetix.patient.persistence.DataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideDataStoreFactory
    implements Factory<DataStore> {
  private final PersistenceModule module;
  private final Provider<SharedPreferences> prefsProvider;
  private final Provider<Gson> gsonProvider;

  public PersistenceModule_ProvideDataStoreFactory(
      PersistenceModule module,
      Provider<SharedPreferences> prefsProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DataStore get() {
    // Prefs are fetched before Gson, matching the parameter order of the module method.
    return provideDataStore(module, prefsProvider.get(), gsonProvider.get());
  }

  public static PersistenceModule_ProvideDataStoreFactory create(PersistenceModule module,
      Provider<SharedPreferences> prefsProvider, Provider<Gson> gsonProvider) {
    return new PersistenceModule_ProvideDataStoreFactory(module, prefsProvider, gsonProvider);
  }

  public static DataStore provideDataStore(PersistenceModule instance,
      SharedPreferences prefs, Gson gson) {
    // checkNotNullFromProvides turns a null DataStore from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDataStore(prefs, gson));
  }
}
