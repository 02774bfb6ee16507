/*
 * Entry screen that decides between replaying the tutorial, running first-launch onboarding, or
 * sending returning users elsewhere. onCreate picks the layout and first fragment from the launch
 * intent and the DataStore first-launch flag, and adds that fragment to fragment_frame only when
 * the frame is empty. The onboarding fragments then drive it: showNextFragment swaps in the next
 * step, and completeOnboarding records the launch and opens the main screen. Each path that leaves
 * this screen finishes the activity.
 */
package com.synetix.patient.ui.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.synetix.patient.R;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.ui.common.BaseFragment;
import com.synetix.patient.ui.deeplink.DeepLinkActivity;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.appointments.AddAppointmentActivity;
import com.synetix.patient.util.Constants;

import javax.inject.Inject;

public class OnboardingActivity extends Hilt_OnboardingActivity {
    @Inject DataStore mDataStore;

    /**
     * Starts onboarding with an appointment code in the deep-link extra. On a launch that is not
     * the first and carries no action, that code leads straight to appointment entry.
     */
    public static void launchWithAppointment(final Context context, final String appointment) {
        final Intent launchIntent = new Intent(context, OnboardingActivity.class);
        launchIntent.putExtra(DeepLinkActivity.KEY_APPOINTMENT, appointment);
        context.startActivity(launchIntent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseFragment fragment;
        // The presence of the extra selects the tutorial replay, and its boolean value is passed
        // on to OverviewFragment, which hides the get-started button when it is true.
        if (getIntent() != null && getIntent().hasExtra(Constants.ABOUT_SHOW_ONBOARDING)) {
            setContentView(R.layout.activity_about_onboarding);
            final Toolbar toolbar = findViewById(R.id.about_onboarding_toolbar);
            setSupportActionBar(toolbar);
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(R.string.about_onboarding_tutorial_activity_title);
            }
            fragment = OverviewFragment.newInstance(getIntent().getBooleanExtra(Constants.ABOUT_SHOW_ONBOARDING, false));
        } else {
            // Returning users leave from here; on a first launch, or with no intent, the
            // splash-based flow below runs.
            if (!mDataStore.getIsFirstLaunch()) {
                final Intent intent = getIntent();

                if (intent != null) {
                    // An intent carrying an action is forwarded to the main screen without
                    //      showing the intro screens again.
                    if (!TextUtils.isEmpty(getIntent().getAction())) {
                        goToMain(getIntent().getAction());
                    } else if(!TextUtils.isEmpty(getIntent().getStringExtra(DeepLinkActivity.KEY_APPOINTMENT))) {
                        goToApptEntry(getIntent().getStringExtra(DeepLinkActivity.KEY_APPOINTMENT));
                    } else {
                        goToMain();
                    }
                    // Returning here skips setting a layout and adding a fragment, since the
                    // activity is already finishing.
                    return;
                }
            }
            setContentView(R.layout.activity_fragment_host);
            fragment = new SplashFragment();
        }


        FragmentManager fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the previous fragment, so a new one is added
        // only when the frame is empty; this keeps a rotation from stacking a second splash or
        // overview.
        if (fragmentManager.findFragmentById(R.id.fragment_frame) == null) {
            fragmentManager.beginTransaction()
                           .add(R.id.fragment_frame, fragment)
                           .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The tutorial's Up arrow acts like back, as on About.
        onBackPressed();
        return true;
    }

    /**
     * Replaces whatever is in the frame with the fragment named by class name and optional args.
     * Nothing is added to the back stack, so back does not return to the previous step.
     */
    public void showNextFragment(String fname, Bundle args) {
        getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.fragment_frame, Fragment.instantiate(this, fname, args))
                .commit();
    }

    public void completeOnboarding() {
        // The launched flag is persisted first, so a later start takes the returning-user branch.
        mDataStore.persistHasLaunched();
        goToMain();
    }

    private void goToMain(final String intentAction) {
        final Intent intent = new Intent();
        // Only the follow-up survey action is passed on; any other action yields an intent with no
        // action.
        if (intentAction.equals(Constants.NOTIFICATION_ACTION_FOLLOW_UP_TAKE_SURVEY)) {
            intent.setAction(intentAction);
        }

        MainActivity.launchWithIntent(this, intent);
        finish();
    }

    private void goToApptEntry(final String apptCode) {
        final Intent mainActivityIntent = new Intent(this, MainActivity.class);
        final Intent addAppointmentIntent = new Intent(this, AddAppointmentActivity.class);
        addAppointmentIntent.putExtra(DeepLinkActivity.KEY_APPOINTMENT, apptCode);
        // MainActivity is placed beneath AddAppointmentActivity, so backing out of appointment
        // entry lands on main.
        startActivities(new Intent[]{ mainActivityIntent, addAppointmentIntent});
        finish();
    }

    private void goToMain() {
        MainActivity.launch(this);
        finish();
    }
}
