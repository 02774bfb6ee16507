/*
 * Robolectric tests of the main screen. Each test builds MainActivity, drives it through the main
 * looper, and checks its toolbar, tabs, analytics events, menu intents, permission answers or the
 * My Visit list. Analytics are read back from the event list that FirebaseAnalytics exposes,
 * through logged(). Tab changes go through selectTab(), which draws the window so the pager
 * finishes scrolling before the screen event is checked. Helpers such as idle(), waitUntil(),
 * dataStore(), storeAppointment(), geofenceIds() and findText() are inherited from AppTestBase.
 */
package com.synetix.patient.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.synetix.patient.AppTestBase;
import com.synetix.patient.R;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.maps.MapsHospitalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainScreenTest extends AppTestBase {

    @Test
    public void mainScreenShowsTabsReportsThemAndOpensTheMap() {
        // setup() takes the activity through create, start, resume and visible. The idle() that
        // follows runs the work they posted, so the starting tab's events are logged before they
        // are read.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("SyneTix Patient",
                ((Toolbar) activity.findViewById(R.id.main_content_toolbar)).getTitle().toString());
        final TabLayout tabs = activity.findViewById(R.id.main_content_tabs);
        final List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        // The list index is the position passed to selectTab(), so position 2 below is
        // "Resources".
        assertEquals(Arrays.asList("My Visit", "Maps", "Resources", "Account"), titles);

        // The starting tab and the wifi/appointment dimensions reach analytics.
        assertEquals(Arrays.asList("My Visit"), logged("screen_view", "screen_name"));
        // Dimension entries come back as "index value", so "3 No Wifi" means index 3 with the
        // value "No Wifi".
        assertEquals(Arrays.asList("3 No Wifi", "2 No Appointment"), logged("dimension", "index"));

        // A tab change sends its screen once the pager settles (drawing runs its scroller).
        selectTab(activity, 2);
        // The event log keeps growing during the test, so only the newest screen name reflects the
        // tab change.
        assertEquals("Resources", last(logged("screen_view", "screen_name")));

        activity.findViewById(R.id.view_map_button).performClick();
        assertEquals(MapsHospitalActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuRateOpensTheStorePageAndShareOffersTheLink() {
        // No idle() is needed here, because the menu clicks start their activities synchronously.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ShadowActivity shadow = shadowOf(activity);
        final String pkg = activity.getPackageName();

        // Activity checking is still off at this point, so the market intent is recorded even
        // though nothing resolves it.
        shadow.clickMenuItem(R.id.menu_action_rate_app);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("market://details?id=" + pkg), started.getData());

        shadow.clickMenuItem(R.id.menu_action_share_app);
        started = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        final Intent share = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("SyneTix Patient https://play.google.com/store/apps/details?id=" + pkg,
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Without a store app, Rate opens the store's web page.
        final String web = "https://play.google.com/store/apps/details?id=" + pkg;
        // This gives the web URL exactly one matching activity, so it resolves once checking is
        // turned on.
        final ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checking on, starting an intent that has no resolver fails, so the market intent
        // fails; the assertion expects the web URL to be started instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadow.clickMenuItem(R.id.menu_action_rate_app);
        assertEquals(Uri.parse(web), shadow.getNextStartedActivity().getData());
    }

    @Test
    public void openedOnMapsByAWelcomeReportsTheSwipeBackAndRefreshesMyVisitAfterSettings() {
        // The app is marked as already launched before MainActivity is built with the
        // clinic-details extra.
        dataStore().persistHasLaunched();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                        .putExtra("extra_geofencing_action_clinic_details", true)).setup().get();
        idle();
        // The extra makes Maps the first screen reported, instead of My Visit.
        assertEquals(Arrays.asList("Maps"), logged("screen_view", "screen_name"));
        selectTab(activity, 0);
        assertEquals(Arrays.asList("Maps", "My Visit"), logged("screen_view", "screen_name"));

        final View myVisit = activity.findViewById(R.id.myvisit_recycler);
        // laidOut() gives the list a layout so its rows exist; the wait ends once the server's
        // Restrooms card is shown.
        waitUntil(() -> findText(laidOut(myVisit), "Restrooms") != null);
        // This turns off the card that MyVisitTest labels Restrooms.
        dataStore().persistCardOffId("FJpF6I6lSj");
        // Clearing the started activities makes sure the next started one is the settings screen.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).clickMenuItem(R.id.menu_action_settings);
        // The settings launch gets a result with request code 8193 and no data; the wait that
        // follows shows this makes My Visit drop the card.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 8193, null);
        waitUntil(() -> findText(laidOut(myVisit), "Restrooms") == null);
    }

    @Test
    public void locationIsAskedForAtFirstStartAndGeofencesFollowTheAnswer() throws Exception {
        // The stored appointment is what a geofence is registered for once location is allowed.
        storeAppointment("APPT1001");
        final Application app = RuntimeEnvironment.getApplication();
        // Wifi access is granted at install, location is not.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This is the request made during setup on first start.
        final ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        final String[] asked = request.requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // Wifi allowed and location denied: no geofence, and the welcome on site card is off
        final int[] answers = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            // Every asked permission whose name contains "LOCATION" is denied and the rest are
            // granted.
            answers[i] = asked[i].contains("LOCATION") ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // The result callback is called directly, as the system would call it.
        activity.onRequestPermissionsResult(request.requestCode, asked, answers);
        idle();
        // Denial turns the welcome-on-site card off by adding its id to the card-off ids.
        assertTrue(dataStore().getCardOffIds().contains("settings_obj_id_welcome_onsite"));
        assertTrue(geofenceIds().isEmpty());

        // All allowed: the appointment's geofence is registered and the card is back
        shadowOf(app).grantPermissions(asked);
        Arrays.fill(answers, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, asked, answers);
        // Geofence registration completes later, so the test waits for it.
        waitUntil(() -> !geofenceIds().isEmpty());
        assertFalse(dataStore().getCardOffIds().contains("settings_obj_id_welcome_onsite"));
    }

    /** Selects the tab and lets the pager settle (drawing runs its scroller). */
    private static void selectTab(final MainActivity activity, final int position) {
        ((TabLayout) activity.findViewById(R.id.main_content_tabs)).getTabAt(position).select();
        // Drawing the decor view into a 1080 by 1920 bitmap runs the pager's scroller. Each of the
        // two frames first moves the main looper on by one second.
        final Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 2; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            activity.getWindow().getDecorView().draw(canvas);
        }
        // The final idle() delivers the screen event posted once the pager has settled.
        idle();
    }

    /** The given parameter of each event of that name (dimensions as "index value"). */
    private static List<String> logged(final String name, final String param) {
        final List<String> values = new ArrayList<>();
        for (FirebaseAnalytics.Event event : FirebaseAnalytics.getLoggedEvents()) {
            if (event.name.equals(name)) {
                // Dimension events get their value appended after a space; other events give the
                // parameter alone. A missing parameter turns into the string "null" through the
                // concatenation.
                values.add(event.params.getString(param)
                        + (name.equals("dimension") ? " " + event.params.getString("value") : ""));
            }
        }
        return values;
    }

    private static String last(final List<String> values) {
        // On an empty list this throws IndexOutOfBoundsException, which fails the test.
        return values.get(values.size() - 1);
    }
}
