package com.synetix.patient.ui.main.blog;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.synetix.patient.SyneTixApp;

/**
 * Injects BlogActivity through the app's graph before its onCreate body runs.
 */
public abstract class Hilt_BlogActivity extends AppCompatActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        SyneTixApp.getGraph().injectBlogActivity((BlogActivity) this);
        super.onCreate(savedInstanceState);
    }
}
