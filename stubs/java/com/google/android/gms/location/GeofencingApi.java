package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Google Play services' geofencing client (the served client works only through the
 * Google Play services app on a device, which isn't here). Keeps the geofences it is given, with
 * their PendingIntent, in one process-wide registry (LocationServices.GeofencingApi); a geofence
 * added again under the same request id replaces the earlier one. A geofence is dropped once its
 * expiration duration has passed since it was added (-1 never expires); that is checked when a
 * position is reported. The host side reaches it through LocationServices' static methods.
 */
public class GeofencingApi {
    private static final String TAG = "GeofencingApiStub";

    private static class Kept {
        final Geofence geofence;
        final PendingIntent pendingIntent;
        final long addedAt = SystemClock.elapsedRealtime();
        boolean inside;

        Kept(final Geofence geofence, final PendingIntent pendingIntent) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
        }

        boolean hasExpired() {
            return geofence.mExpirationDuration != -1
                    && SystemClock.elapsedRealtime() - addedAt >= geofence.mExpirationDuration;
        }
    }

    private final List<Kept> mKept = new ArrayList<>();

    GeofencingApi() {
    }

    public PendingResult<Status> addGeofences(final GoogleApiClient client,
                                              final GeofencingRequest request,
                                              final PendingIntent pendingIntent) {
        synchronized (mKept) {
            for (Geofence geofence : request.mGeofences) {
                remove(geofence.mRequestId, null);
                mKept.add(new Kept(geofence, pendingIntent));
            }
        }
        return new PendingResult<>(new Status(0));
    }

    public PendingResult<Status> removeGeofences(final GoogleApiClient client,
                                                 final List<String> requestIds) {
        synchronized (mKept) {
            for (String requestId : requestIds) {
                remove(requestId, null);
            }
        }
        return new PendingResult<>(new Status(0));
    }

    public PendingResult<Status> removeGeofences(final GoogleApiClient client,
                                                 final PendingIntent pendingIntent) {
        synchronized (mKept) {
            remove(null, pendingIntent);
        }
        return new PendingResult<>(new Status(0));
    }

    /**
     * Removes the kept geofences with this request id, or else with this PendingIntent.
     */
    private void remove(final String requestId, final PendingIntent pendingIntent) {
        for (Iterator<Kept> it = mKept.iterator(); it.hasNext(); ) {
            final Kept kept = it.next();
            if (requestId != null ? requestId.equals(kept.geofence.mRequestId)
                    : kept.pendingIntent.equals(pendingIntent)) {
                it.remove();
            }
        }
    }

    List<Geofence> getGeofences() {
        final List<Geofence> geofences = new ArrayList<>();
        synchronized (mKept) {
            for (Kept kept : mKept) {
                geofences.add(kept.geofence);
            }
        }
        return geofences;
    }

    void clear() {
        synchronized (mKept) {
            mKept.clear();
        }
    }

    /**
     * Drops the expired geofences, then sends ENTER for each kept geofence the position is now
     * inside of and was not before, and EXIT for each it has left, if the geofence asked for that
     * transition.
     */
    int reportPosition(final Context context, final double latitude, final double longitude) {
        final List<Kept> crossed = new ArrayList<>();
        synchronized (mKept) {
            mKept.removeIf(Kept::hasExpired);
            final float[] distance = new float[1];
            for (Kept kept : mKept) {
                Location.distanceBetween(latitude, longitude,
                        kept.geofence.mLatitude, kept.geofence.mLongitude, distance);
                final boolean inside = distance[0] <= kept.geofence.mRadius;
                if (inside != kept.inside) {
                    kept.inside = inside;
                    crossed.add(kept);
                }
            }
        }
        int sent = 0;
        for (Kept kept : crossed) {
            final int transition = kept.inside ? Geofence.GEOFENCE_TRANSITION_ENTER
                    : Geofence.GEOFENCE_TRANSITION_EXIT;
            if ((kept.geofence.mTransitionTypes & transition) == 0) {
                continue;
            }
            final Intent fillIn = new Intent().putExtra(GeofencingEvent.EXTRA_TRANSITION, transition);
            try {
                kept.pendingIntent.send(context, 0, fillIn);
                sent++;
            } catch (PendingIntent.CanceledException e) {
                Log.w(TAG, "PendingIntent of " + kept.geofence + " was cancelled", e);
            }
        }
        return sent;
    }
}
