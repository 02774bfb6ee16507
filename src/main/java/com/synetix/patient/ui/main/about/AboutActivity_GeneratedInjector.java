/*
 * Declares the entry point that fills an AboutActivity's injected fields.
 */
package com.synetix.patient.ui.main.about;

public interface AboutActivity_GeneratedInjector {
  void injectAboutActivity(AboutActivity aboutActivity);
}
