package com.synetix.patient.ui.deeplink;

import android.net.Uri;
import android.os.Bundle;

import com.synetix.patient.ui.common.BaseActivity;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.onboarding.OnboardingActivity;

/**
 * Entry point for links with the synetix scheme. It always forwards to another activity and then
 * finishes.
 */
public class DeepLinkActivity extends BaseActivity {
    public static final String SCHEME = "synetix";
    public static final String KEY_APPOINTMENT = "appointment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();

        if (uri == null) {
            // They launched the DeepLinkActivity without a URI, not explicitly through a deep link. Just launch the main activity.
            MainActivity.launch(this);
        } else if (uri.getScheme() != null && uri.getScheme().equalsIgnoreCase(SCHEME)) {
            // The appointment is the last path segment of the deep link.
            String appointment = uri.getLastPathSegment();

            // getLastPathSegment returns null for a URI without a path; that null is passed on
            // unchanged.
            OnboardingActivity.launchWithAppointment(this, appointment);
        } else {
            // The uri scheme doesn't match the scheme we're looking for, must be another one
            MainActivity.launch(this);
        }

        finish(); // Destroy this activity so it doesn't clutter up the back stack for the user.
    }
}
