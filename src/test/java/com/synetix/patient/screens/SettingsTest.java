/*
 * Tests the settings screen with two stored appointments, APPT1001 "Heart check" and APPT1002
 * "Skin check". Switches, rename and delete dialogs change the data store. Leaving settings by
 * back press updates the geofences, which are polled with waitUntil because the work finishes
 * later. The settings result is passed to the main screen by hand so My Visit can refresh.
 */
package com.synetix.patient.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.alarms.AppointmentReminderAlarm;
import com.synetix.patient.alarms.FollowUpNotificationAlarm;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Set;

/** Settings, with two appointments from the server stored. */
public class SettingsTest extends ScreenTestBase {

    @Before
    public void storeAppointments() throws Exception {
        // Each test starts with fine location granted and both appointments stored.
        // storeAppointment returns a card, which is renamed and persisted again so the rows read
        // Heart check and Skin check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        for (String code : List.of("APPT1001", "APPT1002")) {
            final AppointmentCard appointment = storeAppointment(code);
            appointment.appointmentName = code.equals("APPT1001") ? "Heart check" : "Skin check";
            dataStore().persistSingleAppointment(appointment);
        }
    }

    /** Clicks the view with this id in the row titled so. */
    private static void click(final RecyclerView list, final String title, final int id) {
        ((View) findText(laidOut(list), title).getParent()).findViewById(id).performClick();
    }

    @Test
    public void switchesAreStoredAppointmentsRenamedAndDeletedAndMyVisitRefreshed() {
        final MainActivity main = launchMain().get();
        final View myVisit = main.findViewById(R.id.myvisit_recycler);
        // My Visit must show Restrooms first, so its later disappearance proves the settings
        // change took effect.
        waitUntil(() -> findText(laidOut(myVisit), "Restrooms") != null);
        shadowOf(main).clickMenuItem(R.id.menu_action_settings);
        final Intent intent = shadowOf(main).getNextStartedActivity();
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        final RecyclerView list = settings.findViewById(R.id.settings_recycler);

        click(list, settings.getString(R.string.settings_hospital_amenities_restrooms), R.id.settings_item_switchable_switch);
        click(list, settings.getString(R.string.settings_notifications_follow_up), R.id.settings_item_switchable_switch);
        // Turning off the restrooms and follow-up switches adds exactly two card ids to the stored
        // off set.
        assertEquals(Set.of("FJpF6I6lSj", "uFlGrQgY1o"), dataStore().getCardOffIds());

        click(list, "Heart check", R.id.settings_item_appt_title);
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.appointment_rename_edit_text).setText("Cardiology");
        // Each dialog must be confirmed before the next row is clicked. The rename goes through
        // the dialog's edit text.
        clickDialogPositive();
        click(list, "Skin check", R.id.settings_item_appt_delete);
        clickDialogPositive();
        assertEquals("Cardiology", dataStore().getAppointment("APPT1001").appointmentName);
        assertNull(dataStore().getAppointment("APPT1002"));
        // Only the new name is shown; the old title and the deleted row are gone.
        assertEquals(List.of("Cardiology"), shownOf(laidOut(list), List.of("Heart check", "Skin check", "Cardiology")));

        settings.onBackPressed();
        // After the back press, geofences are registered only for the remaining appointment.
        waitUntil(() -> geofenceIds().equals(List.of("APPT1001")));
        shadowOf(main).receiveResult(intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        // Once the result is passed back, My Visit drops Restrooms because its switch is now off.
        waitUntil(() -> findText(laidOut(myVisit), "Restrooms") == null);
    }

    @Test
    public void deletingAnAppointmentCancelsItsRemindersAndFollowUp() {
        final Application app = RuntimeEnvironment.getApplication();
        final AppointmentCard appointment = dataStore().getAppointment("APPT1002");
        AppointmentReminderAlarm.setDefaultAppointmentReminderAlarms(app, appointment);
        // Reminders and a follow-up alarm are scheduled for APPT1002, so the empty alarm list
        // afterwards shows that deleting it cancelled them all.
        FollowUpNotificationAlarm.setFollowUpNotificationAlarm(app, appointment, "com.synetix.patient.alarms.FOLLOWUP_NOTIFICATION");
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.settings_recycler), "Skin check", R.id.settings_item_appt_delete);
        clickDialogPositive();
        assertEquals(List.of(), shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms());
    }

    @Test
    public void switchingWelcomeOnSiteOffRemovesTheGeofences() {
        // A first back press with welcome on site still on registers one geofence per appointment,
        // two in all.
        Robolectric.buildActivity(SettingsActivity.class).setup().get().onBackPressed();
        waitUntil(() -> geofenceIds().size() == 2);
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Turning welcome on site off and leaving again must remove every geofence.
        click(settings.findViewById(R.id.settings_recycler),
                settings.getString(R.string.settings_notifications_welcome_on_site), R.id.settings_item_switchable_switch);
        settings.onBackPressed();
        waitUntil(() -> geofenceIds().isEmpty());
    }
}
