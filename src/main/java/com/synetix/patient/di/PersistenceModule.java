/*
 * Supplies persistence objects to Dagger: private SharedPreferences under one fixed file name, and
 * a DataStore built on those preferences and the shared Gson.
 */
package com.synetix.patient.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.synetix.patient.persistence.DataStore;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PersistenceModule {

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(final Application app) {
        // MODE_PRIVATE limits the file to this app. Changing the name points to a different file,
        // so values stored under the old name are no longer seen.
        return app.getSharedPreferences("com.synetix.patient.SharedPrefs", Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    DataStore provideDataStore(final SharedPreferences prefs, final Gson gson) {
        return new DataStore(prefs, gson);
    }
}
