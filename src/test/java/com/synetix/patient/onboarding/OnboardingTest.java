/*
 * These tests walk OnboardingActivity from the splash through the tutorial pager and the name,
 * appointment code, appointment name and location steps to the main screen. They also check the
 * redirect on a second launch, re-entering the tutorial from About, and the analytics event logged
 * for a failed code lookup. current() reads the fragment in fragment_frame to tell which step is
 * showing. assertDialog() waits for the latest dialog to show and compares its text.
 * assertStarted() checks the next started activity and that the launching activity is finishing.
 */
package com.synetix.patient.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.synetix.patient.AppTestBase;
import com.synetix.patient.R;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.about.AboutActivity;
import com.synetix.patient.ui.onboarding.ApptEntryFragment;
import com.synetix.patient.ui.onboarding.ApptNameFragment;
import com.synetix.patient.ui.onboarding.LocationFragment;
import com.synetix.patient.ui.onboarding.NameEntryFragment;
import com.synetix.patient.ui.onboarding.OnboardingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

public class OnboardingTest extends AppTestBase {

    @Test
    public void firstRunWalksThroughOnboardingAndLaterRunsGoToMain() {
        // The intent looks like a launch from the home screen.
        final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class,
                launcher).setup().get();
        // During the splash, the tutorial pager has not been inflated yet.
        assertNull(activity.findViewById(R.id.overview_pager));

        // Splash, then the tutorial pager with its indicator; card 3's icon opens the wifi dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1750));
        final ViewPager pager = activity.findViewById(R.id.overview_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.overview_pager_indicator)).getChildCount());
        // Only the pager pages that have been created are searched; the one containing "Stay
        // connected" gets its icon clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (findText(pager.getChildAt(i), "Stay connected") != null) {
                pager.getChildAt(i).findViewById(R.id.overview_card_icon).performClick();
            }
        }
        assertDialog(activity.getString(R.string.wifi_dialog));
        // Dismissing the dialog lets the next assertDialog() wait for a new one.
        ShadowDialog.getLatestDialog().dismiss();

        // Name entry: Continue saves the name.
        click(activity, R.id.overview_get_started);
        assertTrue(current(activity) instanceof NameEntryFragment);
        ((EditText) activity.findViewById(R.id.name_field)).setText("Ada");
        click(activity, R.id.name_entry_continue);
        assertEquals("Ada", dataStore().getUserName());

        // An unknown code: the error dialog (Try again / Call); after Try again, the call dialog.
        assertTrue(current(activity) instanceof ApptEntryFragment);
        enterCode(activity, "NOPE1");
        // On the error dialog, Try again is the positive button and Call the negative one.
        final AlertDialog error = assertDialog(activity.getString(R.string.appt_code_error));
        assertEquals("Call", error.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        clickDialogPositive();
        enterCode(activity, "NOPE2");
        // After Try again, a second failing code brings up the call dialog with the phone number
        // on its own line.
        assertDialog(activity.getString(R.string.appointment_entry_fail_call_alert_message) + "\n800-555-0100");
        clickDialogPositive();
        final Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number with only its digits.
        assertEquals("tel:8005550100", dial.getDataString());
        assertTrue(current(activity) instanceof ApptEntryFragment);

        // A known code is looked up on the server and stored, then named.
        enterCode(activity, "APPT1001");
        // The code lookup on the server completes later, so the test waits for the step to change.
        waitUntil(() -> current(activity) instanceof ApptNameFragment);
        assertTrue(sServer.getRequests().contains("GET /rest/patientschedules/APPT1001"));
        nameAppointment(activity, "Checkup");
        assertEquals("Checkup", dataStore().getAppointment("APPT1001").appointmentName);

        // Location step: Skip ends onboarding on the main screen.
        assertTrue(current(activity) instanceof LocationFragment);
        click(activity, R.id.onboarding_location_skip);
        // Skipping the location step turns the welcome-on-site card off.
        assertTrue(dataStore().getCardOffIds().contains("settings_obj_id_welcome_onsite"));
        assertStarted(activity, MainActivity.class);

        // A second launch goes straight to the main screen.
        final OnboardingActivity again = Robolectric.buildActivity(OnboardingActivity.class,
                launcher).create().get();
        assertStarted(again, MainActivity.class);
        assertNull(again.findViewById(R.id.fragment_frame));
    }

    @Test
    public void aboutOnboardingRowShowsTheTutorialAgain() {
        dataStore().persistHasLaunched();
        final AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The row is found by its text after the About list has been laid out.
        tap(laidOut(about.findViewById(R.id.about_recycler)), "View the onboarding tutorial");

        final Intent intent = shadowOf(about).getNextStartedActivity();
        final OnboardingActivity tutorial = Robolectric.buildActivity(OnboardingActivity.class,
                intent).setup().get();
        final Toolbar toolbar = tutorial.findViewById(R.id.about_onboarding_toolbar);
        assertEquals(tutorial.getString(R.string.about_onboarding_tutorial_activity_title),
                toolbar.getTitle().toString());
        assertEquals(4, ((ViewPager) tutorial.findViewById(R.id.overview_pager)).getAdapter().getCount());
        // In tutorial mode, the pager is shown but the get-started button is hidden.
        assertEquals(View.GONE, tutorial.findViewById(R.id.overview_get_started).getVisibility());
    }

    @Test
    public void tutorialUpArrowGoesBackToAbout() {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnboardingActivity.class)
                .putExtra("AboutActivity.show.onboarding.tutorial", true);
        final OnboardingActivity tutorial = Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
        // Opened with this extra, the Up item finishes the activity instead of moving on.
        shadowOf(tutorial).clickMenuItem(android.R.id.home);
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void codeEntryErrorIsSentWhenALookupFailsWithTheCode() {
        final OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // This jumps straight to the code step; no error events are logged before a code is
        // entered.
        onboarding.showNextFragment(ApptEntryFragment.class.getName(), null);
        idle();
        assertEquals(List.of(), codeEntryErrorLabels());
        enterCode(onboarding, "NOPE1");
        // The event's label is the code that failed.
        assertEquals(List.of("NOPE1"), codeEntryErrorLabels());
    }

    private static List<String> codeEntryErrorLabels() {
        return FirebaseAnalytics.getLoggedEvents().stream()
                .filter(event -> "Code Entry Error".equals(event.params == null ? null : event.params.getString("action")))
                .map(event -> event.params.getString("label")).collect(Collectors.toList());
    }

    private static AlertDialog assertDialog(final String message) {
        // Both the dialog's existence and its showing state are awaited, since the dialog appears
        // after the step's work runs.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(message, latestDialogText());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Fragment current(final OnboardingActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
    }

    private static void assertStarted(final Activity activity, final Class<?> cls) {
        final Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The activity that redirects must also be finishing, so going back does not return to it.
        assertTrue(activity.isFinishing());
    }
}
