package com.synetix.patient.ui.main.resources;

import android.content.Context;

import com.synetix.patient.SyneTixApp;
import com.synetix.patient.ui.common.BaseFragment;

/**
 * Injects ResourcesFragment through the app's graph when it is attached.
 */
public abstract class Hilt_ResourcesFragment extends BaseFragment {
    @Override
    public void onAttach(final Context context) {
        SyneTixApp.getGraph().injectResourcesFragment((ResourcesFragment) this);
        super.onAttach(context);
    }
}
