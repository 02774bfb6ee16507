/*
 * Hilt entry point in the activity component that exposes injectAccountNameEditActivity, which
 * fills the activity's @Inject DataStore field.
 */
package com.synetix.patient.ui.main.account;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AccountNameEditActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AccountNameEditActivity_GeneratedInjector {
  void injectAccountNameEditActivity(AccountNameEditActivity accountNameEditActivity);
}
