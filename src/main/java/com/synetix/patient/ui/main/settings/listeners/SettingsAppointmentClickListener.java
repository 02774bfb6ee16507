/*
 * Callbacks for an appointment row's title and delete taps, keyed by appointment code.
 */
package com.synetix.patient.ui.main.settings.listeners;

public interface SettingsAppointmentClickListener {
    void onRenameAppointment(final String appointmentCode);
    void onRemoveAppointment(final String appointmentCode);
}
