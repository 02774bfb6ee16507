package com.synetix.patient.ui.onboarding;

import android.content.Context;

import com.synetix.patient.SyneTixApp;
import com.synetix.patient.ui.common.BaseFragment;

/**
 * Injects ApptNameFragment through the app's graph when it is attached.
 */
public abstract class Hilt_ApptNameFragment extends BaseFragment {
    @Override
    public void onAttach(final Context context) {
        SyneTixApp.getGraph().injectApptNameFragment((ApptNameFragment) this);
        super.onAttach(context);
    }
}
