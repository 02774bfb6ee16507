package com.synetix.patient.deeplink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.synetix.patient.AppTestBase;
import com.synetix.patient.R;
import com.synetix.patient.ui.deeplink.DeepLinkActivity;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.appointments.AddAppointmentActivity;
import com.synetix.patient.ui.onboarding.OnboardingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class DeepLinkTest extends AppTestBase {

    @Test
    public void deepLinkFillsInTheCodeOnFirstRunAndOnAddAppointmentLater() {
        final Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("synetix://appointment/APPT1002"));
        final ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0);
        // The manifest's intent filter must resolve the link to DeepLinkActivity.
        assertEquals(DeepLinkActivity.class.getName(), handler.activityInfo.name);

        // First run: onboarding, whose code step holds the code.
        final Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class,
                forward(link)).setup().get();
        // Runs work that onboarding posted with a delay of up to 1750 ms, before its buttons are
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1750));
        click(onboarding, R.id.overview_get_started);
        // Skipping the name step reaches the code step.
        click(onboarding, R.id.name_entry_skip);
        assertEquals("APPT1002", codeField(onboarding));

        // Later: the main screen with the add-appointment screen on top, holding the code.
        dataStore().persistHasLaunched();
        final Activity returning = Robolectric.buildActivity(OnboardingActivity.class,
                forward(link)).create().get();
        final Intent add = shadowOf(returning).getNextStartedActivity();
        assertEquals(AddAppointmentActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(),
                shadowOf(returning).getNextStartedActivity().getComponent().getClassName());
        // The add screen must be set up from the started intent, so that it reads the code from
        // that intent.
        assertEquals("APPT1002", codeField(Robolectric.buildActivity(AddAppointmentActivity.class,
                add).setup().get()));
    }

    /** Opens the link in DeepLinkActivity and returns the intent it forwards to. */
    private static Intent forward(final Intent link) {
        // Only create runs, and the forwarded intent is read right after it.
        final DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, link)
                .create().get();
        final Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String codeField(final Activity activity) {
        // Lets posted work fill in the field before its text is read.
        idle();
        return ((EditText) activity.findViewById(R.id.appt_code_field)).getText().toString();
    }
}
