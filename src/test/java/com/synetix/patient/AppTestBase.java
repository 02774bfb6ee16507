package com.synetix.patient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.stub.ApiStubServer;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.appointments.services.AppointmentConfirmService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Runs the app in Robolectric against the API stub server, which the endpoint setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiStubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = ApiStubServer.start(0);
        System.setProperty("synetix.api.url", sServer.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        System.clearProperty("synetix.api.url");
    }

    @Before
    public void resetStandIns() {
        sServer.setDown(false);
        FirebaseAnalytics.clearLoggedEvents();
        LocationServices.clearGeofences();
    }

    /**
     * Runs what the test left queued: ButterKnife's debounced clicks are re-enabled by a posted
     * runnable into a static flag, which would otherwise stay off for the next test.
     */
    @After
    public void drainMainLooper() {
        idle();
    }

    protected static DataStore dataStore() {
        return ((SyneTixApp) RuntimeEnvironment.getApplication()).getDataStore();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: background loads deliver through it. */
    protected static void waitUntil(final BooleanSupplier condition) {
        idle();
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            if (tries == 1000) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** The main screen, launched for a returning user. */
    protected static ActivityController<MainActivity> launchMain() {
        dataStore().persistHasLaunched();
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Drops the location permission request of the first start.
        shadowOf(main.get()).clearNextStartedActivities();
        return main;
    }

    /** Stores the server's appointment as the code step does. */
    protected static AppointmentCard storeAppointment(final String code) throws Exception {
        final URL url = new URL(sServer.getBaseUrl() + "/rest/patientschedules/" + code);
        try (InputStreamReader in = new InputStreamReader(url.openStream())) {
            final AppointmentCard card = new Gson().fromJson(in, AppointmentCard.class);
            dataStore().persistSingleAppointment(card);
            return card;
        }
    }

    /** Continues the code step with the code; waits for the naming step or a dialog. */
    protected static void enterCode(final Activity activity, final String code) {
        ((EditText) activity.findViewById(R.id.appt_code_field)).setText(code);
        activity.findViewById(R.id.appt_entry_continue).performClick();
        waitUntil(() -> activity.findViewById(R.id.appt_name_field) != null
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    protected static void nameAppointment(final Activity activity, final String name) {
        ((EditText) activity.findViewById(R.id.appt_name_field)).setText(name);
        click(activity, R.id.appt_name_continue);
    }

    protected static void click(final Activity activity, final int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Runs the confirm service on the intent last started for it. */
    protected static void runConfirmService() {
        Robolectric.buildIntentService(AppointmentConfirmService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 0);
    }

    protected static List<String> geofenceIds() {
        return LocationServices.getGeofences().stream().map(Geofence::getRequestId).collect(Collectors.toList());
    }

    /** The first view, depth first, that the test accepts; null when none does. */
    protected static View find(final View view, final Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            final View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view with exactly that text, e.g. a card button, or null. */
    protected static TextView findText(final View view, final String text) {
        return (TextView) find(view, v -> v instanceof TextView && v.isShown()
                && text.equals(((TextView) v).getText().toString()));
    }

    /** Lays the list out tall enough for every row to be bound. */
    protected static RecyclerView laidOut(final View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        return (RecyclerView) list;
    }

    /** Clicks the nearest clickable view holding the text, as a tap on the row does. */
    protected static void tap(final View root, final String text) {
        View view = findText(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    protected static String latestDialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    protected static void clickDialogPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The URL a link opened: with no Custom Tabs browser here, in the WebView fallback dialog. */
    protected static String shownPageUrl() {
        final View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        return shadowOf((WebView) find(content, v -> v instanceof WebView && v.isShown())).getLastLoadedUrl();
    }
}
