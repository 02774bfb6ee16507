package com.synetix.patient.ui.common.interfaces;

import com.synetix.patient.api.model.AppointmentCard;

/**
 * Card button callbacks; each passes the card title and button name, plus whatever data that
 * action needs.
 */
public interface CardButtonClickable {
    void onUrlClick(final String title, final String buttonName, final String url);
    void onTelephoneClick(final String title, final String buttonName, final String message, final String phoneNumber);
    void onViewDetailsClick(final String title, final String buttonName, final AppointmentCard appointmentCard);
    void onViewMoreClick(final String title, final String buttonName);
    void onConfirmClick(final String title, final String buttonName, final String apptCode);
    void onViewHospitalMapClick(final String title, final String buttonName, final String mazeMapsUrl);

}
