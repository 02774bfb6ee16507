/*
 * Callbacks for the account list: card buttons, adding an account, and changing the user name.
 */
package com.synetix.patient.ui.main.account.listeners;

import com.synetix.patient.ui.common.interfaces.CardButtonClickable;

public interface AccountButtonClickListener extends CardButtonClickable {

    void onAddAccountButtonClicked();

    void onChangeUserNameClick();
}
