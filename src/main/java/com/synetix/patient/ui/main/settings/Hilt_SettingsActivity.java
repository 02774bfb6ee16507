package com.synetix.patient.ui.main.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.synetix.patient.SyneTixApp;

/**
 * Injects SettingsActivity through the app's graph before its onCreate body runs.
 */
public abstract class Hilt_SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        SyneTixApp.getGraph().injectSettingsActivity((SettingsActivity) this);
        super.onCreate(savedInstanceState);
    }
}
