/*
 * Second step of adding an appointment. It takes the code passed by ApptEntryFragment and prefills
 * the name field using the appt_name_default format with that code. On Continue, it fetches the
 * stored card by code, sets the card's name and saves it again. The host then finishes the flow:
 * AddAppointmentActivity through completeAddAppointment when mFlag is APPT_ADD_APPT_FLAG,
 * otherwise OnboardingActivity moves on to LocationFragment.
 */
package com.synetix.patient.ui.onboarding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.ButterKnife;

import com.synetix.patient.R;
import com.synetix.patient.analytics.UvaAnalytics;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.ui.main.appointments.AddAppointmentActivity;
import com.synetix.patient.util.Constants;
import com.synetix.patient.util.SimpleTextWatcher;

import javax.inject.Inject;

public class ApptNameFragment extends Hilt_ApptNameFragment {
    /**
     * Bundle key for the appointment code. ApptEntryFragment's handler writes it and onCreateView
     * reads it.
     */
    public static final String EXTRA_APPT_CODE = "ApptNameFragment.extras.ApptCode";

    EditText mApptNameField;

    View mContinueButton;

    @Inject
    DataStore mDataStore;

    /**
     * Code that onContinueClicked uses to fetch the card from mDataStore. It stays null when there
     * are no arguments or the key is missing.
     */
    private String mApptCode;
    /**
     * Stays -1 unless APPT_ADD_APPT_KEY is present. containsKey avoids the 0 that getInt returns
     * for a missing key.
     */
    private int mFlag = -1;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_appt_name, container, false);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey(Constants.APPT_ADD_APPT_KEY)) { // From AddAppointmentActivity
                mFlag = bundle.getInt(Constants.APPT_ADD_APPT_KEY);
            }
            mApptCode = bundle.getString(EXTRA_APPT_CODE);
            // The field starts with a suggested name built from the format string and the code,
            // which the user can keep or edit.
            mApptNameField.setText(String.format(getString(R.string.appt_name_default),
                    bundle.getString(EXTRA_APPT_CODE)));
        }
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!mApptNameField.hasFocus()) {
            mApptNameField.requestFocus();
        }

        final InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT requests the keyboard without forcing it; goToNext hides it again on the
        // way out.
        imm.showSoftInput(mApptNameField, InputMethodManager.SHOW_IMPLICIT);
        mApptNameField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                // This watcher is added after the prefill in onCreateView, so it reacts only to
                // later edits.
                mContinueButton.setEnabled(s.length() > 0);
            }
        });

// Tint the field's background gray.
        Drawable drawable = DrawableCompat.wrap(mApptNameField.getBackground());
        DrawableCompat.setTint(drawable, getResources().getColor(R.color.gray_50));
        mApptNameField.setBackgroundDrawable(drawable);

        new UvaAnalytics.ScreenBuilder()
                .addScreenName(getActivity().getTitle().toString() + getString(R.string.analytics_screen_appt_name))
                .send();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    void onContinueClicked() {
        // Looks up the card that ApptEntryFragment stored after its lookup. If none is found under
        // this code, the tap only logs an error and the screen stays as it is.
        AppointmentCard appt = mDataStore.getAppointment(mApptCode);
        if (appt != null) {
            appt.appointmentName = mApptNameField.getText().toString();
            mDataStore.persistSingleAppointment(appt);
            // The AddAppointmentActivity cast depends on that host having put the flag in this
            // fragment's arguments.
            if (mFlag == Constants.APPT_ADD_APPT_FLAG) { // From AddAppointmentActivity
                ((AddAppointmentActivity) getActivity()).completeAddAppointment(appt);
            } else {
                goToNext();
            }
        } else {
            Log.e("AppointmentEntry", "Appointment Name Entry Fail: The appointment data cannot be null");
        }
    }

    private void goToNext() {
        final InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before OnboardingActivity swaps in LocationFragment.
        imm.hideSoftInputFromWindow(mApptNameField.getWindowToken(), 0);
        ((OnboardingActivity) getActivity()).showNextFragment(LocationFragment.class.getName(), null);
    }

}
