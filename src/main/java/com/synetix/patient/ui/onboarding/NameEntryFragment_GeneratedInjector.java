/*
 * Declares the hook through which a NameEntryFragment receives its injected members.
 */
package com.synetix.patient.ui.onboarding;

public interface NameEntryFragment_GeneratedInjector {
  void injectNameEntryFragment(NameEntryFragment nameEntryFragment);
}
