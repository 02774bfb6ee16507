package com.synetix.patient.ui.common.interfaces;

import com.synetix.patient.api.model.AppointmentCard;

/**
 * Card button callbacks; each passes the card title and button type, plus whatever data that
 * action needs.
 */
public interface CardButtonClickable {
    void onUrlClick(final String title, final String buttonType, final String url);
    void onTelephoneClick(final String title, final String buttonType, final String phoneNumber, final String message);
    void onViewDetailsClick(final String title, final String buttonType, final AppointmentCard viewData);
    void onViewMoreClick(final String title, final String buttonType);
    void onConfirmClick(final String title, final String buttonType, final String apptCode);
    void onViewHospitalMapClick(final String title, final String buttonType, final String moreInfo);

}
