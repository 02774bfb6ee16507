/*
 * Hilt entry point, installed in `ServiceComponent` and tied to `AppointmentConfirmService`,
 * through which the service's `@Inject` fields are filled.
 */
package com.synetix.patient.ui.main.appointments.services;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AppointmentConfirmService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface AppointmentConfirmService_GeneratedInjector {
  void injectAppointmentConfirmService(AppointmentConfirmService appointmentConfirmService);
}
