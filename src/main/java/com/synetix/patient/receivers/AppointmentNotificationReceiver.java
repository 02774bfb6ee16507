/*
 * For the appointment reminder alarm action, shows the reminder and passes it the switched-off ids
 * from the app's single DataStore; any other action does nothing.
 */
package com.synetix.patient.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.synetix.patient.SyneTixApp;
import com.synetix.patient.notifications.AppointmentNotification;
import com.synetix.patient.util.Constants;

/**
 * Receives the reminder alarms set by AppointmentReminderAlarm and shows the appointment reminder.
 */
public class AppointmentNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The constant is on the left, so a null action fails the check instead of throwing.
        if (Constants.NOTIFICATION_APPOINTMENT_REMINDER_ALARM.equals(intent.getAction())) {
            // The receiver has no injection, so it reaches the DataStore through the Application
            // cast to SyneTixApp.
            AppointmentNotification.showAppointmentReminderNotification(context, intent,
                    ((SyneTixApp) context.getApplicationContext()).getDataStore().getCardOffIds());
        }
    }
}
