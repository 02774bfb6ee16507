/*
 * For the follow-up alarm action, builds a FollowUpNotification on the app's single DataStore and
 * shows it; other actions do nothing.
 */
package com.synetix.patient.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.synetix.patient.SyneTixApp;
import com.synetix.patient.notifications.FollowUpNotification;
import com.synetix.patient.util.Constants;

/**
 * Receives the follow-up alarms set by FollowUpNotificationAlarm and shows the follow-up.
 */
public class FollowUpNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The constant is on the left, so a null action is simply ignored.
        if (Constants.NOTIFICATION_FOLLOWUP_ALARM.equals(intent.getAction())) {
            new FollowUpNotification(((SyneTixApp) context.getApplicationContext()).getDataStore())
                    .showFollowUpNotification(context, intent);
        }
    }
}
