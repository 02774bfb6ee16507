package com.synetix.patient.util.custom_tabs;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens a page in a Custom Tab, or hands it to a fallback when no browser offers Custom Tabs.
 */
public class CustomTabActivityHelper {

    public static void openCustomTab(final Activity activity, final CustomTabsIntent customTabsIntent,
                                     final Uri uri, final CustomTabFallback fallback) {
        // The default browser's package, if it answers the Custom Tabs service; null otherwise.
        final String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            fallback.openUri(activity, uri);
        } else {
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    /**
     * Opens the page when there is no Custom Tabs browser.
     */
    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }
}
