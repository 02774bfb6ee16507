package com.synetix.patient.ui.main.maps;

import android.content.Context;

import com.synetix.patient.SyneTixApp;
import com.synetix.patient.ui.common.BaseFragment;

/**
 * Injects MapsFragment through the app's graph when it is attached.
 */
public abstract class Hilt_MapsFragment extends BaseFragment {
    @Override
    public void onAttach(final Context context) {
        SyneTixApp.getGraph().injectMapsFragment((MapsFragment) this);
        super.onAttach(context);
    }
}
