/*
 * Shows the about-the-app layout with an Up button and reports a screen view named after the
 * activity's title.
 */
package com.synetix.patient.ui.main.about;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.synetix.patient.R;
import com.synetix.patient.analytics.UvaAnalytics;

/**
 * Shows the app's name and a short description; opened from About's "about" row.
 */
public class AboutTheAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_the_app);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The title comes from the activity, so renaming the screen's label also changes its
        // analytics name.
        new UvaAnalytics.ScreenBuilder().addScreenName(getTitle().toString()).send();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Up behaves like Back. True is returned for every item, so no item reaches other
        // handlers.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
