/*
 * Runs the appointment-code screen. Typing enables Continue, and Continue shows the progress
 * overlay and restarts the lookup loader with the code. onLoadFinished then either stores the card
 * and posts MSG_GO_TO_NEXT to mHandler, or shows one of two failure dialogs. mFlag is read from
 * the arguments in onCreateView and steers onViewCreated, onLoadFinished and the handler. Both
 * dialogs are built in onViewCreated and dismissed in onDestroyView, and mCheckCodeAttempts picks
 * which one a failure shows. Skip bypasses the lookup and goes straight to LocationFragment.
 */
package com.synetix.patient.ui.onboarding;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.ButterKnife;

import com.synetix.patient.R;
import com.synetix.patient.alarms.AppointmentReminderAlarm;
import com.synetix.patient.alarms.FollowUpNotificationAlarm;
import com.synetix.patient.analytics.UvaAnalytics;
import com.synetix.patient.api.AppointmentApi;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.ui.deeplink.DeepLinkActivity;
import com.synetix.patient.ui.main.appointments.AddAppointmentActivity;
import com.synetix.patient.ui.main.appointments.loaders.AppointmentLoader;
import com.synetix.patient.util.AnimationHelper;
import com.synetix.patient.util.Constants;
import com.synetix.patient.util.DialerUtil;
import com.synetix.patient.util.SimpleTextWatcher;

import javax.inject.Inject;

import oak.Result;

/**
 * First step of adding an appointment. The user types a code, AppointmentLoader looks it up
 * through mApi, and on success the card is stored, alarms are set and ApptNameFragment follows.
 * The host is AddAppointmentActivity when mFlag is APPT_ADD_APPT_FLAG and OnboardingActivity
 * otherwise; the casts below rely on that pairing.
 */
public class ApptEntryFragment extends Hilt_ApptEntryFragment implements LoaderManager.LoaderCallbacks<Result<AppointmentCard, Exception>> {

    private static final int MSG_GO_TO_NEXT = 1;
    private static final int LOADER_ID_APPT = 1;

    /**
     * Faded in when a lookup starts and faded out when it finishes, whether it succeeded or
     * failed.
     */
    View mProgressOverlay;

    EditText mApptCodeField;

    /**
     * The watcher in onViewCreated enables this while the code field has text and disables it when
     * the field is empty.
     */
    View mContinueButton;

    View mSkipButton;

    @Inject
    DataStore mDataStore;

    @Inject
    AppointmentApi mApi;
    /**
     * Stays -1 without arguments. With arguments but no APPT_ADD_APPT_KEY, getInt gives 0. Only
     * APPT_ADD_APPT_FLAG changes behaviour.
     */
    private int mFlag = -1;

    /**
     * Counts taps on Try Again in the first failure dialog. At 0, a failed lookup shows that
     * dialog; at 1 or more, it shows the call dialog instead. Example: the first failure shows the
     * retry dialog, the user taps Try Again (count 1), and the next failure shows the call dialog.
     */
    private int mCheckCodeAttempts = 0;
    private boolean mCancelledFromCallAlert = false;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_GO_TO_NEXT:
                    Bundle bundle = new Bundle();
                    // The field text is the same string stored as the card's appointmentCode,
                    // which ApptNameFragment uses to fetch the card.
                    bundle.putString(ApptNameFragment.EXTRA_APPT_CODE, mApptCodeField.getText().toString());
                    if (mFlag == Constants.APPT_ADD_APPT_FLAG) { // After user add specific correct appt code
                        // ApptNameFragment checks containsKey for this key, so writing it only
                        // here leaves that fragment's mFlag at -1 during onboarding.
                        bundle.putInt(Constants.APPT_ADD_APPT_KEY, mFlag);
                        ((AddAppointmentActivity) getActivity()).showNextFragment(ApptNameFragment.class.getName(), bundle);
                    } else {
                        ((OnboardingActivity) getActivity()).showNextFragment(ApptNameFragment.class.getName(), bundle);
                    }
                    break;
            }
        }
    };

    private Dialog mEnterApptFailAlertDialog, mAppointmentCallDialog;

    /**
     * Pass APPT_ADD_APPT_KEY set to APPT_ADD_APPT_FLAG for add-appointment mode; any other value,
     * or no key, runs the onboarding path.
     */
    public static ApptEntryFragment getInstance(@NonNull final Bundle args) {
        final ApptEntryFragment fragment = new ApptEntryFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_appt_entry, container, false);
        ButterKnife.bind(this, view);
        // Read here, before onViewCreated runs, because that method and every later callback
        // branch on mFlag.
        if (getArguments() != null) {
            mFlag = getArguments().getInt(Constants.APPT_ADD_APPT_KEY);
        }

        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Add-appointment mode has no skip. Continue gets weight 2 so it takes the room the hidden
        // skip button leaves in the row.
        if (mFlag == Constants.APPT_ADD_APPT_FLAG) {
            mSkipButton.setVisibility(View.GONE);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f);
            mContinueButton.setLayoutParams(param);
        }

        // Focus goes to the code field so the user can type without tapping it first.
        if (!mApptCodeField.hasFocus()) {
            mApptCodeField.requestFocus();
        }

        mApptCodeField.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(final Editable s) {
                // An empty field disables Continue, so the button never sends an empty code to the
                // loader.
                mContinueButton.setEnabled(s.length() > 0);
            }

        });

        // The fail dialog's Call button reads mAppointmentCallDialog only when tapped, so building
        // it second is fine.
        mEnterApptFailAlertDialog = createApptCodeFailAlertDialog();
        mAppointmentCallDialog = createApptCodeFailCallAlertDialog();

        // Tint the field's background gray.
        Drawable drawable = DrawableCompat.wrap(mApptCodeField.getBackground());
        DrawableCompat.setTint(drawable, getResources().getColor(R.color.gray_50));
        mApptCodeField.setBackgroundDrawable(drawable);

        // check for deep links in the parent activity's intent
        if((getActivity() != null) && (getActivity().getIntent() != null)) {
            // Runs after the text watcher is attached, so a code filled in from the deep link also
            // enables Continue.
            checkDeepLinkForApptCode(getActivity().getIntent());
        }

        new UvaAnalytics.ScreenBuilder()
                .addScreenName(getActivity().getTitle().toString() + getString(R.string.analytics_screen_appt_code))
                .send();
    }

    /**
     * Deep links can provide an appointment code. Grab it and populate the field if found.
     */
    private void checkDeepLinkForApptCode(Intent intent) {
        String intentApptCode = intent.getStringExtra(DeepLinkActivity.KEY_APPOINTMENT);

        // A missing or empty extra leaves the field unchanged.
        if (!TextUtils.isEmpty(intentApptCode)) {
            mApptCodeField.setText(intentApptCode);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are nulled by unbind; any showing dialog is dismissed so it does not
        // outlive the fragment's view.
        ButterKnife.unbind(this);
        if (mEnterApptFailAlertDialog != null && mEnterApptFailAlertDialog.isShowing()) {
            mEnterApptFailAlertDialog.dismiss();
        }
        if (mAppointmentCallDialog != null && mAppointmentCallDialog.isShowing()) {
            mAppointmentCallDialog.dismiss();
        }
    }

    // loader methods
    @NonNull
    @Override
    public Loader<Result<AppointmentCard, Exception>> onCreateLoader(final int id, final Bundle args) {
        // args is never null here: checkAppointmentCode, the one place in this class that starts
        // the loader, always passes a bundle holding the code.
        return new AppointmentLoader(getActivity(), args.getString(AppointmentLoader.EXTRA_APPT_CODE), mApi);
    }

    @Override
    public void onLoadFinished(@NonNull final Loader<Result<AppointmentCard, Exception>> loader,
                               final Result<AppointmentCard, Exception> data) {
        // The overlay hides on every result before the outcome is checked.
        AnimationHelper.fadeOut(mProgressOverlay);
        if (data.isSuccess()) {
            AppointmentCard appointment = data.getSuccess();
            // The card's code is overwritten with the typed text, the same string the handler
            // later passes to ApptNameFragment for its lookup in mDataStore.
            appointment.appointmentCode = mApptCodeField.getText().toString();
            mDataStore.persistSingleAppointment(appointment);
            /** set default appointment reminder alarms for the appointment */
            AppointmentReminderAlarm.setDefaultAppointmentReminderAlarms(getActivity(), appointment);
            /** setFollowUpNotificationAlarm */
            FollowUpNotificationAlarm.setFollowUpNotificationAlarm(getActivity(), appointment, Constants.NOTIFICATION_FOLLOWUP_ALARM);

            // Only the add-appointment host is told the code; the onboarding host is not.
            if (mFlag == Constants.APPT_ADD_APPT_FLAG) {
                ((AddAppointmentActivity) getActivity()).setAppointmentCode(appointment.appointmentCode);
            }

            new UvaAnalytics.EventBuilder()
                    .addCategory(R.string.analytics_action_appointment)
                    .addAction(R.string.analytics_action_add_appointment)
                    .addLabel(mApptCodeField.getText().toString())
                    .send();

            // Sent last, after the card is stored and its alarms set, so the next screen can read
            // the stored card.
            mHandler.sendEmptyMessage(MSG_GO_TO_NEXT);
        } else {
            new UvaAnalytics.EventBuilder()
                    .addCategory(R.string.analytics_action_appointment)
                    .addAction(R.string.analytics_action_code_entry_error)
                    .addLabel(mApptCodeField.getText().toString())
                    .send();
            if (mCheckCodeAttempts < 1) {
                mEnterApptFailAlertDialog.show();
            } else {
                mAppointmentCallDialog.show();
            }
        }
    }

    @Override
    public void onLoaderReset(final Loader loader) {

    }

    // view actions
    void onSkipClicked() {
        // Stores nothing. The OnboardingActivity cast in goToNext holds because onViewCreated
        // hides this button in add-appointment mode.
        goToNext();
    }

    void checkAppointmentCode() {
        AnimationHelper.fadeIn(mProgressOverlay);
        final Bundle bundle = new Bundle();
        bundle.putString(AppointmentLoader.EXTRA_APPT_CODE, mApptCodeField.getText().toString());
        // restartLoader replaces any lookup still running under the same id, so only the latest
        // code's result reaches onLoadFinished.
        getLoaderManager().restartLoader(LOADER_ID_APPT, bundle, this);
    }

    private Dialog createApptCodeFailAlertDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.appt_code_error)
                .setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Only this button raises the count. Closing the dialog any other way
                        // leaves it unchanged, so the next failure shows this dialog again.
                        mCheckCodeAttempts += 1;
                    }
                })
                .setNegativeButton(R.string.call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        mAppointmentCallDialog.show();
                    }
                });
        return builder.create();
    }

    private Dialog createApptCodeFailCallAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The message ends with the contact number on its own line; it is the same string the Call
        // button dials.
        builder.setMessage(getString(R.string.appointment_entry_fail_call_alert_message) + "\n" + getString(R.string.appointment_entry_fail_uva_contact_num))
                .setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        new UvaAnalytics.EventBuilder()
                                .addCategory(R.string.analytics_action_appointment)
                                .addAction(R.string.analytics_action_call)
                                .send();
                        // requireContext throws IllegalStateException once the fragment is
                        // detached. That exception and a missing dialer are both only logged, and
                        // the dialog closes as usual.
                        try {
                            // Tapping on the phone number should dial that number.
                            DialerUtil.openDialer(requireContext(), getString(R.string.appointment_entry_fail_uva_contact_num));
                        } catch (ActivityNotFoundException e) {
                            Log.e(ApptEntryFragment.class.getSimpleName(), "No activity found that can handle this intent", e);
                        } catch (IllegalStateException e) {
                            Log.e(ApptEntryFragment.class.getSimpleName(), "Context is null");
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

    private void goToNext() {
        final InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard opened for the code field before leaving the screen.
        imm.hideSoftInputFromWindow(mApptCodeField.getWindowToken(), 0);
        ((OnboardingActivity) getActivity()).showNextFragment(LocationFragment.class.getName(), null);
    }

}
