/*
 * Checks adding an appointment by code, its details screen and confirming it, against the stub
 * server. Each test builds real activities with Robolectric controllers and moves between them by
 * hand: the main screen is paused and stopped while another screen is on top, then restarted and
 * resumed. The checks then read the data store, the alarms scheduled with the AlarmManager shadow,
 * and the requests the server recorded. List helpers such as myVisit, row and titles come from
 * MyVisitTestBase; input, dialog and wait helpers come from AppTestBase.
 */
package com.synetix.patient.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.alarms.AppointmentReminderAlarm;
import com.synetix.patient.alarms.FollowUpNotificationAlarm;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.myvisit.MyVisitTestBase;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.appointments.AddAppointmentActivity;
import com.synetix.patient.ui.main.appointments.AppointmentDetailsActivity;
import com.synetix.patient.ui.main.maps.MapsHospitalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Adding an appointment by code, its details screen and confirming it.
 */
public class AppointmentsTest extends MyVisitTestBase {

    /**
     * Counts every alarm the shadow AlarmManager holds, whatever set it. Adding one appointment is
     * expected to leave 3, and removing it to leave 0.
     */
    private static int scheduledAlarms() {
        final Application app = RuntimeEnvironment.getApplication();
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size();
    }

    /** The add-appointment screen that the main menu opened, the main screen stopped behind it. */
    private static AddAppointmentActivity openAddAppointment(final ActivityController<MainActivity> main) {
        // The menu item starts the add screen for a result, so its intent is taken from the
        // for-result queue rather than with getNextStartedActivity.
        shadowOf(main.get()).clickMenuItem(R.id.menu_action_add_appointment);
        final Intent started = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        // Puts the main screen through the lifecycle of a covered screen; returnTo undoes this
        // with restart and resume.
        main.pause().stop();
        return Robolectric.buildActivity(AddAppointmentActivity.class, started).setup().get();
    }

    /** Hands the finished screen's result to the main screen, which then comes back. */
    private static void returnTo(final ActivityController<MainActivity> main, final AddAppointmentActivity add) {
        // Only a finished screen has a result code and intent to hand back.
        assertTrue(add.isFinishing());
        // Robolectric looks up the request code from the intent the main screen started; a new
        // intent naming the same activity is used for that lookup, and the add screen's own code
        // and data are passed on.
        shadowOf(main.get()).receiveResult(new Intent(add, AddAppointmentActivity.class),
                shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // Work that the result or resuming posted, such as the snackbar, runs only when the looper
        // is idled.
        main.restart().resume();
        idle();
    }

    @Test
    public void addAppointmentByCodeShowsItOnMyVisitWithSnackbar() {
        final ActivityController<MainActivity> main = launchMain();
        final AddAppointmentActivity add = openAddAppointment(main);
        enterCode(add, "APPT1001");
        nameAppointment(add, "Heart check");
        returnTo(main, add);

        // The list is read only after its loads arrive, because titles and the snackbar depend on
        // them.
        final RecyclerView list = myVisit(main);
        waitForLoads(list);
        assertTrue(titles(list).contains("Heart check"));
        assertNotNull(findText(main.get().getWindow().getDecorView(), "Appointment added"));
        // This one added appointment accounts for all three scheduled alarms.
        assertEquals(3, scheduledAlarms());
    }

    @Test
    public void unknownCodeIsRefusedAndBackingOutAfterCodeStepRemovesAppointment() {
        final ActivityController<MainActivity> main = launchMain();
        final AddAppointmentActivity add = openAddAppointment(main);
        // An unknown code makes enterCode return on the shown dialog instead of on the naming
        // step.
        enterCode(add, "NOPE0000");
        assertTrue(latestDialogText().startsWith("We could not find an appointment"));
        // Dismissing matters: enterCode also returns on any showing latest dialog, so the next
        // call would otherwise return at once.
        ShadowDialog.getLatestDialog().dismiss();

        enterCode(add, "APPT1003");
        // The code step already stores the appointment, before it has a name.
        assertNotNull(dataStore().getAppointment("APPT1003"));
        // Backing out of the naming step is expected to take that stored appointment out again,
        // leaving no cards, no stored appointments and no alarms.
        add.onBackPressed();
        returnTo(main, add);
        assertFalse(titles(myVisit(main)).contains("Appointment APPT1003"));
        assertTrue(dataStore().getAppointments().isEmpty());
        assertEquals(0, scheduledAlarms());
    }

    @Test
    public void detailsShowAppointmentDoctorAndClinicAndRemoveDeletesIt() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Stores the appointment and sets its alarms directly, without the add flow, so removal
        // can be shown to cancel alarms that really exist.
        final AppointmentCard card = storeAppointment("APPT1001");
        AppointmentReminderAlarm.setDefaultAppointmentReminderAlarms(app, card);
        FollowUpNotificationAlarm.setFollowUpNotificationAlarm(app, card, "com.synetix.patient.alarms.FOLLOWUP_NOTIFICATION");
        final ActivityController<MainActivity> main = launchMain();
        final RecyclerView list = myVisit(main);
        waitForLoads(list);
        click(list, "Appointment APPT1001", "View details");
        // The details screen is built on its own from the intent that the View details tap
        // started.
        final Intent started = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();

        final AppointmentDetailsActivity details =
                Robolectric.buildActivity(AppointmentDetailsActivity.class, started).setup().get();
        final RecyclerView cards = details.findViewById(R.id.appt_details_recycler);
        // The rows are fixed by position: 0 is the appointment, 1 the doctor, 2 the clinic.
        assertEquals("Appointment APPT1001", text(row(cards, 0), R.id.card_title));
        assertEquals("Dana Whitfield, MD", text(row(cards, 1), R.id.doctor_card_provider));
        assertEquals(card.location.name, text(row(cards, 2), R.id.clinic_card_clinic_name));

        findText(row(cards, 2), "Call").performClick();
        // Calling asks first; only the positive button starts the dial intent, whose number keeps
        // only the digits.
        assertEquals("Call Heart and Vascular Center, 2nd floor\n(434) 555-0142", latestDialogText());
        clickDialogPositive();
        assertEquals("tel:4345550142", shadowOf(details).getNextStartedActivity().getDataString());
        findText(row(cards, 2), "View map").performClick();
        assertEquals(card.location.mazeMapUrl,
                shadowOf(details).getNextStartedActivity().getStringExtra(MapsHospitalActivity.HOSPITAL_URL));
        findText(row(cards, 1), "View profile").performClick();
        // With no Custom Tabs browser in the test, the profile page opens in the WebView fallback
        // dialog.
        assertEquals(card.clinician.webpage, shownPageUrl());

        shadowOf(details).clickMenuItem(R.id.appointment_details_menu_remove_appt);
        // Confirms the removal dialog, after which the screen finishes and the appointment and its
        // alarms are gone.
        clickDialogPositive();
        assertTrue(details.isFinishing());
        assertNull(dataStore().getAppointment("APPT1001"));
        assertEquals(0, scheduledAlarms());
        main.restart().resume();
        idle();
        // The same list view is read again after the main screen comes back.
        assertFalse(titles(list).contains("Appointment APPT1001"));
    }

    @Test
    public void detailsOfAnAppointmentNoLongerStoredOpenWithoutItsCard() {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentDetailsActivity.class)
                .putExtra("appointment_code", "APPT1001");
        final AppointmentDetailsActivity details =
                Robolectric.buildActivity(AppointmentDetailsActivity.class, intent).setup().get();
        // laidOut gives the list room for every row, so a child count of 0 means no cards at all,
        // not just rows off screen.
        assertEquals(0, laidOut(details.findViewById(R.id.appt_details_recycler)).getChildCount());
        assertFalse(details.isFinishing());
    }

    @Test
    public void confirmOnMyVisitReachesServerAndTurnsCardConfirmed() throws Exception {
        storeAppointment("APPT1002");
        final RecyclerView list = myVisit(launchMain());
        waitForLoads(list);
        // Tapping Confirm only starts the service and shows the pending label on the card.
        click(list, "Appointment APPT1002", "Confirm");
        final int position = titles(list).indexOf("Appointment APPT1002");
        assertNotNull(findText(row(list, position), "Confirming\u2026"));

        // The service runs on the intent the tap started; its result reaches the list through the
        // main looper, hence the wait.
        runConfirmService();
        waitUntil(() -> findText(row(list, position), "Confirmed") != null);
        assertTrue(sServer.getRequests().contains("POST /rest/patientschedules/APPT1002/confirm"));
        assertTrue(dataStore().getAppointment("APPT1002").confirmed);
        assertFalse(dataStore().getAppointment("APPT1002").confirming);
        // Confirming must not store a second copy of the appointment.
        assertEquals(1, dataStore().getAppointments().size());
    }

    @Test
    public void confirmOnDetailsWithServerErrorGivesTheButtonBack() throws Exception {
        storeAppointment("APPT1003");
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentDetailsActivity.class)
                .putExtra("appointment_code", "APPT1003");
        final RecyclerView cards = Robolectric.buildActivity(AppointmentDetailsActivity.class, intent)
                .setup().get().findViewById(R.id.appt_details_recycler);
        // The server is taken down before the tap, so the confirm request fails.
        sServer.setDown(true);
        findText(row(cards, 0), "Confirm").performClick();
        assertNotNull(findText(row(cards, 0), "Confirming\u2026"));

        runConfirmService();
        // Failure turns the label back to Confirm, and the button can be clicked again.
        waitUntil(() -> findText(row(cards, 0), "Confirm") != null);
        assertTrue(row(cards, 0).findViewById(R.id.card_button_1).isClickable());
        assertFalse(dataStore().getAppointment("APPT1003").confirming); // as the next visit shows it
    }
}
