/*
 * Each test adds appointments through AddAppointmentActivity, which schedules their AlarmManager
 * alarms. alarms() picks the alarms out by the appointment code in the intent data and by the
 * intent action. ring() sets the clock to an alarm's trigger time and fires its PendingIntent, and
 * the shadow NotificationManager then shows what was posted. Notification buttons and taps are
 * fired by sending their PendingIntents, and the activities they start are read from the
 * application shadow. Turning a notification type off in Settings is simulated by adding its id to
 * the card-off ids.
 */
package com.synetix.patient.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.synetix.patient.AppTestBase;
import com.synetix.patient.R;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.appointments.AddAppointmentActivity;
import com.synetix.patient.util.DateFormatHelper;
import com.synetix.patient.util.ObjectIdHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reminders, follow-up and notification actions. The app's package is instrumented so that its
 * System.currentTimeMillis() is Robolectric's clock, which the test moves to when an alarm rings.
 */
@Config(instrumentedPackages = "com.synetix.patient")
public class NotificationsTest extends AppTestBase {
    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600000L;
    /**
     * These are the intent actions that alarms() uses to tell reminder alarms from follow-up
     * alarms.
     */
    private static final String REMINDER = "com.synetix.patient.alarms.APPOINTMENT_NOTIFICATION";
    private static final String FOLLOW_UP = "com.synetix.patient.alarms.FOLLOWUP_NOTIFICATION";

    private Application mApp;
    private ShadowAlarmManager mAlarms;
    private ShadowNotificationManager mNotifications;

    @Before
    public void setUp() {
        // Robolectric's clock starts at real wall time, so the appointment times, which are based
        // on now, line up with the alarm times; ring() then moves the clock forward.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        mApp = RuntimeEnvironment.getApplication();
        mAlarms = shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE));
        mNotifications = shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void addedAppointmentRemindsTwoDaysAndAnHourBefore() throws Exception {
        final long appt = addAppointment("APPT1001");
        final List<ScheduledAlarm> reminders = alarms("APPT1001", REMINDER);
        assertEquals(2, reminders.size());
        // Sorted earliest first, index 0 is the reminder 48 hours before and index 1 the one an
        // hour before.
        assertEquals(appt - 48 * HOUR, reminders.get(0).triggerAtTime);
        assertEquals(appt - HOUR, reminders.get(1).triggerAtTime);

        ring(reminders.get(0));
        final Notification reminder = onlyNotification();
        final String text = reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // Passing the text as the assertion message shows the actual notification text if the
        // check fails.
        assertTrue(text, text.contains("Heart and Vascular Center, 2nd floor") && text.contains("10:30"));
        // Action index 0 is Remind me later and index 1 is the second button; the later sends
        // depend on this order.
        assertEquals(Arrays.asList("REMIND ME LATER", "CONFIRM"), titles(reminder));

        // Remind me later: the reminder goes and a new alarm rings it again
        reminder.actions[0].actionIntent.send();
        idle();
        assertEquals(0, mNotifications.size());
        final List<ScheduledAlarm> again = alarms("APPT1001", REMINDER);
        // Removing the two original reminders leaves only the alarm that Remind me later added.
        again.removeAll(reminders);
        assertEquals(1, again.size());
        ring(again.get(0));
        assertEquals(1, mNotifications.size());

        // Switched off in Settings, a reminder posts nothing
        ((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        dataStore().persistCardOffId(ObjectIdHelper.APPT_REMINDER);
        ring(reminders.get(1));
        assertEquals(0, mNotifications.size());
    }

    @Test
    public void followUpADayAfterTheAppointmentOpensTheSurvey() throws Exception {
        final long appt = addAppointment("APPT1003");
        // The appointment has a single follow-up alarm, set 24 hours after it.
        final ScheduledAlarm followUp = alarms("APPT1003", FOLLOW_UP).get(0);
        assertEquals(appt + 24 * HOUR, followUp.triggerAtTime);
        ring(followUp);
        assertEquals(Arrays.asList("REMIND ME LATER", "TAKE SURVEY"), titles(onlyNotification()));

        // Remind me later: gone, and back when the new alarm rings
        onlyNotification().actions[0].actionIntent.send();
        idle();
        assertEquals(0, mNotifications.size());
        // After Remind me later, the earliest follow-up alarm is expected to be later than the
        // first one.
        final ScheduledAlarm later = alarms("APPT1003", FOLLOW_UP).get(0);
        assertTrue(later.triggerAtTime > followUp.triggerAtTime);
        ring(later);

        // Take survey dismisses the notification and starts MainActivity. Building that activity
        // with the started intent shows the survey URL.
        onlyNotification().actions[1].actionIntent.send();
        idle();
        assertEquals(0, mNotifications.size());
        Robolectric.buildActivity(MainActivity.class, shadowOf(mApp).getNextStartedActivity()).setup();
        assertEquals(mApp.getString(R.string.uva_follow_up_url), shownPageUrl());

        dataStore().persistCardOffId(ObjectIdHelper.FOLLOW_UP);
        // Once follow-ups are off, the same alarm rings without posting anything.
        ring(later);
        assertEquals(0, mNotifications.size());
    }

    @Test
    public void followUpRemindLaterReArmsItsOwnAppointment() throws Exception {
        addAppointment("APPT1002");
        addAppointment("APPT1003");
        final ScheduledAlarm earlier = alarms("APPT1002", FOLLOW_UP).get(0);
        final ScheduledAlarm later = alarms("APPT1003", FOLLOW_UP).get(0);
        ring(earlier);
        ring(later);
        // After both alarms ring, a single follow-up notification is shown, and it belongs to the
        // appointment rung last.
        assertEquals("APPT1003", tappedCode(onlyNotification()));
        onlyNotification().actions[0].actionIntent.send();
        idle();
        // Remind me later moves only APPT1003's follow-up; APPT1002's alarm keeps its time.
        assertEquals(earlier.triggerAtTime, alarms("APPT1002", FOLLOW_UP).get(0).triggerAtTime);
        assertTrue(alarms("APPT1003", FOLLOW_UP).get(0).triggerAtTime > later.triggerAtTime);
    }

    @Test
    public void confirmOnAReminderConfirmsItsAppointment() throws Exception {
        addAppointment("APPT1002");
        addAppointment("APPT1001");
        ring(alarms("APPT1002", REMINDER).get(0));
        ring(alarms("APPT1001", REMINDER).get(0));
        // Unlike follow-ups, the two reminders are shown side by side.
        assertEquals(2, mNotifications.size());
        // A tap on each opens the app with its own appointment, the second after the first was used
        final List<String> tapped = new ArrayList<>();
        for (Notification notification : mNotifications.getAllNotifications()) {
            tapped.add(tappedCode(notification));
        }
        // Sorting removes any dependence on the order of getAllNotifications().
        tapped.sort(null);
        assertEquals(Arrays.asList("APPT1001", "APPT1002"), tapped);

        // Confirm on the later reminder, with the earlier one still shown
        Notification apptReminder = null;
        for (Notification notification : mNotifications.getAllNotifications()) {
            // The location text picks out APPT1001's reminder, as seen in the first test.
            if (notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
                    .contains("Heart and Vascular Center")) {
                apptReminder = notification;
            }
        }
        apptReminder.actions[1].actionIntent.send();
        idle();
        // Confirm dismisses only its own notification.
        assertEquals(1, mNotifications.size());
        // The confirm request is expected only after the service runs, and the stored flag changes
        // after that.
        runConfirmService();
        waitUntil(() -> dataStore().getAppointment("APPT1001").confirmed);
        assertTrue(sServer.getRequests().contains("POST /rest/patientschedules/APPT1001/confirm"));
        // The other appointment, whose reminder was still shown, stays unconfirmed.
        assertFalse(dataStore().getAppointment("APPT1002").confirmed);
    }

    /** Adds an appointment through the add screen's code step, which sets its alarms. */
    private long addAppointment(final String code) throws Exception {
        enterCode(Robolectric.buildActivity(AddAppointmentActivity.class).setup().get(), code);
        // The return value is the stored appointment time in milliseconds, the base for the
        // expected trigger times.
        return DateFormatHelper.getDateInMillis(dataStore().getAppointment(code).apptTime);
    }

    /** The appointment's alarms of one kind, earliest first. */
    private List<ScheduledAlarm> alarms(final String code, final String action) {
        final List<ScheduledAlarm> alarms = new ArrayList<>();
        for (ScheduledAlarm alarm : mAlarms.getScheduledAlarms()) {
            // An alarm is kept when its saved intent's data contains the code and its action
            // matches.
            if (shadowOf(alarm.operation).getSavedIntent().getDataString().contains(code)
                    && action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarms.add(alarm);
            }
        }
        alarms.sort((a, b) -> Long.compare(a.triggerAtTime, b.triggerAtTime));
        return alarms;
    }

    /** Rings the alarm at its time (or now, if that has passed). */
    private static void ring(final ScheduledAlarm alarm) throws Exception {
        SystemClock.setCurrentTimeMillis(alarm.triggerAtTime);
        alarm.operation.send();
        idle();
    }

    private Notification onlyNotification() {
        // The count is asserted first, so a missing or extra notification fails here rather than
        // being picked silently.
        assertEquals(1, mNotifications.size());
        return mNotifications.getAllNotifications().get(0);
    }

    /** Taps the notification; the appointment code of the main screen it opens. */
    private String tappedCode(final Notification notification) throws Exception {
        notification.contentIntent.send();
        final Intent opened = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // MainActivity receives the appointment as the parcelable "appointment_card" extra.
        return opened.<AppointmentCard>getParcelableExtra("appointment_card").appointmentCode;
    }

    private static List<String> titles(final Notification notification) {
        final List<String> titles = new ArrayList<>();
        for (Notification.Action action : notification.actions) {
            titles.add(action.title.toString());
        }
        return titles;
    }
}
