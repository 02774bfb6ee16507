package com.synetix.patient.ui.main.appointments;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.synetix.patient.SyneTixApp;

/**
 * Injects AppointmentDetailsActivity through the app's graph before its onCreate body runs.
 */
public abstract class Hilt_AppointmentDetailsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        SyneTixApp.getGraph().injectAppointmentDetailsActivity((AppointmentDetailsActivity) this);
        super.onCreate(savedInstanceState);
    }
}
