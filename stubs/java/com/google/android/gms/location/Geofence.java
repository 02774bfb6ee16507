/*
 * Holds a geofence's id, circle, transitions and expiry for GeofencingApi to read. build() here
 * checks nothing, unlike the Play services builder, which throws IllegalArgumentException when the
 * id, region, transitions or expiration are unset.
 */
package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' Geofence (the served client works only through the Google
 * Play services app on a device, which isn't here): a circle, with the transitions that are
 * reported for it, and its expiration duration, which GeofencingApi enforces.
 */
public class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;

    final String mRequestId;
    final int mTransitionTypes;
    final double mLatitude;
    final double mLongitude;
    final float mRadius;
    final long mExpirationDuration;

    private Geofence(final Builder builder) {
        mRequestId = builder.mRequestId;
        mTransitionTypes = builder.mTransitionTypes;
        mLatitude = builder.mLatitude;
        mLongitude = builder.mLongitude;
        mRadius = builder.mRadius;
        mExpirationDuration = builder.mExpirationDuration;
    }

    public String getRequestId() {
        return mRequestId;
    }

    @Override
    public String toString() {
        return "Geofence[" + mRequestId + " " + mLatitude + "," + mLongitude + " r=" + mRadius + "]";
    }

    public static class Builder {
        private String mRequestId;
        private int mTransitionTypes;
        private double mLatitude;
        private double mLongitude;
        private float mRadius;
        private long mExpirationDuration;

        public Builder setRequestId(final String requestId) {
            mRequestId = requestId;
            return this;
        }

        public Builder setTransitionTypes(final int transitionTypes) {
            mTransitionTypes = transitionTypes;
            return this;
        }

        public Builder setCircularRegion(final double latitude, final double longitude,
                                         final float radius) {
            mLatitude = latitude;
            mLongitude = longitude;
            mRadius = radius;
            return this;
        }

        public Builder setExpirationDuration(final long durationMillis) {
            mExpirationDuration = durationMillis;
            return this;
        }

        public Geofence build() {
            return new Geofence(this);
        }
    }
}
