package com.synetix.patient.ui.onboarding;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.synetix.patient.SyneTixApp;

/**
 * Injects OnboardingActivity through the app's graph before its onCreate body runs.
 */
public abstract class Hilt_OnboardingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        SyneTixApp.getGraph().injectOnboardingActivity((OnboardingActivity) this);
        super.onCreate(savedInstanceState);
    }
}
