package com.synetix.patient.ui.main.account;

import android.content.Context;

import com.synetix.patient.SyneTixApp;
import com.synetix.patient.ui.common.BaseFragment;

/**
 * Injects AccountFragment through the app's graph when it is attached.
 */
public abstract class Hilt_AccountFragment extends BaseFragment {
    @Override
    public void onAttach(final Context context) {
        SyneTixApp.getGraph().injectAccountFragment((AccountFragment) this);
        super.onAttach(context);
    }
}
