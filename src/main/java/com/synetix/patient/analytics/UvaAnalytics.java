/*
 * Builder classes collect event, dimension or screen values, send each to Firebase Analytics as a
 * named event with a parameter Bundle, and echo the same values to logcat through UvaAnalyticsLog.
 * Each builder creates its own UvaAnalytics, which fetches the FirebaseAnalytics held by
 * SyneTixApp, and send() calls logEvent on that instance before returning it. EventBuilder and
 * ScreenBuilder copy their values into the returned instance's fields, so its getters show what
 * was sent. Helper turns a tutorial position into a screen name taken from a string array resource
 * and sends it through ScreenBuilder.
 */
package com.synetix.patient.analytics;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.synetix.patient.R;
import com.synetix.patient.SyneTixApp;

/**
 * Analytics logger class.
 * Can be used to log events, screens, and dimensions to Firebase Analytics.
 */
public class UvaAnalytics {
    private static final String ANALYTICS_TAG = "UvaAnalytics";

    private FirebaseAnalytics mFirebaseAnalytics;

    public UvaAnalytics() {
        // Each instance reads the app-wide FirebaseAnalytics once at construction; the nested
        // builders reach this private field directly when they send.
        mFirebaseAnalytics = SyneTixApp.getFirebaseAnalytics();
    }

    public String getAnalyticsEventCategory() {
        return mAnalyticsEventCategory;
    }

    public String getAnalyticsEventAction() {
        return mAnalyticsEventAction;
    }

    public String getAnalyticsEventLabel() {
        return mAnalyticsEventLabel;
    }

    public String getAnalyticsScreenName() {
        return mAnalyticsScreenName;
    }

    /**
     * Only the builders' chained assignments write these fields; an instance made by DimensBuilder
     * keeps all four null, so its getters return null.
     */
    private String mAnalyticsEventCategory;
    private String mAnalyticsEventAction;
    private String mAnalyticsEventLabel;
    private String mAnalyticsScreenName;

    public static class Helper {

        /**
         * lastPos indexes the overview titles array; a position at or beyond its length sends
         * nothing, e.g. with four titles position 4 is skipped silently.
         */
        public static void trackTutorialPage(int lastPos) {
            String[] slideNames = SyneTixApp.getAppContext().getResources()
                    .getStringArray(R.array.analytics_screen_overview_titles);

            /*
            Quick check to make sure the position is in bounds.
             */
            if(lastPos < slideNames.length) {
                // ScreenBuilder.send throws IllegalArgumentException on an empty name, so an empty
                // entry in the titles array would raise here.
                new ScreenBuilder()
                        .addScreenName(slideNames[lastPos])
                        .send();
            }
        }
    }

    /*
    Writes the analytics data being sent to logcat.
     */
    static class UvaAnalyticsLog {
        /**
         * These fields only feed the logcat messages; mLogDimenIndex defaults to 0 when
         * addDimenIndex is never called.
         */
        private String mLogEventCategory;
        private String mLogEventAction;
        private String mLogEventLabel;
        private String mLogDimenType;
        private int    mLogDimenIndex;
        private String mLogScreenName;

        public UvaAnalyticsLog() {
        }

        public UvaAnalyticsLog addEventCategory(String category) {
            this.mLogEventCategory = category;

            return this;
        }

        public UvaAnalyticsLog addEventAction(String action) {
            this.mLogEventAction = action;

            return this;
        }

        public UvaAnalyticsLog addEventLabel(String label) {
            this.mLogEventLabel = label;

            return this;
        }

        public UvaAnalyticsLog addScreenName(String screenName) {
            this.mLogScreenName = screenName;

            return this;
        }

        public UvaAnalyticsLog addDimenIndex(int dimensIndex) {
            this.mLogDimenIndex = dimensIndex;

            return this;
        }

        public UvaAnalyticsLog addDimenType(String dimenType) {
            this.mLogDimenType = dimenType;

            return this;
        }

        public UvaAnalyticsLog showEventLogMessage() {
            // Category and action are printed even when null, since EventBuilder.send has already
            // rejected empty values before it builds this log.
            Log.i(ANALYTICS_TAG, "********************** ANALYTICS: EVENT BEGIN ***********************");

            Log.i(ANALYTICS_TAG, "Event Category: " + mLogEventCategory);
            Log.i(ANALYTICS_TAG, "Event Action: " + mLogEventAction);

            // The label line is printed only when non-empty, matching send, where the label is
            // optional.
            if(!TextUtils.isEmpty(mLogEventLabel)) {
                Log.i(ANALYTICS_TAG, "Event Label: " + mLogEventLabel);
            }

            Log.i(ANALYTICS_TAG, "SENDING ANALYTICS...");

            Log.i(ANALYTICS_TAG, "********************** ANALYTICS: EVENT END ***********************");

            return this;
        }

        public UvaAnalyticsLog showScreenLogMessage() {
            Log.i(ANALYTICS_TAG, "********************** ANALYTICS: SCREEN BEGIN ***********************");

            Log.i(ANALYTICS_TAG, "Screen Name: " + mLogScreenName);

            Log.i(ANALYTICS_TAG, "SENDING ANALYTICS...");

            Log.i(ANALYTICS_TAG, "********************** ANALYTICS: SCREEN END ***********************");

            return this;
        }

        public UvaAnalyticsLog showDimensLogMessage() {
            Log.i(ANALYTICS_TAG, "********************** ANALYTICS: DIMENSION BEGIN ***********************");

            Log.i(ANALYTICS_TAG, "Dimens Index: " + mLogDimenIndex);
            Log.i(ANALYTICS_TAG, "Dimens Type: " + mLogDimenType);

            Log.i(ANALYTICS_TAG, "SENDING ANALYTICS...");

            Log.i(ANALYTICS_TAG, "********************** ANALYTICS: DIMENSION END ***********************");

            return this;
        }
    }

    /**
     * Event values must be set with the add methods before send(); the int overloads resolve a
     * string resource at once, so the stored value is the text, not the id.
     */
    public static class EventBuilder {
        private UvaAnalytics mUvaAnalytics;

        private String mCategory;
        private String mAction;
        private String mLabel;

        public EventBuilder() {
            mUvaAnalytics = new UvaAnalytics();
        }

        public EventBuilder addCategory(String category) {
            // The chained assignment stores the value in the builder, which send validates, and in
            // the UvaAnalytics returned by send, so its getters match the sent values.
            this.mCategory = mUvaAnalytics.mAnalyticsEventCategory = category;

            return this;
        }

        public EventBuilder addCategory(int categoryRes) {
            this.mCategory = mUvaAnalytics.mAnalyticsEventCategory = SyneTixApp.getAppContext()
                    .getString(categoryRes);

            return this;
        }

        public EventBuilder addAction(String action) {
            this.mAction = mUvaAnalytics.mAnalyticsEventAction = action;

            return this;
        }

        public EventBuilder addAction(int actionRes) {
            this.mAction = mUvaAnalytics.mAnalyticsEventAction = SyneTixApp.getAppContext()
                    .getString(actionRes);

            return this;
        }

        public EventBuilder addLabel(String label) {
            this.mLabel = mUvaAnalytics.mAnalyticsEventLabel = label;

            return this;
        }

        /**
         * Category is checked before action, so with both empty the exception names the category;
         * either failure throws before logEvent or the logcat echo run, so nothing is recorded.
         */
        public UvaAnalytics send() throws IllegalArgumentException {
            Bundle bundle = new Bundle();

            if(TextUtils.isEmpty(mCategory)) {
                throw new IllegalArgumentException("Category cannot be null or empty");
            } else {
                bundle.putString("category", mCategory);
            }

            if(TextUtils.isEmpty(mAction)) {
                throw new IllegalArgumentException("Action cannot be null or empty");
            } else {
                bundle.putString("action", mAction);
            }

            /*
            Labels are optional - not all events need them!
             */
            if(!TextUtils.isEmpty(mLabel)) {
                bundle.putString("label", mLabel);
            }

            // Every event goes under the single name "event", with category, action and, if
            // present, label as Bundle parameters.
            mUvaAnalytics.mFirebaseAnalytics.logEvent("event", bundle);
            new UvaAnalyticsLog()
                    .addEventCategory(mCategory)
                    .addEventAction(mAction)
                    .addEventLabel(mLabel)
                    .showEventLogMessage();

            return mUvaAnalytics;
        }
    }

    public static class DimensBuilder {
        private UvaAnalytics mUvaAnalytics;

        private int mIndex;
        private String mDimension;

        /**
         * Without setIndex or addDimension, send reports index "0" and an empty value; unlike the
         * other builders, nothing here is validated.
         */
        public DimensBuilder() {
            mDimension = "";
            mIndex = 0;
            mUvaAnalytics = new UvaAnalytics();
        }

        public DimensBuilder setIndex(int index) {
            mIndex = index;

            return this;
        }

        public DimensBuilder addDimension(int dimenRes) {
            mDimension = SyneTixApp.getAppContext().getString(dimenRes);

            return this;
        }

        public DimensBuilder addDimension(String dimen) {
            mDimension = dimen;

            return this;
        }

        public UvaAnalytics send() {
            Bundle bundle = new Bundle();

            // The index travels as a string, e.g. setIndex(3) is stored as "3".
            bundle.putString("index", String.valueOf(mIndex));
            bundle.putString("value", mDimension);

            mUvaAnalytics.mFirebaseAnalytics.logEvent("dimension", bundle);
            new UvaAnalyticsLog()
                    .addDimenIndex(mIndex)
                    .addDimenType(mDimension)
                    .showDimensLogMessage();

            return mUvaAnalytics;
        }
    }

    public static class ScreenBuilder {
        private UvaAnalytics mUvaAnalytics;

        private String mScreenName;

        public ScreenBuilder() {
            mUvaAnalytics = new UvaAnalytics();
        }

        public ScreenBuilder addScreenName(String screenName) {
            this.mScreenName = mUvaAnalytics.mAnalyticsScreenName = screenName;

            return this;
        }

        public UvaAnalytics send() throws IllegalArgumentException {
            Bundle bundle = new Bundle();

            // A null or empty screen name stops send before any event is logged.
            if(TextUtils.isEmpty(mScreenName)) {
                throw new IllegalArgumentException("Screen name cannot be null or empty");
            } else {
                bundle.putString("screen_name", mScreenName);
            }

            // The named "screen_view" event is logged first, then the logcat echo, then a second
            // event named "Screen" with no parameters.
            mUvaAnalytics.mFirebaseAnalytics.logEvent("screen_view", bundle);
            new UvaAnalyticsLog()
                    .addScreenName(mScreenName)
                    .showScreenLogMessage();

            // Also logs a second screen event without parameters
            mUvaAnalytics.mFirebaseAnalytics.logEvent("Screen", null);

            return mUvaAnalytics;
        }
    }
}
