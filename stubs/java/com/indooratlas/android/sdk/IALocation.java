package com.indooratlas.android.sdk;

/**
 * Stand-in for the IndoorAtlas SDK's IALocation, which can't be had here: one indoor position.
 * The host side builds one with the public constructor and hands it to
 * IALocationManager.deliverLocation.
 */
public class IALocation {
    private final double mLatitude;
    private final double mLongitude;
    private final float mAccuracy;
    private final int mFloorLevel;

    public IALocation(final double latitude, final double longitude, final float accuracy,
                      final int floorLevel) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAccuracy = accuracy;
        mFloorLevel = floorLevel;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public float getAccuracy() {
        return mAccuracy;
    }

    public int getFloorLevel() {
        return mFloorLevel;
    }
}
