package com.synetix.patient.ui.onboarding;

import android.content.Context;

import com.synetix.patient.SyneTixApp;
import com.synetix.patient.ui.common.BaseFragment;

/**
 * Injects LocationFragment through the app's graph when it is attached.
 */
public abstract class Hilt_LocationFragment extends BaseFragment {
    @Override
    public void onAttach(final Context context) {
        SyneTixApp.getGraph().injectLocationFragment((LocationFragment) this);
        super.onAttach(context);
    }
}
