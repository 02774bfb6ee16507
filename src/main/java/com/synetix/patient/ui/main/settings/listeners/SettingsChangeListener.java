/*
 * Reports a settings switch toggle with the item's object id and new state.
 */
package com.synetix.patient.ui.main.settings.listeners;

public interface SettingsChangeListener {
    void onSettingsChanged(final String itemObjectId, final boolean isChecked);
}
