/*
 * Callbacks a resource row fires when tapped: one for phone entries and one for links.
 */
package com.synetix.patient.ui.main.resources.listeners;

public interface ResourcesButtonClickListener {
    void onPhoneCallClick(String typeLabel, String phoneNumber, String alertMessage);

    void onUrlClick(String typeLabel, String url);
}
