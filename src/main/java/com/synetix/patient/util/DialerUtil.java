/*
 * Opens the phone dialer for a number, and checks whether any activity handles a given intent
 * action.
 */
package com.synetix.patient.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class DialerUtil {

    public static void openDialer(final Context context, final String phoneNumber)
            throws ActivityNotFoundException {
        PhoneNumberUtil phoneNumberUtil = new PhoneNumberUtil(phoneNumber);
        // PhoneNumberUtil throws IllegalArgumentException on an empty number. With exactly ten
        // digits, "(434) 555-1234" becomes "tel:4345551234"; otherwise the input is used as given.
        Uri phoneNumUri = Uri.parse("tel:" + phoneNumberUtil.getFullPhoneNumber());
        Intent dial = new Intent(Intent.ACTION_DIAL, phoneNumUri);
        // ACTION_DIAL only pre-fills the dialer; startActivity throws ActivityNotFoundException
        // when no app handles it.
        context.startActivity(dial);
    }

    /**
     * Checks if the Intent with the given action exists
     * @param context {@link Context}
     * @param action {@link String}
     * @return boolean true if it exists
     */
    public static boolean isIntentAvailable(final Context context, final String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> resolveInfo =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity resolves under MATCH_DEFAULT_ONLY.
        return resolveInfo.size() > 0;
    }
}
