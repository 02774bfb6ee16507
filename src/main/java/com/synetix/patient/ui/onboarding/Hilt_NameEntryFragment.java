package com.synetix.patient.ui.onboarding;

import android.content.Context;

import com.synetix.patient.SyneTixApp;
import com.synetix.patient.ui.common.BaseFragment;

/**
 * Injects NameEntryFragment through the app's graph when it is attached.
 */
public abstract class Hilt_NameEntryFragment extends BaseFragment {
    @Override
    public void onAttach(final Context context) {
        SyneTixApp.getGraph().injectNameEntryFragment((NameEntryFragment) this);
        super.onAttach(context);
    }
}
