package com.synetix.patient.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.synetix.patient.R;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** Settings, with two appointments from the server stored. */
public class SettingsTest extends ScreenTestBase {

    @Before
    public void storeAppointments() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        for (String code : List.of("APPT1001", "APPT1002")) {
            final URL url = new URL(sServer.getBaseUrl() + "/rest/patientschedules/" + code);
            try (InputStreamReader reader = new InputStreamReader(url.openStream())) {
                final AppointmentCard appointment = new Gson().fromJson(reader, AppointmentCard.class);
                appointment.appointmentName = code.equals("APPT1001") ? "Heart check" : "Skin check";
                dataStore().persistSingleAppointment(appointment);
            }
        }
    }

    private static List<String> geofenceIds() {
        return LocationServices.getGeofences().stream().map(Geofence::getRequestId).collect(Collectors.toList());
    }

    /** Clicks the view with this id in the row titled so. */
    private static void click(final RecyclerView list, final String title, final int id) {
        ((View) text(laidOut(list), title).getParent()).findViewById(id).performClick();
    }

    private static void confirm(final String newName) {
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (newName != null) {
            dialog.<EditText>findViewById(R.id.appointment_rename_edit_text).setText(newName);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void switchesAreStoredAppointmentsRenamedAndDeletedAndMyVisitRefreshed() {
        final MainActivity main = launchMain();
        final View myVisit = main.findViewById(R.id.myvisit_recycler);
        waitUntil(() -> text(laidOut(myVisit), "Restrooms") != null);
        shadowOf(main).clickMenuItem(R.id.menu_action_settings);
        final Intent intent = shadowOf(main).getNextStartedActivity();
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        final RecyclerView list = settings.findViewById(R.id.settings_recycler);

        click(list, settings.getString(R.string.settings_hospital_amenities_restrooms), R.id.settings_item_switchable_switch);
        click(list, settings.getString(R.string.settings_notifications_follow_up), R.id.settings_item_switchable_switch);
        assertEquals(Set.of("FJpF6I6lSj", "uFlGrQgY1o"), dataStore().getCardOffIds());

        click(list, "Heart check", R.id.settings_item_appt_title);
        confirm("Cardiology");
        click(list, "Skin check", R.id.settings_item_appt_delete);
        confirm(null);
        assertEquals("Cardiology", dataStore().getAppointment("APPT1001").appointmentName);
        assertNull(dataStore().getAppointment("APPT1002"));
        assertEquals(List.of("Cardiology"), shownOf(laidOut(list), List.of("Heart check", "Skin check", "Cardiology")));

        settings.onBackPressed();
        waitUntil(() -> geofenceIds().equals(List.of("APPT1001")));
        shadowOf(main).receiveResult(intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        waitUntil(() -> text(laidOut(myVisit), "Restrooms") == null);
    }

    @Test
    public void switchingWelcomeOnSiteOffRemovesTheGeofences() {
        Robolectric.buildActivity(SettingsActivity.class).setup().get().onBackPressed();
        waitUntil(() -> geofenceIds().size() == 2);
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.settings_recycler),
                settings.getString(R.string.settings_notifications_welcome_on_site), R.id.settings_item_switchable_switch);
        settings.onBackPressed();
        waitUntil(() -> geofenceIds().isEmpty());
    }
}
