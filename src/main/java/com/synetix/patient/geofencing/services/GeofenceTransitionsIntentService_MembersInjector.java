/*
 * Fills the DataStore field of GeofenceTransitionsIntentService from a Provider. A new DataStore
 * is not created here: each injection takes whatever instance the provider returns.
 */
package com.synetix.patient.geofencing.services;

import com.synetix.patient.persistence.DataStore;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GeofenceTransitionsIntentService_MembersInjector implements MembersInjector<GeofenceTransitionsIntentService> {
  private final Provider<DataStore> mDataStoreProvider;

  public GeofenceTransitionsIntentService_MembersInjector(Provider<DataStore> mDataStoreProvider) {
    this.mDataStoreProvider = mDataStoreProvider;
  }

  public static MembersInjector<GeofenceTransitionsIntentService> create(
      Provider<DataStore> mDataStoreProvider) {
    return new GeofenceTransitionsIntentService_MembersInjector(mDataStoreProvider);
  }

  @Override
  public void injectMembers(GeofenceTransitionsIntentService instance) {
    // Calls get() once for each injected instance, so how far instances are shared is up to the
    // provider.
    injectMDataStore(instance, mDataStoreProvider.get());
  }

  @InjectedFieldSignature("com.synetix.patient.geofencing.services.GeofenceTransitionsIntentService.mDataStore")
  public static void injectMDataStore(GeofenceTransitionsIntentService instance,
      DataStore mDataStore) {
    // Writes the package-private field directly, which is why this class sits in the same package
    // as the service.
    instance.mDataStore = mDataStore;
  }
}
