package com.synetix.patient.ui.main.myvisit;

import android.content.Context;

import com.synetix.patient.SyneTixApp;
import com.synetix.patient.ui.common.BaseFragment;

/**
 * Injects MyVisitFragment through the app's graph when it is attached.
 */
public abstract class Hilt_MyVisitFragment extends BaseFragment {
    @Override
    public void onAttach(final Context context) {
        SyneTixApp.getGraph().injectMyVisitFragment((MyVisitFragment) this);
        super.onAttach(context);
    }
}
