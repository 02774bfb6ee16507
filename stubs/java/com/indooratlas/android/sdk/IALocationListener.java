package com.indooratlas.android.sdk;

import android.os.Bundle;

/**
 * Stand-in for the IndoorAtlas SDK's IALocationListener, which can't be had here: receives the
 * positions IALocationManager hands out.
 */
public interface IALocationListener {
    void onLocationChanged(IALocation location);

    void onStatusChanged(String provider, int status, Bundle extras);
}
