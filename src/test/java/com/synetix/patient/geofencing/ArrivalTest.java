package com.synetix.patient.geofencing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.location.LocationServices;
import com.synetix.patient.AppTestBase;
import com.synetix.patient.R;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.geofencing.services.GeofenceTransitionsIntentService;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.appointments.AddAppointmentActivity;
import com.synetix.patient.ui.main.appointments.AppointmentDetailsActivity;
import com.synetix.patient.ui.main.settings.SettingsActivity;
import com.synetix.patient.ui.onboarding.ApptEntryFragment;
import com.synetix.patient.ui.onboarding.OnboardingActivity;
import com.synetix.patient.util.DateFormatHelper;
import com.synetix.patient.util.ObjectIdHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;

/**
 * Arrival at the hospital. The app's package is instrumented so that its
 * System.currentTimeMillis() is Robolectric's clock, which the test moves a day on.
 */
@Config(instrumentedPackages = "com.synetix.patient")
public class ArrivalTest extends AppTestBase {
    /**
     * A position inside two geofences, the hospital's and APPT1002's, as the first test's count of
     * 2 shows.
     */
    private static final double LAT = 38.0335;
    private static final double LNG = -78.5031;

    /**
     * A new test instance, and with it this field, is made for each test, so each reads that
     * test's application.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void arrivalWelcomesOnceADayUnlessSwitchedOff() throws Exception {
        // Permissions are granted before any screen runs, so geofences can be registered.
        grantLocation();
        // Onboarding's appointment steps, then Enable location: the hospital's geofence
        final OnboardingActivity onboarding =
                Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Jumps straight to the code step, past the earlier onboarding steps.
        onboarding.showNextFragment(ApptEntryFragment.class.getName(), null);
        idle();
        enterCode(onboarding, "APPT1002");
        nameAppointment(onboarding, "Knee");
        click(onboarding, R.id.onboarding_location_enable);
        // Enabling location registers only the hospital-wide geofence, not yet one for the
        // appointment.
        assertEquals(Arrays.asList("UVA_HOSPITAL_ALL"), geofenceIds());
        // The main screen then adds one for the appointment, and adding another adds its own
        Robolectric.buildActivity(MainActivity.class, shadowOf(mApp).getNextStartedActivity()).setup();
        final Activity add = Robolectric.buildActivity(AddAppointmentActivity.class).setup().get();
        enterCode(add, "APPT1001");
        nameAppointment(add, "Heart");
        // Geofences are listed in the order they were added.
        assertEquals(Arrays.asList("UVA_HOSPITAL_ALL", "APPT1002", "APPT1001"), geofenceIds());

        // At APPT1002's clinic, inside its geofence and the hospital's: one welcome, for it
        final ShadowNotificationManager notifications =
                shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE));
        // reportPosition returns 2 here, one for each geofence entered; the service is started for
        // them.
        assertEquals(2, LocationServices.reportPosition(mApp, LAT, LNG));
        runGeofenceService();
        // Two geofences are entered, but only one welcome is shown.
        assertEquals(1, notifications.size());
        final Notification welcome = notifications.getAllNotifications().get(0);
        assertEquals("APPOINTMENT DETAILS", welcome.actions[0].title.toString());
        assertEquals("CLINIC DIRECTIONS", welcome.actions[1].title.toString());
        // The action's pending intent starts the main screen, and the welcome is then cancelled.
        welcome.actions[0].actionIntent.send();
        idle();
        assertEquals(0, notifications.size());
        final Activity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(mApp).getNextStartedActivity()).setup().get();
        // The main screen in turn opens the details of the appointment that was arrived at.
        final Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(AppointmentDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("APPT1002", details.getStringExtra("appointment_code"));

        // Back the same day: none; the next day: again, and Clinic directions opens Maps
        arriveAgain(0);
        assertEquals(0, notifications.size());
        arriveAgain(24);
        assertEquals(1, notifications.size());
        notifications.getAllNotifications().get(0).actions[1].actionIntent.send();
        idle();
        final Activity maps = Robolectric.buildActivity(MainActivity.class,
                shadowOf(mApp).getNextStartedActivity()).setup().get();
        // Clinic directions opens the main screen on page 1 of its pager.
        assertEquals(1, ((ViewPager) maps.findViewById(R.id.main_content_viewpager)).getCurrentItem());

        // Switched off in Settings: none
        dataStore().persistCardOffId(ObjectIdHelper.WELCOME_ONSITE);
        arriveAgain(24);
        assertEquals(0, notifications.size());
    }

    @Test
    public void eachWelcomeOpensTheAppointmentArrivedAt() throws Exception {
        grantLocation();
        storeAppointment("APPT1002");
        storeAppointment("APPT1001");
        // Leaving Settings registers their geofences
        Robolectric.buildActivity(SettingsActivity.class).setup().get().onBackPressed();
        // Geofences are registered asynchronously after leaving Settings, so the test waits for
        // both.
        waitUntil(() -> geofenceIds().size() == 2);
        final ShadowNotificationManager notifications =
                shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE));
        // APPT1002's welcome is left through Clinic directions, its other intents unused
        LocationServices.reportPosition(mApp, LAT, LNG);
        runGeofenceService();
        notifications.getAllNotifications().get(0).actions[1].actionIntent.send();
        idle();
        // Clears the screens started so far, so later reads see only what the second welcome
        // starts.
        shadowOf(mApp).clearNextStartedActivities();

        // At APPT1001's clinic: its welcome's tap and Appointment details carry APPT1001
        LocationServices.reportPosition(mApp, 38.0312, -78.5009);
        runGeofenceService();
        final Notification welcome = notifications.getAllNotifications().get(0);
        // Tapping the notification body carries the whole card as a parcelable, while the
        // Appointment details action carries only the code.
        final Intent tapped = shadowOf(welcome.contentIntent).getSavedIntent();
        assertEquals("APPT1001", tapped.<AppointmentCard>getParcelableExtra("appointment_card").appointmentCode);
        welcome.actions[0].actionIntent.send();
        idle();
        final Activity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(mApp).getNextStartedActivity()).setup().get();
        assertEquals("APPT1001", shadowOf(main).getNextStartedActivity().getStringExtra("appointment_code"));
    }

    @Test
    public void appointmentGeofenceExpiresADayAfterItsAppointment() throws Exception {
        grantLocation();
        final AppointmentCard appointment = storeAppointment("APPT1002");
        storeAppointment("APPT1003"); // no position: the hospital-wide geofence, which never expires
        // Leaving Settings registers their geofences
        Robolectric.buildActivity(SettingsActivity.class).setup().get().onBackPressed();
        waitUntil(() -> geofenceIds().size() == 2);
        // The appointment's own time, from which the expiry offsets below are taken.
        final long appointmentTime = DateFormatHelper.getDateInMillis(appointment.apptTime);

        // 23 hours after the appointment both geofences remain. After 25 hours only the
        // hospital-wide one is left, so the expiry falls between those two points.
        SystemClock.setCurrentTimeMillis(appointmentTime + 23 * 3600000L);
        LocationServices.reportPosition(mApp, 0, 0);
        assertEquals(2, geofenceIds().size());
        SystemClock.setCurrentTimeMillis(appointmentTime + 25 * 3600000L);
        LocationServices.reportPosition(mApp, 0, 0);
        assertEquals(Arrays.asList("UVA_HOSPITAL_ALL"), geofenceIds());
    }

    /**
     * Sets the clock from the current time and grants the location and Wi-Fi permissions that
     * geofencing uses.
     */
    private void grantLocation() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE);
    }

    /** Leaves, lets the hours pass, and comes back to the clinic. */
    private void arriveAgain(final int hours) {
        // Leaving first, at 0,0, makes the next report a new entry into the clinic's geofences.
        LocationServices.reportPosition(mApp, 0, 0);
        // Counts from uptimeMillis: 24 hours adds 24 × 3,600,000 = 86,400,000 ms. The long literal
        // keeps the product from overflowing int.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + hours * 3600000L);
        LocationServices.reportPosition(mApp, LAT, LNG);
        runGeofenceService();
    }

    /** Runs the geofence service for each intent the geofences sent it. */
    private void runGeofenceService() {
        // Takes started-service intents until none is left, so each geofence transition is
        // handled.
        for (Intent intent; (intent = shadowOf(mApp).getNextStartedService()) != null; ) {
            final IntentServiceController<GeofenceTransitionsIntentService> service = Robolectric
                    .buildIntentService(GeofenceTransitionsIntentService.class, intent)
                    .create().startCommand(0, 0);
            // The service finishes its work on its own, so the test waits until it stops itself
            // before taking the next intent or reading notifications.
            waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        }
    }
}
