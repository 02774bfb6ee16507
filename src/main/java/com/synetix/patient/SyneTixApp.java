package com.synetix.patient;

import android.app.Application;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.synetix.patient.persistence.DataStore;

/**
 * Keeps the app context, the analytics instance and the one object graph the Hilt_* bases inject
 * from.
 */
public class SyneTixApp extends Application {
    private static SyneTixApp sInstance;
    private static FirebaseAnalytics sFirebaseAnalytics;
    private AppGraph mGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mGraph = new AppGraph(this);
    }

    public static Context getAppContext() {
        return sInstance.getApplicationContext();
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return sFirebaseAnalytics;
    }

    public static AppGraph getGraph() {
        return sInstance.mGraph;
    }

    /**
     * The app's one DataStore, for classes the graph doesn't inject (broadcast receivers).
     */
    public DataStore getDataStore() {
        return mGraph.getDataStore();
    }
}
