package com.synetix.patient.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.synetix.patient.SyneTixApp;
import com.synetix.patient.notifications.AppointmentNotification;

/**
 * Receives the reminder alarms set by AppointmentReminderAlarm and shows the appointment reminder.
 */
public class AppointmentNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if ("com.synetix.patient.alarms.APPOINTMENT_NOTIFICATION".equals(intent.getAction())) {
            AppointmentNotification.showAppointmentReminderNotification(context, intent,
                    ((SyneTixApp) context.getApplicationContext()).getDataStore().getCardOffIds());
        }
    }
}
