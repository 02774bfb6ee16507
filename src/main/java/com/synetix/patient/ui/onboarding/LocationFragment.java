/*
 * Onboarding step that asks for precise location access and then ends onboarding through the
 * hosting OnboardingActivity. A tap on enable goes straight on when fine location is already
 * granted; otherwise it starts the permission request registered in onCreate. That request's
 * callback builds the main geofence only when fine location is granted, and completes onboarding
 * either way. Skip records that the location dialog should not show and stores a card-off id
 * before completing. The injected DataStore is where each of these paths persists its choice.
 */
package com.synetix.patient.ui.onboarding;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.synetix.patient.R;
import com.synetix.patient.geofencing.utils.GeofenceBuilderHelper;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.util.ObjectIdHelper;

import javax.inject.Inject;

public class LocationFragment extends Hilt_LocationFragment {
    private static final int LOCATION_PERMISSION_REQUEST = 123;

    @Inject DataStore mDataStore;
    CardView mCardView;

    private ActivityResultLauncher<String[]> locationPermissionRequest;

    public LocationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration has to happen here, before the fragment starts, because a result launcher
        // cannot be registered later; the enable tap relies on this field already being set.
        locationPermissionRequest = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            result -> {
                Boolean fineLocationGranted = result.get(Manifest.permission.ACCESS_FINE_LOCATION);

                // The map value is a Boolean that may be null, and null counts as denied. A grant
                // of coarse location alone also takes the denied path, since only fine location is
                // checked.
                if (fineLocationGranted != null && fineLocationGranted) {
                    // Precise location access granted
                    mDataStore.persistShowLocationDialog(true);
                    // The callback can arrive while the fragment is detached; getActivity is then
                    // null and nothing happens, not even completing onboarding.
                    if (getActivity() != null) {
                        GeofenceBuilderHelper.buildMainGeofence(getActivity(), mDataStore);
                        ((OnboardingActivity) getActivity()).completeOnboarding();
                    }
                } else {
                    // Denied or dismissed: onboarding still completes, just without a geofence.
                    if (getActivity() != null) {
                        ((OnboardingActivity) getActivity()).completeOnboarding();
                    }
                }
            }
        );

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final @Nullable ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_onboarding_location, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mCardView is only set by ButterKnife.bind in onCreateView, so this call depends on that
        // having run first.
        mCardView.setPreventCornerOverlap(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mCardView so the fragment does not keep the destroyed view.
        ButterKnife.unbind(this);
    }

    void onEnableButtonClicked() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // request location permission from the end user if it was not granted
        if (hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Already granted: the same outcome as a grant in the permission callback, without
            // showing a system prompt.
            mDataStore.persistShowLocationDialog(true);
            GeofenceBuilderHelper.buildMainGeofence(getActivity(), mDataStore);
            ((OnboardingActivity) getActivity()).completeOnboarding();
        } else {
            // Both fine and coarse are requested, but the callback registered in onCreate decides
            // on fine alone.
            locationPermissionRequest.launch(new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            });
        }
    }

    private boolean hasPermission(final Context context, final String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    void onSkipButtonClicked() {
        // Skip persists false for the location dialog flag and marks the onsite welcome card as
        // turned off before leaving onboarding.
        mDataStore.persistShowLocationDialog(false);
        mDataStore.persistCardOffId(ObjectIdHelper.WELCOME_ONSITE);
        ((OnboardingActivity) getActivity()).completeOnboarding();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        // Only results for request code 123 are handled, and they re-run the enable tap, which
        // checks the permission again.
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            onEnableButtonClicked();
        }
    }
}
