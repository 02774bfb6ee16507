/*
 * Declares the call that fills the injected fields of a given AppointmentDetailsActivity.
 */
package com.synetix.patient.ui.main.appointments;

public interface AppointmentDetailsActivity_GeneratedInjector {
  void injectAppointmentDetailsActivity(AppointmentDetailsActivity appointmentDetailsActivity);
}
