/*
 * Declares the hook that fills an AddAppointmentActivity's injected fields.
 */
package com.synetix.patient.ui.main.appointments;

public interface AddAppointmentActivity_GeneratedInjector {
  void injectAddAppointmentActivity(AddAppointmentActivity addAppointmentActivity);
}
