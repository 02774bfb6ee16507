package com.indooratlas.android.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IndoorAtlas SDK's IALocationManager, which can't be had here (its positioning
 * needs the SDK's cloud service and the device's sensors). Listeners registered through any
 * manager are kept process-wide until removed or their manager is destroyed; the host side (a
 * test) hands them a position with the static deliverLocation(IALocation), on the caller's thread.
 */
public class IALocationManager {
    private static final List<IALocationManager> sManagers = new ArrayList<>();
    private final List<IALocationListener> mListeners = new ArrayList<>();

    private IALocationManager() {
    }

    public static IALocationManager create(final Context context) {
        final IALocationManager manager = new IALocationManager();
        synchronized (sManagers) {
            sManagers.add(manager);
        }
        return manager;
    }

    public void requestLocationUpdates(final IALocationRequest request,
                                       final IALocationListener listener) {
        synchronized (sManagers) {
            mListeners.add(listener);
        }
    }

    public void removeLocationUpdates(final IALocationListener listener) {
        synchronized (sManagers) {
            mListeners.remove(listener);
        }
    }

    public void destroy() {
        synchronized (sManagers) {
            mListeners.clear();
            sManagers.remove(this);
        }
    }

    /**
     * Host side: hands the position to every listener registered now.
     */
    public static void deliverLocation(final IALocation location) {
        for (IALocationListener listener : getListeners()) {
            listener.onLocationChanged(location);
        }
    }

    /**
     * Host side: the listeners registered now, across all managers.
     */
    public static List<IALocationListener> getListeners() {
        final List<IALocationListener> listeners = new ArrayList<>();
        synchronized (sManagers) {
            for (IALocationManager manager : sManagers) {
                listeners.addAll(manager.mListeners);
            }
        }
        return listeners;
    }
}
