package com.synetix.patient.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.synetix.patient.alarms.AppointmentReminderAlarm;
import com.synetix.patient.alarms.FollowUpNotificationAlarm;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.notifications.AppointmentNotification;
import com.synetix.patient.notifications.FollowUpNotification;
import com.synetix.patient.notifications.LocationNotification;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.appointments.services.AppointmentConfirmService;
import com.synetix.patient.util.TimeUtil;

/**
 * Handles the action buttons of the appointment, follow-up and location notifications. Each
 * action dismisses its notification by the id it carries.
 */
public class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        switch (intent.getAction()) {
            case "com.synetix.patient.notifications.appointment.REMIND_ME_LATER": {
                notificationManager.cancel(intent.getIntExtra(AppointmentNotification.EXTRA_NOTIFICATION_ID_KEY, 0));
                final AppointmentCard appointment = intent.getParcelableExtra("appointment_card");
                // Rings again in 30 minutes, outside the windows that offer Remind Me Later.
                AppointmentReminderAlarm.setAppointmentReminderAlarm(context, appointment,
                        System.currentTimeMillis() + TimeUtil.convertMinutesToMillis(30),
                        "com.synetix.patient.alarms.APPOINTMENT_NOTIFICATION");
                break;
            }
            case "com.synetix.patient.notifications.CONFIRM": {
                notificationManager.cancel(intent.getIntExtra(AppointmentNotification.EXTRA_NOTIFICATION_ID_KEY, 0));
                final AppointmentCard appointment = intent.getBundleExtra("appt_card_bundle_extra")
                        .getParcelable("appointment_card");
                final Intent confirmIntent = new Intent(context, AppointmentConfirmService.class);
                confirmIntent.setAction("com.synetix.patient.ui.main.appointments.APPOINTMENT_CONFIRM");
                confirmIntent.putExtra("appointment_code", appointment.appointmentCode);
                context.startService(confirmIntent);
                break;
            }
            case "com.synetix.patient.notifications.APPT_DETAILS":
            case "com.synetix.patient.notifications.CLINIC_DIRECTIONS": {
                notificationManager.cancel(intent.getIntExtra(LocationNotification.EXTRA_NOTIFICATION_ID_KEY, 0));
                final Bundle bundle = intent.getBundleExtra("appt_card_bundle_extra");
                final Intent mainIntent = new Intent(context, MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.putExtra("com.synetix.patient.notifications.APPT_DETAILS".equals(intent.getAction())
                        ? "extra_geofencing_action_appt_details"
                        : "extra_geofencing_action_clinic_details", true);
                mainIntent.putExtra("appt_card_bundle_extra", bundle);
                context.startActivity(mainIntent);
                break;
            }
            case "com.synetix.patient.notifications.followup.REMIND_ME_LATER": {
                notificationManager.cancel(intent.getIntExtra(FollowUpNotification.EXTRA_NOTIFICATION_ID, 0));
                final AppointmentCard appointment = intent.getParcelableExtra("appointment_card");
                FollowUpNotificationAlarm.setFollowUpNotificationAlarm(context, appointment,
                        "com.synetix.patient.alarms.FOLLOWUP_NOTIFICATION",
                        System.currentTimeMillis() + TimeUtil.convertDaysToMillis(1));
                break;
            }
            case "com.synetix.patient.notifications.followup.TAKE_SURVEY": {
                notificationManager.cancel(intent.getIntExtra(FollowUpNotification.EXTRA_NOTIFICATION_ID, 0));
                final Intent surveyIntent = new Intent(context, MainActivity.class);
                surveyIntent.setAction(intent.getAction());
                surveyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(surveyIntent);
                break;
            }
        }
    }
}
