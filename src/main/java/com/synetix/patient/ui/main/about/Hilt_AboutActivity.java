package com.synetix.patient.ui.main.about;

import android.os.Bundle;

import com.synetix.patient.SyneTixApp;
import com.synetix.patient.ui.common.BaseActivity;

/**
 * Injects AboutActivity through the app's graph before its onCreate body runs.
 */
public abstract class Hilt_AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        SyneTixApp.getGraph().injectAboutActivity((AboutActivity) this);
        super.onCreate(savedInstanceState);
    }
}
