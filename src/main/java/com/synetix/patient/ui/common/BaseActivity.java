package com.synetix.patient.ui.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.synetix.patient.R;

/**
 * Activity with the rate-the-app and share-the-app actions used from menus and lists.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String PLAY_STORE_WEB_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Opens this app's page in the store app, or the store's web page when no store app answers.
     */
    public void openGooglePlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_WEB_URL + getPackageName())));
        }
    }

    /**
     * Offers the app's name and store link to any app that shares text.
     */
    public void shareTheApp() {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " " + PLAY_STORE_WEB_URL + getPackageName());
        startActivity(Intent.createChooser(intent, getString(R.string.menu_share_app)));
    }
}
