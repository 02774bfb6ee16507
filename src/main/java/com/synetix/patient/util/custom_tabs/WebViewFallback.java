package com.synetix.patient.util.custom_tabs;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows the page in a WebView inside a dialog over the calling activity.
 */
public class WebViewFallback implements CustomTabActivityHelper.CustomTabFallback {

    @Override
    public void openUri(final Activity activity, final Uri uri) {
        final WebView webView = new WebView(activity);
        // Keeps links the page follows inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(uri.toString());
        new AlertDialog.Builder(activity)
                .setView(webView)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
