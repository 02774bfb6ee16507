/*
 * Adapts PersistenceModule.provideSharedPreferences to Dagger's Factory. Each get() takes the
 * Application from its provider and hands it to the module.
 */
package com.synetix.patient.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final PersistenceModule module;
  private final Provider<Application> appProvider;

  public PersistenceModule_ProvideSharedPreferencesFactory(
      PersistenceModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public SharedPreferences get() {
    // Each call asks the module again. Whether callers share a single instance depends on scoping
    // outside this factory.
    return provideSharedPreferences(module, appProvider.get());
  }

  public static PersistenceModule_ProvideSharedPreferencesFactory create(PersistenceModule module,
      Provider<Application> appProvider) {
    return new PersistenceModule_ProvideSharedPreferencesFactory(module, appProvider);
  }

  public static SharedPreferences provideSharedPreferences(PersistenceModule instance,
      Application app) {
    // A null return from the module method throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(app));
  }
}
