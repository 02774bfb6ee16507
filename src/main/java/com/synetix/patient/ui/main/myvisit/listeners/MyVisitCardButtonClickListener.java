package com.synetix.patient.ui.main.myvisit.listeners;

import com.synetix.patient.ui.common.interfaces.CardButtonClickable;

/**
 * Card button callbacks plus the no-connection card's refresh action.
 */
public interface MyVisitCardButtonClickListener extends CardButtonClickable {

    void onRefreshClick();
}
