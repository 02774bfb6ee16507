package com.synetix.patient.ui.main.appointments.services;

import android.app.IntentService;

import com.synetix.patient.SyneTixApp;

/**
 * Injects AppointmentConfirmService through the app's graph when the service is created.
 */
public abstract class Hilt_AppointmentConfirmService extends IntentService {
    public Hilt_AppointmentConfirmService(final String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        SyneTixApp.getGraph().injectAppointmentConfirmService((AppointmentConfirmService) this);
        super.onCreate();
    }
}
