/*
 * Stores the app's state in one SharedPreferences. Appointments and the cached cards are kept as
 * JSON lists through Gson; the user name, launch and dialog flags, per-notification show times,
 * the geofence on-site flag and the switched-off card ids are kept as plain values. Every write
 * uses apply(), so it takes effect in memory at once and reaches disk in the background.
 * Appointment updates read the whole stored list, change it in memory and write the whole list
 * back.
 */
package com.synetix.patient.persistence;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.api.model.GeneralItemCard;
import com.synetix.patient.ui.main.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the app's state in its SharedPreferences; objects are stored as JSON through its Gson.
 */
public class DataStore {
    /**
     * These key strings name values already stored on devices; renaming one makes its earlier
     * value unreadable.
     */
    private static final String KEY_APPOINTMENTS = "appointments";
    private static final String KEY_CACHED_CARDS = "cached_cards";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_IS_FIRST_LAUNCH = "is_first_launch";
    private static final String KEY_SHOW_LOCATION_DIALOG = "show_location_dialog";
    /**
     * A prefix: the notification id is appended, so id 7 is stored under
     * "notification_show_time_7".
     */
    private static final String KEY_NOTIFICATION_SHOW_TIME = "notification_show_time_";
    private static final String KEY_GEOFENCE_ON_SITE = "geofence_on_site";

    private final SharedPreferences mPrefs;
    private final Gson mGson;

    public DataStore(final SharedPreferences prefs, final Gson gson) {
        mPrefs = prefs;
        mGson = gson;
    }

    /**
     * A missing key yields null, Gson parses null as null, and that becomes an empty list. The
     * list is freshly parsed on each call, so callers may change it freely.
     */
    public List<AppointmentCard> getAppointments() {
        final List<AppointmentCard> appointments = mGson.fromJson(mPrefs.getString(KEY_APPOINTMENTS, null),
                new TypeToken<List<AppointmentCard>>() {}.getType());
        return appointments != null ? appointments : new ArrayList<AppointmentCard>();
    }

    /**
     * Returns the first appointment with that code, or null when none matches.
     */
    public AppointmentCard getAppointment(final String appointmentCode) {
        final List<AppointmentCard> appointments = getAppointments();
        final int index = indexOf(appointments, appointmentCode);
        return index != -1 ? appointments.get(index) : null;
    }

    /**
     * Replaces the stored appointment with the same code, or adds it at the end.
     */
    public void persistSingleAppointment(final AppointmentCard appointment) {
        final List<AppointmentCard> appointments = getAppointments();
        // A null code never matches a stored entry, so such an appointment is always appended.
        final int index = indexOf(appointments, appointment.appointmentCode);
        if (index != -1) {
            appointments.set(index, appointment);
        } else {
            appointments.add(appointment);
        }
        mPrefs.edit().putString(KEY_APPOINTMENTS, mGson.toJson(appointments)).apply();
    }

    /**
     * Writes only when a match was found; an unknown code leaves the stored list untouched.
     */
    public void removeAppointment(final String appointmentCode) {
        final List<AppointmentCard> appointments = getAppointments();
        final int index = indexOf(appointments, appointmentCode);
        if (index != -1) {
            appointments.remove(index);
            mPrefs.edit().putString(KEY_APPOINTMENTS, mGson.toJson(appointments)).apply();
        }
    }

    /**
     * Linear scan returning the first match. Stored entries with a null code are skipped, and a
     * null argument matches nothing.
     */
    private static int indexOf(final List<AppointmentCard> appointments, final String appointmentCode) {
        for (int i = 0; i < appointments.size(); i++) {
            if (appointments.get(i).appointmentCode != null
                    && appointments.get(i).appointmentCode.equals(appointmentCode)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Ids of the switched-off cards and notifications. A new set each call, so callers may change
     * it and hand it back through persistCardOffIds.
     */
    public Set<String> getCardOffIds() {
        // The key belongs to SettingsActivity, so the settings screen's preference and these
        // methods read and write the same set. A missing key gives an empty set.
        return new HashSet<>(mPrefs.getStringSet(SettingsActivity.SETTINGS_CARD_OFF_KEY,
                Collections.<String>emptySet()));
    }

    /**
     * Stores a copy: SharedPreferences keeps the set it is given, and a caller changing that set
     * later would make the next save look like no change.
     */
    public void persistCardOffIds(final Set<String> cardOffIds) {
        mPrefs.edit().putStringSet(SettingsActivity.SETTINGS_CARD_OFF_KEY, new HashSet<>(cardOffIds)).apply();
    }

    /**
     * Read, add, write. Adding an id that is already present leaves the set the same.
     */
    public void persistCardOffId(final String cardOffId) {
        final Set<String> cardOffIds = getCardOffIds();
        cardOffIds.add(cardOffId);
        persistCardOffIds(cardOffIds);
    }

    public String getUserName() {
        // Null until a name has been saved.
        return mPrefs.getString(KEY_USER_NAME, null);
    }

    public void persistUserName(final String userName) {
        mPrefs.edit().putString(KEY_USER_NAME, userName).apply();
    }

    public boolean getIsFirstLaunch() {
        // True until persistHasLaunched has been called once.
        return mPrefs.getBoolean(KEY_IS_FIRST_LAUNCH, true);
    }

    public void persistHasLaunched() {
        mPrefs.edit().putBoolean(KEY_IS_FIRST_LAUNCH, false).apply();
    }

    public boolean getShowLocationDialog() {
        // False until a value has been saved.
        return mPrefs.getBoolean(KEY_SHOW_LOCATION_DIALOG, false);
    }

    public void persistShowLocationDialog(final boolean showLocationDialog) {
        mPrefs.edit().putBoolean(KEY_SHOW_LOCATION_DIALOG, showLocationDialog).apply();
    }

    /**
     * When the notification with this id was last shown, in epoch millis; 0 when never.
     */
    public long getNotificationShowTime(final int notificationId) {
        // For example, id 3 reads "notification_show_time_3".
        return mPrefs.getLong(KEY_NOTIFICATION_SHOW_TIME + notificationId, 0);
    }

    public void persistNotificationShowTime(final int notificationId, final long showTime) {
        mPrefs.edit().putLong(KEY_NOTIFICATION_SHOW_TIME + notificationId, showTime).apply();
    }

    public void persistGeofenceOnSite(final boolean onSite) {
        mPrefs.edit().putBoolean(KEY_GEOFENCE_ON_SITE, onSite).apply();
    }

    /**
     * The card with this objectId among the cards last fetched from the server, or null.
     */
    public GeneralItemCard getCachedCard(final String objectId) {
        // Parsed again on every call; null when no cards have been stored.
        final List<GeneralItemCard> cards = mGson.fromJson(mPrefs.getString(KEY_CACHED_CARDS, null),
                new TypeToken<List<GeneralItemCard>>() {}.getType());
        if (cards != null) {
            for (final GeneralItemCard card : cards) {
                // objectId must not be null, because equals is called on it. Cards whose objectId
                // is null never match.
                if (objectId.equals(card.objectId)) {
                    return card;
                }
            }
        }
        return null;
    }

    public void persistCachedCards(final List<GeneralItemCard> cards) {
        // Replaces the whole cached list; lookups only see the latest batch.
        mPrefs.edit().putString(KEY_CACHED_CARDS, mGson.toJson(cards)).apply();
    }
}
