package com.synetix.patient.ui.main.account;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.synetix.patient.SyneTixApp;

/**
 * Injects AccountNameEditActivity through the app's graph before its onCreate body runs.
 */
public abstract class Hilt_AccountNameEditActivity extends AppCompatActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        SyneTixApp.getGraph().injectAccountNameEditActivity((AccountNameEditActivity) this);
        super.onCreate(savedInstanceState);
    }
}
