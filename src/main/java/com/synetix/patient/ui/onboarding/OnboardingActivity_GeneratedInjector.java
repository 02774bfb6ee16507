/*
 * Declares the hook through which an OnboardingActivity receives its injected members.
 */
package com.synetix.patient.ui.onboarding;

public interface OnboardingActivity_GeneratedInjector {
  void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}
