/*
 * Empty card model that can be placed in a card list.
 */
package com.synetix.patient.ui.common;

import com.synetix.patient.ui.common.interfaces.ListWithCardsViewable;

public class BaseCard implements ListWithCardsViewable {
    public BaseCard() {

    }
}
