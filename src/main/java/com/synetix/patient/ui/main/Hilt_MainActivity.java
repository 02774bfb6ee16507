package com.synetix.patient.ui.main;

import android.os.Bundle;

import com.synetix.patient.SyneTixApp;
import com.synetix.patient.ui.common.BaseActivity;

/**
 * Injects MainActivity through the app's graph before its onCreate body runs.
 */
public abstract class Hilt_MainActivity extends BaseActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        SyneTixApp.getGraph().injectMainActivity((MainActivity) this);
        super.onCreate(savedInstanceState);
    }
}
