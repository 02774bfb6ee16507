package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics, which can't be had here: keeps every event it is given, in
 * order, for the run to read (getLoggedEvents, clearLoggedEvents), and writes each to the log.
 */
public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics sInstance;
    private static final List<Event> sEvents = new ArrayList<>();

    /**
     * One logged event: its name and a copy of its parameters (null when none were given).
     */
    public static class Event {
        public final String name;
        public final Bundle params;

        Event(final String name, final Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void logEvent(final String name, final Bundle params) {
        final Event event = new Event(name, params == null ? null : new Bundle(params));
        synchronized (sEvents) {
            sEvents.add(event);
        }
        Log.i(TAG, "logEvent: " + event);
    }

    /**
     * A copy of the events logged so far, oldest first.
     */
    public static List<Event> getLoggedEvents() {
        synchronized (sEvents) {
            return new ArrayList<>(sEvents);
        }
    }

    public static void clearLoggedEvents() {
        synchronized (sEvents) {
            sEvents.clear();
        }
    }
}
