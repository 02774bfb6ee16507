package com.synetix.patient.ui.main.appointments;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.synetix.patient.SyneTixApp;

/**
 * Injects AddAppointmentActivity through the app's graph before its onCreate body runs.
 */
public abstract class Hilt_AddAppointmentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        SyneTixApp.getGraph().injectAddAppointmentActivity((AddAppointmentActivity) this);
        super.onCreate(savedInstanceState);
    }
}
