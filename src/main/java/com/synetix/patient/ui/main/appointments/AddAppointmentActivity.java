/*
 * Hosts the add-appointment flow in a single fragment frame, starting with ApptEntryFragment
 * flagged for adding an appointment. Steps move forward through showNextFragment, and a step can
 * store an appointment code with setAppointmentCode. The activity ends through
 * completeAddAppointment, which may build a geofence and returns APPT_RESULT_APPT_ADDED with the
 * card's code. It can also end through back or the close icon, which return RESULT_CANCELED with
 * any stored code.
 */
package com.synetix.patient.ui.main.appointments;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.synetix.patient.R;
import com.synetix.patient.analytics.UvaAnalytics;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.geofencing.utils.GeofenceBuilderHelper;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.ui.onboarding.ApptEntryFragment;
import com.synetix.patient.util.Constants;
import com.synetix.patient.util.ObjectIdHelper;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class AddAppointmentActivity extends Hilt_AddAppointmentActivity {

    /**
     * Null until setAppointmentCode runs; a null or empty value leaves the cancel result without
     * data.
     */
    private String mAppointmentCode;

    /**
     * Left non-private so the members injector in this package can assign it directly.
     */
    @Inject
    DataStore mDataStore;



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white);
        }

        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Only adds the first step when the frame is empty, so a fragment restored after
        // recreation is not duplicated.
        if(supportFragmentManager.findFragmentById(R.id.fragment_frame)==null){
            final Bundle args = new Bundle();
            args.putInt(Constants.APPT_ADD_APPT_KEY, Constants.APPT_ADD_APPT_FLAG);
            supportFragmentManager.beginTransaction().add(R.id.fragment_frame, ApptEntryFragment.getInstance(args)).commit();
        }

        new UvaAnalytics.ScreenBuilder().addScreenName(getTitle().toString()).send();
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        // Every menu item is consumed, but only the home arrow, shown as a close icon, leads to
        // the back handling.
        if(itemId!=android.R.id.home){
            return true;
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent data = null;
        if(mAppointmentCode!=null&&!mAppointmentCode.isEmpty()){
            data = new Intent();
            data.putExtra(Constants.APPT_APPOINTMENT_CODE, mAppointmentCode);
        }
        // Back ends with RESULT_CANCELED, carrying the code once the code step has stored one.
        setResult(RESULT_CANCELED, data);
        finish();
    }


    public void setAppointmentCode(final String appointmentCode) {
        mAppointmentCode = appointmentCode;
    }

    /**
     * Creates the step by class name and replaces the current one without a back stack entry; back
     * finishes the activity anyway instead of returning to an earlier step.
     */
    public void showNextFragment(final String fname, final Bundle args){
        getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .replace(R.id.fragment_frame, Fragment.instantiate(this, fname, args))
                .commit();
    }

    /**
     * The geofence is skipped when the welcome-onsite card id is switched off. The caller must
     * check for result code APPT_RESULT_APPT_ADDED and read APPT_APPOINTMENT_CODE.
     */
    public void completeAddAppointment(AppointmentCard appointmentCard) {
        if(!mDataStore.getCardOffIds().contains(ObjectIdHelper.WELCOME_ONSITE)){
            GeofenceBuilderHelper.buildApptGeofence(this, appointmentCard, mDataStore);
        }
        Intent data = new Intent();
        data.putExtra(Constants.APPT_APPOINTMENT_CODE, appointmentCard.appointmentCode);
        setResult(Constants.APPT_RESULT_APPT_ADDED, data);
        finish();
    }
}
