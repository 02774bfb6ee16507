/*
 * Declares one method that performs field injection on a MainActivity.
 */
package com.synetix.patient.ui.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity activity);
}
