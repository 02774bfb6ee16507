/*
 * Callback a row view holder calls when an about row or the attribution footer is tapped.
 */
package com.synetix.patient.ui.main.about.listeners;

import com.synetix.patient.ui.main.about.models.AboutItem;

public interface AboutItemSelectionListener {
    void onAboutItemSelected(final AboutItem aboutItem);
    void onAttributionSelected();
}
