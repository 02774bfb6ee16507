/*
 * Binds an account list header: the shared header binding fills the text, then tapping the header
 * text reports a user name change to the given listener. The click handler is set on every bind,
 * so a recycled holder calls the listener from its latest bind.
 */
package com.synetix.patient.ui.main.account.viewholders;

import android.view.View;

import androidx.annotation.NonNull;

import com.synetix.patient.ui.common.BaseListHeader;
import com.synetix.patient.ui.common.viewholders.BaseListHeaderViewHolder;
import com.synetix.patient.ui.main.account.listeners.AccountButtonClickListener;

public class AccountHeaderViewHolder extends BaseListHeaderViewHolder {

    public AccountHeaderViewHolder(@NonNull final View itemView) {
        super(itemView);
    }

    public void populateView(AccountButtonClickListener clickListener, final BaseListHeader listHeader) {
        super.populateView(listHeader);
        mHeaderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onChangeUserNameClick();
            }
        });
    }
}
