/*
 * Declares the hook through which a LocationFragment receives its injected members.
 */
package com.synetix.patient.ui.onboarding;

public interface LocationFragment_GeneratedInjector {
  void injectLocationFragment(LocationFragment locationFragment);
}
